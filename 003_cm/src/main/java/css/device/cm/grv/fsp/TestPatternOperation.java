package css.device.cm.grv.fsp;

import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.service.session.CommandConfiguration;
import css.device.common.service.session.Operation;
import css.device.common.util.DeviceConstants;

import java.util.Arrays;
import java.util.List;

/**
 * Messages of the GRV comparator's test and measurement session: its start and stop, and the
 * test pattern read, start and stop. The pattern is a code (1 V.52, 3 standard test tone, 13
 * 1 kHz analog tone; 0 none running).
 */
public enum TestPatternOperation implements Operation {

	/** Opened by the command manager with its own codes. */
	START_SESSION(DeviceConstants.START_MEASUREMENT_SESSION_KEY, null, null),
	/**
	 * Arguments: key, operation code, sub-operation code, then the fields the message carries.
	 */
	STOP_SESSION(DeviceConstants.STOP_MEASUREMENT_SESSION, (byte) 1, (byte) 3),
	/**
	 * The test pattern messages share operation code 36, and the sub-code picks get (2), start (1)
	 * or stop (0). Only get and start carry the pattern field.
	 */
	TEST_PATTERN_GET(DeviceConstants.GET_TEST_PATTERN, (byte) 36, (byte) 2, TestPatternCommand.TEST_PATTERN),
	TEST_PATTERN_START(DeviceConstants.START_ASTRO_TEST_PATTERN, (byte) 36, (byte) 1, TestPatternCommand.TEST_PATTERN),
	TEST_PATTERN_STOP(DeviceConstants.STOP_ASTRO_TEST_PATTERN, (byte) 36, (byte) 0);

	private final Integer m_key;
	private final Byte m_operationCode;
	private final Byte m_subOperationCode;
	private final List<CommandConfiguration> m_commands;

	TestPatternOperation(Integer key, Byte operationCode, Byte subOperationCode, CommandConfiguration... commands) {
		m_key = key;
		m_operationCode = operationCode;
		m_subOperationCode = subOperationCode;
		// With no fields given, the list is empty. Arrays.asList gives a fixed-size list, so
		// callers cannot add to it.
		m_commands = Arrays.asList(commands);
	}

	@Override
	public Type getType() {
		// Every message here is of type SEND.
		return Type.SEND;
	}

	@Override
	public Integer getKey() {
		return m_key;
	}

	@Override
	public Byte getCode() {
		return m_operationCode;
	}

	@Override
	public Byte getSubCode() {
		return m_subOperationCode;
	}

	@Override
	public List<CommandConfiguration> getCommandsConfigurations() {
		return m_commands;
	}

	@Override
	public Class<? extends FspRealTimeDataObject> getTransformationClass() {
		// None of these messages has a transformation class.
		return null;
	}

	/**
	 * The field of the test pattern messages.
	 */
	public enum TestPatternCommand implements CommandConfiguration {

		/**
		 * The pattern code takes one byte and is read as an Integer.
		 */
		TEST_PATTERN("testPattern", Integer.class, 1);

		private final String m_name;
		private final Class<?> m_valueClass;
		private final int m_length;

		TestPatternCommand(String name, Class<?> valueClass, int length) {
			m_name = name;
			m_valueClass = valueClass;
			m_length = length;
		}

		@Override
		public String getName() {
			return m_name;
		}

		@Override
		public Class<?> getValueClass() {
			return m_valueClass;
		}

		@Override
		public int getByteLenght() {
			return m_length;
		}
	}
}
