/*
 * Tab for station commands that mirrors a repeater's reported values into the inherited controls
 * and defines the Rule objects that send commands to it. Real-time updates and full refreshes go
 * through updateRealTimeData and updateStationCommand, which set the TX qualifier, selective alarm
 * and repeater state. Each inner rule pairs a condition on the current control state with a
 * message carrying a fixed protocol key, then gets the reply status in update, where failures show
 * an error popup. The tone rules change control state before any reply and undo it on failure. The
 * sleep rules hold the window locked while m_toneActive is set for the tone's duration.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.WarningPopup;

import java.awt.Cursor;

public class StationCommandTab extends StationCommandPanel
{
    private static final CssLogger LOG = CssLogger.getCssLogger(StationCommandTab.class);
    private static final long serialVersionUID = -4172284787275287178L;
    /**
     * Shared by every inner rule to report a non-zero rule status; the one instance is reused for
     * each failure.
     */
    protected ErrorPopup m_errorPopup = new ErrorPopup();
    protected WarningPopup m_warningPopup = new WarningPopup();
    /**
     * Owning screen, used for its window lock, service-mode check and range-error popup; set once
     * in the constructor.
     */
    private BrStatusPanelScreen m_statusPanelScreen = null;
    /**
     * Public and handed out by getGenericListener for GUI-change callbacks; nothing in this class
     * notifies it.
     */
    public GenericListener m_oGenericListener = new GenericListener();
    /**
     * Notified when the 1 kHz rule calls set1KHzTones(0), either while building the message or
     * when reverting a failed command.
     */
    private GenericListener m_o1kHzTimerListener = new GenericListener();
    /**
     * Notified when the 3 test tones rule calls set3TestTones(0), in the same two places as the 1
     * kHz listener.
     */
    private GenericListener m_o3TestTonesTimerListener = new GenericListener();
    /**
     * May be null; repeater-state updates are only forwarded when it is set.
     */
    private BrStationStatusPanel m_StationStatusPanel = null;
    /**
     * True only while a sleep rule is waiting out a tone, between its lock and unlock of the
     * window; lockScreenWhenToneIsOn reads it to decide whether to lock again.
     */
    public boolean m_toneActive; 

    public GenericListener get1kHzTimerListener() {
        return m_o1kHzTimerListener;
    }
    
    public GenericListener get3TestTonesTimerListener() {
        return m_o3TestTonesTimerListener;
    }

    public StationCommandTab(BrStatusPanelScreen screen, BrStationStatusPanel statusPanel)
    {
        super(screen);
        m_statusPanelScreen = screen;
        m_StationStatusPanel = statusPanel;
        m_toneActive = false;
    }
    
    /**
     * Walks every named value in the real-time object and routes each one it knows to a setter,
     * matching names case-insensitively; unknown names are skipped. Each value arrives as a byte
     * array and is turned into an int by Convert.toInteger before use. The result is false only
     * when a NotFoundException stops the loop, and any entries after the failing one are then not
     * applied.
     */
    public boolean updateRealTimeData(Object objectParam)
    {
        final String functionName = "updateRealTimeData";
        boolean successful = true;        
        RealTimeDataObject rtRepeaterStatusChangeObj = null;
        // The cast assumes the caller always passes a RealTimeDataObject; any other type throws
        // ClassCastException before the try.
        rtRepeaterStatusChangeObj = (RealTimeDataObject)objectParam;
       
        // Only a placeholder; every branch replaces it with the array read from the object.
        byte[] bytes = new byte[4];
        LOG.enter(functionName, new Object[] {objectParam});

        try
        {
            for (int index = 0; index < rtRepeaterStatusChangeObj.getSize(); index++)
            {
                String valueName = rtRepeaterStatusChangeObj.getName(index);

                // This is a separate if, not part of the else-if chain below, so a SelectiveAlarm
                // entry never blocks the TXPL or RepeaterState checks for the same index.
                if (valueName.equalsIgnoreCase("SelectiveAlarm"))
                {
                        bytes = (byte[])(rtRepeaterStatusChangeObj.getValue(valueName));
                        updateSelectiveAlarm(Convert.toInteger(bytes));
                }

                if (valueName.equalsIgnoreCase("sCommandsGetTXPL"))
                {
                    bytes = (byte[])(rtRepeaterStatusChangeObj.getValue(valueName));
                    updateTXPL(Convert.toInteger(bytes));
                }
                else if (valueName.equalsIgnoreCase("RepeaterState"))
                {
                    byte[] t = (byte[])(rtRepeaterStatusChangeObj.getValue(valueName));
                    // Repeater state belongs to the status panel, not this tab, so the value is
                    // dropped when no panel was supplied.
                    if (null != m_StationStatusPanel)
                    {
                        m_StationStatusPanel.updateRepeaterState(Convert.toInteger(t));
                    }
                }
            }
        }
        catch (NotFoundException e)
        {
            successful = false;
            LOG.error(functionName + " - exception ", e);
        }

        LOG.exit(functionName, successful);
        return successful;
    }

    /**
     * Returns the generic listener used for callback GUI changes.
     *
     * @return - the GenericListener for this tab.
     */
    public GenericListener getGenericListener()
    {
        return m_oGenericListener;
    }
    
    /**
     * Full refresh path. Both values are applied first, then the two inherited button-adjusting
     * calls run, and the window cursor is reset to the default pointer last, which clears any
     * other cursor shown while the refresh was pending.
     */
    public void updateStationCommand(int txpl, int selective)
    {
        final String functionName = "updateStationCommand";
        LOG.enter(functionName, new Object[]{txpl, selective});        
        updateTXPL(txpl);
        updateSelectiveAlarm(selective);
        disableButtonsInServiceMode();
        setButtonsForGPW();
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        LOG.exit(functionName);
    }

    private void updateTXPL(int t)
    {
        setTXPL(t);
    }
    
    private void updateSelectiveAlarm(int a)
    {
        setSelectiveAlarms(a);
    }
    
    protected void initialize() {
            // Nothing to initialize in this class.
    }    
    
    /**
     * Locks the screen's window again if a sleep rule currently has a tone in progress; it does
     * nothing when no tone is active.
     */
    public void lockScreenWhenToneIsOn(){
        synchronized(this) {
            if (m_toneActive) {
                m_statusPanelScreen.m_window.lockWindow();                                            
            }    
        }
    }

    /**
     * Rule that sets the Repeat Mode to SETUP.
     * On success the Repeat Mode button is updated.
     * 
     */
    public class SetRepeatMode_RS_Rule extends Rule
    {
        /**
         * True only when the repeat-mode control reads RK; the KNOCKDOWN rule uses the negation,
         * so for any state exactly one of the two applies.
         */
        public boolean condition( SessionIfc s )
        {
            final String functionName = "condition";
            LOG.enter(functionName, new Object[] {s});
            boolean result = isRepeatMode_RK();
            LOG.exit(functionName, result);

            return result;
        }

        public MessageIfc getMessage( SessionIfc sessionParam )
        {
            final String functionName = "getMessage";
            LOG.enter(functionName);
            final Message message = new Message();
            message.setProtocolKey(5461);
            LOG.exit(functionName);
            return message;
        }

        /**
         * The control changes only when the status is 0 and a reply message is present. A non-zero
         * status shows a popup, and a missing reply is only logged. The return is true in every
         * case.
         */
        public boolean update(SessionIfc sessionParam, int RuleStatusParam, MessageIfc returnMessageParam)
        {
            final String functionName = "update";

            LOG.enter(functionName);
            if (RuleStatusParam != 0)
            {
                m_errorPopup.display("Unable to set Repeat Mode to SETUP.");
            }
            else
            {
                if( null != returnMessageParam )
                {
                    // 1 is the value this rule writes for SETUP; the KNOCKDOWN rule writes 0.
                    setRepeatMode(1);
                }
                else
                {
                    LOG.error(functionName+ " - Set Repeat Mode to SETUP - null packet received");
                }
            }
            LOG.exit(functionName);
            return (true);
        }
    }
    
    /**
     * Rule that sets the Repeat Mode to KNOCKDOWN.
     * On success the Repeat Mode button is updated.
     * 
     */
    public class SetRepeatMode_RK_Rule extends Rule
    {
        public boolean condition( SessionIfc s )
        {
            final String functionName = "condition";
            LOG.enter(functionName, new Object[] {s});
            boolean result = !isRepeatMode_RK();
            LOG.exit(functionName, result);
            return result;
        }

        public MessageIfc getMessage( SessionIfc session )
        {
            final String functionName = "getMessage";
            LOG.enter(functionName);
            final Message message = new Message();
            message.setProtocolKey(5460);
            LOG.exit(functionName);
            return message;
        }

        /**
         * Same handling as the SETUP rule, except that it writes repeat mode 0 on success.
         */
        public boolean update(SessionIfc sessionParam, int RuleStatusParam, MessageIfc returnMessageParam)
        {
            final String functionName = "update";

            LOG.enter(functionName);
            if (RuleStatusParam != 0)
            {
                m_errorPopup.display("Unable to set Repeat Mode to KNOCKDOWN.");
            }
            else
            {
                if( null != returnMessageParam )
                {
                    setRepeatMode(0);
                }
                else
                {
                    LOG.error(functionName+ " - Set Repeat Mode to KNOCKDOWN - null packet received");
                }
            }
            LOG.exit(functionName);
            return (true);
        }
    }

    /**
     * Rule that turns the Selective Alarms ON.
     * 
     */
    public class SetSelectiveAlarms_ON_Rule extends Rule
    {
        /**
         * Complement of the OFF rule's condition, so only one of the pair can fire for a given
         * control state.
         */
        public boolean condition( SessionIfc s )
        {
            final String functionName = "condition";
            LOG.enter(functionName, new Object[] {s});
            boolean result =  !isSelectiveAlarms_ON();
            LOG.exit(functionName, result);
            return result;
        }

        public MessageIfc getMessage( SessionIfc sessionParam )
        {
            final String functionName = "getMessage";
            LOG.enter(functionName);
            final Message message = new Message();
            message.setProtocolKey(5462);
            LOG.exit(functionName);
            return message;
        }

        /**
         * A success leaves the control unchanged; the alarm control changes only through
         * setSelectiveAlarms, which updateRealTimeData and updateStationCommand call.
         */
        public boolean update(SessionIfc sessionParam, int RuleStatusParam, MessageIfc returnMessageParam)
        {
            final String functionName = "update";

            LOG.enter(functionName);
            if (RuleStatusParam != 0)
            {
                m_errorPopup.display("Unable to set Selective Alarms ON.");
            }
            LOG.exit(functionName);
            return true;
        }    
    }
    
    /**
     * Rule that turns the Selective Alarms OFF.
     * 
     */
    public class SetSelectiveAlarms_OFF_Rule extends Rule
    {
        public boolean condition( SessionIfc s )
        {
            final String functionName = "condition";
            LOG.enter(functionName, new Object[] {s});
            boolean result = isSelectiveAlarms_ON();
            LOG.exit(functionName, result);
            return result;
        }

        public MessageIfc getMessage( SessionIfc sessionParam )
        {
            final String functionName = "getMessage";
            LOG.enter(functionName);
            final Message message = new Message();
            message.setProtocolKey(5463);
            LOG.exit(functionName);
            return message;
        }

        /**
         * Like the ON rule, only a failure has a visible effect, a popup; success changes nothing
         * locally.
         */
        public boolean update(SessionIfc sessionParam, int RuleStatusParam, MessageIfc returnMessageParam)
        {
            final String functionName = "update";

            LOG.enter(functionName);
            if (RuleStatusParam != 0)
            {
                m_errorPopup.display("Unable to set Selective Alarms OFF.");
            }
            LOG.exit(functionName);
            return true;
        }        
    }
    /**
     * Rule that toggles the 1 kHz tones, sending the delay placed in the associated text field.
     * 
     */
    public class Set1KHzTones_Rule extends Rule
    {
        /**
         * Parameter name under which the tone value is added to the outgoing message.
         */
        private final String sCommandsSet1KHzTones = "sCommandsSet1KHzTones";

        /**
         * Returns 0 for text that is not an integer, and 0 then fails the range check in
         * getMessage. For example, "abc" gives 0, and "250" gives 250.
         */
        private int parse1KHzToneValue()
        {
            try
            {
                return Integer.parseInt(get1KHzToneValueComponent().getText());
            }
            catch (NumberFormatException e)
            {
                return 0;
            }
        }

        /**
         * Returns null after the range popup when the value is outside 1 to 65535, so no message
         * is built. Otherwise it picks the key from the current 1 kHz control state and flips that
         * state at once, before any reply, so update must undo the flip on failure.
         */
        public MessageIfc getMessage( SessionIfc sessionParam )
        {
            final String functionName = "getMessage";
            LOG.enter(functionName);
            final Message message = new Message();            
            
            // A non-numeric entry counts as out of range and shows the range popup.
            int toneValue = parse1KHzToneValue();
            if (toneValue < 1  ||
                toneValue > 65535)
            {
                LOG.error("invalid value for 1khz tone rule! ");                
                m_statusPanelScreen.popupError("Only values from [1, 65535] are allowed!");
                
                return null;
            }
            else
            {
                if (is1KHzTones_ON())
                {
                    // The text is parsed again and narrowed to a short, which keeps the low 16
                    // bits. For example, 1000 stays 1000, while 40000 becomes -25536.
                    message.addParameter(sCommandsSet1KHzTones, Short.class, Short.valueOf(Integer.valueOf(get1KHzToneValueComponent().getText()).shortValue()));
                    message.setProtocolKey(5458);
                    set1KHzTones(0);     
                    get1KHzToneValueComponent().setEnabled(false);
                    
                     get1kHzTimerListener().notifyGuiListener();

                                         
                }
                else
                {
                    message.addParameter(sCommandsSet1KHzTones, Short.class, Short.valueOf(Integer.valueOf(get1KHzToneValueComponent().getText()).shortValue()));
                    message.setProtocolKey(5459);
                    set1KHzTones(1);
                    // The value field is only re-enabled outside service mode; in service mode it
                    // stays disabled.
                    if (false == m_statusPanelScreen.isServiceMode())
                    {
                        get1KHzToneValueComponent().setEnabled(true);
                    }
                    
               
                }

                LOG.exit(functionName);

                return message;     
            }                        
        }

        /**
         * On a non-zero status each branch repeats one branch of getMessage's side effects
         * (control value, field enable state, timer notification) and then shows a matching popup.
         * On success nothing is changed, since getMessage already updated the controls. The return
         * is true in every case.
         */
        public boolean update(SessionIfc sessionParam, int RuleStatusParam, MessageIfc returnMessageParam)
        {
            final String functionName = "update";

            LOG.enter(functionName);

            if (RuleStatusParam != 0)
            {
                // This state was already flipped in getMessage, so ON here means the rejected
                // command was "turn off". The flip is reverted to match the device.
                if (is1KHzTones_ON())
                {
                    set1KHzTones(0);
                    get1KHzToneValueComponent().setEnabled(false);
                    get1kHzTimerListener().notifyGuiListener();
                    m_errorPopup.display("Unable to turn off 1 kHz Tone.");                    
                }
                else
                {
                    set1KHzTones(1);
                    if (false == m_statusPanelScreen.isServiceMode())
                    {
                        get1KHzToneValueComponent().setEnabled(true);
                    }
                    m_errorPopup.display("Unable to turn on 1 kHz Tone.");                    
                }    
                
            }
            LOG.exit(functionName);

            return (true);

        }    
    }
    
    /**
     * Has no condition or update of its own; its message only uses protocol key 65535, and its
     * work is the wait done while the message is built.
     */
    public class Sleep_1KHz_Rule extends Rule
    {

        public MessageIfc getMessage(SessionIfc sessionParam)
        {
            final Message sleepMessage = new Message();
            sleepMessage.setProtocolKey(65535);

            // The text is parsed outside the try, so only errors from locking or sleeping reach
            // the catch below.
            String strIn = get1KHzToneValue();
            int iTime = new Integer(strIn).intValue();
            try
            {
               // The window is locked before the flag is set, so lockScreenWhenToneIsOn cannot see
               // the flag as true while the window is unlocked at the start.
               m_statusPanelScreen.m_window.lockWindow();
               
               synchronized(this) {
                   m_toneActive = true;
               }                     
   
               // Thread.sleep takes milliseconds, so a field value of 1500 blocks the calling
               // thread for 1.5 seconds.
               Thread.sleep(iTime);                              
              
            }
            catch (Exception e)
            {
               LOG.error("1KHz sleep rule - time exception"); 
               
            }
            finally 
            {
                synchronized(this) {
                    m_toneActive = false;
                } 
                
                m_statusPanelScreen.m_window.unlockWindow();
            }
                        
            return sleepMessage;

        }
    }    

    /**
     * Rule that toggles the Transmit 3 Test Tones, sending the delay placed in the associated text field.
     * 
     */
    public class Set3TestTones_Rule extends Rule
    {
        /**
         * Parameter name under which the test tone value is added to the outgoing message.
         */
        private final String sCommandsSet3TestTones = "sCommandsSet3TestTones";

        /**
         * Mirrors the 1 kHz rule: range check, key chosen from the current control state, and the
         * state flipped before any reply. Unlike that rule, it parses with Integer.valueOf and
         * does not turn non-numeric text into 0 first.
         */
        public MessageIfc getMessage( SessionIfc sessionParam )
        {
            final String functionName = "getMessage";
            LOG.enter(functionName);
            final Message message = new Message();           
            
            if (Integer.valueOf(getTransmit3TestToneValue()).intValue() < 1  ||
                Integer.valueOf(getTransmit3TestToneValue()).intValue() > 65535)
            {
                LOG.error("invalid value for 3 test tone rule! ");  
                m_statusPanelScreen.popupError("Only values from [1, 65535] are allowed!");
                
                return null;
            }
            else
            {
                if (is3TestTones_ON())
                {
                    message.addParameter(sCommandsSet3TestTones, Short.class, Short.valueOf(Integer.valueOf(getTransmit3TestToneValue()).shortValue()));
                    message.setProtocolKey(5457);
                    set3TestTones(0);
                    getTransmit3TestToneValueComponent().setEnabled(false);
                    
                    get3TestTonesTimerListener().notifyGuiListener();                    
                }
                else
                {
                    message.addParameter(sCommandsSet3TestTones, Short.class, Short.valueOf(Integer.valueOf(getTransmit3TestToneValue()).shortValue()));
                    message.setProtocolKey(5456);
                    set3TestTones(1);
                    // This branch enables the value field without the service-mode check used by
                    // the 1 kHz rule.
                    getTransmit3TestToneValueComponent().setEnabled(true);
                    

                    
                }

                LOG.exit(functionName);

                return message;
            }            
        }

        /**
         * Reverts the optimistic flip from getMessage in the same way as the 1 kHz rule, again
         * enabling the field regardless of service mode.
         */
        public boolean update(SessionIfc sessionParam, int RuleStatusParam, MessageIfc returnMessageParam)
        {
            final String functionName = "update";

            LOG.enter(functionName);

            if (RuleStatusParam != 0)
            {
                if (is3TestTones_ON())
                {
                    set3TestTones(0);
                    getTransmit3TestToneValueComponent().setEnabled(false);
                    get3TestTonesTimerListener().notifyGuiListener();
                    m_errorPopup.display("Unable to turn off Transmit 3 Test Tones.");                    
                }
                else
                {
                    set3TestTones(1);
                    getTransmit3TestToneValueComponent().setEnabled(true);
                    m_errorPopup.display("Unable to turn on Transmit 3 Test Tones.");                    
                }                                    
            }
            LOG.exit(functionName);

            return (true);

        }      
    }
    
    /**
     * Waits for three times the test tone value, one period per tone. For example, 400 in the
     * field holds the window locked for 1200 ms.
     */
    public class Sleep_3TestTones_Rule extends Rule
    {

        public MessageIfc getMessage(SessionIfc sessionParam)
        {
            final Message sleepMessage = new Message();
            sleepMessage.setProtocolKey(65535);

            String strIn = getTransmit3TestToneValue();
            
            
            // An out-of-range value returns null before the window is locked, so the flag and lock
            // stay untouched.
            if (Integer.valueOf(strIn).intValue() < 1  ||
                Integer.valueOf(strIn).intValue() > 65535)
            {
                LOG.error("invalid value for 3 test tone rule! ");                
                m_statusPanelScreen.popupError("Only values from [1, 65535] are allowed!");
                
                return null;                
            }
            else //Sleep 3 times the test tone value
            {
                // The largest allowed value, 65535, gives 196605 ms, which fits easily in an int.
                int iTime = new Integer(strIn).intValue() * 3;
                try
                {
                   // Same lock, flag, sleep and unlock order as the 1 kHz sleep rule; the finally
                   // block always undoes both the flag and the lock.
                   m_statusPanelScreen.m_window.lockWindow();                                    

                   synchronized(this) {
                       m_toneActive = true;
                   }                     
                   
                   Thread.sleep(iTime);                              
                  
                }
                catch (Exception e)
                {
                    LOG.error("3 Test Tones rule - time exception");                    
                }
                finally 
                {
                    synchronized(this) {
                        m_toneActive = false;
                    } 
                    
                    m_statusPanelScreen.m_window.unlockWindow();
                }
            }
            return sleepMessage;
            
        }
    }    
    
    /**
     * Rule that turns the TX Qualifiers off.
     * 
     */
    public class SetTXPL_OFF_Rule extends Rule
    {
        /**
         * Fires only while TX qualifiers read as on; SetTXPL_ON_Rule uses the negation, so the
         * pair never both apply.
         */
        public boolean condition( SessionIfc s )
        {
            final String functionName = "condition";
            LOG.enter(functionName, new Object[] {s});
            boolean result = isTXPL_ON();
            LOG.exit(functionName, result);
            return result;
            
        }

        public MessageIfc getMessage( SessionIfc sessionParam )
        {
            final String functionName = "getMessage";
            LOG.enter(functionName);
            final Message message = new Message();
            message.setProtocolKey(5455);
            LOG.exit(functionName);

            return message;
        }

        /**
         * A success does not touch the TXPL control here; it changes only through updateTXPL,
         * which the real-time and refresh paths call.
         */
        public boolean update(SessionIfc sessionParam, int RuleStatusParam, MessageIfc returnMessageParam)
        {
            final String functionName = "update";

            LOG.enter(functionName);

            if (RuleStatusParam != 0)
            {
                m_errorPopup.display("Unable to turn off TX Qualifiers.");
                
            }

            LOG.exit(functionName);

            return (true);

        }
    }

    /**
     * Rule that turns the TX Qualifiers on.
     * 
     */
    public class SetTXPL_ON_Rule extends Rule
    {
        public boolean condition( SessionIfc s )
        {
            final String functionName = "condition";
            LOG.enter(functionName, new Object[] {s});
            boolean result = (!isTXPL_ON());
            LOG.exit(functionName, result);
            return result;
        }

        public MessageIfc getMessage( SessionIfc sessionParam )
        {
            final String functionName = "getMessage";
            LOG.enter(functionName);
            final Message message = new Message();
            message.setProtocolKey(5454);
            LOG.exit(functionName);

            return message;
        }

        /**
         * As with the OFF rule, a failure only shows a popup, and the result is true either way.
         */
        public boolean update(SessionIfc sessionParam, int RuleStatusParam, MessageIfc returnMessageParam)
        {
            final String functionName = "update";

            LOG.enter(functionName);
            if (RuleStatusParam != 0)
            {
                m_errorPopup.display("Unable to turn on TX Qualifiers.");
                
            }
            LOG.exit(functionName);
            return true;
        }       
    }
}
