/*
 * Drives the conventional comparator's Local Status Screen against the device read from "cm_conv",
 * reading values straight from the screen's table model and its private labels. openScreen opens
 * one frame for the whole class and waits until subsite 1's alias arrives, so every test starts
 * with realtime data present. The device, frame, table and model are static and shared by all
 * tests. Tests that change device state undo it before they end (each vote cell is clicked twice),
 * since JUnit fixes no order between them. Buttons that raise a modal dialog are clicked through
 * invokeLater, so the test thread stays free to answer it.
 */
package css.device.cm.conv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.device.cm.common.component.localstatus.ComparatorStateValueLabel;
import css.device.cm.common.component.localstatus.LocalStatusTablePanel;
import css.device.cm.common.component.localstatus.RepeaterStateValueLabel;
import css.device.cm.common.component.localstatus.UpdateLinkDelayButton;
import css.device.cm.common.component.localstatus.table.Column;
import css.device.cm.common.component.localstatus.table.SubsiteStateTable;
import css.device.cm.common.component.localstatus.table.SubsiteTableModel;
import css.device.cm.conv.localstatus.V52TestPatternButton;
import css.device.common.crossplatform.component.StartStopServiceButton;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job M6: the conventional comparator's new Local Status Screen, filled by the device's realtime
 * frames, with Update IP Link Delay, vote by click and the V.52 button.
 */
public class LocalStatusScreenTest {
	/**
	 * Shared by all tests and stopped once, in stopDevice, after the last one.
	 */
	private static DeviceStandIn s_device;
	private static JInternalFrame s_frame;
	private static SubsiteStateTable s_table;
	private static SubsiteTableModel s_model;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("cm_conv");
		s_frame = Program.open("Conventional Local Status Screen", "Local Status Screen");
		s_table = Program.find(s_frame, SubsiteStateTable.class);
		// The model is taken once here; shown() and click() both map subsites to rows and columns
		// through it.
		s_model = s_table.getSubsiteModel();
		Program.waitFor(() -> "North Hill".equals(shown(1, Column.ALIAS)), 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void tableAndStatesFollowTheDevice() throws Exception {
		// The cell value is compared as a Long, because an Integer 25 is never equal to a Long 25.
		Program.waitFor(() -> Long.valueOf(25).equals(shown(2, Column.LINK_DELAY)), 5000);
		// Subsite 4 reads "IP Link Failed"; the same subsite is named in the failed list of the
		// link delay dialog in the next test.
		Program.waitFor(() -> "IP Link Failed".equals(shown(4, Column.STATE)), 5000);
		// Subsite 1 holds the vote here; the vote test moves it to subsite 2 and gives it back.
		assertEquals("Voted FDMA", shown(1, Column.VOTED_SUBSITE));
		assertEquals("Enabled", text(Program.find(s_frame, ComparatorStateValueLabel.class)));
		assertEquals("Repeater Set Up", text(Program.find(s_frame, RepeaterStateValueLabel.class)));
		LocalStatusTablePanel panel = Program.find(s_frame, LocalStatusTablePanel.class);
		assertEquals("1 FDMA", ((JLabel) Program.field(panel, "votedSubsiteValue")).getText());
		// trim() drops any padding around the label's text, so only the value itself is compared.
		assertEquals("4", ((JLabel) Program.field(panel, "failedSubsitesValue")).getText().trim());
	}

	@Test
	public void updateIpLinkDelayShowsTheFailedSubsites() throws Exception {
		// UpdateLinkDelayButton is searched as a container, and the JButton found inside it is
		// what gets clicked.
		JButton button = Program.find(Program.find(s_frame, UpdateLinkDelayButton.class), JButton.class);
		// The click is queued on the event thread rather than run through onEdt, because it raises
		// a modal dialog that blocks the event thread until answerDialog answers it.
		SwingUtilities.invokeLater(button::doClick);
		String message = Program.answerDialog(10000);
		assertEquals("The link delay could not be updated for subsites: 4, 5", message);
		// The test does not end while the button is still disabled.
		Program.waitFor(button::isEnabled, 5000);
	}

	@Test
	public void clickingAVoteCellSetsAndClearsIt() throws Exception {
		// Forcing subsite 2 moves the "Voted FDMA" mark from subsite 1 to subsite 2, which the
		// next wait checks.
		click(2, Column.FORCE_VOTE);
		Program.waitFor(() -> Boolean.TRUE.equals(shown(2, Column.FORCE_VOTE)) && "Voted FDMA".equals(shown(2, Column.VOTED_SUBSITE)), 10000);
		assertTrue(!s_table.isCellEditable(1, Column.FORCE_VOTE));
		click(2, Column.FORCE_VOTE);
		// Clearing the force hands the vote back to subsite 1, leaving the table as
		// tableAndStatesFollowTheDevice expects it.
		Program.waitFor(() -> Boolean.FALSE.equals(shown(2, Column.FORCE_VOTE)) && "Voted FDMA".equals(shown(1, Column.VOTED_SUBSITE)), 10000);

		// The disable vote cell is toggled on and off the same way, so it ends in its starting
		// state.
		click(3, Column.DISABLE_VOTE);
		Program.waitFor(() -> Boolean.TRUE.equals(shown(3, Column.DISABLE_VOTE)), 10000);
		click(3, Column.DISABLE_VOTE);
		Program.waitFor(() -> Boolean.FALSE.equals(shown(3, Column.DISABLE_VOTE)), 10000);
	}

	@Test
	public void v52ButtonStartsStopsAndFollowsTheComparatorState() throws Exception {
		V52TestPatternButton v52 = Program.find(s_frame, V52TestPatternButton.class);
		// The START and STOP buttons come from the button's private map; each one is waited on for
		// both visible and enabled before it is clicked.
		@SuppressWarnings("unchecked")
		Map<StartStopServiceButton.Action, JButton> buttons = (Map<StartStopServiceButton.Action, JButton>) Program
				.field(v52, "m_buttons");
		JButton start = buttons.get(StartStopServiceButton.Action.START);
		JButton stop = buttons.get(StartStopServiceButton.Action.STOP);
		Program.waitFor(() -> start.isVisible() && start.isEnabled(), 5000);
		// This press raises no dialog, so it can run through onEdt without blocking the test.
		Program.onEdt(() -> { start.doClick(); return null; });
		Program.waitFor(() -> stop.isVisible() && stop.isEnabled(), 10000);
		// While the pattern runs, the comparator state label reads "Disabled and V.52 active".
		Program.waitFor(() -> text(Program.find(s_frame, ComparatorStateValueLabel.class)).equals("Disabled and V.52 active"), 5000);
		Program.onEdt(() -> { stop.doClick(); return null; });
		Program.waitFor(() -> start.isVisible() && start.isEnabled(), 10000);
	}

	@Test
	public void closingAScreenStopsItsSession() throws Exception {
		// The count is taken relative to the sessions already open, so the check holds whatever
		// s_frame has open.
		int before = sessions();
		Program.window().runOperation("Conventional Local Status Screen");
		// waitFor hands back the first non-null result: a showing frame with the same title that
		// is not s_frame.
		JInternalFrame second = Program.waitFor(() -> {
			for (JInternalFrame frame : Program.window().getDesktop().getAllFrames()) {
				if (frame != s_frame && frame.isShowing() && "Local Status Screen".equals(frame.getTitle())) {
					return frame;
				}
			}
			return null;
		}, 10000);
		// Opening the second screen must add exactly one device session.
		Program.waitFor(() -> sessions() == before + 1, 10000);
		Program.onEdt(() -> { second.doDefaultCloseAction(); return null; });
		// Closing it must bring the count back and hide that frame, while s_frame stays open for
		// the other tests.
		Program.waitFor(() -> sessions() == before && !second.isShowing(), 10000);
		assertTrue(s_frame.isShowing());
	}

	/** @return the number of FSP sessions the device has open */
	private static int sessions() throws Exception {
		// Program.field follows the dotted path into the device's session map.
		return ((Map<?, ?>) Program.field(s_device, "m_fsp.m_sessions")).size();
	}

	/** @return the value the table shows for the subsite */
	private static Object shown(int subsite, Column column) {
		// Subsite numbers start at 1 and model rows at 0, so subsite 4 is row 3. The column index
		// is looked up from its Column value instead of being assumed.
		return s_model.getValueAt(subsite - 1, s_model.getColumnIndex(column));
	}

	private static String text(Object valueLabel) throws Exception {
		// Returns the text of the JLabel held in the value label's m_label field.
		return ((JLabel) Program.field(valueLabel, "m_label")).getText();
	}

	/** Clicks the subsite's cell, as the user does. */
	private static void click(int subsite, Column column) throws Exception {
		Program.onEdt(() -> {
			// The model column index is turned into a view index, because getCellRect works in
			// view columns and the table may show its columns in another order.
			Rectangle cell = s_table.getCellRect(subsite - 1, s_table.convertColumnIndexToView(s_model.getColumnIndex(column)), false);
			// Aims at the cell's centre: a cell at x 200 with width 100 gives x 250.
			int x = cell.x + cell.width / 2;
			int y = cell.y + cell.height / 2;
			long when = System.currentTimeMillis();
			// Press, release and click are sent in the order a real click makes them, all with one
			// timestamp; only the press carries the button-down mask, because the button is
			// already up by the release.
			s_table.dispatchEvent(new MouseEvent(s_table, MouseEvent.MOUSE_PRESSED, when, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			s_table.dispatchEvent(new MouseEvent(s_table, MouseEvent.MOUSE_RELEASED, when, 0, x, y, 1, false, MouseEvent.BUTTON1));
			s_table.dispatchEvent(new MouseEvent(s_table, MouseEvent.MOUSE_CLICKED, when, 0, x, y, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}
}
