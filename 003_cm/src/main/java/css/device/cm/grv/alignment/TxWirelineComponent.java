package css.device.cm.grv.alignment;

import css.device.common.crossplatform.component.alignment.WirelineLevelField;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.ModePanel.Mode;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ChangeObserver;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Task;

import java.awt.FlowLayout;
import java.util.Collections;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;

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

	private static final String BORDER_TITLE = "Tx (Input) Wireline Level Line 1 (1 kHz)";
	private static final String VALUE_LABEL = "Console Audio In Level";
	private static final String UNIT_LABEL = "dBm";
	private static final String SET_LABEL = "Set";
	private static final String SET_STATUS_MSG = "Click the button to set the Tx wireline level shown on the comparator.";
	private static final String INVALID_LEVEL = "Invalid Tx Wireline Level.\nThe valid range is -35 to 0 dBm.";
	private static final String SET_FAILED = "Unable to set Tx Wireline Level.";
	/** Offset of the Tx line 1 level in the wireline levels. */
	private static final int LEVEL_OFFSET = 12;

	/**
	 * -35.0 and the range in INVALID_LEVEL state the same bound, so change them together.
	 */
	private final WirelineLevelField m_level = new WirelineLevelField(LEVEL_OFFSET, -35.0, INVALID_LEVEL, SET_FAILED,
			AlignmentOperation.TX_WIRELINE_LEVEL_SET, AlignmentCommandConfiguration.TX_WIRELINE_LEVEL);
	private final JButton m_setButton = new JButton(SET_LABEL);

	public TxWirelineComponent() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		setBorder(BorderFactory.createTitledBorder(BORDER_TITLE));
		add(new JLabel(VALUE_LABEL));
		add(m_level);
		add(new JLabel(UNIT_LABEL));
		add(m_setButton);
		// Enter in the field and the Set button both send the level.
		m_level.addActionListener(event -> setLevel());
		m_setButton.addActionListener(event -> setLevel());
	}

	/**
	 * Disabled until the mode is known.
	 */
	@Override
	public void init() {
		// Both stay disabled until updateValue reports a mode.
		setComponentsEnabled(false);
	}

	/**
	 * Service mode reads the level and enables the line; Normal mode disables it.
	 */
	@Override
	public void updateValue(Mode mode) {
		// Any mode other than SERVICE, including null, disables the field and the button.
		setComponentsEnabled(mode == Mode.SERVICE);
		if (mode == Mode.SERVICE) {
			// Each report of Service mode reads the level again, so the field shows the
			// comparator's current value.
			getSession().send(m_level.readTask());
		}
	}

	/**
	 * Real-time frames are not used; the level comes only from the read task.
	 */
	@Override
	public void decode(FspRealTimeDataObject data) {
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		return Collections.singleton(new StatusBarComponent(m_setButton, SET_STATUS_MSG));
	}

	/**
	 * Sends the level entered if it is in range.
	 */
	private void setLevel() {
		// A null task means the entered level was not accepted, and nothing is sent.
		Task task = m_level.setTask();
		if (task != null) {
			getSession().send(task);
		}
	}

	private void setComponentsEnabled(boolean enabled) {
		m_level.setEnabled(enabled);
		m_setButton.setEnabled(enabled);
	}
}
