package css.device.platform.summit.screens;

import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * Screen maker for the Summit Metering Screen. Defines the command handler,
 * gui listener and gui updater rule tables of the screen and registers its
 * rules.
 */
public class SummitMeteringScreenMaker extends GenericScreenMaker
{
   private static final String FILE = "SummitMeteringScreenMaker";
   private static final CssLogger LOG = CssLogger.getCssLogger(SummitMeteringScreenMaker.class);

   /**
    * Constructor for SummitMeteringScreenMaker
    */
   public SummitMeteringScreenMaker()
   {
      super();
      Audit.audit(1009, FILE, "Enter constructor method");

      m_screenName = "Metering Screen";
      
      m_sessionType = "miscellaneous";

      // Create session object for this screen.
      m_gui = (ScreenInterface) new SummitMeteringScreen();

      m_screenSize_X = 600;
      m_screenSize_Y = 330;

      /*
       * Used for callbacks to make rule calls. This is never explicitly used
       * but is constructed so that it can be used by dyna rules.
       */
      m_handle = this;

      /**
       * This table is required by the command parser. Each row contains: [0] -
       * Command id [1] - Command field names [2] - Command field object types
       * (in string format) [3] - Protocol message id.
       */
      m_cmdHandlerRulesTable = new Object[][] {
            // StartSession command
            { new Integer(10001), 
               new String[] { "ProtocolConnectionType",
                              "TransmitType",
                              "TranslationInfo",
                              "realTimeDataPipe",},
               new String[] { "Byte",
                              "Byte",
                              "Object",
                              "Object"},
               new Integer(2004) },
         
            // GetDeviceMode Command
            {new Integer(1),
             new String[]{"deviceMode"},
             new String[]{"Integer"},
             2012},
         
            // ContinuousTransmitterTest Command
            {new Integer(2),
             new String[]{"ContinuousTransmitterTest"},
             new String[]{"Integer"},
             new Integer(2147)},            
            
            // StartPowerSupplyMetrics Command
            { new Integer(3),
              null,
              null,
              new Integer(5010) },

            // StartExciterPaMetrics Command
            { new Integer(4),
              null,
              null,
              new Integer(5013) },

            // StopPowerSupplyMetrics Command
            { new Integer(5),
                    null,
              null,
              new Integer(5011) },

            // StopExciterPaMetrics Command
            { new Integer(6),
                    null,
              null,
              new Integer(5014) },

            // StopSession Command
            { new Integer(10002),
              new String[] { "StopSession" },
              new String[] { "String" },
              new Integer(2207) },

            // TransmitterTestType Command
            { new Integer(7), 
                    null,
                    null,
                    new Integer(2175) },
                    
            // Continuous_TransmitterTest_Type Command
            { new Integer(8), 
                    new String[]{"ContinuousTransmitterTest"},
                    new String[]{"Integer"},
                    new Integer(2148) },  
                    
           // Transmitter status Test Type Command
           { new Integer(9),
                           new String[]{"ErrorCode"},
                           new String[]{"Integer"},
                           new Integer(2149) }
      };

      /**
       * This table is required by the getGuiListener method in the
       * GenericScreen class. This table defines what to do when a starter
       * variable is initialized or updated. Each row of this table contains the
       * following info: [0] - Generator information. This can be either the
       * name of a starter variable (in which case the listener will be invoked
       * via the DynaRuleEngine), a button name (in which case the listener will
       * be invoked when the button is clicked), or "X" (in which case the
       * listener will be invoked when the screen is closed. [1] - Command ID to
       * be sent out to the shell if the condition is met. If the condition is
       * not met, the Command ID represents an update to perform. [2] - If not
       * null, this is the condition that must return true in order to send the
       * command. This is ignored if null. [3] - If above condition is not
       * null, this defines the method to call that will return whether the
       * condition has been met. This test is called using the DynaRuleEngine.
       * If null, this is ignored. [4] - The method to call after the condition
       * has been met or when the command ID is not sent out. This is done
       * through the DynaRuleEngine if not null, this will be ignored otherwise.
       * [5] - A flag to determine if the condition should be tested once only.
       * If true, the test will be performed once/session. Otherwise, it will be
       * performed each time.
       */
      m_guiListenerRulesTable = new Object[][] {
         
         {"INI",
          new Integer(10001),
          null,
          null,
          "startSession",
          Boolean.TRUE},
         
         {"INI", new Integer(1), null, null, null, Boolean.TRUE},
         
         // -------------------------------------------------------------
         {"INI", new Integer(2), Boolean.TRUE, 
         "isIsrOrConvBrInNormalMode", "m_window.lockWindow", null},

         {"INI", new Integer(3), null, null, null, null},
         
         {"INI", new Integer(4), null, null, null, null},
         /**
          * This is used to perform cleanup. The command ID and CommandObject
          * are both ignored but a method to perform the session close is done.
          */
         {"X", new Integer(5), null, null, null, Boolean.TRUE},
         
         {"X", new Integer(6), null, null, null, Boolean.TRUE},

         {"X", new Integer(10002), null, null, "close", null},
         
         {"m_transmitter.m_transmitterTestBtn", new Integer(7),
            Boolean.FALSE, "m_transmitter.isContinuousTestSelected", "m_transmitter.initialize",
            null},
            
         // -------------------------------------------------------------
         {"m_transmitter.m_transmitterTestBtn", new Integer(8),
            Boolean.TRUE, "m_transmitter.isContinuousTestSelectedAndTestPatternStopped",
            "m_window.lockWindow", null},    
         
         {"m_transmitter.m_transmitterTestBtn", new Integer(9),
               Boolean.TRUE, "m_transmitter.isContinuousTestSelectedAndTestPatternStarted",
               "m_window.lockWindow", null},         
      };

      /**
       * This table is required by the getGuiUpdater method in the
       * GenericScreen class. This table defines what to do when a command is
       * received from the BR. Each row of the table contains the following
       * info: [0] - Command ID sent from the shell. [1] - The method to call in
       * order to update the gui with the new info. This method is called using
       * the DynaRuleEngine. [2] - The list of arguments for the gui updater
       * method.
       */
      m_guiUpdaterRulesTable = new Object[][] {
         {new Integer(10001), "handleStartSession", new String [] {"-2"}},
         {new Integer(10002), "handleStopSession", new String [] {"-2"}},
         {new Integer(1), "updateModeDependencies",
         new String[]{"-1"}},

         {new Integer(2),
            "m_transmitter.updateContTransmitterTest",
               new String[] {"-1"}},

         {new Integer(4), 
             "m_transmitter.handleStartExciterMetering", new String[] {"-2"}},
         {new Integer(6),
             "m_transmitter.handleStopMetering", new String[] {"-2"}},
         {new Integer(7),
            "m_transmitter.updateTransmitterTest", new String[] {"-2"}},  
         
         {new Integer(8),
            "m_transmitter.startContTransmitterTest",
               new String[] {"-1"}},

         {new Integer(9),
                  "m_transmitter.stopContTransmitterTest",
                     new String[] {"-1"}},

         {new Integer(3),
               "m_pwrSupply.handleStartPowerSupplyMetering", new String[] {"-2"}},
         {new Integer(5),
               "m_pwrSupply.handleStopMetering", new String[] {"-2"}},        
      };

      Audit.audit(1010, FILE, "Exit constructor method");
   }



   /**
    * The registerAllRules method is used to register each of the rules with the
    * passed in ruleEngine.
    * 
    * @param ruleEngine
    */
   @Override
   protected void registerAllRules(SessionManager ruleEngine)
   {
      LOG.enter("registerAllRules");
      
      // The cast relies on the constructor having set m_gui to a SummitMeteringScreen.
      SummitMeteringScreen ms = (SummitMeteringScreen) m_gui;

      // Register the Transmitter Initialization Rules
      ruleEngine.addRule(ms.m_transmitter.getGenericListener(),
            new RuleIfc[] { ms.m_transmitter.new Get_MsBR_HardwarePlatform_Rule(),
                  ms.m_transmitter.new Get_ConvBR_HardwarePlatform_Rule() });

      super.registerAllRules(ruleEngine);

      LOG.exit("registerAllRules");    
   }   
}
