package css.core.service;

import css.core.protocol.ProtocolHandler;

/**
 * Sends a DataObject to the protocol handler its protocol key belongs to and returns the reply.
 * The program sets the FTP, SNMP and ASCII handlers once it has them; a subclass does the routing.
 */
public abstract class ProtocolMultiplexer {
	private volatile ProtocolHandler m_ftpHandler;
	private volatile ProtocolHandler m_snmpHandler;
	private volatile ProtocolHandler m_asciiHandler;

	/** @return the reply, or null when no handler takes the key */
	public abstract DataObject process(DataObject request);

	public void setFtpHandler(ProtocolHandler handler) {
		m_ftpHandler = handler;
	}

	public void setSnmpHandler(ProtocolHandler handler) {
		m_snmpHandler = handler;
	}

	public void setAsciiHandler(ProtocolHandler handler) {
		m_asciiHandler = handler;
	}

	protected ProtocolHandler getFtpHandler() {
		return m_ftpHandler;
	}

	protected ProtocolHandler getSnmpHandler() {
		return m_snmpHandler;
	}

	protected ProtocolHandler getAsciiHandler() {
		return m_asciiHandler;
	}
}
