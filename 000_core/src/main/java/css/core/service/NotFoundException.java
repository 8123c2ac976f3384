package css.core.service;

/**
 * A named item or an index asked of a RealTimeDataObject is not in it.
 */
public class NotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so every caller of a RealTimeDataObject getter has to handle a missing item.
	 */
	public NotFoundException(String message) {
		super(message);
	}
}
