package css.device.common.crossplatform.component.alignment.fsp;

import css.device.common.service.session.CommandConfiguration;

/**
 * Fields of the alignment session's messages: wire name, value class and length in bytes.
 */
public enum AlignmentCommandConfiguration implements CommandConfiguration {

	PROTOCOL_CONNECTION_TYPE("ProtocolConnectionType", Byte.class, 1),
	TRANSMISSION_TYPE("TransmitType", Byte.class, 1),
	/** 1 while the battery is being equalized, else 0. */
	BATTERY_EQUALIZATION_STATE("batteryEqualizationState", Integer.class, 1),
	/** Reference oscillator value in the device. */
	REFERENCE_OSCILLATOR_VALUE("SacFrequencyReferenceValue", Integer.class, 4),
	/** Reference oscillator value to try. */
	REFERENCE_OSCILLATOR_SET_VALUE("FrequencyReferenceSetValue", Integer.class, 4),
	/** 1 while the transmitter is keyed up, else 0. */
	TRANSMITTER_MODE("sTransmitterMode", Integer.class, 1),
	/**
	 * Ten 16-bit wireline levels; the first is the Rx (output) level in tenths of a dB below
	 * 0 dBm.
	 */
	WIRELINE_LEVELS("sWirelineGetLevels", byte[].class, 20),
	/** Rx (output) wireline level to set, in tenths of a dB below 0 dBm. */
	RX_WIRELINE_LEVEL("setWireline1kHz", Short.class, 2),
	/**
	 * Tx (input) wireline level of line 1 to set, in tenths of a dB below 0 dBm; the seventh of the
	 * wireline levels.
	 */
	TX_WIRELINE_LEVEL("setWirelineLine1", Short.class, 2);

	private String name;
	private Class<?> clazz;
	private int length;

	AlignmentCommandConfiguration(String name, Class<?> clazz, int length) {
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
		return length;
	}
}
