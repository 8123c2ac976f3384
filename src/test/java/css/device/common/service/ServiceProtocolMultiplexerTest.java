package css.device.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import css.core.protocol.ProtocolHandler;
import css.core.service.DataObject;

/**
 * The multiplexer's routing by protocol key and the shift of each handler's errors.
 */
public class ServiceProtocolMultiplexerTest {
	private final List<String> m_calls = new ArrayList<>();

	@Test
	public void routesEachKeyRangeToItsHandlerAndShiftsItsErrors() {
		ServiceProtocolMultiplexer multiplexer = new ServiceProtocolMultiplexer();
		multiplexer.setFtpHandler(handler("ftp", 5));
		multiplexer.setSnmpHandler(handler("snmp", -2));
		multiplexer.setAsciiHandler(handler("ascii", 3));

		assertEquals(-65541, multiplexer.process(request(998)).getError());
		assertEquals(-196610, multiplexer.process(request(999)).getError());
		assertEquals(-196609, multiplexer.process(request(1998)).getError());
		assertEquals(-131075, multiplexer.process(request(19999)).getError());
		assertNull(multiplexer.process(request(29999)));
		assertEquals(List.of("ftp", "snmp", "snmp", "ascii"), m_calls);
	}

	@Test
	public void leavesASuccessUnshifted() {
		ServiceProtocolMultiplexer multiplexer = new ServiceProtocolMultiplexer();
		multiplexer.setSnmpHandler(handler("snmp", 0));
		assertEquals(0, multiplexer.process(request(1004)).getError());
	}

	private ProtocolHandler handler(String name, int error) {
		return request -> {
			m_calls.add(name);
			request.setError(request.getProtocolKey() == 1998 ? 1 : error);
			return request;
		};
	}

	private static DataObject request(int key) {
		DataObject request = new DataObject();
		request.setProtocolKey(key);
		return request;
	}
}
