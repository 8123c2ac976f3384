package css.core.util.timesuspender;

import java.util.Objects;

/**
 * Holds a new value back until the next tick of its ticker, then hands the receiver the last
 * value set in the meantime (earlier ones are dropped), unless the receiver shows it already.
 * @param <T> type of the value
 */
public class TimeSuspendedSetter<T> {
	private final Ticker m_ticker;
	private final TimeSuspendedReceiver<T> m_receiver;
	private T m_pending;
	private boolean m_waiting;

	public TimeSuspendedSetter(Ticker ticker, TimeSuspendedReceiver<T> receiver) {
		m_ticker = ticker;
		m_receiver = receiver;
	}

	/** Sets the value to show at the next tick. May be called from any thread. */
	public synchronized void setNewValue(T value) {
		m_pending = value;
		// Only one delivery is queued per tick: five calls within one second show only the fifth
		// value.
		if (!m_waiting) {
			m_waiting = true;
			m_ticker.runAtNextTick(this::deliver);
		}
	}

	private void deliver() {
		T value;
		synchronized (this) {
			value = m_pending;
			m_pending = null;
			m_waiting = false;
		}
		// Compared outside the lock on the ticker's thread; null values compare too.
		if (!Objects.equals(value, m_receiver.getCurrentValue())) {
			m_receiver.setTimeSuspendedValue(value, true);
		}
	}
}
