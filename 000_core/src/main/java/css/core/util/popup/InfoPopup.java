package css.core.util.popup;

import javax.swing.JOptionPane;

/**
 * Modal information box.
 */
public class InfoPopup extends Popup {

	public InfoPopup() {
		super("Information", JOptionPane.INFORMATION_MESSAGE);
	}

	/** Shows the text of a text key of the message files, or the key itself when none has it. */
	public void showDialog(String key) {
		String text = PopupProperties.getMessage(key);
		// A key with no text is shown as it stands.
		display(text != null ? text : key);
	}
}
