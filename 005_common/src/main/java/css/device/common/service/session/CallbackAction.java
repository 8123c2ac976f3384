package css.device.common.service.session;

import java.util.List;

/**
 * What a {@link Task} does with the device's answer. It runs on the Event Dispatch Thread, once
 * per task.
 */
@FunctionalInterface
public interface CallbackAction {

	/**
	 * @param errorCode 0, or the negative error of the request
	 * @param commands the commands of the task, with the reply values filled in
	 */
	void execute(int errorCode, List<Command<?>> commands);
}
