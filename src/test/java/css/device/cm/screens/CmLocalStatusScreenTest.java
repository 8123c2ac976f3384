/*
 * Tests the comparator Local Status Screen CmLocalStatusScreen, reading its LocalStatusTableModel
 * through the screen's private m_table and driving its buttons and force vote command directly.
 * Rows here are indexed from 0, one below the subsite number, so subsite 3 is row 2. Each test
 * that changes state on the shared device toggles it twice, so the device ends as it began.
 */
package css.device.cm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.util.component.CssJTable;
import css.device.cm.screens.localstatustable.LocalStatusTableModel;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job M2: the comparator's Local Status Screen, filled by the device's realtime frames.
 */
public class CmLocalStatusScreenTest {
	private static DeviceStandIn s_device;
	private static CmLocalStatusScreen s_screen;
	private static LocalStatusTableModel s_model;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("cm_conv");
		JInternalFrame frame = Program.open("Local Status Screen", "Local Status Screen");
		s_screen = Program.find(frame, CmLocalStatusScreen.class);
		s_model = (LocalStatusTableModel) ((CssJTable) Program.field(s_screen, "m_table")).getModel();
		Program.waitFor(() -> "North Hill".equals(s_model.getValueAt(0, LocalStatusTableModel.ALIAS_COLUMN)), 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void tableAndStatesFollowTheDevice() throws Exception {
		// String.valueOf makes the check work whatever numeric type the cell holds.
		Program.waitFor(() -> "12".equals(String.valueOf(s_model.getValueAt(0, LocalStatusTableModel.LINK_DELAY_COLUMN))), 5000);
		JLabel state = (JLabel) Program.field(s_screen, "m_cmStateValue");
		Program.waitFor(() -> state.getText().startsWith("Enabled"), 5000);
	}

	@Test
	public void updateLinkDelayNamesTheFailedSubsites() throws Exception {
		Program.onEdt(() -> { s_screen.m_updateLinkDelayBtn.doClick(); return null; });
		String message = Program.answerDialog(10000);
		// Only the prefix and the presence of 4 and 5 are checked, not the exact list.
		assertTrue(message, message.startsWith("The link delay could not be updated for subsites:"));
		assertTrue(message, message.contains("4") && message.contains("5"));
	}

	@Test
	public void forceVoteIsSetAndClearedAndRefusedOnAFailedSubsite() throws Exception {
		// Row 3 is subsite 4, one of the subsites the link delay message names, and its force vote
		// cell is not editable.
		assertFalse(s_model.isCellEditable(3, LocalStatusTableModel.FORCE_VOTE_COLUMN));
		// processVotingCommand takes a subsite number, so 3 acts on row 2, which the waits below
		// read. Calling it twice turns the force vote on and back off.
		Program.onEdt(() -> { s_screen.m_forceVoteCommand.processVotingCommand(3); return null; });
		Program.waitFor(() -> Boolean.TRUE.equals(s_model.getValueAt(2, LocalStatusTableModel.FORCE_VOTE_COLUMN)), 10000);
		Program.onEdt(() -> { s_screen.m_forceVoteCommand.processVotingCommand(3); return null; });
		Program.waitFor(() -> Boolean.FALSE.equals(s_model.getValueAt(2, LocalStatusTableModel.FORCE_VOTE_COLUMN)), 10000);
	}

	@Test
	public void v52TestPatternStartsAndStops() throws Exception {
		// The starting text is kept, because the test relies only on the text changing and then
		// changing back.
		String start = s_screen.m_v52TestPatternBtn.getText();
		Program.onEdt(() -> { s_screen.m_v52TestPatternBtn.doClick(); return null; });
		Program.waitFor(() -> !start.equals(s_screen.m_v52TestPatternBtn.getText()), 10000);
		Program.onEdt(() -> { s_screen.m_v52TestPatternBtn.doClick(); return null; });
		Program.waitFor(() -> start.equals(s_screen.m_v52TestPatternBtn.getText()), 10000);
		assertEquals(start, s_screen.m_v52TestPatternBtn.getText());
	}
}
