package css.core.service;

/**
 * Listener rule table of a screen. Row: {String source, Integer inputCode, Boolean expected
 * condition result or null (= TRUE), String condition method path or null, String action method
 * path or null, Boolean unlock or null}. The source is "INI" (GuiListener.startProcess()), "X"
 * (the frame is closing) or a field path on the screen to a component whose action fires the row.
 * The action's Object[] result gives the command's attribute values; unlock TRUE unlocks the
 * frame once the reply is shown.
 */
public class GuiListenerRules {
	private final Object[][] m_rules;

	public GuiListenerRules(Object[][] rules) {
		// A screen without rules of this kind gives none (null).
		m_rules = rules == null ? new Object[0][] : rules;
	}

	/**
	 * The table itself; GuiListener clones a row before it clears the condition, so this table
	 * stays as given.
	 */
	Object[][] getRules() {
		return m_rules;
	}
}
