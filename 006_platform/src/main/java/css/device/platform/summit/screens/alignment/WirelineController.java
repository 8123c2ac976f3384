package css.device.platform.summit.screens.alignment;

import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.RealTimeDataObject;
import css.core.service.RealTimeUpdaterIfc;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.component.CSSJTextField;

import java.util.Locale;

/**
 * Controller operations for the Wireline View.
 */
public class WirelineController implements RealTimeUpdaterIfc {
    
    private static final CssLogger LOG = CssLogger.getCssLogger(css.device.platform.summit.screens.alignment.WirelineController.class);
    
    // Panels
    public TxWirelinePanel m_txWirelinePanel = null;

    public boolean m_bErrorDialogShown = false;
    private RxWirelinePanel m_rxWirelinePanel;
    
    protected static final String TONE_ON  = "Tone On";
    protected static final String TONE_OFF = "Tone Off";
    
    // Maximum boost values
    protected static final int MAX_LO_BOOST = 60;
    /**
     * These are in tenths of a dB: 90 means 9.0 dB and 60 means 6.0 dB, matching the error texts.
     */
    protected static final int MAX_HI_BOOST = 90;
    
    
    // Maximum and minimum values of status tone and rx wireline level
    protected static final double MAX_STATUS_TONE = 0.0;
    /**
     * The ranges are in display units (dB). MAX_STATUS_TONE is also the ceiling used by
     * CheckLimitationDependency.
     */
    protected static final double MIN_STATUS_TONE = -20.0;
    protected static final double MAX_RX_WIRELINE_LEVEL = 0.0;
    protected static final double MIN_RX_WIRELINE_LEVEL = -20.0;

    
    // Setter for Tx Panel
    public void setTxWirelineView(TxWirelinePanel view){
        this.m_txWirelinePanel = view;
    }
    
    // Getter for Tx Panel
    public TxWirelinePanel getTxView(){
        return m_txWirelinePanel;
    }

    //Setter for Rx panel
    public void setRxWirelineView(RxWirelinePanel rxWirelinePanel){
        LOG.enter("setRxWirelineView");
        this.m_rxWirelinePanel = rxWirelinePanel;
        LOG.exit("setRxWirelineView");
    }
    
    //Getter for Rx panel
    public RxWirelinePanel getRxView(){
        return m_rxWirelinePanel;
    }

    /**
     * Real-time updates are accepted but only logged; this controller keeps no state from them.
     */
    public void realTimeUpdate(RealTimeDataObject object) {
        LOG.enter("realTimeUpdate");
        LOG.exit("realTimeUpdate");
    }

    public void setDeviceMode(int mode) {
        // Mode 2 limits the tone buttons, and mode 5 enables the key-up and dekey rules.
        this.m_mode = mode;
    }
    
    
    //Private member variables.
    private int m_mode;
    
    /**
     * Error shown for an invalid wireline alert tone value.
     * <p>
     * Valid internal values are 0 to 450 (0.0 to -45.0 dB)
     */
    private static final String ERROR_INVALID_ALERT_TONE =
        "Invalid Rx Wireline Alert Tone value.\n" +
        "The valid range for this field is: -45 to 0 dB.";

    /**
     * Error shown for an invalid status tone value.
     */
    private static final String ERROR_INVALID_STATUS_TONE =
        "Invalid Status Tone value.\n" +
        "The valid range for this field is: -20 to 0 dB.";
    
    /**
     * Shown when the status tone is in range but its sum with line 1 fails
     * CheckLimitationDependency.
     */
    private static final String ERROR_INVALID_STATUS_TONE_AFTER_LIMITATION =
        "Invalid Status Tone value.\n" +
        "Status Tone level cannot exceed 0 dBm.";

    /**
     * Error shown when the Rx wireline level exceeds the limitation.
     */
    private static final String ERROR_INVALID_WIRELINE_LEVEL_AFTER_LIMITATION =
        "Invalid Rx Wireline Level value.\n" +
        "Status Tone level cannot exceed 0 dBm.";

    /**
     * Error shown for an invalid hysteresis value.
     */
    private static final String ERROR_INVALID_HYSTERESIS =
        "Invalid Wireline Hysteresis Level value.\n" +
        "The valid range for this field is: 1 to 6 dB.";

    /**
     * Error shown for an invalid squelch value.
     */
    private static final String ERROR_INVALID_SQUELCH =
        "Invalid Wireline Squelch Level value.\n" +
        "The valid range for this field is: -50 to -20 dBm.";

    /**
     * Error shown for an invalid Tx line 1 value.
     */
    private static final String ERROR_INVALID_TX_LINE1 =
        "Invalid Tx Wireline Line1 Level value.\n" +
        "The valid range for this field is: -35 to 0 dBm.";

    /**
     * Error shown for an invalid Tx line 3 value.
     */
    private static final String ERROR_INVALID_TX_LINE3 =
        "Invalid Tx Wireline Line3 Level value.\n" +
        "The valid range for this field is: -35 to 0 dBm.";

    /**
     * Error shown for an invalid Rx level value.
     */
    private static final String ERROR_INVALID_RX_LEVEL =
        "Invalid Rx Wireline Level value.\n" +
        "The valid range for this field is: -20 to 0 dBm.";

    /**
     * Error shown for an invalid Lo Boost Adjust Level value.
     */
    private static final String ERROR_INVALID_LO_BOOST_ADJUST_LEVEL =
        "Invalid Lo Boost Adjust Level value.\n" +
        "The valid range for this field is: 0 to 6 dB.";
    
    /**
     * Error shown for an invalid Hi Boost Adjust Level value.
     */
    private static final String ERROR_INVALID_HI_BOOST_ADJUST_LEVEL =
        "Invalid Hi Boost Adjust Level value.\n" +
        "The valid range for this field is: 0 to 9 dB.";
    
    /**
     * Check whether the status tone and the wireline line level together stay within the limitation.
     * 
     * @return true if the combined level does not exceed the limitation
     */
    protected boolean CheckLimitationDependency(double sStatusToneValue,double sWirelineLineValue)
    {
        // The check rounds status tone + line 1 level + 4.4 to one decimal and requires the result
        // to be at most MAX_STATUS_TONE (0.0). Example: status -3.0 and line -1.5 give -0.1, which
        // passes. Status -2.0 and line -2.0 give 0.4, which fails. The rounding keeps float noise
        // from failing sums that are exactly 0.0.
        boolean bWithinLimitation = false;
        // The combined level (plus a 4.4 offset), rounded to one decimal, must not exceed the maximum
        if (roundValue((sStatusToneValue + sWirelineLineValue + 4.4),10) <= (MAX_STATUS_TONE)){
            
                bWithinLimitation = true;
            }
        return bWithinLimitation;
    }
    
    /**
     * <p>
     * Format the given value to a display value.
     * The value will be divided by coefficient and rounded to 1 decimal place.
     *  
     * @param value         The integer value to be converted.
     * @param coefficient   The conversion coefficient.
     *    
     * @return  A String containing the converted value.
     */
     protected String formatValue(Integer value, int coefficient) {
        String sConvertedValue = null;

        // Zero takes its own branch because 0 / -10 as a float is -0.0, which would display as
        // "-0.0". Non-zero example: formatValue(155, -10) gives "-15.5", and formatValue(45, 10)
        // gives "4.5". The Integer is unboxed here, so a null value throws.
        if (0 != value){
            sConvertedValue =
                String.format(Locale.ENGLISH, "%.1f", (float)value/coefficient);
        }
        else{
            sConvertedValue =  String.format(Locale.ENGLISH, "%.1f", (float)value);
        }
        
        return sConvertedValue;
    }

    /**
     * Convert a signed byte to an unsigned integer
     * 
     * @param value
     * 
     * @return int resultValue
     */
    protected int convertByteToIntUnsigned(byte value)
    {
        // The mask removes sign extension so a byte maps to 0..255. Example: (byte)-1 gives 255.
        return ((int)value & 0x000000FF);
    }

    /**
     * Convert a string value to an internal integer value.
     * The convertion coefficient will be used to convert the deciamls into integer.
     *  
     * @param convertValue  The string value to be converted.
     * @param coefficient   The conversion coefficient.
     *    
     * @return  An Integer containing the converted value.
     */
    protected Integer convertValue( String convertValue, int coefficient) {
        Integer iValue = null;
        Double  dValue = null;
        
        // Throws NumberFormatException for text that is not a number; the getters below catch it.
        // The scaled result is truncated toward zero, not rounded. Example: "-15.56" with
        // coefficient -10 gives 155.6, which becomes 155. Callers round the text to one decimal
        // first, so normally nothing is lost.
        dValue = new Double(convertValue);
        dValue = dValue * coefficient;
        iValue = dValue.intValue();   
        
        return iValue;
    }
    
    /**
     * <p>
     * Round the value to the given number of decimal places.
     *  
     * @param value             The value to be rounded
     * @param decimalPlaces     Number of decimal places
     *    
     * @return  A double value
     */
    public double roundValue(double value, int decimalPlaces) {
        // The second argument is a scale factor, not a count of places: 10 gives one decimal.
        // Example: roundValue(-0.04999, 10) gives -0.0, and roundValue(1.26, 10) gives 1.3.
        // Math.round rounds halves toward positive infinity, so -0.25 becomes -0.2.
        return  (double)Math.round(value * decimalPlaces) / decimalPlaces;        
    }
    
    /**
     * Retrieve the current wireline alert tone.
     * 
     * @return the converted alert tone, or null if the text is not a number
     */
    protected Integer getCurrentWirelineAlertTone()
    {
        String sText       = null;
        String sStoredValue = null;
        Integer iValue     = null;
        CSSJTextField tone = (CSSJTextField)getRxView().getCurrentWirelineAlertToneComponent();
        
        sText = tone.getText();
        sStoredValue = tone.getStoredValue();
        // Convert decimals to integer, associated by a negative coefficient.
        try {
            // A negative coefficient stores a dB level as positive tenths. Example: "-15.5"
            // becomes 155. If the text is not a number, the field is reset to its stored value and
            // null is returned. Callers treat null as "send nothing" and show no popup.
            iValue = convertValue(sText, -10);
        }
        catch (NumberFormatException except) {
            //reset it to a previously valid value
            tone.setText(sStoredValue);
            tone.setCurrentValue(sStoredValue);
            return null;
        }
        
        return iValue;
    }
    
    /**
     * Retrieve the current hi boost adjust level
     * 
     * @return the converted hi boost level, or null if the text is not a number
     */
    protected Integer getCurrentHiBoost()       
    {
        String sText       = null;
        String sStoredValue = null;
        Integer iValue     = null;
        CSSJTextField hiBoost = (CSSJTextField)getRxView().getCurrentWirelineHiBoostComponent();
        
        sText = hiBoost.getText();
        sStoredValue = hiBoost.getStoredValue();
        // Convert decimals to integer, associated by a positive coefficient.
                
        try {
            // Hi boost is stored as tenths of a dB. Example: "4.5" becomes 45. Non-numeric text
            // restores the stored value and returns null.
            iValue = convertValue(sText, 10);
        }
        catch (NumberFormatException except) {
            //reset it to a previously valid value
            hiBoost.setText(sStoredValue);
            hiBoost.setCurrentValue(sStoredValue);
            return null;
        }
        
        return iValue;
    }
    
    /**
     * Retrieve the current lo boost adjust level
     * 
     * @return the converted lo boost level, or null if the text is not a number
     */
    protected Integer getCurrentLoBoost()
    {
        String sText       = null;
        String sStoredValue = null;
        Integer iValue     = null;
        CSSJTextField loBoost = (CSSJTextField)getRxView().getCurrentWirelineLoBoostComponent();
        
        sText = loBoost.getText();
        sStoredValue = loBoost.getStoredValue();
        // Convert decimals to integer, associated by a positive coefficient.
        
        try {
            // Lo boost is stored as tenths of a dB. Example: "3.0" becomes 30. Non-numeric text
            // restores the stored value and returns null.
            iValue = convertValue(sText, 10);
        }
        catch (NumberFormatException except) {
            //reset it to a previously valid value
            loBoost.setText(sStoredValue);
            loBoost.setCurrentValue(sStoredValue);
            return null;
        }
        
        return iValue;
    }


    /**
     * Retrieve the current wireline level
     * 
     * @return the converted wireline level, or null if the text is not a number
     */
    protected Integer getCurrentWirelineLine1()
    {
        String sText       = null;
        String sStoredValue = null;
        Integer iValue     = null;
        CSSJTextField level = (CSSJTextField)getRxView().getCurrentWirelineLine1Component();
        
        sText = level.getText();
        sStoredValue = level.getStoredValue();
        // Convert decimals to integer, associated by a negative coefficient.
        
        try {
            // Reads the Rx line 1 field, not the Tx one. Example: "-8.0" becomes 80.
            iValue = convertValue(sText, -10);
        }
        catch (NumberFormatException except) {
            //reset it to a previously valid value
            level.setText(sStoredValue);
            level.setCurrentValue(sStoredValue);
            return null;
        }
        
        return iValue;
    }


    /**
     * Retrieve the current hysteresis
     * 
     * @return the converted hysteresis, or null if the text is not a number
     */
    protected Integer getCurrentHysteresis()
    {
        String sText       = null;
        String sStoredValue = null;
        Integer iValue     = null;
        CSSJTextField hystValue = (CSSJTextField)getTxView().getHysteresisComponent();
        
        sText = hystValue.getText();
        sStoredValue = hystValue.getStoredValue();
        // Convert decimals to integer, associated by a positive coefficient.
        
        try {
            // With coefficient 1 the value is truncated to whole dB. Example: "3.5" becomes 3, and
            // it is then range-checked as 3.
            iValue = convertValue(sText, 1);
        }
        catch (NumberFormatException except) {
            //reset it to a previously valid value
            hystValue.setText(sStoredValue);
            hystValue.setCurrentValue(sStoredValue);
            return null;
        }
        
        return iValue;
    }


    /**
     * Retrieve the current squelch
     * 
     * @return the converted squelch, or null if the text is not a number
     */
    protected Integer getCurrentSquelch()
    {
        String sText       = null;
        String sStoredValue = null;
        Integer iValue     = null;
        CSSJTextField squelchValue = (CSSJTextField)getTxView().getSquelchComponent();
        
        sText = squelchValue.getText();
        sStoredValue = squelchValue.getStoredValue();
        // Convert decimals to integer, associated by a negative coefficient.
        
        try {
            // Coefficient -1 turns the dBm entry into a positive whole number. Example: "-35"
            // becomes 35, matching the 20..50 check used by the squelch rule.
            iValue = convertValue(sText, -1);
        }
        catch (NumberFormatException except) {
            //reset it to a previously valid value
            squelchValue.setText(sStoredValue);
            squelchValue.setCurrentValue(sStoredValue);
            return null;
        } 
        
        return iValue;
    }


    /**
     * Retrieve the current Tx wireline line 1 level
     * 
     * @return the converted Tx wireline line 1 level, or null if the text is not a number
     */
    protected Integer getTxWirelineLine1()
    {
        String sText       = null;
        String sStoredValue = null;
        Integer iValue     = null;
        CSSJTextField txLine1 = (CSSJTextField)getTxView().getCurrent1kHzLevelLine1Component();
        
        sText = txLine1.getText();
        sStoredValue = txLine1.getStoredValue();
        // Convert decimals to integer, associated by a negative coefficient.
        
        try {
            // Tx line 1 in positive tenths. Example: "-12.5" becomes 125. The valid range 0..350
            // matches -35 to 0 dBm.
            iValue = convertValue(sText, -10);
        }
        catch (NumberFormatException except) {
            //reset it to a previously valid value
            txLine1.setText(sStoredValue);
            txLine1.setCurrentValue(sStoredValue);
            return null;
        }
        
        return iValue;
    }


    /**
     * Retrieve the current Tx wireline line 3 level
     * 
     * @return the converted Tx wireline line 3 level, or null if the text is not a number
     */
    protected Integer getTxWirelineLine3()
    {
        String sText       = null;
        String sStoredValue = null;
        Integer iValue     = null;
        CSSJTextField txLine3 = (CSSJTextField)getTxView().getCurrent1kHzLevelLine3Component();
        
        sText = txLine3.getText();
        sStoredValue = txLine3.getStoredValue();
        // Convert decimals to integer, associated by a negative coefficient.
        
        try {
            // Tx line 3 in positive tenths, same scale and range as line 1.
            iValue = convertValue(sText, -10);
        }
        catch (NumberFormatException except) {
            //reset it to a previously valid value
            txLine3.setText(sStoredValue);
            txLine3.setCurrentValue(sStoredValue);
            return null;
        }
        
        return iValue;
    }

    /**
     * Builds a frequency from two bytes as a signed 16-bit value.
     * @param upper The high order byte
     * @param lower The low order byte
     * @return int The frequency.
     **/
    public int createFrequencyFromBytes(byte upper,byte lower)
    {
        short sFrequency = 0;

        // Big-endian: upper is the high byte. Both bytes are masked so a negative lower byte
        // cannot borrow from the upper byte. Example: upper 0x0B and lower 0xB8 give 3000. The
        // short cast makes results above 32767 wrap negative; for example, upper 0x80 gives
        // -32768.
        sFrequency = (short)(sFrequency + ((short)upper & 0x000000FF));            
        sFrequency = (short)(sFrequency << 8);
        sFrequency = (short)(sFrequency + ((short)lower & 0x000000FF)); 
        
        return sFrequency;
    }
    
    /**
     * Convert two bytes to a signed 16-bit value
     * 
     * @param upper The high order byte 
     * @param lower The low order byte
     * 
     * @return int The integer containing the two bytes
     */
    public  int convertBytes2Int(byte upper,byte lower)
    {
        short sFrequency = 0;

        // Same big-endian, sign-wrapping assembly as createFrequencyFromBytes. The device sends dB
        // levels as positive tenths, which formatValue then turns back into negative display
        // values.
        sFrequency = (short)(sFrequency + ((short)upper & 0x000000FF));            
        sFrequency = (short)(sFrequency << 8);
        sFrequency = (short)(sFrequency + ((short)lower & 0x000000FF));
        
        return sFrequency;
    }
    
    /**
     * Retrieve the Rx and Tx wireline levels from the device.
     */
    public class GetWirelineLevels_Rule extends Rule
    {

    private final String sWirelineGetLevels = "sWirelineGetLevels";
    public MessageIfc getMessage( SessionIfc session )
    {
        LOG.enter("getMessage");
        // This flag is cleared on each request, so at most one error popup appears per fetch, even
        // if the reply handler runs again.
        m_bErrorDialogShown = false; // set only when message popups are displayed
        Message oMessage = new Message();
        oMessage.addParameter(sWirelineGetLevels, Byte[].class);
        oMessage.setProtocolKey(5300);
        LOG.exit("getMessage");
        return oMessage;
    }

    public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
    {
            LOG.enter("update");
            if (0 != errorCode)
            {
                // Keeps repeated failures in one fetch cycle from stacking multiple dialogs.
                if(false == m_bErrorDialogShown)
                {
                    m_bErrorDialogShown = true; // set only when error dialogs are popped up
                    getTxView().popupError( "Unable to get Wireline Levels from the device." );
                }
            }
            else if(null != oMesg) {
                // The reply holds ten big-endian 16-bit values in fixed order: wireline level, lo
                // boost, hi boost, hi boost frequency, status tone, alarm tone, Tx line 1, Tx line
                // 3, squelch, hysteresis. A shorter array throws ArrayIndexOutOfBoundsException.
                byte[] levels = (byte[])oMesg.getParameterValue(sWirelineGetLevels);
                
                int wirelineLevel, loBoost, hiBoost, status, alarm, line1Tx, line3Tx, sqlch, hyst;
                
                int frequency = 0;
                
                if(null != levels) {
                    
                    //Rx rule.
                        
                    wirelineLevel = convertBytes2Int(levels[0], levels[1]);
                    // Each Rx value is written to both current and stored, so a freshly read value
                    // also becomes the reset target for later invalid entries.
                    m_rxWirelinePanel.setCurrentWirelineLevel(formatValue(wirelineLevel, -10));
                    m_rxWirelinePanel.setStoredWirelineLevel(formatValue(wirelineLevel, -10));

                    loBoost = convertBytes2Int(levels[2], levels[3]);
                    m_rxWirelinePanel.setCurrentLoBoostLevel(formatValue(loBoost, 10));
                    m_rxWirelinePanel.setStoredLoBoostLevel(formatValue(loBoost, 10));
                    
                    hiBoost = convertBytes2Int(levels[4], levels[5]);
                    m_rxWirelinePanel.setCurrentHiBoostLevel(formatValue(hiBoost, 10));
                    m_rxWirelinePanel.setStoredHiBoostLevel(formatValue(hiBoost, 10));

                    frequency = createFrequencyFromBytes(levels[6], levels[7]);
                    m_rxWirelinePanel.setCurrentHiBoostFreq(frequency);
                    m_rxWirelinePanel.setStoredHiBoostFreq(frequency);

                    status = convertBytes2Int(levels[8], levels[9]);
                    m_rxWirelinePanel.setCurrentStatusTone(formatValue(status, -10));
                    m_rxWirelinePanel.setStoredStatusTone(formatValue(status, -10));

                    alarm = convertBytes2Int(levels[10], levels[11]);
                    m_rxWirelinePanel.setCurrentAlarmTone(formatValue(alarm, -10));
                    m_rxWirelinePanel.setStoredAlarmTone(formatValue(alarm, -10));
                    
                    //Tx Rule.

                    line1Tx = convertBytes2Int(levels[12], levels[13]);
                    m_txWirelinePanel.set1kHzLevelLine1(formatValue(line1Tx, -10));
                    m_txWirelinePanel.setCurrent1kHzLevelLine1Component(formatValue(line1Tx, -10));
                    
                    line3Tx = convertBytes2Int(levels[14], levels[15]);
                    m_txWirelinePanel.set1kHzLevelLine3(formatValue(line3Tx, -10));
                    m_txWirelinePanel.setCurrent1kHzLevelLine3Component(formatValue(line3Tx, -10));
                    
                    sqlch = convertBytes2Int(levels[16], levels[17]);
                    // Squelch arrives as a positive whole number and hysteresis as whole dB; the
                    // coefficients -1 and 1 mirror getCurrentSquelch and getCurrentHysteresis.
                    m_txWirelinePanel.setSquelchLevel(formatValue(sqlch, -1));

                    hyst = convertBytes2Int(levels[18], levels[19]);
                    m_txWirelinePanel.setHysteresis(formatValue(hyst, 1));

                }else{
                    LOG.error("update - GetWirelineLevels - null packet received");
                }
            }
        LOG.exit("update");
        return true;
    }
    } 

       
    /**
     * Enable/disable the Rx wireline tone.
     */
    public class SetWirelineToneLevel1_Rule extends Rule
    {

       /**
        * Construct a message for setting the wireline tone.
        * 
        * @return MessageIfc - The message to enable/disable wireline tone.
        */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = new Message();

            // The button's selected state has already changed by the time the message is built.
            // Selected asks to turn this tone on; deselected sends the key shared by every tone
            // rule to turn tones off.
            if (true == getRxView().getWirelineButton().isSelected()){
                oMessage.setProtocolKey(5314);
            }
            else {
                oMessage.setProtocolKey(5318);
            }
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to enable/disable wireline tone packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode){
                getTxView().popupError( "Unable to set Rx Wireline Tone 1 " +
                    (getRxView().getWirelineButton().isSelected() ? "On" : "Off"));

                // On failure the button goes back to the last confirmed state kept by
                // isWirelineOn. The popup text names the state that was requested.
                getRxView().getWirelineButton().setSelected(getRxView().isWirelineOn());
                LOG.warn("SetWirelineToneLevel1() failed ");
            }
            else{
                // The on flag changes only after the device accepts, so it always reflects the
                // last confirmed tone state.
                getRxView().setWirelineOn(getRxView().getWirelineButton().isSelected());
                if (true == getRxView().isWirelineOn()){
                    // Deselect the other tone buttons.
                    getRxView().getLoBoostButton().setSelected(false);
                    getRxView().setLoBoostOn(false);
                    getRxView().getHiBoostButton().setSelected(false);
                    getRxView().setHiBoostOn(false);
                    getRxView().getStatusButton().setSelected(false);
                    getRxView().setStatusOn(false);
                    
                    // Each button's label shows the action a click will take: the active tone
                    // reads "Tone Off" and the others "Tone On".
                    getRxView().getWirelineButton().setText(TONE_OFF);
                    getRxView().getLoBoostButton().setText(TONE_ON);
                    getRxView().getHiBoostButton().setText(TONE_ON);
                    getRxView().getStatusButton().setText(TONE_ON);
                }
                else{
                    getRxView().getWirelineButton().setText(TONE_ON);
                }
            }
            LOG.exit("update");
            return true;
        }
    }


       
    /**
     * Enable/disable the Status Tone.
     */
    public class SetWirelineToneStatus_Rule extends Rule
    {

       /**
        * Construct a message for setting the status tone.
        * 
        * @return MessageIfc - The message to enable/disable the status tone.
        */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = new Message();

            // Selected turns the status tone on; deselected sends the shared tones-off key.
            if (true == getRxView().getStatusButton().isSelected()){
                oMessage.setProtocolKey(5317);
            }
            else {
                oMessage.setProtocolKey(5318);
            }
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to enable/disable status tone packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            
            if (0 != errorCode){
                getTxView().popupError( "Unable to set Rx Wireline Tone Status " + 
                    (getRxView().getStatusButton().isSelected() ? "On" : "Off"));
                
                // Reverts the button to the last confirmed status tone state.
                getRxView().getStatusButton().setSelected(getRxView().isStatusOn());
                LOG.warn("SetWirelineToneStatus() failed ");
            }
            else{
                getRxView().setStatusOn(getRxView().getStatusButton().isSelected());
                // The status tone is exclusive with wireline, lo boost and hi boost, so the other
                // three are cleared.
                if (true == getRxView().isStatusOn()){
                    getRxView().getWirelineButton().setSelected(false);
                    getRxView().setWirelineOn(false);
                    getRxView().getLoBoostButton().setSelected(false);
                    getRxView().setLoBoostOn(false);
                    getRxView().getHiBoostButton().setSelected(false);
                    getRxView().setHiBoostOn(false);
                    
                    getRxView().getStatusButton().setText(TONE_OFF);
                    getRxView().getWirelineButton().setText(TONE_ON);
                    getRxView().getLoBoostButton().setText(TONE_ON);
                    getRxView().getHiBoostButton().setText(TONE_ON);
                }
                else{
                    getRxView().getStatusButton().setText(TONE_ON);
                }
            }
            LOG.exit("update");
            return true;
        }
    }


       
    /**
     * Enable/disable the Lo Boost tone.
     */
    public class SetWirelineToneLoBoost_Rule extends Rule
    {

       /**
        * Construct a message for setting the lo boost.
        * 
        * @return MessageIfc - The message to enable/disable lo wireline.
        */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = new Message();

            // Selected turns lo boost on; deselected sends the shared tones-off key.
            if (true == getRxView().getLoBoostButton().isSelected()){
                oMessage.setProtocolKey(5315);
            }
            else {
                oMessage.setProtocolKey(5318);
            }
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to enable/disable lo wireline boost packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode){
                getTxView().popupError( "Unable to set Rx Wireline Lo Boost " + 
                    (getRxView().getLoBoostButton().isSelected() ? "On" : "Off"));
                
                // Reverts the button to the last confirmed lo boost state.
                getRxView().getLoBoostButton().setSelected(getRxView().isLoBoostOn());
                LOG.warn("SetWirelineToneLoBoost() failed ");
            }
            else{
                getRxView().setLoBoostOn(getRxView().getLoBoostButton().isSelected());
                // Lo boost is exclusive with the other three tones.
                if (true == getRxView().isLoBoostOn()){
                    getRxView().getWirelineButton().setSelected(false);
                    getRxView().setWirelineOn(false);
                    getRxView().getHiBoostButton().setSelected(false);
                    getRxView().setHiBoostOn(false);
                    getRxView().getStatusButton().setSelected(false);
                    getRxView().setStatusOn(false);
                    
                    getRxView().getLoBoostButton().setText(TONE_OFF);
                    getRxView().getWirelineButton().setText(TONE_ON);
                    getRxView().getHiBoostButton().setText(TONE_ON);
                    getRxView().getStatusButton().setText(TONE_ON);
                }
                else{
                    getRxView().getLoBoostButton().setText(TONE_ON);
                }
            }
            LOG.exit("update");
            return true;
        }
    }



       
    /**
     * Enable/disable the Hi Boost tone.
     */
    public class SetWirelineToneHiBoost_Rule extends Rule
    {

       /**
        * Construct a message for setting the hi boost.
        * 
        * @return MessageIfc - The message to enable/disable hi wireline.
        */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = new Message();

            // Selected turns hi boost on; deselected sends the shared tones-off key.
            if (true == getRxView().getHiBoostButton().isSelected()){
                oMessage.setProtocolKey(5316);
            }
            else {
                oMessage.setProtocolKey(5318);
            }
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to enable/disable hi wireline boost packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode){
                getTxView().popupError( "Unable to set Rx Wireline Hi Boost " + 
                    (getRxView().getHiBoostButton().isSelected() ? "On" : "Off"));
                
                // Reverts the button to the last confirmed hi boost state.
                getRxView().getHiBoostButton().setSelected(getRxView().isHiBoostOn());
                LOG.warn("SetWirelineToneHiBoost() failed ");
            }
            else{
                getRxView().setHiBoostOn(getRxView().getHiBoostButton().isSelected());
                // Hi boost is exclusive with the other three tones.
                if (true == getRxView().isHiBoostOn()){
                    getRxView().getWirelineButton().setSelected(false);
                    getRxView().setWirelineOn(false);
                    getRxView().getLoBoostButton().setSelected(false);
                    getRxView().setLoBoostOn(false);
                    getRxView().getStatusButton().setSelected(false);
                    getRxView().setStatusOn(false);
                    
                    getRxView().getHiBoostButton().setText(TONE_OFF);
                    getRxView().getWirelineButton().setText(TONE_ON);
                    getRxView().getLoBoostButton().setText(TONE_ON);
                    getRxView().getStatusButton().setText(TONE_ON);
                }
                else{
                    getRxView().getHiBoostButton().setText(TONE_ON);
                }
            }
            LOG.exit("update");
            return true;
        }
    }



       
    /**
     * Disables the alignment tones. 
     */
    public class SetWirelineTonesButtonsOFF_Rule extends Rule
    {

       /**
        * Runs only when any tone button is selected or shows the tone-off text.
        */
        public boolean condition( SessionIfc session )
        {
            LOG.enter("condition", new Object[]{ session });
            
            // The label is checked as well as the selection, so a button left reading "Tone Off"
            // while deselected still triggers the off request.
            boolean bCond = ( true == getRxView().getWirelineButton().isSelected              ()
                          || true == getRxView().getHiBoostButton  ().isSelected             ()
                          || true == getRxView().getStatusButton   ().isSelected             ()
                          || true == getRxView().getLoBoostButton  ().isSelected             ()
                          || true == getRxView().getWirelineButton ().getText().equals(TONE_OFF)
                          || true == getRxView().getHiBoostButton  ().getText().equals(TONE_OFF)
                          || true == getRxView().getStatusButton   ().getText().equals(TONE_OFF)
                          || true == getRxView().getLoBoostButton  ().getText().equals(TONE_OFF));
            
            LOG.exit("condition", bCond);
            return bCond;
        }

        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = new Message();

            // This is the same key the individual tone rules send when deselected, which turns all
            // tones off.
            oMessage.setProtocolKey(5318);

            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Turns the alignment tones off
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");

            // On failure the buttons keep their current selection and labels.
            if (0 != errorCode){
                getTxView().popupError( "Unable to set Rx Wireline Tones ON/OFF Buttons to OFF." );
                LOG.error("SetWirelineTonesButtonsOFF_Rule failed ");
            }
            else{
                // Labels, selections and on flags are all reset together, so the condition above
                // is false on the next pass.
                getRxView().getWirelineButton().setText(TONE_ON);
                getRxView().getHiBoostButton().setText(TONE_ON);
                getRxView().getStatusButton().setText(TONE_ON);
                getRxView().getLoBoostButton().setText(TONE_ON);
                getRxView().getWirelineButton().setSelected(false);
                getRxView().getHiBoostButton().setSelected(false);
                getRxView().getStatusButton().setSelected(false);
                getRxView().getLoBoostButton().setSelected(false);
                getRxView().setWirelineOn(false);
                getRxView().setLoBoostOn(false);
                getRxView().setHiBoostOn(false);
                getRxView().setStatusOn(false);
            }
            LOG.exit("update");
            return true;
        }
    }



       
    /**
     * Sets the Status Tone level. 
     */
    public class SetWirelineStatusTone_Rule extends Rule
    {
       public static final String setWirelineStatusTone  = "setWirelineStatusTone";

        /**
         * Construct a message for setting the status tone level.
         * 
         * @return MessageIfc - The message to set the status tone level, or null if the value is invalid.
         */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = null;
            String  sText            = null;
            boolean InvalidValueFlag   = false;
            
            // Retrieve the value from the component.
            CSSJTextField statusComponent = (CSSJTextField)getRxView().getCurrentWirelineStatusToneComponent();
            String sRoundedText = statusComponent.convertValueWithRounding(statusComponent.getText(),1);
            // The stored value is read before the text is overwritten, so an invalid entry can be
            // restored to the last committed value.
            String sStoredValue = statusComponent.getStoredValue();
            // The rounded text becomes the current value here; update copies it into the stored
            // value only once the device accepts it.
            statusComponent.setText(sRoundedText);
            statusComponent.setCurrentValue(sRoundedText);
            // Get the status tone level value.  Value will be in integer format.
            try {
			// Any parse failure, in this field or the line 1 field, falls to the catch below. It
			// resets the field without a popup and returns null.
			double dValue = new Double(sRoundedText);
            //Validate Status Tone
            if (!((dValue >= MIN_STATUS_TONE) && (dValue <= MAX_STATUS_TONE)))
            {
                    InvalidValueFlag = true;
                    getTxView().popupError( ERROR_INVALID_STATUS_TONE );
            }                
            else
            {
                    //Now validate Status Tone according to the value of the Wireline Line
                    
                    sText  =  getRxView().getCurrentWirelineLine1Component().getText();
                    // The limit is checked against the Rx line 1 field as currently displayed,
                    // which may not yet be committed.
                    double dWirelineValue = new Double(sText);
                    
                    // The value checked against the limitation is LINE1, not LINE3
                    
                    //Then we check the limitation dependency for the newly entered value in Staus Tone
                    if(CheckLimitationDependency(dValue, dWirelineValue)){
                    			oMessage = new Message();
                                Integer iValue = null;  
                                // The value is sent as positive tenths. Example: "-12.5" is sent
                                // as 125.
                                iValue = convertValue(sRoundedText, -10);
                                oMessage.addParameter(setWirelineStatusTone, short.class, iValue.shortValue());
                                oMessage.setProtocolKey(5307);
                    }
                    else
                    {
                    	 InvalidValueFlag = true;   
                    	 // Pop up a warning
                        getTxView().popupError( ERROR_INVALID_STATUS_TONE_AFTER_LIMITATION );
                            
                    }
             }
                     
            } catch (Exception e){
                InvalidValueFlag = true;
            }
            // On any failure the field goes back to its stored value and null is returned, so no
            // message is sent.
            if (InvalidValueFlag == true)
            {
                //reset the field text
                statusComponent.setText(sStoredValue);
                statusComponent.setCurrentValue(sStoredValue);
            }
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to set status tone level packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode){
                getTxView().popupError( "Unable to set Rx Wireline Status Tone." );
                LOG.error("setWirelineStatusTone() failed ");
            }
            else{
                CSSJTextField statusToneText = (CSSJTextField)getRxView().getCurrentWirelineStatusToneComponent();
                // The current value set in getMessage is committed as both text and stored value
                // only on success. On error the field keeps the entered text.
                String sText = statusToneText.getCurrentValue();
                statusToneText.setText(sText);
                statusToneText.setStoredValue(sText);
            }
            LOG.exit("update");
            return true;
        }
    }

       
    /**
     * Sets the alert tone level. 
     */
    public class SetWirelineAlertTone_Rule extends Rule
    {
        public static final String setWirelineAlertTone = "setWirelineAlertTone";

    
        /**
         * Construct a message for setting the alert tone.
         * 
         * @return MessageIfc - The message to set the alert tone, or null if the value is invalid.
         */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = null;
            Integer iAlert   = null;
            boolean InvalidValueFlag   = false;
            
            // Retrieve the value from the component.
            CSSJTextField alertComponent = (CSSJTextField)getRxView().getCurrentWirelineAlertToneComponent();
            // The text is rounded to one decimal before conversion, so the truncation in
            // convertValue does not drop digits the user can see.
            String sRoundedText = alertComponent.convertValueWithRounding(alertComponent.getText(),1);
            alertComponent.setText(sRoundedText);
            alertComponent.setCurrentValue(sRoundedText);
            // Get the alert tone value.  Value will be in integer format.
            iAlert = getCurrentWirelineAlertTone();
            // Null means the text was not a number; the field has already been restored and no
            // popup is shown.
            if (null != iAlert)
            {
                // Validate data
                if ((iAlert.intValue() < 0) || (iAlert.intValue() > 450))
                {
                    InvalidValueFlag = true;   
                    getTxView().popupError( ERROR_INVALID_ALERT_TONE );
                }
                else{
                    oMessage = new Message();
                    oMessage.addParameter(setWirelineAlertTone, short.class, iAlert.shortValue());
                    oMessage.setProtocolKey(5308);
                }
                
            }
            if (InvalidValueFlag == true)
            {
                //reset it
                String sStoredValue = alertComponent.getStoredValue();
                alertComponent.setText(sStoredValue);
                alertComponent.setCurrentValue(sStoredValue);
            }
                
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to set alert tone level packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode)
            {
                getTxView().popupError( "Unable to set Rx Wireline Alert Tone." );
                LOG.error("setWirelineAlertTone() failed ");
            }
            else
            {
                CSSJTextField statusToneText = (CSSJTextField)getRxView().getCurrentWirelineAlertToneComponent();
                String sText = statusToneText.getCurrentValue();
                statusToneText.setText(sText);
                statusToneText.setStoredValue(sText);
            }
            LOG.exit("update");
            return true;
        }
    }


       
    /**
     * Sets the Hi Boost Freq.
     */
    public class SetWirelineHiBoostFreq_Rule extends Rule
    {
        public static final String setWirelineHiBoostFreq = "setWirelineHiBoostFreq";

        /**
         * Construct a message for setting the hi boost frequency
         * 
         * @return MessageIfc - The message to set the hi boost frequency, or null if the value is invalid.
         */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = null;
            String  sText    = null;

            // Retrieve the value from the component.
            sText =  getRxView().getCurrentWirelineHiBoostFreqComponent().getText();
            //Validate the value
            Boolean bIsValid = validateRxHiBoostFreq(sText);

            // Null means the text was not an integer; validateRxHiBoostFreq has already restored
            // the field, and no popup is shown.
            if (null != bIsValid)
            {
                // Validate data
                if (!bIsValid.booleanValue())
                {
                //invalid value, pop up an alert
                //reset value in field
                CSSJTextField hiBoostFreqText = (CSSJTextField)getRxView().getCurrentWirelineHiBoostFreqComponent();
                String sStoredValue = hiBoostFreqText.getStoredValue();                
                getTxView().popupError( "Invalid Rx Wireline Hi Boost Frequency value.\nThe valid range for Hi Boost Frequency is 2000 - 3000 Hz." );
                hiBoostFreqText.setText(sStoredValue);
                hiBoostFreqText.setCurrentValue(sStoredValue);
                }
                else{
                    oMessage = new Message();
                    // The text passed validation as an integer in 2000..3000, so this parse cannot
                    // fail and fits in a short.
                    oMessage.addParameter(setWirelineHiBoostFreq, short.class, new Integer(sText).shortValue());
                    oMessage.setProtocolKey(5306);
                    ((CSSJTextField)getRxView().getCurrentWirelineHiBoostFreqComponent()).setCurrentValue(sText);
                }
            }
            
            
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to set hi boost frequency packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
    public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
    {
        LOG.enter("update");
        if (0 != errorCode)
        {
            getTxView().popupError( "Unable to set Rx Wireline Hi Boost Frequency." );
            LOG.error("setWirelineHiBoostFreq() failed ");
        }
        else
        {
            CSSJTextField hiBoostFreqText = (CSSJTextField)getRxView().getCurrentWirelineHiBoostFreqComponent();
            String sText = hiBoostFreqText.getCurrentValue();
            hiBoostFreqText.setText(sText);
            hiBoostFreqText.setStoredValue(sText);
        }
        LOG.exit("update");
        return true;
    }
    }
    
    /**
     * Checks for the hi boost freq value.
     * The input, after being converted to an int, must be in the range 2000 - 3000.
     * @param sHiBoostFreq Freq being validated
     * @return Boolean value indicating if a valid freq was entered, or null if the text is not a number
     */
    private Boolean validateRxHiBoostFreq(String sHiBoostFreq)
    {
        Integer loadObject   = null;
        
        boolean bIsValid = false;
        CSSJTextField hiBoostFreqText = (CSSJTextField)getRxView().getCurrentWirelineHiBoostFreqComponent();
        String sStoredValue = hiBoostFreqText.getStoredValue();
        
        try {
            // Only whole numbers parse here. "2500.5" gives null rather than false. Both bounds
            // are inclusive.
            loadObject = new Integer(sHiBoostFreq);
            if (loadObject.intValue() < 2000 || loadObject.intValue() > 3000){
                bIsValid = false;
            }
            else{
                bIsValid = true;
            }
        } 
        catch (NumberFormatException nfe) {
            hiBoostFreqText.setText(sStoredValue);
            hiBoostFreqText.setCurrentValue(sStoredValue);
            return null;
        }
        

        return bIsValid;
    }

    
    /**
     * Sets the Hi boost value.
     */
    public class SetWirelineHiBoost_Rule extends Rule
    {
        public static final String setWirelineHiBoost    =  "setWirelineHiBoost";

        /**
         * Construct a message for setting the hi boost
         * 
         * @return MessageIfc - The message to set the hi boost level, or null if the value is invalid.
         */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = null;
            Integer iHiBoost = null;
            boolean InvalidValueFlag   = false;
        
            // Retrieve the value from the component.
            CSSJTextField hiBoostComponent = (CSSJTextField)getRxView().getCurrentWirelineHiBoostComponent();
            String sRoundedText = hiBoostComponent.convertValueWithRounding(hiBoostComponent.getText(),1);
            hiBoostComponent.setText(sRoundedText);
            hiBoostComponent.setCurrentValue(sRoundedText);
            // Validate data
            iHiBoost = getCurrentHiBoost();
            if (null != iHiBoost)
            {
                // 0..MAX_HI_BOOST tenths matches 0 to 9.0 dB. Example: "9.0" becomes 90 and is
                // accepted, while "9.1" becomes 91 and is rejected.
                if ((MAX_HI_BOOST >= iHiBoost.intValue()) && (0 <= iHiBoost.intValue())){
                    oMessage = new Message();
                    oMessage.addParameter(setWirelineHiBoost, short.class, iHiBoost.shortValue());
                    oMessage.setProtocolKey(5305);
                }
                else{
                    InvalidValueFlag = true;   
                    getTxView().popupError( ERROR_INVALID_HI_BOOST_ADJUST_LEVEL );
                }
            }
            if (InvalidValueFlag == true)
            {
                //reset it
                String sStoredValue = hiBoostComponent.getStoredValue();
                hiBoostComponent.setText(sStoredValue);
                hiBoostComponent.setCurrentValue(sStoredValue);
            }
            LOG.exit("getMessage");
            return oMessage;
        }
    
        /**
         * Handles reply to set hi boost level packet.
         * 
         * @param errorCode - The error code returned from the server.
         * @param oMesg     - The received packet.
         */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode)
            {
                getTxView().popupError( "Unable to set Rx Wireline Hi Boost level." );
                LOG.error("setWirelineHiBoost() failed");
            }
            else{
                CSSJTextField hiBoostText = (CSSJTextField)getRxView().getCurrentWirelineHiBoostComponent();
                String sText = hiBoostText.getCurrentValue();
                hiBoostText.setText(sText);
                hiBoostText.setStoredValue(sText);
            }
            LOG.exit("update");
            return true;
        }
    }

    
    /**
     * Sets the Lo Boost value.
     */
    public class SetWirelineLoBoost_Rule extends Rule
    {
        public static final String setWirelineLoBoost = "setWirelineLoBoost";

        /**
         * Construct a message for setting the lo boost
         * 
         * @return MessageIfc - The message to set the lo boost level, or null if the value is invalid.
         */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = null;
            Integer iLoBoost = null;
            boolean InvalidValueFlag   = false;
            
            // Retrieve the value from the component.
            CSSJTextField loBoostComponent = (CSSJTextField)getRxView().getCurrentWirelineLoBoostComponent();
            String sRoundedText = loBoostComponent.convertValueWithRounding(loBoostComponent.getText(),1);
            loBoostComponent.setText(sRoundedText);
            loBoostComponent.setCurrentValue(sRoundedText);
            // Validate the Lo Boost value
            iLoBoost = getCurrentLoBoost();
            if (null != iLoBoost)
            {
                // 0..MAX_LO_BOOST tenths matches 0 to 6.0 dB.
                if ((MAX_LO_BOOST >= iLoBoost.intValue()) && (0 <= iLoBoost.intValue())){
                    oMessage = new Message();
                    oMessage.addParameter(setWirelineLoBoost, short.class, iLoBoost.shortValue());
                    oMessage.setProtocolKey(5304);
                }
                else{
                    InvalidValueFlag = true;    
                    getTxView().popupError( ERROR_INVALID_LO_BOOST_ADJUST_LEVEL );
                } 
            }
            if (InvalidValueFlag == true)
            {
                //reset it
                String sStoredValue = loBoostComponent.getStoredValue();
                loBoostComponent.setText(sStoredValue);
                loBoostComponent.setCurrentValue(sStoredValue);
            }
            
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to set lo boost level packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode)
            {
                getTxView().popupError( "Unable to set Rx Wireline Lo Boost level." );
                LOG.error("setWirelineLoBoost() failed ");
            }
            else{
                CSSJTextField loBoostText = (CSSJTextField)getRxView().getCurrentWirelineLoBoostComponent();
                String sText = loBoostText.getCurrentValue();
                loBoostText.setText(sText);
                loBoostText.setStoredValue(sText);
            }
            LOG.exit("update");
            return true;
        }
    }


    /**
     * Sets the Rx Wireline Line 1 level.
     */
    public class SetWirelineRxLine_Rule extends Rule
    {
        public static final String setWirelineLine1      = "setWireline1kHz";

        /**
         * Construct a message for setting the wireline Line 1 level
         * 
         * @return MessageIfc - The message to set the wireline Line 1 level, or null if the value is invalid.
         */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = null;
            Integer iWirelineLevel = null;
            String  sText          = null;
            double  dValue;
            boolean InvalidValueFlag   = false;

            // Retrieve the value from the component.
            CSSJTextField wirelineLevelComponent = (CSSJTextField)getRxView().getCurrentWirelineLine1Component();
            String sRoundedText = wirelineLevelComponent.convertValueWithRounding(wirelineLevelComponent.getText(),1);
            // Read before the overwrite so that an invalid entry can be reset.
            String sStoredValue = wirelineLevelComponent.getStoredValue();
            wirelineLevelComponent.setText(sRoundedText);
            wirelineLevelComponent.setCurrentValue(sRoundedText);
            try {
			dValue = new Double(sRoundedText);
            // Validate Rx Wireline Level
            if (!((dValue >= MIN_RX_WIRELINE_LEVEL) && (dValue <= MAX_RX_WIRELINE_LEVEL)))
            {
                InvalidValueFlag = true;
                getTxView().popupError( ERROR_INVALID_RX_LEVEL );
            }
            else
            {
                //Now validate Rx Wireline value according to the value of the Wireline status Tone
                    
                sText  =  getRxView().getCurrentWirelineStatusToneComponent().getText();
                // The status tone field is the first argument here, so the same sum is checked as
                // in the status tone rule, with the roles swapped.
                double dWirelineValue = new Double(sText);
                    
                //The Status Tone value is checked together with the newly entered wireline level
               if (CheckLimitationDependency(dWirelineValue, dValue))
               {
                    oMessage = new Message();

                    // Sent as positive tenths. Example: "-8.0" becomes 80.
                    iWirelineLevel = convertValue(sRoundedText, -10);

                    oMessage.addParameter(setWirelineLine1, short.class, iWirelineLevel.shortValue());
                    oMessage.setProtocolKey(5303);
                }
               else
               {
                   InvalidValueFlag = true;
                   getTxView().popupError( ERROR_INVALID_WIRELINE_LEVEL_AFTER_LIMITATION );
               }
            }  
            } catch (Exception e)
            {
                InvalidValueFlag = true;
            }
            if (InvalidValueFlag == true)
            {
                //reset the field text
                wirelineLevelComponent.setText(sStoredValue);
                wirelineLevelComponent.setCurrentValue(sStoredValue);
            }
                
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to set wireline level packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode){
                getTxView().popupError( "Unable to set Rx Wireline Level." );
                LOG.error("setWirelineLine1() failed ");
            }
            else{
                CSSJTextField wirelineLevelText = (CSSJTextField)getRxView().getCurrentWirelineLine1Component();
                String sText = wirelineLevelText.getCurrentValue();
                wirelineLevelText.setText(sText);
                wirelineLevelText.setStoredValue(sText);

                // The Rx wireline Line 1 level is also shown as the peak audio level.
                getRxView().setPeakAudioLevel(sText);
            }
            LOG.exit("update");
            return true;
        }
    }

       
    /**
     * Sends the set wireline alignment request.
     */
    public class SetWirelineAlignment_Rule extends Rule
    {
        /**
         * The parameter name is declared but never added; the message carries only the protocol
         * key.
         */
        public static final String sSetWirelineAlignment = "setWirelineAlignment";

       /**
        * Construct a message to set the wireline alignment.
        * 
        * @return MessageIfc - The message to set the wireline alignment
        */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = new Message();

            oMessage.setProtocolKey(5313);

            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to set wireline alignment packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode)
            {
                getTxView().popupError( "Unable to set Wireline Alignment." );
                LOG.error("Save() failed ");
            }
            LOG.exit("update");
            return true;
        }
    }


       
    /**
     * Sets the hysteresis level value. 
     */
    public class SetWirelineHysteresis_Rule extends Rule
    {
        public static final String sSetWirelineLevels = "setWirelineHysteresis";

       /**
        * Construct a message to set the Wireline hysteresis level
        * 
        * @return MessageIfc - The message to set the Wireline hysteresis level.
        */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = null;
            Integer iHysteresis = null;
            boolean InvalidValueFlag   = false;
            
            // Retrieve the value from the component.
            CSSJTextField hysteresisComponent = (CSSJTextField)getTxView().getHysteresisComponent();
            
            String sRoundedText = hysteresisComponent.convertValueWithRounding(hysteresisComponent.getText(),1);
            
            hysteresisComponent.setText(sRoundedText);
            hysteresisComponent.setCurrentValue(sRoundedText);
            
            iHysteresis = getCurrentHysteresis();
            
            if (null != iHysteresis)
            {
                // Whole dB, 1..6 inclusive. The entry is rounded to one decimal first, then
                // truncated. Example: "6.04" becomes "6.0", then 6, and is accepted. "6.5" becomes
                // 6 and is also accepted.
                if ((iHysteresis.intValue() < 1) || (iHysteresis.intValue() > 6)){
                    InvalidValueFlag = true;   
                    getTxView().popupError( ERROR_INVALID_HYSTERESIS );
                }
                else{
                    oMessage = new Message();
                    oMessage.addParameter(sSetWirelineLevels, short.class, iHysteresis.shortValue());
                    oMessage.setProtocolKey(5312);
                }
            }
            if (InvalidValueFlag == true)
            {
                //reset the field text
                String sStoredValue = hysteresisComponent.getStoredValue();
                hysteresisComponent.setText(sStoredValue);
                hysteresisComponent.setCurrentValue(sStoredValue);
            }
            
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to set hysteresis packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode){
                getTxView().popupError( "Unable to set Tx Wireline Hysteresis level." );
                LOG.error("setWirelineHysteresis() failed ");
            }
            else{
                CSSJTextField hysteresisText = (CSSJTextField)getTxView().getHysteresisComponent();
                String sText = hysteresisText.getCurrentValue();
                hysteresisText.setText(sText);
                hysteresisText.setStoredValue(sText);
            }
            LOG.exit("update");
            return true;
        }
    }


       
    /**
     * Sets the squelch level value. 
     */
    public class SetWirelineSquelch_Rule extends Rule
    {
       public static final String sSetWirelineLevels = "setWirelineSquelch";

    
   
       /**
        * Construct a message to set the Wireline squelch level
        * 
        * @return MessageIfc - The message to set the Wireline squelch level.
        */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = null;
            Integer iSquelch = null;
            boolean InvalidValueFlag   = false;
            
            // Retrieve the value from the component.
            CSSJTextField squelchComponent = (CSSJTextField)getTxView().getSquelchComponent();
            
            String sRoundedText = squelchComponent.convertValueWithRounding(squelchComponent.getText(),1);
            
            squelchComponent.setText(sRoundedText);
            squelchComponent.setCurrentValue(sRoundedText);
            
            iSquelch = getCurrentSquelch();
            if (iSquelch != null)
            {
                // 20..50 is the squelch range -50 to -20 dBm after the sign flip in
                // getCurrentSquelch.
                if ((iSquelch.intValue() < 20) || (iSquelch.intValue() > 50))
                {
                    InvalidValueFlag = true; 
                    getTxView().popupError( ERROR_INVALID_SQUELCH );
                }  
                else
                {
                    oMessage = new Message();
                    oMessage.addParameter(sSetWirelineLevels, short.class, iSquelch.shortValue());
                    oMessage.setProtocolKey(5311);
                }
            }
            
            if (InvalidValueFlag == true)
            {
                //reset the field text
                String sStoredValue = squelchComponent.getStoredValue();
                squelchComponent.setText(sStoredValue);
                squelchComponent.setCurrentValue(sStoredValue);
            }
            
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to set squelch packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode)
            {
                getTxView().popupError( "Unable to set Tx Wireline Squelch level." );
                LOG.error("Save() failed ");
            }
            else{
                CSSJTextField squelchText = (CSSJTextField)getTxView().getSquelchComponent();
                String sText = squelchText.getCurrentValue();
                squelchText.setText(sText);
                squelchText.setStoredValue(sText);
            }
            LOG.exit("update");
            return true;
        }
    }

       
    /**
     * Sets the Tx Wireline Line 3 level.
     */
    public class SetWireline1kHzLine3_Rule extends Rule
    {
    public static final String sSetWirelineLevels = "setWirelineLine3";

    
        /**
         * Construct a message for setting the wireline Line 3 level
         * 
         * @return MessageIfc - The message to set the wireline Line 3 level, or null if the value is invalid.
         */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = null;
            Integer iWirelineLevel = null;
            boolean InvalidValueFlag   = false;
            
            // Retrieve the value from the component.
            CSSJTextField wirelineLevelComponent = (CSSJTextField)getTxView().getCurrent1kHzLevelLine3Component();
            String sRoundedText = wirelineLevelComponent.convertValueWithRounding(wirelineLevelComponent.getText(),1);
            
            wirelineLevelComponent.setText(sRoundedText);
            wirelineLevelComponent.setCurrentValue(sRoundedText);
    
            iWirelineLevel = getTxWirelineLine3();
            if (iWirelineLevel != null)
            {
                // 0..350 tenths matches -35 to 0 dBm.
                if ((iWirelineLevel.intValue() < 0) || (iWirelineLevel.intValue() > 350))
                {
                    InvalidValueFlag = true;   
                    getTxView().popupError( ERROR_INVALID_TX_LINE3 );
                }
                else
                {
                    oMessage = new Message();
                    oMessage.addParameter(sSetWirelineLevels, short.class , iWirelineLevel.shortValue());
                    oMessage.setProtocolKey(5310);
                }
            }
            if (InvalidValueFlag == true)
            {
                  //reset the field text
                  String sStoredLine = wirelineLevelComponent.getStoredValue();
                  wirelineLevelComponent.setText(sStoredLine);
                  wirelineLevelComponent.setCurrentValue(sStoredLine);
            }
            
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to set wireline level packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            
            if (0 != errorCode)
            {
                getTxView().popupError( "Unable to set Tx Wireline Line 3 Level." );
                LOG.error("Save() failed ");
            }
            else{
                CSSJTextField wirelineLevelText = (CSSJTextField)getTxView().getCurrent1kHzLevelLine3Component();
                String sText = wirelineLevelText.getCurrentValue();
                wirelineLevelText.setText(sText);
                wirelineLevelText.setStoredValue(sText);
            }
            LOG.exit("update");
            return true;
        }
    }

       
    /**
     * Sets the Tx Wireline Line 1 level.
     */
    public class SetWireline1kHzLine1_Rule extends Rule
    {
        public static final String sSetWirelineLevels = "setWirelineLine1";

        /**
         * Construct a message for setting the wireline Line 1 level
         * 
         * @return MessageIfc - The message to set the wireline Line 1 level, or null if the value is invalid.
         */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = null;
            Integer iWirelineLevel = null;
            boolean InvalidValueFlag   = false;
            
            // Retrieve the value from the component.
            CSSJTextField wirelineLevelComponent = (CSSJTextField)getTxView().getCurrent1kHzLevelLine1Component();
            String sRoundedText = wirelineLevelComponent.convertValueWithRounding(wirelineLevelComponent.getText(),1);
            
            wirelineLevelComponent.setText(sRoundedText);
            wirelineLevelComponent.setCurrentValue(sRoundedText);
    
            iWirelineLevel = getTxWirelineLine1();
            if (iWirelineLevel != null)
            {
                // Same range as line 3: 0..350 tenths, or -35 to 0 dBm.
                if ((iWirelineLevel.intValue() < 0) || (iWirelineLevel.intValue() > 350) )
                {
                    InvalidValueFlag = true;    
                    getTxView().popupError( ERROR_INVALID_TX_LINE1 );
                }
                else
                {
                    oMessage = new Message();
                    oMessage.addParameter(sSetWirelineLevels, short.class, iWirelineLevel.shortValue());
                    oMessage.setProtocolKey(5309);
                }
            }
            
            if (InvalidValueFlag == true)
            {
                  //reset the field text
                  String sStoredLine = wirelineLevelComponent.getStoredValue();
                  wirelineLevelComponent.setText(sStoredLine);
                  wirelineLevelComponent.setCurrentValue(sStoredLine);
            }
                    
            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to set wireline levels packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode)
            {
                getTxView().popupError( "Unable to set Tx Wireline Line 1 Level." );
                LOG.error("Save() failed ");
            }
            else{
                CSSJTextField wirelineLevelText = (CSSJTextField)getTxView().getCurrent1kHzLevelLine1Component();
                String sText = wirelineLevelText.getCurrentValue();
                wirelineLevelText.setText(sText);
                wirelineLevelText.setStoredValue(sText);
            }
            LOG.exit("update");
            return true;
        }
    }
    


    /**
     * Save wirelines levels from current to stored.
     */
    public class Save_Rule extends Rule
    {
        public static final String sSaveWirelineLevels = "sSaveWirelineLevels";

        /**
         * Construct a message for saving the Wireline levels
         * 
         * @return MessageIfc
         */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = new Message();
            oMessage.setProtocolKey(5301);
            LOG.exit("getMessage");
            return oMessage;
        }

        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode){
                // Only one panel is handled per reply, and the Tx panel is checked first. The
                // matching save flag is cleared whether the save succeeded or failed.
                if(true == getTxView().getSaveButtonState()){
                    getTxView().popupError( "Unable to save Tx Wireline Levels." );
                    getTxView().setSaveButtonState(false);
                    LOG.error("Save() Tx levels failed ");
                }
                else if(true == getRxView().getSaveButtonState()){
                    getTxView().popupError( "Unable to save Rx Wireline Levels." );
                    getRxView().setSaveButtonState(false);
                    LOG.error("Save() Rx levels failed ");
                }
            }
            else{
                if(true == getTxView().getSaveButtonState()){
                    // On success the displayed text becomes the stored value, which is the reset
                    // target for later invalid entries.
                    getTxView().setStoredLine1Component(getTxView().getCurrent1kHzLevelLine1Component().getText());
                    getTxView().setStoredLine3Component(getTxView().getCurrent1kHzLevelLine3Component().getText());
                    getTxView().setSaveButtonState(false);
                }
                else if(true == getRxView().getSaveButtonState()){
                    getRxView().setStoredAlarmTone(getRxView().getCurrentWirelineAlertToneComponent().getText());
                    // Integer.parseInt throws NumberFormatException if the hi boost frequency
                    // field is not a whole number.
                    getRxView().setStoredHiBoostFreq(Integer.parseInt(getRxView().getCurrentWirelineHiBoostFreqComponent().getText()));
                    getRxView().setStoredHiBoostLevel(getRxView().getCurrentWirelineHiBoostComponent().getText());
                    getRxView().setStoredLoBoostLevel(getRxView().getCurrentWirelineLoBoostComponent().getText());
                    getRxView().setStoredStatusTone(getRxView().getCurrentWirelineStatusToneComponent().getText());
                    getRxView().setStoredWirelineLevel(getRxView().getCurrentWirelineLine1Component().getText());
                    getRxView().setSaveButtonState(false);
                }
            }
            LOG.exit("update");
            return true;
        }
    }


       
    /**
     * Get the keyup/dekey status of the transmitter for Wireline Line 3.
     */
    public class Get_KeyUp_DeKey_Line3_Status_Rule extends Rule
    {
        public static final String sKeyupDeKeyStatus = "sTransmitterMode";

        /**
         * Construct a message requesting the transmitter mode.
         * 
         * @return MessageIfc - The message to get the transmitter mode.
         */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = new Message();
            oMessage.addParameter(sKeyupDeKeyStatus, Byte.class);
            oMessage.setProtocolKey(2199);

            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to the transmitter mode packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode){
                getTxView().popupError( "Unable to get the status of running ASTRO Symbol Test Pattern." );
                LOG.error("Get_KeyUp_DeKey_Line3_Status_Rule() failed ");
                // On error the flag is set so that key-up is the next action offered.
                m_txWirelinePanel.setKeyUpLine3(true);
            }
            else if(oMesg != null){
                // The key-up rules run while this flag is true and the dekey rules while it is
                // false. A reply of 1 therefore makes dekey the next action, and any other value
                // makes key-up next.
                Byte temp = (Byte)oMesg.getParameterValue( "sTransmitterMode");
                if(temp.byteValue() == 1){
                    m_txWirelinePanel.setKeyUpLine3(false);
                }
                else{
                    m_txWirelinePanel.setKeyUpLine3(true);
                }
            }
            else{
                LOG.error("update - Get_KeyUp_DeKey_Line3_Status_Rule - null packet received");
            }
            LOG.exit("update");
            return true;
        }
    }

       
    /**
     * Get the keyup/dekey status of the transmitter for Wireline Line 1.
     */
    public class Get_KeyUp_DeKey_Line1_Status_Rule extends Rule
    {
        public static final String sKeyupDeKeyStatus = "sTransmitterMode";

        /**
         * Construct a message requesting the transmitter mode.
         * 
         * @return MessageIfc - The message to get the transmitter mode.
         */
        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = new Message();
            oMessage.addParameter(sKeyupDeKeyStatus, Byte.class);
            oMessage.setProtocolKey(2199);

            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to the transmitter mode packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode){
                getTxView().popupError( "Unable to get the status of running ASTRO Symbol Test Pattern." );
                LOG.error("Get_KeyUp_DeKey_Line1_Status_Rule() failed ");
                // On error key-up becomes the next action for line 1.
                m_txWirelinePanel.setKeyUpLine1(true);
            }
            else if(oMesg != null){
                // Same mapping as line 3: 1 means dekey is next, and anything else means key-up is
                // next.
                Byte temp = (Byte)oMesg.getParameterValue( "sTransmitterMode");
                if(temp.byteValue() == 1){
                    m_txWirelinePanel.setKeyUpLine1(false);
                }
                else{
                    m_txWirelinePanel.setKeyUpLine1(true);
                }
            }else{
                LOG.error("update - Get_KeyUp_DeKey_Line3_Status_Rule - null packet received");
            }
            LOG.exit("update");
            return true;
        }
    }


       
    /**
     * DeKey the radio for Wireline Line 3.
     */
    public class DeKeyLine3_Rule extends Rule
    {
        public static final String sInputKeyup = "sTransmitterMode";
        final int INPUT_DEKEY_GENERIC = 6;

        public boolean condition( SessionIfc session )
        {
            LOG.enter( "condition", new Object[]{ session } );
            
            boolean bCond = false;

            // Runs only in device mode 5, and only when dekey is the pending action for line 3.
            if(m_mode == 5){
                bCond = !m_txWirelinePanel.isKeyUpLine3();
            }
            LOG.exit( "condition", bCond );
            return bCond;
        }

        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            // Cleared here so the reply can show at most one popup.
            m_bErrorDialogShown = false;
            Message oMessage = new Message();
            // The parameter value is what selects the line: 6 here, 5 in DeKeyLine1_Rule.
            oMessage.addParameter(sInputKeyup, Integer.class, new Integer(INPUT_DEKEY_GENERIC));
            oMessage.setProtocolKey(2198);

            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to the dekey packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            // The reply's own error field is read, not errorCode, so oMesg must not be null.
            if (0 != (oMesg.getError())){
                if(false == m_bErrorDialogShown)
                {
                    m_bErrorDialogShown = true;
                    getTxView().popupError( "Unable to dekey station." );
                }
                LOG.error("DeKeyLine3_Rule() failed ");
            }
            else{
                // A successful reply flips the pending action, handing control to the opposite
                // rule.
                m_txWirelinePanel.setKeyUpLine3(!m_txWirelinePanel.isKeyUpLine3());
            }
            LOG.exit("update");
            return true;
        }
    }


       
    /**
     * DeKey the radio for Wireline Line 1.
     */
    public class DeKeyLine1_Rule extends Rule
    {
        public static final String sInputKeyup = "sTransmitterMode";
        final int INPUT_DEKEY_GENERIC = 5;

        public boolean condition( SessionIfc session )
        {
            LOG.enter( "condition", new Object[]{ session } );
            
            boolean bCond = false;

            // Mode 5 only, and only when dekey is pending for line 1.
            if(m_mode == 5){
                bCond = !m_txWirelinePanel.isKeyUpLine1();
            }
            LOG.exit( "condition", bCond );
            return bCond;
        }

        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            m_bErrorDialogShown = false;
            Message oMessage = new Message();
            oMessage.addParameter(sInputKeyup, Integer.class, new Integer(INPUT_DEKEY_GENERIC));
            oMessage.setProtocolKey(2198);

            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to the dekey packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            // Reads the error from oMesg, so a null reply throws.
            if (0 != (oMesg.getError())){
                if(false == m_bErrorDialogShown)
                {
                    m_bErrorDialogShown = true;
                    getTxView().popupError( "Unable to dekey station." );
                }
                LOG.error("DeKey_Rule() failed ");
            }
            else{
                // Success flips the line 1 pending action.
                m_txWirelinePanel.setKeyUpLine1(!m_txWirelinePanel.isKeyUpLine1());
            }
            LOG.exit("update");
            return true;
        }
    }


       
    /**
     * KeyUp the radio and route Tx wireline Line 3 to the transmitter.
     */
    public class KeyUpLine3_Rule extends Rule
    {
        public static final String sInputKeyup = "sTransmitterMode";
        final int INPUT_KEYUP_GENERIC = 6;

        public boolean condition( SessionIfc session )
        {
            LOG.enter( "condition", new Object[]{ session } );
            
            boolean bCond = false;

            // Mode 5 only, and only when key-up is pending for line 3.
            if(m_mode == 5){
                bCond = m_txWirelinePanel.isKeyUpLine3();
            }
            LOG.exit( "condition", bCond );
            return bCond;
        }

        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            m_bErrorDialogShown = false;
            Message oMessage = new Message();
            // Value 6 selects line 3, the same value the line 3 dekey sends.
            oMessage.addParameter(sInputKeyup, Integer.class, new Integer(INPUT_KEYUP_GENERIC));
            oMessage.setProtocolKey(2196);

            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to the keyup packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            // The error comes from oMesg itself, which must not be null.
            if (0 != (oMesg.getError())){
                if(false == m_bErrorDialogShown)
                {
                    m_bErrorDialogShown = true;
                    getTxView().popupError( "Unable to keyup the Station and route Tx wireline Line 3 to the transmitter." );
                }
                LOG.error("KeyUpLine3_Rule() failed ");
            }
            else{
                // Success flips the pending action so that the dekey rule runs next.
                m_txWirelinePanel.setKeyUpLine3(!m_txWirelinePanel.isKeyUpLine3());
            }
            LOG.exit("update");
            return true;
        }
    }


       
    /**
     * KeyUp the radio and route Tx wireline Line 1 to the transmitter.
     */
    public class KeyUpLine1_Rule extends Rule
    {
        public static final String sInputKeyup = "sTransmitterMode";
        final int INPUT_KEYUP_GENERIC = 5;

        public boolean condition( SessionIfc session )
        {
            LOG.enter( "condition", new Object[]{ session } );
            
            boolean bCond = false;

            // Mode 5 only, and only when key-up is pending for line 1.
            if(m_mode == 5){
                bCond = m_txWirelinePanel.isKeyUpLine1();
            }
            LOG.exit( "condition", bCond );
            return bCond;
        }

        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            m_bErrorDialogShown = false;
            Message oMessage = new Message();
            // Value 5 selects line 1.
            oMessage.addParameter(sInputKeyup, Integer.class, new Integer(INPUT_KEYUP_GENERIC));
            oMessage.setProtocolKey(2196);

            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * Handles reply to the keyup packet.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            // The error is read from oMesg, which must not be null.
            if (0 != (oMesg.getError())){
                if(false == m_bErrorDialogShown)
                {
                    m_bErrorDialogShown = true;
                    getTxView().popupError( "Unable to keyup the Station and route Tx wireline Line 1 to the transmitter." );
                }
                LOG.error("KeyUpLine1_Rule() failed ");
            }
            else{
                // Success flips the line 1 pending action to dekey.
                m_txWirelinePanel.setKeyUpLine1(!m_txWirelinePanel.isKeyUpLine1());
            }
            LOG.exit("update");
            return true;
        }
    }


       
    /**
     * Retrieve displaying automatic level (wireline line 1) control
     */
    public class GetAutomaticLevelControl_Rule extends Rule
    {
        private final String sAutomaticLevelControl = "sAutomaticLevelControl";

        /**
         * Check whether this rule should run.
         * 
         * @return      true if platform is not 3600
         *              false if platform is 3600
         *
         */
        public boolean condition(SessionIfc session)
        {
            LOG.enter("GetAutomaticLevelControl_Rule.condition", new Object[]{ session });
            boolean cond = true;
            
            // The property falls back to "UNKNOWN" when unset, which is passed to the Devices
            // check like any other value.
            String deviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
            if (Devices.is3600Application(deviceAndHwType)) 
            {
                cond = false;
            }
            LOG.exit("GetAutomaticLevelControl_Rule.condition", cond);
            return cond;
        }

        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("GetAutomaticLevelControl_Rule.getMessage");
            Message oMessage = new Message();
            // Key 1006 is shared by several reads here; the parameter name picks the value.
            oMessage.addParameter(sAutomaticLevelControl, Integer[].class);
            oMessage.setProtocolKey(1006);

            return oMessage;
        }

       /**
        * handles packet that returns current Tx Wireline Automatic Level Control.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("GetAutomaticLevelControl_Rule.update");
            if (0 != errorCode){
                LOG.error("GetAutomaticLevelControl_Rule.update - error getting Current Automatic Level Control");
            }
            else if(null != oMesg){
                Integer[] AutomaticLevel = (Integer[])oMesg.getParameterValue(sAutomaticLevelControl);
                
                // Only the first element is read. Value 1 disables and blanks the line 1 field,
                // including its stored value, so a later reset also restores the blank.
                if(1 == (AutomaticLevel[0].intValue()))
                {
                	//Don't display level when Automatic Level Control is set.
                    
                    getTxView().getCurrent1kHzLevelLine1Component().setEnabled(false);
                    
                    // Both current and stored values are cleared, so a reset cannot bring back a
                    // number while the field is disabled.
                    getTxView().setCurrent1kHzLevelLine1Component("");
                    getTxView().setStoredLine1Component("");
                }
                else
                {
                    // Re-enables the field but leaves its text unchanged.
                    getTxView().getCurrent1kHzLevelLine1Component().setEnabled(true);
                }
            }
            else{
                LOG.error("GetAutomaticLevelControl_Rule.update - oMessage is null");
            }
            LOG.exit("GetAutomaticLevelControl_Rule.update");
            return true;
        }
    }



       
    /**
     * Retrieve wireline equalization setting.
     */
    public class GetWirelineEqualization_Rule extends Rule
    {
        private final String sWirelineEqualization = "sWirelineEqualization";

        /**
         * Check whether this rule should run.
         * 
         * @return      true if platform is not IR 3600
         *              false if platform is IR 3600
         *
         */
        public boolean condition(SessionIfc session)
        {
            LOG.enter("GetWirelineEqualization_Rule.condition", new Object[]{ session });
            boolean cond = true;
            
            // This rule excludes only IR 3600, unlike the 3600 check used by the automatic level
            // and squelch rules.
            String deviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
            if (Devices.isIR3600Application(deviceAndHwType)) 
            {
                cond = false;
            }
            LOG.exit("GetWirelineEqualization_Rule.condition", cond);
            return cond;
        }

        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("GetWirelineEqualization_Rule.getMessage");
            Message oMessage = new Message();
            oMessage.addParameter(sWirelineEqualization, Integer[].class);
            oMessage.setProtocolKey(1006);

            return oMessage;
        }

       /**
        * handles packet that returns current wireline equalization value.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("GetWirelineEqualization_Rule.update");
            if (0 != errorCode){
                LOG.error("GetWirelineEqualization_Rule.update - error getting Current Wireline Equalization");
            }
            else if(null != oMesg){
                Integer[] WirelineEqualization = (Integer[])oMesg.getParameterValue(sWirelineEqualization);
                
                // Equalization value 2: boost buttons and fields are disabled.
                // Otherwise in device mode 2 only the boost buttons are disabled.
                
                if(2 == (WirelineEqualization[0].intValue()))
                {
                    getRxView().getLoBoostButton().setEnabled(false);
                    getRxView().getCurrentWirelineLoBoostComponent().setEnabled(false);

                    getRxView().getHiBoostButton().setEnabled(false);
                    getRxView().getCurrentWirelineHiBoostComponent().setEnabled(false);
                }
                else if (m_mode == 2) 
                {
                    getRxView().getLoBoostButton().setEnabled(false);
                    getRxView().getCurrentWirelineLoBoostComponent().setEnabled(true);

                    getRxView().getHiBoostButton().setEnabled(false);
                    getRxView().getCurrentWirelineHiBoostComponent().setEnabled(true);
                }
                else
                {
                    getRxView().getLoBoostButton().setEnabled(true);
                    getRxView().getCurrentWirelineLoBoostComponent().setEnabled(true);

                    getRxView().getHiBoostButton().setEnabled(true);
                    getRxView().getCurrentWirelineHiBoostComponent().setEnabled(true);
                }
            }
            else{
                LOG.error("GetWirelineEqualization_Rule.update - oMessage is null");
            }
            LOG.exit("GetWirelineEqualization_Rule.update");
            return true;
        }
    }


       
    /**
     * Retrieve status tone and analog idle link check settings
     */
    public class GetStatusToneAndAnalogIdleLinkCheck_Rule extends Rule
    {
        private final String sWirelineStatusTone = "sWirelineStatusTone";
        private final String sAnalogIdleLinkCheck = "sAnalogIdleLinkCheck";

        /**
         * Check whether this rule should run.
         * 
         * @return      true if platform is not IR 3600
         *              false if platform is IR 3600
         *
         */
        public boolean condition(SessionIfc session)
        {
            LOG.enter("GetStatusToneAndAnalogIdleLinkCheck_Rule.condition", new Object[]{ session });
            boolean cond = true;
            
            String deviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
            if (Devices.isIR3600Application(deviceAndHwType)) 
            {
                cond = false;
            }
            LOG.exit("GetStatusToneAndAnalogIdleLinkCheck_Rule.condition", cond);
            return cond;
        }

        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("GetStatusToneAndAnalogIdleLinkCheck_Rule.getMessage");
            Message oMessage = new Message();
            oMessage.addParameter(sWirelineStatusTone, Integer[].class);
            oMessage.addParameter(sAnalogIdleLinkCheck, Integer[].class);
            oMessage.setProtocolKey(1006);

            return oMessage;
        }

       /**
        * handles packet that returns current Rx Wireline SnmpStatus Value.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("GetStatusToneAndAnalogIdleLinkCheck_Rule.update");
            if (0 != errorCode){
                LOG.error("GetStatusToneAndAnalogIdleLinkCheck_Rule.update - error getting SNMP parameters");
            }
            else if(null != oMesg){
                Integer[] StatusTone = (Integer[])oMesg.getParameterValue(sWirelineStatusTone);
                Integer[] IdleLinkCheck = (Integer[])oMesg.getParameterValue(sAnalogIdleLinkCheck);
                
                // The status tone controls stay usable if either setting is 1. Mode 2 then
                // disables only the button.
                if((1 == StatusTone[0].intValue()) || 
                   (1 == IdleLinkCheck[0].intValue())) 
                {   
                    if (m_mode == 2) 
                    {   
                        // Button disabled, field enabled
                        getRxView().getStatusButton().setEnabled(false);
                        getRxView().getCurrentWirelineStatusToneComponent().setEnabled(true);
                    }
                    else
                    {
                        // Buttons and field are enabled
                        getRxView().getStatusButton().setEnabled(true);
                        getRxView().getCurrentWirelineStatusToneComponent().setEnabled(true);
                    }
                }
                else
                {
                    // Disabled button and field
                    getRxView().getStatusButton().setEnabled(false);
                    getRxView().getCurrentWirelineStatusToneComponent().setEnabled(false);
                }
            }
            else{
                LOG.error("GetStatusToneAndAnalogIdleLinkCheck_Rule.update - oMessage is null");
            }
            LOG.exit("GetStatusToneAndAnalogIdleLinkCheck_Rule.update");
            return true;
        }
    }


       
    /**
     * Retrieve the Tx Frequency
     */
    public class GetTxFrequency_Rule extends Rule
    {
        private final String sTxFrequency = "sTxFrequency";

        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("getMessage");
            Message oMessage = new Message();
            oMessage.addParameter(sTxFrequency, Byte[].class);
            oMessage.setProtocolKey(5319);

            LOG.exit("getMessage");
            return oMessage;
        }

       /**
        * handles packet that returns current transmitter frequency.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("update");
            if (0 != errorCode){
                LOG.warn("update - error getting Current Transmitter Frequency");
            }
            else if(null != oMesg){
                byte[] freq = (byte[])oMesg.getParameterValue(sTxFrequency);
                
                double lFreq = 0;
                String txFrequency;
                
                if(null != freq){
                    // The byte array is converted to an integer and divided by 1e6 as a double.
                    // Example: 851012500 becomes "851.0125". A null array leaves the display
                    // unchanged.
                    lFreq = new Double(Convert.toInteger(freq).intValue() / 1e6).doubleValue();
                    txFrequency = Double.toString(lFreq);
                    m_txWirelinePanel.setTransmitterFrequency(txFrequency);
                }
            }
            LOG.exit("update");
            return true;
        }
    }


    
    /**
     * Retrieve displaying wireline Squelch control
     */
    public class GetWirelineSquelch_Rule extends Rule
    {
        private final String sWirelineSquelch = "sWirelineSquelch";

        /**
         * Check whether this rule should run.
         * 
         * @return      true if platform is not 3600
         *              false if platform is 3600
         *
         */
        public boolean condition(SessionIfc session)
        {
            LOG.enter("GetWirelineSquelch_Rule.condition", new Object[]{ session });
            boolean cond = true;
            
            String deviceAndHwType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
            if (Devices.is3600Application(deviceAndHwType)) 
            {
                cond = false;
            }
            LOG.exit("GetWirelineSquelch_Rule.condition", cond);
            return cond;
        }

        public MessageIfc getMessage( SessionIfc session )
        {
            LOG.enter("GetWirelineSquelch_Rule.getMessage");
            Message oMessage = new Message();
            oMessage.addParameter(sWirelineSquelch, Integer[].class);
            oMessage.setProtocolKey(1006);

            return oMessage;
        }

       /**
        * handles packet that returns current wireline squelch value.
        * 
        * @param errorCode - The error code returned from the server.
        * @param oMesg     - The received packet.
        */
        public boolean update( SessionIfc session, int errorCode, MessageIfc oMesg )
        {
            LOG.enter("GetWirelineSquelch_Rule.update");
            if (0 != errorCode){
                LOG.error("GetWirelineSquelch_Rule.update - error getting Wireline Squelch value");
            }
            else if(null != oMesg){
                Integer[] WirelineSquelch = (Integer[])oMesg.getParameterValue(sWirelineSquelch);
                
                // Enable fields if hysteresis/squelch control                   
                if(1 == (WirelineSquelch[0].intValue()))
                {
                    getTxView().getHysteresisComponent().setEnabled(true);
                    getTxView().getSquelchComponent().setEnabled(true);  
                }
                // disable fields if squelch only control
                else if (2 == (WirelineSquelch[0].intValue()))
                {
                    getTxView().getHysteresisComponent().setEnabled(false);
                    getTxView().getSquelchComponent().setEnabled(false);
                }
                // error if none of the above
                else
                {
                    // The array reference is concatenated, not its first element.
                    LOG.error("GetWirelineSquelch_Rule.update: invalid Wireline Squelch value " +
                                   "[" + WirelineSquelch + "].");
                }
            }
            else{
                LOG.error("GetWirelineSquelch_Rule.update - oMessage is null");
            }
            LOG.exit("GetWirelineSquelch_Rule.update");
            return true;
        }
    }
    
   
}
