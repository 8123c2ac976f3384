/*
 * Device stand-in: the FSP commands of a Summit base radio (conventional, multisite, HPD) that
 * DeviceStandIn stands in for, besides those of every base radio. Not part of the program.
 */
package standin;

import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import css.device.common.protocol.cmdmgr.Datagram;

/**
 * The Summit part of the FSP responder, for a kind whose state file has "summit" lines: "summit
 * &lt;name&gt; &lt;value&gt;" gives a value the station reports: SacStatus (its internal frequency
 * reference oscillator: 0 not available, 1 operational, 2 failed), AnalogLto (the analog
 * simulcast transmit offset delay, tenths of a microsecond), CarrierSquelchLevel (tenths of a dB
 * below 0 dBm), RxSignal (the received signal, the same way), Sinad (tenths of a dB), the power
 * supply meters DcOutputVoltage, DcOutputCurrent, InletTemp, OutletTemp, ChargerVoltage,
 * ChargerCurrent (tenths) and the stored transmitter meters StoredForwardPower,
 * StoredReflectedPower, StoredVswr.
 * <p>
 * It answers from these values and the device's mode: the oscillator status, the auto alignment
 * (it succeeds after css.standin.autoalign.millis, default 2000 ms; its status 0 running, 1
 * failed or cancelled, 2 succeeded), the analog simulcast delay (get, try, store), the carrier
 * squelch level (get, try, save) with the squelch state reports (a frame a second: open when the
 * received signal is above the level) and the SINAD reports (these three in alignment sessions:
 * a real time status session's 53-55 are the base radio's), the power supply metering (a frame a
 * second) and the continuous transmitter test (status 1 stopped, 2 in progress; it runs in
 * Normal mode only); with the transmitter metering it sends the stored meters once. Alignment
 * commands need Service mode, else they fail with error 3; a session's reports end with it.
 */
class SummitResponder {
	private static final int NOT_ALLOWED = 3;
	private static final int NORMAL_MODE = 2;
	private static final int SERVICE_MODE = 5;
	private static final int STOPPED = 1;
	private static final int IN_PROGRESS = 2;
	private static final int ALIGNMENT_RUNNING = 0;
	private static final int ALIGNMENT_FAILED = 1;
	private static final int ALIGNMENT_SUCCEEDED = 2;

	private final FspResponder m_fsp;
	private final Map<String, Integer> m_values = new HashMap<>();
	private int m_autoAlignment = ALIGNMENT_SUCCEEDED;
	private int m_continuousTest = STOPPED;

	SummitResponder(FspResponder fsp) {
		m_fsp = fsp;
	}

	/** Takes a line of the state file; false when it is none of this part's. */
	boolean read(String[] f) {
		if (!"summit".equals(f[0])) {
			return false;
		}
		m_values.put(f[1], Integer.valueOf(f[2]));
		return true;
	}

	boolean isSummit() {
		return !m_values.isEmpty();
	}

	/** Runs a Summit command and answers it. @return false when it is none of a Summit station */
	boolean command(byte session, Datagram request, SocketAddress peer) {
		// 53-55 in an alignment session: a base radio's real time status session has its own
		if (!isSummit() || request.getOpcode() >= 53 && request.getOpcode() <= 55
				&& request.getSessionType() != FspResponder.ALIGNMENT_SESSION) {
			return false;
		}
		byte sub = request.getSubOpcode();
		switch (request.getOpcode()) {
		case 22:
			m_fsp.answer(request, session, peer, new byte[] { (byte) value("SacStatus") });
			return true;
		case 26:
			if (serviceModeOnly(request, peer)) {
				m_fsp.cancel(session, "auto alignment");
				m_autoAlignment = sub == 0 ? ALIGNMENT_FAILED : ALIGNMENT_RUNNING;
				m_fsp.answer(request, session, peer, new byte[0]);
				if (sub != 0) {
					m_fsp.later(session, "auto alignment", Long.getLong("css.standin.autoalign.millis", 2000),
							() -> m_autoAlignment = ALIGNMENT_SUCCEEDED);
				}
			}
			return true;
		case 27:
			m_fsp.answer(request, session, peer, new byte[] { (byte) m_autoAlignment });
			return true;
		case 7:
			if (sub == 0) {
				m_fsp.answer(request, session, peer, shortBytes(value("AnalogLto")));
			} else if (serviceModeOnly(request, peer)) {
				m_values.put("AnalogLto", ByteBuffer.wrap(request.getPayload()).getShort() & 0xFFFF);
				m_fsp.answer(request, session, peer, new byte[0]);
			}
			return true;
		case 53:
			if (sub == 0) {
				m_fsp.answer(request, session, peer, shortBytes(value("CarrierSquelchLevel")));
			} else if (serviceModeOnly(request, peer)) {
				if (sub == 1) {
					m_values.put("CarrierSquelchLevel", (int) ByteBuffer.wrap(request.getPayload()).getShort());
				}
				m_fsp.answer(request, session, peer, new byte[0]);
			}
			return true;
		case 54:
		case 55:
			boolean state = request.getOpcode() == 54;
			if (sub == 1 && !serviceModeOnly(request, peer)) {
				return true;
			}
			if (sub == 1) {
				m_fsp.every(session, state ? "squelch state" : "sinad", 0, 1000, () -> m_fsp.notifySession(session, (byte) 0,
						request.getOpcode(), state ? new byte[] { (byte) (squelchOpen() ? 1 : 0) } : shortBytes(value("Sinad"))));
			} else {
				m_fsp.cancel(session, state ? "squelch state" : "sinad");
			}
			m_fsp.answer(request, session, peer, new byte[0]);
			return true;
		case 68:
			if (sub == 1 && m_fsp.mode() != NORMAL_MODE) {
				m_fsp.fail(request, NOT_ALLOWED, peer);
				return true;
			}
			if (sub != 0) {
				m_continuousTest = sub == 1 ? IN_PROGRESS : STOPPED;
			}
			m_fsp.answer(request, session, peer, new byte[] { (byte) m_continuousTest });
			return true;
		case 69:
			if (sub == 1) {
				m_fsp.every(session, "power supply", 0, 1000, () -> m_fsp.notifySession(session, (byte) 0, (byte) 84,
						shorts("DcOutputVoltage", "DcOutputCurrent", "InletTemp", "OutletTemp", "ChargerVoltage",
								"ChargerCurrent")));
			} else {
				m_fsp.cancel(session, "power supply");
			}
			m_fsp.answer(request, session, peer, new byte[0]);
			return true;
		case 64:
			if (sub == 1) {
				m_fsp.notifySession(session, (byte) 0, (byte) 85,
						shorts("StoredForwardPower", "StoredReflectedPower", "StoredVswr"));
			}
			// the base radio part starts the transmitter metering
			return false;
		default:
			return false;
		}
	}

	/** @return true in Service mode; else the command is failed with error 3 */
	private boolean serviceModeOnly(Datagram request, SocketAddress peer) {
		if (m_fsp.mode() == SERVICE_MODE) {
			return true;
		}
		m_fsp.fail(request, NOT_ALLOWED, peer);
		return false;
	}

	/** @return true when the received signal is above the carrier squelch level */
	private boolean squelchOpen() {
		return value("RxSignal") < value("CarrierSquelchLevel");
	}

	private int value(String name) {
		Integer value = m_values.get(name);
		return value == null ? 0 : value;
	}

	private byte[] shorts(String... names) {
		ByteBuffer values = ByteBuffer.allocate(2 * names.length);
		for (String name : names) {
			values.putShort((short) value(name));
		}
		return values.array();
	}

	private static byte[] shortBytes(int value) {
		return ByteBuffer.allocate(2).putShort((short) value).array();
	}
}
