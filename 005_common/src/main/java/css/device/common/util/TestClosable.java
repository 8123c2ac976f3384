package css.device.common.util;

/**
 * A screen that runs a test which should not end unasked when the screen closes.
 */
public interface TestClosable {
	/** @return true while a test of the screen runs */
	boolean isTestRunning();
}
