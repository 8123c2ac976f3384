package css.device.common.protocol.cmdmgr;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import css.core.util.CssLogger;

/**
 * The datagrams received on one port, in arrival order. Its thread hands each to the command
 * manager, so that the port's listener is never held up by their handling.
 */
class DatagramQueue implements Runnable {
	private static final CssLogger LOG = CssLogger.getCssLogger(DatagramQueue.class);
	/** Put in the queue to end its thread. */
	private static final Datagram END = new Datagram();

	private final BlockingQueue<Datagram> m_queue = new LinkedBlockingQueue<>();
	private final CmdManager m_manager;

	DatagramQueue(CmdManager manager) {
		m_manager = manager;
	}

	/** Hands the queued datagrams to the manager until terminateQueueThread(). */
	@Override
	public void run() {
		try {
			// The loop ends only on the END instance itself, so a received datagram can never stop
			// it.
			for (Datagram datagram = m_queue.take(); datagram != END; datagram = m_queue.take()) {
				try {
					// A datagram that fails is logged and the next one is still handled.
					m_manager.receive(datagram);
				} catch (RuntimeException e) {
					LOG.error("run - datagram not handled", e);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	void addDatagram(Datagram datagram) {
		// The queue is unbounded, so adding never blocks the listener.
		m_queue.add(datagram);
	}

	/** Ends the thread once the datagrams queued before are handled. */
	void terminateQueueThread() {
		// END goes in behind the datagrams already queued, so they are handled first.
		m_queue.add(END);
	}
}
