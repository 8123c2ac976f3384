/*
 * Reads an RDM device and checks that the program's service starts for it: ScreenManager holds an
 * RDMServiceMaker, the Service menu is enabled, and a message code resolves to its text. walk then
 * requests scBoxName and scCommonRefSvcSourceType through the multiplexer to show that the OID
 * tables answer.
 */
package css.device.sc_platform.rdm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
 * Job R1: the RDM service starts on read with the common and the RDM OID tables and the SC
 * messages.
 */
public class RDMServiceTest {
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		s_device = Program.read("rdm");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void serviceStartsWithTheOidTablesAndTheMessages() throws Exception {
		assertTrue(ScreenManager.getDeviceServiceMakerHandle() instanceof RDMServiceMaker);
		assertTrue(Program.window().isMenuEnabled("Service"));
		assertEquals("Unable to get the Reference Distribution Module information.", Popup.getMessageString(-631000));

		assertEquals("RDM North", ((String[]) walk("scBoxName", String[].class))[0]);
		assertArrayEquals(new Integer[] { 1, 2 }, (Integer[]) walk("scCommonRefSvcSourceType", Integer[].class));
	}

	/** @return the column of the attribute, walked through the program's multiplexer */
	private static Object walk(String attribute, Class<?> type) {
		// Builds a request with protocol key 1006 and one parameter of the given array type, sends
		// it through the service protocol multiplexer, asserts error 0, then returns the value set
		// for the attribute.
		DataObject walk = new DataObject();
		walk.setProtocolKey(1006);
		walk.addParameter(attribute, type, null);
		CSSUtilities.getServiceProtocolMultiplexer().process(walk);
		assertEquals(0, walk.getError());
		return walk.getParameterValue(attribute);
	}
}
