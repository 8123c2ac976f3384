/*
 * Tests the STR's Test And Measurement Screen in name order against one device. The first test
 * works while the station is in Normal mode. The second switches it to Service mode (5 at MODE),
 * which closes the screen, and then works on the reopened screen. Nothing in this class switches
 * the device back. The RSSI log is started with Save Log and a file chooser, and the file is read
 * only after the log has been stopped.
 */
package css.device.platform.common.screens.testandmeasurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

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
 * Job B5: the STR's Test And Measurement Screen: an RSSI report logged to a file in Normal mode;
 * after the switch to Service mode a test pattern starts and stops and a BER report arrives.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BrTestMeasurementScreenTest {
	/**
	 * The station's mode value: 5 after the switch to Service mode.
	 */
	private static final OID MODE = new OID(".1.3.6.1.4.1.161.3.6.22.2.1.1.2.1");
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("str");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void a_rssiReportIsShownAndLoggedInNormalMode() throws Exception {
		BrTestMeasurementScreen screen = open();
		// The mode button text shows the first read found Normal mode, in which both the BER start
		// and the pattern start stay disabled.
		Program.waitFor(() -> "Change to Service Mode".equals(screen.m_modeBtn.getText()), 10000);
		BrAstroBerAndRssiReportPanel report = screen.m_astroBerAndRssiReportPanel;
		assertFalse(report.m_startBerMeasurementBtn.isEnabled());
		assertFalse(screen.m_astroTestPanel.m_startPatternTransmissionBtn.isEnabled());
		Program.waitFor(() -> "806.0125".equals(report.m_receivedFreqValueLbl.getText()), 5000);

		File log = new File(Files.createTempDirectory("log").toFile(), "rssi.log");
		SwingUtilities.invokeLater(report.m_saveLogBtn::doClick);
		Program.chooseFile(log, 5000);
		Program.waitFor(() -> "Stop Log".equals(report.m_saveLogBtn.getText()), 5000);

		// The same button starts and, on the second click, stops the RSSI measurement; the device
		// reports -85.5 signal and 12 frequency error.
		SwingUtilities.invokeLater(report.m_startRssiMeasurementBtn::doClick);
		Program.waitFor(() -> "-85.5".equals(report.m_receivedSignalValueLbl.getText()), 10000);
		assertEquals("12", report.m_receivedFreqErrorValueLbl.getText());
		SwingUtilities.invokeLater(report.m_startRssiMeasurementBtn::doClick);
		Program.waitFor(() -> "Start RSSI Measurement".equals(report.m_startRssiMeasurementBtn.getText()), 10000);

		// Stopping the log on the event thread before reading the file puts the "RSSI Test
		// Stopped" line in it.
		Program.onEdt(() -> { report.m_saveLogBtn.doClick(); return null; });
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text, text.contains("RSSI Test Started"));
		assertTrue(text, text.contains("-85.5"));
		assertTrue(text, text.contains("RSSI Test Stopped"));
	}

	@Test
	public void b_inServiceModeATestPatternStartsAndStopsAndTheBerIsReported() throws Exception {
		BrTestMeasurementScreen screen = open();
		Program.waitFor(() -> "Change to Service Mode".equals(screen.m_modeBtn.getText()), 10000);
		SwingUtilities.invokeLater(screen.m_modeBtn::doClick);
		assertEquals("Changing the station's mode closes all service screens. Continue?", Program.answerDialog(5000));
		Program.waitFor(() -> s_device.getValue(MODE).toInt() == 5, 10000);
		Program.waitFor(() -> Program.frame("Test And Measurement Screen") == null, 10000);
		// After the switch to Service mode, the main window's Alignment_Screen item is enabled.
		assertTrue(Program.window().isItemEnabled("Alignment_Screen"));

		BrTestMeasurementScreen again = open();
		Program.waitFor(() -> "Change to Normal Mode".equals(again.m_modeBtn.getText()), 10000);
		BrAstroTestPanel patterns = again.m_astroTestPanel;
		SwingUtilities.invokeLater(patterns.m_startPatternTransmissionBtn::doClick);
		Program.waitFor(() -> patterns.isPatternsRunning(), 10000);
		// The pattern selected when the screen opens is "V.52 (FDMA)".
		assertEquals("V.52 (FDMA)", patterns.m_selectedTxPatternCbBox.getSelectedItem());
		SwingUtilities.invokeLater(patterns.m_startPatternTransmissionBtn::doClick);
		Program.waitFor(() -> !patterns.isPatternsRunning(), 10000);

		// closing while a pattern runs asks first; the station ends the pattern with the session
		SwingUtilities.invokeLater(patterns.m_startPatternTransmissionBtn::doClick);
		Program.waitFor(() -> patterns.isPatternsRunning(), 10000);
		SwingUtilities.invokeLater(again.m_window::doDefaultCloseAction);
		assertEquals("Test Pattern is Running. Do You wish To Continue?", Program.answerDialog(5000));
		Program.waitFor(() -> Program.frame("Test And Measurement Screen") == null, 10000);
		// The pause gives the close time to finish before the screen is opened again.
		Thread.sleep(500);
		// The returned screen is not kept: the checks below use patterns and again from the
		// previous opening, so they rely on the reopened frame holding the same screen object.
		open();
		Program.waitFor(() -> !patterns.isPatternsRunning() && patterns.m_startPatternTransmissionBtn.isEnabled(), 10000);

		BrAstroBerAndRssiReportPanel report = again.m_astroBerAndRssiReportPanel;
		SwingUtilities.invokeLater(report.m_startBerMeasurementBtn::doClick);
		// The device reports a bit error rate of 0.123; the second click stops the BER test.
		Program.waitFor(() -> "0.123".equals(report.m_bitErrorRateValueLbl.getText()), 10000);
		SwingUtilities.invokeLater(report.m_startBerMeasurementBtn::doClick);
		Program.waitFor(() -> report.isBerTestNotRunning(), 10000);
	}

	/**
	 * Opens the Test And Measurement Screen and returns the screen found inside its frame.
	 */
	private static BrTestMeasurementScreen open() throws Exception {
		JInternalFrame frame = Program.open("Test And Measurement Screen", "Test And Measurement Screen");
		return Program.find(frame, BrTestMeasurementScreen.class);
	}
}
