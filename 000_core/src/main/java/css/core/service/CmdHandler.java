package css.core.service;

import css.core.util.CssLogger;

import java.util.concurrent.ExecutorService;

import javax.swing.SwingUtilities;

/**
 * Runs the commands of a command rule table. For an input code it builds a DataObject from the
 * row (attribute names, types, values, protocol key; the session name is the name given here) and
 * sends it through the ProtocolMultiplexer. A request fired by a GuiListener is sent on this
 * handler's worker thread, in the order fired, and its reply goes to the GuiUpdater on the Event
 * Dispatch Thread; processSyncRequest() sends on the calling thread and returns the reply.
 */
public class CmdHandler {
	/** Error of a request that got no reply: no command row, no handler, or the handler failed. */
	static final int REQUEST_FAILED = -1;
	/** Attribute that carries the RealTimeUpdaterIfc of a real-time start request. */
	static final String REAL_TIME_DATA_PIPE = "realTimeDataPipe";

	private static final CssLogger LOG = CssLogger.getCssLogger(CmdHandler.class);

	private final CmdHandlerRules m_rules;
	private final String m_sessionName;
	private final ProtocolMultiplexer m_multiplexer;
	private final ExecutorService m_worker;
	/**
	 * Volatile: set on any thread, read on the worker thread when a request is built or a reply
	 * goes out.
	 */
	private volatile GuiUpdater m_guiUpdater;

	/**
	 * @param sessionName set as the session name of each request (e.g. the screen's session type)
	 */
	public CmdHandler(CmdHandlerRules rules, String sessionName, ProtocolMultiplexer multiplexer) {
		m_rules = rules;
		m_sessionName = sessionName;
		m_multiplexer = multiplexer;
		// One thread per handler keeps requests off the Event Dispatch Thread and sends them in
		// the order they were queued.
		m_worker = RuleSupport.newWorker("CmdHandler " + sessionName);
	}

	/** Sets where replies go; it is also the real-time pipe of requests that carry none. */
	public void setGuiUpdater(GuiUpdater guiUpdater) {
		m_guiUpdater = guiUpdater;
	}

	/** Sends the command of the input code, without values, and waits for the reply. */
	public DataObject processSyncRequest(int inputCode) {
		return processSyncRequest(inputCode, null);
	}

	/**
	 * Sends the command of the input code and waits for the reply.
	 *
	 * @param values the attribute values, in the order of the row's attribute names
	 * @return the reply; its error is REQUEST_FAILED when there was none
	 */
	public DataObject processSyncRequest(int inputCode, Object[] values) {
		LOG.enter("processSyncRequest", inputCode, values);
		Object[] rule = m_rules.getRule(inputCode);
		DataObject reply;
		if (null == rule) {
			LOG.error("processSyncRequest - no command rule for input code " + inputCode);
			reply = new DataObject();
			reply.setError(REQUEST_FAILED);
		} else {
			reply = send(createRequest(rule, values));
		}
		LOG.exit("processSyncRequest", reply);
		return reply;
	}

	/**
	 * Queues the command of the input code; the GuiUpdater gets the reply.
	 *
	 * @param unlock whether the frame is to be unlocked once the reply is shown
	 * @param next run on the Event Dispatch Thread once the reply is shown
	 * @return false when there is no command row for the input code
	 */
	boolean processRequest(int inputCode, Object[] values, boolean unlock, Runnable next) {
		Object[] rule = m_rules.getRule(inputCode);
		if (null == rule) {
			LOG.error("processRequest - no command rule for input code " + inputCode);
			return false;
		}
		DataObject request = createRequest(rule, values);
		m_worker.execute(() -> {
			DataObject reply = send(request);
			// Read once, so the null check and the call on the Event Dispatch Thread use the same
			// updater.
			GuiUpdater updater = m_guiUpdater;
			SwingUtilities.invokeLater(() -> {
				if (null != updater) {
					updater.update(inputCode, reply, (String[]) rule[1], unlock);
				}
				// Runs even when there is no updater, so the listener's next rows still fire.
				next.run();
			});
		});
		return true;
	}

	private DataObject createRequest(Object[] rule, Object[] values) {
		String[] names = (String[]) rule[1];
		String[] types = (String[]) rule[2];
		DataObject request = new DataObject();
		request.setProtocolKey(((Integer) rule[3]).intValue());
		request.setSessionName(m_sessionName);
		for (int i = 0; null != names && i < names.length; i++) {
			// A values array shorter than the names leaves the remaining attributes null.
			Object value = null != values && i < values.length ? values[i] : null;
			// A real-time start request with no pipe value gets the GuiUpdater current when the
			// request is built.
			if (null == value && REAL_TIME_DATA_PIPE.equals(names[i])) {
				value = m_guiUpdater;
			}
			request.addParameter(names[i], toClass(types[i]), value);
		}
		return request;
	}

	/** @return the reply, or the request with the error REQUEST_FAILED when there is none */
	private DataObject send(DataObject request) {
		DataObject reply = null;
		try {
			reply = m_multiplexer.process(request);
		} catch (RuntimeException e) {
			LOG.error("send - request " + request + " failed", e);
		}
		// A thrown exception and a null reply both end here, so callers never get null back.
		if (null == reply) {
			request.setError(REQUEST_FAILED);
			reply = request;
		}
		return reply;
	}

	/** @return the class of a type name of the rule table, e.g. "Integer[]" or "int" */
	private static Class<?> toClass(String typeName) {
		// Example: "Object[][]" gives the name "Object", 4 characters shorter, so the loop adds 2
		// array levels.
		String name = typeName.replace("[]", "");
		try {
			// Only "int" is taken as a primitive; every other name must be a java.lang class.
			Class<?> type = "int".equals(name) ? int.class : Class.forName("java.lang." + name);
			for (int i = name.length(); i < typeName.length(); i += 2) {
				type = type.arrayType();
			}
			return type;
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("unknown attribute type " + typeName, e);
		}
	}
}
