package css.device.platform.summit.gslc.mode;

import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.device.common.screens.GenericScreenMaker;

import pnm.util.OperationHandlerIfc;

/**
 * Maker of the GSLC Mode Screen (GslcModeScreen), and the handler of its Service menu item: the
 * screen is built on the first choice and shown again on the later ones. It reads the station's
 * mode, the instance of its mode row and its transmit capability by SNMP; the change mode button
 * runs the screen's rules (to Service mode from Normal, to Normal mode from Service or
 * Configuration).
 */
public class GslcModeScreenMaker extends GenericScreenMaker implements OperationHandlerIfc {
	private static final int GET_MODE = 101;

	public GslcModeScreenMaker() {
		m_screenName = "Mode Screen";
		m_screenSize_X = 340;
		m_screenSize_Y = 140;
		m_gui = new GslcModeScreen();
		m_handle = this;
		// GET_MODE keys a row in each of the three tables, which must agree on it.
		m_cmdHandlerRulesTable = new Object[][] {
			{ Integer.valueOf(GET_MODE), new String[] { "deviceMode", "instanceId", "stationTxCapability" },
				new String[] { "Integer[]", "Integer[]", "Integer[]" }, Integer.valueOf(1006) } };
		m_guiListenerRulesTable = new Object[][] {
			{ "INI", Integer.valueOf(GET_MODE), null, null, null, null } };
		m_guiUpdaterRulesTable = new Object[][] {
			{ Integer.valueOf(GET_MODE), "updateDeviceMode", new String[] { "-1" } } };
	}

	@Override
	public void operationSelected(String operationName, Object sourceObject) {
		// The screen is built only once; later choices call initialize on the built window.
		if (m_window == null) {
			buildService();
		} else {
			initialize();
		}
	}

	@Override
	protected void registerAllRules(SessionManager ruleEngine) {
		GslcModeScreen screen = (GslcModeScreen) m_gui;
		// Both mode change rules are bound to the one button before the base class registers its
		// rules.
		ruleEngine.addRule(screen.getChangeModeButton(),
				new RuleIfc[] { screen.new ChangeToServiceMode_Rule(), screen.new ChangeToNormalMode_Rule() });
		super.registerAllRules(ruleEngine);
	}
}
