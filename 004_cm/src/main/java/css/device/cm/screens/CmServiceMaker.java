package css.device.cm.screens;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.cm.tables.CmOidTable;
import css.device.common.service.ServiceMaker;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.DeviceConstants;

/**
 * Service maker for the comparator (CM) device: registers the CM OID table with the service side
 * and then loads the comparator popup messages.
 */
public class CmServiceMaker extends ServiceMaker implements CssErrorCodes, CssConstants,
    CmOidTable {

    /**
     * Override Service Maker's initiateService. Sends the CM OID table and loads the
     * comparator error messages
     * 
     * @return 0 or error code
     */
    @Override
    public int initiateService() {

        // Stays 0 only when both the OID registration and the message loading succeed.
        int errorCode = 0;

        /*
         * Connection services handler rules
         */
        final Object[][] connServicesCmdRulesTable = { { new Integer ( 1009 ),
            new String[] { "deviceOidParName" }, new String[] { "Object[][]" },
            new Integer ( 1009 ) } };

        /*
         * Get the service protocol multiplexer
         */
        ServiceProtocolMultiplexer serviceProtocolMultiplexer = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer ();

        /*
         * Create the command handler with these rules on the service protocol multiplexer
         */
        CmdHandlerRules cmdHandlerRules = new CmdHandlerRules ( connServicesCmdRulesTable );
        // A command handler made just for this one request: 1009 carries the OID table as the
        // "deviceOidParName" parameter.
        CmdHandler cmdHandler = new CmdHandler ( cmdHandlerRules, "CM Service Initialization",
            serviceProtocolMultiplexer );

        /*
         * Send the synchronous request with the CM OID Table
         */
        Object returnValObjParameter = null;
        // Blocking call; the error value is cast to Integer below, so a null or non-Integer error
        // would throw there.
        returnValObjParameter = cmdHandler.processSyncRequest ( 1009,
            new Object[] { CM_OID_TABLE } ).getError ();

        // Messages are loaded only after the OID table was accepted; otherwise the request's own
        // error code is returned.
        if ( 0 == ( ( Integer ) returnValObjParameter ).intValue () ) {

            errorCode = PopupProperties.addMessages ( DeviceConstants.COMPARATOR_SERVICE_ERROR_MESSAGES_FILE );
        }
        else {

            errorCode = ( ( Integer ) returnValObjParameter ).intValue ();
        }
        // Set on both the success and the error path.
        m_deviceType = "CM";
        return errorCode;
    }
}
