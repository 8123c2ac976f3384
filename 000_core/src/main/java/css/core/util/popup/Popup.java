package css.core.util.popup;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import css.core.util.CssLogger;
import pnm.util.EngineUtilities;

/**
 * Base of the modal message boxes. A message is given as text or as a code whose text comes from
 * the message files loaded by PopupProperties. The box is owned by the main window (none when
 * there is no main window) and shown on the event dispatch thread; a call from another thread
 * waits until the box is closed.
 */
public class Popup {
	private static final CssLogger LOG = CssLogger.getCssLogger(Popup.class);
	private final String m_title;
	private final int m_messageType;

	/**
	 * @param title title of the box
	 * @param messageType JOptionPane message type (its icon)
	 */
	protected Popup(String title, int messageType) {
		m_title = title;
		m_messageType = messageType;
	}

	/** @return the text of the code, or "Error code" when no message file has it */
	public static String getMessageString(int code) {
		String text = PopupProperties.getMessage(Integer.toString(code));
		return text != null ? text : "Error " + code;
	}

	/** Shows the text of the code. */
	public void display(int code) {
		display(getMessageString(code));
	}

	/** Shows the text. */
	public void display(String text) {
		show(text, JOptionPane.DEFAULT_OPTION);
	}

	/**
	 * Shows the text with the options given and waits until the box is closed.
	 * @param optionType JOptionPane option type
	 * @return the option chosen (JOptionPane.YES_OPTION, ..., CLOSED_OPTION)
	 */
	protected int show(String text, int optionType) {
		// An array so the lambda can write to it. It stays CLOSED_OPTION when interrupted or when
		// the box fails.
		int[] result = { JOptionPane.CLOSED_OPTION };
		Runnable box = () -> result[0] = JOptionPane.showOptionDialog(owner(), text, m_title,
				optionType, m_messageType, null, null, null);
		// Runs directly on the event dispatch thread, where invokeAndWait would throw.
		if (SwingUtilities.isEventDispatchThread()) {
			box.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(box);
			} catch (InterruptedException e) {
				// Keeps the interrupt for the caller; the box may still open later.
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				// Only logged; the caller gets CLOSED_OPTION.
				LOG.error("Cannot show the message " + text, e.getCause());
			}
		}
		return result[0];
	}

	private static Component owner() {
		return EngineUtilities.getMainApplicationWindow();
	}
}
