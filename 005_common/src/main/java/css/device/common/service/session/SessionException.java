package css.device.common.service.session;

/**
 * Thrown when a {@link Session} cannot start two-way communication with the device.
 */
public class SessionException extends Exception {

	/**
	 * Fixed, so serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = 4630174458216209715L;

	public SessionException(String message) {
		super(message);
	}
}
