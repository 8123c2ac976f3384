/*
 * Builds a four-tab real-time status screen for a site device, sends each incoming real-time data
 * packet to the tab that owns the named attribute, and handles registration results and window
 * closing. buildScreen must run before initialize, realTimeUpdate or any other method that touches
 * the tabs, since it is the only place they are created. The history tab is built first and handed
 * to the site, channel and site controller tabs, and the site controller tab also gets the site
 * and channel tabs. Two inner rules build the get and set messages for the trunking override
 * parameter and keep the site tab's combo box in step with the device value.
 */
package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.component.GenericListener;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServicePrecloseable;
import css.device.common.service.Serviceable;
import css.device.common.util.LoggerClosingHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;
import pnm.util.EngineUtilities;

/**
 * Class SCSummitStatusPanel for displaying the status related (real time)
 * information for SCSummit. This panel contains four tabs:
 * <li>SITE Information</li>
 * <li>Site Controller</li>
 * <li>Channels</li>
 * <li>History</li>
 *
 * This class is referred by the tab classes <code>SCSummitSiteTab</code>,
 * <code>SCSummitSiteControllerTab</code>,<code>SCSummitChannelTab</code>,<code>
 * SCSummitHistoryTab</code>
 * @see SCSummitSiteTab
 * @see SCSummitSiteControllerTab
 * @see SCSummitChannelTab
 * @see SCSummitHistoryTab
 *
 */
public class SCSummitStatusPanel extends GenericScreen implements CssConstants, Serviceable {
	private static final long serialVersionUID = 1L;

	/**
	 * Cause value used when the packet carries no cause
	 */
	private static String NO_REASON = "1";
	/*
	 * Site Tab
	 */
	public SCSummitSiteTab m_site;

	/*
	 * Site Controller Tab
	 */
	public SCSummitSiteControllerTab m_siteController;

	/*
	 * Channel Tab
	 */
	public SCSummitChannelTab m_channel;

	/*
	 * History Tab
	 */
	public SCSummitHistoryTab m_history;

	/**
	 * Set only by the one-argument constructor, and isLogClosed dereferences it, so a panel made
	 * with the no-argument constructor must not have isLogClosed called on it.
	 */
	private LoggerClosingHandler m_oLoggerClosingHandler = null;

	private static final CssLogger LOG = CssLogger.getCssLogger(SCSummitStatusPanel.class);

	/**
	 * Created in buildScreen; initialize selects its first tab.
	 */
	private JTabbedPane m_tabbedPane;

	// property change listener to handle change in component data
	private GenericListener defaultListener = new GenericListener();

	/**
	 * These four constants map the combo box labels to protocol integers ("Enabled" to 1,
	 * "Disabled" to 2) for both trunking override rules; any other integer read from the device is
	 * logged and ignored.
	 */
	private static final String ENABLED = "Enabled";
	private static final String DISABLED = "Disabled";
	private static final int ENABLED_INT = 1;
	private static final int DISABLED_INT = 2;

	public GenericListener getDefaultListener() {
		return defaultListener;
	}

	/**
	 * Default constructor
	 */
	public SCSummitStatusPanel() {
		final String strMethodName = "SCSummitStatusPanel";
		LOG.enter(strMethodName);
		// The tabbed pane is later added to this layout by buildScreen.
		setLayout(new GridBagLayout());
		LOG.exit(strMethodName);
	}

	/**
	 * Calls the default constructor first so the layout is set, then keeps the handler; any
	 * ServicePrecloseable that is not a LoggerClosingHandler fails the cast here.
	 */
	public SCSummitStatusPanel(ServicePrecloseable oServicePrecloseable) {
		this();
		final String strMethodName = "SCSummitStatusPanel";
		LOG.enter(strMethodName, new Object[] { oServicePrecloseable });
		m_oLoggerClosingHandler = (LoggerClosingHandler) oServicePrecloseable;
		LOG.exit(strMethodName);
	}

	/**
	 * Method to build the screen. Uses JTabbedPane to have multiple Tabs in the
	 * Status Panel, with each representing some specific real time data
	 * 
	 * @param window
	 * @param listener
	 * @param screenMaker
	 */
	@Override
	public void buildScreen(Object window, StatusBarListener listener, GenericScreenMaker screenMaker) {
		final String strMethodName = "buildScreen";
		LOG.enter(strMethodName, new Object[] { window, listener });

		// The window is cast to UIInternalFrame and kept for the registration failure and closing
		// methods.
		m_window = (UIInternalFrame) window;

		m_tabbedPane = new JTabbedPane();

		// History must exist first because the other three tab constructors take it; the site
		// controller tab also needs the site and channel tabs, so it is built last.
		m_history = new SCSummitHistoryTab(this);
		m_site = new SCSummitSiteTab(m_history);
		m_channel = new SCSummitChannelTab(m_history);
		m_siteController = new SCSummitSiteControllerTab(m_history, m_site, m_channel);

		// Each tab builds its own content against the same window and status listener before it is
		// added to the pane.
		m_site.buildScreen(m_window, listener);

		m_siteController.buildScreen(m_window, listener);

		m_channel.buildScreen(m_window, listener);

		m_history.buildScreen(m_window, listener);

		/*
		 * Tab added - m_site
		 */
		m_tabbedPane.addTab("Site Info", m_site);

		/*
		 * Tab added - m_siteController
		 */
		m_tabbedPane.addTab("Site Controller", m_siteController);

		/*
		 * Tab added - m_channel
		 */
		m_tabbedPane.addTab("Channel", m_channel);

		/*
		 * Tab added - m_history
		 */
		m_tabbedPane.addTab("History", m_history);

		GridBagConstraints gridConstraints = new GridBagConstraints();
		gridConstraints.fill = GridBagConstraints.WEST;
		gridConstraints.weightx = 0.0;
		gridConstraints.weighty = 1.0;
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		// The tabbed pane is added with the layout's default constraints.
		add(m_tabbedPane);

		LOG.exit(strMethodName);
	}

	/**
	 * Initialize the layout to some default values.
	 */
	@Override
	public void initialize() {
		final String strMethodName = "initialize";
		LOG.enter(strMethodName);
		// Tabs are initialized in the order site, site controller, channel, history, with the
		// channel's control panel preopened before history.
		m_site.initialize();
		m_siteController.initialize();
		m_channel.initialize();
		
		// The control panel is preopened only for non-Hpdsc applications.
		if(Devices.isHpdscApplication() == false){
			m_channel.m_panSclc.preopen();
		}		
		m_history.initialize();
		// Index 0 is the Site Info tab, so every initialization returns the user to the first tab.
		m_tabbedPane.setSelectedIndex(0);

		LOG.exit(strMethodName);
	}
	
	/**
	 * Status 0 means success and nothing happens; any other status shows an error popup and hides
	 * the window. Status -54 selects its own error code, and every other non-zero status uses the
	 * generic one, so status 5 gives popupError(-458752).
	 */
	public void updateRegistration(int status) {
		final String strMethodName = "updateRegistration";
		LOG.enter(strMethodName, new Object[] { Integer.toString(status) });

		if (0 != status) {
			LOG.info("Error in Registering with the Device. Closing the Screen");
			if (status == -54) {
				popupError(-262187);
			} else {
				popupError(-458752);
			}
			m_window.setVisible(Boolean.FALSE);			
		}
		LOG.exit(strMethodName);
		return;
	}

	/**
	 * A non-zero status is only logged and reported in a popup; unlike a registration failure, the
	 * window is not hidden here.
	 */
	public void updateDeRegistration(int status) {
		final String strMethodName = "updateDeRegistration";
		LOG.enter(strMethodName, new Object[] { Integer.toString(status) });

		if (0 != status) {
			LOG.info("Error in Deregistering with the Device. Closing the Screen anyways");
			popupError(-458753);
		}

		LOG.exit(strMethodName);
		return;
	}

	public void realTimeUpdate(Object objdata) {
		final String strMethodName = "realTimeUpdate";
		LOG.enter(strMethodName, new Object[] { objdata });

		// Each index stays -1 until a packet name matches its pattern; if several names match the
		// same pattern, the last one wins.
		int nIndex = -1;
		int nCauseIndex = -1;
		int nDateTimeIndex = -1;
		int nBoxCodeIndex = -1;
		int nBoxTextIndex = -1;
		int nDeviceStateIndex = -1;
		Object objValue = null;

		RealTimeDataObject objRealTimeDataObject = (RealTimeDataObject) objdata;
		int nSize = objRealTimeDataObject.getSize();
		String[] szName = new String[nSize];

		for (int i = 0; i < nSize; i++) {
			// Starting from "" means a name whose lookup fails matches none of the patterns below.
			szName[i] = "";
			try {
				szName[i] = objRealTimeDataObject.getName(i);
			} catch (NotFoundException e) {
				LOG.info("Got NotFoundException while retrieving Data", e);
			}

			// Order matters: "nmaDeviceState" also contains "State", so it is tested first, or it
			// would be taken as the state attribute. A name holding both "State" and "Cause" is
			// treated as the state.
			if (szName[i].indexOf("nmaDeviceState") != -1) {
				nDeviceStateIndex = i;
			} else if (szName[i].indexOf("State") != -1) {
				nIndex = i;
			} else if (szName[i].indexOf("Cause") != -1) {
				nCauseIndex = i;
			} else if (szName[i].equalsIgnoreCase("nmaDateTime")) {
				nDateTimeIndex = i;
			} else if (szName[i].indexOf("BoxAlarmCode") != -1) {
				nBoxCodeIndex = i;
			} else if (szName[i].indexOf("BoxText") != -1) {
				nBoxTextIndex = i;
			}
		}

		// Device state is forwarded apart from the chain below, so a single packet can update the
		// site controller twice.
		if (nDeviceStateIndex != -1) {
			try {
				String scSiteState = (String) objRealTimeDataObject.getValue(nDeviceStateIndex);
				m_siteController.realTimeUpdate(scSiteState);
			} catch (NotFoundException e) {
				LOG.info("Got NotFoundException while retrieving Data", e);
			}
		}

		// The box alarm path needs code, text and nmaDateTime, and it takes precedence over the
		// state path when all three are present.
		if (nBoxTextIndex != -1 && nBoxCodeIndex != -1 && nDateTimeIndex != -1) {
			try {
				String objValue1 = (String) objRealTimeDataObject.getValue(nBoxCodeIndex);
				String objValue2 = (String) objRealTimeDataObject.getValue(nBoxTextIndex);
				String objValue3 = (String) objRealTimeDataObject.getValue(nDateTimeIndex);
				m_site.realTimeUpdate(objValue1, objValue2, objValue3);
			} catch (NotFoundException e) {
				LOG.info("Got NotFoundException while retrieving Data", e);
			}
		} else if (nIndex != -1 && nDateTimeIndex != -1) {
			String objValue1 = "";
			String objValue2 = "";
			String objValue3 = "";

			try {				
				objValue1 = (String) objRealTimeDataObject.getValue(nIndex);
				if (nCauseIndex != -1) {
					objValue2 = (String) objRealTimeDataObject.getValue(nCauseIndex);
				} else {
					// Without a cause attribute the cause value is NO_REASON and the cause index
					// becomes 0, so szName[0] is passed as the cause name. For names
					// ["nmaDateTime", "SiteState1"], the site tab gets cause name "nmaDateTime"
					// with cause "1".
					nCauseIndex = 0;
					objValue2 = NO_REASON;
				}

				objValue3 = (String) objRealTimeDataObject.getValue(nDateTimeIndex);
			} catch (NotFoundException e) {
				// After a failed lookup, the values not yet read stay "" and dispatch still goes
				// ahead.
				LOG.info("Got NotFoundException while retrieving Data", e);
			}

			// Each target gets date-time, state name, state value, cause name and cause value in
			// that order. Site states must start with "SiteState", while the other patterns may
			// appear anywhere in the name. The five scCommon box, fan, GPS, switch and power
			// supply states all go to the site controller.
			if (szName[nIndex].startsWith("SiteState") || szName[nIndex].indexOf("dscBcstRngLinkState") != -1) {
				m_site.realTimeUpdate(objValue3, szName[nIndex], objValue1, szName[nCauseIndex], objValue2);
			} else if (szName[nIndex].indexOf("scCommonBoxState") != -1) {
				m_siteController.realTimeUpdate(objValue3, szName[nIndex], objValue1, szName[nCauseIndex], objValue2);
			} else if (szName[nIndex].indexOf("scCommonFanState") != -1) {
				m_siteController.realTimeUpdate(objValue3, szName[nIndex], objValue1, szName[nCauseIndex], objValue2);
			} else if (szName[nIndex].indexOf("scCommonGPSState") != -1) {
				m_siteController.realTimeUpdate(objValue3, szName[nIndex], objValue1, szName[nCauseIndex], objValue2);
			} else if (szName[nIndex].indexOf("scCommonSwitchState") != -1) {
				m_siteController.realTimeUpdate(objValue3, szName[nIndex], objValue1, szName[nCauseIndex], objValue2);
			} else if (szName[nIndex].indexOf("scCommonPwrSupplyState") != -1) {
				m_siteController.realTimeUpdate(objValue3, szName[nIndex], objValue1, szName[nCauseIndex], objValue2);
			} else if (szName[nIndex].indexOf("ChlState") != -1) {
				m_channel.realTimeUpdate(objValue3, szName[nIndex], objValue1, szName[nCauseIndex], objValue2);
			} else {
				LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
			}
		} else {
			// Reached when neither the box alarm set nor a state plus nmaDateTime was found.
			LOG.warn("Couldn't Interpret the RealTimeData Packet correctly");
		}
		LOG.exit(strMethodName);
	}

	/**
	 * Method to Start writing the History
	 */
	public void startWriteToFile() {
		final String strMethodName = "startWriteToFile";
		LOG.enter(strMethodName, new Object[] {});

		// Every tab is asked to write, with history last.
		m_site.writeToFile();
		m_siteController.writeToFile();
		m_channel.writeToFile();
		m_history.writeToFile();

		LOG.exit(strMethodName);
	}

	/**
	 * Method to check if the History log is closed
	 */
	public boolean isLogClosed() {
		final String strMethodName = "isLogClosed";
		LOG.enter(strMethodName);
		boolean bIsLogClosed = false;

		// The history tab is the one whose log the handler checks.
		bIsLogClosed = m_oLoggerClosingHandler.isLogClosed(m_history);

		LOG.exit(strMethodName, Boolean.toString(bIsLogClosed));
		return bIsLogClosed;
	}

	public void closeScreen() {
		final String strMethodName = "closeScreen";
		LOG.enter(strMethodName);

		// Does nothing if buildScreen never set the window; otherwise the window is unlocked and
		// the screen is removed from ScreenManager before it is hidden.
		if (m_window != null) {
			m_window.unlockWindow();
			ScreenManager.removeScreen(this);
			m_window.setVisible(Boolean.FALSE);
		}

		LOG.exit(strMethodName);
		return;
	}

	/**
	 * Method to close the Screen
	 */
	@Override
	public void closeScreen(boolean bUnmanage) {
		final String strMethodName = "closeScreen";
		LOG.enter(strMethodName, new Object[] { Boolean.toString(bUnmanage) });

		// True closes the frame through setClosed, which a listener may veto; a veto is logged and
		// the frame stays open. False only hides the frame.
		if (bUnmanage) {
			try {
				m_window.setClosed(true);
			} catch (PropertyVetoException e) {
				LOG.warn("setClosed(true)", e);
			}
		} else {
			m_window.setVisible(Boolean.FALSE);
		}

		LOG.exit(strMethodName);
		return;
	}

	/**
	 * Function to decide whether the Device State is enabled and the device is
	 * not HPDSC
	 */
	public boolean isNotHpdScAndEnabled() {
		final String strMethodName = "isNotHpdScAndEnabled";
		LOG.enter(strMethodName);
		boolean bDeviceNotHPDScAndEnabled = false;
		int nDeviceActivity = 0;

		// For an Hpdsc application the result is false whatever the device state; otherwise it is
		// the site controller tab's enabled flag.
		if (true == Devices.isHpdscApplication()) {
			bDeviceNotHPDScAndEnabled = false;
		} else {
			bDeviceNotHPDScAndEnabled = m_siteController.isDeviceEnabled();
		}

		LOG.exit(strMethodName, Boolean.valueOf(bDeviceNotHPDScAndEnabled));
		return bDeviceNotHPDScAndEnabled;
	}

	/**
	 * Returns the instance of the SiteTab
	 * 
	 * @return instance of SCSummitSiteTab
	 */
	public SCSummitSiteTab getSiteTab() {
		return this.m_site;
	}

	/**
	 * Function to decide whether the Device is a hpdsc application or not.
	 * 
	 */
	public static boolean isHpdsc() {
		final String strMethodName = "isHpdsc";
		LOG.enter(strMethodName);

		return Devices.isHpdscApplication();
	}

	/**
	 * Method to decide whether the Device is IN ACTIVE STATE and is not a hpdsc
	 * application.
	 * 
	 * @return true-device is active and not hpdsc
	 */
	public boolean isDeviceActiveAndNotHpdsc() {
		final String strMethodName = "isDeviceActiveAndNotHpdsc";
		LOG.enter(strMethodName);
		// The site controller tab is queried first, so this needs buildScreen to have run even for
		// an Hpdsc application.
		return (m_siteController.isDeviceActive() && false == Devices.isHpdscApplication());
	}

	/**
	 * Rule to set SiteTrunkingOverride value
	 */
	public class SetSiteTrunkingOverride_Rule extends Rule {

		/**
		 * The parameter name used both to declare and to fill the single message parameter.
		 */
		private final String scSiteTrunkingOverride = "scSiteTrunkingOverride";

		/**
		 * Shown in the Yes/No dialog before a new value is sent.
		 */
		private static final String confirmationMessage = "This parameter should only be enabled for ASTRO Express system configurations."
				+ "\nIn other configurations, this parameter should be disabled. Undesirable subscriber"
				+ "\nmobility behavior will result if this parameter setting doesn\u2019t match the system"
				+ "\nconfiguration. Site Controllers will reset upon parameter change.";

		/**
		 * Maps the combo box selection to 1 or 2 and asks for confirmation. Yes returns a message
		 * with protocol key 1005 carrying that value. No puts the combo box back to the other
		 * label and returns null, and null is also returned when there is no site tab. If the user
		 * picks "Disabled" and answers No, the box returns to "Enabled" and nothing is sent.
		 */
		public MessageIfc getMessage(SessionIfc session) {
			final String strMethodName = "getMessage";
			LOG.enter(strMethodName);
			Message message = null;
			SCSummitSiteTab siteTab = getSiteTab();
			int trunkingValue;
			if (null != siteTab) {
				String yesOptionSelected = (String) siteTab.getSiteTrunkingOverrideComboBox().getSelectedItem();
				if (ENABLED.equals(yesOptionSelected)) {
					trunkingValue = ENABLED_INT;
				} else {
					trunkingValue = DISABLED_INT;
				}
				if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(EngineUtilities
						.getMainApplicationWindow(), confirmationMessage, "Information",
						JOptionPane.YES_NO_OPTION)) {
					LOG.trace("setSelectedItem - YES_OPTION has been selected");

					message = new Message();
					message.addParameter(scSiteTrunkingOverride, Integer.class);
					message.setProtocolKey(1005);
					message.setParameterValue(scSiteTrunkingOverride, trunkingValue);

				} else { // if NO is selected, set the previous value
					LOG.trace("setSelectedItem - NO_OPTION has been selected");

					// With only two labels, the opposite of the new selection is taken as the
					// value shown before the change.
					String defaultOption = ENABLED;
					if (ENABLED.equals(yesOptionSelected)) {
						defaultOption = DISABLED;
					}
					siteTab.getSiteTrunkingOverrideComboBox().setSelectedItemSilent(defaultOption);
				}
			} else {
				LOG.error("getMessage - site tab is null");
			}
			return message;
		}

		/**
		 * Success depends only on status 0; the reply is not read.
		 */
		public boolean update(SessionIfc session, int status, MessageIfc reply) {
			final String strMethodName = "update";
			LOG.enter(strMethodName);
			boolean updateSuccess = false;
			if (status != 0) {
				LOG.error("update - error setting TrunkingOverride value");
			} else {
				updateSuccess = true;
			}
			LOG.exit(strMethodName, Boolean.valueOf(updateSuccess));
			return updateSuccess;
		}

	}

	/**
	 * Rule to get SiteTrunkingOverride value
	 */
	public class GetSiteTrunkingOverride_Rule extends Rule {

		private final String scSiteTrunkingOverride = "scSiteTrunkingOverride";

		public MessageIfc getMessage(SessionIfc session) {
			final String strMethodName = "getMessage";
			LOG.enter(strMethodName);
			// The request declares the Integer parameter without a value and uses protocol key
			// 1004; the device's answer arrives in update.
			Message message = new Message();
			message.addParameter(scSiteTrunkingOverride, Integer.class);
			message.setProtocolKey(1004);
			return message;
		}

		public boolean update(SessionIfc session, int status, MessageIfc reply) {
			final String strMethodName = "update";
			LOG.enter(strMethodName);
			boolean updateSuccess = false;
			if (status != 0) {
				LOG.warn("update - error getting TrunkingOverride value");
			} else {
				// Success needs status 0, a non-null value, and a value of 1 or 2; any other value
				// leaves the combo box untouched and returns false.
				Integer newValue = (Integer) reply.getParameterValue(scSiteTrunkingOverride);
				if (null != newValue) {
					switch (newValue.intValue()) {
					case ENABLED_INT:
						// Uses the outer panel's site tab, which exists only after buildScreen has
						// run.
						getSiteTab().getSiteTrunkingOverrideComboBox().setSelectedItemSilent(ENABLED);
						updateSuccess = true;
						break;
					case DISABLED_INT:
						getSiteTab().getSiteTrunkingOverrideComboBox().setSelectedItemSilent(DISABLED);
						updateSuccess = true;
						break;
					default:
						LOG.error("update - invalid value of scSiteTrunkingOverride(" + newValue.intValue() + ")");
						break;
					}
				} else {
					LOG.error("update - got null value of scSiteTrunkingOverride");
				}
			}
			LOG.exit(strMethodName, Boolean.valueOf(updateSuccess));
			return updateSuccess;
		}

	}
}
