package css.core.service;

/**
 * Command rule table of a screen. Row: {Integer inputCode, String[] attribute names or null,
 * String[] attribute types or null ("Integer", "Integer[]", "String", "String[]", "Byte", "int",
 * "Object", "Object[][]"), Integer protocol key}.
 */
public class CmdHandlerRules {
	private final Object[][] m_rules;

	public CmdHandlerRules(Object[][] rules) {
		// A screen without rules of this kind gives none (null).
		m_rules = rules == null ? new Object[0][] : rules;
	}

	/** @return the first row of the input code, or null */
	Object[] getRule(int inputCode) {
		// The first row of a code wins; a later row with the same code is never used.
		return RuleSupport.findRow(m_rules, inputCode);
	}
}
