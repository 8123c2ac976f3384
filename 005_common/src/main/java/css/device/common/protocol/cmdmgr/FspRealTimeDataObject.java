package css.device.common.protocol.cmdmgr;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;

import css.core.service.RealTimeDataObject;

/**
 * One FSP frame the device sent by itself, as the command manager hands it to a session's
 * realtime pipe: its opcode and subopcode, its payload and the payload's fields named by the
 * session's translation row (each value a byte[] slice). A row may name a subclass, which is
 * made with its no-arg constructor and decodes the payload itself.
 * <p>
 * An error frame has getError() != 0: a lost device gives -262160 (keep-alive lost) or
 * -262161 (listener failure), opcode -1 and no data; an error the device reports by itself
 * (opcode -1) gives the opcode that failed as error and as subopcode, and the device's error
 * code as data.
 */
public class FspRealTimeDataObject extends RealTimeDataObject {
	/** The frame's payload. */
	protected byte[] m_tabData = new byte[0];
	private byte m_opCode;
	private byte m_subOpCode;

	public FspRealTimeDataObject() {
		// Error 0 marks a data frame, not an error frame.
		super(0);
	}

	/** An error frame. */
	FspRealTimeDataObject(int error) {
		// Package-private: error frames are made only by the command manager.
		super(error);
	}

	public void setData(byte[] data) {
		// Kept as given, not copied; the manager passes the datagram's own payload array.
		m_tabData = data;
	}

	/** @return the frame's payload */
	public byte[] getData() {
		return m_tabData;
	}

	public byte getOpCode() {
		return m_opCode;
	}

	public byte getSubOpCode() {
		return m_subOpCode;
	}

	void setCodes(byte opCode, byte subOpCode) {
		m_opCode = opCode;
		m_subOpCode = subOpCode;
	}

	/**
	 * Walks the payload record by record.
	 * @param recordFactory makes one record from the payload, reading its bytes from the buffer
	 *            (which advances it); the walk ends when no byte is left
	 */
	public <T> Iterator<T> iterator(Function<ByteBuffer, T> recordFactory) {
		// A fresh read-only view at offset 0 on each call, big-endian by default; each walk starts
		// at the beginning and cannot change the payload.
		ByteBuffer buffer = ByteBuffer.wrap(m_tabData).asReadOnlyBuffer();
		return new Iterator<T>() {
			@Override
			public boolean hasNext() {
				// The factory must read at least one byte per record or the walk never ends; one
				// that reads past the end gets BufferUnderflowException.
				return buffer.hasRemaining();
			}

			@Override
			public T next() {
				if (!buffer.hasRemaining()) {
					throw new NoSuchElementException();
				}
				return recordFactory.apply(buffer);
			}
		};
	}
}
