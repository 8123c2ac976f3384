/*
 * Popup's display methods show this box titled "Warning", with JOptionPane's warning icon.
 */
package css.core.util.popup;

import javax.swing.JOptionPane;

/**
 * Modal warning box.
 */
public class WarningPopup extends Popup {

	public WarningPopup() {
		super("Warning", JOptionPane.WARNING_MESSAGE);
	}
}
