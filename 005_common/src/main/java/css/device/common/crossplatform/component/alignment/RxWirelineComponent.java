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
import java.util.Locale;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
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

	private static final double MIN_LEVEL = -20.0;
	private static final double MAX_LEVEL = 0.0;
	private static final String UNIT_LABEL = "dBm";
	private static final String SET_LABEL = "Set";
	private static final String TONE_ON_LABEL = "Tone On";
	private static final String TONE_OFF_LABEL = "Tone Off";
	private static final String SET_STATUS_MSG = "Click the button to set the level shown on the station.";
	private static final String TONE_STATUS_MSG = "Click the button to switch the 1 kHz tone on or off.";
	private static final String READ_FAILED = "Unable to get Wireline Levels from the device.";
	private static final String INVALID_LEVEL = "Invalid Rx Wireline Level.\nThe valid range is -20 to 0 dBm.";
	private static final String SET_FAILED = "Unable to set Rx Wireline Level.";
	private static final String TONE_FAILED = "Unable to set Rx Wireline Tone.";

	private final JTextField m_level = new JTextField(6);
	private final JButton m_setButton = new JButton(SET_LABEL);
	private final JToggleButton m_toneButton = new JToggleButton(TONE_ON_LABEL);
	/** The level in the device, shown again when an entry is wrong or its set fails. */
	private String m_storedLevel = "";
	/** Whether the device is in Service mode; package access for the outer panel. */
	boolean m_serviceMode;
	private T m_value;

	/**
	 * Builds the line of the level, titled by the subclass.
	 */
	public RxWirelineComponent() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		setBorder(BorderFactory.createTitledBorder(getBorderTitle()));
		add(new JLabel(getRxValueLabel()));
		add(m_level);
		add(new JLabel(UNIT_LABEL));
		add(m_setButton);
		add(m_toneButton);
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
		setAllComponentsEnabled(true);
		getSession().send(Task.of(this::handleLevelsCallback, AlignmentOperation.WIRELINE_LEVELS_GET.getKey(),
				AlignmentCommandConfiguration.WIRELINE_LEVELS.generate(null)));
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
		if (m_serviceMode) {
			initialize();
		}
	}

	/**
	 * The first level is the Rx level in tenths of a dB below 0 dBm (80 is -8.0 dBm).
	 */
	private void handleLevelsCallback(int errorCode, List<Command<?>> commands) {
		Object levels = AlignmentCommandConfiguration.WIRELINE_LEVELS.findValue(commands);
		if (errorCode != 0 || !(levels instanceof byte[]) || ((byte[]) levels).length < 2) {
			LOG.warn("Wireline levels read returned error code: " + errorCode);
			new ErrorPopup().display(READ_FAILED);
			return;
		}
		byte[] bytes = (byte[]) levels;
		int tenths = (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
		m_storedLevel = String.format(Locale.ENGLISH, "%.1f", tenths / -10.0);
		m_level.setText(m_storedLevel);
	}

	/**
	 * Sends the level entered if it is in range, as positive tenths of a dB.
	 */
	private void setLevel() {
		double level;
		try {
			level = Double.parseDouble(m_level.getText().trim());
		} catch (NumberFormatException e) {
			level = Double.NaN;
		}
		if (!(level >= MIN_LEVEL && level <= MAX_LEVEL)) {
			new ErrorPopup().display(INVALID_LEVEL);
			m_level.setText(m_storedLevel);
			return;
		}
		String text = String.format(Locale.ENGLISH, "%.1f", level);
		short tenths = (short) Math.round(level * -10);
		getSession().send(Task.of((errorCode, commands) -> {
			if (errorCode != 0) {
				LOG.warn(SET_FAILED + " Error code: " + errorCode);
				new ErrorPopup().display(SET_FAILED);
				m_level.setText(m_storedLevel);
			} else {
				m_storedLevel = text;
				m_level.setText(text);
			}
		}, AlignmentOperation.RX_WIRELINE_LEVEL_SET.getKey(), AlignmentCommandConfiguration.RX_WIRELINE_LEVEL.generate(tenths)));
	}

	/**
	 * Switches the tone; on failure the button goes back.
	 */
	private void setTone(boolean on) {
		m_toneButton.setText(on ? TONE_OFF_LABEL : TONE_ON_LABEL);
		AlignmentOperation operation = on ? AlignmentOperation.RX_WIRELINE_TONE_ON : AlignmentOperation.WIRELINE_TONES_OFF;
		getSession().send(Task.of((errorCode, commands) -> {
			if (errorCode != 0) {
				LOG.warn(TONE_FAILED + " Error code: " + errorCode);
				new ErrorPopup().display(TONE_FAILED);
				m_toneButton.setSelected(!on);
				m_toneButton.setText(on ? TONE_ON_LABEL : TONE_OFF_LABEL);
			}
		}, operation.getKey()));
	}
}
