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
import css.device.common.service.session.Task;

import java.awt.FlowLayout;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

/**
 * Rx (output) wireline level alignment, in Service mode only: the station sends a 1 kHz tone on
 * the line while the level is set. A {@link WirelineSaveInternalPanel} around it saves the level
 * and may pass it a value, read back with {@link #getValuePassedFromExternalPanel()}.
 *
 * @param <T> type of the value passed by the outer panel
 */
public abstract class RxWirelineComponent<T> extends ServicePanel implements ChangeObserver<Mode> {

	private static final long serialVersionUID = 3871026542640498720L;

	private static final CssLogger LOG = CssLogger.getCssLogger(RxWirelineComponent.class);

	private static final String UNIT_LABEL = "dBm";
	private static final String SET_LABEL = "Set";
	private static final String TONE_ON_LABEL = "Tone On";
	private static final String TONE_OFF_LABEL = "Tone Off";
	private static final String SET_STATUS_MSG = "Click the button to set the level shown on the station.";
	private static final String TONE_STATUS_MSG = "Click the button to switch the 1 kHz tone on or off.";
	private static final String INVALID_LEVEL = "Invalid Rx Wireline Level.\nThe valid range is -20 to 0 dBm.";
	private static final String SET_FAILED = "Unable to set Rx Wireline Level.";
	private static final String TONE_FAILED = "Unable to set Rx Wireline Tone.";

	/**
	 * Offset 0 is the first of the wireline levels, the Rx level. The -20.0 minimum and the
	 * field's 0 maximum match the range named in INVALID_LEVEL.
	 */
	private final WirelineLevelField m_level = new WirelineLevelField(0, -20.0, INVALID_LEVEL, SET_FAILED,
			AlignmentOperation.RX_WIRELINE_LEVEL_SET, AlignmentCommandConfiguration.RX_WIRELINE_LEVEL);
	private final JButton m_setButton = new JButton(SET_LABEL);
	private final JToggleButton m_toneButton = new JToggleButton(TONE_ON_LABEL);
	/** Whether the device is in Service mode; package access for the outer panel. */
	boolean m_serviceMode;
	private T m_value;

	/**
	 * Builds the line of the level, titled by the subclass.
	 */
	public RxWirelineComponent() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		// Both abstract methods run during this constructor, before the subclass's own fields are
		// initialized, so their results must not depend on those fields.
		setBorder(BorderFactory.createTitledBorder(getBorderTitle()));
		add(new JLabel(getRxValueLabel()));
		add(m_level);
		add(new JLabel(UNIT_LABEL));
		add(m_setButton);
		add(m_toneButton);
		// Enter in the field and the Set button both go through the same range check.
		m_level.addActionListener(event -> setLevel());
		m_setButton.addActionListener(event -> setLevel());
		m_toneButton.addActionListener(event -> setTone(m_toneButton.isSelected()));
	}

	protected abstract String getBorderTitle();

	protected abstract String getRxValueLabel();

	/**
	 * Enables the line and reads the level; called in Service mode.
	 */
	public void initialize() {
		// The line is enabled before the read; if the read fails it stays enabled and shows its
		// previous text.
		setAllComponentsEnabled(true);
		getSession().send(m_level.readTask());
	}

	/**
	 * @return the value the outer panel passed, or null
	 */
	public T getValuePassedFromExternalPanel() {
		return m_value;
	}

	public void setAllComponentsEnabled(boolean enabled) {
		m_level.setEnabled(enabled);
		m_setButton.setEnabled(enabled);
		m_toneButton.setEnabled(enabled);
	}

	/**
	 * Disabled until the mode is known.
	 */
	@Override
	public void init() {
		setAllComponentsEnabled(false);
	}

	@Override
	public void updateValue(Mode mode) {
		// Recorded first, so a value passed later knows whether to read the level again.
		m_serviceMode = mode == Mode.SERVICE;
		if (m_serviceMode) {
			initialize();
		} else {
			setAllComponentsEnabled(false);
		}
	}

	@Override
	public void decode(FspRealTimeDataObject data) {
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		Set<StatusBarComponent> components = new HashSet<>();
		components.add(new StatusBarComponent(m_setButton, SET_STATUS_MSG));
		components.add(new StatusBarComponent(m_toneButton, TONE_STATUS_MSG));
		return components;
	}

	/**
	 * Switches the tone off when the frame closes.
	 */
	@Override
	public FrameClosingListener getFrameClosingListener() {
		return () -> {
			// setSelected does not fire an action event, so setTone is called directly, once.
			if (m_toneButton.isSelected()) {
				m_toneButton.setSelected(false);
				setTone(false);
			}
		};
	}

	/**
	 * Stores the value and, in Service mode, initializes the line again.
	 */
	void setValuePassedFromExternalPanel(T value) {
		m_value = value;
		// Outside Service mode the value is only stored; the next Service mode update reads the
		// level.
		if (m_serviceMode) {
			initialize();
		}
	}

	/**
	 * Sends the level entered if it is in range.
	 */
	private void setLevel() {
		Task task = m_level.setTask();
		if (task != null) {
			getSession().send(task);
		}
	}

	/**
	 * Switches the tone; on failure the button goes back.
	 */
	private void setTone(boolean on) {
		// The label changes before the reply, so the button shows the requested state until a
		// failure turns it back.
		m_toneButton.setText(on ? TONE_OFF_LABEL : TONE_ON_LABEL);
		// There is one off operation for the tones; only the on operation names the Rx line.
		AlignmentOperation operation = on ? AlignmentOperation.RX_WIRELINE_TONE_ON : AlignmentOperation.WIRELINE_TONES_OFF;
		getSession().send(Task.of((errorCode, commands) -> {
			if (errorCode != 0) {
				LOG.warn(TONE_FAILED + " Error code: " + errorCode);
				new ErrorPopup().display(TONE_FAILED);
				// setSelected fires no action event, so turning the button back sends nothing.
				m_toneButton.setSelected(!on);
				m_toneButton.setText(on ? TONE_ON_LABEL : TONE_OFF_LABEL);
			}
		}, operation.getKey()));
	}
}
