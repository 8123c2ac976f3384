package css.core.util.timesuspender;

/**
 * Holder of a shown value whose changes a TimeSuspendedSetter holds back until a tick.
 * @param <T> type of the value
 */
public interface TimeSuspendedReceiver<T> {

	/** @return the value shown now */
	T getCurrentValue();

	/**
	 * Shows a value; called on the event dispatch thread.
	 * @param value the value to show
	 * @param bFinished true when the hold-back of the value is over (the setter calls this only
	 *        at a tick, so always true from it)
	 */
	void setTimeSuspendedValue(T value, boolean bFinished);
}
