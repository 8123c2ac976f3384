package css.core.appservices.cs;

/**
 * The connection settings in use: type ("serial" or "ethernet") and, on ethernet, the login
 * the device accepted (null while none was accepted).
 */
public class ConnectionInfoObject {
	/**
	 * Null until a device answers connectForReadWrite; each connect clears it first.
	 */
	private static Object s_credentials;

	public static String getConnectionType() {
		return ConnectionService.getConnectionType();
	}

	public static Object getFtpCredentials() {
		return s_credentials;
	}

	static void setFtpCredentials(Object credentials) {
		s_credentials = credentials;
	}
}
