/*
 * Checks the RDM's GPS Information screen, opened once in openScreen and awaited until the
 * receiver status reads 3D Fix, so every test starts from filled labels. text reads labels by
 * private field name, and row joins the first three cells of a channel row. The tests share
 * s_screen and s_cableDelay and change GPS values on the device by OID under GPS. The altitude
 * test sets the default locale to Germany and restores it in a finally block.
 */
package css.device.sc_platform.rdm.screens;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import css.core.util.DateAndTimeConversion;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job R3: the RDM's GPS Information screen: the GPS receiver's information and channel table, the
 * cable delay offset set, Refresh.
 */
public class RDMGPSInfoScreenTest {
	private static final String GPS = ".1.3.6.1.4.1.161.3.6.23.2.9.4.1.";
	private static final OID CABLE_DELAY = new OID(GPS + "10.1.1");
	private static DeviceStandIn s_device;
	private static RDMGPSInfoScreen s_screen;
	private static JTextField s_cableDelay;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("rdm");
		s_screen = Program.find(Program.open("GPS Information", "GPS Information"), RDMGPSInfoScreen.class);
		s_cableDelay = (JTextField) Program.field(s_screen, "m_jTextGpsrCableDelayValue");
		Program.waitFor(() -> "3D Fix".equals(text("m_gpsreceiverstatusvalue")), 10000);
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void showsTheGpsReceiverAndItsChannels() throws Exception {
		assertEquals("45\u00B0 30' 15\" N", Program.onEdt(() -> text("m_gpslatitudeposvalue")));
		assertEquals("88\u00B0 3' 30\" W", Program.onEdt(() -> text("m_gpslongitudevalue")));
		// The expected date and time come from DateAndTimeConversion applied to the same seconds
		// value, so the check follows that class's format.
		assertEquals(DateAndTimeConversion.getDate(1718000000) + "  " + DateAndTimeConversion.getTime(1718000000),
				Program.onEdt(() -> text("m_datetimevalue")));
		assertEquals("2.5", Program.onEdt(() -> text("m_gpscurrentdopvalue")));
		assertEquals("8", Program.onEdt(() -> text("m_gpstrackedsatellitesvalue")));
		JTable channels = (JTable) Program.field(s_screen, "m_gpschanneltable");
		// Satellite 24 in row 7 marks the table as filled; row 8 is expected to hold a single
		// space in each of its three columns.
		Program.waitFor(() -> "24".equals(String.valueOf(channels.getValueAt(7, 0))), 5000);
		assertEquals("3|Available for position|44", Program.onEdt(() -> row(channels, 0)));
		assertEquals(" | | ", Program.onEdt(() -> row(channels, 8)));
	}

	@Test
	public void cableDelayOffsetIsSetAndRefreshShowsTheDevice() throws Exception {
		Program.enter(s_cableDelay, "150", s_screen.m_butSetCableDelayValue);
		Program.waitFor(() -> s_device.getValue(CABLE_DELAY).toInt() == 150, 10000);

		// After Refresh, the value 9 set at 8.1.1 under GPS shows as the tracked satellites, and
		// the cable delay field still shows 150 from the set above.
		s_device.change(GPS + "8.1.1", "9");
		Program.onEdt(() -> {
			s_screen.m_refreshButton.doClick();
			return null;
		});
		Program.waitFor(() -> "9".equals(text("m_gpstrackedsatellitesvalue")), 10000);
		assertEquals("150", Program.onEdt(s_cableDelay::getText));
	}

	@Test
	public void aNonNumericOrOverLongEntryIsRefusedAndNotSet() throws Exception {
		int before = s_device.getValue(CABLE_DELAY).toInt();
		// setText with 12a or with seven digits leaves the field empty, so neither entry can be
		// sent.
		assertEquals("", Program.onEdt(() -> {
			s_cableDelay.setText("12a");
			return s_cableDelay.getText();
		}));
		assertEquals("", Program.onEdt(() -> {
			s_cableDelay.setText("1234567");
			return s_cableDelay.getText();
		}));
		Program.onEdt(() -> {
			s_cableDelay.setText("");
			return null;
		});
		// Set with an empty field shows the failure dialog and leaves CABLE_DELAY at the value
		// read before.
		javax.swing.SwingUtilities.invokeLater(s_screen.m_butSetCableDelayValue::doClick);
		assertEquals("Unable to set the GPS receiver cable delay offset.", Program.answerDialog(10000));
		assertEquals(before, s_device.getValue(CABLE_DELAY).toInt());
	}

	@Test
	public void altitudeHasADecimalPointInEveryLocale() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			// The device value 124400 is expected to show as 1234.00 even under the German locale,
			// whose default number format would use a decimal comma.
			s_device.change(GPS + "5.1.1", "124400");
			Program.onEdt(() -> {
				s_screen.m_refreshButton.doClick();
				return null;
			});
			Program.waitFor(() -> "1234.00".equals(text("m_gpsestimatedaltitudevalue")), 10000);
		} finally {
			Locale.setDefault(locale);
		}
	}

	private static String text(String label) throws ReflectiveOperationException {
		// Reads the text of the JLabel held in the private field of s_screen named label.
		return ((JLabel) Program.field(s_screen, label)).getText();
	}

	private static String row(JTable table, int row) {
		// The three cells are joined with | so that a whole row is compared as one string.
		return table.getValueAt(row, 0) + "|" + table.getValueAt(row, 1) + "|" + table.getValueAt(row, 2);
	}
}
