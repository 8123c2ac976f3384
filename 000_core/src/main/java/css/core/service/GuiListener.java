package css.core.service;

import css.core.util.CssLogger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;

/**
 * Fires the rows of a listener rule table (see GuiListenerRules) on a screen: "INI" rows on
 * startProcess(), "X" rows when the frame is closing, other rows when their source component
 * acts. A row whose condition gives the expected result runs its action and sends its command,
 * with the action's values, through the CmdHandler. Rows run on the Event Dispatch Thread, in
 * table order, each once the reply of the one before it is shown. The conditions of a source
 * component's rows are all checked when it acts, in table order, before any of them sends: the
 * rows of a button that starts a test or stops the running one see the state of the click, not
 * the one the start's reply leaves. Those of "INI" and "X" rows are checked in turn.
 */
public class GuiListener implements ActionListener {
	private static final String INIT = "INI";
	private static final String CLOSE = "X";

	private static final CssLogger LOG = CssLogger.getCssLogger(GuiListener.class);

	/** Events whose rows are being fired, and what waits for them to be done (EDT only). */
	private int m_firing;
	private final List<Runnable> m_deferred = new ArrayList<>();
	private final Object m_screen;
	private final UIInternalFrame m_window;
	private final CmdHandler m_cmdHandler;
	private final Object[][] m_rules;
	/** The source component of each row, null for "INI" and "X" rows. */
	private final Object[] m_sources;

	/**
	 * Listens to the source components of the rows, found on the built screen, and to the frame.
	 *
	 * @param screen the object the field and method paths of the rules start from
	 */
	public GuiListener(Object screen, UIInternalFrame window, CmdHandler cmdHandler, GuiListenerRules rules) {
		m_screen = screen;
		m_window = window;
		m_cmdHandler = cmdHandler;
		m_rules = rules.getRules();
		m_sources = new Object[m_rules.length];
		// By identity, so a component named by several rows gets one listener; otherwise each
		// action would fire its rows once per row.
		Set<Object> listened = Collections.newSetFromMap(new IdentityHashMap<>());
		for (int i = 0; i < m_rules.length; i++) {
			String source = (String) m_rules[i][0];
			if (null != source && !INIT.equals(source) && !CLOSE.equals(source)) {
				m_sources[i] = findSource(source);
				// A row whose source is not found keeps null and never matches an event source.
				if (null != m_sources[i] && listened.add(m_sources[i])) {
					RuleSupport.listen(m_sources[i], this);
				}
			}
		}
		// The "X" rows fire while the frame is closing.
		window.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent e) {
				fire(CLOSE, null);
			}
		});
	}

	/** Fires the "INI" rows. */
	public void startProcess() {
		fire(INIT, null);
	}

	/** Fires the rows of the event's source. */
	@Override
	public void actionPerformed(ActionEvent e) {
		fire(null, e.getSource());
	}

	/** Unlocks the frame, once a reply whose row asked for it is shown. */
	void unlockWindow() {
		m_window.unlockWindow();
	}

	/**
	 * Runs the task now, or once the rows being fired are done: real-time frames are shown
	 * between the replies of two events, never amid one event's rows.
	 */
	void whenIdle(Runnable task) {
		if (0 == m_firing) {
			task.run();
		} else {
			m_deferred.add(task);
		}
	}

	/**
	 * Fires the rows of the key ("INI", "X"), or else of the source component, one after the
	 * other: a row's condition is checked once the reply of the row before it is shown.
	 */
	private void fire(String key, Object source) {
		// Sources such as an ActionProviderIfc may act on another thread; rows and m_firing are
		// only touched on the Event Dispatch Thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> fire(key, source));
			return;
		}
		List<Object[]> rows = new ArrayList<>();
		for (int i = 0; i < m_rules.length; i++) {
			// An event matches rows by source identity, which leaves out the "INI" and "X" rows
			// with their null source.
			if (null == key ? source == m_sources[i] : key.equals(m_rules[i][0])) {
				rows.add(m_rules[i]);
			}
		}
		if (null == key) {
			// Conditions are checked before anything sends, so the rows see the state of the
			// event, not the state left by a reply.
			rows = checkedNow(rows);
		}
		// Counts events whose rows are not done; a row's reply may come back in a later Event
		// Dispatch Thread task.
		m_firing++;
		fire(rows, 0);
	}

	/** Fires the rows from the index on, until one sends a request; its reply fires the rest. */
	private void fire(List<Object[]> rows, int index) {
		for (int i = index; i < rows.size(); i++) {
			int next = i + 1;
			// The reply of this row resumes at the next one.
			if (fire(rows.get(i), () -> fire(rows, next))) {
				return;
			}
		}
		if (0 == --m_firing) {
			// Copied and cleared first, so tasks added while these run are kept for the next idle
			// point.
			List<Runnable> deferred = new ArrayList<>(m_deferred);
			m_deferred.clear();
			deferred.forEach(Runnable::run);
		}
	}

	/**
	 * Checks the conditions of the rows now, in order.
	 * @return the rows whose condition holds, each without its condition
	 */
	private List<Object[]> checkedNow(List<Object[]> rows) {
		List<Object[]> holding = new ArrayList<>();
		for (Object[] rule : rows) {
			try {
				if (holds(rule)) {
					// A clone, so the table row keeps its condition for later events.
					Object[] checked = rule.clone();
					// A null condition holds, so fire() does not check it a second time.
					checked[3] = null;
					holding.add(checked);
				}
			} catch (InvocationTargetException e) {
				// A failing condition drops only its own row.
				LOG.error("checkedNow - condition of input code " + rule[1] + " failed", e.getCause());
			} catch (ReflectiveOperationException e) {
				LOG.error("checkedNow - condition of input code " + rule[1] + " cannot run", e);
			}
		}
		return holding;
	}

	/** @return true when the row has no condition or its condition gives the expected result */
	private boolean holds(Object[] rule) throws ReflectiveOperationException {
		if (null == rule[3]) {
			return true;
		}
		// Equality on the expected value, so a null result never holds.
		Object expected = null == rule[2] ? Boolean.TRUE : rule[2];
		return expected.equals(RuleSupport.invoke(m_screen, (String) rule[3]));
	}

	/** @return true when the row sent a request, after whose reply next runs */
	private boolean fire(Object[] rule, Runnable next) {
		int inputCode = ((Integer) rule[1]).intValue();
		try {
			if (!holds(rule)) {
				return false;
			}
			// An action that does not return an Object[] sends the command without values.
			Object values = null == rule[4] ? null : RuleSupport.invoke(m_screen, (String) rule[4]);
			// False when there is no command row; the loop then goes on to the next row.
			return m_cmdHandler.processRequest(inputCode, values instanceof Object[] ? (Object[]) values : null,
					Boolean.TRUE.equals(rule[5]), next);
		} catch (InvocationTargetException e) {
			LOG.error("fire - rule of input code " + inputCode + " failed", e.getCause());
		} catch (ReflectiveOperationException e) {
			LOG.error("fire - rule of input code " + inputCode + " cannot run", e);
		}
		return false;
	}

	private Object findSource(String path) {
		try {
			Object source = RuleSupport.getField(m_screen, path);
			if (null == source) {
				LOG.error("findSource - " + path + " is null");
			}
			return source;
		} catch (ReflectiveOperationException e) {
			LOG.error("findSource - no " + path + " on the screen", e);
			return null;
		}
	}
}
