package css.device.common.service;

/**
 * Work a screen must finish before the ScreenManager closes it (e.g. closing its log file).
 */
public interface ServicePrecloseable {
	/**
	 * ScreenManager.suspend() calls it once, then forgets the hook until it registers again.
	 */
	void preclose();

	void reset();
}
