package css.core.util;

/**
 * Checked application error. Its message is a text key or a text shown with PnmDialog.error;
 * isShown() tells whether the error is to be shown to the user.
 */
public class CSSException extends Exception {
	private static final long serialVersionUID = 1L;
	private final boolean m_shown;

	public CSSException(String message) {
		// Shown to the user by default. Only the two-argument form can mark the error as not
		// shown.
		this(message, true);
	}

	public CSSException(String message, boolean shown) {
		super(message);
		m_shown = shown;
	}

	public boolean isShown() {
		return m_shown;
	}
}
