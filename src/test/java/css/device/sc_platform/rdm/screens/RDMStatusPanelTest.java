/*
 * Checks the RDM status panel against the "rdm" device. Setup reads the device, opens the Status
 * Panel Screen and keeps a snapshot of the site controller table once every row has a state. The
 * tests compare that snapshot and the labels, pick requested states through the confirmation
 * dialogs, change device values and wait for the table and the History tab to follow. The device,
 * panel and table are static and shared by all tests. Tests that change what the device reports
 * restore it in a finally block and reopen the screen, so the screen reads the device again.
 */
package css.device.sc_platform.rdm.screens;

import static org.junit.Assert.assertEquals;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job R2: the RDM Status Panel Screens (RDM and History tabs).
 */
public class RDMStatusPanelTest {
	/**
	 * Prefix of the status values changed for the GPS and Reference Service rows; an instance and
	 * a column are appended to it.
	 */
	private static final String S = ".1.3.6.1.4.1.161.3.6.23.2";
	private static final String BOX = ".1.3.6.1.4.1.161.3.6.51.2.1.2.1";
	/**
	 * The value the requested state combo box writes: choosing "User Disabled" makes it 3.
	 */
	private static final OID REQUESTED_STATE = new OID(BOX + ".3.1");
	private static DeviceStandIn s_device;
	private static RDMStatusPanel s_panel;
	private static JTable s_table;
	/** The rows as the screen first showed them: object, state and cause. */
	private static String[] s_rows;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("rdm");
		s_panel = Program.find(Program.open("Status Panel Screens", "Status Panel Screen"), RDMStatusPanel.class);
		s_table = (JTable) Program.field(s_panel, "m_siteController.m_table");
		// The callable returns null while any row still shows " " as its state, and waitFor keeps
		// polling on null. An empty table gives an empty array, which is not null, so the wait
		// ends at once.
		s_rows = Program.waitFor(() -> {
			String[] rows = new String[s_table.getRowCount()];
			for (int row = 0; row < rows.length; row++) {
				// Joins object, state and cause with "|", for example "Box|Enabled|No Reason", so
				// one string compare checks a whole row.
				rows[row] = s_table.getValueAt(row, 0) + "|" + s_table.getValueAt(row, 1) + "|"
						+ s_table.getValueAt(row, 2);
				if (" ".equals(s_table.getValueAt(row, 1))) {
					return null;
				}
			}
			return rows;
		}, 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void rowsShowWhatTheDeviceHolds() throws Exception {
		// The labels are read live on the event thread, but the rows come from the snapshot taken
		// at setup, so later device changes by other tests cannot alter these row checks.
		assertEquals("1", text("m_scNumberLbl"));
		assertEquals("RDM North", text("m_scNameLbl"));
		assertEquals("Box|Enabled|No Reason", s_rows[0]);
		assertEquals("Fan|Enabled|No Reason", s_rows[1]);
		assertEquals("GPS|GPS state is warning disabled|GPS GPS cable delay offset not calibrated", s_rows[2]);
		assertEquals("Switch|Switch state is operational|Switch No Reason", s_rows[3]);
		assertEquals("Reference Service 1|Reference Service state is operational|Reference Service Unknown", s_rows[4]);
		assertEquals("Reference Service 2|Reference Service state is operational|Reference Service Unknown", s_rows[5]);
		assertEquals("Power Supply|Operational|No Reason", s_rows[6]);
	}

	@Test
	public void requestedStateIsSetAndTheTrapOfTheBoxReachesTheHistory() throws Exception {
		// The History tab's own status label, which must follow the requested state set on the
		// site controller tab.
		JLabel status = (JLabel) Program.field(s_panel, "m_history.m_scStatusLbl");
		assertEquals("Enabled", Program.onEdt(status::getText));
		// invokeLater is needed because selecting the item opens a modal confirmation;
		// invokeAndWait would block the test thread until that dialog closed, and only the test
		// can close it.
		SwingUtilities.invokeLater(() -> s_panel.m_siteController.m_scReqStateCbBox.setSelectedItem("User Disabled"));
		// answerDialog presses the first button (Yes) and returns the message, so the change goes
		// ahead.
		assertEquals("Change from Enabled to User Disabled?", Program.answerDialog(5000));
		Program.waitFor(() -> s_device.getValue(REQUESTED_STATE).toInt() == 3, 10000);
		Program.waitFor(() -> "User Disabled".equals(s_table.getValueAt(0, 1)), 10000);
		// The History tab names the object "Reference Distribution Module", while the table row
		// shows it as "Box".
		Program.waitFor(() -> historyHas("Reference Distribution Module", "User Disabled"), 5000);
		assertEquals("User Disabled", Program.onEdt(status::getText));
	}

	@Test
	public void trapsUpdateTheRowsAndTheHistory() throws Exception {
		// Instance 1 of these columns is the GPS row (index 2 in the snapshot), so the table's
		// state and cause cells there must change.
		s_device.change(S + ".9.2.1.2.1", "4", S + ".9.2.1.4.1", "2");
		Program.waitFor(() -> "GPS state is critically disabled".equals(s_table.getValueAt(2, 1)), 10000);
		assertEquals("GPS Hardware Failure", Program.onEdt(() -> s_table.getValueAt(2, 2)));
		Program.waitFor(() -> historyHas("GPS", "GPS state is critically disabled"), 5000);

		// Instance 2 maps to "Reference Service 2", row index 5, so the wait watches that row's
		// cause column.
		s_device.change(S + ".13.2.1.2.2", "5", S + ".13.2.1.4.2", "2");
		Program.waitFor(() -> "External reference signal not detected".equals(s_table.getValueAt(5, 2)), 10000);
		assertEquals("Reference Service state is majority disabled", Program.onEdt(() -> s_table.getValueAt(5, 1)));
		Program.waitFor(() -> historyHas("Reference Service 2", "Reference Service state is majority disabled"), 5000);
	}

	@Test
	public void aRefusedRequestedStateRollsBack() throws Exception {
		// Read again under an instance the device has no requested state of, it refuses the set.
		s_device.change(BOX + ".1000.1", "7");
		// The screen must be opened again to read under the new instance.
		reopen();
		try {
			String before = String.valueOf(Program.onEdt(s_panel.m_siteController.m_scReqStateCbBox::getSelectedItem));
			// Picks an item that differs from the current one, so the selection is a real change.
			// If the box shows "Restart", "Enabled" is used instead.
			String other = "Restart".equals(before) ? "Enabled" : "Restart";
			// Recorded so the final check can prove the refused set left the device value as it
			// was.
			int requested = s_device.getValue(REQUESTED_STATE).toInt();

			SwingUtilities.invokeLater(() -> s_panel.m_siteController.m_scReqStateCbBox.setSelectedItem(other));
			assertEquals("Change from " + before + " to " + other + "?", Program.answerDialog(5000));
			// The second dialog is the refusal, shown after the confirmation was answered.
			assertEquals("Unable to set the requested state of the Reference Distribution Module.",
					Program.answerDialog(10000));
			// The combo box must fall back to the item it showed before the attempt.
			Program.waitFor(() -> before.equals(s_panel.m_siteController.m_scReqStateCbBox.getSelectedItem()), 5000);
			assertEquals(requested, s_device.getValue(REQUESTED_STATE).toInt());
		} finally {
			// Restores instance 1 and reads again, so later tests see the usual requested state.
			s_device.change(BOX + ".1000.1", "1");
			reopen();
		}
	}

	@Test
	public void aRequestedStateTheListLacksStillLetsTheUserSetOne() throws Exception {
		s_device.change(REQUESTED_STATE, "5");
		reopen();
		try {
			SwingUtilities.invokeLater(() -> s_panel.m_siteController.m_scReqStateCbBox.setSelectedItem("User Disabled"));
			// Even with 5 on the device, the confirmation names "Enabled" as the current choice,
			// and the set still goes through as 3.
			assertEquals("Change from Enabled to User Disabled?", Program.answerDialog(5000));
			Program.waitFor(() -> s_device.getValue(REQUESTED_STATE).toInt() == 3, 10000);
		} finally {
			// Puts both the requested state and the second box value back to 2, then rereads so
			// the screen shows them.
			s_device.change(REQUESTED_STATE, "2", BOX + ".2.1", "2");
			reopen();
		}
	}

	/** Closes the screen and opens it again, which reads the RDM again. */
	private static void reopen() throws Exception {
		JInternalFrame frame = Program.frame("Status Panel Screen");
		Program.onEdt(() -> {
			frame.doDefaultCloseAction();
			return null;
		});
		// Waits until the old frame is gone; otherwise the frame lookup in Program.open could
		// return the closing frame.
		Program.waitFor(() -> !frame.isShowing(), 5000);
		Program.open("Status Panel Screens", "Status Panel Screen");
		// The site controller name showing again marks the screen as filled.
		Program.waitFor(() -> "RDM North".equals(label("m_scNameLbl").getText()), 10000);
	}

	private static String text(String label) throws Exception {
		// Runs on the event thread, because this is called from the test thread.
		return Program.onEdt(() -> label(label).getText());
	}

	private static JLabel label(String label) throws ReflectiveOperationException {
		// Reads the private label by reflection through the site controller tab.
		return (JLabel) Program.field(s_panel, "m_siteController." + label);
	}

	/**
	 * Scans every history row for one whose object (column 1) and state (column 2) both match. It
	 * is false on an empty table. It runs inside waitFor callables, so it is already on the event
	 * thread.
	 */
	private static boolean historyHas(String object, String state) {
		JTable history = s_panel.m_history.m_table;
		for (int row = 0; row < history.getRowCount(); row++) {
			if (object.equals(history.getValueAt(row, 1)) && state.equals(history.getValueAt(row, 2))) {
				return true;
			}
		}
		return false;
	}
}
