package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.service.DataObject;
import css.core.service.MessageIfc;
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
import css.device.platform.summit.tables.SummitTranslationInfoRules;

import java.awt.Cursor;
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
 * <b>SummitAlignmentScreen</b>
 * <p>
 * This class implements the screen to handle the following functionality :
 * 
 * - Provides the Mode Switch function, so that the operator can switch 
 * the station between Service and Normal mode by pressing a button(m_deviceModeBtn).
 * 
 * - Provides panels/screens to let the operator see and alter the alignment values and tone output
 * for the station by changing alignment parameters or starting a particular tone output.
 * 
 * - Shows the alignment tabs available for the current device type (battery equalization,
 * ASTRO/Analog simulcast, reference oscillator, carrier squelch and Tx/Rx wireline).
 */
public class SummitAlignmentScreen extends GenericScreen implements SummitTranslationInfoRules
{
   private static final long serialVersionUID = 1L;

   private static final CssLogger LOG = CssLogger.getCssLogger(SummitAlignmentScreen.class);

   private final String BATTEQUAL_ALIGNMENT_TAB = "Battery Equalization";
   private final String ASTRO_ALIGNMENT_TAB = "ASTRO/Analog Simulcast Alignment";
   private final String SAC_REFERENCE_OSCILLATOR_TAB = "Reference Oscillator Alignment";
   private final String CARRIER_SQUELCH_TAB = "Carrier Squelch Alignment";
   private final String TX_WIRELINE_TAB = "Tx Wireline Alignment";
   private final String RX_WIRELINE_TAB = "Rx Wireline Alignment";

   // Current mode of the station (2 = normal, 5 = service)
   private int nCurrentDeviceMode;

   private static final String m_modeMessage =
      "Note: The station must be set to Service mode in order to perform any alignment or tone generation.";
   
   private static final String m_modeMessageWithEnterNote = 
      "<html>Notes: The station must be set to Service mode in order to perform any alignment or tone generation."
         + "<p align=\"center\">In order to commit current values enter must be pressed.</p>"; 
   
   private static final String m_simulcastTabNote = "<html>Notes: The station must be set to "
      + "Service mode in order to perform any alignment or tone generation."
      + "<p align=\"center\">When applied to Analog Simulcast, Simulcast Launch Time Offset is merely a delay of the Analog transmit signal.</p>";

   private static final String m_serviceModeBtnLblStr = "Change to Service Mode";
   private static final String m_normalModeBtnLblStr = "Change to Normal Mode";

   // Panel of Battery Equalization
   public SummitBatteryEqualizationScreen m_battEqualScreen;

   // Panel of ASTRO/Analog Simulcast Alignment
   public SummitAstroSimulcastAlignment m_astroSimulcast;

   // Panel of Reference Oscillator Alignment
   public SacReferenceOscillatorFrequencyTab m_refOscilatorFreqTab;

   // Panel of Carrier Squelch Alignment
   public CarrierSquelchTab m_carrierSquelchTab;

   // Panel of Tx Wireline Alignment
   public TxWirelinePanel m_txWirelinePanel = null;
   
   // Panel of Rx Wireline Alignment
   public RxWirelinePanel m_rxWirelinePanel = null;

   // Button switching the station between Normal and Service mode
   public JButton m_deviceModeBtn = new JButton(m_normalModeBtnLblStr);

   // Tabs panes
   private JTabbedPane m_tabbedPane;

   // Is app is Simulcast yes or not
   private boolean m_isSimulcastApp = true;

   private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

   private JLabel m_modeMessageLbl = new JLabel(m_modeMessage);
   private ErrorPopup m_errorPopup = new ErrorPopup();


   /**
    * -2 marks a tab that was never inserted; it is never a valid JTabbedPane index.
    */
   private int m_nTabNumberSimulcast = -2;
   
   private int m_nTabNumberSAC = -2;

   /**
    * Carrier squelch tab index.
    */
   private int m_nTabNumberCSQ = -2;
   
   /**
    * Wireline controller
    */
   public WirelineController m_wirelineController = null;
   
   /**
    * Constructor
    * 
    */
   public SummitAlignmentScreen()
   {
      super();
      LOG.enter("SummitAlignmentScreen");

      // Panes
      m_tabbedPane = new JTabbedPane();
      m_tabbedPane.setName("TabbedPane");

      // Panels
      m_battEqualScreen = new SummitBatteryEqualizationScreen(this);
      m_battEqualScreen.setName("BattEqualPanel");

      m_astroSimulcast = new SummitAstroSimulcastAlignment(this);

      m_refOscilatorFreqTab = new SacReferenceOscillatorFrequencyTab(this);
      
      m_carrierSquelchTab = new CarrierSquelchTab(this);
      
      m_txWirelinePanel = new TxWirelinePanel(this);
      
      m_rxWirelinePanel = new RxWirelinePanel(this);

      m_wirelineController = new WirelineController();
      m_wirelineController.setTxWirelineView(m_txWirelinePanel);
      m_wirelineController.setRxWirelineView(m_rxWirelinePanel);
      
      LOG.exit("SummitAlignmentScreen");
   }

   /**
    * This is a method where the Screen is created, initialized and displayed.
    * 
    * @param containerWindow The window containing this panel .
    * @param statusListener To display the status message on status bar for this panel.
    * @param screenMaker An enclosed object to help to access services/functionality provided by the application.
    */
   public void buildScreen(Object containerWindow, StatusBarListener statusListener,
         GenericScreenMaker screenMaker)
   {
      MENU_ITEM_NAME = "Alignment Screens";
      LOG.enter("buildScreen", new Object[] { containerWindow, statusListener, screenMaker });
      m_window = (UIInternalFrame) containerWindow;
      m_screenMaker = screenMaker;

      setLayout(new GridBagLayout());

      int currentTabIndex = 0;

      String device = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");

      // Simulcast is assumed on by default and cleared only when the device is neither a MS BR nor
      // a Conventional BR application.
      if ((false == Devices.isMsBrApplication(device)) && (false == Devices.isConvBrApplication(device)))
      {
         m_isSimulcastApp = false;
      }

      m_battEqualScreen.buildScreen(m_window, statusListener, m_tabbedPane);
      m_tabbedPane.insertTab(BATTEQUAL_ALIGNMENT_TAB, null, m_battEqualScreen, null, currentTabIndex);
      m_battEqualScreen.setEnabled(false);

      // The simulcast panel is built even when its tab is not inserted, so later code can read its
      // fields without null checks.
      m_astroSimulcast.buildScreen(m_window, statusListener);

      if (m_isSimulcastApp)
      {
         // Tab indexes are assigned in insertion order, so the stored tab numbers depend on which
         // tabs were added before. Example: without simulcast the reference oscillator tab is at
         // 1, with simulcast it is at 2.
         ++currentTabIndex;
         m_nTabNumberSimulcast = currentTabIndex;
         m_tabbedPane.insertTab(ASTRO_ALIGNMENT_TAB, null, m_astroSimulcast, null, m_nTabNumberSimulcast);
      }

      ++currentTabIndex;
      // The reference oscillator tab is always inserted, so m_nTabNumberSAC is always a valid
      // index after buildScreen, which startSACTabInitRules relies on when enabling or disabling
      // it.
      m_nTabNumberSAC = currentTabIndex;
      m_refOscilatorFreqTab.buildScreen(m_window, statusListener);
      m_tabbedPane.insertTab(SAC_REFERENCE_OSCILLATOR_TAB, null, m_refOscilatorFreqTab, null, m_nTabNumberSAC);
      // Carrier squelch, Tx wireline and Rx wireline tabs and the tab change listener exist only
      // for Conventional Base Radio devices; for other devices m_nTabNumberCSQ stays -2.
      if(isConvBR())
      {
      ++currentTabIndex;      
      m_carrierSquelchTab.buildScreen(m_window, statusListener);
      m_tabbedPane.insertTab(CARRIER_SQUELCH_TAB, null, m_carrierSquelchTab, null, currentTabIndex);
      m_nTabNumberCSQ = currentTabIndex;      
      
      // The listener is added after the first tabs are inserted, so those insertions do not
      // trigger it; later insertions of the wireline tabs can.
      m_tabbedPane.addChangeListener(new ChangeListener()
      {
         public void stateChanged(ChangeEvent event)
         {
            LOG.enter("stateChanged");
            // Tone buttons are reset on every tab change so a tone started on one wireline tab is
            // not left on after leaving it.
            uncheckToneOnOffButtons();
            if (m_tabbedPane.getSelectedComponent() instanceof CarrierSquelchTabGUI)
            {
               LOG.trace("buildScreen - CSQ tab selected");
               m_modeMessageLbl.setText(m_modeMessage);
               startCarrierSquelchInitRules();
            }
            else if (m_tabbedPane.getSelectedComponent() instanceof TxWirelinePanel)
            {
               LOG.trace("buildScreen - TxWireline tab selected");
               m_modeMessageLbl.setText(m_modeMessageWithEnterNote);
               startTxWirelineInitRules();
            }
            else if (m_tabbedPane.getSelectedComponent() instanceof RxWirelinePanel)
            {
               LOG.trace("buildScreen - RxWireline tab selected");
               m_modeMessageLbl.setText(m_modeMessageWithEnterNote);
               startRxWirelineInitRules();
            }
            else if (m_tabbedPane.getSelectedComponent() instanceof SummitAstroSimulcastAlignment)
            {               
               if (true == m_astroSimulcast.m_isSimulcastEnabled)
               {
                  m_modeMessageLbl.setText(m_simulcastTabNote);
               }
               else
                  m_modeMessageLbl.setText(m_modeMessage);               
            }           
            else
            {
               m_modeMessageLbl.setText(m_modeMessage);
            }
            LOG.exit("stateChanged");
         }
      });
      
      // m_nTabNumberCSQ is valid here because it was set just above inside the same Conventional
      // Base Radio branch.
      m_tabbedPane.setEnabledAt(m_nTabNumberCSQ, true);
      
      ++currentTabIndex;
      m_txWirelinePanel.buildScreen(m_window, statusListener);
      m_tabbedPane.insertTab(TX_WIRELINE_TAB, null, m_txWirelinePanel, null, currentTabIndex);
      
      ++currentTabIndex;
      m_rxWirelinePanel.buildScreen(m_window, statusListener);
      m_tabbedPane.insertTab(RX_WIRELINE_TAB, null, m_rxWirelinePanel, null, currentTabIndex);
      }
      // The mode switch panel is built after all tabs so the tabbed pane is added to the layout
      // with its final tab set.
      buildModeSwitchPanel(statusListener);

      // Start with the screen controls disabled.
      disableScreen();

      LOG.exit("buildScreen");

   }

   /**
    * Private method to build Mode Switch UI.
    * 
    * @param statusListener statusListener.
    */
   private void buildModeSwitchPanel(StatusBarListener statusListener)
   {

      JPanel deviceModePanel = new JPanel();
      deviceModePanel.setLayout(new GridBagLayout());

      // Add warning message
      GridBagAdder.add(deviceModePanel, m_modeMessageLbl, 0, 0, 0, 0, 1, 1, GridBagConstraints.CENTER,
         GridBagConstraints.NONE, 0, 0, 0, 0, 0);

      // Add device mode switch button
      m_deviceModeBtn.setToolTipText("Switches the Station between Normal and Service Mode");
      m_deviceModeBtn.setEnabled(true);
      m_modeMessageLbl.setEnabled(true);
      GridBagAdder.add(deviceModePanel, m_deviceModeBtn, 0, 1, 0, 0, 1, 1, GridBagConstraints.CENTER,
         GridBagConstraints.HORIZONTAL, 0, 150, 0, 150, 0);

      // Add device mode panel to the parent panel
      GridBagAdder.add(this, deviceModePanel, 0, 1, 0, 0, 1, 1, GridBagConstraints.WEST,
         GridBagConstraints.HORIZONTAL, 0, 5, 40, 0, 0);

      statusListener.registerComponent(m_deviceModeBtn, "Click this button to change the station's mode");

      GridBagConstraints constraints = new GridBagConstraints();
      constraints.fill = GridBagConstraints.HORIZONTAL;

      add(m_tabbedPane, constraints);
   }

   /**
    * Initializes the screen, by disabling the components and initializing the sub-panels.
    */
   public void initialize()
   {
      LOG.enter("initialize");

      // Lock the parent window.
      m_window.lockWindow();

      disableScreen();

      // Initially set it to Normal, message to query station's mode should change it to service
      // if
      // needed.
      m_deviceModeBtn.setText(m_normalModeBtnLblStr);

      if (m_isSimulcastApp)
      {
         m_astroSimulcast.initialize();
      }

      m_battEqualScreen.initialize();

      LOG.exit("initialize");
   }

   private void disableScreen()
   {
      LOG.enter("disableScreen");

      m_battEqualScreen.disableGuiControl();

      LOG.exit("disableScreen");
   }

   /**
    * This method is used to check the result of closing the session.
    * 
    * @param errorCode The 16bit returned error code .
    */
   public void handleStopSession(int errorCode)
   {
      LOG.enter("handleStopSession", new Object[] { Integer.valueOf(errorCode) });

      if (errorCode != 0)
      {         
         LOG.error("handleStopSession - Received error while trying to close session");         
      }

      LOG.exit("handleStopSession");
   }

   /**
   * This method is called on an incoming RTD to this session.
   * Errors are reported to the user; otherwise the data is passed on to the
   * reference oscillator and carrier squelch tabs.
   * The paramter passed in is a FspRealTimeDataObject, which extends DataObject. 
   * 
   * @param dataObject The data object containing the RTD received from the device.
   */
   public void realTimeUpdate(Object dataObject)
   {
      LOG.enter("realTimeUpdate", new Object[] { dataObject });
      // The cast runs before the null check, so a null argument is tolerated but any other type
      // throws ClassCastException here.
      FspRealTimeDataObject dataObj = (FspRealTimeDataObject) dataObject;
      LOG.enter("realTimeUpdate", new Object[] { dataObject });

      if (dataObj != null)
      {
         if (dataObj.getError() != 0)
         {
            if (dataObj.getError() == -262160)
            {
               // The -262160 error is the one RTD failure that closes the screen after the popup;
               // every other non-zero error stays open.
               LOG.error("realTimeUpdate" + dataObj.getError());
               popupError(-262160);
               close();
            }
            else if (dataObj.getOpCode() == -1)
            {
               switch (dataObj.getSubOpCode())
               {
                  case 0x04:
                     popupError("Error during Initiate/Stop test pattern!");
                     break;

                  default:
                     // we should never get here!!!
                     LOG.error("Unsupported error for opcode: " + dataObj.getSubOpCode());
                     break;
               }
            }
         }
         else
         {
            // Data goes to both tabs only when the error is 0; each tab decides itself whether the
            // update concerns it.
            m_refOscilatorFreqTab.realTimeUpdate(dataObj);
            m_carrierSquelchTab.realTimeUpdate(dataObj);
         }
      }

      LOG.exit("realTimeUpdate");
   }

   /**
    * This method is called when this panel is being shown on the screen.
    * It builds and returns an Array of all the initialization rules for the panel.
    * These rules will be handled by the ScreenManager.
    * 
    * @return An Array containing all the initialization rules for this Panel
    */
   public Object[] startSession()
   {
      LOG.enter("startSession");

      // Set to WAIT cursor.
      m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // Session type and value 0 are passed with the rule set for the ScreenManager to process
      // when the panel is shown.
      Byte sessionTypeByte = new Byte((byte) 0);
      Byte SessionValueByte = new Byte((byte) 0);

      Object[] returnObject = new Object[] { sessionTypeByte, SessionValueByte, SummitAlignmentRules };

      LOG.exit("startSession");

      return returnObject;
   }

   /**
    * This method is used to check the result of starting the session.
    * 
    * @param errorCode The 16bit returned error code .
    */
   public void handleStartSession(int errorCode)
   {
      LOG.enter("handleStartSession", new Object[] { Integer.valueOf(errorCode) });

      if (errorCode != 0)
      {
         popupError("unable_to_start_session");
         close();
      }

      LOG.exit("handleStartSession");
   }

   /**
    * The remaining reference oscillator rules run, and the tab is enabled, only if the status rule
    * succeeds; otherwise the tab keeps its current enabled state.
    */
   private void initSACTabRules(SessionIfc oSession)
   {
      RuleIfc rule1 = m_refOscilatorFreqTab.new Init_Rule_SacFreqRefOscStatus();
      if (true == rule1.process(oSession))
      {
         RuleIfc rule2 = m_refOscilatorFreqTab.new Init_Rule_Transmit_Frequency();
         rule2.process(oSession);

         RuleIfc rule3 = m_refOscilatorFreqTab.new Get_SacFreqRefOsc_Value_Rule();
         rule3.process(oSession);

         // Conventional Base Radio devices query the Tx service state instead of the hardware
         // type.
         RuleIfc rule4;
         if (isConvBR())
         {
            rule4 = m_refOscilatorFreqTab.new Init_Rule_ConvBR_Tx_Service();
         }
         else
         {
            rule4 = m_refOscilatorFreqTab.new Init_Rule_Hardware_Type();
         }
         rule4.process(oSession);

         RuleIfc rule5 = m_refOscilatorFreqTab.new Get_KeyUp_DeKey_Status_Rule();
         rule5.process(oSession);
         m_tabbedPane.setEnabledAt(m_nTabNumberSAC, true);
      }
   }

   /**
    * Runs the reference oscillator tab initialization rules when the station is in service mode,
    * otherwise disables the tab.
    * 
    * @return always true.
    */
   public boolean startSACTabInitRules()
   {
      LOG.enter("startSACTabInitRules");

      boolean bResult = true;

      String device = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");

      if (Devices.isConvBrApplication(device))
      {
         // 5 = service mode
         if (5 == nCurrentDeviceMode)
         {
            // set cursor to Hour Glass cursor
            m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            initSACTabRules(new Session4OldRules());

            m_carrierSquelchTab.setServiceMode(true);
         }
         else
         {
            m_tabbedPane.setEnabledAt(m_nTabNumberSAC, false);
            m_carrierSquelchTab.setServiceMode(false);
            m_refOscilatorFreqTab.updateScreenSacOperational(false);
         }
      }
      else if (Devices.isIsrApplication(device))
      {
         // Only enable this tab if the ISR is in service mode
         if (5 == nCurrentDeviceMode)
         {
            // set cursor to Hour Glass cursor
            m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            initSACTabRules(new Session4OldRules());
         }
         else
         {
            m_tabbedPane.setEnabledAt(m_nTabNumberSAC, false);
            m_refOscilatorFreqTab.updateScreenSacOperational(false);
         }
      }
      else
      {
         m_refOscilatorFreqTab.updateScreenSacOperational(false);
      }
      // return to normal Cursor
      m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      LOG.exit("startSACTabInitRules", Boolean.valueOf(bResult));

      return bResult;
   }

   /**
    * Sends the de-key rule of the reference oscillator tab.
    * 
    * @return always true.
    */
   public boolean startSACTabCloseRules()
   {
      LOG.enter("startSACTabCloseRules");

      boolean bResult = true;

      Session4OldRules oSession = new Session4OldRules();

      RuleIfc rule = m_refOscilatorFreqTab.new DeKey_Rule();
      rule.process(oSession);

      LOG.exit("startSACTabCloseRules", Boolean.valueOf(bResult));

      return bResult;
   }

   /**
    * This method is called from after an update on the session rules on the net.
    * It will handle the return status of that com.
    * 
    * @param errorCode The 16bit returned error code from handling a message with all rules.
    */
   public void updateNormalModeDependencies(int errorCode)
   {
      LOG.enter("updateNormalModeDependencies", new Object[] { Integer.valueOf(errorCode) });

      // A successful mode change suspends the ScreenManager; a failure shows error -327684 and
      // leaves it running.
      if (errorCode == 0)
      {
         ScreenManager.suspend();
      }
      else
      {
         LOG.warn("Unable to Change mode");
         m_errorPopup.display(-327684);
      }

      LOG.exit("updateNormalModeDependencies");
   }

   /**
    * This method is called from ServiceCommandHandlefor Update Device Mode.
    * It will update the device mode change button.
    * 
    * @param errorCode The 16bit returned error code from handling a message with all rules.
    * @param nMode     The current mode of the station.
    */
   public void updateModeDependencies(int errorCode, Integer nMode)
   {
      LOG.enter("updateModeDependencies", new Object[] { Integer.valueOf(errorCode), nMode });

      // nMode is unboxed before errorCode is checked, so a null nMode throws even on the error
      // path; genError passes -1 to avoid that.
      int newMode = nMode.intValue();

      if (errorCode == 0)
      {
         // Remember mode in case we want to resume session.
         nCurrentDeviceMode = newMode;
         
         // The same per-tab message and initialization as the tab change listener, so the selected
         // tab is refreshed for the new mode.
         if(m_tabbedPane.getSelectedComponent() instanceof CarrierSquelchTabGUI)
         {         
            m_modeMessageLbl.setText(m_modeMessage);
            startCarrierSquelchInitRules();
         }
         else if (m_tabbedPane.getSelectedComponent() instanceof TxWirelinePanel)
         {
            m_modeMessageLbl.setText(m_modeMessageWithEnterNote);
            startTxWirelineInitRules();
         }
         else if (m_tabbedPane.getSelectedComponent() instanceof RxWirelinePanel)
         {
            m_modeMessageLbl.setText(m_modeMessageWithEnterNote);
            startRxWirelineInitRules();
         }
         else if (m_tabbedPane.getSelectedComponent() instanceof SummitAstroSimulcastAlignment)
         {
            if (true == m_astroSimulcast.m_isSimulcastEnabled)
            {
               m_modeMessageLbl.setText(m_simulcastTabNote);
            }
            else
               m_modeMessageLbl.setText(m_modeMessage);
         }
         else
         {
            m_modeMessageLbl.setText(m_modeMessage);
         }                  
         
         // 2 = normal mode
         if (newMode == 2)
         {
            m_deviceModeBtn.setText(m_serviceModeBtnLblStr);

            if (m_isSimulcastApp)
            {
               m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(false);
               m_astroSimulcast.m_storedLaunchTimeOffsetLbl.setEnabled(false);
               m_astroSimulcast.m_launchTimeOffsetTFld.setEnabled(false);
               m_astroSimulcast.m_storeLaunchTimeOffsetBtn.setEnabled(false);
               m_astroSimulcast.m_testPatternBtn.setEnabled(false);
            }
            m_rxWirelinePanel.getWirelineButton().setEnabled(false);
            m_txWirelinePanel.getKeyupLine1Component().setEnabled(false);
            m_txWirelinePanel.getKeyupLine3Component().setEnabled(false);
         }
         else
         {
            // 5 = service mode
            if (newMode == 5)
            {
               m_deviceModeBtn.setText(m_normalModeBtnLblStr);

               if (m_isSimulcastApp)
               {
                  m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(true);
                  m_astroSimulcast.m_storedLaunchTimeOffsetLbl.setEnabled(true);
                  m_astroSimulcast.m_launchTimeOffsetTFld.setEnabled(true);
                  m_astroSimulcast.m_storeLaunchTimeOffsetBtn.setEnabled(true);
                  m_astroSimulcast.m_testPatternBtn.setEnabled(true);
               }
               m_rxWirelinePanel.getWirelineButton().setEnabled(true);
               m_txWirelinePanel.getKeyupLine1Component().setEnabled(true);
               m_txWirelinePanel.getKeyupLine3Component().setEnabled(true);
            }
            else
            {
               // Any mode other than 2 or 5, including -1 from genError, closes the screen.
               LOG.warn("The station is in Config mode");
               PnmDialog.error(m_window, "device_is_in_unknown_mode");
               closeScreen(true);
            }
         }

         // Simulcast applications leave the window locked here.
         if (!m_isSimulcastApp)
         {
            m_window.unlockWindow();
         }
      }
      else
      {
         LOG.warn("Unable to Change mode");
         PnmDialog.error(m_window, "unable_to_get_mode");
         closeScreen(true);

      }

      LOG.exit("updateModeDependencies");

   }

   /**
    * This method is called by the screen manager after a user operation. It can be checked for an
    * error code and gives the possibiliy to handle a user request.
    * 
    * @return Always false.
    */
   public boolean userRequest()
   {
      LOG.enter("userRequest");
      // Always false; the only effect is locking the window when the operator confirms the mode
      // change.
      boolean returnValue = false;

      m_confirmPopup.display(-327683);

      if (m_confirmPopup.getStatus())
      {
         m_window.lockWindow();
      }

      LOG.exit("userRequest", Boolean.valueOf(returnValue));

      return returnValue;
   }

   /**
    * Checks whether the mode button is set to change to normal mode
    * 
    * @return True, if action of the button is set to "Change to Normal Mode", false othrwise.
    */
   public boolean isDeviceModeBtnChangeToNormalMode()
   {
      // The mode is derived from the button text, so both labels must stay distinct and match the
      // strings set in updateModeDependencies.
      return m_deviceModeBtn.getText().equalsIgnoreCase(m_normalModeBtnLblStr);
   }

   /**
    * Checks current mode is set to Normal or not
    * 
    * @return True, if the change was confirmed and the device mode change button lable is set to
    *         Change to Normal, false otherwise.
    */
   public boolean isSetForNormal()
   {
      boolean returnValue = false;

      LOG.enter("isSetForNormal");

      // Requires the confirmation from userRequest; the button text alone is not enough.
      if (m_confirmPopup.getStatus() && (isDeviceModeBtnChangeToNormalMode()))
      {
         returnValue = true;
      }
      LOG.exit("Exit isSetForNormal", Boolean.valueOf(returnValue));

      return returnValue;
   }

   /**
    * Checks whether the mode button is set to change to service mode
    * 
    * @return True, if action of the button is set to "Change to Service Mode", false othrwise.
    */
   public boolean isDeviceModeBtnChangeToServiceMode()
   {
      return m_deviceModeBtn.getText().equalsIgnoreCase(m_serviceModeBtnLblStr);
   }

   /**
    * Checks current mode is set to service or not
    * 
    * @return True, if the change was confirmed and the device mode change button lable is set to
    *         Change to Service, false otherwise.
    */
   public boolean isSetForService()
   {
      boolean returnValue = false;

      LOG.enter("isSetForService");

      if (m_confirmPopup.getStatus() && (isDeviceModeBtnChangeToServiceMode()))
      {
         returnValue = true;
      }
      LOG.exit("Exit isSetForService", Boolean.valueOf(returnValue));

      return returnValue;
   }

   /**
    * This method is called if a request fails. It can be checked for an error code and gives the
    * possibility to handle a specific error.
    * 
    * @param errorCode The returned error code.
    * @param methodName The name of the handler the failed request belongs to.
    */
   public void genError(int errorCode, String methodName)
   {
      LOG.enter("genError", new Object[] { Integer.valueOf(errorCode), methodName });
      // Handlers are matched by name, ignoring case; an unknown name is ignored.
      if (methodName.equalsIgnoreCase("handleStartSession"))
      {
         handleStartSession(errorCode);
      }
      else if (methodName.equalsIgnoreCase("m_astroSimulcast.updateTxFreq"))
      {
         // -1 is passed as the value because no value was received with the error.
         m_astroSimulcast.updateTxFreq(errorCode, new Integer[] { new Integer(-1) });
      }
      else if (methodName.equalsIgnoreCase("updateModeDependencies"))
      {
         updateModeDependencies(errorCode, new Integer(-1));
      }
      else if (methodName.equalsIgnoreCase("m_astroSimulcast.updateLto"))
      {
         m_astroSimulcast.updateLto(errorCode, new Integer(-1));
      }
      else if (methodName.equalsIgnoreCase("m_astroSimulcast.updateLto"))
      {
         m_astroSimulcast.updateLto(errorCode);
      }
      else if (methodName.equalsIgnoreCase("m_astroSimulcast.updateStoredLto"))
      {
         m_astroSimulcast.updateStoredLto(errorCode);
      }
      else if (methodName.equalsIgnoreCase("m_astroSimulcast.updateInitiateTestPattern"))
      {
         m_astroSimulcast.updateInitiateTestPattern(errorCode);
      }
      else if (methodName.equalsIgnoreCase("m_astroSimulcast.updateStopTestPattern"))
      {
         m_astroSimulcast.updateStopTestPattern(errorCode);
      }
      else if (methodName.equalsIgnoreCase("updateNormalModeDependencies"))
      {
         updateNormalModeDependencies(errorCode);
      }
      else if (methodName.equalsIgnoreCase("closeScreen"))
      {
         closeScreen(errorCode);
      }
      LOG.exit("genError");
   }

   /**
    * returns true if this is a simulcast application
    */
   public boolean isSimulcastApplication()
   {
      LOG.enter("isSimulcastApplication");

      LOG.exit("isSimulcastApplication", Boolean.valueOf(m_isSimulcastApp));

      return m_isSimulcastApp;
   }

   /**
    * This method starts the Carrier Squelch Alignment initialization when the station is in
    * service mode.
    * 
    * @return bResult
    */
   public boolean startCarrierSquelchInitRules()
   {
      LOG.enter("startCarrierSquelchInitRules");

      boolean bResult = true;

      String device = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
      
      // 5 = service mode
      if ((Devices.isConvBrApplication(device)) && 
            (5 == nCurrentDeviceMode) )
      {
         // The initialization flag is set only while the listener is notified, so the carrier
         // squelch tab can tell initialization from operator actions.
         m_carrierSquelchTab.setInitialization(true); 
         
         m_window.lockWindow();
         
         m_carrierSquelchTab.m_oGenericListener.notifyGuiListener();
         
         m_carrierSquelchTab.setInitialization(false); 
      }
      
      LOG.exit("startCarrierSquelchInitRules", Boolean.valueOf(bResult));

      return bResult;
   }
   
   /**
    * This method sends the Tx wireline initialization rules to the device.
    * 
    * @return always true.
    */
   public boolean startTxWirelineInitRules()
   {
      LOG.enter("startWirelineInitRules");

      boolean bResult = true;

      String device = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
      
      if (Devices.isConvBrApplication(device))
      {
         // The view listener is notified before the rules are sent so the panel is current when
         // replies arrive.
         m_txWirelinePanel.getGenericListener().notifyGuiListener();
         
         Session4OldRules oSession = new Session4OldRules();

         // set to wireline alignment on
         RuleIfc rule_setWirelineAlignmentOn = m_wirelineController.new SetWirelineAlignment_Rule();
         rule_setWirelineAlignmentOn.process(oSession);
         
         RuleIfc rule_getKeyupLine1State = m_wirelineController.new Get_KeyUp_DeKey_Line1_Status_Rule();
         rule_getKeyupLine1State.process(oSession);
         
         RuleIfc rule_getKeyupLine3State = m_wirelineController.new Get_KeyUp_DeKey_Line3_Status_Rule();
         rule_getKeyupLine3State.process(oSession);
      }

      LOG.exit("startWirelineInitRules");

      return bResult;
   }
   
   /**
    * This method resets wireline tones push buttons.
    * 
    * @return always true.
    */
   public boolean uncheckToneOnOffButtons()
   {
      LOG.enter("uncheckToneOnOffButtons");

      boolean bResult = true;

      String device = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
      
      if (Devices.isConvBrApplication(device))
      {
         m_rxWirelinePanel.getGenericListener().notifyGuiListener();
         
         Session4OldRules oSession = new Session4OldRules();
         
         RuleIfc rule_setWirelineTones = m_wirelineController.new SetWirelineTonesButtonsOFF_Rule();
         rule_setWirelineTones.process(oSession);
         
      }

      LOG.exit("uncheckToneOnOffButtons");

      return bResult;
   }

   /**
    * This method stops the SINAD measurement of the Carrier Squelch Alignment if it was started.
    * 
    * @return always true.
    */
   public boolean stopSINADMeasurementProcess()
   {
      LOG.enter("stopSINADMeasurementProcess");

      boolean bResult = true;

      String device = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");

      if (Devices.isConvBrApplication(device))
      {
         // The stop rule is sent only if a SINAD measurement is running.
         if(m_carrierSquelchTab.isSINADMeasurementStarted())
         {
            Session4OldRules oSession = new Session4OldRules();
      
            RuleIfc rule_SINADMeasurement = m_carrierSquelchTab.new SINADMeasurement();
            rule_SINADMeasurement.process(oSession);      
         }
      }

      LOG.exit("stopSINADMeasurementProcess");

      return bResult;
   }
   
   
   /**
    * This method sends the rule that stops getting the Carrier Squelch state.
    * 
    * @return always true.
    */
   public boolean stopGetCSQStateProcess()
   {
      LOG.enter("stopGetCSQStateProcess");

      boolean bResult = true;

      String device = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");

      if (Devices.isConvBrApplication(device))
      {
         Session4OldRules oSession = new Session4OldRules();      
      
         RuleIfc rule_CSQState_Stop = m_carrierSquelchTab.new CSQState_Stop();
         rule_CSQState_Stop.process(oSession);      
      }
      LOG.exit("stopGetCSQStateProcess");

      return bResult;
   }
   
   
   /**
    * Requests the test pattern state of the simulcast panel.
    *  
    * @return always true.
    */
   public boolean isAnalogSimulcast()
   {
      LOG.enter("isAnalogSimulcast");
      
      boolean bResult = true;

      String device = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
      
      if (Devices.isConvBrApplication(device))
      {
         m_astroSimulcast.getGenericListener().notifyGuiListener();
         
         Session4OldRules oSession = new Session4OldRules();
         
         RuleIfc rule_GetTestPattern = m_astroSimulcast.new GetTestPattern_Rule();
         rule_GetTestPattern.process(oSession);
        
      }  
      
      LOG.exit("isAnalogSimulcast");
      
      return bResult;
   }
      
   
   /**
    * returns true if simulcast operation is enabled, false otherwise
    *     
    */
   public boolean isSimulcastOperationEnabled()
   {
      LOG.enter("isSimulcastOperationEnabled");

      LOG.exit("isSimulcastOperationEnabled");
      
      return m_astroSimulcast.m_isSimulcastEnabled;
   }


   /**
    * This method sends the Rx wireline initialization rule to the device.
    * 
    * @return always true.
    */
   public boolean startRxWirelineInitRules()
   {
      LOG.enter("startRxWirelineInitRules");

      boolean bResult = true;

      String device = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
      
      if (Devices.isConvBrApplication(device))
      {
         // The controller gets the current mode before the rules run; 0 before any mode reply.
         m_wirelineController.setDeviceMode(nCurrentDeviceMode);
         
         m_rxWirelinePanel.getGenericListener().notifyGuiListener();
         
         Session4OldRules oSession = new Session4OldRules();

         // set to wireline alignment on
         RuleIfc rule_setWirelineAlignmentOn = m_wirelineController.new SetWirelineAlignment_Rule();
         rule_setWirelineAlignmentOn.process(oSession);
         
      }

      LOG.exit("startWirelineInitRules");

      return bResult;
   }

   /**
    * Check device application for Conventional Base Radio
    * 
    */
   public boolean isConvBR()
   {
      boolean bResult = false;
      LOG.enter("isConvBR"); 
      String device = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
      if(Devices.isConvBrApplication(device))
      {
         bResult = true;
      }
      LOG.exit("isConvBR");
      return bResult;
   }

   /**
    * <b>Session4OldRules</b> <p> This private class implements the SessionIfc interface. It is used to
    * create dummy Session in which the rules can be executed.
    */

   private class Session4OldRules implements SessionIfc
   {
      public Session4OldRules()
      {
      }

      /**
       * Sends a message to the device.
       * 
       * @param message The object representing the message.
       */
      public void sendCmd(MessageIfc message)
      {
         if (null != message)
         {
            DataObject dataObj = message.getDataObject();
            if (null != dataObj)
            {
               // Set the session type before the message is sent.
               message.getDataObject().setSessionName(m_screenMaker.getSessionType());

               ServiceProtocolMultiplexer.getServiceProtocolMultiplexer().process(dataObj);
            }
         }
      }

      /**
       * Gets the action event associated with the session.
       * 
       * @return null.
       */
      public ActionEvent getActionEvent()
      {
         // No action event is tied to these sessions.
         return null;
      }
   }
}
