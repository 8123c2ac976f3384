package css.device.common.util;

/**
 * A screen part that writes a log file which must be closed before the screen closes.
 */
public interface LogFileClosable {
	/**
	 * Called only while isFileOpen is true.
	 */
	void closeFile();

	boolean isFileOpen();
}
