package css.core.util.popup;

import javax.swing.JOptionPane;

/**
 * Modal Yes / No question; getStatus() tells the answer to the last question shown.
 */
public class ConfirmationPopup extends Popup {
	private boolean m_status;

	public ConfirmationPopup() {
		super("Confirmation", JOptionPane.QUESTION_MESSAGE);
	}

	@Override
	public void display(String text) {
		// Closing the box, or a box that could not be shown, counts as No.
		m_status = show(text, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/** @return true when the user answered Yes */
	public boolean getStatus() {
		return m_status;
	}
}
