/*
 * Checks the SSC device service after a read of the "ssc" device. The first test checks that the
 * installed service maker is the SSC one, that the message table resolves a known code, and that a
 * get request sent through the protocol multiplexer comes back with no error and filled values.
 * The second test checks that the Ref Osc Screen menu item is disabled and that running it shows
 * no frame.
 */
package css.device.sc_platform.ssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.service.DataObject;
import css.core.util.CSSUtilities;
import css.core.util.popup.Popup;
import css.device.common.service.ScreenManager;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job K1: the SSC service starts on read with its OID tables and its messages; the Ref Osc Screen
 * stays closed on an ethernet connection.
 */
public class SscServiceTest {
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("ssc");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void serviceStartsWithTheOidTablesAndTheMessages() throws Exception {
		assertTrue(ScreenManager.getDeviceServiceMakerHandle() instanceof SscServiceMaker);
		assertEquals("Unable to get the site information.", Popup.getMessageString(-458754));
		// A get request with key 1004 and two named parameters, each left null for the service to
		// fill.
		DataObject get = new DataObject();
		get.setProtocolKey(1004);
		get.addParameter("nmaDeviceState", Integer.class, null);
		get.addParameter("ASC", String.class, null);
		CSSUtilities.getServiceProtocolMultiplexer().process(get);
		// An error of 0 means the request succeeded.
		assertEquals(0, get.getError());
		assertEquals(Integer.valueOf(1), get.getParameterValue("nmaDeviceState"));
		assertEquals("1", get.getParameterValue("ASC"));
	}

	@Test
	public void refOscScreenStaysClosedOnEthernet() throws Exception {
		assertFalse(Program.window().isItemEnabled("Ref_Osc_Screen"));
		Program.window().runOperation("Ref Osc Screen");
		// Gives any frame the operation might open time to appear, because the check is for
		// absence and waitFor cannot wait on that.
		Thread.sleep(500);
		assertNull(Program.onEdt(() -> Program.frame("Ref Osc Screen")));
	}
}
