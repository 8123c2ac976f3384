package css.core.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Text log file of a screen (history, BER / RSSI reports). The file is created, or emptied, when
 * the logger is made; logging stays enabled until close().
 */
public class Logger {
	private final BufferedWriter m_writer;
	private boolean m_enabled = true;

	public Logger(File file) throws IOException {
		// FileWriter without append empties an existing file and writes in the platform's default
		// charset.
		m_writer = new BufferedWriter(new FileWriter(file));
	}

	/** @return true until the log is closed */
	public synchronized boolean isLogEnabled() {
		return m_enabled;
	}

	public synchronized void write(String text) throws IOException {
		// Buffered: the text reaches the file only on flush() or close().
		m_writer.write(text);
	}

	public synchronized void flush() throws IOException {
		m_writer.flush();
	}

	/** Disables the log and closes the file. */
	public synchronized void close() throws IOException {
		// Cleared before closing, so the log reads as disabled even if close() throws. A write
		// after close throws IOException.
		m_enabled = false;
		m_writer.close();
	}
}
