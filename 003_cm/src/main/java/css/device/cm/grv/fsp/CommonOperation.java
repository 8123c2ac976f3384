/*
 * Defines this package's session operations as enum constants that implement Operation. Each
 * constant holds a numeric key, optional operation and sub-operation codes and a Type, plus either
 * a list of command configurations or a class that received data is turned into. The only
 * constant, COMPARATOR_MODE_GET, is a SEND operation with key 1006. It has no codes, carries the
 * COMPARATOR_MODE command and has no transformation class.
 */
package css.device.cm.grv.fsp;

import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.service.session.CommandConfiguration;
import css.device.common.service.session.Operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public enum CommonOperation implements Operation {

	COMPARATOR_MODE_GET(1006, null, null, Type.SEND, CommonSessionCommand.COMPARATOR_MODE),
	;
	
	
	
	private Integer key;
	private Byte operationCode;
	private Byte subOperationCode;
	private Operation.Type type;
	/**
	 * Starts empty, so a constant built without commands returns an empty list rather than null.
	 */
	private List<CommandConfiguration> commands = new ArrayList<>();
	private Class<? extends FspRealTimeDataObject> clazz;

	private CommonOperation(Integer key, Byte operationCode, Byte subOperationCode, Operation.Type type) {

		Objects.requireNonNull(key);
		Objects.requireNonNull(type);

		this.key = key;
		this.operationCode = operationCode;
		this.subOperationCode = subOperationCode;
		this.type = type;
	}

	/**
	 * Used by COMPARATOR_MODE_GET; the codes may be null here, but key and type are checked.
	 */
	private CommonOperation(Integer key, Byte operationCode, Byte subOperationCode, Operation.Type type, CommandConfiguration... commands) {

		Objects.requireNonNull(key);
		Objects.requireNonNull(type);

		this.key = key;
		this.operationCode = operationCode;
		this.subOperationCode = subOperationCode;
		this.type = type;
		java.util.Collections.addAll(this.commands, commands);
	}
	
	/**
	 * For operations whose reply becomes a typed data object; unlike the other constructors, this
	 * one rejects null codes and a null class.
	 */
	private CommonOperation(Integer key, Byte operationCode, Byte subOperationCode, Operation.Type type, Class<? extends FspRealTimeDataObject> clazz) {
		
		Objects.requireNonNull(key);
		Objects.requireNonNull(operationCode);
		Objects.requireNonNull(subOperationCode);
		Objects.requireNonNull(type);
		Objects.requireNonNull(clazz);
		
		this.key = key;
		this.operationCode = operationCode;
		this.subOperationCode = subOperationCode;
		this.type = type;
		this.clazz = clazz;
	}

	@Override
	public Type getType() {
		return type;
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
		// Returns a copy, so callers cannot change the list the constant keeps.
		return new ArrayList<>(commands);
	}

	@Override
	public Class<? extends FspRealTimeDataObject> getTransformationClass() {
		// Null for constants built without a class, including COMPARATOR_MODE_GET.
		return clazz;
	}
	
}
