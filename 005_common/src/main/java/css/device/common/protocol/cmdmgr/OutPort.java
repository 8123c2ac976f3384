package css.device.common.protocol.cmdmgr;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import css.core.util.CssLogger;

/**
 * The channel that sends datagrams from a socket to the device's FSP port. Its thread sends
 * the program's keep-alive every KEEP_ALIVE_MILLIS when the port is managed by keep-alives, so
 * that the device knows the program is still there.
 */
class OutPort implements Runnable, CmdMgrConstants {
	private static final CssLogger LOG = CssLogger.getCssLogger(OutPort.class);

	private final int m_destPort;
	private final boolean m_keepAlives;
	private final CmdManager m_manager;
	private final DatagramSocket m_socket;
	/**
	 * Opened once by terminate(); it is both the stop signal and the wait between keep-alives.
	 */
	private final CountDownLatch m_terminated = new CountDownLatch(1);

	/**
	 * @param destPort the device's port to send to
	 * @param keepAlives true to send keep-alives
	 * @param manager the command manager that knows the device's address
	 * @param socket the socket to send from
	 */
	OutPort(int destPort, boolean keepAlives, CmdManager manager, DatagramSocket socket) {
		m_destPort = destPort;
		m_keepAlives = keepAlives;
		m_manager = manager;
		m_socket = socket;
	}

	/** Sends keep-alives until terminate(); returns at once on a port without keep-alives. */
	@Override
	public void run() {
		try {
			// await returns true once terminated, which ends the loop. The first keep-alive goes
			// out one period after the start, not at once.
			while (m_keepAlives && !m_terminated.await(KEEP_ALIVE_MILLIS, TimeUnit.MILLISECONDS)) {
				// Keep-alive: session 0, ID 0, sequence number 0, opcode and subopcode 0, empty
				// payload; no request uses sequence number 0.
				sendDatagram(new Datagram((byte) 0, (byte) 0, REQUEST, 0));
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Sends a datagram to the device at once.
	 * @return false when it could not be sent
	 */
	boolean sendDatagram(Datagram datagram) {
		byte[] data = datagram.pack();
		try {
			// The address is looked up at every send; an UnknownHostException is an IOException,
			// so it also returns false.
			m_socket.send(new DatagramPacket(data, data.length, m_manager.getDeviceAddress(), m_destPort));
			return true;
		} catch (IOException e) {
			LOG.warn("sendDatagram - to port " + m_destPort, e);
			return false;
		}
	}

	/** Ends the keep-alives; the socket belongs to the caller. */
	void terminate() {
		// Wakes the waiting thread at once; the socket is not closed here.
		m_terminated.countDown();
	}
}
