package css.device.sc_platform.rdm.screens;

import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionIfc;
import css.core.service.SessionManager;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;

/**
 * Maker of the RDM's GPS Receiver Calibration screen (opened on a serial connection only). Each
 * time the screen is shown and on Refresh it reads whether the GPS receiver's cable delay offset
 * is calibrated, the offset, and the RDM number and GPS index that address the receiver;
 * Calibrate writes the measured cable delay as the receiver's offset, after which the screen
 * reads the status again.
 */
public class RDMCalibrationScreenMaker extends GenericScreenMaker implements CssConstants {

	private static final CssLogger LOG = CssLogger.getCssLogger(RDMCalibrationScreenMaker.class);

	/** The calibration read, in the order of RDMCalibrationScreen.updateCalibration. */
	private static final String[] CALIBRATION = { "SCNumber", "scCommonGPSConfigIndexID", "scGPS1PPSCableDelayOffset",
			"scCommonGPSCause" };

	public RDMCalibrationScreenMaker() {
		LOG.enter("RDMCalibrationScreenMaker");
		m_screenName = "GPS Receiver Calibration";
		m_gui = new RDMCalibrationScreen();
		m_handle = this;
		m_screenSize_X = 720;
		m_screenSize_Y = 230;

		// Input code 1 links the three tables: the Calibrate button's action supplies the instance
		// and the offset written, and the result goes to updateCalibrate.
		m_cmdHandlerRulesTable = new Object[][] {
			/* inputCode, attribute names, attribute types, reqID */
			{ Integer.valueOf(1), new String[] { "scGPS1PPSCableDelayOffset.instanceId", "scGPS1PPSCableDelayOffset" },
					new String[] { "String", "String" }, Integer.valueOf(1010) } };

		m_guiListenerRulesTable = new Object[][] {
			/* sourceGUIId, inputCode, condResult, cond, action, unlock */
			{ "m_calibrateButton", Integer.valueOf(1), null, null, "getMeasuredCableDelay", null } };

		m_guiUpdaterRulesTable = new Object[][] {
			/* inputCode, fnName, paramList */
			{ Integer.valueOf(1), "updateCalibrate", new String[] { "-2" } } };
		LOG.exit("RDMCalibrationScreenMaker");
	}

	/** The read runs when the screen is shown and on Refresh; closing hides the screen. */
	@Override
	protected void registerAllRules(SessionManager sm) {
		LOG.enter("registerAllRules");
		RDMCalibrationScreen gui = (RDMCalibrationScreen) m_gui;
		// The open rule and the Refresh rule are separate instances, each holding the same screen.
		sm.addOpenRule(new RuleIfc[] { new GetCalibration_Rule(gui) });
		sm.addRule(gui.m_refreshButton, new RuleIfc[] { new GetCalibration_Rule(gui) });
		// Closing only hides the screen through closeScreen(false); the rule returns true.
		sm.addCloseRule(new RuleIfc[] { session -> {
			gui.closeScreen(false);
			return true;
		} });
		LOG.exit("registerAllRules");
	}

	/** Reads the calibration status and shows it. */
	static class GetCalibration_Rule extends Rule {
		private final RDMCalibrationScreen m_screen;

		GetCalibration_Rule(RDMCalibrationScreen screen) {
			m_screen = screen;
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			return RDMGPSInfoScreenMaker.columns(CALIBRATION);
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			// On a failed read values() gives four empty arrays, never null, so the screen is
			// always updated and gets the error to show.
			Integer[][] v = RDMGPSInfoScreenMaker.values(CALIBRATION, error, reply);
			m_screen.updateCalibration(error, v[0], v[1], v[2], v[3]);
			return 0 == error;
		}
	}
}
