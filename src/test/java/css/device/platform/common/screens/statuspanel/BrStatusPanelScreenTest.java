/*
 * Opens the STR's Status Panel once for the class and shares its frame and screen across the
 * tests. The tests run in name order: the event log test, then the status check, and the reset
 * test last, because the reset closes the frame the other tests use. Setup waits for the exciter
 * panel to read OPERATIONAL, so each test starts after the screen's first read. Panel values are
 * read through the value helper, which fetches a named CssServicePanel field.
 */
package css.device.platform.common.screens.statuspanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import css.core.util.component.CssServicePanel;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job B2: the STR's Status Panel Screen: hardware and station status, transmitter and receiver
 * enable and disable, the event log, and the station reset (last: it closes the screens).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BrStatusPanelScreenTest {
	private static DeviceStandIn s_device;
	/**
	 * Shared by all three tests; stationIsResetOnConfirmation closes it, which is why that test's
	 * name sorts last.
	 */
	private static JInternalFrame s_frame;
	private static BrStatusPanelScreen s_screen;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("str");
		s_frame = Program.open("Status Panel Screens", "Status Panel");
		s_screen = Program.find(s_frame, BrStatusPanelScreen.class);
		Program.waitFor(() -> "OPERATIONAL".equals(value(s_screen.m_hardwareStatusPanel, "_exciterPanel")), 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void eventLogRecordsTheTransmitterAndReceiverChanges() throws Exception {
		// A new temporary directory holds the log file, so an earlier run's file cannot end up in
		// the text read below.
		File log = new File(Files.createTempDirectory("log").toFile(), "events.log");
		SwingUtilities.invokeLater(s_screen.m_startLogBtn::doClick);
		// Start Log opens a file chooser; Program.chooseFile answers it with the log file, and the
		// button then reads "Stop Log".
		Program.chooseFile(log, 5000);
		Program.waitFor(() -> "Stop Log".equals(s_screen.m_startLogBtn.getText()), 5000);

		JButton transmitter = s_screen.m_stationStatusPanel.m_transmitterDisableBtn;
		SwingUtilities.invokeLater(transmitter::doClick);
		Program.waitFor(() -> "DISABLED".equals(value(s_screen.m_stationStatusPanel, "m_txStatePanel")), 10000);
		// While the transmitter is disabled the button reads "Enable Transmitter"; waiting for
		// that label makes the second click enable the transmitter rather than disable it again.
		Program.waitFor(() -> "Enable Transmitter".equals(transmitter.getText()), 5000);
		SwingUtilities.invokeLater(transmitter::doClick);
		Program.waitFor(() -> "ENABLED".equals(value(s_screen.m_stationStatusPanel, "m_txStatePanel")), 10000);

		JButton receiver = s_screen.m_stationStatusPanel.m_receiverDisableBtn;
		SwingUtilities.invokeLater(receiver::doClick);
		Program.waitFor(() -> "DISABLED".equals(value(s_screen.m_stationStatusPanel, "m_rxStatePanel")), 10000);

		// Stopping the log on the event thread before reading the file puts the "STOP LOG TIME"
		// line in the text.
		Program.onEdt(() -> { s_screen.m_startLogBtn.doClick(); return null; });
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text, text.contains("Exciter:  OPERATIONAL"));
		// split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences; one disable gives 2 pieces, so 1.
		assertEquals(text, 1, text.split("Transmitter State = : DISABLED", -1).length - 1);
		assertTrue(text, text.contains("Transmitter State = : ENABLED"));
		assertTrue(text, text.contains("Receiver State = : DISABLED"));
		assertTrue(text, text.contains("STOP LOG TIME"));
	}

	@Test
	public void hardwareAndStationStatusAreShown() throws Exception {
		BrHardwareStatusPanel hardware = s_screen.m_hardwareStatusPanel;
		Program.waitFor(() -> "Station East".equals(value(hardware, "_stationNamePanel")), 10000);
		assertEquals("851.0125", value(hardware, "_txFrequencyPanel"));
		assertEquals("004a3", value(hardware, "_systemIdPanel"));
		assertEquals("East Hill", value(hardware, "_siteNamePanel"));
		Program.waitFor(() -> "3".equals(value(hardware, "_subsiteIdPanel")), 5000);
		Program.waitFor(() -> "LOCKED".equals(value(hardware, "_txSynthesizerPanel")), 5000);

		BrStationStatusPanel station = s_screen.m_stationStatusPanel;
		assertEquals("NORMAL", value(station, "m_modePanel"));
		assertEquals("CONTROL CHANNEL", value(station, "m_usagePanel"));
		assertEquals("293", value(station, "m_nacPanel"));
		assertEquals("1234", value(station, "m_isrChecksumPanel"));
		// the station commands are a conventional base radio's: no such tab here
		assertEquals(2, ((JTabbedPane) Program.field(s_screen, "m_statusPanelTab")).getTabCount());
	}

	@Test
	public void stationIsResetOnConfirmation() throws Exception {
		// A second screen is opened so the reset check covers closing a screen other than the
		// Status Panel.
		JInternalFrame metering = Program.open("Metering Screen", "Metering Screen");
		SwingUtilities.invokeLater(s_screen.m_resetBtn::doClick);
		assertEquals("Resetting the station closes all service screens. Continue?", Program.answerDialog(5000));
		// Both frames must stop showing after the confirmation is answered.
		Program.waitFor(() -> !s_frame.isShowing() && !metering.isShowing(), 10000);
	}

	/**
	 * Casts the named field to CssServicePanel, so a field of another type throws
	 * ClassCastException.
	 */
	private static String value(Object panel, String field) throws ReflectiveOperationException {
		return ((CssServicePanel) Program.field(panel, field)).getValue();
	}
}
