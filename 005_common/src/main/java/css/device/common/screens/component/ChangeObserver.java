package css.device.common.screens.component;

/**
 * Told of each new value of something it observes, such as the device mode.
 *
 * @param <T> type of the value
 */
public interface ChangeObserver<T> {

	void updateValue(T value);
}
