/*
 * Runs status panel and local status checks against the device from "cm_simulcast". In the status
 * panel, the redundant agent label follows a device value and the subsite table shows its first
 * row. On the Local Status Screen, the test pattern button changes its text when started and again
 * when stopped.
 */
package css.device.cm.screens;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.util.component.CssJTable;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Jobs M2 and M3 on the simulcast (trunked) comparator: its own status panel rows and the
 * P2 1031 Hz test pattern.
 */
public class SimulcastComparatorTest {
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("cm_simulcast");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void statusPanelShowsTheRedundantAgentAndTheSubsitesOfTheActiveComparator() throws Exception {
		CmStatusPanelScreen screen = Program.find(Program.open("Status Panel Screen", "Status Panel Screen"),
				CmStatusPanelScreen.class);
		JLabel agent = (JLabel) Program.field(screen, "m_comparator.m_labRedAgent");
		Program.waitFor(() -> agent.getText().contains("Active"), 10000);
		// Writing 2 to this value makes the agent label report Standby; 1 is written afterwards,
		// and the subsite table's first row must still read Enabled.
		s_device.change(".1.3.6.1.4.1.161.3.5.5.2.0", "2");
		Program.waitFor(() -> agent.getText().contains("Standby"), 10000);
		s_device.change(".1.3.6.1.4.1.161.3.5.5.2.0", "1");
		CssJTable subsites = (CssJTable) Program.field(screen, "m_subsite.m_table");
		Program.waitFor(() -> "Enabled".equals(subsites.getValueAt(0, 1)), 10000);
	}

	@Test
	public void p21031TestPatternStartsAndStops() throws Exception {
		CmLocalStatusScreen screen = Program.find(Program.open("Local Status Screen", "Local Status Screen"),
				CmLocalStatusScreen.class);
		// waitFor keeps polling while this gives null, so the button text is recorded only once
		// the button is enabled.
		String start = Program.waitFor(() -> screen.m_vP21031TestPatternBtn.isEnabled()
				? screen.m_vP21031TestPatternBtn.getText() : null, 10000);
		Program.onEdt(() -> { screen.m_vP21031TestPatternBtn.doClick(); return null; });
		// The text changes when the pattern starts and returns to the recorded value when it
		// stops.
		Program.waitFor(() -> !start.equals(screen.m_vP21031TestPatternBtn.getText()), 10000);
		Program.onEdt(() -> { screen.m_vP21031TestPatternBtn.doClick(); return null; });
		Program.waitFor(() -> start.equals(screen.m_vP21031TestPatternBtn.getText()), 10000);
		assertEquals(start, screen.m_vP21031TestPatternBtn.getText());
	}
}
