package css.device.common.service.session;

/**
 * One field of a {@link Task}: its configuration and its value. A null value marks a field that
 * the reply fills in.
 *
 * @param <T> type of the value sent
 */
public class Command<T> {

	private final CommandConfiguration m_configuration;
	/**
	 * Held as Object so the session can set the reply untyped; getValue() casts it back to T
	 * unchecked, so a reply of the wrong type fails only where it is used.
	 */
	private Object m_value;

	public Command(CommandConfiguration configuration, T value) {
		m_configuration = configuration;
		m_value = value;
	}

	public CommandConfiguration getConfiguration() {
		return m_configuration;
	}

	/**
	 * @return the value sent, or the reply value once the session has written it
	 */
	@SuppressWarnings("unchecked")
	public T getValue() {
		return (T) m_value;
	}

	/**
	 * Called by the session with the value the device replied.
	 */
	void setValue(Object value) {
		m_value = value;
	}
}
