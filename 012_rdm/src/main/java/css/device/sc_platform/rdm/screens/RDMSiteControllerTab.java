package css.device.sc_platform.rdm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.GenericListener;
import css.core.util.component.MultiLineTextRenderer;
import css.core.util.component.SafeComboBox;
import css.core.util.component.SafeComboBoxTrigger;
import css.core.util.popup.ErrorPopup;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import pnm.ui.UIInternalFrame;

/**
 * The SiteControllerTab provides the user interface with Site Controller Name,
 * Site Controller Number, State and Cause.
 */
public class RDMSiteControllerTab
    extends JPanel
    implements CssConstants
{
    private static final long    serialVersionUID = 1L;

    /** Get a reference to the logger instance. */
    private static final CssLogger LOG = CssLogger.getCssLogger(RDMSiteControllerTab.class);

    /** Constants used for Labels, states and causes. */
    private final String SC_NUMBER                      = "Reference Distribution Module No: ";
    private final String OBJECT_NAME                    = "Reference Distribution Module Name: ";
    private final String USER_REQ_SC_STATE              = "User Requested State: ";
    private final String N_A                            = "N/A";
    private final String ENABLED                        = "Enabled";
    private final String USER_DISABLED                  = "User Disabled";
    private final String RESTART                        = "Restart";

    private final String SC_UNKNOWN                     = "Unknown";
    private final String SC_ENABLED                     = "Enabled";
    private final String SC_USER_DISABLED               = "User Disabled";
    private final String SC_RESTART                     = "Restart";
    private final String SC_INITIALIZATION              = "Initialization";
    private final String SC_CRITICAL_MALFUNCTION        = "Critical Malfunction";

    private final String FAN_ENABLED                    = "Enabled";
    private final String FAN_CRITICAL_MALFUNCTION       = "Critical Malfunction";
    private final String FAN_MAJOR_MALFUNCTION          = "Major Malfunction";    
    private final String SC_NO_REASON                   = "No Reason";
    private final String SC_USER_REQUESTED              = "User Requested";
    private final String SC_POWER_UP                    = "SC Powerup";
    private final String SC_CORRUPT_NVM                 = "NVM is corrupted";
    private final String SC_SOFTWARE_VER_MISSMATCH      = "Software Version Mismatch";

    private final String FAN_NO_REASON                  = "No Reason";
    private final String FAN_FAILURE                    = "Hardware Failure";

    private final String SC_OPERATIONAL                 = "Operational";
    private final String CRITICAL_DISABLED              = "Critical Malfunction";
    private final String MAJOR_DISABLED                 = "Major Malfunction";
    private final String MINOR_DISABLED                 = "Minor Malfunction";
    private final String WARNING_DISABLED               = "Warning Disabled";
    private final String SC_UNCONFIGURED                = "Unconfigured";
    private final String NO_REASON                      = "No Reason";

    private final String PS_FAN_FAILURE                 = "PS Fan Failure";
    private final String PS_INPUT_VOLT                  = "Input Voltage Failure";
    private final String PS_BATTERY_TEMP                = "Excessive Battery Temperature";
    private final String PS_BATTERY_VOLT                = "Detected Battery Voltage Failure";
    private final String PS28_FAILURE                   = "28 Volt Line Failure";
    private final String PS14_FAILURE                   = "14 Volt Line Failure";
    private final String PS5_FAILURE                    = "5 Volt Line Failure";
    private final String PS_HW_FAILURE                  = "PS Hardware Failure";

    /** Combo box holding the user requested state. */
    public  JComboBox    m_scReqStateCbBox;
    /** Used to determine if the SC status change is initiated by the user. */
    private boolean          m_userInitiated = true;
    /** Display the Site Controller Number and Name. */
    private JLabel              m_scNumberLbl;
    private JLabel              m_scNameLbl;
    /** Frame that displays that SC Administration Screen. */
    private UIInternalFrame             m_window;
    /** Stores the SC Instance to send it to the PE. */
    private Integer             m_scInstance;
    /**Display Error Popups. */
    private ErrorPopup          m_errPopup      = new ErrorPopup();
    /** Table to display the SC Status and Cause. */
    private CssJTable                m_table;
    public GenericListener      m_genericListener;
    /** To update the Status of SC in History Tab in realtime. */
    private RDMHistoryTab           m_history;
    /** Stores the orginal Index value to reset in case the request fails. */
    private int                 m_originalIndex = -1;
    /** to set the State and Cause values to appropriate row in table. */
    private static int          TABLE_ROW_BOX               = 0;
    private static int          TABLE_ROW_FAN               = 1;
    private static int          TABLE_ROW_GPS               = 2;
    private static int          TABLE_ROW_SWITCH            = 3;
    private static int          TABLE_ROW_REF1              = 4;
    private static int          TABLE_ROW_REF2              = 5;
    private static int          TABLE_ROW_POWER_SUPPLY      = 6;
    
    private static HashMap<Integer, String> m_GPSCauses = new HashMap<Integer, String>();
    private static HashMap<Integer, String> m_SwitchCauses = new HashMap<Integer, String>();
    private static HashMap<Integer, String> m_RefCauses = new HashMap<Integer, String>();
    private static HashMap<Integer, String> m_CommonStates = new HashMap<Integer, String>();

    public GenericListener      m_oGenericListener = new GenericListener();
    
    static
    {
    	m_GPSCauses.put(new Integer(1), "Unknown");
    	m_GPSCauses.put(new Integer(2), "GPS Hardware Failure");
    	m_GPSCauses.put(new Integer(3), "Not enough satellite visible");
    	m_GPSCauses.put(new Integer(4), "GPS cable delay offset not calibrated");

    	m_SwitchCauses.put(new Integer(1), "No Reason");
    	m_SwitchCauses.put(new Integer(2), "Connectivity problem between two SCs");
    	m_SwitchCauses.put(new Integer(3), "Connectivity problem between SC and X-Hub");
    	m_SwitchCauses.put(new Integer(4), "Power Supply on one of the X-Hubs as failed");
    	m_SwitchCauses.put(new Integer(5), "Fan on one of the X-Hubs as failed");
    	m_SwitchCauses.put(new Integer(6), "Failure to apply switch port security settings");

    	m_RefCauses.put(new Integer(1), "Unknown");
    	m_RefCauses.put(new Integer(2), "External reference signal not detected");
    	m_RefCauses.put(new Integer(3), "Site Controller card physical installation is incorrect");
    	m_RefCauses.put(new Integer(4), "Excessive Timing delta between the Primary reference and Secondary reference");
    	m_RefCauses.put(new Integer(5), "Excessive Jitter fault");
    	m_RefCauses.put(new Integer(6), "Reference Untrainable");

    	m_CommonStates.put(new Integer(1), "state is unknown");
    	m_CommonStates.put(new Integer(2), "state is enabled");
    	m_CommonStates.put(new Integer(3), "state is operational");
    	m_CommonStates.put(new Integer(4), "state is critically disabled");
    	m_CommonStates.put(new Integer(5), "state is majority disabled");
    	m_CommonStates.put(new Integer(6), "state is minority disabled");
    	m_CommonStates.put(new Integer(7), "state is warning disabled");
    	m_CommonStates.put(new Integer(8), "state is initializing");
    	m_CommonStates.put(new Integer(10), "state is not configured");    	
    }

    public GenericListener getGenericListener()
    {
        return m_oGenericListener;
    }

    /**
     * The constructor stores the history tab and sets the grid bag layout.
     *
     * @param history History tab which appears in the same SC Administration Panel.
     */
    public RDMSiteControllerTab(RDMHistoryTab history)
    {
        // Only the history tab is stored here; every component is created later in buildScreen, so
        // no method that touches a label, the combo box or the table may run before buildScreen.
        LOG.enter("RDMSiteControllerTab", new Object[] {history});

        m_history = history;

        setLayout(new GridBagLayout());

        LOG.exit("RDMSiteControllerTab");
    }

    /**
     * The buildScreen method builds the SC Administration Tab.
     * It registers for tooltiptext and sets the text for all
     * the components in the screen.
     */
    public void buildScreen(UIInternalFrame window, StatusBarListener listener)
    {
        LOG.enter("buildScreen", new Object[] {window, listener});

        // Kept for popupError, which shows a popup only while this frame is visible.
        m_window = window;
        // Sets the tooltiptext for all the components and
        // build the screen.
        JPanel infoPnl = new JPanel();
        // Four rows of two cells. The third row holds an empty title and an empty value that only
        // fill the grid; the fourth row is never filled.
        infoPnl.setLayout(new GridLayout(4,2));

        // Site Controller Number
        JLabel scNumberTitleLbl = new JLabel(SC_NUMBER);
        scNumberTitleLbl.setToolTipText("Reference Distribution Module Identification Number");
        infoPnl.add(scNumberTitleLbl);

        m_scNumberLbl = new JLabel(N_A);
        infoPnl.add(m_scNumberLbl);

        // Site Controller Name
        JLabel scName = new JLabel(OBJECT_NAME);
        scName.setToolTipText("Name assigned to the Reference Distribution Module");

        // Placeholder for SC State:
        JLabel scState = new JLabel("");
        scState.setToolTipText("Current Status of the Reference Distribution Module");

        m_scNameLbl = new JLabel(N_A);

        infoPnl.add(scName);
        infoPnl.add(m_scNameLbl);
        // This is a placeholder for the SC State title (above)
        // and is a place holder for the SC State
        JLabel scNameLbl = new JLabel("");
        infoPnl.add(scState);
        infoPnl.add(scNameLbl);

        // The info panel sits in grid cell (0,0), the request panel in (0,1) and the table in
        // (0,2), stacking them top to bottom.
        GridBagAdder.add(this, infoPnl, 0, 0, 0, 0,
                           1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                           20, 20, 0, 20, 0);

        JPanel reqPnl = new JPanel(new GridLayout(1, 2));
        JLabel reqState = new JLabel(USER_REQ_SC_STATE);
        reqState.setToolTipText("Set the state of Reference Distribution Module as per Users Request");
        reqPnl.add(reqState);

        // This listener is separate from m_oGenericListener, which getGenericListener returns.
        m_genericListener = new GenericListener();

        // SC Requested State
        m_scReqStateCbBox = new SafeComboBox(new SafeComboBoxTrigger()
        {
            /** Allows the selection only for User Initiated changes. */
            public boolean isSafeSelect(Object current, Object proposed)
            {
                LOG.enter("isSafeSelect", new Object[] {current, proposed});

                LOG.exit("isSafeSelect", m_userInitiated);

                return m_userInitiated;
            }
        },"Confirm Reference Distribution Module State change");

        // The item order is a contract: index 0, 1 and 2 stand for requested states 2, 3 and 4 in
        // both updateSCInstanceNumReqState and getScReqState. Reordering or adding items breaks
        // both mappings.
        m_scReqStateCbBox.addItem(ENABLED);
        m_scReqStateCbBox.addItem(USER_DISABLED);
        m_scReqStateCbBox.addItem(RESTART);
        reqPnl.add(m_scReqStateCbBox);
        
        GridBagAdder.add(this, reqPnl, 0, 1, 0, 0,
                           1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                           0, 20, 30, 20, 0);

        // The row order here must match the TABLE_ROW_* constants; Box is row 0 and Power Supply
        // is row 6. Column 0 holds the fixed object name, and columns 1 and 2 receive state and
        // cause.
        Object[][] data = new Object[][]
           {
               new Object[] {"Box", " ", " "},
               new Object[] {"Fan", " ", " "},
               new Object[] {"GPS", " ", " "},
               new Object[] {"Switch", " ", " "},
               new Object[] {"Reference Service 1", " ", " "},
               new Object[] {"Reference Service 2", " ", " "},
               new Object[] {"Power Supply", " ", " "}
           };
        String[] headers = new String[] {"Object Name", "State", "Cause"};

        DefaultTableModel aModel = new DefaultTableModel(data, headers);
        m_table = new CssJTable(aModel);
        // With auto-resize off, the preferred widths set below are used as they are. Their total
        // is 120 + 180 + 175 = 475, which fits the 480-wide scroll pane.
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_table.setDefaultRenderer(Object.class, new MultiLineTextRenderer());
        JTableHeader header = m_table.getTableHeader();
        header.setReorderingAllowed(false);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);

        JScrollPane tablePane = new JScrollPane(m_table);
        tablePane.setPreferredSize(new Dimension(480, 200));
        GridBagAdder.add(this, tablePane, 0, 2, 0, 0,
            1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            0, 20, 0, 20, 0);

        ((JTextField) m_table.getCellEditor(0,0).
                getTableCellEditorComponent(m_table, null, true, 0, 0)).setEnabled(false);
        ((JTextField) m_table.getCellEditor(0,0).
                getTableCellEditorComponent(m_table, null, true, 0, 1)).setEnabled(false);
        ((JTextField) m_table.getCellEditor(0,0).
                getTableCellEditorComponent(m_table, null, true, 0, 2)).setEnabled(false);

        TableColumnModel cModel = null;

        // Only the three indices 0, 1 and 2 exist, matching the three headers.
        for (int i=0; i < headers.length; i++)
        {
            if(i == 0)
            {
                cModel = m_table.getColumnModel();
                cModel.getColumn(i).setPreferredWidth(120);
            }
            else if(i == 1)
            {
                cModel = m_table.getColumnModel();
                cModel.getColumn(i).setPreferredWidth(180);
            }
            else if(i==2)
            {
                cModel = m_table.getColumnModel();
                cModel.getColumn(i).setPreferredWidth(175);
            }
        }

        // Update the components with current set values.
        initialize();

        // Register the components with the StatusBar class
        listener.registerComponent(m_scReqStateCbBox,
                        "Select State of Reference Distribution Module from the Drop down Combo Box");

        LOG.exit("buildScreen");
    }

    /**
     * The initialize method clears all the values in the screen and adds the
     * values to the respected fields.
     */
    public void initialize()
    {
        LOG.enter("initialize");
        // Clear all the values.
        m_scNameLbl.setText(N_A);
        m_scNumberLbl.setText(N_A);
        // The flag is cleared around the programmatic reset so the trigger does not ask for
        // confirmation, then restored at once.
        m_userInitiated = false;
        m_scReqStateCbBox.setSelectedIndex(0);
        m_userInitiated = true;

        // State and Cause
        for(int aProw = 0; aProw < m_table.getRowCount(); aProw++)
        {
            for(int aPcol = 1; aPcol < m_table.getColumnCount(); aPcol++)
            {
                m_table.setValueAt(" ", aProw, aPcol);
            }
        }
        LOG.exit("initialize");
    }

    /**
     * This method sets the SC Name, SC Instance, SC Number and the
     * User Requested State on the screen.
     */
    public void updateSCInstanceNumReqState(int in_result, Integer[] in_scInstance,
                                            Integer[] in_scNumber, Integer[] in_scReqState, String[] in_scName)

    {
        LOG.enter("updateSCInstanceNumReqState", new Object[] {Integer.toString(in_result), in_scInstance, in_scNumber, in_scReqState, in_scName});

        // A result of 0 means success; any other value leaves the labels and the selection as they
        // were and shows error -631000.
        if(in_result == 0)
        {
            /* The ORDER of the elements is also the ORDER of the valid indices and
            * this order is identical with the order in which the variable bindings
            * are listed here. */
            m_scNameLbl.setText(in_scName[0]);

            //Stores the SC Instane number to send it back to the PE.
            m_scInstance = in_scInstance[0];
            m_scNumberLbl.setText(in_scNumber[0].toString());

            // Status
            m_userInitiated = false;

            // Requested state 2 maps to index 0, 3 to 1 and 4 to 2. Any other value leaves the
            // current selection unchanged, and that selection is still recorded below as the one
            // to restore.
            switch (in_scReqState[0])
            {
                case 2:
                {
                    m_scReqStateCbBox.setSelectedIndex(0);
                    break;
                }
                case 3:
                {
                    m_scReqStateCbBox.setSelectedIndex(1);
                    break;
                }
                case 4:
                {
                    m_scReqStateCbBox.setSelectedIndex(2);
                    break;
                }
            }
            m_userInitiated = true;
            // Set to the original Index in case the request fails.
            // The request failure get us to the screen and do a reset.
            // This saves us from calling init() method.
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        }
        else
        {
            LOG.error("updateSCInstanceNumReqState - Error in getting Site Controller Number, Instance ID, Name, Req State");
            popupError(-631000);
        }

        LOG.exit("updateSCInstanceNumReqState");
    }

    /**
     * This method returns true if the selection change was initiated by
     * the user. If it was not, the flag is set back to true.
     */
    public boolean isSetRequired()
    {
        LOG.enter("isSetRequired");

        // A false value means the last selection change came from code rather than the user.
        // Reading it consumes the flag: it is set back to true so the next change counts as the
        // user's.
        boolean returnValue = m_userInitiated;

        if(!m_userInitiated)
        {
            // Setting the User Initiated flag back to TRUE
            m_userInitiated = true;
        }

        LOG.exit("isSetRequired", returnValue);

        return returnValue;
    }

    /******************************************************
     * Databean Callback routines
     ******************************************************/

    /**
     * This method sets the State and Cause Values to the appropriate fields.
     * @param in_state State to set.
     * @param in_cause Cause of the State.
     */
    public void updateScStateCause(int in_result, Integer[] in_state, Integer[] in_cause)
    {
        LOG.enter("updateScStateCause",
                  new Object[] {Integer.toString(in_result), in_state, in_cause});

        String state = null;
        String cause = null;

        // Both the result code and non-null first elements are required. A failure in either shows
        // the same error -631000 and leaves the Box row unchanged.
        if(in_result == 0)
        {
            // Non-null elements pass straight to the converters, which return "N/A" for any number
            // they do not map.
            if((in_state[0] != null) && (in_cause[0] != null))
            {
                /* The ORDER of the elements is also the ORDER of the valid indices and
                 * this order is identical with the order in which the variable bindings
                 * are listed here. */
                //state
                state = convBoxStateNumToName(in_state[0].intValue());
                m_table.setValueAt(state, TABLE_ROW_BOX, 1);
                m_history.updateRDMStatus(state);

                //cause
                cause = convBoxCauseNumToName(in_cause[0].intValue());
                m_table.setValueAt(cause, TABLE_ROW_BOX, 2);
            }
            else
            {
                LOG.error("updateScStateCause - Error in getting Site Controller State and Cause");
                popupError(-631000);
            }
        }
        else
        {
            LOG.error("updateScStateCause - Error in getting Site Controller State and Cause");
            popupError(-631000);
        }

        LOG.exit("updateScStateCause");
    }

    /**
     * This method sets the State and Cause Values of Fan to the appropriate fields.
     * @param in_scFanState State to set.
     * @param in_scFanCause Cause of the State.
     */
    public void updateScFanStateCause(int in_result, Integer[] in_scFanState,
                                      Integer[] in_scFanCause)
    {
        LOG.enter("updateScFanStateCause", new Object[] {Integer.toString(in_result), in_scFanState, in_scFanCause});

        String state = null;
        String cause = null;

        // Same checks and error code as the Box callback, applied to the Fan row.
        if(in_result == 0)
        {
            if((in_scFanState[0] != null) && (in_scFanCause[0] != null))
            {
                /* The ORDER of the elements is also the ORDER of the valid indices and
                * this order is identical with the order in which the variable bindings
                * are listed here. */
                // State
                state = convFanStateNumToName(in_scFanState[0].intValue());
                m_table.setValueAt(state, TABLE_ROW_FAN, 1);

                // Cause
                cause = convFanCauseNumToName(in_scFanCause[0].intValue());
                m_table.setValueAt(cause, TABLE_ROW_FAN, 2);
            }
            else
            {
                LOG.error("updateScFanStateCause - Error in getting Fan State and Cause");
                popupError(-631000);
            }
        }
        else
        {
            LOG.error("updateScFanStateCause - Error in getting Fan State and Cause");
            popupError(-631000);
        }
        LOG.exit("updateScFanStateCause");
    }

    public void updateGPSStateCause(int in_result, Integer scGPSState[], Integer scGPSCause[])
    {
        LOG.enter("updateGPSStateCause", new Object[] {Integer.toString(in_result), scGPSState, scGPSCause});

        String state = null;
        String cause = null;

        if(in_result == 0)
        {
            // Null elements are checked, but the number itself is looked up directly in the maps.
            if((scGPSState[0] != null) && (scGPSCause[0] != null))
            {
                /* The ORDER of the elements is also the ORDER of the valid indices and
                * this order is identical with the order in which the variable bindings
                * are listed here. */
                // State
                state = "GPS " + m_CommonStates.get(scGPSState[0]);
                m_table.setValueAt(state, TABLE_ROW_GPS, 1);

                // Cause
                cause = "GPS " + m_GPSCauses.get(scGPSCause[0]);
                m_table.setValueAt(cause, TABLE_ROW_GPS, 2);
            }
            else
            {
                LOG.error("updateGPSStateCause - Error in getting GPS State and Cause");
                popupError(-631000);
            }
        }
        else
        {
            LOG.error("updateGPSStateCause - Error in getting GPS State and Cause");
            popupError(-631000);
        }

        LOG.exit("updateGPSStateCause");
    }

    public void updateSwitchStateCause(int in_result, Integer scSwitchState[], Integer scSwitchCause[])
    {
        LOG.enter("updateSwitchStateCause", new Object[] {Integer.toString(in_result), scSwitchState, scSwitchCause});

        String state = null;
        String cause = null;

        if(in_result == 0)
        {
            if((scSwitchState[0] != null) && (scSwitchCause[0] != null))
            {
                /* The ORDER of the elements is also the ORDER of the valid indices and
                * this order is identical with the order in which the variable bindings
                * are listed here. */
                // State
                state = "Switch " + m_CommonStates.get(scSwitchState[0]);
                m_table.setValueAt(state, TABLE_ROW_SWITCH, 1);

                // Cause
                cause = "Switch " + m_SwitchCauses.get(scSwitchCause[0]);
                m_table.setValueAt(cause, TABLE_ROW_SWITCH, 2);
            }
            else
            {
                LOG.error("updateSwitchStateCause - Error in getting Switch State and Cause");
                popupError(-631000);
            }
        }
        else
        {
            LOG.error("updateSwitchStateCause - Error in getting Switch State and Cause");
            popupError(-631000);
        }

        LOG.exit("updateSwitchStateCause");
    }

    public void updateRefStateCause(int in_result, Integer scRefState[], Integer scRefCause[])
    {
        LOG.enter("updateRefStateCause", new Object[] {Integer.toString(in_result), scRefState, scRefCause});

        String state = null;
        String cause = null;

        if(in_result == 0)
        {
            // At most two entries are read, bounded by the shorter of the two arrays. Index 0
            // fills Reference Service 1 and index 1 fills Reference Service 2.
            for (int ind=0; (ind < scRefState.length) && (ind < scRefCause.length) && (ind < 2); ind++)
            {
                // A null pair at one index shows the error for that index only; the other index is
                // still processed.
                if((scRefState[ind] != null) && (scRefCause[ind] != null))
                {
                    /* The ORDER of the elements is also the ORDER of the valid indices and
                    * this order is identical with the order in which the variable bindings
                    * are listed here. */
                    // State
                    state = "Reference Service " + m_CommonStates.get(scRefState[ind]);
                    m_table.setValueAt(state, ind==0 ? TABLE_ROW_REF1 : TABLE_ROW_REF2, 1);

                    // Cause
                    cause = "Reference Service " + m_RefCauses.get(scRefCause[ind]);
                    m_table.setValueAt(cause, ind==0 ? TABLE_ROW_REF1 : TABLE_ROW_REF2, 2);
                }
                else
                {
                    LOG.error("updateRefStateCause - Error in getting Ref State and Cause");
                    popupError(-631000);
                }
            }
        }
        else
        {
            LOG.error("updateRefStateCause - Error in getting Ref State and Cause");
            popupError(-631000);
        }

        LOG.exit("updateRefStateCause");
    }

    /**
     * This method returns the SC Instance and the Requested State selected by the user.
     */
    public Object[] getScReqState()
    {
        LOG.enter("getScReqState");
        String requestType = null;

        // The combo index is offset by 2 because the request codes start at 2. Index 0 gives "2"
        // for Enabled, 1 gives "3" for User Disabled and 2 gives "4" for Restart.
        Integer scState;
        // Check the Site Controller State
        // This selected number is added to 2 as we do not have Unavaiable value here.
        // The indices are numbered from 0 to 2 and the values are from 2 to 4
        scState = new Integer(m_scReqStateCbBox.getSelectedIndex() + 2);
        // The instance is sent with a leading dot; for example, instance 7 gives ".7". The result
        // is { ".7", "3" } when User Disabled is selected.
        Object[] dialogVals = new Object[] { "." + m_scInstance.toString(),
                                              scState.toString() };

        LOG.exit("getScReqState", dialogVals);
        return dialogVals;
    }

    /**
     * This method is used by the databean indicating if updation is successful or not.
     */
    public void updateSCReqState(int in_result)
    {
        LOG.enter("updateSCReqState", new Object[] {Integer.toString(in_result)});

        // On failure, the selection rolls back to the last confirmed index. The flag is cleared
        // first so the rollback does not ask for confirmation.
        if(in_result != 0)
        {
            LOG.error("updateSCReqState - Error in setting User Requested State for Reference Distribution Module");
            popupError(-631001);
            m_userInitiated = false;
            m_scReqStateCbBox.setSelectedIndex(m_originalIndex);
        }
        else
        {
            // On success, the new selection becomes the one to restore on a later failure.
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        }

        LOG.exit("updateSCReqState");
    }

    public void realTimeUpdate(String timeStamp, String in_trapOid, String in_trapState, String in_trapInstanceID, String in_trapCause)
    {
        LOG.enter("realTimeUpdate", new Object[] {timeStamp, in_trapOid, in_trapState, in_trapInstanceID, in_trapCause});

        // If either string fails to parse, the value stays -1. That value is passed on as an
        // unknown code, and the converters turn it into "N/A".
        int trapState = -1;
        int trapCause = -1;

        String trapCauseStr = null;

        try
        {
            trapState = new Integer(in_trapState).intValue();
            trapCause = new Integer(in_trapCause).intValue();
        }
        catch(NumberFormatException nfExp)
        {
            LOG.error("realTimeUpdate - Number Format Exception while processing the Trap", nfExp);
        }

        // Update the RDM Box Table
        if(in_trapOid.indexOf("scCommonBoxState") != -1)
        {
            String state = convBoxStateNumToName(trapState);
            m_table.setValueAt(state, TABLE_ROW_BOX, 1);
            m_history.updateRDMStatus(state);
            trapCauseStr = convBoxCauseNumToName(trapCause);
            m_table.setValueAt(trapCauseStr, TABLE_ROW_BOX, 2);

            // Each handled trap also adds a line to the history tab with the same state and cause
            // text shown in the table.
            m_history.updateRDMHistoryTable(timeStamp, "Reference Distribution Module", state, trapCauseStr);
        }

        // Update the Fan Table
        if(in_trapOid.indexOf("scCommonFanState") != -1)
        {
            String state = convFanStateNumToName(trapState);
            m_table.setValueAt(state, TABLE_ROW_FAN, 1);
            trapCauseStr = convFanCauseNumToName(trapCause);
            m_table.setValueAt(trapCauseStr, TABLE_ROW_FAN, 2);

            m_history.updateRDMHistoryTable(timeStamp, "Fan", state, trapCauseStr);
        }

        // Update the GPS Table
        if(in_trapOid.indexOf("scCommonGPSState") != -1)
        {
        	String state = "GPS " + m_CommonStates.get(trapState);
            m_table.setValueAt(state, TABLE_ROW_GPS, 1);
            // Unlike the polled GPS, Switch and Ref updates, the cause text from a trap gets no
            // prefix; only the state does.
            trapCauseStr = m_GPSCauses.get(trapCause);
            m_table.setValueAt(trapCauseStr, TABLE_ROW_GPS, 2);

            m_history.updateRDMHistoryTable(timeStamp, "GPS", state, trapCauseStr);
        }

        // Update the Switch Table
        if(in_trapOid.indexOf("scCommonSwitchState") != -1)
        {
        	String state = "Switch " + m_CommonStates.get(trapState);
        	m_table.setValueAt(state, TABLE_ROW_SWITCH, 1);
            trapCauseStr = m_SwitchCauses.get(trapCause);
            m_table.setValueAt(trapCauseStr, TABLE_ROW_SWITCH, 2);

            m_history.updateRDMHistoryTable(timeStamp, "Switch", state, trapCauseStr);
        }

        // Update the Ref Table
        if(in_trapOid.indexOf("scCommonRefSvcState") != -1)
        {
        	int trapInstanceID = -1;
            try
            {
            	// The instance is taken from the last dot-separated part of the OID; for example,
            	// "...scCommonRefSvcState.2" gives 2.
            	String sIndex = in_trapOid.substring(in_trapOid.lastIndexOf(".") + 1);
                trapInstanceID = new Integer(sIndex).intValue();
            }
            catch(NumberFormatException nfExp)
            {
                LOG.error("realTimeUpdate - Number Format Exception while processing the Trap");
            }
            String state = "Reference Service " + m_CommonStates.get(trapState);
            // Only instance 1 goes to Reference Service 1. Every other value, including -1 after a
            // parse failure, goes to Reference Service 2.
            m_table.setValueAt(state, trapInstanceID == 1 ? TABLE_ROW_REF1 : TABLE_ROW_REF2, 1);
            trapCauseStr = m_RefCauses.get(trapCause);
            m_table.setValueAt(trapCauseStr, trapInstanceID == 1 ? TABLE_ROW_REF1 : TABLE_ROW_REF2, 2);

            // The history label carries the parsed instance, for example "Reference Service 2".
            m_history.updateRDMHistoryTable(timeStamp, "Reference Service " + trapInstanceID, state, trapCauseStr);
        }
        
        // Update the Power Supply Table
        if(in_trapOid.indexOf("scCommonPwrSupplyState") != -1)
        {
        	String state = convPwrSupplyStateNumToName(trapState);
            m_table.setValueAt(state, TABLE_ROW_POWER_SUPPLY, 1);
            trapCauseStr = convPwrSupplyCauseNumToName(trapCause);
            m_table.setValueAt(trapCauseStr, TABLE_ROW_POWER_SUPPLY, 2);

            m_history.updateRDMHistoryTable(timeStamp, "Power Supply", state, trapCauseStr);
        }

        LOG.exit("realTimeUpdate");
    }

    /**
     * To convert the state received from the databean to the corresponding values.
     * @param intState State to convert.
     */
    private String convBoxStateNumToName(int intState)
    {
        LOG.enter("convBoxStateNumToName", new Object[] {Integer.toString(intState)});

        String state = "N/A";

        switch(intState)
        {
            case 1:
            {
                state = SC_UNKNOWN;
                break;
            }
            case 2:
            {
                state = SC_ENABLED;
                break;
            }
            case 3:
            {
                state = SC_USER_DISABLED;
                break;
            }
            case 4:
            {
                state = SC_RESTART;
                break;
            }
            case 5:
            {
                state = SC_INITIALIZATION;
                break;
            }
            case 6:
            {
                state = SC_CRITICAL_MALFUNCTION;
                break;
            }
        }

        LOG.exit("convBoxStateNumToName", state);

        return state;
    }

    /**
     * To convert the cause received from the databean to the corresponding values.
     * @param intCause Cause to convert.
     */
    private String convBoxCauseNumToName(int intCause)
    {
        LOG.enter("convBoxCauseNumToName", new Object[] {Integer.toString(intCause)});

        String cause = "N/A";

        switch(intCause)
        {
            case 1:
            {
                cause = SC_NO_REASON;
                break;
            }
            case 2:
            {
                cause = SC_USER_REQUESTED;
                break;
            }
            case 3:
            {
                cause = SC_POWER_UP;
                break;
            }
            case 7:
            {
                cause = SC_CORRUPT_NVM;
                break;
            }
            case 8:
            {
                cause = SC_SOFTWARE_VER_MISSMATCH;
                break;
            }
        }

        LOG.exit("convBoxCauseNumToName", cause);

        return cause;
    }

    /**
     * To convert the state received from the databean to the corresponding values.
     * @param intState State to convert.
     */
    private String convFanStateNumToName(int intState)
    {
        LOG.enter("convFanStateNumToName", new Object[] {Integer.toString(intState)});

        String state = "N/A";

        switch(intState)
        {
            case 2:
            {
                state = FAN_ENABLED;
                break;
            }
            case 4:
            {
                state = FAN_CRITICAL_MALFUNCTION;
                break;
            }
            case 5:
            {
                state = FAN_MAJOR_MALFUNCTION;
            }
        }

        LOG.exit("convFanStateNumToName", state);

        return state;
    }

    /**
     * To convert the cause received from the databean to the corresponding values.
     * @param intCause Cause to convert.
     */
    private String convFanCauseNumToName(int intCause)
    {
        LOG.enter("convFanCauseNumToName", new Object[] {Integer.toString(intCause)});

        String cause = "N/A";

        switch(intCause)
        {
            case 1:
            {
                cause = FAN_NO_REASON;
                break;
            }
            case 2:
            {
                cause = FAN_FAILURE;
                break;
            }
        }

        LOG.exit("convFanCauseNumToName", cause);

        return cause;
    }

    /**
     * Appends the current information to the History Tab.
     */
    public void writeToFile()
    {
        LOG.enter("writeToFile");

        String logStr;
        logStr =   "Object Name: Reference Distribution Module\n";
        logStr +=  "Reference Distribution Module Number: " + m_scNumberLbl.getText() + "\n";

        logStr +=  "User Requested Reference Distribution Module State: " + m_scReqStateCbBox.getSelectedItem() + "\n";
        logStr +=  "\n";
        logStr +=  "\n";

        m_history.appendString(logStr);
        LOG.exit("writeToFile");
    }

    /**
     * Popup an error occured
     * @param in_errorCode Error Code for the Popup.
     */
    private void popupError(int in_errorCode)
    {
        LOG.enter("popupError", new Object[] {Integer.toString(in_errorCode)});

        // Check to make sure this window is visible
        if (m_window.isVisible())
            m_errPopup.display(in_errorCode);

        LOG.exit("popupError");

    }

    /**
     * Unlike the other callbacks, this one also checks the arrays themselves for null. It uses
     * error code -458756, and it reads only element 0 of the state and cause arrays.
     */
    public boolean updateScCommonPwrSupply(int in_result,
    									   Integer[] scNumber,
    									   Integer[] scCommonPwrSupplyInstanceID,
    									   String[] scCommonPwrSupplyAlias,
    									   Integer[] scCommonPwrSupplyState,
    									   Integer[] scCommonPwrSupplyCause)
    {
    	LOG.enter("updateScCommonPwrSupply", new Object[] {Integer.toString(in_result), scNumber, scCommonPwrSupplyInstanceID, scCommonPwrSupplyAlias, scCommonPwrSupplyState, scCommonPwrSupplyCause});
    	
        String Strstate = null;
        String Strcause = null;

        if(in_result == 0)
        {
            if((scCommonPwrSupplyState != null) && (scCommonPwrSupplyState[0] != null) && (scCommonPwrSupplyCause != null) && (scCommonPwrSupplyCause[0] != null))
            {
                /**
                 * The ORDER of the elements is also the ORDER of the valid indices and
                 * this order is identical with the order in which the variable bindings
                 * are listed here.
                 */
                //state
                Strstate = convPwrSupplyStateNumToName(scCommonPwrSupplyState[0].intValue());
                m_table.setValueAt(Strstate, TABLE_ROW_POWER_SUPPLY, 1);

                //cause
                Strcause = convPwrSupplyCauseNumToName(scCommonPwrSupplyCause[0].intValue());
                m_table.setValueAt(Strcause, TABLE_ROW_POWER_SUPPLY, 2);
            }
            else
            {
                LOG.error("updateScCommonPwrSupply - Error in getting Power Supply State and Cause");
                popupError(-458756);
            }
        }
        else
        {
            LOG.error("updateScCommonPwrSupply - Error in getting Power Supply State and Cause");
            popupError(-458756);
        }

        LOG.exit("updateScCommonPwrSupply");

        // It returns true on every path, including the error paths.
        return true;
    }

    /**
     * To convert the state received from the databean to the corresponding values.
     * @param intState State to convert.
     */
    private String convPwrSupplyStateNumToName(int intState)
    {
        LOG.enter("convPwrSupplyStateNumToName", new Object[] {Integer.toString(intState)});

        String state = "N/A";

        switch(intState)
        {
            case 1:
            {
                // This is the only label here written in capitals; the box converter uses
                // "Unknown".
                state = "UNKNOWN";
                break;
            }

            case 2:
            {
                state = ENABLED;
                break;
            }
            case 3:
            {
                state = SC_OPERATIONAL;
                break;
            }
            case 4:
            {
                state = CRITICAL_DISABLED;
                break;
            }
            case 5:
            {
                state = MAJOR_DISABLED;
                break;
            }
            case 6:
            {
                state = MINOR_DISABLED;
                break;
            }
            case 7:
            {
                state = WARNING_DISABLED;
                break;
            }
            case 8:
            {
                state = SC_INITIALIZATION;
                break;
            }
            case 10:
            {
                state = SC_UNCONFIGURED;
                break;
            }
            default:
            {
            	LOG.error("convPwrSupplyStateNumToName - Unexpected state was received: " + intState);
            }
        }

        LOG.exit("convPwrSupplyStateNumToName", state);

        return state;
    }

    /**
     * To convert the cause received from the databean to the corresponding values.
     * @param intCause Cause to convert.
     */
    private String convPwrSupplyCauseNumToName(int intCause)
    {
        LOG.enter("convPwrSupplyCauseNumToName", new Object[] {Integer.toString(intCause)});

        String cause = "N/A";

        switch(intCause)
        {
            case 1:
            {
                cause = NO_REASON;
                break;
            }
            case 2:
            {
                cause = PS_FAN_FAILURE;
                break;
            }
            case 3:
            {
                cause = PS_INPUT_VOLT;
                break;
            }
            case 4:
            {
                cause = PS_BATTERY_TEMP;
                break;
            }
            case 5:
            {
                cause = PS_BATTERY_VOLT;
                break;
            }
            case 6:
            {
                cause = PS28_FAILURE;
                break;
            }
            case 7:
            {
                cause = PS14_FAILURE;
                break;
            }
            case 8:
            {
                cause = PS5_FAILURE;
                // Power supply codes 1 to 8 and 10 match the keys of m_CommonStates, but the text
                // comes from this class's own constants.
                break;
            }
            case 9:
            {
                cause = PS_HW_FAILURE;
                break;
            }
            default:
            {
            	LOG.error("convPwrSupplyCauseNumToName - Unexpected cause was received: " + intCause);
            }
        }

        LOG.exit("convPwrSupplyCauseNumToName", cause);

        return cause;
    }

    /**
     * A request rule for the power supply values. The parameter names declared in getMessage must
     * match the names read back in update.
     */
    public class PowerSupplyFaultMgnt_Rule extends Rule
    {
    	private final String scNumber   = "SCNumber";
    	private final String scCommonPwrSupplyInstanceID = "scCommonPwrSupplyInstanceID";
    	private final String scCommonPwrSupplyAlias = "scCommonPwrSupplyAlias";
    	private final String scCommonPwrSupplyState = "scCommonPwrSupplyState";
    	private final String scCommonPwrSupplyCause = "scCommonPwrSupplyCause";
        /**
         * Return a message that has this rule's static letters in it.
         * @return MessageIfc object with the rule's letters.
         */
        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
            LOG.enter("getMessage");


            Message message = new Message();

            // The parameter types declared here are the ones that update casts the returned values
            // to.
            message.addParameter( scNumber, Integer[].class );
            message.addParameter( scCommonPwrSupplyInstanceID, Integer[].class );
            message.addParameter( scCommonPwrSupplyAlias, String[].class );
            message.addParameter( scCommonPwrSupplyState, Integer[].class );
            message.addParameter( scCommonPwrSupplyCause, Integer[].class );
            // The protocol key selects this request on the service side; it is used as given.
            message.setProtocolKey( 1006 );

            return message;
        }

        /**
         * Extract the data from the message and set it to the Dialog.
         * @param msg the returned Message object.
         * @return always false
         */
        @Override
        public boolean update(SessionIfc session, int result, MessageIfc msg)
        {
            LOG.enter("update");
            // The value is never changed, so update always returns false.
            boolean done = false;

            // A non-zero result is only logged here, and the screen is not touched; the error
            // popup appears only from updateScCommonPwrSupply.
            if (result != 0)
            {
                LOG.warn("update - error getting TrunkingOverride value");
            }
            else
            {
                // ** Extract the results
                Integer[] m_scNumber               = (Integer[]) msg.getParameterValue( scNumber );
                Integer[] m_scCommonPwrSupplyInstanceID = (Integer[]) msg.getParameterValue( scCommonPwrSupplyInstanceID  );
                String[] m_scCommonPwrSupplyAlias = (String[]) msg.getParameterValue( scCommonPwrSupplyAlias );
                Integer[] m_scCommonPwrSupplyState   = (Integer[]) msg.getParameterValue( scCommonPwrSupplyState );
                Integer[] m_scCommonPwrSupplyCause   = (Integer[]) msg.getParameterValue( scCommonPwrSupplyCause );

                // The same result, known to be 0 at this point, is passed on, so any error shown
                // comes from the null checks inside that method.
                if (!updateScCommonPwrSupply( result, m_scNumber, m_scCommonPwrSupplyInstanceID, m_scCommonPwrSupplyAlias, m_scCommonPwrSupplyState, m_scCommonPwrSupplyCause ))
                {
                    LOG.error( "PowerSupplyFaultMgnt_Rule - Unexpected error " );
                }
            }

            LOG.exit("update", done);
            return done;
        }
    }

}
