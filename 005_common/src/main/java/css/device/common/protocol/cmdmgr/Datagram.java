package css.device.common.protocol.cmdmgr;

import java.nio.ByteBuffer;

/**
 * One FSP datagram: a 15-byte header and the payload. The wire layout (big-endian), defined
 * here only:
 * <pre>
 * offset size field
 *  0     1    datagram type (CmdMgrConstants REQUEST, ACKNOWLEDGE, RESPONSE, NOTIFICATION)
 *  1     1    session type (1 real time status, 2 alignment, 3 measurement, 4 miscellaneous)
 *  2     1    session ID (given by the device when it opens the session; 0 before)
 *  3     2    protocol flags (0x02 = acknowledge this datagram)
 *  5     4    protocol sequence number (a RESPONSE or ACKNOWLEDGE repeats the one it answers)
 *  9     2    session flags
 * 11     1    opcode (0 realtime frame or keep-alive, -1 error)
 * 12     1    subopcode
 * 13     2    payload length n (unsigned)
 * 15     n    payload
 * </pre>
 */
public class Datagram {
	/** Bytes before the payload. */
	public static final int HEADER_LENGTH = 15;

	/**
	 * Fields not given to the constructor, or set later, go out as 0.
	 */
	private byte m_datagramType;
	private byte m_sessionType;
	private byte m_sessionID;
	private short m_protocolFlags;
	private int m_protocolSequenceNumber;
	private short m_sessionFlags;
	private byte m_opcode;
	private byte m_subOpcode;
	/**
	 * Empty rather than null, so pack() works on a datagram with no payload.
	 */
	private byte[] m_payload = new byte[0];

	/** An empty datagram, filled by unpack(). */
	public Datagram() {
	}

	/**
	 * @param sessionType the session's type
	 * @param sessionID the session's ID
	 * @param datagramType REQUEST, ACKNOWLEDGE, RESPONSE or NOTIFICATION
	 * @param sequenceNumber the protocol sequence number
	 */
	public Datagram(byte sessionType, byte sessionID, byte datagramType, int sequenceNumber) {
		m_sessionType = sessionType;
		m_sessionID = sessionID;
		m_datagramType = datagramType;
		m_protocolSequenceNumber = sequenceNumber;
	}

	/** @return the datagram as sent on the wire */
	public byte[] pack() {
		// For example, a 6-byte payload makes a 21-byte datagram.
		ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + m_payload.length);
		buffer.put(m_datagramType).put(m_sessionType).put(m_sessionID);
		buffer.putShort(m_protocolFlags).putInt(m_protocolSequenceNumber).putShort(m_sessionFlags);
		// The length goes out as 16 bits and is read back unsigned, so payloads up to 65535 bytes
		// round-trip.
		buffer.put(m_opcode).put(m_subOpcode).putShort((short) m_payload.length).put(m_payload);
		// The buffer was allocated to the exact size, so its array is the whole datagram.
		return buffer.array();
	}

	/**
	 * Reads a datagram as received. The array may be longer than the datagram (a receive
	 * buffer): the header's length says where the payload ends, cut to the bytes there are.
	 */
	public void unpack(byte[] raw) {
		// ByteBuffer reads big-endian by default, matching pack(). An array shorter than 15 bytes
		// throws BufferUnderflowException.
		ByteBuffer buffer = ByteBuffer.wrap(raw);
		m_datagramType = buffer.get();
		m_sessionType = buffer.get();
		m_sessionID = buffer.get();
		m_protocolFlags = buffer.getShort();
		m_protocolSequenceNumber = buffer.getInt();
		m_sessionFlags = buffer.getShort();
		m_opcode = buffer.get();
		m_subOpcode = buffer.get();
		// For example, a header length of 100 with 40 bytes left gives a 40-byte payload; the mask
		// reads 0x8000 as 32768, not as a negative number.
		int length = Math.min(buffer.getShort() & 0xFFFF, buffer.remaining());
		m_payload = new byte[length];
		buffer.get(m_payload);
	}

	public byte getDatagramType() {
		return m_datagramType;
	}

	public byte getSessionType() {
		return m_sessionType;
	}

	public byte getSessionID() {
		return m_sessionID;
	}

	public short getProtocolFlags() {
		return m_protocolFlags;
	}

	public void setProtocolFlags(short flags) {
		m_protocolFlags = flags;
	}

	public int getProtocolSequenceNumber() {
		return m_protocolSequenceNumber;
	}

	public void setProtocolSequenceNumber(int sequenceNumber) {
		m_protocolSequenceNumber = sequenceNumber;
	}

	public void setSessionFlags(short flags) {
		m_sessionFlags = flags;
	}

	public byte getOpcode() {
		return m_opcode;
	}

	public byte getSubOpcode() {
		return m_subOpcode;
	}

	/** Sets the opcode and subopcode. */
	public void setCodes(byte opcode, byte subOpcode) {
		m_opcode = opcode;
		m_subOpcode = subOpcode;
	}

	public byte[] getPayload() {
		return m_payload;
	}

	public void setPayload(byte[] payload) {
		// Kept as given, not copied; frames built from this datagram share the same array.
		m_payload = payload;
	}
}
