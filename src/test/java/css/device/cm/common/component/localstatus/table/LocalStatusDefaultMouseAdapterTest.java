/*
 * Checks how a click on a vote cell handles a vote the device refuses. One table in a visible
 * frame is shared by both tests. It uses a session started against the device that Program.read
 * brings up, and its mouse adapter sends votes through that session. One test changes the clicked
 * cell back before the reply arrives and expects the error dialog. The other leaves the vote shown
 * and expects no dialog.
 */
package css.device.cm.common.component.localstatus.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.device.cm.common.fsp.StatusCommand;
import css.device.cm.common.fsp.StatusOperation;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.service.session.Session;
import css.device.common.service.session.Task;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * A vote the device refuses: the error reply reaches the click's callback, which shows the error
 * only when the clicked subsite's cell no longer shows the vote asked for (not its neighbour's).
 */
public class LocalStatusDefaultMouseAdapterTest {
	private static DeviceStandIn s_device;
	private static SubsiteStateTable s_table;
	private static JFrame s_frame;

	@BeforeClass
	public static void showTable() throws Exception {
		s_device = Program.read("cm_conv");
		// Both listeners do nothing: the tests watch only the table and the dialogs.
		Session session = new Session(data -> { });
		// The session takes every StatusOperation and a task with code 2002 whose three commands
		// are each built from a byte value.
		session.startTwoWayCommunication(data -> { }, new HashSet<>(EnumSet.allOf(StatusOperation.class)),
				Task.of((code, commands) -> { }, 2002, AlignmentCommandConfiguration.PROTOCOL_CONNECTION_TYPE.generate((byte) 0),
						AlignmentCommandConfiguration.TRANSMISSION_TYPE.generate((byte) 0),
						StatusCommand.CRITICAL_MESSAGE_SUPPORT.generate((byte) 1)));
		Program.onEdt(() -> {
			s_table = new SubsiteStateTable(new SubsiteTableModel(Arrays.<ColumnModel>asList(Column.SUBSITE_ID,
					Column.STATE, Column.DISABLE_VOTE, Column.FORCE_VOTE), 64));
			// The adapter gets the session through a supplier each time, not as a fixed reference.
			s_table.addMouseListener(new LocalStatusDefaultMouseAdapter(() -> session));
			s_frame = new JFrame();
			s_frame.add(new JScrollPane(s_table));
			// Packing and showing the frame lays the table out, so getCellRect in click gives real
			// positions.
			s_frame.pack();
			s_frame.setVisible(true);
			// The table takes subsite 4, which the device has as failed, for one in voice.
			s_table.setValue(Column.STATE, "FDMA Voice", 4);
			return null;
		});
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		// The frame is disposed on the event dispatch thread before the device stops.
		Program.onEdt(() -> { s_frame.dispose(); return null; });
		s_device.stop();
	}

	@Test
	public void refusedVoteShowsTheErrorWhenTheClickedCellChangedBack() throws Exception {
		// Setup, click and reset run as one task on the event dispatch thread, so the cell is
		// already back to false before the reply is handled there. Subsite 3 keeps the vote set,
		// so the dialog must come from subsite 4's own cell and not its neighbour's.
		Program.onEdt(() -> {
			s_table.setValue(Column.DISABLE_VOTE, true, 3);
			click(4, Column.DISABLE_VOTE);
			// The device's state comes back before its answer.
			s_table.setValue(Column.DISABLE_VOTE, false, 4);
			return null;
		});
		assertEquals("Unable to change the disable vote of the subsite.", Program.answerDialog(10000));
	}

	@Test
	public void refusedVoteStillShownIsNotReportedAgain() throws Exception {
		Program.onEdt(() -> {
			// Subsite 4's disable vote is cleared first, so both tests start the same whatever
			// order they run in.
			s_table.setValue(Column.DISABLE_VOTE, false, 4);
			click(4, Column.FORCE_VOTE);
			return null;
		});
		// The force vote still shows as set after the click, so the refusal must not show a
		// dialog. A null from answerDialog means no dialog appeared within 3 seconds.
		assertEquals(Boolean.TRUE, Program.onEdt(() -> s_table.getValueAt(4, Column.FORCE_VOTE)));
		assertNull(Program.answerDialog(3000));
		// The force vote is cleared so that later tests start with it off.
		Program.onEdt(() -> { s_table.setValue(Column.FORCE_VOTE, false, 4); return null; });
	}

	/** Clicks the subsite's cell, as the user does; on the event dispatch thread. */
	private static void click(int subsite, Column column) {
		int index = s_table.getSubsiteModel().getColumnIndex(column);
		// The row is the subsite number minus one, so subsite 4 is row 3. The model column is
		// turned into its view index in case the columns have been moved.
		Rectangle cell = s_table.getCellRect(subsite - 1, s_table.convertColumnIndexToView(index), false);
		// The click lands at the centre of the cell, away from its borders.
		int x = cell.x + cell.width / 2;
		int y = cell.y + cell.height / 2;
		long when = System.currentTimeMillis();
		// Press, release and click share one timestamp, as in a real click. Only the press carries
		// the button-down mask.
		s_table.dispatchEvent(new MouseEvent(s_table, MouseEvent.MOUSE_PRESSED, when, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		s_table.dispatchEvent(new MouseEvent(s_table, MouseEvent.MOUSE_RELEASED, when, 0, x, y, 1, false, MouseEvent.BUTTON1));
		s_table.dispatchEvent(new MouseEvent(s_table, MouseEvent.MOUSE_CLICKED, when, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}
}
