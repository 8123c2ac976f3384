package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.TimeDialog;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.Popup;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.util.CssServiceJLabel;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pnm.ui.UIInternalFrame;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * Panel for the BER and RSSI reports, the receiver test and the event log file. Several running
 * states are read back from button captions, so the caption constants double as state markers and
 * must stay distinct.
 */
public class BrAstroBerAndRssiReportPanel extends JPanel implements CssConstants, CssErrorCodes, TimeDialog.PostAction{

	private static final long serialVersionUID = 1L;

    /**
     * offset of the report data from 6000.
     */
	private static final int OFFSET_6000 = 6000;
	
    /**
     * patterns type <code>V_52=1, PROJECT25_1011=2</code>.
     */
	
	final static int PATTERN_V_DOT_52 = 1;   
	/**
	 * These codes are what getSelectedPatternType returns, and they are sent as the pattern type
	 * of a BER request. The label classes also compare against them to choose between "Invalid"
	 * and "N/A".
	 */
	final static int PATTERN_PROJECT25_1011 = 2;			
    
    /**
     * This TDMA pattern is offered only when the application is neither conventional BR nor 3600.
     * Choosing it on MS BR/ISR swaps in the branch list that has "Branch A+ B".
     */
    final static int P2_TEST_TONE_1031_HZ = 5;  
    
    /**
     * The default receiver branch <code>DEFAULT_VAL</code>,
     * the selected receiver branch <code>BRANCH_A_VAL</code>,
     * the selected receiver branch <code>BRANCH_B_VAL</code>,
     * and the 3rd selected receiver branch (for IR ONLY) <code>BRANCH_A_B_VAL</code>.
     */
    static final int DEFAULT_VAL = 0;//the Default Branch value 
    /**
     * Branch codes come from RX_BRANCH_PAIRS by matching the combo box text, and
     * getSelectedRxBranch falls back to DEFAULT_VAL.
     */
    static final int BRANCH_A_VAL = 1;//the BRANCH_A value
    static final int BRANCH_B_VAL = 2;//the BRANCH_B value
    /**
     * Offered only while the 1031 Hz TDMA pattern is selected.
     */
    static final int BRANCH_A_B_VAL = 3; // the BRANCH_A+BRANCH_B value for IR ONLY
   
    /**
     * Window name of the receiver test receiver test option.
     */
    private static final String RX_WINDOW_NAME = "Receiver Test";
    
    /**
     * Progress string shown in the counter.
     */
    private static final String RX_PROGRESS_STRING = null;
    
    /**
     * Message displayed when the test has finished or the user halts the counter.
     */
    private static final String RX_OPERATION_TIMEOUT = "Receiver Test time out occurred.";
    
    /**
     * Receiver test timeout in seconds.
     */
	private static final int RX_TEST_TIMEOUT = 20;
    
    /**
     * Receiver test enum value <code>RX_TEST_SUCCESS</code>, 
     * Receiver test failed<code>RX_TEST_FAILED</code>, 
     * Receiver no error present <code>RX_NO_ERROR_PRESENT</code>, 
     * Receiver test invalid mode <code>RX_TEST_INV_MODE</code>,
     * Receiver test failed <code>RX_TEST_INV_FAIL</code>, 
     * Receiver inhibited <code>RX_TEST_INV_INH</code>,
     * Receiver unknown error <code>RX_TEST_INV_UNK</code>,
     */
	final int RX_TEST_SUCCESS =  1;
	/**
	 * Real-time status codes of the receiver test. Any value other than these two closes the
	 * dialog with the unknown-error message.
	 */
	final int RX_TEST_FAILED  = 2;
	/**
	 * The error codes below belong to a different response than the status codes above. Sharing
	 * the values 1 and 2 is harmless because each set is tested in its own method.
	 */
	final int RX_NO_ERROR_PRESENT = 1;
	final int RX_TEST_INV_MODE = 2;
	final int RX_TEST_INV_FAIL = 3;
	final int RX_TEST_INV_INH = 4;
	/**
	 * An error value outside 1..5 is handled as unknown. If it falls in the general device error
	 * range, an error popup is shown first.
	 */
	final int RX_TEST_INV_UNK = 5;
	
	

    /**
     * String values used in the pattern type.
     * When a new Pattern Type is added, it's value must be added at HashMap <code>TESTPATTERNSPAIRS</code> and also a
     * new String constant must be added here for the new Pattern Type, that describe it. 
     */
    private static final String V_25_TEXT = "V.52 (FDMA)";
    /**
     * The pattern lookup matches on these strings, ignoring case, so each must be unique. Changing
     * one also changes what isFdmaTypeTransmitted treats as FDMA.
     */
    private static final String PROJECT_25_TEXT = "1011 Hz (FDMA)";
    private static final String P2_TEST_TONE_1031_HZ_TEXT = "1031 Hz test tone (TDMA logical channel 0 & 1)";
  
    /**
     * String values used in the receiver branch options.
     * When a new Receiver Branch is added, it's value must be added at HashMap <code>RX_BRANCH_PAIRS</code> and also a
     * new String constant must be added here for the new Receiver Branch, that describe it. 
     * It must also be added on new String array for specific applications. 
     */
    private static final String DEFAULT_TEXT = "Default";
    /**
     * BRANCH_A_TEXT equals the BRANCH_A marker below. The two strings must stay equal only if
     * label text and branch name are meant to agree.
     */
    private static final String BRANCH_A_TEXT = "Branch A";
    private static final String BRANCH_B_TEXT = "Branch B";
    private static final String BRANCH_A_B_TEXT = "Branch A+ B";
	
    /**
    * Listener for shared components (StatusBar)
    */
    public GenericListener m_oGenericListener = new GenericListener();

    /**
    * Logical channel numbers.
    */
    public static final int SLOT0 = 0;
    /**
     * The logical channel numbers carried in real-time data. updateBerRssiParams also routes 0xff
     * to the logical channel 0 labels.
     */
    public static final int SLOT1 = 1;
    
    /**
     * String array used for "Transmit/Receive Pattern Type" combo box.     
     */
    String[] m_sFdmaTypePatterns = new String[]{
    			V_25_TEXT, 
    			PROJECT_25_TEXT
    			}; 
   
    /**
     * Used when the application is neither conventional BR nor 3600. It is the only list with the
     * 1031 Hz pattern.
     */
    String[] m_sP2TdmaTypePatterns = new String[]{
			V_25_TEXT, 
			PROJECT_25_TEXT,
			P2_TEST_TONE_1031_HZ_TEXT
			};
    
    /**
     * A single option makes buildScreen disable the branch combo box. Every later enable checks
     * for more than one item, so the box stays disabled.
     */
    String[] m_sDefaultRxBranchOptions = new String[]{DEFAULT_TEXT};
    
    /**
     * Installed by the pattern listener only while the 1031 Hz TDMA pattern is selected.
     */
    String[] m_sMsBrIsrTdmaRxBranchOptions = new String[]{
    		DEFAULT_TEXT,
    		BRANCH_A_TEXT,
    		BRANCH_B_TEXT, 
    		BRANCH_A_B_TEXT
    		};
    
    /**
     * The branch list for MS BR/ISR at start-up. The pattern listener swaps it back in for any
     * pattern other than 1031 Hz.
     */
    String[] m_sMsBrIsrFdmaRxBranchOptions = new String[]{
    		DEFAULT_TEXT,
    		BRANCH_A_TEXT,
    		BRANCH_B_TEXT, 
    		};
    

	/**
	* Pairs of Pattern Types values.
	*/
    private static final HashMap<Integer,String> TESTPATTERNSPAIRS = new HashMap<Integer,String>();
    static {
        // The keys are the protocol codes and the values are the exact combo box texts.
        // getSelectedPatternType searches the values to find the key.
        TESTPATTERNSPAIRS.put(new Integer(PATTERN_V_DOT_52), V_25_TEXT);
        TESTPATTERNSPAIRS.put(new Integer(PATTERN_PROJECT25_1011), PROJECT_25_TEXT);
        TESTPATTERNSPAIRS.put(new Integer(P2_TEST_TONE_1031_HZ), P2_TEST_TONE_1031_HZ_TEXT);
    }
    
	/**
	* Pairs of Receiver Branch options values.
	*/
    private static final HashMap<Integer,String> RX_BRANCH_PAIRS = new HashMap<Integer,String>();
    static {
        // Reverse lookup by text, like TESTPATTERNSPAIRS. A new branch needs an entry here, or it
        // is sent as DEFAULT_VAL.
        RX_BRANCH_PAIRS.put(new Integer(DEFAULT_VAL), DEFAULT_TEXT);
        RX_BRANCH_PAIRS.put(new Integer(BRANCH_A_VAL), BRANCH_A_TEXT);
        RX_BRANCH_PAIRS.put(new Integer(BRANCH_B_VAL), BRANCH_B_TEXT);
        RX_BRANCH_PAIRS.put(new Integer(BRANCH_A_B_VAL), BRANCH_A_B_TEXT);
    }
    
    /**
     *  0xFFFF = 65535. Value should be treated as N/A.
     */
	private static final int RSSI_FREQUENCY_ERROR_NA = 0xFFFF;
	/**
	 * Shown before any data arrives, after a reset, and whenever a value cannot be parsed as an
	 * integer.
	 */
	private static final String N_A = "N/A";
	/**
	 * The BER label shows the 0xFFFF marker as this fixed text instead of N/A. It is the same
	 * number the normal division gives: 65535 / 1000 = 65.535.
	 */
	private static final String BER_0xFFFF = "65.535";
	
    /**
     * Captions of the result rows. Some of them are also read into log lines, so their text
     * appears in the log file.
     */
    private CssServiceJLabel m_labBitErrorRate;
   
    private JLabel m_labPatternType;
    
    private JLabel m_labSamplingPeriod;
    
    private JLabel m_labRxBranch;
    
    private CssServiceJLabel m_labReceivedFreqOffset;
    
    private CssServiceJLabel m_labReceivedSlotTimeOffset;
    
    private CssServiceJLabel m_labReceivedSignalLblBranchA;
    
    private CssServiceJLabel m_labReceivedSignalLblBranchB;
    
    private CssServiceJLabel m_labReceivedSlotTimeDrift;
    
    private CssServiceJLabel m_labReceivedDeviationOffset;
    		
    /**
     * Both combo boxes are read by text, not by index, when a BER request is built.
     */
    private JComboBox<String> m_voPatternType;
    
    private JComboBox<String> m_voRxBranch;
	
    /**
     * Holds the strings "1", "10" and "100", which are seconds. The get...Info methods turn them
     * into milliseconds.
     */
    private JComboBox m_voSamplePeriod;
	
    /**
     * The Slot2 value labels and the Branch B, slot offset, drift and deviation rows exist only
     * when the application is neither conventional BR nor 3600. The guards elsewhere test the same
     * three device checks.
     */
    private BitErrorRateValueLbl m_labBitErrorRateValueSlot1;
    
    private BitErrorRateValueLbl m_labBitErrorRateValueSlot2;
    
    private ReceivedSignalValueLbl m_labReceivedSignalValueSlot1BranchA;
    
    private ReceivedSignalValueLbl m_labReceivedSignalValueSlot2BranchA;
    
    private ReceivedSignalValueLbl m_labReceivedSignalValueSlot1BranchB;
    
    private ReceivedSignalValueLbl m_labReceivedSignalValueSlot2BranchB;
    
    private ReceivedFreqOffsetValueLbl m_labReceivedFreqOffsetValueSlot1;
    
    private ReceivedFreqOffsetValueLbl m_labReceivedFreqOffsetValueSlot2;
    
    private ReceivedSlotTimeOffsetValueLbl m_labReceivedSlotTimeOffsetValueSlot1;
    
    private ReceivedSlotTimeOffsetValueLbl m_labReceivedSlotTimeOffsetValueSlot2;
    
    private ReceivedSlotTimeDriftModOffsetValueLbl m_labReceivedSlotTimeDriftValueSlot1;
    
    private ReceivedSlotTimeDriftModOffsetValueLbl m_labReceivedSlotTimeDriftValueSlot2;
    
    private ReceivedSlotTimeDriftModOffsetValueLbl m_labReceivedDeviationOffsetValueSlot1;
    
    private ReceivedSlotTimeDriftModOffsetValueLbl m_labReceivedDeviationOffsetValueSlot2;
    
    /**
     * Shown in MHz. Both updateRxFreq and GetCurrentRxFrequency convert from the raw value in Hz.
     */
    private JLabel m_labReceivedFreqValue;

    
    
    /**
     * The caption is the running state: "Stop BER Measurement" means BER is running.
     * isBerTestRunning and isBerTestNotRunning compare against these exact strings.
     */
    public JButton m_startBerMeasurementBtn;
    
    /**
     * The caption is the RSSI running state in the same way, read by isRssiTestRunning and
     * isRssiTestNotRunning.
     */
    public JButton m_startRssiMeasurementBtn;
    
    /**
     * Created in the constructor, not in buildScreen, so that its listener is attached before the
     * screen is built. Its caption decides whether a click opens or closes the log.
     */
    public JButton m_saveLogBtn;
    
    public JButton m_startRxTestBtn;
    
    public GenericListener m_BerStartActions = new GenericListener();

    public GenericListener m_BerStopActions = new GenericListener();
    
    public GenericListener m_BerStopOnExitActions = new GenericListener();
    
    /**
     * Maps real-time parameter names to the labels of logical channel 0. A name missing from the
     * map gets no display.
     */
    private Hashtable<String, CssServiceJLabel> m_oSlot0ParamsNameLabel = new Hashtable <String, CssServiceJLabel>();
    
   /**
    * The same mapping for logical channel 1. It stays empty on conventional BR and 3600 devices,
    * so channel 1 data is dropped there.
    */
   public Hashtable<String, CssServiceJLabel> m_oSlot1ParamsNameLabel = new Hashtable <String, CssServiceJLabel>();
    
    /*String values used for titles and button labels.*/
    final String c_titlePatternTypeStr = "Settings";

    final String c_titleResultsStr = "Results";
     
    final String c_titleRxFreq = "Received Frequency";
    
    final String c_startRssiBtnLbl = "Start RSSI Measurement";
    final String c_stopRssiBtnLbl = "Stop RSSI Measurement";
    final String c_startBerMeasurementBtnLbl = "Start BER Measurement";
    final String c_stopBerMeasurementBtnLbl = "Stop BER Measurement";
    
    final String c_startLogBtnLbl = "Start Log";
    final String c_stopLogBtnLbl = "Stop Log";
    
    final String c_startRxTestBtnLbl = "Start Receiver Test"; 
    final String c_startRxTestBtnStatus = "Click the button to start Receiver Test.";
    final String c_startRxTestBtnTooltip = "Starts Receiver Test.";
    
    /**
     * Panel mode <code>m_currentMode</code>, 0 = Normal, 1 = Service mode.
     */
    private int m_currentMode = 0;
    
    /**
     * The receiver test is not running at initialization <code>m_isRxTestRunning=false</code>,
     * and later in <code>setRxTestRunning()</code>, in function <code>PerformPostAction()</code> and <code>isRxTestRunning()</code>.
     */
    private boolean m_isRxTestRunning = false;
    
    
    /**
     * Kept in m_nRunningTest and passed to the labels as runningStatus. Only RSSI changes how the
     * labels read the 0xFFFF marker.
     */
    final private static int NOTEST = 0;
	final private static int BER    = 1;
	final private static int RSSI   = 2;
	/**
	 * Compared only with m_currentMode, where 1 is service mode.
	 */
	final private static  int ENABLED = 1;
	final private static  int DISABLED = 2;
	
    /**
     * Set only by a successful start or stop response, never by a button click. Labels fed before
     * the response arrive therefore see the previous state.
     */
    private int m_nRunningTest = NOTEST;
    
    /**
     * The label classes write this text when 0xFFFF is reported where a measurement was expected.
     * N/A is used where none applies.
     */
    private final String INVALID = "Invalid";
    
    /**
     * Shared by every timestamp in the log file. SimpleDateFormat is not thread-safe, so all
     * callers are expected to run on one thread.
     */
    private static final SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
    
    private static final ErrorPopup errorPopup = new ErrorPopup(); 
    /**
     * Receiver test object.
     * Is <code>null</code>, after a time out, an error or a stop command has been called.
     */
    private TimeDialog m_cTimeDialog = null;
    
    /**
     * The Test and Measurement screen owning this panel.
     */
    private BrTestMeasurementScreen m_testMeasurement;
    
    /**
     * The window in witch this class will be drawn. 
     */
    private UIInternalFrame m_window;
    
    /**
     * Logger.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(BrAstroBerAndRssiReportPanel.class);       
    
    /**
     * File logger writing in a file.
     */
	private Logger m_log;

	// device and hardware type of the application
	private String m_sAppHWCombination = "UNKNOWN";
	
	/**
	 * Branch names passed to the signal strength labels. They select the branch rules in
	 * calculateValue and appear in log lines.
	 */
	private static final String BRANCH_A = "Branch A";
	private static final String BRANCH_B = "Branch B";
	
	// title JLabel
	JLabel titleLabelSlot1=null, titleLabelSlot2=null;
	    
    /** ============================================================================
    *
    * FUNCTION:
    *   BrAstroBerAndRssiReportPanel()
    *  
    * DESCRIPTION: 
    *	Create new BrAstroBerAndRssiReportPanel.
    *
    * INPUT PARAMETERS:
    * @param testMeasurement element of the object of the Test and Measurement panel.
    *
    **/
	public BrAstroBerAndRssiReportPanel(BrTestMeasurementScreen testMeasurement)
 	{        
		// Kept for its pattern-panel state, the error popups, the MS BR/ISR flag and the
		// receive-operation value handed to the labels.
		m_testMeasurement = testMeasurement;

		// This listener only handles the log button. The other buttons are wired by the owning
		// screen through the public fields.
		ButtonActionEvent listener = new ButtonActionEvent();
		m_saveLogBtn  = new JButton();
		m_saveLogBtn.addActionListener(listener);
    
	}

	/** ============================================================================
	*
	* FUNCTION:
	*   getGenericListener()
	*  
	* DESCRIPTION: 
	*   Method for obtaining the element of the class GenericListener
	*	
	* OUTPUT PARAMETER:
	*   listener for shared components(StatusBar)
	* 
	**/
	public GenericListener getGenericListener() {
		return m_oGenericListener;
	}


    /** ============================================================================
    *
    * FUNCTION:
    *   buildScreen()
    *  
    * DESCRIPTION: 
    *   Builds the settings, results, button and log panels.
    *
    * INPUT PARAMETERS:
    * @param window internal frame to display panel.
    * @param statusBarListener listener for the status bar messages.
    *
    * OUTPUT PARAMETER:
    *   1
	* 
    **/
	public int buildScreen(UIInternalFrame window , StatusBarListener statusBarListener) 
	{
		LOG.enter("buildScreen", new Object[] { window, statusBarListener });
				
		// Seconds. Each choice times 1000 stays far below Integer.MAX_VALUE (100 -> 100000 ms).
		String[] sPeriods = {"1","10","100"};
		Vector<String> vPatternType = null, vRxBranchOptions = null;
		
		// Read here, not in the constructor, so every device test in this panel uses the same
		// value. If the property is missing, "UNKNOWN" makes every device check below take its
		// default branch.
		m_sAppHWCombination = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		
		// fill patternType vector according to application
		if (Devices.isConvBrApplication(m_sAppHWCombination) || Devices.is3600Application(m_sAppHWCombination)) {
			vPatternType = new Vector<String>(Arrays.asList(m_sFdmaTypePatterns));
		}
		else {
			vPatternType = new Vector<String>(Arrays.asList(m_sP2TdmaTypePatterns));
		}
		
		// fill RxBranchOptions, according to device - a single option leaves the RX branch disabled, 
		// according to Pattern Type - MSBR & ISR 
		if (Devices.isIsrApplication(m_sAppHWCombination) || Devices.isMsBrApplication(m_sAppHWCombination)) {
			vRxBranchOptions = new  Vector<String>(Arrays.asList(m_sMsBrIsrFdmaRxBranchOptions));	
		}
		else{
			vRxBranchOptions = new Vector<String>(Arrays.asList(m_sDefaultRxBranchOptions));
		}
		
		
		m_window = window ;
		
		//
        // Set the layout of the main panel.
		//		
		setLayout (new GridBagLayout());
		
		//receiver panel		
		JPanel vReceiverPanel = new JPanel();
		vReceiverPanel.setLayout (new GridBagLayout());
		
		//Receiver Frequency (MHz) label		
		JLabel vReceivedFreq = new JLabel("Receiver Frequency (MHz)");
		vReceivedFreq.setName("Receiver Frequency (MHz) label");
		GridBagAdder.add(vReceiverPanel, vReceivedFreq, 
			0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, 
			GridBagConstraints.NONE, 0, 30, 1, 20, 0);
			
		// Receiver Frequency (MHz) Value
		m_labReceivedFreqValue = new JLabel(N_A);
		m_labReceivedFreqValue.setName("Receiver Frequency (MHz)");
		GridBagAdder.add(vReceiverPanel, m_labReceivedFreqValue, 
			1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, 
			GridBagConstraints.NONE, 0, 80, 1, 20, 0);
			
			
		GridBagAdder.add(this,vReceiverPanel,
		0,0,0.0,0.0,1,1,GridBagConstraints.WEST,GridBagConstraints.NONE,15,0,0,10,0);
		//                          
        //vSettingsPanel        
        //
        JPanel vSettingsPanel = new JPanel();
        vSettingsPanel.setBorder(BorderFactory.createTitledBorder(c_titlePatternTypeStr));
 		vSettingsPanel.setLayout (new GridBagLayout());               
        //                      
        //labPatternType    
        //                      
        m_labPatternType = new JLabel("Pattern Type");
       m_labPatternType.setName("Pattern Type label");
        GridBagAdder.add( vSettingsPanel,m_labPatternType,
            0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, 
            GridBagConstraints.NONE,0, 25, 1, 20, 0);
        
        //                      
        //voPatternType     
        //                        
        m_voPatternType = new JComboBox<String>(vPatternType);
        m_voPatternType.setName("Pattern Type");
        m_voPatternType.setSize(90,15);
        GridBagAdder.add( vSettingsPanel,m_voPatternType,
            1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, 
            GridBagConstraints.HORIZONTAL,0, 90, 1, 30, 0);
        
        // On MS BR/ISR, the branch list depends on the pattern: A+B only under 1031 Hz. Setting a
        // new model resets the selection to its first entry, "Default". Devices with one branch
        // option keep their list.
        m_voPatternType.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent event) {
				 // The check reads the item count before the model is swapped. A device that
				 // started with one option never gets a multi-branch list.
				 if (m_voRxBranch.getItemCount() > 1) {
						if (m_voPatternType.getSelectedItem()
						.equals(P2_TEST_TONE_1031_HZ_TEXT)) {
							DefaultComboBoxModel model = new DefaultComboBoxModel(
									m_sMsBrIsrTdmaRxBranchOptions);
							m_voRxBranch.setModel(model);
						} else {
							DefaultComboBoxModel model = new DefaultComboBoxModel(
									m_sMsBrIsrFdmaRxBranchOptions);
							m_voRxBranch.setModel(model);
						}
								}			 
			}
        	
        	
        }
        		);
        
        
        //                      
        //labSamplingPeriod    
        //                      
        m_labSamplingPeriod= new JLabel("Sampling Period (sec)");
        m_labSamplingPeriod.setName("Sampling Period (sec) label");
        GridBagAdder.add(vSettingsPanel,m_labSamplingPeriod,
            0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, 
            GridBagConstraints.NONE,0, 25, 1, 20, 0);
        
        //                      
        //voSamplePeriod     
        //
        m_voSamplePeriod = new JComboBox<String>(sPeriods);
        m_voSamplePeriod.setName("Sampling Period (sec)");
        GridBagAdder.add(vSettingsPanel,m_voSamplePeriod,
        1,1,0.0,0.0,1,1,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0, 90, 1, 30, 0);  
       
        
        //
        // Rx Branch for BER Test Label.
        //
        m_labRxBranch = new JLabel("Rx Branch for BER Test");
        m_labRxBranch.setName("Rx Branch for BER Test label");
        GridBagAdder.add(vSettingsPanel, m_labRxBranch, 0, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, 0, 25, 1, 20, 0);
		
		//
		// voRxBranch.
		//
        m_voRxBranch = new JComboBox<String>();
		DefaultComboBoxModel rxBranchModel = new DefaultComboBoxModel(vRxBranchOptions);
		m_voRxBranch.setModel(rxBranchModel);
		
        m_voRxBranch.setName("Rx Branch for BER Test");
        m_voRxBranch.setSize(90, 15);

		// A single option is never a real choice, so the box is locked here. The later enable
		// paths keep it locked by checking the count.
		if (m_voRxBranch.getItemCount() == 1) {
			m_voRxBranch.setEnabled(false);
		}
        
        GridBagAdder.add(vSettingsPanel, m_voRxBranch, 1, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, 0, 90, 1, 30, 0);
		
		// the settings Panel
		GridBagAdder.add(this,vSettingsPanel,0,1,0.0,0.0,1,1,GridBagConstraints.WEST,
		GridBagConstraints.NONE,5,0,1,10,0);        
         
        
                                              
        //
        // Set the layout of the Results panel
        // 
		JPanel vResultsPanel = new JPanel();
		
		vResultsPanel.setBorder(BorderFactory.createTitledBorder(c_titleResultsStr));
		vResultsPanel.setLayout (new GridBagLayout());
		int	gridBagAdderIdx = 0;
		// Titles of the logical channel columns: one for FDMA only devices, two otherwise.
					
		if (Devices.isConvBrApplication(m_sAppHWCombination)  || 
			Devices.isMsBR3600Application(m_sAppHWCombination) ||
			Devices.isIR3600Application(m_sAppHWCombination)) {		
						
			//Slot 1 title 
			titleLabelSlot1 = new JLabel("FDMA");
			GridBagAdder.add(vResultsPanel, titleLabelSlot1 , 
				1, gridBagAdderIdx, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, 
				GridBagConstraints.NORTHWEST, 0, 35, 1, 60, 0);
			gridBagAdderIdx++;
			//                      
			//labBitErrorRate
			//                        
			m_labBitErrorRate = new CssServiceJLabel("Bit Error Rate (%)");
			m_labBitErrorRate.setName("Bit Error Rate (%) label");
			GridBagAdder.add(vResultsPanel,m_labBitErrorRate,
				0,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
				GridBagConstraints.NORTHWEST,0, 25, 1, 10, 0);
					
			//                      
			//labBitErrorRateValue slot 1
			//
			m_labBitErrorRateValueSlot1 = new BitErrorRateValueLbl (N_A);
			m_labBitErrorRateValueSlot1.setName("Bit Error Rate (%)");
			GridBagAdder.add(vResultsPanel,m_labBitErrorRateValueSlot1,
				1,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
				GridBagConstraints.NORTHWEST,0, 35, 1, 60, 0); 
				
			gridBagAdderIdx++;
			//                      
			//labReceivedSignal Branch A 
			//                        
			m_labReceivedSignalLblBranchA = new CssServiceJLabel("Received Signal Strength Branch A (dBm)");
			m_labReceivedSignalLblBranchA.setName("Received Signal Strength Branch A (dBm) label");
			GridBagAdder.add(vResultsPanel,m_labReceivedSignalLblBranchA,
				0,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
				GridBagConstraints.NORTHWEST,0, 25, 1, 10, 0);
					
			//                      
			//labReceivedSignalValue Branch A
			//                Label it's not editable.                   
			m_labReceivedSignalValueSlot1BranchA = new ReceivedSignalValueLbl(N_A, BRANCH_A);
			m_labReceivedSignalValueSlot1BranchA.setName("Received Signal Strength Branch A (dBm)");
			GridBagAdder.add(vResultsPanel,m_labReceivedSignalValueSlot1BranchA,
				1,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
				GridBagConstraints.NORTHWEST,0, 35, 1, 60, 0); 
	                   	
			gridBagAdderIdx++;
			                      //
			                      //labReceivedFreqOffset   
			                      //
			m_labReceivedFreqOffset = new CssServiceJLabel("Received Frequency Offset (Hz)");
            m_labReceivedFreqOffset.setName("Received Frequency Offset (Hz) label");
			GridBagAdder.add(vResultsPanel,m_labReceivedFreqOffset,
                0,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 25, 1, 10, 0);
            
            //                      
            //labReceivedFreqOffsetValue Slot 1
            //               Label it's not editable.                   
            m_labReceivedFreqOffsetValueSlot1 = new ReceivedFreqOffsetValueLbl (N_A);
            m_labReceivedFreqOffsetValueSlot1.setName("Received Frequency Offset (Hz)");
            GridBagAdder.add(vResultsPanel,m_labReceivedFreqOffsetValueSlot1,
                1,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 35, 1, 60, 0);
			
			gridBagAdderIdx++;
		}
		else  
		{												
			  // Two columns: logical channel 0 (FDMA or TDMA) and logical channel 1 (TDMA only).
			  // Every row adds one value label per column.
			  titleLabelSlot1 = new JLabel("FDMA/TDMA logical channel 0");
			  GridBagAdder.add(vResultsPanel,titleLabelSlot1,     
			  1,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
			  GridBagConstraints.NORTHWEST,0,35, 1, 60, 0);
			  titleLabelSlot2 = new JLabel("TDMA logical channel 1");
			  GridBagAdder.add(vResultsPanel,titleLabelSlot2,
				  2,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
				  GridBagConstraints.NORTHWEST,0,35, 1, 60, 0); 
				  
			gridBagAdderIdx++;
                                       
            //                      
            //labBitErrorRate
            //                        
			m_labBitErrorRate = new CssServiceJLabel("Bit Error Rate (%)");
            m_labBitErrorRate.setName("Bit Error Rate (%) label");
            GridBagAdder.add(vResultsPanel,m_labBitErrorRate,
                        0,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                        GridBagConstraints.NORTHWEST,0, 25, 1, 10, 0);
                              
            //                      
            //labBitErrorRateValue
            //               
			m_labBitErrorRateValueSlot1 = new BitErrorRateValueLbl (N_A);
            m_labBitErrorRateValueSlot1.setName("Bit Error Rate (%)");
            GridBagAdder.add(vResultsPanel,m_labBitErrorRateValueSlot1,
                        1,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                        GridBagConstraints.NORTHWEST,0, 35, 1, 60, 0); 
							
			m_labBitErrorRateValueSlot2 = new BitErrorRateValueLbl(N_A);
            m_labBitErrorRateValueSlot2.setName("Bit Error Rate (%) 2");
			GridBagAdder.add(vResultsPanel,m_labBitErrorRateValueSlot2,
				2,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 35, 1, 60, 0);
            
		  gridBagAdderIdx++;
			                                   
			//                      
			//labReceivedSignal
			//                        
			m_labReceivedSignalLblBranchA = new CssServiceJLabel("Received Signal Strength Branch A (dBm)");
            m_labReceivedSignalLblBranchA.setName("Received Signal Strength Branch A (dBm) label");
			GridBagAdder.add(vResultsPanel,m_labReceivedSignalLblBranchA,
				0,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 25, 1, 10, 0);
                              
			//                      
            //labReceivedSignalValue
            //                Label it's not editable.                   
			m_labReceivedSignalValueSlot1BranchA = new ReceivedSignalValueLbl(N_A, BRANCH_A);
            m_labReceivedSignalValueSlot1BranchA.setName("Received Signal Strength Branch A (dBm)");
            GridBagAdder.add(vResultsPanel,m_labReceivedSignalValueSlot1BranchA,
                1,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 35, 1, 60, 0); 
				
			m_labReceivedSignalValueSlot2BranchA = new ReceivedSignalValueLbl (N_A, BRANCH_A);
            m_labReceivedSignalValueSlot2BranchA.setName("Received Signal Strength Branch A (dBm) 2");
			GridBagAdder.add(vResultsPanel,m_labReceivedSignalValueSlot2BranchA,
				2,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
				GridBagConstraints.NORTHWEST,0,35, 1, 60, 0); 
				
			gridBagAdderIdx++;  
			
			//                      
			//labReceivedSignal
			//                        
			m_labReceivedSignalLblBranchB = new CssServiceJLabel("Received Signal Strength Branch B (dBm)");
			m_labReceivedSignalLblBranchB.setName("Received Signal Strength Branch B (dBm) label");
			GridBagAdder.add(vResultsPanel,m_labReceivedSignalLblBranchB,
				0,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
				GridBagConstraints.NORTHWEST,0, 25, 1, 10, 0);
                              
			//                      
			//labReceivedSignalValue
			//                Label it's not editable.                   
			m_labReceivedSignalValueSlot1BranchB = new ReceivedSignalValueLbl(N_A, BRANCH_B);
			m_labReceivedSignalValueSlot1BranchB.setName("Received Signal Strength Branch B (dBm)");
			GridBagAdder.add(vResultsPanel,m_labReceivedSignalValueSlot1BranchB,
				1,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
				GridBagConstraints.NORTHWEST,0, 35, 1, 60, 0); 
				
			m_labReceivedSignalValueSlot2BranchB = new ReceivedSignalValueLbl (N_A, BRANCH_B);
			m_labReceivedSignalValueSlot2BranchB.setName("Received Signal Strength Branch B (dBm) 2");
			GridBagAdder.add(vResultsPanel,m_labReceivedSignalValueSlot2BranchB,
				2,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
				GridBagConstraints.NORTHWEST,0,35, 1, 60, 0); 
			  
			gridBagAdderIdx++;
			                      //
			                      //labReceivedFreqOffset   
			                      //
			m_labReceivedFreqOffset = new CssServiceJLabel("Received Frequency Offset (Hz)");
            m_labReceivedFreqOffset.setName("Received Frequency Offset (Hz) label");
			GridBagAdder.add(vResultsPanel,m_labReceivedFreqOffset,
                0,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 25, 1, 10, 0);
            
            //                      
            //labReceivedFreqOffsetValue
            //               Label it's not editable.                   
			m_labReceivedFreqOffsetValueSlot1 = new ReceivedFreqOffsetValueLbl (N_A);
            m_labReceivedFreqOffsetValueSlot1.setName("Received Frequency Offset (Hz)");
            GridBagAdder.add(vResultsPanel,m_labReceivedFreqOffsetValueSlot1,
                1,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 35, 1, 60, 0); 
				
			m_labReceivedFreqOffsetValueSlot2 = new ReceivedFreqOffsetValueLbl (N_A);
            m_labReceivedFreqOffsetValueSlot2.setName("Received Frequency Offset (Hz) 2");
			GridBagAdder.add(vResultsPanel,m_labReceivedFreqOffsetValueSlot2,
				2,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
				GridBagConstraints.NORTHWEST,0,35, 1, 60, 0);
			
			gridBagAdderIdx++;

			                      //
	                      //labReceivedSlotTimeOffset   
	                      //
			m_labReceivedSlotTimeOffset = new CssServiceJLabel("Received Slot Time Offset (usec)");
            m_labReceivedSlotTimeOffset.setName("Received Slot Time Offset (usec) label");
			GridBagAdder.add(vResultsPanel,m_labReceivedSlotTimeOffset,
                0,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 25, 1, 10, 0);
            
            //                      
            //labReceivedSlotTimeOffsetValue
            //                Label it's not editable.                   
			m_labReceivedSlotTimeOffsetValueSlot1 = new ReceivedSlotTimeOffsetValueLbl(N_A);
            m_labReceivedSlotTimeOffsetValueSlot1.setName("Received Slot Time Offset (usec)");
			GridBagAdder.add(vResultsPanel,m_labReceivedSlotTimeOffsetValueSlot1,
                1,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 35, 1, 60, 0); 
				
			m_labReceivedSlotTimeOffsetValueSlot2 = new ReceivedSlotTimeOffsetValueLbl(N_A);
            m_labReceivedSlotTimeOffsetValueSlot2.setName("Received Slot Time Offset (usec) 2");
			GridBagAdder.add(vResultsPanel,m_labReceivedSlotTimeOffsetValueSlot2,
                2,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0,35, 1, 60, 0);
				
				gridBagAdderIdx++;
			                      
			                      //
			                      //labReceivedSlotTimeDrift   
			                      //
			m_labReceivedSlotTimeDrift = new CssServiceJLabel("Received Slot Time Drift (usec/min)");
            m_labReceivedSlotTimeDrift.setName("Received Slot Time Drift (usec) label");
			GridBagAdder.add(vResultsPanel,m_labReceivedSlotTimeDrift,
                0,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 25, 1, 10, 0);
            
            //                      
            //labReceivedSlotTimeDriftValue
            //                Label it's not editable.
			m_labReceivedSlotTimeDriftValueSlot1 = new ReceivedSlotTimeDriftModOffsetValueLbl(N_A);
            m_labReceivedSlotTimeDriftValueSlot1.setName("Received Slot Time Drift (usec)");
			// The drift and deviation value labels use one class. The name label set here is what
			// puts the right caption into the log line.
			m_labReceivedSlotTimeDriftValueSlot1.setFieldName(m_labReceivedSlotTimeDrift);
			GridBagAdder.add(vResultsPanel,m_labReceivedSlotTimeDriftValueSlot1,
                1,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 35, 1, 60, 0); 
				
			m_labReceivedSlotTimeDriftValueSlot2 = new ReceivedSlotTimeDriftModOffsetValueLbl(N_A);
            m_labReceivedSlotTimeDriftValueSlot2.setName("Received Slot Time Drift (usec) 2");
			m_labReceivedSlotTimeDriftValueSlot2.setFieldName(m_labReceivedSlotTimeDrift);
			GridBagAdder.add(vResultsPanel,m_labReceivedSlotTimeDriftValueSlot2,
                2,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0,35, 1, 60, 0);
				
				gridBagAdderIdx++;
			                      
			                      //
			                      //labReceivedDeviationOffset   
			                      //
			m_labReceivedDeviationOffset = new CssServiceJLabel("Received Mod Deviation Offset (Hz)");
            m_labReceivedDeviationOffset.setName("Received Mod Deviation Offset (Hz) label");
			GridBagAdder.add(vResultsPanel,m_labReceivedDeviationOffset,
                0,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 25, 1, 10, 0);
            
            //                      
            //labReceivedDeviationOffsetValue
            //                Label it's not editable.
			m_labReceivedDeviationOffsetValueSlot1 = new ReceivedSlotTimeDriftModOffsetValueLbl(N_A);
            m_labReceivedDeviationOffsetValueSlot1.setName("Received Mod Deviation Offset (Hz)");
			m_labReceivedDeviationOffsetValueSlot1.setFieldName(m_labReceivedDeviationOffset);
			GridBagAdder.add(vResultsPanel,m_labReceivedDeviationOffsetValueSlot1,
                1,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0, 35, 1, 60, 0);
				
			m_labReceivedDeviationOffsetValueSlot2 = new ReceivedSlotTimeDriftModOffsetValueLbl(N_A);
            m_labReceivedDeviationOffsetValueSlot2.setName("Received Mod Deviation Offset (Hz) 2");
			m_labReceivedDeviationOffsetValueSlot2.setFieldName(m_labReceivedDeviationOffset);
			GridBagAdder.add(vResultsPanel,m_labReceivedDeviationOffsetValueSlot2,
                2,gridBagAdderIdx,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.NORTHWEST,0,35, 1, 60, 0);
			  
		}
        GridBagAdder.add( this,vResultsPanel,
                0,2,0.0,0.0,1,1,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,0,0,10,10,0);
        
        // These three captions exist in both layouts. The rest are set below only when the
        // two-column layout was built.
        m_labBitErrorRate.setToolTipText("Measured value of bit error rate.");
        m_labReceivedSignalLblBranchA.setToolTipText("Measured value of received signal strength level.");
        m_labReceivedFreqOffset.setToolTipText("Measured value of received frequency error.");
        
        // Keys must equal the parameter names in the real-time data packets. Drift is shown under
        // the name "slotTimeJitter".
        if (Devices.isConvBrApplication(m_sAppHWCombination) || Devices.isMsBR3600Application(m_sAppHWCombination)
        		|| Devices.isIR3600Application(m_sAppHWCombination)) {
        	m_oSlot0ParamsNameLabel.put("initialBerMeasurement", m_labBitErrorRateValueSlot1);
        	m_oSlot0ParamsNameLabel.put("rssiBranchA", m_labReceivedSignalValueSlot1BranchA);
        	m_oSlot0ParamsNameLabel.put("frequencyOffset", m_labReceivedFreqOffsetValueSlot1);
        } else {
        	
        	m_oSlot0ParamsNameLabel.put("initialBerMeasurement", m_labBitErrorRateValueSlot1);
			m_oSlot0ParamsNameLabel.put("rssiBranchA", m_labReceivedSignalValueSlot1BranchA);
			m_oSlot0ParamsNameLabel.put("rssiBranchB", m_labReceivedSignalValueSlot1BranchB);
			m_oSlot0ParamsNameLabel.put("frequencyOffset", m_labReceivedFreqOffsetValueSlot1);
			m_oSlot0ParamsNameLabel.put("slotTimeOffset", m_labReceivedSlotTimeOffsetValueSlot1);
			m_oSlot0ParamsNameLabel.put("slotTimeJitter", m_labReceivedSlotTimeDriftValueSlot1);
			m_oSlot0ParamsNameLabel.put("deviationOffset", m_labReceivedDeviationOffsetValueSlot1);
	         	
			m_oSlot1ParamsNameLabel.put("initialBerMeasurement", m_labBitErrorRateValueSlot2);
		    m_oSlot1ParamsNameLabel.put("rssiBranchA", m_labReceivedSignalValueSlot2BranchA);
		    m_oSlot1ParamsNameLabel.put("rssiBranchB", m_labReceivedSignalValueSlot2BranchB);
		    m_oSlot1ParamsNameLabel.put("frequencyOffset", m_labReceivedFreqOffsetValueSlot2);
			m_oSlot1ParamsNameLabel.put("slotTimeOffset", m_labReceivedSlotTimeOffsetValueSlot2);
			m_oSlot1ParamsNameLabel.put("slotTimeJitter", m_labReceivedSlotTimeDriftValueSlot2);
			m_oSlot1ParamsNameLabel.put("deviationOffset", m_labReceivedDeviationOffsetValueSlot2);
			// The four labels are created only in the two-column branch, so they are expected to
			// be non-null here.
			if (null != m_labReceivedSignalLblBranchB
					&& null != m_labReceivedSlotTimeOffset
					&& null != m_labReceivedSlotTimeDrift
					&& null != m_labReceivedDeviationOffset) {
				m_labReceivedSignalLblBranchB.setToolTipText("Measured value of received signal strength level.");
				m_labReceivedSlotTimeOffset.setToolTipText("Measured value of received slot offset.");
				m_labReceivedSlotTimeDrift.setToolTipText("Measured value of received slot drift.");
				m_labReceivedDeviationOffset.setToolTipText("Measured value of received mod deviation offset.");
			} else {
				LOG.warn("Should not enter here!");
			}
				
        }
		
		
		
		//buttonPanel
		JPanel vButtonPanel = new JPanel();

		vButtonPanel.setLayout (new GridBagLayout());
		
		m_startBerMeasurementBtn = new JButton(c_startBerMeasurementBtnLbl);
		m_startBerMeasurementBtn.setName(c_startBerMeasurementBtnLbl);	
		GridBagAdder.add(vButtonPanel,m_startBerMeasurementBtn,
				0,0,0.0,0.0,1,1,GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,3,0,0,0,0);
				
		m_startRssiMeasurementBtn = new JButton(c_startRssiBtnLbl);
		m_startRssiMeasurementBtn.setName(c_startRssiBtnLbl);	
		GridBagAdder.add(vButtonPanel,m_startRssiMeasurementBtn,
				1,0,0.0,0.0,1,1,GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,3,20,0,0,0);

		m_startRxTestBtn = new JButton(c_startRxTestBtnLbl);
       m_startRxTestBtn.setName(c_startRxTestBtnLbl);	
		GridBagAdder.add(vButtonPanel,m_startRxTestBtn,
				0,1,0.0,0.0,1,1,GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,3,0,0,0,0);				
				
		        
        GridBagAdder.add(this, vButtonPanel,
                0, 3, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 0, 10,10,20,0);
       
        //
        //Logbtn
        //
        JPanel vLogPanel = new JPanel();
        vLogPanel.setLayout (new GridBagLayout());
        
        /*Start Log button label setting*/
        m_saveLogBtn.setText(c_startLogBtnLbl);
        m_saveLogBtn.setName(c_startLogBtnLbl);
		GridBagAdder.add(vLogPanel,m_saveLogBtn,
            0,0,0.0,0.0,1,1,GridBagConstraints.WEST,
            GridBagConstraints.NONE,0, 30, 10, 15, 0);
                                
		GridBagAdder.add(this,vLogPanel,
            0,4,0.0,0.0,1,1,GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,0, 0,0,20,0);
		
		m_saveLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
		statusBarListener.registerComponent(m_saveLogBtn, "Click this button to start/stop the storing of event logs.");
		statusBarListener.registerComponent(m_voPatternType, "Click and select one of the available pattern types.");
		m_labPatternType.setToolTipText("Pattern types.");
		statusBarListener.registerComponent(m_voSamplePeriod, "Click and select length of time between report updates.");
		m_labSamplingPeriod.setToolTipText("Length of time between report updates.");
		statusBarListener.registerComponent(m_voRxBranch, "Click and select one of the available Receiver Branch for BER Test.");
		m_labRxBranch.setToolTipText("Receiver Branch for BER Test.");
		statusBarListener.registerComponent(m_startBerMeasurementBtn, "Click the button to start/stop BER reporting.");
		m_startBerMeasurementBtn.setToolTipText("Initiates or terminates BER measurement.");
		statusBarListener.registerComponent(m_startRssiMeasurementBtn, "Click the button to start/stop RSSI reporting.");
		m_startRssiMeasurementBtn.setToolTipText("Starts/stops RSSI reporting.");
		vReceivedFreq.setToolTipText("Frequency to which the receiver is tuned.");
		statusBarListener.registerComponent(m_startRxTestBtn, c_startRxTestBtnStatus);
        m_startRxTestBtn.setToolTipText(c_startRxTestBtnTooltip);
		 
                      
        LOG.exit("buildScreen");
        return 1;
	}

	/**
	 * Nothing to prepare; the screen is set up in buildScreen.
	 */
	public void initialize() {
		LOG.enter("initialize");
		LOG.exit("initialize");
	}
	
	/**
	 * Resets every value label in both channel maps to N/A, so values from a stopped test are not
	 * left on screen. Labels not in a map keep their text.
	 */
	private void defaultBerRssiParameters(){
		LOG.enter("defaultBerRssi");
		
        for (Map.Entry<String,CssServiceJLabel> entry : m_oSlot0ParamsNameLabel.entrySet()) {
    		CssServiceJLabel field = entry.getValue();
    		field.setText(N_A);
    	}
    	for (Map.Entry<String,CssServiceJLabel> entry : m_oSlot1ParamsNameLabel.entrySet()) {
    		CssServiceJLabel field = entry.getValue();
    		field.setText(N_A);
    	}
        
		LOG.exit("defaultBerRssi");
	}
	
	
	/**
	 * Service mode enables all settings and test buttons. The receiver test button stays off while
	 * the pattern panel is sending patterns, because both would use the receiver.
	 */
	void updateGuiToServiceMode() {
		LOG.enter("updateGuiToServiceMode");
		m_voPatternType.setEnabled(true);
		m_voSamplePeriod.setEnabled(true);
		if (m_voRxBranch.getItemCount() > 1) {
			m_voRxBranch.setEnabled(true);
		}
		m_labBitErrorRateValueSlot1.setEnabled(true);
		// Slot2 labels exist only in the two-column layout. Without the guard this would fail on
		// conventional BR and 3600 devices.
		if (false == Devices.isConvBrApplication(m_sAppHWCombination) &&
				false == Devices.isMsBR3600Application(m_sAppHWCombination) &&
				false == Devices.isIR3600Application(m_sAppHWCombination)){
			m_labBitErrorRateValueSlot2.setEnabled(true);
		}
		m_startBerMeasurementBtn.setEnabled(true);
		m_startRssiMeasurementBtn.setEnabled(true);
		// The captions are reset so the caption-based running checks read "not running" after a
		// mode change.
		m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
		m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
		if (false == m_testMeasurement.m_astroTestPanel.isPatternsRunning() ) {
			m_startRxTestBtn.setEnabled(true);
		} else {
			m_startRxTestBtn.setEnabled(false);
		}

		m_currentMode = 1;
		
		LOG.exit("updateGuiToServiceMode");
	}
	
	/**
	 * Normal mode allows RSSI only; BER, settings and the receiver test need service mode. The
	 * sampling period stays selectable for RSSI.
	 */
	void updateGuiToNormalMode() {
		LOG.enter("updateGuiToNormalMode");
		m_voPatternType.setEnabled(false);
		m_voRxBranch.setEnabled(false);
		m_voSamplePeriod.setEnabled(true);
		m_labBitErrorRateValueSlot1.setEnabled(false);
		if (false == Devices.isConvBrApplication(m_sAppHWCombination) &&
				false == Devices.isMsBR3600Application(m_sAppHWCombination) &&
				false == Devices.isIR3600Application(m_sAppHWCombination)){
			m_labBitErrorRateValueSlot2.setEnabled(false);
		}
	
		m_startBerMeasurementBtn.setEnabled(false);
		m_startRssiMeasurementBtn.setEnabled(true);
		m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
		m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
		m_startRxTestBtn.setEnabled( false );
		m_currentMode = 0;
		LOG.exit("updateGuiToNormalMode");
	}
	
	/**
	 * True only while the button shows the stop caption, which is set after a successful start
	 * response.
	 */
	public boolean isRssiTestRunning() {
		boolean result = true;
		LOG.enter("isRssiTestRunning");
		result = m_startRssiMeasurementBtn.getText().equals(c_stopRssiBtnLbl);
	    LOG.exit("isRssiTestRunning", Boolean.toString(result));
		return result; 
	}
	
	 /**
	  * Runs when the receiver test dialog ends. It also unlocks and frees the window that
	  * setRxTestRunning locked.
	  */
	 private void enableTestButtons() {
			LOG.enter("enableTestButtons");
			m_startBerMeasurementBtn.setEnabled(true);
			m_startRssiMeasurementBtn.setEnabled(true);
			m_startRxTestBtn.setEnabled(true);
			m_saveLogBtn.setEnabled(true);
			m_window.unlockWindow();
			m_window.setClosable(true);
			LOG.exit("enableTestButtons");
		}
	 
	 	/**
		 * This method is invoked to query if a receiver test has been started.
		 * 
		 *  @return <code>true</code> if a receiver test has been started, otherwise <code>false</code> is
		 *  returned.
		 */
	    public boolean isRxTestRunning()
	    {
	    	LOG.enter("isRxTestRunning");
	    	LOG.exit("isRxTestRunning", Boolean.toString(m_isRxTestRunning));
	       
			return m_isRxTestRunning;
	    }

	    /**
		 * This method is invoked to query if a receiver test is NOT running. Must be not started
		 * for some event to happen.
		 * 
		 *  @return is opposite the <bold>m_isRxTestRunning</bold> boolean. If <bold>m_isRxTestRunning</bold>
		 *  is True, the method returns False, otherwise True. 
		 */
	    public boolean isRxTestNotRunning()
	    {
	    	LOG.enter("isRxTestNotRunning");
	    	LOG.exit("isRxTestNotRunning", Boolean.toString(m_isRxTestRunning));
	      
			return !m_isRxTestRunning;
	    }
	    
	    /**
	     * True only when the selected text maps to the 1031 Hz code. A text with no match maps to
	     * V.52, so the result is false.
	     */
	    public boolean isBer1031andP2(){
	    	LOG.enter("isBer1031andP2");
			boolean res = this.getSelectedPatternType().intValue() == P2_TEST_TONE_1031_HZ;
			
			LOG.exit("isBer1031andP2",res);
	    	return res;
	    }
	    
	    /**
		 * This method is invoked to set a receiver test running. Set the visibility of the time dialog
	     * and handles the start of the test.
		 * 	
		 */
	    public void setRxTestRunning(){
	    	LOG.enter("setRxTestRunning");
	         m_startBerMeasurementBtn.setEnabled(false);
	         m_startRssiMeasurementBtn.setEnabled(false);
			 m_startRxTestBtn.setEnabled(false);
	         m_saveLogBtn.setEnabled(false);
	         
	             // Any earlier dialog is hidden and dropped, so only one timer can call back into
	             // this panel.
	             if(null!=m_cTimeDialog)
		            {
		               m_cTimeDialog.setVisible(false);
		               m_cTimeDialog = null;
		            }
		            TimeDialog.WindowSettings settings    = new TimeDialog.WindowSettings();  
		            settings.m_sProgressIndicator         = RX_PROGRESS_STRING;
		            // The dialog counts down 20 seconds. If no result arrives, it ends with
		            // RX_OPERATION_TIMEOUT and calls PerformPostAction.
		            settings.m_nCounter                   = RX_TEST_TIMEOUT;
		            settings.m_sWindowName                = RX_WINDOW_NAME;
					settings.m_sOperationName             = Popup.getMessageString(-630405); 
		            settings.m_sOperationSummary          = RX_OPERATION_TIMEOUT;
		            m_cTimeDialog = new TimeDialog(EngineUtilities.getMainApplicationWindow(), settings);
		            // The post action re-enables the buttons and clears m_isRxTestRunning. Without
		            // it the panel would stay locked after the dialog closes.
		            m_cTimeDialog.setPostActionPerformer(this);
		            m_window.setClosable( false );
		            m_window.lockWindow();
		            // Set before start() so that responses arriving at once are seen as belonging
		            // to a running test.
		            m_isRxTestRunning = true;
		            
		            m_cTimeDialog.start();
		            // The dialog is shown later on the event thread, so this method returns before
		            // a modal dialog could block it.
		            SwingUtilities.invokeLater(new Runnable()
		            {
				        public void run()
						{
				            m_cTimeDialog.setVisible(true);
				        }
		            });
	         LOG.exit("setRxTestRunning");
		}
	    
	    /**
		 * This method receives the result of the receiver test through the response from MNC. The result
	     * from the test can either be a success or a failure.
		 * 
		 *  @param response Result from the Test.
		 *  
		 */
	    public void receiverTestResponse(int response)
		{
	    	LOG.enter("receiverTestResponse",Integer.toString(response));
	    	/* Rx has nothing to process here */
	    	LOG.exit("receiverTestResponse");
		}
		
		/**
		 * This method is invoked every second after a the receiver test is started to inform the user 
		 * about the status of the test.
		 * 
		 *  @param data real time response
		 *  
		 */
	    public void receiverTestRealTimeResponse(byte[] data)
		{
	    	LOG.enter("receiverTestRealTimeResponse",data);
		    // A response after a timeout or stop finds no dialog and is only logged.
		    if ( m_cTimeDialog!=null )
		    {
				try{
					int responseWindowCode = 0;
					// The first byte array is read as an integer: 1 passes, 2 fails, and anything
					// else is an unknown error. Each of these ends the dialog with its message
					// code.
					int response = Convert.toInteger(data);
					switch(response)
					{
						case RX_TEST_SUCCESS:
							{
								responseWindowCode = -630400;
								LOG.debug("receiverTestRealTimeResponse got response Passed");
								m_cTimeDialog.stop( responseWindowCode, 1 );
								break;
							}	
						case RX_TEST_FAILED:
							{
								responseWindowCode = -630406;
								LOG.debug("receiverTestRealTimeResponse got response Failed");
								m_cTimeDialog.stop( responseWindowCode, 0 );
								break;
							}				
						default:
							{
								responseWindowCode = -630404;
								LOG.debug("receiverTestRealTimeResponse got response Unknown Error");
								m_cTimeDialog.stop( responseWindowCode, 0 );
								break;
							}
						
					}//end switch
				}catch(Exception e){
					// A payload that cannot be converted still closes the dialog, so the test does
					// not hang until the timeout.
					LOG.warn("receiverTestRealTimeResponse numeric exception was thrown", e);
					int responseWindowCode = -630404;
					m_cTimeDialog.stop( responseWindowCode, 0 );
				}
		    }
		    else
			{
					LOG.warn("receiverTestRealTimeResponse m_cTimeDialog is null");
			}
		    LOG.exit("receiverTestRealTimeResponse");
		}
		
 		/**
		 * This method is invoked every second after a the receiver test is started to inform the user 
		 * about the errors of the test.
		 * 
		 *  @param data real time response
		 *  
		 */
	    public void receiverTestErrorRealTimeResponse(byte[] data)
		{
	    	LOG.enter("receiverTestErrorRealTimeResponse",data);
		    if ( m_cTimeDialog!=null )
		    {
				try{
					int error = Convert.toInteger(data).intValue();
					showErrorForReceiverTest(error);
				}catch(Exception e){
					LOG.info("receiverTestErrorRealTimeResponse numeric exception was thrown", e);
					int responseWindowCode = -630404;
					m_cTimeDialog.stop( responseWindowCode, 0 );
				}
		    }
		    else
			{
					LOG.warn("receiverTestErrorRealTimeResponse m_cTimeDialog is null");
			}
		    LOG.exit("receiverTestErrorRealTimeResponse");
		}
		
	    /**
	     * Every error code except RX_NO_ERROR_PRESENT ends the dialog with failure status 0. It
	     * must be called only while m_cTimeDialog is set.
	     */
	    public void showErrorForReceiverTest(Integer error)
	    {
	        int responseCode = 0;
	        if(null == error )
			{
				responseCode = -630404;
				LOG.debug("receiverTestErrorRealTimeResponse got response Rx Invalid Mode");
				m_cTimeDialog.stop( responseCode, 0 );	
				return;
			}
				
			switch(error.intValue())
			{
				// "No error" is sent while the test runs. It must not stop the dialog, or a
				// passing test would be cut short.
				case RX_NO_ERROR_PRESENT:
					{
						        /* Rx has nothing to process here */
								LOG.debug("receiverTestErrorRealTimeResponse got response No Error Present");	
							
								break;
					} 
				case RX_TEST_INV_MODE:
					{
							responseCode = -630401;
							LOG.debug("receiverTestErrorRealTimeResponse got response Rx Invalid Mode");
							m_cTimeDialog.stop( responseCode, 0 );
						
						break;
					} 
				case RX_TEST_INV_FAIL:
					{
							responseCode = -630402;
							LOG.debug("receiverTestErrorRealTimeResponse got response Rx Failure");
							m_cTimeDialog.stop( responseCode, 0 );
		
						break;
					} 	
				case RX_TEST_INV_INH:
					{
							responseCode = -630403;
							LOG.debug("receiverTestErrorRealTimeResponse got response Rx Inhibited");
							m_cTimeDialog.stop( responseCode, 0 );
					
						break;
					}
				case RX_TEST_INV_UNK: 
					{
							responseCode = -630404;
							LOG.debug("receiverTestErrorRealTimeResponse got response Unknown Error");
							m_cTimeDialog.stop( responseCode, 0 );
		
						break;
					}
				default:
					{
						// check if error code from ranges                            						
						if (DeviceErrorCodes.isInGeneralErrorRange(error)) {
							LOG.error("realTimeUpdate - Error data: " + error);                           						
							m_testMeasurement.popupError(error.intValue());
						}
							
							responseCode = -630404;
							LOG.debug("receiverTestErrorRealTimeResponse got response Unknown Error");
							m_cTimeDialog.stop( responseCode, 0 );
						break;
					}
			}
	    }
	    
	    /**
		 * This method is invoked to query if a Ber test has been started.
		 * 
		 *  @return <code>true</code> if a Ber test has been started, otherwise <code>false</code> is
		 *  returned.
		 */
	    public boolean isBerTestRunning()
	    {
	    	LOG.enter("isBerTestRunning");
			boolean result = true;
			result = m_startBerMeasurementBtn.getText().equals(c_stopBerMeasurementBtnLbl);
			LOG.exit("isBerTestRunning", Boolean.toString(result));
			return result;
	    }

	    /**
	     * Compares with the start caption, so during a mode change the "not running" and "running"
	     * checks are exact opposites only while the button shows one of the two captions.
	     */
	    public boolean isRssiTestNotRunning()
	    {
	    	LOG.enter("isRssiTestNotRunning");
			boolean result = true;
			result = m_startRssiMeasurementBtn.getText().equals(c_startRssiBtnLbl);
			LOG.exit("isRssiTestNotRunning", Boolean.toString(result));
			return result;
	    }

	    public boolean isBerTestNotRunning()
	    {
	    	LOG.enter("isBerTestNotRunning");
			boolean result = true;
			result = m_startBerMeasurementBtn.getText().equals(c_startBerMeasurementBtnLbl);
			LOG.exit("isBerTestNotRunning", Boolean.toString(result));
			return result;
	    }	    
	
	    
	    
	    /** ============================================================================
	    *
	    * FUNCTION: getNeededRssiMeasurementInfo()
	    *  
	    * DESCRIPTION: This function acquires the needed parameters for starting RSSI measurement
	    *
	    * OUTPUT PARAMETERS:
	    *       Object[] - array with start RSSI parameters: array of 1 element, the sampling period.
	    * 
	    **/

        public Object[] getNeededRssiMeasurementInfo()
        {                        

			// On a parse error the entry stays null, and the caller receives an array holding
			// null.
			Object [] params = {null};

			LOG.enter("getNeededRssiMeasurementInfo");

			// The window stays locked until startRssiUpdate or stopRssiUpdate unlocks it. Every
			// request built from this must get a response.
			m_window.lockWindow();

			try
			{
				//change the Sampling Period. If the value is not inside the 32bit integers range,
				//a overflow happen, so we must keep the value of the sampling period less than
				//max value Integer.MAX_VALUE.
				//2^31 -1 = 2147483648-1 = 2.147.483.647 /1000 = 2.147.483,647 sec. For this reason the limit
				//for the Sampling Period is "100" which is 100000 msec much less than
				//2.147.483.647 msec. 
				int  temp = Integer.parseInt((String)m_voSamplePeriod.getSelectedItem());
				
				// The bound 2147483 is Integer.MAX_VALUE / 1000, so the multiplication cannot
				// overflow. "10" becomes 10000 ms. An out-of-range value is sent unscaled.
				if(temp >= -2147483 && temp <= 2147483)
					temp *= 1000;
				else
					LOG.warn("Error: Integer overflow");
					
				
				params[0] = new Integer(temp);        
			}
			catch(NumberFormatException err)
			{
				LOG.warn("getNeededRssiMeasurementInfo: Error converting number.");
			}

			LOG.exit("getNeededRssiMeasurementInfo",params);
			return params;
        }
	    
	    
	    
	    
	    /** ============================================================================
	    *
	    * FUNCTION: startRssiUpdate() 
	    *  
	    * DESCRIPTION: This function updates the display with the result of the initiation/start of RSSI reporting.
	    *
	    * INPUT PARAMETERS:  @param result  - a needed result.
	    *                    @param errorData - for error data
	    *
	    **/

 		public void startRssiUpdate(int result , Integer errorData)
		{
            LOG.enter("startRssiUpdate", Integer.toString(result));
			
			m_window.unlockWindow();		
		
			// Result 0 means the device started RSSI reporting. Only then do the caption and
			// control states change, and BER, settings and the receiver test are locked for the
			// run.
			if (result == 0) {	
				m_nRunningTest = RSSI;
				m_startRssiMeasurementBtn.setText(c_stopRssiBtnLbl);
				m_voPatternType.setEnabled(false);
				m_voSamplePeriod.setEnabled(false);
				m_voRxBranch.setEnabled(false);
				m_startBerMeasurementBtn.setEnabled(false);
					// BER is not measured during RSSI, so its cells are cleared to N/A instead of
					// keeping old values.
					m_labBitErrorRateValueSlot1.setText(N_A);
				if (false == Devices.isConvBrApplication(m_sAppHWCombination) &&
						false == Devices.isMsBR3600Application(m_sAppHWCombination) &&
						false == Devices.isIR3600Application(m_sAppHWCombination)) {
					m_labBitErrorRateValueSlot2.setText(N_A);
				}
					m_startRxTestBtn.setEnabled( false );
				writeToLogFile("\n------------ RSSI Test Started ------------\n");
				writeToLogFile("\n Sampling Period Selection  :"+ m_voSamplePeriod.getSelectedItem());
				writeToLogFile("\n Receiver Frequency (MHz)   :" +m_labReceivedFreqValue.getText() );
				writeToLogFile("\n ---------- RSSI Real Time Data -----------\n");
			} else if (DeviceErrorCodes.isInGeneralErrorRange(errorData)) {		
				// check if error code from ranges
				LOG.error("startRssiUpdate - Error data: " + errorData);
				m_testMeasurement.popupError(errorData.intValue());

			} else if (result == -393271){
					m_testMeasurement.popupError(-327840);
			} else {
				m_testMeasurement.popupError(-327841);
			}

			LOG.exit("startRssiUpdate");
		}
		
	    /** ============================================================================
	    *
	    * FUNCTION: stopRssiUpdate() 
	    *  
	    * DESCRIPTION: This function updates the display with the result of stopping RSSI reporting.
	    *
	    * INPUT PARAMETERS:  @param result  - a needed result.
	    *					 @param errorData - for error data
	    *
	    **/
		
		public void stopRssiUpdate(int result, Integer errorData)
		{
            LOG.enter("stopRssiUpdate", Integer.toString(result));
			
			m_window.unlockWindow();
				
			if(result == 0) {
				// Stop success returns to idle. BER and settings are re-enabled only in service
				// mode, since normal mode never allows them.
				m_nRunningTest = NOTEST;
				m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
				m_voSamplePeriod.setEnabled(true);
				if (m_currentMode == ENABLED) {
					m_startBerMeasurementBtn.setEnabled(true);
					m_voPatternType.setEnabled(true);
					if(m_voRxBranch.getItemCount() > 1) {
				m_voRxBranch.setEnabled(true);
			}
					if ( false == m_testMeasurement.m_astroTestPanel.isPatternsRunning() ) {
						m_startRxTestBtn.setEnabled( true );
					}
				}
				// reset all measurement values back to "N/A"
				defaultBerRssiParameters();
				writeToLogFile("\n ------------  RSSI Test Stopped -------------\n");
			}
			else if (DeviceErrorCodes.isInGeneralErrorRange(errorData)) {		
				// check if error code from ranges
				LOG.error("updateReceiverDisable - Error data: " + errorData);
				m_testMeasurement.popupError(errorData.intValue());
			}else if (result == -393271){
				m_testMeasurement.popupError(-327840);
			} else {
				m_testMeasurement.popupError(-327842);
			}
	       	
	       	LOG.exit("stopRssiUpdate");
		}
		/* ----------------------------------------------------------------------------
		*
		* FUNCTION: getNeededBerMeasurementInfo() 
		*  
		* DESCRIPTION: This function acquires the needed parameters for starting Bit Error Reporting  
		*
		* INPUT PARAMETERS:  none
		*
		* OUTPUT PARAMETERS : Object[] - an array containing the initiation parameters of 
		*					   BER reporting. This array contains: 
		*                      [0] - Pattern Type
		*                      [1] - Sampling Period
		*                      [2] - Rx Branch 				
		*                    
		* 
		* -------------------------------------------------------------------------- */
	   public Object [] getNeededBerMeasurementInfo()
	   {                        
			
							
			// Order is fixed: [0] pattern code, [1] sampling period in ms, [2] branch code. On a
			// parse error all three stay null.
			Object [] params = { null, null, null};

			LOG.enter("getNeededBerMeasurementInfo");

			// Unlocked only by startBerUpdate or stopBerUpdate.
			m_window.lockWindow();

			try
			{
				//change the Sampling Period. If the value is not inside the 32bit integers range,
				//a overflow happen, so we must keep the value of the sampling period less than
				//max value Integer.MAX_VALUE.
				//2^31 -1 = 2147483648-1 = 2.147.483.647 /1000 = 2.147.483,647 sec. For this reason the limit
				//for the Sampling Period is "100" which is 100000 msec much less than
				//2.147.483.647 msec. 
				int  temp = Integer.parseInt((String)m_voSamplePeriod.getSelectedItem());
				
				if(temp >= -2147483 && temp <= 2147483)
					temp *= 1000;
				else
					LOG.warn("Error: Integer overflow");
					
				//here convert the type of the pattern to a integer value.
				params[0] = getSelectedPatternType();
				params[1] = new Integer(temp);   
				params[2] = getSelectedRxBranch();
				
			}
			catch(NumberFormatException err)
			{
				LOG.warn("getNeededBerMeasurementInfo: Error converting number.");
			}

			LOG.exit("getNeededBerMeasurementInfo",params);
			return params;
	   }

	  
		/**
		* Start handler for BER reporting
		* 
		* @param message the response; its error code and "ErrorData" parameter are used.
		*/
		public void startBerUpdate(MessageIfc message)
		{
            
            int result = message.getError();
            // "ErrorData" is read before the result is checked. It may be null, which the range
            // check then receives.
            Integer errorData = (Integer) message.getDataObject().getParameterValue("ErrorData");
            
            LOG.enter("startBerUpdate", Integer.toString(result));

			m_window.unlockWindow();
			
			// During BER the settings are frozen, so the values written to the log header match
			// the running test.
			if (result == 0) {	
				m_nRunningTest = BER;
				m_startBerMeasurementBtn.setText(c_stopBerMeasurementBtnLbl);
				m_voPatternType.setEnabled(false);
				m_voSamplePeriod.setEnabled(false);
				m_voRxBranch.setEnabled(false);
				m_startRssiMeasurementBtn.setEnabled(false);
				m_startRxTestBtn.setEnabled(false);
				writeToLogFile("\n ------------- BER Test Started ---------------\n");
		        writeToLogFile("\n Sampling Period Selection  :"+ m_voSamplePeriod.getSelectedItem());
		        writeToLogFile("\n Receiver Frequency (MHz)   :" +m_labReceivedFreqValue.getText() );
				writeToLogFile("\n Pattern Type             :"+ m_voPatternType.getSelectedItem());
				writeToLogFile("\n Rx Branch for BER Test   :"+ m_voRxBranch.getSelectedItem());
				writeToLogFile("\n ------------- BER Real Time Data ------------\n");
			} 
			else if (DeviceErrorCodes.isInGeneralErrorRange(errorData)) {		
								// check if error code from ranges
				LOG.error("startBerUpdate - Error data: " + errorData);
				m_testMeasurement.popupError(errorData.intValue());
			}
			else if (result == -393271){
				m_testMeasurement.popupError(-393271);
			} else {
				m_testMeasurement.popupError(-327843);
			}

			LOG.exit("startBerUpdate");
		}

		/**
		* Stop handler for bit error reporting.
		* 
		* @param message the response; its error code and "ErrorData" parameter are used.
		*/
		public void stopBerUpdate(MessageIfc message)
		{

            int result = message.getError();
            Integer errorData = (Integer) message.getDataObject().getParameterValue("ErrorData");
            
            LOG.enter("stopBerUpdate", Integer.toString(result));

			m_window.unlockWindow();
			
			// Stop success reopens settings and RSSI in all modes, then clears the old values to
			// N/A.
			if (result == 0) {
				m_nRunningTest = NOTEST;
				m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
				m_voPatternType.setEnabled(true);
				m_voSamplePeriod.setEnabled(true);
				if(m_voRxBranch.getItemCount() > 1) {
				m_voRxBranch.setEnabled(true);
			}
				m_startRssiMeasurementBtn.setEnabled(true);
				//  reset the BER,RSSI and Received Freq Offset values back to "N/A"
			defaultBerRssiParameters();
				if ( false == m_testMeasurement.m_astroTestPanel.isPatternsRunning() ) {
				m_startRxTestBtn.setEnabled( true );
	    		}
				writeToLogFile("\n -------------  BER Test Stopped ------------\n");
			}
	  	 	else if (DeviceErrorCodes.isInGeneralErrorRange(errorData)) {
	  	 						//check if error code from ranges
				LOG.error("stopBerUpdate - Error data: " + errorData);
	  	 						m_testMeasurement.popupError(errorData.intValue());	
	  	 	}
			else if (result == -393271){
				m_testMeasurement.popupError(-393271);
			} else {
				m_testMeasurement.popupError(-327844);
			}

			LOG.exit("stopBerUpdate");
		} 
		
		 /**
		 * This method returns the selected pattern type.
		 * 
		 * @return - the selected pattern type as integer.
		 */
		 private Integer getSelectedPatternType(){
				LOG.enter("getSelectedPatternType");
			 
			 	// Falls back to V.52 when the selected text matches no entry. The selected item
			 	// must not be null.
			 	Integer value = PATTERN_V_DOT_52;
		        String patternType = null;
		        String s = m_voPatternType.getSelectedItem().toString();
		        		
		         for (Map.Entry entry : TESTPATTERNSPAIRS.entrySet()) {
		             if (((String) entry.getValue()).equalsIgnoreCase(s)) {
	                     value = (Integer) entry.getKey();
	                     break;
	             }
		         }
		        
				LOG.exit("getSelectedPatternType", value);
		       return value;
		 }
		 /**
		 * This method returns the selected Rx Branch for BER Test option.
		 * 
		 * @return - the selected Rx Branch for BER Test as integer.
		 */
		 private Integer getSelectedRxBranch()
		 {
			LOG.enter("getSelectedRxBranch");
			Integer value = DEFAULT_VAL;

			String optionText = null;
			String selectedText = m_voRxBranch.getSelectedItem().toString();

			for (Map.Entry entry : RX_BRANCH_PAIRS.entrySet()) {
				if (((String) entry.getValue()).equalsIgnoreCase(selectedText)) {
					value = (Integer) entry.getKey();
					break;
				}
			}

			LOG.exit("getSelectedRxBranch", value);
			return value;
		 }
		 
		 
		 /** ============================================================================
		 *
		 * FUNCTION: updateRxFreq()
		 *  
		 * DESCRIPTION: This function updates the Rx frequency. Actually, makes the conversion
		 *              from Hz to MHz.
		 *
		 * INPUT PARAMETERS:    @param result  - a needed result.
		 *                      @param freq Integer array where is stored the frequency value.
		 *
		 * OUTPUT PARAMETERS: none
		 * 
		 **/
		public void updateRxFreq(int result, Integer freq[])
		{
					   
			LOG.enter("updateRxFreq",  Integer.toString(result), freq);

			if(result == 0)
			{
				try
				{
					// Hz to MHz: 851012500 / 1E6 = 851.0125.
					double temp = freq[0].intValue() / 1E6;					
					m_labReceivedFreqValue.setText(String.valueOf(temp));					
				}
				catch (NumberFormatException nfe) {
    		        LOG.warn("Floating point conversion Exception in method updateRxFreq", nfe);
		    	}
			}
			else
			{
				// The label shows "Error!" instead of keeping an old frequency.
				LOG.warn("Got Error g_error = " + result);
				m_labReceivedFreqValue.setText("Error!");
			}
			
			LOG.exit("updateRxFreq");
		}
		
		/**
		* This method writes the Current BER Parameters in the Log File.
		*
		**/
	 	public void writeBerParams() {
			LOG.enter("writeBerParams");
	 		
			this.writeToLogFile("\n----------  BER Test Started -----------\n");
			this.writeToLogFile("\n Pattern Type:" + m_voPatternType.getSelectedItem());
			this.writeToLogFile("\n Sampling Period Selection:" + m_voSamplePeriod.getSelectedItem());
			this.writeToLogFile("\n Rx Branch for BER Test:" + m_voRxBranch.getSelectedItem());
			this.writeToLogFile("\n\n-------------  BER Data ----------------\n");
	 		
			LOG.exit("writeBerParams");
		}
		
		/**
		* This method writes the Current RSSI Parameters in the Log File.
		*
		**/
	 	public void writeRssiParams() {
			LOG.enter("writeRssiParams");
	 		
	 		this.writeToLogFile("\n----------  RSSI Test Started -----------\n");
			this.writeToLogFile("\n Sampling Period Selection:" + m_voSamplePeriod.getSelectedItem());
			this.writeToLogFile("\n-------------  RSSI Data ----------------\n");
	 		
			LOG.exit("writeRssiParams");
		}
		
	 	/**
	 	 * The button caption decides the action. "Start Log" asks for a file and opens it; any
	 	 * other caption closes the current log.
	 	 */
	 	private void logToFile() {

			LOG.enter("logToFile");
	 		
	 		File file = null;
	 		if(c_startLogBtnLbl.equals(m_saveLogBtn.getText())){
	 			
				JFileChooser fc = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
				//open a save Dialog
				int result = fc.showSaveDialog(m_window);
				
				if(result  == JFileChooser.APPROVE_OPTION){
					file = fc.getSelectedFile();
					
					// If the file is rejected, the caption stays "Start Log", so the next click
					// asks again.
					if(CSSUtilities.isValidLogFile(file, errorPopup)) {
						try {						
							m_log = new Logger(file);
							Date time = new Date();
							String s = m_formatter.format(time);
							//write to the log starting time
							m_log.write("START LOG TIME : "+s  + "\n");
							m_log.flush();
							// The caption changes before the header is written, so isLogFileClosed
							// and the caption agree while startWriteToFile runs.
							m_saveLogBtn.setText(c_stopLogBtnLbl);
							startWriteToFile();
						
						}catch (IOException io) {
							LOG.info("Unable to create log file.", io);
							m_testMeasurement.popupError(-327859);
						}
						catch (Exception e) {
							LOG.info("Unable to create log file.", e);
							m_testMeasurement.popupError(-327860);
						}
				    }
				}
	 		}else{
	 			try {
		 				closeLogFile();
		 		} catch (Exception e) {
					LOG.info("Unable to close log file.", e);
				}
	 		}
			LOG.exit("logToFile");
	 		
	 	}
	 	
	 	
	 	
		/**
		* This method prepares the Log File to be written by writing the Header ot the file.
		*
		**/
	 	private void startWriteToFile() {
			LOG.enter("startWriteToFile");
	 		
	 		this.writeToLogFile("ASTRO BIT ERROR RATE AND RECEIVED SIGNAL STRENGTH LOG\n");
	 		this.writeToLogFile("-----------------------------------------------------\n");
			
			// A log opened during a running test records that test's settings first. With no test
			// running, only the banner is written.
			if(isBerTestRunning())
				writeBerParams();
			else if(isRssiTestRunning())
				writeRssiParams();
	 		
			LOG.exit("startWriteToFile");
		}
		
		/**
		* This method writes the Log File when called by inserting a String at the parameter in the File.
		* This String should represent the Current Parameter Settings. This allows the function to be called 
		* from other panels.
		* 
		* 	@param s - String
		**/	
	 	private void writeToLogFile(String s) {
	 	    
			LOG.enter("writeToLogFile", s);
	 	    
	 	    // A missing or disabled logger drops the text silently. The labels call this on every
	 	    // update, logging or not.
	 	    if(m_log != null){
	 	    	if (m_log.isLogEnabled()) 
				{
					try {
						m_log.write(s);
					} catch (IOException e) {
						LOG.info("Could not write to file.", e);
						// On a write failure the caption goes back to "Start Log", so the next
						// click opens a new file instead of closing.
						errorPopup.display(-327859);
						m_saveLogBtn.setText(c_startLogBtnLbl);
					}
				}
	 	    }
	 	    
			LOG.exit("writeToLogFile");
	 	}
	 	
	 	public boolean isLogFileClosed(){
			
			LOG.enter("isLogFileClosed");
			
			boolean rc = true;
			
			if(m_log != null){
				rc = false == m_log.isLogEnabled();
			}
			
			LOG.exit("isLogFileClosed");
			
			return rc;
		}
	 	
		public void closeLogFile() {
			LOG.enter("closeLogFile");
			
			// Closing twice does nothing, because a closed logger reports logging disabled.
			if (m_log != null &&
				m_log.isLogEnabled()) {
				try {
					 Date time = new Date();
					 String s = m_formatter.format(time);
					 m_log.write("\n=======================================================\n");
					 m_log.write("STOP LOG TIME :  "+s + "\n");
					 m_log.close();
				} catch (IOException e) {
					LOG.warn("Rssi and Ber: closeLogFile: Could not close file.");
					errorPopup.display(-327859);
				}
				m_saveLogBtn.setText(c_startLogBtnLbl);
			}
			
			LOG.exit("closeLogFile");
		}
		
		/**
		 * This method is called, when the time dialog timeout. 
		 * This is a handler, that performs an action, when the timeout happen.
		 * The enableTestButton method, enables the buttons for another
		 * receiver test. 
		 **/
		public void PerformPostAction() {
			// Buttons come back before the flag clears. Both are done whether the test passed,
			// failed or timed out.
			LOG.enter("PerformPostAction");
			enableTestButtons();
			m_isRxTestRunning = false;
			LOG.exit("PerformPostAction");
		}
		
		
		/**
		 * This method return <code>true</code> if the selected Pattern Type is FDMA type.
		 * 
		 * @return <code>true</code> if the selected Pattern Type is FDMA type, otherwise <code>false</code>.
		 */
		public boolean isFdmaTypeTransmitted() {
	    	LOG.enter("sFdmaTypeTransmitted");
            
			boolean result = false;          
	        String selectedPatternType = m_voPatternType.getSelectedItem().toString();
	        
			for (int i = 0; i < m_sFdmaTypePatterns.length; i++){
			   // The selected text is searched for inside each FDMA text, so any entry that is a
			   // substring of an FDMA text counts as FDMA.
			   if( m_sFdmaTypePatterns[i].indexOf(selectedPatternType) != -1 ) {
			   	  result = true;
			   	  break;
			   }
			}
			
	       LOG.exit("sFdmaTypeTransmitted");		
	       return result;
		}
	    
		/**
		 * This method updates the BER, RSSI, received frequency offset, slot time offset,
		 * slot time drift, mod deviation offset parameters and the receiver status.
		 * For each Logical channel must find the appropriate label and a appropriate (BER, RSSI,
		 * RX Freq Offset, etc) must be set to the appropriate label and the appropriate slot.
		 * 
		 * @param dataObject information is returns from FSP packet
		 */
		 public void updateBerRssiParams(FspRealTimeDataObject dataObject) {
			 LOG.enter("updateBerRssiParams", dataObject);
			 
			 CssServiceJLabel labParameterName = null;
			 int logicalChannelValue = 0;
			
			try {
				// 0 and 0xff go to the logical channel 0 labels and 1 to the channel 1 labels. The
				// same channel number is passed to each label, where it affects the 0xFFFF
				// handling.
				logicalChannelValue = Convert.toInteger((byte[])dataObject.getValue("logicalChannelNumber")).intValue();
				// different handling of P2/ASTRO according to LogicalChannel value
				for(int i = 0; i < dataObject.getSize(); i++){
					String paramName = dataObject.getName(i); 
					if (0 == logicalChannelValue || 0xff == logicalChannelValue) {
						labParameterName = m_oSlot0ParamsNameLabel.get(paramName);
					} else if ( 1 == logicalChannelValue) {
						labParameterName = m_oSlot1ParamsNameLabel.get(paramName);
					} else {
						LOG.warn("updateBerRssiParams - Should not enter here");
					}
					// Names with no label in the chosen map, such as logicalChannelNumber itself,
					// are skipped.
					if(null != labParameterName) {
						labParameterName.setText(Convert.toInteger((byte[])dataObject.getValue(paramName)).toString() , logicalChannelValue, 
						this.m_testMeasurement.isMsbrIsr(), this.m_testMeasurement.getReceiveOperations(),
						this.m_nRunningTest, getSelectedPatternType().intValue());
					}
			
					// Opcode 8 packets also carry receiverStatus. The check is inside the loop, so
					// the status is forwarded once per parameter in the packet.
					if(8 == dataObject.getOpCode()) {
						int rxStatus = Convert.toInteger((byte[])dataObject.getValue("receiverStatus")).intValue();
							m_testMeasurement.receiverStatusRealTimeResponse(rxStatus);
				}
			}
			} catch (NotFoundException e) {
				LOG.error("updateBerRssiParams", e);
				}
			
			LOG.exit("updateBerRssiParams");
		 }
	   
		 
		/** ============================================================================
		*
		* CLASS NAME: BitErrorRateValueLbl 
		*  
		* DESCRIPTION: This class implements the custom CssServiceJLabel class for the 
		*              BER Values returned from the phone and displayed in the Test and 
		*              Measurement Window.  The actual method for parsing and formatting the
		*              response to a String value occurs in the setText() function due to the
		*              fact that the response is parsed to String format before it is placed
		*              in the JLabel.
		*
		* -------------------------------------------------------------------------- */
		
		class BitErrorRateValueLbl extends CssServiceJLabel {
		   
			public BitErrorRateValueLbl(String txt) {
				super(txt);
				LOG.enter("ReceivedSignalValueLbl");
				
				LOG.exit("ReceivedSignalValueLbl");
			}
			
			/**
			 * Scales the raw BER by 1000: 1234 -> "1.234". The channel, device, operation and
			 * pattern arguments do not change the result.
			 */
			String calculateValue(String text, int logicalChannel, boolean bIsMsBrIsr, int receiveOperation,
					int runningStatus, int currentPattern ) {
				LOG.enter("calculateValue", new Object[]{text, logicalChannel, bIsMsBrIsr, receiveOperation,
											runningStatus, currentPattern});
				
				int result = 0x0;
				String realValue = null;
				
				try {

					result = Integer.parseInt(text);
					/*
					 *  0xFFFF = 65535 is shown as 65.535
					 */
					if ( RSSI_FREQUENCY_ERROR_NA == result ) {
						realValue = BER_0xFFFF;
					} else {		
						realValue = String.valueOf( result / 1000.0f );
					}
					
				} catch (NumberFormatException nfe) {
					realValue = N_A;
				}
				
				LOG.exit("calculateValue", realValue);
				return realValue;
			}
			
		    /** ============================================================================
		    *
		    * FUNCTION: setText (text, logicalChannel, receiveOperation, runningStatus) - BER label
		    *  
		    * DESCRIPTION: This method overrides the parent class setText method to provide functionality
		    *  			for converting the current value placed in a JLabel to the correct format and
		    *  			units for BER.
		    *                       
		    * 
		    * INPUT PARAMETERS: Common for RSSI labels  
		    *  				@param text  - format value.
		    *  				@param logicalChannel - used to beautify the like "slot x" and taking values:
		    *  											i.e. 0x00 or 0x01
		    *  				@param receiveOperation - on/off-> for receivePatterns on the physical Channel
		    *  				@param runningStatus - working->0 , ber->1, rssi->2
		    *  				@param currentPattern - the type of patterns 
		    *  
		    * OUTPUT PARAMETERS: none 
		    * 
		    **/
		    public void setText(String text, int logicalChannel, boolean bIsMsBrIsr, int receiveOperation,
		    					int runningStatus, int currentPattern ) {
		    	
		    	LOG.enter("setText", new Object[]{text, logicalChannel, bIsMsBrIsr, receiveOperation,
	    							runningStatus, currentPattern});
		    	
		    	// parse and format the data to correct format and set label
				String realData = calculateValue(text, logicalChannel, bIsMsBrIsr, receiveOperation, 
						runningStatus, currentPattern);
				super.setText(realData);
				
				// write the value to log file
				Date time = new Date();
				String timeString = m_formatter.format(time);
					
				// The log line takes the row caption and the channel number, so both logical
				// channels share one caption.
				writeToLogFile("\n"+timeString+" "+m_labBitErrorRate.getText()+" logical slot nr: "+ logicalChannel + ":\t"+realData);
				LOG.exit("setText");
			}
			
		} // end BER Class
		
		/** ============================================================================
		*
		* CLASS NAME: ReceivedSignalValueLbl
		* 
		* DESCRIPTION: Label for the received signal strength values of one receiver branch.
		*
		* -------------------------------------------------------------------------- */

		class ReceivedSignalValueLbl extends CssServiceJLabel {
			
			String sBranchName = null;
			
			public ReceivedSignalValueLbl(String text, String sBranchName) {
				super(text);
				LOG.enter("ReceivedSignalValueLbl");
				this.sBranchName = sBranchName;
				LOG.exit("ReceivedSignalValueLbl");
			}
			
			/**
			 * Raw values are hundredths of dBm with the sign dropped: 11050 / -100 -> "-110.5".
			 * For the 0xFFFF marker, the result depends on test type, device, branch, channel and
			 * the other branch's current text.
			 */
			String calculateValue(String text, int logicalChannel, boolean bIsMsbrIsr,
					int receiveOperation, int runningStatus, int currentPattern,
					String branchAText, String branchBText)
			{
				LOG.enter("calculateValue", new Object[]{text, logicalChannel, bIsMsbrIsr, 
									receiveOperation, runningStatus, currentPattern,
									branchAText, branchBText});
				
				int result = 0x0;
				String realValue = null;
				
				
				try {
					
					result = Integer.parseInt(text);
					/*
					 *  0xFFFF = 65535. Value should be treated as N/A
					 */
					if ( RSSI_FREQUENCY_ERROR_NA == result ) {
						// RSSI case
						if (RSSI == runningStatus) {
							// MS BR/ISR case
							if (true == bIsMsbrIsr) {
								// During RSSI on MS BR/ISR, a missing Branch A value is always
								// Invalid. Branch B is Invalid only when receiveOperation is 1,
								// and otherwise N/A.
								if ( BRANCH_A.equalsIgnoreCase( sBranchName ) ) {
									realValue = INVALID;
								} 
								else if (1 == receiveOperation) {
									realValue = INVALID;
								}
								else { 
									realValue =  N_A;
								}
							}
							else {
								realValue = INVALID;
							}
						}
						// BER case, MS BR/ISR
						else if (true == bIsMsbrIsr) {
							// current pattern is not FDMA type
							if ( (PATTERN_V_DOT_52 != currentPattern) &&
									(PATTERN_PROJECT25_1011 != currentPattern) ) {
								// current pattern is tdma 1031
								if ( P2_TEST_TONE_1031_HZ == currentPattern ) {
									if (BRANCH_A.equalsIgnoreCase( sBranchName )) {
										realValue = INVALID;
									}
									else if (1 == receiveOperation) {
										realValue = INVALID;
									}
									else {
										realValue = N_A;
									}
								}
							}
							else if ( (0 != logicalChannel) && (0xff != logicalChannel) ) {
								realValue =  N_A;
							}
							else if (BRANCH_A.equalsIgnoreCase( sBranchName )) {
								// Under BER, a missing Branch A is Invalid if receiveOperation is
								// 2, or if Branch B has no number either. It is N/A if Branch B
								// shows a value.
								if ( 2 == receiveOperation ) { 
									realValue =  INVALID;
								} 
								else if ( !branchBText.equalsIgnoreCase(N_A) &&
										  !branchBText.equalsIgnoreCase(INVALID) ) {
									realValue =  N_A;
								} 
								else {
									realValue =  INVALID;
								}
							}
							// Branch B
							else if ( 2 == receiveOperation ) { 
								realValue =  N_A;
							}
							else if ( !branchAText.equalsIgnoreCase(N_A) &&
									  !branchAText.equalsIgnoreCase(INVALID) ) {
								realValue =  N_A;
							}
							else {
								realValue =  INVALID;
							}
						}
						// BER case, not MS BR/ISR
						else if (BRANCH_A.equalsIgnoreCase(sBranchName)) {
							realValue = INVALID;
						}
						else {
							realValue = N_A;
						}
					} 
					else {
						realValue = String.valueOf( result/ -100.0f );
					}
				} 
					catch (NumberFormatException nfe) {
					realValue = N_A;
				}
				
				LOG.exit("calculateValue", realValue);
				return realValue;
			}
			
		    /** ============================================================================
		    *
		    * FUNCTION: setText (text, logicalChannel, receiveOperation, runningStatus) - Received signal Strength label
		    *  
		    * DESCRIPTION: This method overrides the parent class setText method to provide functionality
		    *  			 for converting the current value placed in a JLabel to the correct format and
		    *  			 units for Received Signal Strength.
		    *                       
		    * 
		    * INPUT PARAMETERS: 
		    *  				@param text  - format value.
		    *  				@param logicalChannel - used to beautify the like "slot x" and taking values:
		    *  											i.e. 0x00 or 0x01
		    *  				@param receiveOperation - on/off-> for receivePatterns on the physical Channel
		    *  				@param runningStatus - working->0 , ber->1, rssi->2
		    *  				@param currentPattern - the type of patterns (for MSBR_ISR only)
		    *  
		    * OUTPUT PARAMETERS: none 
		    * 
		    **/
		    public void setText(String text, int logicalChannel, boolean bIsMsBrIsr, int receiveOperation,
					int runningStatus, int currentPattern ) {
		    	
		    	LOG.enter("setText", new Object[]{text, logicalChannel, bIsMsBrIsr, receiveOperation,
		    			runningStatus, currentPattern});
		    	
		    	String branchAText = "";
		    	String branchBText = "";
		    	
		    	
		    	// Both branch texts are read from the logical channel 0 labels before this label
		    	// changes, so each branch's rule sees the other's previous value.
		    	if (null != m_labReceivedSignalValueSlot1BranchA) {
		    		branchAText = m_labReceivedSignalValueSlot1BranchA.getText();
		    	}
		    	if (null != m_labReceivedSignalValueSlot1BranchB) {
		    		branchBText = m_labReceivedSignalValueSlot1BranchB.getText();
		    	}
		    	
		    	// parse and format the data to correct format and set label
				String realData = calculateValue(text, logicalChannel, bIsMsBrIsr, 
						receiveOperation, runningStatus, currentPattern, 
						branchAText, branchBText); 
				
				super.setText(realData);
				
				// write the value to log file
				Date time = new Date();
				String timeString = m_formatter.format(time);
				// The text is set twice with the same value. The second call changes nothing
				// visible.
				super.setText(realData);
				writeToLogFile("\n"+timeString+" "+ "Received Signal Strength "+sBranchName+" logical slot nr: "+ logicalChannel + ":\t" + realData);
				
				LOG.exit("enclosing_method");
			}
		
		} // end class ReceivedSignalValueLbl
		
		/** ============================================================================
		*
		* CLASS NAME: ReceivedFreqOffsetValueLbl
		* 
		* DESCRIPTION: Label for the received frequency offset values.
		*
		* -------------------------------------------------------------------------- */

		class ReceivedFreqOffsetValueLbl extends CssServiceJLabel {

			public ReceivedFreqOffsetValueLbl(String text) {
				super(text);
				LOG.enter("ReceivedFreqOffsetValueLbl");
				
				LOG.exit("ReceivedFreqOffsetValueLbl");
			}
			
			/**
			 * For the 0xFFFF marker: RSSI gives Invalid. BER gives Invalid on channel 0/0xff, and
			 * on other channels only with the 1031 Hz pattern; otherwise N/A.
			 */
			String calculateValue(String text, int logicalChannel, boolean bIsMsbrIsr, 
					int receiveOperation, int runningStatus, int currentPattern)
			{
				LOG.enter("calculateValue", new Object[]{text, logicalChannel, bIsMsbrIsr, 
									receiveOperation, runningStatus, currentPattern});
				
				String realValue = null;
				int result = 0;
				
				try {
					result = Integer.parseInt(text);
					/*
					 *  0xFFFF = 65535. Value should be treated as N/A
					 */
					if ( RSSI_FREQUENCY_ERROR_NA == result ) {
						// is RSSI test
						if (RSSI == runningStatus)	
						{
							realValue = INVALID;
						}
						else // is BER test 
						{	
							if((0 != logicalChannel) && (0xff != logicalChannel)) {					
								if (P2_TEST_TONE_1031_HZ == currentPattern) {
								    realValue = INVALID;
								} // currentPattern
								else {
								    realValue = N_A;
								}
							} else {
								realValue = INVALID;
							}
							
						}
					} else {
						// 6000 is removed from the raw value: 6150 -> "150" Hz.
						realValue = String.valueOf(result - OFFSET_6000);
					}
				} catch (NumberFormatException nfe) {
					realValue = N_A;
				}
				
				LOG.exit("calculateValue", realValue);
	    		return realValue;
	    	}
			
			
		    /** ============================================================================
		    *
		    * FUNCTION: setText (text, logicalChannel, receiveOperation, runningStatus) - Received FreqOffset label
		    *  
		    * DESCRIPTION: This method overrides the parent class setText method to provide functionality
		    *  			for converting the current value placed in a JLabel to the correct format and
		    *  			units for Received Freq Offset.
		    *                       
		    * 
		    * INPUT PARAMETERS: Common for RSSI labels  
		    *  				@param text  - format value.
		    *  				@param logicalChannel - used to beautify the like "slot x" and taking values:
		    *  											i.e. 0x00 or 0x01
		    *  				@param receiveOperation - on/off-> for receivePatterns on the physical Channel
		    *  				@param runningStatus - working->0 , ber->1, rssi->2
		    *  				@param currentPattern - the type of patterns 
		    *  
		    * OUTPUT PARAMETERS: none 
		    * 
		    **/
		    public void setText(String text, int logicalChannel, boolean bIsMsBrIsr, int receiveOperation, 
		    		int runningStatus, int currentPattern) {
		    	
		    	LOG.enter("setText", new Object[]{text, logicalChannel, bIsMsBrIsr, receiveOperation,
		    				runningStatus, currentPattern});
		    	
		    	// parse and format the data to correct format and set label
				String realData = calculateValue(text, logicalChannel, bIsMsBrIsr, receiveOperation, 
								runningStatus, currentPattern); 
				super.setText(realData);

				// write the value to log file
				Date time = new Date();
				String timeString = m_formatter.format(time);
					
				writeToLogFile("\n"+timeString+" "+m_labReceivedFreqOffset.getText()+" logical slot nr: "+ logicalChannel + ":\t"+realData);
				LOG.exit("setText");
			}
			
		} // end Class ReceivedFreqOffsetValueLbl
		
		/** ============================================================================
		*
		* CLASS NAME: ReceivedSlotTimeOffsetValueLbl
		* 
		* DESCRIPTION: 	Label for the received slot time offset values.
		*
		* -------------------------------------------------------------------------- */


		class ReceivedSlotTimeOffsetValueLbl extends CssServiceJLabel {

			public ReceivedSlotTimeOffsetValueLbl(String text) {
				super(text);
				LOG.enter("ReceivedSlotTimeOffsetValueLbl");
				
				LOG.exit("ReceivedSlotTimeOffsetValueLbl");
			}
			
			/**
			 * For the 0xFFFF marker: during RSSI it is N/A on conventional BR, and Invalid on MS
			 * BR/ISR channels 0 and 1. During BER it is N/A for FDMA patterns and Invalid for the
			 * 1031 Hz tone.
			 */
			String calculateValue(String text, int logicalChannel, boolean bIsMsbrIsr, int receiveOperation, 
					int runningStatus, int currentPattern)
			{
				LOG.enter("calculateValue", new Object[]{text, logicalChannel, bIsMsbrIsr, receiveOperation, 
						runningStatus, currentPattern});
				
				String realValue = null;
				int result = 0;
				
				try {
					result = Integer.parseInt(text);
					/*
					 *  0xFFFF = 65535. Value should be treated as N/A
					 */
					if ( RSSI_FREQUENCY_ERROR_NA == result ) {
						// is RSSI test
						if (RSSI == runningStatus)	
						{
							// Conv Br case
							if(false == bIsMsbrIsr ) {
								realValue = N_A;				
							}
							// MS BR/ISR case
							else {
								if( ( 0 == logicalChannel ) || ( 1 == logicalChannel ) ) {
									realValue = INVALID;
								} 
								else {
									realValue = N_A;
								}
							} 
						} 
						else // is BER test 
						{	
							// current pattern is FDMA type
							if( PATTERN_V_DOT_52 == currentPattern
									|| PATTERN_PROJECT25_1011 == currentPattern) {
								realValue = N_A;
							} // current pattern is TDMA 1031
							else if ( P2_TEST_TONE_1031_HZ == currentPattern ) {
								realValue = INVALID;
							}
						}
					} else {
						// Same offset as the frequency label: 5980 -> "-20" usec.
						realValue = String.valueOf(result - OFFSET_6000);
					}
				} catch (NumberFormatException nfe) {
					realValue = N_A;
				}
				
				LOG.exit("calculateValue", realValue);
	    		return realValue;
	    	}
			
			
			

		    /** ============================================================================
		    *
		    * FUNCTION: setText (text, logicalChannel, receiveOperation, runningStatus) - Received Slot Time Offset label
		    *  
		    * DESCRIPTION: This method overrides the parent class setText method to provide functionality
		    *  			 for converting the current value placed in a JLabel to the correct format and
		    *  			 units for Received SlotTimeOffset.
		    *                       
		    * 
		    * INPUT PARAMETERS: Common for RSSI labels
		    *  				@param text  - format value.
		    *  				@param logicalChannel - used to beautify the like "slot x" and taking values:
		    *  											i.e. 0x00 or 0x01
		    *  				@param receiveOperation - on/off-> for receivePatterns on the physical Channel
		    *  				@param runningStatus - working->0 , ber->1, rssi->2
		    *  				@param currentPattern - the type of patterns 
		    *  
		    * OUTPUT PARAMETERS: none 
		    * 
		    **/
		    public void setText(String text, int logicalChannel, boolean bIsMsBrIsr, int receiveOperation,
		    		int runningStatus, int currentPattern) {
		    	
		    	LOG.enter("setText",new Object[]{text, logicalChannel, bIsMsBrIsr, receiveOperation, runningStatus, currentPattern});
		    	        
		    	// parse and format the data to correct format and set label
				String realData = calculateValue(text, logicalChannel, bIsMsBrIsr, receiveOperation, 
								runningStatus, currentPattern); 
				super.setText(realData);
				
				// write the value to log file
				Date time = new Date();
				String timeString = m_formatter.format(time);
					
				writeToLogFile("\n"+timeString+" "+m_labReceivedSlotTimeOffset.getText()+" logical slot nr: "+ logicalChannel + ":\t"+realData);
				LOG.exit("setText");
			}

		}// end class ReceivedSlotTimeOffsetValueLbl
		
		/** ============================================================================
		*
		* CLASS NAME: ReceivedSlotTimeDriftModOffsetValueLbl
		* 
		* DESCRIPTION:  This class is used for Received Slot Time Drift and Received Deviation Offset values.
		*
		* -------------------------------------------------------------------------- */


		class ReceivedSlotTimeDriftModOffsetValueLbl extends CssServiceJLabel {

			/** 
			 * The name/identification label for the current label.
			 */
			private CssServiceJLabel voName;  
			
			
			public ReceivedSlotTimeDriftModOffsetValueLbl(String text) {
				super(text);
				LOG.enter("ReceivedSlotTimeDriftModOffsetValueLbl");
				
				LOG.exit("ReceivedSlotTimeDriftModOffsetValueLbl");
			}
	
			/**
			 * Sets the label whose text names this value in the log file.
			 * 
			 * @param name the label from which the identification will be get.
			 */
			void setFieldName(CssServiceJLabel name ) {
				// Must be called before the first setText, because the log line reads this label's
				// text.
				LOG.enter("setFieldName",name);
	  			voName = name;
				LOG.exit("setFieldName");
			}
			
			/**
			 * Used for both drift and deviation. For the 0xFFFF marker: RSSI gives Invalid on
			 * channels 0 and 1 and N/A otherwise; BER gives Invalid only for the 1031 Hz pattern.
			 */
			String calculateValue( String text, int logicalChannel, boolean bIsMsbrIsr, int receiveOperation, 
					int runningStatus, int currentPattern ) {
				
				LOG.enter("calculateValue", new Object[]{text, logicalChannel, bIsMsbrIsr, receiveOperation, 
						runningStatus, currentPattern});
				
				String realValue = null;
				int result = 0;
				
				try {
					result = Integer.parseInt(text);
					/*
					 *  0xFFFF = 65535. Value should be treated as N/A
					 */
					if ( RSSI_FREQUENCY_ERROR_NA == result ) {
						// is RSSI test
						if (RSSI == runningStatus)	
						{
							// logical channel 0 or 1
							if((0 == logicalChannel) || (1 == logicalChannel)) {
								realValue = INVALID;
							}
							else {
								realValue = N_A;
							}
						} 
						else // is BER test 
						{	
							// current pattern is tdma 1031
							if ( P2_TEST_TONE_1031_HZ == currentPattern ) {
								realValue = INVALID;
							}
							else {
								realValue = N_A;
							}
						}
					} else {
						realValue = String.valueOf(result - OFFSET_6000);
					}
				} catch (NumberFormatException nfe) {
					realValue = N_A;
				}
				
				LOG.exit("calculateValue", realValue);
	    		return realValue;
	    	}
			
			
		    /** ============================================================================
		    *
		    * FUNCTION: setText (text, logicalChannel, receiveOperation, runningStatus) - Received Slot Time Drift label
		    *  
		    * DESCRIPTION: This method overrides the parent class setText method to provide functionality
		    *  			 for converting the current value placed in a JLabel to the correct format and
		    *  			 units for Received Slot Time Drift.
		    *                       
		    * 
		    * INPUT PARAMETERS: Common for RSSI labels 
		    *  				@param text  - format value.
		    *  				@param logicalChannel - used to beautify the like "slot x" and taking values:
		    *  											i.e. 0x00 or 0x01
		    *  				@param receiveOperation - on/off-> for receivePatterns on the physical Channel
		    *  				@param runningStatus - working->0 , ber->1, rssi->2
		    *  				@param currentPattern - the type of patterns 
		    *  
		    * OUTPUT PARAMETERS: none 
		    * 
		    **/
		    public void setText(String text, int logicalChannel, boolean bIsMsBrIsr, int receiveOperation,
		    		int runningStatus, int currentPattern ) {
		    	
		    	LOG.enter("setText",new Object[]{text, logicalChannel, bIsMsBrIsr, receiveOperation, runningStatus,
		    			 currentPattern});		    	
		    	
		    	// parse and format the data to correct format and set label
				String realData = calculateValue(text, logicalChannel, bIsMsBrIsr, receiveOperation, 
														runningStatus, currentPattern);
				super.setText( realData );
				
				// write the value to log file
				Date time = new Date();
				String timeString = m_formatter.format(time);
					
				writeToLogFile("\n"+timeString+" "+this.voName.getText()+" logical slot nr: "+ logicalChannel + ":\t"+realData);
				LOG.exit("setText");
			}
		} 
		
		/** ============================================================================
		 *
		 * CLASS NAME: GetCurrentRxFrequency
		 * 
		 * DESCRIPTION: This rule is to be used to get the current receiver frequency
		 * return the frequency to MHz scale     
		 *
		 * ---------------------------------------------------------------------------*/
		public class GetCurrentRxFrequency extends Rule {

		  private final String sGetReceiverFrequency = "sGetReceiverFrequency";
				
		  /* ----------------------------------------------------------------------
		   * 
		   * FUNCTION: getMessage(SessionIfc session)
		   * 
		   * DESCRIPTION:   get the require message requesting the frequency   
		   *              
		   * INPUT PARAMETERS:
		   * 		  @param session SessionIfc
		   * OUTPUT PARAMETERS:
		   * 				MessageIfc
		   *
		   ---------------------------------------------------------------------- */
		  public MessageIfc getMessage(SessionIfc session) {

			LOG.enter("getMessage");
			
			Message msg = new Message();						
			msg.addParameter(sGetReceiverFrequency,Byte[].class);               
			// Protocol key of the get-receiver-frequency request. The reply parameter has the same
			// name as the one added here.
			msg.setProtocolKey(2212);
			
			LOG.exit("getMessage");
			
			return msg;
		  }

		  /* ----------------------------------------------------------------------
		   * 
		   * FUNCTION: condition(SessionIfc session)
		   * 
		   * DESCRIPTION:   		for ALL devices but not MS_BR/ISR
		   *              
		   * INPUT PARAMETERS: @param session SessionIfc
		   * 		 
		   * OUTPUT PARAMETERS:
		   * 	boolean - true if the application device is not MS_BR/ISR, false otherwise
		   *
		   ---------------------------------------------------------------------- */
		  public boolean condition(SessionIfc session) {
			    LOG.enter("condition", session);
				LOG.exit("condition",true);
			    // The rule runs only on devices that are not MS BR/ISR, so this label is filled by
			    // this rule only there.
			    return ! m_testMeasurement.isMsbrIsr();

		  } 
		
			/* ----------------------------------------------------------------------
			 * 
			 * FUNCTION: update(SessionIfc session, int code , MessageIfc message)
			 * 
			 * DESCRIPTION:      
			 * 
			 * INPUT PARAMETERS: @param int code the error code, if any
			 * 				   @param message the MessageIfc, use the getParameter(sGetReceiverFrequency)
			 * 					to retrieve the frequency, convert it and set the BR panel's related label
			 * 
			 * OUTPUT PARAMETERS:
			 *  boolean always true               
			 *
			 */
		  public boolean update(SessionIfc session, int result, 
							MessageIfc message) {
			LOG.enter("update");
			
			byte rxFrequencyValase[] = null;
			
			if(result != 0){

				LOG.warn("update - error getting Current Receiver Frequency");
				
			}
			// the message is present
			else if (null != message){
				rxFrequencyValase = (byte[]) message.getParameterValue(sGetReceiverFrequency);
				
				if(null != rxFrequencyValase){
					// Hz to MHz as in updateRxFreq: 460125000 / 1000000.0 = 460.125.
					String temp = Double.toString(Convert.toInteger(rxFrequencyValase).intValue() / 1000000.0);
					m_labReceivedFreqValue.setText(temp);
				}
				else {// error; protocol issue - null message parameters
					LOG.error("update - null message parameters from FSP packet");
				}
			}
			else {// error; protocol issue - null message
				LOG.error("update - null message from FSP packet");
			}

			LOG.exit("update");
			// Returns true on success and on every error path.
			return true;
		  }
		  
		}	    
	    // End inner class GetCurrentRxFrequency
		 
		 
		 
	    
	    /**
	     * This inner class is used to create button instances from.
	     */
	    class ButtonActionEvent implements ActionListener {
		    /**
		     * This method is invoked if an action occurs.
		     * 
		     * @param e Contains information about the source of the action.
		     */
		    public void actionPerformed(ActionEvent e) {
		        //log to file button was pressed
		        if (e.getSource() == m_saveLogBtn) {
		            // Only the log button is registered with this listener.
		            logToFile();
		        }
		    }
		}// end ButtonActionEvent class
	    
	 } // end BrAstroBerAndRssiReportPanel class
