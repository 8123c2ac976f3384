/*
 * Drives a screen tab that reads, sets, saves and auto-aligns a reference oscillator value and
 * keys or dekeys the station, through inner Rule classes that each build one protocol message in
 * getMessage and apply the reply to the inherited GUI in update. The status, layout, transmit
 * frequency and value rules fill the tab, while the Set, Save and Get value rules share
 * m_nStoredValue so that a refused set can fall back to the last value read from the device. A
 * successful AutoAligment_Rule reply starts a polling thread, which in turn starts a thread that
 * shows a countdown dialog held in m_cTimeDialog. The status rule stops that dialog when the
 * device reports an end, and the dialog's cancel or timeout actions stop the polling and send the
 * cancel rule. The key-up flag read by the key-up and dekey conditions is kept in step by the key
 * status rule and by those two rules' own replies.
 */
package css.device.platform.summit.screens.alignment;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.TimeDialog;
import css.core.util.TimeDialogWithCancel;
import css.core.util.popup.ConfirmationPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.util.DeviceErrorCodes;

import java.util.Locale;

import pnm.util.EngineUtilities;

/**
 * Holds the rule classes and alignment threads for the tab; m_screen supplies popups and closing,
 * while value fields, buttons and screen updates are inherited from the GUI superclass.
 */
public class SacReferenceOscillatorFrequencyTab extends SacReferenceOscillatorFrequencyTabGUI
{
    private static final long               serialVersionUID               = -2408321060517172769L;
    /**
     * Target length in milliseconds of one status poll cycle; the polling thread sleeps only for
     * the part of it that the request did not use.
     */
    private static final int                POLLING_INTERVAL               = 1000;
    /**
     * Asked by CancelPostAction before anything is aborted; declining leaves the alignment and its
     * dialog running.
     */
    private static final String             ABORT_CONFIRM_MSG              = "Do you really want to abort the auto-alignment process?";
    /**
     * Shown by displayWarningTocModuleNotInstalled when the status rule reports no oscillator,
     * except on the four device types that isMsbrOrHpdbr accepts.
     */
    public final String                     TOC_MODULE_IS_NOT_INSTALLED    = "Internal Frequency Reference Oscillator Status is not available";
    
    private static final CssLogger          LOG                            = CssLogger.getCssLogger(SacReferenceOscillatorFrequencyTab.class);
    private GenericScreen                   m_screen;
    /**
     * Countdown dialog shared across threads: it is created on the dialog thread, stopped by the
     * status and cancel rules, and set back to null by closeTimeDialog, so every user checks it
     * for null first.
     */
    private css.core.util.TimeDialogWithCancel m_cTimeDialog                  = null;
    /**
     * Cleared by the key-up and dekey rules before each send; their update shows the failure popup
     * only while it is still false, so other code can set it to suppress that popup.
     */
    public boolean                          m_bErrorDialogShown            = false;

    
    /**
     * Constructor.
     * @param screen
     */
    public SacReferenceOscillatorFrequencyTab(GenericScreen screen)
    {
        super();
        
        LOG.enter("SacReferenceOscillatorFrequencyTab");
        
        // Kept for popups, closing and the service-mode check in the key rules.
        this.m_screen = screen;
        
        LOG.exit("SacReferenceOscillatorFrequencyTab");
    }
    
    /**
     * Only logs entry and exit; it reads nothing from the device.
     */
    public void initialize()
    {
        LOG.enter("initialize");
        LOG.exit("initialize");
    }
    
    /**
     * Routes a text through the screen's info popup; here it carries the oscillator-not-installed
     * notice.
     */
    public void displayWarning(String msg)
    {
        m_screen.popupInfo(msg);
    }
    
    /**
     * Starts at true and drops to false unless the device named by the metadata service is LSS,
     * LSS_GEN2, HPDBR or HPDBR_GEN2. When no device matches the name, the error is logged and null
     * fails all four comparisons, so the result is false and the warning popup is shown.
     */
    private boolean isMsbrOrHpdbr()
    {
        boolean rc = true;
        
        Devices loadedDevice = Devices.getDeviceByName(MetadataAcquisitionService.getDeviceName());
        if(null == loadedDevice)
        {
            LOG.error("isMsbrOrHpdbr - cannot get loaded device.");
        }
        
        if(Devices.LSS != loadedDevice &&
                Devices.LSS_GEN2 != loadedDevice &&
                Devices.HPDBR != loadedDevice &&
                Devices.HPDBR_GEN2 != loadedDevice)
        {
            rc = false;
        }
        
        return rc;
    }
    
    /**
     * Called from the oscillator status rule, and only while the tab is showing.
     */
    public void displayWarningTocModuleNotInstalled()
    {
        /* No alert popup for MSBR/HPDBR stations. */
        if(!isMsbrOrHpdbr())
        {
            displayWarning(TOC_MODULE_IS_NOT_INSTALLED);
        }
    }
    
    // Private thread used for TimeDialogWithCancel
    private final class StartTimeDialogThread extends Thread {
        // constants
        private final CssLogger LOG                       = CssLogger.getCssLogger(StartTimeDialogThread.class);
        /**
         * Loaded into the dialog's counter; the summary text and the cancel rule's stop message
         * name the same window, so all three must change together.
         */
        private final int       AUTO_ALIGNEMENT_TIMEOUT   = 600; // 10 minutes
        
        /**
         * Poller that started this thread; the post actions null-check it before stopping it or
         * reading its session.
         */
        AutoAlignmentGetStatusThread m_oGetStatusThread            = null;
        
        /**
         * Constructor.
         */
        public StartTimeDialogThread(AutoAlignmentGetStatusThread p_oGetStatusThread) {
            // Started by AutoAlignmentGetStatusThread.run just before its first poll; run builds
            // the countdown dialog into the shared m_cTimeDialog and wires three post actions that
            // reach the poller through m_oGetStatusThread.
            super("TimeDialogWithCancel");
            LOG.enter("StartTimeDialogThread");
            this.m_oGetStatusThread = p_oGetStatusThread;

            LOG.exit("StartTimeDialogThread");
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Thread#run()
         */
        @Override
        public void run() {
            LOG.enter("run");
            
            // Instantiate a new TimeDialogWithCancel
            TimeDialog.WindowSettings windowSettings = new TimeDialog.WindowSettings();
            // The counter starts at AUTO_ALIGNEMENT_TIMEOUT, and the names and summary are plain
            // display texts for the dialog window.
            windowSettings.m_nCounter = AUTO_ALIGNEMENT_TIMEOUT;
            windowSettings.m_sWindowName = "Auto Alignment " + "timer";
            windowSettings.m_sOperationName = "Auto Alignment" + " in progress.";
            windowSettings.m_sOperationSummary = "Auto alignment did not complete within the 10 minutes timeout window.";
            
            m_cTimeDialog = new TimeDialogWithCancel(EngineUtilities.getMainApplicationWindow(),
                    windowSettings);
            // The handlers are set before start, so a cancel or timeout already has an action.
            // Cancel asks for confirmation, OK only logs, and timeout cancels the alignment on the
            // device.
            m_cTimeDialog.setPostCancelActionPerformer(new CancelPostAction());
            m_cTimeDialog.setPostOkActionPerformer(new OkPostAction());
            m_cTimeDialog.setPostTimoutActionPerformer(new TimeOutPostAction());

            // Start up the Time-Dialog Count-Down
            m_cTimeDialog.start();
            m_cTimeDialog.setVisible(true);
            
            LOG.exit("run");
        }
        
        /**
         * Hides and disposes the shared dialog and nulls the field, so a status or cancel reply
         * that arrives later skips its stop call; a second call finds null and does nothing.
         */
        public void closeTimeDialog() {
            LOG.enter("closeTimeDialog");
            
            if(m_cTimeDialog != null) {
                m_cTimeDialog.setVisible(false);
                m_cTimeDialog.dispose();
                m_cTimeDialog = null;
            }
            
            LOG.exit("closeTimeDialog");
        }
        
        /**
         * Timer Post action class
         */
        class TimeOutPostAction implements TimeDialog.PostAction {

            // Private member constants
            private final CssLogger LOG = CssLogger.getCssLogger(TimeOutPostAction.class);

            /**
             * Runs when the countdown expires: it stops the poller first, then sends the cancel
             * rule over the poller's session, but leaves the dialog open; a successful cancel
             * reply then stops the dialog with the timeout message.
             */
            public void PerformPostAction() {
                LOG.enter("PerformPostAction");
                
                if (m_oGetStatusThread != null) {
                    
                    //stop the thread 
                    m_oGetStatusThread.closeGetAutoAlignmentStatusThread();
                    
                    // call ruleCancel
                    if(m_oGetStatusThread.m_oSession != null)
                    {
                        // A false result is only logged; the poller has already been told to stop
                        // either way.
                        if(false == ((RuleIfc) new Cancel_AutoAligment_Rule()).process(m_oGetStatusThread.m_oSession))
                        {
                            LOG.error("Cancel_AutoAligment_Rule failed");
                        }
                    }
                }
                LOG.exit("PerformPostAction");
            }

        }
        
        /**
         * Timer Post action class
         */
        class OkPostAction implements TimeDialog.PostAction {

            // Private member constants
            private final CssLogger LOG = CssLogger.getCssLogger(OkPostAction.class);

            /**
             * Only logs; nothing is sent and the poller keeps running until the status rule
             * reports an end.
             */
            public void PerformPostAction() {
                LOG.enter("PerformPostAction");
                            
                LOG.exit("PerformPostAction");
            }

        }
        
        /**
         * Timer Post action class
         */
        class CancelPostAction implements TimeDialog.PostAction {

            // Private member constants
            private final CssLogger LOG = CssLogger.getCssLogger(CancelPostAction.class);

            @SuppressWarnings("boxing")
            public void PerformPostAction() {
                // Runs when the user cancels the countdown. After confirmation, the session is
                // taken from the poller before the poller is flagged to stop, the cancel rule is
                // sent on this thread, and only then is the dialog closed; declining returns
                // without touching either thread.
                LOG.enter("PerformPostAction");
                
                // Display the Confirmation Dialog
                ConfirmationPopup cp = new ConfirmationPopup();
                cp.display(ABORT_CONFIRM_MSG);
                if (true == cp.getStatus())
                {
                    if (m_oGetStatusThread != null) {
                        SessionIfc session = m_oGetStatusThread.m_oSession;
                        
                        m_oGetStatusThread.closeGetAutoAlignmentStatusThread();
                        
                        // call ruleCancel
                        if(session != null)
                        {
                            if(false == ((RuleIfc) new Cancel_AutoAligment_Rule()).process(session))
                            {
                                LOG.error("Cancel_AutoAligment_Rule failed");
                            }
                        }
                    }
                                       
                    // Unlike the timeout path, this nulls m_cTimeDialog, so any status reply that
                    // arrives afterwards finds no dialog to stop.
                    closeTimeDialog();
                }
                
                LOG.exit("PerformPostAction");
            }

        }
        
  
    }
    


    /**
     * Polls the auto-alignment status with protocol 2195 about once per POLLING_INTERVAL ms on its
     * own thread. Started by AutoAligment_Rule once the device runs the alignment.
     */
    private final class AutoAlignmentGetStatusThread extends Thread {
        private final CssLogger LOG = CssLogger.getCssLogger(AutoAlignmentGetStatusThread.class);
        
        /**
         * Session of the alignment request, reused for every status poll and for the cancel rule
         * sent by the post actions.
         */
        private SessionIfc                          m_oSession        = null;
        /**
         * Countdown thread started at the top of run and referenced only from here.
         */
        private StartTimeDialogThread               m_oTimeDialogThread = null;
                
        
       /**
        * Stop flag set by closeGetAutoAlignmentStatusThread and read at the top of each loop pass,
        * so a poll already in flight finishes before the loop exits.
        */
       private Boolean isInterrupted = false;
        
        /**
         * Constructor.
         */
        public AutoAlignmentGetStatusThread(SessionIfc oSession) {
            super("GetAutoAlignStatus");
            LOG.enter("GetStatusThread");         
            
            this.m_oSession = oSession;
             
            LOG.exit("GetStatusThread");
        }
        
        
        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Thread#run()
         */
        @Override
        public void run() 
        {
            // Loops until the status rule reports an end or the stop flag is seen; the countdown
            // thread is started before the first poll, so the dialog comes up while polling runs.
            LOG.enter("run");
            
            boolean polledSuccessfully = false;
            
            // local variables used to time the polling cycle
            long curTime = 0;
            long timeForMessage = 0;
            long sleepTimeAdjust = 0;
            
            // also start the Time Dialog thread
            m_oTimeDialogThread = new StartTimeDialogThread(this);
            // The countdown thread gets this poller so that its cancel and timeout actions can
            // stop it and reuse m_oSession.
            m_oTimeDialogThread.start();
            
            while(!polledSuccessfully)
            {
                if(isInterrupted)
                    break;
                
                // initialize the next timestamp
                curTime = System.currentTimeMillis();
                
                // the status rule returns true once the alignment has finished
                polledSuccessfully = ((RuleIfc) new Get_AutoAligmentStatus_Rule()).process(m_oSession);
                // A finished alignment ends the loop at once without sleeping.
                if(polledSuccessfully)
                    break;
                
                // sleep for the rest of the polling interval
                timeForMessage = System.currentTimeMillis() - curTime;
                // For example, a poll that took 300 ms sleeps 700 ms. A poll measured at 0 ms, or
                // at POLLING_INTERVAL or more, skips the sleep, so the next poll is sent straight
                // away.
                if((timeForMessage > 0) && (timeForMessage < POLLING_INTERVAL))
                {
                    sleepTimeAdjust = POLLING_INTERVAL - timeForMessage;
                    try
                    {
                        Thread.sleep(sleepTimeAdjust);
                    }
                    catch (InterruptedException ie)
                    {
                        // An interrupted sleep is only logged; the loop goes on, and the stop flag
                        // is still what ends it.
                        LOG.error("run - sleep failure", ie);
                    }
                }
            }
                
            LOG.exit("run");
        }
        
        /**
         * Only raises the flag; it neither interrupts the thread nor waits for it, so the caller
         * may send the cancel rule while the last poll is still in flight.
         */
        public void closeGetAutoAlignmentStatusThread() {
     
            LOG.enter("closeGetAutoAlignmentStatusThread");
            
            synchronized (this.isInterrupted)
            {
                this.isInterrupted = true;
            }

                    
            LOG.exit("closeGetAutoAlignmentStatusThread");
        }

    }

    
    /* Stop Alignment Session Rule for sending the Protocol ID 2109 */
    
    public class Stop_AlignmentSession_Rule extends Rule
    {
        /**
         * Always lets the stop request go out; no tab state gates it.
         */
        public boolean condition(SessionIfc oIncomingSession) 
        {
            LOG.enter("condition", new Object[] {oIncomingSession});
            
            LOG.exit("condition", true);
            
            return true;
        }

        public boolean isRunUpdateInSwingThread() 
        {
            LOG.enter("isRunUpdateInSwingThread");
            
            LOG.exit("isRunUpdateInSwingThread", false);
            
            return false;
        }

        public MessageIfc getMessage(SessionIfc oIncomingSession) 
        {
            LOG.enter("getMessage");
            
            Message oMsg = new Message();
            oMsg.setProtocolKey(2109);
            
            LOG.exit("getMessage");
            return (MessageIfc)oMsg;
        }

        public boolean update(SessionIfc oIncomingSession, int nChallengeCount, MessageIfc rsp) 
        {
            LOG.enter("update");
            // On an error reply the ErrorData parameter is read, and only codes that
            // DeviceErrorCodes places in the general error range reach the user as a popup; every
            // failure is logged, and update returns true either way.
            if(rsp.getError() != 0)
            {
                Integer allifmsiErrorData = (Integer) rsp.getDataObject().getParameterValue("ErrorData");  
                if(DeviceErrorCodes.isInGeneralErrorRange(allifmsiErrorData))
                {
                    LOG.error("Stop_AlignmentSession_Rule - Error data: " + allifmsiErrorData);
                    
                    m_screen.popupError(allifmsiErrorData.intValue());
                }        
                    
                LOG.error("Stop_AlignmentSession_Rule() failed ");
            }
            
            LOG.exit("update");
            return true;
        }
    }
    /*
     *Save SAC ReferenceOscillator Rule for sending the  Protocol ID  2193 */
    public class Save_SACFreqOscVal_Rule extends Rule 
    {
        public boolean condition(SessionIfc oIncomingSession) 
        {
            LOG.enter("condition", new Object[] {oIncomingSession});
            
            LOG.exit("condition", true);
            return true;
        }
        
        public boolean isRunUpdateInSwingThread() 
        {
            LOG.enter("isRunUpdateInSwingThread");
            
            LOG.exit("isRunUpdateInSwingThread", false);
            return false;
        }
        
        public MessageIfc getMessage(SessionIfc oIncomingSession) 
        {
            LOG.enter("getMessage");
            
            Message oMsg = new Message(); 
            oMsg.setProtocolKey(2193);            
            
            LOG.exit("getMessage");
            return (MessageIfc)oMsg;
        }
        
        public boolean update(SessionIfc oIncomingSession, int nChallengeCount, MessageIfc rsp) 
        {
            LOG.enter("update");
            
            // A failed save shows a fixed message and leaves the field as it is; on success the
            // value is read back over protocol 2187 on the same session before update returns, and
            // update reports true in both cases.
            if(rsp.getError() != 0)
            {
                
                m_screen.popupError("Unable to save Reference Oscillator value.");                
                LOG.error("Save_SACFreqOscVal_Rule() failed ");
            }
            else
            {
                // read the saved value back: the field and m_nStoredValue show it
                ((Get_SacFreqRefOsc_Value_Rule)(new Get_SacFreqRefOsc_Value_Rule())).process(oIncomingSession);
            }
            
            LOG.exit("update");
            return true;
        }
    }
    
    /* Cancel AutoAligments Rule for sending the Protocol ID 2194 */
    
    public class Cancel_AutoAligment_Rule extends Rule
    {
        public MessageIfc getMessage(SessionIfc session) 
        {
            LOG.enter("getMessage");
            
            Message message = new Message(); 
            
            message.setProtocolKey(2194);            
            
            LOG.exit("getMessage");
            return (MessageIfc)message;
        }

        public boolean update(SessionIfc session, int arg1, MessageIfc response) 
        {
            LOG.enter("update");
            
             // Only a successful reply stops the dialog, and it always uses the timeout text with
             // second argument 0, whichever action sent the cancel; a failed reply is ignored and
             // update still returns true.
             if(response.getError() == 0)
             {
                 if(null != m_cTimeDialog)
                 {
                     m_cTimeDialog.stop("Auto alignment did not complete within the 10 minutes timeout window.", 
                         0);
                 }
             }         
            
            LOG.exit("update");
            return true;
        }
    }
  
    /* 
     * Closes the screen
     * */
   
  public class  Close_Screen implements RuleIfc
    {
        /**
         * Closes the screen through m_screen and always reports success.
         */
        public boolean doAction(SessionIfc session)
        {
            LOG.enter("doAction");
            boolean rc = true;
      
            // close the screen
          
               m_screen.close();
            
            LOG.exit("doAction");
            return rc;
        }

        /* (non-Javadoc)
         * @see css.core.service.RuleIfc#process(css.core.service.SessionIfc)
         */
        public final boolean process(SessionIfc session)
        {
            // This process has no condition check or message exchange: the rule sends nothing and
            // only runs doAction.
            LOG.enter("process", new Object[]{session});
            final int state = 0;
            boolean rc = true;

            rc = doAction(session);
          
            LOG.exit("process", rc );
            return rc;
        }

    }
  
  /*==============================================================================================
   * 
   *  AutoAligment Status Rule, Protocol Id 2195.
   *  Polled while the auto alignment runs; returns true once the alignment has
   *  finished (failed or succeeded) and then reads the reference oscillator value again.
   *  =============================================================================================
   */
  public class Get_AutoAligmentStatus_Rule extends Rule
  {        
      
      /**
       * Key of the byte-array parameter requested in each poll; update reads the same key from the
       * reply.
       */
      public static final String sGetStatusAutoAlignment = "GetAutoAlignmentStatus";  
     
      public MessageIfc getMessage(SessionIfc session) 
      {
          LOG.enter("getMessage");
          
          Message message = new Message(); 
          message.addParameter(sGetStatusAutoAlignment, byte[].class );          
          
          message.setProtocolKey(2195);            
          
          LOG.exit("getMessage");
          return (MessageIfc)message;
      }
      
      @SuppressWarnings("boxing")
      public boolean update(SessionIfc session, int trial, MessageIfc response) 
      {
          boolean isCompleted = false;
          
          LOG.enter("update");
          
          // An error reply, a null or empty byte array, or any first byte other than 1 or 2 leaves
          // isCompleted false, so the poller keeps going.
          if(response.getError() == 0)
          {
              byte[] statusBytes = (byte[])response.getParameterValue(sGetStatusAutoAlignment);
              if((statusBytes != null) && (statusBytes.length > 0))
              {
                  // 0 = in progress, 1 = failed, 2 = succeeded
                  if (0 == statusBytes[0])
                  {
                      isCompleted = false;
                  }
                  else if (1 == statusBytes[0])
                  {
                      isCompleted = true;
                      // Both end states stop the dialog, with second argument 0 for failure and 1
                      // for success.
                      if (m_cTimeDialog != null)
                      {
                          m_cTimeDialog.stop("Auto alignment did not complete successfully.", 
                              0);
                      }

                  }
                  else if (2 == statusBytes[0])
                  {
                      isCompleted = true;
                      if (m_cTimeDialog != null)
                      {
                          m_cTimeDialog.stop("Auto alignment completed successfully",
                              1);
                      }
                  }

                  // Either ending re-reads the oscillator value on the same session, so the field
                  // and m_nStoredValue show the value the alignment left on the device.
                  if (true == isCompleted) {                          
                      ((Get_SacFreqRefOsc_Value_Rule)(new Get_SacFreqRefOsc_Value_Rule())).process(session);
                  }
                    
                  
              }
          } 
         
          LOG.exit("update");
          return isCompleted;
      }
  }
    
  /* 
   * AutoAligment Rule for sending the Protocol ID 2191 or 2192 
   */ 
  
  @SuppressWarnings("boxing")
  public class AutoAligment_Rule extends Rule
  {
      public boolean condition(SessionIfc oIncomingSession)
      {
          LOG.enter("condition", new Object [] {oIncomingSession} );
          LOG.exit("condition", true);
          return true;
      }
      
      public MessageIfc getMessage(SessionIfc session) 
      {
          LOG.enter("getMessage");
          
          Message message = new Message(); 
          
          // A reference frequency reading of 5 selects protocol 2191 and any other reading selects
          // 2192; getRefOscilatorFreq comes from the inherited GUI.
          if (getRefOscilatorFreq() == 5)
          {                
              message.setProtocolKey(2191);
          }
          else
          {
              message.setProtocolKey(2192);
          }
          
          LOG.exit("getMessage");
          return (MessageIfc)message;
      }
      
      public boolean update(SessionIfc session, int nChallengeCount, MessageIfc rsp) 
      {
          LOG.enter("update");
          
          // A rejected start shows a popup only for general-range error codes and starts no
          // thread. Each successful reply starts a fresh poller, which in turn opens the countdown
          // dialog.
          if(rsp.getError() != 0)
          {
              Integer allifmsiErrorData = (Integer) rsp.getDataObject().getParameterValue("ErrorData");  
              if(DeviceErrorCodes.isInGeneralErrorRange(allifmsiErrorData))
              {
                  LOG.error("AutoAligment_Rule - Error data: " + allifmsiErrorData);
                  m_screen.popupError(allifmsiErrorData.intValue());
              }
                  
              LOG.error("AutoAligment_Rule() failed ");
          }
          else
          {
              // the device runs the alignment: poll its status in the background
              new AutoAlignmentGetStatusThread(session).start();
          }
          
          LOG.exit("update");
          return true;
      }
  }
  
   /* ===============================================================================================
    *  Set SAC ReferenceOscillator Value Rule for sending the  Protocol ID  2190  
    * ===============================================================================================
    */
 
  public class Set_SACFreqOscVal_Rule extends Rule 
  {  
      
      public static final String sFrequencyReferenceSetType = "FrequencyReferenceSetType";
      public static final String sFrequencyReferenceSetValue = "FrequencyReferenceSetValue";
      
     
      @SuppressWarnings("boxing")
      public boolean condition(SessionIfc oIncomingSession) 
      {
          LOG.enter("condition", new Object[] {oIncomingSession});
          
          LOG.exit("condition", true);
          return true;
      }
      
      @SuppressWarnings("boxing")
      public MessageIfc getMessage(SessionIfc oIncomingSession) 
      {
          LOG.enter("getMessage");
          
          // Sends whatever getReferenceOscillatorValue returns at send time, so edits made to the
          // field afterwards are not part of this request.
          Message oMsg = new Message();
       // Add Parameter       
          oMsg.addParameter(sFrequencyReferenceSetValue, Integer.class, getReferenceOscillatorValue());           
          oMsg.setProtocolKey(2190);            
          
          LOG.exit("getMessage");
          return (MessageIfc)oMsg;
      }
      
      public boolean update(SessionIfc oIncomingSession, int nChallengeCount, MessageIfc rsp) 
      {
          LOG.enter("update");
          boolean bRC    = true;
          
          // The spin buttons follow the enabled state of the value field
          if(getRefOscValue().isEnabled()){
              getButLeft().setEnabled(true);
              getButRight().setEnabled(true);
          }else{
              getButLeft().setEnabled(false);
              getButRight().setEnabled(false);
          }
          
          // A refused value shows popup -400006 and puts back m_nStoredValue, the last value the
          // Get value rule read. For example, with 120 stored and 130 refused, the field returns
          // to 120. update returns true in both outcomes.
          if(rsp.getError() != 0)
          {             
              m_screen.popupError(-400006);
              
              //On error, Reset to the previous Stored Value 
              setReferenceOscillatorValue(m_nStoredValue);          
              
                
              LOG.error("Set_SACFreqOscVal_Rule() failed ");
              bRC = true;
          }
          
          LOG.exit("update");
          return bRC;
      }
  }
  /* 
   * Get KeyUp/DeKey Status for Alignments Screen Protocol ID 2199 
   */
    
  public class Get_KeyUp_DeKey_Status_Rule extends Rule 
    {
        public static final String sKeyupDeKeyStatus     = "sTransmitterMode";
        
        public MessageIfc getMessage(SessionIfc session) 
        {
            LOG.enter("getMessage");
            
            Message message = new Message(); 
            
            message.addParameter(sKeyupDeKeyStatus, Byte.class);            
            message.setProtocolKey(2199);
            
            LOG.exit("getMessage");
            return (MessageIfc)message;
        }
        
        @SuppressWarnings("boxing")
        public boolean update(SessionIfc session, int arg, MessageIfc response) 
        {
          LOG.enter("update");
          
          // check the response for an error
            if (response.getError() != 0)
            {                
                m_screen.popupError("Unable to get the status of running ASTRO Symbol Test Pattern.");
                
                LOG.error("Get_KeyUp_DeKey_Status_Rule() failed ");
                setKeyUp(true);
                
                
            }
            else
            {
                //process the reply 
                Byte lastKeyUpCmd = (Byte) response.getParameterValue(sKeyupDeKeyStatus);
                // A reply of 1 clears the flag, so only DeKey_Rule's condition can pass; any other
                // value, for example 0, sets it, so only KeyUp_Rule's can.
                if (lastKeyUpCmd == 1) 
                {
                    setKeyUp(false);
                    
                }
                else
                {
                    setKeyUp(true);
                }
           
            }
              
            LOG.exit("update");
            return true;
        }
    }
  
    /* 
     * KeyUp Rule for sending the Protocol ID 2196
     */
  
    public class KeyUp_Rule extends Rule 
    {
        /**
         * Same parameter name as the status and dekey rules; the value sent is always
         * INPUT_KEYUP_GENERIC.
         */
        public static final String sInputKeyup     = "sTransmitterMode";
        
        //message input value
        final int INPUT_KEYUP_GENERIC  = 0;  
        
        
        public boolean condition(SessionIfc oIncomingSession)
        {
            LOG.enter("condition", new Object [] {oIncomingSession} );
            
            // Passes only when the screen reports service mode and the flag is set; outside
            // service mode nothing is sent.
            boolean bRC = false;
            
            if(((SummitAlignmentScreen) m_screen).isDeviceInServiceMode())
            {
               // We want to keyup, only if the station is not keyed up
                bRC = isKeyUp();      
            }
            
            LOG.exit("condition", bRC);
            
            return bRC;
        }
        
        
        public MessageIfc getMessage(SessionIfc session) 
        {
            LOG.enter("getMessage");
            // reset m_bErrorDialogShown flag so we set it to true only if we display the error message
            // otherwise we want to show the error alert by default.
            m_bErrorDialogShown = false;
                        
            Message message = new Message(); 
            
            // we dont really need the input, just use name_key pair to send
            message.addParameter(sInputKeyup, Integer.class, INPUT_KEYUP_GENERIC);            
            message.setProtocolKey(2196);
            
            LOG.exit("getMessage");
            return (MessageIfc)message;
        }
        
        public boolean update(SessionIfc session, int nChallengeCount, MessageIfc rsp) 
        {
            LOG.enter("update");
            // A successful reply flips the flag rather than setting a fixed value, which lands on
            // cleared because condition only lets the send through while it is set; a failed reply
            // leaves the flag unchanged.
            if(rsp.getError() != 0)
            {
                //POP_ERROR_DIALOG - Unable to keyup the Station.
                if(false == m_bErrorDialogShown)
                {         
                    m_screen.popupError("Unable to keyup the Station.");                   
                }
                LOG.error("KeyUp_Rule() failed ");
         
            }
            
            else
            {
               // Switch the keyup to dekey
                
                setKeyUp(!(isKeyUp()));         
                
            }
          
            LOG.exit("update");
            return true;
        }
    }
    /* 
     * Dekey Rule for sending the Protocol ID 2198
     */
    
    public class DeKey_Rule extends Rule 
    {
        public static final String sInputKeyup = "sTransmitterMode";

        // message input value
        final int INPUT_DEKEY_GENERIC = 0;

        public boolean condition(SessionIfc oIncomingSession)
        {
            LOG.enter("condition", new Object[] { oIncomingSession });

            // Mirrors KeyUp_Rule: passes only in service mode while the flag is clear.
            boolean bRC = false;

            if (((SummitAlignmentScreen) m_screen).isDeviceInServiceMode())
            {
                // We want to dekey, only if the station is keyed up
                bRC = (!isKeyUp());
            }

            LOG.exit("condition", bRC);

            return bRC;
        }

        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("getMessage");
            // reset m_bErrorDialogShown flag so we set it to true only if we display the error message
            // otherwise we want to show the error alert by default.
            m_bErrorDialogShown = false;

            Message message = new Message();

            // we dont really need the input, just use name_key pair to send
            message.addParameter(sInputKeyup, Integer.class, INPUT_DEKEY_GENERIC);
            message.setProtocolKey(2198);

            LOG.exit("getMessage");
            return (MessageIfc) message;
        }

        public boolean update(SessionIfc session, int nChallengeCount, MessageIfc rsp)
        {
            LOG.enter("update");
            // As in KeyUp_Rule, success flips the flag, here back to set, and failure leaves it
            // alone; the popup is skipped when m_bErrorDialogShown was set meanwhile.
            if (rsp.getError() != 0)
            {
                // POP_ERROR_DIALOG - "NOT ABLE TO DEKEY"
                if (false == m_bErrorDialogShown)
                {
                    m_screen.popupError("Unable to Dekey the Station.");
                }
                LOG.error("DeKey_Rule() failed ");
            }
            else
            {
                // Switch the dekey to keyup
                setKeyUp(!(isKeyUp()));
            }

            LOG.exit("update");
            return true;
        }
    }
 
    /* Get SAC Frequency Reference Oscillator Value for sending the Protocol ID 2187
     * */
    public class Get_SacFreqRefOsc_Value_Rule extends Rule
    {   
        public static final String sSacFrequencyReferenceOscillatorValue = "SacFrequencyReferenceValue";
        
        public MessageIfc getMessage(SessionIfc session) 
        {
            LOG.enter("getMessage");
            
            Message message = new Message();
            
            message.addParameter(sSacFrequencyReferenceOscillatorValue, Integer.class);
            
            message.setProtocolKey(2187); // 0x088B in hex
            
            LOG.exit("getMessage");
            return (MessageIfc)message;
        }
        
        public boolean update(SessionIfc session, int nChallengeCount, MessageIfc rsp) 
        
        {   
          
            boolean retVal = false;
            LOG.enter("update");
            
            if(rsp.getError() == 0)
            {
                // A successful reply without the parameter falls back to 0. The resulting value is
                // both shown and kept in m_nStoredValue, which Set_SACFreqOscVal_Rule uses to undo
                // a refused set.
                Integer nRet = 0;
               
                Object  nRefOsc = rsp.getParameterValue(sSacFrequencyReferenceOscillatorValue);
                if(null != nRefOsc)
                    nRet = (Integer)nRefOsc;
                
                setReferenceOscillatorValue(nRet);
                
                m_nStoredValue = nRet;
                retVal =  true;               
                          
            }
            else
            {
                // An error reply leaves the field and m_nStoredValue unchanged and makes update
                // return false.
                m_screen.popupError(-400001);
                LOG.error("Init_Rule_SacFreqRefOscValue() failed");
            }
            
            LOG.exit("update");
            return retVal;
        }

    }
     
    /** Init_Rule to conversion site 
     */ 
    public class Init_Rule_ConvBR_Tx_Service extends Rule 
    {   
        public static final String sConvBRTxService = "convBRTxService";
        
        public MessageIfc getMessage(SessionIfc session) 
        {
            LOG.enter("getMessage");
            
            Message message = new Message();
            // Requests an Integer array under protocol 1006; only its first element is examined.
            message.addParameter(sConvBRTxService, Integer[].class );            
            message.setProtocolKey(1006);
            
            LOG.exit("getMessage");
            return (MessageIfc)message;
        }
        
        public boolean update(SessionIfc session, int nChallengeCount, MessageIfc rsp) 
        {
            boolean retVal = false;
            LOG.enter("update");
            
            
           if (rsp.getError() == 0) 
            {
                Integer[] oConvBRTxService = (Integer[])rsp.getParameterValue(Init_Rule_ConvBR_Tx_Service.sConvBRTxService);
                // A first element equal to 2 calls updateScreenForHwType with false, and any other
                // value calls it with true; an error reply changes nothing on screen and shows
                // popup -400005.
                if( 2 == oConvBRTxService[0].intValue()){
                    
                    updateScreenForHwType(false);
                }else{
                
                updateScreenForHwType(true);
       
                }
                
                retVal = true;
            }
            else
            {
                m_screen.popupError(-400005);       
                LOG.error("Init_Rule_ConvBR_Tx_Service() failed");
            }
            
            LOG.exit("update");
            return retVal;
        }

    }
    
    /** Init_Rule_Hardware_Type 
     */ 
    public class Init_Rule_Hardware_Type extends Rule 
    {   
        public static final String sHwType = "HwType";
        
        public MessageIfc getMessage(SessionIfc session) 
        {
            LOG.enter("getMessage");
            
            Message message = new Message();
            message.addParameter(sHwType, Integer[].class );            
            message.setProtocolKey(1006);
            
            LOG.exit("getMessage");
            return (MessageIfc)message;
        }
        
        public boolean update(SessionIfc session, int nChallengeCount, MessageIfc rsp) 
        {
            boolean retVal = false;
            LOG.enter("update");
            if (rsp.getError() == 0)
            {
                Integer[] oHwType = (Integer[])rsp.getParameterValue(sHwType);
                // Uses the same protocol 1006 under a different parameter name; here a first
                // element of 4 picks the false layout and any other value the true one.
                if(4 == oHwType[0].intValue()){
                    updateScreenForHwType(false);
                }else{
                    updateScreenForHwType(true);
                }
                
                retVal = true;
            }
            else
            {
                m_screen.popupError(-400005);
                LOG.error("Init_Rule_Transmit_Frequency() failed");
            }
            
            LOG.exit("update");
            return retVal;
        }

    }

    /* Get SAC Frequency Reference Oscillator Status for sending the Protocol ID 2185
     * */
    
    public class Init_Rule_SacFreqRefOscStatus extends Rule
    {
        public static final String sSacFrequencyReferenceOscillatorStatus = "SacFrequencyReferenceOscillatorStatus";
        
        public MessageIfc getMessage(SessionIfc session) 
        {
            LOG.enter("getMessage");
            
            Message message = new Message();
            
            message.addParameter(sSacFrequencyReferenceOscillatorStatus,Integer.class);
            message.setProtocolKey(2185);            
            
            LOG.exit("getMessage");
            return (MessageIfc)message;
        }
        
        public boolean update(SessionIfc session, int k, MessageIfc rsp) 
        {
            boolean retval = false;
            LOG.enter("update");            
            
            if(rsp.getError() == 0)
            {
                Object  nStatus = rsp.getParameterValue(sSacFrequencyReferenceOscillatorStatus);
                Integer nRet = (Integer)nStatus;
                
               // The stored status is set first, and the branches below compare the value
               // getStatus returns afterwards.
               setStatus(nRet.intValue());
               retval = true;
               
               // An NA status shows NOT PRESENT, warns only while the tab is visible, and makes
               // update return false even though the reply succeeded. Any status other than NA or
               // OPERATIONAL passes false to updateScreenSacOperational, and OPERATIONAL passes
               // true.
               if (SACRefOscStatus.NA == getStatus())
               {              
                   updateScreenSacOperational(false, "NOT PRESENT");
                   if (isShowing()==true){
                       //-- Value Not available means no oscillator is present, hence show
                       // TOC module not installed
                       displayWarningTocModuleNotInstalled();
                   }
                   retval = false;
               }
               else if (SACRefOscStatus.OPERATIONAL != getStatus()) 
               {              
                   updateScreenSacOperational(false); 
               }
               else
               {
                   updateScreenSacOperational(true);
               }             
                
            }
            else
            {             
                // On an error reply the display shows NA's description and popup -400000 appears;
                // setStatus is not called, so the previous status value stays.
                updateScreenSacOperational(false, SACRefOscStatus.NA.getDesc());
                m_screen.popupError(-400000);
                LOG.error("Init_Rule_SacFreqRefOscStatus() failed");
                
            }
            
            LOG.exit("update");
            return retval;
        }

    }

    /**
     * Reads the transmit frequency with one of two protocols, chosen by device type, and shows it
     * as a string with six decimals.
     */
    public class Init_Rule_Transmit_Frequency extends Rule
    {
        public static final String XMIT_FREQ_FSP  = "sTxFrequency";
        public static final String XMIT_FREQ_SNMP = "TxFreq";
        
        /**
         * True only for IR, CONVBR and CONVBR_GEN2; a device name that matches nothing is logged
         * and yields false, so the 1006 path is used.
         */
        private boolean isConvbrOrIR3600()
        {
            boolean rc = true;
            
            Devices loadedDevice = Devices.getDeviceByName(MetadataAcquisitionService.getDeviceName());
            if(null == loadedDevice)
            {
                LOG.error("Init_Rule_Transmit_Frequency - cannot get loaded device.");
            }
            
            if(Devices.IR != loadedDevice && Devices.CONVBR != loadedDevice &&
                    Devices.CONVBR_GEN2 != loadedDevice)
            {
                rc = false;
            }
            
            return rc;
        }
        
        public MessageIfc getMessage(SessionIfc session) 
        {
            LOG.enter("Init_Rule_Transmit_Frequency:getMessage");
            
            Message message = new Message();
            
            // getMessage and update each call isConvbrOrIR3600, so they read the same parameter
            // name as long as the loaded device does not change between send and reply.
            if (isConvbrOrIR3600())
            {
                message.addParameter(XMIT_FREQ_FSP, byte[].class);
                message.setProtocolKey(5319);
            }
            else
            {
                message.addParameter(XMIT_FREQ_SNMP, Integer[].class);
                message.setProtocolKey(1006);
            }
            
            LOG.exit("Init_Rule_Transmit_Frequency:getMessage");
            return (MessageIfc)message;
        }
        
        public boolean update(SessionIfc session, int ii, MessageIfc rsp) 
        {
            boolean retval = false;
            LOG.enter("Init_Rule_Transmit_Frequency:update");
            
            if(rsp.getError() == 0)
            {
                Integer nTxFreq = null;
                
                if (isConvbrOrIR3600())
                {
                    byte[] oTmp = (byte[])rsp.getParameterValue(XMIT_FREQ_FSP);
                    if(null != oTmp)
                    {
                        nTxFreq = Convert.toInteger(oTmp);
                    }
                }
                else
                {
                    Integer[] oTmp = (Integer[])rsp.getParameterValue(XMIT_FREQ_SNMP);
                    // The Integer array path takes element 0 and skips an empty array; a null or
                    // empty value leaves nTxFreq null, which is logged and returns false without a
                    // popup.
                    if((null != oTmp) && (oTmp.length > 0))
                    {
                        nTxFreq = oTmp[0];
                    }
                }

                if(null != nTxFreq)
                {
                    // The raw integer is divided by 1000000 and printed with six decimals; for
                    // example, 851012500 becomes 851.012500. Locale.ENGLISH keeps the decimal
                    // separator a dot whatever the default locale is.
                    Double tmp = ((double)nTxFreq.intValue() / (double)1000000.0);
                    String freqString = String.format(Locale.ENGLISH, "%.6f", tmp);
                    
                    setTransmitFrequency(freqString);
                    retval = true;
                }
                else
                {
                    LOG.error("Init_Rule_Transmit_Frequency: Tx frequency value received is null or empty.");
                }
            }
            else
            {
                // An error reply shows popup -400004 and logs the error code; the displayed
                // frequency is left as it was.
                m_screen.popupError(-400004);
                LOG.error("Init_Rule_Transmit_Frequency: error received in the message, code: " +
                        rsp.getError());
            }
            
            LOG.exit("Init_Rule_Transmit_Frequency:update");
            return retval;
        }
    }
}
