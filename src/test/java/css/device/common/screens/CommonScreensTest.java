package css.device.common.screens;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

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
	public void vlanScreenSetsTheRequestedNumberAndRefusesOneAboveTheCount() throws Exception {
		JInternalFrame frame = Program.open("Vlan Screen", "Vlan Screen");
		CommonNewVlanScreen screen = Program.find(frame, CommonNewVlanScreen.class);
		JLabel actual = (JLabel) Program.field(screen, "m_vlanActualTFld");
		JTextField requested = (JTextField) Program.field(screen, "m_vlanRequestedTFld");
		JButton ok = (JButton) Program.field(screen, "m_okBtn");
		Program.waitFor(() -> "1".equals(actual.getText()), 10000);

		Program.enter(requested, "9", ok);
		assertEquals("Invalid Vlan number. Enter a number from 1 to the Vlan count.", Program.answerDialog(5000));
		assertEquals(1, s_device.getValue(VLAN_REQUESTED).toInt());

		Program.enter(requested, "3", ok);
		Program.waitFor(() -> s_device.getValue(VLAN_REQUESTED).toInt() == 3, 10000);
		Program.waitFor(() -> "3".equals(actual.getText()), 5000);
	}

	@Test
	public void versionAndStatusReportScreensShowWhatTheDeviceReports() throws Exception {
		JTextArea software = value(Program.open("Version Screen", "Version Screen"), 1);
		Program.waitFor(() -> "R12.01.03".equals(software.getText()), 10000);

		JTextArea report = value(Program.open("Status Report Screen", "Status Report Screen"), 2);
		Program.waitFor(() -> "All modules operational".equals(report.getText()), 10000);
	}

	private static JTextArea value(JInternalFrame frame, int row) throws Exception {
		return ((JTextArea[]) Program.field(Program.find(frame, CommonInfoScreen.class), "m_values"))[row];
	}
}
