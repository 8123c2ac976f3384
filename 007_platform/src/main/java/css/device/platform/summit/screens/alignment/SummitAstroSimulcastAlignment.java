package css.device.platform.summit.screens.alignment;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.component.CSSJTextField;
import css.core.util.component.GenericListener;
import css.device.common.util.DeviceErrorCodes;
import css.metadata.common_br.validation.conf_to_srvc_deps.SimulcastOffsetDependencyClient;
import css.metadata.common_br.validation.conf_to_srvc_deps.SimulcastOffsetDependencySource;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pnm.config.configwindow.XWindow;
import pnm.ui.UIInternalFrame;

/**
 * Provides an interface for utilizing Simulcast Transmit Offset Delay features in the station.  
 * Simulcast Transmit Offset Delay can be stored in the station, and a Simulcast Test Pattern 
 * can be initiated so that users can visually see how their settings affect coverage.
 * Simulcast Test Pattern functions by broadcasting a test signal selected for offset alignment.  
 * <p>
 */
public class SummitAstroSimulcastAlignment extends JPanel implements CssConstants, SimulcastOffsetDependencyClient
{
 
    /** Text shown when a value is not available */
    public static final String NOT_APPL = "N/A";

    private static final String LABEL_NAME_SUFIX = " label";
    private static final String LABEL_FONT_FAMILY = "Tahoma";
    private static final int    LABEL_FONT_SIZE = 11;
    private static final int    ANALOG_ONLY = 2; //value from Station Type FSP parameter

    private static final String LABEL_SIMUL_XMIT_DELAY = "Simulcast Transmit Offset Delay (usec)";
    private static final String LABEL_DIGITAL_SIMUL_XMIT_DELAY = "Digital Simulcast Transmit Offset Delay (usec)";
    private static final String LABEL_ANALOG_SIMUL_XMIT_DELAY = "Analog Simulcast Transmit Offset Delay (usec)";
    private static final String LABEL_TX_FREQ_TEXT = "Transmit Frequency (MHz)";
    private static final String TOOLTIP_SIMUL_XMIT = "Specify the delay added to the transmission in simulcast system to adjust coverage in the overlapped areas.";
    private static final String TOOLTIP_ANALOG_SIMUL_XMIT = "Specify the delay added to the transmission in analog simulcast system to adjust coverage in the overlapped areas.";
    private static final String TOOLTIP_DIGITAL_SIMUL_XMIT = "Specify the delay added to the transmission in a digital simulcast system to adjust coverage in the overlapped areas.";
    private static final String COMP_NAME_DIGITAL_SIMULCAST = "Stored Digital Simulcast Offset Delay";
    private static final String COMP_NAME_ANALOG_SIMULCAST  = "Stored Analog Simulcast Offset Delay";
    private static final String STORE_SIMULCAST_TRANSMIT_OFFSET_DELAY_LABEL = "Store Simulcast Transmit Offset Delay";
    private static final String TEST_PATTERN_BUTTON_INITIATE_LABEL = "Initiate Simulcast Test Pattern";
    private static final String TEST_PATTERN_BUTTON_STOP_LABEL = "Stop Test Pattern";
    private static final String TEST_PATTERN_INFO_TEXT = "Ensure that the Transmitter is both ENABLED and IDLE via the Status Panel\n"
                                                       + "Service screen before initiating a Simulcast Test Pattern.";

    private static final long serialVersionUID = -7498064104826218600L;
    
    private static final CssLogger LOG = CssLogger.getCssLogger(SummitAstroSimulcastAlignment.class);
    
    public GenericListener m_oGenericListener = new GenericListener();
    private UIInternalFrame m_window;

    private SummitAlignmentScreen m_alignment;
    
    public CSSJTextField m_voCurrentTransmitOffsetDelay;
    public CSSJTextField m_voCurrentAnalogTransmitOffsetDelay;
    public JTextField m_voStoredTransmitOffsetDelay;
    public JTextField m_voStoredAnalogTransmitOffsetDelay;
    public JButton m_storeTransmitOffsetDelayBtn;
    public JLabel m_transmitFrequencyLbl;
    public JButton m_testPatternBtn;
    public JTextArea m_voInformationTxt;
    private boolean m_isSimulcastEnabled = false;
    public boolean m_isTestPatternStarted = false;
    private boolean m_hasAnalogTransmitField = false; //to distinguish b/t digital/digi+analog offset types. retain single tab/panel.
    private boolean m_errorDialogShown = false;
    private boolean m_isAnalogOffsetEnabledByDependency  = true;
    private boolean m_isDigitalOffsetEnabledByDependency = true;
    public boolean m_isStationAnalogOnly = false;



    /**
     *  Create a class instance.
     *  @param alignment the main summit alignment screen
     */
    public SummitAstroSimulcastAlignment(SummitAlignmentScreen alignment)
    {
        m_alignment = alignment;
    }


  /**
   *  build the screen
   **/
    public void buildScreen(Object window, StatusBarListener statusBarListener)
    {

        LOG.enter("buildScreen", new Object[] { window, statusBarListener});

        //Acquire the window and set the content pane to be this
        m_window = (UIInternalFrame)window;

        // This must run before the offset controls are created, so the dependency's enable state
        // is applied when those fields are built.
        registerAsCallbackForSimulcastXmitOffsetDependency();

        setLayout( new GridBagLayout() );

        //create row for transmission frequency.
        JPanel transmitFrequencyEntry = new JPanel();
        transmitFrequencyEntry.setLayout( new FlowLayout() );

        //left column
        JLabel transmitFrequencyLabel = new JLabel();
        transmitFrequencyLabel.setText(LABEL_TX_FREQ_TEXT);
        transmitFrequencyLabel.setToolTipText("Frequency assigned to the transmitter.");
        transmitFrequencyLabel.setName(LABEL_TX_FREQ_TEXT+LABEL_NAME_SUFIX);
        transmitFrequencyLabel.setPreferredSize(new Dimension(170, 15));
        transmitFrequencyEntry.add(transmitFrequencyLabel);

        //right column
        m_transmitFrequencyLbl = new JLabel(NOT_APPL);
        m_transmitFrequencyLbl.setName(LABEL_TX_FREQ_TEXT);
        transmitFrequencyEntry.add(m_transmitFrequencyLbl);

        //add transmission frequency label/field 
        GridBagAdder.add( this, transmitFrequencyEntry, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 20, 0, 10, 0);

        //grid for offset delay(s). GridLayout, allow 2 columns, space controls in each column.
        JPanel offsetDelays = new JPanel();
        offsetDelays.setLayout( new GridLayout(0,2, 40, 10)); //40px between columns, 10px between rows

        //row 0, col 0.
        offsetDelays.add(new JLabel(" "));

        //row 0, col 1, gridlayout.
        JPanel currentStored = new JPanel();
        currentStored.setLayout(new GridLayout(1, 2, 20, 0)); //20px between Current and Stored
        currentStored.add(new JLabel("Current"));
        currentStored.add(new JLabel("Stored"));
        offsetDelays.add(currentStored);

        boolean isConvBR = m_alignment.isConvBR();
        addDigitalOffsetDelayControls(offsetDelays, isConvBR);
        // The analog row and its fields exist only for ConvBR devices. Code touching the analog
        // fields checks hasAnalogTransmitField or null first.
        if( isConvBR )
            addAnalogOffsetDelayControls(offsetDelays);

        //add the grid of offset delays
        GridBagAdder.add(this, offsetDelays, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 20, 0, 10, 0 );

        //create Store Offset Delay/Test Pattern row
        JPanel storeAndTestPattern = new JPanel();
        storeAndTestPattern.setLayout( new FlowLayout() );

        m_storeTransmitOffsetDelayBtn = new JButton();
        m_storeTransmitOffsetDelayBtn.setText(STORE_SIMULCAST_TRANSMIT_OFFSET_DELAY_LABEL); 
        m_storeTransmitOffsetDelayBtn.setName(STORE_SIMULCAST_TRANSMIT_OFFSET_DELAY_LABEL); 
        m_storeTransmitOffsetDelayBtn.setToolTipText("Stores the Simulcast Transmit Offset Delay in the station.");

        storeAndTestPattern.add( m_storeTransmitOffsetDelayBtn );
        m_testPatternBtn = new JButton();
        m_testPatternBtn.setText(TEST_PATTERN_BUTTON_INITIATE_LABEL);
        m_testPatternBtn.setName(TEST_PATTERN_BUTTON_INITIATE_LABEL);
        m_testPatternBtn.setToolTipText("Initiates/Stops the Simulcast Test Pattern.");
        storeAndTestPattern.add( m_testPatternBtn );
        GridBagAdder.add( this, storeAndTestPattern, 0, 2, 0.0, 0.0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 20, 0, 10, 0);

        //create information panel. Add to row3.
        JPanel informationPanel = new JPanel();
        informationPanel.setLayout( new FlowLayout() );

        m_voInformationTxt = new JTextArea();
        m_voInformationTxt.setFont( new Font(LABEL_FONT_FAMILY, Font.PLAIN, LABEL_FONT_SIZE) );
        m_voInformationTxt.setEditable(false);
        m_voInformationTxt.setBackground(this.getBackground());
        // The text area is disabled so it cannot be focused, but it keeps normal text colour so
        // the instruction stays readable.
        m_voInformationTxt.setDisabledTextColor(m_voInformationTxt.getForeground()); // keep fg color of text field when disabled
        m_voInformationTxt.setEnabled(false);
        m_voInformationTxt.setText(TEST_PATTERN_INFO_TEXT);

        informationPanel.add(m_voInformationTxt);
        GridBagAdder.add( this, informationPanel, 0, 3, 0.0, 0.0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 20, 0, 10, 0);

        statusBarListener.registerComponent(m_testPatternBtn, "Click this button to Initiate or Stop the Simulcast Test Pattern in the station.");
        statusBarListener.registerComponent(m_storeTransmitOffsetDelayBtn, "Click this button to store the Simulcast Transmit Offset Delay value in the station.");
        statusBarListener.registerComponent(m_voCurrentTransmitOffsetDelay, "Enter a value between 0 and 1000 usec.");
        if( hasAnalogTransmitField())
        {
            statusBarListener.registerComponent(m_voCurrentAnalogTransmitOffsetDelay, "Enter a value between 0 and 1000 usec.");
        }

        // Lock the window to prevent further actions
        m_window.lockWindow();

        LOG.exit("buildScreen");
    }


  /**
   *  For ConvBR devices, register for callbacks by the Channel Personalities screen
   *  that notify of changes to the enable state of the Simulcast Transmit Offset Delay fields.
   */
    private void registerAsCallbackForSimulcastXmitOffsetDependency()
    {
        LOG.enter("registerAsCallbackForSimulcastXmitOffsetDependency");
    	if( m_alignment.isConvBR() )
        {
            XWindow channelPersonalitiesXWin = CSSUtilities.getWindow("channel_personalities");
            if( (null != channelPersonalitiesXWin) && (null != channelPersonalitiesXWin.getNewGui()) ) 
            {
                SimulcastOffsetDependencySource chPersonalities =
                                           (SimulcastOffsetDependencySource)(channelPersonalitiesXWin.getNewGui());
                chPersonalities.setSimulcastXmitOffsetDependencyObj(this);
            }
        }
    	LOG.exit("registerAsCallbackForSimulcastXmitOffsetDependency");
    }

  /**
   * Add the analog offset delay label and curr/stored offset fields.
   * @param offsetDelays - the grid to which the analog delays will be added.
   */
    private void addAnalogOffsetDelayControls(JPanel offsetDelays)
    {
        //2nd row, 0 col.
        JLabel analogXmitOffsetDelayLabel = new JLabel();
        analogXmitOffsetDelayLabel.setText(LABEL_ANALOG_SIMUL_XMIT_DELAY);
        analogXmitOffsetDelayLabel.setToolTipText(TOOLTIP_ANALOG_SIMUL_XMIT);
        analogXmitOffsetDelayLabel.setName(LABEL_ANALOG_SIMUL_XMIT_DELAY+LABEL_NAME_SUFIX);
        offsetDelays.add(analogXmitOffsetDelayLabel);

        //2nd row, 1 col, gridlayout
        JPanel analogCurrentStored = new JPanel();
        analogCurrentStored.setLayout(new GridLayout(1,2, 20, 0)); //20px between Current and Stored

        m_hasAnalogTransmitField = true;
        m_voCurrentAnalogTransmitOffsetDelay = new CSSJTextField();
        m_voCurrentAnalogTransmitOffsetDelay.setEnabled(getIsAnalogOffsetEnabledByDependency());
        // The field shares the label text as its name, and the " label" suffix is kept only on the
        // label. This keeps the two component names distinct.
        m_voCurrentAnalogTransmitOffsetDelay.setName(LABEL_ANALOG_SIMUL_XMIT_DELAY); //No Sufix, this is not a label.
        analogCurrentStored.add(m_voCurrentAnalogTransmitOffsetDelay);

        m_voStoredAnalogTransmitOffsetDelay = new JTextField(NOT_APPL);
        m_voStoredAnalogTransmitOffsetDelay.setEnabled(false);
        m_voStoredAnalogTransmitOffsetDelay.setName(COMP_NAME_ANALOG_SIMULCAST);
        analogCurrentStored.add(m_voStoredAnalogTransmitOffsetDelay);
        offsetDelays.add(analogCurrentStored);
    }

   /**
    * Add the digital offset delay label and curr/stored offset fields.
    * @param offsetDelays - the grid to which the digital delays will be added.
    * @param isConvBR - should we use the simulcast delay label (false) or digital (true)?
    */
    private void addDigitalOffsetDelayControls(JPanel offsetDelays, boolean isConvBR)
    {
        //1st row, 0 col.
        JLabel transmitOffsetDelayLabel = new JLabel();
        transmitOffsetDelayLabel.setText( isConvBR ? LABEL_DIGITAL_SIMUL_XMIT_DELAY : LABEL_SIMUL_XMIT_DELAY);
        transmitOffsetDelayLabel.setToolTipText(isConvBR ? TOOLTIP_DIGITAL_SIMUL_XMIT : TOOLTIP_SIMUL_XMIT);
        // The name always uses the digital label text, even when the displayed text is the plain
        // simulcast label. This keeps the component name the same on every device.
        transmitOffsetDelayLabel.setName(LABEL_DIGITAL_SIMUL_XMIT_DELAY+LABEL_NAME_SUFIX);
        offsetDelays.add(transmitOffsetDelayLabel);

        //1st row, 1 col, gridlayout.
        JPanel currentStored = new JPanel();
        currentStored.setLayout(new GridLayout(1,2, 20, 0)); //20px between Current and Stored

        m_voCurrentTransmitOffsetDelay = new CSSJTextField();
        m_voCurrentTransmitOffsetDelay.setEnabled(getIsDigitalOffsetEnabledByDependency());
        m_voCurrentTransmitOffsetDelay.setName(LABEL_DIGITAL_SIMUL_XMIT_DELAY);
        currentStored.add(m_voCurrentTransmitOffsetDelay);

        m_voStoredTransmitOffsetDelay = new JTextField();
        m_voStoredTransmitOffsetDelay.setText("N/A");
        m_voStoredTransmitOffsetDelay.setEnabled(false);
        m_voStoredTransmitOffsetDelay.setName(COMP_NAME_DIGITAL_SIMULCAST);
        currentStored.add(m_voStoredTransmitOffsetDelay);

        offsetDelays.add(currentStored);
    }


  /**
   *  This function initializes the widgets and variables of the screen.
   */
    public void initialize()
    {
        LOG.enter("initialize");

        //initialize to not applicable for all values and associated text fields.
        m_transmitFrequencyLbl.setText(NOT_APPL);
        // A single space is used and not an empty string, so validation treats the field as filled
        // in.
        m_voCurrentTransmitOffsetDelay.setText(" ");
        m_voStoredTransmitOffsetDelay.setText(NOT_APPL);
        if(hasAnalogTransmitField())
        {
            m_voCurrentAnalogTransmitOffsetDelay.setText(" ");
            m_voStoredAnalogTransmitOffsetDelay.setText(NOT_APPL);
        }

        //set button text for initial label and value
        m_testPatternBtn.setText(TEST_PATTERN_BUTTON_INITIATE_LABEL);
        m_testPatternBtn.setName(TEST_PATTERN_BUTTON_INITIATE_LABEL);
        setIsTestPaternStarted(false);

        m_window.lockWindow();

        LOG.exit("initialize");

    }

    
  /**
   * @return true if the analog offset delay field was added to the screen
   */
    public boolean hasAnalogTransmitField()
    {
        return m_hasAnalogTransmitField;
    }

    /**
     * @return the GenericListener for Alignment
     * never null.
     */
    public GenericListener getGenericListener()
    {
        return m_oGenericListener;
    }


  /**
   * Get Transmit Offset Delay Value
   * @return the Transmit Offset Delay value
   */
    public Integer getTransmitOffsetDelay()
    {
        Double delay = null;

        LOG.enter("getTransmitOffsetDelay");
        
        m_window.lockWindow();

        String txOffsetDelay = m_voCurrentTransmitOffsetDelay.getText();

        // Cast to double, multiply by 10 and cast to Integer
        delay = new Double(txOffsetDelay);
        
        // The entry is in microseconds with one decimal place, and it is sent to the station in
        // tenths of a microsecond. For example, "12.5" becomes 125 and "1000" becomes 10000. The
        // cast truncates rather than rounds, so only values that have already passed validation
        // convert exactly. Empty or non-numeric text throws NumberFormatException, because no
        // check is made before the parse.
        final Integer offsetDelay = (int)(delay * 10);
        LOG.exit("getTransmitOffsetDelay", offsetDelay);

        return offsetDelay;
    }

  /**
   * Set the Test Pattern state
   * @param isTestPatternStarted Test pattern state
   */
    public void setIsTestPaternStarted(boolean isTestPatternStarted)
    {
        m_isTestPatternStarted = isTestPatternStarted;
    }

  /**
   * Get the Test Pattern state
   * @return state of the transmit alignment button
   */
    public boolean getIsTestPaternStarted()
    {
        return m_isTestPatternStarted;
    }

  /**
   * Get the Analog Transmit Offset Delay value
   * @return the Analog Transmit Offset Delay value
   */
    public int getAnalogTransmitOffsetDelay()
    {
        int offsetDelay = 0;
        Double delay = null;

        LOG.enter("getAnalogTransmitOffsetDelay");
        
        String txOffsetDelay = m_voCurrentAnalogTransmitOffsetDelay.getText();

        // Cast to double, multiply by 10 and cast to Integer
        delay = new Double(txOffsetDelay);
        // Same scaling as the digital value: "3.7" is sent as 37 tenths of a microsecond. Empty or
        // non-numeric text throws here, so callers run validateAnalogTransmitOffsetDelay first.
        offsetDelay = (int)(delay * 10);

        LOG.exit("getAnalogTransmitOffsetDelay", offsetDelay);

        return offsetDelay;
    }

  /**
   * Update the Transmit Frequency on the screen.
   * @param frequency New frequency in String format
   */
    public void updateTxFreq(String frequency)
    {
        LOG.enter("updateTxFreq", new Object[] { frequency });

        m_transmitFrequencyLbl.setText(frequency);

        m_window.unlockWindow();

        LOG.exit("updateTxFreq");
    }

  /**
   * Update the Transmit Frequency on the screen.
   * @param errorCode Error code got from FSP, NOTIFY or response
   * @param frequency New frequency in Integer[] format
   */
    public void updateTxFreq(int errorCode, Integer[] frequency)
    {
        LOG.enter("updateTxFreq", new Object[] { errorCode, frequency });
        
        if ( errorCode == 0)
        {
            try
            {
                if (frequency.length != 0)
                {
                    // Hz is converted to MHz, so 851012500 is shown as "851.0125". Only element 0
                    // is used. A null array is caught below and reported as an invalid value.
                    Double d = frequency[0] / 1e6d;
                    String f = new Double(d).toString();
                    m_transmitFrequencyLbl.setText(f);
                }
                else
                {
                    LOG.error("updateTxFreq - Array length is 0");
                    // Popup an error message
                    m_alignment.popupError(-327690);
                }
            }
            catch (Exception e)
            {
                LOG.error("updateTxFreq - Invalid value of transmitter frequency");
                // Popup an error message
                m_alignment.popupError(-327690);
            }
        }
        else
        {
            LOG.error("updateTxFreq - Error on getting Transmitter Frequency");
            m_alignment.popupError(-327700);
        }

        m_window.unlockWindow();

        LOG.exit("updateTxFreq");
    }

    /**
     * Update the stored Transmit Offset Delay Value on screen
     * @param errorCode FSP return code from the set function for stored delay value
     */
    public void updateStoredXmitOffsetOnScreen( int errorCode )
    {
        LOG.enter("updateStoredXmitOffsetOnScreen", new Object[] { errorCode });

        String txOffset = " ";

        if (errorCode == 0)
        {
            txOffset = m_voCurrentTransmitOffsetDelay.getText();
            // Keep only one fractional digit
            int pointIndex = txOffset.lastIndexOf('.');
            if (pointIndex != -1)
            {
                txOffset = (txOffset + "0").substring(0, pointIndex + 2);
            }
            m_voStoredTransmitOffsetDelay.setText(txOffset);
        }
        else
        {
            LOG.error("updateStoredXmitOffsetOnScreen - Error on getting Simulcast Transmit Offset Delay");
            m_alignment.popupError(-327693);
            m_voStoredTransmitOffsetDelay.setText(NOT_APPL);
        }

        m_window.unlockWindow();

        LOG.exit("updateStoredXmitOffsetOnScreen");
    }

    /**
     * Update the stored Analog Transmit Offset Delay Value on screen
     * @param errorCode FSP return code from the set function for stored delay value
     */
    public void updateStoredAnalogXmitOffsetOnScreen( int errorCode )
    {
        LOG.enter("updateStoredAnalogXmitOffsetOnScreen", new Object[] { errorCode });

        String txAnalogOffset = " ";

        if (errorCode == 0)
        {
            txAnalogOffset = m_voCurrentAnalogTransmitOffsetDelay.getText();
            // Keep only one fractional digit
            int pointIndex = txAnalogOffset.lastIndexOf('.');
            if (pointIndex != -1)
            {
                txAnalogOffset = (txAnalogOffset + "0").substring(0, pointIndex + 2);
            }
            m_voStoredAnalogTransmitOffsetDelay.setText(txAnalogOffset);
        }
        else
        {
            LOG.error("updateStoredAnalogXmitOffsetOnScreen - Error on getting Simulcast Transmit Offset Delay");
            m_alignment.popupError(-327701);
            m_voStoredAnalogTransmitOffsetDelay.setText(NOT_APPL);
        }

        m_window.unlockWindow();

        LOG.exit("updateStoredAnalogXmitOffsetOnScreen");
    }

  /**
   * Update the Transmit Button with label for "Stop" and Set Test Pattern.
   * @param errorCode FSP return code from the set function for the Test Pattern
   */
    public void updateInitiateTestPattern( int errorCode )
    {
        LOG.enter("updateInitiateTestPattern", new Object[] { errorCode });

        if (errorCode == 0) // test pattern is started
        {
            m_testPatternBtn.setText(TEST_PATTERN_BUTTON_STOP_LABEL);
            setIsTestPaternStarted(true);
        }
        else
        {
            // showErrorForSimulcastTestPattern sets m_errorDialogShown after showing its own
            // popup. That lets exactly one later failed response skip a second popup. The flag is
            // then cleared, so the response after that reports normally again.
            if ( false == m_errorDialogShown )
            {
                LOG.error("updateInitiateTestPattern - Error on updating test pattern");
                // Popup an error message
                m_alignment.popupError(-327689);
            }
            else m_errorDialogShown = false;
        }

        m_window.unlockWindow();

        LOG.exit("updateInitiateTestPattern");
    }
    
  /**
   * Update the Transmit Button with label for "Initiate"
   * @param errorCode FSP return code from the set function for the Test Pattern
   */
    public void updateStopTestPattern( int errorCode )
    {
        LOG.enter("updateStopTestPattern", new Object[] { errorCode });

        if( errorCode == 0 )
        {
            m_testPatternBtn.setText(TEST_PATTERN_BUTTON_INITIATE_LABEL);
            setIsTestPaternStarted(false);
        }
        else
        {
            if ( false == m_errorDialogShown )
            {
                LOG.error("updateStopTestPattern - Error on updating test pattern");
                // Popup an error message
                m_alignment.popupError(-327689);
            }
            else m_errorDialogShown = false;
            }
        

        m_window.unlockWindow();

        LOG.exit("updateStopTestPattern");
    }

  /**
   * Validate the Transmit Offset Delay value
   * @return true if OK
   */
    public boolean isSimulcastXmitOffsetDelayValid( String txDelayOffset )
    {
        boolean isTxDelayOffsetOK = true;
        float floatDelayOffset = 0.0f;

        LOG.enter("isSimulcastXmitOffsetDelayValid", new Object[] { txDelayOffset });

        if(txDelayOffset.indexOf(".") > 0) {
            // Trailing zeros after a decimal point are stripped before the checks. This makes
            // "12.50" pass the one-decimal precision test as "12.5". The indexOf > 0 guard keeps
            // integers such as "100" from being stripped to "1". A leading-point entry such as
            // ".50" is not stripped, and it then passes the precision check only when it has a
            // single fractional digit.
            txDelayOffset = txDelayOffset.replaceAll("0*$", "");
        }

        m_window.lockWindow();

        try
        {
            floatDelayOffset = new Float(txDelayOffset);

            // The accepted range is 0 to 1000 microseconds inclusive, matching the hint registered
            // for the status bar. After scaling by 10, the station therefore receives at most
            // 10000.
            if ((floatDelayOffset < 0.0) || (floatDelayOffset > 1000.0))
            {
                isTxDelayOffsetOK = false;
            }

            // check for precision
            if ( (txDelayOffset.indexOf(".") > 0) && (txDelayOffset.indexOf(".") < txDelayOffset.length() - 2) )
            {
                isTxDelayOffsetOK = false;
            }
        }
        catch (NumberFormatException e)
        {
            isTxDelayOffsetOK = false;
            LOG.error("isSimulcastXmitOffsetDelayValid", e);
        }

        m_window.unlockWindow();

        LOG.exit("isSimulcastXmitOffsetDelayValid", isTxDelayOffsetOK);

        return isTxDelayOffsetOK;
    }

    
  /**
   * Validate the Transmit Offset Delay value
   * @return true if OK
   */
    public boolean validateTransmitOffsetDelay()
    {
        boolean isTxDelayOffsetOK = false;

        LOG.enter("validateTransmitOffsetDelay");

        String txDelayOffset = m_voCurrentTransmitOffsetDelay.getText();

        m_window.lockWindow();

        // do not validate/allow empty field.
        if (!txDelayOffset.isEmpty())
        {
            isTxDelayOffsetOK = isSimulcastXmitOffsetDelayValid(txDelayOffset);
        
            if ( false == isTxDelayOffsetOK )
            {
                m_alignment.popupError(-327686);
                // On a rejected entry, the field falls back to the last value that passed
                // validation or was read from the station. While the dependency disables the
                // field, its text stays at N/A. The current-value cache is still reset, so
                // re-enabling the field later restores the saved value and not the rejected one.
                String savedDelay = m_voCurrentTransmitOffsetDelay.getStoredValue();
            
                if (getIsDigitalOffsetEnabledByDependency()) // update only if digitalOffset is enabled, else do nothing.
                {
                    m_voCurrentTransmitOffsetDelay.setText(savedDelay); // set back to saved value.
                }

                m_voCurrentTransmitOffsetDelay.setCurrentValue(savedDelay); //just update local cache, unlike TextChangeListener update
            }
            else m_voCurrentTransmitOffsetDelay.setStoredValue(txDelayOffset); //Success, update cache.
        }

        m_window.unlockWindow();

        LOG.exit("validateTransmitOffsetDelay", isTxDelayOffsetOK);

        return isTxDelayOffsetOK;
    }
  
  /**
   * Validate the Analog Transmit Offset Delay value
   * @return false if the value is out of range or improperly formatted.
   */
    public boolean validateAnalogTransmitOffsetDelay()
    {
        boolean isTxDelayOffsetOK = false;

        LOG.enter("validateAnalogTransmitOffsetDelay");

        String txDelayOffset = m_voCurrentAnalogTransmitOffsetDelay.getText();
        // do not validate/allow empty field.
        if (!txDelayOffset.isEmpty())
        {
            isTxDelayOffsetOK = isSimulcastXmitOffsetDelayValid(txDelayOffset);
        
            if ( false == isTxDelayOffsetOK )
            {
                m_alignment.popupError(-327686);
                String savedAnalogDelay = m_voCurrentAnalogTransmitOffsetDelay.getStoredValue();
            
                if (getIsAnalogOffsetEnabledByDependency() )
                {
                    m_voCurrentAnalogTransmitOffsetDelay.setText(savedAnalogDelay); // set back to saved value. (UI changes; object data = current).
            
                }
                
                m_voCurrentAnalogTransmitOffsetDelay.setCurrentValue(savedAnalogDelay);
            }
            else m_voCurrentAnalogTransmitOffsetDelay.setStoredValue(txDelayOffset); //Success, save it.
        }

        LOG.exit("validateAnalogTransmitOffsetDelay", isTxDelayOffsetOK);

        return isTxDelayOffsetOK;
    }

  /**
   * Validate IF the next state of the Transmit Alignment Button has to be 
   * "Initiate Simulcast Test Pattern". If the button text is "Initiate Simulcast 
   * Test Pattern" then the next state of the button is "Stop Test Pattern".
   * Otherwise the Opposite is true.
   * @return true if next state is "Initiate Simulcast Test Pattern"
   */
    public boolean isInitiateTestPattern()
    {
        boolean isNextTestPattern = false;

        LOG.enter("isInitiateTestPattern");

        m_window.lockWindow();

        // The started or stopped state is taken from the button label. Every code path that
        // changes the state must therefore also set the label. Note that this locks the window and
        // does not unlock it here.
        if( m_testPatternBtn.getText().equalsIgnoreCase(TEST_PATTERN_BUTTON_INITIATE_LABEL) )
        {
            isNextTestPattern = true;
        }
        else
        {
            isNextTestPattern = false;
        }

        LOG.exit("isInitiateTestPattern", isNextTestPattern);
        
        return isNextTestPattern;
    }
    
    /**
     * Set the Current state of the Digital Simulcast Enabled switch.
     * @param simulcastEnabled - boolean. 
     */
    public void setIsSimulcastEnabled(boolean simulcastEnabled)
    {              
         m_isSimulcastEnabled = simulcastEnabled;
    }
    
    /**
     * Get the Current state of the Digital Simulcast Enabled switch.
     */
    public boolean getIsSimulcastEnabled()
    {
        return m_isSimulcastEnabled;
    }
    
    /**
     * Displays an error message for the given error code
     * @param errorCode Error code to display
     */
    public void showErrorForSimulcastTestPattern(Integer errorCode)
    {
        if (null == errorCode)
        {
            m_alignment.popupError("Error during Simulcast Test Pattern!");
        }
        else
        {
           switch(errorCode)
           {
                case 1:
                    m_alignment.popupError(-327850);
                    break;
                case 2:
                    m_alignment.popupError(-327851);
                    break;
                case 3:
                    m_alignment.popupError(-327852);
                    break;
                case 4:
                    m_alignment.popupError(-327853);
                    break;
                default:                
                    if (true == DeviceErrorCodes.isInGeneralErrorRange(errorCode))
                    {
                        LOG.error("realTimeUpdate - Error data: " + errorCode);
                        m_alignment.popupError(errorCode.intValue());
                    }
                    else
                    {
                        m_alignment.popupError("Error during Simulcast Test Pattern!");
                    }
                    break;
            }
        }
            
        m_testPatternBtn.setText(TEST_PATTERN_BUTTON_INITIATE_LABEL);
        setIsTestPaternStarted(false);
        // This marks that a test-pattern error has already been shown, so the next failed initiate
        // or stop response stays silent instead of popping a duplicate. The button is also reset
        // to Initiate because the pattern is treated as stopped after any error.
        m_errorDialogShown = true;
    }

    //inbound Listener for Secondary Dropdowns
    /**
     * Listen for and react to changes in the Digital secondary dropdown. 
     * @param isOffsetEnabled TRUE  enables the digital offset field; FALSE shows N/A in it.
     * Enable Digital field and Offset Store button.
     */
	@Override
    public void setDigitalOffsetEnabledState(boolean isOffsetEnabled)
    {
    	//Digital entry fields
        if( (null != m_voCurrentTransmitOffsetDelay) )
        {
            // The enable state of the field only changes in service mode. The N/A-or-cached text
            // below is applied in every mode.
            if(m_alignment.isDeviceInServiceMode())
            {
                m_voCurrentTransmitOffsetDelay.setEnabled(isOffsetEnabled); //update if this panel has this object
            }

            if( isOffsetEnabled ) //revert to cached field contents.
            {
                // The cached current value is restored, because disabling replaced the text with
                // N/A.
                m_voCurrentTransmitOffsetDelay.setText(m_voCurrentTransmitOffsetDelay.getCurrentValue());
            }
            else
            {
              m_voCurrentTransmitOffsetDelay.setText(NOT_APPL);
            }
       }
       
       //Digital Buttons.
       if( (null != m_storeTransmitOffsetDelayBtn) && (null != m_testPatternBtn) )
       {
           if(m_alignment.isDeviceInServiceMode())
           {
              //enableState or disable Button's in Alignment to this dependency.
              boolean isOffsetButtonsEnabled = getIsAnalogOffsetEnabledByDependency() || isOffsetEnabled;
              m_storeTransmitOffsetDelayBtn.setEnabled(isOffsetButtonsEnabled);
              m_testPatternBtn.setEnabled(isOffsetButtonsEnabled && false == m_isStationAnalogOnly);
           }
       }
       // This is recorded even when the device is not in service mode or the fields do not exist
       // yet. That way, fields built later by buildScreen pick up the dependency's state.
       m_isDigitalOffsetEnabledByDependency = isOffsetEnabled;
    }

	/**
     * Listen for and react to changes in the Analog secondary dropdown.
     * @param isOffsetEnabled TRUE  enables the analog offset field; FALSE shows N/A in it.
     */
	@Override
    public void setAnalogOffsetEnabledState(boolean isOffsetEnabled)
    {
        //Analog entry fields
        if((null != m_voCurrentAnalogTransmitOffsetDelay))
        {
            if(m_alignment.isDeviceInServiceMode())
            {
                m_voCurrentAnalogTransmitOffsetDelay.setEnabled(isOffsetEnabled);
            }
            
            if( isOffsetEnabled ) //revert to cached field contents.
            {
                 m_voCurrentAnalogTransmitOffsetDelay.setText(m_voCurrentAnalogTransmitOffsetDelay.getCurrentValue());
            }
            else
            {
                m_voCurrentAnalogTransmitOffsetDelay.setText(NOT_APPL);
            }
        }

        if( (null != m_storeTransmitOffsetDelayBtn) && (null != m_testPatternBtn) )
        {
            if(m_alignment.isDeviceInServiceMode())
            {
                //enable or disable Button's in Alignment to this dependency.
                boolean isOffsetButtonsEnabled = getIsDigitalOffsetEnabledByDependency() || isOffsetEnabled;
                m_storeTransmitOffsetDelayBtn.setEnabled(isOffsetButtonsEnabled);
                m_testPatternBtn.setEnabled(isOffsetButtonsEnabled && false == m_isStationAnalogOnly);
            }
        }
        m_isAnalogOffsetEnabledByDependency = isOffsetEnabled;
    }


  /**
   * Get the Current state of isAnalogOffsetEnabledByDependency.
   */
    public boolean getIsAnalogOffsetEnabledByDependency()
    {
        return m_isAnalogOffsetEnabledByDependency;
    }

    /**
     * Get the Current state of isDigitalOffsetEnabledByDependency.
     */
    public boolean getIsDigitalOffsetEnabledByDependency()
    {
        return m_isDigitalOffsetEnabledByDependency;
    }

  /**
   * Rule to stop the Simulcast Test Pattern
   */
    public class StopTestPattern_Rule extends Rule
    {
        /** @see css.core.service.Rule#getMessage(css.core.service.SessionIfc)*/
        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("getMessage");

            Message message = new Message();

            m_window.lockWindow();

            message.setProtocolKey(2106);

            LOG.exit("getMessage");
            return message;
        }

        /** The Rule is executed only if the test pattern is started */
        public boolean condition(SessionIfc session)
        {
            LOG.enter("condition", new Object[] { session });
            boolean isTestPatternStarted = getIsTestPaternStarted();
            LOG.exit("condition", isTestPatternStarted);
            return isTestPatternStarted;
        }

        /** @see css.core.service.Rule#update(css.core.service.SessionIfc, int, css.core.service.MessageIfc)*/
        public boolean update(SessionIfc session, int returnCode, MessageIfc msg)
        {
            LOG.enter("update");

            m_window.unlockWindow();

            // A failure here shows its own text message and leaves the button label and the
            // started flag unchanged. That lets the stop be retried.
            if (returnCode != 0)
            {
                LOG.warn("update - error in Stop Test Pattern");
                m_alignment.popupError("Unable to Stop Test Pattern");
            }
            else
            {
                SummitAstroSimulcastAlignment.this.updateStopTestPattern( returnCode );
            }

            LOG.exit("update");
            return true;
        }
    }

  /**
   * Rule to initiate the Simulcast Test Pattern
   */
    public class InitiateTestPattern_Rule extends Rule
    {
        /** @see css.core.service.Rule#getMessage(css.core.service.SessionIfc)*/
        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("getMessage");

            Message message = new Message();

            m_window.lockWindow();

            message.setProtocolKey(2105);

            LOG.exit("getMessage");
            return message;
        }

        /** The Rule is executed only if the test pattern is not started */
        public boolean condition(SessionIfc session)
        {
            LOG.enter("condition", new Object[] { session });
            boolean isTestPatternStopped = !getIsTestPaternStarted();
            LOG.exit("condition", isTestPatternStopped);
            return isTestPatternStopped;
        }

        /** @see css.core.service.Rule#update(css.core.service.SessionIfc, int, css.core.service.MessageIfc)*/
        public boolean update(SessionIfc session, int returnCode, MessageIfc msg)
        {
            LOG.enter("update");

            m_window.unlockWindow();

            // This honours the same one-shot suppression flag used by
            // showErrorForSimulcastTestPattern.
            if (returnCode != 0)
            {
                if ( false == m_errorDialogShown )
                {
                    LOG.warn("update - error in Initiate Test Pattern");
                    m_alignment.popupError("Unable to Initiate Test Pattern");
                }
                else m_errorDialogShown = false;
            }
            else
            {
                SummitAstroSimulcastAlignment.this.updateInitiateTestPattern( returnCode );
            }

            LOG.exit("update");
            return true;
        }
    }

    /** Rule to get the Analog Simulcast Delay. */
   public class GetAnalogSimultcastDelay_Rule extends Rule
   {
        /**
         * This parameter name is used both to request the value and to read it back from the
         * reply.
         */
        private final String _sFspParamType = "sGetAnalogSimulcastDelay";

        /**
         * Constructor
         */
        public GetAnalogSimultcastDelay_Rule()
        {
        }

        /** @see css.core.service.Rule#getMessage(css.core.service.SessionIfc) */
        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("getMessage");
              
            Message message = new Message();
            message.addParameter(_sFspParamType, byte[].class);
            message.setProtocolKey(2213);
            
            LOG.exit("getMessage");
            return message;
        }

        /** @see css.core.service.Rule#update(css.core.service.SessionIfc, int, css.core.service.MessageIfc)*/
        @Override
        public boolean update(SessionIfc session, int returnCode, MessageIfc msg)
        {
            LOG.enter("update");
            
            if (returnCode != 0)
            {
                LOG.warn("update - error getting Analog Simulcast Delay");
                m_alignment.popupError(-327864);
                // On a failed read, only the stored analog field is reset. The current field and
                // its caches keep their previous values.
                m_voStoredAnalogTransmitOffsetDelay.setText("N/A");
            }
            else if (msg != null) // Process the message data.
            {
                byte[] txAnalogOffsetDelayValue = (byte[])msg.getParameterValue(_sFspParamType);
                
                if ( null != txAnalogOffsetDelayValue )
                {
                    // Divide by 10 for display
                    final double txAnalogOffsetDelay = Convert.toInteger(txAnalogOffsetDelayValue).doubleValue() / 10d;
                    
                    String analogOffsetDelay = Double.toString( txAnalogOffsetDelay);
                    
                    m_voStoredAnalogTransmitOffsetDelay.setText(analogOffsetDelay);

                    if (getIsAnalogOffsetEnabledByDependency())
                    {
                        m_voCurrentAnalogTransmitOffsetDelay.setText(analogOffsetDelay);
                    }

                    m_voCurrentAnalogTransmitOffsetDelay.setCurrentValue(analogOffsetDelay);
                    m_voCurrentAnalogTransmitOffsetDelay.setStoredValue(analogOffsetDelay);
                }
            }

            LOG.exit("update");
            return true;
        }
    }

   public class SetAnalogSimultcastDelayTemporary_Rule extends Rule
   {
        /**
         * Constructor
         */
       public SetAnalogSimultcastDelayTemporary_Rule()
        {
        }

        /** @see css.core.service.Rule#getMessage(css.core.service.SessionIfc) */
        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("getMessage");
            
            m_window.lockWindow();
            
            Message message = new Message();
            message.addParameter("sSetAnalogSimulcastDelay", Short.class,  getAnalogTransmitOffsetDelay());
            message.setProtocolKey(2214);
            
            LOG.exit("getMessage");
            return message;
        }

        /** @see css.core.service.Rule#condition(css.core.service.SessionIfc) */
        @Override
        public boolean condition(SessionIfc session)
        {
            LOG.enter("condition", new Object[] { session });
            boolean isTxAnalogOffsetOK = validateAnalogTransmitOffsetDelay();
            LOG.exit("condition", isTxAnalogOffsetOK);
            return isTxAnalogOffsetOK;
        }

        /** @see css.core.service.Rule#update(css.core.service.SessionIfc, int, css.core.service.MessageIfc)*/
        public boolean update(SessionIfc session, int returnCode, MessageIfc msg)
        {
            
            LOG.enter("update");
            
            m_window.unlockWindow();
            
        // On failure the field keeps the rejected text. Only the store rule updates the displayed
        // stored value.
        if (returnCode != 0)
        {
            LOG.error("SetAnalogSimultcastDelayTemporary_Rule.update - error setting Analog Simulcast Delay");
            m_alignment.popupError(-327701);
        }

            LOG.exit("update");
            return true;
        }
    }

   
   public class StoreAnalogSimulcastTransmitOffsetDelay_Rule extends Rule
   {
        /**
         * Constructor
         */
        public StoreAnalogSimulcastTransmitOffsetDelay_Rule()
        {
        }

        /** @see css.core.service.Rule#getMessage(css.core.service.SessionIfc) */
        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("getMessage");
            
            m_window.lockWindow();
            
            Message message = new Message();
                        
            message.addParameter("sSetAnalogSimulcastDelay", Short.class,  getAnalogTransmitOffsetDelay());
            message.setProtocolKey(2215);
            
            LOG.exit("getMessage");
            return message;
        }

        /** @see css.core.service.Rule#condition(css.core.service.SessionIfc) */
        @Override
        public boolean condition(SessionIfc session)
        {
            LOG.enter("condition", new Object[] { session });
            
            boolean isTxAnalogOffsetOK = false;

            // Storing is skipped entirely while the analog offset is disabled by the dependency,
            // because the field then shows N/A, which would fail to parse.
            if ( true == SummitAstroSimulcastAlignment.this.getIsAnalogOffsetEnabledByDependency()) // only if analog offset is enabled by dependency
            {
              isTxAnalogOffsetOK = validateAnalogTransmitOffsetDelay();
            }
            
            LOG.exit("condition", isTxAnalogOffsetOK);
            
            return isTxAnalogOffsetOK;
        }

        /** @see css.core.service.Rule#update(css.core.service.SessionIfc, int, css.core.service.MessageIfc)*/
        public boolean update(SessionIfc session, int returnCode, MessageIfc msg)
        {
            
            LOG.enter("update");
            
            m_window.unlockWindow();
            
            if (returnCode != 0)
            {
                LOG.error("StoreAnalogSimulcastTransmitOffsetDelay_Rule.update - error setting Analog Simulcast Delay");
                // Popup an error message
                m_alignment.popupError(-327701);
        }
            else
            {
                //Update Screen.
                SummitAstroSimulcastAlignment.this.updateStoredAnalogXmitOffsetOnScreen( returnCode );
            }

            LOG.exit("update");
            return true;
        }
    }

  /**
   * Class to help implement the Get Transmit Frequency rule
   */
    public class GetSimultcastTxFrequency_Rule extends Rule
    {
        public static final String XMIT_FREQ_FSP = "sTxFrequency";
        public static final String XMIT_FREQ_SNMP = "TxFreq";
        

        private boolean isConvbrOrMsBR3600()
        {
            String imageModel = MetadataAcquisitionService.getDeviceName();

            Devices oImageDevice = Devices.getDeviceByName( imageModel );
            if ( null == oImageDevice )
            {
                LOG.error("GetSimultcastTxFrequency_Rule - cannot get loaded device.");
            }
            
            // A device that cannot be found is logged and then treated as neither of these models,
            // so the SNMP path is used.
            return Devices.MSBR3600 == oImageDevice || Devices.CONVBR == oImageDevice || Devices.CONVBR_GEN2 == oImageDevice;  
        }
        /** @see css.core.service.Rule#getMessage(css.core.service.SessionIfc)*/
        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("GetSimultcastTxFrequency_Rule:getMessage");
            
            Message message = new Message();
            
            // ConvBR and MSBR3600 models read the frequency as bytes over FSP. All other models
            // read it as an Integer array over SNMP. update must use the same branch to decode the
            // reply.
            if (isConvbrOrMsBR3600())
            {
                message.addParameter(XMIT_FREQ_FSP, byte[].class);
                message.setProtocolKey(5319);
            }
            else
            {
                message.addParameter(XMIT_FREQ_SNMP, Integer[].class);
                message.setProtocolKey(1006);
            }
            
            LOG.exit("GetSimultcastTxFrequency_Rule:getMessage");
            return message;
        }

        /**
         * The Rule is executed only for a simulcast application
         * @see css.core.service.Rule#condition(css.core.service.SessionIfc)
         */
        @Override
        public boolean condition(SessionIfc session)
        {
            LOG.enter("condition", new Object[] { session });

            // Get the actual parameters needed
            boolean isSimulcastApplication = SummitAstroSimulcastAlignment.this.m_alignment.isSimulcastApplication();
            
            LOG.exit("condition", isSimulcastApplication);
            
            return isSimulcastApplication;
        }
        
        /** @see css.core.service.Rule#update(css.core.service.SessionIfc, int, css.core.service.MessageIfc)*/
        public boolean update(SessionIfc session, int returnCode, MessageIfc msg)
        {
            String displayFreq = null;
            boolean isOK = false;
            
            LOG.enter("GetSimultcastTxFrequency_Rule:update");
            
            // The return value reports whether a frequency was shown. Any error, or a null or
            // empty value, leaves the label unchanged and only logs it, with no popup.
            if (msg.getError() == 0)
            {
                Integer freqInt = null;

                if (isConvbrOrMsBR3600() )
                {
                    byte[] txFreqValue = (byte[])msg.getParameterValue(XMIT_FREQ_FSP);

                    if ( null != txFreqValue )
                    {
                        freqInt = Convert.toInteger(txFreqValue);
                    }
                }
                else
                {
            
                    Integer[] freqArray = (Integer[])msg.getParameterValue(XMIT_FREQ_SNMP);
                    if(null != freqArray)
                    { // could still be empty...
                        if ( freqArray.length > 0 )
                        {
                            freqInt = freqArray[0];
                        }
                    }
                }
                
                if ( null != freqInt )
                {
                    // The frequency arrives in Hz and is shown in MHz with six decimals. For
                    // example, 851012500 is shown as "851.012500". Locale.ENGLISH keeps the
                    // decimal separator a point.
                    Double f = freqInt / 1e6d; //conversion from Hz to MHz
                    displayFreq = String.format(Locale.ENGLISH, "%.6f", f);
                    SummitAstroSimulcastAlignment.this.updateTxFreq(displayFreq);
                    isOK = true;
                }
                else
                {
                    LOG.error("GetSimultcastTxFrequency_Rule: Tx frequency value received is null or empty.");
                }
            }
            else
            {
                LOG.error( "GetSimultcastTxFrequency_Rule: error received in the message, code: " + msg.getError());
            }

            LOG.exit("GetSimultcastTxFrequency_Rule:update");
            return isOK;
        }
    }

  /**
   * Class to help implement the Get Simulcast Transmit Offset Delay rule
   */
    public class GetSimultcastDelay_Rule extends Rule
    {
        /**
         * This key is used both for the request and for reading the reply. The set and store rules
         * send their value under the same key.
         */
        private final String sDigitalSimultcastDelay = "LTO"; 
        /** @see css.core.service.Rule#getMessage(css.core.service.SessionIfc)*/
        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("getMessage");
           
            Message message = new Message();
            
            message.addParameter(sDigitalSimultcastDelay, byte[].class);
            message.setProtocolKey(2101);
            
            LOG.exit("getMessage");
            return message;
        }

        /** @see css.core.service.Rule#update(css.core.service.SessionIfc, int, css.core.service.MessageIfc)*/
        public boolean update(SessionIfc session, int returnCode, MessageIfc msg)
        {
            LOG.enter("update");
        	
            if (returnCode != 0)
            {
                LOG.error("update - error getting (digital) Simulcast Delay");
                m_alignment.popupError(-327688);
                // On a failed read, only the stored digital field shows N/A. The current field and
                // its caches are left as they were.
                m_voStoredTransmitOffsetDelay.setText(NOT_APPL);
            }
        	else if( msg != null ) // Process the message data.
            {
        		
                byte[] txOffsetDelayValue = (byte[])msg.getParameterValue(sDigitalSimultcastDelay);
                
                if ( null != txOffsetDelayValue )
                {
                    //Divide by 10 for display
                    final double txOffsetDelay = Convert.toInteger(txOffsetDelayValue).doubleValue() / 10d;
                    
                    String digitalOffsetDelay = Double.toString(txOffsetDelay);
                    
                    m_voStoredTransmitOffsetDelay.setText(digitalOffsetDelay); 

                    if (getIsDigitalOffsetEnabledByDependency() )
                    {
                         m_voCurrentTransmitOffsetDelay.setText(digitalOffsetDelay);
                    }
                    m_voCurrentTransmitOffsetDelay.setCurrentValue(digitalOffsetDelay);
                    m_voCurrentTransmitOffsetDelay.setStoredValue(digitalOffsetDelay);
                }
            }
            
            LOG.exit("update");
            return true;
        }
    }

  /**
   * Class to help implement the Set Transmit Offset Delay rule
   */
    public class SetSimultcastDelayTemporary_Rule extends Rule
    {
        /** @see css.core.service.Rule#getMessage(css.core.service.SessionIfc)*/
        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("getMessage");
            
            m_window.lockWindow();
            
            Message message = new Message();
            message.addParameter("LTO", Short.class, getTransmitOffsetDelay());
            message.setProtocolKey(2103);
            
            LOG.exit("getMessage");
            return message;
        }

        /** @see css.core.service.Rule#condition(css.core.service.SessionIfc)*/
        @Override
        public boolean condition(SessionIfc session)
        {
            LOG.enter("condition", new Object[] { session });
            boolean isTxOffsetOK = false;

            isTxOffsetOK = validateTransmitOffsetDelay();

            LOG.exit("condition", isTxOffsetOK);
            
            return isTxOffsetOK;
        }

        /** @see css.core.service.Rule#update(css.core.service.SessionIfc, int, css.core.service.MessageIfc)*/
        public boolean update(SessionIfc session, int returnCode, MessageIfc msg)
        {
            LOG.enter("update");
        	
        	m_window.unlockWindow();
        	
            // A temporary set does not touch the stored field. Only the store rule's success path
            // updates it.
            if (returnCode != 0)
            {
                LOG.error("SetSimultcastDelayTemporary_Rule.update - error setting Simulcast Delay");
                m_alignment.popupError(-327693);
            }
            
            LOG.exit("update");
            return true;
        }
    }
 
  /**
   * Class to help implement the Store Transmit Offset Delay rule
   */
    public class StoreSimulcastTransmitOffsetDelay_Rule extends Rule
    {
        /** @see css.core.service.Rule#getMessage(css.core.service.SessionIfc)*/
        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("StoreSimulcastTransmitOffsetDelay_Rule.getMessage");
            
            m_window.lockWindow();

            Message message = new Message();
            
            message.addParameter("LTO", Short.class, getTransmitOffsetDelay());
            message.setProtocolKey(2104);

            LOG.exit("StoreSimulcastTransmitOffsetDelay_Rule.getMessage");
            return message;
        }

        /** @see css.core.service.Rule#condition(css.core.service.SessionIfc)*/
        @Override
        public boolean condition(SessionIfc session)
        {
            LOG.enter("StoreSimulcastTransmitOffsetDelay_Rule.condition", new Object[] { session });
            
            boolean isTxOffsetOK = false;

            // Storing is skipped while the digital offset is disabled by the dependency, because
            // the field then holds N/A.
            if (getIsDigitalOffsetEnabledByDependency())
            {
               isTxOffsetOK = validateTransmitOffsetDelay();
            }

            LOG.exit("StoreSimulcastTransmitOffsetDelay_Rule.condition", isTxOffsetOK);
            
            return isTxOffsetOK;
        }

        /** @see css.core.service.Rule#update(css.core.service.SessionIfc, int, css.core.service.MessageIfc)*/
        public boolean update(SessionIfc session, int returnCode, MessageIfc msg)
        {
            LOG.enter("StoreSimulcastTransmitOffsetDelay_Rule.update");
        	
        	m_window.unlockWindow();

            if (returnCode != 0)
            {
                LOG.error("StoreSimulcastTransmitOffsetDelay_Rule.update - error setting Simulcast Xmit Delay");
                m_alignment.popupError(-327693);
            }
            else
            {
                SummitAstroSimulcastAlignment.this.updateStoredXmitOffsetOnScreen( returnCode);
            }

            LOG.exit("StoreSimulcastTransmitOffsetDelay_Rule.update");
            return true;
      }
    }
    
    /** Rule to get the Simulcast Operation and the Station Type */
    public class SimulcastAndStatTypeDeps_Rule extends Rule
    {
        /** @see css.core.service.Rule#getMessage(css.core.service.SessionIfc)*/
        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("getMessage");
            
            Message message = new Message();
            
            message.addParameter("sSimulcastOperation", Integer[].class);
            message.addParameter("sStationType", Integer[].class);
            // Both parameters are fetched in one message, and update reads element 0 of each.
            message.setProtocolKey(1006);
                        
            return message;
        }        

        /** @see css.core.service.Rule#update(css.core.service.SessionIfc, int, css.core.service.MessageIfc)*/
        public boolean update(SessionIfc session, int returnCode, MessageIfc msg)
        {
            LOG.enter("update");

            if (returnCode != 0)
            {
                LOG.warn("update - error getting Simulcast Operation and Station Type");
            }
            else if( msg != null ) // Process the message data.
            {
                // Get the data from the message
                Integer[] arrayStationType = (Integer[])msg.getParameterValue("sStationType");
                Integer[] arraySimulcastOperation = (Integer[])msg.getParameterValue("sSimulcastOperation");
                
                // Only element 0 of each array is read. A simulcast operation value of 1 means
                // enabled. A missing or empty array throws here. The station type only ever
                // switches the analog-only flag on, never back off.
                if (1 == arraySimulcastOperation[0].intValue() )
                {
                   SummitAstroSimulcastAlignment.this.setIsSimulcastEnabled(true);
                }
                else
                {
                    SummitAstroSimulcastAlignment.this.setIsSimulcastEnabled(false);
                }

                // ANALOG_ONLY comes from the Station Type FSP parameter. When the station is
                // analog-only, the test pattern is disabled, and the dependency callbacks also
                // keep it disabled afterwards.
                if( arrayStationType[0].intValue() == ANALOG_ONLY  )
                {
                	SummitAstroSimulcastAlignment.this.m_isStationAnalogOnly = true;
                	SummitAstroSimulcastAlignment.this.m_testPatternBtn.setEnabled(false);
                	
                }
            }
            
            LOG.exit("update");
            return true;
        }
    }
}
