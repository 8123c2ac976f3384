/*
 * Reads a Summit base radio once and waits for its service maker and Service menu. A single test
 * then opens the Status Panel, Channel Number, Mode and Test And Measurement screens in turn and
 * checks what each shows. In the Status Panel, the 1 kHz tone entry "ten" is refused with a range
 * message. The Service mode switch is made directly on the device before the Test And Measurement
 * Screen opens, so that screen's first read already finds Service mode.
 */
package css.device.platform.summit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.util.component.CssServicePanel;
import css.device.common.service.ScreenManager;
import css.device.platform.common.screens.CommonModeScreen;
import css.device.platform.common.screens.channelnumber.BrChannelNumber;
import css.device.platform.common.screens.statuspanel.BrStatusPanelScreen;
import css.device.platform.common.screens.statuspanel.StationCommandTab;
import css.device.platform.common.screens.testandmeasurement.BrTestMeasurementScreen;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job S3: the Summit conventional base radio's service starts on read, and its Status Panel,
 * Channel Number, Mode and Test And Measurement screens open from its Service menu and show the
 * station (its Version, Status Report and Vlan screens: CommonScreensTest); a 1 kHz tone duration
 * that is no number is refused.
 */
public class SummitServiceTest {
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("summit_br");
		// The service starts after the read, so setup waits up to 15 s for the Summit maker and
		// the Service menu.
		Program.waitFor(() -> ScreenManager.getDeviceServiceMakerHandle() instanceof SummitServiceMaker
				&& Program.window().isMenuEnabled("Service"), 15000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void serviceScreensOpenFromTheServiceMenuAndShowTheStation() throws Exception {
		BrStatusPanelScreen status = Program.find(Program.open("Status Panel Screen", "Status Panel"),
				BrStatusPanelScreen.class);
		Program.waitFor(() -> "Station West".equals(
				((CssServicePanel) Program.field(status.m_hardwareStatusPanel, "_stationNamePanel")).getValue()), 10000);
		// The station command tab lies inside the Status Panel screen.
		StationCommandTab commands = Program.find(status, StationCommandTab.class);
		// "ten" is no number, so it falls outside the allowed range of 1 to 65535 named in the
		// dialog.
		Program.enter(commands.get1KHzToneValueComponent(), "ten", commands.getbtn1KHzToneComponent());
		assertEquals("Only values from [1, 65535] are allowed!", Program.answerDialog(5000));

		BrChannelNumber channel = Program.find(Program.open("Channel Number Screen", "Channel Number Screen"),
				BrChannelNumber.class);
		// The channel label must reach "5" from the device within 10 s.
		label(channel, "m_channelNumberLbl", "5");

		CommonModeScreen mode = Program.find(Program.open("Mode Screen", "Mode Screen"), CommonModeScreen.class);
		Program.waitFor(() -> "Normal".equals(mode.m_deviceModeTFld.getText()), 10000);

		// in Service mode a radio of hardware platform 2 keeps the test pattern's Start off
		s_device.change(".1.3.6.1.4.1.161.3.6.22.3.1.10.0", "2", ".1.3.6.1.4.1.161.3.6.22.2.1.1.2.1", "5");
		// The screen opens after both device values have changed, so its first read finds hardware
		// platform 2 in Service mode.
		JInternalFrame measurement = Program.open("Test And Measurement Screen", "Test And Measurement Screen");
		BrTestMeasurementScreen test = Program.find(measurement, BrTestMeasurementScreen.class);
		Program.waitFor(() -> "Change to Normal Mode".equals(test.m_modeBtn.getText()), 10000);
		// A wait, not an assert, because the Start button is set only after the screen's read.
		Program.waitFor(() -> !test.m_astroTestPanel.m_startPatternTransmissionBtn.isEnabled(), 5000);
		// While the Test And Measurement Screen is open, Metering_Screen is disabled; closing it
		// re-enables Metering_Screen and Alignment_Screen.
		assertTrue(!Program.window().isItemEnabled("Metering_Screen"));
		SwingUtilities.invokeLater(measurement::doDefaultCloseAction);
		Program.waitFor(() -> Program.window().isItemEnabled("Metering_Screen")
				&& Program.window().isItemEnabled("Alignment_Screen"), 10000);
	}

	/**
	 * Waits up to 10 s for the named JLabel field of the screen to show the given text.
	 */
	private static void label(Object screen, String field, String text) throws Exception {
		JLabel label = (JLabel) Program.field(screen, field);
		Program.waitFor(() -> text.equals(label.getText()), 10000);
	}
}
