package css.core.screens.tools;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;

/**
 * Service of the device's remote access login banner (a security parameter). In READ mode
 * buildService(false) reads the banner from the device without showing a window.
 */
public class RemoteAccessLoginBannerScreenMaker {
	/** The device's remote access login banner text. */
	public static final String BANNER_OID = ".1.3.6.1.4.1.161.3.10.1.3.0";

	/** Mode of the service. */
	public enum OperationSelected { READ }

	private static RemoteAccessLoginBannerScreenMaker s_service;
	private static boolean s_regenerated;
	private Boolean m_readSuccess;

	public static RemoteAccessLoginBannerScreenMaker getService(OperationSelected operation) {
		// After setServiceRegenerated(true) a new service is made once; later calls reuse it until
		// the next regeneration.
		if (s_service == null || s_regenerated) {
			s_service = new RemoteAccessLoginBannerScreenMaker();
			s_regenerated = false;
		}
		return s_service;
	}

	public static void setServiceRegenerated(boolean regenerated) {
		s_regenerated = regenerated;
	}

	/** Reads the banner from the device; show is false for a read without a window. */
	public void buildService(boolean show) {
		// Only whether the device answered is recorded, and the banner text is not stored; an
		// empty banner still counts as a successful read.
		m_readSuccess = Boolean.valueOf(SnmpEngineUtilities.getSnmpValue(
				ConnectionService.getIPAddress(), BANNER_OID) != null);
	}

	/** @return the result of the last read, null before one */
	public Boolean isRemoteAccessReadSuccess() {
		return m_readSuccess;
	}
}
