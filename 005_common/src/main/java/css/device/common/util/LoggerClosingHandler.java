package css.device.common.util;

import css.core.util.popup.ConfirmationPopup;
import css.device.common.service.ServicePrecloseable;

import pnm.util.Translator;

/**
 * Asks before a screen with an open log file closes, and closes the log.
 */
public class LoggerClosingHandler implements ServicePrecloseable {
	private final String m_message;
	private LogFileClosable m_log;

	/** @param message the confirmation text (key) */
	public LoggerClosingHandler(String message) {
		m_message = message;
	}

	/**
	 * Asks whether to close the open log, and closes it on yes.
	 * @return true when the screen may close
	 */
	public boolean isLogClosed(LogFileClosable log) {
		// Remembered even when the file is not open, so that preclose checks again later.
		m_log = log;
		if (!log.isFileOpen()) {
			return true;
		}
		ConfirmationPopup popup = new ConfirmationPopup();
		popup.display(Translator.translate(m_message));
		// The file is closed only on a yes. A no keeps both the screen and the log open.
		if (popup.getStatus()) {
			log.closeFile();
			return true;
		}
		return false;
	}

	@Override
	public void reset() {
		// Forgets the log, so preclose after a reset closes nothing.
		m_log = null;
	}

	/** Closes the log without asking. */
	@Override
	public void preclose() {
		if (m_log != null && m_log.isFileOpen()) {
			m_log.closeFile();
		}
	}
}
