/*
 * Runs the comparator's test patterns through one combo box and one toggle button. m_testActive,
 * set only by setTestActive, decides whether a click sends a start or a stop and whether the
 * pattern may be changed. updateValue, given a mode, sends TEST_PATTERN_GET in Service mode, and
 * its callback restores the running pattern. start and stop disable the controls until the
 * comparator answers, and each callback re-enables them.
 */
package css.device.cm.grv.measurement;

import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.cm.grv.fsp.TestPatternOperation;
import css.device.cm.grv.fsp.TestPatternOperation.TestPatternCommand;
import css.device.common.crossplatform.component.mode.ModePanel.Mode;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ChangeObserver;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;

import java.awt.FlowLayout;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Starts and stops the ASTRO (digital) and analog test patterns of the GRV comparator, in
 * Service mode only. Each time Service mode is read, the comparator is asked which pattern runs,
 * so a pattern left running when the screen closed shows again.
 */
public class TestPatternPanel extends ServicePanel implements ChangeObserver<Mode> {

	private static final long serialVersionUID = -2570117659473380622L;

	private static final CssLogger LOG = CssLogger.getCssLogger(TestPatternPanel.class);

	private static final String PATTERN_LABEL = "Select Pattern to Transmit";
	private static final String START_LABEL = "Start Pattern Transmission";
	private static final String STOP_LABEL = "Stop Pattern Transmission";
	private static final String PATTERN_STATUS_MSG = "Select the test pattern to transmit.";
	private static final String BUTTON_STATUS_MSG = "Click the button to start or stop the test pattern transmission.";
	private static final String READ_FAILED = "Unable to get the running test pattern.";
	private static final String START_FAILED = "Unable to start the test pattern.";
	private static final String STOP_FAILED = "Unable to stop the test pattern.";

	/**
	 * The patterns and their codes.
	 */
	enum Pattern {
		V52(1, "V.52 (FDMA)"),
		STANDARD_TEST_TONE(3, "Standard Test Tone (FDMA)"),
		ANALOG_TONE(13, "1 kHz Tone (Analog)");

		private final int m_code;
		private final String m_text;

		Pattern(int code, String text) {
			m_code = code;
			m_text = text;
		}

		/**
		 * Matches only an Integer of the same value; null, an unknown code or another boxed type
		 * such as Byte gives null.
		 */
		static Pattern findByCode(Object code) {
			for (Pattern pattern : values()) {
				if (Integer.valueOf(pattern.m_code).equals(code)) {
					return pattern;
				}
			}
			return null;
		}

		@Override
		public String toString() {
			return m_text;
		}
	}

	private final JComboBox<Pattern> m_pattern = new JComboBox<>(Pattern.values());
	private final JButton m_button = new JButton(START_LABEL);
	/**
	 * True while a pattern runs, as last confirmed by the comparator. It changes only through
	 * setTestActive, so the button text follows it.
	 */
	private boolean m_testActive;

	public TestPatternPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		add(new JLabel(PATTERN_LABEL));
		add(m_pattern);
		add(m_button);
		m_button.addActionListener(event -> {
			if (m_testActive) {
				stop();
			} else {
				start();
			}
		});
	}

	/** @return true while a test pattern is transmitted */
	public boolean isTestActive() {
		return m_testActive;
	}

	/**
	 * Disabled until the mode is known.
	 */
	@Override
	public void init() {
		setControlsEnabled(false);
	}

	/**
	 * Service mode reads the running pattern; Normal mode disables the panel (no pattern runs).
	 */
	@Override
	public void updateValue(Mode mode) {
		// The controls are disabled first so that no click is sent while the read is pending. In
		// Normal mode setTestActive(false) then runs with the button disabled, so the box stays
		// disabled too and the whole panel stays off.
		setControlsEnabled(false);
		if (mode == Mode.SERVICE) {
			getSession().send(Task.of(this::handlePatternCallback, TestPatternOperation.TEST_PATTERN_GET.getKey(),
					TestPatternCommand.TEST_PATTERN.generate(null)));
		} else {
			setTestActive(false);
		}
	}

	/**
	 * Realtime frames carry nothing for this panel; its state changes only through updateValue and
	 * the task callbacks.
	 */
	@Override
	public void decode(FspRealTimeDataObject data) {
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		Set<StatusBarComponent> components = new HashSet<>();
		components.add(new StatusBarComponent(m_pattern, PATTERN_STATUS_MSG));
		components.add(new StatusBarComponent(m_button, BUTTON_STATUS_MSG));
		return components;
	}

	private void handlePatternCallback(int errorCode, List<Command<?>> commands) {
		if (errorCode != 0) {
			LOG.warn(READ_FAILED + " Error code: " + errorCode);
			new ErrorPopup().display(READ_FAILED);
			return;
		}
		// Order matters here. setTestActive runs while the button is still disabled, so it
		// disables the box, and setControlsEnabled(true) then enables the box only when no pattern
		// runs. If nothing runs, the box keeps its previous selection.
		Pattern running = Pattern.findByCode(TestPatternCommand.TEST_PATTERN.findValue(commands));
		if (running != null) {
			m_pattern.setSelectedItem(running);
		}
		setTestActive(running != null);
		setControlsEnabled(true);
	}

	private void start() {
		// The selection is read before the controls are disabled, and its code is sent, e.g. 13
		// for the 1 kHz tone.
		Pattern pattern = (Pattern) m_pattern.getSelectedItem();
		setControlsEnabled(false);
		// On failure m_testActive keeps its value, so the button still offers Start; either way
		// the controls come back when the comparator answers.
		getSession().send(Task.of((errorCode, commands) -> {
			if (errorCode != 0) {
				LOG.warn(START_FAILED + " Error code: " + errorCode);
				new ErrorPopup().display(START_FAILED);
			} else {
				setTestActive(true);
			}
			setControlsEnabled(true);
		}, TestPatternOperation.TEST_PATTERN_START.getKey(), TestPatternCommand.TEST_PATTERN.generate(pattern.m_code)));
	}

	private void stop() {
		setControlsEnabled(false);
		// On failure the pattern still counts as running, and the button keeps offering Stop.
		getSession().send(Task.of((errorCode, commands) -> {
			if (errorCode != 0) {
				LOG.warn(STOP_FAILED + " Error code: " + errorCode);
				new ErrorPopup().display(STOP_FAILED);
			} else {
				setTestActive(false);
			}
			setControlsEnabled(true);
		}, TestPatternOperation.TEST_PATTERN_STOP.getKey()));
	}

	/**
	 * The pattern cannot be changed while one runs.
	 */
	private void setTestActive(boolean active) {
		m_testActive = active;
		m_button.setText(active ? STOP_LABEL : START_LABEL);
		// The box follows the button's current enabled state, which is why callers call this
		// before they re-enable the controls.
		m_pattern.setEnabled(m_button.isEnabled() && !active);
	}

	private void setControlsEnabled(boolean enabled) {
		m_button.setEnabled(enabled);
		// The box is never enabled while a pattern runs, e.g. enabled true with m_testActive true
		// leaves only the button usable.
		m_pattern.setEnabled(enabled && !m_testActive);
	}
}
