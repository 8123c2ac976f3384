/* Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*). */
package pnm.util;

/**
 * Number text formatting of the engine.
 */
public class IntegerFormat {

	/** @return the digits with zeros put before them up to the width, e.g. ("1f3", 5) -> "001f3" */
	public static String addLeadingZeros(String digits, int width) {
		StringBuilder text = new StringBuilder(digits);
		while (text.length() < width) {
			text.insert(0, '0');
		}
		return text.toString();
	}
}
