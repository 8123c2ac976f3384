package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * This class implements the Receiver Module Alignment Screen for the STR unit.
 It has a panel with the unmodulated RF signal input and the receive frequency,
 and a panel with the RSSI calibrate button.
 */
public class StrRxModuleAlignment extends JPanel implements DeviceConstants, DeviceErrorCodes, ActionListener,CssConstants
{
    
    //Declaration of constant
    private static final String FILE = "StrRxModuleAlignment";
    
    //Declaration of member variables
    public JTextField m_unmodulatedRfSignalInputTFld;
    
    public JLabel m_receiveFrequencyLbl;
    
    private final String m_receiveFrequency = "Receive Frequency (MHz)";
    
    private final String m_unmodulatedRfSignalInput = "Unmodulated RF Signal Input (dBm)";
    
    public JButton m_rssiCalibrateBtn;
    
    private InfoPopup m_infoPopup = new InfoPopup();
    
    private ErrorPopup m_errorPopup = new ErrorPopup();
    
    boolean m_popupIsUp = true;
    
    private UIInternalFrame m_window;
    
/** Displays the RX alignment screen, including Receive Frequency, Unmodulated
   * RF Signal Input and RSSI Calibrate field*/
    public void buildScreen(Object window, StatusBarListener g_statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter buildScreen()g_statusBarListener" + g_statusBarListener);
        // The window is kept so later calls can switch its cursor; the cast fails if a
        // non-UIInternalFrame is passed.
        m_window = (UIInternalFrame) window;
        setLayout(new GridBagLayout());
        //Square for first panel
        JPanel DataPanel = new JPanel();
        DataPanel.setLayout(new GridBagLayout());
        // Square for Input title
        JLabel InputLabel = new JLabel();
        InputLabel.setText(m_unmodulatedRfSignalInput);
        InputLabel.setToolTipText("Enter a value for Unmodulated RF signal input");
        GridBagAdder.add(DataPanel, InputLabel, 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 0, 0, 20, 0);
        // Field for Unmodulated RF Signal Input
        m_unmodulatedRfSignalInputTFld = new JTextField();
        // Pressing Enter in this field runs actionPerformed, which checks the range straight away.
        m_unmodulatedRfSignalInputTFld.addActionListener(this);
        m_unmodulatedRfSignalInputTFld.setPreferredSize(new Dimension(160, 20));
        GridBagAdder.add(DataPanel, m_unmodulatedRfSignalInputTFld, 1, 0, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 10, 20, 0, 0, 0);
        // Square for receive frequency title
        JLabel frequencyTitleLabel = new JLabel();
        frequencyTitleLabel.setText(m_receiveFrequency);
        frequencyTitleLabel.setToolTipText("Receiver frequency");
        GridBagAdder.add(DataPanel, frequencyTitleLabel, 0, 1, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 0, 0, 20, 0);
        // Square for Receive Frequency Field
        m_receiveFrequencyLbl = new JLabel("N/A");
        GridBagAdder.add(DataPanel, m_receiveFrequencyLbl, 1, 1, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 5, 20, 0, 0, 0);
        GridBagAdder.add(this, DataPanel, 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 0, 0, 0);
        //Square for second panel
        JPanel rssiPanel = new JPanel();
        rssiPanel.setLayout(new GridBagLayout());
        // Field for RSSI Calibrate Button
        m_rssiCalibrateBtn = new JButton();
        m_rssiCalibrateBtn.setText("RSSI Calibrate");
        m_rssiCalibrateBtn.setToolTipText("Calibrates the receiver");
        m_rssiCalibrateBtn.setEnabled(true);
        GridBagAdder.add(rssiPanel, m_rssiCalibrateBtn, 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 40, 140, 65, 0, 0);
        GridBagAdder.add(this, rssiPanel, 0, 1, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, 0, 0, 0);
        g_statusBarListener.registerComponent(m_rssiCalibrateBtn, "Click this button to perform the RSSI Calibration");
        g_statusBarListener.registerComponent(m_unmodulatedRfSignalInputTFld, "Enter a value between -105 and -50 dBm");
        //Set cursor to wait
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1010, FILE, "Exit buildScreen()method ");
    }
    

    /** set the display with default values*/
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        m_receiveFrequencyLbl.setText("N/A");
        m_unmodulatedRfSignalInputTFld.setText("");
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit initialize()");
    }
    
    /** return the input value of unmodulated RF Signal, without its first character, as a string*/
    public Object[] getRssiData()
    {
        String value = null;
        // The array is filled before value is read, so slot 0 holds null until it is overwritten
        // below.
        Object[] returnValue =
        {
            value
        };
        Audit.audit(1009, FILE, "Enter getRssiData()");
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        value = m_unmodulatedRfSignalInputTFld.getText();
        // The first character of the field is dropped, so "-80" is sent as "80"; an empty field
        // throws StringIndexOutOfBoundsException here.
        returnValue[0] = value.substring(1,value.length());
        Audit.audit(1010, FILE, "Exit getRssiData(), arguments: returnValue = " + returnValue);
        return returnValue;
    }
    
    /** displays the Rx frequency on the screen
     if any error is there then a error message is prompted
     @param g_rxFreq frequency of the receiver
     @param g_error error code*/
    public void updateRxFreq(int g_error, Integer[] g_rxFreq)
    {
        float frequency = 0;
        String s="";
        Audit.audit(1009, FILE, "Enter updateRxFreq(), arguments: g_rxFreq = " + g_rxFreq+ "g_error" + g_error);
        if (g_error == 0)
        {
            try
            {
                // A null array throws here and falls into the catch below, so it gets the same
                // popup as an empty array.
                if (g_rxFreq.length != 0)
                {                   
                    // The device value is divided by one million, so 851012500 is shown as
                    // 851.0125; float keeps about seven significant digits, so the last digits can
                    // round.
                    frequency =(float) g_rxFreq[0]/(float)1000000;
                    s = new Float(frequency).toString();
                    m_receiveFrequencyLbl.setText(s);
                }
                else
                {
                    Audit.audit(1002, FILE, "Array length is 0 ");
                    m_errorPopup.display(-327691);
                }
            }
            catch (Exception e)
            {
                Audit.audit(1002, FILE, "Invalid value of Rx frequency ");
                m_errorPopup.display(-327691);
            }
        }
        else
        {
            Audit.audit(1002, FILE, "Unable to get Rx freq ");
            m_errorPopup.display(-327700);
        }
        // The cursor is reset whatever the outcome, ending the wait started by buildScreen or
        // getRssiData.
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit updateRxFreq()");
    }

    /** update the status of alignment data for success or failure for certain operation
      @param g_error error code */
    public void updateAlignData(int g_error)
    {
        Audit.audit(1009, FILE, "Enter updateAlignData(), arguments: g_error" + g_error);
        if (g_error == 0)
        {
            m_infoPopup.display(-327680);
        }
        else
        {
            Audit.audit(1002, FILE, "Unable to get state of alignment data ");
            m_errorPopup.display(-327682);
        }
        // The cursor is reset on both success and failure.
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit updateAlignData()");
    }
    
    /** validate the unmodulated rf signal input
     @param g_unmodulatedRfSignalInput value of unmodulated rf signal input
     @return result true if valid value otherwise false*/
    public boolean validateAlignData(String g_unmodulatedRfSignalInput)
    {
        boolean result = true;
        int value = 0;
        Audit.audit(1009, FILE, "Enter validateAlignData(), arguments: g_unmodulatedRfSignalInput ");
        try
        {
            // Only whole numbers parse; "-80.5", " -80" or an empty string raise
            // NumberFormatException and count as invalid.
            value = new Integer(g_unmodulatedRfSignalInput).intValue();
            // The accepted range is -105 to -50 inclusive, matching the status bar hint; -50 and
            // -105 pass, -49 and -106 fail.
            if (value > -50 || value < -105)
                result = false;
        }
        catch (NumberFormatException e)
        {
            result = false;
            Audit.audit(1002, FILE, "Invalid format of the unmodulated signal input");
        }
        Audit.audit(1010, FILE, "Exit validateAlignData()");
        return result;
    }
    
    /** check whether the given unmodulated signal input is valid or not
     @return result true if valid */
    public boolean isUnmodulatedSignalInputValid()
    {
        boolean result = true;
        int value = 0;
        Audit.audit(1009, FILE, "Enter isUnmodulatedSignalInputValid()");
        // This shows the error popup itself, so callers do not need to show one again on false.
        result = validateAlignData(m_unmodulatedRfSignalInputTFld.getText());
        if (!result)
        {
            m_errorPopup.display(-327685);
        }
        Audit.audit(1010, FILE, "Exit isUnmodulatedSignalInputValid(), arguments: result = " + result);
        return result;
    }
    
    /** Validate if only legal values are entered in the input field */
    @Override
    public void actionPerformed(ActionEvent g_event)
    {
        int value = 0;
        Audit.audit(1009, FILE, "Enter actionPerformed() " + g_event);
        if (g_event.getSource() == m_unmodulatedRfSignalInputTFld)
        {
            // Only the Enter key in the input field fires this; typing alone is not checked.
            if (!validateAlignData(m_unmodulatedRfSignalInputTFld.getText()))
            {
                m_errorPopup.display(-327685);
            }
        }
        Audit.audit(1010, FILE, "Exit actionPerformed() ");
    }
}
