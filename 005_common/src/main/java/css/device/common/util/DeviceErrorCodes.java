package css.device.common.util;

/**
 * Constant interface of the devices' error codes, implemented by the classes that handle them.
 * The general range holds the errors a device answers a command with (codes 1 to 255), as the
 * ServiceProtocolMultiplexer hands them on from the command manager: -|code| - 262144, e.g.
 * -262147 for 3, "not allowed now". The message files hold a text for each of these that a
 * device sends.
 */
public interface DeviceErrorCodes {
	/**
	 * Code 1 gives -1 - 262144 = -262145, and code 255 gives -262399. The range runs downward, so
	 * FIRST is the larger number.
	 */
	int FIRST_GENERAL_ERROR = -262145;
	int LAST_GENERAL_ERROR = -262399;

	/** @return true when the code is a device's general error, which has a popup text */
	static boolean isInGeneralErrorRange(Integer code) {
		// Null is never in the range.
		return code != null && code.intValue() <= FIRST_GENERAL_ERROR && code.intValue() >= LAST_GENERAL_ERROR;
	}
}
