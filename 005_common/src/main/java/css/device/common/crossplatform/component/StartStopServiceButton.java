package css.device.common.crossplatform.component;

import css.device.common.screens.component.ServicePanel;

import java.awt.CardLayout;
import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;

/**
 * A Start and a Stop button in one place, only one of them shown at a time, acting on the device
 * through the session of their frame.
 */
public abstract class StartStopServiceButton extends ServicePanel {

	private static final long serialVersionUID = -8386906484300719113L;

	/**
	 * The two buttons.
	 */
	public enum Action {
		START, STOP
	}

	private final CardLayout m_layout = new CardLayout();
	/**
	 * EnumMap iterates in enum order, so START is added first. CardLayout shows the first card
	 * added, which makes Start visible initially.
	 */
	private final Map<Action, JButton> m_buttons = new EnumMap<>(Action.class);
	private String m_statusMessage;

	/**
	 * Builds both buttons; the Start button is shown.
	 */
	public StartStopServiceButton(String startLabel, String stopLabel) {
		setLayout(m_layout);
		m_buttons.put(Action.START, new JButton(startLabel));
		m_buttons.put(Action.STOP, new JButton(stopLabel));
		for (Map.Entry<Action, JButton> entry : m_buttons.entrySet()) {
			// Each card is named after its Action, the same name setActiveAction shows.
			add(entry.getValue(), entry.getKey().name());
		}
	}

	public void setToolTipText(String text, Action action) {
		// Both keys are put in the constructor, so get never returns null here.
		m_buttons.get(action).setToolTipText(text);
	}

	/**
	 * Sets the message the status bar shows while the pointer is over either button.
	 */
	public void setStatusMessage(String statusMessage) {
		m_statusMessage = statusMessage;
	}

	public void addActionListener(ActionListener listener, Action action) {
		m_buttons.get(action).addActionListener(listener);
	}

	/**
	 * Shows the button of the action.
	 */
	public void setActiveAction(Action action) {
		// This only switches the visible card; the enabled state is unchanged.
		m_layout.show(this, action.name());
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The hidden button is set too, so switching cards never shows a button with a stale
		// enabled state.
		for (JButton button : m_buttons.values()) {
			button.setEnabled(enabled);
		}
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		Set<StatusBarComponent> components = new HashSet<>();
		for (JButton button : m_buttons.values()) {
			// Both buttons share one message.
			components.add(new StatusBarComponent(button, m_statusMessage));
		}
		return components;
	}
}
