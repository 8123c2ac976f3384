/*
 * buildService creates the window, session manager and handler chain once and keeps them in
 * fields; initialize reuses them, so it needs buildService to have run. The window ignores its
 * close box, so the GUI must close itself, for example through closeOnCloseBox. The GUI is
 * registered with ScreenManager, so a suspension can close it.
 */
package css.device.common.screens;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import css.core.screens.tools.ScreenMaker;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.SessionManager;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;

import pnm.util.EngineUtilities;

/**
 * Maker of a rule-driven screen: a subclass names the screen, its GUI, its size and session type
 * and fills the rule tables; buildService() builds the window and the command / listener /
 * updater chain and starts the screen ("INI" rules), initialize() shows it again.
 */
public class GenericScreenMaker extends ScreenMaker {
	private static final CssLogger LOG = CssLogger.getCssLogger(GenericScreenMaker.class);

	protected String m_screenName;
	/**
	 * A subclass may set another session type in its constructor. It must do so before
	 * buildService, which passes it to the SessionManager and the CmdHandler.
	 */
	protected String m_sessionType = "command";
	protected ScreenInterface m_gui;
	protected int m_screenSize_X;
	protected int m_screenSize_Y;
	protected Object m_handle;
	protected CssUIInternalFrame m_window;
	protected GuiListener m_guiListener;
	private CmdHandler m_cmdHandler;

	@Override
	public void buildService() {
		LOG.enter("buildService", m_screenName);
		m_window = new CssUIInternalFrame(m_screenName);
		// Closing is left to the GUI, which hides the window and removes itself from
		// ScreenManager.
		m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// The size is set only when both sides are positive; otherwise the window is packed after
		// its content is added. ChannelNumberScreenMaker's 340 by 130 skips the pack.
		if (m_screenSize_X > 0 && m_screenSize_Y > 0) {
			m_window.setSize(m_screenSize_X, m_screenSize_Y);
		}
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, m_screenName);
		m_gui.buildScreen(m_window, CSSUtilities.getCssStatusBarListenerHandle(), this);
		// m_gui is cast to Component, so each GUI must be a Swing component, as every
		// GenericScreen is.
		m_window.getContentPane().add(new JScrollPane((Component) m_gui), BorderLayout.CENTER);
		// pack runs after the content is added, since it sizes the window to that content.
		if (m_screenSize_X <= 0 || m_screenSize_Y <= 0) {
			m_window.pack();
		}

		ServiceProtocolMultiplexer multiplexer = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
		m_oSessionManager = new SessionManager(m_window, multiplexer, m_sessionType);
		m_cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable), m_sessionType, multiplexer);
		m_guiListener = new GuiListener(m_gui, m_window, m_cmdHandler,
				new GuiListenerRules(m_guiListenerRulesTable));
		GuiUpdater updater = new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable), m_gui, m_guiListener);
		registerAllRules(m_oSessionManager);
		m_oSessionManager.registerAllComponents();
		// The updater is attached after the listener is built, because GuiUpdater takes the
		// listener.
		m_cmdHandler.setGuiUpdater(updater);

		// registerScreen adds no duplicate, so registering again in initialize does not list the
		// screen twice.
		ScreenManager.registerScreen(m_gui);
		m_guiListener.startProcess();
		m_window.show();
		LOG.exit("buildService");
	}

	@Override
	public void initialize() {
		LOG.enter("initialize", m_screenName);
		// The screen is registered again here because GenericScreen.close removed it from
		// ScreenManager when the window was hidden.
		if (!m_window.isShowing()) {
			m_gui.initialize();
			m_guiListener.startProcess();
			ScreenManager.registerScreen(m_gui);
			m_window.show();
		}
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, m_screenName);
		LOG.exit("initialize");
	}

	public CmdHandler getCmdHandler() {
		return m_cmdHandler;
	}

	public String getSessionType() {
		return m_sessionType;
	}
}
