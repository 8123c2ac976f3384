/*
 * Configures the Battery Equalization Screen with three rule tables tied together by command ids.
 * The command rows give each id its argument names and types, the listener rows say which
 * component triggers which id, and the updater rows name the screen method that gets each reply.
 * Start-up opens the session and reads the state, each button sends its command and then reads the
 * state again, and closing the window ends the session.
 */
package css.device.cm.screens;

import css.device.common.screens.GenericScreenMaker;

/**
 * Maker of the comparator's Battery Equalization Screen: an alignment session that reads the
 * battery equalization state and turns equalization on and off.
 */
public class CmBatteryEqualizationScreenMaker extends GenericScreenMaker {
	/**
	 * Local command ids shared by the three tables; each listener row and updater row refers to
	 * its command row by this number.
	 */
	private static final int GET_STATE = 1;
	private static final int START = 2;
	private static final int STOP = 3;

	public CmBatteryEqualizationScreenMaker() {
		m_screenName = "Battery Equalization Screen";
		m_sessionType = "alignment";
		m_gui = new CmBatteryEqualizationScreen();
		m_screenSize_X = 360;
		m_screenSize_Y = 140;
		m_handle = this;
		m_cmdHandlerRulesTable = new Object[][] {
			{ Integer.valueOf(10001), new String[] { "ProtocolConnectionType", "TransmitType",
				"TranslationInfo", "realTimeDataPipe" }, new String[] { "Byte", "Byte", "Object[][]", "Object" },
				Integer.valueOf(2002) },
			{ Integer.valueOf(GET_STATE), new String[] { "batteryEqualizationState" }, new String[] { "Integer" },
				Integer.valueOf(5000) },
			{ Integer.valueOf(START), null, null, Integer.valueOf(5001) },
			{ Integer.valueOf(STOP), null, null, Integer.valueOf(5002) },
			{ Integer.valueOf(10002), null, null, Integer.valueOf(2006) } };
		m_guiListenerRulesTable = new Object[][] {
			{ "INI", Integer.valueOf(10001), null, null, "startSession", null },
			{ "INI", Integer.valueOf(GET_STATE), null, null, null, null },
			{ "m_startBtn", Integer.valueOf(START), null, null, "m_window.lockWindow", null },
			{ "m_startBtn", Integer.valueOf(GET_STATE), null, null, null, Boolean.TRUE },
			{ "m_stopBtn", Integer.valueOf(STOP), null, null, "m_window.lockWindow", null },
			{ "m_stopBtn", Integer.valueOf(GET_STATE), null, null, null, Boolean.TRUE },
			{ "X", Integer.valueOf(10002), null, null, "close", null } };
		m_guiUpdaterRulesTable = new Object[][] {
			{ Integer.valueOf(10001), "handleStartSession", new String[] { "-2" } },
			{ Integer.valueOf(GET_STATE), "updateState", new String[] { "-1" } },
			{ Integer.valueOf(START), "handleCommand", new String[] { "-2" } },
			{ Integer.valueOf(STOP), "handleCommand", new String[] { "-2" } } };
	}
}
