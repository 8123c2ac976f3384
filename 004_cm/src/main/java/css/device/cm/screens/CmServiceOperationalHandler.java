package css.device.cm.screens;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;

import pnm.util.OperationHandlerIfc;

/**
 * Opens the CM device screens by operation name. Each maker is created and built once and kept, so
 * later selections only call initialize on the same instance.
 */
public class CmServiceOperationalHandler implements OperationHandlerIfc, CssConstants {
    private static final CssLogger LOG = CssLogger.getCssLogger ( CmServiceOperationalHandler.class );
    /**
     * gui maker for cm local status screen
     */
    private CmLocalStatusScreenMaker cmLocalStatusScreenMaker;
    /**
     * gui maker for cm version screen
     */
    private CommonVersionMaker cmVersionMaker;

    /**
     * gui maker for cm status report screen
     */
    private CommonStatusReportPanelMaker cmStatusReportPanelMaker;

    /**
     * gui maker for cm channel number screen
     */
    private CmChannelNumberScreenMaker cmChannelNumberScreenMaker;

    /**
     * gui maker for cm vlan screen
     */
    private CommonNewVlanScreenMaker cmVlanScreenMaker;

    /**
     * gui maker for cm status panel screen
     */
    private CommonCmStatusPanelScreenMaker cmStatusPanelScreenMaker;

    /**
     * gui maker for B/E
     */
    private CmBatteryEqualizationScreenMaker cmBatteryEqualizationScreenMaker;

    /**
     * No state is set here; makers are created lazily in operationSelected.
     */
    public CmServiceOperationalHandler() {

        LOG.enter ( "CmServiceOperationalHandler" );
        LOG.exit ( "CmServiceOperationalHandler" );
    }

    /**
     * Builds the selected screen on first use, otherwise reinitializes it
     * 
     * @param name name of the selected operation
     * @param screen
     */
    public void operationSelected(String name, Object screen) {

        // name must not be null; equalsIgnoreCase is called on it. The screen argument is only
        // logged.
        LOG.enter ( "operationSelected", new Object [] {name, screen } );
        if ( name.equalsIgnoreCase ( "Version Screen" ) ) {

            if ( cmVersionMaker == null ) {

                cmVersionMaker = new CommonVersionMaker ();
                cmVersionMaker.buildService ();
            }
            else {

                cmVersionMaker.initialize ();
            }
        }
        /**
         * This is for the local status screen
         */
        else if ( name.equalsIgnoreCase ( "Local Status Screen" ) ) {

            if ( cmLocalStatusScreenMaker == null ) {

                cmLocalStatusScreenMaker = new CmLocalStatusScreenMaker ();
                cmLocalStatusScreenMaker.buildService ();
            }
            else {

                cmLocalStatusScreenMaker.initialize ();
            }
        }
        /**
         * This is for the status panel screen
         */
        else if ( name.equalsIgnoreCase ( "Status Panel Screen" ) ) {

            // The conventional or simulcast choice is made only on first use; later selections
            // reuse that maker even if the comparator type changes.
            if ( cmStatusPanelScreenMaker == null ) {

                /*
                 * Determine whether to create the statuspanel screen for conventional or simulcast
                 */
                cmStatusPanelScreenMaker = CmStatusPanelScreen.isConventionalComparator () ?
                    new ConvCMStatusPanelScreenMaker () : new CmStatusPanelScreenMaker ();
                cmStatusPanelScreenMaker.buildService ();
            }
            else {

                cmStatusPanelScreenMaker.initialize ();
            }
        }
        /**
         * This is for CM status report screen
         */
        else if ( name.equalsIgnoreCase ( "Status Report Screen" ) ) {

            if ( cmStatusReportPanelMaker == null ) {

                cmStatusReportPanelMaker = new CommonStatusReportPanelMaker ();
                cmStatusReportPanelMaker.buildService ();
            }
            else {

                cmStatusReportPanelMaker.initialize ();
            }
        }
        /**
         * This is for CM Vlan screen
         */
        else if ( name.equalsIgnoreCase ( "Vlan Screen" ) ) {

            if ( cmVlanScreenMaker == null ) {

                cmVlanScreenMaker = new CommonNewVlanScreenMaker ();
                cmVlanScreenMaker.buildService ();
            }
            else {

                cmVlanScreenMaker.initialize ();
            }
        }
        /**
         * This is for CM Channel Number screen
         */
        else if ( name.equalsIgnoreCase ( "Channel Number Screen" ) ) {

            if ( cmChannelNumberScreenMaker == null ) {

                cmChannelNumberScreenMaker = new CmChannelNumberScreenMaker ();
                cmChannelNumberScreenMaker.buildService ();
            }
            else {

                cmChannelNumberScreenMaker.initialize ();
            }
        }
        else if ( name.equalsIgnoreCase ( "Battery Equalization Screen" ) ) {

            // Battery equalization opens only on a serial connection. Otherwise nothing is built
            // and nothing is logged.
            if ( ConnectionService.requestConnectionType ( "serial" ) == true ) {

                if ( cmBatteryEqualizationScreenMaker == null ) {

                    cmBatteryEqualizationScreenMaker = new CmBatteryEqualizationScreenMaker ();
                    cmBatteryEqualizationScreenMaker.buildService ();
                }
                else {

                    cmBatteryEqualizationScreenMaker.initialize ();
                }
            }
        }
        else {

            // Unknown names are only logged; no screen is opened.
            LOG.warn ( "No such operation name exist: " + name );
        }
        LOG.exit ( "operationSelected" );
    }
}
