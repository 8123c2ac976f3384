package css.device.common.util;

/**
 * Receiver of an Alarm's call once its delay has passed.
 */
public interface Alarmable {
	/** Called once, on the alarm's own thread, when the delay has passed. */
	void alarmCall(Object arg);
}
