/*
 * Checks the SSC Status Display Screen, a grid of subsites by channels drawn from the device's
 * bitmap values. Setup reads the "ssc" device, opens the screen and waits for the known fault cell
 * at (1, 2). The first test checks the grid and summary cells, changes one bitmap value and waits
 * for the refresh to show it. The second test sets the device to a non-active state and expects a
 * message and the frame closing. It then restores the state and reopens the screen.
 */
package css.device.sc_platform.ssc.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job K3: the SSC Status Display Screen, the subsite by channel fault grid of the device's
 * bitmaps.
 */
public class BitMapPanelTest {
	/**
	 * The cell texts for a fault and for an operational entry.
	 */
	private static final String FAULT = " X ";
	private static final String OPERATIONAL = " + ";
	/**
	 * The bitmap value column; the instance number is appended, as with "2" below.
	 */
	private static final String BITMAP_VALUE = ".1.3.6.1.4.1.161.3.5.3.2.1.3.";
	private static final String DEVICE_STATE = ".1.3.6.1.4.1.161.3.5.1.2.0";
	private static DeviceStandIn s_device;
	private static JInternalFrame s_frame;
	private static BitMapPanel s_panel;
	private static JTable s_grid;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("ssc");
		s_frame = Program.open("Status Display Screen", "Status Display Screen");
		s_panel = Program.find(s_frame, BitMapPanel.class);
		s_grid = (JTable) Program.field(s_panel, "_bitMapTableComponent._bitmapTable");
		// The fault at row 1, column 2 marks the grid as filled.
		Program.waitFor(() -> FAULT.equals(s_grid.getValueAt(1, 2)), 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void gridShowsTheBitmapsAndIsRefreshed() throws Exception {
		JTable summary = (JTable) Program.field(s_panel, "_bitMapTableComponent._summaryTable");
		// The summary counts one fault at (1, 2), matching the grid's fault cell.
		Program.waitFor(() -> Integer.valueOf(1).equals(summary.getValueAt(1, 2)), 5000);
		assertEquals(OPERATIONAL, Program.onEdt(() -> s_grid.getValueAt(0, 2)));
		assertEquals(OPERATIONAL, Program.onEdt(() -> summary.getValueAt(0, 2)));
		// A cell with two spaces holds neither marker.
		assertEquals("  ", Program.onEdt(() -> s_grid.getValueAt(0, 3)));

		s_device.change(BITMAP_VALUE + "2", "40 00 00 00");
		JButton refresh = s_panel.getRefreshButton();
		// Clicking on the event thread and waiting is possible here because an active refresh
		// shows no dialog.
		Program.onEdt(() -> {
			refresh.doClick();
			return null;
		});
		Program.waitFor(() -> FAULT.equals(s_grid.getValueAt(0, 1)), 10000);
	}

	@Test
	public void gridFillsAgainOnceTheSiteControllerIsActiveAgain() throws Exception {
		// Device state 2 makes the refresh report the site controller as not active.
		s_device.change(DEVICE_STATE, "2");
		// invokeLater because this refresh shows a modal message, which the test answers next.
		SwingUtilities.invokeLater(s_panel.getRefreshButton()::doClick);
		assertEquals("The site controller is not active. The status display is shown by the active site "
				+ "controller only.", Program.answerDialog(10000));
		Program.waitFor(() -> !s_frame.isVisible(), 5000);
		assertFalse(s_panel.isDeviceActive());

		// State 1 makes it active again, so a newly opened screen fills the grid.
		s_device.change(DEVICE_STATE, "1");
		Program.open("Status Display Screen", "Status Display Screen");
		Program.waitFor(() -> FAULT.equals(s_grid.getValueAt(1, 2)), 10000);
	}
}
