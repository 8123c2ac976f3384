package css.device.common.crossplatform.component;

import css.device.common.screens.component.ServicePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Set;

import javax.swing.JButton;

/**
 * A button that acts on the device through the session of its frame.
 */
public abstract class ServiceButton extends ServicePanel {

	private static final long serialVersionUID = -1606406224960233185L;

	private final JButton m_button;
	private String m_statusMessage;

	public ServiceButton(String label) {
		setLayout(new BorderLayout());
		m_button = new JButton(label);
		add(m_button, BorderLayout.CENTER);
	}

	/**
	 * Sets the message the status bar shows while the pointer is over the button.
	 */
	public void setStatusMessage(String statusMessage) {
		// This is read in getStatusBarComponents. If it is not set before then, the entry carries
		// a null message.
		m_statusMessage = statusMessage;
	}

	public void addActionListener(ActionListener listener) {
		m_button.addActionListener(listener);
	}

	@Override
	public void setToolTipText(String text) {
		// The tooltip goes to the inner button only; super is not called, so the panel itself gets
		// none.
		m_button.setToolTipText(text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The panel and its button are enabled together, so isEnabled on the panel matches the
		// button.
		super.setEnabled(enabled);
		m_button.setEnabled(enabled);
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		return Collections.singleton(new StatusBarComponent(m_button, m_statusMessage));
	}
}
