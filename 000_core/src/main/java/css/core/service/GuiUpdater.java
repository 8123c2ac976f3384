package css.core.service;

import css.core.util.CssLogger;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Shows replies and real-time frames on a screen, on the Event Dispatch Thread, by calling the
 * screen's methods named in an updater rule table (see GuiUpdaterRules). A reply whose method
 * cannot take it goes to the error handler of the row of code 0, by default handleError(int,
 * String). Real-time frames go to the screen's realTimeUpdate(...).
 */
public class GuiUpdater implements RealTimeUpdaterIfc {
	private static final String ALL_VALUES = "-1";
	private static final String DEFAULT_ERROR_HANDLER = "handleError";
	private static final String REAL_TIME_UPDATE = "realTimeUpdate";

	private static final CssLogger LOG = CssLogger.getCssLogger(GuiUpdater.class);

	private final GuiUpdaterRules m_rules;
	private final Object m_screen;
	private final GuiListener m_listener;

	/**
	 * @param screen the object the method paths of the rules start from
	 * @param listener the listener whose frame is unlocked after a reply asked to unlock
	 */
	public GuiUpdater(GuiUpdaterRules rules, Object screen, GuiListener listener) {
		m_rules = rules;
		m_screen = screen;
		m_listener = listener;
	}

	/**
	 * Passes the frame to the screen's realTimeUpdate(...) on the Event Dispatch Thread, once the
	 * listener is done with the rows of the event it fires.
	 */
	@Override
	public void realTimeUpdate(RealTimeDataObject data) {
		// Posted first, because whenIdle reads state kept on the Event Dispatch Thread; frames
		// come from the protocol handler's thread.
		SwingUtilities.invokeLater(() -> m_listener.whenIdle(() -> {
			if (!call(REAL_TIME_UPDATE, data)) {
				LOG.error("realTimeUpdate - the screen has no realTimeUpdate for " + data);
			}
		}));
	}

	/**
	 * Shows the reply of an input code; runs on the Event Dispatch Thread.
	 *
	 * @param names the attribute names of the command row, the order of the reply values
	 * @param unlock whether to unlock the listener's frame afterwards
	 */
	void update(int inputCode, DataObject reply, String[] names, boolean unlock) {
		LOG.enter("update", inputCode, reply);
		Object[] rule = m_rules.getRule(inputCode);
		if (null != rule) {
			String method = (String) rule[1];
			// Only "-1" passes reply values, as do null names; example: names {"a", "b"} give args
			// {error, a, b}, and otherwise args is {error}.
			boolean allValues = ALL_VALUES.equals(((String[]) rule[2])[0]) && null != names;
			Object[] args = new Object[allValues ? 1 + names.length : 1];
			args[0] = Integer.valueOf(reply.getError());
			for (int i = 1; i < args.length; i++) {
				args[i] = reply.getParameterValue(names[i - 1]);
			}
			// False only when no method takes the arguments; a method that throws counts as
			// called.
			if (!call(method, args)) {
				Object[] errorRule = m_rules.getRule(0);
				String handler = null == errorRule ? DEFAULT_ERROR_HANDLER : (String) errorRule[1];
				LOG.warn("update - " + method + " does not take the reply of " + inputCode + ", calling " + handler);
				// The handler gets the error and the path of the method that could not take the
				// reply.
				if (!call(handler, args[0], method)) {
					LOG.error("update - the screen has no " + handler + "(int, String)");
				}
			}
		}
		// Unlocks even when there is no updater row or no method took the reply.
		if (unlock) {
			m_listener.unlockWindow();
		}
		LOG.exit("update");
	}

	/** @return false when the screen has no method of that path taking the arguments */
	private boolean call(String method, Object... args) {
		try {
			RuleSupport.invoke(m_screen, method, args);
		} catch (NoSuchMethodException e) {
			// Only this case makes the caller fall back; other failures are logged here.
			return false;
		} catch (InvocationTargetException e) {
			LOG.error("call - " + method + " failed", e.getCause());
		} catch (ReflectiveOperationException e) {
			LOG.error("call - cannot call " + method, e);
		}
		return true;
	}
}
