package css.device.cm.grv.localstatus.status;

/**
 * Voting mode of the GRV comparator, the value of its data point convCMGen2GRVMode.
 */
public enum ComparatorMode {

	/** Votes ASTRO 25 digital audio. */
	DIGITAL(1, "Digital"),
	/** Votes analog audio. */
	ANALOG(2, "Analog"),
	/** Votes digital and analog audio. */
	MIXED(3, "Mixed");

	private final int m_code;
	private final String m_text;

	ComparatorMode(int code, String text) {
		m_code = code;
		m_text = text;
	}

	public int getCode() {
		return m_code;
	}

	/**
	 * @return the mode of the code, or null for an unknown code
	 */
	public static ComparatorMode findByCode(Integer code) {
		for (ComparatorMode mode : values()) {
			// The null check comes first because comparing with code unboxes it. A null code
			// therefore matches nothing and findByCode returns null.
			if (code != null && mode.m_code == code) {
				return mode;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return m_text;
	}
}
