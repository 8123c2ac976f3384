package css.device.platform.summit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.DeviceErrorCodes;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;

/**
 * This is the object the will be loaded for the Metering Screen. This is the
 * main controlling class for the Metering Screen. This class holds the
 * SummitPowerSupplyPanel and SummitTransmitterPanel to display the metering
 * data when the Session is read.
 */
public class SummitMeteringScreen extends GenericScreen
{
   
   private static final CssLogger LOG = CssLogger.getCssLogger(SummitMeteringScreen.class);
   /**
    * Serial Version UID
    */
   private static final long serialVersionUID = 3995956409187780606L;

   private final String FILE = "SummitMeteringScreen";

   private final String EXCITERPA_METERING = "Transmitter";
   private final String POWERSUPPLY_METERING = "Power Supply";

   private final int ZERO_INDEX = 0;
   private final int ONE_INDEX = 1;

   public SummitTransmitterPanel m_transmitter;
   public SummitPowerSupplyPanel m_pwrSupply;

   private JTabbedPane m_tabbedPane;
   /**
    * True when the application is of type ISR or CONV-BR.
    */
   private boolean isIsrOrConvBr;
   private int nCurrentDeviceMode = -1;
   
   private boolean m_isRxOnly;
   
   private String appHWCombination = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
	
   /**
    * Constructor for SummitMeteringScreen.
    */
   public SummitMeteringScreen()
   {
      super();
      LOG.enter(FILE, "Enter construtor");

      m_tabbedPane = new JTabbedPane();

      m_pwrSupply = new SummitPowerSupplyPanel();
      m_transmitter = new SummitTransmitterPanel();
      String deviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		
      
      isIsrOrConvBr = Devices.isIsrApplication(deviceAndHwType) 
      				    || Devices.isConvBrApplication(deviceAndHwType);
      m_transmitter.setIsrOrConvBr(isIsrOrConvBr);
      m_isRxOnly = CSSUtilities.isApplicationRxOnly();
      m_transmitter.setRxOnly(m_isRxOnly);
      LOG.exit(FILE, "Exit construtor");
   }

   /**
    * Method to build the Metering screen.
    * 
    * @param window
    *           the UIInternalFrame holding this screen
    * @param listener
    *           StatusBarListener
    * @param m_screenMaker
    *           the screen maker of this screen
    */
   @Override
   public void buildScreen(Object window, StatusBarListener listener, GenericScreenMaker m_screenMaker)
   {
      MENU_ITEM_NAME = "Metering Screen";
      LOG.enter(FILE, "Enter buildScreen");
      m_window = (UIInternalFrame) window;

      this.m_screenMaker = m_screenMaker;

      // Metering Test Screen uses GridBagLayout mgr
      setLayout(new GridBagLayout());

      // Add state listener to tabbedPane
      m_tabbedPane.addChangeListener(new ChangeListener()
      {
         public void stateChanged(ChangeEvent e)
         {
            LOG.enter("stateChanged");
            // this will invoke rules to get the transmitter screen defaults.
            if (m_tabbedPane.getSelectedComponent() instanceof SummitTransmitterPanel)
               startSummitTransmitterInitRules();
            LOG.exit("stateChanged");
         }
      });

      /*
       * Build each tab component and add to the main tab panel
       */

      m_transmitter.buildScreen(m_window, listener);
      m_pwrSupply.buildScreen(m_window, listener);

      addSelectiveTabs();

      // Select the Metering default tab
      m_tabbedPane.setSelectedIndex(0);
      m_transmitter.setEnabled(false);
      m_pwrSupply.setEnabled(false);

      // Add the main tabbed pane to the screen
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.weighty = 1.0D;
      add(m_tabbedPane, gridBagConstraints);
      m_tabbedPane.requestFocus();
      // The window is locked with a wait cursor here. This method does not release either.
      m_window.lockWindow();

      // Change cursor to WAIT pointer
      m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      LOG.exit(FILE, "Exit buildScreen");
   }

   /**
    * startSummitTransmitterInitRules Notify Update thread to fetch the Initial
    * Defaults for Summit Transmitter Screen now
    */
   public boolean startSummitTransmitterInitRules()
   {
      LOG.enter("startSummitTransmitterInitRules");
      boolean isStart = true;

      /*
       * Fire the event only if the application is of type CONV-BR, MS-BR,
       * MS-BR3600 or IR3600.
       */
      String appHWCombination = System.getProperty("css.core.deviceandhwtype",
            "UNKNOWN");
      if (Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination)
            || Devices.isIR3600Application(appHWCombination)
            || Devices.isMsBrApplication(appHWCombination))
      {
         this.m_transmitter.getGenericListener().notifyGuiListener();
      }

      LOG.exit("startSummitTransmitterInitRules", isStart);
      return isStart;
   }

   /**
    * addSelectiveTabs Display of tab panes based on HWtype and appType
    * combination. The Power Supply tab is always shown; the Transmitter tab is
    * shown only for non RX-only CONV-BR, MS-BR, MS-BR3600, IR3600, HPD-BR and
    * ISR applications.
    */
   private void addSelectiveTabs()
   {
      LOG.enter("addSelectiveTabs");



      // The Power Supply tab goes in first at index 0. The Transmitter tab can then be inserted at
      // index 1 behind it, and index 0 is always the Power Supply tab.
      m_tabbedPane.insertTab(POWERSUPPLY_METERING, null, m_pwrSupply, null,
            ZERO_INDEX);
      m_pwrSupply.setEnabled(false);

      // appHWCombination and m_isRxOnly are the values read at construction. A later change in
      // RX-only state does not add or remove the tab.
      if (!m_isRxOnly && (
            Devices.isConvBrApplication(appHWCombination)
            || Devices.isMsBR3600Application(appHWCombination)
            || Devices.isIR3600Application(appHWCombination)
            || Devices.isMsBrApplication(appHWCombination)
            || Devices.isHpdBrApplication(appHWCombination)
            || Devices.isIsrApplication(appHWCombination)))
      {
         m_tabbedPane.insertTab(EXCITERPA_METERING, null, m_transmitter,
            null, ONE_INDEX);
         m_transmitter.setEnabled(false);
      }


      LOG.exit("addSelectiveTabs");
   }

   /**
    * Method to initialize fields and start a measurement session.
    * 
    * @see css.device.common.screens.GenericScreen#initialize()
    */
   @Override
   public void initialize()
   {
      LOG.enter(FILE, "Enter initialize()");

      initializeSelectiveTabs();

      // Select the Metering default tab
      m_tabbedPane.setSelectedIndex(0);

      LOG.exit(FILE, "Exit initialize()");
   }

   /**
    * Selective invoke of metering panels
    * 
    */
   private void initializeSelectiveTabs()
   {
      LOG.enter("initializeSelectiveTabs");
      // RX-only is re-read on every initialize, so the transmitter panel reflects the current
      // state even though the tab set was fixed at build time.
      m_isRxOnly = CSSUtilities.isApplicationRxOnly();
      m_transmitter.setRxOnly(m_isRxOnly);
      // Initialize the power supply panel
      m_pwrSupply.initialize();

      // An RX-only application leaves the transmitter panel uninitialized.
      if (!m_isRxOnly)
         // Initialize the transmitter panel
         m_transmitter.initialize();




      LOG.exit("initializeSelectiveTabs");
   }

   /**
    * Realtime metering data comes in here from the Metering Rules group and is
    * handled based on which panel it belongs to.
    * 
    * @param rto
    *           RealTimeDataObject
    */
   public void realTimeUpdate(Object rto)
   {
      LOG.enter(FILE, "Enter realTimeUpdate.");
      
      RealTimeDataObject rtdo = (RealTimeDataObject) rto;

      int error = rtdo.getError();

      if (error != 0)
      {
         Integer errorData = null;

         if (rtdo instanceof FspRealTimeDataObject)
         {
            FspRealTimeDataObject fspRtdo = (FspRealTimeDataObject) rtdo;
            errorData = Convert.toInteger(fspRtdo.getData());
         }
         
         switch (error)
         {
         // Report real time field metering command errors
            case 9:
               m_transmitter.showErrorForTransmitterTest(errorData);
               break;
            // This error shows a popup and then closes the screen. A device reset, below, closes
            // without a popup.
            case -262160:
               popupError(-262160);
               close();
               break;

            // Device reset
            case -262184:
               LOG.warn("Device is resetting.");
               close();
               break;

            default:
               // errorData stays null unless the object is an FspRealTimeDataObject. intValue() is
               // reached only when the range check accepts it.
               if (DeviceErrorCodes.isInGeneralErrorRange(errorData))
               {
                  LOG.error("realTimeUpdate - Error data: " + errorData);
                  popupError(errorData.intValue());
               }
               else
               {
                  LOG.error(FILE, "realTimeUpdate - Unknown error code: "
                        + error);
               }
         }
      }
      else
      {
         // The transmitter panel gets the first chance at each update. The power supply panel sees
         // the data only if the transmitter did not claim any of its names.
         boolean status = m_transmitter.realTimeUpdate(rtdo);
         if (!status)
            status = m_pwrSupply.realTimeUpdate(rtdo);
         if (!status)
         {
            LOG.warn("Name not found");
         }
      }

      LOG.exit(FILE, "Exit realTimeUpdate");
   }

   /**
    * Method to build the parameters for starting the measurement session.
    * 
    * @return session type, session sub type and the measurement rules table
    */
   public Object[] startSession()
   {
      LOG.enter(FILE, "Enter startSession()");
      // Session type and subtype are both 0. The measurement rules table is passed as the third
      // element, and that order is what the caller reads.
      Byte tempSessionType = new Byte((byte) 0);
      Byte tempSessionSubType = new Byte((byte) 0);
      Object[][] tableData = BrCommonTranslationInfoRules.BrCommonMeasurementRules;
      Object[] parms = { tempSessionType, tempSessionSubType, tableData };
      LOG.exit(FILE, "Exit startSession()");
      return parms;
   }

   /**
    * Method to handle the Start Session reponse from the shell.
    * 
    * @param error
    */
   public void handleStartSession(int error)
   {
      LOG.enter(FILE, "Enter handleStartSession(): Error = " + error);

      // Any nonzero response closes the screen, because no metering can run without a session.
      if (error != 0)
      {
         popupError("unable_to_start_session");

         LOG.error(FILE, "Cannot start Measurement Session error");
         close();
      }
      LOG.exit(FILE, "Exit handleStartSession");
   }

   /**
    * Method to handle the Stop Session reponse from the shell.
    * 
    * @param g_error
    */
   public void handleStopSession(int g_error)
   {
      LOG.enter(FILE, "Enter handleStopSession(): g_error = " + g_error);

      if (g_error != 0)
      {
         LOG.error(FILE, "Received error " + g_error + " while trying to "
               + "close session");
      }

      LOG.exit(FILE, "Exit handleStopSession()");
   }

   public void updateModeDependencies(int error, Integer deviceMode)
   {

      LOG.enter("updateModeDependencies", error, deviceMode);
      if (error == 0)
      {
         // The mode is stored only on a successful response. Until then it stays -1, and
         // isIsrOrConvBrInNormalMode returns false.
         this.nCurrentDeviceMode = deviceMode.intValue();
         // device mode 2 is normal mode
         if (this.nCurrentDeviceMode == 2)
         {
            // true indicate normal mode is set
            m_transmitter.setNormalMode(true);
            // method in transmitter panel for additional updates
            m_transmitter.updateNormalModeDependencies();
         }
         else
         {
            // false indicate normal mode is not set
            m_transmitter.setNormalMode(false);
            // method in transmitter panel for additional updates
            m_transmitter.updateOtherThanNormalModeDependencies();
         }
      }
      else
      {
         LOG.warn("Unable to get Device Mode.");
         // Without a device mode the screen cannot set the transmitter's mode dependencies, so it
         // reports the failure and closes.
         PnmDialog.error(m_window, "unable_to_get_mode");
         close();
      }
      LOG.exit("updateModeDependencies");
   }

   /**
    * Getter method for isIsrOrConvBr
    * 
    * @return isIsrOrConvBr
    */
   public boolean isIsrOrConvBr()
   {
      return isIsrOrConvBr;
   }

   /**
    * isIsrOrConvBrInNormalMode This method is called by the rules of the
    * management group.
    * 
    * @return Returns true if the application is of type Isr or Conv Br and if
    *         its in Normal mode, false otherwise.
    */
   public boolean isIsrOrConvBrInNormalMode()
   {
      // Check to execute the rules group only when it is Isr or Conv Br app and
      // the mode is set to normal (2)
      return (isIsrOrConvBr && nCurrentDeviceMode == 2);
   }

}
