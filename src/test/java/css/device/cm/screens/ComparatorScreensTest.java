/*
 * Tests two comparator screens on the device from "cm_conv". Channel Number shows the device's
 * channel and writes a new one. Battery Equalization opens only while the connection type property
 * is "serial", and its start and stop buttons switch the state between On and Off.
 */
package css.device.cm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import css.device.common.screens.ChannelNumber;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Jobs M4 and M5: the comparator's Channel Number and Battery Equalization screens.
 */
public class ComparatorScreensTest {
	private static final OID CHANNEL_NUMBER = new OID(".1.3.6.1.4.1.161.3.6.8.2.1.4.1.1.1");
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("cm_conv");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void channelNumberScreenShowsAndSetsTheChannelNumber() throws Exception {
		ChannelNumber screen = Program.find(Program.open("Channel Number Screen", "Channel Number Screen"),
				ChannelNumber.class);
		JLabel current = (JLabel) Program.field(screen, "m_channelNumberLbl");
		// The label shows the device's channel, 7, before a new value is entered.
		Program.waitFor(() -> "7".equals(current.getText()), 10000);

		// Program.enter puts 9 into the requested field and presses OK; the device value and then
		// the label must both become 9.
		Program.enter((JTextField) Program.field(screen, "m_requestedFld"), "9", screen.m_okBtn);
		Program.waitFor(() -> s_device.getValue(CHANNEL_NUMBER).toInt() == 9, 10000);
		Program.waitFor(() -> "9".equals(current.getText()), 5000);
	}

	@Test
	public void batteryEqualizationOpensOnASerialLinkOnlyAndStartsAndStops() throws Exception {
		assertFalse(Program.window().isItemEnabled("Battery_Equalization_Screen"));
		// Running the operation while its menu item is disabled must open no frame; the 1 s sleep
		// gives a frame time to appear before the check.
		Program.window().runOperation("Battery Equalization Screen");
		Thread.sleep(1000);
		assertNull(Program.frame("Battery Equalization Screen"));

		// The property is set to "serial" only around this block, and finally clears it even when
		// an assertion fails, so later tests don't see it.
		System.setProperty("css.connection.type", "serial");
		try {
			JInternalFrame frame = Program.open("Battery Equalization Screen", "Battery Equalization Screen");
			CmBatteryEqualizationScreen screen = Program.find(frame, CmBatteryEqualizationScreen.class);
			JLabel state = (JLabel) Program.field(screen, "m_stateLbl");
			Program.waitFor(() -> "Off".equals(state.getText()), 10000);
			// Start and stop each change the state label, from Off to On and back to Off.
			Program.onEdt(() -> { screen.m_startBtn.doClick(); return null; });
			Program.waitFor(() -> "On".equals(state.getText()), 10000);
			Program.onEdt(() -> { screen.m_stopBtn.doClick(); return null; });
			Program.waitFor(() -> "Off".equals(state.getText()), 10000);
		} finally {
			System.clearProperty("css.connection.type");
		}
	}
}
