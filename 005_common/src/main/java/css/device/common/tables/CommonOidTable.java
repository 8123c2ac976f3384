package css.device.common.tables;

/**
 * OIDs of the data points every device kind offers to the common screens (Version, Status
 * Report, Vlan): [OID_NAME][OID][TYPE 2 INTEGER / 4 OCTET STRING].
 */
public interface CommonOidTable {
	/**
	 * Type 2 means the value is read as an integer and type 4 as an octet string. The trailing .0
	 * is the scalar instance of each object.
	 */
	Object[][] COMMON_OID_TABLE = {
		{ "deviceDescription", ".1.3.6.1.2.1.1.1.0", Byte.valueOf((byte) 4) },
		{ "deviceUpTime", ".1.3.6.1.2.1.1.3.0", Byte.valueOf((byte) 4) },
		{ "deviceName", ".1.3.6.1.2.1.1.5.0", Byte.valueOf((byte) 4) },
		{ "metadataVersion", ".1.3.6.1.4.1.161.3.10.1.2.0", Byte.valueOf((byte) 4) },
		{ "softwareVersion", ".1.3.6.1.4.1.161.3.10.1.4.0", Byte.valueOf((byte) 4) },
		{ "statusReport", ".1.3.6.1.4.1.161.3.10.1.5.0", Byte.valueOf((byte) 4) },
		{ "vlanNumberActual", ".1.3.6.1.4.1.161.3.10.4.1.0", Byte.valueOf((byte) 2) },
		{ "vlanCount", ".1.3.6.1.4.1.161.3.10.4.2.0", Byte.valueOf((byte) 2) },
		{ "vlanNumberRequested", ".1.3.6.1.4.1.161.3.10.4.3.0", Byte.valueOf((byte) 2) },
	};
}
