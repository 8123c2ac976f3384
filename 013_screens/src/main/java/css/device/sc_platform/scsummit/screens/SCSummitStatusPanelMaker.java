/*
 * Builds the status panel screen by creating its GUI and filling three inherited rule tables. The
 * tables are linked by an integer instance key: the command handler table gives each key its
 * parameter names, types and service code. The listener table says which GUI source triggers that
 * key and under what condition method. The updater table names the GUI method that receives the
 * result. initialize shows the window and starts listening once, and buildService and
 * registerAllRules add Summit-only wiring for a default listener and the site trunking override
 * rules.
 */
package css.device.sc_platform.scsummit.screens;

import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.component.GenericListener;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.LoggerClosingHandler;

import pnm.util.EngineUtilities;

public class SCSummitStatusPanelMaker extends GenericScreenMaker implements CssConstants
{
    /**
     * One handler instance is shared for the screen's lifetime: it is handed to the GUI in the
     * constructor and registered as a pre-close operation in initialize, which resets it before
     * each registration.
     */
    private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler(
            "log_close_confirmation");

    private static final CssLogger LOG =
            CssLogger.getCssLogger(SCSummitStatusPanelMaker.class);

    /**
     * All three rule tables are filled here, so they exist before initialize starts the listener
     * process that works from them; the GUI is created first because the listener and updater rows
     * name its members by path.
     */
    public SCSummitStatusPanelMaker()
    {
        LOG.enter("SCSummitStatusPanelMaker");

        // The concrete SCSummitStatusPanel type matters: buildService and registerAllRules cast
        // m_gui back to it.
        m_gui = new SCSummitStatusPanel (m_oLoggerClosingHandler);

        // screen specific
        this.m_screenName = "Status Panel Screen";
        // The maker registers itself as the handle, so updater rows without a member path, such as
        // updateRegistration and updateDeRegistration, are names of methods reached through this
        // handle rather than the GUI.
        this.m_handle = this;

        // Fixed window size of 480 by 500.
        this.m_screenSize_X = 480;
        this.m_screenSize_Y = 500;

        // services: instanceKey, param names, param types, service code
        this.m_cmdHandlerRulesTable = new Object[][]
        {
            { new Integer(10001), /* real time data pipe */
                new String[]
                { "realTimeDataPipe" }, /* param name */
                new String[]
                { "Object" }, /* type */
                new Integer(1007)
            },
            { new Integer(1), /* ASC */
                new String[]
                { "ASC" }, /* param name */
                new String[]
                { "String" }, /* type */
                new Integer(1004)
            },
            { new Integer(2), /* SC Instance Number and Req. State */
                new String[]
                { "scCommonBoxInstanceID", "SCNumber", "ReqSCState", "SCName" }, /* param name */
                new String[]
                { "Integer[]", "Integer[]", "Integer[]", "String[]" }, /* type */
                new Integer(1006)
            },
            { new Integer(15), /* 15-scCommonBox */
                new String[]
                { "SCNumber", "scCommonBoxInstanceID", "scCommonBoxAlias", "scCommonBoxState", "scCommonBoxCause" }, /* param name */
                new String[]
                { "Integer[]", "Integer[]", "String[]", "Integer[]", "Integer[]" }, /* type */
                new Integer(1006)
            },
            { new Integer(16), /* 16-scCommonFan */
                new String[]
                { "scCommonFanState", "scCommonFanCause" }, /* param name */
                new String[]
                { "Integer[]", "Integer[]" }, /* type */
                new Integer(1006)
            },
            { new Integer(17), /* 17-scCommonGPS */
                new String[]
                { "SCNumber", "scCommonGPSInstanceID", "scCommonGPSAlias", "scCommonGPSState", "scCommonGPSCause" }, /* param name */
                new String[]
                { "Integer[]", "Integer[]", "String[]", "Integer[]", "Integer[]" }, /* type */
                new Integer(1006)
            },
            { new Integer(18), /* Switch */
                new String[]
                { "SCNumber", "scCommonSwitchInstanceID", "scCommonSwitchAlias", "scCommonSwitchState", "scCommonSwitchCause" }, /* param name */
                new String[]
                { "Integer[]", "Integer[]", "String[]", "Integer[]", "Integer[]" }, /* type */
                new Integer(1006)
            },
            { new Integer(19), /* PwrSupply */
                new String[]
                { "SCNumber", "scCommonPwrSupplyInstanceID", "scCommonPwrSupplyAlias", "scCommonPwrSupplyState", "scCommonPwrSupplyCause" }, /* param name */
                new String[]
                { "Integer[]", "Integer[]", "String[]", "Integer[]", "Integer[]" }, /* type */
                new Integer(1006)
            },
            { new Integer(12), /* 12-scCommonRefService */
                new String[]
                { "scCommonRefSvcState", "scCommonRefSvcCause" }, /* param name */
                new String[]
                { "Integer[]", "Integer[]" }, /* type */
                new Integer(1006)
            },
            { new Integer(4), /* nmaDeviceState */
                new String[]
                { "nmaDeviceState" }, /* param name */
                new String[]
                { "Integer" }, /* type */
                new Integer(1004)
            },
            { new Integer(6), /* Site Instance Id, etc */
                new String[]
                { "SiteInstance", "SiteID", "SiteState", "SiteCause" }, /* param name */
                new String[]
                { "Integer[]", "Integer[]", "Integer[]", "Integer[]" }, /* type */
                new Integer(1006)
            },
            { new Integer(7), /* ASL/CCC/State/Site Name */
                new String[]
                { "ASL", "CCC", "ReqSiteState", "SiteName" }, /* param name */
                new String[]
                { "Integer[]", "Integer[]", "Integer[]", "String[]" }, /* type */
                new Integer(1006)
            },
            { new Integer(8), /* Channel Status Params */
                new String[]
                { "ChlInstance", "ChlState", "ChlCause", "ChlReqState" }, /* param name */
                new String[]
                { "Integer[]", "Integer[]", "Integer[]", "Integer[]" }, /* type */
                new Integer(1006)
            },
            { new Integer(9), /* Range Status params */
                new String[]
                { "dscBcstRngLinkState", "dscBcstRngLinkCause" }, /* param name */
                new String[]
                { "Integer[]", "Integer[]" }, /* type */
                new Integer(1006)
            },
            { new Integer(10002), /* deregister */
                null, null, new Integer(1008)
            },
            { new Integer(11), /* Channel Request State */
                new String[]
                { "ChlReqState.instanceId", "ChlReqState" }, /* param name */
                new String[]
                { "String", "String" }, /* type */
                new Integer(1010)
            },
            { new Integer(13), /* Site Request State */
                new String[]
                { "ReqSiteState.instanceId", "ReqSiteState" }, /* param name */
                new String[]
                { "String", "String" }, /* type */
                new Integer(1010)
            },
            { new Integer(14), /* SiteController Request State */
                new String[]
                { "ReqSCState.instanceId", "ReqSCState" }, /* param name */
                new String[]
                { "String", "String" }, /* type */
                new Integer(1010)
            },

            // -----------------SCLC parameters ----------------------
            { new Integer(20), /* 20 SCLC Capacity parameters */
                new String[]
                { "scSiteCallLoadCapacity", "scSiteCallLoadCapacityOverride" }, /* param name */
                new String[]
                { "Integer", "Integer" }, /* type */
                new Integer(1004)
            },

            { new Integer(21), /* 21 - Write values --------- */
                new String[]
                { "scSiteCallLoadCapacity", "scSiteCallLoadCapacityOverride" }, /* param name */
                new String[]
                { "String", "String" }, /* type */
                new Integer(1005)
            },

            { new Integer(22), /* 22 - Read Explicit Channel Flags --------- */
                new String[]
                { "scChlExplicitFlag.instanceId", "scChlExplicitFlag" }, /* param name */
                new String[]
                { "String", "Integer" }, /* type */
                new Integer(1011)
            },

            { new Integer(23), /* 23 RF Quality Metric Col */
                new String[]
                { "scSiteInRFQualMetricsCol" }, /* param name */
                new String[]
                { "Integer[]" }, /* type */
                new Integer(1006)
            },

            { new Integer(24), /* 24 RF Quality Metric Box */
                new String[]
                { "scBoxInRFQualMetricsColActual" }, /* param name */
                new String[]
                { "Integer[]" }, /* type */
                new Integer(1006)
            },
        };

        // listener source, instanceKey, followed by the listener options
        this.m_guiListenerRulesTable = new Object[][]
        {
            { "INI", new Integer(10001), null, null, null, new Boolean(true) }, /* real time data pipe */
            { "INI", new Integer(2), null, null, null, null },
            { "INI", new Integer(15), null, null, null, new Boolean(true) }, /* 15-scCommonBox */
            { "INI", new Integer(16), null, null, null, null }, /* 16-scCommonFan */
            { "INI", new Integer(17), new Boolean(true), "isHpdsc", null, null }, /* 17-scCommonGPS */
            { "INI", new Integer(20), new Boolean(true), "isNotHpdScAndEnabled", null, null }, /* 20-scSiteCallLoadCapacity */
            { "INI", new Integer(18), null, null, null, null }, /* Switch */
            { "INI", new Integer(19), null, null, null, null }, /* PwrSupply */
            { "INI", new Integer(12), new Boolean(false), "isHpdsc", null, null }, /* 12-scCommonRefService */
            { "INI", new Integer(1), new Boolean(true), "m_siteController.isDeviceEnabled", null, new Boolean(true) }, /* ASC */
            { "INI", new Integer(4), new Boolean(true), "m_siteController.isDeviceEnabled", null,
                    new Boolean(true) }, /* nmaDeviceState */
            { "INI", new Integer(6), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true) }, /* site */
            { "INI", new Integer(7), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true) }, // ASL/CCC/RequestState/SiteName
            { "INI", new Integer(8), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true) }, /* Channel Status Params */
            { "INI", new Integer(9), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true) }, /* Range Status params */
            { "INI", new Integer(22), new Boolean(false), "isHpdsc",
                    "m_channel.m_panSclc.getNextExplicitChannelInstanceId", null }, /* Explicit Flags */
            { "INI", new Integer(23), new Boolean(true), "isDeviceActiveAndNotHpdsc", null, null }, /* RF Quality Channels */
            { "INI", new Integer(24), new Boolean(true), "isDeviceActiveAndNotHpdsc", null, null }, /* RF Quality Channel Box */

            { "X", new Integer(10002), new Boolean(true), "isLogClosed", "closeScreen", null }, /* deregister */

            // CHL TABLE LISTENERS
            // ===================
            { "m_channel.m_table", new Integer(11), null, null, "m_channel.getChlReqState", null }, /* Channel Request State */

            // SITE REQ MODE listeners
            // ===================
            { "m_site.m_userReqSiteStateCbBox", new Integer(13), new Boolean(true), "m_site.isSetRequired", "m_site.getSiteReqState", null }, /* Site Request State */

            // SC REQ MODE listeners
            // ===================
            { "m_siteController.m_scReqStateCbBox", new Integer(14), new Boolean(true), "m_siteController.isSetRequired", "m_siteController.getScReqState", null }, /* Site Controller Request State */

            // SITE CONTROLLER GENERIC m_genericListener listeners
            // ===================
            { "m_siteController.m_genericListener", new Integer(15), null, null, null, null }, /* 15-scCommonBox */
            { "m_siteController.m_genericListener", new Integer(16), null, null, null, null }, /* 16-scCommonFan */
            { "m_siteController.m_genericListener", new Integer(17), new Boolean(true), "isHpdsc", null, null }, /* 17-scCommonGPS */
            { "m_siteController.m_genericListener", new Integer(20), new Boolean(false), "isHpdsc", null, null }, /* 20-scSiteCallLoadCapacity */
            { "m_siteController.m_genericListener", new Integer(18), null, null, null, null }, /* Switch */
            { "m_siteController.m_genericListener", new Integer(19), null, null, null, null }, /* PwrSupply */
            { "m_siteController.m_genericListener", new Integer(12), new Boolean(false), "isHpdsc", null, null }, /* 12-scCommonRefService */
            { "m_siteController.m_genericListener", new Integer(2), null, null, null, null },
            { "m_siteController.m_genericListener", new Integer(1), null, null, null, null }, /* ASC */
            { "m_siteController.m_genericListener", new Integer(4), new Boolean(true),
                    "m_siteController.isDeviceEnabled", null, new Boolean(true) }, /* nmaDeviceState */
            { "m_siteController.m_genericListener", new Integer(6), new Boolean(true),
                    "m_siteController.isDeviceActive", null, null }, /* site */
            { "m_siteController.m_genericListener", new Integer(7), new Boolean(true),
                    "m_siteController.isDeviceActive", null, null }, // ASL/CCC/RequestState/SiteName
            { "m_siteController.m_genericListener", new Integer(8), new Boolean(true),
                    "m_siteController.isDeviceActive", null, null }, /* Channel Status Params */
            { "m_siteController.m_genericListener", new Integer(9), new Boolean(true),
                    "m_siteController.isDeviceActive", null, null }, /* Range Status params */
            { "m_siteController.m_genericListener", new Integer(23), new Boolean(true), "isDeviceActiveAndNotHpdsc",
                    null, null }, /* RF Quality Channels */
            { "m_siteController.m_genericListener", new Integer(24), new Boolean(true), "isDeviceActiveAndNotHpdsc",
                    null, null }, /* RF Quality Box */

            // SCLC buttons
            // ===================
            { "m_channel.m_panSclc.m_butStoreCurrentValue", new Integer(21), new Boolean(true),
                    "m_channel.m_panSclc.isSclcOverrideDisabled", "m_channel.m_panSclc.getSclcParams", null }, /* Write values */
            { "m_channel.m_panSclc.m_butReadExplicitFlags", new Integer(22), new Boolean(false), "isHpdsc",
                    "m_channel.m_panSclc.getNextExplicitChannelInstanceId", null }, /* Explicit Flags */

            // SCLC READ AFTER WRITE
            // ============================
            { "m_channel.m_panSclc.m_butReadAfterWrite", new Integer(8), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true) }, /* Channel Status Params */
            { "m_channel.m_panSclc.m_butReadAfterWrite", new Integer(20), new Boolean(false), "isHpdsc", null, new Boolean(true) }, /* SCLC */
            { "m_channel.m_panSclc.m_butReadAfterWrite", new Integer(22), new Boolean(false), "isHpdsc", "m_channel.m_panSclc.getNextExplicitChannelInstanceId", null }, /* Explicit Flags */
        };
        // Each row is instanceKey, the method that receives the result (dotted names are member
        // paths inside the GUI), and a one-element parameter array. Keys 10001, 10002, 11, 13, 14
        // and 21 use -2 and all other keys use -1. Every key in the command table has exactly one
        // row here, so adding a service means adding a row in all three tables with the same key.
        this.m_guiUpdaterRulesTable = new Object[][]
        {
            // instanceKey, methodName, params
            { new Integer(10001), /* registration */"updateRegistration", new String[]
                { "-2" } },
            { new Integer(1), /* ASC */"m_site.updateSiteAsc", new String[]
                { "-1" } },
            { new Integer(2), /* SC Instance Number and Req. State */"m_siteController.updateSCInstanceNumReqState", new String[]
                { "-1" } },
            { new Integer(15), /* 15-scCommonBox */"m_siteController.updateScCommonBox", new String[]
                { "-1" } },
            { new Integer(16), /* 16-scCommonFan */"m_siteController.updateScCommonFan", new String[]
                { "-1" } },
            { new Integer(17), /* 17-scCommonGPS */"m_siteController.updateScCommonGPS", new String[]
                { "-1" } },
            { new Integer(18), /* Switch */"m_siteController.updateScCommonSwitch", new String[]
                { "-1" } },
            { new Integer(19), /* PwrSupply */"m_siteController.updateScCommonPwrSupply", new String[]
                { "-1" } },
            { new Integer(12), /* 12-scCommonRefService */"m_siteController.updateScCommonRefService", new String[]
                { "-1" } },
            { new Integer(4), /* nmaDeviceState */"m_siteController.updateSCStatus", new String[]
                { "-1" } },
            { new Integer(6), /* 6 (Site Instance ID, etc) */"m_site.updateSiteInstanceIdStateCause", new String[]
                { "-1" } },
            { new Integer(7), /* 7 (ASL/CCC/State/Site Name) */"m_site.updateSiteAslCccReqState", new String[]
                { "-1" } },
            { new Integer(8), /* 8 (Channel Status Params) */"m_channel.updateChannelParams", new String[]
                { "-1" } },
            { new Integer(9), /* 9 (Range Status params) */"m_site.updateBroadcastRngParams", new String[]
                { "-1" } },
            { new Integer(10002), /* deregister */"updateDeRegistration", new String[]
                { "-2" } },
            { new Integer(11), /* 11 (Channel Request State) */"m_channel.updateChlReqState", new String[]
                { "-2" } },
            { new Integer(13), /* 13 (Site Request State) */"m_site.updateSiteReqState", new String[]
                { "-2" } },
            { new Integer(14), /* 14 (Site Controller Request State) */"m_siteController.updateSCReqState", new String[]
                { "-2" } },

            // ----------------- SCLC services ---------------------------
            { new Integer(20), /* 20 SCLC Update the User interface tab */"m_channel.m_panSclc.updateSclcCapacity", new String[]
                { "-1" } },
            { new Integer(21), /* 21 Write the changed params */"m_channel.m_panSclc.updateSclcParams", new String[]
                { "-2" } },
            { new Integer(22), /* 22 - scChlExplicitFlag */"m_channel.m_panSclc.updateExplicitNumber", new String[]
                { "-1" } },
            { new Integer(23), /* 23 - Quality Metrics Channel */"m_site.updateScSiteInRFQualMetricsCol", new String[]
                { "-1" } },
            { new Integer(24), /* 24 - Quality Metrics Box */"m_site.updateScBoxInRFQualMetricsColActual", new String[]
                { "-1" } },
        };

        LOG.exit("enclosing_method");

    }

    // ----------------------------------------------------------------------------------

    @Override
    public void initialize()
    {
        // Apart from this log call and the workspace update at the end, the whole body is skipped
        // when the window is already showing.
        LOG.enter("initialize");

        // set up only once, while the window is not yet showing
        if (true == !this.m_window.isShowing())
        {
            // The GUI is initialized before the listener process starts, so the members named in
            // the listener rows exist when listening begins.
            this.m_gui.initialize();

            this.m_guiListener.startProcess();

            // Registration comes after listening starts and before the window is shown.
            ScreenManager.registerScreen(this.m_gui);
            // The reset clears the handler's state from any earlier showing before it is
            // registered again as a pre-close operation.
            this.m_oLoggerClosingHandler.reset();
            ScreenManager.registerPrecloseOperation(this.m_oLoggerClosingHandler);

            this.m_window.show();
        }

        // Runs on every call, including repeat calls where the window is already showing and no
        // setup ran.
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(this.m_window, "Status Panel Screen");
        LOG.exit("initialize");
    }


    // ----------------------------------------------------------------------------------

    @Override
    public void buildService()
    {
        // The inherited build runs first, and the Summit-specific notification follows only after
        // it.
        super.buildService();

        // Outside Summit the method only unlocks the window.
        if (Devices.isIscApplicationOnSummit())
        {
            // The cast relies on m_gui still holding the SCSummitStatusPanel created in the
            // constructor.
            SCSummitStatusPanel summitGui = (SCSummitStatusPanel) this.m_gui;
            if (null != summitGui)
            {
                GenericListener defaultListener = summitGui.getDefaultListener();
                if (null != defaultListener)
                {
                    // This is the same default listener that registerAllRules gives the
                    // GetSiteTrunkingOverride_Rule, so notifying it here lets that rule run once
                    // the service is built.
                    defaultListener.notifyGuiListener();
                }
                else
                {
                    // Null cases are only logged and no exception is thrown, so the window is
                    // still unlocked below.
                    LOG.error("buildService - got null default listener on status panel screen");
                }
            }
            else
            {
                LOG.error("buildService - status panel is null");
            }
        }

        // Reached on every path (non-Summit, null panel, null listener), so a failure above never
        // leaves the window locked.
        this.m_window.unlockWindow();
    }

    // ----------------------------------------------------------------------------------

    @Override
    protected void registerAllRules(SessionManager sessionManager)
    {
        // super.registerAllRules is not called, and outside Summit this method registers nothing.
        if (Devices.isIscApplicationOnSummit())
        {
            // Same cast as in buildService, relying on the constructor's panel type.
            SCSummitStatusPanel summitGui = (SCSummitStatusPanel) this.m_gui;
            if (null != summitGui)
            {
                // The site tab is needed for the combo box that the set rule attaches to; if it is
                // null, neither rule is registered, not even the get rule, which needs only the
                // panel.
                SCSummitSiteTab siteTab = summitGui.getSiteTab();
                if (null != siteTab)
                {
                    // The get rule is an inner-class instance bound to this panel and is attached
                    // to the panel's default listener, the one buildService notifies.
                    sessionManager.addRule(summitGui.getDefaultListener(), new RuleIfc[]
                        { summitGui.new GetSiteTrunkingOverride_Rule() });
                    // The set rule attaches to the site tab's trunking override combo box, also as
                    // an inner-class instance of the panel.
                    sessionManager.addRule(siteTab.getSiteTrunkingOverrideComboBox(),new RuleIfc[]{summitGui.new SetSiteTrunkingOverride_Rule()});
                }
                else
                {
                    // Missing parts are logged rather than thrown, so screen setup continues
                    // without the trunking override rules.
                    LOG.error("registerAllRules - site tab is null, wont register any rules");
                }
            }
            else
            {
                // Both rules are skipped in this case as well.
                LOG.error("registerAllRules - status panel is null wont register any rules");
            }
        }
    }
}
