package css.core.appservices.das;

import java.io.IOException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import css.core.util.CssLogger;

/**
 * Direct one-shot SNMP access to the device, outside any service session. The agent's port is
 * the setting css.snmp.port (default 161), its community css.snmp.community (default public).
 */
public class SnmpEngineUtilities {
	private static final CssLogger LOG = CssLogger.getCssLogger(SnmpEngineUtilities.class);
	/**
	 * One session serves every caller, SnmpProtocolHandler included; it is opened once and not
	 * closed here.
	 */
	private static Snmp s_snmp;

	/**
	 * @param ipAddress the device's address
	 * @param oid dotted OID, e.g. ".1.3.6.1.2.1.1.1.0"
	 * @return the value as text, or null when the device gives none
	 */
	public static String getSnmpValue(String ipAddress, String oid) {
		try {
			PDU pdu = new PDU();
			pdu.setType(PDU.GET);
			pdu.add(new VariableBinding(new OID(oid)));
			ResponseEvent<?> event = session().send(pdu, target(ipAddress));
			PDU reply = event.getResponse();
			// A null response means no answer within the timeout and retry; an agent error status
			// also counts as no value.
			if (reply == null || reply.getErrorStatus() != PDU.noError) {
				return null;
			}
			VariableBinding vb = reply.get(0);
			// Under v2c, noSuchObject, noSuchInstance and endOfMibView come back as exception
			// values, not as an error status.
			return vb.getVariable().isException() ? null : vb.getVariable().toString();
		} catch (IOException | RuntimeException e) {
			LOG.warn("getSnmpValue " + oid, e);
			return null;
		}
	}

	/** @return the target of the device's agent at the configured port and community */
	public static CommunityTarget<?> target(String ipAddress) {
		CommunityTarget<org.snmp4j.smi.Address> target = new CommunityTarget<>();
		target.setAddress(GenericAddress.parse("udp:" + ipAddress + "/"
				+ System.getProperty("css.snmp.port", "161")));
		target.setCommunity(new OctetString(System.getProperty("css.snmp.community", "public")));
		target.setVersion(SnmpConstants.version2c);
		// 1500 ms and one retry: a silent device costs about 3 s per call (2 x 1.5 s).
		target.setTimeout(1500);
		target.setRetries(1);
		return target;
	}

	/** @return the program's SNMP session, opened on first use */
	public static synchronized Snmp session() throws IOException {
		if (s_snmp == null) {
			s_snmp = new Snmp(new DefaultUdpTransportMapping());
			s_snmp.listen();
		}
		return s_snmp;
	}
}
