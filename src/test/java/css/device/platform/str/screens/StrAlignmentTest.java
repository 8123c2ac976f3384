/*
 * Walks the STR's Alignment Screens through one Service-mode session, with the tests run in name
 * order because each depends on the mode the one before left. a switches to Service mode, b and c
 * need that mode, and d returns to Normal. Before the device is read, setup sets the system
 * property css.standin.paalignment.millis to 500; c waits at most 10 s for each alignment dialog.
 * Each test opens the screen anew through the open helper.
 */
package css.device.platform.str.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.snmp4j.smi.OID;

import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job B6: the STR's Alignment Screens: the switch to Service mode, the simulcast launch time
 * offset and test pattern, the PA alignment; then back to Normal mode.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StrAlignmentTest {
	/**
	 * The station's mode value: 5 in Service mode, 2 in Normal mode.
	 */
	private static final OID MODE = new OID(".1.3.6.1.4.1.161.3.6.22.2.1.1.2.1");
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		System.setProperty("css.standin.paalignment.millis", "500");
		s_device = Program.read("str");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void a_modeSwitchClosesTheScreensAndReopensInServiceMode() throws Exception {
		StrAlignment screen = open();
		Program.waitFor(() -> "Change to Service Mode".equals(screen.m_deviceModeBtn.getText()), 10000);
		// In Normal mode, PA alignment is disabled, and the main window's Metering_Screen item is
		// disabled while this screen is open.
		assertFalse(screen.m_paAlignment.m_PaAlignBtn.isEnabled());
		assertFalse(Program.window().isItemEnabled("Metering_Screen"));

		SwingUtilities.invokeLater(screen.m_deviceModeBtn::doClick);
		assertEquals("Changing the station's mode closes all service screens. Continue?", Program.answerDialog(5000));
		Program.waitFor(() -> s_device.getValue(MODE).toInt() == 5, 10000);
		Program.waitFor(() -> Program.frame("Alignment Screen") == null, 10000);
		// Once the mode switch has closed the Alignment Screen, the Metering_Screen item is
		// enabled again.
		assertTrue(Program.window().isItemEnabled("Metering_Screen"));

		StrAlignment again = open();
		Program.waitFor(() -> again.m_paAlignment.m_PaAlignBtn.isEnabled(), 10000);
		assertEquals("Change to Normal Mode", again.m_deviceModeBtn.getText());
	}

	@Test
	public void b_launchTimeOffsetIsSetInRangeAndStoredAndTheTestPatternStartsAndStops() throws Exception {
		StrAlignment screen = open();
		StrAstroSimulcastAlignment simulcast = screen.m_astroSimulcast;
		// The device's stored launch time offset starts at 12.5.
		Program.waitFor(() -> "12.5".equals(simulcast.m_storedLaunchTimeOffsetLbl.getText()), 10000);
		Program.waitFor(() -> "851.0125".equals(simulcast.m_transmitFrequencyLbl.getText()), 10000);

		// 1200 lies above the 0 to 1000 microsecond range, so the screen refuses it with a dialog.
		Program.enter(simulcast.m_launchTimeOffsetTFld, "1200", simulcast.m_storedLaunchTimeOffsetBtn);
		assertEquals("Enter a launch time offset from 0 to 1000 microseconds.", Program.answerDialog(5000));

		Program.enter(simulcast.m_launchTimeOffsetTFld, "40.5", simulcast.m_storedLaunchTimeOffsetBtn);
		Program.waitFor(() -> "40.5".equals(simulcast.m_storedLaunchTimeOffsetLbl.getText()), 10000);
		// Closing and reopening shows that 40.5 is read back from the device, not left over in the
		// old label.
		Program.onEdt(() -> { screen.m_window.doDefaultCloseAction(); return null; });
		StrAlignment again = open();
		Program.waitFor(() -> "40.5".equals(again.m_astroSimulcast.m_storedLaunchTimeOffsetLbl.getText()), 10000);

		SwingUtilities.invokeLater(again.m_astroSimulcast.m_testPatternBtn::doClick);
		// The test pattern button toggles between "Stop Test Pattern" and "Initiate Simulcast Test
		// Pattern".
		Program.waitFor(() -> "Stop Test Pattern".equals(again.m_astroSimulcast.m_testPatternBtn.getText()), 10000);
		SwingUtilities.invokeLater(again.m_astroSimulcast.m_testPatternBtn::doClick);
		Program.waitFor(() -> "Initiate Simulcast Test Pattern".equals(again.m_astroSimulcast.m_testPatternBtn.getText()),
				10000);
	}

	@Test
	public void c_paAlignmentStartsAndReportsItsResult() throws Exception {
		StrAlignment screen = open();
		Program.waitFor(() -> screen.m_paAlignment.m_PaAlignBtn.isEnabled(), 10000);
		SwingUtilities.invokeLater(screen.m_paAlignment.m_PaAlignBtn::doClick);
		// Two dialogs in order: one when the alignment starts and one when it completes; each has
		// up to 10 s.
		assertEquals("The power amplifier alignment has started. It takes about 60 seconds.", Program.answerDialog(10000));
		assertEquals("The power amplifier alignment is complete.", Program.answerDialog(10000));
		Program.waitFor(() -> screen.m_paAlignment.m_PaAlignBtn.isEnabled(), 5000);
	}

	@Test
	public void d_backToNormalMode() throws Exception {
		StrAlignment screen = open();
		Program.waitFor(() -> screen.m_paAlignment.m_PaAlignBtn.isEnabled(), 10000);
		SwingUtilities.invokeLater(screen.m_deviceModeBtn::doClick);
		// The confirmation's text is not checked here; answering it lets the switch go ahead.
		Program.answerDialog(5000);
		Program.waitFor(() -> s_device.getValue(MODE).toInt() == 2, 10000);
	}

	/**
	 * Opens the Alignment Screens and returns the StrAlignment inside the frame.
	 */
	private static StrAlignment open() throws Exception {
		JInternalFrame frame = Program.open("Alignment Screens", "Alignment Screen");
		return Program.find(frame, StrAlignment.class);
	}
}
