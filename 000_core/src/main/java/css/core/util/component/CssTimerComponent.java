package css.core.util.component;

import javax.swing.Timer;

/**
 * Periodic rule trigger (auto refresh): while started, it notifies its listener every period, on
 * the event dispatch thread.
 */
public class CssTimerComponent extends GenericListener {
	/** Period until setTimeDelay is called, in seconds. */
	private static final int DEFAULT_DELAY = 10;
	private final Timer m_timer = new Timer(DEFAULT_DELAY * 1000, e -> notifyGuiListener());

	/** Sets the period, in seconds; it takes effect at the next start. */
	public void setTimeDelay(int seconds) {
		// For example, 10 seconds gives 10000 ms.
		m_timer.setDelay(seconds * 1000);
		// The initial delay is set too, so the first notification also waits a full period.
		m_timer.setInitialDelay(seconds * 1000);
	}

	/** Starts the timer: the first notification comes one period later. */
	public void startTimer() {
		m_timer.start();
	}

	public void stopTimer() {
		m_timer.stop();
	}
}
