package css.device.platform.summit.gslc.snmpfields;

/**
 * The station's transmit capability, SNMP value stationTxCapability.
 */
public enum TXStationCapability {
	TX_AND_RX(1),
	RX_ONLY(2);

	private final int m_value;

	TXStationCapability(int value) {
		m_value = value;
	}

	public int getValue() {
		return m_value;
	}

	/** @return the capability of the code; null for null or an unknown code */
	public static TXStationCapability fromCode(Integer code) {
		// Null, or a code other than 1 or 2, gives null, so callers must handle that.
		for (TXStationCapability capability : values()) {
			if (code != null && capability.m_value == code.intValue()) {
				return capability;
			}
		}
		return null;
	}
}
