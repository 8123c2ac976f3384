package css.device.platform.summit.tables;

import css.device.common.util.DeviceConstants;

/**
 * Translation rows of the Summit base radio alignment session (see CmdManager): [key] [opcode]
 * [subopcode] [send lengths] [send names] [reply lengths] [reply names], lengths in bytes.
 * <p>
 * Simulcast transmit offset delay (tenths of a microsecond): get / try / store 2/0, 5/0, 5/1, the
 * analog one 7/0, 7/1, 7/2; simulcast test pattern start / stop 4/0, 4/1. Reference oscillator:
 * status 22/0, value get / try / save 23/0, 23/1, 23/2, transmitter mode get 24/0, key up / dekey
 * 25/1, 25/0, auto alignment cancel / start with a 5 MHz / 10 MHz reference 26/0, 26/1, 26/2 and
 * its status 27/0 (0 running, 1 failed, 2 succeeded). Wireline: levels get / save 50/0, 50/1,
 * alignment start 50/2, a level set 51/n (n its place among the ten levels of the get: Rx level,
 * lo boost, hi boost, hi boost frequency, status tone, alert tone, Tx line 1, Tx line 3, squelch,
 * hysteresis), tone off / wireline / lo boost / hi boost / status tone 52/0-4. Carrier squelch:
 * level get / try / save 53/0-2, squelch state reports on / off 54/1, 54/0 (frame 0/54), SINAD
 * measurement on / off 55/1, 55/0 (frame 0/55). Battery equalization get / on / off 43/0, 44/1,
 * 44/0; the Tx frequency 66/0 (Hz); stop 1/3. The opcodes the alignment session shares with the
 * GSLC alignment screen are those of AlignmentOperation. The device reports a failed test pattern
 * as the error frame -1/4, a failed key up or dekey as -1/25.
 */
public interface SummitTranslationInfoRules extends DeviceConstants {
	/**
	 * Each row holds a key, an opcode byte and a subopcode byte, then the send lengths and names,
	 * then the reply lengths and names. A pair is null when that direction carries no data. The
	 * lengths are strings paired with the names by position, e.g. { "2" } with { "LTO" } is one
	 * 2-byte value. SET_LTO and SET_LTO_NEW send the same 2-byte LTO and differ only by subopcode,
	 * as do 2214 and 2215 with sSetAnalogSimulcastDelay. The wireline get returns a single 20-byte
	 * block, sWirelineGetLevels, which holds ten 2-byte levels. The level() rows set those levels
	 * one at a time, by their place in the block. Key up and dekey each send a 1-byte
	 * sTransmitterMode, while the transmitter mode get, 24/0, returns one. The CSQState and SINAD
	 * rows use opcode 0 with the report number as subopcode, matching the frames 0/54 and 0/55
	 * that the station sends once 54/1 and 55/1 have turned the reports on.
	 */
	Object[][] SummitAlignmentRules = {
		// simulcast
		{ Integer.valueOf(GET_LTO), Byte.valueOf((byte) 2), Byte.valueOf((byte) 0), null, null,
			new String[] { "2" }, new String[] { "LTO" } },
		{ Integer.valueOf(SET_LTO), Byte.valueOf((byte) 5), Byte.valueOf((byte) 0), new String[] { "2" },
			new String[] { "LTO" }, null, null },
		{ Integer.valueOf(SET_LTO_NEW), Byte.valueOf((byte) 5), Byte.valueOf((byte) 1), new String[] { "2" },
			new String[] { "LTO" }, null, null },
		{ Integer.valueOf(INITIATE_TEST_PATTERN), Byte.valueOf((byte) 4), Byte.valueOf((byte) 0), null, null, null,
			null },
		{ Integer.valueOf(STOP_TEST_PATTERN), Byte.valueOf((byte) 4), Byte.valueOf((byte) 1), null, null, null, null },
		{ Integer.valueOf(2213), Byte.valueOf((byte) 7), Byte.valueOf((byte) 0), null, null, new String[] { "2" },
			new String[] { "sGetAnalogSimulcastDelay" } },
		{ Integer.valueOf(2214), Byte.valueOf((byte) 7), Byte.valueOf((byte) 1), new String[] { "2" },
			new String[] { "sSetAnalogSimulcastDelay" }, null, null },
		{ Integer.valueOf(2215), Byte.valueOf((byte) 7), Byte.valueOf((byte) 2), new String[] { "2" },
			new String[] { "sSetAnalogSimulcastDelay" }, null, null },
		{ Integer.valueOf(STOP_ALIGNMENT), Byte.valueOf((byte) 1), Byte.valueOf((byte) 3), null, null, null, null },
		// reference oscillator and transmitter keying
		{ Integer.valueOf(2185), Byte.valueOf((byte) 22), Byte.valueOf((byte) 0), null, null, new String[] { "1" },
			new String[] { "SacFrequencyReferenceOscillatorStatus" } },
		{ Integer.valueOf(2187), Byte.valueOf((byte) 23), Byte.valueOf((byte) 0), null, null, new String[] { "4" },
			new String[] { "SacFrequencyReferenceValue" } },
		{ Integer.valueOf(2190), Byte.valueOf((byte) 23), Byte.valueOf((byte) 1), new String[] { "4" },
			new String[] { "FrequencyReferenceSetValue" }, null, null },
		{ Integer.valueOf(2193), Byte.valueOf((byte) 23), Byte.valueOf((byte) 2), null, null, null, null },
		{ Integer.valueOf(2194), Byte.valueOf((byte) 26), Byte.valueOf((byte) 0), null, null, null, null },
		{ Integer.valueOf(2191), Byte.valueOf((byte) 26), Byte.valueOf((byte) 1), null, null, null, null },
		{ Integer.valueOf(2192), Byte.valueOf((byte) 26), Byte.valueOf((byte) 2), null, null, null, null },
		{ Integer.valueOf(2195), Byte.valueOf((byte) 27), Byte.valueOf((byte) 0), null, null, new String[] { "1" },
			new String[] { "GetAutoAlignmentStatus" } },
		{ Integer.valueOf(2196), Byte.valueOf((byte) 25), Byte.valueOf((byte) 1), new String[] { "1" },
			new String[] { "sTransmitterMode" }, null, null },
		{ Integer.valueOf(2198), Byte.valueOf((byte) 25), Byte.valueOf((byte) 0), new String[] { "1" },
			new String[] { "sTransmitterMode" }, null, null },
		{ Integer.valueOf(2199), Byte.valueOf((byte) 24), Byte.valueOf((byte) 0), null, null, new String[] { "1" },
			new String[] { "sTransmitterMode" } },
		// wireline
		{ Integer.valueOf(5300), Byte.valueOf((byte) 50), Byte.valueOf((byte) 0), null, null, new String[] { "20" },
			new String[] { "sWirelineGetLevels" } },
		{ Integer.valueOf(5301), Byte.valueOf((byte) 50), Byte.valueOf((byte) 1), null, null, null, null },
		{ Integer.valueOf(5313), Byte.valueOf((byte) 50), Byte.valueOf((byte) 2), null, null, null, null },
		level(5303, 0, "setWireline1kHz"),
		level(5304, 1, "setWirelineLoBoost"),
		level(5305, 2, "setWirelineHiBoost"),
		level(5306, 3, "setWirelineHiBoostFreq"),
		level(5307, 4, "setWirelineStatusTone"),
		level(5308, 5, "setWirelineAlertTone"),
		level(5309, 6, "setWirelineLine1"),
		level(5310, 7, "setWirelineLine3"),
		level(5311, 8, "setWirelineSquelch"),
		level(5312, 9, "setWirelineHysteresis"),
		{ Integer.valueOf(5318), Byte.valueOf((byte) 52), Byte.valueOf((byte) 0), null, null, null, null },
		{ Integer.valueOf(5314), Byte.valueOf((byte) 52), Byte.valueOf((byte) 1), null, null, null, null },
		{ Integer.valueOf(5315), Byte.valueOf((byte) 52), Byte.valueOf((byte) 2), null, null, null, null },
		{ Integer.valueOf(5316), Byte.valueOf((byte) 52), Byte.valueOf((byte) 3), null, null, null, null },
		{ Integer.valueOf(5317), Byte.valueOf((byte) 52), Byte.valueOf((byte) 4), null, null, null, null },
		{ Integer.valueOf(5319), Byte.valueOf((byte) 66), Byte.valueOf((byte) 0), null, null, new String[] { "4" },
			new String[] { "sTxFrequency" } },
		// carrier squelch
		{ Integer.valueOf(5320), Byte.valueOf((byte) 53), Byte.valueOf((byte) 0), null, null, new String[] { "2" },
			new String[] { "sCarrierSquelchLevel" } },
		{ Integer.valueOf(5321), Byte.valueOf((byte) 53), Byte.valueOf((byte) 1), new String[] { "2" },
			new String[] { "sCarrierSquelchLevel" }, null, null },
		{ Integer.valueOf(5322), Byte.valueOf((byte) 53), Byte.valueOf((byte) 2), null, null, null, null },
		{ Integer.valueOf(5323), Byte.valueOf((byte) 54), Byte.valueOf((byte) 1), null, null, null, null },
		{ Integer.valueOf(5324), Byte.valueOf((byte) 54), Byte.valueOf((byte) 0), null, null, null, null },
		{ Integer.valueOf(5325), Byte.valueOf((byte) 55), Byte.valueOf((byte) 1), null, null, null, null },
		{ Integer.valueOf(5326), Byte.valueOf((byte) 55), Byte.valueOf((byte) 0), null, null, null, null },
		{ Integer.valueOf(5327), Byte.valueOf((byte) 0), Byte.valueOf((byte) 54), null, null, new String[] { "1" },
			new String[] { "CSQState" } },
		{ Integer.valueOf(5328), Byte.valueOf((byte) 0), Byte.valueOf((byte) 55), null, null, new String[] { "2" },
			new String[] { "SINAD" } },
		// battery equalization
		{ Integer.valueOf(GET_BATTERY_EQ), Byte.valueOf((byte) 43), Byte.valueOf((byte) 0), null, null,
			new String[] { "1" }, new String[] { "batteryEqualizationState" } },
		{ Integer.valueOf(SET_BATTERY_EQ_ON), Byte.valueOf((byte) 44), Byte.valueOf((byte) 1), null, null, null,
			null },
		{ Integer.valueOf(SET_BATTERY_EQ_OFF), Byte.valueOf((byte) 44), Byte.valueOf((byte) 0), null, null, null,
			null },
	};

	/** @return the row of a wireline level set: 51/place, a 2-byte value */
	private static Object[] level(int key, int place, String name) {
		return new Object[] { Integer.valueOf(key), Byte.valueOf((byte) 51), Byte.valueOf((byte) place),
			new String[] { "2" }, new String[] { name }, null, null };
	}
}
