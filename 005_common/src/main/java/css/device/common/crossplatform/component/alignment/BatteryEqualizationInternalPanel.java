/*
 * Reads and changes the battery equalization through the panel's session. init clears the label,
 * disables both buttons and sends BATTERY_EQUALIZATION_GET; handleStateCallback then shows the
 * answer and enables the one button that applies. A click disables both buttons, sends the on or
 * off operation and runs init again in its callback, so the shown state always comes from a fresh
 * read.
 */
package css.device.common.crossplatform.component.alignment;

import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;

import java.awt.FlowLayout;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Shows whether the battery is being equalized and starts or stops the equalization.
 */
public class BatteryEqualizationInternalPanel extends ServicePanel {

	private static final long serialVersionUID = 2601046806001716775L;

	private static final CssLogger LOG = CssLogger.getCssLogger(BatteryEqualizationInternalPanel.class);

	private static final String STATE_LABEL = "Battery Equalization: ";
	private static final String ON = "On";
	private static final String OFF = "Off";
	private static final String NOT_AVAILABLE = "N/A";
	private static final String START_LABEL = "Start Equalization";
	private static final String STOP_LABEL = "Stop Equalization";
	private static final String START_STATUS_MSG = "Click the button to start the battery equalization.";
	private static final String STOP_STATUS_MSG = "Click the button to stop the battery equalization.";
	private static final String READ_FAILED = "Unable to get the battery equalization state.";
	private static final String CHANGE_FAILED = "Unable to change the battery equalization.";

	private final JLabel m_stateValue = new JLabel(NOT_AVAILABLE);
	private final JButton m_startButton = new JButton(START_LABEL);
	private final JButton m_stopButton = new JButton(STOP_LABEL);

	public BatteryEqualizationInternalPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		add(new JLabel(STATE_LABEL));
		add(m_stateValue);
		add(m_startButton);
		add(m_stopButton);
		m_startButton.addActionListener(event -> change(AlignmentOperation.BATTERY_EQUALIZATION_ON));
		m_stopButton.addActionListener(event -> change(AlignmentOperation.BATTERY_EQUALIZATION_OFF));
	}

	@Override
	public void init() {
		m_stateValue.setText(NOT_AVAILABLE);
		// Both buttons stay disabled until a read succeeds; after a failed read they remain
		// disabled and the label stays N/A.
		m_startButton.setEnabled(false);
		m_stopButton.setEnabled(false);
		getSession().send(Task.of(this::handleStateCallback, AlignmentOperation.BATTERY_EQUALIZATION_GET.getKey(),
				AlignmentCommandConfiguration.BATTERY_EQUALIZATION_STATE.generate(null)));
	}

	@Override
	public void decode(FspRealTimeDataObject data) {
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		Set<StatusBarComponent> components = new HashSet<>();
		components.add(new StatusBarComponent(m_startButton, START_STATUS_MSG));
		components.add(new StatusBarComponent(m_stopButton, STOP_STATUS_MSG));
		return components;
	}

	private void handleStateCallback(int errorCode, List<Command<?>> commands) {
		if (errorCode != 0) {
			LOG.warn("Battery equalization read returned error code: " + errorCode);
			new ErrorPopup().display(READ_FAILED);
			return;
		}
		// Only an Integer 1 counts as on; 0, null or any other value shows Off and enables Start.
		boolean on = Integer.valueOf(1).equals(AlignmentCommandConfiguration.BATTERY_EQUALIZATION_STATE.findValue(commands));
		m_stateValue.setText(on ? ON : OFF);
		// Exactly one button is enabled after a successful read, e.g. On enables only Stop.
		m_startButton.setEnabled(!on);
		m_stopButton.setEnabled(on);
	}

	/**
	 * Sends the start or stop, then reads the state again.
	 */
	private void change(AlignmentOperation operation) {
		// Both buttons are disabled at once so that a second click cannot be sent before the
		// answer.
		m_startButton.setEnabled(false);
		m_stopButton.setEnabled(false);
		getSession().send(Task.of((errorCode, commands) -> {
			if (errorCode != 0) {
				LOG.warn("Battery equalization change returned error code: " + errorCode);
				new ErrorPopup().display(CHANGE_FAILED);
			}
			// init runs even after a failed change, so the panel re-reads the actual state instead
			// of assuming one.
			init();
		}, operation.getKey()));
	}
}
