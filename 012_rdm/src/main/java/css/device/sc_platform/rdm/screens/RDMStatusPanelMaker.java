/*
 * Builds the status panel as a scrollable internal frame and wires it to the command service.
 * Three rule tables built in the constructor are linked by a shared integer input code:
 * command-handler rules name the attributes to request, GUI-listener rules name what triggers a
 * code, and GUI-updater rules name the panel method that receives the reply. buildService must run
 * first, since it creates the frame, panel, session manager, handler, listener and updater.
 * initialize then re-shows an already built screen. The handler and listener are kept in static
 * fields, so every instance shares the last ones built.
 */
package css.device.sc_platform.rdm.screens;

import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.RealTimeUpdaterIfc;
import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.LoggerClosingHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.util.EngineUtilities;

public class RDMStatusPanelMaker extends ScreenMaker implements CssConstants {

    /**
     * Created in buildService; processRules and registerAllRules read its m_siteController tab.
     */
    private RDMStatusPanel m_gui;
    private CssUIInternalFrame m_window;

    /**
     * Static, so getGuiListener returns whatever the most recent buildService stored; null before
     * any build.
     */
    private static GuiListener m_guiListener = null;
    private static CmdHandler m_cmdHandler = null;

    /**
     * Passed to SessionManager in buildService, so a subclass must change it before that call.
     */
    protected String m_sessionType = "command";

    /**
     * Used as both the initial size and the minimum size of the frame.
     */
    private static final int X_SIZE = 580;
    private static final int Y_SIZE = 450;

    /**
     * The same handler is given to the panel and registered as a pre-close operation, and
     * initialize resets it each time the screen is re-shown.
     */
    private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");

    private static final CssLogger LOG = CssLogger.getCssLogger(RDMStatusPanelMaker.class);

    public RDMStatusPanelMaker() {

        // Rows are {inputCode, attribute names, attribute types, reqID}; each name lines up with
        // the type at the same index, e.g. code 3 requests scCommonBoxState and scCommonBoxCause,
        // both as Integer[], under request ID 1006, as do codes 2, 4 and 7 to 9.
        m_cmdHandlerRulesTable = new Object[][] {

            /* inputCode, attribute names, attribute types, reqID */
            { new Integer(10001), new String[] { "realTimeDataPipe" }, new String[] { "Object" }, new Integer(1007) },

            { new Integer(2), new String[] { "scCommonBoxInstanceID", "scBoxNum", "scCommonBoxRequestedState", "scBoxName" },
                    new String[] { "Integer[]", "Integer[]", "Integer[]", "String[]" },
                    new Integer(1006) },
            { new Integer(3), new String[] { "scCommonBoxState", "scCommonBoxCause" }, new String[] { "Integer[]", "Integer[]" },
                    new Integer(1006) },
            { new Integer(4), new String[] { "scCommonFanState", "scCommonFanCause" }, new String[] { "Integer[]", "Integer[]" },
                    new Integer(1006) },

            { new Integer(7), new String[] { "scCommonGPSState", "scCommonGPSCause" }, new String[] { "Integer[]", "Integer[]" },
                    new Integer(1006) },
            { new Integer(8), new String[] { "scCommonSwitchState", "scCommonSwitchCause" }, new String[] { "Integer[]", "Integer[]" },
                    new Integer(1006) },
            { new Integer(9), new String[] { "scCommonRefSvcState", "scCommonRefSvcCause" }, new String[] { "Integer[]", "Integer[]" },
                    new Integer(1006) },

            { new Integer(10002), null, null, new Integer(1008) },

            { new Integer(6), new String[] { "scCommonBoxRequestedState.instanceId", "scCommonBoxRequestedState" }, new String[] { "String", "String" },
                    new Integer(1010) }, };

        // Each row ties a source to an input code. "INI" rows fire codes 10001, 2 to 4 and 7 to 9.
        // The "X" row fires 10002 only when isLogClosed yields true, and then runs closeScreen.
        // The combo-box row fires code 6 only when isSetRequired yields true, using getScReqState.
        m_guiListenerRulesTable = new Object[][] {

            /* sourceGUIId, (int)inputCode, supportMultipleUpdaions, updateCond, action */
            { "INI", new Integer(10001), null, null, null, new Boolean(true) },

            /* sourceGUIId,(int)inputCode,condResult,cond,action */
            { "INI", new Integer(2), null, null, null, null },
            { "INI", new Integer(3), null, null, null, null },
            { "INI", new Integer(4), null, null, null, null },

            { "INI", new Integer(7), null, null, null, null },
            { "INI", new Integer(8), null, null, null, null },
            { "INI", new Integer(9), null, null, null, null },

            // stop screen
            { "X", new Integer(10002), new Boolean(true), "isLogClosed", "closeScreen",
                    null },

            // set
            { "m_siteController.m_scReqStateCbBox", new Integer(6), new Boolean(true), "m_siteController.isSetRequired",
                    "m_siteController.getScReqState", null },

            { "m_siteController.m_genericListener", new Integer(2), null, null, null, null },
            { "m_siteController.m_genericListener", new Integer(3), null, null, null, null },
            { "m_siteController.m_genericListener", new Integer(4), null, null, null, null },

            { "m_siteController.m_genericListener", new Integer(7), null, null, null, null },
            { "m_siteController.m_genericListener", new Integer(8), null, null, null, null },
            { "m_siteController.m_genericListener", new Integer(9), null, null, null, null },

        };

        // Each row maps an input code to the panel method called with the reply, e.g. code 3 goes
        // to m_siteController.updateScStateCause and 10002 to updateDeRegistration.
        m_guiUpdaterRulesTable = new Object[][] {

            /* INPUT_CODE,fnName,paramList */
            { new Integer(10001), "updateRegistration", new String[] { "-2" } },

            { new Integer(2), "m_siteController.updateSCInstanceNumReqState", new String[] { "-1" } },
            { new Integer(3), "m_siteController.updateScStateCause", new String[] { "-1" } },
            { new Integer(4), "m_siteController.updateScFanStateCause", new String[] { "-1" } },

            { new Integer(10002), "updateDeRegistration", new String[] { "-2" } },

            { new Integer(6), "m_siteController.updateSCReqState", new String[] { "-2" } },

            { new Integer(7), "m_siteController.updateGPSStateCause", new String[] { "-1" } },

            { new Integer(8), "m_siteController.updateSwitchStateCause", new String[] { "-1" } },

            { new Integer(9), "m_siteController.updateRefStateCause", new String[] { "-1" } }

        };
    }

    /**
     * Requires buildService to have run, since it reads m_window and m_gui.
     */
    public void initialize() {
        LOG.enter("initialize");
        // The setup runs only while the frame is hidden, so calling this on a visible screen just
        // brings it to the front in the workspace.
        if (!m_window.isShowing()) {
            m_gui.initialize();
            processRules();
            ScreenManager.registerScreen(m_gui);
            m_oLoggerClosingHandler.reset();
            ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
            m_window.show();
        }
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, "Status Panel Screen");
        LOG.exit("initialize");
    }

    /**
     * The order matters: the listener is built before the updater because GuiUpdater takes it, and
     * the updater is set on the command handler only after both exist.
     */
    public void buildService() {
        LOG.enter("buildService");

        m_window = new CssUIInternalFrame("Status Panel Screen");
        // The frame does not close itself on a close request.
        m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, "Status Panel Screen");
        StatusBarListener statusBar = CSSUtilities.getCssStatusBarListenerHandle();
        // Built before buildScreen and the scroll pane so the panel can be laid out inside
        // m_window.
        m_gui = new RDMStatusPanel(m_oLoggerClosingHandler);

        // set size and size constraints
        m_window.setSize(X_SIZE, Y_SIZE); // window's initialized size
        m_window.setMinimumSize(new Dimension(X_SIZE, Y_SIZE)); // minimum size
        m_gui.buildScreen(m_window, statusBar);
        JScrollPane scrollPane = new JScrollPane(m_gui);
        m_window.getContentPane().add(scrollPane, BorderLayout.CENTER);

        ServiceProtocolMultiplexer serviceProtocolMultiplexer = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
        // A panel implementing RealTimeUpdaterIfc is also passed to the session manager; otherwise
        // the three-argument constructor is used.
        if (m_gui instanceof RealTimeUpdaterIfc) {
            m_oSessionManager = new SessionManager(m_window, serviceProtocolMultiplexer, m_sessionType, (RealTimeUpdaterIfc) m_gui);
        } else {
            m_oSessionManager = new SessionManager(m_window, serviceProtocolMultiplexer, m_sessionType);
        }

        CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
        m_cmdHandler = new CmdHandler(cmdHandlerRules, "Status Panel Screen", serviceProtocolMultiplexer);
        GuiListenerRules guiListenerRules = new GuiListenerRules(m_guiListenerRulesTable);
        // Replaces the shared static listener and handler, so earlier instances' getters now see
        // these.
        m_guiListener = new GuiListener(m_gui, m_window, m_cmdHandler, guiListenerRules);

        GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
        GuiUpdater guiUpdater = new GuiUpdater(guiUpdaterRules, m_gui, m_guiListener);

        if (null != m_oSessionManager) {
            registerAllRules(m_oSessionManager);
            m_oSessionManager.registerAllComponents();
        }

        m_cmdHandler.setGuiUpdater(guiUpdater);

        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
        ScreenManager.registerScreen(m_gui);
        // Runs only after the rules, session and screen registration are in place, and before the
        // frame is shown.
        processRules();
        m_window.show();

        LOG.exit("buildService");
    }

    /**
     * Starts the listener, then notifies the site tab's generic listener, which is the source of
     * the rows for codes 2 to 4 and 7 to 9. Nothing is notified when the tab is null.
     */
    void processRules() {
        m_guiListener.startProcess();
        RDMSiteControllerTab tab = m_gui.m_siteController;
        if (null != tab) {
            tab.getGenericListener().notifyGuiListener();
        }
    }

    /**
     * Returns the shared static listener; the enter and exit logging has no effect on the result.
     */
    public static GuiListener getGuiListener() {
        LOG.enter("getGuiListener");
        LOG.exit("getGuiListener", m_guiListener);
        return m_guiListener;
    }

    public static CmdHandler getCmdHandler() {
        LOG.enter("getCmdHandler");
        LOG.exit("getCmdHandler", m_cmdHandler);
        return m_cmdHandler;
    }

    /**
     * Adds a PowerSupplyFaultMgnt_Rule, an inner-class instance tied to the site tab, under that
     * tab's generic listener. If the tab is null, no rule is added and an error is logged.
     */
    protected void registerAllRules(SessionManager sessionManager) {
        RDMSiteControllerTab c = m_gui.m_siteController;

        if (null != c) {
            sessionManager.addRule(c.getGenericListener(), new RuleIfc[] { c.new PowerSupplyFaultMgnt_Rule() });
        } else {
            LOG.error("registerAllRules - site tab is null, wont register any rules");
        }
    }

}
