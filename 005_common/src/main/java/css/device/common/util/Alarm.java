package css.device.common.util;

import css.core.util.CssLogger;

/**
 * One-shot timer: start() waits the delay on a thread of its own, then calls the target's
 * alarmCall once.
 */
public class Alarm extends Thread {
	private static final CssLogger LOG = CssLogger.getCssLogger(Alarm.class);

	private final long m_delayMillis;
	private final Alarmable m_target;
	private final Object m_arg;

	/** @param delayMillis time to wait before the call, in milliseconds */
	public Alarm(long delayMillis, Alarmable target) {
		this(delayMillis, target, null);
	}

	/** @param arg handed to the target's alarmCall */
	public Alarm(long delayMillis, Alarmable target, Object arg) {
		super("Alarm");
		// A daemon thread, so a pending alarm never keeps the program alive.
		setDaemon(true);
		m_delayMillis = delayMillis;
		m_target = target;
		m_arg = arg;
	}

	@Override
	public void run() {
		try {
			// An interrupt during the wait cancels the alarm, and alarmCall is then never made.
			Thread.sleep(m_delayMillis);
		} catch (InterruptedException e) {
			LOG.debug("run - alarm cancelled");
			return;
		}
		m_target.alarmCall(m_arg);
	}
}
