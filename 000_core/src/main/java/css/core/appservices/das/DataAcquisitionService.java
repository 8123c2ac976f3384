package css.core.appservices.das;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.ParamData;
import pnm.util.EngineUtilities;
import css.core.appservices.cs.ConnectionService;
import css.core.util.CSSException;

/**
 * Reads every configuration parameter of the loaded metadata from the device into the engine's
 * parameter store.
 */
public class DataAcquisitionService {
	/** @throws CSSException when the device stops answering */
	public static void getParamData() throws CSSException {
		String ip = ConnectionService.getIPAddress();
		// The device is probed first, so a dead link fails before any parameter is stored.
		requireValue(SnmpEngineUtilities.getSnmpValue(ip, ConnectionService.DEVICE_TYPE_OID));
		for (XWindow window : EngineUtilities.getLoadedMetadata().getWindows()) {
			for (XField field : window.getFields()) {
				// The first field without a value ends the read; fields stored before it keep
				// their new values.
				ParamData.setValue(window.getName(), field.getName(),
						requireValue(SnmpEngineUtilities.getSnmpValue(ip, field.getOid())));
			}
		}
	}

	/** @return the value the device gave; none means it stopped answering */
	private static String requireValue(String value) throws CSSException {
		if (value == null) {
			throw new CSSException("unable_to_establish_physical_connection_check_settings");
		}
		return value;
	}
}
