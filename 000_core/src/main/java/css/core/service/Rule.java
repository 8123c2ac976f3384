package css.core.service;

/**
 * A rule that talks to the device: if condition() holds, getMessage() builds the request (null:
 * nothing to send), the session sends it, and update() takes the reply.
 */
public abstract class Rule implements RuleIfc {

	@Override
	public boolean process(SessionIfc session) {
		if (!condition(session)) {
			return false;
		}
		// No request means the rule fails without sending.
		MessageIfc message = getMessage(session);
		if (null == message) {
			return false;
		}
		// The reply is written into the message, so update() reads it from the same object.
		session.sendCmd(message);
		return update(session, message.getError(), message);
	}

	/** @return whether the rule is to run; true unless overridden */
	public boolean condition(SessionIfc session) {
		return true;
	}

	/** @return the request to send, or null when there is nothing to send */
	public abstract MessageIfc getMessage(SessionIfc session);

	/**
	 * Takes the reply; by default does nothing.
	 *
	 * @param error the error of the reply, 0 = OK
	 * @param reply the message sent, holding the reply values
	 * @return whether the rule succeeded
	 */
	public boolean update(SessionIfc session, int error, MessageIfc reply) {
		// Fails on any device error, which stops a ConditionRule.
		return 0 == error;
	}
}
