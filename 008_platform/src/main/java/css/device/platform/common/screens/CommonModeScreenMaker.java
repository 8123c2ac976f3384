package css.device.platform.common.screens;

import css.device.common.screens.GenericScreenMaker;

/**
 * Maker of the Mode Screen (CommonModeScreen): reads the station's mode by SNMP and, from
 * Configuration mode, sets it to Normal mode (the station then resets). Command 101, the mode
 * read, is also the one CommonModeScreen polls until the station is back.
 */
public class CommonModeScreenMaker extends GenericScreenMaker {
	/** Reads the mode; CommonModeScreen polls with this id. */
	private static final int GET_MODE = 101;
	/**
	 * Sends the Normal mode, after which the station resets.
	 */
	private static final int SET_NORMAL_MODE = 102;

	public CommonModeScreenMaker() {
		m_screenName = "Mode Screen";
		m_screenSize_X = 340;
		m_screenSize_Y = 140;
		m_gui = new CommonModeScreen();
		m_handle = this;
		// Each row holds a command id, the parameter names and their types, and the protocol key.
		// The mode read returns arrays, one entry per mode row, while the set sends both values as
		// strings.
		m_cmdHandlerRulesTable = new Object[][] {
			{ Integer.valueOf(GET_MODE), new String[] { "deviceMode", "instanceId" },
				new String[] { "Integer[]", "Integer[]" }, Integer.valueOf(1006) },
			{ Integer.valueOf(SET_NORMAL_MODE), new String[] { "deviceMode", "deviceMode.instanceId" },
				new String[] { "String", "String" }, Integer.valueOf(1010) } };
		// "INI" runs the mode read when the screen opens. The button runs the set with the values
		// that getNormalMode supplies.
		m_guiListenerRulesTable = new Object[][] {
			{ "INI", Integer.valueOf(GET_MODE), null, null, null, null },
			{ "m_normalModeBtn", Integer.valueOf(SET_NORMAL_MODE), null, null, "getNormalMode", null } };
		m_guiUpdaterRulesTable = new Object[][] {
			{ Integer.valueOf(GET_MODE), "updateDeviceMode", new String[] { "-1" } },
			{ Integer.valueOf(SET_NORMAL_MODE), "updateNormalMode", new String[] { "-2" } } };
	}
}
