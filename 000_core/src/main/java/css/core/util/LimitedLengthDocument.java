package css.core.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text document that refuses an insertion after which the text would be longer than the maximum
 * length or would not match the pattern (a java.util.regex pattern for the whole text).
 */
public class LimitedLengthDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;
	private final int m_maxLength;
	private final String m_pattern;

	public LimitedLengthDocument(int maxLength, String pattern) {
		m_maxLength = maxLength;
		m_pattern = pattern;
	}

	@Override
	public void insertString(int offset, String text, AttributeSet attributes)
			throws BadLocationException {
		// A null insertion changes nothing.
		if (text == null) {
			return;
		}
		String current = getText(0, getLength());
		// The whole resulting text is tested, not the inserted piece. The pattern must accept
		// every partial text as it is typed: "[0-9]{3}" rejects the first digit, while
		// "[0-9]{0,3}" does not.
		String result = current.substring(0, offset) + text + current.substring(offset);
		// A rejected insertion is dropped silently; nothing is reported to the caller.
		if (result.length() <= m_maxLength && result.matches(m_pattern)) {
			super.insertString(offset, text, attributes);
		}
	}
}
