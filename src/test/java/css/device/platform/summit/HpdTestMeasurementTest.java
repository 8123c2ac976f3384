/*
 * Reads an HPD base radio and opens its Test And Measurement Screen. The test checks that the
 * screen reaches Normal mode's button text and that the window's handler for the screen holds a
 * SummitTestMeasurementScreenMaker in its summitTestMeasurementScreenMaker field. The device is
 * stopped in finally, so a failed check does not leave it running.
 */
package css.device.platform.summit;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import css.device.platform.common.screens.testandmeasurement.BrTestMeasurementScreen;
import css.device.platform.summit.screens.testandmeasurement.SummitTestMeasurementScreenMaker;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job S3 on an HPD base radio: its Test And Measurement Screen, through the HPD maker.
 */
public class HpdTestMeasurementTest {
	@Test
	public void testAndMeasurementOpensThroughTheHpdMaker() throws Exception {
		DeviceStandIn device = Program.read("hpd_br");
		try {
			BrTestMeasurementScreen test = Program.find(Program.open("Test And Measurement Screen",
					"Test And Measurement Screen"), BrTestMeasurementScreen.class);
			Program.waitFor(() -> "Change to Service Mode".equals(test.m_modeBtn.getText()), 10000);
			assertTrue(Program.field(Program.window().getHandlerFor("Test And Measurement Screen"),
					"summitTestMeasurementScreenMaker") instanceof SummitTestMeasurementScreenMaker);
		} finally {
			device.stop();
		}
	}
}
