package css.metadata.common.validation;

import java.math.BigDecimal;

/**
 * Turns the text of configuration fields into whole Hz for the validators: frequencies and offsets
 * are given in MHz (e.g. "851.00625", "-45"), channel spacings in kHz (e.g. "12.5"). Text that is
 * not a number, or that does not come to a whole number of Hz within int range, throws.
 */
public final class ValidationUtilities
{
	private ValidationUtilities()
	{
	}

	/**
	 * @param text frequency in MHz, e.g. "851.00625"
	 * @return the frequency in Hz, e.g. 851006250
	 * @throws NumberFormatException when the text is not a frequency of 0 or more
	 * @throws ArithmeticException when it is not a whole number of Hz in int range
	 */
	public static int frequencyToInt(String text)
	{
		// For example "851.00625" moved six places gives 851006250.
		int hz = toHz(text, 6);
		if (hz < 0)
		{
			throw new NumberFormatException("negative frequency: " + text);
		}
		return hz;
	}

	/**
	 * @param text channel spacing in kHz, e.g. "12.5"
	 * @return the spacing in Hz, e.g. 12500
	 * @throws NumberFormatException when the text is not a spacing above 0 (the validators
	 *         divide by it)
	 * @throws ArithmeticException when it is not a whole number of Hz in int range
	 */
	public static int channelSpacingToInt(String text)
	{
		int hz = toHz(text, 3);
		// 0 is rejected as well as negatives, because the validators divide by the spacing.
		if (hz <= 0)
		{
			throw new NumberFormatException("channel spacing not above 0: " + text);
		}
		return hz;
	}

	/**
	 * @param text signed Tx/Rx offset in MHz, e.g. "-45"
	 * @return the offset in Hz, e.g. -45000000
	 * @throws NumberFormatException when the text is not a number
	 * @throws ArithmeticException when it is not a whole number of Hz in int range
	 */
	public static int offsetToInt(String text)
	{
		return toHz(text, 6);
	}

	/** @return the number of the text moved by the power of ten of its unit, exactly */
	private static int toHz(String text, int unitExponent)
	{
		if (text == null)
		{
			// A missing value throws the same exception type as bad text, so callers catch one
			// type.
			throw new NumberFormatException("no value");
		}
		// trim lets surrounding blanks through. BigDecimal throws NumberFormatException on empty
		// or non-numeric text. intValueExact throws ArithmeticException when a fraction of a Hz
		// remains ("851.0000001" gives 851000000.1) or when the result passes int range ("3000"
		// MHz gives 3,000,000,000).
		return new BigDecimal(text.trim()).movePointRight(unitExponent).intValueExact();
	}
}
