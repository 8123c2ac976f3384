package css.core.operationhandlers;

import css.core.screens.tools.RemoteAccessLoginBannerScreenMaker;

/**
 * Tools menu services: keeps the remote access login banner service built during a read.
 */
public class ToolsOperationalHandler {
	/**
	 * Holds the banner service built by the last read; null until a read sets one.
	 */
	private static RemoteAccessLoginBannerScreenMaker s_banner;

	public static void setRemoteAccessLoginBanner(RemoteAccessLoginBannerScreenMaker banner) {
		s_banner = banner;
	}

	public static RemoteAccessLoginBannerScreenMaker getRemoteAccessLoginBanner() {
		return s_banner;
	}
}
