package css.device.common.util;

import css.core.util.CssLogger;
import css.core.util.Logger;

import java.io.File;
import java.io.IOException;

/**
 * A text file a screen captures messages into, from {@link #startLogging()} to
 * {@link #stopLogging()}. Each call tells with its result whether it worked; after a failure
 * {@link #getStatusMessage()} says why, for the user.
 */
public class FileLogger {

	private static final CssLogger LOG = CssLogger.getCssLogger(FileLogger.class);

	private final File m_file;
	/**
	 * Null whenever the file is not open.
	 */
	private Logger m_logger;
	/**
	 * Kept until the next failure. A successful call never clears it.
	 */
	private String m_statusMessage = "";

	public FileLogger(File file) {
		m_file = file;
	}

	/**
	 * Creates the file, or empties it.
	 *
	 * @return true when the file is open for writing
	 */
	public synchronized boolean startLogging() {
		try {
			// Calling this again while the file is open replaces the logger, and the previous one
			// is not closed.
			m_logger = new Logger(m_file);
			return true;
		} catch (IOException e) {
			return fail("Unable to create the log file " + m_file + ".", e);
		}
	}

	/**
	 * Writes the text to the file at once.
	 *
	 * @return true when it is written
	 */
	public synchronized boolean appendString(String text) {
		if (m_logger == null) {
			m_statusMessage = "The log file " + m_file + " is not open.";
			return false;
		}
		try {
			m_logger.write(text);
			// Flushed after every write, so the text reaches the file even if stopLogging is never
			// called.
			m_logger.flush();
			return true;
		} catch (IOException e) {
			return fail("Unable to write to the log file " + m_file + ".", e);
		}
	}

	/**
	 * Closes the file.
	 *
	 * @return true when it is closed, or was not open
	 */
	public synchronized boolean stopLogging() {
		if (m_logger == null) {
			return true;
		}
		try {
			m_logger.close();
			return true;
		} catch (IOException e) {
			return fail("Unable to close the log file " + m_file + ".", e);
		} finally {
			// Cleared even when close fails. After that, appendString reports the file as not open
			// instead of writing on.
			m_logger = null;
		}
	}

	/** @return why the last call failed */
	public synchronized String getStatusMessage() {
		return m_statusMessage;
	}

	private boolean fail(String message, IOException e) {
		LOG.warn(message, e);
		m_statusMessage = message;
		return false;
	}
}
