package css.device.common.protocol.cmdmgr;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import css.core.appservices.cs.ConnectionService;
import css.core.service.Convert;
import css.core.service.DataObject;
import css.core.service.RealTimeUpdaterIfc;
import css.core.util.CssLogger;
import css.device.common.util.DeviceConstants;

/**
 * The FSP command manager: runs the protocol keys 1999-19998 over UDP with the device at
 * ConnectionService's address, on the device port of the setting css.fsp.port (default 1054),
 * which all sessions share.
 * <p>
 * A start key (2001-2004) opens a session of type key - 2000 under the request's session name
 * (ending first a session of that name left open).
 * The request brings the session's translation rows (parameter TranslationInfo) and its
 * realtime receiver (parameter realTimeDataPipe, a RealTimeUpdaterIfc). Any other key is a
 * command on the session of the request's name, opened as a miscellaneous session when the name
 * has none; a stop key (2005-2008, 2109, 2155, 2207, 3008)
 * ends the session after the device's answer.
 * <p>
 * Translation row: {Integer key, Byte opcode, Byte subopcode, String[] send lengths, String[]
 * send names, String[] reply lengths, String[] reply names [, Class frame class]}, lengths in
 * bytes, "0" = the rest. A command's row is looked up by key in the session's rows, then in the
 * manager's own. Its send fields are the request's parameters of those names (one the request
 * lacks is left out); the device's RESPONSE fills the reply fields into the request, each as
 * the type the request gave it (Integer, Short, Byte, String, else byte[]). A NOTIFICATION is
 * looked up by opcode and subopcode and goes to the session's pipe as an FspRealTimeDataObject.
 */
public class CmdManager implements CmdMgrConstants, DeviceConstants {
	private static final CssLogger LOG = CssLogger.getCssLogger(CmdManager.class);
	/** Keys that end their session. */
	private static final List<Integer> STOP_KEYS = Arrays.asList(STOP_REAL_TIME_STATUS_SESSION_KEY,
			STOP_ALIGNMENT_SESSION_KEY, STOP_MEASUREMENT_SESSION_KEY, STOP_MISCELLANEOUS_SESSION_KEY,
			STOP_ALIGNMENT, STOP_REAL_TIME_SESSION, STOP_MEASUREMENT_SESSION, STOP_COMPARATOR_RTS_SESSION);

	/**
	 * Fallback rows: a key or opcode pair not found in the session's own rows is looked up here.
	 */
	private final Object[][] m_rules;
	private final PortTable m_ports = new PortTable();
	/** Open sessions by session name. */
	private final Map<String, Session> m_sessions = new HashMap<>();
	/** Requests waiting for their RESPONSE, by sequence number. */
	private final Map<Integer, Request> m_requests = new ConcurrentHashMap<>();
	/**
	 * Request sequence numbers start at 1, so the keep-alive's 0 never matches a waiting request;
	 * the counter wraps past Integer.MAX_VALUE.
	 */
	private final AtomicInteger m_sequenceNumber = new AtomicInteger();
	/** Delivers realtime frames in order, apart from the ports' threads. */
	private final ExecutorService m_pipes = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "FSP realtime");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * @param translationRules the translation rows of the keys common to all sessions
	 */
	public CmdManager(Object[][] translationRules) {
		m_rules = translationRules;
	}

	/**
	 * Runs the request's key; the reply values and the error (0 OK, below 0 the manager's,
	 * above 0 the device's) are written into the request.
	 * @return the request
	 */
	public DataObject doOperation(DataObject request) {
		LOG.enter("doOperation", request);
		int key = request.getProtocolKey();
		// Keys in the start range open a session; every other key, stop keys included, is a
		// command.
		request.setError(key >= START_REAL_TIME_STATUS_SESSION_KEY && key <= START_MISCELLANEOUS_SESSION_KEY
				? startSession(request) : command(request));
		LOG.exit("doOperation", request);
		return request;
	}

	/** Closes every session and FSP port. */
	public void destroy() {
		List<PortInfo> ports;
		// The ports are taken under the lock and closed outside it, so closing never holds the
		// lock.
		synchronized (this) {
			m_sessions.clear();
			ports = m_ports.removeAll();
		}
		for (PortInfo port : ports) {
			port.close();
		}
	}

	PortTable getDevicePorts() {
		return m_ports;
	}

	InetAddress getDeviceAddress() throws UnknownHostException {
		// Resolved at every call, so a changed ConnectionService address applies to the next send.
		return InetAddress.getByName(ConnectionService.getIPAddress());
	}

	/**
	 * The device on the port is lost: closes the port and its sessions and sends each
	 * session's pipe an error frame (error -|subOpcode| - 262144, e.g. -262160 for -16).
	 */
	void closeSessionsOnPort(int destPort, byte opcode, byte subOpcode) {
		List<Session> closed = new ArrayList<>();
		PortInfo port;
		// Sessions are collected under the lock and told outside it, so a pipe never runs while
		// the lock is held.
		synchronized (this) {
			for (Iterator<Session> it = m_sessions.values().iterator(); it.hasNext();) {
				Session session = it.next();
				if (session.m_port == destPort) {
					closed.add(session);
					it.remove();
				}
			}
			port = m_ports.removePort(destPort);
		}
		if (port != null) {
			port.close();
		}
		for (Session session : closed) {
			LOG.warn("closeSessionsOnPort - session " + session.m_name + " lost (" + subOpcode + ")");
			// The byte is widened to int before Math.abs, so -128 gives -262272 rather than
			// overflowing.
			FspRealTimeDataObject frame = new FspRealTimeDataObject(-Math.abs(subOpcode) - FSP_ERROR_SHIFT);
			frame.setCodes(opcode, subOpcode);
			deliver(session, frame);
		}
	}

	/** Takes a datagram from the device: a RESPONSE to a request, or a session's frame. */
	void receive(Datagram datagram) {
		if (datagram.getDatagramType() == RESPONSE) {
			// Removed on first match, so a second RESPONSE with the same sequence number is
			// dropped.
			Request request = m_requests.remove(datagram.getProtocolSequenceNumber());
			if (request != null) {
				request.answer(datagram);
			}
		} else if (datagram.getDatagramType() == NOTIFICATION) {
			// A NOTIFICATION is matched by session type and ID; a NOTIFICATION for no open
			// session, and datagrams of any other type, are dropped.
			Session session = findSession(datagram.getSessionType(), datagram.getSessionID());
			if (session != null) {
				notify(session, datagram);
			}
		}
	}

	private int startSession(DataObject request) {
		int key = request.getProtocolKey();
		// The key's offset from COMMAND_ACKNOWLEDGE_KEY is the session type; the port setting is
		// read at every start.
		Session session = new Session(request.getSessionName(), (byte) (key - COMMAND_ACKNOWLEDGE_KEY),
				Integer.getInteger(FSP_PORT_PROPERTY, DEFAULT_FSP_PORT),
				(Object[][]) request.getParameterValue(TRANSLATION_INFO),
				request.getParameterValue(REAL_TIME_DATA_PIPE));
		Session stale;
		// The stale session is only looked up under the lock; ending it waits up to
		// REPLY_TIMEOUT_MILLIS and must not hold the lock meanwhile.
		synchronized (this) {
			stale = m_sessions.get(session.m_name);
		}
		if (stale != null) {
			endStale(stale);
		}
		synchronized (this) {
			// Checked again, since another start of this name may have got in while the stale one
			// was ended; it is not replaced.
			if (m_sessions.containsKey(session.m_name)) {
				return ERROR_SESSION_OPEN;
			}
			// The port is opened or counted before the session is registered, so a failure here
			// leaves nothing to undo.
			if (!openPort(session.m_port)) {
				return ERROR_PORT;
			}
			m_sessions.put(session.m_name, session);
		}
		// The start row comes from the manager's rows only; the session's own rows are not used
		// for it.
		int error = exchange(session, findRow(m_rules, key), request);
		if (error != 0) {
			// A failed start releases the name and the session's count on the port.
			closeSession(session);
		}
		return error;
	}

	/**
	 * Ends a session whose screen was closed without stopping it (a mode change or reset closes
	 * every screen), before its screen starts one of the same name again: its stop (opcode 1,
	 * the subopcode of its type's stop key) is sent, whatever the device answers.
	 */
	private void endStale(Session stale) {
		LOG.warn("startSession - session " + stale.m_name + " was left open; it is stopped first");
		DataObject stop = new DataObject();
		// Type 1 gives STOP_REAL_TIME_STATUS_SESSION_KEY, type 4 the key three above it.
		stop.setProtocolKey(STOP_REAL_TIME_STATUS_SESSION_KEY + stale.m_type - 1);
		stop.setSessionName(stale.m_name);
		// The answer is ignored; the stale session is closed whatever it is.
		exchange(stale, findRow(m_rules, stop.getProtocolKey()), stop);
		closeSession(stale);
	}

	private int command(DataObject request) {
		Session session;
		synchronized (this) {
			session = m_sessions.get(request.getSessionName());
		}
		int key = request.getProtocolKey();
		// A stop key with no session open does not open one just to stop it; it ends with
		// ERROR_NO_SESSION.
		if (session == null && !STOP_KEYS.contains(key)) {
			// A command of a screen that starts no session of its own runs in a miscellaneous
			// session opened for it.
			DataObject start = new DataObject();
			start.setProtocolKey(START_MISCELLANEOUS_SESSION_KEY);
			start.setSessionName(request.getSessionName());
			int error = startSession(start);
			if (error != 0) {
				return error;
			}
			synchronized (this) {
				// Read again, since startSession registered it; it is null if the session was
				// closed meanwhile.
				session = m_sessions.get(request.getSessionName());
			}
		}
		if (session == null) {
			return ERROR_NO_SESSION;
		}
		// The session's rows come first, so a session can redefine a common key.
		Object[] row = findRow(session.m_rules, key);
		int error = exchange(session, row != null ? row : findRow(m_rules, key), request);
		// Closed whatever the exchange returned, so a failed stop still frees the name and the
		// port.
		if (STOP_KEYS.contains(key)) {
			closeSession(session);
		}
		return error;
	}

	/** Sends the request's datagram and waits for the device's RESPONSE. */
	private int exchange(Session session, Object[] row, DataObject request) {
		if (row == null) {
			LOG.warn("exchange - no translation row for key " + request.getProtocolKey());
			return ERROR_UNKNOWN_KEY;
		}
		int sequenceNumber = m_sequenceNumber.incrementAndGet();
		// The session ID is still 0 for the start request; the device gives it in the answer.
		Datagram datagram = new Datagram(session.m_type, session.m_id, REQUEST, sequenceNumber);
		datagram.setCodes((Byte) row[1], (Byte) row[2]);
		datagram.setPayload(encode((String[]) row[3], (String[]) row[4], request));
		Request pending = new Request(session, row, request);
		// Registered before sending, so a RESPONSE that comes back before the wait starts is not
		// lost.
		m_requests.put(sequenceNumber, pending);
		try {
			PortInfo port = m_ports.getPort(session.m_port);
			if (port == null || !port.getOutPort().sendDatagram(datagram)) {
				return ERROR_PORT;
			}
			return pending.m_reply.get(REPLY_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
		} catch (TimeoutException | ExecutionException e) {
			LOG.warn("exchange - no response to key " + request.getProtocolKey());
			return ERROR_NO_RESPONSE;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return ERROR_NO_RESPONSE;
		} finally {
			// Removed whether answered, timed out or never sent, so waiting requests never pile
			// up.
			m_requests.remove(sequenceNumber);
		}
	}

	/** Hands a frame of the device to the session's pipe. */
	private void notify(Session session, Datagram datagram) {
		byte opcode = datagram.getOpcode();
		byte subOpcode = datagram.getSubOpcode();
		// The session's rows come first, then the manager's, as for commands.
		Object[] row = findRow(session.m_rules, opcode, subOpcode);
		if (row == null) {
			row = findRow(m_rules, opcode, subOpcode);
		}
		FspRealTimeDataObject frame;
		if (row != null) {
			frame = newFrame(row);
			// split() returns one field per length, so the names array must be at least as long as
			// the lengths array.
			List<byte[]> fields = split((String[]) row[5], datagram.getPayload());
			for (int i = 0; i < fields.size(); i++) {
				frame.addValue(((String[]) row[6])[i], fields.get(i));
			}
		} else if (opcode == ERROR_OPCODE) {
			frame = new FspRealTimeDataObject(subOpcode);
		} else {
			LOG.debug("notify - no translation row for frame " + opcode + "/" + subOpcode);
			return;
		}
		frame.setCodes(opcode, subOpcode);
		frame.setData(datagram.getPayload());
		deliver(session, frame);
	}

	private void deliver(Session session, FspRealTimeDataObject frame) {
		// With no pipe, or one that is not a RealTimeUpdaterIfc, the frame is dropped.
		if (!(session.m_pipe instanceof RealTimeUpdaterIfc)) {
			LOG.debug("deliver - session " + session.m_name + " has no realtime pipe");
			return;
		}
		RealTimeUpdaterIfc pipe = (RealTimeUpdaterIfc) session.m_pipe;
		m_pipes.execute(() -> {
			// Caught so the failure is logged and later frames still go out.
			try {
				pipe.realTimeUpdate(frame);
			} catch (RuntimeException e) {
				LOG.error("deliver - realtime pipe of session " + session.m_name, e);
			}
		});
	}

	/** Opens the port, or counts one more session on it; called holding the lock. */
	private boolean openPort(int destPort) {
		PortInfo port = m_ports.getPort(destPort);
		if (port == null) {
			InPort inPort = new InPort(destPort, true, this);
			// No socket: END is queued to the InPort's DatagramQueue so its thread returns, and
			// the start fails with ERROR_PORT.
			if (inPort.getDatagramSocket() == null) {
				inPort.getDatagramQueue().terminateQueueThread();
				return false;
			}
			// The OutPort sends from the InPort's socket, so the device's answers come back to the
			// socket being listened on.
			OutPort outPort = new OutPort(destPort, true, this, inPort.getDatagramSocket());
			startThread(inPort, "FSP in " + destPort);
			startThread(outPort, "FSP keep-alive " + destPort);
			port = new PortInfo(inPort, outPort);
			m_ports.putPort(destPort, port);
		}
		// The count is lowered by closeSession; the port closes when it reaches 0.
		port.addSessions(1);
		return true;
	}

	/** Forgets the session and closes its port when no other session shares it. */
	private synchronized void closeSession(Session session) {
		// Identity check, so closing an old session object never removes a newer session of the
		// same name.
		if (m_sessions.get(session.m_name) == session) {
			m_sessions.remove(session.m_name);
			PortInfo port = m_ports.getPort(session.m_port);
			if (port != null && port.addSessions(-1) == 0) {
				m_ports.removePort(session.m_port);
				port.close();
			}
		}
	}

	private synchronized Session findSession(byte type, byte id) {
		for (Session session : m_sessions.values()) {
			// A session whose ID is still 0 never matches, even a NOTIFICATION that carries ID 0.
			if (session.m_id != 0 && session.m_id == id && session.m_type == type) {
				return session;
			}
		}
		return null;
	}

	private static void startThread(Runnable runnable, String name) {
		Thread thread = new Thread(runnable, name);
		thread.setDaemon(true);
		thread.start();
	}

	private static Object[] findRow(Object[][] rules, int key) {
		for (Object[] row : rules) {
			// A row whose key is not an Integer never matches.
			if (Integer.valueOf(key).equals(row[0])) {
				return row;
			}
		}
		return null;
	}

	private static Object[] findRow(Object[][] rules, byte opcode, byte subOpcode) {
		for (Object[] row : rules) {
			// Only Byte opcode and subopcode match; an Integer in the row never does.
			if (Byte.valueOf(opcode).equals(row[1]) && Byte.valueOf(subOpcode).equals(row[2])) {
				return row;
			}
		}
		return null;
	}

	private static FspRealTimeDataObject newFrame(Object[] row) {
		// The class in row[7] is optional; if it cannot be made, a plain frame is used.
		if (row.length > 7 && row[7] instanceof Class) {
			try {
				return (FspRealTimeDataObject) ((Class<?>) row[7]).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException | ClassCastException e) {
				LOG.error("newFrame - " + row[7], e);
			}
		}
		return new FspRealTimeDataObject();
	}

	/** @return the send fields of the request, one after the other */
	private static byte[] encode(String[] lengths, String[] names, DataObject request) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; lengths != null && i < lengths.length; i++) {
			// A parameter the request lacks is left out, so the fields after it move forward in
			// the payload.
			if (request.getParameterType(names[i]) != null) {
				out.writeBytes(toBytes(request.getParameterValue(names[i]), Integer.parseInt(lengths[i].trim())));
			}
		}
		return out.toByteArray();
	}

	/** @return a number big-endian in length bytes (4 for "0"), else the bytes or text cut or padded */
	private static byte[] toBytes(Object value, int length) {
		byte[] bytes;
		if (value instanceof Number) {
			long number = ((Number) value).longValue();
			// For example, 0x1234 in 2 bytes is 12 34, in 3 bytes 00 12 34; 0x12345 in 2 bytes
			// keeps only 23 45, and -1 in 2 bytes is FF FF.
			bytes = new byte[length == 0 ? Integer.BYTES : length];
			for (int i = bytes.length - 1; i >= 0; i--, number >>= 8) {
				bytes[i] = (byte) number;
			}
			return bytes;
		}
		if (value instanceof byte[]) {
			bytes = (byte[]) value;
		} else if (value instanceof Byte[]) {
			Byte[] boxed = (Byte[]) value;
			bytes = new byte[boxed.length];
			for (int i = 0; i < boxed.length; i++) {
				// Null elements are sent as 0.
				bytes[i] = boxed[i] == null ? 0 : boxed[i];
			}
		} else {
			bytes = value == null ? new byte[0] : value.toString().getBytes(StandardCharsets.US_ASCII);
		}
		// Cut to the length or padded with zero bytes; for "0" the value is sent whole.
		return length == 0 ? bytes : Arrays.copyOf(bytes, length);
	}

	/** @return the payload cut into fields of the lengths ("0" the rest), as far as it goes */
	private static List<byte[]> split(String[] lengths, byte[] payload) {
		List<byte[]> fields = new ArrayList<>();
		int offset = 0;
		for (int i = 0; lengths != null && i < lengths.length; i++) {
			int length = Integer.parseInt(lengths[i].trim());
			// For example, lengths {"2", "0"} on 5 bytes give bytes 0-1 and 2-4; {"4", "4"} on 6
			// bytes give 4 bytes and 2. Past the end every field is empty, so there is always one
			// field per length.
			int end = length == 0 ? payload.length : Math.min(payload.length, offset + length);
			fields.add(Arrays.copyOfRange(payload, Math.min(offset, end), end));
			offset = end;
		}
		return fields;
	}

	/** @return the reply field as the type the request gave the parameter */
	private static Object convert(byte[] field, Class<?> type) {
		if (type == Integer.class || type == int.class) {
			return Convert.toInteger(field);
		}
		if (type == Short.class || type == short.class) {
			// Only the low 16 bits of the integer are kept.
			return Short.valueOf(Convert.toInteger(field).shortValue());
		}
		if (type == Byte.class || type == byte.class) {
			// The last byte, or 0 for an empty field.
			return Byte.valueOf(field.length == 0 ? 0 : field[field.length - 1]);
		}
		if (type == String.class) {
			String text = new String(field, StandardCharsets.US_ASCII);
			// Text ends at the first NUL; without one, the whole field is kept.
			int end = text.indexOf('\0');
			return end < 0 ? text : text.substring(0, end);
		}
		// Any other type, and a parameter with no type, gets the raw bytes.
		return field;
	}

	/** An open FSP session. */
	private static class Session {
		private final String m_name;
		private final byte m_type;
		private final int m_port;
		private final Object[][] m_rules;
		private final Object m_pipe;
		/** Given by the device in its answer to the start; 0 until then. */
		private volatile byte m_id;

		Session(String name, byte type, int port, Object[][] rules, Object pipe) {
			m_name = name;
			m_type = type;
			m_port = port;
			// With no rows of its own, the session uses the manager's.
			m_rules = rules != null ? rules : new Object[0][];
			m_pipe = pipe;
		}
	}

	/** A request waiting for the device's RESPONSE. */
	private static class Request {
		private final Session m_session;
		private final Object[] m_row;
		private final DataObject m_request;
		/** The error: 0, or the device's error code. */
		private final CompletableFuture<Integer> m_reply = new CompletableFuture<>();

		Request(Session session, Object[] row, DataObject request) {
			m_session = session;
			m_row = row;
			m_request = request;
		}

		/** Takes the RESPONSE: an error (opcode -1) or the reply fields, and the session's ID. */
		void answer(Datagram response) {
			if (response.getOpcode() == ERROR_OPCODE) {
				// An error answer gives no session ID and fills no reply fields.
				m_reply.complete(Convert.toInteger(response.getPayload()));
				return;
			}
			// Only the first answer sets the ID; later commands keep it.
			if (m_session.m_id == 0) {
				m_session.m_id = response.getSessionID();
			}
			List<byte[]> fields = split((String[]) m_row[5], response.getPayload());
			for (int i = 0; i < fields.size(); i++) {
				String name = ((String[]) m_row[6])[i];
				m_request.setParameterValue(name, convert(fields.get(i), m_request.getParameterType(name)));
			}
			// Completed only after the reply fields are written, so the waiting thread reads them
			// filled.
			m_reply.complete(0);
		}
	}
}
