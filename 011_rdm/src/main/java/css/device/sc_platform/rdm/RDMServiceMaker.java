/*
 * Registers the common SC OID table and then the RDM OID table through CSSUtilities.addOID, loads
 * the SC service error messages if the RDM registration reports error 0, and sets the device type
 * to the RDM device name. A failure of the common table is only logged and does not change the
 * result.
 */
package css.device.sc_platform.rdm;

import css.core.service.DataObject;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.util.DeviceConstants;
import css.device.sc_platform.common.tables.ScCommonOidTable;
import css.device.sc_platform.rdm.tables.RDMOidTable;

public class RDMServiceMaker extends ServiceMaker implements CssErrorCodes, CssConstants,RDMOidTable, DeviceConstants , ScCommonOidTable{
    private static final CssLogger LOG = CssLogger
            .getCssLogger(RDMServiceMaker.class);

    public RDMServiceMaker() {
        LOG.enter("RDMServiceMaker");
        LOG.exit("RDMServiceMaker");
    }

    @Override
    public int initiateService() {
        LOG.enter("initiateService");
        // Stays -99 if the RDM addOID call returns null, which also skips loading the messages;
        // otherwise it becomes that call's error, and then the addMessages result when the error
        // is 0.
        int ok = -99;
        DataObject oidRet = null;

        oidRet = CSSUtilities.addOID(SCCOMMON_OID_TABLE, "Common Service Initialization");
        if ((null == oidRet) || (oidRet.getError() != 0)) {
            LOG.error("Trouble adding the common SC OIDs to SNMP Interface");
        }
        
        oidRet = CSSUtilities.addOID(RDM_OID_TABLE, "RDM Service Initialization");
        if (null != oidRet) {
            ok = oidRet.getError();
        }
        
        if (ok == 0) {
            ok = PopupProperties.addMessages(SC_SERVICE_ERROR_MESSAGES_FILE);
        } else {
            LOG.error("Unable to add error messages.");
        }
        
        // Set whether or not the registrations above succeeded.
        m_deviceType = Devices.RDM.getDevName();
        
        LOG.exit("initiateService");
        return ok;
    }
}
