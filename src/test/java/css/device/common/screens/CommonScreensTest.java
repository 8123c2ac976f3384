/*
 * Drives the comparator's Vlan, Version and Status Report screens through the running program and
 * checks what each screen shows and what it writes to the device. The device is read once before
 * both tests and stopped after them, so the two tests share its values: the Vlan test leaves the
 * requested Vlan at 3, and the Version test changes the software version. Each screen is found
 * inside its internal frame, and its private fields are fetched by name through Program.field.
 */
package css.device.common.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Jobs C1-C3: the Vlan, Version and Status Report screens of a comparator, from its Service menu.
 */
public class CommonScreensTest {
	/**
	 * The value the Vlan Screen writes a requested number to; it reads 1 before any request, and
	 * the test reads it back to see whether a request reached the device.
	 */
	private static final OID VLAN_REQUESTED = new OID(".1.3.6.1.4.1.161.3.10.4.3.0");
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
	public void vlanScreenSetsTheRequestedNumberAndRefusesOneAboveTheCountOrOnAStandbyAgent() throws Exception {
		JInternalFrame frame = Program.open("Vlan Screen", "Vlan Screen");
		CommonNewVlanScreen screen = Program.find(frame, CommonNewVlanScreen.class);
		JLabel actual = (JLabel) Program.field(screen, "m_vlanActualTFld");
		JTextField requested = (JTextField) Program.field(screen, "m_vlanRequestedTFld");
		JButton ok = (JButton) Program.field(screen, "m_okBtn");
		// Waits until the screen has shown the device's Vlan, so the entries below act on a screen
		// that has finished its first read.
		Program.waitFor(() -> "1".equals(actual.getText()), 10000);

		// According to the refusal text, 9 lies outside 1 to the Vlan count, so the screen answers
		// with a dialog and the device keeps 1.
		Program.enter(requested, "9", ok);
		assertEquals("Invalid Vlan number. Enter a number from 1 to the Vlan count.", Program.answerDialog(5000));
		assertEquals(1, s_device.getValue(VLAN_REQUESTED).toInt());

		// 3 is accepted: the device value changes first, and the label follows once the screen
		// reads it back.
		Program.enter(requested, "3", ok);
		Program.waitFor(() -> s_device.getValue(VLAN_REQUESTED).toInt() == 3, 10000);
		Program.waitFor(() -> "3".equals(actual.getText()), 5000);

		// a Standby agent (redundant agent state 2), read when the screen opens again, refuses a change
		SwingUtilities.invokeAndWait(frame::doDefaultCloseAction);
		// The old screen, field and button references are still used after reopening, so the test
		// relies on the reopened frame holding the same screen object.
		s_device.change(".1.3.6.1.4.1.161.3.5.5.2.0", "2");
		Program.open("Vlan Screen", "Vlan Screen");
		// m_state becomes FALSE only once the reopened screen has read the agent state, so
		// entering 2 after this wait meets the standby check and not the state read before.
		Program.waitFor(() -> Boolean.FALSE.equals(Program.field(screen, "m_state")), 10000);
		Program.enter(requested, "2", ok);
		assertEquals("Invalid Agent State. Cannot Change Vlan Number.", Program.answerDialog(5000));
		// Still 3: the refused request writes nothing, and the value stays at the one the first
		// part of the test set.
		assertEquals(3, s_device.getValue(VLAN_REQUESTED).toInt());
	}

	@Test
	public void versionAndStatusReportScreensShowWhatTheDeviceReports() throws Exception {
		JInternalFrame version = Program.open("Version Screen", "Version Screen");
		// Row 1 of the Version Screen's value areas holds the software version.
		JTextArea software = value(version, 1);
		Program.waitFor(() -> "R12.01.03".equals(software.getText()), 10000);

		// the close box closes the screen; choosing it again reads the device anew
		SwingUtilities.invokeAndWait(version::doDefaultCloseAction);
		assertFalse(version.isShowing());
		// Changing the device value while the screen is closed shows that reopening reads the
		// device again instead of keeping the old text; the same software area object is used for
		// the check.
		s_device.change(".1.3.6.1.4.1.161.3.10.1.4.0", "R12.01.04");
		Program.open("Version Screen", "Version Screen");
		Program.waitFor(() -> "R12.01.04".equals(software.getText()), 10000);

		// Row 2 of the Status Report Screen's value areas holds the report text.
		JTextArea report = value(Program.open("Status Report Screen", "Status Report Screen"), 2);
		Program.waitFor(() -> "All modules operational".equals(report.getText()), 10000);
	}

	/**
	 * Finds the CommonInfoScreen in the frame, reads its private m_values array and returns the
	 * given row; a row past the array's end throws ArrayIndexOutOfBoundsException.
	 */
	private static JTextArea value(JInternalFrame frame, int row) throws Exception {
		return ((JTextArea[]) Program.field(Program.find(frame, CommonInfoScreen.class), "m_values"))[row];
	}
}
