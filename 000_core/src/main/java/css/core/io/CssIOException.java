package css.core.io;

import java.io.IOException;

/**
 * Input / output failure with the device; the message is a text key shown to the user.
 */
public class CssIOException extends IOException {
	private static final long serialVersionUID = 1L;

	/**
	 * Pass a text key, not a sentence, because the message is shown to the user.
	 */
	public CssIOException(String message) {
		super(message);
	}
}
