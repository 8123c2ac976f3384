package css.device.platform.common.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job B4: the STR's Mode Screen shows the station's mode and, in Configuration mode, changes it to
 * Normal mode, then polls until the station is back.
 */
public class CommonModeScreenTest {
	/**
	 * 2 is Normal mode and 4 Configuration mode.
	 */
	private static final OID MODE = new OID(".1.3.6.1.4.1.161.3.6.22.2.1.1.2.1");
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("str");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void configurationModeIsChangedToNormalAndTheScreenComesBackOnceTheStationAnswers() throws Exception {
		JInternalFrame frame = Program.open("Mode Screen", "Mode Screen");
		CommonModeScreen screen = Program.find(frame, CommonModeScreen.class);
		Program.waitFor(() -> "Normal".equals(screen.m_deviceModeTFld.getText()), 10000);
		// In Normal mode the button is disabled; it enables only in Configuration mode.
		assertFalse(screen.m_normalModeBtn.isEnabled());
		Program.onEdt(() -> { frame.doDefaultCloseAction(); return null; });

		// the station goes to Configuration mode by itself, e.g. after a configuration write
		s_device.change(MODE, "4");
		Program.open("Mode Screen", "Mode Screen");
		Program.waitFor(() -> "Configuration".equals(screen.m_deviceModeTFld.getText())
				&& screen.m_normalModeBtn.isEnabled(), 10000);

		// invokeLater, since the click opens a modal dialog that would block this thread;
		// answerDialog answers it.
		SwingUtilities.invokeLater(screen.m_normalModeBtn::doClick);
		assertEquals("Device Will Be Reset.\nAll Service Screens Will Be Closed", Program.answerDialog(5000));
		Program.waitFor(() -> s_device.getValue(MODE).toInt() == 2, 10000);
		// The reset closes the screen first; the 20 s wait below covers the 5 s poll.
		Program.waitFor(() -> Program.frame("Mode Screen") == null, 5000);
		// polled after 5 s: the station answers, the screen is started again
		Program.waitFor(() -> Program.frame("Mode Screen") != null && "Normal".equals(screen.m_deviceModeTFld.getText()),
				20000);
	}
}
