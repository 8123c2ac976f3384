/*
 * Drives the transmitter metering screen, which has a two-column table of power and VSWR readings,
 * a transmitter-test button with an optional duration combo, and a status label. Callers build it
 * with buildScreen and reset it with initialize. They then pass in device replies
 * (updateTransmitterTest, the start, stop and update continuous-test handlers,
 * handleStartExciterMetering) and real-time data (realTimeUpdate), which rewrite the table and
 * move the controls between stopped, in-progress and suspended states. The flags
 * isTransmitterTestStopped and isContTestStarted record that state for the
 * isContinuousTestSelected queries, while isNormalMode and isConTestPatternSupported decide
 * whether the combo may be enabled. Two inner Rule classes read the hardware platform and disable
 * the test button for platform type 2.
 */
package css.device.platform.summit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.CommonTableModel;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 *  Main panel displayed in the Transmitter Metering window.
 */
public class SummitTransmitterPanel extends JPanel implements CssConstants
{

	private static final String FILE = "SummitTransmitterPanel";
	/**
	 * Status texts shown in m_currentStatus. setStatusForContTransmitterTest maps device statuses
	 * 1 to 13 onto them, and realTimeUpdate uses the successful, fail and unknown texts for the
	 * timed test.
	 */
	private final static String TRANSMITTER_TEST_SUCCESSFUL = "Current Status: Transmitter Test Was Successful In The Station";
    private final static String TRANSMITTER_TEST_FAIL = "Current Status: Transmitter Test Failed In The Station";
    private final static String TRANSMITTER_TEST_UNKNOWN = "No Such Response for transmitter test";
    private final static String TRANSMITTER_TEST_IN_PROGRESS = "Current Status: Transmitter Test IN PROGRESS";
    /**
     * Shown whenever no test is running: after initialize, after a stop status, after an error, or
     * after an unknown timed-test result.
     */
    private final static String TRANSMITTER_TEST_STOPPED = " ";
    private final static String TRANSMITTER_TEST_SUSPENDED_INH = "Current Status: Transmitter Test SUSPENDED; transmitter device is inhibited";
    private final static String TRANSMITTER_TEST_SUSPENDED_FAIL = "Current Status: Transmitter Test SUSPENDED; transmitter device is failed";
    private final static String TRANSMITTER_TEST_SUSPENDED_INIT = "Current Status: Transmitter Test SUSPENDED; transmitter device is initializing";
    private final static String TRANSMITTER_TEST_SUSPENDED_DFB = "Current Status: Transmitter Test SUSPENDED; DFB is enabled";
    private final static String TRANSMITTER_TEST_SUSPENDED_VOICE_DATA = "Current Status: Transmitter Test SUSPENDED; voice or data activity in progress";
    private final static String TRANSMITTER_TEST_SUSPENDED_CC_ACTIV = "Current Status: Transmitter Test SUSPENDED; control channel activity in progress";
    private final static String TRANSMITTER_TEST_SUSPENDED_BSI = "Current Status: Transmitter Test SUSPENDED; BSI activity in progress";
    private final static String TRANSMITTER_TEST_SUSPENDED_TEST_ACTIV = "Current Status: Transmitter Test SUSPENDED; test activity in progress";
    private final static String TRANSMITTER_TEST_SUSPENDED_TX_FREQ_0 = "Current Status: Transmitter Test SUSPENDED; Transmit Frequency = 0";
    private final static String TRANSMITTER_TEST_SUSPENDED_HIGH_PRIOR = "Current Status: Transmitter Test SUSPENDED; Higher Priority Tx Activity";
    private final static String TRANSMITTER_TEST_STOPPED_TX_FAIL = "Current Status: Transmitter Test STOPPED due to a transmitter failure";
    /**
     * Items of the duration combo. isContinuousTestSelected compares the selected item with
     * CONTINUOUS_TEST_PATTERN through equals, so these strings also act as keys.
     */
    private static final String DEFAULT_20_SECONDS = "Default (20 seconds)";
    private static final String CONTINUOUS_TEST_PATTERN = "Continuous Test";
    /**
     * Button labels. Only the layout built when isIsrOrConvBr is set ever shows the Start and Stop
     * texts; the other layout always shows TRANSMITTER_TEST (see setTransmitterTestButtonText).
     */
    private static final String START_TRANSMITTER_TEST = "Start Transmitter Test";
    private static final String TRANSMITTER_TEST = "Transmitter Test";
    private static final String STOP_TRANSMITTER_TEST = "Stop Transmitter Test";
	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(SummitTransmitterPanel.class);
	/**
	 * Created in buildScreen and null until then; every button helper dereferences it, so
	 * buildScreen must run first.
	 */
	public JButton m_transmitterTestBtn;
	private final int NUM_ROWS = 3;
	/**
	 * Set through setIsrOrConvBr before buildScreen, which reads it once to choose between the
	 * start/stop layout with the duration combo and the single-button layout.
	 */
	private boolean isIsrOrConvBr = false;
	/**
	 * When true, initialize leaves the test button disabled.
	 */
	private boolean isRxOnly = false;
	private boolean isNormalMode = false;
	/**
	 * Cleared when a continuous-test status reply fails and the combo exists, and set again on a
	 * successful status reply; while it is false the combo stays disabled.
	 */
	private boolean isConTestPatternSupported = true;
	/**
	 * Test-state pair. After a stop or an error, stopped is true and started is false. While a
	 * continuous test runs or is suspended, stopped is false and started is true. A timed test in
	 * progress leaves both false.
	 */
	private boolean isTransmitterTestStopped = true;
	private boolean isContTestStarted = false;

	/**
	 * Both exist only in the isIsrOrConvBr layout and are null otherwise, which is why each use
	 * checks cmbDuration for null.
	 */
	private JComboBox<String> cmbDuration;
	private JLabel lblDuration;

	/**
     * GenericListener
     */
	public GenericListener m_oGenericListener = new GenericListener();

	/**
	 * Read from a system property with UNKNOWN as the fallback; the inner rules pass it to Devices
	 * to decide whether they apply.
	 */
	String appHWCombination = System.getProperty("css.core.deviceandhwtype" , "UNKNOWN");

	/**
	 * m_fields, m_current, m_data, m_columnNames
	 */
	private final String[] m_fields =
	{
		"Current Measured Forward Power (Watts)",
		"Current Measured Reflected Power (Watts)",
		"Current Measured VSWR",
		"Current Stored Measured Forward Power (Watts)",
		"Current Stored Measured Reflected Power (Watts)",
		"Current Stored Measured VSWR"
	};

	private final String[] m_columnNames =
	{
		"Item", "Current"
	};

	/**
	 * Latest display text per row, in the same order as m_fields; every entry starts as Unknown.
	 */
	private String[] m_current =
	{
		"Unknown", "Unknown", "Unknown", "Unknown", "Unknown", "Unknown"
	};

	/**
	 * Initial table contents, built from the array elements at construction. Later m_current
	 * entries are replaced by assignment, so each update must also write the cell with setValueAt.
	 */
	private final Object[][] m_data =
	{
		{m_fields[0], m_current[0]},
		{m_fields[1], m_current[1]},
		{m_fields[2], m_current[2]},
		{m_fields[3], m_current[3]},
		{m_fields[4], m_current[4]},
		{m_fields[5], m_current[5]}
	};

	/**
	 * Created in buildScreen; holds one of the TRANSMITTER_TEST_* texts.
	 */
	private JLabel m_currentStatus;

	/**
	 * m_errorPopup, m_table, m_window, m_realtimeUpdateCalled,
	 * m_updateTransmitterTestCalled
	 */
	private ErrorPopup m_errorPopup;
	private JTable m_table;
	private UIInternalFrame m_window;
	/**
	 * Both flags are cleared in initialize. showErrorForTransmitterTest sets
	 * m_realtimeUpdateCalled if updateTransmitterTest has not yet set
	 * m_updateTransmitterTestCalled. While m_realtimeUpdateCalled is set, a later success reply in
	 * updateTransmitterTest cannot switch the screen to in-progress after the test already failed
	 * to start.
	 */
	private boolean m_realtimeUpdateCalled = false;
	private boolean m_updateTransmitterTestCalled = false;

	/**
	 * Constructor
	 */
	public SummitTransmitterPanel()
	{
		super();
		Audit.audit(1009, FILE, "Enter SummitTransmitterPanel Constructor");

		// Only the popup and an empty table are made here; every other widget comes from
		// buildScreen, so buildScreen must be called before initialize or any reply handler.
		m_errorPopup = new ErrorPopup();
		m_table = new JTable();

		Audit.audit(1010, FILE, "Exit SummitTransmitterPanel Constructor");
	}

	/**
	 * This method is used to get the handle for Generic Listener
	 * @return Generic Listener
	 */
	public GenericListener getGenericListener()
	{
		return m_oGenericListener;
	}

	/**
	 * Build the screen
	 * @param window parent window
	 * @param statusBarListener listener that shows the status bar messages
	 */
	public void buildScreen(Object window, StatusBarListener statusBarListener)
	{
		Audit.audit(1009, FILE, "Enter buildScreen");
		// Unchecked cast, so the window must be a UIInternalFrame. It is kept for the cursor
		// changes and the unlockWindow calls in the reply handlers.
		m_window = (UIInternalFrame) window;
		this.setLayout(new GridBagLayout());

		CommonTableModel tableModel = new CommonTableModel();

		// The model gets the six rows of m_data under the two headings. Column 0 holds the labels
		// and column 1 the values written by updateTableFieldValues.
		tableModel.setDataVector(m_data, m_columnNames);
		m_table.setModel(tableModel);
		m_table.setShowHorizontalLines(true);
		m_table.setShowVerticalLines(true);
		m_table.getColumnModel().getColumn(0).setPreferredWidth(200);
		m_table.getColumnModel().getColumn(1).setPreferredWidth(50);
		m_table.setName("Transmitter table");
		m_table.getTableHeader().setReorderingAllowed(false);
		JScrollPane scroller = new JScrollPane(m_table);
		scroller.setPreferredSize(new Dimension(350, 150));
		GridBagAdder.add(this, scroller, 0, 0, 0.0, 0.0, 2,
		  		2, 10,
		  		1, 0, 0, 0, 0, 0);
		/* Transmitter test controls */
		JPanel testPattern = new JPanel();
		testPattern.setLayout(new GridLayout(1, 3));
		// The layout is chosen once here, so changing setIsrOrConvBr after buildScreen does not
		// rebuild the controls.
		if(isIsrOrConvBr)
		{
			m_transmitterTestBtn = new JButton(START_TRANSMITTER_TEST);
			m_transmitterTestBtn.setToolTipText("Perform Transmitter Test.");

			cmbDuration = new JComboBox<String>();
			cmbDuration.addItem(DEFAULT_20_SECONDS);
			cmbDuration.addItem(CONTINUOUS_TEST_PATTERN);
			cmbDuration.setName("Duration Combo");

			lblDuration = new JLabel("                     Test Duration:");
			lblDuration.setToolTipText("Select Test Duration and then click the Start Transmitter Test button.");

	        testPattern.add(m_transmitterTestBtn);
	        testPattern.add(lblDuration);
	        testPattern.add(cmbDuration);
		}
		else
		{
			m_transmitterTestBtn = new JButton(TRANSMITTER_TEST);
			m_transmitterTestBtn.setToolTipText("Perform Transmitter Test.");
	        // Empty labels on both sides put the single button in the middle cell of the 1x3 grid.
	        testPattern.add(new JLabel());
	        testPattern.add(m_transmitterTestBtn);
	        testPattern.add(new JLabel());
		}

		GridBagAdder.add(this, testPattern,
			0, 4, 0.0, 0.0, 2,
			2, 10,
			1, 10, 0, 10, 0, 0);

		JPanel dataPanel = new JPanel();
    	dataPanel.setLayout(new GridLayout(1, 2, 0, 10));
    	dataPanel.setBorder(BorderFactory.createTitledBorder(""));
    	m_currentStatus = new JLabel("         ");
    	dataPanel.add(m_currentStatus);
		GridBagAdder.add(this, dataPanel,
			0, 6, 0.0, 0.0, 2,
			2, 10,
			1, 0, 0, 0, 0, 0);

		/*
		 *	set the status bar message for the test button
		 */
		statusBarListener.registerComponent(m_transmitterTestBtn,
			"Click this button to perform Transmitter Test");

		/**
		 * Show wait cursor while transmitter metering is initiated.
		 */
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		Audit.audit(1010, FILE, "Exit buildScreen");

	}

	/**
	 * Initialize the screen
	 */
	public synchronized void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize");

		for(int i = 0; i < NUM_ROWS; i++)
		{
			m_current[i] = "Unknown";
		}
		m_currentStatus.setText(TRANSMITTER_TEST_STOPPED);

		// Resets the combo to the 20-second default. enableCmbDuration leaves it enabled only in
		// normal mode and only while continuous tests are supported.
		if(null != cmbDuration)	//Initialize the CMB Duration selection
		{
			cmbDuration.setSelectedItem(DEFAULT_20_SECONDS);
			if(isNormalMode)
			{
				enableCmbDuration(true);
			}
			else
			{
				enableCmbDuration(false);
			}
		}

		if (isRxOnly)
		{
			setTransmitterTestButtonEnabled(false);
		}
		else
		{
			setTransmitterTestButtonEnabled(true);
		}
		// Has effect only in the start/stop layout; the other layout keeps TRANSMITTER_TEST.
		setTransmitterTestButtonText(START_TRANSMITTER_TEST);

		// Clears the handshake between showErrorForTransmitterTest and updateTransmitterTest so
		// the next test starts fresh.
		m_realtimeUpdateCalled = false;
		m_updateTransmitterTestCalled = false;

		Audit.audit(1010, FILE, "Exit initialize");
	}

    /**
     * update the transmitter test status from the reply to the continuous transmitter test status request.
     */
    public void updateContTransmitterTest(int g_error, Integer errorCode)
    {
    	LOG.enter("updateContTransmitterTest", g_error);
    	// Unlocks first so the window is usable again whichever way the reply went.
    	m_window.unlockWindow();

    	// Set to -1 when no code came back. On the success path that value matches no case in
    	// setStatusForContTransmitterTest, so the controls stay as they are.
    	int statusError = -1;
    	if(null != errorCode)
    	{
    		statusError = errorCode.intValue();
    	}

    	if (g_error == 0)
		{

    		// On success errorCode carries the device's continuous-test status (1 to 13) rather
    		// than an error.
    		setStatusForContTransmitterTest(statusError);
    		isConTestPatternSupported = true;
		}
		else
		{
			setTransmitterTestButtonEnabled(true);
			setTransmitterTestButtonText(START_TRANSMITTER_TEST);
			isContTestStarted = false;
			isTransmitterTestStopped = true;
			// Only the combo layout marks continuous tests as unsupported. From then on
			// enableCmbDuration keeps the combo disabled until a later successful status reply.
			if(null != cmbDuration)
			{
				isConTestPatternSupported = false;
				cmbDuration.setSelectedItem(DEFAULT_20_SECONDS);
				enableCmbDuration(false);
			}

			// This reply is only logged; unlike the start and stop handlers, no popup is shown.
			LOG.error("updateContTransmitterTest - device replied with error data: " + statusError);
			LOG.error("Unable to Get Status of Continuous Transmitter Test." );
		}

        LOG.exit("updateContTransmitterTest");
    }

	/**
	 * update the transmitter test status when the continuous transmitter test is started manually.
	 */
	public void startContTransmitterTest(int g_error, Integer errorCode)
    {
    	LOG.enter("startContTransmitterTest", g_error);
    	m_window.unlockWindow();

    	int statusError = -1;
    	if(null != errorCode)
    	{
    		statusError = errorCode.intValue();
    	}

    	if (g_error == 0)
		{

    		// On success the reported status drives the controls, for example 2 moves them to
    		// in-progress and 3 to 12 to a suspended state.
    		setStatusForContTransmitterTest(statusError);
		}
		else
		{
			setTransmitterTestButtonEnabled(true);
			setTransmitterTestButtonText(START_TRANSMITTER_TEST);
			isContTestStarted = false;
			isTransmitterTestStopped = true;
			// Codes in the general error range go to the popup as numbers; any other code gets the
			// fixed text.
			if(DeviceErrorCodes.isInGeneralErrorRange(statusError))
	        {
	        	m_errorPopup.display(statusError);
	        }
			else
			{
	        	m_errorPopup.display("Unable to Start Continuous Transmitter Test." );
			}
		}

        LOG.exit("startContTransmitterTest");
    }

    /**
     * update the transmitter test status when the continuous transmitter test is stopped manually.
     */
    public void stopContTransmitterTest(int g_error, Integer errorCode)
    {
        LOG.enter("stopContTransmitterTest", g_error);
    	m_window.unlockWindow();

    	if (g_error == 0)
		{
    		// A successful stop is shown as device status 1, which resets the controls to stopped.
    		setStatusForContTransmitterTest(1);
		}
		else
		{
			if(DeviceErrorCodes.isInGeneralErrorRange(errorCode))
	        {
	        	m_errorPopup.display(errorCode);
	        }
			else
			{
				m_errorPopup.display("Unable to Stop Continuous Transmitter Test." );
			}

			// On failure the flags go back to started, so with Continuous Test selected the next
			// click is still treated as a Stop request.
			isTransmitterTestStopped = false;
			isContTestStarted = true;
		}

        LOG.exit("stopContTransmitterTest");
    }

	/**
	 * This method updates the screen with real-time data
	 * @param rtData RealTimeDataObject contains real-time data
	 * @return true if the screen was updated
	 */
	public synchronized boolean realTimeUpdate(RealTimeDataObject rtData)
	{
		String rtValue = "";
		boolean updated = false;
		Audit.audit(1009, FILE, "Enter realTimeUpdate.");

		byte[] rtDataObj = null;
		RealTimeDataObject rtDataObject = rtData;

		// Each named value is handled in turn. Metering names fill table rows, TransmitterTest
		// ends a timed test, and ContinuousTransmitterTest carries a continuous-test status.
		for (int i = 0; i < rtDataObject.getSize(); i++)
		{
			try
			{
				String name = rtDataObject.getName(i);
				rtDataObj = (byte[]) rtDataObject.getValue(i);
				// Each value is cast to a byte array; names other than the six metering fields
				// leave the table untouched.
				updated = updateTableFieldValues(name, rtDataObj);

				if (name.equalsIgnoreCase("TransmitterTest"))
				{
					// The value is read back by name and compared as text. 1 shows success, 2
					// shows failure, and any other value raises the unknown-response popup and
					// clears the status.
					rtValue = Convert.toInteger((byte[]) rtDataObject.getValue(name))+"";

					/**
					 * If Transmitter test has been performed enable the
					 * start button. The label will also be reverted back to
					 * "Start Transmitter Test".
					 */
					setTransmitterTestButtonEnabled(true);
					setTransmitterTestButtonText(START_TRANSMITTER_TEST);

					if (rtValue.equalsIgnoreCase("1"))
					{
						m_currentStatus.setText(TRANSMITTER_TEST_SUCCESSFUL);
					}
					else if (rtValue.equalsIgnoreCase("2"))
					{
						m_currentStatus.setText(TRANSMITTER_TEST_FAIL);
					}
					else
					{
						m_errorPopup.display(TRANSMITTER_TEST_UNKNOWN);
						m_currentStatus.setText(TRANSMITTER_TEST_STOPPED);
					}

					// A finished timed test re-enables the button and, subject to mode, the combo,
					// whatever the result was.
					isTransmitterTestStopped = true;
					enableCmbDuration(true);

					updated = true;
				}
		    	else if (name.equalsIgnoreCase("ContinuousTransmitterTest"))
				{
					// Uses the same status codes as the continuous-test replies. For example, 7
					// shows the voice/data suspension and switches the button to Stop.
					int currStatus = Convert.toInteger((byte[]) rtDataObject.getValue(name));
		    		setStatusForContTransmitterTest(currStatus);
				}
			}
			catch(NotFoundException f)
			{
				// An item that raises NotFoundException is logged and skipped, and the loop goes
				// on with the remaining items.
				Audit.audit(1001, FILE,
					"realTimeUpdate: Received unexpected field name which is not in the table");
			}
		}
		Audit.audit(1010, FILE, "Exit realTimeUpdate");
		return updated;
	}

	/**
	 * Shows the continuous transmitter test status and updates the controls accordingly.
	 * @param currStatus status reported by the device
	 */
	private void setStatusForContTransmitterTest(int currStatus)
	{
		LOG.enter("setStatusForContTransmitterTest");
		// Statuses 1 and 13 end in stopStatusGuiUpdate and 2 in testInProgressGuiUpdate. Statuses
		// 3 to 12 only set their text here and share suspendedStatusGuiUpdate below. Any other
		// value, such as -1, changes nothing.
		switch(currStatus)
		{
		case 1:
			m_currentStatus.setText(TRANSMITTER_TEST_STOPPED);
			stopStatusGuiUpdate();
			break;
		case 2:
			m_currentStatus.setText(TRANSMITTER_TEST_IN_PROGRESS);
			testInProgressGuiUpdate();
			break;
		case 3:
			m_currentStatus.setText(TRANSMITTER_TEST_SUSPENDED_INH);
			break;
		case 4:
			m_currentStatus.setText(TRANSMITTER_TEST_SUSPENDED_FAIL);
			break;
		case 5:
			m_currentStatus.setText(TRANSMITTER_TEST_SUSPENDED_INIT);
			break;
		case 6:
			m_currentStatus.setText(TRANSMITTER_TEST_SUSPENDED_DFB);
			break;
		case 7:
			m_currentStatus.setText(TRANSMITTER_TEST_SUSPENDED_VOICE_DATA);
			break;
		case 8:
			m_currentStatus.setText(TRANSMITTER_TEST_SUSPENDED_CC_ACTIV);
			break;
		case 9:
			m_currentStatus.setText(TRANSMITTER_TEST_SUSPENDED_BSI);
			break;
		case 10:
			m_currentStatus.setText(TRANSMITTER_TEST_SUSPENDED_TEST_ACTIV);
	    		break;
    		case 11:
			m_currentStatus.setText(TRANSMITTER_TEST_SUSPENDED_TX_FREQ_0);
			break;
		case 12:
			m_currentStatus.setText(TRANSMITTER_TEST_SUSPENDED_HIGH_PRIOR);
			break;
		case 13:
			m_currentStatus.setText(TRANSMITTER_TEST_STOPPED_TX_FAIL);
			stopStatusGuiUpdate();
			break;
		default :
			//Do Nothing
		}
		// statuses 3 to 12 are the suspended states
		if(currStatus > 2 && currStatus < 13)
		{
			suspendedStatusGuiUpdate();
		}
		LOG.exit("setStatusForContTransmitterTest");
	}

	/**
	 * method to update the GUI when the continuous transmitter test is suspended
	 */
	private void suspendedStatusGuiUpdate()
	{
		// A suspended test still counts as started, so the combo is locked on Continuous Test and
		// the button offers Stop.
		enableCmbDuration(false);
		if(null != cmbDuration)
		{
			cmbDuration.setSelectedItem(CONTINUOUS_TEST_PATTERN);
		}
		setTransmitterTestButtonEnabled(true);
		setTransmitterTestButtonText(STOP_TRANSMITTER_TEST);
		isTransmitterTestStopped = false;
		isContTestStarted = true;
	}

	/**
	 * method to update the GUI when the continuous transmitter test is In-Progress
	 */

	private void testInProgressGuiUpdate()
	{
		// In the single-button layout only the flags change, and the button keeps its enabled
		// state.
		if(null != cmbDuration)
		{
			setTransmitterTestButtonEnabled(true);
			setTransmitterTestButtonText(STOP_TRANSMITTER_TEST);
			cmbDuration.setSelectedItem(CONTINUOUS_TEST_PATTERN);
			enableCmbDuration(false);
		}
		isTransmitterTestStopped = false;
		isContTestStarted = true;
	}

	/**
	 * method to update the GUI when the continuous transmitter test is stopped
	 */
	private void stopStatusGuiUpdate()
	{
		if(null != cmbDuration)	//Initialize the CMB Duration selection
		{
			// In normal mode the current selection stays. Outside it the combo is forced back to
			// the default before being disabled.
			if(isNormalMode)
			{
				enableCmbDuration(true);
			}
			else
			{
				cmbDuration.setSelectedItem(DEFAULT_20_SECONDS);
				enableCmbDuration(false);
			}
		}

		setTransmitterTestButtonEnabled(true);
		setTransmitterTestButtonText(START_TRANSMITTER_TEST);
		isTransmitterTestStopped = true;
		isContTestStarted = false;
	}

	/**
	 * Shows an error box in the event that the transmitter test did not start
	 * @param errorCode Error code
	 */
	public void showErrorForTransmitterTest(Integer errorCode)
	{
		// A null code gets the generic message. Codes 2 to 9 map to fixed numeric popup codes, and
		// code 1 shows nothing.
		if(null == errorCode)
		{
			m_errorPopup.display("Unable to Start Transmitter Test.");
		}
		else
		{
			switch (errorCode.intValue())
			{
				case 1:
				{
					// Already in progress...
					// Do nothing...
					break;
				}
				case 2:
				{
					m_errorPopup.display(-327834);
					break;
				}
				case 3:
				{
					m_errorPopup.display(-327835);
					break;
				}
				case 4:
				{
					m_errorPopup.display(-327836);
					break;
				}
				case 5:
				{
					m_errorPopup.display(-327837);
					break;
				}
				case 6:
				{
					m_errorPopup.display(-620001);
					break;
				}
				case 7:
				{
					m_errorPopup.display(-327839);
					break;
				}
				case 8:
				{
					m_errorPopup.display(-327861);
					break;
				}
				case 9:
				{
					m_errorPopup.display(-327862);
					break;
				}
				default:
				{
					if(DeviceErrorCodes.isInGeneralErrorRange(errorCode))
			        {
			        	m_errorPopup.display(errorCode);
			        }
					else
					{
						m_errorPopup.display("Unable to Start Transmitter Test.");
					}
					break;
				}
			}
		}
		// If the success reply has not been handled yet, this flag makes updateTransmitterTest
		// skip its in-progress branch when the reply arrives.
		if (!m_updateTransmitterTestCalled)
		{
			m_realtimeUpdateCalled = true;
		}
		// Whatever the code, including 1, the controls end in the stopped state.
		setTransmitterTestButtonEnabled(true);
		setTransmitterTestButtonText(START_TRANSMITTER_TEST);
		isContTestStarted = false;
		isTransmitterTestStopped = true;
		enableCmbDuration(true);
		m_currentStatus.setText(TRANSMITTER_TEST_STOPPED);
	}

	/**
	 * @param name Name of field
	 * @param rtDataObj data object that contains data
	 * @return true if ready for update real-time data. False otherwise
	 */
	private boolean updateTableFieldValues(String name, byte[] rtDataObj)
	{
		boolean updated = false;

		// Matches exact, case-sensitive names to rows, from forwardPower (row 0) to
		// storedStationVswr (row 5). Each match stores the text in m_current and writes column 1
		// of the table.
		if (name.equals("forwardPower"))
		{
			m_current[0] = convertValueUnsigned(rtDataObj);
			m_table.setValueAt(m_current[0], 0, 1);
			updated = true;
		}
		else if (name.equals("reflectedPower"))
		{
			m_current[1] = convertValueUnsigned(rtDataObj);
			m_table.setValueAt(m_current[1], 1, 1);
			updated = true;
		}
		else if (name.equals("stationVswr"))
		{
			m_current[2] = convertValueUnsigned(rtDataObj);
			m_table.setValueAt(m_current[2], 2, 1);
			updated = true;
		}
		else if (name.equals("storedForwardPower"))
		{
			m_current[3] = convertValueUnsigned(rtDataObj);
			m_table.setValueAt(m_current[3], 3, 1);
			updated = true;
		}
		else if (name.equals("storedReflectedPower"))
		{
			m_current[4] = convertValueUnsigned(rtDataObj);
			m_table.setValueAt(m_current[4], 4, 1);
			updated = true;
		}
		else if (name.equals("storedStationVswr"))
		{
			m_current[5] = convertValueUnsigned(rtDataObj);
			m_table.setValueAt(m_current[5], 5, 1);
			updated = true;
		}

		return updated;
	}

	/**
	 * This method converts byte array to an integer, and then to a String.
	 * @param dat big-endian unsigned bytes
	 * @return the value as text, or an empty string if it is above 300
	 */
	private String convertValueUnsigned(byte[] dat)
	{
		int iRet = 0;
		int i;
		byte[] dat2 = null;
		String aRet;

		// Builds a big-endian unsigned value by adding each byte and shifting left 8 bits after
		// every byte except the last. {0x01, 0x2C} gives 1, then 256, then 256 + 44 = 300, shown
		// as "300". {0x01, 0x2D} gives 301 and an empty cell. An empty array gives "0".
		for (i = 0; i < dat.length; i++)
		{
			iRet += (dat[i] & 0xff);
			if (i < (dat.length - 1))
			{
				iRet <<= 8;
			}
		}

		if (iRet > 300)
		{
			aRet = "";
		}
		else
		{
			aRet = Integer.toString(iRet);
		}
		return aRet;
	}

	/**
	 * update the transmitter test status from the reply to the transmitter test command.
	 */
	public synchronized void updateTransmitterTest(int g_error)
	{
		// On success the panel enters the timed in-progress state, and the button stays disabled
		// until realTimeUpdate receives the TransmitterTest result. This is skipped if
		// showErrorForTransmitterTest already ran for this test.
		if (g_error == 0)
		{
			if(!m_realtimeUpdateCalled)
			{
				setTransmitterTestButtonEnabled(false);
				setTransmitterTestButtonText(START_TRANSMITTER_TEST);
				m_currentStatus.setText(TRANSMITTER_TEST_IN_PROGRESS);
				m_updateTransmitterTestCalled = true;
				isContTestStarted = false;
				isTransmitterTestStopped = false;
				enableCmbDuration(false);
			}
		}
		else
		{
			/*
			 *  In case of Error, revert the button label to "Start Transmitter Test" and enable it.
			 */
			setTransmitterTestButtonEnabled(true);
			setTransmitterTestButtonText(START_TRANSMITTER_TEST);

			// An error reply is shown as a failed test, and the controls return to stopped.
			m_currentStatus.setText(TRANSMITTER_TEST_FAIL);
			isContTestStarted = false;
			isTransmitterTestStopped = true;
			enableCmbDuration(true);
		}
	}

	private void enableCmbDuration(Boolean isEnabled)
	{
		if(null != cmbDuration)
		{
			// The combo is enabled only when asked and when both isNormalMode and
			// isConTestPatternSupported hold; otherwise it is disabled. For example, a request to
			// enable in normal mode after a failed status reply still disables it.
			if (true == isEnabled && isNormalMode && isConTestPatternSupported)
			{
				cmbDuration.setEnabled(true);
			}
			else
			{
				cmbDuration.setEnabled(false);
			}
		}
	}
	/**
	 * Handles the reply to the start exciter metering command.
	 */
	public void handleStartExciterMetering(int errorCode)
	{
		Audit.audit(1009, FILE, "Enter handleStartExciterMetering Error:" + errorCode);
		// Unlocks the window and replaces the wait cursor set in buildScreen with the default one,
		// whatever the outcome.
		m_window.unlockWindow();

		/**
		 * Show the default cursor in the event that the STX Command has returned.
		 */
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		if (errorCode != 0)
		{
			int k = 0;
			// On error every row is reset to Unknown in both m_current and the table (k tracks i),
			// and then a fixed error code is shown.
			for(int i = 0; i < m_current.length; i++)
			{
				m_current[i] = "Unknown";
				m_table.setValueAt(m_current[i], k, 1);
				k++;
			}
			m_errorPopup.display(-327831);
			Audit.audit(1002, FILE, "Transmiter Metering Command Error");
		}
		Audit.audit(1010, FILE, "Exit handleStartExciterMetering");
	}

	/**
	 * Handles the reply to the stop metering command.
	 */
	public void handleStopMetering(int g_error)
	{
		Audit.audit(1009, FILE, "Enter handleStopMetering(): g_error = " + g_error);
		// Only logs; a stop failure changes nothing on screen.
		if (g_error != 0)
		{
			Audit.audit(1002, FILE,
					"Received error " + g_error + " while trying to stop transmitter metering");
		}
		Audit.audit(1010, FILE, "Exit handleStopMetering()");
	}

	private void setTransmitterTestButtonEnabled(boolean isEnabled)
	{
		m_transmitterTestBtn.setEnabled(isEnabled);
	}

	private void setTransmitterTestButtonText(String message)
	{
		// In the single-button layout the label never changes.
		if(isIsrOrConvBr)
		{
			m_transmitterTestBtn.setText(message);
		}
		else
		{
			m_transmitterTestBtn.setText(TRANSMITTER_TEST);
		}
	}

	public void setNormalMode(boolean isInNormalMode)
	{
		LOG.enter("setNormalMode");

		// Only stores the mode. Calling updateNormalModeDependencies or
		// updateOtherThanNormalModeDependencies afterwards applies it to the combo.
		isNormalMode = isInNormalMode;

		LOG.exit("setNormalMode");
	}

	public void updateNormalModeDependencies()
	{
		LOG.enter("updateNormalModeDependencies");
		// The combo is reopened only when no test is running, and enableCmbDuration still checks
		// the mode and support flags.
		if(true == isTransmitterTestStopped)
		{
			enableCmbDuration(true);
		}
		LOG.exit("updateNormalModeDependencies");
	}

	public void updateOtherThanNormalModeDependencies()
	{
		LOG.enter("updateOtherThanNormalModeDependencies");
		if(null != cmbDuration)
		{
			// Leaving normal mode resets the choice to the default and locks the combo, even
			// during a test.
			cmbDuration.setSelectedItem(DEFAULT_20_SECONDS);
			enableCmbDuration(false);
		}
		LOG.exit("updateOtherThanNormalModeDependencies");
	}

	public boolean isContinuousTestSelected()
	{
		// Returns false in the single-button layout, where the combo is null.
		return (cmbDuration != null && cmbDuration.getSelectedItem().equals(CONTINUOUS_TEST_PATTERN));
	}

	/*
	 * If start transmitter test button is clicked when current test pattern is started
	 */
	public boolean isContinuousTestSelectedAndTestPatternStarted()
	{
		// During a timed test both state flags are false, so this query and the stopped query
		// below both return false.
		return (isContinuousTestSelected() && isContTestStarted);
	}

	/*
	 * If stop transmitter test button is clicked when current test pattern is stopped
	 */
	public boolean isContinuousTestSelectedAndTestPatternStopped()
	{
		return (isContinuousTestSelected() && isTransmitterTestStopped);
	}

	/*
	 * @param isIsrOrConvBr the isIsrOrConvBr to set
	 */
	public void setIsrOrConvBr(boolean isIsrOrConvBr)
	{
		// Must be set before buildScreen to affect the layout; setTransmitterTestButtonText reads
		// it on every call.
		this.isIsrOrConvBr = isIsrOrConvBr;
	}

	/**
	 * @param isRxOnly the isRxOnly to set
	 */
	public void setRxOnly(boolean isRxOnly)
	{
		this.isRxOnly = isRxOnly;
	}

	/**
	 * Rule for the ConvBR hardware platform. getMessage asks for one Integer[] parameter under
	 * protocol key 1006, and condition limits the rule to ConvBR applications through
	 * appHWCombination. update disables the outer panel's test button when the first value is 2.
	 */
	public class Get_ConvBR_HardwarePlatform_Rule extends Rule
	{
		private final String sConvBRHardwarePlatform = "sConvBRHardwarePlatform";

		public Get_ConvBR_HardwarePlatform_Rule()
		{
			super();
		}

		/**
		 * Method to construct the Get Hardware Platform Message.
		 * @param session
		 * @return generated Message
		 */
		public MessageIfc getMessage(SessionIfc session)
		{
			LOG.enter("getMessage");
			Message m1 = new Message();
			m1.addParameter(sConvBRHardwarePlatform, Integer[].class);
			m1.setProtocolKey(1006);
			return m1;
		}

		/**
		 * Method will return true if the application is ConvBR.
		 * @param session
		 * @return true/false
		 */
		public boolean condition(SessionIfc session)
		{
			LOG.enter("condition", session);
			LOG.exit("condition", true);
			return Devices.isConvBrApplication(appHWCombination);
		}

		/**
		 * Method disables the transmitter test button for hardware platform type 2
		 * @param session
		 * @return true
		 */
		public boolean update(SessionIfc session, int error, MessageIfc msg)
		{
			LOG.enter("update");

			if(error != 0)
			{
				LOG.warn("update - error getting Hardware Platform Type");
			}
			else if(null != msg)
			{
				// Only the first element is read. An error reply is logged and leaves the button
				// as it is, and update returns true on every path.
				int hwPlatform = ((Integer[])msg.getParameterValue(sConvBRHardwarePlatform))[0].intValue();
				if(hwPlatform == 2)
				{
					setTransmitterTestButtonEnabled(false);
				}

			}

			LOG.exit("update");
			return true;
		}

	}

	/**
	 * Same flow as the ConvBR rule, but with its own parameter name and limited to MsBR
	 * applications through appHWCombination.
	 */
	public class Get_MsBR_HardwarePlatform_Rule extends Rule
	{
		private final String sHardwarePlatform = "sHardwarePlatform";

		public Get_MsBR_HardwarePlatform_Rule()
		{
			super();
		}

		/**
		 * Method to construct the Get Hardware Platform Message.
		 * @param session
		 * @return generated Message
		 */
		public MessageIfc getMessage(SessionIfc session)
		{
			LOG.enter("getMessage");
			Message m1 = new Message();
			m1.addParameter(sHardwarePlatform, Integer[].class);
			m1.setProtocolKey(1006);
			return m1;
		}

		/**
		 * Method will return true if the application is MSBR.
		 * @param session
		 * @return true/false
		 */
		public boolean condition(SessionIfc session)
		{
			LOG.enter("condition", session);
			LOG.exit("condition", true);
			return Devices.isMsBrApplication(appHWCombination);
		}

		/**
		 * Method disables the transmitter test button for hardware platform type 2
		 * @param session
		 * @return true
		 */
		public boolean update(SessionIfc session, int error, MessageIfc msg)
		{
			LOG.enter("update");

			if(error != 0)
			{
				LOG.warn("update - error getting Hardware Platform Type");
			}
			else if(null != msg)
			{
				// Platform 2 disables the test button; other values leave it alone. initialize
				// re-enables it unless the panel is Rx-only.
				int hwPlatform = ((Integer[])msg.getParameterValue(sHardwarePlatform))[0].intValue();
				if(hwPlatform == 2)
				{
					setTransmitterTestButtonEnabled(false);
				}

			}

			LOG.exit("update");
			return true;
		}

	}
}
