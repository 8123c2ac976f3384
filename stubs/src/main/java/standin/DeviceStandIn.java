/*
 * Device stand-in: a plain replacement for the radio-site devices (comparators, base radios, site
 * controllers, RDM) that the program services. Not part of the program.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * One device of the kind given as argument, on this machine. Its SNMP agent holds the OID table
 * of the kind, read from standin/&lt;kind&gt;.txt (one "OID type value" a line; type i INTEGER,
 * s OCTET STRING, x OCTET STRING in hex), answers GET, GETNEXT and SET, keeps what is set and
 * sends a trap when a value changes. A line "copy OID from to" makes a set of OID copy each value
 * under the column OID from to the same row under the column OID to, as the device applying
 * values requested (one trap). A line "also OID OID value [OID value ...]" makes a set of OID also
 * set each OID named after it to its value, as the device reacting to the set (in that trap). A
 * line "set OID value[; OID value ...]" on standard input changes values as the device itself
 * would, in one trap.
 * Settings: css.device.address (default 127.0.0.1), css.snmp.port (161), css.snmp.trap.port (162).
 */
public class DeviceStandIn implements CommandResponder {
	/** Notification sent when a value changes. */
	public static final OID VALUE_CHANGED_TRAP = new OID(".1.3.6.1.4.1.161.3.10.2.0.1");

	private final TreeMap<OID, Variable> m_values = new TreeMap<>();
	/** Columns copied when a value is set: the OID set, then the column copied and its copy. */
	private final Map<OID, OID[]> m_copies = new HashMap<>();
	/** Values set along when a value is set: the OID set, then OID and value text in turns. */
	private final Map<OID, List<Object>> m_alsoSets = new HashMap<>();
	private final long m_start = System.currentTimeMillis();
	private Snmp m_snmp;
	private final FspResponder m_fsp;

	public DeviceStandIn(String kind) throws IOException {
		try (InputStream in = DeviceStandIn.class.getResourceAsStream(kind + ".txt")) {
			if (in == null) {
				throw new IOException("no device kind " + kind);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = reader.readLine()) != null;) {
				line = line.trim();
				if (!line.isEmpty() && !line.startsWith("#")) {
					String[] f = line.split("\\s+", 3);
					if (f[0].equals("copy")) {
						String[] columns = f[2].split("\\s+");
						m_copies.put(new OID(f[1]), new OID[] { new OID(columns[0]), new OID(columns[1]) });
						continue;
					}
					if (f[0].equals("also")) {
						m_alsoSets.put(new OID(f[1]), Arrays.asList((Object[]) f[2].split("\\s+")));
						continue;
					}
					m_values.put(new OID(f[0]), parse(f[1], f.length > 2 ? f[2] : ""));
				}
			}
		}
		m_fsp = new FspResponder(kind, this);
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		DeviceStandIn device = new DeviceStandIn(args[0]);
		device.start();
		System.out.println("device " + args[0] + " listening");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (line.startsWith("set ")) {
				List<String> changes = new ArrayList<>();
				for (String change : line.substring(4).split(";")) {
					String[] f = change.trim().split("\\s+", 2);
					changes.addAll(Arrays.asList(f[0], f.length > 1 ? f[1] : ""));
				}
				device.change(changes.toArray());
			}
		}
		Thread.currentThread().join();
	}

	/** Starts the SNMP agent and the FSP responder at the configured address and ports. */
	public void start() throws IOException {
		m_snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(address() + "/"
				+ System.getProperty("css.snmp.port", "161"))));
		m_snmp.addCommandResponder(this);
		m_snmp.listen();
		m_fsp.start();
	}

	public void stop() throws IOException {
		m_fsp.stop();
		m_snmp.close();
	}

	/**
	 * Changes values as the device does by itself, and sends one trap that carries them.
	 * @param changes OID and value text, in turns
	 */
	public void change(Object... changes) {
		PDU trap = new PDU();
		synchronized (this) {
			for (int i = 0; i + 1 < changes.length; i += 2) {
				OID oid = new OID(changes[i].toString());
				Variable old = m_values.get(oid);
				if (old != null) {
					m_values.put(oid, parse(old instanceof Integer32 ? "i" : "s", changes[i + 1].toString()));
					trap.add(new VariableBinding(oid, m_values.get(oid)));
				}
			}
		}
		trap(trap.getVariableBindings().toArray(new VariableBinding[0]));
	}

	/** @return the value the device holds, or null */
	public synchronized Variable getValue(OID oid) {
		return m_values.get(oid);
	}

	@Override
	public synchronized <A extends Address> void processPdu(CommandResponderEvent<A> event) {
		PDU request = event.getPDU();
		if (request == null) {
			return;
		}
		PDU response = new PDU(request);
		response.setType(PDU.RESPONSE);
		VariableBinding changed = null;
		List<Object> copied = new ArrayList<>();
		if (request.getType() == PDU.SET) {
			for (int i = 0; i < request.size(); i++) {
				Variable old = m_values.get(request.get(i).getOid());
				if (old == null || old.getSyntax() != request.get(i).getVariable().getSyntax()) {
					response.setErrorStatus(old == null ? PDU.notWritable : PDU.wrongType);
					response.setErrorIndex(i + 1);
				}
			}
			for (int i = 0; i < request.size() && response.getErrorStatus() == PDU.noError; i++) {
				VariableBinding vb = request.get(i);
				if (!vb.getVariable().equals(m_values.put(vb.getOid(), vb.getVariable()))) {
					changed = vb;
				}
				if (m_copies.containsKey(vb.getOid())) {
					copied.addAll(copyColumn(m_copies.get(vb.getOid())));
				}
				if (m_alsoSets.containsKey(vb.getOid())) {
					copied.addAll(m_alsoSets.get(vb.getOid()));
				}
			}
		} else {
			for (int i = 0; i < request.size(); i++) {
				OID oid = request.get(i).getOid();
				Map.Entry<OID, Variable> entry = request.getType() == PDU.GETNEXT
						? m_values.higherEntry(oid) : m_values.containsKey(oid)
						? Map.entry(oid, m_values.get(oid)) : null;
				response.set(i, entry != null ? new VariableBinding(entry.getKey(), entry.getValue())
						: new VariableBinding(oid, request.getType() == PDU.GETNEXT
						? Null.endOfMibView : Null.noSuchObject));
			}
		}
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
					event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(),
					response, event.getMaxSizeResponsePDU(), event.getStateReference(),
					new StatusInformation());
		} catch (org.snmp4j.MessageException e) {
			System.err.println("no response sent: " + e);
		}
		event.setProcessed(true);
		if (changed != null) {
			trap(changed);
		}
		if (!copied.isEmpty()) {
			change(copied.toArray());
		}
	}

	/** @return OID and value text, in turns, of each cell of the column columns[0] in columns[1] */
	private List<Object> copyColumn(OID[] columns) {
		List<Object> changes = new ArrayList<>();
		for (Map.Entry<OID, Variable> cell : m_values.tailMap(columns[0], false).entrySet()) {
			if (!cell.getKey().startsWith(columns[0])) {
				break;
			}
			OID copy = new OID(columns[1]).append(new OID(cell.getKey().getValue(), columns[0].size(),
					cell.getKey().size() - columns[0].size()));
			changes.add(copy);
			changes.add(cell.getValue());
		}
		return changes;
	}

	private void trap(VariableBinding... changed) {
		PDU trap = new PDU();
		trap.setType(PDU.TRAP);
		trap.add(new VariableBinding(SnmpConstants.sysUpTime,
				new TimeTicks((System.currentTimeMillis() - m_start) / 10)));
		trap.add(new VariableBinding(SnmpConstants.snmpTrapOID, VALUE_CHANGED_TRAP));
		for (VariableBinding vb : changed) {
			trap.add(vb);
		}
		CommunityTarget<Address> target = new CommunityTarget<>();
		target.setAddress(new UdpAddress(address() + "/" + System.getProperty("css.snmp.trap.port", "162")));
		target.setCommunity(new OctetString("public"));
		target.setVersion(SnmpConstants.version2c);
		try {
			m_snmp.send(trap, target);
		} catch (IOException e) {
			System.err.println("trap not sent: " + e);
		}
	}

	private static String address() {
		return System.getProperty("css.device.address", "127.0.0.1");
	}

	private static Variable parse(String type, String text) {
		switch (type) {
		case "i": return new Integer32(Integer.parseInt(text.trim()));
		case "x": return OctetString.fromHexString(text.trim(), ' ');
		default: return new OctetString(text);
		}
	}
}
