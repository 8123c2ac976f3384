package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.Serviceable;

/**
 * The GUI of a screen built by a GenericScreenMaker.
 */
public interface ScreenInterface extends Serviceable {
	/** Builds the GUI in the window (a UIInternalFrame) made by the maker. */
	void buildScreen(Object window, StatusBarListener statusBar, GenericScreenMaker maker);

	/** Clears the GUI before the screen is shown again. */
	void initialize();
}
