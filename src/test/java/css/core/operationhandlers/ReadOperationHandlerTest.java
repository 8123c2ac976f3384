/*
 * Drives the main window's Read Configuration From Device item and checks what it leaves behind.
 * The first test starts a "cm_conv" device, calls the item's handler and then checks the loaded
 * metadata, the device type system property, the Service menu and its handler, and that the window
 * is usable again. The second test reads with no device started, answers each dialog in turn, and
 * checks that the read ends unsuccessful with the Service menu off.
 */
package css.core.operationhandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import css.device.cm.screens.CmServiceOperationalHandler;

import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job P2: Read Configuration From Device, from the main window against the device stand-in.
 */
public class ReadOperationHandlerTest {
	private static final String READ = "Read_Configuration_From_Device";

	@Test
	public void readFillsTheConfigurationFromTheDevice() throws Exception {
		DeviceStandIn device = Program.startDevice("cm_conv");
		try {
			MainApplicationWindow window = Program.window();
			// The handler is called on the test thread, and the checks below expect the read to be
			// complete once it returns.
			window.getHandlerFor(READ).operationSelected(READ, window);

			assertTrue(ReadOperationHandler.isReadSuccessful());
			assertEquals("Comparator Conventional", System.getProperty("css.core.deviceandhwtype"));
			assertEquals("Comparator North", EngineUtilities.getLoadedMetadata()
					.getWindow("cm_configuration").getField("cmComparatorName").get_current_value());
			assertEquals("7", EngineUtilities.getLoadedMetadata()
					.getWindow("cm_channel").getField("cmChannelNumber").get_current_value());
			assertTrue(window.isItemEnabled(READ));
			assertFalse(window.getGlassPane().isVisible());
			assertTrue(window.isMenuEnabled("Service"));
			assertTrue(window.getHandlerFor("Local Status Screen") instanceof CmServiceOperationalHandler);
		} finally {
			// Stopped in finally so that a failed assertion does not leave the device running for
			// later tests.
			device.stop();
		}
	}

	@Test
	public void readWithNoDeviceShowsTheConnectionError() throws Exception {
		Program.configure();
		MainApplicationWindow window = Program.window();
		// The dialog about closing the open configuration comes only after an earlier successful
		// read, so the expected dialogs depend on the state captured here.
		boolean configurationOpen = ReadOperationHandler.isReadSuccessful();
		// The read runs on its own thread so that this thread is free to answer its dialogs.
		Thread read = Program.run(READ);

		if (configurationOpen) {
			assertEquals("The open configuration will be closed. Continue?", Program.answerDialog(5000));
		}
		assertEquals("Unable to establish a connection with the device. Check the connection settings.",
				Program.answerDialog(10000));
		// The join is bounded so that a read that never ends does not hang the test.
		read.join(5000);
		assertFalse(ReadOperationHandler.isReadSuccessful());
		assertFalse(window.isMenuEnabled("Service"));
		assertTrue(window.isItemEnabled(READ));
	}
}
