package css.device.sc_platform.common.tables;

/**
 * OIDs of the data points every site controller kind (SSC, SC on Summit, RDM) offers to the
 * shared screens: the NMA device status and type, the box number and platform type, the
 * reference service sources and their time reference configuration, and the common modules (box,
 * GPS, switch, power supply) with their aliases. Rows: {name, OID, type 2 INTEGER / 4 OCTET
 * STRING / 6 OID}. A name may also stand in a device table with the same OID.
 * <p>
 * Reference service source rows are indexed ".&lt;box number&gt;.&lt;source&gt;", source 1 the
 * primary and 2 the secondary; setting the apply flag makes the device take the requested types.
 */
public interface ScCommonOidTable {
	/**
	 * Each row is {name, OID, type}. Rows whose OID ends in ".0" are scalars: nmaDeviceState, the
	 * standard MIB-2 sysObjectID and the apply flag. The caller adds the instance to every other
	 * row. For the reference service source rows that instance is ".<box number>.<source>", with
	 * source 1 or 2. The apply flag is one scalar for the whole source table, so the requested
	 * types of both sources take effect together when it is set. Row order carries no meaning.
	 * Lookups go by name, and another table may map the same name to the same OID.
	 */
	Object[][] SCCOMMON_OID_TABLE = {
		// NMA device status (1 Active, 2 Standby, 3 Non Redundant) and device type (sysObjectID)
		{ "nmaDeviceState", ".1.3.6.1.4.1.161.3.5.1.2.0", Byte.valueOf((byte) 2) },
		{ "nmaDeviceType", ".1.3.6.1.2.1.1.2.0", Byte.valueOf((byte) 6) },

		// SC box number and platform type (1 other, 3 MSC on GCP8000), of the SC configuration table
		{ "scBoxNum", ".1.3.6.1.4.1.161.3.6.23.2.4.4.1.3", Byte.valueOf((byte) 2) },
		{ "scSitePlatType", ".1.3.6.1.4.1.161.3.6.23.2.4.4.1.6", Byte.valueOf((byte) 2) },

		// Reference service sources (type 1 GPSR, 2 Redundant, 3 External, 4 None)
		{ "scCommonRefSvcSourceInstanceID", ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.1000", Byte.valueOf((byte) 2) },
		{ "scCommonRefSvcSourceType", ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.2", Byte.valueOf((byte) 2) },
		{ "scCommonRefSvcSourceState", ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.3", Byte.valueOf((byte) 2) },
		{ "scCommonRefSvcSourceAlignment", ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.4", Byte.valueOf((byte) 2) },
		{ "scCommonRefSvcSourceTypeRequested", ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.5", Byte.valueOf((byte) 2) },
		{ "scCommonRefSvcTimeSourceTableApply", ".1.3.6.1.4.1.161.3.6.23.2.13.6.0", Byte.valueOf((byte) 2) },

		// Common modules: box, GPS, switch, power supply
		{ "scCommonBoxInstanceID", ".1.3.6.1.4.1.161.3.6.51.2.1.2.1.1000", Byte.valueOf((byte) 2) },
		{ "scCommonBoxAlias", ".1.3.6.1.4.1.161.3.6.51.2.1.2.1.1", Byte.valueOf((byte) 4) },
		{ "scCommonBoxState", ".1.3.6.1.4.1.161.3.6.51.2.1.2.1.2", Byte.valueOf((byte) 2) },
		{ "scCommonBoxRequestedState", ".1.3.6.1.4.1.161.3.6.51.2.1.2.1.3", Byte.valueOf((byte) 2) },
		{ "scCommonBoxCause", ".1.3.6.1.4.1.161.3.6.51.2.1.2.1.4", Byte.valueOf((byte) 2) },
		{ "scCommonGPSInstanceID", ".1.3.6.1.4.1.161.3.6.23.2.9.2.1.1000", Byte.valueOf((byte) 2) },
		{ "scCommonGPSAlias", ".1.3.6.1.4.1.161.3.6.23.2.9.2.1.1", Byte.valueOf((byte) 4) },
		{ "scCommonGPSState", ".1.3.6.1.4.1.161.3.6.23.2.9.2.1.2", Byte.valueOf((byte) 2) },
		{ "scCommonGPSCause", ".1.3.6.1.4.1.161.3.6.23.2.9.2.1.4", Byte.valueOf((byte) 2) },
		{ "scCommonSwitchInstanceID", ".1.3.6.1.4.1.161.3.6.23.2.10.2.1.1000", Byte.valueOf((byte) 2) },
		{ "scCommonSwitchAlias", ".1.3.6.1.4.1.161.3.6.23.2.10.2.1.1", Byte.valueOf((byte) 4) },
		{ "scCommonSwitchState", ".1.3.6.1.4.1.161.3.6.23.2.10.2.1.2", Byte.valueOf((byte) 2) },
		{ "scCommonSwitchCause", ".1.3.6.1.4.1.161.3.6.23.2.10.2.1.4", Byte.valueOf((byte) 2) },
		{ "scCommonPwrSupplyAlias", ".1.3.6.1.4.1.161.3.6.23.2.11.2.1.1", Byte.valueOf((byte) 4) },

		// Site settings of the SC on Summit (1 Enabled, 2 Disabled)
		{ "scSiteTrunkingOverride", ".1.3.6.1.4.1.161.3.6.23.2.1.4.1.34.1", Byte.valueOf((byte) 2) },
		{ "scSiteInRFQualMetricsCol", ".1.3.6.1.4.1.161.3.6.23.2.1.4.1.35", Byte.valueOf((byte) 2) },
		{ "scBoxInRFQualMetricsColActual", ".1.3.6.1.4.1.161.3.6.23.2.4.4.1.8", Byte.valueOf((byte) 2) },
	};
}
