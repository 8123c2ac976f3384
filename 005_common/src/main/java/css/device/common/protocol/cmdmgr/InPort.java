package css.device.common.protocol.cmdmgr;

import css.core.util.CssConstants;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import pnm.util.Audit;

/** The class that acts as a channel which listens for data coming to the port
 * specified when opening the port.  This class creates and manages the 
 * datagram queue for this port.
 */
class InPort implements Runnable, CssConstants, CmdMgrConstants,
DeviceConstants, DeviceErrorCodes {
	private DatagramPacket m_datagramPacket;
	private DatagramSocket m_ackDatagramSocket;
	private DatagramSocket m_datagramSocket;
	private InputStream m_inputStream;
	private boolean m_keepAlives;
	private boolean m_remainActive;
	private CmdManager m_manager;
	/**
	 * Sized for one received datagram; the packet wraps this array on every pass, so a longer
	 * datagram is cut to 2048 bytes and each unpack reads the shared array before the next receive
	 * overwrites it.
	 */
	private byte[] buffer=new byte[2048];
	private DatagramQueue m_datagramQueue;
	private int m_sourcePort,m_destPort;

	private OutPort ackPort=null;

	/**
	 * Inclusive fallback range scanned by createDatagramSocket (settings css.fsp.local.port.min /
	 * max, by default the 20 ports 49370-49389), used when the requested port cannot be bound and
	 * for the ACK socket.
	 */
	private int FSP_PORT_MIN = Integer.getInteger(LOCAL_PORT_MIN_PROPERTY, DEFAULT_LOCAL_PORT_MIN);
	private int FSP_PORT_MAX = Integer.getInteger(LOCAL_PORT_MAX_PROPERTY, DEFAULT_LOCAL_PORT_MAX);

	/** Constructor.
	 * @param p_destPort  - Destination port by which to receive data
	 * @param p_keepAlives  - Indicates if this port should be managed by a keep-alive.
	 * @param p_manager  - Command manager used to manage keep-alive failure
	 * conditions.
	 */
	InPort(int p_destPort,
			boolean p_keepAlives,
			CmdManager p_manager) {
		Audit.audit(1011, toString(), "Enter InPort");

		try {

			m_keepAlives = p_keepAlives;
			m_remainActive = true;


			try
			{
				// If binding fails, the socket is taken from the FSP range instead, so the bound
				// local port (m_sourcePort) may differ from p_destPort.
				m_datagramSocket =   new DatagramSocket(p_destPort);
			}
			//if the port is not free or any DatagramSocket
			//creation issue gets a port from FSP port range
			catch ( Exception e )
			{
				Audit.audit(1001, toString(), "InPort: Port could be in Use. General Exception. " +  e);
				//close the port already opened for safety
				if ( m_datagramSocket != null )
					m_datagramSocket.close();

				//start find port that's available

				m_datagramSocket = createDatagramSocket();

				// A null socket is only logged; the constructor carries on, and run and terminate
				// would then hit a null socket.
				if ( null == m_datagramSocket )
				{
					Audit.audit(1001, toString(),"InPort - No available UDP ports for FSP communication. ");
				}

			}

			// Only keep-alive ports time out: 15000 ms without data makes receive throw, which run
			// treats as the device having gone away.
			if ( m_keepAlives && null != m_datagramSocket  )
				m_datagramSocket.setSoTimeout(15000);

			m_datagramQueue = new DatagramQueue(p_manager);

			// The queue thread starts before m_manager is set, so it must rely only on the manager
			// passed to it.
			new Thread(m_datagramQueue).start();
			m_manager = p_manager;

			if ( null != m_datagramSocket )
				m_sourcePort = m_datagramSocket.getLocalPort();
			m_destPort = p_destPort;

			//create a port for ACK packets from the FSP port range
			m_ackDatagramSocket = createDatagramSocket();

			if ( null == m_ackDatagramSocket )
			{
				Audit.audit(1001, toString(),"InPort - No available UDP ports for FSP communication. ");
			}
			else
			{
				// ACKs leave from a second socket in the FSP range but are addressed to
				// m_destPort.
				ackPort = new OutPort(m_destPort, false, p_manager,m_ackDatagramSocket);
				Thread ackThread = new Thread(ackPort);
				ackThread.start();
			}
		}
		catch (SocketException e) {
		    // Close the port to make sure that it is not bound to anything
		    if (m_datagramSocket != null) {
		        m_datagramSocket.close();
		    }
			Audit.audit(1001, toString(), "InPort: Socket Creation Error. " + e);
		}
		catch (IllegalThreadStateException e) {
            // Close the port to make sure that it is not bound to anything
            if (m_datagramSocket != null) {
                m_datagramSocket.close();
            }
            Audit.audit(1001, toString(), "InPort: Thread Already Exists. " + e);
		}
		catch (Exception e) {
            // Close the port to make sure that it is not bound to anything
            if (m_datagramSocket != null) {
                m_datagramSocket.close();
            }
			Audit.audit(1001, toString(), "InPort: General Exception. " + e);
		}
		Audit.audit(1012, toString(), "Exit InPort.");
	}  // end of constructor InPort

	/** The run method of the channel.  This method listens for data on the
	 * specified source port then puts the data in the datagram queue.
	 */
	public void run() {
		Datagram datagram;
		Datagram ackDatagram;

		Audit.audit(1011, toString(), "Enter InPort:run.");

		// Retrieve the port list of the command manager
		m_manager.getDevicePorts();

		try {
			// Execute this loop as long as the port is open
			while (m_remainActive) {
				// Create the datagram packet which encapsulates the packet data
				m_datagramPacket = new DatagramPacket(buffer,buffer.length);
				try {
					// Block while waiting to receive the packet
					m_datagramSocket.receive(m_datagramPacket);
					datagram=new Datagram();
					
					datagram.unpack(m_datagramPacket.getData());


					// The packet length matters because the buffer may hold leftovers from an
					// earlier, longer packet.
					byte[] cmpPacket=new byte[m_datagramPacket.getLength()];
					byte[] originalPacket=m_datagramPacket.getData();

					// Process the packet only if it does not have
					// an opcode/subopcode equal to 0/0
					if ((datagram.getOpcode() != 0) ||
							(datagram.getSubOpcode() != 0)) {
						//Send an ack to the datagram
						if( ( datagram.getProtocolFlags( ) &
								2 ) != 0 )
						{					
							// Built only when protocol flag bit 0x2 is set; it echoes session
							// type, ID and sequence number with flags cleared. If the ACK socket
							// could not be created, ackPort is null and this throws into the outer
							// catch, ending the loop.
							ackDatagram = new Datagram (datagram.getSessionType(),datagram.getSessionID() , (byte) 1,
									datagram.getProtocolSequenceNumber());
							ackDatagram.setProtocolFlags (( short ) 0);
							ackDatagram.setProtocolSequenceNumber(datagram.getProtocolSequenceNumber());
							ackDatagram.setSessionFlags((short)0);
							ackPort.sendDatagram(ackDatagram);

						}

						// Put the data packet in the datagram queue
						m_datagramQueue.addDatagram(datagram);
					}
				} catch (IOException e) {

					// If this channel is a keep-alive channel and the InPort is
					// no longer listening, fail the connection.  This means
					// the device has gone away.
					if (!m_keepAlives) {
						// Without keep-alives the timeout is reset to 0 so later receives block
						// with no limit.
						try {
							if ( !m_datagramSocket.isClosed()  )
							{
							m_datagramSocket.setSoTimeout(0);
							}
						}
						catch (SocketException ex ) {

							System.out.println ("Inport Run: Exception occured "
									+ ex);

						}

					}
					else {   
						// Sessions on the MSP port are only closed when the
						// port is used by more than one session
						if ( m_destPort != 1054 )
						{
							Audit.audit ( 1001, toString(),"InPort:run: No More Keep Alives.");

							//DCE not responding; stop all sessions using this InPort
							m_manager.closeSessionsOnPort(m_destPort, (byte) -1, (byte) -16);

							// Ends the loop after closing the sessions; other ports do not survive
							// a keep-alive timeout.
							m_remainActive = false;
						}
						else 
						{
							PortInfo portInfo = m_manager.getDevicePorts().getPort(m_destPort) ;
							if ( portInfo != null && portInfo.getCount() > 1 )
							{
								//DCE not responding; stop all sessions using this InPort
								m_manager.closeSessionsOnPort(m_destPort, (byte) -1, (byte) -16);
							}
						}
					}
				}
				// Reapplied after every receive because setKeepAlives may have changed the flag
				// while the loop was running.
				if ( m_keepAlives )
				{
					try
					{
						m_datagramSocket.setSoTimeout(15000);
					}
					catch (SocketException e)
					{
						System.out.println ( "INPORT: Run Exception occured " + e );

					}
				}
			} // end of while (m_remainActive) 
		}   // end of outer try
		catch (Exception e) {
			// Output the reason and stop any sessions assigned to this port
			Audit.audit (1001, toString( ),
					"InPort:run: General Exception." + e.toString());
			// Any exception other than an IOException from receive ends the listener and closes
			// its sessions with a different code (-17) than a keep-alive timeout (-16).
			m_manager.closeSessionsOnPort(m_destPort, (byte) -1, 
					(byte) -17);
			m_remainActive = false;
		}

		Audit.audit(1012, toString(), "Exit InPort:run.");
	}  // end of run

	/** Causes the run method of this In Port to halt. */
	public void terminate() {
		Audit.audit(1011, toString(),
		"Enter InPort.terminate");

		// Stops the ACK sender before the sockets close under it.
		if (ackPort != null) {
			ackPort.terminate();
		}

		// Set the remain active flag to terminate the run method on the next
		// iteration
		m_remainActive = false;

		// Terminate the queue thread
		m_datagramQueue.terminateQueueThread();

		if (m_ackDatagramSocket != null) {
			m_ackDatagramSocket.close();
		}

		// Closing the socket unblocks a pending receive; the IOException it raises is handled in
		// run, which then sees m_remainActive false and exits.
		m_datagramSocket.close();
	}  // end of terminate

	/** Used to set the state of the keep-alive flag.
	 * @param p_keepAlive  - The keep-alive value to set.
	 */
	public void setKeepAlives(boolean p_keepAlive) {
		Audit.audit(1011, toString( ),
		"Enter InPort.setKeepAlives.  Setting=" +
		p_keepAlive);
		m_keepAlives = p_keepAlive;
	}



	/** Retrieves the m_datagramSocket instance variable.
	 * @return  A datagram socket.
	 */
	public DatagramSocket getDatagramSocket() {
		return m_datagramSocket;
	}

	/** Retrieves the m_datagramQueue instance variable.
	 * @return The InPort's datagram queue.
	 */
	public DatagramQueue getDatagramQueue() {
		return m_datagramQueue;
	}

	/** 
	 * Retrieves source port on which the port is bound to,
	 * required for FSP
	 */
	public int getSourcePort()
	{
		return m_sourcePort;
	}

	/*
	 * FSP operates from fixed port ranges, iterate to get an
	 * available UDP port.
	 */
	private DatagramSocket createDatagramSocket()
	{
		DatagramSocket socket = null;

		// Returns the first port in the range that binds, or null when all 20 are in use.
		for ( int iPort = FSP_PORT_MIN; iPort <= FSP_PORT_MAX; iPort++ )
		{
			try
			{
				socket = new DatagramSocket ( iPort );
				// A constructor never returns null, so the loop stops at the first successful
				// bind.
				if ( null != socket )
				{
					break;
				}
			}
			catch ( SocketException e )
			{
				Audit.audit(1001, toString(),"Cannot bind to port: " + iPort + " try to bind to next.");
			}
		}
		return socket;
	}




}  // end of class InPort
