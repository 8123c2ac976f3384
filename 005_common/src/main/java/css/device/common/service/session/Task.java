package css.device.common.service.session;

import java.util.Arrays;
import java.util.List;

/**
 * One request to the device: a protocol key, ordered commands and what to do with the answer.
 * Commands with a value are sent; commands without one name the fields expected in the reply.
 */
public interface Task {

	int getProtocolKey();

	List<Command<?>> getCommands();

	CallbackAction getCallbackAction();

	/**
	 * @return a task of the given key and commands that calls back the given action
	 */
	static Task of(CallbackAction callbackAction, int protocolKey, Command<?>... commands) {
		// Fixed-size and backed by the varargs array. The same list and the same Command objects
		// come back on every call.
		List<Command<?>> list = Arrays.asList(commands);
		return new Task() {

			@Override
			public int getProtocolKey() {
				return protocolKey;
			}

			@Override
			public List<Command<?>> getCommands() {
				return list;
			}

			@Override
			public CallbackAction getCallbackAction() {
				return callbackAction;
			}
		};
	}
}
