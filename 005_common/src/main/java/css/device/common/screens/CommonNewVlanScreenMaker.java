/*
 * Builds an internal window for the VLAN screen that hides on close. It wires a CmdHandler,
 * GuiListener and GuiUpdater from three rule tables, then starts the listener. initialize() clears
 * and restarts the screen only when the window is not showing.
 */
package css.device.common.screens;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import css.core.screens.tools.ScreenMaker;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.CSSUtilities;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.tables.CommonOidTable;
import css.device.common.util.DeviceConstants;

import pnm.util.EngineUtilities;

/**
 * Maker of the Vlan Screen (CommonNewVlanScreen): shows the device's VLAN number and count, reads
 * the agent state (the comparator's redundant agent state; a kind that registers no such name
 * keeps the change allowed), and sets the requested VLAN number.
 */
public class CommonNewVlanScreenMaker extends ScreenMaker implements CommonOidTable {
	private static final String SCREEN_NAME = "Vlan Screen";
	/**
	 * The GUI is created with the maker, so the same panel, and the values it holds, is reused
	 * each time the screen opens.
	 */
	private final CommonNewVlanScreen m_gui = new CommonNewVlanScreen();
	private CssUIInternalFrame m_window;
	private GuiListener m_guiListener;

	public CommonNewVlanScreenMaker() {
		// The keys in the first column tie the rows of the three tables together. For example, key
		// 101 sends vlanNumberRequested when m_okBtn is pressed, and its reply goes to
		// updateVlanNumber.
		m_cmdHandlerRulesTable = new Object[][] {
			{ Integer.valueOf(103), new String[] { "vlanNumberActual", "vlanCount" },
				new String[] { "Integer", "Integer" }, Integer.valueOf(1004) },
			{ Integer.valueOf(DeviceConstants.SCREEN_GET_AGENT_STATE_KEY), new String[] { "sCmRedundantAgentState" },
				new String[] { "Integer[]" }, Integer.valueOf(1006) },
			{ Integer.valueOf(101), new String[] { "vlanNumberRequested" }, new String[] { "int" },
				Integer.valueOf(1005) } };
		m_guiListenerRulesTable = new Object[][] {
			{ "INI", Integer.valueOf(103), null, null, null, null },
			{ "INI", Integer.valueOf(DeviceConstants.SCREEN_GET_AGENT_STATE_KEY), null, null, null, null },
			{ "m_okBtn", Integer.valueOf(101), Boolean.TRUE, "userRequest", "getVlanNumber", Boolean.TRUE } };
		m_guiUpdaterRulesTable = new Object[][] {
			{ Integer.valueOf(103), "updateCurrentVlanNumber", new String[] { "-1" } },
			{ Integer.valueOf(DeviceConstants.SCREEN_GET_AGENT_STATE_KEY), "updateAgentState", new String[] { "-1" } },
			{ Integer.valueOf(101), "updateVlanNumber", new String[] { "-2" } } };
	}

	@Override
	public void buildService() {
		// The table is registered under "command", the same session type the CmdHandler is given
		// below.
		CSSUtilities.addOID(COMMON_OID_TABLE, "command");
		m_window = new CssUIInternalFrame(SCREEN_NAME);
		// With HIDE_ON_CLOSE the close box keeps the window, so initialize() can show it again.
		m_window.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, SCREEN_NAME);
		m_window.setSize(300, 175);
		m_gui.buildScreen(m_window, CSSUtilities.getCssStatusBarListenerHandle());
		m_window.getContentPane().add(new JScrollPane(m_gui), BorderLayout.CENTER);

		// Unlike GenericScreenMaker, this maker neither creates a SessionManager nor registers the
		// GUI with ScreenManager itself.
		ServiceProtocolMultiplexer multiplexer = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
		CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable), "command",
				multiplexer);
		m_guiListener = new GuiListener(m_gui, m_window, cmdHandler,
				new GuiListenerRules(m_guiListenerRulesTable));
		// The updater is attached only after the listener exists, because GuiUpdater takes
		// m_guiListener.
		cmdHandler.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable), m_gui,
				m_guiListener));
		m_guiListener.startProcess();
		m_window.show();
	}

	@Override
	public void initialize() {
		// A window already showing is only brought forward. A hidden one is cleared first, so
		// stale values do not show while the listener runs again.
		if (!m_window.isShowing()) {
			m_gui.initialize();
			m_guiListener.startProcess();
			m_window.show();
		}
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, SCREEN_NAME);
	}
}
