/*
 * Opens the Summit base radio's Metering Screen against one device read in readDevice, and checks
 * the power supply and transmitter tables and the transmitter test button in its one-shot, failing
 * and continuous runs. The first test also checks the menu: Alignment_Screen is disabled while the
 * Metering Screen is open and is enabled again after close. The second test sets
 * POWER_SUPPLY_ACTUAL to 3 and restores 11 in a finally block, so a failed assertion does not
 * leave a changed device for other tests.
 */
package css.device.platform.summit.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job S1: the Metering Screen of a Summit conventional base radio, from its Service menu: the
 * power supply and transmitter meters, a one-shot and a continuous transmitter test.
 */
public class SummitMeteringScreenTest {
	private static final String POWER_SUPPLY_ACTUAL = ".1.3.6.1.4.1.161.3.6.22.2.5.4.1.4";
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("summit_br");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void meteringShowsTheMetersAndRunsTheTransmitterTests() throws Exception {
		SummitMeteringScreen screen = open();
		assertFalse(Program.window().isItemEnabled("Alignment_Screen"));
		JTable supply = (JTable) Program.field(screen, "m_pwrSupply.m_table");
		// Rows 0 and 4 are awaited together so that the readings have arrived before row 2 is
		// asserted without a wait.
		Program.waitFor(() -> "54.0".equals(supply.getValueAt(0, 1)) && "54.5".equals(supply.getValueAt(4, 1)), 10000);
		assertEquals("25.1", supply.getValueAt(2, 1));

		SummitTransmitterPanel transmitter = screen.m_transmitter;
		JTable meters = (JTable) Program.field(transmitter, "m_table");
		Program.waitFor(() -> "98".equals(meters.getValueAt(0, 1)) && "97".equals(meters.getValueAt(3, 1)), 10000);

		JLabel status = (JLabel) Program.field(transmitter, "m_currentStatus");
		Program.onEdt(() -> { transmitter.m_transmitterTestBtn.doClick(); return null; });
		Program.waitFor(() -> status.getText().contains("Was Successful"), 10000);
		// on a disabled transmitter the device reports error 2
		@SuppressWarnings("unchecked")
		Map<String, Integer> station = (Map<String, Integer>) Program.field(s_device, "m_fsp.m_baseRadio.m_values");
		// The device's map is edited directly. State 0 makes the next test end with the disabled
		// message, and state 1 is set back once the button is enabled again, so the continuous
		// test runs on a working transmitter.
		station.put("TransmitterOperationalState", 0);
		Program.onEdt(() -> { transmitter.m_transmitterTestBtn.doClick(); return null; });
		assertEquals("The transmitter test failed: the transmitter is disabled.", Program.answerDialog(10000));
		Program.waitFor(transmitter.m_transmitterTestBtn::isEnabled, 5000);
		station.put("TransmitterOperationalState", 1);

		@SuppressWarnings("unchecked")
		JComboBox<String> duration = (JComboBox<String>) Program.field(transmitter, "cmbDuration");
		Program.waitFor(duration::isEnabled, 5000);
		// The duration choice and the click share one EDT task, so Continuous Test is selected
		// when the click reads it; the button then toggles between Stop and Start Transmitter
		// Test.
		Program.onEdt(() -> {
			duration.setSelectedItem("Continuous Test");
			transmitter.m_transmitterTestBtn.doClick();
			return null;
		});
		Program.waitFor(() -> "Stop Transmitter Test".equals(transmitter.m_transmitterTestBtn.getText()), 10000);
		assertTrue(status.getText().contains("IN PROGRESS"));
		Program.onEdt(() -> { transmitter.m_transmitterTestBtn.doClick(); return null; });
		Program.waitFor(() -> "Start Transmitter Test".equals(transmitter.m_transmitterTestBtn.getText()), 10000);

		close(screen);
		assertTrue(Program.window().isItemEnabled("Alignment_Screen"));
		assertTrue(Program.window().isItemEnabled("Test_And_Measurement_Screen"));
	}

	@Test
	public void batteryChargerRowsShowNotApplicableWithoutACharger() throws Exception {
		s_device.change(POWER_SUPPLY_ACTUAL, "3");
		try {
			SummitMeteringScreen screen = open();
			JTable supply = (JTable) Program.field(screen, "m_pwrSupply.m_table");
			Program.waitFor(() -> "54.0".equals(supply.getValueAt(0, 1)), 10000);
			// With POWER_SUPPLY_ACTUAL at 3, rows 4 and 5 render as N/A, while row 0 still renders
			// its reading.
			assertEquals("N/A", rendered(supply, 4));
			assertEquals("N/A", rendered(supply, 5));
			assertEquals("54.0", rendered(supply, 0));
			// only the shown text is N/A: the table keeps the reading, so showing it changes nothing
			assertEquals("54.5", supply.getValueAt(4, 1));
			close(screen);
		} finally {
			s_device.change(POWER_SUPPLY_ACTUAL, "11");
		}
	}

	private static SummitMeteringScreen open() throws Exception {
		return Program.find(Program.open("Metering Screen", "Metering Screen"), SummitMeteringScreen.class);
	}

	private static void close(SummitMeteringScreen screen) throws Exception {
		Program.onEdt(() -> { screen.m_window.doDefaultCloseAction(); return null; });
		// The test waits for the window to become invisible after its default close action, so the
		// menu checks that follow see the closed state.
		Program.waitFor(() -> !screen.m_window.isVisible(), 5000);
	}

	/** @return the text the table shows in the value cell of the row */
	private static String rendered(JTable table, int row) throws Exception {
		// prepareRenderer applies the cell's renderer as painting does, so this is the text the
		// user sees and not the model value; the cast relies on the renderer being a JLabel, as
		// DefaultTableCellRenderer is.
		return Program.onEdt(() -> ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 1), row, 1)).getText());
	}
}
