package css.core.service;

import css.core.util.CssLogger;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;

/**
 * The session of one screen for its rules: runs the open rules each time the frame is shown, the
 * close rules when the user closes it, and the rules of a source component when it acts. Rules
 * run one after the other on this session's worker thread: a Rule's condition, message and request
 * there, its update on the Event Dispatch Thread; any other RuleIfc on the Event Dispatch Thread.
 * Messages go through the ProtocolMultiplexer under the session type; a message with an empty
 * "realTimeDataPipe" gets one that passes the frames to the RealTimeUpdaterIfc on that thread.
 */
public class SessionManager implements SessionIfc {
	private static final CssLogger LOG = CssLogger.getCssLogger(SessionManager.class);

	private final ProtocolMultiplexer m_multiplexer;
	private final String m_sessionType;
	private final RealTimeUpdaterIfc m_realTimeUpdater;
	private final List<RuleIfc> m_openRules = new ArrayList<>();
	private final List<RuleIfc> m_closeRules = new ArrayList<>();
	/**
	 * Keeps the sources in the order of their first addRule. A second addRule for the same source
	 * appends to its list.
	 */
	private final Map<Object, List<RuleIfc>> m_rules = new LinkedHashMap<>();
	/**
	 * Every open, close and source run is queued here as one task. The worker thread is the only
	 * one that checks conditions and sends messages.
	 */
	private final ExecutorService m_worker;

	public SessionManager(UIInternalFrame window, ProtocolMultiplexer multiplexer, String sessionType) {
		this(window, multiplexer, sessionType, null);
	}

	/**
	 * @param sessionType e.g. "command", "miscellaneous", "alignment", "real_time_status"
	 * @param realTimeUpdater the receiver of the real-time frames of this session
	 */
	public SessionManager(UIInternalFrame window, ProtocolMultiplexer multiplexer, String sessionType,
			RealTimeUpdaterIfc realTimeUpdater) {
		m_multiplexer = multiplexer;
		m_sessionType = sessionType;
		m_realTimeUpdater = realTimeUpdater;
		m_worker = RuleSupport.newWorker("SessionManager " + window.getTitle());
		window.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				// Fires on each show, not only the first, so the open rules run again every time
				// the frame becomes visible.
				run(m_openRules, false);
			}
		});
		window.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent e) {
				// Raised by a close request. The rules run later on the worker, so the frame may
				// already be gone when they send.
				run(m_closeRules, false);
			}
		});
	}

	/**
	 * Adds rules to run, in order, when the source acts: a button, check box, combo box, text
	 * field, spinner, or an ActionProviderIfc such as GenericListener. Takes effect with
	 * registerAllComponents().
	 */
	public void addRule(Object source, RuleIfc[] rules) {
		m_rules.computeIfAbsent(source, s -> new ArrayList<>()).addAll(Arrays.asList(rules));
	}

	/** Adds rules to run each time the frame is shown. */
	public void addOpenRule(RuleIfc[] rules) {
		m_openRules.addAll(Arrays.asList(rules));
	}

	/** Adds rules to run when the user closes the frame. */
	public void addCloseRule(RuleIfc[] rules) {
		m_closeRules.addAll(Arrays.asList(rules));
	}

	/** Listens to the sources given to addRule(); call it once, after the last addRule(). */
	public void registerAllComponents() {
		for (Map.Entry<Object, List<RuleIfc>> entry : m_rules.entrySet()) {
			List<RuleIfc> rules = entry.getValue();
			// Only button sources get the check-all-first pass; every other source checks each
			// condition just before that rule sends.
			boolean button = entry.getKey() instanceof AbstractButton;
			// The listener holds the list itself, so rules added later to a registered source
			// still run. A second call adds a second listener, and each act then runs its rules
			// twice.
			RuleSupport.listen(entry.getKey(), e -> run(rules, button));
		}
	}

	/** Sends the message; the reply values and error are written into it. */
	@Override
	public void sendCmd(MessageIfc message) {
		DataObject request = message.getDataObject();
		// Overwrites any session name the rule set, so every message of this screen goes under
		// this session type.
		request.setSessionName(m_sessionType);
		// Only a request that declares the pipe parameter and leaves it empty gets one. A pipe the
		// rule set itself is kept.
		if (null != m_realTimeUpdater && null != request.getParameterType(CmdHandler.REAL_TIME_DATA_PIPE)
				&& null == request.getParameterValue(CmdHandler.REAL_TIME_DATA_PIPE)) {
			// Frames may arrive on another thread. invokeLater moves the update to the Event
			// Dispatch Thread without holding up the sender.
			RealTimeUpdaterIfc pipe = data -> SwingUtilities.invokeLater(() -> m_realTimeUpdater.realTimeUpdate(data));
			request.setParameterValue(CmdHandler.REAL_TIME_DATA_PIPE, pipe);
		}
		try {
			m_multiplexer.process(request);
		} catch (RuntimeException e) {
			LOG.error("sendCmd - request " + request + " failed", e);
			// The failure becomes an error in the request, so the rule's update still runs and
			// sees REQUEST_FAILED.
			request.setError(CmdHandler.REQUEST_FAILED);
		}
	}

	/**
	 * Runs the rules on the worker thread, in turn.
	 * @param checkFirst whether the conditions are all checked before any rule sends, as for the
	 *        rules of a button: a pair of ON and OFF rules with opposite conditions toggles once
	 */
	private void run(List<RuleIfc> rules, boolean checkFirst) {
		m_worker.execute(() -> {
			// For an ON and an OFF rule, checking one by one would let the ON send flip the state,
			// and the OFF condition would then hold too.
			List<RuleIfc> holding = new ArrayList<>();
			for (RuleIfc rule : rules) {
				// A plain RuleIfc has no condition and always runs.
				if (!checkFirst || !(rule instanceof Rule) || holds((Rule) rule)) {
					holding.add(rule);
				}
			}
			for (RuleIfc rule : holding) {
				try {
					process(rule, checkFirst);
				} catch (RuntimeException e) {
					// A failing rule is logged, and the remaining rules of the run still go.
					LOG.error("run - rule " + rule + " failed", e);
				}
			}
		});
	}

	private boolean holds(Rule rule) {
		try {
			return rule.condition(this);
		} catch (RuntimeException e) {
			LOG.error("holds - rule " + rule + " failed", e);
			// A condition that throws counts as false, so its rule is skipped.
			return false;
		}
	}

	/**
	 * Runs one rule on the worker thread, its GUI work on the Event Dispatch Thread.
	 * @param checked whether its condition was checked already
	 */
	private void process(RuleIfc rule, boolean checked) {
		if (!(rule instanceof Rule)) {
			onEventDispatchThread(() -> rule.process(this));
			return;
		}
		Rule deviceRule = (Rule) rule;
		// Checked here, after the earlier rules of this run have sent, so the condition sees their
		// effect.
		if (checked || deviceRule.condition(this)) {
			MessageIfc message = deviceRule.getMessage(this);
			// A null message means nothing to send, and the update is skipped as well.
			if (null != message) {
				sendCmd(message);
				// Runs after the reply is in the message. invokeAndWait holds the next rule until
				// this update is done.
				onEventDispatchThread(() -> deviceRule.update(this, message.getError(), message));
			}
		}
	}

	private static void onEventDispatchThread(Runnable work) {
		try {
			// invokeAndWait throws on the Event Dispatch Thread itself. This is only reached from
			// the worker.
			SwingUtilities.invokeAndWait(work);
		} catch (InvocationTargetException e) {
			// The rule's own exception arrives wrapped, so its cause is logged. The run then
			// continues with the next rule.
			LOG.error("onEventDispatchThread - rule failed", e.getCause());
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the worker. The GUI work may still run later on the
			// Event Dispatch Thread.
			Thread.currentThread().interrupt();
		}
	}
}
