/*
 * Configures the alignment screen through three tables that the base GenericScreenMaker reads.
 * Command rows describe each message id with its reply field names and types and a second id.
 * Listener rows tie a trigger (INI, the mode button, or X for close) to a message id and,
 * optionally, a condition method or an action. Updater rows name the screen method that handles
 * each reply. registerAllRules then binds each tab's controls to rule objects before handing over
 * to the base class. Two private wrappers adapt existing rules: FirstHolding picks one of several
 * rules on a shared control, and WhileShowing gates a rule on its component being visible.
 */
package css.device.platform.summit.screens.alignment;

import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionIfc;
import css.core.service.SessionManager;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Component;


/**
 * Maker of the Summit Alignment Screen (SummitAlignmentScreen): an alignment session, the station's
 * mode and the switch between Normal and Service mode, and the rules of the tabs. The screen's
 * init hooks (Reference Oscillator, Simulcast, Battery Equalization tabs) run once the mode is
 * known, its close hooks (dekey, tones off, SINAD and squelch state reports stopped) before the
 * session stops: they run as the conditions of listener rows that expect false and so send
 * nothing (each hook returns true).
 */
public class SummitAlignmentScreenMaker extends GenericScreenMaker {
	/**
	 * These mode ids appear in all three tables, so the rows for each message stay in step through
	 * one constant.
	 */
	private static final int GET_MODE = 103;
	private static final int SET_NORMAL_MODE = 112;
	private static final int SET_SERVICE_MODE = 113;

	public SummitAlignmentScreenMaker() {
		m_screenName = "Alignment Screen";
		m_sessionType = "alignment";
		// registerAllRules casts m_gui back to SummitAlignmentScreen, so it must be that type.
		m_gui = new SummitAlignmentScreen();
		m_handle = this;
		// The two mode-setting rows carry null reply names and types: they expect no reply fields.
		m_cmdHandlerRulesTable = new Object[][] {
			{ Integer.valueOf(10001),
				new String[] { "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },
				new String[] { "Byte", "Byte", "Object[][]", "Object" }, Integer.valueOf(2002) },
			{ Integer.valueOf(GET_MODE), new String[] { "deviceMode" }, new String[] { "Integer" }, Integer.valueOf(2011) },
			{ Integer.valueOf(SET_NORMAL_MODE), null, null, Integer.valueOf(2009) },
			{ Integer.valueOf(SET_SERVICE_MODE), null, null, Integer.valueOf(2010) },
			{ Integer.valueOf(10002), new String[] { "StopSession" }, new String[] { "String" }, Integer.valueOf(2109) } };
		// Three m_deviceModeBtn rows pick the mode request through their conditions: userRequest
		// and isSetForNormal both guard SET_NORMAL_MODE, while isSetForService guards
		// SET_SERVICE_MODE.
		m_guiListenerRulesTable = new Object[][] {
			{ "INI", Integer.valueOf(10001), null, null, "startSession", Boolean.TRUE },
			{ "INI", Integer.valueOf(GET_MODE), null, null, null, null },
			{ "INI", Integer.valueOf(GET_MODE), Boolean.FALSE, "startSACTabInitRules", null, null },
			{ "INI", Integer.valueOf(GET_MODE), Boolean.FALSE, "startSimulcastAlgnTabInitRules", null, null },
			{ "INI", Integer.valueOf(GET_MODE), Boolean.FALSE, "startBatteryEqualizationTabUpdateRules", null, null },
			{ "m_deviceModeBtn", Integer.valueOf(SET_NORMAL_MODE), Boolean.TRUE, "userRequest", null, null },
			{ "m_deviceModeBtn", Integer.valueOf(SET_NORMAL_MODE), Boolean.TRUE, "isSetForNormal", null, null },
			{ "m_deviceModeBtn", Integer.valueOf(SET_SERVICE_MODE), Boolean.TRUE, "isSetForService", null, null },
			{ "X", Integer.valueOf(10002), Boolean.FALSE, "startSACTabCloseRules", null, null },
			{ "X", Integer.valueOf(10002), Boolean.FALSE, "uncheckToneOnOffButtons", null, null },
			{ "X", Integer.valueOf(10002), Boolean.FALSE, "stopSINADMeasurementProcess", null, null },
			{ "X", Integer.valueOf(10002), Boolean.FALSE, "stopGetCSQStateProcess", null, null },
			{ "X", Integer.valueOf(10002), null, null, "close", null } };
		// Both mode setters route to updateNormalModeDependencies. GET_MODE is the only row with
		// the argument "-1" instead of "-2".
		m_guiUpdaterRulesTable = new Object[][] {
			{ Integer.valueOf(10001), "handleStartSession", new String[] { "-2" } },
			{ Integer.valueOf(GET_MODE), "updateModeDependencies", new String[] { "-1" } },
			{ Integer.valueOf(SET_NORMAL_MODE), "updateNormalModeDependencies", new String[] { "-2" } },
			{ Integer.valueOf(SET_SERVICE_MODE), "updateNormalModeDependencies", new String[] { "-2" } },
			{ Integer.valueOf(10002), "handleStopSession", new String[] { "-2" } } };
	}

	/** Binds the rules of the tabs to their controls and init triggers. */
	@Override
	protected void registerAllRules(SessionManager ruleEngine) {
		// This cast holds because the constructor set m_gui to a SummitAlignmentScreen.
		SummitAlignmentScreen screen = (SummitAlignmentScreen) m_gui;
		// Simulcast binding goes first and adds nothing when that tab was not built.
		registerSimulcastRules(ruleEngine, screen.m_astroSimulcast);

		SacReferenceOscillatorFrequencyTab sac = screen.m_refOscilatorFreqTab;
		ruleEngine.addRule(sac.getRefOscValue(), new RuleIfc[] { sac.new Set_SACFreqOscVal_Rule() });
		ruleEngine.addRule(sac.m_saveBtn, new RuleIfc[] { sac.new Save_SACFreqOscVal_Rule() });
		ruleEngine.addRule(sac.m_autoAlignBtn, new RuleIfc[] { sac.new AutoAligment_Rule() });
		// One button carries both actions. FirstHolding tests KeyUp_Rule first, so DeKey_Rule acts
		// only when key-up's condition fails.
		ruleEngine.addRule(sac.m_keyUpBtn, new RuleIfc[] { new FirstHolding(sac.new KeyUp_Rule(), sac.new DeKey_Rule()) });

		CarrierSquelchTab csq = screen.m_carrierSquelchTab;
		// Both carrier squelch init rules hang on the tab's generic listener: the level read and
		// the start of the CSQ state process.
		ruleEngine.addRule(csq.m_oGenericListener,
				new RuleIfc[] { csq.new GetCarrierSquelchLevel_Rule(), csq.new CSQState_Start() });
		ruleEngine.addRule(csq.m_levelFld, new RuleIfc[] { csq.new SetCarrierSquelchLevel_Rule() });
		ruleEngine.addRule(csq.m_saveBtn, new RuleIfc[] { csq.new SaveCarrierSquelchLevel_Rule() });
		ruleEngine.addRule(csq.m_sinadBtn, new RuleIfc[] { csq.new SINADMeasurement() });

		SummitBatteryEqualizationScreen battery = screen.m_battEqualScreen;
		// Start and stop share one rule class, told apart by the constructor flag.
		ruleEngine.addRule(battery.m_startBtn, new RuleIfc[] { battery.new SetBatteryEqualization_Rule(true) });
		ruleEngine.addRule(battery.m_stopBtn, new RuleIfc[] { battery.new SetBatteryEqualization_Rule(false) });

		registerWirelineRules(ruleEngine, screen.m_wirelineController, screen.m_txWirelinePanel,
				screen.m_rxWirelinePanel);
		// The base registration runs only after every tab rule above has been added.
		super.registerAllRules(ruleEngine);
	}

	private static void registerSimulcastRules(SessionManager ruleEngine, SummitAstroSimulcastAlignment simulcast) {
		// The current delay field doubles as the marker that the tab was built: when it is null,
		// no simulcast rule is added at all.
		if (simulcast.m_voCurrentTransmitOffsetDelay == null) {
			// not a simulcast station: the tab was not built
			return;
		}
		// The analog flag is read once and decides three bindings: an extra delay read on init, an
		// extra store on the store button, and the set rule of the analog delay field.
		boolean analog = simulcast.hasAnalogTransmitField();
		ruleEngine.addRule(simulcast.getGenericListener(), analog
				? new RuleIfc[] { simulcast.new GetSimultcastDelay_Rule(), simulcast.new GetAnalogSimultcastDelay_Rule(),
					simulcast.new GetSimultcastTxFrequency_Rule() }
				: new RuleIfc[] { simulcast.new GetSimultcastDelay_Rule(), simulcast.new GetSimultcastTxFrequency_Rule() });
		ruleEngine.addRule(simulcast.m_voCurrentTransmitOffsetDelay,
				new RuleIfc[] { simulcast.new SetSimultcastDelayTemporary_Rule() });
		ruleEngine.addRule(simulcast.m_storeTransmitOffsetDelayBtn, analog
				? new RuleIfc[] { simulcast.new StoreSimulcastTransmitOffsetDelay_Rule(),
					simulcast.new StoreAnalogSimulcastTransmitOffsetDelay_Rule() }
				: new RuleIfc[] { simulcast.new StoreSimulcastTransmitOffsetDelay_Rule() });
		if (analog) {
			ruleEngine.addRule(simulcast.m_voCurrentAnalogTransmitOffsetDelay,
					new RuleIfc[] { simulcast.new SetAnalogSimultcastDelayTemporary_Rule() });
		}
		// As with keying, InitiateTestPattern_Rule is tested before StopTestPattern_Rule on the
		// one button.
		ruleEngine.addRule(simulcast.m_testPatternBtn, new RuleIfc[] {
			new FirstHolding(simulcast.new InitiateTestPattern_Rule(), simulcast.new StopTestPattern_Rule()) });
	}

	private static void registerWirelineRules(SessionManager ruleEngine, WirelineController controller,
			TxWirelinePanel tx, RxWirelinePanel rx) {
		// Four reads hang on the Tx tab's init trigger, listed in this order.
		ruleEngine.addRule(tx.getGenericListener(), new RuleIfc[] { controller.new GetTxFrequency_Rule(),
			controller.new GetWirelineLevels_Rule(), controller.new GetAutomaticLevelControl_Rule(),
			controller.new GetWirelineSquelch_Rule() });
		ruleEngine.addRule(tx.getCurrent1kHzLevelLine1Component(),
				new RuleIfc[] { controller.new SetWireline1kHzLine1_Rule() });
		ruleEngine.addRule(tx.getCurrent1kHzLevelLine3Component(),
				new RuleIfc[] { controller.new SetWireline1kHzLine3_Rule() });
		ruleEngine.addRule(tx.getSquelchComponent(), new RuleIfc[] { controller.new SetWirelineSquelch_Rule() });
		ruleEngine.addRule(tx.getHysteresisComponent(), new RuleIfc[] { controller.new SetWirelineHysteresis_Rule() });
		ruleEngine.addRule(tx.getKeyupLine1Component(), new RuleIfc[] {
			new FirstHolding(controller.new KeyUpLine1_Rule(), controller.new DeKeyLine1_Rule()) });
		ruleEngine.addRule(tx.getKeyupLine3Component(), new RuleIfc[] {
			new FirstHolding(controller.new KeyUpLine3_Rule(), controller.new DeKeyLine3_Rule()) });
		// This lambda only sets the Tx panel's pending-save flag and returns true. It sits before
		// Save_Rule in the array, so the flag marks the Tx tab as the one waiting for the save.
		ruleEngine.addRule(tx.m_saveBtn, new RuleIfc[] { session -> {
			tx.setSaveButtonState(true);
			return true;
		}, controller.new Save_Rule() });

		// The tones-off hook also fires this trigger when the tab is left or the screen closes:
		// the levels are read only while the tab shows.
		ruleEngine.addRule(rx.getGenericListener(), new RuleIfc[] {
			new WhileShowing(rx, controller.new GetWirelineLevels_Rule()),
			new WhileShowing(rx, controller.new GetWirelineEqualization_Rule()),
			new WhileShowing(rx, controller.new GetStatusToneAndAnalogIdleLinkCheck_Rule()) });
		// Each Rx entry field gets exactly one set rule, bound to the component its getter
		// returns.
		ruleEngine.addRule(rx.getCurrentWirelineLine1Component(), new RuleIfc[] { controller.new SetWirelineRxLine_Rule() });
		ruleEngine.addRule(rx.getCurrentWirelineLoBoostComponent(),
				new RuleIfc[] { controller.new SetWirelineLoBoost_Rule() });
		ruleEngine.addRule(rx.getCurrentWirelineHiBoostComponent(),
				new RuleIfc[] { controller.new SetWirelineHiBoost_Rule() });
		ruleEngine.addRule(rx.getCurrentWirelineHiBoostFreqComponent(),
				new RuleIfc[] { controller.new SetWirelineHiBoostFreq_Rule() });
		ruleEngine.addRule(rx.getCurrentWirelineStatusToneComponent(),
				new RuleIfc[] { controller.new SetWirelineStatusTone_Rule() });
		ruleEngine.addRule(rx.getCurrentWirelineAlertToneComponent(),
				new RuleIfc[] { controller.new SetWirelineAlertTone_Rule() });
		// Each tone button has a single rule, not a FirstHolding pair, so the on and off cases are
		// left to that one rule.
		ruleEngine.addRule(rx.getWirelineButton(), new RuleIfc[] { controller.new SetWirelineToneLevel1_Rule() });
		ruleEngine.addRule(rx.getLoBoostButton(), new RuleIfc[] { controller.new SetWirelineToneLoBoost_Rule() });
		ruleEngine.addRule(rx.getHiBoostButton(), new RuleIfc[] { controller.new SetWirelineToneHiBoost_Rule() });
		ruleEngine.addRule(rx.getStatusButton(), new RuleIfc[] { controller.new SetWirelineToneStatus_Rule() });
		// This follows the Tx save pattern but sets the Rx panel's own flag.
		ruleEngine.addRule(rx.m_saveBtn, new RuleIfc[] { session -> {
			rx.setSaveButtonState(true);
			return true;
		}, controller.new Save_Rule() });
	}

	/**
	 * The first of two rules whose condition holds when the control acts, e.g. key up or dekey on
	 * one button: chosen before either sends, so the first one's reply cannot make the second run
	 * too.
	 */
	private static final class FirstHolding extends Rule {
		private final Rule[] m_rules;
		/**
		 * Written by every condition call and read by getMessage and update. Those two therefore
		 * depend on a prior condition call that returned true; after a false one, m_chosen is
		 * null.
		 */
		private Rule m_chosen;

		FirstHolding(Rule... rules) {
			m_rules = rules;
		}

		@Override
		public boolean condition(SessionIfc session) {
			// Cleared first so that a choice from an earlier action never carries over.
			m_chosen = null;
			// Rules are tested in array order and the loop stops at the first true one. With KeyUp
			// and DeKey, if key-up holds, dekey's condition is not even evaluated this round.
			for (Rule rule : m_rules) {
				if (rule.condition(session)) {
					m_chosen = rule;
					return true;
				}
			}
			return false;
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			// The message comes from the rule chosen in condition, not from the first rule in the
			// array.
			return m_chosen.getMessage(session);
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			return m_chosen.update(session, error, reply);
		}
	}

	/** A rule run only while the component shows. */
	private static final class WhileShowing extends Rule {
		private final Component m_component;
		private final Rule m_rule;

		WhileShowing(Component component, Rule rule) {
			m_component = component;
			m_rule = rule;
		}

		@Override
		public boolean condition(SessionIfc session) {
			// isShowing is checked first and short-circuits. While the Rx tab is hidden, for
			// example when the tones-off hook fires the trigger on close, the wrapped condition is
			// never evaluated.
			return m_component.isShowing() && m_rule.condition(session);
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			// getMessage and update pass straight through; only the condition is gated.
			return m_rule.getMessage(session);
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			return m_rule.update(session, error, reply);
		}
	}
}
