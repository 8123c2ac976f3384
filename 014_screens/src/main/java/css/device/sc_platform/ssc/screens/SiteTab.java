/*
 * Shows the status of one site in a Swing panel and keeps it in step with values read from a
 * device and with traps. buildScreen must run first: it creates the labels, the requested-state
 * combo box and a three-row Object/State/Cause table, and stores the window used for error popups.
 * The update methods take a status code and arrays of read values. They translate numeric state
 * and cause codes through the static maps and write the text into labels or table cells. The
 * realTimeUpdate overloads do the same for traps and also record each change in the HistoryTab.
 * m_userInitiated and m_originalIndex are shared by the combo-box trigger, the read handlers,
 * getSiteReqState and updateSiteReqState, so selections set by code are told apart from the user's
 * and a failed set can be rolled back.
 */
package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.SafeComboBox;
import css.core.util.component.SafeComboBoxTrigger;
import css.core.util.popup.ErrorPopup;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;

/**
 * This class implements the Site tab
 */
public class SiteTab extends JPanel implements CssConstants {

    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(SiteTab.class);
    
    /**
     * Label texts. ACTIVE_SITE_LINK, CURRENT_CONTROL_CHANNEL and ACTIVE_SITE_CONTROLLER are also
     * the field names written to the history by the alarm-code realTimeUpdate, so changing them
     * changes history entries too.
     */
    private final String SITE_ID = "Site ID: ";
    private final String OBJECT_NAME = "Object Name: ";
    private final String ACTIVE_SITE_LINK = "Active Site Link: ";
    private final String ACTIVE_SITE_CONTROLLER = "Active Site Controller: ";
    private final String CURRENT_CONTROL_CHANNEL = "Current Control Channel: ";
    private final String USER_REQUESTED_SITE_STATE = "User Requested Site State: ";
    /**
     * Placeholder shown wherever a value has not been read yet or a code has no entry in the
     * lookup maps.
     */
    private final String N_A = "N/A";
    /**
     * Column headers of the status table. buildScreen's width array and its editor-disabling loop
     * are indexed by this length, so wColumns must keep one entry per column.
     */
    private final String[] COLUMNS = {"Object Name", "State", "Cause"};
    
    private static final String SITE_OFF = "Site OFF";
    private static final String SITE_FAILSOFT = "Site Failsoft";
    private static final String SITE_TRUNKING = "Site Trunking";
    private static final String WIDE_TRUNKING = "Wide Trunking";
    private static final String UNKNOWN = "Unknown";
    private static final String SITE_TO_WIDE_TRUNKING = "Site To Wide Trunking";
    /**
     * Translates site state codes to text, and updateSiteStateCause shows unmapped codes as N_A.
     * The codes 21, 31, 51 and 71 are also the values getSiteReqState returns, and
     * updateSiteAslCccReqState maps them back to combo-box indexes 0 to 3. Codes 1 and 61 are only
     * displayed and are never offered for selection.
     */
    private static final Map<Integer, String> SITE_STATE = new HashMap<Integer, String>();
    static {
        SITE_STATE.put(new Integer(1), UNKNOWN);
        SITE_STATE.put(new Integer(21), SITE_OFF);
        SITE_STATE.put(new Integer(31), SITE_FAILSOFT);
        SITE_STATE.put(new Integer(51), SITE_TRUNKING);
        SITE_STATE.put(new Integer(61), SITE_TO_WIDE_TRUNKING);
        SITE_STATE.put(new Integer(71), WIDE_TRUNKING);
    }

    /**
     * Translates site cause codes to text for column 2 of table row 0. Codes without an entry,
     * such as 2 or 3, display as N_A.
     */
    private static final Map<Integer, String> SITE_CAUSE = new HashMap<Integer, String>();
    private static final String NO_REASON = "No Reason";
    private static final String NO_VOICE_CHANNEL_PRESENT = "No Voice Channel Present";
    private static final String NO_CONTROL_CHANNEL_PRESENT = "No Control Channel Present";
    private static final String SITE_CONTROL_PATH_DOWN = "Site Control Path Down";
    private static final String USER_REQUESTED = "User Requested";
    private static final String RECOVERY = "Recovery";
    private static final String NO_CORE_RP = "No Core Rendezvous Point";
    private static final String NO_HOME_CHANNEL_PRESENT = "No Home Channel Present";
    private static final String LAN_PROTOCOL_MISMATCH = "LAN Protocol Version Mismatch";
    private static final String NOT_ENAUGH_CHANNELS = "Not Enough Channels To Trunking";
    static {
        SITE_CAUSE.put(new Integer(1), NO_REASON);
        SITE_CAUSE.put(new Integer(4), NO_VOICE_CHANNEL_PRESENT);
        SITE_CAUSE.put(new Integer(5), NO_CONTROL_CHANNEL_PRESENT);
        SITE_CAUSE.put(new Integer(6), SITE_CONTROL_PATH_DOWN);
        SITE_CAUSE.put(new Integer(7), USER_REQUESTED);
        SITE_CAUSE.put(new Integer(8), RECOVERY);
        SITE_CAUSE.put(new Integer(11), NO_CORE_RP);
        SITE_CAUSE.put(new Integer(12), NO_HOME_CHANNEL_PRESENT);
        SITE_CAUSE.put(new Integer(13), LAN_PROTOCOL_MISMATCH);
        SITE_CAUSE.put(new Integer(14), NOT_ENAUGH_CHANNELS);
    }

    /**
     * State and cause maps for the Broadcast RNG Link row (table row 1), read by
     * updateBroadcastRngStateCause.
     */
    private static final Map<Integer, String> BROADCAST_RNG_STATE = new HashMap<Integer, String>();
    static {
        BROADCAST_RNG_STATE.put(new Integer(1), "Up");
        BROADCAST_RNG_STATE.put(new Integer(2), "Down");
        BROADCAST_RNG_STATE.put(new Integer(3), "Disabled");
    }

    private static final Map<Integer, String> BROADCAST_RNG_CAUSE = new HashMap<Integer, String>();
    static {
        BROADCAST_RNG_CAUSE.put(new Integer(1), NO_REASON);
        BROADCAST_RNG_CAUSE.put(new Integer(2), "Broadcast RNG Link Down");
        BROADCAST_RNG_CAUSE.put(new Integer(3), "User Disabled");
    }

    private static final String NOT_MONITORED = "Not Monitored";
    private static final String OPERATIONAL = "Operational";
    private static final String MAJOR_MALFUNCTION = "Major Malfunction";
    /**
     * State map for the Intra Prime Site Link row (table row 2). Only 1, 3 and 5 are mapped, so a
     * state of 2, for example, shows N/A.
     */
    private static final Map<Integer, String> PRIME_SITE_LINK_STATE = new HashMap<Integer, String>();
    static {
        PRIME_SITE_LINK_STATE.put(new Integer(1), NOT_MONITORED);
        PRIME_SITE_LINK_STATE.put(new Integer(3), OPERATIONAL);
        PRIME_SITE_LINK_STATE.put(new Integer(5), MAJOR_MALFUNCTION);
    }

    private static final String LINK_ACTIVE = "Link Active";
    private static final String LOST_CONNECTION = "Lost Communication";
    private static final String NOT_APPLICABLE_FUNCTION = "Not Applicable Function";
    /**
     * Cause map for the Intra Prime Site Link row, read by updateScIntraPrimeSiteLink.
     */
    private static final Map<Integer, String> PRIME_SITE_LINK_CAUSE = new HashMap<Integer, String>();
    static {
        PRIME_SITE_LINK_CAUSE.put(new Integer(1), LINK_ACTIVE);
        PRIME_SITE_LINK_CAUSE.put(new Integer(2), LOST_CONNECTION);
        PRIME_SITE_LINK_CAUSE.put(new Integer(3), NOT_APPLICABLE_FUNCTION);
    }

    /**
     * Code that convAslValue and convCccValue show as the word UNDEFINED instead of a number.
     */
    private static final int UNDEFINED = 127;
    /**
     * Alarm codes recognised by the alarm-code realTimeUpdate. Each one selects which label the
     * trap text replaces: Active Site Controller, Active Site Link or Current Control Channel.
     */
    private static final int ASC = 5;
    private static final int ASL = 3;
    private static final int CCC = 4;

    /**
     * These labels are null until buildScreen runs, so initialize or any update called before then
     * fails. After that they start as N_A, and initialize resets them to it.
     */
    private JLabel m_siteIdLbl;
    private JLabel m_siteNameLbl;
    private JLabel m_activeSiteLinkLbl;
    private JLabel m_activeScLbl;
    private JLabel m_cccLbl;

    /**
     * Row 0 is Site, row 1 is Broadcast RNG Link and row 2 is Intra Prime Site Link. Row 2 stays
     * blank unless updateScIntraPrimeSiteLink fills it, and writeToFile treats a blank first cell
     * there as a sign to leave that row out of the report.
     */
    private CssJTable m_voTable = null;
    
    /**
     * The item order (Site OFF, Failsoft, Trunking, Wide Trunking) must match the switch
     * statements in updateSiteAslCccReqState and getSiteReqState, which translate between index
     * and state code.
     */
    public JComboBox<String> m_userReqSiteStateCbBox;

    private UIInternalFrame m_window;
    /**
     * Set by updateSiteInstanceIdStateCause. getSiteReqState appends it after a dot, so it must be
     * set before a requested state is built.
     */
    private Integer m_siteInstance;
    
    private ErrorPopup m_errPopup = new ErrorPopup();
    private HistoryTab m_history;
    
    /**
     * True while a combo-box selection change should count as the user's. Code that sets the
     * selection itself clears the flag first and restores it afterwards, and the SafeComboBox
     * trigger reports its current value.
     */
    private boolean m_userInitiated = true;
    /**
     * Selection index last confirmed by the device, either read in updateSiteAslCccReqState or
     * accepted in updateSiteReqState. A failed set restores it. It stays -1 until the first
     * successful read.
     */
    private int m_originalIndex = -1;

    private boolean m_isGeoRedundancyConfig = false;

    /**
     * 
     * @param history
     */
    public SiteTab(HistoryTab history) {
        // The history tab receives trap changes through updateHistoryTable and the report text
        // through appendString.
        m_history = history;
        setLayout(new GridBagLayout());
    }

    /**
     * 
     * @param window
     * @param listener
     */
    public void buildScreen(UIInternalFrame window, StatusBarListener listener) {
        LOG.enter("buildScreen", new Object[]{window, listener});
        // Kept for popupError, which checks this window's visibility before showing an error.
        m_window = window;
        // Site Identification Area
        JPanel pnlSiteId = new JPanel();
        pnlSiteId.setLayout(new GridLayout(2, 2));
        // Site ID
        JLabel label = new JLabel(SITE_ID);
        label.setToolTipText("Identification Number of Site");
        m_siteIdLbl = new JLabel(N_A);
        pnlSiteId.add(label);
        pnlSiteId.add(m_siteIdLbl);

        // Object Name
        label = new JLabel(OBJECT_NAME);
        label.setToolTipText("Name of the Site");
        m_siteNameLbl = new JLabel(N_A);
        pnlSiteId.add(label);
        pnlSiteId.add(m_siteNameLbl);

        GridBagAdder.add(this, pnlSiteId, 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 15, 0, 0, 0, 0);

        // Site Status Area
        JPanel pnlStatus = new JPanel();
        // Three rows, one for each label and value pair: controller, link and control channel. The
        // titled border has an empty title.
        pnlStatus.setLayout(new GridLayout(3,2));
        pnlStatus.setBorder(BorderFactory.createTitledBorder(""));

        // Active Site Controller
        label = new JLabel(ACTIVE_SITE_CONTROLLER);
        label.setToolTipText("Number of Site Controller that is responsible for maintaining the Site Resources");
        pnlStatus.add(label);
        m_activeScLbl = new JLabel(N_A);
        pnlStatus.add(m_activeScLbl);

        // Active Site Link
        label = new JLabel(ACTIVE_SITE_LINK);
        label.setToolTipText("Number of the Site Controller that receives information from Zone Controller");
        pnlStatus.add(label);
        m_activeSiteLinkLbl = new JLabel(N_A);
        pnlStatus.add(m_activeSiteLinkLbl);

        // Current Control Channel
        label = new JLabel(CURRENT_CONTROL_CHANNEL);
        label.setToolTipText("Comparator number that is currently assigned as Control Channel at the Site");
        pnlStatus.add(label);
        m_cccLbl = new JLabel(N_A);
        pnlStatus.add(m_cccLbl);

        GridBagAdder.add(this, pnlStatus, 0, 1, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 5, 0, 0, 0, 0);

        // Site User Requested State Area
        JPanel userReqStatePnl = new JPanel();
        userReqStatePnl.setLayout(new GridLayout(1, 2));
        label = new JLabel(USER_REQUESTED_SITE_STATE);
        label.setToolTipText("Set the state of Site Controller per user's request");
        userReqStatePnl.add(label);
        // The trigger returns m_userInitiated for every selection and only logs its arguments.
        // Every selection change this class makes in code happens while that flag is cleared.
        m_userReqSiteStateCbBox = new SafeComboBox(new SafeComboBoxTrigger() {
            @Override
            public boolean isSafeSelect(Object source, Object newSelection) {
                LOG.enter("isSafeSelect", new Object[]{ source, newSelection });
                LOG.exit("isSafeSelect", Boolean.valueOf(m_userInitiated));
                return m_userInitiated;
            }
        }, "Confirm Site State change");
        
        // Stays disabled until updateSiteAslCccReqState has read a requested state. initialize and
        // initializeForStandbyStatus disable it again.
        m_userReqSiteStateCbBox.setEnabled(false);
        m_userReqSiteStateCbBox.addItem(SITE_OFF);
        m_userReqSiteStateCbBox.addItem(SITE_FAILSOFT);
        m_userReqSiteStateCbBox.addItem(SITE_TRUNKING);
        m_userReqSiteStateCbBox.addItem(WIDE_TRUNKING);
        userReqStatePnl.add(m_userReqSiteStateCbBox);
        GridBagAdder.add(this, userReqStatePnl, 0, 2, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 20, 0, 0, 0, 0);

        listener.registerComponent(m_userReqSiteStateCbBox, "Select State of Site from the Drop down Combo Box");
        
        // Site and Link Status Area
        Object[][] voChStatus = new Object[3][3];
        voChStatus[0] = new Object[]{ "Site",        N_A,  N_A};
        voChStatus[1] = new Object[]{ "Broadcast RNG Link", N_A,  N_A};
        voChStatus[2] = new Object[]{ " ",              " ",  " "};

        DefaultTableModel model = new DefaultTableModel(voChStatus, COLUMNS);
        m_voTable = new CssJTable(model);
        m_voTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_voTable.setShowGrid(true);
        m_voTable.getTableHeader().setReorderingAllowed(false);

        JScrollPane scrollPane = new JScrollPane(m_voTable);
        scrollPane.setPreferredSize(new Dimension(400, 80));

        GridBagAdder.add(this, scrollPane, 0, 3, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 20, 0, 0, 0, 0);
        // Preferred pixel widths, in the same order as COLUMNS.
        int[] wColumns = {120, 130, 145};
        // Each pass fetches the editor component the table returns for row 0 and column i, casts
        // it to JTextField and disables it, then sets that column's width. The cast requires the
        // editor of cell (0,0) to produce a JTextField.
        for (int i = 0 ; i < COLUMNS.length ; i ++) {
           ((JTextField)m_voTable.getCellEditor(0, 0).
                 getTableCellEditorComponent(m_voTable, null, true, 0, i)).setEnabled(false);
           m_voTable.getColumnModel().getColumn(i).setPreferredWidth(wColumns[i]);
        }

        LOG.exit("buildScreen");
    }
    
    /**
     * <code>initialize</code>
     * @return
     *      nothing
     */
    public void initialize() {
        LOG.enter("initialize");
        m_siteNameLbl.setText(N_A);
        m_siteIdLbl.setText(N_A);
        m_activeSiteLinkLbl.setText(N_A);
        m_activeScLbl.setText(N_A);
        m_cccLbl.setText(N_A);
        // The flag is cleared while the selection is reset to index 0, so the reset is not treated
        // as a user choice, and set back right after.
        m_userInitiated = false;
        m_userReqSiteStateCbBox.setEnabled(false);
        m_userReqSiteStateCbBox.setSelectedIndex(0);
        m_userInitiated = true;
        // Column 0 holds row names and is skipped. With three rows, rows 0 and 1 get N/A in
        // columns 1 and 2 and row 2 gets blanks; the line after the loop also blanks row 2's name,
        // which hides the Intra Prime Site Link row.
        for (int ii = 1; ii < m_voTable.getColumnCount(); ii++) {
            for(int jj = 0; jj < m_voTable.getRowCount(); jj++) {
                if(jj == (m_voTable.getRowCount()-1) ) {
                    m_voTable.setValueAt(" ", jj, ii);
                } else {
                    m_voTable.setValueAt(N_A, jj, ii);
                } 
            }
        }
        m_voTable.setValueAt(" ", 2, 0);  
        LOG.exit("initialize");
    }
    
    /**
     * <code>initializeForStandbyStatus</code> resets the fields for Standby Site
     * Controller status, keeping the Active Site Controller field
     * @return
     *      nothing
     */
    public void initializeForStandbyStatus() {
        LOG.enter("initializeForStandbyStatus");
        // Same reset as initialize, except that m_activeScLbl keeps its current text.
        m_siteNameLbl.setText(N_A);
        m_siteIdLbl.setText(N_A);
        m_activeSiteLinkLbl.setText(N_A);
        m_cccLbl.setText(N_A);
        m_userInitiated = false;
        m_userReqSiteStateCbBox.setEnabled(false);
        m_userReqSiteStateCbBox.setSelectedIndex(0);
        m_userInitiated = true;
        for (int ii = 1; ii < m_voTable.getColumnCount(); ii++) {
            for(int jj = 0; jj < m_voTable.getRowCount(); jj++) {
                if(jj == (m_voTable.getRowCount()-1) ) {
                    m_voTable.setValueAt(" ", jj, ii);
                } else {
                    m_voTable.setValueAt(N_A, jj, ii);
                }
            }
        }
        m_voTable.setValueAt(" ", 2, 0);
        LOG.exit("initializeForStandbyStatus");
    }

    /**
     * <code>updateSiteStateCause</code>
     * 
     * @param state
     * @param cause
     * @return
     */
    public String[] updateSiteStateCause(int state, int cause) {
        LOG.enter("updateSiteStateCause", new Object[]{Integer.toString(state), Integer.toString(cause)});
        // Both lookups fall back to N_A, so the result never holds null. For example, state 51
        // with cause 9 gives {"Site Trunking", "N/A"} in row 0. The array is returned so
        // realTimeUpdate can write the same text to the history.
        String[] result = new String[2];
        result[0] = SITE_STATE.get(new Integer(state));
        if (null == result[0]) {
            result[0] = N_A;
        }
        m_voTable.setValueAt(result[0], 0, 1);
        
        result[1] = SITE_CAUSE.get(new Integer(cause));
        if (null == result[1]) {
            result[1] = N_A;
        }
        m_voTable.setValueAt(result[1], 0, 2);
        LOG.exit("updateSiteStateCause", result);
        return result;
    }

    /**
     * <code>updateBroadcastRngStateCause</code>
     * 
     * @param state
     * @param cause
     * @return
     */
    private String[] updateBroadcastRngStateCause(int state, int cause) {
        LOG.enter("updateBroadcastRngStateCause", new Object[]{Integer.toString(state), Integer.toString(cause)});
        String[] result = new String[2];
        // Same pattern as updateSiteStateCause, but for table row 1. For example, state 2 with
        // cause 2 gives {"Down", "Broadcast RNG Link Down"}.
        result[0] = BROADCAST_RNG_STATE.get(new Integer(state));
        if (null == result[0]) {
            result[0] = N_A;
        }
        m_voTable.setValueAt(result[0], 1, 1);
        
        result[1] = BROADCAST_RNG_CAUSE.get(new Integer(cause));
        if (null == result[1]) {
            result[1] = N_A;
        }
        m_voTable.setValueAt(result[1], 1, 2);
        LOG.exit("updateBroadcastRngStateCause", result);
        return result;
    }

    /**
     * <code>updateSiteInstanceIdStateCause</code> processes data for Site
     * Identification and State-Cause fields
     * @param status
     * @param instance
     * @param siteId
     * @param state
     * @param cause
     * @return
     *      nothing
     */
    public void updateSiteInstanceIdStateCause(int status, Integer[]instance, Integer[]siteId, Integer[]state, Integer[]cause) {
        LOG.enter("updateSiteInstanceIdStateCause", new Object[]{Integer.toString(status), instance, siteId, state, cause});
         // Status 0 means the read succeeded. Any other value logs an error and shows the popup
         // with the same code that the other read handlers use.
         if (status == 0) {
            // Site ID
            if (instance.length > 0 && siteId.length > 0 && state.length > 0 && cause.length > 0) {
                // Stored for getSiteReqState, which builds the requested-state pair from it.
                m_siteInstance = (Integer)instance[0];
                m_siteIdLbl.setText(siteId[0].toString());
                // Site Status
                updateSiteStateCause(state[0], cause[0]);
            } else {
                LOG.warn("Cannot read Instance ID, Site ID, Site State/Cause from the device.");
            }
        } else {
            LOG.error("updateSiteInstanceIdStateCause - Error in getting Site Instance, Site ID, State and Cause fields");
            popupError(-458754);
        }
         LOG.exit("updateSiteInstanceIdStateCause");
    }
    
    /**
     * <code>updatePrimeSiteLinkParams</code> processes data for Intra Prime Site Link State-Cause fields
     * @param status
     * @param state
     * @param cause
     * @return
     *      nothing
     */
    public void updatePrimeSiteLinkParams(int status, Integer[] state, Integer[] cause) {
        LOG.enter("updatePrimeSiteLinkParams", new Object[]{Integer.toString(status), state, cause});
        // A non-zero status takes the same error path as the other read handlers.
        if (0 == status) {
            // Intra Prime Site Link Status
            if (state.length > 0 && cause.length > 0) {
                updateScIntraPrimeSiteLink(state[0], cause[0]);
            } else {
                LOG.warn("Cannot read Intra Prime Site Link State/Cause from the device.");
            }
        } else {
            LOG.error("updatePrimeSiteLinkParams - Error in getting Intra Prime Site Link State/Cause");
            popupError(-458754);
        }
        LOG.exit("updatePrimeSiteLinkParams");
    }

    /**
     * <code>updateScIntraPrimeSiteLink</code>
     * 
     * @param state
     * @param cause
     * @return String[]
     */
    private String[] updateScIntraPrimeSiteLink(int state, int cause) {
        LOG.enter("updateScIntraPrimeSiteLink", new Object[]{Integer.toString(state), Integer.toString(cause)});
        String[] result = new String[2];
        // Unlike the other two row updaters, this one also writes the row name into column 0,
        // which makes the row visible and makes writeToFile include it. For example, state 3 with
        // cause 1 gives {"Operational", "Link Active"}.
        result[0] = PRIME_SITE_LINK_STATE.get(new Integer(state));
        if (null == result[0]) {
            result[0] = N_A;
        }
        m_voTable.setValueAt("Intra Prime Site Link", 2, 0);
        m_voTable.setValueAt(result[0], 2, 1);
        
        result[1] = PRIME_SITE_LINK_CAUSE.get(new Integer(cause));
        if (null == result[1]) {
            result[1] = N_A;
        }
        m_voTable.setValueAt(result[1], 2, 2);
        LOG.exit("updateScIntraPrimeSiteLink", result);
        return result;
    }

    /**
     * <code>updateSiteAslCccReqState</code>
     *  processes data for Various Site fields
     * @param status
     * @param siteAsl
     * @param siteCcc
     * @param siteReqState
     * @param siteName
     * @return
     *      nothing
     */
    public void updateSiteAslCccReqState(int status, 
                                   Integer[] siteAsl,
                                   Integer[] siteCcc,
                                   Integer[] siteReqState,
                                   String[] siteName){
        LOG.enter("updateSiteAslCccReqState", new Object[]{Integer.toString(status), siteAsl, siteCcc, siteReqState, siteName});
        // Nothing is written unless status is 0 and all four arrays have an element, so a partial
        // read changes no field.
        if (status == 0){
            // Site Name            
            if (siteName.length > 0 && siteAsl.length > 0 && siteCcc.length > 0 && siteReqState.length > 0) {
                m_siteNameLbl.setText(siteName[0]);
                // Active Site Link
                int siteaslV = ((Integer)siteAsl[0]).intValue();
                m_activeSiteLinkLbl.setText(convAslValue(siteaslV));
                // Current Control Channel
                int sitecccV = ((Integer)siteCcc[0]).intValue();
                m_cccLbl.setText(convCccValue(sitecccV));
                
                // Cleared while the selection changes below, as they come from the device. If
                // the code matches no case, the previous selection stays.
                m_userInitiated = false;
                // This is the only place the combo box is enabled, once a requested state has been
                // read.
                m_userReqSiteStateCbBox.setEnabled(true);
                // The reverse of getSiteReqState: 21, 31, 51 and 71 select indexes 0 to 3.
                switch (siteReqState[0]) {
                    case 21 :
                        m_userReqSiteStateCbBox.setSelectedIndex(0);
                        break;
                    case 31 :
                        m_userReqSiteStateCbBox.setSelectedIndex(1);
                        break;
                    case 51 :
                        m_userReqSiteStateCbBox.setSelectedIndex(2);
                        break;
                    case 71 :
                        m_userReqSiteStateCbBox.setSelectedIndex(3);
                        break;
                }
                m_userInitiated = true;
                // Records the device's state as the baseline that updateSiteReqState restores if a
                // later set fails.
                m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();
            } else {
                LOG.warn("Cannot read ASL, CCC, Requested State, Site Name from the device.");
            }
        } else {
            LOG.error("updateSiteAslCccReqState - Error in getting Site Asl,CCC and Req State fields");
            popupError(-458754);
        }
        LOG.exit("updateSiteAslCccReqState");
    }

    /**
     * <code>updateSiteAsc</code>
     *  processes data for Active Site Controller field
     * @param status
     * @param asc
     * @return
     *      nothing
     */
    public void updateSiteAsc(int status, String asc) {
        LOG.enter("updateSiteAsc", new Object[]{Integer.toString(status), asc});
        // The text is shown as given, with no code translation and no check for empty input.
        if (status == 0) {
            m_activeScLbl.setText(asc);
        } else {
            LOG.error("updateSiteAsc - Error in getting Active Site Controller Field");
            popupError(-458754);
        }
        LOG.exit("updateSiteAsc");        
    }
    
    /**
     * <code>updateSiteGeoRedundancy</code>
     *  processes data for Site Geo redundancy field
     * @param status
     * @param siteGeoRedundancy
     * @return
     *      nothing
     */
    public void updateSiteGeoRedundancy(int status, Integer[] siteGeoRedundancy) {
        LOG.enter("updateSiteGeoRedundancy", new Object[]{Integer.toString(status), siteGeoRedundancy});
        if (0 == status){
            // Site Geo Redundancy
            if (siteGeoRedundancy[0].intValue() == 2) {
                setGeoRedundancyConfig(false);
                // Clear the Intra Prime Site Link row
                m_voTable.setValueAt(" ", 2, 0);  
                m_voTable.setValueAt(" ", 2, 1);
                m_voTable.setValueAt(" ", 2, 2);
            } else {
                setGeoRedundancyConfig(true);
            }
        } else {
            LOG.error("updateSiteGeoRedundancy - Error in getting scSiteGeoRedundancy field");
            popupError(-458754);
        }
        LOG.exit("updateSiteGeoRedundancy");
    }
    
    /**
     * <code>isGeoRedundancyConfig</code>
     *  Method to access  if site csd is Geo redundant
     * @return
     *     m_isGeoRedundancyConfig
     */
    public boolean isGeoRedundancyConfig() {
        return m_isGeoRedundancyConfig;
    }
    
    /**
     * <code>setGeoRedundancyConfig</code>
     *  Method to set if csd is in Geo Redundancy
     * @param isGeoRedundancyConfig
     * @return
     *      nothing
     */
    public void setGeoRedundancyConfig(boolean isGeoRedundancyConfig) {
        m_isGeoRedundancyConfig = isGeoRedundancyConfig;
    }

    /**
     * <code>updateBroadcastRngParams</code>
     *  processes data for Broadcast RNG Link State-Cause fields
     * @param status
     * @param state
     * @param cause
     * @return
     *      nothing
     */
    public void updateBroadcastRngParams(int status, Integer[] state, Integer[] cause) {
        LOG.enter("updateBroadcastRngParams", new Object[]{Integer.toString(status), state, cause});
        // Same status and array checks as updatePrimeSiteLinkParams, but feeding table row 1.
        if (0 == status) {
            // Broadcast RNG Link Status
            if (state.length > 0 && cause.length > 0) {
                updateBroadcastRngStateCause(state[0], cause[0]);
            } else {
                LOG.warn("Cannot read Broadcast RNG Link State/Cause from the device.");
            }
        } else {
            LOG.error("updateBroadcastRngParams - Error in getting Broadcast RNG Link State/Cause");
            popupError(-458754);
        }
        LOG.exit("updateBroadcastRngParams");
    }
    
    /**
     * <code>isSetRequired</code>
     * @return 
     *      boolean
     */
    public boolean isSetRequired() {
        LOG.enter("isSetRequired");
        // Returns the current flag and then forces it back to true, so a false value is reported
        // at most once. After the rollback in updateSiteReqState leaves the flag false, the next
        // call returns false and re-arms it.
        boolean result = m_userInitiated;
        if (!m_userInitiated) {
            m_userInitiated = true;
        }
        LOG.exit("isSetRequired", Boolean.valueOf(result));
        return result;
    }
    
    /**
     * <code>getSiteReqState</code>
     * @return
     */
    public Object[] getSiteReqState() {
        LOG.enter("getSiteReqState");
        Object result = null;
        Integer tmpRequestedState = null; 
        // Maps the selected index to the SITE_STATE code for that item, the reverse of
        // updateSiteAslCccReqState. With index 2 and site instance 3 the result is {".3", "51"}.
        // The selection must be one of the four items, and m_siteInstance must already be set.
        switch (m_userReqSiteStateCbBox.getSelectedIndex()) {
            case 0 :
                tmpRequestedState = new Integer(21);
                break;
            case 1 :
                tmpRequestedState = new Integer(31);
                break;
            case 2 :
                tmpRequestedState = new Integer(51);
                break;
            case 3 :
                tmpRequestedState = new Integer(71);
                break;
        }
        result = new Object[]{
                "."+m_siteInstance.toString(),
                tmpRequestedState.toString()};
        LOG.exit("getSiteReqState");
        return (Object[])result;
    }
    
    /**
     * <code>updateSiteReqState</code>
     * 
     * @param status
     * @return
     *      nothing
     */
    public void updateSiteReqState(int status) {
        LOG.enter("updateSiteReqState", new Object[]{Integer.toString(status)});
        // A failed set clears m_userInitiated before restoring the last confirmed index, so the
        // trigger reports the rollback as not user-initiated. The flag stays false until
        // isSetRequired re-arms it. If no read has set the index yet, -1 clears the selection.
        if (status != 0){
            LOG.error("updateSiteReqState - Error in setting User Requested State for Site");
            popupError(-458755);
            m_userInitiated = false;
            m_userReqSiteStateCbBox.setSelectedIndex(m_originalIndex);
        } else {
            // On success, the new selection becomes the baseline for later rollbacks.
            m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();
        }
        LOG.exit("updateSiteReqState");
    }
    
    /**
     * <code>realTimeUpdate</code>
     *  process a trap and updates Site Asl, Ccc and Active Site Controller
     * fields
     * @param alarmCode
     * @param data
     * @param timestamp
     * @return
     *      nothing
     */
    public void realTimeUpdate(String alarmCode, String data, String timestamp) {
        LOG.enter("realTimeUpdate", new Object[]{alarmCode, data, timestamp});
        int iAlmCode = -1;
        String tmpData = "";
        
        try {
            // A non-numeric alarm code throws NumberFormatException, which the catch below
            // handles, so the trap is dropped with an error log.
            iAlmCode = new Integer(alarmCode).intValue();
            // get only the data
            data = data.trim();
            // update only the Site Asl, Ccc and Active Site Controller fields
            switch ( iAlmCode ) {
                // Each case shows the trimmed trap data as given and records a history row that
                // uses the label text as the field name. For example, alarm code "4" with data " 7
                // " sets the Current Control Channel label to "7" and logs it under "Current
                // Control Channel: ".
                case ASL:
                    m_activeSiteLinkLbl.setText(data);
                    m_history.updateHistoryTable(timestamp, "Site", ACTIVE_SITE_LINK, m_activeSiteLinkLbl.getText());
                    break;
                case CCC:
                    m_cccLbl.setText(data);
                    m_history.updateHistoryTable(timestamp, "Site", CURRENT_CONTROL_CHANNEL, m_cccLbl.getText());
                    break;
                case ASC:
                    m_activeScLbl.setText(data);
                    m_history.updateHistoryTable(timestamp, "Site", ACTIVE_SITE_CONTROLLER, m_activeScLbl.getText());
                    break;
                default:
                    LOG.error("realTimeUpdate - Alarm code Does not match. Discard the trap.");
            }
        } catch (NumberFormatException nfe) {
            // Discard the trap
            LOG.error("realTimeUpdate - Number Format Exception while processing the Trap", nfe);
        }
        LOG.exit("realTimeUpdate");
    }

    /**
     * <code>realTimeUpdate</code>
     * 
     * @param timestamp
     * @param trapName
     * @param state
     * @param code
     * @param cause
     * @return
     *      nothing
     */
    public void realTimeUpdate(String timestamp, 
                               String trapName,
                               String state,   
                               String code, 
                               String cause) {
        LOG.enter("realTimeUpdate", new Object[]{timestamp, trapName, state, code, cause});
        int iState = -1;
        int iCause = -1;
        try {
            // A value that fails to parse keeps -1, and if state fails, cause is never parsed.
            // Since -1 matches no map key, the updated cells show N/A.
            iState = new Integer(state).intValue();
            iCause = new Integer(cause).intValue();
        } catch (NumberFormatException nfe) {
            LOG.error("realTimeUpdate - Number Format Exception while processing the Trap", nfe);
        }
        String[] states = null;
        String type = null;
        // Trap names are matched by substring in this order, so a name containing "SiteState"
        // always goes to the Site row first. Each branch updates one table row and returns the
        // shown texts for the history. An unrecognised name leaves states null, so nothing is
        // written to the history.
        if (trapName.indexOf("SiteState") > -1) {
            type = "Site";
            states = updateSiteStateCause(iState, iCause);
        } else if (trapName.indexOf("dscBcstRngLinkState") > -1){
            type = "Broadcast RNG Link";
            states = updateBroadcastRngStateCause(iState, iCause);
        } else if (trapName.indexOf("scIntraPrimeSiteLink") != -1){
            type = "Intra Prime SiteLink";
            states = updateScIntraPrimeSiteLink(iState, iCause);
        } else {
            LOG.error("realTimeUpdate - Cannot recognize trap type: " + trapName);
        }
        if (states != null && type != null) {
                m_history.updateHistoryTable(timestamp, type, states[0], states[1]);
        }
        LOG.exit("realTimeUpdate");
    }

    /**
     * <code>convAslValue</code>
     * 
     * @param aslValue
     * @return
     */
    private String convAslValue(int aslValue) {
        LOG.enter("convAslValue", new Object[]{Integer.toString(aslValue)});
        String result = N_A;
        if ( aslValue == UNDEFINED ) {
            result = "UNDEFINED";
        } else {
            result = new Integer(aslValue).toString();
        }
        LOG.exit("convAslValue", result);
        return result;
    }

    /**
     * <code>convCccValue</code>
     * 
     * @param cccValue
     * @return
     */
    private String convCccValue(int cccValue) {
        LOG.enter("convCccValue", new Object[]{Integer.toString(cccValue)});
        String result = N_A;
        if ( cccValue == UNDEFINED ) {
            result = "UNDEFINED";
        } else {
            result = new Integer(cccValue).toString();
        }
        LOG.exit("convCccValue", result);
        return result;
    }

    /**
     * <code>writeToFile</code>
     * appends the Site report string to the history
     * @return
     *      nothing 
     */
    public void writeToFile() {
        // The report reads the labels and table cells as currently shown. It therefore reflects
        // whatever the last update or reset left there, including N/A placeholders.
        LOG.enter("writeToFile");
        // Report Heading
        String outString = "Object Name: Site\n"+
                           "Site ID: "+m_siteIdLbl.getText()+"\n";
        // Site Names
        outString = outString + "Site Name: " + m_siteNameLbl.getText() +"\n";
        // Data
        outString = outString + "Site State: "+m_voTable.getValueAt(0, 1)+"\n"+
                                "Site Cause: "+m_voTable.getValueAt(0, 2)+"\n"+
                                "Active Site Link: "+m_activeSiteLinkLbl.getText()+"\n"+
                                "Active Site Controller: "+m_activeScLbl.getText()+"\n"+
                                "Current Control Channel: "+m_cccLbl.getText()+"\n"+
                                "User Requested Site State: "+m_userReqSiteStateCbBox.getSelectedItem()+"\n"+
                                "Broadcast RNG Link State: "+m_voTable.getValueAt(1, 1)+"\n"+
                                "Broadcast RNG Link Cause: "+m_voTable.getValueAt(1, 2)+"\n";
        // Row 2's name cell holds a single blank until updateScIntraPrimeSiteLink fills it. So the
        // Intra Prime lines are added only when that row has been set and not cleared since.
        if (!m_voTable.getValueAt(2, 0).toString().equalsIgnoreCase(" ")) {
            outString = outString + "Intra Prime Site Link State: "+m_voTable.getValueAt(2, 1)+"\n"+
                        "Intra Prime Site Link Cause: "+m_voTable.getValueAt(2, 2)+"\n";
        }    
        // Two extra newlines separate this block from the next text appended to the history.
        outString = outString+"\n"+"\n";
        m_history.appendString(outString);
        LOG.exit("writeToFile");
    }
    
    /**
     * <code>popupError</code>
     * 
     * @param error_code
     * @return
     *      nothing 
     */
    private void popupError(int error_code) {
        LOG.enter("popupError", new Object[]{Integer.toString(error_code)});
        // Callers always log the error themselves; the popup appears only while the frame is
        // visible. m_window is assigned in buildScreen, which must have run before any error path
        // is reached.
        if (m_window.isVisible()) {
            m_errPopup.display(error_code);
        }
        LOG.exit("popupError");
    }
}
