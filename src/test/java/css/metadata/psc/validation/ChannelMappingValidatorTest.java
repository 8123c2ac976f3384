package css.metadata.psc.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.operationhandlers.ReadOperationHandler;
import pnm.ui.MainApplicationWindow;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job V1: the channel mapping validation run on Read Configuration From Device, and the rules of
 * the validator over the channel table and band plan of the configuration read.
 */
public class ChannelMappingValidatorTest {
	private static final String READ = "Read_Configuration_From_Device";
	private static final String TITLE = "Channel Mapping Validation Error";

	@Test
	public void readValidatesTheChannelMapping() throws Exception {
		DeviceStandIn device = read("psc");
		try {
			// A valid configuration shows no error dialog; one second gives it time to appear.
			assertNull(errorDialog(1000));
			// a kind whose metadata names no service has none to start, and no Service menu
			assertTrue(MetadataAcquisitionService.initializeService());
			assertFalse(Program.window().isMenuEnabled("Service"));
			// Fields 16 and 17 hold the numbers the validation derives for each channel.
			assertEquals("40", channel(1, 16));
			assertEquals("40", channel(1, 17));
			assertEquals("120", channel(9, 16));
			assertEquals("80", channel(9, 17));
			assertEquals("280", channel(12, 16));
			assertEquals("0", channel(13, 16));
		} finally {
			device.stop();
		}

		// The read runs on its own thread because the error dialog holds the read until it is
		// answered.
		device = Program.startDevice("psc_bad");
		try {
			Thread read = readOnThread();
			JDialog dialog = Program.waitFor(() -> errorDialog(0), 20000);
			MainApplicationWindow window = Program.window();
			// While the dialog is open the File menu is disabled; after Continue the read ends and
			// File and Read are enabled again.
			assertFalse(window.isMenuEnabled("File"));
			// Rows come in channel order as "channel: failure".
			assertEquals(List.of("3: Channel is mapped to unconfigured band plan element",
					"5: Tx Frequency is lower than the Base Frequency"), rowsAndContinue(dialog));
			read.join(10000);
			assertFalse(read.isAlive());
			assertTrue(window.isMenuEnabled("File"));
			assertTrue(window.isItemEnabled(READ));
			// A channel that passes still gets its number, and the reported channel 3 is left at
			// 0.
			assertEquals("80", channel(2, 16));
			assertEquals("0", channel(3, 16));
		} finally {
			device.stop();
		}
	}

	@Test
	public void rulesReportBandMismatchOffsetsAndOtaRange() throws Exception {
		DeviceStandIn device = read("psc");
		try {
			// band mismatch: channel 1 Tx (850 MHz) on the UHF element; channel 9 explicit, Rx on it
			set(TableDataStructure.getChannelField(1, 13), "3");
			set(TableDataStructure.getChannelField(9, 14), "3");
			// bad text
			set(TableDataStructure.getChannelField(4, 10), "851.5x");
			// explicit offsets: element 4 (800 MHz) with 70 MHz = 280 steps of 250 kHz, over 256;
			// channel 11 explicit on the UHF element, 5 MHz = 800 spacings of 6.25 kHz, within range
			set(TableDataStructure.getBandPlanField(4, 1), "1");
			set(TableDataStructure.getBandPlanField(4, 2), "806.00625");
			set(TableDataStructure.getBandPlanField(4, 4), "70");
			set(TableDataStructure.getChannelField(10, 14), "4");
			set(TableDataStructure.getChannelField(11, 15), "2");
			// OTA range on the UHF element: 4094 spacings pass, 4095 do not
			set(TableDataStructure.getChannelField(8, 13), "3");
			set(TableDataStructure.getChannelField(8, 10), "475.5875");
			set(TableDataStructure.getChannelField(8, 11), "480.5875");
			set(TableDataStructure.getChannelField(12, 10), "475.59375");

			// A one-element array lets the thread's lambda hand back the result.
			boolean[] result = new boolean[1];
			// Run on its own thread because the dialog waits for Continue.
			Thread validation = new Thread(() -> result[0] = new ChannelMappingValidator()
					.validateChannelMapping("Read_Configuration_From_Device"));
			validation.start();
			JDialog dialog = Program.waitFor(() -> errorDialog(0), 10000);
			// Channel 12 is 475.59375 - 475.5875 = 0.00625 MHz, one 6.25 kHz spacing above channel
			// 8's 4094, so it reaches 4095 and fails.
			assertEquals(List.of("1: Channel Frequency and Base Frequency are in different frequency bands",
					"4: Unable to perform validations due to invalid field values",
					"9: Channel Frequency and Base Frequency are in different frequency bands",
					"10: Tx/Rx Offset value is invalid or out of range",
					"12: OTA channel number cannot be calculated from the Tx Frequency"),
					rowsAndContinue(dialog));
			validation.join(10000);
			// Continue Saving makes the validation return true even after reporting errors.
			assertTrue(result[0]);
			assertEquals("4094", channel(8, 16));
			assertEquals("4094", channel(8, 17));
			// 1000 - 200 = 800 spacings, the 5 MHz offset set on channel 11.
			assertEquals("200", channel(11, 16));
			assertEquals("1000", channel(11, 17));
		} finally {
			device.stop();
		}
	}

	/** Starts a device and reads it to the end, answering the question to close an open one. */
	private static DeviceStandIn read(String kind) throws Exception {
		DeviceStandIn device = Program.startDevice(kind);
		Thread read = readOnThread();
		read.join(30000);
		assertFalse(read.isAlive());
		assertTrue(ReadOperationHandler.isReadSuccessful());
		return device;
	}

	private static Thread readOnThread() throws Exception {
		// Checked before the read starts, because the question appears only when a configuration
		// is already open.
		boolean configurationOpen = ReadOperationHandler.isReadSuccessful();
		Program.window();
		Thread read = Program.run(READ);
		if (configurationOpen) {
			assertEquals("The open configuration will be closed. Continue?", Program.answerDialog(5000));
		}
		return read;
	}

	private static String channel(int channel, int field) {
		return TableDataStructure.getChannelField(channel, field).get_current_value();
	}

	private static void set(pnm.config.configwindow.XField field, String value) {
		field.set_current_value(value);
	}

	/** @return the showing validation error dialog, waiting up to the time given, or null */
	private static JDialog errorDialog(long millis) throws Exception {
		// The loop checks at least once, so a wait of 0 looks only at the windows showing now.
		long end = System.currentTimeMillis() + millis;
		do {
			for (Window w : Window.getWindows()) {
				// getWindows also returns hidden windows, so only a showing dialog with this title
				// counts.
				if (w instanceof JDialog && w.isShowing() && TITLE.equals(((JDialog) w).getTitle())) {
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** @return the rows of the dialog's table as "channel: failure", after choosing Continue Saving */
	private static List<String> rowsAndContinue(JDialog dialog) throws Exception {
		// The table is read on the event thread.
		List<String> rows = Program.onEdt(() -> {
			JTable table = Program.find(dialog.getContentPane(), JTable.class);
			List<String> list = new ArrayList<>();
			for (int i = 0; i < table.getRowCount(); i++) {
				list.add(table.getValueAt(i, 0) + ": " + table.getValueAt(i, 1));
			}
			return list;
		});
		JButton button = (JButton) Program.field(Program.find(dialog.getContentPane(),
				ChannelMappingValidator.ChannelMappingErrorPanel.class), "m_continueButton");
		// Checks that the button clicked is Continue Saving.
		assertEquals("Continue Saving", button.getText());
		SwingUtilities.invokeLater(button::doClick);
		// Waits until the dialog hides, so the next search does not find it again.
		Program.waitFor(() -> !dialog.isShowing(), 5000);
		return rows;
	}
}
