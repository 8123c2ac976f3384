/*
 * Lists the alignment session's messages, each pairing a session key with an operation code, a
 * sub-code and the fields it carries, as the Operation interface asks. Panels send a constant's
 * key together with values generated from its listed fields, and find the reply's values by those
 * same fields. Every constant reports the SEND type and no transformation class.
 */
package css.device.common.crossplatform.component.alignment.fsp;

import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.service.session.CommandConfiguration;
import css.device.common.service.session.Operation;

import java.util.Arrays;
import java.util.List;

import static css.device.common.service.session.Operation.Type.SEND;

/**
 * Messages of the alignment session: its start and stop, battery equalization, reference
 * oscillator alignment with transmitter key up, and Rx and Tx wireline alignment.
 */
public enum AlignmentOperation implements Operation {

	/** Opened by the command manager with its own codes. */
	START_SESSION(2002, null, null),
	/**
	 * Constants that list no fields, such as the saves and the tone switches, carry only their
	 * codes.
	 */
	STOP_SESSION(2109, (byte) 1, (byte) 3),
	BATTERY_EQUALIZATION_GET(5000, (byte) 43, (byte) 0, AlignmentCommandConfiguration.BATTERY_EQUALIZATION_STATE),
	BATTERY_EQUALIZATION_ON(5001, (byte) 44, (byte) 1),
	BATTERY_EQUALIZATION_OFF(5002, (byte) 44, (byte) 0),
	REFERENCE_OSCILLATOR_VALUE_GET(2187, (byte) 23, (byte) 0, AlignmentCommandConfiguration.REFERENCE_OSCILLATOR_VALUE),
	REFERENCE_OSCILLATOR_VALUE_SET(2190, (byte) 23, (byte) 1, AlignmentCommandConfiguration.REFERENCE_OSCILLATOR_SET_VALUE),
	REFERENCE_OSCILLATOR_VALUE_SAVE(2193, (byte) 23, (byte) 2),
	/** Key up and dekey share the opcode the device reports their failures with. */
	KEY_UP(2196, (byte) 25, (byte) 1, AlignmentCommandConfiguration.TRANSMITTER_MODE),
	DEKEY(2198, (byte) 25, (byte) 0, AlignmentCommandConfiguration.TRANSMITTER_MODE),
	TRANSMITTER_MODE_GET(2199, (byte) 24, (byte) 0, AlignmentCommandConfiguration.TRANSMITTER_MODE),
	/**
	 * Reads all ten levels at once; each wireline field picks its own level by offset.
	 */
	WIRELINE_LEVELS_GET(5300, (byte) 50, (byte) 0, AlignmentCommandConfiguration.WIRELINE_LEVELS),
	WIRELINE_LEVELS_SAVE(5301, (byte) 50, (byte) 1),
	RX_WIRELINE_LEVEL_SET(5303, (byte) 51, (byte) 0, AlignmentCommandConfiguration.RX_WIRELINE_LEVEL),
	/**
	 * Differs from RX_WIRELINE_LEVEL_SET only in key, sub-code and field.
	 */
	TX_WIRELINE_LEVEL_SET(5309, (byte) 51, (byte) 6, AlignmentCommandConfiguration.TX_WIRELINE_LEVEL),
	RX_WIRELINE_TONE_ON(5314, (byte) 52, (byte) 1),
	WIRELINE_TONES_OFF(5318, (byte) 52, (byte) 0);

	private Integer key;
	private Byte operationCode;
	private Byte subOperationCode;
	private List<CommandConfiguration> commands;

	AlignmentOperation(Integer key, Byte operationCode, Byte subOperationCode, CommandConfiguration... commands) {
		this.key = key;
		this.operationCode = operationCode;
		this.subOperationCode = subOperationCode;
		// A constant that lists no fields gets an empty list, so getCommandsConfigurations returns
		// a list for each constant here.
		this.commands = Arrays.asList(commands);
	}

	@Override
	public Type getType() {
		return SEND;
	}

	@Override
	public Integer getKey() {
		return key;
	}

	@Override
	public Byte getCode() {
		return operationCode;
	}

	@Override
	public Byte getSubCode() {
		return subOperationCode;
	}

	@Override
	public List<CommandConfiguration> getCommandsConfigurations() {
		return commands;
	}

	@Override
	public Class<? extends FspRealTimeDataObject> getTransformationClass() {
		// No constant maps its reply to a real-time data class; results reach the task callbacks
		// as a list of commands.
		return null;
	}
}
