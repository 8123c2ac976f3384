package css.core.util.component;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JTextField;

/**
 * Text field of an editable device value that remembers two values besides its text: the
 * current one (as last entered or shown) and the stored one (as last read from or accepted by
 * the device). Neither changes the text; the screen sets both.
 */
public class CSSJTextField extends JTextField {
	private static final long serialVersionUID = 1L;
	private String m_currentValue;
	private String m_storedValue;

	/**
	 * @return the number in the text rounded half up to the decimals given, e.g. ("-12.54", 1) ->
	 *         "-12.5", ("3", 1) -> "3.0"; the text unchanged when it is not a number
	 */
	public String convertValueWithRounding(String text, int decimals) {
		try {
			// Text must not be null. HALF_UP rounds a tie away from zero: ("2.45", 1) -> "2.5",
			// ("-2.45", 1) -> "-2.5"; toPlainString gives "1000" for "1E+3".
			return new BigDecimal(text.trim()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return text;
		}
	}

	public String getCurrentValue() {
		return m_currentValue;
	}

	public void setCurrentValue(String value) {
		m_currentValue = value;
	}

	public String getStoredValue() {
		return m_storedValue;
	}

	public void setStoredValue(String value) {
		m_storedValue = value;
	}
}
