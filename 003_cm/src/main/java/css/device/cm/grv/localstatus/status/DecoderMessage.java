package css.device.cm.grv.localstatus.status;

/**
 * Kinds of diagnostic messages the GRV comparator's message decoder sends, as chosen in the
 * Decoder Message Type box; DISABLED sends none.
 */
public enum DecoderMessage {

	/**
	 * The codes match the declaration order here. The value sent is still getCode, never
	 * ordinal().
	 */
	DISABLED(0, "Disabled"),
	VOTING(1, "Voting"),
	SUBSITE_LINKS(2, "Subsite Links"),
	ALL(3, "All");

	private final int m_code;
	private final String m_text;

	DecoderMessage(int code, String text) {
		m_code = code;
		m_text = text;
	}

	/** @return the code sent to the comparator */
	public int getCode() {
		return m_code;
	}

	@Override
	public String toString() {
		return m_text;
	}
}
