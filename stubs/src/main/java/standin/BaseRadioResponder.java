/*
 * Device stand-in: the FSP commands of a base radio (STR and the other base radios) that
 * DeviceStandIn stands in for. Not part of the program.
 */
package standin;

import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import css.device.common.protocol.cmdmgr.Datagram;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * The base radio part of the FSP responder, for a kind whose state file has "station" lines:
 * "station &lt;name&gt; &lt;value&gt;" gives a value the station reports (the names of its
 * initial status, e.g. Exciter 1, TransmitterOperationalState 1, and ForwardPower,
 * ReflectedPower, StationVswr, RfdsVswr, RssiValue, FrequencyError, BerValue, Lto, StoredLto),
 * "frequencies &lt;Tx OID&gt; &lt;Rx OID&gt;" the SNMP values of its frequencies (Hz).
 * <p>
 * It answers the commands of BrCommonTranslationInfoRules and StrTranslationInfoRules from these
 * values and the device's mode: Tx / Rx enable and disable (each session then gets the new
 * state), the initial status, the station commands, Tx metering (a frame each second), the
 * transmitter test (its result a second later; error 2 when the transmitter is disabled, in error
 * frame -1/65 of an STR, -1/9 of a Summit station, as their metering screens read it), the
 * test pattern, BER and RSSI tests (a report each sampling period), the current frequencies, and
 * the STR alignment: launch time offset (tenths of a microsecond), simulcast test pattern, PA
 * alignment (its result after css.standin.paalignment.millis, default 2000 ms; error frame 5
 * when one runs already). Tests, patterns and alignment need Service mode, else the command
 * fails with error 3; a session's tests end with it.
 */
class BaseRadioResponder {
	private static final int NOT_ALLOWED = 3;
	private static final int SERVICE_MODE = 5;
	private static final int TX_DISABLED_ERROR = 2;
	private static final byte TRANSMITTER_TEST = 65;
	private static final byte SUMMIT_TRANSMITTER_TEST_ERROR = 9;
	private static final int ALREADY_RUNNING = 5;

	private final FspResponder m_fsp;
	private final DeviceStandIn m_device;
	private final Map<String, Integer> m_values = new HashMap<>();
	private OID m_txFrequencyOid;
	private OID m_rxFrequencyOid;
	private int m_testPattern;
	private boolean m_simulcastPattern;
	private boolean m_paAlignment;

	BaseRadioResponder(FspResponder fsp, DeviceStandIn device) {
		m_fsp = fsp;
		m_device = device;
	}

	/** Takes a line of the state file; false when it is none of this part's. */
	boolean read(String[] f) {
		switch (f[0]) {
		case "station":
			m_values.put(f[1], Integer.valueOf(f[2]));
			return true;
		case "frequencies":
			m_txFrequencyOid = new OID(f[1]);
			m_rxFrequencyOid = new OID(f[2]);
			return true;
		default:
			return false;
		}
	}

	boolean isBaseRadio() {
		return !m_values.isEmpty();
	}

	/** Runs a base radio command and answers it. @return false when it is none of a base radio */
	boolean command(byte session, Datagram request, SocketAddress peer) {
		boolean on = request.getSubOpcode() == 1;
		ByteBuffer payload = ByteBuffer.wrap(request.getPayload());
		switch (request.getOpcode()) {
		case 50:
			m_values.put("TransmitterOperationalState", on ? 1 : 0);
			m_fsp.answer(request, session, peer, new byte[0]);
			m_fsp.notifyEverySession((byte) 0, (byte) 63, new byte[] { (byte) (on ? 1 : 0) });
			return true;
		case 51:
			m_values.put("ReceiverOperationalState", on ? 1 : 0);
			m_fsp.answer(request, session, peer, new byte[0]);
			m_fsp.notifyEverySession((byte) 0, (byte) 65, new byte[] { (byte) (on ? 1 : 0) });
			return true;
		case 52:
			m_fsp.answer(request, session, peer, initialStatus());
			return true;
		case 53:
		case 56:
		case 57:
			String name = request.getOpcode() == 53 ? "sCommandsGetTXPL" : request.getOpcode() == 56 ? "RepeaterState"
					: "SelectiveAlarm";
			m_values.put(name, on ? 1 : 0);
			m_fsp.answer(request, session, peer, new byte[0]);
			m_fsp.notifyEverySession((byte) 0, (byte) (request.getOpcode() == 53 ? 69 : request.getOpcode() == 56 ? 68 : 70),
					new byte[] { (byte) (on ? 1 : 0) });
			return true;
		case 54:
		case 55:
		case 58:
			m_fsp.answer(request, session, peer, new byte[0]);
			return true;
		case 64:
			if (on) {
				m_fsp.every(session, "metering", 1000, 1000, () -> meteringFrame(session));
			} else {
				m_fsp.cancel(session, "metering");
			}
			m_fsp.answer(request, session, peer, new byte[0]);
			return true;
		case 65:
			m_fsp.answer(request, session, peer, new byte[0]);
			m_fsp.later(session, "transmitter test", 1000, () -> {
				if (value("TransmitterOperationalState") == 1) {
					m_fsp.notifySession(session, (byte) 0, (byte) 81, new byte[] { 1 });
				} else {
					m_fsp.notifySession(session, (byte) -1, m_fsp.isSummit() ? SUMMIT_TRANSMITTER_TEST_ERROR : TRANSMITTER_TEST,
							shortBytes(TX_DISABLED_ERROR));
				}
			});
			return true;
		case 60:
			if (on && m_fsp.mode() != SERVICE_MODE) {
				m_fsp.fail(request, NOT_ALLOWED, peer);
				return true;
			}
			m_testPattern = on ? payload.get() : 0;
			m_fsp.answer(request, session, peer, on ? new byte[] { (byte) m_testPattern } : shortBytes(0));
			return true;
		case 61:
			m_fsp.answer(request, session, peer, new byte[] { (byte) m_testPattern });
			return true;
		case 62:
		case 63:
			boolean ber = request.getOpcode() == 62;
			if (on && ber && m_fsp.mode() != SERVICE_MODE) {
				m_fsp.fail(request, NOT_ALLOWED, peer);
				return true;
			}
			if (on) {
				int pattern = ber ? payload.get() : 0;
				int period = Math.max(1000, payload.getInt());
				m_fsp.every(session, ber ? "ber" : "rssi", period, period, () -> reportFrame(session, ber, pattern));
			} else {
				m_fsp.cancel(session, ber ? "ber" : "rssi");
			}
			m_fsp.answer(request, session, peer, new byte[0]);
			return true;
		case 66:
		case 67:
			Variable frequency = m_device.getValue(request.getOpcode() == 66 ? m_txFrequencyOid : m_rxFrequencyOid);
			m_fsp.answer(request, session, peer, ByteBuffer.allocate(4).putInt(frequency == null ? 0 : frequency.toInt()).array());
			return true;
		default:
			return strAlignment(session, request, peer, on, payload);
		}
	}

	/** The STR alignment commands (StrTranslationInfoRules). */
	private boolean strAlignment(byte session, Datagram request, SocketAddress peer, boolean on, ByteBuffer payload) {
		switch (request.getOpcode()) {
		case 2:
			m_fsp.answer(request, session, peer, shortBytes(value("StoredLto")));
			return true;
		case 5:
			if (m_fsp.mode() != SERVICE_MODE) {
				m_fsp.fail(request, NOT_ALLOWED, peer);
				return true;
			}
			int lto = payload.getShort() & 0xFFFF;
			m_values.put("Lto", lto);
			if (on) {
				m_values.put("StoredLto", lto);
			}
			m_fsp.answer(request, session, peer, new byte[0]);
			return true;
		case 4:
			if (!on && m_fsp.mode() != SERVICE_MODE) {
				m_fsp.fail(request, NOT_ALLOWED, peer);
				return true;
			}
			m_simulcastPattern = !on;
			m_fsp.answer(request, session, peer, new byte[0]);
			return true;
		case 6:
			if (m_fsp.mode() != SERVICE_MODE) {
				m_fsp.fail(request, NOT_ALLOWED, peer);
				return true;
			}
			m_fsp.answer(request, session, peer, new byte[0]);
			if (m_paAlignment) {
				m_fsp.notifySession(session, (byte) -1, (byte) 6, shortBytes(ALREADY_RUNNING));
				return true;
			}
			m_paAlignment = true;
			m_fsp.later(session, "pa alignment", Long.getLong("css.standin.paalignment.millis", 2000), () -> {
				m_paAlignment = false;
				m_fsp.notifySession(session, (byte) 6, (byte) 2, new byte[0]);
			});
			return true;
		default:
			return false;
		}
	}

	/** A session ended: its tests end too. */
	void sessionClosed(byte session) {
		if (m_fsp.cancel(session, "pa alignment")) {
			m_paAlignment = false;
		}
		m_testPattern = 0;
		m_simulcastPattern = false;
	}

	/** @return the initial status: the values of BrCommonTranslationInfoRules.INITIAL_STATUS_NAMES */
	private byte[] initialStatus() {
		String[] names = BrCommonTranslationInfoRules.INITIAL_STATUS_NAMES;
		String[] lengths = BrCommonTranslationInfoRules.INITIAL_STATUS_LENGTHS;
		ByteBuffer status = ByteBuffer.allocate(4 * names.length);
		for (int i = 0; i < names.length; i++) {
			int value;
			if ("StationOperationalMode".equals(names[i])) {
				value = m_fsp.mode();
			} else if ("CurrentTXFreq".equals(names[i]) || "CurrentRXFreq".equals(names[i])) {
				Variable frequency = m_device.getValue(names[i].contains("TX") ? m_txFrequencyOid : m_rxFrequencyOid);
				value = frequency == null ? 0 : frequency.toInt();
			} else {
				value = value(names[i]);
			}
			int length = Integer.parseInt(lengths[i]);
			for (int b = length - 1; b >= 0; b--) {
				status.put((byte) (value >> (8 * b)));
			}
		}
		byte[] bytes = new byte[status.position()];
		status.flip().get(bytes);
		return bytes;
	}

	private void meteringFrame(byte session) {
		boolean keyed = value("TransmitterOperationalState") == 1;
		m_fsp.notifySession(session, (byte) 0, (byte) 80, ByteBuffer.allocate(8)
				.putShort((short) (keyed ? value("ForwardPower") : 0)).putShort((short) (keyed ? value("ReflectedPower") : 0))
				.putShort((short) value("StationVswr")).putShort((short) value("RfdsVswr")).array());
	}

	private void reportFrame(byte session, boolean ber, int pattern) {
		if (ber) {
			m_fsp.notifySession(session, (byte) 0, (byte) 83,
					ByteBuffer.allocate(5).put((byte) pattern).putInt(value("BerValue")).array());
		} else {
			m_fsp.notifySession(session, (byte) 0, (byte) 82, ByteBuffer.allocate(8).putShort((short) value("RssiValue"))
					.putShort((short) 0).putShort((short) 0).putShort((short) value("FrequencyError")).array());
		}
	}

	private int value(String name) {
		Integer value = m_values.get(name);
		return value == null ? 0 : value;
	}

	private static byte[] shortBytes(int value) {
		return ByteBuffer.allocate(2).putShort((short) value).array();
	}
}
