package css.core.service;

/**
 * A rule run by a session: does its work and tells whether it succeeded.
 */
public interface RuleIfc {
	/**
	 * False stops a ConditionRule at this rule.
	 */
	boolean process(SessionIfc session);
}
