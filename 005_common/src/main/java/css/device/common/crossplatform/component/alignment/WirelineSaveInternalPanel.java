package css.device.common.crossplatform.component.alignment;

import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Task;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Collections;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The wireline alignment components added to it, one above the other, and a button that saves
 * their levels in the station.
 *
 * @param <T> type of the value passed to the {@link RxWirelineComponent}s
 */
public class WirelineSaveInternalPanel<T> extends ServicePanel {

	private static final long serialVersionUID = -6969707213373536862L;

	private static final CssLogger LOG = CssLogger.getCssLogger(WirelineSaveInternalPanel.class);

	private static final String SAVE_LABEL = "Save";
	private static final String SAVE_STATUS_MSG = "Click the button to store the wireline levels in the station.";
	private static final String SAVE_FAILED = "Unable to save Wireline Levels.";

	private final JPanel m_internalPanels = new JPanel();
	private final JButton m_saveButton = new JButton(SAVE_LABEL);

	public WirelineSaveInternalPanel() {
		setLayout(new BorderLayout());
		m_internalPanels.setLayout(new BoxLayout(m_internalPanels, BoxLayout.Y_AXIS));
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(m_saveButton);
		// Save sends no levels. It stores the ones last set in the station, and a failure is only
		// reported.
		m_saveButton.addActionListener(event -> getSession().send(Task.of((errorCode, commands) -> {
			if (errorCode != 0) {
				LOG.warn(SAVE_FAILED + " Error code: " + errorCode);
				new ErrorPopup().display(SAVE_FAILED);
			}
		}, AlignmentOperation.WIRELINE_LEVELS_SAVE.getKey())));
		// super.addImpl bypasses the override below, which would put these inside
		// m_internalPanels.
		super.addImpl(m_internalPanels, BorderLayout.CENTER, -1);
		super.addImpl(buttonPanel, BorderLayout.SOUTH, -1);
	}

	/**
	 * Enables the Save button; the internal components follow the device mode themselves.
	 */
	@Override
	public void init() {
		// Enables Save whatever the mode; each wireline component enables itself from the mode it
		// observes.
		m_saveButton.setEnabled(true);
	}

	@Override
	public void decode(FspRealTimeDataObject data) {
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		return Collections.singleton(new StatusBarComponent(m_saveButton, SAVE_STATUS_MSG));
	}

	/**
	 * Gives the value to each {@link RxWirelineComponent}, which initializes itself again with it.
	 */
	@SuppressWarnings("unchecked")
	protected void passDataToInternalPanels(T data) {
		for (Component component : m_internalPanels.getComponents()) {
			// Only RxWirelineComponent children get the value. The cast assumes their type
			// parameter is T; erasure means it is not checked here.
			if (component instanceof RxWirelineComponent) {
				((RxWirelineComponent<T>) component).setValuePassedFromExternalPanel(data);
			}
		}
	}

	/**
	 * Enables or disables the Save button and the {@link RxWirelineComponent}s; these are enabled
	 * in Service mode only.
	 */
	protected void setComponentsEnabled(boolean enabled) {
		m_saveButton.setEnabled(enabled);
		for (Component component : m_internalPanels.getComponents()) {
			if (component instanceof RxWirelineComponent) {
				RxWirelineComponent<?> wireline = (RxWirelineComponent<?>) component;
				// A component that last saw Normal mode stays disabled even when enabled is true.
				wireline.setAllComponentsEnabled(enabled && wireline.m_serviceMode);
			}
		}
	}

	/**
	 * Adds the component below the ones added before.
	 */
	@Override
	protected void addImpl(Component component, Object constraints, int index) {
		// Every component added from outside lands here. BoxLayout ignores the constraints, so the
		// order of adding sets the order on screen.
		m_internalPanels.add(component, constraints, index);
	}
}
