package css.core.util.component;

import java.awt.event.ItemEvent;

import javax.swing.JComboBox;

/**
 * Combo box whose selection can also be changed without notifying its listeners, so that showing
 * a value read from the device does not fire the rules bound to the box.
 */
public class CSSJComboBox extends JComboBox<Object> {
	private static final long serialVersionUID = 1L;
	private boolean m_silent;

	/** Selects the item without sending action or item events. */
	public void setSelectedItemSilent(Object item) {
		m_silent = true;
		try {
			setSelectedItem(item);
		} finally {
			// Reset in finally, or an exception would mute every later event of the box.
			m_silent = false;
		}
		repaint();
	}

	@Override
	protected void fireActionEvent() {
		// Both event kinds are muted, as a listener may use either.
		if (!m_silent) {
			super.fireActionEvent();
		}
	}

	@Override
	protected void fireItemStateChanged(ItemEvent e) {
		if (!m_silent) {
			super.fireItemStateChanged(e);
		}
	}
}
