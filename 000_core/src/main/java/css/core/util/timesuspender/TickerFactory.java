package css.core.util.timesuspender;

/**
 * Gives the clocks of the time-suspended widgets.
 */
public class TickerFactory {
	/** Tick period of the service screens, in milliseconds. */
	private static final int SERVICE_PERIOD = 1000;
	/**
	 * One clock for all service screens, so their held-back values show at the same tick.
	 */
	private static final Ticker SERVICE_TICKER = new Ticker(SERVICE_PERIOD);

	/** @return the clock shared by the service screens: one tick a second */
	public static Ticker getServiceTicker() {
		return SERVICE_TICKER;
	}
}
