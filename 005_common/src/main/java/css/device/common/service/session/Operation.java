package css.device.common.service.session;

import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;

import java.util.List;

/**
 * Static description of one device message: its protocol key, its FSP operation and
 * sub-operation codes and its fields. The operations given to
 * {@link Session#startTwoWayCommunication} tell the command manager how to translate them.
 */
public interface Operation {

	/**
	 * How the message travels.
	 */
	enum Type {
		/** Sent by the client; the reply has the same codes. */
		SEND,
		/** Sent by the device with the codes as given. */
		REALTIME,
		/** Sent by the device with the operation code in place of the sub-operation code and back. */
		REALTIME_CODES_PLACE_SWAPPED
	}

	/**
	 * Decides the row layout in the translation info, and whether the code columns are swapped.
	 */
	Type getType();

	/**
	 * Matched against a task's protocol key when the row of a SEND operation is rebuilt.
	 */
	Integer getKey();

	/**
	 * If this or getSubCode is null, the operation gets no translation row.
	 */
	Byte getCode();

	Byte getSubCode();

	List<CommandConfiguration> getCommandsConfigurations();

	/**
	 * @return the class incoming data is built as, or null for a plain object with named fields
	 */
	Class<? extends FspRealTimeDataObject> getTransformationClass();
}
