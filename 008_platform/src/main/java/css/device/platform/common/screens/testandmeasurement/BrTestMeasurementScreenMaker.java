/*
 * Builds the Test And Measurement Screen's wiring as three tables keyed by local command ids. The
 * handler table maps each id to the device command and its parameters. The listener table says
 * which trigger (screen start "INI", a button, or "X") sends which id, under which condition. The
 * updater table routes each id's reply to a method of the screen or of one of its two panels.
 * registerAllRules then adds the test panel's own rules before the superclass registers.
 */
package css.device.platform.common.screens.testandmeasurement;

import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.DeviceConstants;

/**
 * Maker of the base radio's Test And Measurement Screen (BrTestMeasurementScreen): a
 * measurement session; the station's mode and the switch between Normal and Service mode; the
 * test patterns (BrAstroTestPanel); the BER and RSSI reports (BrAstroBerAndRssiReportPanel), each
 * button starting its test or stopping the running one.
 */
public class BrTestMeasurementScreenMaker extends GenericScreenMaker implements DeviceConstants {
	/**
	 * Local command ids tie the three tables together: each id has one row in the handler table
	 * and one in the updater table, and may appear in listener rows, so the ids must stay distinct
	 * from each other and from 10001 and 10002.
	 */
	private static final int GET_MODE = 1;
	private static final int GET_TX_FREQUENCY = 2;
	private static final int GET_RX_FREQUENCY = 3;
	private static final int SET_SERVICE_MODE = 4;
	private static final int SET_NORMAL_MODE = 5;
	private static final int START_PATTERN = 6;
	private static final int STOP_PATTERN = 7;
	private static final int START_BER = 8;
	private static final int STOP_BER = 9;
	private static final int START_RSSI = 10;
	private static final int STOP_RSSI = 11;
	private static final int GET_PATTERN = 12;
	/** The mode read again, its reply unused, when the user keeps the mode. */
	private static final int MODE_KEPT = 13;

	/**
	 * Prefix naming the screen field m_astroTestPanel, which registerAllRules reads directly;
	 * table entries reach that panel's buttons and methods through this dotted name, so it has to
	 * follow the field's name.
	 */
	private static final String TEST_PANEL = "m_astroTestPanel.";
	/**
	 * Same dotted-prefix scheme for the panel holding the BER and RSSI buttons and updaters.
	 */
	private static final String REPORT_PANEL = "m_astroBerAndRssiReportPanel.";

	public BrTestMeasurementScreenMaker() {
		m_screenName = "Test And Measurement Screen";
		m_sessionType = MEASUREMENT_SESSION_TYPE;
		m_screenSize_X = 520;
		m_screenSize_Y = 480;
		m_gui = new BrTestMeasurementScreen();
		m_handle = this;
		// Row layout: local id, parameter names, parameter types (same length as the names, both
		// null when the command sends nothing), device command key. For example, START_BER sends
		// BerPatternType and SamplingPeriod, both Integer, under START_BER_MEASUREMENT.
		// GET_TX_FREQUENCY and GET_RX_FREQUENCY share device key 1006 and differ only in parameter
		// name. MODE_KEPT repeats GET_MODE's command under its own id so that its reply goes to
		// doNothing instead of updateMode.
		m_cmdHandlerRulesTable = new Object[][] {
			{ Integer.valueOf(10001),
				new String[] { "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },
				new String[] { "Byte", "Byte", "Object[][]", "Object" }, Integer.valueOf(START_MEASUREMENT_SESSION_KEY) },
			{ Integer.valueOf(GET_MODE), new String[] { "deviceMode" }, new String[] { "Integer" },
				Integer.valueOf(GET_DEVICE_MODE_KEY) },
			{ Integer.valueOf(MODE_KEPT), new String[] { "deviceMode" }, new String[] { "Integer" },
				Integer.valueOf(GET_DEVICE_MODE_KEY) },
			{ Integer.valueOf(GET_TX_FREQUENCY), new String[] { "TxFreq" }, new String[] { "Integer[]" },
				Integer.valueOf(1006) },
			{ Integer.valueOf(GET_RX_FREQUENCY), new String[] { "RxFreq" }, new String[] { "Integer[]" },
				Integer.valueOf(1006) },
			{ Integer.valueOf(SET_SERVICE_MODE), null, null, Integer.valueOf(SET_SERVICE_MODE_KEY) },
			{ Integer.valueOf(SET_NORMAL_MODE), null, null, Integer.valueOf(SET_NORMAL_MODE_KEY) },
			{ Integer.valueOf(GET_PATTERN), new String[] { "TestPattern" }, new String[] { "Integer" },
				Integer.valueOf(GET_TEST_PATTERN) },
			{ Integer.valueOf(START_PATTERN), new String[] { "TestPattern" }, new String[] { "Integer" },
				Integer.valueOf(START_ASTRO_TEST_PATTERN) },
			{ Integer.valueOf(STOP_PATTERN), new String[] { "ErrorData" }, new String[] { "Integer" },
				Integer.valueOf(STOP_ASTRO_TEST_PATTERN) },
			{ Integer.valueOf(START_BER), new String[] { "BerPatternType", "SamplingPeriod" },
				new String[] { "Integer", "Integer" }, Integer.valueOf(START_BER_MEASUREMENT) },
			{ Integer.valueOf(STOP_BER), null, null, Integer.valueOf(STOP_BER_MEASUREMENT) },
			{ Integer.valueOf(START_RSSI), new String[] { "SamplingPeriod" }, new String[] { "Integer" },
				Integer.valueOf(START_RSSI_MEASUREMENT) },
			{ Integer.valueOf(STOP_RSSI), null, null, Integer.valueOf(STOP_RSSI_MEASUREMENT) },
			{ Integer.valueOf(10002), null, null, Integer.valueOf(STOP_MEASUREMENT_SESSION) } };
		// Row layout: trigger, command id, expected result of the condition, condition method,
		// parameter source or action, and a last column set only on the session start row. The
		// pattern button's two rows test the same isPatternsRunning with opposite expected values,
		// so a press starts a pattern or stops the running one. The BER and RSSI buttons do the
		// same through separate running and not-running conditions.
		m_guiListenerRulesTable = new Object[][] {
			{ "INI", Integer.valueOf(10001), null, null, "startSession", Boolean.TRUE },
			{ "INI", Integer.valueOf(GET_MODE), null, null, null, null },
			{ "INI", Integer.valueOf(GET_PATTERN), null, null, null, null },
			{ "INI", Integer.valueOf(GET_TX_FREQUENCY), null, null, null, null },
			{ "INI", Integer.valueOf(GET_RX_FREQUENCY), null, null, null, null },
			// then the test panel's own rules (registerAllRules): its trigger, as a condition that sends nothing
			{ "INI", Integer.valueOf(GET_MODE), Boolean.FALSE, TEST_PANEL + "m_oGenericListener.notifyGuiListener", null,
				null },
			// the mode button: the user confirms, then the screen's mode picks the command
			{ "m_modeBtn", Integer.valueOf(MODE_KEPT), Boolean.FALSE, "userRequest", null, null },
			{ "m_modeBtn", Integer.valueOf(SET_SERVICE_MODE), Boolean.TRUE, "isScreenInNormalMode", "m_window.lockWindow",
				null },
			{ "m_modeBtn", Integer.valueOf(SET_NORMAL_MODE), Boolean.TRUE, "isScreenInServiceMode", "m_window.lockWindow",
				null },
			{ TEST_PANEL + "m_startPatternTransmissionBtn", Integer.valueOf(START_PATTERN), Boolean.FALSE,
				TEST_PANEL + "isPatternsRunning", TEST_PANEL + "getTransmitPatternSelection", null },
			{ TEST_PANEL + "m_startPatternTransmissionBtn", Integer.valueOf(STOP_PATTERN), Boolean.TRUE,
				TEST_PANEL + "isPatternsRunning", "m_window.lockWindow", null },
			{ REPORT_PANEL + "m_startBerMeasurementBtn", Integer.valueOf(START_BER), Boolean.TRUE,
				REPORT_PANEL + "isBerTestNotRunning", REPORT_PANEL + "getNeededBerMeasurementInfo", null },
			{ REPORT_PANEL + "m_startBerMeasurementBtn", Integer.valueOf(STOP_BER), Boolean.TRUE,
				REPORT_PANEL + "isBerTestRunning", "m_window.lockWindow", null },
			{ REPORT_PANEL + "m_startRssiMeasurementBtn", Integer.valueOf(START_RSSI), Boolean.TRUE,
				REPORT_PANEL + "isRssiTestNotRunning", REPORT_PANEL + "getNeededRssiMeasurementInfo", null },
			{ REPORT_PANEL + "m_startRssiMeasurementBtn", Integer.valueOf(STOP_RSSI), Boolean.TRUE,
				REPORT_PANEL + "isRssiTestRunning", "m_window.lockWindow", null },
			// closing: asked when a pattern runs; the device ends the session's tests with it
			{ "X", Integer.valueOf(10002), Boolean.TRUE, "canCloseScreen", "close", null } };
		// Maps each reply to the updater called with it. Id 0 goes to genError, and an updater
		// name with a panel prefix is called on that panel instead of the screen. START_PATTERN
		// and GET_PATTERN share updatePatternSelection.
		m_guiUpdaterRulesTable = new Object[][] {
			{ Integer.valueOf(0), "genError", null },
			{ Integer.valueOf(10001), "startSessionUpdate", new String[] { "-2" } },
			{ Integer.valueOf(GET_MODE), "updateMode", new String[] { "-1" } },
			{ Integer.valueOf(MODE_KEPT), "doNothing", new String[] { "-2" } },
			{ Integer.valueOf(GET_TX_FREQUENCY), TEST_PANEL + "updateTxFreq", new String[] { "-1" } },
			{ Integer.valueOf(GET_RX_FREQUENCY), REPORT_PANEL + "updateRxFreq", new String[] { "-1" } },
			{ Integer.valueOf(SET_SERVICE_MODE), "updateGuiToServiceMode", new String[] { "-2" } },
			{ Integer.valueOf(SET_NORMAL_MODE), "updateGuiToNormalMode", new String[] { "-2" } },
			{ Integer.valueOf(GET_PATTERN), TEST_PANEL + "updatePatternSelection", new String[] { "-1" } },
			{ Integer.valueOf(START_PATTERN), TEST_PANEL + "updatePatternSelection", new String[] { "-1" } },
			{ Integer.valueOf(STOP_PATTERN), TEST_PANEL + "stopRunningPattern", new String[] { "-1" } },
			{ Integer.valueOf(START_BER), REPORT_PANEL + "startBerUpdate", new String[] { "-2" } },
			{ Integer.valueOf(STOP_BER), REPORT_PANEL + "stopBerUpdate", new String[] { "-2" } },
			{ Integer.valueOf(START_RSSI), REPORT_PANEL + "startRssiUpdate", new String[] { "-2" } },
			{ Integer.valueOf(STOP_RSSI), REPORT_PANEL + "stopRssiUpdate", new String[] { "-2" } },
			{ Integer.valueOf(10002), "closeScreen", new String[] { "-2" } } };
	}

	/** The test panel's rules: the hardware platform (2 keeps Start off) and the Tx frequency. */
	@Override
	protected void registerAllRules(SessionManager ruleEngine) {
		// The cast holds because the constructor set m_gui to a BrTestMeasurementScreen. A
		// subclass that put another screen type there would fail here with ClassCastException.
		BrAstroTestPanel panel = ((BrTestMeasurementScreen) m_gui).m_astroTestPanel;
		// Each rule is an inner-class instance bound to this panel and listens on the panel's
		// generic listener; that listener is the same one the INI row names in its condition.
		ruleEngine.addRule(panel.getGenericListener(), new RuleIfc[] { panel.new Get_MsBR_HardwarePlatform_Rule(),
			panel.new Get_ConvBR_HardwarePlatform_Rule(), panel.new GetTxFrequency_Rule() });
		// The panel's rules go to the engine before the superclass's registration runs.
		super.registerAllRules(ruleEngine);
	}
}
