package css.device.sc_platform.rdm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.device.common.util.LoggerClosingHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;

/**
 * The Status Panel Screen of the Reference Distribution Module: the RDM tab (number, name,
 * requested state and the state and cause of the box, fan, GPS, switch, reference services and
 * power supply) and the History tab, which lists the state changes the device reports and logs
 * them to a file.
 */
public class RDMStatusPanel extends JPanel implements CssConstants, Serviceable {

	private static final long serialVersionUID = 1L;

	private static final CssLogger LOG = CssLogger.getCssLogger(RDMStatusPanel.class);

	/** Cause given to a state change that comes without one: "No Reason". */
	private static final String NO_REASON = "1";

	/** RDM Sub-Screen. */
	public RDMSiteControllerTab m_siteController;

	/** History Sub-Screen. */
	public RDMHistoryTab m_history;

	private JTabbedPane m_tabbedPane;

	/** The window of the panel, parent of its dialogs. */
	private UIInternalFrame m_window;

	private ErrorPopup m_errPopup = new ErrorPopup();

	/** Asks before the window closes with the history log open. */
	private LoggerClosingHandler m_oLoggerClosingHandler;

	public RDMStatusPanel(LoggerClosingHandler closingHandler) {
		LOG.enter("RDMStatusPanel", new Object[] { closingHandler });
		setLayout(new GridBagLayout());
		m_oLoggerClosingHandler = closingHandler;
		LOG.exit("RDMStatusPanel");
	}

	/**
	 * Builds the RDM and History tabs.
	 *
	 * @param window the window the panel is shown in
	 */
	public void buildScreen(UIInternalFrame window, StatusBarListener statusBar) {
		LOG.enter("buildScreen", new Object[] { window, statusBar });
		m_window = window;
		m_tabbedPane = new JTabbedPane();

		// The history tab is made first: the RDM tab records the state changes in it.
		m_history = new RDMHistoryTab(this);
		// The RDM tab keeps the history tab it is given, so the history tab must exist before this
		// line.
		m_siteController = new RDMSiteControllerTab(m_history);

		m_siteController.buildScreen(m_window, statusBar);
		m_history.buildScreen(m_window, statusBar);

		m_tabbedPane.addTab("RDM", m_siteController);
		m_tabbedPane.addTab("History", m_history);

		GridBagAdder.add(this, m_tabbedPane, 0, 0, 1.0, 1.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, 0, 0, 0, 0, 0);
		LOG.exit("buildScreen");
	}

	/** Clears both tabs and shows the RDM tab. */
	public void initialize() {
		LOG.enter("initialize");
		m_siteController.initialize();
		m_history.initialize();
		// Index 0 is the RDM tab, the first one added.
		m_tabbedPane.setSelectedIndex(0);
		LOG.exit("initialize");
	}

	/** Shows an error popup and hides the window if the registration with the device failed. */
	public void updateRegistration(int result) {
		LOG.enter("updateRegistration", new Object[] { Integer.toString(result) });
		// Only 0 counts as success.
		if (0 != result) {
			LOG.info("Error in Registering with the Device. Closing the Screen");
			// The popup must come before the window is hidden: popupError shows nothing once the
			// window is invisible. Result -54 gets its own message; every other failure gets the
			// general one.
			popupError(-54 == result ? -262187 : -458752);
			// The window is hidden, not disposed, so it can be shown again.
			m_window.setVisible(false);
		}
		LOG.exit("updateRegistration");
	}

	/** Shows an error popup if the deregistration failed; the screen closes anyway. */
	public void updateDeRegistration(int result) {
		LOG.enter("updateDeRegistration", new Object[] { Integer.toString(result) });
		// Unlike a failed registration, the window is left as it is.
		if (0 != result) {
			LOG.info("Error in Deregistering with the Device. Closing the Screen anyways");
			popupError(-458753);
		}
		LOG.exit("updateDeRegistration");
	}

	/**
	 * Passes a state change the device reports (a state, its cause, when absent "No Reason", and
	 * the time) to the RDM tab, with the instance of the state's name ("scCommonRefSvcState.2"
	 * gives "2").
	 */
	public void realTimeUpdate(Object data) {
		LOG.enter("realTimeUpdate", new Object[] { data });
		RealTimeDataObject frame = (RealTimeDataObject) data;
		int stateIndex = -1;
		int causeIndex = -1;
		int dateTimeIndex = -1;
		String[] names = new String[frame.getSize()];
		for (int i = 0; i < names.length; i++) {
			// A name that cannot be read stays "", so it matches nothing below instead of failing
			// in indexOf.
			names[i] = "";
			try {
				names[i] = frame.getName(i);
			} catch (NotFoundException ex) {
				LOG.info("Got NotFoundException while retrieving Data ", ex);
			}
			// Names are matched by substring, and "State" is tested first, so a name holding both
			// words counts as the state. If several names match, the last one wins.
			if (names[i].indexOf("State") != -1) {
				stateIndex = i;
			} else if (names[i].indexOf("Cause") != -1) {
				causeIndex = i;
			} else if (names[i].equalsIgnoreCase("nmaDateTime")) {
				dateTimeIndex = i;
			}
		}

		// The state and the time are both required; a missing cause becomes NO_REASON.
		if (stateIndex != -1 && dateTimeIndex != -1) {
			try {
				String state = (String) frame.getValue(stateIndex);
				String cause = causeIndex != -1 ? (String) frame.getValue(causeIndex) : NO_REASON;
				String dateTime = (String) frame.getValue(dateTimeIndex);
				String stateName = names[stateIndex];
				// Without a '.' lastIndexOf gives -1, so the whole name becomes the instance.
				String instance = stateName.substring(stateName.lastIndexOf('.') + 1);
				m_siteController.realTimeUpdate(dateTime, stateName, state, instance, cause);
			} catch (NotFoundException ex) {
				LOG.info("Got NotFoundException while retrieving Data ", ex);
			}
		} else {
			LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
		}
		LOG.exit("realTimeUpdate");
	}

	/** Writes each tab's snapshot to the history log just started. */
	public void startWriteToFile() {
		LOG.enter("startWriteToFile");
		m_siteController.writeToFile();
		m_history.writeToFile();
		LOG.exit("startWriteToFile");
	}

	/** @return true when the history log is closed, after asking the user if it was open */
	public boolean isLogClosed() {
		LOG.enter("isLogClosed");
		// The handler asks the user when the log is open; the answer decides whether the window
		// may close.
		boolean closed = m_oLoggerClosingHandler.isLogClosed(m_history);
		LOG.exit("isLogClosed", Boolean.toString(closed));
		return closed;
	}

	/** Closes the window after the deregistration. */
	public void closeScreen() {
		LOG.enter("closeScreen");
		// Before buildScreen there is no window and nothing is done.
		if (m_window != null) {
			m_window.unlockWindow();
			ScreenManager.removeScreen(this);
			m_window.setVisible(false);
		}
		LOG.exit("closeScreen");
	}

	/** @param dispose true disposes the window, false only hides it */
	@Override
	public void closeScreen(boolean dispose) {
		LOG.enter("closeScreen", new Object[] { Boolean.toString(dispose) });
		if (dispose) {
			try {
				// A vetoed close is only logged, and the window stays open.
				m_window.setClosed(true);
			} catch (PropertyVetoException pve) {
				LOG.warn("setClosed(true)", pve);
			}
		} else {
			m_window.setVisible(false);
		}
		LOG.exit("closeScreen");
	}

	/** Clears the screen and reads the device again. */
	@Override
	public void startScreen() {
		LOG.enter("startScreen");
		// The tabs are cleared first so the new read refills empty tabs.
		initialize();
		RDMStatusPanelMaker.getGuiListener().startProcess();
		LOG.exit("startScreen");
	}

	private void popupError(int code) {
		// While the window is hidden, errors are only logged by the callers.
		if (m_window.isVisible()) {
			m_errPopup.display(code);
		}
	}
}
