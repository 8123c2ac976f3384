/*
 * Lets a service user tune the station's reference oscillator. updateValue receives each device
 * mode. In Service mode it reads the stored value and the transmitter key state, and the controls
 * are enabled only once the value read succeeds. Set sends the spinner value and keeps it as the
 * stored value on success; Save asks the device to store it; the key button toggles the
 * transmitter. m_storedValue and m_keyedUp mirror the device and change only on successful
 * replies, and m_keyedUp also decides what the key button and the frame closing listener send.
 */
package css.device.common.crossplatform.component.alignment;

import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.ModePanel.Mode;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ChangeObserver;
import css.device.common.screens.component.FrameClosingListener;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;

import java.awt.FlowLayout;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Reference oscillator alignment, in Service mode only: the transmitter is keyed up, the value is
 * tried until the transmit frequency is right, then saved. Closing the frame dekeys the
 * transmitter.
 */
public class ReferenceOscillatorInternalPanel extends ServicePanel implements ChangeObserver<Mode> {

	private static final long serialVersionUID = -7181869447226709281L;

	private static final CssLogger LOG = CssLogger.getCssLogger(ReferenceOscillatorInternalPanel.class);

	private static final String VALUE_LABEL = "Reference Oscillator Value";
	private static final String SET_LABEL = "Set";
	private static final String SAVE_LABEL = "Save";
	private static final String KEY_UP_LABEL = "Key Up";
	private static final String DEKEY_LABEL = "Dekey";
	private static final String SET_STATUS_MSG = "Click the button to try the value shown on the station.";
	private static final String SAVE_STATUS_MSG = "Click the button to store the value in the station.";
	private static final String KEY_STATUS_MSG = "Click the button to key up or dekey the transmitter.";
	private static final String READ_FAILED = "Unable to get the Reference Oscillator value.";
	private static final String SET_FAILED = "Unable to set the Reference Oscillator value.";
	private static final String SAVE_FAILED = "Unable to save the Reference Oscillator value.";
	private static final String KEY_UP_FAILED = "Unable to keyup the Station.";
	private static final String DEKEY_FAILED = "Unable to Dekey the Station.";

	/**
	 * Spans the whole int range in steps of 1, so any value the device reports can be shown; it
	 * starts at 0 until the read arrives.
	 */
	private final JSpinner m_value = new JSpinner(new SpinnerNumberModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1));
	private final JButton m_setButton = new JButton(SET_LABEL);
	private final JButton m_saveButton = new JButton(SAVE_LABEL);
	private final JButton m_keyButton = new JButton(KEY_UP_LABEL);
	/** The value in the device, shown again when a set fails. */
	private Integer m_storedValue = 0;
	/**
	 * Set only by a successful key reply or a key state read, so the key button always sends the
	 * opposite of the last confirmed state.
	 */
	private boolean m_keyedUp;

	public ReferenceOscillatorInternalPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		add(new JLabel(VALUE_LABEL));
		add(m_value);
		add(m_setButton);
		add(m_saveButton);
		add(m_keyButton);
		m_setButton.addActionListener(event -> setValue());
		// Save sends no fields; only the error code of the reply is checked.
		m_saveButton.addActionListener(event -> getSession().send(Task.of(
				(errorCode, commands) -> checkError(errorCode, SAVE_FAILED),
				AlignmentOperation.REFERENCE_OSCILLATOR_VALUE_SAVE.getKey())));
		// Toggles from the confirmed state, not the button text: if a key up fails, m_keyedUp
		// stays false and the next click tries key up again.
		m_keyButton.addActionListener(event -> key(!m_keyedUp));
	}

	/**
	 * Disabled until the mode is known.
	 */
	@Override
	public void init() {
		setControlsEnabled(false);
	}

	/**
	 * Service mode reads the value and the key state and enables the controls; Normal mode
	 * disables them.
	 */
	@Override
	public void updateValue(Mode mode) {
		// Disabling first means a mode change leaves the controls off until the Service mode value
		// read succeeds; in Normal mode they simply stay off.
		setControlsEnabled(false);
		if (mode == Mode.SERVICE) {
			// The value and key state reads are separate tasks; a failed value read shows a popup
			// and keeps the controls disabled.
			getSession().send(Task.of(this::handleValueCallback,
					AlignmentOperation.REFERENCE_OSCILLATOR_VALUE_GET.getKey(),
					AlignmentCommandConfiguration.REFERENCE_OSCILLATOR_VALUE.generate(null)));
			getSession().send(Task.of(this::handleKeyStateCallback, AlignmentOperation.TRANSMITTER_MODE_GET.getKey(),
					AlignmentCommandConfiguration.TRANSMITTER_MODE.generate(null)));
		}
	}

	@Override
	public void decode(FspRealTimeDataObject data) {
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		Set<StatusBarComponent> components = new HashSet<>();
		components.add(new StatusBarComponent(m_setButton, SET_STATUS_MSG));
		components.add(new StatusBarComponent(m_saveButton, SAVE_STATUS_MSG));
		components.add(new StatusBarComponent(m_keyButton, KEY_STATUS_MSG));
		return components;
	}

	@Override
	public FrameClosingListener getFrameClosingListener() {
		return () -> {
			// Dekeys only when keyed up, so closing in Normal mode or after a confirmed dekey
			// sends nothing.
			if (m_keyedUp) {
				key(false);
			}
		};
	}

	private void handleValueCallback(int errorCode, List<Command<?>> commands) {
		if (checkError(errorCode, READ_FAILED)) {
			Object value = AlignmentCommandConfiguration.REFERENCE_OSCILLATOR_VALUE.findValue(commands);
			// A missing or non-Integer value falls back to 0 and still enables the controls.
			m_storedValue = value instanceof Integer ? (Integer) value : 0;
			m_value.setValue(m_storedValue);
			setControlsEnabled(true);
		}
	}

	/**
	 * A transmitter mode of 1 means keyed up.
	 */
	private void handleKeyStateCallback(int errorCode, List<Command<?>> commands) {
		// A failed key state read is silent and leaves m_keyedUp as it was.
		if (errorCode == 0) {
			// Comparing from the Integer side makes a missing value count as not keyed up instead
			// of throwing.
			setKeyedUp(Integer.valueOf(1).equals(AlignmentCommandConfiguration.TRANSMITTER_MODE.findValue(commands)));
		}
	}

	private void setValue() {
		// Captured before sending, so the callback stores the value that was sent even if the
		// spinner changes while waiting.
		Integer value = (Integer) m_value.getValue();
		getSession().send(Task.of((errorCode, commands) -> {
			if (checkError(errorCode, SET_FAILED)) {
				m_storedValue = value;
			} else {
				// On failure the spinner goes back to the device value: stored 12, tried 15 and
				// refused, the spinner shows 12 again.
				m_value.setValue(m_storedValue);
			}
		}, AlignmentOperation.REFERENCE_OSCILLATOR_VALUE_SET.getKey(),
				AlignmentCommandConfiguration.REFERENCE_OSCILLATOR_SET_VALUE.generate(value)));
	}

	private void key(boolean keyUp) {
		// Both operations send the TRANSMITTER_MODE field, 1 for key up and 0 for dekey.
		AlignmentOperation operation = keyUp ? AlignmentOperation.KEY_UP : AlignmentOperation.DEKEY;
		getSession().send(Task.of((errorCode, commands) -> {
			if (checkError(errorCode, keyUp ? KEY_UP_FAILED : DEKEY_FAILED)) {
				setKeyedUp(keyUp);
			}
		}, operation.getKey(), AlignmentCommandConfiguration.TRANSMITTER_MODE.generate(keyUp ? 1 : 0)));
	}

	private void setKeyedUp(boolean keyedUp) {
		m_keyedUp = keyedUp;
		// The label names the next action, so it reads Dekey while keyed up.
		m_keyButton.setText(keyedUp ? DEKEY_LABEL : KEY_UP_LABEL);
	}

	private void setControlsEnabled(boolean enabled) {
		m_value.setEnabled(enabled);
		m_setButton.setEnabled(enabled);
		m_saveButton.setEnabled(enabled);
		m_keyButton.setEnabled(enabled);
	}

	/**
	 * @return true when there is no error; else the message is shown
	 */
	private static boolean checkError(int errorCode, String message) {
		// Any nonzero code is logged with the message and shown in a popup; the caller gets false
		// and skips its success branch.
		if (errorCode != 0) {
			LOG.warn(message + " Error code: " + errorCode);
			new ErrorPopup().display(message);
		}
		return errorCode == 0;
	}
}
