package css.core.screens.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Shows the help text of a registered component in the status bar of the main window while the
 * mouse pointer is over the component.
 */
public class StatusBarListener {
	private final JLabel m_statusBar;
	/** Help text of each registered component; a closed screen's components drop out. */
	private final Map<JComponent, String> m_helpTexts = new WeakHashMap<>();
	/**
	 * One listener serves every component and looks the text up on entry, so an update shows on
	 * the next hover.
	 */
	private final MouseAdapter m_mouseListener = new MouseAdapter() {
		@Override
		public void mouseEntered(MouseEvent e) {
			m_statusBar.setText(helpText((JComponent) e.getSource()));
		}

		@Override
		public void mouseExited(MouseEvent e) {
			// A blank, not an empty text, keeps the height of the status bar.
			m_statusBar.setText(" ");
		}
	};

	public StatusBarListener(JLabel statusBar) {
		m_statusBar = statusBar;
	}

	/** Shows the help text while the pointer is over the component. */
	public void registerComponent(JComponent component, String help) {
		updateComponent(component, help, false);
	}

	/**
	 * Sets the help text of a component, registering the component if it is not yet registered.
	 * @param showNow true to show the text in the status bar at once
	 */
	public void updateComponent(JComponent component, String help, boolean showNow) {
		// WeakHashMap is not thread-safe, so every access holds its lock.
		synchronized (m_helpTexts) {
			// The listener is added only for a new key, so updating the text never stacks
			// listeners.
			if (!m_helpTexts.containsKey(component)) {
				component.addMouseListener(m_mouseListener);
			}
			m_helpTexts.put(component, help);
		}
		if (showNow) {
			// Shown at once, even if the pointer is elsewhere; the next mouse exit resets the
			// status bar to a blank.
			m_statusBar.setText(help);
		}
	}

	private String helpText(JComponent component) {
		synchronized (m_helpTexts) {
			return m_helpTexts.get(component);
		}
	}
}
