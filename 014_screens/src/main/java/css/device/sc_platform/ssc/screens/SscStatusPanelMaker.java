/*
 * Builds the status panel screen: a Swing internal frame holding a scrolling SscStatusPanel, wired
 * to a rule-driven request pipeline. The constructor only fills three rule tables. buildService
 * turns them into a CmdHandler (the request rules plus the ServiceProtocolMultiplexer), a
 * GuiListener (panel, frame and command handler) and a GuiUpdater, links the updater back into the
 * command handler, registers with ScreenManager, starts the listener and shows the frame.
 * initialize reuses those objects to reopen the screen, so it must run only after buildService,
 * since it dereferences the frame, panel and listener that buildService creates. The command
 * handler and listener are static, so the package-level getters return whichever were built last.
 */
package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.LoggerClosingHandler;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.util.EngineUtilities;

/**
 * The three rule tables assigned in the constructor are not declared here, so they are fields
 * inherited from ScreenMaker; buildService wraps each one in its matching rules class.
 */
public class SscStatusPanelMaker extends ScreenMaker implements CssConstants
{
    /**
     * Created in buildService and placed in a scroll pane; it is handed to the listener, the
     * updater and ScreenManager, and stays null until buildService runs.
     */
    private SscStatusPanel m_gui;
    /**
     * One instance per maker, created in the constructor and given both to the panel and to
     * ScreenManager as a pre-close operation; initialize resets it before registering it again.
     */
    private LoggerClosingHandler m_oLoggerClosingHandler;

    /**
     * Created in buildService; initialize checks isShowing on it to choose between a full reopen
     * and a plain workspace update.
     */
    private CssUIInternalFrame m_window;
    /**
     * Static while the frame and panel belong to each instance, so every buildService call
     * replaces the listener that all instances and getGuiListener see.
     */
    private static GuiListener m_guiListener = null;
    /**
     * Static like the listener; it receives its GuiUpdater through setGuiUpdater only after the
     * listener and updater exist, and is null until the first buildService.
     */
    private static CmdHandler m_cmdHandler = null;
    private static final CssLogger LOG = CssLogger.getCssLogger(SscStatusPanelMaker.class);

    /**
     * Only fills tables; no Swing objects are created until buildService. Request IDs tie the
     * three tables together: each of the 24 IDs in the command table also has an updater row and
     * at least one listener row. In the updater table, IDs 10001, 10002, 11 to 14 and 21 pass "-2"
     * and every other ID passes "-1". Method and component names are plain strings, so the
     * compiler does not check them against the panel classes.
     */
    public SscStatusPanelMaker()
    {
        // The closing handler is made first so the same object can later go to the panel and to
        // ScreenManager. Each command row gives an ID, attribute names, type names of the same
        // length and order, and a fourth-column code; ID 10002 has none. IDs 20 and 21 name the
        // same two capacity attributes, as Integer and as String with different codes, so they are
        // separate requests. In the listener table one ID can sit under several sources, e.g. 8
        // under INI, the generic listener and the read-after-write button.
        m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");
        
        /* Define the command handler rules for this screen */
        m_cmdHandlerRulesTable = new Object[][]
                {
                   //-----------------------------------------------------------------------
                   // NESTED REQ-ID, UNIQUE REQ-IDs, TYPE_LIST, GUIUPDATER_RULE_TABLE_IN_X
                   //-----------------------------------------------------------------------
                   {new Integer(10001), new String[]
                      {"realTimeDataPipe"},                                
                    new String[]{"Object"}, new Integer(1007)},              
                    {new Integer(1), new String[]
                            {"ASC"},
                     new String[]{"String"}, new Integer(1004)},
                    {new Integer(2), new String[]
                            {"SCInstance", "SCNumber", "ReqSCState", "SCName"},
                     new String[]{"Integer[]", "Integer[]", "Integer[]", "String[]"},
                             new Integer(1006)},
                    {new Integer(15), new String[]
                            {"scCommonFanState", "scCommonFanCause"},
                     new String[]{"Integer[]", "Integer[]"},
                             new Integer(1006)},
                    {new Integer(17), new String[]{"scSitePlatType"},
                     new String[]{"Integer[]"}, new Integer(1006)},
                    {new Integer(16), new String[]{"scCommonRefSvcInstanceID",
                    		                               "scCommonRefSvcState",
                    		                               "scCommonRefSvcCause"},
                    		                   new String[]{"Integer[]", "Integer[]","Integer[]"},
                     new Integer(1006)},
                    {new Integer(18), new String[]{"scCommonPwrSupplyInstanceID",
                                                         "scCommonPwrSupplyState",
                                                         "scCommonPwrSupplyCause"}, 
                             new String[]{"Integer[]", "Integer[]","Integer[]"},
                     new Integer(1006)},
                    {new Integer(3), new String[]
                            {"SCState", "SCCause"},
                     new String[]{"Integer[]", "Integer[]"},
                             new Integer(1006)},
                    {new Integer(4), new String[]
                            { "nmaDeviceState" },
                     new String[]{"Integer"}, new Integer(1004)},
                    {new Integer(6), new String[]
                            {"SiteInstance", "SiteID", "SiteState", "SiteCause"},
                     new String[]{"Integer[]", "Integer[]", "Integer[]", "Integer[]"},
                             new Integer(1006)},
                    {new Integer(7), new String[]
                            {"ASL", "CCC", "ReqSiteState", "SiteName"},
                     new String[]{"Integer[]", "Integer[]", "Integer[]", "String[]"},
                             new Integer(1006)},
                    {new Integer(8), new String[]
                            {"ChlInstance", "ChlState", "ChlCause", "ChlReqState"},
                     new String[]{"Integer[]", "Integer[]", "Integer[]", "Integer[]"},
                             new Integer(1006)},
                    {new Integer(9), new String[]
                            {"SSInstance", "SSState", "SSCause", "SSReqState"},
                     new String[]{"Integer[]", "Integer[]", "Integer[]", "Integer[]"},
                             new Integer(1006)},
                    {new Integer(10), new String[]
                            {"dscBcstRngLinkState", "dscBcstRngLinkCause"},
                     new String[]{"Integer[]", "Integer[]"},
                             new Integer(1006)},
                    {new Integer(10002), null, null, new Integer(1008)},
                    {new Integer(11), new String[]
                            {"ChlReqState.instanceId", "ChlReqState"},
                     new String[]{"String", "String"}, new Integer(1010)},
                    {new Integer(12), new String[]
                            {"SSReqState.instanceId", "SSReqState"},
                     new String[]{"String", "String"}, new Integer(1010)},
                    {new Integer(13), new String[]
                            {"ReqSiteState.instanceId", "ReqSiteState"},
                     new String[]{"String", "String"}, new Integer(1010)},
                    {new Integer(14), new String[]
                            {"ReqSCState.instanceId", "ReqSCState"},
                     new String[]{"String", "String"}, new Integer(1010)},
                    {new Integer(20), new String[]
                            {"scSiteCallLoadCapacity", "scSiteCallLoadCapacityOverride"},
                     new String[]{"Integer", "Integer"}, new Integer(1004)},
                    {new Integer(21), new String[]
                            {"scSiteCallLoadCapacity", "scSiteCallLoadCapacityOverride"},
                     new String[]{"String", "String"}, new Integer(1005)},
                    {new Integer(22), new String[]
                            {"scChlExplicitFlag.instanceId", "scChlExplicitFlag"},
                     new String[]{"String", "Integer"}, new Integer(1011)},
                    {new Integer(23), new String[]{"scSiteGeoRedundancy"},
                     new String[]{"Integer[]"}, new Integer(1006)},
                    {new Integer(24), new String[]{"scIntraPrimeSiteLinkState",
                    		                               "scIntraPrimeSiteLinkCause"},
                     new String[]{"Integer[]","Integer[]"}, new Integer(1006)}
                    
                    };

        	
        /* Define the gui listener rules for this screen */
         m_guiListenerRulesTable = new Object[][]
                   {
                    /* --------------------------------------------------------------------------
                     * SOURCE_COMPONENT, REQ-ID, ENABLE_DISABLE_REQ, SCR_ELEM_TO_ENABLE_DISABLE,
                     * ENABLE_METHOD, DISABLE_METHOD
                     * --------------------------------------------------------------------------
                    */
                   {"INI", new Integer(10001), null, null, null, new Boolean(true)},
                   {"INI", new Integer(2), null, null, null, null},
                   {"INI", new Integer(15), null, null, null, null },
                   {"INI", new Integer(17), null, null, null, new Boolean(true) },
                   {"INI", new Integer(16), new Boolean(true), "m_siteController.isMscOnGcp8000", null, null },
                   {"INI", new Integer(18), new Boolean(true), "m_siteController.isMscOnGcp8000", null, null },
                   {"INI", new Integer(3), null, null, null, new Boolean(true)},
                   {"INI", new Integer(20), new Boolean(true), "m_siteController.isDeviceEnabled", null, null},
                   {"INI", new Integer(1), new Boolean(true), "m_siteController.isDeviceEnabled", null, new Boolean(true)},
                   {"INI", new Integer(4), new Boolean(true), "m_siteController.isDeviceEnabled", null, new Boolean(true)},
                   {"INI", new Integer(23), null, null, null, new Boolean(true)},
                   {"INI", new Integer(24), new Boolean(true), "m_site.isGeoRedundancyConfig", null, null},
                   {"INI", new Integer(6), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true)},
                   {"INI", new Integer(7), new Boolean(true), "m_siteController.isDeviceActive", null, null },
                   {"INI", new Integer(8), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true)},
                   {"INI", new Integer(9), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true)},
                   {"INI", new Integer(10), new Boolean(true), "m_siteController.isDeviceActive", null, new Boolean(true)},
                   {"INI", new Integer(22), null, null, "m_channel.m_panSclc.getNextExplicitChannelInstanceId", null},
                   {"X", new Integer(10002), new Boolean(true), "isLogClosed", "closeScreen", null},
                   {"m_channel.m_table", new Integer(11), null, null, "m_channel.getChlReqState", null},
                   {"m_subsite.m_table", new Integer(12), null, null, "m_subsite.getSSReqState", null},
                   {"m_site.m_userReqSiteStateCbBox", new Integer(13), new Boolean(true),
                             "m_site.isSetRequired", "m_site.getSiteReqState", null},
                   {"m_siteController.m_scReqStateCbBox", new Integer(14), new Boolean(true),
                             "m_siteController.isSetRequired", "m_siteController.getScReqState", null},
                   {"m_siteController.m_genericListener", new Integer(2), null, null, null, null},
                   {"m_siteController.m_genericListener", new Integer(15), null, null, null, null},
                   {"m_siteController.m_genericListener", new Integer(16), new Boolean(true), "m_siteController.isMscOnGcp8000", null, null},
                   {"m_siteController.m_genericListener", new Integer(18), new Boolean(true), "m_siteController.isMscOnGcp8000", null, null},
                   {"m_siteController.m_genericListener", new Integer(3), null, null, null, null},
                   {"m_siteController.m_genericListener", new Integer(1), null, null, null, null},
                   {"m_siteController.m_genericListener", new Integer(4), new Boolean(true), "m_siteController.isDeviceEnabled", null, new Boolean(true)},
                   {"m_siteController.m_genericListener", new Integer(24), new Boolean(true), "m_site.isGeoRedundancyConfig", null, null},
                   {"m_siteController.m_genericListener", new Integer(6), new Boolean(true), "m_siteController.isDeviceActive", null, null},
                   {"m_siteController.m_genericListener", new Integer(7), new Boolean(true), "m_siteController.isDeviceActive", null, null},
                   {"m_siteController.m_genericListener", new Integer(8), new Boolean(true), "m_siteController.isDeviceActive", null, null},
                   {"m_siteController.m_genericListener", new Integer(9), new Boolean(true), "m_siteController.isDeviceActive", null, null},
                   {"m_siteController.m_genericListener", new Integer(10), new Boolean(true), "m_siteController.isDeviceActive", null, null},
                   {"m_siteController.m_genericListener", new Integer(20), new Boolean(true), "m_siteController.isDeviceEnabled", null, null},
                   {"m_channel.m_panSclc.m_butStoreCurrentValue", new Integer(21), new Boolean(true),
                           "m_channel.m_panSclc.isSclcOverrideDisabled", "m_channel.m_panSclc.getSclcParams", null},
                   {"m_channel.m_panSclc.m_butReadExplicitFlags", new Integer(22), null, null,
                       "m_channel.m_panSclc.getNextExplicitChannelInstanceId", null},
                   {"m_channel.m_panSclc.m_butReadAfterWrite", new Integer(8), new Boolean(true),
                                         "m_siteController.isDeviceActive", null, new Boolean(true)},
                   {"m_channel.m_panSclc.m_butReadAfterWrite", new Integer(20), new Boolean(true),
                                                    "m_siteController.isDeviceEnabled", null, null},
                   {"m_channel.m_panSclc.m_butReadAfterWrite", new Integer(22),
      													 null, null, "m_channel.m_panSclc.getNextExplicitChannelInstanceId", null}							
                   };

          /* Define the gui updater rules for this screen */
        m_guiUpdaterRulesTable = new Object[][]
                   {
                    /* ---------------------------------------------------------------------------
                    * REQ-ID, UPDATE_METHOD, UPDATE_METHOD_PARAMS
                    * ---------------------------------------------------------------------------
                   */
                   {new Integer(10001), "updateRegistration", new String[]{"-2"}},
                   {new Integer(1), "m_site.updateSiteAsc", new String[]{"-1"}},
                   {new Integer(2), "m_siteController.updateSCInstanceNumReqState", new String[]{"-1"}},
                   {new Integer(15), "m_siteController.updateScCommonFan", new String[]{"-1"}},
                   {new Integer(17),"m_siteController.updateScSitePlatType", new String[]{"-1"}},
                   {new Integer(16), "m_siteController.updateScReferenceService", new String[]{"-1"}},
                   {new Integer(18), "m_siteController.updateScCommonPwrSupply", new String[]{"-1"}},
                   {new Integer(3), "m_siteController.updateScStateCause", new String[]{"-1"}},
                   {new Integer(4), "m_siteController.updateSCStatus", new String[]{"-1"}},
                   {new Integer(6), "m_site.updateSiteInstanceIdStateCause", new String[]{"-1"}},
                   {new Integer(7), "m_site.updateSiteAslCccReqState", new String[]{"-1"}},
                   {new Integer(24), "m_site.updatePrimeSiteLinkParams", new String[]{"-1"}},
                   {new Integer(8), "m_channel.updateChannelParams", new String[]{"-1"}},
                   {new Integer(9), "m_subsite.updateSubsiteParams", new String[]{"-1"}},
                   {new Integer(10), "m_site.updateBroadcastRngParams", new String[]{"-1"}},
                   {new Integer(10002), "updateDeRegistration", new String[]{"-2"}},
                   {new Integer(11), "m_channel.updateChlReqState", new String[]{"-2"}},
                   {new Integer(12), "m_subsite.updateSSReqState", new String[]{"-2"}},
                   {new Integer(13), "m_site.updateSiteReqState", new String[]{"-2"}},
                   {new Integer(14), "m_siteController.updateSCReqState", new String[]{"-2"}},
                   {new Integer(20), "m_channel.m_panSclc.updateSclcCapacity", new String[]{"-1"}},
                   {new Integer(21), "m_channel.m_panSclc.updateSclcParams", new String[]{"-2"}},
                   {new Integer(22), "m_channel.m_panSclc.updateExplicitNumber", new String[]{"-1"}},
                   {new Integer(23), "m_site.updateSiteGeoRedundancy", new String[]{"-1"}}
                   };
    }

    /**
     * A frame that is already showing skips all setup, so the panel state, listener and
     * registrations stay as they are and only the workspace update runs.
     */
    public void initialize()
    {
    	LOG.enter( "initialize" );
    	// A frame that is not showing gets the full setup again: panel initialization, listener
    	// start, screen and closing-handler registration, then show.
    	if( !m_window.isShowing())
    	{
    		m_gui.initialize();
    		// Restarted after m_gui.initialize, matching buildService, where startProcess is
    		// likewise the last step before the frame is shown.
    		m_guiListener.startProcess();
    		//register the screen with ScreenManager..
            ScreenManager.registerScreen(m_gui) ;
            // reset runs only on this reopen path; buildService registers the same handler without
            // resetting it.
            m_oLoggerClosingHandler.reset();
            ScreenManager.registerPrecloseOperation( m_oLoggerClosingHandler );
    		m_window.show();
    	}
        // Runs whether or not the frame was already showing, with the same title that buildService
        // uses.
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(
        		m_window, "Status Panel Screen");
        LOG.exit( "initialize" );
    }

    /**
     * Each call makes a new frame and panel and replaces the static command handler and listener.
     * Order matters: the command handler must exist before the listener that takes it, and the
     * listener before the updater, which is then handed back to the command handler.
     */
    public void buildService()
    {
        LOG.enter("buildService");
        // The same title string is given to updateWorkspace and to the CmdHandler below.
        m_window = new CssUIInternalFrame("Status Panel Screen");
        // The close button alone neither hides nor disposes the frame; the listener table has a
        // source "X" row for ID 10002 tied to isLogClosed and closeScreen.
        m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Done before the panel exists, so the frame is passed to the navigator while still empty;
        // initialize repeats this call on reopen.
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window,
                "Status Panel Screen");

        StatusBarListener cssStatusBarListenerHandle = null ;
        // The status bar handle is passed to buildScreen together with the frame.
        cssStatusBarListenerHandle = CSSUtilities.getCssStatusBarListenerHandle();
        // Receives the same closing handler that is registered with ScreenManager further down.
        m_gui = new SscStatusPanel( m_oLoggerClosingHandler ) ;
        // The 485 by 660 size is set before buildScreen, so the panel is built into an already
        // sized frame; the scroll pane lets larger content scroll inside it.
        m_window.setSize(485, 660) ;
        m_gui.buildScreen(m_window, cssStatusBarListenerHandle) ;
        
        JScrollPane pane = new JScrollPane( m_gui );
        // The scroll pane fills the center region of the frame's BorderLayout content pane.
        m_window.getContentPane().add( pane, BorderLayout.CENTER );

        // The multiplexer comes from its static getter and is passed only to the command handler.
        ServiceProtocolMultiplexer serviceProtocolMultiplexer = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
        CmdHandlerRules rules = new CmdHandlerRules(m_cmdHandlerRulesTable);
        // Stored in the static field, replacing any handler from an earlier build.
        m_cmdHandler = new CmdHandler(rules, "Status Panel Screen",
                serviceProtocolMultiplexer);
         
        GuiListenerRules rules1 = new GuiListenerRules (m_guiListenerRulesTable);
        
        // The listener takes the panel, the frame and the command handler, so the command handler
        // must already exist at this point.
        m_guiListener = new GuiListener(m_gui, m_window, m_cmdHandler, rules1);
        GuiUpdaterRules rules2 = new GuiUpdaterRules (m_guiUpdaterRulesTable);
        // The updater needs the listener, so it comes after it; it is kept in no field here and
        // stays reachable through the command handler.
        GuiUpdater updater = new GuiUpdater (rules2, m_gui, m_guiListener);

        // The updater can only be attached now, because CmdHandler was built before the updater
        // existed.
        m_cmdHandler.setGuiUpdater(updater);
        //register the screen with ScreenManager..
        ScreenManager.registerPrecloseOperation( m_oLoggerClosingHandler );
        // The closing handler is registered before the screen here, the reverse of initialize, and
        // without a reset.
        ScreenManager.registerScreen(m_gui) ;
        // The listener starts only after the updater is attached to the command handler.
        m_guiListener.startProcess();
        // The frame is shown last, after the listener is running.
        m_window.show();
        LOG.exit("buildService");
    }

    /**
     * Package-level static access to the listener from the most recent buildService; it returns
     * null before any build, and entry and exit are logged with the returned value.
     */
    static GuiListener getGuiListener()
    {
        LOG.enter("getGuiListener");
        LOG.exit("getGuiListener", m_guiListener);
        return m_guiListener;
    }

    /**
     * Same pattern for the command handler, which is null until the first buildService.
     */
    static CmdHandler getCmdHandler()
    {
        LOG.enter("getCmdHandler");
        LOG.exit("getCmdHandler", m_cmdHandler);
        return m_cmdHandler;
    }
}
