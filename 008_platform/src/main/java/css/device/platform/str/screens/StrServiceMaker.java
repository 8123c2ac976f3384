package css.device.platform.str.screens;

import css.core.service.ServiceMakerIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.util.DeviceConstants;
import css.device.platform.common.tables.BrCommonOidTable;
import css.device.platform.str.tables.StrOidTable;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 This Class defines the interface of STR  service.
 It implements the Service Maker interface and provides the mechanism to add the common BR OIDs,
 the STR OID table and the error message text file.
 */
public class StrServiceMaker extends ServiceMaker implements CssErrorCodes , CssConstants, StrOidTable , BrCommonOidTable, DeviceConstants,ServiceMakerIfc
{
    // Constant File
    private static final String FILE = "StrServiceMaker";
    
    /**
     * Static, so one value is shared by all instances and read through getDeviceType() without an
     * instance.
     */
    protected static String m_deviceType = "UNKNOWN";

    /**
     * This method initializes the STR service.
     * It adds the common BR OIDs, determines the device type from the system properties
     * and then adds the STR OIDs and the error message text file.
     * @return int - an integer representing the result of the initialization.
     * It returns 0 if success
     */
    @Override
    public int initiateService()
    {
        //Add CommonBr Oids//
        if(CSSUtilities.addOID(BRCOMMON_OID_TABLE, "Common Service Initialization").getError() != 0)
        {
            Audit.audit(1002, FILE, "Trouble adding the common BR OIDs to SNMP Interface");
        }
        int status = 0;
        String deviceNameType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
        
        if(!deviceNameType.equals("UNKNOWN"))
        {
            // The test is by substring, so any property value that contains the name matches; the
            // STR name is tested before ISR.
            if (deviceNameType.indexOf("STR 3000 Simulcast Radio") >= 0)
            {
                m_deviceType = "STR 3000 Simulcast Radio";
            }
            else if (deviceNameType.indexOf("ISR") >= 0)
            {
                m_deviceType = "ISR";
            }
            else
            {
                // A device type that is neither STR nor ISR stops initialization before the STR
                // OIDs are added.
                status = -1;
            }
        }
        else
        {
            status = -1;
        }
        
        if(status == 0)
        {
            // The error message file is loaded only once the STR OID table has been added.
            status = CSSUtilities.addOID(STR_OID_TABLE, "STR Service Initialization").getError();
            
            if (status == 0)
            {
                status = PopupProperties.addMessages(BR_SERVICE_ERROR_MESSAGES_FILE);
            }
            else
            {
                // This runs when adding the STR OID table fails, so the status returned is that
                // table's error.
                Audit.audit(1002,"Unable to add error messages.",FILE );
            }
        }
        
        Audit.audit(1010, FILE, "Exit initiateService method for CommonIsrServiceMaker");
        return status;
    }
    
    /** re-enables the menu items which were disabled when the given menu item was selected
     @param g_menuName name of the menu item
     selected   */
    @Override
    public void handleMenuItemDependencies(String g_menuName)
    {
        // The menu names that can be passed here match those in the operation handler, whose
        // entries disable the same items again; each screen here re-enables the two it blocked.
        if (g_menuName.equalsIgnoreCase("Alignment Screens"))
        {
            EngineUtilities.getMainApplicationWindow().enableMenuItem("Test_And_Measurement_Screen");
            EngineUtilities.getMainApplicationWindow().enableMenuItem("Metering_Screen");
        }
        else if (g_menuName.equalsIgnoreCase("Metering Screen"))
        {
            EngineUtilities.getMainApplicationWindow().enableMenuItem("Alignment_Screen");
            EngineUtilities.getMainApplicationWindow().enableMenuItem("Test_And_Measurement_Screen");
        }
        else if (g_menuName.equalsIgnoreCase("Test And Measurement Screen"))
        {
            EngineUtilities.getMainApplicationWindow().enableMenuItem("Alignment_Screen");
            EngineUtilities.getMainApplicationWindow().enableMenuItem("Metering_Screen");
        }
    }
    
    /**
     * Shutdown the STR service.
     * @return int - result of the shutdown.
     */
    @Override
    public int shutdownService()
    {
        return (CSSUtilities.deregisterServiceOids());
    }
    /**
     * Get the device type (STR 3000 Simulcast Radio, ISR or UNKNOWN).
     * @return String
     */
    public static String getDeviceType()
    {
        return m_deviceType;
    }
}
