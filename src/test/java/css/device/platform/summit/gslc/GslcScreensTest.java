/*
 * Drives the GSLC Alignment Screen and Mode Screen against one device, read in readDevice and
 * stopped in stopDevice, and checks both the widgets and the values the device holds.
 * NAME_ASCENDING sets the test order, and the tests share that device: a_ leaves MODE at 2, b_
 * then sets MODE itself, and c_ sets TX_CAPABILITY to 2 and leaves it there. switchMode, openMode
 * and close wrap the click, confirm and wait steps, so each check waits for screen text instead of
 * assuming timing.
 */
package css.device.platform.summit.gslc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.snmp4j.smi.OID;

import css.device.common.crossplatform.component.alignment.BatteryEqualizationInternalPanel;
import css.device.common.crossplatform.component.alignment.ReferenceOscillatorInternalPanel;
import css.device.common.crossplatform.component.alignment.RxWirelineComponent;
import css.device.common.crossplatform.component.alignment.WirelineSaveInternalPanel;
import css.device.common.crossplatform.component.mode.ModePanel;
import css.device.platform.summit.gslc.mode.GslcModeScreen;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Jobs S5 and S4: the GSLC's Alignment Screen (its tabs against the device) and Mode Screen (it
 * shows and changes the mode; a receive-only station can only leave Configuration mode).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GslcScreensTest {
	private static final String MODE = ".1.3.6.1.4.1.161.3.6.22.2.1.1.2.1";
	private static final String TX_CAPABILITY = ".1.3.6.1.4.1.161.3.6.22.2.1.1.3.1";
	private static final OID REFERENCE_OSCILLATOR = new OID(".1.3.6.1.4.1.161.3.6.22.4.13.0");
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("gslc");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void a_alignmentTabsStartAndSave() throws Exception {
		// Each alignment panel is found by class with Program.find, and its widgets are read by
		// private field name, so renaming those fields breaks this test.
		JInternalFrame frame = Program.open("Alignment Screen", "Alignment Screen");
		BatteryEqualizationInternalPanel battery = Program.find(frame, BatteryEqualizationInternalPanel.class);
		JLabel batteryState = (JLabel) Program.field(battery, "m_stateValue");
		JButton batteryStart = (JButton) Program.field(battery, "m_startButton");
		// Start is clicked only once the panel shows Off and the button is enabled, that is, after
		// the first read from the device has filled the panel.
		Program.waitFor(() -> "Off".equals(batteryState.getText()) && batteryStart.isEnabled(), 10000);
		Program.onEdt(() -> { batteryStart.doClick(); return null; });
		Program.waitFor(() -> "On".equals(batteryState.getText()), 10000);

		switchMode(frame, "Change to Normal Mode");
		ReferenceOscillatorInternalPanel oscillator = Program.find(frame, ReferenceOscillatorInternalPanel.class);
		JSpinner value = (JSpinner) Program.field(oscillator, "m_value");
		// The spinner is awaited enabled and holding the device's 2050 before it is changed, so
		// the new value is not overwritten by a late read.
		Program.waitFor(() -> value.isEnabled() && Integer.valueOf(2050).equals(value.getValue()), 10000);
		Program.onEdt(() -> { value.setValue(2060); ((JButton) Program.field(oscillator, "m_setButton")).doClick(); return null; });
		Program.onEdt(() -> { ((JButton) Program.field(oscillator, "m_saveButton")).doClick(); return null; });
		// Set and save are separate clicks; REFERENCE_OSCILLATOR on the device is then polled
		// until it reads 2060.
		Program.waitFor(() -> s_device.getValue(REFERENCE_OSCILLATOR).toInt() == 2060, 10000);

		RxWirelineComponent<?> rx = Program.find(frame, RxWirelineComponent.class);
		JTextField level = (JTextField) Program.field(rx, "m_level");
		Program.waitFor(() -> "-8.0".equals(level.getText()) && level.isEnabled(), 10000);
		Program.enter(level, "-10", (JButton) Program.field(rx, "m_setButton"));
		// The entry of -10 is expected to appear as 100 in the first element of the device's
		// wireline array, read through the field path m_fsp.m_wireline.
		Program.waitFor(() -> ((int[]) Program.field(s_device, "m_fsp.m_wireline"))[0] == 100, 10000);
		JButton save = (JButton) Program.field(Program.find(frame, WirelineSaveInternalPanel.class), "m_saveButton");
		// The save click is queued, and answerDialog is expected to return null within 2000 ms.
		SwingUtilities.invokeLater(save::doClick);
		assertNull(Program.answerDialog(2000));

		switchMode(frame, "Change to Service Mode");
		// After the second switch the screen offers Service mode again and MODE reads 2, the value
		// b_ overwrites next.
		assertEquals(2, s_device.getValue(new OID(MODE)).toInt());
		Program.onEdt(() -> { frame.doDefaultCloseAction(); return null; });
	}

	@Test
	public void b_modeScreenShowsAndChangesTheMode() throws Exception {
		// With MODE at 7 the screen shows Normal. Confirming the offered change sets MODE to 5 and
		// closes the Mode Screen, so the next openMode opens a new frame.
		s_device.change(MODE, "7");
		GslcModeScreen screen = openMode("Normal");
		assertEquals("Change To Service Mode", screen.m_changeModeBtn.getText());
		SwingUtilities.invokeLater(screen.m_changeModeBtn::doClick);
		assertEquals("Changing the station's mode closes all service screens. Continue?", Program.answerDialog(5000));
		Program.waitFor(() -> s_device.getValue(new OID(MODE)).toInt() == 5, 10000);
		Program.waitFor(() -> Program.frame("Mode Screen") == null, 5000);

		screen = openMode("Service");
		assertEquals("Change To Normal Mode", screen.m_changeModeBtn.getText());
		assertTrue(screen.m_changeModeBtn.isEnabled());
		close(screen);
	}

	@Test
	public void c_aReceiveOnlyStationCanOnlyLeaveConfiguration() throws Exception {
		// change takes OID and value pairs. With TX_CAPABILITY 2, Normal mode leaves the button
		// disabled, while MODE 4 shows Configuration and enables the offer of Normal.
		s_device.change(TX_CAPABILITY, "2", MODE, "2");
		GslcModeScreen screen = openMode("Normal");
		assertFalse(screen.m_changeModeBtn.isEnabled());
		close(screen);

		s_device.change(MODE, "4");
		screen = openMode("Configuration");
		assertEquals("Change To Normal Mode", screen.m_changeModeBtn.getText());
		assertTrue(screen.m_changeModeBtn.isEnabled());
		close(screen);
	}

	/** Clicks the mode button of the alignment screen, confirms, and waits for the other mode. */
	private static void switchMode(JInternalFrame frame, String offeredAfter) throws Exception {
		// The test waits for the button to be enabled because doClick on a disabled JButton has no
		// effect; offeredAfter must match the button's new text, e.g. Change to Normal Mode after
		// entering Service mode.
		JButton mode = (JButton) Program.field(Program.find(frame, ModePanel.class), "m_modeButton");
		Program.waitFor(mode::isEnabled, 10000);
		SwingUtilities.invokeLater(mode::doClick);
		assertEquals("Do you want to change the station's mode?", Program.answerDialog(10000));
		Program.waitFor(() -> offeredAfter.equals(mode.getText()) && mode.isEnabled(), 10000);
	}

	/**
	 * Opens the Mode Screen from the menu and returns only once its device-mode field shows mode,
	 * so callers never read a screen that is still loading.
	 */
	private static GslcModeScreen openMode(String mode) throws Exception {
		GslcModeScreen screen = Program.find(Program.open("Mode Screen", "Mode Screen"), GslcModeScreen.class);
		Program.waitFor(() -> mode.equals(screen.m_deviceModeTFld.getText()), 10000);
		return screen;
	}

	private static void close(GslcModeScreen screen) throws Exception {
		// The wait for Program.frame to find no Mode Screen lets the next openMode start from a
		// fresh frame.
		Program.onEdt(() -> { screen.m_window.doDefaultCloseAction(); return null; });
		Program.waitFor(() -> Program.frame("Mode Screen") == null, 5000);
	}
}
