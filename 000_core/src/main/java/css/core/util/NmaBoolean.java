package css.core.util;

/**
 * SNMP truth value (SNMPv2-TC TruthValue) as the device takes it in a set.
 */
public enum NmaBoolean {
	/**
	 * TruthValue true is 1; false is 2 and has no constant here.
	 */
	TRUE(1);

	private final Integer m_value;

	NmaBoolean(int value) {
		m_value = Integer.valueOf(value);
	}

	/** @return the value written to the device */
	public Integer getIntegerValue() {
		return m_value;
	}
}
