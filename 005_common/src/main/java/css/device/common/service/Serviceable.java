package css.device.common.service;

/**
 * A device screen that the ScreenManager can close and start again.
 */
public interface Serviceable {
	/**
	 * @param cleanup true disposes the screen, false only hides it
	 */
	void closeScreen(boolean cleanup);

	/** Starts the screen again after a suspension. */
	default void startScreen() {
	}
}
