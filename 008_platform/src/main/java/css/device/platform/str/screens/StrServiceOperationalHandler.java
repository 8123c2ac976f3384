package css.device.platform.str.screens;

import css.core.util.CssConstants;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.platform.common.screens.CommonModeScreenMaker;
import css.device.platform.common.screens.channelnumber.BrChannelNumberScreenMaker;
import css.device.platform.common.screens.statuspanel.BrStatusPanelScreenMaker;
import css.device.platform.common.screens.testandmeasurement.BrTestMeasurementScreenMaker;

import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

/**
 This class handles all the operation which is selected from the user. 
 It implements the operational handler Interface
 and calls the appropriate screen maker for corresponding operations.
 */
public class StrServiceOperationalHandler implements OperationHandlerIfc,CssConstants
{
    //Constant File
    private static final String FILE  = "StrServiceOperationalHandler";
    
    //Declaration of Member Variables
    private StrAlignmentScreenMaker strAlignmentScreenMaker;
    
    private CommonVersionMaker strVersionMaker;
    
    private StrMeteringMaker strMeteringMaker;
    
    private BrStatusPanelScreenMaker brStatusPanelMaker;
    
    private BrTestMeasurementScreenMaker brTestAndMeasurementMaker;
    
    private CommonStatusReportPanelMaker statusReportPanelMaker;
    
    private BrChannelNumberScreenMaker brChannelNumberScreenMaker;
    
    private CommonModeScreenMaker commonModeScreenMaker;
    
    private CommonNewVlanScreenMaker commonNewVlanScreenMaker;
    
    /**
     Constructor of class
     */ 
    public StrServiceOperationalHandler()
    {
        Audit.audit(1009, FILE, "Enter constructor method");
        Audit.audit(1010, FILE, "Exit constructor method");    
    }
       
   /**
     Method to create/process the operation defined. 
     @param g_operationName - String specifies the name of the operation which will be
                                associated with the menu item.
     @param g_sourceObject - Object associated with the operation
   */
    @Override
    public void operationSelected(String g_operationName, Object g_sourceObject)
    {
        // Names are matched ignoring case; a null name throws NullPointerException.
        Audit.audit(1009, FILE, "Enter operation selected method g_operationName =" + g_operationName + "g_sourceObject" + g_sourceObject);
        // Each screen maker is created and built once on first use and only reinitialised after
        // that, so screen state is kept between selections.
        if (g_operationName.equalsIgnoreCase("Versions Screen"))
        {
            // Calls the Common Version Maker to add the Version panel to a window
            if (strVersionMaker == null)
            {
                strVersionMaker = new CommonVersionMaker();
                strVersionMaker.buildService();
            }
            else
            {
                strVersionMaker.initialize();
            }
        }
        else if (g_operationName.equalsIgnoreCase("Status Panel Screens"))
        {
            // Calls the BR Status Panel Screen Maker to add the Status panel to a window
            if (brStatusPanelMaker == null)
            {
                brStatusPanelMaker = new BrStatusPanelScreenMaker();
                brStatusPanelMaker.buildService();
            }
            else
            {
                brStatusPanelMaker.initialize();
            }
        }
        else if (g_operationName.equalsIgnoreCase("Status Report Screen"))
        {
            // Calls the Common Status Report Panel Maker to add the Status Report panel to a window
            if (statusReportPanelMaker == null)
            {
                statusReportPanelMaker = new CommonStatusReportPanelMaker();
                statusReportPanelMaker.buildService();
            }
            else
            {
                statusReportPanelMaker.initialize();
            }
        }
        else if (g_operationName.equalsIgnoreCase("Alignment Screens"))
        {
            // Calls the STR Alignment Screen Maker to add the Alignment panel to a window
            if (strAlignmentScreenMaker == null)
            {
                strAlignmentScreenMaker = new StrAlignmentScreenMaker();
                strAlignmentScreenMaker.buildService();
            }
            else
            {
                strAlignmentScreenMaker.initialize();
            }
            // Alignment, Metering and Test and Measurement are mutually exclusive: opening one
            // disables the other two until the service maker re-enables them.
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Metering_Screen");
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");
        }
        else if (g_operationName.equalsIgnoreCase("Test And Measurement Screen"))
        {
            // Calls the BR Test Measurement Screen Maker to add the Test and Measurement panel to a window
            if (brTestAndMeasurementMaker == null)
            {
                brTestAndMeasurementMaker = new BrTestMeasurementScreenMaker();
                brTestAndMeasurementMaker.buildService();
            }
            else
            {
                brTestAndMeasurementMaker.initialize();
            }
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screen");
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Metering_Screen");
        }
        else if (g_operationName.equalsIgnoreCase("Metering Screen"))
        {
            // Calls the STR Metering Screen Maker to add the Metering panel to a window
            if (strMeteringMaker == null)
            {
                strMeteringMaker = new StrMeteringMaker();
                strMeteringMaker.buildService();
            }
            else
            {
                strMeteringMaker.initialize();
            }
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screen");
            EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");
        }
        else if (g_operationName.equalsIgnoreCase("Channel Number Screen"))
        {
            // Calls the BR Channel Number Screen Maker to add the Channel Number panel to a window
            if (brChannelNumberScreenMaker == null)
            {
                brChannelNumberScreenMaker = new BrChannelNumberScreenMaker();
                brChannelNumberScreenMaker.buildService();
            }
            else
            {
                brChannelNumberScreenMaker.initialize();
            }
        }
        else if (g_operationName.equalsIgnoreCase("Mode Screen"))
        {
            // Calls the Common Mode Screen Maker to add the Mode panel to a window
            if (commonModeScreenMaker == null)
            {
                commonModeScreenMaker = new CommonModeScreenMaker();
                commonModeScreenMaker.buildService();
            }
            else
            {
                commonModeScreenMaker.initialize();
            }
        }
        else if (g_operationName.equalsIgnoreCase("Vlan Screen"))
        {
            // Calls the Common New Vlan Screen Maker to add the Vlan panel to a window
            if (commonNewVlanScreenMaker == null)
            {
                commonNewVlanScreenMaker = new CommonNewVlanScreenMaker();
                commonNewVlanScreenMaker.buildService();
            }
            else
            {
                commonNewVlanScreenMaker.initialize();
            }
        }
        else
        {
            // An unknown name is only logged; nothing is built and no menu items change.
            Audit.audit(1002, FILE, "No such operation name exist");
        }
        Audit.audit(1010, FILE, "Exit operation selected method");
    }
}
