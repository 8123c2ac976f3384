package css.device.common.crossplatform.component.mode;

import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ChangeObserver;
import css.device.common.screens.component.FrameClosingListener;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Command;
import css.device.common.service.session.CommandConfiguration;
import css.device.common.service.session.Operation;
import css.device.common.service.session.SessionException;
import css.device.common.service.session.Task;
import css.device.common.util.DeviceConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Tabs of panels that work on the device in Service mode, with the switch between Normal and
 * Service mode below them. Each time it is shown it opens the session of {@link #getOperations()}
 * with {@link #getStartTask()}, sends {@link #getAdditionalTask()}, if any, and reads the device
 * mode; every registered observer is told each mode read. Closing the frame sends
 * {@link #getStopTask()}. Components added with a title become tabs.
 */
public abstract class ModePanel extends ServicePanel {

	private static final long serialVersionUID = 6417026375624131416L;

	private static final CssLogger LOG = CssLogger.getCssLogger(ModePanel.class);

	private static final String TO_SERVICE_MODE_LABEL = "Change to Service Mode";
	private static final String TO_NORMAL_MODE_LABEL = "Change to Normal Mode";
	private static final String MODE_BUTTON_STATUS_MSG = "Click this button to change the station's mode";
	private static final String NORMAL_MODE_NOTE = "Note: The station must be set to Service Mode in order to perform any alignment";
	private static final String SERVICE_MODE_NOTE = "Note: The station must be set to Normal Mode after all alignments are completed";
	private static final String CONFIRM_MODE_CHANGE = "Do you want to change the station's mode?";
	private static final String MODE_CHANGE_FAILED = "Unable to change the station's mode.";
	private static final String MODE_READ_FAILED = "Unable to get the station's mode.";

	/**
	 * Device mode.
	 */
	public enum Mode {
		NORMAL, SERVICE
	}

	private final JTabbedPane m_tabs = new JTabbedPane();
	private final JLabel m_noteLabel = new JLabel(NORMAL_MODE_NOTE);
	private final JButton m_modeButton = new JButton(TO_SERVICE_MODE_LABEL);
	/**
	 * Observers are told in registration order after each mode read. An observer registered twice
	 * is told twice.
	 */
	private final List<ChangeObserver<Mode>> m_observers = new ArrayList<>();
	private Mode m_mode = Mode.NORMAL;
	/**
	 * Only blocks the switch to Service mode; the switch back to Normal is always offered.
	 */
	private boolean m_serviceModeAllowed = true;

	public ModePanel() {
		setLayout(new BorderLayout());
		JPanel modePanel = new JPanel(new BorderLayout());
		modePanel.add(m_noteLabel, BorderLayout.NORTH);
		JPanel buttonPanel = new JPanel(new FlowLayout());
		m_modeButton.setToolTipText("Switches the Station between Normal and Service Mode");
		m_modeButton.addActionListener(this::changeMode);
		buttonPanel.add(m_modeButton);
		modePanel.add(buttonPanel, BorderLayout.SOUTH);
		// super.addImpl bypasses the override. BorderLayout's constraints are Strings, so the
		// override would turn these into tabs.
		super.addImpl(m_tabs, BorderLayout.CENTER, -1);
		super.addImpl(modePanel, BorderLayout.SOUTH, -1);
	}

	/**
	 * @return the task that opens the session
	 */
	public abstract Task getStartTask();

	/**
	 * @return a task sent once the session is open, or null
	 */
	public Task getAdditionalTask() {
		return null;
	}

	/**
	 * @return the messages of the session
	 */
	protected abstract Set<Operation> getOperations();

	/**
	 * @return the task that closes the session
	 */
	protected abstract Task getStopTask();

	/**
	 * Tells the observer each device mode read.
	 */
	public void registerObserver(ChangeObserver<Mode> observer) {
		m_observers.add(observer);
	}

	/**
	 * Keeps the mode button disabled while it offers Service mode.
	 */
	protected void disableSwitchingToServiceMode() {
		m_serviceModeAllowed = false;
		updateModeButton();
	}

	protected void enableSwitchingToServiceMode() {
		m_serviceModeAllowed = true;
		updateModeButton();
	}

	/**
	 * Adds the component as a tab when a title is given.
	 */
	@Override
	protected void addImpl(Component component, Object constraints, int index) {
		// Any String constraint, a BorderLayout name included, becomes a tab title.
		if (constraints instanceof String) {
			m_tabs.addTab((String) constraints, component);
		} else {
			super.addImpl(component, constraints, index);
		}
	}

	@Override
	public void init() {
		// Stays disabled until a mode read succeeds; a failed read leaves it disabled.
		m_modeButton.setEnabled(false);
		try {
			// A failed start is only logged; the additional task and the mode read are still sent.
			getSession().startTwoWayCommunication(this::handleRealTimeData, getOperations(), getStartTask());
		} catch (SessionException e) {
			LOG.warn("Cannot establish two way communication.", e);
		}
		Task additionalTask = getAdditionalTask();
		if (additionalTask != null) {
			getSession().send(additionalTask);
		}
		readMode();
	}

	@Override
	public void decode(FspRealTimeDataObject data) {
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		return Collections.singleton(new StatusBarComponent(m_modeButton, MODE_BUTTON_STATUS_MSG));
	}

	@Override
	public FrameClosingListener getFrameClosingListener() {
		return () -> getSession().terminateTwoWayCommunication(getStopTask());
	}

	/**
	 * A lost device shows the error and closes the frame.
	 */
	private void handleRealTimeData(FspRealTimeDataObject data) {
		// Null data and other errors are ignored.
		if (data != null && data.getError() == -262160) {
			new ErrorPopup().display(-262160);
			getFrameRequestClosingListener().actionPerformed();
		}
	}

	private void readMode() {
		getSession().send(Task.of(this::handleModeCallback, DeviceConstants.GET_DEVICE_MODE_KEY,
				ModeCommand.DEVICE_MODE.generate(null)));
	}

	/**
	 * Only mode 5 is Service mode; any other mode counts as Normal.
	 */
	private void handleModeCallback(int errorCode, List<Command<?>> commands) {
		if (errorCode != 0) {
			LOG.warn("Device mode read returned error code: " + errorCode);
			new ErrorPopup().display(MODE_READ_FAILED);
			return;
		}
		Object mode = ModeCommand.DEVICE_MODE.findValue(commands);
		// A missing or non-Integer mode counts as Normal.
		m_mode = Integer.valueOf(DeviceConstants.SERVICE_MODE).equals(mode) ? Mode.SERVICE : Mode.NORMAL;
		m_noteLabel.setText(m_mode == Mode.SERVICE ? SERVICE_MODE_NOTE : NORMAL_MODE_NOTE);
		updateModeButton();
		// The label and the button are updated before the observers run, so the observers see the
		// panel already matching the mode.
		for (ChangeObserver<Mode> observer : m_observers) {
			observer.updateValue(m_mode);
		}
	}

	/**
	 * Asks the user, then switches the device to the other mode and reads the mode again.
	 */
	private void changeMode(ActionEvent event) {
		ConfirmationPopup popup = new ConfirmationPopup();
		popup.display(CONFIRM_MODE_CHANGE);
		// Cancelling leaves the mode and the button unchanged.
		if (!popup.getStatus()) {
			return;
		}
		// Stays disabled until the mode read that follows the reply; that read enables it again.
		m_modeButton.setEnabled(false);
		// The target comes from the last mode read, not from the button text.
		int key = m_mode == Mode.SERVICE ? DeviceConstants.SET_NORMAL_MODE_KEY : DeviceConstants.SET_SERVICE_MODE_KEY;
		getSession().send(Task.of((errorCode, commands) -> {
			if (errorCode != 0) {
				LOG.warn("Mode change returned error code: " + errorCode);
				new ErrorPopup().display(MODE_CHANGE_FAILED);
			}
			// The mode is read even after a failure, so the button, the note and the observers
			// follow the device.
			readMode();
		}, key));
	}

	private void updateModeButton() {
		m_modeButton.setText(m_mode == Mode.SERVICE ? TO_NORMAL_MODE_LABEL : TO_SERVICE_MODE_LABEL);
		// In Service mode the button is always enabled, so the station can always be returned to
		// Normal.
		m_modeButton.setEnabled(m_mode == Mode.SERVICE || m_serviceModeAllowed);
	}

	/**
	 * The device mode field of the command manager's mode read.
	 */
	private enum ModeCommand implements CommandConfiguration {

		DEVICE_MODE("deviceMode", Integer.class, 1);

		private String name;
		private Class<?> clazz;
		private int length;

		ModeCommand(String name, Class<?> clazz, int length) {
			this.name = name;
			this.clazz = clazz;
			this.length = length;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Class<?> getValueClass() {
			return clazz;
		}

		@Override
		public int getByteLenght() {
			return length;
		}
	}
}
