package css.core.util.popup;

import javax.swing.JOptionPane;

/**
 * Modal error box.
 */
public class ErrorPopup extends Popup {

	public ErrorPopup() {
		super("Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows the text of the code with the arguments put in its %s places (String.format).
	 */
	public void display(int code, String[] args) {
		// Extra arguments are ignored, as with the "Error 5" fallback; too few throw.
		display(String.format(getMessageString(code), (Object[]) args));
	}
}
