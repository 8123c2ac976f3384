package css.device.common.tables;

import css.device.common.util.DeviceConstants;

/**
 * Translation rows of the command-manager keys common to every device (2000-2049), which the
 * command manager is built with:
 * [key] [opcode] [subopcode] [send lengths] [send names] [reply lengths] [reply names].
 * Opcode 1 is session control: subopcode 0 opens a session of the type in the datagram
 * header, any other closes the session the header names: here the subopcode is the type of the
 * session stopped; the devices' own tables have their own stops (e.g. 3008 = 1/1, 2109 = 1/3).
 */
public class CssTranslationInfoRules implements DeviceConstants {
	/**
	 * The lengths and names line up by index: three one-byte fields, sent in this order.
	 */
	private static final String[] SESSION_START_LENGTHS = { "1", "1", "1" };
	private static final String[] SESSION_START_NAMES = { "ProtocolConnectionType", "TransmitType",
		"CrtiMsgSupport" };

	/**
	 * All four starts share opcode 1 and subopcode 0, because the session type travels in the
	 * datagram header.
	 */
	public static final Object[][] cssCommandManagerRules = {
		{ Integer.valueOf(START_REAL_TIME_STATUS_SESSION_KEY), Byte.valueOf((byte) 1), Byte.valueOf((byte) 0),
			SESSION_START_LENGTHS, SESSION_START_NAMES, null, null },
		{ Integer.valueOf(START_ALIGNMENT_SESSION_KEY), Byte.valueOf((byte) 1), Byte.valueOf((byte) 0),
			SESSION_START_LENGTHS, SESSION_START_NAMES, null, null },
		{ Integer.valueOf(START_MEASUREMENT_SESSION_KEY), Byte.valueOf((byte) 1), Byte.valueOf((byte) 0),
			SESSION_START_LENGTHS, SESSION_START_NAMES, null, null },
		{ Integer.valueOf(START_MISCELLANEOUS_SESSION_KEY), Byte.valueOf((byte) 1), Byte.valueOf((byte) 0),
			SESSION_START_LENGTHS, SESSION_START_NAMES, null, null },
		{ Integer.valueOf(STOP_REAL_TIME_STATUS_SESSION_KEY), Byte.valueOf((byte) 1), Byte.valueOf((byte) 1),
			null, null, null, null },
		{ Integer.valueOf(STOP_ALIGNMENT_SESSION_KEY), Byte.valueOf((byte) 1), Byte.valueOf((byte) 2),
			null, null, null, null },
		{ Integer.valueOf(STOP_MEASUREMENT_SESSION_KEY), Byte.valueOf((byte) 1), Byte.valueOf((byte) 3),
			null, null, null, null },
		{ Integer.valueOf(STOP_MISCELLANEOUS_SESSION_KEY), Byte.valueOf((byte) 1), Byte.valueOf((byte) 4),
			null, null, null, null },
		{ Integer.valueOf(SET_NORMAL_MODE_KEY), Byte.valueOf((byte) 96), Byte.valueOf((byte) 0),
			null, null, null, null },
		{ Integer.valueOf(SET_SERVICE_MODE_KEY), Byte.valueOf((byte) 96), Byte.valueOf((byte) 1),
			null, null, null, null },
		{ Integer.valueOf(GET_DEVICE_MODE_KEY), Byte.valueOf((byte) 97), Byte.valueOf((byte) 0),
			null, null, new String[] { "1" }, new String[] { "deviceMode" } },
		{ Integer.valueOf(RESTART_KEY), Byte.valueOf((byte) 98), Byte.valueOf((byte) 0),
			null, null, null, null },
		{ Integer.valueOf(SET_CHANNEL_NUMBER), Byte.valueOf((byte) 99), Byte.valueOf((byte) 0),
			new String[] { "2" }, new String[] { "channelNumber" }, null, null },
	};
}
