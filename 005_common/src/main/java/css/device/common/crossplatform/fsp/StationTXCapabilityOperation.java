/*
 * Declares one send operation, key 1006, whose single command configuration names the data point
 * "stationTxCapability" as an Integer[] of length 1. It has no opcode, no subopcode and no
 * transformation class, so its key and that one configuration are all it carries.
 */
package css.device.common.crossplatform.fsp;

import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.service.session.CommandConfiguration;
import css.device.common.service.session.Operation;

import java.util.Collections;
import java.util.List;

/**
 * SNMP read of the station's transmit capability (whether the station can transmit at all).
 */
public enum StationTXCapabilityOperation implements Operation {

	STATION_TX_CAPABILITY_GET(1006, StationTXCapabilityCommandConfiguration.STATION_TX_CAPABILITY);

	private Integer key;
	private CommandConfiguration command;

	StationTXCapabilityOperation(Integer key, CommandConfiguration command) {
		this.key = key;
		this.command = command;
	}

	@Override
	public Type getType() {
		return Type.SEND;
	}

	@Override
	public Integer getKey() {
		return key;
	}

	@Override
	public Byte getCode() {
		// Null, like the subcode below: the operation carries no FSP opcode.
		return null;
	}

	@Override
	public Byte getSubCode() {
		return null;
	}

	@Override
	public List<CommandConfiguration> getCommandsConfigurations() {
		// The list is immutable and always holds exactly the one configuration given to the
		// constant.
		return Collections.singletonList(command);
	}

	@Override
	public Class<? extends FspRealTimeDataObject> getTransformationClass() {
		// Null, so no FspRealTimeDataObject subclass is named.
		return null;
	}

	/**
	 * The data point read.
	 */
	public enum StationTXCapabilityCommandConfiguration implements CommandConfiguration {

		/** The station's transmit capability code, as an SNMP value list. */
		STATION_TX_CAPABILITY("stationTxCapability", Integer[].class, 1);

		private String name;
		private Class<?> clazz;
		private int length;

		StationTXCapabilityCommandConfiguration(String name, Class<?> clazz, int length) {
			this.name = name;
			this.clazz = clazz;
			this.length = length;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Class<?> getValueClass() {
			return clazz;
		}

		@Override
		public int getByteLenght() {
			// Returns the 1 passed to the constant's constructor, under the interface's own method
			// name.
			return length;
		}
	}
}
