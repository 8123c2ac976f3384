package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 This class implements the STR VLAN Screen.
 The screen has a panel which displays the actual VLAN number and the requested VLAN number,
 and a panel which displays two control buttons OK and Cancel. The actual VLAN number is
 initially N/A (not available). When the VLAN number has been set successfully,
 the Actual VLAN field is updated with the requested value.
 */
public class StrVlanScreen extends GenericScreen implements ActionListener
{
    
    //Constant File
    private static final String FILE = "StrVlanScreen";
    
    //Declaration of Member Variables
    private ErrorPopup m_errorPopup = new ErrorPopup();
    
    /**
     * Public so the owning screen maker can attach its own listener; only Cancel is handled inside
     * this class.
     */
    public JButton m_okBtn = new JButton("  OK  ");
    
    private JButton m_cancelBtn = new JButton("Cancel");
    
    private JTextField m_vlanRequestedTFld;
    
    private JLabel m_vlanActualTFld;
    
    /**
     * Upper bound for a requested VLAN; it stays 0 until a current VLAN read succeeds, so every
     * request fails validation before that.
     */
    private int m_count;
    
    /** Constructor */
    public StrVlanScreen()
    {
        Audit.audit(1009, FILE, "Enter constructor method");
        Audit.audit(1010, FILE, "Exit constructor method");
    }
  
  /** 
    This method displays the Vlan Number , Actual Vlan Number 
    @param g_window reference to the window
    @param g_statusBar reference to the statusBar
    @param g_screenMaker reference to the screenMaker
   */
    @Override
    public void buildScreen(Object g_window, StatusBarListener g_statusBar, GenericScreenMaker g_screenMaker)
    {
        Audit.audit(1009, FILE, "Enter buildScreen() arguments: g_window = " + g_window + ", g_statusBar = " + g_statusBar);
        m_window = (UIInternalFrame) g_window;
        // m_window and m_screenMaker are inherited from GenericScreen.
        this.m_screenMaker = g_screenMaker;
        setLayout(new GridBagLayout());
        JPanel DataPanel = new JPanel();
        DataPanel.setLayout(new GridLayout(2, 2));
        GridBagAdder.add(this, DataPanel, 0, 0, 0, 0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);
        //Square for button panel
        JPanel ButtonPanel = new JPanel();
        ButtonPanel.setLayout(new GridLayout(1, 2));
        GridBagAdder.add(this, ButtonPanel, 0, 1, 0, 0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);
        // Square for first Panel
        JPanel data1Panel = new JPanel();
        data1Panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Field for Actual Vlan label
        JLabel actualVlanLbl = new JLabel();
        actualVlanLbl.setText("Actual Vlan Number");
        actualVlanLbl.setToolTipText("Actual Vlan Number of the Station");
        data1Panel.add(actualVlanLbl);
        // Spacer and Actual Vlan Field
        JLabel TempLabel = new JLabel("");
        TempLabel.setPreferredSize(new Dimension(50, 10));
        data1Panel.add(TempLabel);
        m_vlanActualTFld = new JLabel("N/A");
        m_vlanActualTFld.setBackground(getBackground());
        m_vlanActualTFld.setPreferredSize(new Dimension(60, 20));
        data1Panel.add(m_vlanActualTFld);
        // Square for Second Panel
        JPanel data2Panel = new JPanel();
        data2Panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Field for Vlan Requested title
        JLabel vlanRequestedLbl = new JLabel();
        vlanRequestedLbl.setText("Requested Vlan Number");
        vlanRequestedLbl.setToolTipText("Requested Vlan Number of the device");
        data2Panel.add(vlanRequestedLbl);
        // Spacer and Vlan Requested Field
        TempLabel = new JLabel("");
        TempLabel.setPreferredSize(new Dimension(22, 10));
        data2Panel.add(TempLabel);
        m_vlanRequestedTFld = new JTextField();
        m_vlanRequestedTFld.setPreferredSize(new Dimension(60, 20));
        data2Panel.add(m_vlanRequestedTFld);
        DataPanel.add(data1Panel);
        DataPanel.add(data2Panel);
        // Square for Button Panel
        JPanel BtnPanel = new JPanel();
        BtnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        // Field for OK Button
        m_okBtn.setToolTipText("Set Requested Vlan Number in device");
        BtnPanel.add(m_okBtn);
        // Spacer and Cancel Button
        TempLabel = new JLabel("");
        TempLabel.setPreferredSize(new Dimension(10, 10));
        BtnPanel.add(TempLabel);
        m_cancelBtn.setToolTipText("Ignore any changes and close Screen");
        //Registering the action listener to the cancel button
        m_cancelBtn.addActionListener(this);
        BtnPanel.add(m_cancelBtn);
        ButtonPanel.add(BtnPanel);
        g_statusBar.registerComponent(m_vlanRequestedTFld, "Enter Vlan number ");
        g_statusBar.registerComponent(m_okBtn, "Click this button to set Vlan Number in device");
        g_statusBar.registerComponent(m_cancelBtn, "Click this button to clear all changes and return to previous settings");
        // The wait cursor stays on until an update call resets it.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1010, FILE, "Exit buildScreen() ");
    }
    
    /** set the display with default values*/
    @Override
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");
        m_vlanActualTFld.setText("N/A");
        // The field is reset to a single space, which fails number parsing, so OK is refused until
        // the user types a value.
        m_vlanRequestedTFld.setText(" ");
        // Unlike buildScreen, initialize does not reset the cursor; the next update result does.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1010, FILE, "Exit initialize()");
    }
    
    /** return the Vlan Number which is requested by user
     @return returnValue array containing the Vlan Number text which the user has entered */
    public Object[] getVlanNumber()
    {
        Audit.audit(1009, FILE, "Enter getVlanNumber");
        Object[] returnValue =
        {
            m_vlanRequestedTFld.getText()
        };
        Audit.audit(1010, FILE, " Exit getVlanNumber " + returnValue);
        return returnValue;
    }
    
    /** handles the result of setting the Vlan number.
     On success the requested Vlan number is displayed as the actual one,
     otherwise an error message is prompted
     @param g_error error code*/
    public void updateVlanNumber(int g_error)
    {
        Audit.audit(1009, FILE, "Enter updateVlanNumber(), arguments: g_error = " + g_error);
        if (g_error != 0)
        {
            Audit.audit(1002, FILE, "Unable to set vlan Number");
            m_errorPopup.display(-327930);
        }
        else
        {
            // The actual number is copied from the text field, not read back from the device, so
            // edits made after sending appear here.
            m_vlanActualTFld.setText(m_vlanRequestedTFld.getText());
        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit updateVlanNumber()");
    }
    
    /** handles the result of reading the current Vlan number.
     On success the actual Vlan number is displayed and the Vlan count is stored,
     otherwise an error message is prompted
     @param g_error error code
     @param g_vlanNumber vlan number 
     @param g_vLanCount count*/
    public void updateCurrentVlanNumber(int g_error, Integer g_vlanNumber, Integer g_vLanCount)
    {
        Audit.audit(1009, FILE, "Enter updateCurrentVlanNumber(), arguments: g_error = " + g_error + "g_vlanNumber " + g_vlanNumber + " g_vLanCount " + g_vLanCount);
        if (g_error != 0)
        {
            Audit.audit(1002, FILE, "Unable to get vlan number");
            m_errorPopup.display(-327931);
        }
        else
        {
            // A null count or number on success throws NullPointerException here.
            m_count = g_vLanCount.intValue();
            m_vlanActualTFld.setText(g_vlanNumber.toString());
        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit updateCurrentVlanNumber()");
    }
    
    /** this method validate the string which is entered by the user
     this value is compared with the total number of vlan and is treated as valid 
     if it is in range
     In case of any errors the error message is prompted
     @return result true if valid */
    public boolean validateVlanNumber()
    {
        boolean result = true;
        int vlanValue = 0;
        Audit.audit(1009, FILE, "Enter validateVlanNumber");
        try
        {
            // Leading or trailing spaces make parsing fail, so " 5" is rejected.
            vlanValue = new Integer(m_vlanRequestedTFld.getText()).intValue();
            // Valid numbers run from 1 to the device's VLAN count inclusive; with a count of 4, 1
            // to 4 pass and 0 or 5 fail.
            if (vlanValue < 1 || vlanValue > m_count)
            {
                m_errorPopup.display(-327932);
                result = false;
            }
        }
        catch (NumberFormatException e)
        {
            result = false;
            m_errorPopup.display(-327932);
            Audit.audit(1002, FILE, "Invalid format of the requestion vlan number");
        }
        Audit.audit(1010, FILE, "Exit validateVlanNumber " + result);
        return result;
    }
    
    /** checks whether user request is valid or not
     @return result true if valid otherwise false*/
    public boolean userRequest()
    {
        boolean result = true;
        int vlanValue = 0;
        Audit.audit(1009, FILE, "Enter userRequest");
        // validateVlanNumber shows any error popup itself, so this only passes its result on.
        result = validateVlanNumber();
        Audit.audit(1010, FILE, "Exit userRequest " + result);
        return result;
    }
    
   /**
     If the events are of the cancel button then the window will not be
    visible.
   */
    @Override
    public void actionPerformed(ActionEvent g_event)
    {
        Audit.audit(1009, FILE, "Enter actionPerformed() " + g_event);
        if (g_event.getSource() == m_cancelBtn)
        {
            // Cancel only hides the window; the screen keeps its fields, and initialize() resets
            // them when the screen is opened again.
            m_window.setVisible(false);
        }
        Audit.audit(1010, FILE, "Exit actionPerformed() ");
    }
}
