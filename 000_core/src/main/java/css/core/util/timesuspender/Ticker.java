package css.core.util.timesuspender;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/**
 * Clock of the time-suspended widgets: a task handed to it runs once, at its next tick, on the
 * event dispatch thread. The clock runs only while tasks wait.
 */
public class Ticker {
	private final List<Runnable> m_tasks = new ArrayList<>();
	private final Timer m_timer;

	/** @param period time between two ticks, in milliseconds */
	Ticker(int period) {
		m_timer = new Timer(period, e -> tick());
	}

	/** Runs the task at the next tick. May be called from any thread. */
	synchronized void runAtNextTick(Runnable task) {
		m_tasks.add(task);
		m_timer.start();
	}

	private void tick() {
		List<Runnable> tasks;
		synchronized (this) {
			// Copied and cleared under the lock, then run outside it; a task queued meanwhile
			// waits for the following tick.
			tasks = new ArrayList<>(m_tasks);
			m_tasks.clear();
			if (tasks.isEmpty()) {
				// Stops only at a tick with nothing queued, so one idle tick follows the last
				// task.
				m_timer.stop();
			}
		}
		tasks.forEach(Runnable::run);
	}
}
