package css.device.common.util;

import css.core.util.popup.ConfirmationPopup;
import css.device.common.service.ServicePrecloseable;

/**
 * Asks before a screen with a running test closes.
 */
public class TestClosingHandler implements ServicePrecloseable {
	private final String m_message;

	/** @param message the confirmation text */
	public TestClosingHandler(String message) {
		m_message = message;
	}

	/**
	 * Asks whether to go on when the screen's test runs.
	 * @return true when the screen may close: no test runs, or the user confirmed
	 */
	public boolean isTestRunning(TestClosable screen) {
		// Only asks. Nothing here stops the test.
		if (!screen.isTestRunning()) {
			return true;
		}
		ConfirmationPopup popup = new ConfirmationPopup();
		popup.display(m_message);
		// The user's answer alone decides whether the screen may close.
		return popup.getStatus();
	}

	@Override
	public void reset() {
		// nothing kept between two closings
	}

	/** A device mode change or reset ends the test anyway: nothing to ask. */
	@Override
	public void preclose() {
		// nothing to do
	}
}
