package css.device.platform.summit.tables;

/**
 * OIDs of the Summit base radio values the service screens read and set by SNMP, besides those of
 * BrCommonOidTable: [OID_NAME][OID][TYPE 2 INTEGER / 4 OCTET STRING]. Each OID is a column whose
 * row .0 is the station's value; the actual power supply type is read at its OID itself.
 */
public interface SummitOidTable {
	/**
	 * The names are the parameter names the screens ask for, e.g. sPowerSupplyTypeActual in
	 * SummitBatteryEqualizationScreen. Every row has type 2, so every value here is read or set as
	 * an integer.
	 */
	Object[][] SUMMIT_OID_TABLE = {
		// 1 the station transmits, 2 it has no transmit service
		{ "convBRTxService", ".1.3.6.1.4.1.161.3.6.22.4.1", Byte.valueOf((byte) 2) },
		// 4 hardware without a keyable transmitter
		{ "HwType", ".1.3.6.1.4.1.161.3.6.22.4.2", Byte.valueOf((byte) 2) },
		// 1 simulcast enabled
		{ "sSimulcastOperation", ".1.3.6.1.4.1.161.3.6.22.4.3", Byte.valueOf((byte) 2) },
		// 1 digital, 2 analog only, 3 mixed mode
		{ "sStationType", ".1.3.6.1.4.1.161.3.6.22.4.4", Byte.valueOf((byte) 2) },
		// the wireline settings: 1 enabled, 2 disabled
		{ "sAutomaticLevelControl", ".1.3.6.1.4.1.161.3.6.22.4.5", Byte.valueOf((byte) 2) },
		{ "sWirelineEqualization", ".1.3.6.1.4.1.161.3.6.22.4.6", Byte.valueOf((byte) 2) },
		{ "sWirelineStatusTone", ".1.3.6.1.4.1.161.3.6.22.4.7", Byte.valueOf((byte) 2) },
		{ "sAnalogIdleLinkCheck", ".1.3.6.1.4.1.161.3.6.22.4.8", Byte.valueOf((byte) 2) },
		{ "sWirelineSquelch", ".1.3.6.1.4.1.161.3.6.22.4.9", Byte.valueOf((byte) 2) },
		// TXStationCapability, a column of the station mode table: 1 transmit and receive, 2 receive only
		{ "stationTxCapability", ".1.3.6.1.4.1.161.3.6.22.2.1.1.3", Byte.valueOf((byte) 2) },
		// 11 AC / 48 VDC supply with a battery charger
		{ "sPowerSupplyTypeActual", ".1.3.6.1.4.1.161.3.6.22.2.5.4.1.4", Byte.valueOf((byte) 2) },
		// the device mode column, as the GSLC Mode Screen sets it (key 1010)
		{ "normalMode", ".1.3.6.1.4.1.161.3.6.22.2.1.1.2", Byte.valueOf((byte) 2) },
	};
}
