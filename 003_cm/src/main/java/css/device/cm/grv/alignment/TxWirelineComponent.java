package css.device.cm.grv.alignment;

import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.ModePanel.Mode;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ChangeObserver;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;

import java.awt.FlowLayout;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Tx (input) wireline level alignment of line 1, in Service mode only: while the console sends
 * its 1 kHz tone, the level the comparator expects on the line is set (-35 to 0 dBm). The level
 * is the seventh of the wireline levels the comparator reports; the Save button of the
 * surrounding {@link css.device.common.crossplatform.component.alignment.WirelineSaveInternalPanel}
 * stores it.
 *
 * @param <T> type of a value an outer panel passes, as for the Rx component (none is passed to
 *            this component)
 */
public class TxWirelineComponent<T> extends ServicePanel implements ChangeObserver<Mode> {

	private static final long serialVersionUID = -1640412873926190541L;

	private static final CssLogger LOG = CssLogger.getCssLogger(TxWirelineComponent.class);

	private static final String BORDER_TITLE = "Tx (Input) Wireline Level Line 1 (1 kHz)";
	private static final String VALUE_LABEL = "Console Audio In Level";
	private static final String UNIT_LABEL = "dBm";
	private static final String SET_LABEL = "Set";
	private static final String SET_STATUS_MSG = "Click the button to set the Tx wireline level shown on the comparator.";
	private static final String READ_FAILED = "Unable to get Wireline Levels from the device.";
	private static final String INVALID_LEVEL = "Invalid Tx Wireline Level.\nThe valid range is -35 to 0 dBm.";
	private static final String SET_FAILED = "Unable to set Tx Wireline Level.";
	private static final double MIN_LEVEL = -35.0;
	private static final double MAX_LEVEL = 0.0;
	/** Offset of the Tx line 1 level in the wireline levels. */
	private static final int LEVEL_OFFSET = 12;

	private final JTextField m_level = new JTextField(6);
	private final JButton m_setButton = new JButton(SET_LABEL);
	/** The level in the device, shown again when an entry is wrong or its set fails. */
	private String m_storedLevel = "";

	public TxWirelineComponent() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		setBorder(BorderFactory.createTitledBorder(BORDER_TITLE));
		add(new JLabel(VALUE_LABEL));
		add(m_level);
		add(new JLabel(UNIT_LABEL));
		add(m_setButton);
		m_level.addActionListener(event -> setLevel());
		m_setButton.addActionListener(event -> setLevel());
	}

	/**
	 * Disabled until the mode is known.
	 */
	@Override
	public void init() {
		setComponentsEnabled(false);
	}

	/**
	 * Service mode reads the level and enables the line; Normal mode disables it.
	 */
	@Override
	public void updateValue(Mode mode) {
		setComponentsEnabled(mode == Mode.SERVICE);
		if (mode == Mode.SERVICE) {
			getSession().send(Task.of(this::handleLevelsCallback, AlignmentOperation.WIRELINE_LEVELS_GET.getKey(),
					AlignmentCommandConfiguration.WIRELINE_LEVELS.generate(null)));
		}
	}

	@Override
	public void decode(FspRealTimeDataObject data) {
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		return Collections.singleton(new StatusBarComponent(m_setButton, SET_STATUS_MSG));
	}

	/**
	 * The level is in tenths of a dB below 0 dBm (120 is -12.0 dBm).
	 */
	private void handleLevelsCallback(int errorCode, List<Command<?>> commands) {
		Object levels = AlignmentCommandConfiguration.WIRELINE_LEVELS.findValue(commands);
		if (errorCode != 0 || !(levels instanceof byte[]) || ((byte[]) levels).length < LEVEL_OFFSET + 2) {
			LOG.warn("Wireline levels read returned error code: " + errorCode);
			new ErrorPopup().display(READ_FAILED);
			return;
		}
		byte[] bytes = (byte[]) levels;
		int tenths = (short) (((bytes[LEVEL_OFFSET] & 0xFF) << 8) | (bytes[LEVEL_OFFSET + 1] & 0xFF));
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
		}, AlignmentOperation.TX_WIRELINE_LEVEL_SET.getKey(), AlignmentCommandConfiguration.TX_WIRELINE_LEVEL.generate(tenths)));
	}

	private void setComponentsEnabled(boolean enabled) {
		m_level.setEnabled(enabled);
		m_setButton.setEnabled(enabled);
	}
}
