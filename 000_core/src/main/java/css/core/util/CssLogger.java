/*
 * Wraps the java.util.logging logger named after the owning class. Trace calls go to FINER and
 * FINEST, debug to FINE, info to INFO, warn to WARNING, and error and fatal to SEVERE. Trace texts
 * are built in suppliers, so their arguments are formatted only when the level is enabled.
 */
package css.core.util;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Per-class logger with method trace (enter / exit) on top of java.util.logging.
 */
public class CssLogger {
	private final Logger m_logger;

	private CssLogger(Class<?> owner) {
		m_logger = Logger.getLogger(owner.getName());
	}

	/**
	 * Each call makes a new wrapper, but Logger.getLogger returns the one logger of that name, so
	 * all wrappers of a class share its level and handlers.
	 */
	public static CssLogger getCssLogger(Class<?> owner) {
		return new CssLogger(owner);
	}

	public void enter(String method, Object... args) {
		// deepToString also expands nested arrays, e.g. args {1, {"a", "b"}} give "enter m [1, [a,
		// b]]".
		m_logger.log(Level.FINER, () -> "enter " + method + " " + Arrays.deepToString(args));
	}

	public void exit(String method) {
		m_logger.log(Level.FINER, () -> "exit " + method);
	}

	public void exit(String method, Object result) {
		m_logger.log(Level.FINER, () -> "exit " + method + " = " + text(result));
	}

	public void trace(Object message) {
		m_logger.log(Level.FINEST, () -> text(message));
	}

	public void debug(String message) {
		m_logger.fine(message);
	}

	public void debug(String message, Throwable t) {
		m_logger.log(Level.FINE, message, t);
	}

	public void info(String message) {
		m_logger.info(message);
	}

	public void info(String message, Throwable t) {
		m_logger.log(Level.INFO, message, t);
	}

	public void warn(Object message) {
		m_logger.warning(text(message));
	}

	public void warn(String message, Throwable t) {
		m_logger.log(Level.WARNING, message, t);
	}

	public void error(Object message) {
		m_logger.severe(text(message));
	}

	public void error(String message, Throwable t) {
		m_logger.log(Level.SEVERE, message, t);
	}

	public void error(String source, String message) {
		m_logger.severe(source + ": " + message);
	}

	/**
	 * SEVERE is the highest java.util.logging level, so fatal is told apart only by its "FATAL "
	 * prefix.
	 */
	public void fatal(String message, Throwable t) {
		m_logger.log(Level.SEVERE, "FATAL " + message, t);
	}

	/**
	 * String.valueOf turns null into "null". A primitive array such as int[] is not an Object[],
	 * so it prints as its type and hash.
	 */
	private static String text(Object o) {
		return o instanceof Object[] ? Arrays.deepToString((Object[]) o) : String.valueOf(o);
	}
}
