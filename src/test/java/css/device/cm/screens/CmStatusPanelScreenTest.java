/*
 * Tests the conventional comparator's Status Panel Screen, reading its comparator, subsite and
 * history tables through private field paths and setting device values by OID to trigger its
 * reactions. The requested-state test first sets Restart. It then puts the device into the V.52
 * test state and checks that a later request is refused and leaves the device's value unchanged.
 * The log test writes the history to a temporary file between a start click and a stop click.
 */
package css.device.cm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import css.core.util.component.CssJTable;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job M3: the conventional comparator's Status Panel Screen (Comparator, SubSite, History tabs).
 */
public class CmStatusPanelScreenTest {
	/**
	 * Kept as an OID because getValue reads by OID; STATE and CAUSE are strings because change
	 * takes them in that form.
	 */
	private static final OID REQUESTED_STATE = new OID(".1.3.6.1.4.1.161.3.6.8.2.1.2.1.3.1");
	private static final String STATE = ".1.3.6.1.4.1.161.3.6.8.2.1.2.1.2.1";
	private static final String CAUSE = ".1.3.6.1.4.1.161.3.6.8.2.1.2.1.4.1";
	private static DeviceStandIn s_device;
	private static CmStatusPanelScreen s_screen;
	private static CssJTable s_comparator;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("cm_conv");
		s_screen = Program.find(Program.open("Status Panel Screen", "Status Panel Screen"), CmStatusPanelScreen.class);
		s_comparator = (CssJTable) Program.field(s_screen, "m_comparator.m_table");
		// Row 0, column 1 reading "Enabled" shows the comparator table has received its first
		// data.
		Program.waitFor(() -> "Enabled".equals(s_comparator.getValueAt(0, 1)), 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void tabsShowWhatTheDeviceHolds() throws Exception {
		assertEquals("Comparator North", ((JLabel) Program.field(s_screen, "m_comparator.m_labCmName")).getText());
		CssJTable subsites = (CssJTable) Program.field(s_screen, "m_subsite.m_table");
		// String.valueOf lets a cell value that is not a String be compared as text.
		Program.waitFor(() -> "Warning Malfunction".equals(String.valueOf(subsites.getValueAt(2, 1))), 5000);
	}

	@Test
	public void requestedStateIsSetAndRefusedInV52TestModeAndTrapsReachTheHistory() throws Exception {
		// Selecting an item raises a confirmation dialog, so the selection is queued for the event
		// thread and the dialog is answered here.
		SwingUtilities.invokeLater(() -> s_screen.m_comparator.m_voCmReqStateComboBox.setSelectedItem("Restart"));
		assertEquals("Change from Enabled to Restart?", Program.answerDialog(5000));
		// After the confirmation, the device's requested-state value must read 7.
		Program.waitFor(() -> s_device.getValue(REQUESTED_STATE).toInt() == 7, 10000);

		CssJTable history = (CssJTable) Program.field(s_screen, "m_history.m_table");
		// Setting both state and cause to 8 makes the comparator row show V.52 test mode and adds
		// an entry to the history table.
		s_device.change(STATE, "8", CAUSE, "8");
		Program.waitFor(() -> "Comparator In V.52 Test Mode".equals(s_comparator.getValueAt(0, 2)), 10000);
		Program.waitFor(() -> history.getRowCount() > 0 && history.getValueAt(0, 0) != null
				&& !"".equals(history.getValueAt(0, 0)), 5000);

		SwingUtilities.invokeLater(() -> s_screen.m_comparator.m_voCmReqStateComboBox.setSelectedItem("Enabled"));
		// The first dialog is the confirmation and is answered without being checked; the second
		// is the refusal.
		Program.answerDialog(5000);
		assertEquals("The requested state cannot be set while the comparator is in V.52 test mode.",
				Program.answerDialog(5000));
		// The value is still 7, so the refused request never reached the device.
		assertEquals(7, s_device.getValue(REQUESTED_STATE).toInt());
	}

	@Test
	public void historyIsLoggedToAFile() throws Exception {
		File log = new File(Files.createTempDirectory("log").toFile(), "history.log");
		JButton startStop = (JButton) Program.field(s_screen, "m_history.m_startStopLogBtn");
		// Queued because the click opens a file chooser, which chooseFile answers.
		SwingUtilities.invokeLater(startStop::doClick);
		Program.chooseFile(log, 5000);
		Program.waitFor(() -> "Stop Log".equals(startStop.getText()), 5000);
		Program.onEdt(() -> { startStop.doClick(); return null; });
		String text = new String(Files.readAllBytes(log.toPath()));
		// The log must start with its start time line and contain the comparator tab details and
		// the stop time line.
		assertTrue(text, text.startsWith("Start Log Time is:"));
		assertTrue(text, text.contains("Comparator Tab Information") && text.contains("Stop Log Time is:"));
	}
}
