package css.core.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Formats a device time stamp: seconds since 1970-01-01 00:00 UTC, an unsigned 32-bit value,
 * shown in the time zone of this machine.
 */
public class DateAndTimeConversion {
	/**
	 * Month first; HH is the 24-hour clock.
	 */
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

	/** @return the date of the time stamp, e.g. "03/21/2024" */
	public static String getDate(int seconds) {
		return DATE.format(toDateTime(seconds));
	}

	/** @return the time of day of the time stamp, e.g. "14:05:09" */
	public static String getTime(int seconds) {
		return TIME.format(toDateTime(seconds));
	}

	private static ZonedDateTime toDateTime(int seconds) {
		// Reads the int as unsigned, so -1 is 4294967295 seconds, not one second before the epoch.
		return Instant.ofEpochSecond(Integer.toUnsignedLong(seconds)).atZone(ZoneId.systemDefault());
	}
}
