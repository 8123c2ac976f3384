/*
 * Checks the GRV comparator's Local Status Screen against the device read from "cm_grv", with one
 * frame shared by every test of the class. The subsite table's set of columns depends on the
 * comparator mode, so columnsFollowTheComparatorMode writes a new mode through MODE_OID, then
 * closes and reopens the frame; model() looks the table up again on each call rather than keeping
 * it. The decoder test walks the capture panel through choosing a type, capturing to a file,
 * changing type mid-capture, stopping, and disabling. After each step it checks whether the table
 * or the file grows.
 */
package css.device.cm.grv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.device.cm.common.component.localstatus.UpdateLinkDelayButton;
import css.device.cm.common.component.localstatus.table.Column;
import css.device.cm.common.component.localstatus.table.SubsiteStateTable;
import css.device.cm.common.component.localstatus.table.SubsiteTableModel;
import css.device.cm.grv.component.SilentComboBox;
import css.device.cm.grv.localstatus.DecoderMessagePanel;
import css.device.cm.grv.localstatus.LocalStatusTabbedPane;
import css.device.cm.grv.localstatus.status.DecoderMessage;
import pnm.ui.MainApplicationWindow;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job M7: the GRV comparator's Local Status Screen: its subsite table's columns follow the
 * comparator mode; decoder messages are captured into the table and, when asked, a file.
 */
public class LocalStatusScreenTest {
	private static final String MODE_OID = ".1.3.6.1.4.1.161.3.6.8.3.1.3.0";

	private static DeviceStandIn s_device;
	private static JInternalFrame s_frame;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("cm_grv");
		s_frame = Program.open("Local Status Screen", "Local Status Screen");
		// Subsite 70 is row 69; waiting for its alias means the 96-row table has data well past
		// its first rows.
		Program.waitFor(() -> "Canyon".equals(shown(70, Column.ALIAS)), 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void columnsFollowTheComparatorMode() throws Exception {
		MainApplicationWindow window = Program.window();
		// While this screen is open, the Alignment and Test And Measurement menu items are
		// disabled; closing it later enables Alignment again.
		assertFalse(window.isItemEnabled("Alignment_Screen"));
		assertFalse(window.isItemEnabled("Test_And_Measurement_Screen"));
		assertEquals(96, model().getRowCount());
		Program.waitFor(() -> "Analog".equals(modeText()), 5000);
		assertTrue(model().getColumnIndex(Column.SIGNAL_QUALITY) >= 0);
		// Compared as a Long, because an Integer would never equal the Long value the model holds.
		Program.waitFor(() -> Long.valueOf(87).equals(shown(1, Column.SIGNAL_QUALITY)), 5000);
		Program.waitFor(() -> "Voted Analog".equals(shown(1, Column.VOTED_SUBSITE)), 5000);
		Program.waitFor(() -> Long.valueOf(30).equals(shown(4, Column.LINK_DELAY)), 5000);
		// In Analog mode a link delay of 30 gets a warning, since 30 is above the Digital Input
		// Delay of 25; in Digital mode the same 30 gets null.
		assertEquals("Link Delay is above the Digital Input Delay (25)",
				model().getColumnModel(model().getColumnIndex(Column.LINK_DELAY)).getWarning(30L));

		// Mode value 1 is written before the close, so the reopened screen reads the new mode when
		// it builds its table.
		s_device.change(MODE_OID, "1");
		Program.onEdt(() -> { s_frame.doDefaultCloseAction(); return null; });
		Program.waitFor(() -> !s_frame.isShowing() && window.isItemEnabled("Alignment_Screen"), 5000);
		// Reopening gives back the same frame object, so s_frame stays valid for the other tests.
		assertEquals(s_frame, Program.open("Local Status Screen", "Local Status Screen"));
		Program.waitFor(() -> "Digital".equals(modeText()), 5000);
		// The signal quality column is gone in Digital mode, so getColumnIndex gives -1 and
		// shown() returns null for it.
		assertEquals(-1, model().getColumnIndex(Column.SIGNAL_QUALITY));
		assertEquals(null, model().getColumnModel(model().getColumnIndex(Column.LINK_DELAY)).getWarning(30L));
		Program.waitFor(() -> "Canyon".equals(shown(70, Column.ALIAS)), 5000);
		// Writes mode value 2, so the shared device is no longer at 1 for the other tests of the
		// class.
		s_device.change(MODE_OID, "2");
	}

	@Test
	public void decoderMessagesAreCapturedIntoTheTableAndAFile() throws Exception {
		DecoderMessagePanel panel = Program.find(s_frame, DecoderMessagePanel.class);
		@SuppressWarnings("unchecked")
		SilentComboBox<DecoderMessage> type = (SilentComboBox<DecoderMessage>) Program.field(panel, "decoderMessageComboBox");
		JTable messages = (JTable) Program.field(panel, "table");
		JButton start = (JButton) Program.field(panel, "startCapturingButton");
		JButton stop = (JButton) Program.field(panel, "stopCapturingButton");
		JTabbedPane tabs = Program.find(s_frame, JTabbedPane.class);
		Program.onEdt(() -> { tabs.setSelectedComponent(panel); return null; });
		// No message type has been chosen yet, so capturing cannot start.
		assertFalse(start.isEnabled());

		Program.onEdt(() -> { type.setSelectedItem(DecoderMessage.VOTING); return null; });
		// Choosing VOTING both fills the message table and enables the start button.
		Program.waitFor(() -> messages.getRowCount() > 0 && start.isEnabled(), 10000);
		assertTrue(String.valueOf(messages.getValueAt(0, 1)).startsWith("Subsite "));

		File file = new File(Files.createTempDirectory("capture").toFile(), "decoder.log");
		// The start click opens a file chooser, so it is queued on the event thread and chooseFile
		// answers the chooser from the test thread.
		SwingUtilities.invokeLater(start::doClick);
		Program.chooseFile(file, 10000);
		// file.exists() is checked first, and && skips readAllLines while the file is still
		// missing.
		Program.waitFor(() -> stop.isShowing() && file.exists() && Files.readAllLines(file.toPath()).size() >= 2, 10000);
		// Switching to ALL during a capture keeps writing to the same file, which now also gets
		// link messages.
		Program.onEdt(() -> { type.setSelectedItem(DecoderMessage.ALL); return null; });
		Program.waitFor(() -> Files.readAllLines(file.toPath()).stream().anyMatch(line -> line.contains("link")), 10000);
		assertTrue(stop.isShowing());
		Program.onEdt(() -> { stop.doClick(); return null; });
		Program.waitFor(start::isShowing, 5000);
		List<String> lines = Files.readAllLines(file.toPath());
		// The first line, written while VOTING was chosen, must have the form "…::Subsite <n> …:
		// …vot…".
		assertTrue(lines.get(0), lines.get(0).matches(".*::Subsite \\d+ .*: .*vot.*"));
		// After 1.5 s the file must be unchanged, showing that stopping ends all writes.
		Thread.sleep(1500);
		assertEquals(lines, Files.readAllLines(file.toPath()));

		Program.onEdt(() -> { type.setSelectedItem(DecoderMessage.DISABLED); return null; });
		// Choosing DISABLED turns the start button off.
		Program.waitFor(() -> !start.isEnabled(), 5000);
		Program.onEdt(() -> { tabs.setSelectedIndex(0); return null; });
		// The row count is read on the event thread, once now and once 1.5 s later; equal counts
		// show that no messages arrive once the type is DISABLED.
		int rows = Program.onEdt(messages::getRowCount);
		Thread.sleep(1500);
		assertEquals(rows, (int) Program.onEdt(messages::getRowCount));
	}

	@Test
	public void updateIpLinkDelayNamesFailedSubsitesOfAll96() throws Exception {
		JButton button = Program.find(Program.find(s_frame, UpdateLinkDelayButton.class), JButton.class);
		SwingUtilities.invokeLater(button::doClick);
		// Subsite 70 appears in the message, so the failures reported reach across all 96
		// subsites.
		assertEquals("The link delay could not be updated for subsites: 3, 70", Program.answerDialog(10000));
	}

	private static SubsiteTableModel model() {
		// Looked up from the frame on every call, so it returns the table that exists after the
		// frame is reopened.
		return Program.find(s_frame, SubsiteStateTable.class).getSubsiteModel();
	}

	private static String modeText() throws Exception {
		LocalStatusTabbedPane pane = Program.find(s_frame, LocalStatusTabbedPane.class);
		// The mode text sits in a JLabel named m_label inside the pane's m_modeValue.
		return ((JLabel) Program.field(Program.field(pane, "m_modeValue"), "m_label")).getText();
	}

	/** @return the value the table shows for the subsite */
	private static Object shown(int subsite, Column column) {
		SubsiteTableModel model = model();
		int index = model.getColumnIndex(column);
		// A column that is missing in the current mode gives index -1, and null is returned
		// instead of reading column -1; the row is the subsite number minus one.
		return index < 0 ? null : model.getValueAt(subsite - 1, index);
	}
}
