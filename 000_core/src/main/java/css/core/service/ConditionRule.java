package css.core.service;

/**
 * A rule made of rules: runs them in order as long as each one succeeds.
 */
public class ConditionRule implements RuleIfc {
	private final Rule[] m_rules;

	public ConditionRule(Rule[] rules) {
		m_rules = rules;
	}

	@Override
	public boolean process(SessionIfc session) {
		// Stops at the first failing rule; an empty array gives true.
		for (Rule rule : m_rules) {
			if (!rule.process(session)) {
				return false;
			}
		}
		return true;
	}
}
