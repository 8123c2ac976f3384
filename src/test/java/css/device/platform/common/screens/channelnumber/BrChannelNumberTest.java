/*
 * Tests the STR's Channel Number Screen against one device read for the class. The tests run in
 * name order because the second writes 20 and resets the station, while the first must still find
 * the device's 12. Both tests open the screen through the open helper, which waits until the label
 * has left "N/A", so every check sees a value read from the device.
 */
package css.device.platform.common.screens.channelnumber;

import static org.junit.Assert.assertEquals;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.snmp4j.smi.OID;

import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job B3: the STR's Channel Number Screen shows the channel number, sets a new one and resets
 * the station; a refused reset sets nothing.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BrChannelNumberTest {
	/**
	 * The value the screen writes a new channel number to; the device starts it at 12.
	 */
	private static final OID CHANNEL_NUMBER = new OID(".1.3.6.1.4.1.161.3.6.22.3.1.1.0");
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
	public void a_anInvalidNumberIsRefused() throws Exception {
		BrChannelNumber screen = open();
		assertEquals("12", ((JLabel) Program.field(screen, "m_channelNumberLbl")).getText());
		Program.enter((JTextField) Program.field(screen, "m_requestedFld"), "abc", screen.m_okBtn);
		assertEquals("Invalid channel number.", Program.answerDialog(5000));
		// The pause gives any write from the refused entry time to reach the device, so the check
		// that 12 is kept means something.
		Thread.sleep(500);
		assertEquals(12, s_device.getValue(CHANNEL_NUMBER).toInt());
	}

	@Test
	public void b_aNewNumberIsSetAndTheStationResets() throws Exception {
		BrChannelNumber screen = open();
		Program.enter((JTextField) Program.field(screen, "m_requestedFld"), "20", screen.m_okBtn);
		assertEquals("The station resets to use the new channel number.\nAll service screens will be closed. Continue?",
				Program.answerDialog(5000));
		Program.waitFor(() -> s_device.getValue(CHANNEL_NUMBER).toInt() == 20, 10000);
		// After the write, a second dialog reports the reset; answering it lets the screen close,
		// which the next wait checks.
		assertEquals("The station is resetting with the new channel number.", Program.answerDialog(10000));
		Program.waitFor(() -> Program.frame("Channel Number Screen") == null, 5000);

		// Reopening and reading 20 shows that the new number came from the device after the reset.
		BrChannelNumber again = open();
		assertEquals("20", ((JLabel) Program.field(again, "m_channelNumberLbl")).getText());
	}

	/**
	 * Opens the screen and waits until its channel label no longer shows "N/A", the text it shows
	 * before the first read, for up to 10 s.
	 */
	private static BrChannelNumber open() throws Exception {
		JInternalFrame frame = Program.open("Channel Number Screen", "Channel Number Screen");
		BrChannelNumber screen = Program.find(frame, BrChannelNumber.class);
		JLabel current = (JLabel) Program.field(screen, "m_channelNumberLbl");
		Program.waitFor(() -> !"N/A".equals(current.getText()), 10000);
		return screen;
	}
}
