package css.core.service;

import pnm.util.EngineUtilities;

/**
 * Core access to the open service screens.
 */
public class ScreenManagerProxy {
	/** Closes every screen open in the workspace, before a new read. */
	public static void shutDown() {
		// Acts on every frame the main navigator holds, not only the screens of one service.
		EngineUtilities.getMainApplicationNavigator().closeAll();
	}
}
