package css.core.appservices.cs;

import css.core.appservices.das.SnmpEngineUtilities;
import css.core.protocol.ProtocolListener;
import css.core.util.CSSException;
import css.core.util.CssLogger;

/**
 * Opens the link to the device and reports its type and address. Settings (system properties):
 * css.connection.type ("ethernet", the default, or "serial") and css.device.address (default
 * this machine). On connect the device's description (device and hardware type) becomes the
 * system property css.core.deviceandhwtype.
 */
public class ConnectionService {
	private static final CssLogger LOG = CssLogger.getCssLogger(ConnectionService.class);
	/** MIB-2 sysDescr: the device and hardware type the device reports. */
	public static final String DEVICE_TYPE_OID = ".1.3.6.1.2.1.1.1.0";

	/**
	 * Connects to the device: it must answer with its device and hardware type.
	 * @throws CSSException "unable_to_establish_physical_connection_check_settings" when no
	 *         device answers
	 */
	public static void connectForReadWrite() throws CSSException {
		LOG.enter("connectForReadWrite", getConnectionType(), getIPAddress());
		// Cleared first, so a failed connect leaves no login from an earlier device.
		ConnectionInfoObject.setFtpCredentials(null);
		String deviceType = SnmpEngineUtilities.getSnmpValue(getIPAddress(), DEVICE_TYPE_OID);
		if (deviceType == null) {
			throw new CSSException("unable_to_establish_physical_connection_check_settings");
		}
		// Set only after an answer, so a failed connect keeps the previous property.
		System.setProperty("css.core.deviceandhwtype", deviceType);
		// The accepted login is the community the device just answered to, read from the same
		// setting with the same default as SnmpEngineUtilities.
		ConnectionInfoObject.setFtpCredentials(System.getProperty("css.snmp.community", "public"));
		LOG.exit("connectForReadWrite", deviceType);
	}

	public static String getConnectionType() {
		return System.getProperty("css.connection.type", "ethernet");
	}

	public static String getIPAddress() {
		return System.getProperty("css.device.address", "127.0.0.1");
	}

	/** @return the login prompt's listener; this link has no login prompt, so null */
	public static ProtocolListener getProtocolListener() {
		return null;
	}

	/** @return true when the link is of the requested type */
	public static boolean requestConnectionType(String type) {
		// The match ignores case, so "Serial" counts as serial; a null type gives false.
		return getConnectionType().equalsIgnoreCase(type);
	}
}
