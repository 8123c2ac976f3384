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
		if (SnmpEngineUtilities.getSnmpValue(ip, ConnectionService.DEVICE_TYPE_OID) == null) {
			throw new CSSException("unable_to_establish_physical_connection_check_settings");
		}
		for (XWindow window : EngineUtilities.getLoadedMetadata().getWindows()) {
			for (XField field : window.getFields()) {
				ParamData.setValue(window.getName(), field.getName(),
						requireValue(SnmpEngineUtilities.getSnmpValue(ip, field.getOid())));
			}
		}
	}

	private static <T> T requireValue(T value) throws CSSException {
		if (value == null) {
			throw new CSSException("unable_to_establish_physical_connection_check_settings");
		}
		return value;
	}
}
