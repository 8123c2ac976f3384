package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.GenericListener;
import css.core.util.component.SafeComboBox;
import css.core.util.component.SafeComboBoxTrigger;
import css.core.util.popup.ErrorPopup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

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
 * Swing tab that shows one Site Controller's number, name, status and requested state, plus a
 * State/Cause table for its common objects. It fills the labels and table from management replies
 * (the update* methods) and from real-time traps (realTimeUpdate). It must be built with
 * buildScreen before any update or popup, because those use m_window, m_table and the combo box.
 */
public class SCSummitSiteControllerTab extends JPanel implements CssConstants
{
    private static final long serialVersionUID = 1L;

    /** Label : Site Controller No: */
    private static final String SC_NUMBER = "Site Controller No: ";
    /** Label : Site Controller Name: */
    private static final String OBJECT_NAME = "Site Controller Name: ";
    /** Label : Status: */
    private static final String STATUS = "Status: ";
    /** Label : User Requested Site Controller State: */
    private static final String USER_REQ_SC_STATE = "User Requested Site Controller State: ";

    /** Text shown when no value is available */
    private static final String N_A = "N/A";

    /** State Enabled */
    private static final String ENABLED = "Enabled";

    /** State User Disabled */
    private static final String USER_DISABLED = "User Disabled";

    /** State Restart */
    private static final String RESTART = "Restart";

    private static final String UNKNOWN = "Unknown";
    private static final String INITIALIZATION = "Initialization";
    private static final String CRITICAL_MALFUNCTION = "Critical Malfunction";

    // Cause and state names for the Site Controller.
    private static final String SC_POWER_UP = "Site Controller Power Up";
    private static final String CRITICAL_DISABLED = "Critical Malfunction";
    private static final String MAJOR_DISABLED = "Major Malfunction";
    private static final String MINOR_DISABLED = "Minor Malfunction";
    private static final String WARNING_DISABLED = "Warning Disabled";

    private static final String NO_REASON = "No Reason";
    private static final String USER_REQUESTED = "User Requested";
    private static final String MULTIPLE_SC_WITH_SAME_NUMBER = "Multiple Site Controllers with same Number";

    private static final String SC_CROSSLOAD_FAILURE = "SC Software Crossload Failure";
    private static final String SC_CORRUPT_NVM = "NVM is corrupted";
    private static final String SC_SOFTWARE_VER_MISSMATCH = "Software Version Mismatch";
    private static final String HW_FAILURE = "Hardware Failure";
    private static final String SAT_NOT_VISIBLE = "Satellite Not Visible";

    /// Switch
    private static final String CONNECTIVITY_FAILURE = "Connectivity Failure";
    private static final String PS_FAILURE = "Power Supply Failure";
    private static final String FAN_FAILURE = "Fan Failure";
    private static final String APPLY_SECURITY_FAILURE = "Apply Security Failure";

    // Power Supply
    private static final String PS_FAN_FAILURE = "PS Fan Failure";
    private static final String PS_INPUT_VOLT = "Input Voltage Failure";
    private static final String PS_BATTERY_TEMP = "Excessive Battery Temperature";
    private static final String PS_BATTERY_VOLT = "Detected Battery Voltage Failure";
    private static final String PS28_FAILURE = "28 Volt Line Failure";
    private static final String PS14_FAILURE = "14 Volt Line Failure";
    private static final String PS5_FAILURE = "5 Volt Line Failure";
    private static final String PS_HW_FAILURE = "PS Hardware Failure";

    // Site Controller status names.
    private static final String ACTIVE = "Active";
    private static final String STANDBY = "Standby";
    private static final String NON_REDUNDANT = "Non Redundant";

    private static final int SITE_CONTROLLER_ROW = 0;
    private static final int FAN_ROW = 1;
    private static final int SWITCH_ROW = 2;
    private static final int POWER_SUPPLY_ROW = 3;
    private static final int GPS_ROW = 4;
    /**
     * GPS_ROW and REFERENCE_SERVICE_1_ROW are both 4 on purpose. The HPDSC layout puts GPS at row
     * 4, and the other layout puts Reference Service 1 there. Only one layout is built per
     * application, so the index is never used for both.
     */
    private static final int REFERENCE_SERVICE_1_ROW = 4;
    /**
     * Row 5 exists only in the non-HPDSC layout. Writing to it in the HPDSC layout would address a
     * row the model does not have.
     */
    private static final int REFERENCE_SERVICE_2_ROW = 5;

    // Enum names for Reference Service Cause.
    private static final String EXT_REFERENCE_MISSING = "External Reference Missing";
    private static final String INVALID_REFERENCE_ID = "Invalid Reference ID";
    private static final String EXT_REF_TIMING = "External Reference Timing";
    private static final String EXT_REF_JITTER = "External Reference Jitter";
    private static final String EXT_REF_UNTRAINABLE = "External Reference Untrainable";

    /**
     * Keys are the numeric cause codes from the device, and values are the text shown in the Cause
     * column. A code that is not a key gives null from get(), and that null is written into the
     * cell unchanged.
     */
    private static final Map<Integer, String> REF_SERV_CAUSE = new HashMap<Integer, String>();

    // Site Controller is in Major Malfunction.
    private static final String MAJOR_MALFUNCTION = "Major Malfunction";

    // Site Controller is in Unconfigured state.
    private static final String UNCONFIGURED = "Unconfigured";

    static
    {
        REF_SERV_CAUSE.put(new Integer(1), NO_REASON);
        REF_SERV_CAUSE.put(new Integer(2), EXT_REFERENCE_MISSING);
        REF_SERV_CAUSE.put(new Integer(3), INVALID_REFERENCE_ID);
        REF_SERV_CAUSE.put(new Integer(4), EXT_REF_TIMING);
        REF_SERV_CAUSE.put(new Integer(5), EXT_REF_JITTER);
        REF_SERV_CAUSE.put(new Integer(6), EXT_REF_UNTRAINABLE);
    }

    // Enum names for Reference Service State
    private static final Map<Integer, String> REF_SERV_STATE = new HashMap<Integer, String>();
    static
    {
        REF_SERV_STATE.put(new Integer(1), UNKNOWN);
        REF_SERV_STATE.put(new Integer(2), ENABLED);
        REF_SERV_STATE.put(new Integer(5), MAJOR_MALFUNCTION);
        REF_SERV_STATE.put(new Integer(10), UNCONFIGURED);
    }

    /** Debugger */
    private static final CssLogger LOG = CssLogger.getCssLogger(SCSummitSiteControllerTab.class);

    /** Combo box for requesting state change for Site Controller */
    public JComboBox m_scReqStateCbBox;

    /** Listener notified when the device state changes */
    public GenericListener m_genericListener;

    /**
     * Boolean variable used for indicating whether User Requested Site Controller State has been changed by User.
     * Initially is set to true and set to false while the selection is changed programmatically
     */
    private boolean m_userInitiated = true;

    // labels for site controller number and object name on upper pane.
    private JLabel m_scNumberLbl;
    private JLabel m_scStatusLbl;
    private JLabel m_scNameLbl;
    /** Parent frame */
    private UIInternalFrame m_window;
    /** Current instance number of Site Controller being viewed */
    private Integer m_scInstance;

    private ErrorPopup m_errPopup = new ErrorPopup();
    private SCSummitHistoryTab m_history;
    private SCSummitChannelTab m_channel;
    private SCSummitSiteTab m_site;

    /** Used to save original Site Controller Request State Index */
    private int m_originalIndex = -1;
    
    /** Whether the Site Controller is active */
    private boolean isDeviceActive = false;
    /**
     * Written during state conversion and read through isDeviceEnabled(). Volatile makes each
     * write visible to readers on other threads.
     */
    private volatile boolean isDeviceEnabled = false;

    /** Table of object states and causes */
    private CssJTable m_table;

    /**
     * Class SCSummitSiteControllerTab Constructor.
     * @param history The SCSummitHistoryTab object
     * @param site    The SCSummitSiteTab object
     * @param channel The SCSummitChannelTab object
     *
     */
    public SCSummitSiteControllerTab(final SCSummitHistoryTab history, final SCSummitSiteTab site,
                             final SCSummitChannelTab channel) 
    {
        LOG.enter("SCSummitSiteControllerTab", new Object[] {history, site, channel});
        
        m_history = history;
        m_site = site;
        m_channel = channel;
        setLayout(new GridBagLayout());
        
        LOG.exit("SCSummitSiteControllerTab");
    }

    /**
     * Build all GUI components on screen
     * 
     * @param uiIntFrame the parent frame
     * @param statusBar  the status bar listener
     */
    public void buildScreen(final UIInternalFrame uiIntFrame, final StatusBarListener statusBar)
    {
        LOG.enter("buildScreen", new Object[] {uiIntFrame, statusBar});
        
        
        m_window = uiIntFrame;
        JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayout(5, 2));
        // -- Site Controller No: --//
        JLabel txtLbl = new JLabel(SC_NUMBER);
        txtLbl.setToolTipText("Site Controller Identification Number");
        panel1.add(txtLbl);
        //
        m_scNumberLbl = new JLabel(N_A);
        panel1.add(m_scNumberLbl);
        //
        txtLbl = new JLabel(OBJECT_NAME);
        txtLbl.setToolTipText("Name assigned to the Site Controller");
        // -- Site Controller Status: --//
        JLabel statusLbl = new JLabel(STATUS);
        statusLbl.setToolTipText("Current Status of the Site Controller");
        m_scNameLbl = new JLabel(N_A);
        panel1.add(txtLbl);
        panel1.add(m_scNameLbl);

        m_scStatusLbl = new JLabel(N_A);
        panel1.add(statusLbl);
        panel1.add(m_scStatusLbl);
        GridBagAdder.add(this, panel1, 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0,
                        0, 0, 0);
        //
        JPanel panel9 = new JPanel(new GridLayout(1, 2));
        txtLbl = new JLabel(USER_REQ_SC_STATE);
        txtLbl.setToolTipText("Set the state of Site Controller as per Users Request");
        panel9.add(txtLbl);
        // Listener notified when the device state changes.
        m_genericListener = new GenericListener();
        // ---- Site controller status combo Box ----//
        STComboBoxTrigger trigger = new STComboBoxTrigger();
        m_scReqStateCbBox = new SafeComboBox(trigger, "Confirm Site Controller State change");
        m_scReqStateCbBox.addItem(ENABLED);
        m_scReqStateCbBox.addItem(USER_DISABLED);
        m_scReqStateCbBox.addItem(RESTART);
        panel9.add(m_scReqStateCbBox);

        GridBagAdder.add(this, panel9, 0, 1, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0,
                        0, 0, 0);
        //

        // Constant arrays for rows and columns headings of the table, Constant String arrays
        Object[][] rows = null;
        // The row set depends on the application type. The row-index constants above assume
        // exactly these orders, so the arrays and constants must change together.
        if (true == Devices.isHpdscApplication())
        {
            rows = new Object[][] { { "Site Controller", " ", " " }, { "Fan", " ", " " }, { "Switch", " ", " " }, { "Power Supply", " ", " " },
                  { "GPS", " ", " "} };
        } 
        else
        {
            rows = new Object[][] { { "Site Controller", " ", " " }, { "Fan", " ", " " }, { "Switch", " ", " " }, { "Power Supply", " ", " " },
                  { "Reference Service 1", " ", " " }, { "Reference Service 2", " ", " "} };
        }
        // Column 0 holds the fixed object names. initialize() and the update methods write only
        // columns 1 (State) and 2 (Cause).
        String[] columns = { "Object Name", "State", "Cause" };

        // Sets the Column headings and Row headers for the table
        DefaultTableModel model = new DefaultTableModel(rows, columns);

        // Creates a Table in the scrollpane, and adds the table to the pane
        m_table = new CssJTable(model);
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);
        JScrollPane pane = new JScrollPane(m_table);
        pane.setPreferredSize(new Dimension(400, 150));

        GridBagAdder.add(this, pane, 0, 2, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 20, 0,
                        0, 0, 0);

        // Cells cannot be edited: disables the text field editor components
        Component cellEditor = m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 0);
        ((JTextField) cellEditor).setEnabled(false);
        cellEditor = m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 1);
        ((JTextField) cellEditor).setEnabled(false);
        cellEditor = m_table.getCellEditor(0, 0).getTableCellEditorComponent(m_table, null, true, 0, 2);
        ((JTextField) cellEditor).setEnabled(false);

        // sets the width of the individual columns of the table
        TableColumn tcolumn = null;
        // The preferred widths sum to 395 (120 + 130 + 145), which fits the 400-pixel scroll pane
        // set above. With auto-resize off, the widths are kept as given.
        for (int i = 0; i < columns.length; i++)
        {
            if (i == 0)
            {
                m_table.getColumnModel().getColumn(i).setPreferredWidth(120);
            } 
            else if (i == 1)
            {
                m_table.getColumnModel().getColumn(i).setPreferredWidth(130);
            } 
            else if (i == 2)
            {
                m_table.getColumnModel().getColumn(i).setPreferredWidth(145);
            }
        }
        // Run after the table and combo box exist, because initialize() touches both.
        initialize();
        statusBar.registerComponent(m_scReqStateCbBox, "Select State of Site Controller from the Drop down Combo Box");
        LOG.exit("buildScreen");
    }

    /**
     * Reset the labels to "N/A", the combo box to its first entry and the table cells to " "
     */
    public void initialize()
    {
        LOG.enter("initialize");
        
        m_scNameLbl.setText(N_A);
        m_scNumberLbl.setText(N_A);
        m_scStatusLbl.setText(N_A);
        // The flag is cleared while selecting index 0 so the reset is not treated as a user
        // request. It is then restored right away.
        m_userInitiated = false;
        m_scReqStateCbBox.setSelectedIndex(0);
        m_userInitiated = true;

        // Clear the state and cause columns of all rows.
        for (int row = 0; row < m_table.getRowCount(); row++)
        {
            for (int col = 1; col < m_table.getColumnCount(); col++)
            {
                m_table.setValueAt(" ", row, col);
            }
        }
        LOG.exit("initialize");
    }

    /**
     * Update /Return message for Site Controller Instance Number , Requested State for the Site Controller
     * @param error Error code
     * @param scInstNums Site Controller Instance Numbers
     * @param scNumbers  Site Controller Numbers
     * @param scReqStates Site Controller Request States
     * @param scNames    the names of the Site Controllers
     */
    public void updateSCInstanceNumReqState(int error, final Integer[] scInstNums, final Integer[] scNumbers,
                                    final Integer[] scReqStates, final String[] scNames)
    {
        LOG.enter("updateSCInstanceNumReqState", new Object[] { Integer.toString(error), scInstNums, scNumbers,
                        scReqStates, scNames });
        
        // Only element 0 of each array is used, so a successful reply must carry at least one
        // entry in every array.
        if (error == 0)
        {
            m_scNameLbl.setText(scNames[0]);
            m_scInstance = scInstNums[0];
            m_scNumberLbl.setText(scNumbers[0].toString());

            // The flag is cleared while the selection changes below, so the change is not sent
            // back to the device as a set.
            m_userInitiated = false;
            // Request User States for the Site Controllers
            // Initialize the Site Controller Request User Choice
            // 2 Enabled
            // 3 User Disabled
            // 4 Restart
            switch (scReqStates[0].intValue())
            {
            case 2: // Enabled
                m_scReqStateCbBox.setSelectedIndex(0);
                break;
            case 3:// User Disabled
                m_scReqStateCbBox.setSelectedIndex(1);
                break;
            case 4:// Restart
                m_scReqStateCbBox.setSelectedIndex(2);
                break;
            default:
                break;
            } // end case
            m_userInitiated = true;

            // Records the device-confirmed selection as the rollback point for updateSCReqState.
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        } 
        else
        {
            LOG.error("updateSCInstanceNumReqState - Error in getting Site Controller Number, Instance ID, Name, Req State");
            popupError(-458756);
        }
        LOG.exit("updateSCInstanceNumReqState");
    }

    /**
     * Returns true if a set is necessary
     * @return true if a set is necessary
     */
    public boolean isSetRequired()
    {
        LOG.enter("isSetRequired");
        
        // A one-shot read. It returns the current flag and forces it back to true, so at most one
        // pending programmatic change is skipped.
        boolean isUserInit = m_userInitiated;
        if (!m_userInitiated)
        {
            m_userInitiated = true;
        }
        
        LOG.exit("isSetRequired", isUserInit);
        return isUserInit;
    }

    /**
     * updateScCommonBox
     * @param error Error code
     * @param commonBoxInstances Common Box instances
     * @param commonBoxNumbers Common Box numbers
     * @param commonBoxNames   Common Box names
     * @param commonBoxStates  Common Box states
     * @param commonBoxCause   Common Box causes
     */
    public void updateScCommonBox(int error, Integer[] commonBoxInstances, Integer[] commonBoxNumbers,
                                  String[] commonBoxNames, Integer[] commonBoxStates, Integer[] commonBoxCause)
    {
        LOG.enter("updateScCommonBox", new Object[] { Integer.toString(error), commonBoxInstances, commonBoxNumbers, 
                                                      commonBoxNames, commonBoxStates, commonBoxCause });
        
        String stateName = null;
        String causeName = null;
        
        if (error == 0)
        {
            // Only the first box entry is shown. A null state or cause is reported through the
            // same error popup as a failed request.
            Integer state = commonBoxStates[0];
            Integer cause = commonBoxCause[0];

            if (state != null && cause != null)
            {
                stateName = convertBoxStateNumberToName(state);
                m_table.setValueAt(stateName, SITE_CONTROLLER_ROW, 1);
                causeName = convBoxCauseNumToName(cause);
                m_table.setValueAt(causeName, SITE_CONTROLLER_ROW, 2);
            } 
            else 
            {
                LOG.error("updateScCommonBox - Error in getting Site Controller State and Cause");
                popupError(-458756);
            }
        } 
        else 
        {
            LOG.error("updateScCommonBox - Error in getting Site Controller State and Cause");
            popupError(-458756);
        }
        LOG.exit("updateScCommonBox");
    }

    /**
     * updateScCommonFan
     * @param error Error code
     * @param commonFanStates Common Fan states
     * @param commonFanCause  Common Fan causes
     */
    public void updateScCommonFan(int error, Integer[] commonFanStates, Integer[] commonFanCause)
    {
        LOG.enter("updateScCommonFan", new Object[] { Integer.toString(error), commonFanStates, commonFanCause });
        
        String stateName = null;
        String causeName = null;
        
        if (error == 0) 
        {
            Integer state = commonFanStates[0];
            Integer cause = commonFanCause[0];

            if (state != null && cause != null) 
            {
                stateName = convFanStateNumToName(state);
                m_table.setValueAt(stateName, FAN_ROW, 1);
                causeName = convFanCauseNumToName(cause);
                m_table.setValueAt(causeName, FAN_ROW, 2);
            } 
            else 
            {
                LOG.error("updateScCommonFan - Error in getting Fan State and Cause");
                popupError(-458756);
            }
        } 
        else 
        {
            LOG.error("updateScCommonFan - Error in getting Fan State and Cause");
            popupError(-458756);
        }
        LOG.exit("updateScCommonFan");
    }

    /**
     * updateScCommonGPS
     * @param error Error code
     * @param gpsInstance GPS Instance number
     * @param gpsNumbers  GPS numbers
     * @param gpsNames    GPS names
     * @param gpsStates   GPS states
     * @param gpsCause    GPS causes
     */
    public void updateScCommonGPS(int error, Integer[] gpsInstance, Integer[] gpsNumbers, String[] gpsNames,
                                  Integer[] gpsStates, Integer[] gpsCause)
    {
        LOG.enter("updateScCommonGPS", new Object[] { Integer.toString(error), gpsInstance, gpsNumbers,
                                            gpsNames, gpsStates, gpsCause });
        
        String stateName = null;
        String causeName = null;
        
        if (error == 0) 
        {
            Integer state = gpsStates[0];
            Integer cause = gpsCause[0];

            if (state != null && cause != null) 
            {
                stateName = convGPSStateNumToName(state);
                m_table.setValueAt(stateName, GPS_ROW, 1);
                causeName = convGPSCauseNumToName(cause);
                m_table.setValueAt(causeName, GPS_ROW, 2);
            } 
            else 
            {
                LOG.error("updateScCommonGPS - Error in getting GPS State and Cause");
                popupError(-458756);
            }
        } 
        else 
        {
            LOG.error("updateScCommonGPS - Error in getting GPS State and Cause");
            popupError(-458756);
        }
        LOG.exit("updateScCommonGPS");
    }

    /**
     * updateScCommonSwitch
     * @param error Error code
     * @param switchInstance Switch instance numbers
     * @param switchNumbers Switch numbers
     * @param switchNames Switch names
     * @param switchStates Switch states
     * @param switchCause Switch causes
     */
    public void updateScCommonSwitch(int error, Integer[] switchInstance, Integer[] switchNumbers, String[] switchNames,
                                 Integer[] switchStates, Integer[] switchCause) 
    {
        LOG.enter("updateScCommonSwitch", new Object[] { Integer.toString(error), switchInstance, switchNumbers,
                                                 switchNames, switchStates, switchCause });
        
        String stateName = null;
        String causeName = null;
        if (error == 0) 
        {
            Integer state = switchStates[0];
            Integer cause = switchCause[0];

            if (state != null && cause != null) 
            {
                stateName = convSwitchStateNumToName(state);
                m_table.setValueAt(stateName, SWITCH_ROW, 1);
                causeName = convSwitchCauseNumToName(cause);
                m_table.setValueAt(causeName, SWITCH_ROW, 2);
            } 
            else 
            {
                LOG.error("updateScCommonSwitch - Error in getting Switch State and Cause");
                popupError(-458756);
            }
        } 
        else 
        {
            LOG.error("updateScCommonSwitch - Error in getting Switch State and Cause");
            popupError(-458756);
        }
        LOG.exit("updateScCommonSwitch");
    }

    /**
     * updateScCommonPwrSupply
     * @param error Error Code
     * @param pwrSupplyInstance Power Supply instance
     * @param pwrSupplyNumbers Power Supply numbers
     * @param pwrSupplyNames Power Supply names
     * @param pwrSupplyStates Power Supply states
     * @param pwrSupplyCause Power Supply causes
     */
    public void updateScCommonPwrSupply(int error, Integer[] pwrSupplyInstance, Integer[] pwrSupplyNumbers,
                                        String[] pwrSupplyNames, Integer[] pwrSupplyStates, Integer[] pwrSupplyCause) 
    {
        LOG.enter("updateScCommonPwrSupply", new Object[] { Integer.toString(error), pwrSupplyInstance,
                                               pwrSupplyNumbers, pwrSupplyNames, pwrSupplyStates, pwrSupplyCause });
        
        String stateName = null;
        String causeName = null;
        if (error == 0) 
        {
            Integer state = pwrSupplyStates[0];
            Integer cause = pwrSupplyCause[0];

            if (state != null && cause != null) 
            {
                stateName = convPwrSupplyStateNumToName(state);
                m_table.setValueAt(stateName, POWER_SUPPLY_ROW, 1);
                causeName = convPwrSupplyCauseNumToName(cause);
                m_table.setValueAt(causeName, POWER_SUPPLY_ROW, 2);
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
    }

    /**
     * updateScCommonRefService
     * @param error Error code
     * @param refServiceStates Reference Service states
     * @param refServiceCause  Reference Service causes
     */
    public void updateScCommonRefService(int error, Integer[] refServiceStates, Integer[] refServiceCause)
    {
        LOG.enter("updateScCommonRefService", new Object[] { Integer.toString(error), refServiceStates,
                                                    refServiceCause });
        
        String stateName = null;
        String causeName = null;
        
        if (error == 0) 
        {
            Integer state = refServiceStates[0];
            Integer cause = refServiceCause[0];

            if (state != null && cause != null) 
            {
                // Lookups go through the maps instead of a converter method. An unmapped code
                // therefore puts null in the cell rather than "N/A", and nothing is logged.
                stateName = REF_SERV_STATE.get(state);
                m_table.setValueAt(stateName, REFERENCE_SERVICE_1_ROW, 1);
                causeName = REF_SERV_CAUSE.get(cause);
                m_table.setValueAt(causeName, REFERENCE_SERVICE_1_ROW, 2);
            }
            // Index 1 is read unconditionally, so a successful reply must carry two entries. If
            // entry 0 has a null part, that row is skipped silently, while a null in entry 1
            // raises the error popup.
            state = refServiceStates[1];
            cause = refServiceCause[1];
            
            if (state != null && cause != null) 
            {
                stateName = REF_SERV_STATE.get(state);
                m_table.setValueAt(stateName, REFERENCE_SERVICE_2_ROW, 1);
                causeName = REF_SERV_CAUSE.get(cause);
                m_table.setValueAt(causeName, REFERENCE_SERVICE_2_ROW, 2);
            } 
            else 
            {
                LOG.error("updateScReferenceService - Error in getting Site Controller State and Cause");
                popupError(-458756);
            }
        } 
        else 
        {
            LOG.error("updateScCommonRefService - Error in getting Site Controller State and Cause");
            popupError(-458756);
        }
        LOG.exit("updateScReferenceService");
    }

    /**
     * updateSCStatus
     * @param error Error code
     * @param status Status of the Site Controller
     */
    public void updateSCStatus(int error, Integer status)
    {
        LOG.enter("updateSCStatus", new Object[] { Integer.toString(error), status });
        
        String statusName;
        if (error == 0)
        {
            // convBoxStatus also updates isDeviceActive and may reset the channel and site tabs.
            // Calling it only on success keeps those side effects tied to a real status value.
            statusName = convBoxStatus(status);
            m_scStatusLbl.setText(statusName);
            // The history tab gets the raw status number, not the converted name.
            m_history.updateSCStatus(error, status);
        } 
        else
        {
            LOG.error("updateSCStatus - Error in getting Site Controller Status");
            popupError(-458756);
        }
        LOG.exit("updateSCStatus");
    }
    
    /**
     * @return true if device is active
     */
    public boolean isDeviceActive()
    {
        return isDeviceActive;
    }

    /**
     * @return true if device is enabled
     */
    public boolean isDeviceEnabled()
    {
        return isDeviceEnabled;
    }

    /**
     * Get Site Controller Requested State
     * @return Site Controller instance and Site Controller Requested State
     */
    public Object[] getScReqState()
    {
        LOG.enter("getScReqState");
        
        // Called when the user's combo change is to be sent. It returns the instance suffix and
        // the device code for the selection.
        Object result[] = null;
        Integer scReqState = null;
        // --- 2 Enabled 3 User Disabled 4 Restart ----//
        switch (m_scReqStateCbBox.getSelectedIndex())
        {
        case 0:// Enabled
            scReqState = new Integer(2);
            break;
        // Choosing User Disabled clears the channel and site tabs and marks the Site Controller
        // row Unknown / No Reason at once, before the device confirms the set.
        case 1:// User Disabled
            scReqState = new Integer(3);
            // clear the common device/objects
            m_channel.initialize();
            m_site.initialize();
            m_scStatusLbl.setText(N_A);
            // Update the Site Controller item in the table as "Unknown" and "No Reason" for "Cause"
            m_table.setValueAt(UNKNOWN, SITE_CONTROLLER_ROW, 1);
            m_table.setValueAt(NO_REASON, SITE_CONTROLLER_ROW, 2);
            break;
        case 2:// Restart
            scReqState = new Integer(4);
            break;
        default:
            break;
        }

        // Requires an earlier successful updateSCInstanceNumReqState, so that m_scInstance is set,
        // and a selection in 0..2, so that scReqState is set. Example: instance 7 with Restart
        // selected gives {".7", "4"}. The char '.' joined to a String yields a String.
        result = new Object[] { '.' + m_scInstance.toString(), scReqState.toString() };
        
        LOG.exit("getScReqState", result);
        return result;
    }

    /**
     * Update User Response for Site Controller Requested
     * @param error Error Code
     */
    public void updateSCReqState(final int error)
    {
        LOG.enter("updateSCReqState", new Object[] { Integer.toString(error) });
        
        // On failure, the combo box is moved back to the last confirmed index. The flag is cleared
        // first so the rollback is not taken as a new user request. If nothing was ever confirmed,
        // the index is -1, which clears the selection.
        if (error != 0)
        {
            LOG.error("updateSCReqState - Error in setting User Requested State for Site Controller");
            popupError(-458757);
            // Reverts back to the original index, since SET failed.
            m_userInitiated = false;
            m_scReqStateCbBox.setSelectedIndex(m_originalIndex);
        } 
        else
        {
            // On success, the new selection becomes the rollback point for later failures.
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        }
        LOG.exit("updateSCReqState");
    }

    /**
     * Update display based on real time alarm messages
     *
     * @param timeStamp   Time Date stamp
     * @param trapObj     Identifies which table row to update
     * @param state       State number
     * @param pad         unused
     * @param cause       Numerical value corresponding to the cause
     */
    public void realTimeUpdate(final String timeStamp, final String trapObj, final String state, final String pad,
                               final String cause)
    {
        LOG.enter("realTimeUpdate", new Object[] { timeStamp, trapObj, state, pad, cause });
        
        int scState = -1;
        int scCause = -1;
        
        // A value that does not parse leaves -1 for that field. -1 matches no case in the
        // converters, so the row shows "N/A" and the converter logs the unexpected value. The
        // table and history are still updated.
        try
        {
            scState = new Integer(state).intValue();
            scCause = new Integer(cause).intValue();
        } 
        catch (NumberFormatException nfe)
        {
            LOG.error("realTimeUpdate - Number Format Exception while processing the Trap", nfe);
        }
        String stateName;
        String causeName;
        // Matches by substring, and each check is independent. A trap object containing several of
        // these names updates each matching row. Reference service traps are not handled here, so
        // those rows change only through updateScCommonRefService.
        if (trapObj.indexOf("scCommonBoxState") != -1) 
        {
            stateName = convertBoxStateNumberToName(scState);
            m_table.setValueAt(stateName, SITE_CONTROLLER_ROW, 1);
            causeName = convBoxCauseNumToName(scCause);
            m_table.setValueAt(causeName, SITE_CONTROLLER_ROW, 2);
            // Update the history table
            m_history.updateSCSummitHistoryTable(timeStamp, "Site Controller", stateName, causeName);
        }
        if (trapObj.indexOf("scCommonFanState") != -1) 
        {
            stateName = convFanStateNumToName(scState);
            m_table.setValueAt(stateName, FAN_ROW, 1);
            causeName = convFanCauseNumToName(scCause);
            m_table.setValueAt(causeName, FAN_ROW, 2);
            // Update the history table
            m_history.updateSCSummitHistoryTable(timeStamp, "Fan", stateName, causeName);
        }
        // Writes to GPS_ROW, which is row 4. In the non-HPDSC layout that row is Reference Service
        // 1.
        if (trapObj.indexOf("scCommonGPSState") != -1) 
        {
            stateName = convGPSStateNumToName(scState);
            m_table.setValueAt(stateName, GPS_ROW , 1);
            causeName = convGPSCauseNumToName(scCause);
            m_table.setValueAt(causeName, GPS_ROW, 2);
            // Update the history table
            m_history.updateSCSummitHistoryTable(timeStamp, "GPS", stateName, causeName);
        }
        if (trapObj.indexOf("scCommonSwitchState") != -1) 
        {
            stateName = convSwitchStateNumToName(scState);
            m_table.setValueAt(stateName, SWITCH_ROW, 1);
            causeName = convSwitchCauseNumToName(scCause);
            m_table.setValueAt(causeName, SWITCH_ROW, 2);
            // Update the history table
            m_history.updateSCSummitHistoryTable(timeStamp, "Switch", stateName, causeName);
        }
        if (trapObj.indexOf("scCommonPwrSupplyState") != -1) 
        {
            stateName = convPwrSupplyStateNumToName(scState);
            m_table.setValueAt(stateName, POWER_SUPPLY_ROW, 1);
            causeName = convPwrSupplyCauseNumToName(scCause);
            m_table.setValueAt(causeName, POWER_SUPPLY_ROW, 2);
            // Update the history table
            m_history.updateSCSummitHistoryTable(timeStamp, "Power Supply", stateName, causeName);
        }
        
        LOG.exit("realTimeUpdate");
    }

    /**
     * Update the status label based on a real time status message
     * @param status Status number as a string
     */
    public void realTimeUpdate(final String status)
    {
        LOG.enter("realTimeUpdate", new Object[] { status });
        
        int statusNum = -1;
        
        try 
        {
            statusNum = new Integer(status).intValue();
            String statusString = convBoxStatus(statusNum);
            m_scStatusLbl.setText(statusString);
            
            // Listeners are notified only for Active or Standby. Non Redundant and unknown codes
            // update the label without notifying.
            if (statusString.equalsIgnoreCase(ACTIVE) || statusString.equalsIgnoreCase(STANDBY)) 
            {
                m_genericListener.notifyGuiListener();
            }
        } 
        catch (NumberFormatException nfe) 
        {
            LOG.error("realTimeUpdate - Number Format Exception while processing the Trap");
        }
        
        LOG.exit("realTimeUpdate");
    }

    /**
     * Convert the Site Controller Box State Number to State name.
     *
     * @param scState the Box state as a number.
     * @return sc state name string.
     */
    private String convertBoxStateNumberToName(final int scState)
    {
        String scStateName = null;
        
        // Besides naming the state, this keeps isDeviceEnabled in step with the device. Listeners
        // are notified only on the move from not-enabled to enabled, so repeated "Enabled" reports
        // do not fire again. Every other state, including unknown codes, clears the flag without
        // notifying.
        switch (scState)
        {
            case 2: // Enabled
                if (!isDeviceEnabled)
                {
                    isDeviceEnabled = true;
                    m_genericListener.notifyGuiListener();
                }
                scStateName = ENABLED;
                break;
            case 3: // User Disabled
                isDeviceEnabled = false;
                scStateName = USER_DISABLED;
                break;
            case 6: // Critical Malfunction
                isDeviceEnabled = false;
                scStateName = CRITICAL_MALFUNCTION;
                break;
            case 5: // Initialization
                isDeviceEnabled = false;
                scStateName = INITIALIZATION;
                break;
            case 4: // Restart
                isDeviceEnabled = false;
                scStateName = RESTART;
                break;
            case 1: // Unknown
                isDeviceEnabled = false;
                scStateName = UNKNOWN;
                break;
            // Unknown codes show "N/A" and also mark the device as not enabled.
            default:
                {
                    isDeviceEnabled = false;
                    scStateName = N_A;
                    LOG.error("convertBoxStateNumberToName: Unexpected state was received: " + scState);
                    break;
                }
        } // end case

        return scStateName;
    } // end convertBoxStateNumberToName

    /**
     * Change Cause Number To Cause Name(String)
     *
     * @param scCause cause number
     * @return cause name
     */
    private String convBoxCauseNumToName(final int scCause)
    {
        LOG.enter("convBoxCauseNumToName", new Object[] { Integer.toString(scCause) });
        
        // "N/A" is the fallback for any cause code not listed below, including 5.
        String causeName = N_A;
        switch (scCause)
        {
        case 3: // Site Controller Power Up
            causeName = SC_POWER_UP;
            break;
        case 1: // No Reason
            causeName = NO_REASON;
            break;
        case 2: // User Requested
            causeName = USER_REQUESTED;
            break;
        case 4: // Multiple Site Controllers with same Number
            causeName = MULTIPLE_SC_WITH_SAME_NUMBER;
            break;
        case 6: // Site Controller Software Crossload Failure
            causeName = SC_CROSSLOAD_FAILURE;
            break;
        case 7: // NVM is Corrupted
            causeName = SC_CORRUPT_NVM;
            break;
        case 8: // Software Version Mismatch
            causeName = SC_SOFTWARE_VER_MISSMATCH;
            break;
        default:
            {
                LOG.error("convBoxCauseNumToName - Unexpected cause was received: " + scCause);
                break;
            }
        } // end case
        
        LOG.exit("convBoxCauseNumToName", causeName);
        return causeName;
    } // end convBoxCauseNumToName

    /**
     * Converts the state number to its state name(string)
     *
     * @param state number
     * @return state name
     */
    private String convFanStateNumToName(final int state) 
    {
        LOG.enter("convFanStateNumToName", new Object[] { Integer.toString(state) });
        String stateName = N_A;
        
        switch (state) 
        {
            case 2: // Enabled
                stateName = ENABLED;
                break;
            case 1: // Unknown
                stateName = UNKNOWN;
                break;
            case 5: // major malfunction
                stateName = MAJOR_MALFUNCTION;
                break;
            case 4: // Critical Malfunction
                stateName = CRITICAL_MALFUNCTION;
                break;
            default:
            {
                LOG.error("convFanStateNumToName - Unexpected state was received: " + state);
                break;
            }
        } // end case

        LOG.exit("convFanStateNumToName", stateName);
        return stateName;
    } // end convFanStateNumToName

    /**
     * Convert the Cause Number to its corresponding Cause String
     *
     * @param cause number
     * @return cause string
     */
    private String convFanCauseNumToName(final int cause) 
    {
        LOG.enter("convFanCauseNumToName", new Object[] { Integer.toString(cause) });
        String causeName = N_A;
        switch (cause) 
        {
            case 2: // Hardware Failure
                causeName = HW_FAILURE;
                break;
            case 1: // No Reason
                causeName = NO_REASON;
                break;
            default:
            {
                LOG.error("convFanCauseNumToName - Unexpected cause was received: " + cause);
                break;
            }
        } // end case

        LOG.exit("convFanCauseNumToName", causeName);
        return causeName;
    } // end convFanCauseNumToName

    /**
     * Convert the GPS state number to its name
     * @param state Device state number
     * @return Device state name
     */
    private String convGPSStateNumToName(final int state) 
    {
        LOG.enter("convGPSStateNumToName", new Object[] { Integer.toString(state) });
        String stateName = N_A;
        switch (state) 
        {
            case 2: // Enabled
                stateName = ENABLED;
                break;
            case 1: // Unknown
                stateName = UNKNOWN;
                break;
            case 5: // major malfunction
                stateName = MAJOR_MALFUNCTION;
                break;
            case 6: // minor malfunction
                stateName = MINOR_DISABLED;
                break;
            default:
            {
                LOG.error("convGPSStateNumToName - Unexpected state was received: " + state);
                break;
            }
        } // end case

        LOG.exit("convGPSStateNumToName", stateName);
        return stateName;
    } // end convGPSStateNumToName

    /**
     * Convert the cause value of GPS devices to its corresponding text string
     * @param cause Cause number
     * @return Cause name
     */
    private String convGPSCauseNumToName(final int cause) 
    {
        LOG.enter("convGPSCauseNumToName", new Object[] { Integer.toString(cause) });
        
        String causeName = N_A;
        switch (cause) 
        {
            case 2: // Hardware Failure
                causeName = HW_FAILURE;
                break;
            case 1: // No Reason
                causeName = NO_REASON;
                break;
            case 3: // Satellite Not Visible
                causeName = SAT_NOT_VISIBLE;
                break;
            default:
            {
                LOG.error("convGPSCauseNumToName - Unexpected cause was received: " + cause);
                break;
            }
        } // end case

        LOG.exit("convGPSCauseNumToName", causeName);
        return causeName;
    } // end convGPSCauseNumToName

    /**
     * Convert state number to a meaningful text 
     * @param state State number
     * @return State name
     */
    private String convSwitchStateNumToName(final int state) 
    {
        LOG.enter("convSwitchStateNumToName", new Object[] { Integer.toString(state) });
        
        String stateName = N_A;
        
        switch (state) 
        {
            case 2: // Enabled
                stateName = ENABLED;
                break;
            case 1: // Unknown
                stateName = UNKNOWN;
                break;
            case 5: // major malfunction
                stateName = MAJOR_MALFUNCTION;
                break;
            case 6: // minor malfunction
                stateName = MINOR_DISABLED;
                break;
            case 4: // Critical Malfunction
                stateName = CRITICAL_MALFUNCTION;
                break;
            default:
            {
                LOG.error("convSwitchStateNumToName - Unexpected state was received: " + state);
                break;
            }
        } // end case
        
        LOG.exit("convSwitchStateNumToName", stateName);
        return stateName;
    } // end convSwitchStateNumToName

    /**
     * convert cause number to text
     * @param cause Cause Number
     * @return Cause name
     */
    private String convSwitchCauseNumToName(final int cause) 
    {
        LOG.enter("convSwitchCauseNumToName", new Object[] { Integer.toString(cause) });
        String causeName = N_A;
        switch (cause) 
        {
            case 2: // Hardware Failure
                causeName = HW_FAILURE;
                break;
            case 1: // No Reason
                causeName = NO_REASON;
                break;
            case 3: // Connectivity Failure
                causeName = CONNECTIVITY_FAILURE;
                break;
            case 4: // Power Supply Failure
                causeName = PS_FAILURE;
                break;
            case 5: // Fan Failure
                causeName = FAN_FAILURE;
                break;
            case 6: // Apply Security Failure
                causeName = APPLY_SECURITY_FAILURE;
                break;
            default:
            {
                LOG.error("convSwitchCauseNumToName - Unexpected cause was received: " + cause);
                break;
            }
        } // end case
        
        LOG.exit("convSwitchCauseNumToName", causeName);
        return causeName;
    } // end convSwitchCauseNumToName

    /**
     * Convert the State number to a String
     * @param state State number
     * @return State String
     */
    private String convPwrSupplyStateNumToName(final int state) 
    {
        LOG.enter("convPwrSupplyStateNumToName", new Object[] { Integer.toString(state) });
        String stateName = N_A;
        
        switch (state) 
        {
            case 2: // Enabled
                stateName = ENABLED;
                break;
            case 1: // Unknown
                stateName = UNKNOWN;
                break;
            case 5: // major malfunction
                stateName = MAJOR_MALFUNCTION;
                break;
            case 6: // minor malfunction
                stateName = MINOR_DISABLED;
                break;
            case 4: // Critical Malfunction
                stateName = CRITICAL_MALFUNCTION;
                break;
            case 7: // Warning Disabled
                stateName = WARNING_DISABLED;
                break;
            default:
            {
                LOG.error("convPwrSupplyStateNumToName - Unexpected state was received: " + state);
                break;
            }
        } // end case
        
        LOG.exit("convPwrSupplyStateNumToName", stateName);
        
        return stateName;
    } // end convPwrSupplyStateNumToName

    /**
     * Convert the cause number to text
     * @param cause Cause Number
     * @return Cause String
     */
    private String convPwrSupplyCauseNumToName(final int cause)
    {
        LOG.enter("convPwrSupplyCauseNumToName", new Object[] { Integer.toString(cause) });

        String causeName = N_A;
        switch (cause) 
        {
            case 1: // No Reason
                causeName = NO_REASON;
                break;
            case 2: // Power Supply Fan Failure
                causeName = PS_FAN_FAILURE;
                break;
            case 3: // Input Voltage Failure
                causeName = PS_INPUT_VOLT;
                break;
            case 4: // Excessive Battery Temperature
                causeName = PS_BATTERY_TEMP;
                break;
            case 5: // Detected Battery Voltage Failure
                causeName = PS_BATTERY_VOLT;
                break;
            case 6: // 28 Volt Line Failure
                causeName = PS28_FAILURE;
                break;
            case 7: // 14 Volt Line Failure
                causeName = PS14_FAILURE;
                break;
            case 8: // 5 Volt Line Failure
                causeName = PS5_FAILURE;
                break;
            case 9: // Power Supply Hardware Failure
                causeName = PS_HW_FAILURE;
                break;
            default:
            {
                LOG.error("convPwrSupplyCauseNumToName - Unexpected cause was received: " + cause);
                break;
            }
        } // end case
        
        LOG.exit("convPwrSupplyCauseNumToName", causeName);
        return causeName;
    } // end convPwrSupplyCauseNumToName

    /**
     * Appends the Site Controller summary to the history.
     */
    public void writeToFile()
    {
        LOG.enter("writeToFile");
        
        String fileString = "Object Name: Site Controller\n";
        // Gets the Site Controller Number from the label
        fileString += "Site Controller Number: " + m_scNumberLbl.getText() + "\n";
        // Gets the Site Controller Status from the label
        fileString += "Site Controller Status: " + m_scStatusLbl.getText() + "\n";
        // Gets the Site Cntrl State from the combo box
        fileString += "User Requested Site Controller State: " + m_scReqStateCbBox.getSelectedItem() + "\n";

        // Two blank lines separate this block from whatever is appended to the history next.
        fileString += "\n" + "\n";
        // Appends the text to the history tab
        m_history.appendString(fileString);
        
        LOG.exit("writeToFile");
    }

    /**
     * Convert the status value of a device to its corresponding text string
     * @param status Status number
     * @return State String
     */
    private String convBoxStatus(Integer status) 
    {
        LOG.enter("convBoxStatus", new Object[] { status });
        
        String statusName = N_A;
        
        // Switching on an Integer unboxes it, so status must not be null here. Callers in this
        // class pass parsed numbers or reply values.
        switch (status) 
        {
            case 1: // Active
                isDeviceActive = true;
                statusName = ACTIVE;
                break;
            case 2: // Standby
                isDeviceActive = false;
                // Standby resets the channel tab and puts the site tab into its standby form. Non
                // Redundant below does a full site reset instead.
                m_channel.initialize();
                m_site.initializeForStandbyStatus();
                statusName = STANDBY;
                break;
            case 3: // Non Redundant
                isDeviceActive = false;
                m_channel.initialize();
                m_site.initialize();
                statusName = NON_REDUNDANT;
                break;
            // An unknown status leaves isDeviceActive unchanged and shows "N/A".
            default:
                break;
        } // end case
        
        // SCLC storing is allowed only while the controller is Active or Non Redundant. Standby
        // and unknown status turn it off.
        if (statusName.equals(ACTIVE) || statusName.equals(NON_REDUNDANT)) 
        {
            m_channel.m_panSclc.setStoreSclcEnabled(true);
        } 
        else 
        {
            m_channel.m_panSclc.setStoreSclcEnabled(false);
        }
        
        LOG.exit("convBoxStatus", statusName);
        return statusName;
    } // end convBoxStatus

    /**
     * Put up error popup if the window is visible
     * 
     * @param code The error value returned from alarm model
     */
    private void popupError(int code)
    {
        LOG.enter("popupError", new Object[] { Integer.toString(code) });
        
        // Errors are shown only while the parent frame is visible. Otherwise they go only to the
        // log written by the caller. m_window is set in buildScreen, so this needs the screen to
        // have been built.
        if (m_window.isVisible())
        {
            m_errPopup.display(code);
        }
        
        LOG.exit("popupError");
    }

    /**
     * The state's combo box trigger Class 
     */
    private class STComboBoxTrigger implements SafeComboBoxTrigger
    {
        /**
         * Tells SafeComboBox whether a selection change came from the user. Programmatic changes
         * made while m_userInitiated is false report false here.
         */
        public boolean isSafeSelect(Object old, Object newSel)
        {
            LOG.enter("isSafeSelect", new Object[] {old, newSel});
            LOG.exit("isSafeSelect", Boolean.valueOf(m_userInitiated));
            return m_userInitiated;
        }
    }
}
