package css.device.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The general error range: a device's error answers (1-255) as the multiplexer hands them on.
 */
public class DeviceErrorCodesTest {
	@Test
	public void onlyADevicesErrorAnswersAreInTheGeneralRange() {
		assertTrue(DeviceErrorCodes.isInGeneralErrorRange(-262147));
		assertTrue(DeviceErrorCodes.isInGeneralErrorRange(-262399));
		assertFalse(DeviceErrorCodes.isInGeneralErrorRange(-262144));
		assertFalse(DeviceErrorCodes.isInGeneralErrorRange(-262160 - 240));
		assertFalse(DeviceErrorCodes.isInGeneralErrorRange(3));
		assertFalse(DeviceErrorCodes.isInGeneralErrorRange(null));
	}
}
