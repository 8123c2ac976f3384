package css.device.common.service;

import java.util.ArrayList;
import java.util.List;

import css.core.util.CssLogger;

/**
 * Registry of the open device screens and of their pre-close hooks. Before a device mode change
 * or reset, suspend() runs the hooks and closes every screen; update() starts them again.
 */
public final class ScreenManager {
	private static final CssLogger LOG = CssLogger.getCssLogger(ScreenManager.class);
	private static final List<Serviceable> SCREENS = new ArrayList<>();
	private static final List<Serviceable> SUSPENDED = new ArrayList<>();
	private static final List<ServicePrecloseable> PRECLOSE = new ArrayList<>();
	private static ServiceMaker s_serviceMaker;

	private ScreenManager() {
	}

	public static synchronized void registerScreen(Serviceable screen) {
		// A screen registered twice is kept once, so it is closed and started once.
		if (!SCREENS.contains(screen)) {
			SCREENS.add(screen);
		}
	}

	public static synchronized void removeScreen(Serviceable screen) {
		SCREENS.remove(screen);
	}

	public static synchronized void registerPrecloseOperation(ServicePrecloseable hook) {
		if (!PRECLOSE.contains(hook)) {
			PRECLOSE.add(hook);
		}
	}

	/** Closes every screen before a device mode change; the screens are hidden. */
	public static void suspend() {
		suspend(false);
	}

	/**
	 * Runs the pre-close hooks, then closes every screen.
	 * @param resetFollows true when the device resets afterwards: the screens are disposed
	 */
	public static synchronized void suspend(boolean resetFollows) {
		LOG.enter("suspend", resetFollows);
		for (ServicePrecloseable hook : PRECLOSE) {
			hook.preclose();
		}
		// Each hook runs once: it is dropped after running and must register again for the next
		// suspend.
		PRECLOSE.clear();
		// Screens left from an earlier suspend that had no update() are dropped.
		SUSPENDED.clear();
		// The screens are moved out of SCREENS before they are closed, because closeScreen() may
		// call removeScreen() on that list during the loop.
		SUSPENDED.addAll(SCREENS);
		SCREENS.clear();
		for (Serviceable screen : SUSPENDED) {
			screen.closeScreen(resetFollows);
		}
	}

	/** Starts the suspended screens again, after a mode change that did not happen. */
	public static void update() {
		update(true);
	}

	/**
	 * @param deviceRestarted true: the device is back, the suspended screens start again;
	 *        false: it did not come back in time, they stay closed
	 */
	public static synchronized void update(boolean deviceRestarted) {
		LOG.enter("update", deviceRestarted);
		if (deviceRestarted) {
			// startScreen() may register the screen again, as GenericScreenMaker.initialize()
			// does.
			for (Serviceable screen : SUSPENDED) {
				screen.startScreen();
			}
		}
		SUSPENDED.clear();
	}

	static void setDeviceServiceMakerHandle(ServiceMaker serviceMaker) {
		s_serviceMaker = serviceMaker;
	}

	public static ServiceMaker getDeviceServiceMakerHandle() {
		return s_serviceMaker;
	}
}
