package css.core.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.service.DataObject;
import css.core.service.RealTimeDataObject;
import css.core.service.RealTimeUpdaterIfc;
import css.core.util.CssLogger;

/**
 * The SNMP protocol (keys 999-1998) with the device at ConnectionService's address. Values are
 * named by attribute; a name becomes an OID through the OID tables registered with key 1009.
 * <ul>
 * <li>1004: GET of each parameter; the reply as the parameter's type (Integer or String).</li>
 * <li>1005: SET of each parameter to its value (text or number; the table's type says INTEGER
 * or OCTET STRING).</li>
 * <li>1006: walk of the columns named by the parameters; each gets its values in row order,
 * aligned by row (null where a row lacks the column): an Integer[] or String[] as the parameter's
 * type is, else a Vector.</li>
 * <li>1007 / 1008: the request's realTimeDataPipe (a RealTimeUpdaterIfc) receives, until 1008 of
 * the same session name, every trap that comes to the port of the setting css.snmp.trap.port
 * (default 162): a RealTimeDataObject naming each registered value "&lt;attr&gt;.&lt;instance&gt;"
 * (just "&lt;attr&gt;" at the registered OID itself), values as text, and "nmaDateTime", the
 * time the trap came in seconds.</li>
 * <li>1009: registers the OID table in parameter deviceOidParName, rows {String name, String
 * OID, Byte type 2 INTEGER / 4 OCTET STRING}.</li>
 * <li>1010: SET of a table cell: for a parameter "&lt;attr&gt;" the OID is the attribute's
 * followed by the value of "&lt;attr&gt;.instanceId" (e.g. ".3.1").</li>
 * <li>1011: GET of a table cell addressed the same way.</li>
 * </ul>
 * The reply values and the error (0 OK, above 0 the agent's error status, below 0 this
 * handler's) are written into the request, which is returned.
 */
public class SnmpProtocolHandler implements ProtocolHandler, CommandResponder {
	private static final CssLogger LOG = CssLogger.getCssLogger(SnmpProtocolHandler.class);

	private static final int GET = 1004;
	private static final int SET = 1005;
	private static final int GET_COLUMNS = 1006;
	private static final int START_REAL_TIME = 1007;
	private static final int STOP_REAL_TIME = 1008;
	private static final int REGISTER_OIDS = 1009;
	private static final int SET_CELL = 1010;
	private static final int GET_CELL = 1011;

	private static final String OID_TABLE = "deviceOidParName";
	private static final String PIPE = "realTimeDataPipe";
	private static final String INSTANCE = ".instanceId";
	private static final String DATE_TIME = "nmaDateTime";
	/**
	 * This is the type byte of an INTEGER row; every other type is sent as OCTET STRING.
	 */
	private static final byte INTEGER = 2;

	/** Errors of this handler. */
	private static final int NO_RESPONSE = -1;
	private static final int UNKNOWN_NAME = -2;
	private static final int IO_ERROR = -3;
	private static final int BAD_REQUEST = -4;

	/** Registered OIDs and SNMP types, by attribute name. */
	private final Map<String, OID> m_oids = new ConcurrentHashMap<>();
	private final Map<String, Byte> m_types = new ConcurrentHashMap<>();
	/** Realtime pipes by session name. */
	private final Map<String, RealTimeUpdaterIfc> m_pipes = new HashMap<>();
	/** Receives the traps while a pipe is registered. */
	private Snmp m_trapReceiver;

	@Override
	public DataObject doOperation(DataObject request) {
		LOG.enter("doOperation", request);
		int error;
		try {
			// Keys outside 1004-1011 end as BAD_REQUEST.
			switch (request.getProtocolKey()) {
			case GET:
				error = get(request, "");
				break;
			case SET:
				error = set(request, false);
				break;
			case GET_COLUMNS:
				error = getColumns(request);
				break;
			case START_REAL_TIME:
				error = startRealTime(request);
				break;
			case STOP_REAL_TIME:
				error = stopRealTime(request);
				break;
			case REGISTER_OIDS:
				// A table that is not an Object[][] fails the cast, and the catch below turns that
				// into BAD_REQUEST.
				error = registerOids((Object[][]) request.getParameterValue(OID_TABLE));
				break;
			case SET_CELL:
				error = set(request, true);
				break;
			case GET_CELL:
				error = get(request, INSTANCE);
				break;
			default:
				LOG.warn("doOperation - no SNMP operation " + request.getProtocolKey());
				error = BAD_REQUEST;
			}
		} catch (IOException e) {
			LOG.warn("doOperation - " + request, e);
			error = IO_ERROR;
		} catch (RuntimeException e) {
			LOG.warn("doOperation - " + request, e);
			error = BAD_REQUEST;
		}
		// The error is written on every path, so no error from an earlier use of the request
		// survives.
		request.setError(error);
		LOG.exit("doOperation", request);
		return request;
	}

	/** Forgets every registered OID. @return 0 */
	public int deregisterOids() {
		m_oids.clear();
		m_types.clear();
		return 0;
	}

	/** Hands a trap to every registered pipe. */
	@Override
	public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
		PDU trap = event.getPDU();
		// Only TRAP and V1TRAP are handled; informs and other PDUs are left unprocessed.
		if (trap == null || (trap.getType() != PDU.TRAP && trap.getType() != PDU.V1TRAP)) {
			return;
		}
		event.setProcessed(true);
		// One object is built per trap and handed to every pipe.
		RealTimeDataObject data = new RealTimeDataObject(0);
		for (VariableBinding vb : trap.getVariableBindings()) {
			String name = nameOf(vb.getOid());
			if (name != null) {
				data.addValue(name, vb.getVariable().toString());
			}
		}
		// A trap with no registered OID is dropped: no timestamp is added and no pipe is called.
		if (data.getSize() == 0) {
			return;
		}
		// Whole seconds: 1700000000123 ms gives "1700000000".
		data.addValue(DATE_TIME, Long.toString(System.currentTimeMillis() / 1000));
		List<RealTimeUpdaterIfc> pipes;
		// Copied under the lock and called outside it, so a slow pipe does not hold up start or
		// stop requests, and a stop cannot change the list being walked.
		synchronized (this) {
			pipes = new ArrayList<>(m_pipes.values());
		}
		for (RealTimeUpdaterIfc pipe : pipes) {
			try {
				pipe.realTimeUpdate(data);
			} catch (RuntimeException e) {
				LOG.error("processPdu - realtime pipe", e);
			}
		}
	}

	/**
	 * GET of each parameter (suffix "") or of each table cell (suffix ".instanceId").
	 */
	private int get(DataObject request, String instanceSuffix) throws IOException {
		List<String> names = attributes(request, instanceSuffix);
		PDU pdu = new PDU();
		pdu.setType(PDU.GET);
		for (String name : names) {
			OID oid = oidOf(name, request, instanceSuffix);
			// One unknown name fails the whole request before anything is sent.
			if (oid == null) {
				return UNKNOWN_NAME;
			}
			pdu.add(new VariableBinding(oid));
		}
		PDU reply = send(pdu);
		if (reply == null) {
			return NO_RESPONSE;
		}
		// An agent error skips the loop, so no parameter is changed.
		int error = reply.getErrorStatus();
		// Bindings come back in request order, so reply binding i belongs to names[i].
		for (int i = 0; error == PDU.noError && i < names.size(); i++) {
			Variable value = reply.get(i).getVariable();
			if (value.isException()) {
				// A missing object is reported as noSuchName (2); values stored before it stay
				// set.
				error = PDU.noSuchName;
			} else {
				request.setParameterValue(names.get(i), valueOf(value, request.getParameterType(names.get(i))));
			}
		}
		return error;
	}

	/** SET of each parameter, or of each table cell. */
	private int set(DataObject request, boolean cell) throws IOException {
		String instanceSuffix = cell ? INSTANCE : "";
		PDU pdu = new PDU();
		pdu.setType(PDU.SET);
		for (String name : attributes(request, instanceSuffix)) {
			OID oid = oidOf(name, request, instanceSuffix);
			if (oid == null) {
				return UNKNOWN_NAME;
			}
			// The value is sent as trimmed text: Integer 5 gives "5", and null gives "null".
			String value = String.valueOf(request.getParameterValue(name)).trim();
			// Text that does not parse for an INTEGER attribute throws here, so nothing is sent
			// and the request ends as BAD_REQUEST.
			pdu.add(new VariableBinding(oid, m_types.get(name) == INTEGER
					? new Integer32(Integer.parseInt(value)) : new OctetString(value)));
		}
		PDU reply = send(pdu);
		// A SET returns only the agent's status; no values are written back.
		return reply == null ? NO_RESPONSE : reply.getErrorStatus();
	}

	/** Walks the columns named by the parameters. */
	private int getColumns(DataObject request) throws IOException {
		List<String> names = request.getParameterNames();
		OID[] columns = new OID[names.size()];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = m_oids.get(names.get(i));
			if (columns[i] == null) {
				return UNKNOWN_NAME;
			}
		}
		// Uses GETNEXT through the shared session; the null bounds walk each column from its first
		// row to its last.
		List<TableEvent> rows = new TableUtils(SnmpEngineUtilities.session(), new DefaultPDUFactory(PDU.GETNEXT))
				.getTable(SnmpEngineUtilities.target(ConnectionService.getIPAddress()), columns, null, null);
		List<Variable[]> values = new ArrayList<>();
		for (TableEvent row : rows) {
			// A failed row ends the request before anything is written to it.
			if (row.isError()) {
				LOG.warn("getColumns - " + row.getErrorMessage());
				// A positive status is the agent's; a timeout or other failure without one becomes
				// NO_RESPONSE.
				return row.getStatus() > 0 ? row.getStatus() : NO_RESPONSE;
			}
			// Rows without columns are skipped, not kept as empty rows.
			if (row.getColumns() != null) {
				Variable[] cells = new Variable[columns.length];
				for (int i = 0; i < cells.length; i++) {
					// A null cell keeps the row aligned across all columns.
					VariableBinding cell = row.getColumns()[i];
					cells[i] = cell == null ? null : cell.getVariable();
				}
				values.add(cells);
			}
		}
		// A walk with no rows gives empty arrays or Vectors, never null.
		for (int i = 0; i < columns.length; i++) {
			Class<?> type = request.getParameterType(names.get(i));
			List<Object> column = new Vector<>();
			for (Variable[] cells : values) {
				column.add(cells[i] == null ? null : valueOf(cells[i], type));
			}
			// Rows 5 and 7 of an Integer[] parameter give {5, 7}; a row missing the column gives
			// null at its place.
			request.setParameterValue(names.get(i), type == Integer[].class ? column.toArray(new Integer[0])
					: type == String[].class ? column.toArray(new String[0]) : column);
		}
		return 0;
	}

	/**
	 * Synchronized with stopRealTime and processPdu's copy, so at most one receiver is ever
	 * opened.
	 */
	private synchronized int startRealTime(DataObject request) throws IOException {
		Object pipe = request.getParameterValue(PIPE);
		if (!(pipe instanceof RealTimeUpdaterIfc)) {
			return BAD_REQUEST;
		}
		if (m_trapReceiver == null) {
			// Binds every local interface on the trap port; a busy port throws IOException, which
			// doOperation reports as IO_ERROR.
			Snmp receiver = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/"
					+ System.getProperty("css.snmp.trap.port", "162"))));
			receiver.addCommandResponder(this);
			try {
				receiver.listen();
			} catch (IOException e) {
				// Closed on failure so the port is not held by a receiver nobody keeps.
				receiver.close();
				throw e;
			}
			// Stored only once it listens, so after a failed start the next start tries again.
			m_trapReceiver = receiver;
		}
		// A second start under the same session name replaces its pipe; all sessions share one
		// receiver.
		m_pipes.put(request.getSessionName(), (RealTimeUpdaterIfc) pipe);
		return 0;
	}

	private int stopRealTime(DataObject request) throws IOException {
		Snmp receiver = null;
		synchronized (this) {
			// Stopping an unknown session is not an error; when no pipe is left, the receiver is
			// taken out under the lock.
			m_pipes.remove(request.getSessionName());
			if (m_pipes.isEmpty()) {
				receiver = m_trapReceiver;
				m_trapReceiver = null;
			}
		}
		// Closed outside the lock: closing waits for the receiving thread, which may wait for it.
		if (receiver != null) {
			receiver.close();
		}
		return 0;
	}

	/** Registers the rows {name, OID, type}. */
	private int registerOids(Object[][] table) {
		if (table == null) {
			return BAD_REQUEST;
		}
		// A later row with the same name replaces the earlier OID and type. A short or wrongly
		// typed row throws, which ends as BAD_REQUEST, and the rows before it stay registered.
		for (Object[] row : table) {
			m_oids.put((String) row[0], new OID((String) row[1]));
			m_types.put((String) row[0], (Byte) row[2]);
		}
		return 0;
	}

	/** @return the request's parameter names, without the instance parameters when cells are meant */
	private static List<String> attributes(DataObject request, String instanceSuffix) {
		List<String> names = new ArrayList<>();
		for (String name : request.getParameterNames()) {
			// With a suffix, names ending in it are dropped: "rate.instanceId" addresses the cell
			// of "rate" and is not itself a value.
			if (instanceSuffix.isEmpty() || !name.endsWith(instanceSuffix)) {
				names.add(name);
			}
		}
		return names;
	}

	/** @return the attribute's OID, followed by its cell's instance when a suffix is given; or null */
	private OID oidOf(String name, DataObject request, String instanceSuffix) {
		OID oid = m_oids.get(name);
		if (oid == null) {
			LOG.warn("oidOf - no OID registered for " + name);
			return null;
		}
		if (instanceSuffix.isEmpty()) {
			return oid;
		}
		String instance = String.valueOf(request.getParameterValue(name + instanceSuffix)).trim();
		// Instance "3.1" and ".3.1" give the same OID: the attribute's OID followed by .3.1.
		return new OID(oid.toDottedString() + (instance.startsWith(".") ? instance : "." + instance));
	}

	/** @return the registered name of the OID with its instance, or null when none matches */
	private String nameOf(OID oid) {
		String name = null;
		OID registered = null;
		for (Map.Entry<String, OID> entry : m_oids.entrySet()) {
			// The longest matching registered OID wins, so the most specific registration names
			// the value.
			if (oid.startsWith(entry.getValue()) && (registered == null || entry.getValue().size() > registered.size())) {
				name = entry.getKey();
				registered = entry.getValue();
			}
		}
		// A trap OID equal to the registered one is named without an instance.
		if (name == null || oid.size() == registered.size()) {
			return name;
		}
		// Registered .1.2.3 and trap OID .1.2.3.7.1 give "name.7.1".
		return name + "." + new OID(oid.getValue(), registered.size(), oid.size() - registered.size()).toDottedString();
	}

	/** @return the reply PDU of the device's agent, or null when it does not answer */
	private static PDU send(PDU pdu) throws IOException {
		ResponseEvent<?> event = SnmpEngineUtilities.session().send(pdu,
				SnmpEngineUtilities.target(ConnectionService.getIPAddress()));
		// A null event or null response means the agent gave no answer in time.
		return event == null ? null : event.getResponse();
	}

	/** @return a number as Integer unless text is asked for, else the text */
	private static Object valueOf(Variable variable, Class<?> type) {
		// Text wins over the SNMP type: an Integer32 of 5 asked as String gives "5".
		if (type == String.class || type == String[].class) {
			return variable.toString();
		}
		// Counter32, Gauge32 and TimeTicks are UnsignedInteger32 too; a value above 2147483647
		// wraps, so 4294967295 gives -1.
		if (variable instanceof Integer32 || variable instanceof UnsignedInteger32) {
			return Integer.valueOf(variable.toInt());
		}
		// Numeric text is parsed for an integer type; any other text gives null rather than an
		// error.
		if (type == Integer.class || type == int.class || type == Integer[].class) {
			try {
				return Integer.valueOf(variable.toString().trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return variable.toString();
	}
}
