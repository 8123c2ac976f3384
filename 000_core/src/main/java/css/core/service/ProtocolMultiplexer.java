package css.core.service;

import css.core.protocol.ProtocolHandler;

/**
 * Sends a DataObject to the protocol handler its protocol key belongs to and returns the reply.
 * The program sets the SNMP handler once it has it; it has no FTP or ASCII handler, as no job sends
 * a key of their ranges. A subclass does the routing.
 */
public abstract class ProtocolMultiplexer {
	/**
	 * Volatile: set once the handler exists and read by the worker threads that send requests.
	 */
	private volatile ProtocolHandler m_snmpHandler;

	/** @return the reply, or null when no handler takes the key */
	public abstract DataObject process(DataObject request);

	public void setSnmpHandler(ProtocolHandler handler) {
		m_snmpHandler = handler;
	}

	/** @return null: the program has no FTP handler */
	protected ProtocolHandler getFtpHandler() {
		return null;
	}

	/**
	 * Null until setSnmpHandler has been called.
	 */
	protected ProtocolHandler getSnmpHandler() {
		return m_snmpHandler;
	}

	/** @return null: the program has no ASCII handler */
	protected ProtocolHandler getAsciiHandler() {
		return null;
	}
}
