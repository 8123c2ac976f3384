package css.core.util.component;

import java.util.Objects;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Combo box that asks the user to confirm a change of selection when its trigger says so; a
 * change the user declines leaves the selection as it was, and no event is sent.
 * @param <E> type of the items
 */
public class SafeComboBox<E> extends JComboBox<E> {
	private static final long serialVersionUID = 1L;
	private final SafeComboBoxTrigger m_trigger;
	private final String m_confirmTitle;

	/**
	 * @param trigger decides which changes are confirmed
	 * @param confirmTitle title of the confirmation box, e.g. "Confirm Site State change"
	 */
	public SafeComboBox(SafeComboBoxTrigger trigger, String confirmTitle) {
		m_trigger = trigger;
		m_confirmTitle = confirmTitle;
	}

	@Override
	public void setSelectedItem(Object item) {
		Object current = getSelectedItem();
		// Choosing the item already selected never asks, null included.
		if (!Objects.equals(item, current) && m_trigger.isSafeSelect(current, item)) {
			// Closes the list first so it does not stay open behind the question.
			hidePopup();
			if (JOptionPane.showConfirmDialog(this, "Change from " + current + " to " + item + "?",
					m_confirmTitle, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				// When the user declines or closes the box, the selection stays and no listener
				// hears of it.
				return;
			}
		}
		super.setSelectedItem(item);
	}
}
