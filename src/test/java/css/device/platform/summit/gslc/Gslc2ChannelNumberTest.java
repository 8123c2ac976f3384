package css.device.platform.summit.gslc;

import static org.junit.Assert.assertNull;

import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job S6: the Channel Number Screen of a GSLC2 shows the BR/CM pairing number the device reports;
 * it offers no way to change it.
 */
public class Gslc2ChannelNumberTest {
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("gslc2");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void channelNumberScreenShowsThePairingNumber() throws Exception {
		Gslc2ChannelNumber screen = Program.find(Program.open("Channel Number Screen", "Channel Number Screen"),
				Gslc2ChannelNumber.class);
		JLabel number = (JLabel) Program.field(screen, "m_channelNumberLbl");
		// The label fills from the device asynchronously, so the test waits for the reported
		// number.
		Program.waitFor(() -> "14".equals(number.getText()), 10000);
		// The screen builds no OK button, which is what leaves the number read-only.
		assertNull(screen.m_okBtn);
	}
}
