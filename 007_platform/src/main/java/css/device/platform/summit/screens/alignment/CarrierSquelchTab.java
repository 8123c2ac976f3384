package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.component.GenericListener;

import java.util.Locale;

import pnm.ui.UIInternalFrame;

/**
 * Carrier Squelch Alignment tab, usable in Service mode only. Its init rules (run through
 * m_oGenericListener) read the carrier squelch level and start the squelch state reports; the
 * level is tried with Enter (-130 to -90 dBm, one decimal, sent as positive tenths of a dB) and
 * stored with Save; the SINAD measurement runs until stopped. The state and SINAD reports come as
 * real time data (CSQState 1 open / 0 closed, SINAD in tenths of a dB).
 */
public class CarrierSquelchTab extends CarrierSquelchTabGUI {
	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(CarrierSquelchTab.class);
	private static final double MIN_LEVEL = -130.0;
	private static final double MAX_LEVEL = -90.0;
	private static final String LEVEL = "sCarrierSquelchLevel";
	private static final String INVALID_LEVEL = "Invalid Carrier Squelch Level value.\n"
			+ "The valid range for this field is: -130 to -90 dBm.";

	/** Runs the init rules of the tab. */
	public GenericListener m_oGenericListener = new GenericListener();
	private final SummitAlignmentScreen m_screen;
	private UIInternalFrame m_window;
	private boolean m_serviceMode;
	private boolean m_initialization;
	/**
	 * Volatile, so a read from another thread sees the last start or stop.
	 */
	private volatile boolean m_sinadStarted;

	public CarrierSquelchTab(SummitAlignmentScreen screen) {
		m_screen = screen;
	}

	@Override
	public void buildScreen(Object window, StatusBarListener listener) {
		// The window must be a UIInternalFrame. CSQState_Start unlocks it later.
		m_window = (UIInternalFrame) window;
		super.buildScreen(window, listener);
	}

	/** @param serviceMode true when the station is in Service mode: the controls are usable */
	public void setServiceMode(boolean serviceMode) {
		m_serviceMode = serviceMode;
		updateControls();
	}

	/** @param initialization true while the init rules are being started: the controls wait */
	public void setInitialization(boolean initialization) {
		m_initialization = initialization;
		updateControls();
	}

	public boolean isSINADMeasurementStarted() {
		return m_sinadStarted;
	}

	/** Shows the squelch state and SINAD reports of the alignment session. */
	public void realTimeUpdate(RealTimeDataObject data) {
		// A report with an error changes nothing, so the labels keep their last values.
		if (data.getError() != 0) {
			return;
		}
		for (int i = 0; i < data.getSize(); i++) {
			try {
				String name = data.getName(i);
				if ("CSQState".equals(name)) {
					// Only 1 shows Open. Any other value shows Closed.
					m_squelchStateLbl.setText(Convert.toInteger((byte[]) data.getValue(i)) == 1 ? "Open" : "Closed");
				} else if ("SINAD".equals(name)) {
					// Tenths of a dB, so 125 shows as "12.5".
					m_sinadLbl.setText(tenths(Convert.toInteger((byte[]) data.getValue(i))));
				}
			} catch (NotFoundException | ClassCastException e) {
				LOG.warn("realTimeUpdate - " + e);
			}
		}
	}

	private void updateControls() {
		// The controls stay off outside Service mode and while the init rules run.
		setControlsEnabled(m_serviceMode && !m_initialization);
		// Outside Service mode the reports mean nothing, so the labels show NOT_APPL.
		if (!m_serviceMode) {
			m_squelchStateLbl.setText(NOT_APPL);
			m_sinadLbl.setText(NOT_APPL);
		}
	}

	/** @return positive tenths of a dB below 0 as dBm text, e.g. 1155 -> "-115.5" */
	private static String dBm(int tenths) {
		return tenths(-tenths);
	}

	private static String tenths(int tenths) {
		// Locale.ENGLISH always gives a decimal point, which Double.parseDouble reads back.
		return String.format(Locale.ENGLISH, "%.1f", tenths / 10.0);
	}

	/** Reads the carrier squelch level. */
	public class GetCarrierSquelchLevel_Rule extends Rule {
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message message = new Message();
			// The device reports the level as positive tenths, for example 1155 for -115.5 dBm.
			message.addParameter(LEVEL, Integer.class);
			message.setProtocolKey(5320);
			return message;
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			if (error != 0) {
				m_screen.popupError("Unable to get the Carrier Squelch Level from the device.");
				return false;
			}
			String level = dBm((Integer) reply.getParameterValue(LEVEL));
			m_levelFld.setText(level);
			// The field, its current and stored values and the stored label all get the device's
			// level, so nothing counts as changed.
			m_levelFld.setCurrentValue(level);
			m_levelFld.setStoredValue(level);
			m_storedLevelLbl.setText(level);
			return true;
		}
	}

	/** Tries the level entered, when it is valid; an invalid one is replaced by the last good one. */
	public class SetCarrierSquelchLevel_Rule extends Rule {
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			// Rounded to one decimal before the range check, so the value checked is the value
			// sent.
			String text = m_levelFld.convertValueWithRounding(m_levelFld.getText(), 1);
			try {
				double level = Double.parseDouble(text);
				// NaN fails both comparisons and counts as invalid.
				if (level >= MIN_LEVEL && level <= MAX_LEVEL) {
					m_levelFld.setText(text);
					m_levelFld.setCurrentValue(text);
					Message message = new Message();
					// For example, -115.5 is sent as 1155. The valid range gives 900 to 1300,
					// which fits in a short.
					message.addParameter(LEVEL, Short.class, Short.valueOf((short) Math.round(-level * 10)));
					message.setProtocolKey(5321);
					return message;
				}
			} catch (NumberFormatException e) {
				LOG.debug("SetCarrierSquelchLevel_Rule - not a number: " + text);
			}
			m_screen.popupError(INVALID_LEVEL);
			// The field goes back to the last level the device accepted.
			m_levelFld.setText(m_levelFld.getStoredValue());
			m_levelFld.setCurrentValue(m_levelFld.getStoredValue());
			return null;
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			if (error != 0) {
				m_screen.popupError("Unable to set the Carrier Squelch Level.");
				m_levelFld.setText(m_levelFld.getStoredValue());
				return false;
			}
			// The stored value moves forward only when the device accepts the level.
			m_levelFld.setStoredValue(m_levelFld.getCurrentValue());
			return true;
		}
	}

	/** Stores the level in use in the station. */
	public class SaveCarrierSquelchLevel_Rule extends Rule {
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message message = new Message();
			message.setProtocolKey(5322);
			return message;
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			if (error != 0) {
				m_screen.popupError("Unable to save the Carrier Squelch Level.");
				return false;
			}
			// The label shows the last level the device accepted, which is the one it saved.
			m_storedLevelLbl.setText(m_levelFld.getStoredValue());
			return true;
		}
	}

	/** Starts the SINAD measurement, or stops the one running. */
	public class SINADMeasurement extends Rule {
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message message = new Message();
			// The current state picks the key: 5326 if the measurement is running, else 5325.
			message.setProtocolKey(m_sinadStarted ? 5326 : 5325);
			return message;
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			// Start or stop is judged from the key that was sent, not from the flag, so a failed
			// stop leaves the flag set.
			boolean start = reply.getDataObject().getProtocolKey() == 5325;
			if (error != 0) {
				m_screen.popupError(start ? "Unable to start the SINAD measurement." : "Unable to stop the SINAD measurement.");
				return false;
			}
			m_sinadStarted = start;
			m_sinadBtn.setText(start ? STOP_SINAD : START_SINAD);
			if (!start) {
				m_sinadLbl.setText(NOT_APPL);
			}
			return true;
		}
	}

	/** Starts the squelch state reports; the last init rule, it unlocks the window. */
	public class CSQState_Start extends Rule {
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message message = new Message();
			message.setProtocolKey(5323);
			return message;
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			// Unlocked before the error check, so a failure never leaves the window locked.
			m_window.unlockWindow();
			if (error != 0) {
				m_screen.popupError("Unable to get the Squelch State from the device.");
				return false;
			}
			return true;
		}
	}

	/** Stops the squelch state reports. */
	public class CSQState_Stop extends Rule {
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message message = new Message();
			message.setProtocolKey(5324);
			return message;
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			// The label is reset even when stopping fails.
			m_squelchStateLbl.setText(NOT_APPL);
			return error == 0;
		}
	}
}
