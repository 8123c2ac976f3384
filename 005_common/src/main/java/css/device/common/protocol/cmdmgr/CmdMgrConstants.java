package css.device.common.protocol.cmdmgr;

/**
 * Constants of the FSP command manager, shared with the device stand-in: settings, datagram
 * types and flags, the session-control opcode, timing, error codes and parameter names.
 */
public interface CmdMgrConstants {
	/** Setting (system property): the device's FSP port, on the address of ConnectionService. */
	String FSP_PORT_PROPERTY = "css.fsp.port";
	/** The device's multi-session FSP port. */
	int DEFAULT_FSP_PORT = 1054;
	/** Settings (system properties): first and last local port tried when the device's is taken. */
	String LOCAL_PORT_MIN_PROPERTY = "css.fsp.local.port.min";
	String LOCAL_PORT_MAX_PROPERTY = "css.fsp.local.port.max";
	/**
	 * Twenty ports by default, 49370 through 49389, both included.
	 */
	int DEFAULT_LOCAL_PORT_MIN = 49370;
	int DEFAULT_LOCAL_PORT_MAX = 49389;

	/** Datagram type: a command from the program (and the program's keep-alive). */
	byte REQUEST = 0;
	/** Datagram type: acknowledgement of a datagram whose sender flagged ACK_REQUESTED. */
	byte ACKNOWLEDGE = 1;
	/** Datagram type: the device's answer to a REQUEST; it carries the request's sequence number. */
	byte RESPONSE = 2;
	/** Datagram type: a frame the device sends by itself (realtime data, keep-alive). */
	byte NOTIFICATION = 3;
	/** Protocol flag: the receiver must acknowledge this datagram. */
	short ACK_REQUESTED = 0x02;

	/** Opcode of session control: subopcode 0 opens a session, any other closes it. */
	byte SESSION_OPCODE = 1;
	/**
	 * Any subopcode other than this one closes the session.
	 */
	byte START_SESSION_SUBOPCODE = 0;
	/** Opcode of an error: the subopcode is the opcode that failed, the payload the error code. */
	byte ERROR_OPCODE = -1;

	/** Both sides send a keep-alive (opcode 0, subopcode 0) at this period. */
	long KEEP_ALIVE_MILLIS = 10000;
	/** Time the manager waits for the device's RESPONSE. */
	long REPLY_TIMEOUT_MILLIS = 5000;
	/**
	 * The ServiceProtocolMultiplexer shifts a command-manager error e to -|e| - 262144. Realtime
	 * frames bypass it, so the manager shifts the errors it sends down a realtime pipe itself.
	 */
	int FSP_ERROR_SHIFT = 262144;

	/**
	 * Errors of the manager, apart from the device's own (positive) codes once the multiplexer
	 * has shifted both; with -16 (keep-alive lost) and -17 (listener failure) of InPort.
	 */
	int ERROR_NO_RESPONSE = -30;
	/**
	 * Kept apart from InPort's -16 and -17. After the multiplexer's shift, -31 becomes -262175.
	 */
	int ERROR_NO_SESSION = -31;
	int ERROR_UNKNOWN_KEY = -32;
	int ERROR_PORT = -33;
	int ERROR_SESSION_OPEN = -34;

	/** Parameters of a session start: the session's translation rows and its realtime receiver. */
	String TRANSLATION_INFO = "TranslationInfo";
	/**
	 * Looked up by exact name among the request's parameters.
	 */
	String REAL_TIME_DATA_PIPE = "realTimeDataPipe";
}
