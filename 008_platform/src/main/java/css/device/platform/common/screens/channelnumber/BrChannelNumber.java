package css.device.platform.common.screens.channelnumber;

import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.screens.ChannelNumber;
import css.device.common.service.ScreenManager;

/**
 * Channel Number Screen of a base radio: shows the station's channel number and sets a new one,
 * which takes effect when the station resets: OK asks to go on, sets the number and resets the
 * station, which closes the service screens.
 */
public class BrChannelNumber extends ChannelNumber {
	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(BrChannelNumber.class);

	private boolean m_resetRequested;
	private Integer m_deviceMode;
	private Integer m_instanceId;

	/**
	 * @return true when the requested channel number is valid and the user agrees to the station
	 *         reset that makes it take effect
	 */
	@Override
	public boolean userRequest() {
		// Cleared first so that an invalid or refused request never leaves an earlier agreement in
		// place.
		m_resetRequested = false;
		if (!super.userRequest()) {
			return false;
		}
		ConfirmationPopup popup = new ConfirmationPopup();
		popup.display("The station resets to use the new channel number.\nAll service screens will be closed. Continue?");
		// The user's answer is both the flag and the result, so declining stops the OK.
		m_resetRequested = popup.getStatus();
		return m_resetRequested;
	}

	/** @return true when the user agreed to the reset on this OK */
	public boolean isResetRequested() {
		return m_resetRequested;
	}

	@Override
	public void updateChannelNumber(int error, Integer channelNumber) {
		// On error the number shown stays as it was; only a successful reply reaches the
		// superclass.
		if (error != 0) {
			popupError("Unable to set the channel number.");
		} else {
			super.updateChannelNumber(error, channelNumber);
		}
	}

	/** Keeps the station's mode and the instance of its mode row. */
	public void getDeviceMode(int error, Integer[] deviceMode, Integer[] instanceId) {
		// A failed or empty read keeps the earlier mode and instance.
		if (error != 0 || deviceMode == null || deviceMode.length == 0) {
			LOG.warn("getDeviceMode - unable to get the device mode: " + error);
			return;
		}
		m_deviceMode = deviceMode[0];
		// A missing instance is stored as null, while the mode is still kept.
		m_instanceId = instanceId != null && instanceId.length > 0 ? instanceId[0] : null;
		LOG.debug("getDeviceMode " + m_deviceMode + " instance " + m_instanceId);
	}

	/** The station resets: the service screens close until it is back. */
	public void updateResetDependencies(int error) {
		// Cleared whatever the result, so the next OK asks again.
		m_resetRequested = false;
		if (error != 0) {
			popupError("Unable to reset the station.");
		} else {
			new InfoPopup().display("The station is resetting with the new channel number.");
			// The service screens stay suspended while the station resets.
			ScreenManager.suspend(true);
		}
	}
}
