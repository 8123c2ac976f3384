package css.device.cm.grv.component;

import java.awt.event.ItemEvent;

import javax.swing.JComboBox;

/**
 * A combo box whose selection can also be set without telling its item and action listeners, for
 * a selection that only shows what the device already has.
 *
 * @param <E> type of the items
 */
public class SilentComboBox<E> extends JComboBox<E> {

	private static final long serialVersionUID = -3920857160632591342L;

	private boolean m_silent;

	public SilentComboBox(E[] items) {
		super(items);
	}

	/**
	 * Selects the item without telling the listeners.
	 */
	public void setSelectedItemSilently(Object item) {
		// The flag is set only for this call. The finally block clears it even if setSelectedItem
		// throws, so later user selections still reach the listeners.
		m_silent = true;
		try {
			setSelectedItem(item);
		} finally {
			m_silent = false;
		}
	}

	@Override
	protected void fireItemStateChanged(ItemEvent event) {
		// Both item and action events are muted, because a selection change fires both.
		if (!m_silent) {
			super.fireItemStateChanged(event);
		}
	}

	@Override
	protected void fireActionEvent() {
		if (!m_silent) {
			super.fireActionEvent();
		}
	}
}
