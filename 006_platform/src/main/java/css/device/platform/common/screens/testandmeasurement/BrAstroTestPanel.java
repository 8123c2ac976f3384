package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.component.GenericListener;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;

/**
 * This class supports a panel that lets the user control patterns that get
 * transmitted on the MsBr.
 */
public class BrAstroTestPanel extends JPanel implements CssConstants {
    private static final long serialVersionUID = 1L;

    public JLabel m_transmitFreqValueLbl;

    public JComboBox<String[]> m_selectedTxPatternCbBox;

    public JButton m_startPatternTransmissionBtn;

    /**
     * The button label doubles as the running-state flag: isPatternsRunning,
     * updateGuiToServiceMode and patternStopUpdate compare against these two strings, so changing
     * either text changes that logic.
     */
    private String c_startPatternTx = "Start Pattern Transmission";

    private String c_stopPatternTx = "Stop Pattern Transmission";

    /**
     * Starts at 0, which is neither NORMAL_MODE nor SERVICE_MODE, so until one of the mode methods
     * runs, patternStopUpdate leaves the pattern selection disabled.
     */
    private int m_currentMode = 0;

    private BrTestMeasurementScreen m_testMeasurement;

    private UIInternalFrame m_window;

    public GenericListener m_oGenericListener = new GenericListener();

    public GenericListener getGenericListener() {
        return m_oGenericListener;
    }

    /**
     * Read once per instance; every device check in this panel and in its rules is made against
     * this value, and "UNKNOWN" matches none of the branches in buildScreen.
     */
    String appHWCombination = System.getProperty(
            "css.core.deviceandhwtype", "UNKNOWN");

    /**
     * Pattern codes exchanged with the device: getTransmitPatternSelection sends them and
     * updatePatternSelection maps a reported code back to its text. Codes 7 to 11 are not defined
     * here, and a report of one of them is handled as an unsupported pattern.
     */
    private static final int V52 = 1;

    private static final int SYMBOL_RATE = 2;

    private static final int TEST_TONE = 3;

    private static final int C4FM = 4;

    private static final int SIMULCAST_TEST = 5;

    private static final int LOW_DEVIATION = 6;

    private static final int P2_TEST_TONE_1031_HZ = 12;

    private static final int TONE_AT_60_DEVIATION_WITHOUT_PL_DPL = 13;

    private static final int TONE_AT_60_DEVIATION_WITH_PL_DPL = 14;

    /**
     * The combo box items are these exact strings, and the selection is mapped back to a code by
     * comparing text, so each text must stay distinct and must match the string used in every
     * selection array.
     */
    private static final String V52_TEXT = "V.52 (FDMA)";

    private static final String SYMBOL_RATE_TEXT = "Symbol Rate (FDMA)";

    private static final String TEST_TONE_TEXT = "Standard Test Tone (FDMA)";

    private static final String C4FM_TEXT = "C4FM Modulation Fidelity (FDMA)";

    private static final String SIMULCAST_TEST_TEXT = "Simulcast Test Pattern (FDMA)";

    private static final String LOW_DEVIATION_TEXT = "Low Deviation (FDMA)";

    private static final String TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT = "1 kHz Tone at 60% deviation";

    private static final String TONE_AT_60_DEVIATION_WITH_PL_DPL_TEXT = "1 kHz Tone at 60% deviation with PL/DPL";

    private static final String P2_TEST_TONE_1031_HZ_TEXT = "1031 Hz test tone (TDMA logical channel 0 and 1)";

    /**
     * Used only by isFdmaTypeTransmitted to classify the current selection; the 1031 Hz tone and
     * both 60% deviation tones are left out, so they never count as FDMA.
     */
    String[] m_sFdmaTypePatterns = { V52_TEXT, SYMBOL_RATE_TEXT, TEST_TONE_TEXT,
            C4FM_TEXT, SIMULCAST_TEST_TEXT, LOW_DEVIATION_TEXT, };

    /**
     * The per-device lists below choose which patterns are offered. A code reported by the device
     * whose text is not in the active list gives a setSelectedItem call that leaves the selection
     * unchanged.
     */
    String[] c_msbrPatternSelection = { V52_TEXT, SYMBOL_RATE_TEXT,
            TEST_TONE_TEXT, C4FM_TEXT, SIMULCAST_TEST_TEXT, LOW_DEVIATION_TEXT,
            P2_TEST_TONE_1031_HZ_TEXT };

    String[] c_siteRptrPatternSelection = { V52_TEXT, SYMBOL_RATE_TEXT,
            TEST_TONE_TEXT, C4FM_TEXT, LOW_DEVIATION_TEXT,
            P2_TEST_TONE_1031_HZ_TEXT };

    String[] c_sConvBRPatternSelection = { V52_TEXT, SYMBOL_RATE_TEXT,
            TEST_TONE_TEXT, C4FM_TEXT, SIMULCAST_TEST_TEXT, LOW_DEVIATION_TEXT,
            TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT,
            TONE_AT_60_DEVIATION_WITH_PL_DPL_TEXT };

    String[] c_sMsBR3600PatternSelection = { V52_TEXT, SYMBOL_RATE_TEXT,
            TEST_TONE_TEXT, C4FM_TEXT, SIMULCAST_TEST_TEXT, LOW_DEVIATION_TEXT,
            TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT };

    String[] c_sIrBR3600PatternSelection = { V52_TEXT, SYMBOL_RATE_TEXT,
            TEST_TONE_TEXT, C4FM_TEXT, LOW_DEVIATION_TEXT,
            TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT };

    private static final int NORMAL_MODE = 1;

    private static final int SERVICE_MODE = 2;

    private final String TX_PROBLEM_ON_BER = "Transmitter problem ocurred on "
            + "the device. Currently running BER Measurement Test "
            + "will be stopped.";

    private static final CssLogger LOG = CssLogger
            .getCssLogger(BrAstroTestPanel.class);

    /**
     * Class constructor
     * 
     * @param testMeasurement
     *            the test & measurement screen
     */
    public BrAstroTestPanel(BrTestMeasurementScreen testMeasurement) {

        m_testMeasurement = testMeasurement;
    }

    /**
     * Builds the screen for Transmit Pattern labels, combo box and button
     * 
     * @param parentWindow
     *            reference to the parent window
     * @param statusDisplay
     *            reference to the parent's status bar interface
     * @return always 1
     */
    public int buildScreen(UIInternalFrame parentWindow,
            StatusBarListener statusDisplay) {
        LOG.enter("buildScreen", new Object[] { parentWindow, statusDisplay });

        m_window = parentWindow;
        this.setLayout(new GridBagLayout());

        JPanel txFrequencyPanel = new JPanel();
        txFrequencyPanel.setLayout(new GridBagLayout());

        JLabel m_transmitFrequencyLbl = new JLabel(
                "Transmit Frequency (MHz)");
        m_transmitFrequencyLbl.setName("Transmit Frequency (MHz) label");

        GridBagAdder.add(txFrequencyPanel, m_transmitFrequencyLbl, 0, 0, 0.0,
                0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, 10, 3, 1, 3, 0);

        m_transmitFreqValueLbl = new JLabel("N/A");
        m_transmitFreqValueLbl.setName("Transmit Frequency (MHz)");
        GridBagAdder.add(txFrequencyPanel, m_transmitFreqValueLbl, 1, 0, 50.0,
                0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 10, 50, 1, 10, 0);

        // Select pattern Combo Box
        JLabel patternType = new JLabel("Select Pattern to Transmit");

        GridBagAdder.add(txFrequencyPanel, patternType, 0, 1, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 3, 1, 3, 0);

        // If the device string matches none of these checks, the combo box is never created and
        // the setName call below throws a NullPointerException. The first matching check wins;
        // an HPD base radio offers the multisite patterns.
        if (Devices.isMsBrApplication(appHWCombination) || Devices.isHpdBrApplication(appHWCombination)) {
            m_selectedTxPatternCbBox = new JComboBox(
                    c_msbrPatternSelection);
        } else if (Devices.isIsrApplication(appHWCombination)) {

            m_selectedTxPatternCbBox = new JComboBox(
                    c_siteRptrPatternSelection);
        } else if (Devices.isConvBrApplication(appHWCombination)) {
            m_selectedTxPatternCbBox = new JComboBox(
                    c_sConvBRPatternSelection);
        } else if (Devices.isMsBR3600Application(appHWCombination)) {
            m_selectedTxPatternCbBox = new JComboBox(
                    c_sMsBR3600PatternSelection);
        } else if (Devices.isIR3600Application(appHWCombination)) {
            m_selectedTxPatternCbBox = new JComboBox(
                    c_sIrBR3600PatternSelection);
        }

        m_selectedTxPatternCbBox.setName("Select Pattern to Transmit");

        GridBagAdder.add(txFrequencyPanel, m_selectedTxPatternCbBox, 1, 1,
                70.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 10, 50, 1, 10, 0);

        GridBagAdder.add(this, txFrequencyPanel, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10,
                3, 1, 10, 0);

        JPanel Buton_Panel = new JPanel();
        Buton_Panel.setLayout(new GridBagLayout());

        m_startPatternTransmissionBtn = new JButton(c_startPatternTx);

        GridBagAdder.add(Buton_Panel, m_startPatternTransmissionBtn, 0, 0, 0.0,
                0.0, 1, 1, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, 20, 0, 20, 0, 0);

        GridBagAdder.add(this, Buton_Panel, 0, 1, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10,
                3, 1, 3, 0);

        // -----attaching--Tool-tip----------------------
        m_transmitFrequencyLbl.setToolTipText("Transmit frequency value.");
        statusDisplay.registerComponent(m_selectedTxPatternCbBox,
                "Choose one of the patterns from the given choices.");
        patternType.setToolTipText("Select a pattern to be transmitted.");
        statusDisplay
                .registerComponent(m_startPatternTransmissionBtn,
                        "Click the button to initiate/terminate the pattern transmission.");
        m_startPatternTransmissionBtn
                .setToolTipText("Initiates/terminates the pattern transmission.");

        m_startPatternTransmissionBtn.setName(c_startPatternTx);

        LOG.exit("buildScreen");
        return 1;
    }

    /**
     * First step after the GUI had been built
     */
    public void initialize() {

        LOG.enter("initialize");

        // Throws if the active pattern list is empty, and throws a NullPointerException if
        // buildScreen has not created the combo box.
        m_selectedTxPatternCbBox.setSelectedIndex(0);

        LOG.exit("initialize");
    }

    /**
     * This method enables screen components for service mode. The pattern
     * selection is enabled only when pattern transmission has been stopped.
     */
    void updateGuiToServiceMode() {
        LOG.enter("updateGuiToServiceMode");

        // Running state is read from the button text, so the selection stays locked while a
        // pattern is transmitting, even in service mode.
        if (m_startPatternTransmissionBtn.getText().equals(
                c_startPatternTx)) {
            m_selectedTxPatternCbBox.setEnabled(true);
        } else {
            m_selectedTxPatternCbBox.setEnabled(false);
        }

        m_startPatternTransmissionBtn.setEnabled(true);

        m_currentMode = SERVICE_MODE;

        LOG.exit("updateGuiToServiceMode");
    }

    /**
     * This method disables screen components for normal mode.
     */
    void updateGuiToNormalMode() {
        LOG.enter("updateGuiToNormalMode");

        m_currentMode = NORMAL_MODE;

        m_selectedTxPatternCbBox.setEnabled(false);
        m_startPatternTransmissionBtn.setEnabled(false);

        LOG.exit("updateGuiToNormalMode");
    }

    /**
     * Update the transmit frequency for TX Tab
     * 
     * @param status
     *            OK or an error status
     * @param data
     *            data required to indicate parameter values for this function
     */
    public void updateTxFreq(int status, Integer[] data) {

        LOG.enter("updateTxFreq", new Object[] { status, data });

        // Reset first so that a reply that fails conversion leaves "N/A" on the label rather than
        // an earlier frequency.
        m_transmitFreqValueLbl.setText("N/A");

        if (status == 0) {
            try {
                // Convert freq from Hz to MHz
                double freqInMHz = data[0] / 1000000.0;
                m_transmitFreqValueLbl.setText(String.valueOf(freqInMHz));

            } catch (NumberFormatException exception) {
                LOG.warn(
                        "Floating point conversion Exception in method updateTxFreq",
                        exception);
            }
        } else {
            LOG.warn("Got Error g_error = " + status);
            m_transmitFreqValueLbl.setText("Error!");
        }

        LOG.exit("updateTxFreq");
    }

    /**
     * Displays the Start button or stop button depending on the status of the
     * pattern
     * 
     * @param errorCode
     *            the error code, if there is an error
     * @param errorData
     *            the error data, if there is an error
     */

    public void updatePatternSelection(int errorCode, int errorData) {

        LOG.enter("updatePatternSelection", new Object[] { errorCode, errorData });

        // Releases the lock taken in getTransmitPatternSelection; it runs before any branch so
        // that every reply, including errors, unlocks the window.
        m_window.unlockWindow();

        if (errorCode == 0) {
            // If pattern is stopped change the button label to Start
            if (errorData == 0) {
                LOG.warn("No Pattern Currently Running");
                patternStopUpdate();
            }
            // If pattern is Running change the button label to Stop
            else if (errorData > 0) {
                switch (errorData) {
                case V52:
                    m_selectedTxPatternCbBox.setSelectedItem(V52_TEXT);
                    patternStartedUpdate();
                    break;
                case SYMBOL_RATE:
                    m_selectedTxPatternCbBox.setSelectedItem(SYMBOL_RATE_TEXT);
                    patternStartedUpdate();
                    break;
                case TEST_TONE:
                    m_selectedTxPatternCbBox.setSelectedItem(TEST_TONE_TEXT);
                    patternStartedUpdate();
                    break;
                case C4FM:
                    m_selectedTxPatternCbBox.setSelectedItem(C4FM_TEXT);
                    patternStartedUpdate();
                    break;
                case SIMULCAST_TEST:
                    m_selectedTxPatternCbBox
                            .setSelectedItem(SIMULCAST_TEST_TEXT);
                    patternStartedUpdate();
                    break;
                case LOW_DEVIATION:
                    m_selectedTxPatternCbBox.setSelectedItem(LOW_DEVIATION_TEXT);
                    patternStartedUpdate();
                    break;
                case P2_TEST_TONE_1031_HZ:
                    m_selectedTxPatternCbBox
                            .setSelectedItem(P2_TEST_TONE_1031_HZ_TEXT);
                    patternStartedUpdate();
                    break;
                case TONE_AT_60_DEVIATION_WITHOUT_PL_DPL:
                    m_selectedTxPatternCbBox
                    .setSelectedItem(TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT);
                patternStartedUpdate();
                    break;
                case TONE_AT_60_DEVIATION_WITH_PL_DPL:
                    m_selectedTxPatternCbBox
                    .setSelectedItem(TONE_AT_60_DEVIATION_WITH_PL_DPL_TEXT);
                patternStartedUpdate();
                    break;
                default:
                    LOG.warn("Pattern test not supported");
                    m_testMeasurement
                            .popupError(-327845);
                    break;
                }// end of switch
            } // end of if (errorData > 0)
            else { // errorData < 0
                LOG.warn("Pattern test not supported");
                m_testMeasurement
                        .popupError(-327845);
            }
        }
        // error received mapping error codes to message catalog
        else {
            // One specific device error code gets its own message; every other non-zero code
            // shares a generic one.
            if (errorCode == -393271) {
                m_testMeasurement
                        .popupError(-327846);
            } else {
                m_testMeasurement.popupError(-327847);
            }
        }
        LOG.exit("updatePatternSelection");
    }

    /**
     * Determines whether pattern is running or not
     * 
     * @return flag indicating running status of pattern whether true or false
     */
    public boolean isPatternsRunning() {

        int result1 = 1;
        LOG.enter("isPatternsRunning");

        // True only when the button shows the stop text, which is set by patternStartedUpdate.
        int result = m_startPatternTransmissionBtn.getText().equals(
                c_stopPatternTx) ? result1 : 0;

        LOG.exit("isPatternsRunning", new Boolean(result == 1));

        return (result == 1);
    }

    /**
     * Get the current transmit pattern selection information
     * 
     * @return the data
     */
    public Object[] getTransmitPatternSelection() {

        Object[] data = new Object[1];
        LOG.enter("getTransmitPatternSelection");
        // Defaults to V52's code, so a selection that matches none of the texts below is sent as
        // V52.
        int selectedPattern = 1;

        // The window stays locked until a reply arrives through updatePatternSelection or
        // stopRunningPattern, which unlock it.
        m_window.lockWindow();
        // User Selected pattern
        String patternSelected = m_selectedTxPatternCbBox.getSelectedItem()
                .toString();

        // The comparison ignores case but is otherwise exact, so it depends on the combo box
        // holding these same constants.
        if (patternSelected.equalsIgnoreCase(V52_TEXT)) {
            selectedPattern = V52;
        }
        else if (patternSelected.equalsIgnoreCase(SYMBOL_RATE_TEXT)) {
            selectedPattern = SYMBOL_RATE;
        }

        else if (patternSelected.equalsIgnoreCase(TEST_TONE_TEXT)) {
            selectedPattern = TEST_TONE;
        }

        else if (patternSelected.equalsIgnoreCase(C4FM_TEXT)) {
            selectedPattern = C4FM;
        }

        else if (patternSelected.equalsIgnoreCase(SIMULCAST_TEST_TEXT)) {
            selectedPattern = SIMULCAST_TEST;
        }

        else if (patternSelected.equalsIgnoreCase(LOW_DEVIATION_TEXT)) {
            selectedPattern = LOW_DEVIATION;
        } else if (patternSelected
                .equalsIgnoreCase(P2_TEST_TONE_1031_HZ_TEXT)) {
            selectedPattern = P2_TEST_TONE_1031_HZ;
        } else if (patternSelected
                .equalsIgnoreCase(TONE_AT_60_DEVIATION_WITHOUT_PL_DPL_TEXT)) {
            selectedPattern = TONE_AT_60_DEVIATION_WITHOUT_PL_DPL;
        } else if (patternSelected
                .equalsIgnoreCase(TONE_AT_60_DEVIATION_WITH_PL_DPL_TEXT)) {
            selectedPattern = TONE_AT_60_DEVIATION_WITH_PL_DPL;
        }

        data[0] = new Integer(selectedPattern);

        LOG.exit("getTransmitPatternSelection", data);

        return data;
    }

    /**
     * Updates the GUI so that the Stop button label get updated from Start to
     * Stop
     * 
     * @param errorStatus
     *            the error code indicating success or not
     * @param errorData
     *            the error data, if there is an error
     */
    public void stopRunningPattern(int errorStatus, Integer errorData) {
        // errorData is checked for range only when errorStatus is non-zero. If it is outside the
        // general error range, or null, a fixed catalogue error is shown instead.
        LOG.enter("stopRunningPattern", new Object[] { errorStatus });

        m_window.unlockWindow();
        // Checking for error & update the Gui with corresponding message
        if (errorStatus == 0) {
            patternStopUpdate();
        } else if (DeviceErrorCodes.isInGeneralErrorRange(errorData)) {
            LOG.error("stopRunningPattern - Error data: " + errorData);
            m_testMeasurement.popupError(errorData.intValue());
        }

        else {
            m_testMeasurement
                    .popupError(-327849);
        }
        LOG.exit("stopRunningPattern");
    }

    /**
     * Updates the necessary GUI after the the Pattern has began transmitting.
     * Also, disables pattern selection.
     */
    public void patternStartedUpdate() {

        LOG.enter("patternStartedUpdate");

        m_selectedTxPatternCbBox.setEnabled(false);
        m_startPatternTransmissionBtn.setText(c_stopPatternTx);

        LOG.exit("patternStartedUpdate");
    }

    /**
     * Updates the necessary GUI after the the Pattern has stopped transmitting.
     * Also, enables pattern selection only if the screen is in service mode.
     */
    public void patternStopUpdate() {
        LOG.enter("patternStopUpdate");

        m_startPatternTransmissionBtn.setText(c_startPatternTx);

        // Enables pattern selection if the screen is in the service mode.
        if ((m_currentMode == SERVICE_MODE)
                && (m_startPatternTransmissionBtn.getText()
                        .equals(c_startPatternTx))) {
            m_selectedTxPatternCbBox.setEnabled(true);
        } else {
            m_selectedTxPatternCbBox.setEnabled(false);
        }

        LOG.exit("patternStopUpdate");
    }

    /**
     * Shows an error for the reported transmit test status
     * 
     * @param data
     *            the status data being updated
     */
    public void updateTestsStatus(byte[] data) {
        // Decoded before logging and before the BER check, so malformed data fails here whichever
        // branch would follow.
        int signalReceived = Convert.toInteger(data).intValue();
        LOG.enter("updateTestsStatus", new Object[] { data });

        // If the BER test is using the 1031 Hz P2 tone and is running, a transmitter fault is
        // reported as stopping that test, and the pattern-specific error and the button reset
        // below are skipped.
        if (m_testMeasurement.m_astroBerAndRssiReportPanel.isBer1031andP2()
                && m_testMeasurement.m_astroBerAndRssiReportPanel
                        .isBerTestRunning()) {
            m_testMeasurement.popupError(TX_PROBLEM_ON_BER);
        } else {
            showErrorForTestPattern(signalReceived);
        }
        LOG.exit("updateTestsStatus");
    }

    /**
     * Shows the corresponding error message for each error code
     * 
     * @param signalReceived
     *            the error code indicating the error
     */
    public void showErrorForTestPattern(Integer signalReceived) {
        // Whatever the code, the method ends with patternStopUpdate, because any reported status
        // is treated as the end of the transmission.
        if (null == signalReceived) {
            m_testMeasurement
                    .popupError("Error occurred during Start/Stop Pattern Transmission.");
        } else {
        switch (signalReceived.intValue()) {
        // Codes 1 to 4 each map to their own catalogue message. Other codes are shown directly
        // only if they fall in the general device error range.
        case 1:
            m_testMeasurement
                    .popupError(-327850);
            break;

        case 2:
            m_testMeasurement
                    .popupError(-327851);
            break;

        case 3:
            m_testMeasurement
                    .popupError(-327852);
            break;

        case 4:
            m_testMeasurement
                    .popupError(-327853);
            break;

        default:
            if (DeviceErrorCodes.isInGeneralErrorRange(signalReceived)) {
                LOG.error("realTimeUpdate - Error data: " + signalReceived);
                m_testMeasurement.popupError(signalReceived.intValue());
            } else {
                m_testMeasurement
                        .popupError("Error occurred during Start/Stop Pattern Transmission.");
            }
            break;
        }
        }

        patternStopUpdate();
    }

    /**
     * This method compares the selected pattern with the names of FDMA
     * patterns.
     * 
     * @return true if the selected pattern is an FDMA pattern
     */
    public boolean isFdmaTypeTransmitted() {
        LOG.enter("isFdmaTypeTransmitted");

        int i = 0;
        boolean result = false;
        String type = m_selectedTxPatternCbBox.getSelectedItem().toString();
        for (i = 0; i < m_sFdmaTypePatterns.length; i++) {
            // This checks whether an FDMA name contains the selected text, not whether the two are
            // equal. A selection that is a substring of an FDMA name would also count.
            if (m_sFdmaTypePatterns[i].indexOf(type) != -1) {
                result = true;
                break;
            }
        }

        LOG.exit("isFdmaTypeTransmitted", new Boolean(result));

        return result;
    }

    /**
     * This method compares the selected pattern with the name of the 1031 Hz
     * pattern.
     * 
     * @return true if the 1031 Hz pattern is selected
     */
    public boolean is1031HzTypeTransmitted() {
        LOG.enter("isFdmaTypeTransmitted");

        boolean result = false;

        // This compares references, not content, so it is true only when toString returns the same
        // String instance as the constant, as it does for a combo box item that is this constant.
        if (P2_TEST_TONE_1031_HZ_TEXT == m_selectedTxPatternCbBox
                .getSelectedItem().toString()) {
            result = true;
        }

        LOG.exit("isFdmaTypeTransmitted", new Boolean(result));

        return result;
    }

    /**
     * This rule queries the transmitter to determine the hardware platform
     * information.
     */
    public class Get_ConvBR_HardwarePlatform_Rule extends Rule {
        /**
         * name for the HardwarePlatform parameter on the protocol
         */

        private final String sConvBRHardwarePlatform = "sConvBRHardwarePlatform";

        /**
         * Gets the Message for the Rule.
         * 
         * @param session
         *            the application session
         * @return the Message back to the device
         */
        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            Message message = new Message();

            message.addParameter(sConvBRHardwarePlatform, Integer[].class);
            // Both hardware-platform rules use this protocol key and differ only in the parameter
            // name and the device check in condition.
            message.setProtocolKey(1006);

            return message;
        }

        /**
         * Checks the condition under which the Message must be delivered
         * 
         * @param session
         *            the application session
         * @return true if message should be delivered, false if not
         */
        public boolean condition(SessionIfc session) {
            LOG.enter("condition", new Object[] { session });

            // Logs true whatever the outcome; the value actually returned is the device check
            // below.
            LOG.exit("condition", new Boolean(true));

            return Devices.isConvBrApplication(appHWCombination);

        }

        /**
         * Updates the reply when the Message is returned from the device
         * 
         * @param session
         *            the application session
         * @param status
         *            the status being sent back
         * @param reply
         *            the reply from the device
         * @return true
         */
        public boolean update(SessionIfc session, int status, MessageIfc reply) {
            LOG.enter("update");

            if (status != 0) {
                LOG.warn("update - error getting Hardware Platform Type");

            } else if (null != reply) {
                Integer[] hardwarePlatform = (Integer[]) reply
                        .getParameterValue(sConvBRHardwarePlatform);

                // Platform value 2 disables the start button for good; no code in this panel
                // enables it again, although a later updateGuiToServiceMode call enables it. A
                // reply without this parameter, or with an empty array, throws here.
                if (hardwarePlatform[0].intValue() == 2) {
                    m_startPatternTransmissionBtn.setEnabled(false);
                }
            }

            LOG.exit("update");
            return true;
        }
    }

    /**
     * This rule queries the transmitter to determine the hardware platform
     * information.
     */
    public class Get_MsBR_HardwarePlatform_Rule extends Rule {
        /**
         * name for the HardwarePlatform parameter on the protocol
         */

        private final String sHardwarePlatform = "sHardwarePlatform";

        /**
         * Gets the Message for the Rule.
         * 
         * @param session
         *            the application session
         * @return the Message back to the device
         */
        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            Message message = new Message();

            message.addParameter(sHardwarePlatform, Integer[].class);
            message.setProtocolKey(1006);

            return message;
        }

        /**
         * Checks the condition under which the Message must be delivered
         * 
         * @param session
         *            the application session
         * @return true if message should be delivered, false if not
         */
        public boolean condition(SessionIfc session) {
            LOG.enter("condition", new Object[] { session });

            LOG.exit("condition", new Boolean(true));

            return Devices.isMsBrApplication(appHWCombination);

        }

        /**
         * Updates the reply when the Message is returned from the device
         * 
         * @param session
         *            the application session
         * @param status
         *            the status being sent back
         * @param reply
         *            the reply from the device
         * @return true
         */
        public boolean update(SessionIfc session, int status, MessageIfc reply) {
            LOG.enter("update");

            if (status != 0) {
                LOG.warn("update - error getting Hardware Platform Type");

            } else if (null != reply) {
                Integer[] hardwarePlatform = (Integer[]) reply
                        .getParameterValue(sHardwarePlatform);

                if (hardwarePlatform[0].intValue() == 2) {
                    m_startPatternTransmissionBtn.setEnabled(false);
                }
            }

            LOG.exit("update");
            return true;
        }
    }

    /**
     * Rule that queries the transmit frequency.
     */
    public class GetTxFrequency_Rule extends Rule {

        /**
         * name for the transmit frequency parameter on the protocol
         */
        private final String sTxFrequency = "sTxFrequency";

        /**
         * Gets the Message for the Rule
         * 
         * @param session
         *            the application session
         * @return MessageIfc
         */
        public MessageIfc getMessage(SessionIfc session) {
            LOG.enter("getMessage");

            // Construct and return the message
            Message message = new Message();

            message.addParameter(sTxFrequency, Byte[].class);
            message.setProtocolKey(2211);

            LOG.exit("getMessage");

            return message;
        }

        /**
         * Conditional check
         * 
         * @param session
         *            the application session
         * @return true if the device is not an MsBr/ISR, false otherwise
         */
        public boolean condition(SessionIfc session) {
            LOG.enter("condition", new Object[] { session });

            boolean result = false;

            if (!m_testMeasurement.isMsbrIsr()) {
                result = true;
            }

            // Logs true even when the returned result is false.
            LOG.exit("condition", new Boolean(true));
            return result;
        }

        /**
         * Updates the transmit frequency label from the reply
         * 
         * @param session
         *            the application session
         * @param status
         *            the error status
         * @param reply
         *            the reply
         * @return true
         */
        public boolean update(SessionIfc session, int status, MessageIfc reply) {
            LOG.enter("update");
            int txFreq = 0;
            byte[] retValueArray;
            Double convertedDoubleFrequency;
            String txFreqStr;

            if (status != 0) {
                LOG.warn("update - error getting Current Transmitter Frequency");
            } else if (null != reply) {
                // The message declares this parameter as Byte[] but it is read as a primitive
                // byte[]; the cast only succeeds if the reply actually holds a byte[].
                retValueArray = (byte[]) reply.getParameterValue(sTxFrequency);
                if (null != retValueArray) {
                    // get the integer value of the byte array
                    txFreq = Convert.toInteger(retValueArray).intValue();
                    // Convert to double & Frequency needs to be converted to
                    // MHz
                    convertedDoubleFrequency = new Double(
                            ((double) txFreq) / 1000000.0);
                    // get the string value
                    txFreqStr = Double.toString(convertedDoubleFrequency
                            .doubleValue());
                    // put to screen in MHz
                    m_transmitFreqValueLbl.setText(txFreqStr);
                }
            }
            LOG.exit("update");
            return true;
        }
    }


    /**
     * Shows the error the station reports for the running test pattern (realtime ErrorMessage).
     *
     * @param data
     *            the error code
     */
    public void updateTestPattern(byte[] data) {
        updateTestsStatus(data);
    }
}
