/*
 * Device stand-in: the FSP side of the device that DeviceStandIn stands in for. Not part of the
 * program.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import css.device.cm.messages.CompositeRealTimeInformationSStateCM;
import css.device.common.protocol.cmdmgr.CmdMgrConstants;
import css.device.common.protocol.cmdmgr.Datagram;

import org.snmp4j.smi.OID;

/**
 * The device's FSP responder: UDP at css.device.address (default 127.0.0.1), port css.fsp.port
 * (default 1054), datagrams as css.device.common.protocol.cmdmgr.Datagram packs them.
 * <p>
 * It opens a session on opcode 1 / subopcode 0 (answering with the session's ID) and closes it
 * on opcode 1 / any other subopcode, acknowledges every datagram flagged so, sends each session
 * a keep-alive every 10 s and forgets the sessions of a program silent for 30 s. Every request
 * is answered (RESPONSE) with its own codes, or with opcode -1 and a 2-byte error code: 1
 * unknown command, 2 no such subsite, 3 not allowed now, 4 no such session.
 * <p>
 * It keeps the device's mode (set / get mode: 2 normal, 5 service; in the SNMP value named by the
 * state file's "mode &lt;OID&gt;" line, if any), answers restart, sets the channel number in the
 * SNMP value named by the state file's "channelnumber &lt;OID&gt;" line, and keeps the battery
 * equalization state (get, on, off). A base radio kind's commands: see BaseRadioResponder.
 * A kind whose state file has a "refosc &lt;OID&gt;" line has a reference oscillator: its value
 * (get, try, save; trying and saving in service mode only) is saved in that SNMP value, and a
 * value tried is dropped when the device goes back to normal mode; it also keeps whether its
 * transmitter is keyed (get, key up, dekey; in service mode only).
 * <p>
 * A comparator kind has a state file standin/&lt;kind&gt;.fsp, one item a line:
 * "comparator &lt;state&gt;" (0 enabled, 1 disabled, 2 V.52 active, 5 P2 1031 active),
 * "subsite &lt;number&gt; &lt;state 1 idle, 2 disabled, 3 failed, 4 FDMA voice, 5 data, 6 TDMA
 * voice&gt; &lt;link delay 0-180&gt; &lt;alias&gt;", "quality &lt;subsite number&gt; &lt;signal
 * quality 0-255&gt;" (after its subsite's line; else 0), conventional "repeater &lt;state&gt;
 * &lt;activity&gt;" and "talkgroup &lt;rx id&gt; &lt;rx value&gt; &lt;tx id&gt; &lt;tx value&gt;",
 * trunked "trunking &lt;state&gt;" and "channel &lt;assignment&gt; &lt;TDMA state&gt;". It
 * answers the comparator's commands from that state and sends the frames that show it: all of
 * them to a new session, and those a command changes to every session.
 * <p>
 * A comparator has 64 subsites, or the number of a "subsites &lt;count&gt;" line; its failed
 * link delay map has a bit a subsite (8 or 12 bytes). A GRV comparator also has "speaker
 * &lt;level 0-10&gt; &lt;source: 0 line 2, 1 line 1, 2 line 3&gt;" and "redundancy &lt;1 active,
 * 2 standby&gt;" lines. Comparators keep the decoder message type (while it is not 0 they send
 * every session a decoder message a second, built from the subsites: 1 voting, 2 links, 3 both)
 * and the test pattern (get; start, in service mode only; stop; normal mode stops it).
 * <p>
 * A kind with a "wireline &lt;level 1&gt; ... &lt;level 10&gt;" line keeps its ten wireline
 * levels (tenths of a dB; the first the Rx level, the seventh the Tx level of line 1): get, save,
 * set one (sub-opcode = its index) and the test tone on / off, setting and tones in service mode
 * only; in alignment sessions. A Summit base radio kind's commands: see SummitResponder.
 */
public class FspResponder implements CmdMgrConstants {
	private static final int UNKNOWN_COMMAND = 1;
	private static final int NO_SUCH_SUBSITE = 2;
	private static final int NOT_ALLOWED = 3;
	private static final int NO_SUCH_SESSION = 4;

	private static final byte DISABLE_VOTE = 18;
	private static final byte FORCE_VOTE = 19;
	private static final byte UPDATE_LINK_DELAY = 20;
	private static final byte V52_PATTERN = 33;
	private static final byte P2_1031_PATTERN = 35;
	private static final int DISABLED = 2;
	private static final int FAILED = 3;
	private static final int V52_ACTIVE = 2;
	private static final int P2_1031_ACTIVE = 5;
	private static final byte BATTERY_EQUALIZATION_GET = 43;
	private static final byte BATTERY_EQUALIZATION_SET = 44;
	private static final byte REFERENCE_OSCILLATOR = 23;
	private static final byte TRANSMITTER_MODE_GET = 24;
	private static final byte TRANSMITTER_KEY = 25;
	private static final byte TEST_PATTERN = 36;
	private static final byte DECODER_MESSAGE = 41;
	private static final byte DECODER_MESSAGE_TYPE_SET = 42;
	private static final byte WIRELINE_LEVELS = 50;
	/** Session type of an alignment session (started with key 2002). */
	static final byte ALIGNMENT_SESSION = 2;
	private static final byte WIRELINE_LEVEL_SET = 51;
	private static final byte WIRELINE_TONE = 52;
	private static final byte SPEAKER_SOURCE = 75;
	private static final byte SPEAKER_SOURCE_SET = 76;
	private static final byte SPEAKER_LEVEL = 77;
	private static final byte SPEAKER_LEVEL_SET = 78;
	private static final byte REDUNDANCY_STATE = 80;
	private static final int DECODER_TEXT_LENGTH = 50;
	private static final int MAX_SPEAKER_LEVEL = 10;
	private static final byte SET_MODE = 96;
	private static final byte GET_MODE = 97;
	private static final byte RESTART = 98;
	private static final byte SET_CHANNEL_NUMBER = 99;
	private static final int NORMAL_MODE = 2;
	private static final int SERVICE_MODE = 5;

	private final Map<Byte, Session> m_sessions = new HashMap<>();
	/** Periodic frames and pending results of the sessions, by session ID and name. */
	private final Map<String, ScheduledFuture<?>> m_tasks = new HashMap<>();
	private final Map<SocketAddress, Long> m_lastHeard = new HashMap<>();
	private final TreeMap<Integer, Subsite> m_subsites = new TreeMap<>();
	private final int m_epoch = (int) (System.currentTimeMillis() / 1000);
	private final DeviceStandIn m_device;
	private OID m_channelNumberOid;
	private OID m_modeOid;
	/** The SNMP value the saved reference oscillator value is kept in; the value in use, tried. */
	private OID m_refOscOid;
	private Integer m_refOscTried;
	private boolean m_keyedUp;
	private final BaseRadioResponder m_baseRadio;
	private final SummitResponder m_summit;
	private int m_mode = NORMAL_MODE;
	private int m_batteryEqualization;
	private Integer m_comparatorState;
	private int[] m_repeater;
	private int[] m_talkgroups;
	private Integer m_trunkingState;
	private int[] m_channel;
	private int m_subsiteCount = 64;
	private int[] m_speaker;
	private Integer m_redundancy;
	private int m_decoderType;
	private int m_decoderLine;
	private ScheduledFuture<?> m_decoderMessages;
	private int m_testPattern;
	private int[] m_wireline;
	private boolean m_wirelineTone;
	private byte m_lastSessionID;
	private int m_sequenceNumber;
	private DatagramSocket m_socket;
	private ScheduledExecutorService m_keepAlives;

	/** Reads the state of the kind; a kind without a state file has none. */
	public FspResponder(String kind, DeviceStandIn device) throws IOException {
		m_device = device;
		m_baseRadio = new BaseRadioResponder(this, device);
		m_summit = new SummitResponder(this);
		try (InputStream in = FspResponder.class.getResourceAsStream(kind + ".fsp")) {
			if (in == null) {
				return;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = reader.readLine()) != null;) {
				String[] f = line.trim().split("\\s+", 5);
				switch (f[0]) {
				case "channelnumber":
					m_channelNumberOid = new OID(f[1]);
					break;
				case "mode":
					m_modeOid = new OID(f[1]);
					break;
				case "refosc":
					m_refOscOid = new OID(f[1]);
					break;
				case "comparator":
					m_comparatorState = Integer.valueOf(f[1]);
					break;
				case "repeater":
					m_repeater = numbers(f, 2);
					break;
				case "talkgroup":
					m_talkgroups = numbers(f, 4);
					break;
				case "trunking":
					m_trunkingState = Integer.valueOf(f[1]);
					break;
				case "channel":
					m_channel = numbers(f, 2);
					break;
				case "subsites":
					m_subsiteCount = Integer.parseInt(f[1]);
					break;
				case "speaker":
					m_speaker = numbers(f, 2);
					break;
				case "redundancy":
					m_redundancy = Integer.valueOf(f[1]);
					break;
				case "wireline":
					m_wireline = numbers(line.trim().split("\\s+"), 10);
					break;
				case "subsite":
					int number = Integer.parseInt(f[1]);
					m_subsites.put(number, new Subsite(number, Integer.parseInt(f[2]), Integer.parseInt(f[3]),
							f.length > 4 ? f[4] : ""));
					break;
				case "quality":
					m_subsites.get(Integer.parseInt(f[1])).m_quality = Integer.parseInt(f[2]);
					break;
				default:
					if (!m_baseRadio.read(f)) {
						m_summit.read(f);
					}
				}
			}
		}
	}

	/** Opens the port and starts answering and sending keep-alives. */
	public void start() throws IOException {
		m_socket = new DatagramSocket(new InetSocketAddress(System.getProperty("css.device.address", "127.0.0.1"),
				Integer.getInteger(FSP_PORT_PROPERTY, DEFAULT_FSP_PORT)));
		Thread receiver = new Thread(this::receive, "stand-in FSP");
		receiver.setDaemon(true);
		receiver.start();
		m_keepAlives = Executors.newSingleThreadScheduledExecutor(runnable -> {
			Thread thread = new Thread(runnable, "stand-in FSP keep-alive");
			thread.setDaemon(true);
			return thread;
		});
		m_keepAlives.scheduleAtFixedRate(this::keepAlive, KEEP_ALIVE_MILLIS, KEEP_ALIVE_MILLIS,
				TimeUnit.MILLISECONDS);
	}

	public void stop() {
		m_keepAlives.shutdownNow();
		m_socket.close();
	}

	private void receive() {
		byte[] buffer = new byte[2048];
		while (!m_socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				m_socket.receive(packet);
			} catch (IOException e) {
				continue;
			}
			Datagram datagram = new Datagram();
			datagram.unpack(Arrays.copyOf(packet.getData(), packet.getLength()));
			handle(datagram, packet.getSocketAddress());
		}
	}

	private synchronized void handle(Datagram datagram, SocketAddress peer) {
		m_lastHeard.put(peer, System.currentTimeMillis());
		if ((datagram.getProtocolFlags() & ACK_REQUESTED) != 0) {
			send(new Datagram(datagram.getSessionType(), datagram.getSessionID(), ACKNOWLEDGE,
					datagram.getProtocolSequenceNumber()), peer);
		}
		if (datagram.getDatagramType() != REQUEST || (datagram.getOpcode() == 0 && datagram.getSubOpcode() == 0)) {
			return;
		}
		if (datagram.getOpcode() == SESSION_OPCODE && datagram.getSubOpcode() == START_SESSION_SUBOPCODE) {
			Session session = openSession(datagram.getSessionType(), peer);
			answer(datagram, session.m_id, peer, new byte[0]);
			sendState(session);
			return;
		}
		Session session = m_sessions.get(datagram.getSessionID());
		if (session == null || session.m_type != datagram.getSessionType()) {
			fail(datagram, NO_SUCH_SESSION, peer);
		} else if (datagram.getOpcode() == SESSION_OPCODE) {
			sessionClosed(session);
			answer(datagram, session.m_id, peer, new byte[0]);
		} else {
			command(session, datagram, peer);
		}
	}

	/** Runs a command and answers it. */
	private void command(Session session, Datagram request, SocketAddress peer) {
		boolean on = request.getSubOpcode() == 1;
		switch (request.getOpcode()) {
		case SET_MODE:
			setMode(on ? SERVICE_MODE : NORMAL_MODE);
			if (!on) {
				m_refOscTried = null;
				m_keyedUp = false;
				m_testPattern = 0;
				m_wirelineTone = false;
			}
			answer(request, session.m_id, peer, new byte[0]);
			return;
		case REFERENCE_OSCILLATOR:
		case TRANSMITTER_MODE_GET:
		case TRANSMITTER_KEY:
			if (m_refOscOid != null) {
				referenceOscillator(session, request, peer);
				return;
			}
			break;
		case GET_MODE:
			answer(request, session.m_id, peer, new byte[] { (byte) mode() });
			return;
		case RESTART:
			answer(request, session.m_id, peer, new byte[0]);
			return;
		case SET_CHANNEL_NUMBER:
			if (m_channelNumberOid == null) {
				break;
			}
			m_device.change(m_channelNumberOid, Integer.toString(ByteBuffer.wrap(request.getPayload()).getShort()));
			answer(request, session.m_id, peer, new byte[0]);
			return;
		case BATTERY_EQUALIZATION_GET:
			answer(request, session.m_id, peer, new byte[] { (byte) m_batteryEqualization });
			return;
		case BATTERY_EQUALIZATION_SET:
			m_batteryEqualization = on ? 1 : 0;
			answer(request, session.m_id, peer, new byte[0]);
			return;
		case WIRELINE_LEVELS:
		case WIRELINE_LEVEL_SET:
		case WIRELINE_TONE:
			// in an alignment session: a base radio's real time status session has its own 50-52
			if (m_wireline != null && request.getSessionType() == ALIGNMENT_SESSION) {
				wireline(session, request, peer);
				return;
			}
			break;
		default:
		}
		if (m_summit.command(session.m_id, request, peer)) {
			return;
		}
		if (m_baseRadio.isBaseRadio() && m_baseRadio.command(session.m_id, request, peer)) {
			return;
		}
		if (m_comparatorState == null) {
			fail(request, UNKNOWN_COMMAND, peer);
		} else {
			comparatorCommand(session, request, peer, on);
		}
	}

	/** Runs a reference oscillator or transmitter key command and answers it. */
	private void referenceOscillator(Session session, Datagram request, SocketAddress peer) {
		int saved = m_device.getValue(m_refOscOid).toInt();
		byte sub = request.getSubOpcode();
		if (request.getOpcode() == TRANSMITTER_MODE_GET) {
			answer(request, session.m_id, peer, new byte[] { (byte) (m_keyedUp ? 1 : 0) });
		} else if (request.getOpcode() == REFERENCE_OSCILLATOR && sub == 0) {
			answer(request, session.m_id, peer,
					ByteBuffer.allocate(Integer.BYTES).putInt(m_refOscTried != null ? m_refOscTried : saved).array());
		} else if (mode() != SERVICE_MODE) {
			fail(request, NOT_ALLOWED, peer);
		} else if (request.getOpcode() == TRANSMITTER_KEY) {
			m_keyedUp = sub == 1;
			answer(request, session.m_id, peer, new byte[0]);
		} else if (sub == 1 && request.getPayload().length >= Integer.BYTES) {
			m_refOscTried = ByteBuffer.wrap(request.getPayload()).getInt();
			answer(request, session.m_id, peer, new byte[0]);
		} else if (sub == 2) {
			m_device.change(m_refOscOid, Integer.toString(m_refOscTried != null ? m_refOscTried : saved));
			answer(request, session.m_id, peer, new byte[0]);
		} else {
			fail(request, UNKNOWN_COMMAND, peer);
		}
	}

	/** Runs a comparator command and answers it. */
	private void comparatorCommand(Session session, Datagram request, SocketAddress peer, boolean on) {
		Subsite subsite = request.getPayload().length > 0 ? m_subsites.get((int) request.getPayload()[0]) : null;
		switch (request.getOpcode()) {
		case DISABLE_VOTE:
		case FORCE_VOTE:
			if (subsite == null) {
				fail(request, NO_SUCH_SUBSITE, peer);
				return;
			}
			boolean force = request.getOpcode() == FORCE_VOTE;
			if (on && !(force ? mayForceVote(subsite) : mayDisableVote(subsite))) {
				fail(request, NOT_ALLOWED, peer);
				return;
			}
			if (force) {
				subsite.m_forceVoted = on;
			} else {
				subsite.m_voteDisabled = on;
			}
			answer(request, session.m_id, peer, new byte[0]);
			notifyEverySession((byte) 0, (byte) 37, subsiteStates());
			return;
		case UPDATE_LINK_DELAY:
			answer(request, session.m_id, peer, new byte[0]);
			byte[] failed = new byte[m_subsiteCount / 8];
			boolean anyFailed = false;
			for (Subsite s : m_subsites.values()) {
				if (s.m_state == DISABLED || s.m_state == FAILED) {
					failed[failed.length - 1 - (s.m_number - 1) / 8] |= 1 << ((s.m_number - 1) % 8);
					anyFailed = true;
				}
			}
			notify(session, anyFailed ? ERROR_OPCODE : 0, UPDATE_LINK_DELAY, failed);
			return;
		case V52_PATTERN:
		case P2_1031_PATTERN:
			int active = request.getOpcode() == V52_PATTERN ? V52_ACTIVE : P2_1031_ACTIVE;
			if (on && m_comparatorState != 0 && m_comparatorState != 1 && m_comparatorState != active) {
				fail(request, NOT_ALLOWED, peer);
				return;
			}
			if (on || m_comparatorState == active) {
				m_comparatorState = on ? active : 0;
			}
			answer(request, session.m_id, peer, new byte[] { (byte) (on ? 1 : 0) });
			notifyEverySession((byte) 0, (byte) 34, new byte[] { m_comparatorState.byteValue() });
			return;
		case TEST_PATTERN:
			if (request.getSubOpcode() == 2) {
				answer(request, session.m_id, peer, new byte[] { (byte) m_testPattern });
				return;
			}
			if (on && (mode() != SERVICE_MODE || request.getPayload().length == 0)) {
				fail(request, NOT_ALLOWED, peer);
				return;
			}
			m_testPattern = on ? request.getPayload()[0] : 0;
			answer(request, session.m_id, peer, new byte[0]);
			return;
		case DECODER_MESSAGE_TYPE_SET:
			setDecoderType(request.getPayload().length > 0 ? request.getPayload()[0] : 0);
			answer(request, session.m_id, peer, new byte[0]);
			return;
		case SPEAKER_LEVEL_SET:
		case SPEAKER_SOURCE_SET:
			int level = request.getPayload().length > 0 ? request.getPayload()[0] : -1;
			if (m_speaker == null || request.getOpcode() == SPEAKER_LEVEL_SET && (level < 0 || level > MAX_SPEAKER_LEVEL)) {
				fail(request, m_speaker == null ? UNKNOWN_COMMAND : NOT_ALLOWED, peer);
				return;
			}
			if (request.getOpcode() == SPEAKER_LEVEL_SET) {
				m_speaker[0] = level;
			} else {
				m_speaker[1] = request.getSubOpcode();
			}
			answer(request, session.m_id, peer, new byte[0]);
			notifyEverySession(request.getOpcode() == SPEAKER_LEVEL_SET ? SPEAKER_LEVEL : SPEAKER_SOURCE, (byte) 0,
					new byte[] { (byte) m_speaker[request.getOpcode() == SPEAKER_LEVEL_SET ? 0 : 1] });
			return;
		default:
			fail(request, UNKNOWN_COMMAND, peer);
		}
	}

	/** Runs a wireline command and answers it. */
	private void wireline(Session session, Datagram request, SocketAddress peer) {
		byte sub = request.getSubOpcode();
		if (request.getOpcode() == WIRELINE_LEVELS) {
			ByteBuffer levels = ByteBuffer.allocate(2 * m_wireline.length);
			for (int level : m_wireline) {
				levels.putShort((short) level);
			}
			answer(request, session.m_id, peer, sub == 0 ? levels.array() : new byte[0]);
		} else if (mode() != SERVICE_MODE) {
			fail(request, NOT_ALLOWED, peer);
		} else if (request.getOpcode() == WIRELINE_TONE) {
			m_wirelineTone = sub == 1;
			answer(request, session.m_id, peer, new byte[0]);
		} else if (sub >= 0 && sub < m_wireline.length && request.getPayload().length >= 2) {
			m_wireline[sub] = ByteBuffer.wrap(request.getPayload()).getShort();
			answer(request, session.m_id, peer, new byte[0]);
		} else {
			fail(request, UNKNOWN_COMMAND, peer);
		}
	}

	/**
	 * Keeps the decoder message type; while it is not 0 every session gets a decoder message a
	 * second.
	 */
	private void setDecoderType(int type) {
		if (type == m_decoderType) {
			return;
		}
		m_decoderType = type;
		if (m_decoderMessages != null) {
			m_decoderMessages.cancel(false);
			m_decoderMessages = null;
		}
		if (type != 0) {
			m_decoderMessages = m_keepAlives.scheduleAtFixedRate(this::sendDecoderMessage, 0, 1, TimeUnit.SECONDS);
		}
	}

	/** Sends every session the next line of the decoder's report: 50 bytes of text, 4 of time. */
	private synchronized void sendDecoderMessage() {
		List<String> report = new ArrayList<>();
		for (Subsite s : m_subsites.values()) {
			String name = "Subsite " + s.m_number + " " + s.m_alias + ": ";
			if ((m_decoderType & 1) != 0) {
				report.add(name + (s.m_forceVoted ? "force voted" : s.m_voteDisabled ? "vote disabled"
						: s.m_state >= 4 ? "voting" : "not voting"));
			}
			if ((m_decoderType & 2) != 0) {
				report.add(name + (s.m_state == FAILED ? "link failed" : "link delay " + s.m_linkDelay + " ms"));
			}
		}
		if (report.isEmpty()) {
			return;
		}
		byte[] text = report.get(m_decoderLine++ % report.size()).getBytes(StandardCharsets.US_ASCII);
		ByteBuffer message = ByteBuffer.allocate(DECODER_TEXT_LENGTH + 4);
		message.put(text, 0, Math.min(text.length, DECODER_TEXT_LENGTH - 1));
		message.position(DECODER_TEXT_LENGTH);
		message.putInt((int) (System.currentTimeMillis() / 1000));
		notifyEverySession(DECODER_MESSAGE, (byte) 0, message.array());
	}

	private boolean mayDisableVote(Subsite subsite) {
		return subsite.m_state != DISABLED && subsite.m_state != FAILED && !subsite.m_forceVoted;
	}

	private boolean mayForceVote(Subsite subsite) {
		for (Subsite other : m_subsites.values()) {
			if (other != subsite && other.m_forceVoted) {
				return false;
			}
		}
		return subsite.m_state != DISABLED && subsite.m_state != FAILED && !subsite.m_voteDisabled;
	}

	/** Sends a new session every frame of the state. */
	private void sendState(Session session) {
		if (m_comparatorState == null) {
			return;
		}
		notify(session, (byte) 0, (byte) 34, new byte[] { m_comparatorState.byteValue() });
		notify(session, (byte) 0, (byte) 37, subsiteStates());
		ByteBuffer aliases = ByteBuffer.allocate(1800);
		for (Subsite s : m_subsites.values()) {
			byte[] alias = s.m_alias.getBytes(StandardCharsets.US_ASCII);
			aliases.put((byte) s.m_number).put((byte) s.m_linkDelay);
			aliases.put((byte) (alias.length == 0 ? 255 : alias.length)).put(alias);
		}
		notify(session, (byte) 0, (byte) 38, Arrays.copyOf(aliases.array(), aliases.position()));
		if (m_repeater != null) {
			notify(session, (byte) 0, (byte) 28, ByteBuffer.allocate(5).put((byte) m_repeater[0]).putInt(m_epoch).array());
			notify(session, (byte) 0, (byte) 29, ByteBuffer.allocate(5).put((byte) m_repeater[1]).putInt(m_epoch).array());
		}
		if (m_talkgroups != null) {
			notify(session, (byte) 0, (byte) 73,
					ByteBuffer.allocate(3).put((byte) m_talkgroups[0]).putShort((short) m_talkgroups[1]).array());
			notify(session, (byte) 0, (byte) 74,
					ByteBuffer.allocate(3).put((byte) m_talkgroups[2]).putShort((short) m_talkgroups[3]).array());
		}
		if (m_trunkingState != null) {
			notify(session, (byte) 0, (byte) 21, new byte[] { m_trunkingState.byteValue() });
		}
		if (m_channel != null) {
			notify(session, (byte) 0, (byte) 22, new byte[] { (byte) m_channel[0], (byte) m_channel[1] });
		}
		if (m_speaker != null) {
			notify(session, SPEAKER_LEVEL, (byte) 0, new byte[] { (byte) m_speaker[0] });
			notify(session, SPEAKER_SOURCE, (byte) 0, new byte[] { (byte) m_speaker[1] });
		}
		if (m_redundancy != null) {
			notify(session, REDUNDANCY_STATE, (byte) 0,
					ByteBuffer.allocate(5).put(m_redundancy.byteValue()).putInt(m_epoch).array());
		}
	}

	/**
	 * @return per subsite: number; state &lt;&lt; 4; vote disabled 0x80, force voted 0x40, voted
	 *         0x20 (the force-voted subsite, else the lowest one in voice or data not disabled)
	 */
	private byte[] subsiteStates() {
		Subsite voted = null;
		for (Subsite s : m_subsites.values()) {
			if (s.m_forceVoted || voted == null && s.m_state >= 4 && !s.m_voteDisabled) {
				voted = s;
			}
		}
		ByteBuffer states = ByteBuffer.allocate(CompositeRealTimeInformationSStateCM.BYTESPERSUBSITE * m_subsites.size());
		for (Subsite s : m_subsites.values()) {
			states.put((byte) s.m_number).put((byte) (s.m_state << 4));
			states.put((byte) ((s.m_voteDisabled ? 0x80 : 0) | (s.m_forceVoted ? 0x40 : 0) | (s == voted ? 0x20 : 0)));
			states.put((byte) s.m_quality);
		}
		return states.array();
	}

	private Session openSession(byte type, SocketAddress peer) {
		do {
			m_lastSessionID = (byte) (m_lastSessionID == Byte.MAX_VALUE ? 1 : m_lastSessionID + 1);
		} while (m_sessions.containsKey(m_lastSessionID));
		Session session = new Session(type, m_lastSessionID, peer);
		m_sessions.put(session.m_id, session);
		return session;
	}

	/** Sends the keep-alives, and forgets the sessions of a program gone silent. */
	private synchronized void keepAlive() {
		long now = System.currentTimeMillis();
		for (Session session : new ArrayList<>(m_sessions.values())) {
			if (now - m_lastHeard.getOrDefault(session.m_peer, 0L) > 3 * KEEP_ALIVE_MILLIS) {
				sessionClosed(session);
			} else {
				send(new Datagram(session.m_type, session.m_id, NOTIFICATION, ++m_sequenceNumber), session.m_peer);
			}
		}
	}

	void answer(Datagram request, byte sessionID, SocketAddress peer, byte[] payload) {
		Datagram response = new Datagram(request.getSessionType(), sessionID, RESPONSE,
				request.getProtocolSequenceNumber());
		response.setCodes(request.getOpcode(), request.getSubOpcode());
		response.setPayload(payload);
		send(response, peer);
	}

	void fail(Datagram request, int error, SocketAddress peer) {
		Datagram response = new Datagram(request.getSessionType(), request.getSessionID(), RESPONSE,
				request.getProtocolSequenceNumber());
		response.setCodes(ERROR_OPCODE, request.getOpcode());
		response.setPayload(new byte[] { 0, (byte) error });
		send(response, peer);
	}

	void notifyEverySession(byte opcode, byte subOpcode, byte[] payload) {
		for (Session session : m_sessions.values()) {
			notify(session, opcode, subOpcode, payload);
		}
	}

	/** Sends the session of the ID a frame, if it is still open. */
	void notifySession(byte sessionID, byte opcode, byte subOpcode, byte[] payload) {
		Session session = m_sessions.get(sessionID);
		if (session != null) {
			notify(session, opcode, subOpcode, payload);
		}
	}

	/** @return the device's mode: the SNMP value named by the state file's "mode" line, if any */
	int mode() {
		return m_modeOid == null || m_device.getValue(m_modeOid) == null ? m_mode : m_device.getValue(m_modeOid).toInt();
	}

	private void setMode(int mode) {
		m_mode = mode;
		if (m_modeOid != null) {
			m_device.change(m_modeOid, Integer.toString(mode));
		}
	}

	/** @return true for a Summit base radio kind: its state file has "summit" lines */
	boolean isSummit() {
		return m_summit.isSummit();
	}

	/** Sends a session's frame every millis ms, the first after first ms, until cancelled or the session ends. */
	synchronized void every(byte session, String name, long first, long millis, Runnable frame) {
		cancel(session, name);
		m_tasks.put(session + " " + name, m_keepAlives.scheduleAtFixedRate(() -> {
			synchronized (this) {
				frame.run();
			}
		}, first, millis, TimeUnit.MILLISECONDS));
	}

	/** Runs a session's task after millis ms, unless cancelled or the session ends first. */
	synchronized void later(byte session, String name, long millis, Runnable task) {
		m_tasks.put(session + " " + name, m_keepAlives.schedule(() -> {
			synchronized (this) {
				task.run();
			}
		}, millis, TimeUnit.MILLISECONDS));
	}

	/** @return true when the session's task of the name was still pending */
	synchronized boolean cancel(byte session, String name) {
		ScheduledFuture<?> task = m_tasks.remove(session + " " + name);
		return task != null && task.cancel(false);
	}

	/** Forgets the session and ends its frames and tasks. */
	private void sessionClosed(Session session) {
		m_sessions.remove(session.m_id);
		m_baseRadio.sessionClosed(session.m_id);
		m_tasks.entrySet().removeIf(e -> {
			if (!e.getKey().startsWith(session.m_id + " ")) {
				return false;
			}
			e.getValue().cancel(false);
			return true;
		});
	}

	/** Sends a session a frame, flagged to be acknowledged. */
	private void notify(Session session, byte opcode, byte subOpcode, byte[] payload) {
		Datagram frame = new Datagram(session.m_type, session.m_id, NOTIFICATION, ++m_sequenceNumber);
		frame.setProtocolFlags(ACK_REQUESTED);
		frame.setCodes(opcode, subOpcode);
		frame.setPayload(payload);
		send(frame, session.m_peer);
	}

	private void send(Datagram datagram, SocketAddress peer) {
		byte[] data = datagram.pack();
		try {
			m_socket.send(new DatagramPacket(data, data.length, peer));
		} catch (IOException e) {
			System.err.println("FSP datagram not sent: " + e);
		}
	}

	private static int[] numbers(String[] fields, int count) {
		int[] numbers = new int[count];
		for (int i = 0; i < count; i++) {
			numbers[i] = Integer.parseInt(fields[i + 1]);
		}
		return numbers;
	}

	/** A session a program opened. */
	private static class Session {
		private final byte m_type;
		private final byte m_id;
		private final SocketAddress m_peer;

		Session(byte type, byte id, SocketAddress peer) {
			m_type = type;
			m_id = id;
			m_peer = peer;
		}
	}

	/** A subsite of the comparator. */
	private static class Subsite {
		private final int m_number;
		private final int m_state;
		private final int m_linkDelay;
		private final String m_alias;
		private boolean m_voteDisabled;
		private boolean m_forceVoted;
		private int m_quality;

		Subsite(int number, int state, int linkDelay, String alias) {
			m_number = number;
			m_state = state;
			m_linkDelay = linkDelay;
			m_alias = alias;
		}
	}
}
