/*
 * Checks the SC Summit status panel against the "scsummit" device. Setup reads the device, opens
 * the Status Panel Screen and waits until the channel table has its two rows, which marks the
 * panel as filled. The one test checks the site and site controller labels and rows. It then
 * changes device values and waits for the GPS row, the History tab and the site table. Changing
 * the requested site state to 71 must leave the shown site state alone, while the same value in
 * the site's own state column makes it read "Wide Trunking".
 */
package css.device.sc_platform.scsummit.screens;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job K6: the SC Summit (HPD site controller) Status Panel: its site and site controller tabs
 * filled and updated by traps.
 */
public class SCSummitStatusPanelTest {
	private static final String S = ".1.3.6.1.4.1.161.3.6.23.2";
	private static DeviceStandIn s_device;
	private static SCSummitStatusPanel s_panel;
	private static JTable s_controller;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("scsummit");
		s_panel = Program.find(Program.open("Status Panel Screen", "Status Panel Screen"), SCSummitStatusPanel.class);
		s_controller = (JTable) Program.field(s_panel, "m_siteController.m_table");
		// Two channel rows show that the read has reached the panel.
		Program.waitFor(() -> s_panel.m_channel.m_table.getRowCount() == 2, 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void siteAndSiteControllerTabsAreFilledAndUpdated() throws Exception {
		assertEquals("202", text("m_site.m_siteIdLbl"));
		assertEquals("Summit Site", text("m_site.m_siteNameLbl"));
		assertEquals("HPD SC 1", text("m_siteController.m_scNameLbl"));
		assertEquals("Active", text("m_siteController.m_scStatusLbl"));
		assertEquals("Enabled", Program.onEdt(() -> s_controller.getValueAt(0, 1)));
		// Row index 4 is the GPS row that the later change updates.
		assertEquals("GPS", Program.onEdt(() -> s_controller.getValueAt(4, 0)));
		assertEquals("Enabled", Program.onEdt(() -> s_controller.getValueAt(4, 1)));

		s_device.change(S + ".1.2.1.3.1", "71"); // the requested site state: not the site's
		// Instance 1 of these two columns sets the GPS row's state and cause together.
		s_device.change(S + ".9.2.1.2.1", "5", S + ".9.2.1.4.1", "3");
		Program.waitFor(() -> "Satellite Not Visible".equals(s_controller.getValueAt(4, 2)), 10000);
		assertEquals("Major Malfunction", Program.onEdt(() -> s_controller.getValueAt(4, 1)));
		JTable history = s_panel.m_history.m_table;
		// Only row 0 is checked, so the GPS entry must appear there.
		Program.waitFor(() -> "GPS".equals(history.getValueAt(0, 1)), 5000);
		JTable site = (JTable) Program.field(s_panel, "m_site.m_voTable");
		// The site table still shows "Site Trunking" after the requested state changed.
		assertEquals("Site Trunking", Program.onEdt(() -> site.getValueAt(0, 1)));

		s_device.change(S + ".1.2.1.2.1", "71");
		// Column 2 of the same site entry set to 71 is what turns the shown state into "Wide
		// Trunking".
		Program.waitFor(() -> "Wide Trunking".equals(site.getValueAt(0, 1)), 10000);
	}

	private static String text(String label) throws Exception {
		JLabel field = (JLabel) Program.field(s_panel, label);
		// invokeAndWait cannot be called on the event thread, and waitFor runs its callables
		// there, so on that thread the label is read directly.
		return SwingUtilities.isEventDispatchThread() ? field.getText() : Program.onEdt(field::getText);
	}
}
