package css.core.service;

/**
 * What a rule runs in: sends the rule's message to the device, the reply being written into the
 * message.
 */
public interface SessionIfc {
	/**
	 * Synchronous: when this returns, the reply and the error are already in the message.
	 */
	void sendCmd(MessageIfc message);
}
