package css.device.platform.common.tables;

/**
 * OIDs of the data points the base radio screens read and set by SNMP (keys 1004, 1005, 1006
 * and 1010): [OID_NAME][OID][TYPE 2 INTEGER / 4 OCTET STRING]. Each OID is a column: a walk
 * (1006) gives its values in row order, a cell (1010) adds the row's instance. The station's
 * values are the rows .0 of the station configuration group, the device mode a row of the
 * station mode table, with the row's instance in the column instanceId.
 */
public interface BrCommonOidTable {
	/**
	 * Each row is {name, column OID, SNMP type}, with type 2 for INTEGER and 4 for OCTET STRING. A
	 * cell appends the row instance to the column, so StationName of the station row is
	 * .1.3.6.1.4.1.161.3.6.22.3.1.2.0.
	 */
	Object[][] BRCOMMON_OID_TABLE = {
		{ "channelNumber", ".1.3.6.1.4.1.161.3.6.22.3.1.1", Byte.valueOf((byte) 2) },
		{ "StationName", ".1.3.6.1.4.1.161.3.6.22.3.1.2", Byte.valueOf((byte) 4) },
		{ "BrSiteID", ".1.3.6.1.4.1.161.3.6.22.3.1.3", Byte.valueOf((byte) 2) },
		{ "SystemId", ".1.3.6.1.4.1.161.3.6.22.3.1.4", Byte.valueOf((byte) 2) },
		{ "BrSiteName", ".1.3.6.1.4.1.161.3.6.22.3.1.5", Byte.valueOf((byte) 4) },
		{ "SubsiteId", ".1.3.6.1.4.1.161.3.6.22.3.1.6", Byte.valueOf((byte) 2) },
		{ "TxFreq", ".1.3.6.1.4.1.161.3.6.22.3.1.7", Byte.valueOf((byte) 2) },
		{ "RxFreq", ".1.3.6.1.4.1.161.3.6.22.3.1.8", Byte.valueOf((byte) 2) },
		{ "sHardwarePlatform", ".1.3.6.1.4.1.161.3.6.22.3.1.9", Byte.valueOf((byte) 2) },
		{ "sConvBRHardwarePlatform", ".1.3.6.1.4.1.161.3.6.22.3.1.10", Byte.valueOf((byte) 2) },
		{ "instanceId", ".1.3.6.1.4.1.161.3.6.22.2.1.1.1", Byte.valueOf((byte) 2) },
		{ "deviceMode", ".1.3.6.1.4.1.161.3.6.22.2.1.1.2", Byte.valueOf((byte) 2) },
	};
}
