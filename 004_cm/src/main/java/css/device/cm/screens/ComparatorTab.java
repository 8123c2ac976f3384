/*
 * Builds and keeps up to date a Swing panel that shows the state and cause of a comparator and its
 * parts in a three-column table. The parts are the power supply, the fan and, for conventional
 * comparators, an infrastructure link. The panel also has a name label, a redundancy label and a
 * combo box for the user requested state. Numeric codes from polled replies (the update methods)
 * and from real-time events (the realTimeUpdate methods) become display text through static code
 * maps, with N/A for missing or unknown codes; real-time changes are also written to the shared
 * HistoryTab. The constructor only fixes the row set, and buildScreen must run before every other
 * method because it creates the table, combo box and window reference they use. The volatile
 * m_bUserInitiated flag and m_nOriginalIndex link the combo box to the SET flow: isSetRequired and
 * getCmReqState turn a user pick into a request, and updateCmReqState keeps or reverts it.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.GenericListener;
import css.core.util.component.SafeComboBox;
import css.core.util.component.SafeComboBoxTrigger;
import css.core.util.popup.ErrorPopup;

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
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;

/**
 * The Comparator tab of the Status Panel. Shows the state and cause
 * of the Comparator and its components.
 */
public class ComparatorTab extends JPanel implements CssConstants {
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(ComparatorTab.class);

    /**
     * Message definitions
     */
    private final String USER_REQ_CM_STATE_LABEL = "User Requested Comparator State";
    private final String USER_REQ_CM_STATE_TOOLTIP = "Set the state of Comparator as per Users Request.";
    private final String USER_REQ_CM_STATE_STATUS_BAR_MSG = "Select State of Comparator from the Drop down Combo Box";
    private final String CM_NAME_LABEL = "Comparator Name";
    private final String CM_NAME_TOOLTIP = "Name assigned to the Comparator.";

    /**
     * Shown in the name and redundancy labels before data arrives, and in any table cell whose
     * code is missing or absent from its map.
     */
    private final String N_A = "N/A";

    private JLabel m_labCmName;
    /**
     * Instance ID from the latest successful updateCmParams reply with a non-null instance array;
     * getCmReqState builds the SET index from it, so it stays null until such a reply arrives.
     */
    private Integer m_nCmInstanceID;

    private JLabel m_labRedAgent;

    /**
     * Table Definitions
     */
    // Row Names
    private String TABLE_ROWS[];
    /**
     * Three headers; this count must match TABLE_COLUMN_WIDTHS, TABLE_COLUMN_STATES and the
     * three-element rows built in buildScreen, since setTableColumnsWidthsAndStates indexes those
     * arrays by column.
     */
    private final String TABLE_COLUMN_NAMES[] = {
        "Object Name",
        "State",
        "Cause"
    };
    // Column widths
    private final int TABLE_COLUMN_WIDTHS[] = {
        120,
        130,
        145
    };
    // If the fields need to be modified
    private final boolean TABLE_COLUMN_STATES[] = {
        false,
        false,
        false
    };

    // Indexes
    private final int COMPARATOR_INDEX = 0;
    private final int POWER_SUPPLY_INDEX = 1;
    private final int FAN_INDEX = 2;
    /**
     * Row 3 exists only when the constructor built the four-row conventional set, so every table
     * write to it is guarded by m_bIsConv.
     */
    private final int INFRA_INDEX = 3;

    /**
     * Column indexes; column 0 holds the row label and is never overwritten by the update methods.
     */
    private final int STATE_INDEX = 1;
    private final int CAUSE_INDEX = 2;

    // Request to be set for the Comparator
    private final int USER_REQ_ENABLED_INT = 2; // Value to be SET for Enabled State
    /**
     * The display strings double as combo box items, so getCmReqState and updateCmParams match
     * selections by these exact texts. The request codes beside them differ from reported state
     * codes: requested Enabled is 2, while a reported 2 shows as Restart and a reported 9 as
     * Enabled.
     */
    private final String USER_REQ_ENABLED = "Enabled"; // String Displayed on the GUI
    private final int USER_REQ_DISABLED_INT = 3; // Value for SET
    private final String USER_REQ_DISABLED = "User Disabled";  // String Displayed
    private final int USER_REQ_RESTART_INT = 7; // Value for SET
    private final String USER_REQ_RESTART = "Restart"; //String Displayed

    // Redundancy States
    private static final String REDAGENT_ACTIVE = "Active";
    /**
     * Text for redundancy value 2; value 1 shows Active and anything else N/A, in both the polled
     * and the real-time redundancy updates.
     */
    private static final String REDAGENT_INACTIVE = "Standby"; 
    
    // Cause For V52 Test Mode
    private static final String CM_CAUSE_V52_TEST_MODE = "Comparator In V.52 Test Mode";
    /**
     * GUI components
     */
    public GenericListener m_genericListener;
    /**
     * Rows follow TABLE_ROWS and columns follow TABLE_COLUMN_NAMES; created in buildScreen.
     */
    private CssJTable m_table;
    /**
     * Its items depend on m_bIsConv, so the same index can mean different states. Restart is index
     * 2 normally but index 1 for a conventional comparator, which is why reverts use an index
     * stored by this same instance.
     */
    public JComboBox m_voCmReqStateComboBox;

    /**
     * Miscellaneous
     */
    private volatile boolean m_bUserInitiated = true;
    /**
     * Index of the last selection the device is known to hold, recorded after updateCmParams and
     * after a successful SET; failed or refused SETs reselect it. It is -1 until then, and
     * setSelectedIndex(-1) clears the selection.
     */
    private int m_nOriginalIndex = -1;
    private UIInternalFrame m_window;
    private ErrorPopup m_dlgErrorPopup = new ErrorPopup();
    /**
     * Receives one row per real-time change and the text block from writeInitDataToFile.
     */
    private HistoryTab m_history;

    
    /**
     * Maps from state and cause codes to the strings displayed
     * for the real-time update of the CM Tab
     */
    private static HashMap<String, String> c_mapCMState = new HashMap<String, String>();
    static {
        // Keys are the decimal strings of reported codes, so polled Integer values are converted
        // with toString before lookup; codes not listed here display as N/A.
        c_mapCMState.put("2", "Restart");
        c_mapCMState.put("3", "Critical Malfunction");
        c_mapCMState.put("4", "User Disabled");
        c_mapCMState.put("5", "Major Malfunction");
        c_mapCMState.put("8", "Warning Malfunction");
        c_mapCMState.put("9", "Enabled");
        c_mapCMState.put("10", "Initialization");
        c_mapCMState.put("11", "Failsoft");
   }

   private static HashMap<String, String> c_mapCMCause = new HashMap<String, String>();
   static {
        c_mapCMCause.put("1", "No Reason");
        c_mapCMCause.put("2", "Fatal Error");
        c_mapCMCause.put("6", "Comparator Reset");
        // isSetRequired reuses this text, comparing the displayed comparator cause against it to
        // refuse a SET.
        c_mapCMCause.put("8", CM_CAUSE_V52_TEST_MODE);
        c_mapCMCause.put("12", "User Disabled");
        c_mapCMCause.put("14", "User Requested");
        c_mapCMCause.put("15", "Comparator In Channel Failsoft");
        c_mapCMCause.put("18", "1PPS Failure");
        c_mapCMCause.put("19", "Software Version Mismatch");
        c_mapCMCause.put("20", "NVM is corrupted");
        c_mapCMCause.put("21", "CM has enter CPU overload state");
        c_mapCMCause.put("22", "CM is in user requested Tdma 1031 test mode");
        c_mapCMCause.put("23", "CM channel is experiencing BR protocol version mismatch");
        c_mapCMCause.put("24", "Incorrectly configured parameter \"Redundancy\"");
   }

   private static HashMap<String, String> c_mapPSState = new HashMap<String, String> ();
   static {
       // Power supply codes use their own numbering: here 2 means Enabled, while in the comparator
       // map 2 is Restart.
       c_mapPSState.put("2", "Enabled");
       c_mapPSState.put("4", "Critical Malfunction");
       c_mapPSState.put("5", "Major Malfunction");
       c_mapPSState.put("6", "Minor Malfunction");
       c_mapPSState.put("7", "Warning Malfunction");
   }

   private static HashMap<String, String> c_mapPSCause = new HashMap<String, String> ();
   static {
       c_mapPSCause.put("1", "No Reason");
       c_mapPSCause.put("2", "PS Fan Failure");
       c_mapPSCause.put("3", "Input Voltage Failure");
       c_mapPSCause.put("4", "Excessive Battery Temperature");
       c_mapPSCause.put("5", "Detected Battery Voltage Failure");
       c_mapPSCause.put("6", "28 Volt Line Failure");
       c_mapPSCause.put("7", "14 Volt Line Failure");
       c_mapPSCause.put("8", "5 Volt Line Failure");
       c_mapPSCause.put("9", "PS Hardware Failure");
   }
   
   // Fan State/Cause Mapping
   private static HashMap<String, String> c_mapFanState = new HashMap<String, String> ();
   static {
      c_mapFanState.put("2", "Enabled");
      c_mapFanState.put("4", "Critical Malfunction");
      c_mapFanState.put("5", "Major Malfunction");
   }
   
   private static HashMap<String, String> c_mapFanCause = new HashMap<String, String> ();
   static {
      c_mapFanCause.put("1", "No Reason");
      c_mapFanCause.put("2", "Hardware Failure");
   }
   // Infrastructure Link State/Cause Mapping   
   private static HashMap<String, String> c_mapInfraState = new HashMap<String, String> ();
   static {
      // Keys built with new String still match lookups because HashMap compares keys with equals,
      // not identity.
      c_mapInfraState.put(new String("2"), "Critical Malfunction");
      c_mapInfraState.put(new String("3"), "Enabled");
      c_mapInfraState.put(new String("4"), "Unconfigured");
   }
   
   private static HashMap<String, String> c_mapInfraCause = new HashMap<String, String> ();
   static {
      c_mapInfraCause.put(new String("1"), "No Reason");
      c_mapInfraCause.put(new String("2"), "Infrastructure Link down");
      c_mapInfraCause.put(new String("3"), "Infrastructure Link not Configured");
   }
   /**
    * Set once in the constructor; it decides the table rows, the combo items and whether
    * infrastructure link updates reach the table.
    */
   protected boolean m_bIsConv = false;
   /**
    * Constructor for the class
    *
    */
    public ComparatorTab(HistoryTab history){
        // Only the row set is prepared here; the widgets are created later in buildScreen, so no
        // other method may run before it.
        LOG.enter("ComparatorTab", history);
        // Register the history tab pointer
        m_history = history;
        // Add the layout
        setLayout(new GridBagLayout());
        m_bIsConv = CmStatusPanelScreen.isConventionalComparator();
        // Example: a conventional comparator gets four rows with the infrastructure link at index
        // 3; otherwise there are three rows and INFRA_INDEX has no row.
        TABLE_ROWS = (m_bIsConv == true) ? new String[] 
          {"Comparator", "Power Supply", "Fan", "Infrastructure Link"} :
          new String[] 
          {"Comparator", "Power Supply", "Fan"};
        LOG.exit("ComparatorTab");
    }
    /**
     *
     * Helper method for building the GUI
     *
     */
    private void setTableColumnsWidthsAndStates(JTable table) {
        LOG.enter("setTableColumnsWidthsAndStates", table);
        JTextField field = null;
        TableColumn column = null;
        for (int i = 0; i < table.getColumnCount(); i++) {
            column = table.getColumnModel().getColumn(i);
            // Gets each column's editor component through the cell editor of cell (0,0), so the
            // table needs at least one row and that editor must return a JTextField for the cast
            // to succeed.
            field = (JTextField)(table.getCellEditor(0,0)).getTableCellEditorComponent(table, null, true, 0, i);

            column.setMinWidth(TABLE_COLUMN_WIDTHS[i]);
            column.setPreferredWidth(TABLE_COLUMN_WIDTHS[i]);
            // Every entry of TABLE_COLUMN_STATES is false, so the editor field of every column is
            // disabled.
            field.setEnabled(TABLE_COLUMN_STATES[i]);
        }
        LOG.exit("setTableColumnsWidthsAndStates");
    }

    /**
     * Build the Screen
     */
    public void buildScreen(UIInternalFrame window, StatusBarListener tips) {
        LOG.enter("buildScreen", window, tips);

        m_window = window;
        // The upper panel
        JPanel namePanel = new JPanel();
        // Three rows of two cells are filled in add order: name label and value, requested state
        // label and combo box, then redundancy label and value.
        namePanel.setLayout( new GridLayout(3, 2, 30, 5));
        // Comparator Name
        JLabel m_labDcsName = new JLabel(CM_NAME_LABEL);
        m_labDcsName.setToolTipText(CM_NAME_TOOLTIP);
        m_labCmName = new JLabel(N_A);
        // User Requested State
        JLabel m_labUserReqCmState = new JLabel(USER_REQ_CM_STATE_LABEL);
        m_labUserReqCmState.setToolTipText(USER_REQ_CM_STATE_TOOLTIP);
        // Add the Labels
        namePanel.add(m_labDcsName);
        namePanel.add(m_labCmName);
        namePanel.add(m_labUserReqCmState);
        // Listener
        m_genericListener = new GenericListener();
        // Add a safe Combo box that asks for confirmation before change
        m_voCmReqStateComboBox = new SafeComboBox(new SafeComboBoxTrigger() {
                public boolean isSafeSelect(Object value1,Object value2) {
                    LOG.enter("isSafeSelect", value1, value2);
                    LOG.exit("isSafeSelect", m_bUserInitiated);
                    return m_bUserInitiated;
            }   
        }, "Confirm Comparator State change");
        
        m_voCmReqStateComboBox.addItem(USER_REQ_ENABLED);
        // "User Disabled" is offered only for non-conventional comparators
        if (m_bIsConv == false) {
            m_voCmReqStateComboBox.addItem(USER_REQ_DISABLED);
        }
        m_voCmReqStateComboBox.addItem(USER_REQ_RESTART);
        namePanel.add(m_voCmReqStateComboBox);
        
        namePanel.add (new JLabel ("Redundancy State: "));
        m_labRedAgent = new JLabel (N_A);
        namePanel.add (m_labRedAgent);
          
        namePanel.setMinimumSize(namePanel.getSize());
        // Add the upper panel to the screen
        GridBagAdder.add(this, namePanel, 0, 0, 1.0, 0.0,
            1,
            1, GridBagConstraints.WEST,
            GridBagConstraints.NONE, 10, 5, 5, 5, 0, 0);
        // The table
        Object[][] data = new Object[TABLE_ROWS.length][3];
        // Each row starts with its label and single-space placeholders for State and Cause, the
        // same blank value initialize writes back.
        for ( int i  =0; i < TABLE_ROWS.length; i++ ) {
            data[i] = new Object[]{TABLE_ROWS[i], " ", " "};
        }
        DefaultTableModel model = new DefaultTableModel(data,TABLE_COLUMN_NAMES);

        m_table = new CssJTable(model);
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        m_table.getTableHeader().setReorderingAllowed(false);
        // Set the customizations for the table headers
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);
        // Set the widths and states for the cells
        setTableColumnsWidthsAndStates(m_table);

        m_table.setPreferredScrollableViewportSize(m_table.getSize());
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(m_table);
        scrollPane.setPreferredSize(m_table.getPreferredScrollableViewportSize());
        // Add to the screen
        GridBagAdder.add(this, scrollPane, 0, 1, 1.0, 1.0,
            1,
            1, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, 20, 5, 5, 5, 0, 0);
        // Initialize
        initialize();
        // Status Bar.
        tips.registerComponent(m_voCmReqStateComboBox, USER_REQ_CM_STATE_STATUS_BAR_MSG);

        LOG.exit("buildScreen");
    }
    /**
     *
     * Initialization done here
     *
     */
    public void initialize() {
        LOG.enter("initialize");

        // Reset the Name
        m_labCmName.setText(N_A);
        // Set the index to the combo box
        m_bUserInitiated = false;
        // Index 0 is Enabled in both combo layouts. It is selected with the flag cleared so it is
        // not taken as a user request, and the flag is restored right after.
        m_voCmReqStateComboBox.setSelectedIndex(0);
        m_bUserInitiated = true;

        // Clears State and Cause in every row but keeps the column 0 labels; the name label was
        // reset above, while the redundancy label and m_nOriginalIndex keep their values.
        for ( int i = 0; i < m_table.getRowCount(); i++ ) {
            for ( int j  = 1; j < m_table.getColumnCount(); j++ ) {
                m_table.setValueAt(" ", i, j);
            }
        }

        LOG.exit("initialize");
    }
    /**
     * Update the Comparator Parameters
     */
    public void updateCmParams(int retval,  Integer[] instance, Integer[] state, Integer[] cause, 
        Integer[] reqState) {
        LOG.enter("updateCmParams", Integer.toString(retval), instance, state, cause, reqState);

        try {
            // A nonzero retval leaves the table, combo box and m_nOriginalIndex as they were and
            // shows an error. Only index 0 of each array is read, and a null state or cause array
            // puts N/A in that cell.
            if ( retval == 0 ) {
                // Variables
                String str = null;
                String strCause = null;
    
                if ( instance != null ) {
                    m_nCmInstanceID = instance[0];
                }
                if (  state != null ) {
                    // Example: state [9] with cause [14] gives Enabled and User Requested; state
                    // [6] is not a key, so the State cell shows N/A.
                    str = c_mapCMState.get(state[0].toString());
                }
                if (  cause != null ) {
                    strCause = c_mapCMCause.get(cause[0].toString());
                }
    
                str = ( str == null ) ? N_A : str;
                strCause = ( strCause == null ) ? N_A : strCause;
    
                m_table.setValueAt(str, COMPARATOR_INDEX, STATE_INDEX);
                m_table.setValueAt(strCause, COMPARATOR_INDEX, CAUSE_INDEX);
    
                // Cleared so the combo selection below is not taken as a user request. This method
                // does not set it back, so the next isSetRequired call returns false and restores
                // it.
                m_bUserInitiated = false;
                // Set the User Requested State
                if ( null != reqState ) {
                    // The device codes 2, 3 and 7 select the item of that text (the conventional
                    // combo has no "User Disabled"). Any other code leaves the selection unchanged
                    // and is only logged.
                    switch (reqState[0]) {
                        case USER_REQ_ENABLED_INT : {
                            m_voCmReqStateComboBox.setSelectedItem(USER_REQ_ENABLED);
                            break;
                        }
                        case USER_REQ_DISABLED_INT : {
                            m_voCmReqStateComboBox.setSelectedItem(USER_REQ_DISABLED);
                            break;
                        }
                        case USER_REQ_RESTART_INT : {
                            m_voCmReqStateComboBox.setSelectedItem(USER_REQ_RESTART);
                            break;
                        }
                        default: {
                            LOG.error("updateCmParams - Invalid User Requested state" + reqState[0].toString());
                        }
                    }
                }
                // Whatever the combo shows now, including a selection left unchanged by an unknown
                // code, becomes the index that failed or refused SETs revert to.
                m_nOriginalIndex = m_voCmReqStateComboBox.getSelectedIndex();
            }
            else {
                LOG.error("updateCmParams - Error in getting CM State and Cause fields");
                popupError(-393368);
            }
        }
        catch(NumberFormatException e ) {
            // Only NumberFormatException is caught. After it, or after normal completion, the
            // window is unlocked below, including on the error path where nothing was updated.
            LOG.error("updateCmParams - Number Format Exception while updating CM Params", e);
        }
        // Signal thrad for unlocking
        m_window.unlockWindow();
        LOG.exit("updateCmParams");
    }
   /**
     * Update the power Supply Parameters
     */
    public void updatePSParams(int retval, Integer[] instance, Integer[] state_ps, Integer[] cause_ps) {
        LOG.enter("updatePSParams", Integer.toString(retval), instance, state_ps, cause_ps);
        try {
            // A retval of -50 is treated like 0 and still fills the Power Supply row; the other
            // polled update methods accept only 0.
            if (( retval == 0 ) || (retval == -50)) {
                // Variables
                String str = null;
                String strCause = null;
                if (  state_ps != null ) {
                    // Example: state [2] with cause [6] shows Enabled and 28 Volt Line Failure;
                    // the instance array is only logged.
                    str = c_mapPSState.get(state_ps[0].toString());
                }
                if (  cause_ps != null ) {
                    strCause = c_mapPSCause.get(cause_ps[0].toString());
                }
                str = ( str == null ) ?  N_A  : str;
                strCause = ( strCause == null ) ? N_A : strCause;
                m_table.setValueAt(str, POWER_SUPPLY_INDEX, STATE_INDEX);
                m_table.setValueAt(strCause, POWER_SUPPLY_INDEX, CAUSE_INDEX);
            }
            else {
                LOG.error("updatePSParams - Error in getting Power Supply State and Cause fields");
                popupError(-393370);
            }
        }
        catch(NumberFormatException e ) {
            LOG.error("updatePSParams - Number Format Exception while updating PS Params", e);    
        }
        m_window.unlockWindow();
        LOG.exit("updatePSParams");
    }
    
   /**
     * Update the Fan Parameters
     */
    public void updateFanParams(int retval, Integer[] instance, Integer[] state_fan, Integer[] cause_fan) {
        LOG.enter("updateFanParams", Integer.toString(retval), instance, state_fan, cause_fan);
        try {
            if ( retval == 0 ) {
                // Variables
                String str = null;
                String strCause = null;
                if (  state_fan != null ) {
                    // Example: state [4] with cause [2] shows Critical Malfunction and Hardware
                    // Failure in the Fan row.
                    str = c_mapFanState.get(state_fan[0].toString());
                }
                if (  cause_fan != null ) {
                    strCause = c_mapFanCause.get(cause_fan[0].toString());
                }
                str = ( str == null ) ?  N_A : str;
                strCause = ( strCause == null ) ? N_A : strCause;

                m_table.setValueAt(str, FAN_INDEX, STATE_INDEX);
                m_table.setValueAt(strCause, FAN_INDEX, CAUSE_INDEX);            
            }
            else {
                LOG.error("updateFanParams - Error in getting Fan State and Cause fields");
                popupError(-393399);
            }            
        }
        catch(NumberFormatException e ) {
            LOG.error("updateFanParams - Number Format Exception while updating Fan Params", e);    
        }

        m_window.unlockWindow();
        LOG.exit("updateFanParams");
    }

    /**
     * Update the Infrastructure Link Parameters
     */
    public void updateInfraParams(int retval, Integer[] instance, Integer[] state_infra, Integer[] cause_infra) {
        LOG.enter("updateInfraParams", retval , instance, state_infra, cause_infra);
        try {
            if (retval == 0) {
                // Variables
                String str = null;
                String strCause = null;
                if (state_infra != null) {
                    str = (String) c_mapInfraState.get(state_infra[0].toString());
                }
                if (cause_infra != null) {
                    strCause = (String) c_mapInfraCause.get(cause_infra[0].toString());
                }
                str = (str == null) ? N_A : str;
                strCause = (strCause == null) ? N_A : strCause;
                
                // A successful reply for a non-conventional comparator is mapped but not shown,
                // since its table has no row at INFRA_INDEX; the window is still unlocked below.
                if (m_bIsConv == true) {
                  m_table.setValueAt(str, INFRA_INDEX, STATE_INDEX);
                  m_table.setValueAt(strCause, INFRA_INDEX, CAUSE_INDEX);
                }
            } else {
                LOG.error("updateFanParams - Error in getting Infrastructure State and Cause fields");
                popupError(-393400);
            }
        }
        catch(NumberFormatException e ) {
            LOG.error("updateFanParams - Number Format Exception while updating Fan Params", e);    
        }

        m_window.unlockWindow();
        LOG.exit("updateInfraParams");
    }
    
    /**
     * Update the Redundancy State
     */
    public void updateRedAgent (int retVal, Integer value[]) {
        // Acts only on retval 0 with a non-empty array. A failure just logs and leaves the label
        // and m_bIsActive unchanged, and unlike the other polled updates this method neither
        // unlocks the window nor shows a popup.
        if ( 0 == retVal && null != value && value.length > 0 ) {
            switch ( value[0] ) {
                case 1 :
                    m_labRedAgent.setText ( REDAGENT_ACTIVE);
                    m_bIsActive = true;
                    break;
                case 2 :
                    m_labRedAgent.setText (REDAGENT_INACTIVE);
                    m_bIsActive = false;
                    break;
                // An unknown value shows N/A but keeps the previous m_bIsActive.
                default:
                    m_labRedAgent.setText (N_A);
            }
        } else 
          LOG.error ("updateRedAgent - Invalid redundancy state value.");
    }
    
    /**
     * Public flag written only by updateRedAgent: true after value 1 and false after value 2.
     * realTimeUpdateRedAgent changes the label but not this flag.
     */
    public boolean m_bIsActive = false;
    
    /**
     * The following four methods are called for real-time update of CM, PS, Fan and Infrastructure Link Fields
     */

    public void realTimeUpdateCMParams(String changeTime, String nInstanceID, String state, String instance, String cause) {
        LOG.enter("realTimeUpdateCMParams", changeTime, nInstanceID, state, instance, cause);

        // State and cause arrive as code strings that are used directly as map keys; for example
        // "9" and "14" give Enabled and User Requested. nInstanceID and instance are only logged.
        String st = (String) c_mapCMState.get(state);
        String str = (String) c_mapCMCause.get(cause);
        st = (st == null) ? N_A : st;
        str = (str == null) ? N_A : str;
        // update table
        m_table.setValueAt(st, COMPARATOR_INDEX, STATE_INDEX);
        m_table.setValueAt(str, COMPARATOR_INDEX, CAUSE_INDEX);

        // The history entry uses the row label and the texts after N/A substitution, so unknown
        // codes are recorded as N/A there too.
        String instanceName = TABLE_ROWS[COMPARATOR_INDEX];
        // Write to History Tab
        m_history.updateHistoryTable(changeTime, instanceName, st, str);

        LOG.exit("realTimeUpdateCMParams");
    }
    
    public void realTimeUpdatePSParams(String changeTime, String nInstanceID, String state, String instance,
        String cause) {
        LOG.enter("realTimeUpdatePSParams", changeTime, nInstanceID, state, instance, cause);

        // Same flow as the comparator event but with the power supply maps; like the other
        // real-time methods, it does not unlock the window.
        String st = (String) c_mapPSState.get(state);
        String str = (String) c_mapPSCause.get(cause);
        st = (st == null) ? N_A : st;
        str = (str == null) ? N_A : str;
        // update table
        m_table.setValueAt(st, POWER_SUPPLY_INDEX, STATE_INDEX);
        m_table.setValueAt(str, POWER_SUPPLY_INDEX, CAUSE_INDEX);

        String instanceName = TABLE_ROWS[POWER_SUPPLY_INDEX];
        // Write to History Tab
        m_history.updateHistoryTable(changeTime, instanceName, st, str);

        LOG.exit("realTimeUpdatePSParams");
    }
    
    public void realTimeUpdateFanParams(String changeTime, String nInstanceID, String state, String instance,
        String cause) {
        LOG.enter("realTimeUpdateFanParams", changeTime, nInstanceID, state, instance, cause);

        // Example: state "5" with cause "1" shows Major Malfunction and No Reason in the Fan row
        // and in the history.
        String st = (String) c_mapFanState.get(state);
        String str = (String) c_mapFanCause.get(cause);
        st = (st == null) ? N_A : st;
        str = (str == null) ? N_A : str;
        // update table
        m_table.setValueAt(st, FAN_INDEX, STATE_INDEX);
        m_table.setValueAt(str, FAN_INDEX, CAUSE_INDEX);

        String instanceName = TABLE_ROWS[FAN_INDEX];
        // Write to History Tab
        m_history.updateHistoryTable(changeTime, instanceName, st, str);

        LOG.exit("realTimeUpdateFanParams");
    }
    
    public void realTimeUpdateInfraParams(String changeTime, String nInstanceID, String state, String instance,
        String cause) {
        
      LOG.enter("realTimeUpdateInfraParams", changeTime, nInstanceID, state, instance, cause);
      String st = c_mapInfraState.get(state);
      String str = c_mapInfraCause.get(cause);
      st = (st == null) ? N_A : st;
      str = (str == null) ? N_A : str;     
      // The table row exists only for conventional comparators, but the event is written to
      // history in both cases.
      if (m_bIsConv == true) {
        // update table
        m_table.setValueAt(st, INFRA_INDEX, STATE_INDEX);
        m_table.setValueAt(str, INFRA_INDEX, CAUSE_INDEX);
      }  
      
      // Without the fourth row, TABLE_ROWS[INFRA_INDEX] would be out of bounds, so the same label
      // text is given literally.
      String instanceName = (m_bIsConv == true) ? TABLE_ROWS[INFRA_INDEX] : "Infrastructure Link";
      // Write to History Tab
      m_history.updateHistoryTable(changeTime, instanceName, st, str);
      
      LOG.exit("realTimeUpdateInfraParams");
    }
    
    public void realTimeUpdateRedAgent(String state) {
    	LOG.enter("realTimeUpdateRedAgent");
    	
    	// Uses the same value meaning as updateRedAgent but from a string; a null state gives N/A
    	// because equals is called on the literal.
    	if ( ("2").equals ( state ) ) {
    		m_labRedAgent.setText (REDAGENT_INACTIVE);
    	} else if ( ("1").equals ( state ) ) {
    		m_labRedAgent.setText (REDAGENT_ACTIVE);
    	} else {
    		m_labRedAgent.setText (N_A);
    	}
    	    	
    	LOG.exit("realTimeUpdateRedAgent");
    }
    /**
     * Update Comparator Details
     */
    public void getInitialCmData(int retval, String[] name) {
        LOG.enter("getInitialCmData", Integer.toString(retval), name);

        // Only the name label is set here, from name[0]. A null array on success leaves the label
        // as it is, and unlike the update methods this one does not unlock the window.
        if ( 0 == retval ) {
            if ( name !=  null ) {
                m_labCmName.setText(name[0]);
            }
        }
        else {
            LOG.error("getInitialCmData - Error in getting Comparator Instance ID, Name, Req State");
            popupError(-393396);
        }

        LOG.exit("getInitialCmData");
    }
    /**
     * Called by the Window to determine if the user initiated the SET request.
     * @return
     */
    public boolean isSetRequired() {
        LOG.enter("isSetRequired");

        // A cleared flag means the pending combo change came from this class, for example from
        // updateCmParams or a failed SET, so no SET is requested.
        boolean retVal = m_bUserInitiated;

        if ( true == retVal ) {
            // Check constraints and return
            String cause = (String) m_table.getValueAt(0, CAUSE_INDEX);
            // Check For V52 Test Mode
            if (CM_CAUSE_V52_TEST_MODE.equals(cause)) {
                // Popup an Error message saying that SET not Allowed
                popupError(-393398);
                // Example: if the comparator row shows the V.52 test mode cause, the user's pick
                // is refused, the combo returns to m_nOriginalIndex with the flag cleared, and
                // false is returned.
                retVal = m_bUserInitiated = false;
                // Revert to Original State
                m_voCmReqStateComboBox.setSelectedIndex(m_nOriginalIndex);
                retVal = m_bUserInitiated = false;
            }
        }
        // Re-enable user initiated selection
        m_bUserInitiated = true;

        // The flag was set back to true just above, whatever this call returned, so the next combo
        // change counts as user initiated.
        LOG.exit("isSetRequired",retVal);
        return retVal;
    }

    public Object[] getCmReqState() {
        LOG.enter("getCmReqState");
        Object[] retVal = null;
        Integer reqState = null;
        // Maps the shown text back to its request code. Example: with instance ID 5 and Restart
        // selected, the result is {".5", "7"}; an unlisted text logs an error and returns null.
        String str = (String) m_voCmReqStateComboBox.getSelectedItem();
        if ( USER_REQ_ENABLED.equals(str) ) {
            reqState = new Integer(USER_REQ_ENABLED_INT);
        }
        else if ( USER_REQ_DISABLED.equals(str) ) {
            reqState = new Integer(USER_REQ_DISABLED_INT);
        }
        else if ( USER_REQ_RESTART.equals(str) ) {
            reqState = new Integer(USER_REQ_RESTART_INT);
        }
        else {
            LOG.error("getCmReqState - Unexpected User Requested state" +m_voCmReqStateComboBox.getSelectedIndex());
        }

        if ( null != reqState ) {
            // Needs m_nCmInstanceID from an earlier updateCmParams; the index string is the
            // instance ID with a leading dot.
            retVal = new Object[] {"." + m_nCmInstanceID.toString(), reqState.toString()};
        }

        LOG.exit("getCmReqState", retVal);
        return retVal;
    }

    /**
     * Handles the result of setting the User Requested State
     * @param state result code of the SET request
     */
    public void updateCmReqState(int state) {
        LOG.enter("updateCmReqState", Integer.toString(state));

        // A nonzero result shows an error and reselects m_nOriginalIndex with the flag cleared,
        // which stays cleared for the next isSetRequired. A zero result makes the current
        // selection the new revert point.
        if ( state != 0 ) {
            LOG.error("updateCmReqState - Error in setting User Requested State for Comparator");
            popupError(-393397);
            // Revert to Original State
            m_bUserInitiated = false;
            m_voCmReqStateComboBox.setSelectedIndex(m_nOriginalIndex);
        }
        else {
            m_nOriginalIndex = m_voCmReqStateComboBox.getSelectedIndex();
        }
        LOG.exit("updateCmReqState");
    }
    /**
     * Appends the current Comparator information to the History Tab
     */
    public void writeInitDataToFile() {
        LOG.enter("writeInitDataToFile");
        // Write it in a buffer that can then be sent
        // to the History Tab for display
        StringBuffer buf = new StringBuffer();
        // Only appends text to the history tab: a header, the requested state, then one line per
        // table row with each cell followed by two tabs, such as Fan, Enabled and No Reason.
        buf.append("Comparator Tab Information: \n\n");
        buf.append("User Requested Comparator State: " + m_voCmReqStateComboBox.getSelectedItem() + "\n");
        buf.append("---------------------------------------------------------\n");
        buf.append("Object Name\t\tState\t\t\tCause\n");
        buf.append("---------------------------------------------------------\n");
        // The row count follows TABLE_ROWS, so conventional comparators produce four data lines
        // and others three.
        for ( int i = 0; i < m_table.getRowCount(); i++ ) {
            for ( int j = 0; j < m_table.getColumnCount(); j++ ) {
                buf.append(m_table.getValueAt(i, j) + "\t\t");
            }
            buf.append("\n");
        }
        buf.append("---------------------------------------------------------\n\n");
        m_history.appendString(buf.toString());
        LOG.exit("writeInitDataToFile");
    }

    private void popupError( int errorCode) {
        LOG.enter("popupError", Integer.toString(errorCode));

        // Errors are shown only while the window is visible, so failures in a hidden window are
        // just logged; m_window is set in buildScreen.
        if (m_window.isVisible()) {
           m_dlgErrorPopup.display(errorCode);
        }
        LOG.exit("popupError");
    }
}
