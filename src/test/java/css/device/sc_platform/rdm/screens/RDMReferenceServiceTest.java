package css.device.sc_platform.rdm.screens;

import static org.junit.Assert.assertEquals;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import css.device.sc_platform.common.screens.referenceservice.ReferenceServiceScreen;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job R4: the RDM's Reference Service screen shows the sources and applies a requested pair of the
 * RDM's time reference sources.
 */
public class RDMReferenceServiceTest {
	private static final String SOURCES = ".1.3.6.1.4.1.161.3.6.23.2.13.4.1.";
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("rdm");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void showsTheSourcesAndAppliesAnRdmPair() throws Exception {
		ReferenceServiceScreen screen = Program.find(Program.open("Reference Service", "Reference Service"),
				ReferenceServiceScreen.class);
		JLabel[] types = (JLabel[]) Program.field(screen, "m_typeLbl");
		JLabel[] alignments = (JLabel[]) Program.field(screen, "m_alignmentLbl");
		JComboBox<?> requested = (JComboBox<?>) Program.field(screen,
				"m_RDMRequestedSourcesPanel.requestedSourcesComboBox");
		Program.waitFor(() -> "-60".equals(alignments[1].getText()) && requested.isEnabled(), 10000);
		assertEquals("GPSR|Redundant|120", Program.onEdt(() -> types[0].getText() + "|" + types[1].getText() + "|"
				+ alignments[0].getText()));
		assertEquals("GPSR/Redundant", String.valueOf(Program.onEdt(requested::getSelectedItem)));
		assertEquals(5, (int) Program.onEdt(requested::getItemCount));

		Program.onEdt(() -> {
			requested.setSelectedItem(requested.getItemAt(2));
			screen.getApplyButton().doClick();
			return null;
		});
		Program.waitFor(() -> "External".equals(types[1].getText()) && screen.getApplyButton().isEnabled(), 10000);
		assertEquals("Redundant", Program.onEdt(types[0]::getText));
		assertEquals(2, s_device.getValue(new OID(SOURCES + "5.1.1")).toInt());
		assertEquals(3, s_device.getValue(new OID(SOURCES + "5.1.2")).toInt());
		assertEquals("Redundant/External", String.valueOf(Program.onEdt(requested::getSelectedItem)));
	}
}
