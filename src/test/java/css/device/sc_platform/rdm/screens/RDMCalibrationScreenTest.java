/*
 * Checks that GPS Receiver Calibration stays closed without a serial connection, and that with
 * css.connection.type set to serial it opens and writes a measured cable delay to the device. The
 * property is cleared in a finally block, so it does not outlast this test.
 */
package css.device.sc_platform.rdm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job R5: the RDM's GPS Receiver Calibration opens on a serial connection only and calibrates the
 * GPS receiver's cable delay offset.
 */
public class RDMCalibrationScreenTest {
	private static final OID CABLE_DELAY = new OID(".1.3.6.1.4.1.161.3.6.23.2.9.4.1.10.1.1");
	private static final OID GPS_CAUSE = new OID(".1.3.6.1.4.1.161.3.6.23.2.9.2.1.4.1");
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("rdm");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void opensOnASerialLinkOnlyAndCalibratesTheCableDelay() throws Exception {
		assertFalse(Program.window().isItemEnabled("GPS_Receiver_Calibration"));
		// runOperation is tried while the menu item is disabled; after a 500 ms pause no frame may
		// exist, showing that the screen does not open on this link.
		Program.window().runOperation("GPS Receiver Calibration");
		Thread.sleep(500);
		assertNull(Program.onEdt(() -> Program.frame("GPS Receiver Calibration")));

		System.setProperty("css.connection.type", "serial");
		try {
			RDMCalibrationScreen screen = Program.find(Program.open("GPS Receiver Calibration",
					"GPS Receiver Calibration"), RDMCalibrationScreen.class);
			JLabel status = (JLabel) Program.field(screen, "m_statusLbl");
			JLabel offset = (JLabel) Program.field(screen, "m_offsetLbl");
			JTextField delay = (JTextField) Program.field(screen, "m_measuredDelayFld");
			Program.waitFor(() -> "Not Calibrated".equals(status.getText()), 10000);
			assertEquals("0", Program.onEdt(offset::getText));
			assertFalse(Program.onEdt(screen.m_calibrateButton::isEnabled));

			// Calibrate stays disabled for a non-numeric entry such as 12a. Entering 215 enables
			// it, and after calibration CABLE_DELAY holds 215, GPS_CAUSE holds 1 and the field is
			// emptied.
			assertFalse(Program.onEdt(() -> {
				delay.setText("12a");
				return screen.m_calibrateButton.isEnabled();
			}));
			Program.enter(delay, "215", screen.m_calibrateButton);
			Program.waitFor(() -> "Calibrated".equals(status.getText()) && "215".equals(offset.getText()), 10000);
			assertEquals(215, s_device.getValue(CABLE_DELAY).toInt());
			assertEquals(1, s_device.getValue(GPS_CAUSE).toInt());
			assertEquals("", Program.onEdt(delay::getText));
		} finally {
			System.clearProperty("css.connection.type");
		}
	}
}
