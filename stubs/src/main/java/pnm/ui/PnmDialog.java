/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.ui;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pnm.util.Translator;

/**
 * The engine's standard modal message dialogs; the text argument is a text key or a literal text.
 */
public class PnmDialog {
	public static void error(Component owner, String key) {
		show(owner, key, "Error", JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
	}

	public static void info(Component owner, String key) {
		show(owner, key, "Information", JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
	}

	/** @return true when the user answered yes */
	public static boolean confirm(Component owner, String key) {
		return show(owner, key, "Confirm", JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	private static int show(Component owner, String key, String title, int type, int options) {
		AtomicInteger answer = new AtomicInteger(JOptionPane.CLOSED_OPTION);
		Runnable dialog = () -> answer.set(JOptionPane.showConfirmDialog(owner,
				Translator.translate(key), title, options, type));
		if (SwingUtilities.isEventDispatchThread()) {
			dialog.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(dialog);
			} catch (InterruptedException | InvocationTargetException e) {
				Thread.currentThread().interrupt();
			}
		}
		return answer.get();
	}
}
