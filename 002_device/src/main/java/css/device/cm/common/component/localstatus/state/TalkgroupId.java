package css.device.cm.common.component.localstatus.state;

/**
 * Kind of talkgroup a receive or transmit talkgroup frame (3019, 3020) reports: its first byte
 * tells whether a talkgroup is present, the next two bytes hold the talkgroup ID (big-endian,
 * unsigned).
 */
public enum TalkgroupId {

	/** No talkgroup present. */
	NOT_AVAILABLE("N/A", 0),
	/** The frame holds a talkgroup ID. */
	TALKGROUP("Talkgroup", 1);

	private static final int FRAME_LENGTH = 3;

	private final String m_text;
	private final int m_code;

	TalkgroupId(String text, int code) {
		m_text = text;
		m_code = code;
	}

	/**
	 * @param data the payload of the frame: indicator byte, then the 2-byte talkgroup ID
	 * @return the talkgroup ID as a decimal number, or the text of NOT_AVAILABLE when the frame
	 *         is short or holds no talkgroup
	 */
	public static String getLabelText(byte[] data) {
		// Only an indicator of exactly 1 holds an ID; bytes after the third are ignored.
		if (data == null || data.length < FRAME_LENGTH || data[0] != TALKGROUP.m_code) {
			return NOT_AVAILABLE.toString();
		}
		// Masked so the bytes read unsigned: {1, 0x01, 0x2C} gives "300" and {1, 0xFF, 0xFF} gives
		// "65535".
		return Integer.toString(((data[1] & 0xFF) << 8) | (data[2] & 0xFF));
	}

	@Override
	public String toString() {
		return m_text;
	}
}
