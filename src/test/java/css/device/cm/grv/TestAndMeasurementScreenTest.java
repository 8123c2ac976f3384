/*
 * Checks the GRV Test And Measurement Screen. While it is open, the Local Status and Alignment
 * menu items are disabled, and the pattern button only works after the mode button has switched
 * the station. The single test starts and stops one pattern, then closes the screen with another
 * pattern running and confirms the close. It reads the device's test pattern field after each
 * step.
 */
package css.device.cm.grv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.device.cm.grv.measurement.TestPatternPanel;
import css.device.common.crossplatform.component.mode.ModePanel;
import pnm.ui.MainApplicationWindow;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job M9: the GRV comparator's Test And Measurement Screen: test patterns start and stop in
 * Service mode; closing while one runs asks first and leaves it running.
 */
public class TestAndMeasurementScreenTest {
	private static DeviceStandIn s_device;
	private static JInternalFrame s_frame;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("cm_grv");
		s_frame = Program.open("Test And Measurement Screen", "Test And Measurement Screen");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void testPatternsStartAndStop() throws Exception {
		MainApplicationWindow window = Program.window();
		assertFalse(window.isItemEnabled("Local_Status_Screen"));
		assertFalse(window.isItemEnabled("Alignment_Screen"));
		TestPatternPanel panel = Program.find(s_frame, TestPatternPanel.class);
		JButton button = (JButton) Program.field(panel, "m_button");
		JComboBox<?> pattern = (JComboBox<?>) Program.field(panel, "m_pattern");
		JButton mode = (JButton) Program.field(Program.find(s_frame, ModePanel.class), "m_modeButton");
		Program.waitFor(mode::isEnabled, 10000);
		// Until the mode is changed, the pattern button stays disabled.
		assertFalse(button.isEnabled());

		// The mode click opens a confirmation dialog, so it is queued with invokeLater and
		// answered from the test thread.
		SwingUtilities.invokeLater(mode::doClick);
		assertEquals("Do you want to change the station's mode?", Program.answerDialog(10000));
		Program.waitFor(button::isEnabled, 10000);
		// Selection and click run in one event-thread task, so the click sends the pattern that
		// was just selected.
		Program.onEdt(() -> { pattern.setSelectedIndex(1); button.doClick(); return null; });
		// While a pattern runs, the combo box is locked and the button becomes a stop button.
		Program.waitFor(() -> panel.isTestActive() && button.isEnabled() && !pattern.isEnabled(), 10000);
		assertEquals("Stop Pattern Transmission", button.getText());
		// Pattern index 1 leaves 3 in the device's field, and stopping it sets the field to 0.
		assertEquals(3, testPattern());
		Program.onEdt(() -> { button.doClick(); return null; });
		Program.waitFor(() -> !panel.isTestActive() && button.isEnabled(), 10000);
		assertEquals(0, testPattern());

		Program.onEdt(() -> { pattern.setSelectedIndex(0); button.doClick(); return null; });
		Program.waitFor(() -> panel.isTestActive() && button.isEnabled(), 10000);
		// Closing while a pattern runs asks for confirmation, so this call is queued as well.
		SwingUtilities.invokeLater(s_frame::doDefaultCloseAction);
		assertEquals("Test Pattern is running. Do you wish to close screen?", Program.answerDialog(10000));
		Program.waitFor(() -> !s_frame.isShowing() && window.isItemEnabled("Alignment_Screen"), 5000);
		assertTrue(window.isItemEnabled("Local_Status_Screen"));
		// The device still holds 1 for pattern index 0, not the 0 seen after a stop, so the close
		// left the pattern running.
		assertEquals(1, testPattern());
	}

	private static int testPattern() throws Exception {
		// The field is unboxed from an Integer, so a null value would throw.
		return (Integer) Program.field(s_device, "m_fsp.m_testPattern");
	}
}
