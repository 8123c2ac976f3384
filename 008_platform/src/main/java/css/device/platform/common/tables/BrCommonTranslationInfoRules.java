/*
 * Maps each base radio command or frame to its wire layout. A row is keyed by an integer and gives
 * an opcode and subopcode, then the send field lengths and names, then the reply field lengths and
 * names. An unused field group is null. The two initial status arrays are paired by index and both
 * hold 56 entries. For example, entry 42, CurrentTXFreq, is 4 bytes long, and the whole reply to
 * 52/0 adds up to 83 bytes. The real time and measurement tables use the same seven-column layout.
 */
package css.device.platform.common.tables;

import css.device.common.util.DeviceConstants;

/**
 * Translation rows of the base radio sessions (see CmdManager): [key] [opcode] [subopcode]
 * [send lengths] [send names] [reply lengths] [reply names], lengths in bytes.
 * <p>
 * Real time status session (BrCommonRealTimeStatusRules): Tx enable / disable 50/1, 50/0, Rx
 * enable / disable 51/1, 51/0, initial status 52/0 (56 values), station commands 53-57 (TX PL,
 * 3 test tones, 1 kHz tone, repeater, selective alarms; subopcode 1 on / setup, 0 off /
 * knockdown, the tones with their duration in ms), site reset 58/0, stop 1/1; the frames (opcode
 * 0) of the hardware states (subopcodes 40-60), the station's status (61-68), the station
 * commands' states (69-71) and the decoder messages (72, 73).
 * <p>
 * Measurement session (BrCommonMeasurementRules): test pattern get / start / stop 61/0, 60/1,
 * 60/0 (pattern code 1 byte), BER start / stop 62/1, 62/0 (pattern type 1 byte, sampling period
 * in ms 4 bytes), RSSI start / stop 63/1, 63/0 (sampling period), Tx metering start / stop 64/1,
 * 64/0, transmitter test 65/0, current Tx / Rx frequency 66/0, 67/0 (Hz, 4 bytes), stop 1/3; the
 * frames of the Tx metering (0/80), the transmitter test result (0/81), the RSSI report (0/82),
 * the BER report (0/83), and the errors of a running test pattern (-1/60) and transmitter test
 * (-1/65).
 * <p>
 * The Summit base radio's metering uses the measurement rows in its miscellaneous session and
 * adds: the mode get 97/0 (key 2012), the continuous transmitter test status get / start / stop
 * 68/0, 68/1, 68/2 (status 1 stopped, 2 in progress, 3-12 suspended, 13 stopped by a transmitter
 * failure), power supply metering start / stop 69/1, 69/0; the frames of the power supply meters
 * (0/84, tenths), the stored transmitter meters (0/85) and the continuous test status (0/86).
 */
public interface BrCommonTranslationInfoRules extends DeviceConstants {
	/** The values the device reports when a real time status session starts, in order. */
	String[] INITIAL_STATUS_NAMES = { "Exciter", "ReceiverState", "TxSynthesizer", "RxSynthesizer",
		"PowerAmplifier", "PowerSupply", "ControlModule", "InfrastructureInterface", "ExternalReference",
		"StationOperationalMode", "StationUsage", "TransmitterOperationalState", "ReceiverOperationalState",
		"TransmitterActivity", "ReceiverActivity", "NetworkAccessCode", "Lan1", "Lan2", "IntegratedRefA",
		"IntegratedRefB", "CountTimeDifference", "StartTimeDifferenceCorrection", "IsrConfigChecksum",
		"StationConfigChecksum", "InterfaceConfigChecksum", "SacFrequencyReference", "OriginalChecksum",
		"CurrentChecksum", "OperationalConfigRevision", "ChannelI4", "ChannelI6", "ChannelI3", "ChannelI1",
		"ChannelI5", "ChannelI2", "OverVoltageAlarm", "WaveRevision", "AnalogInfrastructureState",
		"IsrConfigRevision", "sCommandsGetTXPL", "SelectiveAlarm", "CurrentTXFreq", "CurrentRXFreq",
		"IsrStatusBitMask", "GetPowerSupplyStateNew", "EvdoStatus", "EvdoRSSI", "EvdoECIO", "EvdoSINR",
		"EvdoRx0Power", "EvdoRx1Power", "1PPS", "TxStatistics", "RxStatistics", "EvdoTxAdjust",
		"AlternateDigitalInfrastructureLink" };

	/** Their lengths in bytes. */
	String[] INITIAL_STATUS_LENGTHS = { "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1",
		"2", "1", "1", "1", "1", "2", "2", "2", "2", "2", "1", "4", "4", "1", "1", "1", "1", "1", "1", "1", "1", "1",
		"1", "1", "1", "1", "4", "4", "4", "1", "1", "1", "1", "1", "1", "1", "1", "4", "4", "1", "1" };

	/**
	 * Commands have a nonzero opcode, and their subopcode picks on or off. Frames all use opcode
	 * 0, so their subopcode alone tells them apart. Subopcode 50 therefore means the Tx command
	 * under opcode 50 but the IntegratedRefB frame under opcode 0. Only the two tone commands, 54
	 * and 55, send a field: one 2-byte value under the same name for both on and off. The 0/54
	 * frame carries two 4-byte frequencies, 8 bytes in order. The decoder and diagnostic frames
	 * give their length as "0".
	 */
	Object[][] BrCommonRealTimeStatusRules = {
		{ Integer.valueOf(TRANSMITTER_ENABLE), Byte.valueOf((byte) 50), Byte.valueOf((byte) 1), null, null, null, null },
		{ Integer.valueOf(TRANSMITTER_DISABLE), Byte.valueOf((byte) 50), Byte.valueOf((byte) 0), null, null, null, null },
		{ Integer.valueOf(RECEIVER_ENABLE), Byte.valueOf((byte) 51), Byte.valueOf((byte) 1), null, null, null, null },
		{ Integer.valueOf(RECEIVER_DISABLE), Byte.valueOf((byte) 51), Byte.valueOf((byte) 0), null, null, null, null },
		{ Integer.valueOf(INITIAL_RESPONSE), Byte.valueOf((byte) 52), Byte.valueOf((byte) 0), null, null,
			INITIAL_STATUS_LENGTHS, INITIAL_STATUS_NAMES },
		{ Integer.valueOf(5454), Byte.valueOf((byte) 53), Byte.valueOf((byte) 1), null, null, null, null },
		{ Integer.valueOf(5455), Byte.valueOf((byte) 53), Byte.valueOf((byte) 0), null, null, null, null },
		{ Integer.valueOf(5456), Byte.valueOf((byte) 54), Byte.valueOf((byte) 0), new String[] { "2" },
			new String[] { "sCommandsSet3TestTones" }, null, null },
		{ Integer.valueOf(5457), Byte.valueOf((byte) 54), Byte.valueOf((byte) 1), new String[] { "2" },
			new String[] { "sCommandsSet3TestTones" }, null, null },
		{ Integer.valueOf(5458), Byte.valueOf((byte) 55), Byte.valueOf((byte) 1), new String[] { "2" },
			new String[] { "sCommandsSet1KHzTones" }, null, null },
		{ Integer.valueOf(5459), Byte.valueOf((byte) 55), Byte.valueOf((byte) 0), new String[] { "2" },
			new String[] { "sCommandsSet1KHzTones" }, null, null },
		{ Integer.valueOf(5460), Byte.valueOf((byte) 56), Byte.valueOf((byte) 0), null, null, null, null },
		{ Integer.valueOf(5461), Byte.valueOf((byte) 56), Byte.valueOf((byte) 1), null, null, null, null },
		{ Integer.valueOf(5462), Byte.valueOf((byte) 57), Byte.valueOf((byte) 1), null, null, null, null },
		{ Integer.valueOf(5463), Byte.valueOf((byte) 57), Byte.valueOf((byte) 0), null, null, null, null },
		{ Integer.valueOf(5464), Byte.valueOf((byte) 58), Byte.valueOf((byte) 0), null, null, null, null },
		{ Integer.valueOf(STOP_REAL_TIME_SESSION), Byte.valueOf((byte) 1), Byte.valueOf((byte) 1), null, null, null,
			null },
		// frames of the hardware
		{ Integer.valueOf(EXCITER_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 40), null, null,
			new String[] { "1" }, new String[] { "Exciter" } },
		{ Integer.valueOf(RECEIVER_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 41), null, null,
			new String[] { "1" }, new String[] { "ReceiverState" } },
		{ Integer.valueOf(TXSYNTHESIZER_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 42), null,
			null, new String[] { "1" }, new String[] { "TxSynthesizer" } },
		{ Integer.valueOf(RXSYNTHESIZER_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 43), null,
			null, new String[] { "1" }, new String[] { "RxSynthesizer" } },
		{ Integer.valueOf(POWERAMPLIFIER_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 44), null,
			null, new String[] { "1" }, new String[] { "PowerAmplifier" } },
		{ Integer.valueOf(CONTROL_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 45), null, null,
			new String[] { "1" }, new String[] { "ControlModule" } },
		{ Integer.valueOf(POWERSUPPLY_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 46), null, null,
			new String[] { "1" }, new String[] { "PowerSupply" } },
		{ Integer.valueOf(V24LINK_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 47), null, null,
			new String[] { "1" }, new String[] { "InfrastructureInterface" } },
		{ Integer.valueOf(EXTERNALREF_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 48), null, null,
			new String[] { "1" }, new String[] { "ExternalReference" } },
		{ Integer.valueOf(INTREF_A_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 49), null, null,
			new String[] { "1" }, new String[] { "IntegratedRefA" } },
		{ Integer.valueOf(INTREF_B_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 50), null, null,
			new String[] { "1" }, new String[] { "IntegratedRefB" } },
		{ Integer.valueOf(LAN1_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 51), null, null,
			new String[] { "1" }, new String[] { "Lan1" } },
		{ Integer.valueOf(LAN2_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 52), null, null,
			new String[] { "1" }, new String[] { "Lan2" } },
		{ Integer.valueOf(2181), Byte.valueOf((byte) 0), Byte.valueOf((byte) 53), null, null,
			new String[] { "1" }, new String[] { "1PPS" } },
		{ Integer.valueOf(2182), Byte.valueOf((byte) 0), Byte.valueOf((byte) 54), null, null,
			new String[] { "4", "4" }, new String[] { "CurrentTXFreq", "CurrentRXFreq" } },
		{ Integer.valueOf(2183), Byte.valueOf((byte) 0), Byte.valueOf((byte) 55), null, null,
			new String[] { "1" }, new String[] { "GetPowerSupplyStateNew" } },
		{ Integer.valueOf(2184), Byte.valueOf((byte) 0), Byte.valueOf((byte) 56), null, null,
			new String[] { "1" }, new String[] { "AlternateDigitalInfrastructureLink" } },
		{ Integer.valueOf(2185), Byte.valueOf((byte) 0), Byte.valueOf((byte) 57), null, null,
			new String[] { "1" }, new String[] { "SacFrequencyReference" } },
		{ Integer.valueOf(2186), Byte.valueOf((byte) 0), Byte.valueOf((byte) 58), null, null,
			new String[] { "1" }, new String[] { "OverVoltageAlarm" } },
		{ Integer.valueOf(2187), Byte.valueOf((byte) 0), Byte.valueOf((byte) 59), null, null,
			new String[] { "1" }, new String[] { "AnalogInfrastructureState" } },
		// frames of the station's status
		{ Integer.valueOf(OPERATIONALMODE_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 61), null,
			null, new String[] { "1" }, new String[] { "StationOperationalMode" } },
		{ Integer.valueOf(STATIONUSAGE_STATUS_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 62), null, null,
			new String[] { "1" }, new String[] { "StationUsage" } },
		{ Integer.valueOf(TRANSMITTER_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 63), null, null,
			new String[] { "1" }, new String[] { "TransmitterOperationalState" } },
		{ Integer.valueOf(TRANSMITTER_ACTIVITY_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 64), null,
			null, new String[] { "1" }, new String[] { "TransmitterActivity" } },
		{ Integer.valueOf(RECEIVER_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 65), null, null,
			new String[] { "1" }, new String[] { "ReceiverOperationalState" } },
		{ Integer.valueOf(RECEIVER_ACTIVITY_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 66), null, null,
			new String[] { "1" }, new String[] { "ReceiverActivity" } },
		{ Integer.valueOf(TX_NETWORK_ACCESS_CODE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 67), null, null,
			new String[] { "2" }, new String[] { "NetworkAccessCode" } },
		{ Integer.valueOf(REPEATER_STATUS), Byte.valueOf((byte) 0), Byte.valueOf((byte) 68), null, null,
			new String[] { "1" }, new String[] { "RepeaterState" } },
		// frames of the station commands' states and of the decoder
		{ Integer.valueOf(2188), Byte.valueOf((byte) 0), Byte.valueOf((byte) 69), null, null,
			new String[] { "1" }, new String[] { "sCommandsGetTXPL" } },
		{ Integer.valueOf(2189), Byte.valueOf((byte) 0), Byte.valueOf((byte) 70), null, null,
			new String[] { "1" }, new String[] { "SelectiveAlarm" } },
		{ Integer.valueOf(2190), Byte.valueOf((byte) 0), Byte.valueOf((byte) 72), null, null,
			new String[] { "0" }, new String[] { "DecoderMessage" } },
		{ Integer.valueOf(2191), Byte.valueOf((byte) 0), Byte.valueOf((byte) 73), null, null,
			new String[] { "0" }, new String[] { "DiagnosticMessage" } },
	};

	/**
	 * Error replies use opcode -1 with the subopcode of the command that failed. So -1/60 pairs
	 * with the 60/1 test pattern start, and -1/65 pairs with the 65/0 transmitter test. BER start
	 * sends 5 bytes, the pattern type byte followed by the 4-byte sampling period. Report frames
	 * are made of 2-byte fields: the Tx metering frame 0/80 is 4 × 2 = 8 bytes, and the power
	 * supply frame 0/84 is 6 × 2 = 12 bytes. Opcode 68 stops with subopcode 2, not 0, because 68/0
	 * reads the status.
	 */
	Object[][] BrCommonMeasurementRules = {
		{ Integer.valueOf(GET_TEST_PATTERN), Byte.valueOf((byte) 61), Byte.valueOf((byte) 0), null, null,
			new String[] { "1" }, new String[] { "TestPattern" } },
		{ Integer.valueOf(START_ASTRO_TEST_PATTERN), Byte.valueOf((byte) 60), Byte.valueOf((byte) 1),
			new String[] { "1" }, new String[] { "TestPattern" }, new String[] { "1" }, new String[] { "TestPattern" } },
		{ Integer.valueOf(STOP_ASTRO_TEST_PATTERN), Byte.valueOf((byte) 60), Byte.valueOf((byte) 0), null, null,
			new String[] { "2" }, new String[] { "ErrorData" } },
		{ Integer.valueOf(START_BER_MEASUREMENT), Byte.valueOf((byte) 62), Byte.valueOf((byte) 1),
			new String[] { "1", "4" }, new String[] { "BerPatternType", "SamplingPeriod" }, null, null },
		{ Integer.valueOf(STOP_BER_MEASUREMENT), Byte.valueOf((byte) 62), Byte.valueOf((byte) 0), null, null, null,
			null },
		{ Integer.valueOf(START_RSSI_MEASUREMENT), Byte.valueOf((byte) 63), Byte.valueOf((byte) 1),
			new String[] { "4" }, new String[] { "SamplingPeriod" }, null, null },
		{ Integer.valueOf(STOP_RSSI_MEASUREMENT), Byte.valueOf((byte) 63), Byte.valueOf((byte) 0), null, null, null,
			null },
		{ Integer.valueOf(START_TX_MEASUREMENT_KEY), Byte.valueOf((byte) 64), Byte.valueOf((byte) 1), null, null,
			null, null },
		{ Integer.valueOf(STOP_TX_MEASUREMENT_KEY), Byte.valueOf((byte) 64), Byte.valueOf((byte) 0), null, null, null,
			null },
		{ Integer.valueOf(TRANSMITTER_TEST), Byte.valueOf((byte) 65), Byte.valueOf((byte) 0), null, null, null, null },
		{ Integer.valueOf(2211), Byte.valueOf((byte) 66), Byte.valueOf((byte) 0), null, null, new String[] { "4" },
			new String[] { "sTxFrequency" } },
		{ Integer.valueOf(2212), Byte.valueOf((byte) 67), Byte.valueOf((byte) 0), null, null, new String[] { "4" },
			new String[] { "sGetReceiverFrequency" } },
		{ Integer.valueOf(STOP_MEASUREMENT_SESSION), Byte.valueOf((byte) 1), Byte.valueOf((byte) 3), null, null, null,
			null },
		// frames
		{ Integer.valueOf(REFRESH_TX_MEASUREMENT_KEY), Byte.valueOf((byte) 0), Byte.valueOf((byte) 80), null, null,
			new String[] { "2", "2", "2", "2" },
			new String[] { "forwardPower", "reflectedPower", "stationVswr", "rfdsVswr" } },
		{ Integer.valueOf(TRANSMITTER_TEST_RESPONSE), Byte.valueOf((byte) 0), Byte.valueOf((byte) 81), null, null,
			new String[] { "1" }, new String[] { "TransmitterTest" } },
		{ Integer.valueOf(RSSI_REAL_TIME), Byte.valueOf((byte) 0), Byte.valueOf((byte) 82), null, null,
			new String[] { "2", "2", "2", "2" },
			new String[] { "rssiValue", "rssiValue2", "rssiValue3", "frequencyError" } },
		{ Integer.valueOf(BER_REAL_TIME), Byte.valueOf((byte) 0), Byte.valueOf((byte) 83), null, null,
			new String[] { "1", "4" }, new String[] { "berPatternType", "berValue" } },
		{ Integer.valueOf(START_TRANSMISSION_ERROR_RESPONSE), Byte.valueOf((byte) -1), Byte.valueOf((byte) 60), null,
			null, new String[] { "2" }, new String[] { "ErrorMessage" } },
		{ Integer.valueOf(TRANSMITTER_TEST_ERROR_RESPONSE), Byte.valueOf((byte) -1), Byte.valueOf((byte) 65), null,
			null, new String[] { "2" }, new String[] { "ErrorMessage" } },
		// Summit metering (SummitMeteringScreen)
		{ Integer.valueOf(2012), Byte.valueOf((byte) 97), Byte.valueOf((byte) 0), null, null,
			new String[] { "1" }, new String[] { "deviceMode" } },
		{ Integer.valueOf(2147), Byte.valueOf((byte) 68), Byte.valueOf((byte) 0), null, null, new String[] { "1" },
			new String[] { "ContinuousTransmitterTest" } },
		{ Integer.valueOf(2148), Byte.valueOf((byte) 68), Byte.valueOf((byte) 1), null, null, new String[] { "1" },
			new String[] { "ContinuousTransmitterTest" } },
		{ Integer.valueOf(2149), Byte.valueOf((byte) 68), Byte.valueOf((byte) 2), null, null, null, null },
		{ Integer.valueOf(START_POWER_SUPPLY_MEASUREMENT_KEY), Byte.valueOf((byte) 69), Byte.valueOf((byte) 1), null,
			null, null, null },
		{ Integer.valueOf(STOP_POWER_SUPPLY_MEASUREMENT_KEY), Byte.valueOf((byte) 69), Byte.valueOf((byte) 0), null,
			null, null, null },
		{ Integer.valueOf(REFRESH_POWER_SUPPLY_MEASUREMENT_KEY), Byte.valueOf((byte) 0), Byte.valueOf((byte) 84), null,
			null, new String[] { "2", "2", "2", "2", "2", "2" },
			new String[] { "dcOutputVoltage", "dcOutputCurrent", "psAmbientAirInletTemp", "psAmbientAirOutletTemp",
				"batteryChargerOutputVoltage", "batteryChargerOutputCurrent" } },
		{ Integer.valueOf(2216), Byte.valueOf((byte) 0), Byte.valueOf((byte) 85), null, null,
			new String[] { "2", "2", "2" },
			new String[] { "storedForwardPower", "storedReflectedPower", "storedStationVswr" } },
		{ Integer.valueOf(2217), Byte.valueOf((byte) 0), Byte.valueOf((byte) 86), null, null, new String[] { "1" },
			new String[] { "ContinuousTransmitterTest" } },
	};
}
