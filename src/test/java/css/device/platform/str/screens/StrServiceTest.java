package css.device.platform.str.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import css.core.util.popup.Popup;
import css.device.common.screens.CommonNewVlanScreen;
import css.device.common.service.ScreenManager;
import pnm.ui.MainApplicationWindow;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Jobs B1, B7, B8: the STR service starts on read; the Metering Screen; the Vlan Screen.
 */
public class StrServiceTest {
	private static final OID VLAN_REQUESTED = new OID(".1.3.6.1.4.1.161.3.10.4.3.0");
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("str");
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
		assertEquals("Unable to reset the station.", Popup.getMessageString(-327733));

		MainApplicationWindow window = Program.window();
		JInternalFrame frame = Program.open("Metering Screen", "Metering Screen");
		StrMetering screen = Program.find(frame, StrMetering.class);
		JTable table = screen.m_table;
		Program.waitFor(() -> "98".equals(table.getValueAt(0, 1)), 10000);
		assertEquals("3", table.getValueAt(1, 1));
		assertEquals("1", table.getValueAt(2, 1));
		assertFalse(window.isItemEnabled("Alignment_Screen"));
		assertFalse(window.isItemEnabled("Test_And_Measurement_Screen"));

		SwingUtilities.invokeLater(screen.m_transmitterTestBtn::doClick);
		Program.waitFor(() -> screen.m_currentStatus.getText().contains("Successful"), 10000);
		assertTrue(screen.m_transmitterTestBtn.isEnabled());

		SwingUtilities.invokeLater(frame::doDefaultCloseAction);
		Program.waitFor(() -> window.isItemEnabled("Alignment_Screen")
				&& window.isItemEnabled("Test_And_Measurement_Screen"), 10000);
		assertFalse(frame.isShowing());
	}

	@Test
	public void vlanScreenSetsTheRequestedNumber() throws Exception {
		JInternalFrame frame = Program.open("Vlan Screen", "Vlan Screen");
		CommonNewVlanScreen screen = Program.find(frame, CommonNewVlanScreen.class);
		JLabel actual = (JLabel) Program.field(screen, "m_vlanActualTFld");
		Program.waitFor(() -> "1".equals(actual.getText()), 10000);
		Program.enter((JTextField) Program.field(screen, "m_vlanRequestedTFld"), "4",
				(JButton) Program.field(screen, "m_okBtn"));
		Program.waitFor(() -> s_device.getValue(VLAN_REQUESTED).toInt() == 4, 10000);
	}
}
