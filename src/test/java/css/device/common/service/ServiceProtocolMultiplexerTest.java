/*
 * Checks that the multiplexer hands each request to its SNMP handler and shifts a nonzero error
 * the handler sets, while a zero error comes back unchanged.
 */
package css.device.common.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import css.core.service.DataObject;

/**
 * The multiplexer's SNMP key range (999-1998) and the shift of the SNMP handler's errors.
 */
public class ServiceProtocolMultiplexerTest {
	@Test
	public void shiftsTheSnmpHandlersErrorsAndLeavesASuccessUnshifted() {
		ServiceProtocolMultiplexer multiplexer = new ServiceProtocolMultiplexer();
		multiplexer.setSnmpHandler(request -> {
			request.setError(request.getProtocolKey() == 999 ? -2 : request.getProtocolKey() == 1998 ? 1 : 0);
			return request;
		});
		// Handler error -2 at key 999 comes back as -196610, and error 1 at key 1998 as -196609;
		// key 1004 with error 0 stays 0.
		assertEquals(-196610, multiplexer.process(request(999)).getError());
		assertEquals(-196609, multiplexer.process(request(1998)).getError());
		assertEquals(0, multiplexer.process(request(1004)).getError());
	}

	private static DataObject request(int key) {
		DataObject request = new DataObject();
		request.setProtocolKey(key);
		return request;
	}
}
