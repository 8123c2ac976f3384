/*
 * Checks the SSC Reference Service screen against one device read in openScreen. openScreen opens
 * the screen and takes the type, state and alignment label arrays and the requested-sources combo
 * box from private fields. Apply and Refresh drive each test, and the later tests first change the
 * source OIDs under SOURCES and also PLATFORM_TYPE. The screen and device are shared, so the combo
 * box selection and device values carry over from one test to the next.
 */
package css.device.sc_platform.common.screens.referenceservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job K4: the SSC Reference Service screen: the primary and secondary sources, and the requested
 * pair of time reference sources.
 */
public class ReferenceServiceScreenTest {
	/**
	 * Prefix of the source table, completed with the column and index parts, such as 5.1.1 for
	 * PRIMARY_REQUESTED or 2.1.1 and 2.1.2 in the tests.
	 */
	private static final String SOURCES = ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.";
	private static final OID PRIMARY_REQUESTED = new OID(SOURCES + "5.1.1");
	private static final String PLATFORM_TYPE = ".1.3.6.1.4.1.161.3.6.23.2.4.4.1.6.1";
	private static DeviceStandIn s_device;
	private static ReferenceServiceScreen s_screen;
	private static JLabel[] s_types;
	private static JComboBox<?> s_requested;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("ssc");
		s_screen = Program.find(Program.open("Reference Service", "Reference Service"), ReferenceServiceScreen.class);
		s_types = (JLabel[]) Program.field(s_screen, "m_typeLbl");
		s_requested = (JComboBox<?>) Program.field(s_screen, "m_RDMRequestedSourcesPanel.requestedSourcesComboBox");
		// Waiting for the secondary type None means the first read has filled the labels before
		// any test reads them.
		Program.waitFor(() -> "None".equals(s_types[1].getText()), 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void showsTheSourcesAndAppliesANewRequestedPair() throws Exception {
		JLabel[] states = (JLabel[]) Program.field(s_screen, "m_stateLbl");
		JLabel[] alignments = (JLabel[]) Program.field(s_screen, "m_alignmentLbl");
		Program.waitFor(() -> "0".equals(alignments[1].getText()), 5000);
		assertEquals("Enabled", Program.onEdt(states[0]::getText));
		assertEquals("250", Program.onEdt(alignments[0]::getText));
		assertEquals("Unconfigured", Program.onEdt(states[1]::getText));
		assertTrue(Program.onEdt(s_requested::isEnabled));

		Program.onEdt(() -> {
			// Index 1 with Apply sets PRIMARY_REQUESTED to 2 and the primary type to Redundant,
			// and the combo box then shows Redundant/None.
			s_requested.setSelectedIndex(1);
			s_screen.getApplyButton().doClick();
			return null;
		});
		Program.waitFor(() -> "Redundant".equals(s_types[0].getText()) && s_screen.getApplyButton().isEnabled(), 10000);
		assertEquals(2, s_device.getValue(PRIMARY_REQUESTED).toInt());
		assertEquals("Redundant/None", String.valueOf(Program.onEdt(s_requested::getSelectedItem)));
	}

	@Test
	public void aPairNotAllowedFallsBackToTheDefault() throws Exception {
		// Source values 1 and 2 form a pair the screen refuses on Refresh; it shows a dialog and
		// selects External/None in place of the index 1 set just before.
		s_device.change(SOURCES + "2.1.1", "1", SOURCES + "2.1.2", "2");
		Program.onEdt(() -> {
			s_requested.setSelectedIndex(1);
			return null;
		});
		SwingUtilities.invokeLater(s_screen.getRefreshButton()::doClick);
		assertEquals("The device reports a primary/secondary source pair that is not allowed. The default pair "
				+ "is shown.", Program.answerDialog(10000));
		assertEquals("External/None", String.valueOf(Program.onEdt(s_requested::getSelectedItem)));
	}

	@Test
	public void anotherPlatformFixesThePairToRedundantNone() throws Exception {
		s_device.change(SOURCES + "2.1.1", "3", SOURCES + "2.1.2", "4");
		// With PLATFORM_TYPE 1 the combo box is disabled and held at Redundant/None even though
		// index 0 was selected; PLATFORM_TYPE 3 with another Refresh enables it again.
		s_device.change(PLATFORM_TYPE, "1");
		Program.onEdt(() -> {
			s_requested.setSelectedIndex(0);
			s_screen.getRefreshButton().doClick();
			return null;
		});
		Program.waitFor(() -> !s_requested.isEnabled(), 10000);
		assertEquals("Redundant/None", String.valueOf(Program.onEdt(s_requested::getSelectedItem)));

		s_device.change(PLATFORM_TYPE, "3");
		Program.onEdt(() -> {
			s_screen.getRefreshButton().doClick();
			return null;
		});
		Program.waitFor(s_requested::isEnabled, 10000);
	}
}
