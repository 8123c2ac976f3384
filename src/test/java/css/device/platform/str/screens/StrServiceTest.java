/*
 * Checks that reading an STR device installs the STR service maker and enables the Service menu.
 * It then drives the Metering Screen: its table of powers and its transmitter test. While that
 * screen is open the Alignment and Test And Measurement items are disabled, and they are enabled
 * again once it closes.
 */
package css.device.platform.str.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.util.popup.Popup;
import css.device.common.service.ScreenManager;
import pnm.ui.MainApplicationWindow;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Jobs B1, B7: the STR service starts on read; the Metering Screen (B8, the Vlan Screen: the handler
 * opens C1's, CommonScreensTest).
 */
public class StrServiceTest {
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("str");
		// The service starts after the read, so setup waits up to 15 s for both the maker and the
		// Service menu.
		Program.waitFor(() -> ScreenManager.getDeviceServiceMakerHandle() instanceof StrServiceMaker
				&& Program.window().isMenuEnabled("Service"), 15000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void serviceStartsAndMeteringShowsThePowersRunsTheTransmitterTestAndFreesTheOtherItemsOnClose()
			throws Exception {
		assertEquals("STR 3000 Simulcast Radio", StrServiceMaker.getDeviceType());
		// The STR service's message for code -327733.
		assertEquals("Unable to reset the station.", Popup.getMessageString(-327733));

		MainApplicationWindow window = Program.window();
		JInternalFrame frame = Program.open("Metering Screen", "Metering Screen");
		StrMetering screen = Program.find(frame, StrMetering.class);
		JTable table = screen.m_table;
		// Column 1 of the metering table holds the values: 98, 3 and 1 in rows 0 to 2, read once
		// the first row has arrived.
		Program.waitFor(() -> "98".equals(table.getValueAt(0, 1)), 10000);
		assertEquals("3", table.getValueAt(1, 1));
		assertEquals("1", table.getValueAt(2, 1));
		assertFalse(window.isItemEnabled("Alignment_Screen"));
		assertFalse(window.isItemEnabled("Test_And_Measurement_Screen"));

		SwingUtilities.invokeLater(screen.m_transmitterTestBtn::doClick);
		Program.waitFor(() -> screen.m_currentStatus.getText().contains("Successful"), 10000);
		// The transmitter test button is enabled again after a successful test.
		assertTrue(screen.m_transmitterTestBtn.isEnabled());

		// Closing the frame re-enables both items that the open Metering Screen kept disabled.
		SwingUtilities.invokeLater(frame::doDefaultCloseAction);
		Program.waitFor(() -> window.isItemEnabled("Alignment_Screen")
				&& window.isItemEnabled("Test_And_Measurement_Screen"), 10000);
		assertFalse(frame.isShowing());
	}
}
