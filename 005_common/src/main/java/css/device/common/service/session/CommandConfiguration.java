package css.device.common.service.session;

import java.util.List;

/**
 * Static description of one field of a device message: its name on the wire (or its OID name),
 * the class of its value and its length in bytes.
 */
public interface CommandConfiguration {

	String getName();

	Class<?> getValueClass();

	int getByteLenght();

	/**
	 * @param value the value to send, or null for a field read from the reply
	 * @return a command of this field
	 */
	default <T> Command<T> generate(T value) {
		// Callers pass null for a field to be read from the reply, and Session fills that value in
		// after the answer.
		return new Command<>(this, value);
	}

	/**
	 * @return the value of the first command of this field's name, or null if there is none
	 */
	default Object findValue(List<Command<?>> commands) {
		// Commands are matched by name, not by configuration, so a command made by another
		// configuration with the same name also matches.
		for (Command<?> command : commands) {
			if (getName().equals(command.getConfiguration().getName())) {
				return command.getValue();
			}
		}
		return null;
	}
}
