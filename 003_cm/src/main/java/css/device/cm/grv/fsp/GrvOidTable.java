package css.device.cm.grv.fsp;

/**
 * SNMP data points of the GRV comparator that its service screens read by name (key 1006): name,
 * OID of the column, SNMP type (2 INTEGER).
 */
public interface GrvOidTable {

	/**
	 * Each row keeps the order name, OID, SNMP type.
	 */
	Object[][] GRV_OID_TABLE = {
		{ CommonSessionCommand.COMPARATOR_MODE.getName(), ".1.3.6.1.4.1.161.3.6.8.3.1.3", Byte.valueOf((byte) 2) },
	};
}
