/*
 * Shows how two subsite frames land in a subsite table panel. The panel is built on the event
 * dispatch thread with a seven-column model of 64 rows, and it finds each frame's decoder through
 * CompositeDataFrameDecoder::findDecoderFor. A state frame and then an alias frame are decoded
 * into it. The test then reads cells by subsite number and column, and reads the summary labels by
 * their field names.
 */
package css.device.cm.common.component.localstatus;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.Test;

import css.device.cm.common.component.localstatus.table.Column;
import css.device.cm.common.component.localstatus.table.ColumnModel;
import css.device.cm.common.component.localstatus.table.SubsiteStateTable;
import css.device.cm.common.component.localstatus.table.SubsiteTableModel;
import css.device.cm.messages.CompositeRealTimeInformationSADCM;
import css.device.cm.messages.CompositeRealTimeInformationSStateCM;
import testsupport.Program;

/**
 * The subsite frames (3018, opcodes 37 and 38) as the subsite table and its summary show them:
 * each subsite record fills its row; a record of a subsite out of range, or cut short, is
 * skipped; a missing alias keeps the one shown.
 */
public class CompositeDataFrameDecoderTest {

	@Test
	public void subsiteRecordsFillTheirRows() throws Exception {
		// Swing components are created and changed only on the event dispatch thread, and onEdt
		// hands back the value its task returns.
		LocalStatusTablePanel panel = Program.onEdt(() -> new LocalStatusTablePanel(
				new SubsiteTableModel(Arrays.<ColumnModel>asList(Column.SUBSITE_ID, Column.ALIAS, Column.STATE,
						Column.LINK_DELAY, Column.DISABLE_VOTE, Column.VOTED_SUBSITE, Column.FORCE_VOTE), 64),
				CompositeDataFrameDecoder::findDecoderFor));
		// The table is looked up inside the panel, so the assertions read what the panel itself
		// fills.
		SubsiteStateTable table = Program.find(panel, SubsiteStateTable.class);

		CompositeRealTimeInformationSStateCM states = new CompositeRealTimeInformationSStateCM();
		states.setData(new byte[] { 2, 0x60, 0x30, 0, 5, 0x30, (byte) 0x80, 0, 99, 0x40, 0x40, 0, 7, 0x40 });
		CompositeRealTimeInformationSADCM aliases = new CompositeRealTimeInformationSADCM();
		aliases.setData(new byte[] { 2, 45, 4, 'E', 'a', 's', 't', 5, 0, 4, 'W', 'e', 's', 't', 5, 9, (byte) 255 });
		// The states are decoded before the aliases, in one task on the event dispatch thread.
		Program.onEdt(() -> { panel.decode(states); panel.decode(aliases); return null; });

		assertEquals("TDMA Voice", table.getValueAt(2, Column.STATE));
		assertEquals("Voted FDMA and TDMA LVC 1", table.getValueAt(2, Column.VOTED_SUBSITE));
		assertEquals(Long.valueOf(45), table.getValueAt(2, Column.LINK_DELAY));
		assertEquals("East", table.getValueAt(2, Column.ALIAS));
		assertEquals("IP Link Failed", table.getValueAt(5, Column.STATE));
		assertEquals(Boolean.TRUE, table.getValueAt(5, Column.DISABLE_VOTE));
		assertEquals("West", table.getValueAt(5, Column.ALIAS));
		assertEquals(Long.valueOf(9), table.getValueAt(5, Column.LINK_DELAY));
		// Subsite 7's state cell is expected to stay empty, shown as the empty string and not
		// null.
		assertEquals("", table.getValueAt(7, Column.STATE));
		assertEquals("2 FDMA", label(panel, "votedSubsiteValue"));
		// Both counts are trimmed before comparing, so any spaces in the label text do not matter.
		assertEquals("2", label(panel, "activeSubsitesValue").trim());
		assertEquals("5", label(panel, "failedSubsitesValue").trim());
		assertEquals("1", label(panel, "voteDisabledSubsitesTotal"));
	}

	/**
	 * Reads the named panel field as a JLabel and returns its text.
	 */
	private static String label(LocalStatusTablePanel panel, String name) throws Exception {
		return ((JLabel) Program.field(panel, name)).getText();
	}
}
