package css.core.service;

import java.awt.event.ActionEvent;

/**
 * What a rule runs in: sends the rule's message to the device, the reply being written into the
 * message, and gives the event that fired the rule.
 */
public interface SessionIfc {
	void sendCmd(MessageIfc message);

	/** @return the event that fired the rules now running, or null */
	ActionEvent getActionEvent();
}
