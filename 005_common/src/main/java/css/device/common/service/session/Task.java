package css.device.common.service.session;

import java.util.ArrayList;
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
		return new Task() {

			@Override
			public int getProtocolKey() {
				return protocolKey;
			}

			/** @return new commands of the given values at each call, so a task sent again reads its reply anew */
			@Override
			public List<Command<?>> getCommands() {
				List<Command<?>> list = new ArrayList<>();
				for (Command<?> command : commands) {
					list.add(command.getConfiguration().generate(command.getValue()));
				}
				return list;
			}

			@Override
			public CallbackAction getCallbackAction() {
				return callbackAction;
			}
		};
	}
}
