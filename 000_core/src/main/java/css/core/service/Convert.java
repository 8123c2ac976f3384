package css.core.service;

/**
 * Conversion of raw device bytes to numbers.
 */
public class Convert {
	private Convert() {
	}

	/**
	 * @param bytes big-endian bytes, most significant first; 4 bytes give a signed int, fewer an
	 *            unsigned value
	 */
	public static Integer toInteger(byte[] bytes) {
		int value = 0;
		for (byte b : bytes) {
			// The mask stops sign extension: {0xFF, 0xFE} gives 65534, not -2.
			value = (value << 8) | (b & 0xFF);
		}
		return Integer.valueOf(value);
	}
}
