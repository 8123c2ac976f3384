package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.service.ConditionRule;
import css.core.service.Convert;
import css.core.service.DataObject;
import css.core.service.MessageIfc;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.DeviceErrorCodes;
import css.device.platform.summit.tables.SummitTranslationInfoRules;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;

/**
 * SummitAlignmentScreen is the panel containing a
 * series of tabbed screens that host the alignment application
 * for the Summit platform.  The tabs include:
 *
 * <UL>
 * <LI>Battery Equalization
 * <LI>Simulcast Alignment
 * <LI>SAC Reference Oscillator Frequency
 * <LI>Carrier Squelch Alignment
 * <LI>Tx and Rx Wireline Alignment
 * </UL>
 * 
 * Which tabs are shown depends on the device platform.
 */
public class SummitAlignmentScreen extends GenericScreen {
	// Local Data Attributes - Start
	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(SummitAlignmentScreen.class);
	private final String BATTEQUAL_ALIGNMENT_TAB        = "Battery Equalization";
	private final String ASTRO_ALIGNMENT_TAB            = "ASTRO Simulcast Alignment";
	private final String ASTRO_ANALOG_ALIGNMENT_TAB     = "ASTRO/Analog Simulcast Alignment";
	private final String SAC_REFERENCE_OSCILLATOR_TAB   = "Reference Oscillator Alignment";
	private final String CARRIER_SQUELCH_TAB            = "Carrier Squelch Alignment";
	private final String TX_WIRELINE_TAB                = "Tx Wireline Alignment";
	private final String RX_WIRELINE_TAB                = "Rx Wireline Alignment";
	private int nCurrentDeviceMode;			// Holds the current device mode of the system (NORMAL or SERVICE mode)
	// Use this NOTE for the ASTRO and Analog Simulcast Tabs OR
	// for Analog non-Convergence Based modules or SAC
	private static final String NOTE_NON_CONVBR_ANALOG_SIMULCAST =
	    "<html>Note: The station must be set to Service mode in order to perform any alignment or tone generation.<br>" +
      "When applied to Analog Simulcast, Simulcast Launch Time Offset is merely a delay of the Analog transmit signal.</html>";
	private static final String NOTE_WITH_ENTER_KEY_COMMIT =
      "<html>Notes: The station must be set to Service mode in order to perform any alignment or tone generation. When applied to Analog Simulcast,<br>" +
      "Simulcast Launch Time Offset is merely a delay of the Analog transmit signal. In order to commit current values enter must be pressed.</html>";
	// Use this NOTE for the ASTRO and Analog Simulcast Tabs with Convergence.
	private static final String NOTE_CONVBR_ANLG_SUMULCAST =
	    "<html>Notes: The station must be set to Service mode in order to perform any alignment or tone generation.<br>" +
      "When applied to Analog Simulcast, Simulcast Launch Time Offset is merely a delay of the Analog transmit signal.</html>";
	
	private static final String m_serviceModeBtnLblStr = "Change to Service Mode";
	private static final String m_normalModeBtnLblStr = "Change to Normal Mode";
	private static final String m_modeBtnNameStr = "Change Mode Button";
	private boolean m_rxWirelinePanelOpened = false;
	
	public SummitBatteryEqualizationScreen m_battEqualScreen;	// Will be the screen for the Battery Equalization tab
	public SummitAstroSimulcastAlignment m_astroSimulcast;		// Will host the ASTRO Simulcast Alignment Panel
	public SacReferenceOscillatorFrequencyTab m_refOscilatorFreqTab; //  Will host the SAC Reference Oscillator Panel
	public CarrierSquelchTab m_carrierSquelchTab;
	public TxWirelinePanel m_txWirelinePanel = null;
	public RxWirelinePanel m_rxWirelinePanel = null;
	public JButton m_deviceModeBtn = new JButton(m_normalModeBtnLblStr); // Button that will switch the Station's mode.
	private JTabbedPane m_tabbedPane;                           // will be the tabbed panel for storing the
																															// different alignment tests screen panels
	private boolean m_isSimulcastApp = true;                    // Will indicate if this is a simulcast application 
	private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
	private JLabel m_modeMessageLbl = new JLabel(NOTE_NON_CONVBR_ANALOG_SIMULCAST);		// Label that will inform user if the Station requires
	                                                            // a mode change.
	private ErrorPopup m_errorPopup = new ErrorPopup();

	/**
	 * -2 marks a tab that has not been inserted. The insert methods overwrite it with the real
	 * position.
	 */
	private int m_nTabNumberSimulcast = -2;
	private int m_nTabNumberSAC = -2;
	private int m_nTabNumberCSQ = -2;
	private int m_nTabBatteryEqu = -2;
	private int m_nTabTxWireline = -2;
	private int m_nTabRxWireline = -2;
	
	public WirelineController m_wirelineController = null;
	// Local Data Attributes - End
	public SummitAlignmentScreen() {
		LOG.enter("SummitAlignmentScreen");
		m_tabbedPane = new JTabbedPane();
		m_tabbedPane.setName("TabbedPane");
		m_battEqualScreen = new SummitBatteryEqualizationScreen(this);
		m_battEqualScreen.setName("BattEqualPanel");
		m_astroSimulcast = new SummitAstroSimulcastAlignment(this);
		m_refOscilatorFreqTab = new SacReferenceOscillatorFrequencyTab(this);
		m_carrierSquelchTab = new CarrierSquelchTab (this);
		m_txWirelinePanel = new TxWirelinePanel (this);
		m_rxWirelinePanel = new RxWirelinePanel (this);
		m_wirelineController = new WirelineController();
		m_wirelineController.setTxWirelineView(m_txWirelinePanel);
		m_wirelineController.setRxWirelineView(m_rxWirelinePanel); 
		LOG.exit("SummitAlignmentScreen");
	}
	/* (non-Javadoc)
	 * @see css.device.common.screens.GenericScreen#buildScreen(java.lang.Object, css.core.screens.tools.StatusBarListener, css.device.common.screens.GenericScreenMaker)
	 */
	public void buildScreen(Object aWindow, StatusBarListener
	    aListener, GenericScreenMaker screenMaker) {
		// Initialize "final String" data member
		MENU_ITEM_NAME = "Alignment Screen";
		LOG.enter("buildScreen", new Object[] { aWindow,aListener,screenMaker});
		// Utilized by base class
		m_window = (UIInternalFrame)aWindow;
		m_screenMaker = screenMaker;
		setLayout(new GridBagLayout());
		
		// A simulcast application is any MSBR, Convergence BR or MSBR 3600. Every other platform
		// drops the ASTRO Simulcast tab, and later code skips every m_astroSimulcast call while
		// m_isSimulcastApp is false.
		if ((false == isMsBR()) &&
		    (false == isConvBR()) &&
		    (false == isMsBR3600()) ) {
			// We need to disable the ASTRO Simulcast tab for non-simulcast applications
			m_isSimulcastApp = false;
		}
		
		// This is a local running counter, not a field. Each inserted tab takes the next position,
		// so the stored indexes depend on which platform checks passed. For example, on MSBR 3600
		// the tabs go Battery 0, Simulcast 1, CSQ 2, Rx Wireline 3, and there is no Reference
		// Oscillator tab.
		int m_nTabNumber = 0;
		insertBatteryEqualizationTab(aListener, m_nTabNumber);
		// Only insert the SimulcastAlignmentPanel if it's a Simulcast App
		if (m_isSimulcastApp) {
			m_nTabNumber++;
			insertAstroSimulcastTab(aListener, m_nTabNumber);
		}
		// The Reference Oscillator tab is skipped only on MSBR 3600. m_nTabNumberSAC then stays at
		// -2, so setEnabledAt(m_nTabNumberSAC, ...) must not be reached on that platform.
		if (false == isMsBR3600()) {
			// Not currently supported on MSBR 3600
			m_nTabNumber++;
			insertReferenceOscillatorTab(aListener, m_nTabNumber);
		} 
		// Convergence BR and IR3600 get CSQ, Tx and Rx Wireline tabs. MSBR 3600 gets CSQ and Rx
		// Wireline only, so m_nTabTxWireline stays at -2 there.
		if (isConvBR() || isIR3600()) {
			// Add Carrier Squelch alignment tab and add the appropriate listeners
			m_nTabNumber++;
			insertCarrierSquelchTab(aListener, m_nTabNumber);
			
			m_nTabNumber++;
			insertTXWirelineTab(aListener, m_nTabNumber);
			
			m_nTabNumber++;
			insertRXWirelineTab(aListener, m_nTabNumber);
		} else if (isMsBR3600()) {	
			// At least add RX Wireline tab and the appropriate listeners
			m_nTabNumber++;
			insertCarrierSquelchTab(aListener, m_nTabNumber);
			
			m_nTabNumber++;
			insertRXWirelineTab(aListener, m_nTabNumber);
		}
		
		// Preferred sizes are read after all tabs are built and inserted, so the pane fits the
		// widest and the tallest tab, even when those are different tabs.
		int largestWidth = 0;
		int largestHeight = 0;
		Component[] comps = m_tabbedPane.getComponents();
		for (Component comp:comps){
		  Dimension psize = comp.getPreferredSize();
		  largestWidth = Math.max(largestWidth, psize.width);
		  largestHeight = Math.max(largestHeight, psize.height);
		}
		
		// Size the tabbed pane to fit the largest tab plus padding
		Dimension px = new Dimension(largestWidth + 24, largestHeight + 64);
		m_tabbedPane.setPreferredSize(px);
		m_tabbedPane.setMinimumSize(px);
		// pack is called after sizing so the host window takes on the new preferred size before
		// the mode panel is added.
		m_window.pack();
		
		// Add a listener to the tabbed pane - so we can determine
		// which tab is selected.
		m_tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				LOG.enter("stateChanged");
				
				// The tone buttons are turned off whenever the selection moves away from Rx
				// Wireline. The flag is cleared first, so a later tab change does not send the
				// tones-off rule again.
				if (m_rxWirelinePanelOpened == true) {
					// previously the Rx Wireline Panel was opened, now we are going to another one
					uncheckToneOnOffButtons();	// uncheck any wireline tone buttons that have been checked
					m_rxWirelinePanelOpened = false;
				}
				
				// Each branch resets the note text for the new tab, then starts that tab's init
				// rules. Tabs other than Tx and Rx Wireline also dekey the wireline lines, so no
				// line stays keyed after leaving Tx Wireline.
				if (m_tabbedPane.getSelectedComponent() instanceof CarrierSquelchTabGUI) {
					LOG.trace("buildScreen - CSQ tab selected");
					m_modeMessageLbl.setText(NOTE_NON_CONVBR_ANALOG_SIMULCAST);
					startCarrierSquelchInitRules();
					dekeyTxWireline();
				} else if (m_tabbedPane.getSelectedComponent() instanceof TxWirelinePanel) {
					LOG.trace("buildScreen - TxWireline tab selected");
					m_modeMessageLbl.setText(NOTE_WITH_ENTER_KEY_COMMIT);
					startTxWirelineInitRules();
				} else if (m_tabbedPane.getSelectedComponent() instanceof RxWirelinePanel) {
					LOG.trace("buildScreen - RxWireline tab selected");
					// The flag is set here so the next tab change knows to turn off any tones
					// started on this panel.
					m_rxWirelinePanelOpened = true;
					m_modeMessageLbl.setText(NOTE_WITH_ENTER_KEY_COMMIT);
					startRxWirelineInitRules();
				} else if (m_tabbedPane.getSelectedComponent() instanceof SummitAstroSimulcastAlignment) {
					LOG.trace("buildScreen - Astro Simulcast tab selected");
					if ((true == m_astroSimulcast.getIsSimulcastEnabled()) &&
					    isConvBR()) {
						// This is only for Convergence BR - anything else will be
						// associated with non Simulcast applications
						m_modeMessageLbl.setText(NOTE_CONVBR_ANLG_SUMULCAST);
					}
					else {
						m_modeMessageLbl.setText(NOTE_NON_CONVBR_ANALOG_SIMULCAST);
					}
					dekeyTxWireline();
				} else if (m_tabbedPane.getSelectedComponent() instanceof SummitBatteryEqualizationScreen) {
					LOG.trace("buildScreen - Battery Equalization tab selected");
					m_modeMessageLbl.setText(NOTE_NON_CONVBR_ANALOG_SIMULCAST);
					startBatteryEqualizationTabUpdateRules();
					dekeyTxWireline();
				} else if (m_tabbedPane.getSelectedComponent() instanceof SacReferenceOscillatorFrequencyTab) {
					LOG.trace("buildScreen - Reference Oscillator tab selected");
					m_modeMessageLbl.setText(NOTE_NON_CONVBR_ANALOG_SIMULCAST);
					
					// The "module not installed" warning appears only when the status is NA and
					// the device is already in Service mode. In Normal mode the tab stays disabled
					// instead.
					if ((SacReferenceOscillatorFrequencyTabGUI.SACRefOscStatus.NA == 
					  m_refOscilatorFreqTab.getStatus()) && isDeviceInServiceMode()) {
						m_refOscilatorFreqTab.displayWarningTocModuleNotInstalled();						
					}
					dekeyTxWireline();
				} else {
					m_modeMessageLbl.setText(NOTE_NON_CONVBR_ANALOG_SIMULCAST);
				}
				
				LOG.exit("stateChanged");
			}			
		});
	
		// The mode panel is built after the change listener is registered, and it also adds
		// m_tabbedPane to this screen.
		buildModeSwitchPanel(aListener);

		// Set initial state of panel.
		disableScreen();
		LOG.exit("buildScreen");
	}

	/**
	 * This does something only on Convergence BR. Lines 1 and 3 are dekeyed through two separate
	 * rule sessions, line 1 first and then line 3.
	 */
	private void dekeyTxWireline() {
		if (isConvBR()) {
			// deKey Line 1
			Session4OldRules oRules = new Session4OldRules();
			RuleIfc[] oRuleList = {
					new ConditionRule(
							new Rule[] { 
						   m_wirelineController.new DeKeyLine1_Rule()
		          }
		      )
		    };
				((RuleIfc) oRuleList[0]).process(oRules);

				// deKey Line 3
				Session4OldRules oRules1 = new Session4OldRules();
				RuleIfc[] oRuleList1 = {
						new ConditionRule(
								new Rule[] { 
							   m_wirelineController.new DeKeyLine3_Rule()
			          }
			      )
			    };
					((RuleIfc) oRuleList1[0]).process(oRules1);
			} // end if
	}
	
	/**
	 * Inserts the Battery Equalization alignment test GUI into the tabbed panel.
	 * 
	 * @param aListener
	 * @param m_nTabBatteryEqu
	 */
	private void insertBatteryEqualizationTab(StatusBarListener aListener,
			int m_nTabBatteryEqu) {
		// Insert the battery equalization tab screen to the tabbed panel
		m_battEqualScreen.buildScreen(m_window, aListener, m_tabbedPane);
		// The stored index is the position passed in by buildScreen's running counter, so it
		// matches the tab's real position only while tabs are inserted in ascending order with no
		// gaps.
		this.m_nTabBatteryEqu = m_nTabBatteryEqu; 
		m_tabbedPane.insertTab(BATTEQUAL_ALIGNMENT_TAB,null,m_battEqualScreen,null,this.m_nTabBatteryEqu);
		// The battery panel starts disabled. It is enabled later by rules that run once a session
		// and a device mode are known.
		m_battEqualScreen.setEnabled(false);
	}
	/**
	 * Inserts the Astro Simulcast alignment test GUI into the tabbed panel.
	 * 
	 * @param aListener
	 * @param m_nTabNumberSimulcast
	 */
	private void insertAstroSimulcastTab(StatusBarListener aListener,
			int m_nTabNumberSimulcast) {
		// Insert the simulcast screen into the tabbed panel
		m_astroSimulcast.buildScreen(m_window, aListener);
		this.m_nTabNumberSimulcast = m_nTabNumberSimulcast;
		String insertStr = null;
		if (isConvBR()) {
		  insertStr = ASTRO_ANALOG_ALIGNMENT_TAB;
		} else {
			insertStr = ASTRO_ALIGNMENT_TAB;
		}
		m_tabbedPane.insertTab(insertStr,null,m_astroSimulcast,null,this.m_nTabNumberSimulcast);
	}
	/**
	 * Inserts the SAC Reference Oscillator alignment test GUI into the tabbed panel.
	 * 
	 * @param aListener
	 * @param m_nTabNumberSAC
	 */
	private void insertReferenceOscillatorTab(
			StatusBarListener aListener, int m_nTabNumberSAC) {
		// Insert the Reference Oscillator screen into the tabbed panel
		m_refOscilatorFreqTab.buildScreen(m_window, aListener);
		this.m_nTabNumberSAC = m_nTabNumberSAC;
		m_tabbedPane.insertTab(SAC_REFERENCE_OSCILLATOR_TAB,null,m_refOscilatorFreqTab,null,this.m_nTabNumberSAC);
	}
	/**
	 * Inserts the Carrier Squelch alignment test GUI into the tabbed panel.
	 * 
	 * @param aListener
	 * @param m_nTabNumberCSQ
	 */
	private void insertCarrierSquelchTab(StatusBarListener aListener,
			int m_nTabNumberCSQ) {
		// Insert the Carrier Squelch screen into the tabbed panel
		m_carrierSquelchTab.buildScreen(m_window, aListener);
		this.m_nTabNumberCSQ = m_nTabNumberCSQ;
		m_tabbedPane.insertTab(CARRIER_SQUELCH_TAB,null,m_carrierSquelchTab,null,this.m_nTabNumberCSQ);
		// Only the CSQ tab is enabled explicitly when it is inserted. The SAC tab is enabled later
		// by initSACTabRules, after its status rule succeeds.
		m_tabbedPane.setEnabledAt(this.m_nTabNumberCSQ, true);
	}
	
	/**
	 * Inserts the TX Wireline alignment test GUI into the tabbed panel.
	 * 
	 * @param aListener
	 * @param m_nTabTxWireline
	 */
	private void insertTXWirelineTab(StatusBarListener aListener, int m_nTabTxWireline) {
		// Insert the TX Wireline screen into the tabbed panel
		m_txWirelinePanel.buildScreen(m_window,aListener);
		this.m_nTabTxWireline = m_nTabTxWireline;
		m_tabbedPane.insertTab(TX_WIRELINE_TAB,null,m_txWirelinePanel,null, this.m_nTabTxWireline);
	}
	
	/**
	 * Inserts the RX Wireline alignment test GUI into the tabbed panel.
	 * 
	 * @param aListener
	 * @param m_nTabRxWireline
	 */
	private void insertRXWirelineTab(StatusBarListener aListener, int m_nTabRxWireline) {
		// Insert the RX Wireline screen into the tabbed panel
		m_rxWirelinePanel.buildScreen(m_window,aListener);
		this.m_nTabRxWireline = m_nTabRxWireline;
		m_tabbedPane.insertTab(RX_WIRELINE_TAB,null,m_rxWirelinePanel,null,this.m_nTabRxWireline);
	}
	
	public boolean startBatteryEqualizationTabUpdateRules() {
		LOG.enter("startBatteryEqualizationTabUpdateRules");
		boolean bStatus = true;
		Session4OldRules oRules = new Session4OldRules();
		RuleIfc oPowerSupplyType_Rule = m_battEqualScreen.new GetPowerSupplyType_Rule();
		(oPowerSupplyType_Rule).process(oRules);
		LOG.exit("startBatteryEqualizationTabUpdateRules");
		return bStatus;
	}
	
	/**
	 * This method will construct the mode switch
	 * button and its corresponding panel. It will
	 * also add this information to the bottom of
	 * the tabbed panel.
	 * @param aListener
	 */
	private void buildModeSwitchPanel(StatusBarListener aListener) {
		JPanel modeSwitchBottomPanel = new JPanel();
		modeSwitchBottomPanel.setLayout(new GridBagLayout());
		modeSwitchBottomPanel.setPreferredSize(new Dimension(400,60));
		
		// We'll add the warning label 
		GridBagAdder.add(modeSwitchBottomPanel, m_modeMessageLbl, 0, 0, 0.8, 0.8, 
				1, 
				1, 
				GridBagConstraints.CENTER, 
				GridBagConstraints.NONE, 
				0,0,0,0,0);

		m_deviceModeBtn.setToolTipText("Switches the Station between Normal and Service Mode");
		m_deviceModeBtn.setEnabled(true); // Start with button enabled
		m_deviceModeBtn.setName(m_modeBtnNameStr);
		m_modeMessageLbl.setEnabled(true);
		
		GridBagAdder.add(modeSwitchBottomPanel, m_deviceModeBtn, 0, 1, 0.0, 0.0,
				1, 
				1, 
				GridBagConstraints.CENTER, 
				GridBagConstraints.HORIZONTAL, 
				0,150,0,150,0);
	
		// Add the mode switch panel to the bottom of our alignment screen
		GridBagAdder.add(this, modeSwitchBottomPanel, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, 0, 5, 12, 0, 0);	
		aListener.registerComponent(m_deviceModeBtn,
            "Click this button to change the station's mode");
		// Add the alignment tabbed pane so it stretches horizontally
		GridBagConstraints alignTabbedPaneConstraints = new GridBagConstraints();
		// The pane is added with the default gridy, next to the mode panel's gridy of 1, and it
		// fills horizontally only.
		alignTabbedPaneConstraints.fill = GridBagConstraints.HORIZONTAL; 
		add(m_tabbedPane,alignTabbedPaneConstraints);
	}
	
	/**
	 * @see css.device.common.screens.GenericScreen#initialize()
	 */
	public void initialize() {
		LOG.enter("initialize");
		m_window.lockWindow();
    // Controls are disabled again on every initialize, so nothing can be used until the new mode
    // update arrives. The window stays locked until updateModeDependencies unlocks it, or until
    // the simulcast path does.
    disableScreen();
		m_deviceModeBtn.setText(m_normalModeBtnLblStr);
		m_deviceModeBtn.setName(m_modeBtnNameStr);
		if (m_isSimulcastApp) {
		  m_astroSimulcast.initialize();
		}
		m_battEqualScreen.initialize();
		LOG.exit("initialize");
	}
	/**
	 * Utility method to disable GUI.
	 */
	private void disableScreen() {
		LOG.enter("disableScreen");
		// Disable Battery Equalization
	  m_battEqualScreen.disableGuiControl();
	  LOG.exit("disableScreen");
	}
	/**
	 * Handles the result of closing the protocol session.
	 */
	public void handleStopSession(int errCode) {
		LOG.enter("handleStopSession",new Object[]{errCode});
		if (errCode != 0) {
			LOG.error("handleStopSession - Received error while trying to close session");
		}
		LOG.exit("handleStopSession");
	}
		
	
	/**
	 * This method updates our screen when an RTDO has been
	 * received from the Protocol Layer.
	 * 
	 * @param object
	 */
	public void realTimeUpdate(final Object object) {
		LOG.enter("realTimeUpdate", new Object[]{object});
		
		RealTimeDataObject rt = (RealTimeDataObject) object;
		// This logs enter a second time for the same call.
		LOG.enter("realTimeUpdate", new Object[]{object});
		// A null update is ignored completely, including the forward to the Carrier Squelch tab.
		if (rt != null) {
			if(rt.getError() != 0) {
				// errCode is filled in only for FSP objects. For other objects it stays null, and
				// only the -262160 path and the CSQ forward still apply.
				Integer errCode = null;
				Object obj = null;
				if (rt instanceof FspRealTimeDataObject) {
					errCode = Convert.toInteger(((FspRealTimeDataObject) rt).getData());
				}
				// -262160 is handled before any opcode checks. It shows the error and closes the
				// screen, but the update still reaches the CSQ tab afterwards.
				if (rt.getError() == -262160) {
					LOG.error("realTimeUpdate" + rt.getError());
					popupError(-262160);
					close();
				} else {
					// Only FSP error objects with opcode -1 are sorted by sub-opcode. Sub-opcode 4
					// goes to the simulcast test pattern handler, and 25 goes to the keyup/dekey
					// handler.
					if (rt instanceof FspRealTimeDataObject 
							&& ((FspRealTimeDataObject) rt).getOpCode() == -1) {
						switch (((FspRealTimeDataObject) rt).getSubOpCode()) {	
						case 4:
							// Simulcast Test Pattern error
							m_astroSimulcast.showErrorForSimulcastTestPattern(errCode);
							break;
						case 25:
							showErrorForKeyupDekey(errCode);
							break;	 
						default:							
							// Codes outside the general error range are only logged, so the user
							// sees nothing for them.
							if (DeviceErrorCodes.isInGeneralErrorRange(errCode)){
								LOG.error("realTimeUpdate - Error data: " + errCode);
								popupError(errCode.intValue());
							} else {
								LOG.error("realTimeUpdate - Unknown error code: " +  rt.getError());
							}
						}
					}
				}
			}
			// The CSQ tab receives every non-null update, whether or not it carries an error.
			m_carrierSquelchTab.realTimeUpdate(rt);
		}
		LOG.exit("realTimeUpdate");		
	}
	/* (non-Javadoc)
	 * @see css.device.common.screens.GenericScreen#startSession()
	 */
	public Object[] startSession() {
		LOG.enter("startSession");
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Both indexes are zero, and the rule map decides which commands this session translates.
		Byte bTxDIndex = new Byte((byte) 0);
 		Byte bRxDIndex = new Byte((byte) 0);
    Object[][] aRulesMap = SummitTranslationInfoRules.SummitAlignmentRules;
    
		Object[] aSessionParms = {bTxDIndex, bRxDIndex, aRulesMap};
		
		LOG.exit("startSession");
		return aSessionParms;
	}
	/**
	 * Handles the result of starting the protocol session; on
	 * failure the user is informed and the screen is closed.
	 */
	public void handleStartSession(int errCode) {
		LOG.enter("handleStartSession",new Object[]{errCode});
		if (errCode != 0) {
			popupError("unable_to_start_session");
			close();
		}
		LOG.exit("handleStartSession");
	}
	/**
	 * This will initialize the SAC Reference Oscillator Freq Tab.
	 * 
	 * @param oSession
	 */
	private boolean initSACTabRules(SessionIfc oSession) {
		boolean bNomTxAndRxFreqCmds = true;
	  RuleIfc oInitSacFreqRefOscStatus_Rule =  m_refOscilatorFreqTab.new Init_Rule_SacFreqRefOscStatus();
		boolean bNomTxAndRxFreqCmds2 = ((RuleIfc) oInitSacFreqRefOscStatus_Rule).process(oSession);

		// The follow-up rules run only if the status rule succeeds. Their own results are not
		// checked. Only this path enables the SAC tab, and only this path returns true.
		if (true == bNomTxAndRxFreqCmds2) {			
		  RuleIfc oInitTransmitFrequency_Rule = m_refOscilatorFreqTab.new Init_Rule_Transmit_Frequency();
		  ((RuleIfc) oInitTransmitFrequency_Rule).process(oSession);
		  
		  RuleIfc oGetSacRefOscValueRule = m_refOscilatorFreqTab.new Get_SacFreqRefOsc_Value_Rule();
		  ((RuleIfc) oGetSacRefOscValueRule).process(oSession);
			
		  RuleIfc oHardwareType_Rule;
		  if (true == isConvBR()) {
		  	oHardwareType_Rule = m_refOscilatorFreqTab.new Init_Rule_ConvBR_Tx_Service();
		  } else {
			  oHardwareType_Rule = m_refOscilatorFreqTab.new Init_Rule_Hardware_Type();
		  }
		  ((RuleIfc) oHardwareType_Rule).process(oSession);

		  RuleIfc oKeyUp_DeKey_Status_Rule = m_refOscilatorFreqTab.new Get_KeyUp_DeKey_Status_Rule();
		  ((RuleIfc) (oKeyUp_DeKey_Status_Rule)).process(oSession);
	  			  
		  m_tabbedPane.setEnabledAt(m_nTabNumberSAC, true);
		} else {
			bNomTxAndRxFreqCmds = false;
		}
		
		return bNomTxAndRxFreqCmds;	
	}
	/**
	 * Initializes the SAC Reference Oscillator tab and the Carrier Squelch
	 * service mode depending on the device type and current mode.
	 */
	public boolean startSACTabInitRules() {
	  LOG.enter("startSACTabInitRules");
		boolean bStatus = true;
		// Start by getting the device and hardware type
	  String deviceAndHardware = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		// Convergence BR and IR3600 take the lower branch. Other ISR devices run SAC init only in
		// Service mode (5). MSBR 3600 only switches CSQ service mode. Every other platform leaves
		// SAC disabled.
		if ((false == isConvBR()) &&
			  (false == isIR3600())) {
			if (Devices.isIsrApplication(deviceAndHardware)) {
				if (5 == nCurrentDeviceMode) {
					m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					initSACTabRules(new Session4OldRules());
				} else {
					// Leave our SAC screen disabled.
					m_refOscilatorFreqTab.updateScreenSacOperational(false);
				}
			} else if (isMsBR3600()) {
				if (5 == nCurrentDeviceMode) {
					m_carrierSquelchTab.setServiceMode(true);
			  } else {
				  m_carrierSquelchTab.setServiceMode(false);
			  }
			} else {
				m_refOscilatorFreqTab.updateScreenSacOperational(false);
			}
		}else { // ConvBR or IR3600
			if (5 == nCurrentDeviceMode) {
				m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				initSACTabRules(new Session4OldRules());
				m_carrierSquelchTab.setServiceMode(true);
			} else {
				m_carrierSquelchTab.setServiceMode(false);
				// Now we need to disable the Reference Oscillator frequency tab.
				m_refOscilatorFreqTab.updateScreenSacOperational(false);
			}
		}
		// The wait cursor set above is cleared here on every path. The method always returns true,
		// whatever initSACTabRules reports.
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		LOG.exit("startSACTabInitRules",Boolean.valueOf(bStatus));
		return bStatus;
	}
	
	/**
	 * Dekeys the station through the SAC Reference Oscillator tab.
	 */
	public boolean startSACTabCloseRules() {
		LOG.enter("startSACTabCloseRules");
		boolean bNomTxAndRxFreqCmds = true;
		Session4OldRules oSession = new Session4OldRules();
	  RuleIfc oDeKey_Rule =  m_refOscilatorFreqTab.new DeKey_Rule();
		((RuleIfc) oDeKey_Rule).process(oSession);
		LOG.exit("startSACTabCloseRules",Boolean.valueOf(bNomTxAndRxFreqCmds));
		return bNomTxAndRxFreqCmds;		
	}
	public void updateNormalModeDependencies(int errCode) {
		LOG.enter("updateNormalModeDependencies",new Object[]{errCode});
		if (errCode == 0) {
			// On a successful mode change, ScreenManager is suspended only on 3600 platforms. The
			// other platforms pass false.
			if (is3600()) {
	   		ScreenManager.suspend(true);
			} else {
				ScreenManager.suspend(false);
			}
		} else {
			LOG.warn("Unable to Change mode");
			m_errorPopup.display(-327684);
		}
		LOG.exit("updateNormalModeDependencies");
	}
	public void updateModeDependencies(int errCode,Integer data) {
		LOG.enter("updateModeDependencies",new Object[]{errCode,data});
		// data is unboxed before errCode is checked, so a null data fails even for an error
		// result.
		int nMode = data.intValue();
		if (errCode == 0) {
			// The mode is stored before the label and controls are updated, because the tab init
			// rules read nCurrentDeviceMode.
			nCurrentDeviceMode = nMode;
			if (m_tabbedPane.getSelectedComponent() instanceof CarrierSquelchTabGUI) {
				m_modeMessageLbl.setText(NOTE_NON_CONVBR_ANALOG_SIMULCAST);
				startCarrierSquelchInitRules();
			} else if (m_tabbedPane.getSelectedComponent() instanceof TxWirelinePanel) {
				m_modeMessageLbl.setText(NOTE_WITH_ENTER_KEY_COMMIT);
				startTxWirelineInitRules();
			} else if (m_tabbedPane.getSelectedComponent() instanceof RxWirelinePanel) {
				m_modeMessageLbl.setText(NOTE_WITH_ENTER_KEY_COMMIT);
				startRxWirelineInitRules();
			} else if (m_tabbedPane.getSelectedComponent() instanceof SummitAstroSimulcastAlignment) {
				if ((true == m_astroSimulcast.getIsSimulcastEnabled()) &&
				    isConvBR()) {
					// This is only for Convergence BR - anything else will be
					// associated with non Simulcast applications
					m_modeMessageLbl.setText(NOTE_CONVBR_ANLG_SUMULCAST);
				} else {
					m_modeMessageLbl.setText(NOTE_NON_CONVBR_ANALOG_SIMULCAST);
				}
			} else {
				m_modeMessageLbl.setText(NOTE_NON_CONVBR_ANALOG_SIMULCAST);
			}
			// Mode 2 is Normal and mode 5 is Service. Any other value is treated as Config mode,
			// which closes the screen.
			if (nMode == 2) {
				// Normal mode
				m_deviceModeBtn.setText(m_serviceModeBtnLblStr);
				if (m_isSimulcastApp) {
			  	// Disable new Transmit frequency and store button
					m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(false);
					m_astroSimulcast.m_voCurrentTransmitOffsetDelay.setEnabled(false);
					if (m_astroSimulcast.hasAnalogTransmitField()) {
						m_astroSimulcast.m_voCurrentAnalogTransmitOffsetDelay.setEnabled(false);
					}
					m_astroSimulcast.m_storeTransmitOffsetDelayBtn.setEnabled(false);
					m_astroSimulcast.m_testPatternBtn.setEnabled(false);
					// need to clear the field
					if (false == m_astroSimulcast.getIsDigitalOffsetEnabledByDependency()) {
						m_astroSimulcast.m_voCurrentTransmitOffsetDelay.setText("N/A");
					}
					if (false == m_astroSimulcast.getIsAnalogOffsetEnabledByDependency()) {
						m_astroSimulcast.m_voCurrentAnalogTransmitOffsetDelay.setText("N/A");						
					}
				}
				// Start disabling Rx Wireline button and Status button
				m_rxWirelinePanel.getWirelineButton().setEnabled(false);
				if (true == isIR3600()) {
					m_rxWirelinePanel.getStatusButton().setEnabled(false);
				}
				// Start disabling keyup line 1 and 3
				m_txWirelinePanel.getKeyupLine1Component().setEnabled(false);
				m_txWirelinePanel.getKeyupLine3Component().setEnabled(false);
			} else if (nMode == 5) {
				// Service mode
				m_deviceModeBtn.setText(m_normalModeBtnLblStr);
				if (m_isSimulcastApp) {
				// Enable new Transmit frequency and store button
					m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(true);
					boolean bDigitalOffsetEnabledStatus = m_astroSimulcast.getIsDigitalOffsetEnabledByDependency();
					m_astroSimulcast.m_voCurrentTransmitOffsetDelay.setEnabled(bDigitalOffsetEnabledStatus);
					if (false == bDigitalOffsetEnabledStatus) {
						m_astroSimulcast.m_voCurrentTransmitOffsetDelay.setText("N/A");
					}
					boolean bAnalogOffsetEnabledStatus = true;
					if (m_astroSimulcast.hasAnalogTransmitField()) {
						bAnalogOffsetEnabledStatus = m_astroSimulcast.getIsAnalogOffsetEnabledByDependency();
						m_astroSimulcast.m_voCurrentAnalogTransmitOffsetDelay.setEnabled(bAnalogOffsetEnabledStatus);
						if (false == bAnalogOffsetEnabledStatus) {
							m_astroSimulcast.m_voCurrentAnalogTransmitOffsetDelay.setText("N/A");
						}
					}
					// Buttons are usable if either offset field is enabled
					boolean bOffsetControlFieldsEnabledStatus = bAnalogOffsetEnabledStatus || bDigitalOffsetEnabledStatus;
					m_astroSimulcast.m_storeTransmitOffsetDelayBtn.setEnabled(bOffsetControlFieldsEnabledStatus);
					m_astroSimulcast.m_testPatternBtn.setEnabled(bOffsetControlFieldsEnabledStatus);
				}
				// Start enabling Rx Wireline button and Status button
				m_rxWirelinePanel.getWirelineButton().setEnabled(true);
				if (true == isIR3600()) {
					m_rxWirelinePanel.getStatusButton().setEnabled(true);
				}
				// Start enabling keyup line 1 and 3
				m_txWirelinePanel.getKeyupLine1Component().setEnabled(true);
				m_txWirelinePanel.getKeyupLine3Component().setEnabled(true);
			} else {
				LOG.warn("The station is in Config mode");
				PnmDialog.error(m_window,"device_is_in_unknown_mode");
				// We are unable to support a Config mode.  Get user out of alignment
				closeScreen(true);			
			}
			// Simulcast applications leave the window locked here, so it must be unlocked on the
			// simulcast path.
			if (!m_isSimulcastApp) {
				// Only unlock here if we are not going into simulcast.
				m_window.unlockWindow(); 
			}
		} else {
			LOG.warn("Unable to Change mode");
			PnmDialog.error(m_window,"unable_to_get_mode");
			closeScreen(true);			
		}
		LOG.exit("updateModeDependencies");
	}
	/**
	 * This method is called from the UI. Based on
	 * the state of the device, we will create a dialog
	 * that asks the User if they are sure that they want
	 * to change the station's mode.
	 */
	public boolean userRequest() {
		LOG.enter("userRequest");
		boolean request = false;
		if (is3600()) {
			m_confirmPopup.display(-327687);
		} else {
			m_confirmPopup.display(-262161);
		}
    // The window locks only when the change is confirmed. The method always returns false,
    // whatever the user chose. Callers then ask isSetForNormal or isSetForService.
    request = m_confirmPopup.getStatus();
    if (request) {
    	m_window.lockWindow();
    }
		LOG.exit("userRequest",Boolean.valueOf(false));
		return false;
	}
	
	public boolean isDeviceInServiceMode() {
		return (nCurrentDeviceMode == 5);
	}
	/**
	 * This method will be used in conjunction with the
	 * user request method call. Since he may have canceled
	 * his request we'll verify.
	 * 
	 * @return true if the change was confirmed and the device is in service mode
	 */
	public boolean isSetForNormal() {
		boolean request = false;
		LOG.enter("isSetForNormal");
		// Both checks read the last confirmation popup result, so they are meaningful only after
		// userRequest has run.
		if (m_confirmPopup.getStatus()) {
			// This is the only way that this method
			// ends up being called so you'd have to think that you had to be in service mode.
			if (isDeviceInServiceMode()) {
			  request = true;
			}
		}
		LOG.exit("Exit isSetForNormal",Boolean.valueOf(request));
		return request;
	}
	public boolean isDeviceInNormalMode(){
		return (nCurrentDeviceMode == 2);
	}
	/**
	 * This method will be used in conjunction with the
	 * user request method call. Since he may have canceled
	 * his request we'll verify.
	 * 
	 * @return true if the change was confirmed and the device is in normal mode
	 */
	public boolean isSetForService() {		
		boolean request = false;
		LOG.enter("isSetForService");
		if ((m_confirmPopup.getStatus())) {
			// This is the only way that this method
			// ends up being called so you'd have to think that you had to be in normal mode.
			if (isDeviceInNormalMode()) {
			  request = true;
			}
		}
		LOG.exit("Exit isSetForService",Boolean.valueOf(request));
		return request;
	}
	public boolean isSimulcastApplication() {
		LOG.enter("isSimulcastApplication");
		LOG.exit("isSimulcastApplication",Boolean.valueOf(m_isSimulcastApp));
		return m_isSimulcastApp;
		
	}
	/**
	 * This method will be called when the CSQ Screen is opened, it is used
	 * to determine if the commands need to be registered and sent out.
	 */
	public boolean startCarrierSquelchInitRules() {
		LOG.enter("startCarrierSquelchInitRules");
		boolean bStatus = true;
		// We need to lock the screen and the register w/listeners
		if ((isConvBR() || isMsBR3600() || isIR3600()) &&
		    (5 == nCurrentDeviceMode)) {
			// The operator has to be in Service mode if not we will leave screen disabled
			// Let the init commands get processed
			m_carrierSquelchTab.setInitialization(true);
			m_window.lockWindow();
			// The full inital treatment will take place within register event
			m_carrierSquelchTab.m_oGenericListener.notifyGuiListener();
			// Now we should turn off the panel disable of CSQ tab
			m_carrierSquelchTab.setInitialization(false);
		}
		LOG.exit("startCarrierSquelchInitRules",Boolean.valueOf(bStatus));
		return bStatus;
	}
	public boolean startTxWirelineInitRules() {
		LOG.enter("startWirelineInitRules");
		boolean bStatus = true;
		if (isConvBR() || isIR3600()) {
			m_wirelineController.setDeviceMode(nCurrentDeviceMode);
			// The device mode is passed to the controller before the listener and rules run, so
			// the rules see the current mode.
			m_txWirelinePanel.getGenericListener().notifyGuiListener();
			// Sent a command out to get status for Wireline controls: Key Up Line1, Key Up Line3
			Session4OldRules oSession = new Session4OldRules();
			
			// Wireline control buttons on/off
			RuleIfc oSetWirelineAlignment_Rule = m_wirelineController.new SetWirelineAlignment_Rule();
			// All three rules share one session, so they are sent in this order: alignment state,
			// then line 1 status, then line 3 status.
			oSetWirelineAlignment_Rule.process(oSession);
			
			// Key Up Line1
			RuleIfc oKeyUpLine1Status_Rule = m_wirelineController.new Get_KeyUp_DeKey_Line1_Status_Rule();
			((RuleIfc) (oKeyUpLine1Status_Rule)).process(oSession);
			
			// Key Up Line3
			RuleIfc oKeyUpLine3Status_Rule = m_wirelineController.new Get_KeyUp_DeKey_Line3_Status_Rule();
			((RuleIfc) (oKeyUpLine3Status_Rule)).process(oSession);
			
		}
		LOG.exit("startWirelineInitRules");
		return bStatus;
	}
		
	public boolean uncheckToneOnOffButtons() {		
		LOG.enter("uncheckToneOnOffButtons");
		boolean bStatus = true;
		if (isConvBR() || isMsBR3600() || isIR3600()) {
			m_rxWirelinePanel.getGenericListener().notifyGuiListener();
			// Send a command out to turn the wireline tone buttons off
			Session4OldRules oSession = new Session4OldRules();		
			RuleIfc oSetWirelineTonesButtonsOFF_Rule = m_wirelineController.new SetWirelineTonesButtonsOFF_Rule();
			oSetWirelineTonesButtonsOFF_Rule.process(oSession);
		}
		LOG.exit("uncheckToneOnOffButtons");
		return bStatus;
	}
	
	public boolean stopSINADMeasurementProcess() {	
		LOG.enter("stopSINADMeasurementProcess");
		boolean bStatus = true;
  	// We need to determine if a SINAD measurement was in progress leave the device in a workable state.
		if ((isConvBR() || isMsBR3600() || isIR3600())  &&
				m_carrierSquelchTab.isSINADMeasurementStarted()) {
			Session4OldRules oSession = new Session4OldRules();		
			RuleIfc oSINADMeasurement_Rule = m_carrierSquelchTab.new SINADMeasurement();
			oSINADMeasurement_Rule.process(oSession);
		}
		LOG.exit("stopSINADMeasurementProcess");
		return bStatus;
	}
	
	public boolean stopGetCSQStateProcess() {
		LOG.enter("stopGetCSQStateProcess");
		boolean bStatus = true;
		if (isConvBR() || isMsBR3600() || isIR3600()) {
		  Session4OldRules oSession = new Session4OldRules();		
		  RuleIfc oCSQState_Stop_Rule = m_carrierSquelchTab.new CSQState_Stop();
		  oCSQState_Stop_Rule.process(oSession);
	  }
		LOG.exit("stopGetCSQStateProcess");
		return bStatus;
	}
	
	/**
	 * This method will be called when the Simulcast Alignment Screen is opened, it is used
	 * to determine if the commands need to be registered and sent out.
	 */
	public boolean startSimulcastAlgnTabInitRules() {
		LOG.enter("startSimulcastAlgnTabInitRules");
		boolean bStatus = true;
		if (isConvBR() || isMsBR3600() || isMsBR()) {
			// The full inital treatment will take place within register event
			m_astroSimulcast.getGenericListener().notifyGuiListener();
			// MSBR is marked simulcast-enabled directly. Convergence BR and MSBR 3600 instead ask
			// the device through the dependency rule.
			if (false == isMsBR()) {
				Session4OldRules oSession = new Session4OldRules();
				RuleIfc oSimulcastAndStatTypeDeps_Rule = m_astroSimulcast.new SimulcastAndStatTypeDeps_Rule();
				oSimulcastAndStatTypeDeps_Rule.process(oSession);
			} else {
				m_astroSimulcast.setIsSimulcastEnabled(true);
			}
		}
		LOG.exit("startSimulcastAlgnTabInitRules");
		return bStatus;
	}
	
	public boolean startRxWirelineInitRules() {
		LOG.enter("startRxWirelineInitRules");
		boolean bStatus = true;
		if (isConvBR() || isMsBR3600() || isIR3600()) {
			m_wirelineController.setDeviceMode(nCurrentDeviceMode);
			m_rxWirelinePanel.getGenericListener().notifyGuiListener();
			Session4OldRules oSession = new Session4OldRules();
			// Wireline control buttons on/off
			RuleIfc oSetWirelineAlignment_Rule = m_wirelineController.new SetWirelineAlignment_Rule();
			oSetWirelineAlignment_Rule.process(oSession);
		}
		LOG.exit("startWirelineInitRules");
		return bStatus;
	}
	
	public boolean isConvBR() {
		boolean bBRConv = false;
		LOG.enter("isConvBR");
		// Let's start by getting the device and hardware type
	  String deviceAndHardware = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		if (Devices.isConvBrApplication(deviceAndHardware)) {
			bBRConv = true;
		}
		LOG.exit("isConvBR");
		return bBRConv;
	}	
	
	public boolean isMsBR3600() {
		boolean bMSBR3600 = false;
		LOG.enter("isMsBR3600");
		// Let's start by getting the device and hardware type
	  String deviceAndHardware = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		if (Devices.isMsBR3600Application(deviceAndHardware)) {
			bMSBR3600 = true;
		}
		LOG.exit("isMsBR3600");
		return bMSBR3600;
	}
	
	public boolean isIR3600() {
		boolean brIsIr3600 = false;
		LOG.enter("isIR");
		// Let's start by getting the device and hardware type
	  String deviceAndHardware = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		if (Devices.isIR3600Application(deviceAndHardware)) {
			brIsIr3600 = true;
		}
		LOG.exit("isIR");
		return brIsIr3600;
	}
	
	public boolean is3600() {
		return isIR3600() || isMsBR3600();
	}
	
	public boolean isMsBR() {
		boolean bMsBR = false;
		LOG.enter("isMsBR");
		// Let's start by getting the device and hardware type
	  String deviceAndHardware = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		if (Devices.isMsBrApplication(deviceAndHardware)) {
			bMsBR = true;
		}
		LOG.exit("isMsBR");
		return bMsBR;
	}
	
	public void showErrorForKeyupDekey(Integer errCode) {
		if (null == errCode) {
			popupError("Error during Keyup/Dekey!");
		} else {
			// Codes 1 and 129 mean keyup failed, so the controls are left showing keyed. Codes 2
			// and 130 mean dekey failed, so they show dekeyed. General-range errors also leave
			// them showing keyed.
			switch (errCode) {
		  	case 1:
		  	case 129:
		  		m_refOscilatorFreqTab.setKeyUp(true);
		  		m_txWirelinePanel.setKeyUpLine1(true);
		  		m_txWirelinePanel.setKeyUpLine3(true);
		  		popupError("Unable to Keyup the Station.");
          break;
		  	case 2:
		  	case 130:
		  		m_refOscilatorFreqTab.setKeyUp(false);
		  		m_txWirelinePanel.setKeyUpLine1(false);
		  		m_txWirelinePanel.setKeyUpLine3(false);
		  		popupError("Unable to Dekey the Station.");
          break;
	      default:
	      	if (DeviceErrorCodes.isInGeneralErrorRange(errCode)){
						LOG.error("realTimeUpdate - Error data: " + errCode);
						popupError(errCode.intValue());
						m_refOscilatorFreqTab.setKeyUp(true);
						m_txWirelinePanel.setKeyUpLine1(true);
						m_txWirelinePanel.setKeyUpLine3(true);
					} else {
						popupError("Error during Keyup/Dekey!");
					}
	      	break;
			}
		} 
		// Both flags are set on every path, including a null code, so each owner knows an error
		// dialog has already been shown.
		m_refOscilatorFreqTab.m_bErrorDialogShown = true;
		m_wirelineController.m_bErrorDialogShown = true;
	}
	
/** generic session that can be passed into rules that aren't managed. */
  private class Session4OldRules implements SessionIfc {
    public void sendCmd(MessageIfc oMessage) {
      // A null message, or a message without a data object, is dropped without any error.
      if (null != oMessage) {
        DataObject oDO =  (DataObject)oMessage.getDataObject(); 
        if (null != oDO) {
          oMessage.getDataObject().setSessionName(m_screenMaker.getSessionType());
          ServiceProtocolMultiplexer.getServiceProtocolMultiplexer().process(oDO);
      }
   }
}

    /**
     * Rules run through this session get no action event.
     */
    public ActionEvent getActionEvent() {
      return null;
   }
}
}
