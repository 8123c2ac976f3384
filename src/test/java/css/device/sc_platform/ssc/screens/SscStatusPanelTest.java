/*
 * Checks the SSC status panel with its Site, Site Controller, Channel, Subsite and History tabs
 * against the "ssc" device. Setup reads the device, opens the screen and waits until the channel
 * tab's explicit label reads "2". The tests share the static device and panel. They pick requested
 * states for the site and a channel, change device values and wait for the tabs and history. They
 * also store the capacity, switch the device to standby and back, and log the history to a file.
 * Several of these changes stay on the device after the test ends.
 */
package css.device.sc_platform.ssc.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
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
 * Job K2: the SSC Status Panel Screen (Site, Site Controller, Channel, Subsite, History tabs).
 */
public class SscStatusPanelTest {
	private static final String S = ".1.3.6.1.4.1.161.3.6.23.2";
	/**
	 * Set to 71 by choosing "Wide Trunking" in the Site tab.
	 */
	private static final OID REQUESTED_SITE_STATE = new OID(S + ".1.2.1.3.1");
	private static final OID CAPACITY_OVERRIDE = new OID(S + ".1.4.1.33.1");
	/**
	 * Set to 4 by choosing "User Disabled" in the channel table; the RDM requested state uses 3
	 * for the same text.
	 */
	private static final OID CHANNEL_1_REQUESTED_STATE = new OID(S + ".2.2.1.3.1");
	private static final String DEVICE_STATE = ".1.3.6.1.4.1.161.3.5.1.2.0";
	private static DeviceStandIn s_device;
	private static SscStatusPanel s_panel;
	private static JTable s_channels;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("ssc");
		s_panel = Program.find(Program.open("Status Panel Screen", "Status Panel Screen"), SscStatusPanel.class);
		s_channels = s_panel.m_channel.m_table;
		// The explicit label is read through text, which hops to the event thread.
		Program.waitFor(() -> "2".equals(text("m_channel.m_panSclc.m_explicitLbl")), 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void tabsShowWhatTheDeviceHolds() throws Exception {
		assertEquals("101", text("m_site.m_siteIdLbl"));
		assertEquals("North Site", text("m_site.m_siteNameLbl"));
		assertEquals("2", text("m_site.m_cccLbl"));
		assertEquals("SC North", text("m_siteController.m_scNameLbl"));
		assertEquals("Active", text("m_siteController.m_scStatusLbl"));
		JTable controller = (JTable) Program.field(s_panel, "m_siteController.m_table");
		// Four site controller rows; row 1 is the fan that a later test changes.
		assertEquals(4, controller.getRowCount());
		assertEquals("Enabled", controller.getValueAt(2, 1));
		assertEquals(4, s_channels.getRowCount());
		assertEquals("Unconfigured", s_channels.getValueAt(3, 1));
		JTable subsites = s_panel.m_subsite.m_table;
		assertEquals("Major Malfunction", subsites.getValueAt(2, 1));
		assertEquals("Link Failure", subsites.getValueAt(2, 2));
		assertEquals("Active", text("m_history.m_scStatusLbl"));
		// The capacity label that the store button then fixes.
		assertEquals("12", text("m_channel.m_panSclc.m_capacityLbl"));
	}

	@Test
	public void requestedSiteStateIsSetAfterTheConfirmation() throws Exception {
		// invokeLater because the selection opens a modal confirmation that the test thread must
		// answer.
		SwingUtilities.invokeLater(() -> s_panel.m_site.m_userReqSiteStateCbBox.setSelectedItem("Wide Trunking"));
		assertEquals("Change from Site Trunking to Wide Trunking?", Program.answerDialog(5000));
		Program.waitFor(() -> s_device.getValue(REQUESTED_SITE_STATE).toInt() == 71, 10000);
		// the trap of the requested state, then the fan's: the site keeps its state, the fan row changes
		s_device.change(S + ".5.2.1.2.1", "4", S + ".5.2.1.4.1", "2");
		JTable controller = (JTable) Program.field(s_panel, "m_siteController.m_table");
		// Instance 1 of the fan columns set to 4 and 2 shows "Critical Failed" in row 1.
		Program.waitFor(() -> "Critical Failed".equals(controller.getValueAt(1, 1)), 10000);
		JTable site = (JTable) Program.field(s_panel, "m_site.m_voTable");
		// Writing the requested value must not change the site's shown state.
		assertEquals("Site Trunking", Program.onEdt(() -> site.getValueAt(0, 1)));
	}

	@Test
	public void channelRequestedStateIsChosenInTheTable() throws Exception {
		// editCellAt starts the cell's combo box editor; selecting in it writes the value with no
		// confirmation dialog.
		Program.onEdt(() -> {
			s_channels.editCellAt(0, 3);
			((JComboBox<?>) s_channels.getEditorComponent()).setSelectedItem("User Disabled");
			return null;
		});
		Program.waitFor(() -> s_device.getValue(CHANNEL_1_REQUESTED_STATE).toInt() == 4, 10000);
		assertEquals("User Disabled", Program.onEdt(() -> s_channels.getValueAt(0, 3)));
	}

	@Test
	public void trapsUpdateTheTabsAndTheHistory() throws Exception {
		JTable history = s_panel.m_history.m_table;
		// Instance 2 maps to channel row 1, whose cause and state change together.
		s_device.change(S + ".2.2.1.2.2", "5", S + ".2.2.1.4.2", "4");
		Program.waitFor(() -> "Hardware Failure".equals(s_channels.getValueAt(1, 2)), 10000);
		assertEquals("Major Malfunction", Program.onEdt(() -> s_channels.getValueAt(1, 1)));
		Program.waitFor(() -> historyHas(history, "Channel 2"), 5000);

		// These two values make the Site tab's active site controller label read "2" and add a
		// "Site" history entry.
		s_device.change(S + ".4.2.1.5.1", "5", S + ".4.2.1.6.1", "2");
		Program.waitFor(() -> "2".equals(text("m_site.m_activeScLbl")), 10000);
		Program.waitFor(() -> historyHas(history, "Site"), 5000);
	}

	@Test
	public void storeCurrentValueFixesTheCapacity() throws Exception {
		JButton store = s_panel.m_channel.m_panSclc.m_butStoreCurrentValue;
		// The button must start enabled; once the override is stored it turns disabled.
		assertTrue(Program.onEdt(store::isEnabled));
		Program.onEdt(() -> {
			store.doClick();
			return null;
		});
		// Storing the current value writes 1 to the capacity override.
		Program.waitFor(() -> s_device.getValue(CAPACITY_OVERRIDE).toInt() == 1, 10000);
		Program.waitFor(() -> "Enabled".equals(text("m_channel.m_panSclc.m_overrideLbl")), 10000);
		assertFalse(Program.onEdt(store::isEnabled));
	}

	@Test
	public void standbyClearsTheSiteTabsAndActiveReadsThemAgain() throws Exception {
		// Device state 2 is standby: the channel table empties and the site id falls back to
		// "N/A".
		s_device.change(DEVICE_STATE, "2");
		Program.waitFor(() -> "Standby".equals(text("m_siteController.m_scStatusLbl")), 10000);
		assertEquals(0, (int) Program.onEdt(s_channels::getRowCount));
		assertEquals("N/A", text("m_site.m_siteIdLbl"));
		s_device.change(DEVICE_STATE, "1");
		// State 1 again makes the panel read the device anew, refilling four channel rows and
		// three subsite rows.
		Program.waitFor(() -> s_channels.getRowCount() == 4 && s_panel.m_subsite.m_table.getRowCount() == 3, 10000);
		Program.waitFor(() -> "101".equals(text("m_site.m_siteIdLbl")), 5000);
	}

	@Test
	public void historyIsLoggedToAFile() throws Exception {
		File log = new File(Files.createTempDirectory("log").toFile(), "history.log");
		JButton startStop = (JButton) Program.field(s_panel, "m_history.m_startStopLogBtn");
		// invokeLater because the click opens a modal file chooser, which chooseFile answers.
		SwingUtilities.invokeLater(startStop::doClick);
		Program.chooseFile(log, 5000);
		// The button text "Stop Log" shows that logging has started.
		Program.waitFor(() -> "Stop Log".equals(startStop.getText()), 5000);
		Program.onEdt(() -> {
			startStop.doClick();
			return null;
		});
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text, text.startsWith("Start Log Time is:") && text.contains("Stop Log Time is:"));
		// Beyond the start and stop lines, the file must hold the site name and a channel entry,
		// so history entries were written, not just the markers.
		assertTrue(text, text.contains("Site Name: North Site") && text.contains("Object Name: Channel"));
	}

	private static String text(String label) throws Exception {
		JLabel field = (JLabel) Program.field(s_panel, label);
		// Reads directly on the event thread, because invokeAndWait cannot be called from there
		// and waitFor runs its callables on it.
		return SwingUtilities.isEventDispatchThread() ? field.getText() : Program.onEdt(field::getText);
	}

	/**
	 * Matches on the object column (1) only; it returns false for an empty table.
	 */
	private static boolean historyHas(JTable history, String object) {
		for (int row = 0; row < history.getRowCount(); row++) {
			if (object.equals(history.getValueAt(row, 1))) {
				return true;
			}
		}
		return false;
	}
}
