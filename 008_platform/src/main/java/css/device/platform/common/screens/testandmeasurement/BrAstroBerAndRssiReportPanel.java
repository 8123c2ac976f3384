/*
 * Swing panel that shows bit error rate, received signal strength, frequency error and receiver
 * frequency for a receiver test, and can also write those readings to a text log file the user
 * picks. buildScreen builds the widgets; after that, callers run a request and response cycle. The
 * getNeeded...Info methods read the settings and lock the window, and the matching start or stop
 * update method unlocks it and applies the returned status. While a test runs, the update methods
 * turn raw byte payloads into displayed numbers and add timestamped lines to the log. Whether a
 * test or the log is running is not stored in a field: it is read back from the captions of the
 * buttons.
 */
package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.path.PathConstants;

public class BrAstroBerAndRssiReportPanel
        extends JPanel
        implements CssConstants, DeviceErrorCodes, DeviceConstants, CssErrorCodes {

    private static final long serialVersionUID = -3570433737094311940L;

    /**
     * Source tag passed to every Audit call in this class, so each audit entry names this tab.
     */
    private static final String FILE = "BrTestMeasurementScreen:AstroBerAndRssiReportTab";

    /**
     * Code that getSelectedPatternType returns for the "V.52" combo entry;
     * getNeededBerMeasurementInfo puts it in slot 0 of the BER request.
     */
    final int PATTERN_V_DOT_52 = 1;

    /**
     * Code returned for any pattern entry other than "V.52", which with the current list means
     * "Project 25".
     */
    final int PATTERN_PROJECT25_1011 = 2;

    final String c_titlePatternTypeStr = "Settings";

    final String c_titleResultsStr = "Results";

    final String c_titleRxFreq = "Received Frequency";

    /**
     * The RSSI button caption doubles as its running flag: isRssiTestRunning and
     * isRssiTestNotRunning compare the text with this string and the stop label, so changing
     * either wording also changes those checks.
     */
    final String c_startRssiBtnLbl = "Start RSSI Measurement";

    final String c_stopRssiBtnLbl = "Stop RSSI Measurement";

    /**
     * The BER button caption works the same way: isBerTestRunning and isBerTestNotRunning compare
     * it with this and the stop label.
     */
    final String c_startBerMeasurementBtnLbl = "Start BER Measurement";

    final String c_stopBerMeasurementBtnLbl = "Stop BER Measurement";

    /**
     * logToFile tests the log button caption against this constant with ==, which compares
     * references, so the caption must always be set from this constant and not from equal text
     * built elsewhere.
     */
    final String c_startLogBtnLbl = "Start Log";

    final String c_stopLogBtnLbl = "Stop Log";

    private JLabel c_bitErrorRateLbl;

    private JLabel c_patternTypeLbl;

    private JLabel c_samplingPeriodLbl;

    private JLabel c_receivedFreqErrorLbl;

    private JLabel c_receivedSignalLbl;

    /**
     * Public result labels are written by the update methods, and their text is also copied into
     * the log lines.
     */
    public JLabel m_bitErrorRateValueLbl;

    private JComboBox m_patternTypeCbBox;

    private JComboBox m_samplePeriodCbBox;

    public JLabel m_receivedSignalValueLbl;

    public JLabel m_receivedFreqErrorValueLbl;

    public JLabel m_receivedFreqValueLbl;

    public JButton m_startBerMeasurementBtn;

    public JButton m_startRssiMeasurementBtn;

    public JButton m_saveLogBtn;

    // 0 = normal mode, 1 = service mode
    private int m_currentMode = 0;

    /**
     * Produces year-month-day, a slash, then 24-hour time. Each logged reading and the start and
     * stop log stamps begin with this stamp.
     */
    SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

    /**
     * Static, so every instance of this panel shares one popup. It is used for log validation,
     * write and close failures, while test status errors go through m_testMeasurement.popupError.
     */
    public static ErrorPopup errorPopup = new ErrorPopup();

    /**
     * The screen that receives popupError calls for failed start and stop commands and for a log
     * file that cannot be created.
     */
    private BrTestMeasurementScreen m_testMeasurement;

    /**
     * Set only by buildScreen and used for lockWindow, unlockWindow and as the parent of the save
     * dialog, so buildScreen must run before any of those paths.
     */
    private UIInternalFrame m_window;

    /**
     * Stays null until the user opens a log. Every write and close checks it first.
     */
    private Logger m_log;

    /**
     * Only the log button is made here, with its listener attached. The other widgets stay null
     * until buildScreen runs, so no other method may be called before buildScreen.
     */
    public BrAstroBerAndRssiReportPanel(BrTestMeasurementScreen m_testMeasurement) {
        super();

        this.m_testMeasurement = m_testMeasurement;

        // A single listener instance; it reacts only to the log button.
        ButtonActionEvent buttonactionevent = new ButtonActionEvent();

        // LOG Button listener - allows selection of a file and writes data to
        // it
        m_saveLogBtn = new JButton();
        m_saveLogBtn.addActionListener(buttonactionevent);
    }

    /**
     * Stacks five rows in column 0: the receiver frequency readout, the Settings box, the Results
     * box, the two measurement buttons and the log button. Every result label starts as "N/A".
     * Tooltips and status bar hints are registered at the end, once every component exists. The
     * status bar listener is used only during this call.
     */
    public int buildScreen(UIInternalFrame g_window, StatusBarListener StatusBar) {

        // The entries are in seconds. The get...Info methods parse the chosen entry and multiply
        // it by 1000 to get milliseconds.
        String[] samplePeriods = { "1", "10", "100" };
        // Only the text "V.52" is matched by getSelectedPatternType; any other entry maps to the
        // Project 25 code.
        String[] patternTypes = { "V.52", "Project 25" };

        // Kept for later window locking and as the parent of the file dialog.
        m_window = g_window;
        setLayout(new GridBagLayout());

        JPanel rxFrequencyPanel = new JPanel();
        rxFrequencyPanel.setLayout(new GridBagLayout());

        JLabel rxFreqLbl = new JLabel("Receiver Frequency (MHz)");
        GridBagAdder.add(rxFrequencyPanel, rxFreqLbl, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 30, 1, 20, 0);

        m_receivedFreqValueLbl = new JLabel("N/A");
        GridBagAdder.add(rxFrequencyPanel, m_receivedFreqValueLbl, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 80, 1, 20, 0);

        GridBagAdder.add(this, rxFrequencyPanel, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 15, 0, 0, 10, 0);

        // PATTERN TYPE COMPONENT
        JPanel patternTypeSettingsPanel = new JPanel();
        patternTypeSettingsPanel
                .setBorder(BorderFactory.createTitledBorder(c_titlePatternTypeStr));
        patternTypeSettingsPanel.setLayout(new GridBagLayout());

        c_patternTypeLbl = new JLabel("Pattern Type");
        GridBagAdder.add(patternTypeSettingsPanel, c_patternTypeLbl, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 25, 1, 20, 0);

        m_patternTypeCbBox = new JComboBox(patternTypes);
        GridBagAdder.add(patternTypeSettingsPanel, m_patternTypeCbBox, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 0, 90, 1, 30, 0);

        c_samplingPeriodLbl = new JLabel("Sampling Period (sec)");
        GridBagAdder.add(patternTypeSettingsPanel, c_samplingPeriodLbl, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 25, 1, 20, 0);

        m_samplePeriodCbBox = new JComboBox(samplePeriods);
        GridBagAdder.add(patternTypeSettingsPanel, m_samplePeriodCbBox, 1, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 0, 90, 1, 30, 0);

        GridBagAdder.add(this, patternTypeSettingsPanel, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 5, 0, 1, 10, 0);

        // BER & RSSI results area
        JPanel berRssiResultsPanel = new JPanel();
        berRssiResultsPanel.setBorder(BorderFactory.createTitledBorder(c_titleResultsStr));
        berRssiResultsPanel.setLayout(new GridBagLayout());

        c_bitErrorRateLbl = new JLabel("Bit Error Rate (%)");
        GridBagAdder.add(berRssiResultsPanel, c_bitErrorRateLbl, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 0, 1, 30, 0);

        m_bitErrorRateValueLbl = new JLabel("N/A");
        GridBagAdder.add(berRssiResultsPanel, m_bitErrorRateValueLbl, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 35, 1, 60, 0);

        c_receivedSignalLbl = new JLabel("Received Signal Strength (dBm)");
        GridBagAdder.add(berRssiResultsPanel, c_receivedSignalLbl, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 0, 1, 30, 0);

        m_receivedSignalValueLbl = new JLabel("N/A");
        GridBagAdder.add(berRssiResultsPanel, m_receivedSignalValueLbl, 1, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 35, 1, 60, 0);

        c_receivedFreqErrorLbl = new JLabel("Received Frequency Error (Hz)");
        GridBagAdder.add(berRssiResultsPanel, c_receivedFreqErrorLbl, 0, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 0, 1, 30, 0);

        m_receivedFreqErrorValueLbl = new JLabel("N/A");
        GridBagAdder.add(berRssiResultsPanel, m_receivedFreqErrorValueLbl, 1, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 35, 1, 60, 0);

        GridBagAdder.add(this, berRssiResultsPanel, 0, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 0, 0, 10, 10, 0);

        JPanel panel4 = new JPanel();
        panel4.setLayout(new GridBagLayout());
        // BEGIN start measurement buttons

        m_startBerMeasurementBtn = new JButton(c_startBerMeasurementBtnLbl);
        GridBagAdder.add(panel4, m_startBerMeasurementBtn, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 3, 0, 0, 0, 0);

        m_startRssiMeasurementBtn = new JButton(c_startRssiBtnLbl);
        GridBagAdder.add(panel4, m_startRssiMeasurementBtn, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 3, 20, 0, 0, 0);

        GridBagAdder.add(this, panel4, 0, 3, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 0, 10, 10, 20, 0);

        JPanel panel5 = new JPanel();
        panel5.setLayout(new GridBagLayout());
        // END start measurement buttons

        m_saveLogBtn.setText(c_startLogBtnLbl);
        // The log button already exists from the constructor. Here it only gets its start caption,
        // which logToFile tests for.
        GridBagAdder.add(panel5, m_saveLogBtn, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 0, 30, 10, 15, 0);

        GridBagAdder.add(this, panel5, 0, 4, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 0, 0, 0, 20, 0);

        // Adding a Tooltip
        m_saveLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
        StatusBar.registerComponent(m_saveLogBtn,
                "Click this button to start/stop the storing of event logs.");
        StatusBar.registerComponent(m_patternTypeCbBox,
                "Click and select one of the two pattern types.");
        c_patternTypeLbl.setToolTipText("Pattern types.");
        StatusBar.registerComponent(m_samplePeriodCbBox,
                "Click and select length of time between report updates.");
        c_samplingPeriodLbl.setToolTipText("Length of time between report updates.");
        StatusBar.registerComponent(m_startBerMeasurementBtn,
                "Click the button to start/stop BER reporting");
        m_startBerMeasurementBtn
                .setToolTipText("Initiates or terminates BER measurement");
        StatusBar.registerComponent(m_startRssiMeasurementBtn,
                "Click the button to start/stop RSSI reporting");
        m_startRssiMeasurementBtn.setToolTipText("Starts/stops RSSI reporting");
        c_bitErrorRateLbl.setToolTipText("Measured value of bit error rate");
        c_receivedSignalLbl.setToolTipText("Measured value of received signal strength level");
        c_receivedFreqErrorLbl.setToolTipText("Measured value of received frequency error");
        rxFreqLbl.setToolTipText("Frequency to which the receiver is tuned");

        // Returns the constant 1 on every call; nothing in the method produces another value.
        return 1;
    }

    /**
     * Only writes the enter and exit audit entries; it changes no state.
     */
    public void initialize() {

        Audit.audit(1011, FILE, "Enter initialize()");
        Audit.audit(1012, FILE, "Exit initialize()");
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Updates the GUI to enable (unlock)
    // * all of the widgets whose status is controlled by the service monitor
    // *
    // ***************************************************************************
    void updateGuiToServiceMode() {
        Audit.audit(1011, FILE, "Enter updateGuiToServiceMode()");
        m_patternTypeCbBox.setEnabled(true);
        m_samplePeriodCbBox.setEnabled(true);
        m_bitErrorRateValueLbl.setEnabled(true);
        m_startBerMeasurementBtn.setEnabled(true);
        m_startRssiMeasurementBtn.setEnabled(true);
        // Resets both captions to their start labels, so the is...Running checks report no test.
        // Mode 1 then lets stopRssiUpdate turn the BER controls back on.
        m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
        m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
        m_currentMode = 1;

        Audit.audit(1012, FILE, "Exit updateGuiToServiceMode");
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Updates the GUI to disable (lock)
    // * all of the widgets whose status is controlled by the service monitor
    // *
    // ***************************************************************************
    void updateGuiToNormalMode() {
        Audit.audit(1011, FILE, "Enter updateGuiToNormalMode()");
        // In normal mode only the sample period box and the RSSI button stay usable; the pattern
        // type, BER value and BER button are locked.
        m_patternTypeCbBox.setEnabled(false);
        m_samplePeriodCbBox.setEnabled(true);
        m_bitErrorRateValueLbl.setEnabled(false);
        m_startBerMeasurementBtn.setEnabled(false);
        m_startRssiMeasurementBtn.setEnabled(true);
        m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
        m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
        // Mode 0 makes stopRssiUpdate leave the BER button and pattern box disabled.
        m_currentMode = 0;

        Audit.audit(1012, FILE, "Exit updateGuiToNormalMode");
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Return the button toggle state
    // *
    // ***************************************************************************
    public boolean isRssiTestRunning() {

        boolean rStatus;
        Audit.audit(1009, FILE, "Enter method isRssiTestRunning()");

        // Running exactly when the caption equals the stop label that startRssiUpdate sets after a
        // successful start.
        if (m_startRssiMeasurementBtn.getText().equals(c_stopRssiBtnLbl)) {
            rStatus = true;
        }

        else {// == m_startRssiBtnLbl
            rStatus = false;
        }

        Audit.audit(1010, FILE, "Exit method isRssiTestRunning() status = "
                + rStatus);

        return rStatus;
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Return the button toggle state
    // *
    // ***************************************************************************
    public boolean isBerTestRunning() {

        boolean rStatus;
        Audit.audit(1009, FILE, "Enter method isBerTestRunning()");

        // True only after startBerUpdate has set the stop caption, and false again once
        // stopBerUpdate or a mode change restores the start caption.
        if (m_startBerMeasurementBtn.getText().equals(c_stopBerMeasurementBtnLbl)) {
            rStatus = true;
        }

        else {// == m_startBerMeasurementBtnLbl
            rStatus = false;
        }

        Audit.audit(1010, FILE, "Exit method isBerTestRunning() status = "
                + rStatus);

        return rStatus;
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Return the button toggle state
    // *
    // ***************************************************************************
    public boolean isRssiTestNotRunning() {

        boolean rStatus;
        Audit.audit(1009, FILE, "Enter method isRssiTestNotRunning()");

        // Tests for the start caption directly instead of negating isRssiTestRunning. Since only
        // the two labels are ever set on this button, the two checks give opposite answers.
        if (m_startRssiMeasurementBtn.getText().equals(c_startRssiBtnLbl)) {
            rStatus = true;
        }

        else {
            rStatus = false;

        }

        Audit.audit(1010, FILE, "Exit method isRssiTestNotRunning() status = "
                + rStatus);

        return rStatus;
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Return the button toggle state
    // *
    // ***************************************************************************
    public boolean isBerTestNotRunning() {

        boolean rStatus;
        Audit.audit(1009, FILE, "Enter method isBerTestNotRunning()");

        // Same direct caption test as the RSSI version, against the BER start label.
        if (m_startBerMeasurementBtn.getText().equals(c_startBerMeasurementBtnLbl)) {
            rStatus = true;
        }

        else {
            rStatus = false;

        }

        Audit.audit(1010, FILE, "Exit method isBerTestNotRunning() status = "
                + rStatus);

        return rStatus;
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Return the data neeaded to start the test
    // *
    // ***************************************************************************
    public Object[] getNeededRssiMeasurementInfo() {
        // Single slot: the sample period in milliseconds, or null if the period text could not be
        // parsed.
        Object[] rtnValues = new Object[1];
        int periodInMs;

        rtnValues[0] = null;

        Audit.audit(1009, FILE,
                "Enter method getNeededRssiMeasurementInfo()");

        // The lock is released only by startRssiUpdate or stopRssiUpdate. This method never
        // unlocks, even when parsing fails.
        m_window.lockWindow();

        try {

            // get the selected sample period
            periodInMs = Integer.parseInt((String) m_samplePeriodCbBox.getSelectedItem()) * 1000;

            // Example: the "10" entry gives 10 * 1000 = 10000 ms. The largest entry, "100", gives
            // 100000, well inside int range.
            rtnValues[0] = new Integer(periodInMs);
        }

        catch (NumberFormatException e) {
            // On a parse failure slot 0 stays null, and the caller receives it that way.
            Audit.audit(1002, FILE, "Error converting number.");
        }

        Audit.audit(1010, FILE,
                "Exit method getNeededRssiMeasurementInfo() rtnValues = " + rtnValues);

        return (rtnValues);
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION :Process the UI when an OOBStartRssiMeasurement cmd is
    // * issued
    // *
    // ***************************************************************************
    public void startRssiUpdate(int g_status) {

        Audit.audit(1009, FILE,
                "Enter method startRssiUpdate() g_status = " + g_status);

        // Unlocks first, whatever the status, to close the lock taken in
        // getNeededRssiMeasurementInfo.
        m_window.unlockWindow();

        if (g_status == 0) {

            // Status 0 is success. The stop caption marks RSSI as running, and the settings and
            // BER button are locked so a BER test cannot start alongside it.
            m_startRssiMeasurementBtn.setText(c_stopRssiBtnLbl);
            m_patternTypeCbBox.setEnabled(false);
            m_samplePeriodCbBox.setEnabled(false);
            m_startBerMeasurementBtn.setEnabled(false);
            // Reset BER value
            m_bitErrorRateValueLbl.setText("N/A");

            // Write header to file for RSSI calculation mode
            writeToLogFile("\n" + "------------ RSSI Test Started ------------"
                    + "\n");
            // These header lines go to the file only if a log is open, because writeToLogFile does
            // nothing otherwise.
            writeToLogFile("\n" + " Sampling Period Selection  :"
                    + m_samplePeriodCbBox.getSelectedItem());
            writeToLogFile("\n" + " Receiver Frequency (MHz)   :"
                    + m_receivedFreqValueLbl.getText());
            writeToLogFile("\n" + " ---------- RSSI Real Time Data -----------"
                    + "\n");
        }

        else if (g_status == -393271) {

            // Status -393271 is mapped to its own popup code; any other nonzero status uses this
            // method's general failure code.
            m_testMeasurement.popupError(-327840);
        }

        else {

            m_testMeasurement.popupError(-327841);
        }

        Audit.audit(1010, FILE, "Exit method startRssiUpdate() ");
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Process the UI when an OOBStopRssiMeasurement cmd is
    // * issued
    // *
    // ***************************************************************************
    public void stopRssiUpdate(int g_status) {

        Audit.audit(1009, FILE, "Enter method stopRssiUpdate() g_status = "
                + g_status);

        // Unlocks whatever the status, matching the lock taken before the stop request was sent.
        m_window.unlockWindow();

        if (g_status == 0) {

            // The start caption makes isRssiTestRunning false again and lets the period be
            // changed.
            m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
            m_samplePeriodCbBox.setEnabled(true);

            // If Service Monitor Mode
            if (m_currentMode == 1) {
                // Only in service mode. In normal mode these stay disabled as
                // updateGuiToNormalMode left them.
                m_startBerMeasurementBtn.setEnabled(true);
                m_patternTypeCbBox.setEnabled(true);
            }

            writeToLogFile("\n" + " ------------  RSSI Test Stopped -------------"
                    + "\n");
        }

        else if (g_status == -393271) {

            m_testMeasurement.popupError(-327840);
        }

        else {

            m_testMeasurement.popupError(-327842);
        }

        Audit.audit(1010, FILE, "Exit method stopRssiUpdate() ");
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Return the data neeaded to start the test
    // *
    // ***************************************************************************
    public Object[] getNeededBerMeasurementInfo() {
        // Slot 0 holds the pattern code and slot 1 the period in milliseconds; both start as null.
        Object rtnValues[] = new Object[2];
        int periodInMs;

        rtnValues[0] = null;
        rtnValues[1] = null;

        Audit.audit(1009, FILE,
                "Enter method getNeededBerMeasurementInfo() ");
        // Locked here and released by startBerUpdate or stopBerUpdate.
        m_window.lockWindow();

        // The period is parsed before the pattern is read. A parse failure therefore jumps past
        // both assignments and leaves both slots null.
        try {

            // get the selected sample period
            periodInMs = Integer.parseInt((String) m_samplePeriodCbBox.getSelectedItem()) * 1000;

            // get selected pattern type
            rtnValues[0] = getSelectedPatternType();

            rtnValues[1] = new Integer(periodInMs);
        }

        catch (NumberFormatException e) {

            Audit.audit(1002, FILE, "Error converting number.");
        }

        Audit.audit(1010, FILE,
                "Exit method getNeededBerMeasurementInfo() rtnValues = " + rtnValues);

        return (rtnValues);
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Process the UI when an OOBStartBerMeasurement cmd is
    // * issued
    // *
    // ***************************************************************************
    public void startBerUpdate(int g_status) {

        Audit.audit(1009, FILE,
                "Enter method startBerUpdate() g_status =" + g_status);

        // The unlock runs before the status check, so the window is released even when the start
        // failed.
        m_window.unlockWindow();

        if (g_status == 0) {

            // The stop caption marks BER as running; the settings and the RSSI button are locked
            // for the length of the test.
            m_startBerMeasurementBtn.setText(c_stopBerMeasurementBtnLbl);
            m_patternTypeCbBox.setEnabled(false);
            m_samplePeriodCbBox.setEnabled(false);
            m_startRssiMeasurementBtn.setEnabled(false);

            // Write header to file for BER calculation mode
            writeToLogFile("\n" + " ------------- BER Test Started ---------------"
                    + "\n");
            writeToLogFile("\n" + " Sampling Period Selection  :"
                    + m_samplePeriodCbBox.getSelectedItem());
            writeToLogFile("\n" + " Receiver Frequency (MHz)   :"
                    + m_receivedFreqValueLbl.getText());

            // getSelectedPatternType returns an Integer, which is unboxed for the == test. Each
            // branch logs the combo text, so either selection writes one pattern line.
            if (getSelectedPatternType() == PATTERN_V_DOT_52) {
                writeToLogFile("\n" + " Pattern Type              :"
                        + m_patternTypeCbBox.getSelectedItem());
            }

            else if (getSelectedPatternType() == PATTERN_PROJECT25_1011) {
                writeToLogFile("\n" + " Pattern Type             :"
                        + m_patternTypeCbBox.getSelectedItem());
            }

            writeToLogFile("\n" + " ------------- BER Real Time Data ------------"
                    + "\n");
        }

        else if (g_status == -393271) {

            // For this status the BER handlers pass the status value itself as the popup code,
            // unlike the RSSI handlers, which map it to another code.
            m_testMeasurement.popupError(-393271);
        }

        else {

            // Any other nonzero status shows the BER start failure popup.
            m_testMeasurement.popupError(-327843);
        }

        Audit.audit(1010, FILE, "Exit method startBerUpdate() ");
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Process the UI when an OOBStopBerMeasurement cmd is
    // * issued
    // *
    // ***************************************************************************
    public void stopBerUpdate(int g_status) {

        Audit.audit(1009, FILE, "Enter method stopBerUpdate() g_status ="
                + g_status);

        // Unlock comes first, pairing with the lock taken before the BER stop request.
        m_window.unlockWindow();

        if (g_status == 0) {

            m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
            // Re-enables the pattern box and the RSSI button whatever m_currentMode is; only the
            // RSSI stop path checks the mode.
            m_patternTypeCbBox.setEnabled(true);
            m_samplePeriodCbBox.setEnabled(true);
            m_startRssiMeasurementBtn.setEnabled(true);

            writeToLogFile("\n" + " -------------  BER Test Stopped ------------"
                    + "\n");
        }

        else if (g_status == -393271) {

            m_testMeasurement.popupError(-393271);
        }

        else {

            // Any status other than 0 and -393271 shows the BER stop failure popup.
            m_testMeasurement.popupError(-327844);
        }

        Audit.audit(1010, FILE, "Exit method startBerUpdate() ");
    }

    // *************************************************************************
    // *
    // * METHOD DESCRIPTION : Returns selected pattern type
    // *
    // **************************************************************************
    private Integer getSelectedPatternType() {
        Audit.audit(1009, FILE,
                "Enter method getSelectedPatternType()");

        // The default is always overwritten by one of the two branches below.
        int rPatternSelected = PATTERN_V_DOT_52;
        Integer s_NetworkAddr = null;
        Integer g_GroupAddr = null;
        // The combo is built with items, so Swing selects the first entry by default. The entries
        // are Strings, so toString returns the shown text.
        String strPatternTypeSelection = m_patternTypeCbBox.getSelectedItem().toString();

        // Exact text match; any other text becomes the Project 25 code.
        if (strPatternTypeSelection.equals("V.52")) {
            rPatternSelected = PATTERN_V_DOT_52;
        }

        else {
            rPatternSelected = PATTERN_PROJECT25_1011;
        }

        Audit.audit(1010, FILE,
                "Exit getSelectedPatternType() rPatternSelected = " + strPatternTypeSelection);

        return (new Integer(rPatternSelected));
    }

    // *************************************************************************
    // *
    // * METHOD DESCRIPTION : Update BER Value
    // *
    // **************************************************************************
    public void updateBerValue(byte g_Data[]) {
        float m_floatBerValue;
        // Convert.toInteger turns the payload bytes into the raw integer that the scaling below
        // works from.
        int intBerValue = Convert.toInteger(g_Data);
        Audit.audit(1009, FILE,
                "Enter method updateBerValue() intBerValue = " + intBerValue);
        // The raw value is in thousandths of a percent. Example: 2500 / 1000 gives 2.5, shown as
        // "2.5".
        m_floatBerValue = (float) intBerValue / 1000;
        m_bitErrorRateValueLbl.setText(String.valueOf(m_floatBerValue));

        // Get Date value for the LOG file
        Date date = new Date();
        String formattedDate = m_formatter.format(date);
        // Builds a log line of timestamp, the label text, a colon, a tab and the value, for
        // example "Bit Error Rate (%):\t2.5" after the stamp.
        writeToLogFile("\n" + formattedDate + " " + c_bitErrorRateLbl.getText()
                + ":\t" + m_bitErrorRateValueLbl.getText());

        Audit.audit(1010, FILE, "Exit updateBerValue() ");
    }

    // *************************************************************************
    // *
    // * METHOD DESCRIPTION : Update frequency offset value
    // *
    // **************************************************************************
    public void updateFrequecyOffset(byte g_Data[]) {

        int intFreqOffset = Convert.toInteger(g_Data);
        Audit.audit(1009, FILE,
                "Enter method updateFrequecyOffset() intFreqOffset = " + intFreqOffset);
        // The raw value is offset by 6000. Example: 6150 gives 150 Hz, and 5800 gives -200 Hz.
        intFreqOffset = intFreqOffset - 6000;

        m_receivedFreqErrorValueLbl.setText(String.valueOf(intFreqOffset));

        // Get Date value for the LOG file
        Date date = new Date();
        String formattedDate = m_formatter.format(date);
        // Logs the label and the value already shown on screen, so the file always matches the
        // display.
        writeToLogFile("\n" + formattedDate + " "
                + c_receivedFreqErrorLbl.getText() + ":\t"
                + m_receivedFreqErrorValueLbl.getText());

        Audit.audit(1010, FILE, "Exit updateFrequecyOffset() ");
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Update RSSI value
    // *
    // **************************************************************************
    public void updateRssiValue(byte g_Data[]) {
        float m_floatRssiValue;
        int intRssiValue = Convert.toInteger(g_Data);
        Audit.audit(1009, FILE,
                "Enter method updateRssiValue() intRssiValue = " + intRssiValue);
        // Dividing by -100 both scales and negates. Example: a raw 8550 becomes -85.5 dBm.
        m_floatRssiValue = (float) intRssiValue / -100;
        m_receivedSignalValueLbl.setText(String.valueOf(m_floatRssiValue));

        // Get Date value for the LOG file
        Date date = new Date();
        String formattedDate = m_formatter.format(date);
        // Same timestamped line format as the BER and frequency readings.
        writeToLogFile("\n" + formattedDate + " " + c_receivedSignalLbl.getText()
                + ":\t" + m_receivedSignalValueLbl.getText());

        Audit.audit(1010, FILE, "Exit updateRssiValue() ");
    }

    // **************************************************************************
    // *
    // * METHOD DESCRIPTION : Updated the Rx Frquency field
    // *
    // **************************************************************************
    public void updateRxFreq(int g_error, Integer[] g_rx) {
        double rxFreq;

        Audit.audit(1009, FILE, "Enter method updateRxFreq g_error = "
                + g_error + " g_rx = " + g_rx);

        // If there was no error
        if (g_error == 0) {

            try {

                // Only the first array element is used. Dividing by one million turns it into MHz;
                // for example 851012500 becomes 851.0125.
                rxFreq = (double) g_rx[0].intValue() / 1000000;
                m_receivedFreqValueLbl.setText(String.valueOf(rxFreq));
            }

            catch (NumberFormatException e) {

                Audit.audit(1002, FILE,
                        "Floating point conversion Exception in  in method updateRxFreq ");
            }
        }

        // If there was an error
        else {

            Audit.audit(1002, FILE, "Got Error g_error = " + g_error);
            // Any nonzero error code replaces the frequency text with "Error!". That text is then
            // copied into later test headers in the log.
            m_receivedFreqValueLbl.setText("Error!");
        }

        Audit.audit(1010, FILE, "Exit method updateRxFreq()");
    }

    /**
     * Writes a BER header when logging starts during a test that is already running. Unlike the
     * header from startBerUpdate, it leaves out the receiver frequency and puts the pattern before
     * the period.
     */
    public void writeBerParams()
    {
        Audit.audit(1009, FILE,
                "Enter BrAstroBerAndRssiReportPanel:writeBerParams");
        writeToLogFile("\n" + "----------  BER Test Started -----------"
                + "\n");

        if (getSelectedPatternType() == PATTERN_V_DOT_52) {
            writeToLogFile("\n" + " Pattern Type:"
                    + m_patternTypeCbBox.getSelectedItem());
        }

        else if (getSelectedPatternType() == PATTERN_PROJECT25_1011) {
            writeToLogFile("\n" + " Pattern Type:"
                    + m_patternTypeCbBox.getSelectedItem());
        }

        writeToLogFile("\n" + " Sampling Period Selection:"
                + m_samplePeriodCbBox.getSelectedItem());
        writeToLogFile("\n" + "\n" + "-------------  BER Data ----------------"
                + "\n");
        Audit.audit(1010, FILE,
                "Exit BrAstroBerAndRssiReportPanel:writeBerParams");
    }

    /**
     * RSSI header for a log opened during a test that is already running. It has only the sampling
     * period and no receiver frequency.
     */
    public void writeRssiParams()
    {
        Audit.audit(1009, FILE,
                "Enter BrAstroBerAndRssiReportPanel:writeRssiParams");
        writeToLogFile("\n" + "----------  RSSI Test Started -----------"
                + "\n");
        writeToLogFile("\n" + " Sampling Period Selection:"
                + m_samplePeriodCbBox.getSelectedItem());
        writeToLogFile("\n" + "-------------  RSSI Data ----------------"
                + "\n");
        Audit.audit(1010, FILE,
                "Exit BrAstroBerAndRssiReportPanel:writeRssiParams");
    }

    // *************************************************************************
    // *
    // * METHOD DESCRIPTION : save ber or rssi value to a file
    // *
    // **************************************************************************
    private void logToFile() {
        // Toggles logging. With the start caption it asks for a file and opens it; with any other
        // caption it closes the current log.
        JFileChooser chooser;

        String filename = null;

        Audit.audit(1009, FILE, "Enter logToFile()");

        if (m_saveLogBtn.getText() == c_startLogBtnLbl) {

            // The dialog starts in the logs directory given by PathConstants.CSS_LOGS_CHAIN.
            chooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());

            int returnVal = chooser.showSaveDialog(m_window);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File f = chooser.getSelectedFile();

                // A file rejected by CSSUtilities.isValidLogFile, or a cancelled dialog, changes
                // nothing, and the caption stays at the start label.
                boolean isValid = CSSUtilities.isValidLogFile(f, errorPopup);

                if (isValid) {

                    try {
                        // The start stamp is written and flushed before the caption changes. So if
                        // this first write fails, the button still offers to start logging.
                        m_log = new Logger(f);

                        // Get Date value for the LOG file
                        Date date = new Date();
                        String formattedDate = m_formatter.format(date);
                        filename = "START LOG TIME : " + formattedDate + "\n";
                        // Write to Log File.

                        m_log.write(filename);
                        m_log.flush();
                        m_saveLogBtn.setText(c_stopLogBtnLbl);

                        // Call This function That writes the header to file.
                        startWriteToFile();
                    }

                    catch (IOException e) {

                        Audit.audit(1002, FILE, "Unable to create log file." + e);
                        // After a failure here the caption still reads the start label, so the
                        // next click tries to open a file again.
                        m_testMeasurement.popupError(-327860);
                    }
                }
            }
        }

        // After data is saved close the file.
        else {

            try {
                // closeLogFile handles its own IOException; this catch covers any other exception
                // it lets out.
                closeLogFile();
            }

            catch (Exception e) {
                Audit.audit(1002, FILE, "Unable to close log file." + e);
            }
        }

        Audit.audit(1010, FILE, "Exit logToFile()");
    }

    // *************************************************************************
    // *
    // * METHOD DESCRIPTION : Function that gets called in logToFile.
    // *
    // **************************************************************************

    private void startWriteToFile() {

        Audit.audit(1009, FILE, "Enter method startWriteToFile()");
        // Writes the banner first, then the parameter block of whichever test is running.
        writeToLogFile("ASTRO BIT ERROR RATE AND RECEIVED SIGNAL STRENGTH LOG" + "\n");
        writeToLogFile("-----------------------------------------------------" + "\n");

        // BER is checked first. The start handlers disable the other test's button, so a running
        // test leaves only one of these true.
        if (isBerTestRunning()) {
            this.writeBerParams();
        }

        else if (isRssiTestRunning()) {
            this.writeRssiParams();
        }

        Audit.audit(1010, FILE, "Exit method startWriteToFile()");
    }

    // *************************************************************************
    // *
    // * METHOD DESCRIPTION : General method to allow all data to be written to the
    // * report file
    // *
    // **************************************************************************
    private void writeToLogFile(String g_filedata) {

        Audit.audit(1009, FILE,
                "Enter method writeToLogFile() filedata = " + g_filedata);

        // With no logger, or one not enabled, the call does nothing. That lets the update and
        // header methods call it unconditionally.
        if (m_log != null && m_log.isLogEnabled()) {

            try {
                m_log.write(g_filedata);
            }

            catch (IOException ioe) {
                Audit.audit(1002, "Could not write to file.", FILE);
                errorPopup.display(-327859);
                // Resets the caption so the next click of the log button takes the open path and
                // creates a new Logger.
                m_saveLogBtn.setText(c_startLogBtnLbl);
            }
        }

        Audit.audit(1010, FILE, "Exit method writeToLogFile()");
    }

    // *************************************************************************
    // *
    // * METHOD DESCRIPTION : Returns whether the report file is closed
    // *
    // **************************************************************************
    public boolean isLogFileClosed() {
        // True when no log was ever opened, or when the Logger reports it is no longer enabled.
        boolean rStatus;

        Audit.audit(1009, FILE, "Enter method isLogFileClosed() ");

        // no log file has been opened
        if (m_log == null) {
            rStatus = true;
        }

        // log file has been opened; it is closed once logging is disabled
        else {
            rStatus = !m_log.isLogEnabled();
        }

        Audit.audit(1010, FILE, "Exit method isLogFileClosed() " + "status = "
                + rStatus);

        return (rStatus);
    }

    // *************************************************************************
    // *
    // * METHOD DESCRIPTION : Closes the report file, if it is open
    // *
    // **************************************************************************
    public void closeLogFile() {
        Audit.audit(1009, FILE, "Enter method closeLogFile()");

        // Acts only on an open, enabled logger; otherwise the call just writes its audit entries.
        if (m_log != null && m_log.isLogEnabled()) {

            try {

                // get Date value for the LOG file
                Date date = new Date();
                String formattedDate = m_formatter.format(date);

                // Write to Log File.
                m_log.write("\n"
                        + "======================================================="
                        + "\n");
                // The stop stamp follows a separator line and uses the same date format as the
                // start stamp.
                m_log.write("STOP LOG TIME :  " + formattedDate + "\n");
                m_log.close();
            }

            catch (IOException ioe) {

                Audit.audit(1002, FILE, "Could not close file.");
                errorPopup.display(-327859);
            }

            // Placed after the try, so the caption returns to the start label even when writing
            // the footer or closing throws.
            m_saveLogBtn.setText(c_startLogBtnLbl);
        }

        Audit.audit(1010, FILE, "Exit method closeLogFile()");
    }

    // *************************************************************************
    // *
    // * CLASS DESCRIPTION : Inner class used to detect button selection
    // *
    // **************************************************************************
    class ButtonActionEvent
            implements ActionListener {

        /**
         * Only the log button is handled. The measurement buttons get no listener in this class.
         */
        public void actionPerformed(ActionEvent e) {

            Object source = e.getSource();

            // Save Log Button toggles logging on and off
            if (source == m_saveLogBtn) {
                logToFile();
            }
        }
    }

    /** The code of the 1031 Hz BER pattern on a TDMA (P2) channel (as the 006 copy has it). */
    final static int P2_TEST_TONE_1031_HZ = 5;

    /** True only when the selected pattern maps to the 1031 Hz code (as the 006 copy has it). */
    public boolean isBer1031andP2() {
        // Compares the pattern code returned by getSelectedPatternType, as an int, with
        // P2_TEST_TONE_1031_HZ.
        return getSelectedPatternType().intValue() == P2_TEST_TONE_1031_HZ;
    }
}
