package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServicePrecloseable;
import css.device.common.service.Serviceable;
import css.device.common.util.LoggerClosingHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;

/**
 * This is the GUI that is used to display the status and properties of the Site
 * Controller.
 * 
 */
public class SscStatusPanel extends JPanel implements CssConstants, Serviceable {

	private static final long serialVersionUID = 1L;

	/**
	 * Reason string while adding a record to the history log.
	 */
	private static String NO_REASON = "1";

	/**
	 * Site Sub-Screen
	 */
	public SiteTab m_site;

	/**
	 * SC Sub-Screen
	 */
	public SiteControllerTab m_siteController;

	/**
	 * Channel Sub-Screen
	 */
	public ChannelTab m_channel;

	/**
	 * Subsite Sub-Screen
	 */
	public SubsiteTab m_subsite;

	/**
	 * History Sub-Screen
	 */
	public HistoryTab m_history;

	/**
	 * The tabbed pane in the window.
	 */
	private JTabbedPane m_tabbedPane;

	/**
	 * The original window that this panel belongs to. It is required here as a
	 * parent frame for dialogs, such as the file chooser dialog.
	 */
	private UIInternalFrame m_window;

	/**
	 * The dialog object for the Error Popup.
	 */
	private ErrorPopup m_errPopup = new ErrorPopup();

	/**
	 * The Closing Handler to be notified of things like requirement to close
	 * file.
	 */
	private LoggerClosingHandler m_oLoggerClosingHandler = null;

	// Logger for the GUI side of the application.
	private static final CssLogger LOG = CssLogger
	        .getCssLogger(SscStatusPanel.class);

	/**
	 * Sets up the layout of the panel.
	 */
	public SscStatusPanel() {
		super();
		setLayout(new GridBagLayout());
	}

	/**
	 * Sets up the layout and stores the closing handler.
	 * 
	 * @param aClosingHandler
	 *            The handler which will be notified of conditions like "file
	 *            must be closed"
	 */
	public SscStatusPanel(ServicePrecloseable aClosingHandler) {
		this();
		LOG.enter("SscStatusPanel", new Object[] { aClosingHandler });
		// The cast requires the handler to also be a LoggerClosingHandler, or construction fails
		// with ClassCastException.
		m_oLoggerClosingHandler = (LoggerClosingHandler) aClosingHandler;

		LOG.exit("SscStatusPanel");
	}

	/**
	 * Draws the Screen and adds all the required widgets
	 * 
	 * @param aWindow
	 *            Window within which this window has to be displayed
	 */
	public void buildScreen(UIInternalFrame aWindow, StatusBarListener statusBar) {
		LOG.enter("buildScreen", new Object[] { aWindow, statusBar });

		m_window = aWindow;

		// Create the main tabbed pane displayed under the menu bar.
		m_tabbedPane = new JTabbedPane();

		// The history tab is created first because every other tab is given it to record state
		// changes.
		m_history = new HistoryTab(this);

		// Create each tab to be displayed.
		m_site = new SiteTab(m_history);
		m_channel = new ChannelTab(m_history);
		m_subsite = new SubsiteTab(m_history);
		m_siteController = new SiteControllerTab(m_history, m_site, m_channel,
		        m_subsite);

		// Build each tab in turn.
		m_site.buildScreen(m_window, statusBar);
		m_siteController.buildScreen(m_window, statusBar);
		m_channel.buildScreen(m_window, statusBar);
		m_subsite.buildScreen(m_window, statusBar);
		// Each tab is built before it is added to the pane. initialize later depends on components
		// created in these buildScreen calls.
		m_history.buildScreen(m_window, statusBar);

		// Add each tab into the tabbed pane.
		m_tabbedPane.addTab("Site Info", m_site);
		m_tabbedPane.addTab("Site Controller", m_siteController);
		m_tabbedPane.addTab("Channel", m_channel);
		m_tabbedPane.addTab("Subsite", m_subsite);
		m_tabbedPane.addTab("History", m_history);

		// Add the completed tabbed pane to the window area
		GridBagAdder.add(this, m_tabbedPane, 0, 0, 1.0, 1.0, 1, 1,
		        GridBagConstraints.WEST, GridBagConstraints.BOTH, 0,
		        0, 0, 0, 0);

		LOG.exit("buildScreen");
	}

	/**
	 * Method that makes all the necessary metods initialize
	 */
	public void initialize() {
		LOG.enter("initialize");

		// Initialize the values displayed on each tab.
		m_site.initialize();
		m_siteController.initialize();
		m_channel.initialize();
		m_subsite.initialize();
		m_history.initialize();

		// Select Site tab at the beginning.
		m_tabbedPane.setSelectedIndex(0);
		LOG.exit("initialize");
	}

	/**
	 * Shows an error popup and hides the window if the registration with the
	 * device failed.
	 */
	public void updateRegistration(int aResult) {
		LOG.enter("updateRegistration", new Object[] { Integer
		        .toString(aResult) });

		if (0 != aResult) {
			LOG
			        .info("Error in Registering with the Device. Closing the Screen");

			// Result -54 gets its own popup code; every other nonzero result shares one. The
			// window is hidden in both cases.
			if (aResult == -54) {
				popupError(-262187);
			} else {
				popupError(-458752);
			}
			m_window.setVisible(false);
		}

		LOG.exit("updateRegistration");
	}

	/**
	 * Method that displays, in case of a failed Deregistration, the
	 * corresponding error popup
	 */
	public void updateDeRegistration(int aResult) {
		LOG.enter("updateDeRegistration", new Object[] { Integer
		        .toString(aResult) });

		if (aResult != 0) {
			LOG
			        .info("Error in Deregistering with the Device. Closing the Screen anyways");
			popupError(-458753);
		}

		LOG.exit("updateDeRegistration");
	}

	/**
	 * Dispatches a real time data packet to the tab it belongs to.
	 */
	public void realTimeUpdate(Object oData) {

		int nmaDateTimeIndex = -1;
		int nmaStateIndex = -1;
		int nmaCauseIndex = -1;
		int nmaAlarmCodeIndex = -1;
		int nmaAlarmDescrIndex = -1;
		int nmaDeviceStateIndex = -1;

		String[] oNames = null;

		LOG.enter("realTimeUpdate", new Object[] { oData });

		RealTimeDataObject oRTD = (RealTimeDataObject) oData;

		int rtdSize = oRTD.getSize();
		oNames = new String[rtdSize];

		// 1) Scan the packet to determine the Elements
		for (int i = 0; i < rtdSize; i++) {
			// An empty default keeps the indexOf tests safe when a name lookup throws.
			oNames[i] = "";
			try {
				// Populate the names array according to the packet attributes.
				oNames[i] = oRTD.getName(i);

			} catch (NotFoundException ex) {
				LOG.info("Got NotFoundException while retrieving Data ", ex);
			}

			// The order of these checks matters. A name containing "nmaDeviceState" also contains
			// "State", so it must be tested first. Any other name containing "State" or "Cause"
			// wins over the later tests. If several names match, the last index wins.
			if (oNames[i].indexOf("nmaDeviceState") != -1) {
				nmaDeviceStateIndex = i;
			} else if (oNames[i].indexOf("State") != -1) {
				nmaStateIndex = i;
			} else if (oNames[i].indexOf("Cause") != -1) {
				nmaCauseIndex = i;
			} else if (oNames[i].equalsIgnoreCase("nmaDateTime")) {
				nmaDateTimeIndex = i;
			} else if (oNames[i].indexOf("ScBoxAlarmCode") != -1) {
				nmaAlarmCodeIndex = i;
			} else if (oNames[i].indexOf("ScBoxText") != -1) {
				nmaAlarmDescrIndex = i;
			}

		}

		if (nmaDeviceStateIndex != -1) {
			try {
				String sValue = (String) oRTD.getValue(nmaDeviceStateIndex);
				m_siteController.realTimeUpdate(sValue);
			} catch (NotFoundException ex) {
				LOG.info("Got NotFoundException while retrieving Data ", ex);
			}
		}

		// Check if the two alarm elements are included in the packet and call
		// the
		// corresponding method for updation (if so)
		if (nmaAlarmDescrIndex != -1 && nmaAlarmCodeIndex != -1
		        && nmaDateTimeIndex != -1) {
			try {
				// Got the Alarm Code
				String sAlarmCode = (String) oRTD.getValue(nmaAlarmCodeIndex);

				// Got the Alarm Description
				String sAlarmDescription = (String) oRTD
				        .getValue(nmaAlarmDescrIndex);
				String sDateTime = (String) oRTD.getValue(nmaDateTimeIndex);
				m_site.realTimeUpdate(sAlarmCode, sAlarmDescription, sDateTime);
			} catch (NotFoundException ex) {
				LOG.info("Got NotFoundException while retrieving Data ", ex);
			}

		} else if (nmaStateIndex != -1 && nmaDateTimeIndex != -1) {
			String sState = "";
			String sCause = "";
			String sDateTime = "";
			try {
				sState = (String) oRTD.getValue(nmaStateIndex);
				// nmaCause may be absent; fall back to NO_REASON
				if (nmaCauseIndex != -1) {
					sCause = (String) oRTD.getValue(nmaCauseIndex);
				} else {
					// Index 0 stands in for the cause name, so the cause column shows the name of
					// element 0 along with NO_REASON.
					nmaCauseIndex = 0;
					sCause = NO_REASON;
				}
				sDateTime = (String) oRTD.getValue(nmaDateTimeIndex);
			} catch (NotFoundException ex) {
				// If a lookup fails, the remaining values stay empty strings and the update is
				// still dispatched.
				LOG.info("Got NotFoundException while retrieving Data ", ex);
			}

			// We have got the meaningful values, let us find out who has sent
			// it.
			if (oNames[nmaStateIndex].startsWith("SiteState")
			        || oNames[nmaStateIndex].indexOf("dscBcstRngLinkState") != -1
			        || oNames[nmaStateIndex]
			                .indexOf("scIntraPrimeSiteLinkState") != -1) {
				// Somebody in the Site Group
				m_site.realTimeUpdate(sDateTime, oNames[nmaStateIndex], sState,
				        oNames[nmaCauseIndex], sCause);
			} else if (oNames[nmaStateIndex].startsWith("SCState")
			        || oNames[nmaStateIndex].indexOf("scCommonFan") != -1
			        || oNames[nmaStateIndex].indexOf("CommonRefSvc") != -1
			        || oNames[nmaStateIndex].indexOf("scCommonPwrSupply") != -1) {
				// Somebody in the SC Group
				m_siteController.realTimeUpdate(sDateTime,
				        oNames[nmaStateIndex], sState, oNames[nmaCauseIndex],
				        sCause);
			} else if (oNames[nmaStateIndex].indexOf("ChlState") != -1) {
				// Somebody in the Channel Group
				m_channel.realTimeUpdate(sDateTime, oNames[nmaStateIndex],
				        sState, oNames[nmaCauseIndex], sCause);
			} else if (oNames[nmaStateIndex].indexOf("SSState") != -1) {
				// Somebody in the Subsite Group
				m_subsite.realTimeUpdate(sDateTime, oNames[nmaStateIndex],
				        sState, oNames[nmaCauseIndex], sCause);
			} else {
				LOG
				        .info("Couldn't Interpret the RealTimeData Packet correctly");
			}
		} else {
			LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
		}

		LOG.exit("realTimeUpdate");
	}

	/**
	 * Starts writing to the Log File
	 */
	public void startWriteToFile() {
		LOG.enter("startWriteToFile");

		// Site
		m_site.writeToFile();
		// SC Box
		m_siteController.writeToFile();
		// Channel
		m_channel.writeToFile();
		// Subsite
		m_subsite.writeToFile();
		// History
		m_history.writeToFile();

		LOG.exit("startWriteToFile");

	}

	/**
	 * Asks the LoggerClosingHandler whether the log is closed.
	 */
	public boolean isLogClosed() {
		LOG.enter("isLogClosed");
		// Throws NullPointerException if the panel was built with the no-argument constructor,
		// because no handler is stored.
		boolean bRet = m_oLoggerClosingHandler.isLogClosed(m_history);

		LOG.exit("isLogClosed", Boolean.toString(bRet));
		return bRet;
	}

	/**
	 * 
	 * Method that closes the Site Status Window
	 */
	public void closeScreen() {
		LOG.enter("closeScreen");
		// Skipped when buildScreen was never called. The window is unlocked and unregistered
		// before it is hidden.
		if (m_window != null) {
			m_window.unlockWindow();
			ScreenManager.removeScreen(this);
			m_window.setVisible(false);
		}

		LOG.exit("closeScreen");
	}

	public void startScreen() {
		LOG.enter("startScreen");

		// Clear the values on the GUI.
		initialize();

		// Start the SSC status updation (retrieval and registration for
		// updation
		SscStatusPanelMaker.getGuiListener().startProcess();

		LOG.exit("startScreen");
	}

	/**
	 * Shows an error popup on the screen.
	 * 
	 * @param aErrCode
	 *            the error code to use for the ErrorPopup.
	 */
	private void popupError(int aErrCode) {
		if (m_window.isVisible()) {
			m_errPopup.display(aErrCode);
		}
	}

	public void closeScreen(boolean arg0) {
		LOG.enter("closeScreen", new Object[] { Boolean.toString(arg0) });
		// True disposes the frame through setClosed, which can be vetoed and is then only logged.
		// False just hides the window.
		if (arg0) {
			try {
				m_window.setClosed(true);
			} catch (PropertyVetoException pve) {
				LOG.warn("setClosed(true)", pve);
			}
		} else {
			m_window.setVisible(false);
		}
		LOG.exit("closeScreen");
	}
}
