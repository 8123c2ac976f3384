/*
 * Builds and refreshes a Swing panel for one site: its ID and name, the active site controller,
 * the active site link, the current control channel, a two-row state and cause table for the Site
 * and the Broadcast RNG Link, and a combo box for requesting a site state. The constructor only
 * stores the history tab, so buildScreen must run before initialize, any update method or
 * realTimeUpdate, because they all use the components it creates. Device replies reach the panel
 * through the update methods, each of which takes a return code plus arrays and reads only the
 * first element, while trap values arrive through the two realTimeUpdate overloads, which also add
 * rows to the shared history tab. The m_userInitiated flag is shared by the combo box trigger,
 * isSetRequired, getSiteReqState and updateSiteReqState, and it marks whether a selection change
 * came from the user or from code matching the device.
 */
package css.device.sc_platform.scsummit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.component.CSSJComboBox;
import css.core.util.component.CssJTable;
import css.core.util.component.SafeComboBox;
import css.core.util.component.SafeComboBoxTrigger;
import css.core.util.popup.ErrorPopup;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;

/**
 * Site object panel
 */
public class SCSummitSiteTab extends JPanel implements CssConstants
{

    private static final long serialVersionUID = 1L;

    /**
     * Used for the enter and exit tracing that wraps every method, and for the warnings and errors
     * logged on failed device reads.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger
        (SCSummitSiteTab.class);

    /**
     * Attribute and OBJECT_NAME
     */
    private final String SITE_ID="Site ID: ";
    /**
     * These caption prefixes serve as on-screen labels and are also used as the text in
     * writeToFile and as the attribute names passed to the history tab in realTimeUpdate.
     */
    private final String OBJECT_NAME="Site Name: ";
    private final String ACTIVE_SITE_LINK="Active Site Link: ";
    private final String ACTIVE_SITE_CONTROLLER="Active Site Controller: ";
    private final String CURRENT_CONTROL_CHANNEL="Current Control Channel: ";
    private final String USER_REQUESTED_SITE_STATE="User Requested Site State: ";
  //Inbound RF Quality Metrics Collection and Inbound RF Quality Metrics Collection Actual
    
    private final String IN_RF_QUAL_METRICS_COL="Inbound RF Quality Metrics Collection: ";
    private final String IN_RF_QUAL_METRICS_COL_ACTUAL="Inbound RF Quality Metrics Collection Actual: ";
    /**
     * Placeholder shown before any device data arrives and whenever a numeric code has no entry in
     * the lookup maps.
     */
    private final String N_A="N/A";
    
    /**
     * Column 0 holds the object name, column 1 the state and column 2 the cause; the update
     * methods and writeToFile address columns 1 and 2 by index, so the order must stay as it is.
     */
    private final String[] COLUMNS=new String[] {"Object Name", "State", "Cause"};
    
    //Constants    
    private static final int DISABLED = 2;
    /**
     * Codes read by the two Inbound RF Quality Metrics update methods; any other value, including
     * the 0 used when the reply array is empty, is shown as N/A.
     */
    private static final int ENABLED = 1;
    
    /**
     * Summit State
     */
    private static final String SITE_OFF="Site OFF";
    private static final String SITE_TRUNKING="Site Trunking";
    private static final String WIDE_TRUNKING="Wide Trunking";
    private static final String UNKNOWN="Unknown";
//  the HPDSC Site state does not include Site Failsoft.
    private static final String SITE_FAILSOFT="Site Failsoft";
    private static final String SITE_TO_WIDE_TRANSITION="Site To Wide Transition";
    
    /**
     * Translates a numeric site state into display text for table row 0; 21, 31, 51 and 71 are the
     * same codes that updateSiteAslCccReqState matches and getSiteReqState sends, and a code
     * missing here (for example 40) is shown as N/A.
     */
    private static final Map<Integer, String> SITE_STATE;
    static { 
        SITE_STATE = new HashMap<Integer, String>();
        SITE_STATE.put(new Integer(1), UNKNOWN);
        SITE_STATE.put(new Integer(21), SITE_OFF); 
        SITE_STATE.put(new Integer(31), SITE_FAILSOFT); 
        SITE_STATE.put(new Integer(51), SITE_TRUNKING);
        SITE_STATE.put(new Integer(61), SITE_TO_WIDE_TRANSITION);
        SITE_STATE.put(new Integer(71), WIDE_TRUNKING);
    }
    
    
    /**
     * Summit Cause
     */
    private static final String NO_REASON="No Reason";
    private static final String NO_VOICE_CHANNEL_PRESENT="No Voice Channel Present";
    private static final String NO_CONTROL_CHANNEL_PRESENT="No Control Channel Present";
    private static final String SITE_CONTROL_PATH_DOWN="Site Control Path Down";
    private static final String USER_REQUESTED="User Requested";
    private static final String RECOVERY="Recovery";
    private static final String NO_CORE_RP="No Core Rendezvous Point";
    private static final String NO_HOME_CHANNEL_PRESENT="No Home Channel Present";
    private static final String LAN_PROTOCOL_MISMATCH = "LAN Protocol Version Mismatch";
    private static final String NOT_ENAUGH_CHANNELS = "Not Enough Channels To Trunking";
    
    /**
     * Filled by a later static block; static initializers run in textual order, and this map is
     * read only by instance methods, so it is complete before any lookup.
     */
    private static final Map<Integer, String> SITE_CAUSE;
    
    
    /**
     * Display text for table row 1's state column; codes outside 1 to 3 are shown as N/A.
     */
    private static final Map<Integer, String> BROADCAST_RNG_STATE;
    static{   
        BROADCAST_RNG_STATE = new HashMap<Integer, String>();
        BROADCAST_RNG_STATE.put(new Integer(1), "Up");
        BROADCAST_RNG_STATE.put(new Integer(2), "Down");
        BROADCAST_RNG_STATE.put(new Integer(3), "Disabled");
    }
    
    /**
     * Display text for table row 1's cause column; code 1 shares the "No Reason" text with the
     * site cause map.
     */
    private static final Map<Integer, String> BROADCAST_RNG_CAUSE;
    static{
        BROADCAST_RNG_CAUSE = new HashMap<Integer, String>();
    	BROADCAST_RNG_CAUSE.put(new Integer(1), NO_REASON);
    	BROADCAST_RNG_CAUSE.put(new Integer(2), "Broadcast RNG Link Down");
    	BROADCAST_RNG_CAUSE.put(new Integer(3), "User Disabled");
    }
    /**
     * Raw value that convAslValue and convCccValue show as the word UNDEFINED rather than as the
     * number 127.
     */
    private static final int UNDEFINED = 127;

    //window panel 
    private UIInternalFrame m_window   = null;

    /**
     * Trap identifiers compared with the parsed Id in the three-argument realTimeUpdate; each one
     * selects which label is updated and which caption goes to the history tab.
     */
    private static final int ASC =  5; //Active Site Controller
    private static final int ASL =  3; //Active Site Link
    private static final int CCC =  4; //Current Control Channel
    
    static {
        SITE_CAUSE = new HashMap<Integer, String>();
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
    //Site
    private javax.swing.JLabel m_siteIdLbl;
    private javax.swing.JLabel m_siteNameLbl;
    private javax.swing.JLabel m_activeSiteLinkLbl;
    private javax.swing.JLabel m_activeScLbl;
    private javax.swing.JLabel m_cccLbl;
    
    //Inbound RF Quality Metrics Collection and Inbound RF Quality Metrics Collection Actual
    private javax.swing.JLabel m_scRFQualMetricsColLbl;
    /**
     * These two labels are created only when the ISC-on-Summit branch of buildScreen runs and stay
     * null otherwise, so the reset methods go through setTextWithValueCheck for them.
     */
    private javax.swing.JLabel m_scRFQualMetricsColActualLbl;
  
    /**
     * Row 0 is the Site and row 1 is the Broadcast RNG Link; updateSiteStateCause and
     * updateBroadcastRngStateCause write to those fixed rows.
     */
    private CssJTable m_voTable = null;

    public JComboBox m_userReqSiteStateCbBox;

    /**
     * Set from the first instance element in updateSiteInstanceIdStateCause; getSiteReqState calls
     * toString on it, so a successful instance read must come before building a set request.
     */
    private Integer m_siteInstance;


    private ErrorPopup m_errPopup = new ErrorPopup();
    private SCSummitHistoryTab m_history;

    /**
     * True means the next combo box change is treated as coming from the user. Code clears it
     * around selections made to mirror the device, and isSafeSelect returns it as its answer.
     */
    private boolean m_userInitiated = true;
    /**
     * Combo box index last confirmed by the device; updateSiteReqState reverts to it when a set
     * fails. Starts at -1 until updateSiteAslCccReqState records a real index.
     */
    private int m_originalIndex = -1;
    
    /**
     * Exists only when buildScreen takes the ISC-on-Summit branch; the getter returns null in
     * every other case.
     */
    private CSSJComboBox trunkingOverrideComboBox;

    /**
     * Creates no child components, so the panel stays empty until buildScreen is called.
     */
    public SCSummitSiteTab(SCSummitHistoryTab history)
    {
        super();
        LOG.enter("SCSummitSiteTab", new Object[]
            { history });

        m_history = history;

        setLayout(new GridBagLayout());
        

        LOG.exit("SCSummitSiteTab");
    }

    /**
     * Builds a new SCSummitSiteTab Screen.
     * Postcondition: this SCSummitSiteTab screen is created with all fields
     *                created and sets the internal frame of this screen to
     *                <code>window</code>
     * 
     * @param window
     *            The parent window which contains this screen.
     */
    public void buildScreen(UIInternalFrame window, StatusBarListener listener)
    {        
        LOG.enter("buildScreen", new Object[]
            { window, listener });
        
        m_window = window;

        JPanel panel = new JPanel();

        // Two label/value pairs, Site ID and Site Name, fill the 2x2 grid.
        panel.setLayout(new GridLayout(2,2));
        JLabel lbl;

        lbl = new JLabel(SITE_ID);
        lbl.setToolTipText("Identification Number of Site");
        m_siteIdLbl= new JLabel(N_A);
        panel.add(lbl);
        panel.add(m_siteIdLbl);

        lbl = new JLabel(OBJECT_NAME);
        lbl.setToolTipText("Name of the Site");
        m_siteNameLbl = new JLabel(N_A);
        panel.add(lbl);
        panel.add(m_siteNameLbl);

        // Sections are stacked by passing 0 through 4 in the second position on successive
        // GridBagAdder calls; this ID and name block uses 0.
        GridBagAdder.add(this, panel,
            0, 0, 0, 0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, 15, 0, 0, 0, 0);
        
        panel = new JPanel();             // new panel
        // Three rows for the active site controller, the active site link and the current control
        // channel.
        panel.setLayout(new GridLayout(3, 2));
        panel.setBorder(BorderFactory.createTitledBorder(""));  
        
        lbl = new JLabel(ACTIVE_SITE_CONTROLLER);
        lbl.setToolTipText("Number of Site Controller that is responsible for maintaining the Site Resources");
        panel.add(lbl);        
        m_activeScLbl = new JLabel(N_A);
        panel.add(m_activeScLbl);
        
        lbl = new JLabel(ACTIVE_SITE_LINK);
        lbl.setToolTipText("Number of the Site Controller that receives information from Zone Controller");
        panel.add(lbl);        
        m_activeSiteLinkLbl= new JLabel(N_A);
        panel.add(m_activeSiteLinkLbl);
        
        lbl = new JLabel(CURRENT_CONTROL_CHANNEL);
        lbl.setToolTipText("Channel number that is currently assigned as Control Channel at the Site");
        panel.add(lbl);        
        m_cccLbl= new JLabel(N_A);
        panel.add(m_cccLbl);
        
        GridBagAdder.add(this, panel,
            0, 1, 0, 0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, 5, 0, 0, 0, 0);
        
        
        
        panel = new JPanel();
        // extra row for the ASTRO Express Mode field
        int rows = Devices.isIscApplicationOnSummit()?2:1;
        panel.setLayout(new GridLayout(rows, 2));

        lbl = new JLabel(USER_REQUESTED_SITE_STATE);
        lbl.setToolTipText("Set the state of Site Controller per user's request");
        panel.add(lbl);
        
        // Read once here; it decides whether the Site Failsoft item exists, and that shifts the
        // item indexes that getSiteReqState maps back to codes.
        final boolean isHpdsc = Devices.isHpdscApplication();
        // asks for confirmation before a change request is sent to the SC
         m_userReqSiteStateCbBox = new SafeComboBox( new SafeComboBoxTrigger(){
            public boolean isSafeSelect(Object current, Object proposed){
                LOG.enter("isSafeSelect", new Object[]{current, proposed});
                LOG.exit("isSafeSelect",m_userInitiated);
                return m_userInitiated;
            }
        }, "Confirm Site State change");
        // Stays disabled until updateSiteAslCccReqState gets a valid reading from the device.
        m_userReqSiteStateCbBox.setEnabled(false);
        // Item order fixes the index mapping in getSiteReqState: 0 Off, 1 Failsoft, 2 Trunking, 3
        // Wide; on HPDSC the list is 0 Off, 1 Trunking, 2 Wide.
        m_userReqSiteStateCbBox.addItem(SITE_OFF);
//      the HPDSC Site state does not include Site Failsoft.
        if (!isHpdsc) {
            m_userReqSiteStateCbBox.addItem(SITE_FAILSOFT);            	
        }
        m_userReqSiteStateCbBox.addItem(SITE_TRUNKING);    
        m_userReqSiteStateCbBox.addItem(WIDE_TRUNKING);    
        panel.add(m_userReqSiteStateCbBox);
        GridBagAdder.add(this, panel,
            0, 2, 0, 0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, 20, 0, 0, 0, 0);
        
        // Registers the hint text that the status bar listener shows for this combo box.
        listener.registerComponent(m_userReqSiteStateCbBox, 
            "Select State of Site from the Drop down Combo Box");
       
      //ASTRO Express Mode and Inbound RF Quality Metrics Collection fields
        if(Devices.isIscApplicationOnSummit())
        {
            lbl = new JLabel("ASTRO Express Mode");
            lbl.setToolTipText("Enables ASTRO Express Mode");
            panel.add(lbl);
            // The model holds the items Enabled and Disabled in that order; no listener is
            // attached here, and other code reaches the box through
            // getSiteTrunkingOverrideComboBox.
            final DefaultComboBoxModel enableDisableModel = new DefaultComboBoxModel(
                                                                new Object[] { "Enabled", "Disabled" });
            trunkingOverrideComboBox = new CSSJComboBox();
            trunkingOverrideComboBox.setModel(enableDisableModel);
            panel.add(trunkingOverrideComboBox);   
            listener.registerComponent(trunkingOverrideComboBox, 
                            "Select Enable or Disable Express Mode from the Drop down Combo Box");
 
            // Inner GridBagLayout that places the two RF quality captions and their values in a
            // 2x2 grid, with gbcTemp reused and only gridx and gridy changed between cells.
            JPanel panel1 = new JPanel(); 
            panel1.setLayout(new GridBagLayout());  
            
            GridBagConstraints gbcTemp = new GridBagConstraints();
            gbcTemp.fill = GridBagConstraints.NONE;
            gbcTemp.ipadx = 20;
            gbcTemp.anchor = GridBagConstraints.WEST;
            gbcTemp.gridx = 0;
            gbcTemp.gridy = 0;
            
            lbl = new JLabel(IN_RF_QUAL_METRICS_COL);
            lbl.setToolTipText("Inbound RF Quality Metrics Collection");
            panel1.add(lbl,gbcTemp);
            
            gbcTemp.gridx = 1;
            gbcTemp.gridy = 0;
            m_scRFQualMetricsColLbl= new JLabel(N_A);
            panel1.add(m_scRFQualMetricsColLbl,gbcTemp);
            
            //Inbound RF Quality Metrics Collection Actual           
            gbcTemp.ipadx = 20;
            gbcTemp.gridx = 0;
            gbcTemp.gridy = 1;
            
            lbl = new JLabel(IN_RF_QUAL_METRICS_COL_ACTUAL);
            lbl.setToolTipText("Inbound RF Quality Metrics Collection Actual");
            panel1.add(lbl,gbcTemp);
            
            gbcTemp.gridx = 1;
            gbcTemp.gridy = 1;
            m_scRFQualMetricsColActualLbl= new JLabel(N_A);
            panel1.add(m_scRFQualMetricsColActualLbl,gbcTemp);
                     
            JPanel panel2 = new JPanel();
            panel2.setLayout(new FlowLayout(FlowLayout.LEFT,0,1));
            // Fixed preferred size of 400x35 for the bordered box holding the two RF quality rows.
            panel2.setPreferredSize(new Dimension(400, 35));
            panel2.setBorder(BorderFactory.createTitledBorder(""));
            panel2.add(panel1);
            
            // Takes position 3 with fill NONE, so the box keeps its preferred size instead of
            // stretching like the other sections.
            GridBagAdder.add(this, panel2,
                    0, 3, 0, 0, 1, 1, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, 20, 0, 0, 0, 0);                
        }        
        
        //State and cause table
        Object[][] tableData = {{"Site","N/A","N/A"},
                                {"Broadcast RNG Link","N/A","N/A"}};
        // Both rows start as N/A in the state and cause columns; the object names in column 0 are
        // never rewritten afterward.
        DefaultTableModel tableModel = new DefaultTableModel(tableData, COLUMNS);        
        
        m_voTable = new CssJTable(tableModel);
        // With auto-resize off, the preferred widths set in the loop below stay as given rather
        // than being spread across the viewport.
        m_voTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_voTable.setShowGrid(true);
        m_voTable.getTableHeader().setReorderingAllowed(false);

        JScrollPane scrollPane = new JScrollPane(m_voTable);
        scrollPane.setPreferredSize(new Dimension(400, 80));

        GridBagAdder.add(this, scrollPane,
            0, 4, 0, 0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, 20, 0, 0, 0, 0); 
                
        // For each of the three columns, the widths 120, 130 and 145 are applied, and the text
        // field given by the editor obtained through cell (0,0) is disabled.
        int col = 0;
        int[] size = new int[]{120, 130, 145};
        for (; col < COLUMNS.length; col++)
        {
            // disable the cell from editing
            JTextField tf = (JTextField)m_voTable.getCellEditor(0, 0)
                                .getTableCellEditorComponent(m_voTable, null, true, 0, col);
            tf.setEnabled(false);
            m_voTable.getColumnModel().getColumn(col).setPreferredWidth(size[col]);
        }

        LOG.exit("buildScreen");
    }

    /**
     * Returns every field to its first-built look: all labels N/A, combo box disabled on index 0,
     * and the state and cause cells N/A.
     */
    public void initialize()
    {
        LOG.enter("initialize");
        
        setTextWithValueCheck(m_siteNameLbl,N_A);
        setTextWithValueCheck(m_siteIdLbl,N_A);
        setTextWithValueCheck(m_activeSiteLinkLbl,N_A);
        setTextWithValueCheck(m_activeScLbl,N_A);
        setTextWithValueCheck(m_cccLbl,N_A);
        //to check null values for m_scRFQualMetricsColLbl,m_scRFQualMetricsColActualLbl as 
        //they are created when the condition Devices.isIscApplicationOnSummit() is true
        setTextWithValueCheck(m_scRFQualMetricsColLbl,N_A);
        setTextWithValueCheck(m_scRFQualMetricsColActualLbl,N_A);
        
        // The flag is cleared so that selecting index 0 here is not treated as a user request,
        // then restored right after.
        m_userInitiated = false;
        m_userReqSiteStateCbBox.setEnabled(false);
        m_userReqSiteStateCbBox.setSelectedIndex(0);
        m_userInitiated = true;

        int col, row;
        // Starts at column 1 so the object names in column 0 are kept.
        for (col = 1; col < m_voTable.getColumnCount(); col++)
        {
            for (row = 0; row < m_voTable.getRowCount(); row++)
            {
                m_voTable.setValueAt(N_A, row, col);
            }
        }
        LOG.exit("initialize");
    }
    
    /**
     * This is to check null value for UI components.
     * @param labelObj
     * @param labelValue
     */
    private void setTextWithValueCheck(JLabel labelObj, String labelValue){

        // Skips labels that were never created, such as the RF quality labels outside the
        // ISC-on-Summit setup.
        if(labelObj != null)
           labelObj.setText(labelValue);
    
    }

    /**
     * Resets the labels and the table when switching to Standby Status.
     */
    public void initializeForStandbyStatus() {

        // Same reset as initialize except that the active site controller label keeps its current
        // text.
        LOG.enter("initializeForStandbyStatus");

        setTextWithValueCheck(m_siteNameLbl,N_A);
        setTextWithValueCheck(m_siteIdLbl,N_A);
        setTextWithValueCheck(m_activeSiteLinkLbl,N_A);
        setTextWithValueCheck(m_cccLbl,N_A);
        
        //to check null values for m_scRFQualMetricsColLbl,m_scRFQualMetricsColActualLbl as 
        //they are created when the condition Devices.isIscApplicationOnSummit() is true
        setTextWithValueCheck(m_scRFQualMetricsColLbl,N_A);
        setTextWithValueCheck(m_scRFQualMetricsColActualLbl,N_A);

        m_userInitiated = false;
        m_userReqSiteStateCbBox.setEnabled(false);
        m_userReqSiteStateCbBox.setSelectedIndex(0);
        m_userInitiated = true;

        int col, row;
        for(col = 1; col < m_voTable.getColumnCount(); col++) {
            for (row = 0; row < m_voTable.getRowCount(); row++) {
                m_voTable.setValueAt(N_A, row, col);
            }
        }

        LOG.exit("initializeForStandbyStatus");

    }

    /**
     * Looks up both codes, writes them to row 0, and returns the pair so the trap handler can log
     * it to history. For example, state 51 and cause 7 give Site Trunking and User Requested, and
     * state 40 gives N/A.
     */
    private String[] updateSiteStateCause(int state, int cause)
    {
        LOG.enter("updateSiteStateCause", new Object[]
            { Integer.toString(state), Integer.toString(cause) });

        String[] ss = new String[2];
        // State
        ss[0] = (String)SITE_STATE.get(new Integer(state)); 
        if (null == ss[0])
        {
            ss[0] = N_A; 
        }

        m_voTable.setValueAt(ss[0], 0, 1);

        // Cause
        ss[1] = (String)SITE_CAUSE.get(new Integer(cause)); 
        if (null == ss[1])
        {
            ss[1] = N_A; 
        }
        m_voTable.setValueAt(ss[1], 0, 2);
        
        LOG.exit("updateSiteStateCause", ss);
        return ss;
    }

    /**
     * Row 1 counterpart of updateSiteStateCause. For example, state 2 and cause 2 give Down and
     * Broadcast RNG Link Down, and state 9 gives N/A.
     */
    private String[] updateBroadcastRngStateCause(int state, int cause)
    {
        LOG.enter("updateBroadcastRngStateCause", new Object[]
            { Integer.toString(state), Integer.toString(cause) });

        String[] ss = new String[2];
        int row_index = 1; //row number for broadcast RNG link in table

        // State
        ss[0] = (String)BROADCAST_RNG_STATE.get(new Integer(state));
        if (null == ss[0])
        {
            ss[0] = N_A;
        }

        m_voTable.setValueAt(ss[0], row_index, 1);

        // Cause
        ss[1] = (String)BROADCAST_RNG_CAUSE.get(new Integer(cause));
        if(null ==ss[1])
        {
            ss[1] = N_A;
        }

        m_voTable.setValueAt(ss[1], row_index, 2);

        LOG.exit("updateBroadcastRngStateCause", ss);
        return ss;
    }

    /**
     * A return code of 0 means the read succeeded. All four arrays must be non-empty or nothing
     * changes and only a warning is logged. A non-zero code logs an error and calls popupError,
     * which shows a popup only while the window is visible.
     */
    public void updateSiteInstanceIdStateCause(int rc, Integer[] instance, Integer[] id, Integer[] state, Integer[] cause)
    {
        LOG.enter("updateSiteInstanceIdStateCause", new Object[]
            { Integer.toString(rc), instance, id, state, cause });

        if (rc == 0)
        {
            if (instance.length > 0 
                && id.length > 0 
                && state.length > 0
                && cause.length > 0)
            {
                // Kept for getSiteReqState, which puts it into the set request.
                m_siteInstance = instance[0];
                m_siteIdLbl.setText(id[0].toString());
                updateSiteStateCause(state[0],cause[0]);
            }
            else
            {
                LOG.warn("Cannot read Instance ID, Site ID, Site State/Cause from the device.");
            }
        }
        else
        {
            LOG.error("updateSiteInstanceIdStateCause - Error in getting Site Instance, Site ID, State and Cause fields");
            popupError(-458754);
        }

        LOG.exit("updateSiteInstanceIdStateCause");
    }
    
    /**
     * Fills the name, ASL and CCC labels, then moves the combo box to the device's requested
     * state. For example, reqState 51 selects Site Trunking. A code outside 21, 31, 51 and 71, or
     * 31 on HPDSC, leaves the selection as it was.
     */
    public void updateSiteAslCccReqState(int rc, Integer[] asl, Integer[] ccc, Integer[] reqState,String[] siteName)
    {
        LOG.enter("updateSiteAslCccReqState", new Object[]
            { Integer.toString(rc), asl, ccc, reqState,siteName });
    
        if (rc == 0)
        {
            if (siteName.length > 0
                && asl.length > 0 
                && ccc.length > 0 
                && reqState.length > 0)
            {
                m_siteNameLbl.setText(siteName[0]);
                // ASL and CCC go through the UNDEFINED conversion, so a raw 127 is shown as the
                // word UNDEFINED.
                int n = asl[0];
                m_activeSiteLinkLbl.setText(convAslValue(n));    
                
                n = ccc[0];
                m_cccLbl.setText(convCccValue(n));
                
                // The flag is cleared while the selection is changed to match the device value,
                // so the change is not sent back to the device.
                m_userInitiated = false;
                // Enabled only here, once a device value is known, so the user cannot request a
                // change before the current state has been read.
                m_userReqSiteStateCbBox.setEnabled(true);
                
                switch(reqState[0])
                {
                    case 21:
                        m_userReqSiteStateCbBox.setSelectedItem(SITE_OFF);
                        break;
//                  the HPDSC Site state does not include Site Failsoft.
                     case 31:
                        if (!Devices.isHpdscApplication()) { //check for HPDSC
                          m_userReqSiteStateCbBox.setSelectedItem(SITE_FAILSOFT);
                        }
                        else {
                           LOG.error("updateSiteAslCccReqState - SITE_FAILSOFT received for HPDSC");
                        }
                        
                        break;
                    case 51:
                        m_userReqSiteStateCbBox.setSelectedItem(SITE_TRUNKING);
                        break;
                    case 71:
                        m_userReqSiteStateCbBox.setSelectedItem(WIDE_TRUNKING);
                }   
                // Restored only after the switch, so any change made by setSelectedItem is seen
                // with the flag false.
                m_userInitiated = true;
                
                // Becomes the baseline that updateSiteReqState reverts to if a later set fails.
                m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();
            }
            else
            {
                LOG.warn("Cannot read ASL, CCC, Requested State, Site Name from the device.");
            }
        }
        else
        {
            LOG.error("updateSiteAslCccReqState - Error in getting Site Asl,CCC and Req State fields");
            popupError(-458754);
        }

        LOG.exit("updateSiteAslCccReqState");
    }

    /**
     * On a 0 return code the text is shown as received, without the UNDEFINED conversion used for
     * ASL and CCC.
     */
    public void updateSiteAsc(int rc, String asc)
    {
        LOG.enter("updateSiteAsc", new Object[]
            { Integer.toString(rc), asc });
        
        
        if (rc == 0)
        {
            m_activeScLbl.setText(asc);
        }
        else
        {
            LOG.error("updateSiteAsc - Error in getting Active Site Controller Field");
            popupError(-458756);
        }

        LOG.exit("updateSiteAsc");
    }
    
    /**
     * Same checks as the other device readers: a 0 code with non-empty arrays updates table row 1,
     * empty arrays only log a warning, and a non-zero code logs an error and calls popupError.
     */
    public void updateBroadcastRngParams(int rc, Integer[] state, Integer[] cause)
    {
        LOG.enter("updateBroadcastRngParams", new Object[]
            { Integer.toString(rc), state, cause });

         if(0 == rc)
         {
            if(state.length > 0 && cause.length > 0)
            {
                updateBroadcastRngStateCause(state[0], cause[0]);
            }
            else
            {
                LOG.warn("Cannot read Broadcast RNG Link State/Cause from the device.");
            }

         }
         else
         {
            LOG.error("updateBroadcastRngParams - "
                + "Error in getting Broadcast RNG Link State/Cause");
            popupError(-458754);
         }

        LOG.exit("updateBroadcastRngParams");
    }

    /**
     * Returns the flag and then sets it back to true, so a false value is used up by one call. For
     * example, after a failed set reverts the selection with the flag cleared, the next call
     * returns false and re-arms it.
     */
    public boolean isSetRequired()
    {
        LOG.enter("isSetRequired");
        
        boolean retVal = false;
        retVal = m_userInitiated;

        if (!m_userInitiated)
            m_userInitiated = true;
        
        LOG.exit("isSetRequired", Boolean.valueOf(retVal));
        return retVal;
    }
    
    /**
     * Converts the selected index into a site state code and returns it with the site instance. On
     * HPDSC, indexes above 0 move up by one to skip the missing Failsoft item: index 1 (Trunking)
     * becomes 2 and maps to 51, whereas on other builds index 1 maps to 31.
     */
    public Object[] getSiteReqState()
    {
        LOG.enter("getSiteReqState");
        
        int rows = 2;
        Object[] objs = new Object[rows];
        Integer o = null;
        int i = m_userReqSiteStateCbBox.getSelectedIndex();
        //HPDSC has no Site Failsoft item, so shift the index past it.
        if (Devices.isHpdscApplication() && (i>0)) {
            i++;   	
        }
    
        switch(i)
        {
            case 0:
                o = new Integer(21);
                break;
            case 1:
                o = new Integer(31);
                break;
            case 2:
                o = new Integer(51); 
                break;
            case 3:
                o = new Integer(71);
                break;
        }

        // The instance is sent with a leading dot, so instance 3 becomes ".3", and the code goes
        // as a decimal string such as "51".
        objs[0] =  "." + m_siteInstance.toString();
        objs[1] = o.toString();
      
        LOG.exit("getSiteReqState", objs);
        return objs;
    }

    /**
     * A non-zero code means the set failed: an error popup is shown and the combo box goes back to
     * the last confirmed index. A 0 code makes the current index the new baseline.
     */
    public void updateSiteReqState(int rc)
    {
        LOG.enter("updateSiteReqState", new Object[]
            { Integer.toString(rc) });
        
        if (rc != 0)
        {
            LOG.error("updateSiteReqState - Error in setting User Requested State for Site");
            popupError(-458755);
            //Revert to Original State
            m_userInitiated = false;
            m_userReqSiteStateCbBox.setSelectedIndex(m_originalIndex);            
        }
        else
        {
            m_originalIndex = m_userReqSiteStateCbBox.getSelectedIndex();
        }

        LOG.exit("updateSiteReqState");
    }

    /**
     * Handles single-value traps. The Id is parsed as an int and matched against ASC, ASL and CCC.
     * For example, Id "4" with Value " 7 " sets the current control channel label to 7 and logs
     * it. A non-numeric Id is caught, logged, and changes nothing.
     */
    public void realTimeUpdate(String Id, String Value, String timeStamp)
    {
        LOG.enter("realTimeUpdate", new Object[]
            { Id, Value, timeStamp });
        
        int id = -1;       
        String tInMilli = "";
        try
        {            
            id = new Integer(Id).intValue();
            String value = Value.trim();
            if (id == ASC)
            {
                m_activeScLbl.setText(value);
                // The history entry reads the label's text back, so it records exactly what is
                // shown on screen.
                m_history.updateSCSummitHistoryTable(timeStamp, "Site", ACTIVE_SITE_CONTROLLER, m_activeScLbl.getText());
            }
            else if (id == ASL)
            {                
                m_activeSiteLinkLbl.setText(value);        
                m_history.updateSCSummitHistoryTable(timeStamp, "Site", ACTIVE_SITE_LINK, m_activeSiteLinkLbl.getText());
            }
            else if (id == CCC)
            {                
                m_cccLbl.setText(value);
                m_history.updateSCSummitHistoryTable(timeStamp, "Site", CURRENT_CONTROL_CHANNEL, m_cccLbl.getText());
            }
            else
            {
                LOG.warn("realTimeUpdate - Alarm code Does not match. Discard the trap.");                
            }
        }
        catch (NumberFormatException e)
        {
            LOG.error("realTimeUpdate - Number Format Exception while processing the Trap ",e);         
        }
        LOG.exit("realTimeUpdate");        
    }
    
    /**
     * Handles state and cause traps. The object is found by substring match on the trap's object
     * name. For example, a name containing SiteState with state "21" and cause "6" writes Site OFF
     * and Site Control Path Down to row 0 and logs that pair with the object "Site".
     */
    public void realTimeUpdate(
        String timeStamp, String objectName, String state, String caseFan, String cause)
    {
        LOG.enter("realTimeUpdate", new Object[]
            { timeStamp, objectName, state, caseFan, cause });

        int iState = -1;
        int iCause = -1;        
        try
        {
            // If state parses but cause does not, iState keeps its parsed value and iCause stays
            // -1; since -1 has no map entry, the cause is shown as N/A.
            iState = new Integer(state).intValue();
            iCause = new Integer(cause).intValue();                        
        }
        catch (NumberFormatException e)
        {
            LOG.error("realTimeUpdate - Number Format Exception while processing the Trap", e);            
        }
        String[] result = null;
        String obj = null;
        //update state and cause of the object named in the trap
        if(objectName.indexOf("SiteState") > -1)
        {
            obj = "Site";
            result = updateSiteStateCause(iState, iCause);          
        }
        else if (objectName.indexOf("dscBcstRngLinkState") > -1)
        {
            obj = "Broadcast RNG Link";
            result = updateBroadcastRngStateCause(iState, iCause);
        }
        else
        {
            LOG.warn("Cannot recognize trap type: " + objectName);
        }
        // History is written only when the object name was recognized and a lookup ran.
        if(result != null && obj != null)
        {
            m_history.updateSCSummitHistoryTable(timeStamp, obj, result[0], result[1]);            
        } 
       
        LOG.exit("realTimeUpdate");
    }
    
    /**
     * Takes the given asl state and converts it to a string.
     * @param v the asl state to convert.
     * @return the strin equivalent of the given asl state.
     */
    private String convAslValue(int v)
    {
        // The initial N/A is always replaced: 127 becomes UNDEFINED and any other value its
        // decimal text, for example 3 becomes "3".
        LOG.enter("convAslValue", new Object[]{Integer.toString(v)});
        
        String s = N_A;
        if (v == UNDEFINED)
            s = "UNDEFINED";
        else
            s = new Integer(v).toString();
                
        LOG.exit("convAslValue", s);
        return s;
    }
    
    /**
     * Same conversion as convAslValue, applied to the current control channel.
     */
    private String convCccValue(int v)
    {
        LOG.enter("convCccValue", new Object[]{Integer.toString(v)});
        
        String s = N_A;
        if (v == UNDEFINED)
            s = "UNDEFINED";
        else
            s = new Integer(v).toString();
        
        LOG.exit("convCccValue");
        return s;
    }
    
    /**
     * Builds a plain-text snapshot of the labels, the four state and cause cells, and the selected
     * requested state, then passes it to the history tab's appendString. The two trailing blank
     * lines separate one snapshot from the next.
     */
    public void writeToFile()
    {
        LOG.enter("writeToFile");

        String data = "";
        data = "Object Name: Site" + "\n";
        data += SITE_ID;
        data += m_siteIdLbl.getText();
        data += "\n";
        data += OBJECT_NAME;
        data += m_siteNameLbl.getText();
        data += "\n";
        data += "Site State: " + m_voTable.getValueAt(0, 1) + "\n";
        data += "Site Cause: " + m_voTable.getValueAt(0, 2) + "\n";
        data += ACTIVE_SITE_LINK + m_activeSiteLinkLbl.getText() + "\n";
        data += ACTIVE_SITE_CONTROLLER + m_activeScLbl.getText() + "\n";
        data += CURRENT_CONTROL_CHANNEL + m_cccLbl.getText() + "\n";
        data += USER_REQUESTED_SITE_STATE ;
        data += m_userReqSiteStateCbBox.getSelectedItem() + "\n";
        data += "Broadcast RNG Link State: " + m_voTable.getValueAt(1, 1) + "\n";
        data += "Broadcast RNG Link Cause: " + m_voTable.getValueAt(1, 2) + "\n"; 
        data += "\n";
        data += "\n";
        
        m_history.appendString(data);
        
        LOG.exit("writeToFile");
    }
    
    /**
     * Needs m_window, set in buildScreen; the popup appears only while that window is visible,
     * otherwise the error is only logged by the caller.
     */
    private void popupError(int error)
    {
        LOG.enter("popupError", new Object[]
            { Integer.toString(error)});
        
        if (m_window.isVisible())
            m_errPopup.display(error);
       
        LOG.exit("enclosing_method");
    }

    /**
    * @return the trunkingOverrideComboBox
    */
    public CSSJComboBox getSiteTrunkingOverrideComboBox()
    {
        // Null unless buildScreen created the ASTRO Express Mode box, so callers must allow for
        // null.
        return trunkingOverrideComboBox;
    }

    /**    
     * check the return code and displays the value of Inbound RF Quality Metrics Collection on the GUI
     * @param rC            return code
     * @param value         Inbound RF Quality Metrics Collection value where 
     *                      1 - ENABLE
     *                      2 - DISABLE
     */
    public void updateScSiteInRFQualMetricsCol(int rC,Integer[] value)
    {
        // A 0 code with a non-null array updates the label: 2 shows Disabled, 1 shows Enabled, and
        // any other value, or an empty array that leaves retVal at 0, shows N/A. Any other case
        // shows a new ErrorPopup whether or not the window is visible, logs a warning, and leaves
        // the label unchanged. The label exists only after buildScreen's ISC-on-Summit branch.
        LOG.enter("updateScSiteInRFQualMetricsCol",new Object[]{rC , value});
        if(0 == rC && (null != value))
        {
            int retVal = 0;
            if(value.length > 0)
            {
                retVal = value[0]; 
            }
            String strValue = N_A;
            if(DISABLED == retVal)
            {
                strValue = "Disabled";
            }
            else if(ENABLED == retVal)
            {
                strValue = "Enabled";            
            }        
            m_scRFQualMetricsColLbl.setText(strValue);
        }
        else
        {
            new ErrorPopup().display("Cannot get the saved value of " + 
                                     "Inbound RF Quality Metrics Collection" + " from the connected device.");
            LOG.warn("updateScSiteInRFQualMetricsCol - cannot update " 
                                                    + "Inbound RF Quality Metrics Collection"
                                                    + " value, error code: " 
                                                    + rC);  
        }
        LOG.exit("updateScSiteInRFQualMetricsCol");
    }
    
    /**    
     * 
     * check the return code and displays the value of Inbound RF Quality Metrics Collection Actual on the GUI
     * @param rC            return code
     * @param value         Inbound RF Quality Metrics Collection Actual value where
     *                      1 - ENABLE
     *                      2 - DISABLE
     */  
    public void updateScBoxInRFQualMetricsColActual(int rC,Integer[] value)
    {
        // Same decoding and error handling as updateScSiteInRFQualMetricsCol, applied to the
        // Actual label, which likewise exists only after the ISC-on-Summit branch of buildScreen.
        LOG.enter("updateScBoxInRFQualMetricsColActual",new Object[]{rC , value});
        if(0 == rC  && (null != value))
        {
            int retVal = 0;
            if(value.length > 0)
            {
                retVal = value[0]; 
            }
            String strValue = N_A;
            if(DISABLED == retVal)
            {
                strValue = "Disabled";
            }
            else if(ENABLED == retVal)
            {
                strValue = "Enabled";            
            }        
            m_scRFQualMetricsColActualLbl.setText(strValue);
        }
        else
        {
            new ErrorPopup().display("Cannot get the saved value of " + 
                                     "Inbound RF Quality Metrics Collection Actual" + " from the connected device.");
            LOG.warn("updateScSiteInRFQualMetricsCol - cannot update " 
                                                    + "Inbound RF Quality Metrics Collection Actual"
                                                    + " value, error code: " 
                                                    + rC);  
        }
        LOG.exit("updateScBoxInRFQualMetricsColActual");
    }
}
