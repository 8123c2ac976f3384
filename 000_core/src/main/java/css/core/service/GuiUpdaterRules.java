package css.core.service;

/**
 * Updater rule table of a screen. Row: {Integer inputCode, String method path on the screen,
 * String[] params}: {"-1"} calls method(int error, reply values in the order of the command
 * row's attributes), {"-2"} calls method(int error). The row of code 0 names the error handler,
 * method(int error, String method path), called when a reply's method cannot take the reply.
 */
public class GuiUpdaterRules {
	private final Object[][] m_rules;

	public GuiUpdaterRules(Object[][] rules) {
		// A screen without rules of this kind gives none (null).
		m_rules = rules == null ? new Object[0][] : rules;
	}

	/** @return the first row of the input code, or null */
	Object[] getRule(int inputCode) {
		// The first row of a code wins; the row of code 0 also names the error handler.
		return RuleSupport.findRow(m_rules, inputCode);
	}
}
