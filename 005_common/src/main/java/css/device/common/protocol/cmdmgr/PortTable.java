package css.device.common.protocol.cmdmgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The open FSP ports of the device, by port number.
 */
class PortTable {
	private final Map<Integer, PortInfo> m_ports = new HashMap<>();

	/** @return the open port, or null */
	synchronized PortInfo getPort(int destPort) {
		return m_ports.get(destPort);
	}

	synchronized void putPort(int destPort, PortInfo port) {
		m_ports.put(destPort, port);
	}

	/** @return the port taken out of the table, or null */
	synchronized PortInfo removePort(int destPort) {
		return m_ports.remove(destPort);
	}

	/** @return every port, taken out of the table */
	synchronized List<PortInfo> removeAll() {
		// The copy is made and the table cleared under one lock, so a later getPort() returns null
		// while the caller closes the returned ports.
		List<PortInfo> ports = new ArrayList<>(m_ports.values());
		m_ports.clear();
		return ports;
	}
}
