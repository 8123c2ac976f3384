package css.device.common.service;

import css.core.service.ServiceMakerIfc;

/**
 * Entry point of a device kind's service: on start it registers the kind's OID tables and message
 * files. The service made last is the ScreenManager's.
 */
public abstract class ServiceMaker implements ServiceMakerIfc {
	protected String m_deviceType;

	protected ServiceMaker() {
		// Each new ServiceMaker replaces the handle.
		ScreenManager.setDeviceServiceMakerHandle(this);
	}

	@Override
	public abstract int initiateService();

	/** @return 0 when the service stopped */
	public int shutdownService() {
		// Does nothing here and always reports 0.
		return 0;
	}

	/** Enables again the menu items that the named screen disabled while open. */
	public void handleMenuItemDependencies(String menuName) {
	}
}
