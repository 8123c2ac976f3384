/*
 * Walks each tab of the Summit base radio's Alignment Screen in one screen, s_screen, which
 * openInServiceMode opens after switching the station to Service mode. NAME_ASCENDING sets the tab
 * order a_ to g_, and the shared device carries the stored delay, oscillator value and levels from
 * one test to the next. The click and type helpers queue their actions with invokeLater, so the
 * test thread stays free to answer any dialog they raise; select changes the tab on the EDT
 * without waiting.
 */
package css.device.platform.summit.screens.alignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import css.core.util.CSSUtilities;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job S2: the Alignment Screen of a Summit conventional base radio, from its Service menu: the
 * switch to Service mode, then each tab: battery equalization, simulcast offset delay and test
 * pattern, reference oscillator, carrier squelch, Tx and Rx wireline.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SummitAlignmentScreenTest {
	private static final String MODE = ".1.3.6.1.4.1.161.3.6.22.2.1.1.2.1";
	private static final String REFERENCE_OSCILLATOR = ".1.3.6.1.4.1.161.3.6.22.4.13.0";
	private static DeviceStandIn s_device;
	/**
	 * Screen opened in Service mode and shared by every test; the first screen, opened in Normal
	 * mode, is closed by the mode change.
	 */
	private static SummitAlignmentScreen s_screen;

	/** Opens the screen in Normal mode and switches the station to Service mode, as a user does. */
	@BeforeClass
	public static void openInServiceMode() throws Exception {
		s_device = Program.read("summit_br");
		SummitAlignmentScreen screen = open();
		Program.waitFor(() -> "Change to Service Mode".equals(screen.m_deviceModeBtn.getText()), 10000);
		// Metering_Screen stays disabled while the station is in Normal mode and is enabled once
		// MODE reads 5.
		assertFalse(Program.window().isItemEnabled("Metering_Screen"));
		SwingUtilities.invokeLater(screen.m_deviceModeBtn::doClick);
		assertEquals("Changing the station's mode closes all service screens. Continue?", Program.answerDialog(5000));
		// Confirming the change closes all service screens, this one included, so a second screen
		// is opened to work in Service mode.
		Program.waitFor(() -> Program.frame("Alignment Screen") == null, 10000);
		assertEquals(5, s_device.getValue(new org.snmp4j.smi.OID(MODE)).toInt());
		assertTrue(Program.window().isItemEnabled("Metering_Screen"));

		s_screen = open();
		Program.waitFor(() -> "Change to Normal Mode".equals(s_screen.m_deviceModeBtn.getText()), 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void a_batteryEqualizationStartsAndStops() throws Exception {
		SummitBatteryEqualizationScreen battery = s_screen.m_battEqualScreen;
		JLabel state = (JLabel) Program.field(battery, "m_stateLbl");
		// After each click the label is awaited, because it changes only once the device reports
		// the new state.
		Program.waitFor(() -> "Off".equals(state.getText()), 10000);
		click(battery.m_startBtn);
		Program.waitFor(() -> "On".equals(state.getText()), 10000);
		click(battery.m_stopBtn);
		Program.waitFor(() -> "Off".equals(state.getText()), 10000);
	}

	@Test
	public void b_simulcastOffsetDelayIsTriedStoredAndRefusedOutOfRange() throws Exception {
		SummitAstroSimulcastAlignment simulcast = s_screen.m_astroSimulcast;
		select(simulcast);
		// The stored delays 12.5 and 8.0 are the device's first readings; the current field starts
		// at 12.5 and returns to it after a refused entry.
		Program.waitFor(() -> "12.5".equals(simulcast.m_voStoredTransmitOffsetDelay.getText()), 10000);
		assertEquals("8.0", simulcast.m_voStoredAnalogTransmitOffsetDelay.getText());
		Program.waitFor(() -> "851.012500".equals(simulcast.m_transmitFrequencyLbl.getText()), 5000);

		// 1000.5 is past the 1000 microsecond limit, so a dialog refuses it and the field reverts;
		// "250." is then accepted and stored as 250.0.
		type(simulcast.m_voCurrentTransmitOffsetDelay, "1000.5");
		assertEquals("Enter a launch time offset from 0 to 1000 microseconds.", Program.answerDialog(5000));
		Program.waitFor(() -> "12.5".equals(simulcast.m_voCurrentTransmitOffsetDelay.getText()), 5000);

		Program.enter(simulcast.m_voCurrentTransmitOffsetDelay, "250.", simulcast.m_storeTransmitOffsetDelayBtn);
		Program.waitFor(() -> "250.0".equals(simulcast.m_voStoredTransmitOffsetDelay.getText()), 10000);

		// The test pattern button toggles between Stop Test Pattern and Initiate Simulcast Test
		// Pattern as the device reports the pattern state.
		click(simulcast.m_testPatternBtn);
		Program.waitFor(() -> "Stop Test Pattern".equals(simulcast.m_testPatternBtn.getText()), 10000);
		click(simulcast.m_testPatternBtn);
		Program.waitFor(() -> "Initiate Simulcast Test Pattern".equals(simulcast.m_testPatternBtn.getText()), 10000);
	}

	@Test
	public void c_offsetDelayFollowsTheChannelPersonalities() throws Exception {
		SummitAstroSimulcastAlignment simulcast = s_screen.m_astroSimulcast;
		// A digitalSimulcastOffset of 2 makes the current delay show N/A and become read-only
		// while Store stays enabled; the finally block sets 1 back, so the field is enabled again
		// for later checks.
		CSSUtilities.getField("channel_personalities", "digitalSimulcastOffset").set_current_value("2");
		try {
			Program.waitFor(() -> "N/A".equals(simulcast.m_voCurrentTransmitOffsetDelay.getText()), 5000);
			assertFalse(simulcast.m_voCurrentTransmitOffsetDelay.isEnabled());
			assertTrue(simulcast.m_storeTransmitOffsetDelayBtn.isEnabled());
		} finally {
			CSSUtilities.getField("channel_personalities", "digitalSimulcastOffset").set_current_value("1");
		}
		Program.waitFor(simulcast.m_voCurrentTransmitOffsetDelay::isEnabled, 5000);
	}

	@Test
	public void d_referenceOscillatorIsSetSavedAutoAlignedAndKeysTheStation() throws Exception {
		SacReferenceOscillatorFrequencyTab oscillator = s_screen.m_refOscilatorFreqTab;
		select(oscillator);
		JTextField value = (JTextField) oscillator.getRefOscValue();
		// The field starts at the device's 2048. The right arrow makes it 2049, Save writes 2049
		// to REFERENCE_OSCILLATOR, and the text abc is refused, so the field returns to 2049.
		Program.waitFor(() -> "2048".equals(value.getText()), 10000);
		assertEquals("Operational", ((JLabel) Program.field(oscillator, "m_statusLbl")).getText());

		click(oscillator.getButRight());
		Program.waitFor(() -> "2049".equals(value.getText()), 5000);
		click(oscillator.m_saveBtn);
		Program.waitFor(() -> s_device.getValue(new org.snmp4j.smi.OID(REFERENCE_OSCILLATOR)).toInt() == 2049, 10000);
		type(value, "abc");
		Program.waitFor(() -> "2049".equals(value.getText()), 5000);

		// Auto alignment opens a dialog titled Auto Alignment timer, found by dialog; its OK
		// button is enabled once alignment completes, and the label then reports success.
		click(oscillator.m_autoAlignBtn);
		JDialog timer = Program.waitFor(() -> dialog("Auto Alignment timer"), 10000);
		JButton ok = Program.find(timer, JButton.class);
		Program.waitFor(() -> "OK".equals(ok.getText()) && ok.isEnabled(), 10000);
		assertEquals("Auto alignment completed successfully", Program.find(timer, JLabel.class).getText());
		click(ok);

		// One button alternates between Key Up and Dekey as the station keys and dekeys.
		click(oscillator.m_keyUpBtn);
		Program.waitFor(() -> "Dekey".equals(oscillator.m_keyUpBtn.getText()), 10000);
		click(oscillator.m_keyUpBtn);
		Program.waitFor(() -> "Key Up".equals(oscillator.m_keyUpBtn.getText()), 10000);
	}

	@Test
	public void e_carrierSquelchLevelIsSetSavedAndTheSinadMeasured() throws Exception {
		CarrierSquelchTab squelch = s_screen.m_carrierSquelchTab;
		select(squelch);
		// The device's level is -115.0. An entry of -70 brings a dialog beginning Invalid Carrier
		// Squelch Level value and the field reverts, while -108.5 becomes the stored value and the
		// squelch state turns to Closed.
		Program.waitFor(() -> "-115.0".equals(squelch.m_levelFld.getText()), 10000);
		JLabel state = (JLabel) Program.field(squelch, "m_squelchStateLbl");
		Program.waitFor(() -> "Open".equals(state.getText()), 5000);

		type(squelch.m_levelFld, "-70");
		assertTrue(Program.answerDialog(5000).startsWith("Invalid Carrier Squelch Level value."));
		Program.waitFor(() -> "-115.0".equals(squelch.m_levelFld.getText()), 5000);
		type(squelch.m_levelFld, "-108.5");
		Program.waitFor(() -> "-108.5".equals(squelch.m_levelFld.getStoredValue()), 10000);
		Program.waitFor(() -> "Closed".equals(state.getText()), 5000);
		click(squelch.m_saveBtn);
		JLabel stored = (JLabel) Program.field(squelch, "m_storedLevelLbl");
		Program.waitFor(() -> "-108.5".equals(stored.getText()), 10000);

		// The SINAD button starts a measurement that shows 12.5; a second click stops it, and the
		// button reads Start SINAD Measurement again.
		click(squelch.m_sinadBtn);
		JLabel sinad = (JLabel) Program.field(squelch, "m_sinadLbl");
		Program.waitFor(() -> "12.5".equals(sinad.getText()), 10000);
		click(squelch.m_sinadBtn);
		Program.waitFor(() -> "Start SINAD Measurement".equals(squelch.m_sinadBtn.getText()), 10000);
	}

	@Test
	public void f_txWirelineLevelsAreSetSavedAndRefusedOutOfRangeAndLine1Keyed() throws Exception {
		TxWirelinePanel tx = s_screen.m_txWirelinePanel;
		select(tx);
		Program.waitFor(() -> "-10.0".equals(tx.getCurrent1kHzLevelLine1Component().getText()), 10000);
		assertEquals("-35.0", tx.getSquelchComponent().getText());

		type(tx.getCurrent1kHzLevelLine1Component(), "-40");
		assertEquals("Invalid Tx Wireline Line1 Level value.\nThe valid range for this field is: -35 to 0 dBm.",
				Program.answerDialog(5000));
		Program.waitFor(() -> "-10.0".equals(tx.getCurrent1kHzLevelLine1Component().getText()), 5000);

		Program.enter(tx.getCurrent1kHzLevelLine1Component(), "-12.5", tx.m_saveBtn);
		JLabel stored = (JLabel) Program.field(tx, "m_storedLine1Lbl");
		Program.waitFor(() -> "-12.5".equals(stored.getText()), 10000);

		click((JButton) tx.getKeyupLine1Component());
		Program.waitFor(() -> !tx.isKeyUpLine1(), 10000);
		click((JButton) tx.getKeyupLine1Component());
		Program.waitFor(tx::isKeyUpLine1, 10000);
	}

	@Test
	public void g_rxWirelineLevelsAreCheckedAgainstTheStatusToneAndTheToneTurnsOnAndOff() throws Exception {
		RxWirelinePanel rx = s_screen.m_rxWirelinePanel;
		select(rx);
		Program.waitFor(() -> "-8.0".equals(rx.getCurrentWirelineLine1Component().getText()), 10000);
		assertEquals("-12.0", rx.getCurrentWirelineStatusToneComponent().getText());

		type(rx.getCurrentWirelineHiBoostFreqComponent(), "2800");
		Program.waitFor(() -> "2800".equals(rx.getCurrentWirelineHiBoostFreqComponent().getStoredValue()), 10000);
		assertEquals("2800", rx.getCurrentWirelineHiBoostFreqComponent().getText());
		type(rx.getCurrentWirelineStatusToneComponent(), "-3");
		Program.waitFor(() -> "-3.0".equals(rx.getCurrentWirelineStatusToneComponent().getStoredValue()), 10000);
		type(rx.getCurrentWirelineLine1Component(), "-1");
		assertEquals("Invalid Rx Wireline Level value.\nStatus Tone level cannot exceed 0 dBm.", Program.answerDialog(5000));
		Program.waitFor(() -> "-8.0".equals(rx.getCurrentWirelineLine1Component().getText()), 5000);

		click(rx.getWirelineButton());
		Program.waitFor(() -> rx.isWirelineOn() && "Tone Off".equals(rx.getWirelineButton().getText()), 10000);
		// Selecting another tab turns the wireline tone off, so the button returns to Tone On
		// without a second click.
		select(s_screen.m_battEqualScreen);
		Program.waitFor(() -> !rx.isWirelineOn() && "Tone On".equals(rx.getWirelineButton().getText()), 10000);
	}

	private static SummitAlignmentScreen open() throws Exception {
		return Program.find(Program.open("Alignment Screen", "Alignment Screen"), SummitAlignmentScreen.class);
	}

	private static void select(Component tab) throws Exception {
		// The tabbed pane is the private m_tabbedPane of s_screen; only the selection change runs
		// on the EDT.
		JTabbedPane tabs = (JTabbedPane) Program.field(s_screen, "m_tabbedPane");
		Program.onEdt(() -> { tabs.setSelectedComponent(tab); return null; });
	}

	private static void click(javax.swing.AbstractButton button) {
		// The click is queued rather than run here, so a modal dialog it opens does not block the
		// caller.
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Types the text into the field and presses Enter, as a user does; a dialog may follow. */
	private static void type(JTextField field, String text) {
		SwingUtilities.invokeLater(() -> {
			field.setText(text);
			// postActionEvent fires the field's action listeners as Enter does, so the screen's
			// own check of the entry runs.
			field.postActionEvent();
		});
	}

	private static JDialog dialog(String title) {
		// Returns the first showing JDialog with exactly this title, or null while none is showing
		// yet.
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
				return (JDialog) window;
			}
		}
		return null;
	}
}
