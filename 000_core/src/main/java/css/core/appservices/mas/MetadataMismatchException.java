package css.core.appservices.mas;

/**
 * Thrown when the metadata loaded does not match the device's and must be loaded again;
 * isFatal() tells that the device's metadata could not be verified at all.
 */
public class MetadataMismatchException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * verifyMetadata always passes false: the device answered, and only the loaded metadata
	 * differs.
	 */
	private final boolean m_fatal;

	public MetadataMismatchException(String message, boolean fatal) {
		super(message);
		m_fatal = fatal;
	}

	public boolean isFatal() {
		return m_fatal;
	}
}
