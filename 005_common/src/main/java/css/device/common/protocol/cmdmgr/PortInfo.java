package css.device.common.protocol.cmdmgr;

/**
 * One open FSP port of the device: the channel that receives from it, the one that sends to
 * it (from the same socket, so that the device answers there) and the number of sessions that
 * share it.
 */
class PortInfo {
	private final InPort m_inPort;
	private final OutPort m_outPort;
	/**
	 * Starts at 0; the caller counts each session in with addSessions(1).
	 */
	private int m_count;

	PortInfo(InPort inPort, OutPort outPort) {
		m_inPort = inPort;
		m_outPort = outPort;
	}

	/** @return the number of sessions sharing the port */
	public synchronized int getCount() {
		return m_count;
	}

	/** @return the number of sessions after adding (delta 1) or removing (delta -1) one */
	synchronized int addSessions(int delta) {
		// The new count is returned under the same lock, so with steps of 1 or -1 only one caller
		// sees any given value, e.g. 0 after the last removal.
		m_count += delta;
		return m_count;
	}

	OutPort getOutPort() {
		return m_outPort;
	}

	/** Stops both channels and closes the port's sockets. */
	void close() {
		m_outPort.terminate();
		// Without keep-alives the listener ends quietly when its socket closes under it.
		m_inPort.setKeepAlives(false);
		m_inPort.terminate();
	}
}
