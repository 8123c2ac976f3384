package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.GenericListener;
import css.core.util.component.SafeComboBox;
import css.core.util.component.SafeComboBoxTrigger;
import css.core.util.popup.ErrorPopup;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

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
 * 
 * Description: This class creates widgets to be placed in tab for Site Controller
 * 
 */

public class SiteControllerTab extends JPanel implements CssConstants
{
   private static final long serialVersionUID = 7673785552188591364L;
   private static final CssLogger LOG = CssLogger.getCssLogger(SiteControllerTab.class);
   
   private final static Integer MSC_ON_OTHER = new Integer(1);
   private final static Integer MSC_ON_GCP8000 = new Integer(3);
   
   // Holds "State", "Cause"
   private DefaultTableModel m_oTableDataModel = null;
   
   // Indices for Objects in the Site Controller Tab Table
   private static final int SITE_CONTROLLER_ROW = 0;
   private static final int FAN_ROW = 1;
   private static final int REFERENCE_SERVICE_ROW = 2;
   private static final int POWER_SUPPLY_ROW = 3;
   /**
    * Row count that marks the extended table with reference service and power supply rows;
    * initialize compares against it to decide whether to trim.
    */
   private static final int ROW_COUNT_FOR_MSC_ON_GCP8000 =  4;
   
   // Text and Tool Tips
   private static final String SC_NUMBER = "Site Controller No: ";
   private static final String OBJECT_NAME = "Site Controller Name: ";
   private static final String STATUS = "Status: ";
   private static final String USER_REQ_SC_STATE = "User Requested Site Controller State: ";
   private static final String USER_REQ_SC_TOOLTIP = "Set the state of Site Controller as per Users Request";
   private static final String N_A = "N/A";
   //******************************
   // Following are the values for:
   //     Site Controller       *
   //  Site Controller Fan      *
   //******************************
   private static final String ENABLED = "Enabled";
   private static final String USER_DISABLED = "User Disabled";
   private static final String RESTART = "Restart";
   private static final String FORCEACTIVE = "Force Active";
   private static final String UNKNOWN = "Unknown";
   private static final String CRITICAL_DISABLED = "Critical Failed";
   private static final String MAJOR_DISABLED = "Major Failed";
   private static final String INITIALIZATION = "Initialization";
   private static final String CRITICAL_MALFUNCTION = "Critical Malfunction";
   private static final String NO_REASON = "No Reason";
   private static final String USER_REQUESTED = "User Requested";
   private static final String SITE_CONTROLLER_POWER_UP = "Site Controller Power Up";
   private static final String MULTIPLE_SC_WITH_SAME_NUMBER = "Multiple Site Controllers with same Number";
   private static final String SC_CROSSLOAD_FAILURE = "SC Software Crossload Failure";
   private static final String NVM_CORRUPT = "NVM is Corrupted";
   private static final String SOFTWARE_MISMATCH = "Software Version Mismatch";
   private static final String NETWORK_LOOP_DETECTED = "Site Controller Detected Network Loop";
   private static final String HW_FAILURE = "Hardware Failure";
   // Status of the box
   private static final String ACTIVE = "Active";
   private static final String STANDBY = "Standby";
   private static final String NON_REDUNDANT = "Non Redundant";
   //*********************************
   // Reference Service              *
   //*********************************
   private static final String EXT_REFERENCE_MISSING = "External Reference Missing";
   private static final String INVALID_REFERENCE_ID = "Invalid Reference ID";
   private static final String EXT_REF_TIMING = "External Reference Timing";
   private static final String EXT_REF_JITTER = "External Reference Jitter";
   private static final String EXT_REF_UNTRAINABLE = "External Reference Untrainable";
   
   private final static Map<Integer, String> REF_SERV_CAUSE = new HashMap<Integer, String>();
   static
   {
      REF_SERV_CAUSE.put(new Integer(1),
                         NO_REASON);
      REF_SERV_CAUSE.put(new Integer(2),
                         EXT_REFERENCE_MISSING);
      REF_SERV_CAUSE.put(new Integer(3),
                         INVALID_REFERENCE_ID);
      REF_SERV_CAUSE.put(new Integer(4),
                         EXT_REF_TIMING);
      REF_SERV_CAUSE.put(new Integer(5),
                         EXT_REF_JITTER);
      REF_SERV_CAUSE.put(new Integer(6),
                         EXT_REF_UNTRAINABLE);
   }
   
   // State values for the Reference Service
   private static final String MAJOR_MALFUNCTION = "Major Malfunction";
   private static final String UNCONFIGURED = "Unconfigured";
   private static final Map<Integer, String> REF_SERV_STATE;
   static
   {
      REF_SERV_STATE = new HashMap<Integer, String>();
      REF_SERV_STATE.put(new Integer(1),
                           UNKNOWN);
      REF_SERV_STATE.put(new Integer(2),
                            ENABLED);
      REF_SERV_STATE.put( new Integer(5),
                            MAJOR_MALFUNCTION);
      REF_SERV_STATE.put(new Integer(10),
                           UNCONFIGURED);
   }
   
   // Cause Values and State Values for objects in the Site Controller Table
   private final static Map<Integer, String> CONTROLLER_STATE;
   private final static Map<Integer, String> CONTROLLER_CAUSE;
   static
   {
      CONTROLLER_STATE = new HashMap<Integer, String>();
      CONTROLLER_STATE.put(new Integer(1),
                           UNKNOWN);
      CONTROLLER_STATE.put(new Integer(2),
                            ENABLED);
      CONTROLLER_STATE.put(new Integer(3),
                            USER_DISABLED);
      CONTROLLER_STATE.put(new Integer(4),
                            RESTART);
      CONTROLLER_STATE.put(new Integer(5),
                            INITIALIZATION);
      CONTROLLER_STATE.put( new Integer(6),
                               CRITICAL_MALFUNCTION);
      CONTROLLER_STATE.put( new Integer(9),
                               FORCEACTIVE);
      CONTROLLER_STATE.put(new Integer(10),
                            MAJOR_MALFUNCTION);
      
      CONTROLLER_CAUSE = new HashMap<Integer, String>();
      CONTROLLER_CAUSE.put(new Integer(1),
                           NO_REASON);
      CONTROLLER_CAUSE.put(new Integer(2),
                            USER_REQUESTED);
      CONTROLLER_CAUSE.put(new Integer(3),
                            SITE_CONTROLLER_POWER_UP);
      CONTROLLER_CAUSE.put(new Integer(4),
                            MULTIPLE_SC_WITH_SAME_NUMBER);
      CONTROLLER_CAUSE.put(new Integer(6),
                            SC_CROSSLOAD_FAILURE);
      CONTROLLER_CAUSE.put(new Integer(7),
                            NVM_CORRUPT);
      CONTROLLER_CAUSE.put(new Integer(8),
                            SOFTWARE_MISMATCH);
      CONTROLLER_CAUSE.put(new Integer(9),
                            NETWORK_LOOP_DETECTED);

   }
   
   // Power Supply: Cause and State
   private final static String MINOR_DISABLED = "Minor Malfunction";
   private final static String WARNING_DISABLED = "Warning Disabled";
   // Values of the power supply state
   private final static Map<Integer, String> POWER_SUPPLY_STATE;
   static
   {
      POWER_SUPPLY_STATE = new HashMap<Integer, String>();
      POWER_SUPPLY_STATE.put(new Integer(1),
                             UNKNOWN);
      POWER_SUPPLY_STATE.put(new Integer(2),
                             ENABLED);
      POWER_SUPPLY_STATE.put(new Integer(4),
                             CRITICAL_DISABLED);
      POWER_SUPPLY_STATE.put(new Integer(5),
                             MAJOR_DISABLED);
      POWER_SUPPLY_STATE.put(new Integer(6),
                             MINOR_DISABLED);
      POWER_SUPPLY_STATE.put(new Integer(7),
                             WARNING_DISABLED);
      
   }

   private final static String PS_FAN_FAILURE = "PS Fan Failure";
   private final static String PS_INPUT_VOLT = "Input Voltage Failure";
   private final static String PS_BATTERY_TEMP = "Excessive Battery Temperature";
   private final static String PS_BATTERY_VOLT = "Detected Battery Voltage Failure";
   private final static String PS28_FAILURE = "28 Volt Line Failure";
   private final static String PS14_FAILURE = "14 Volt Line Failure";
   private final static String PS5_FAILURE = "5 Volt Line Failure";
   private final static String PS_HW_FAILURE = "PS Hardware Failure";  
   
   // Values of the power supply cause
   private final static Map<Integer, String> POWER_SUPPLY_CAUSE;
   static
   {
      POWER_SUPPLY_CAUSE = new HashMap<Integer, String>();
      POWER_SUPPLY_CAUSE.put(new Integer(1),
                             NO_REASON);
      POWER_SUPPLY_CAUSE.put(new Integer(2),
                             PS_FAN_FAILURE);
      POWER_SUPPLY_CAUSE.put(new Integer(3),
                             PS_INPUT_VOLT);
      POWER_SUPPLY_CAUSE.put(new Integer(4),
                             PS_BATTERY_TEMP);
      POWER_SUPPLY_CAUSE.put(new Integer(5),
                             PS_BATTERY_VOLT);
      POWER_SUPPLY_CAUSE.put(new Integer(6),
                             PS28_FAILURE);
      POWER_SUPPLY_CAUSE.put(new Integer(7),
                             PS14_FAILURE);
      POWER_SUPPLY_CAUSE.put(new Integer(8),
                             PS5_FAILURE);
      POWER_SUPPLY_CAUSE.put(new Integer(9),
                             PS_HW_FAILURE);
      
   }
   
   // User Requested State Labels - appear in drop down combo box
   public JComboBox<String> m_scReqStateCbBox;
   
   // This is responsible for informing other objects when the state has changed
   public GenericListener m_genericListener;
   
   // Table of the objects' states and causes
   private CssJTable m_table;
   
   // this flag tells whether a change of the requested state was initiated by the user
   private boolean m_userInitiated = true;
   
   // labels for Site Controller Name, Number, Status
   private JLabel m_scNumberLbl;
   private JLabel m_scStatusLbl;
   private JLabel m_scNameLbl;
   
   private UIInternalFrame m_window;
   
   // Instance ID of the Site Controller
   private Integer m_scInstance;
   
   // Popup Error Message
   private ErrorPopup m_errPopup = new ErrorPopup();
   
   // used to keep a copy of the Site Controller Status history
   private HistoryTab m_history;
   
   private ChannelTab m_channel;
   private SubsiteTab m_subsite;
   private SiteTab m_site;
   
   // contains the orginal index of the combo box
   private int m_originalIndex = -1;
   
   // Determine the state of the Device
   private boolean m_isDeviceActive = false;
   private boolean m_isDeviceEnabled = false;
   private boolean m_isMscOnGcp8000 = false;
   
   /**
    * This hash map contains the values for the combo box
    */
   protected final static HashMap<Integer, String> SITECONTROLLERSTATES;
   
   protected final static HashMap<Integer, String> SITECONTROLLERSTATESGEO;
   static
   {
      SITECONTROLLERSTATES = new HashMap<Integer, String>();
      SITECONTROLLERSTATES.put(new Integer(2),
            ENABLED);
      SITECONTROLLERSTATES.put(new Integer(3),
            USER_DISABLED);
      SITECONTROLLERSTATES.put(new Integer(4),
            RESTART);
      
      SITECONTROLLERSTATESGEO = new HashMap<Integer, String>();
      SITECONTROLLERSTATESGEO.put(new Integer(2),
            ENABLED);
      SITECONTROLLERSTATESGEO.put(new Integer(3),
            USER_DISABLED);
      SITECONTROLLERSTATESGEO.put(new Integer(4),
            RESTART);
      SITECONTROLLERSTATESGEO.put(new Integer(9), 
            FORCEACTIVE);
   }
   
//***********************************************************************************
   /**
    * Constructor for objects of class Site Controller Tab
    * 
    * @param history
    * @param site
    * @param channel
    * @param subsite 
    */
   public SiteControllerTab(HistoryTab history, SiteTab site, 
                      ChannelTab channel, SubsiteTab subsite)
   {
      super();
      LOG.enter("SiteControllerTab",new Object[]{history,site,channel,subsite});
      
      m_history = history;
      m_site = site;
      m_channel = channel;
      m_subsite = subsite;
      
      this.setLayout(new GridBagLayout());
      LOG.exit("SiteControllerTab");
   }

   /**
    * Builds the widgets of the tab
    * 
    * @param internFrame
    * @param statusBar 
    * 
    * @see UIInternalFrame
    * @see StatusBarListener
    */
   public void buildScreen(UIInternalFrame internFrame, StatusBarListener statusBar)
   {
      LOG.enter("buildScreen",new Object[]{internFrame,statusBar});

      m_window = internFrame;
      
      // label the field information
      JPanel scInfoPnl = new JPanel();
      scInfoPnl.setLayout(new GridLayout(3,2));
      JLabel scNoLbl = new JLabel(SC_NUMBER);
      scNoLbl.setToolTipText("Site Controller Identification Number");
      JLabel scNameLbl = new JLabel(OBJECT_NAME);
      scNameLbl.setToolTipText("Name assigned to the Site Controller");
      JLabel scStatusLbl = new JLabel(STATUS);
      scStatusLbl.setToolTipText("Current Status of the Site Controller");
      // Initialize with N/A Indicating not attached to a box
      m_scNumberLbl = new JLabel(N_A);
      scInfoPnl.add(scNoLbl);
      scInfoPnl.add(m_scNumberLbl);
      m_scNameLbl = new JLabel(N_A);
      scInfoPnl.add(scNameLbl);
      scInfoPnl.add(m_scNameLbl);
      m_scStatusLbl = new JLabel(N_A);
      scInfoPnl.add(scStatusLbl);
      scInfoPnl.add(m_scStatusLbl);
      GridBagAdder.add(this,scInfoPnl,
                       0,0,
                       0.0,0.0,
                       1,1,
                       GridBagConstraints.WEST,
                       GridBagConstraints.BOTH,
                       0,0,0,0,0);

      // Place Site Controller Requested State information (Level 2)
      JPanel scReqState = new JPanel(new GridLayout(1, 2));
      
      // label the combo box
      JLabel scReqLbl = new JLabel(USER_REQ_SC_STATE);
      scReqLbl.setToolTipText(USER_REQ_SC_TOOLTIP);
      scReqState.add(scReqLbl);
      
      m_genericListener = new GenericListener();
      m_scReqStateCbBox = new SafeComboBox(new SafeComboBoxTrigger()
      {         
         @Override
         public boolean isSafeSelect(Object object, Object selection)
         {            
            LOG.enter("isSafeSelect",new Object[]{object,selection});
            LOG.exit("isSafeSelect",Boolean.valueOf(m_userInitiated));
            return m_userInitiated;
         }
      }
      ,"Confirm Site Controller State change");
      // The initial model uses the three-state map; the four-state one is installed later only for
      // site controller number 3.
      m_scReqStateCbBox.setModel(new DefaultComboBoxModel<String>(
            SITECONTROLLERSTATES.values().
                  toArray(new String[]{})));
      scReqState.add(m_scReqStateCbBox);
      GridBagAdder.add(this,scReqState,
                       0,1,
                       0.0,0.0,
                       1,1,
                       GridBagConstraints.WEST,
                       GridBagConstraints.BOTH,
                       0,0,0,0,0);
      
      statusBar.registerComponent(m_scReqStateCbBox,
      "Select State of Site Controller from the Drop down Combo Box");
      
      // Place the state and cause information (Level 3)
      //default feed for the table
      Object[][] JTableData = {
            { "Site Controller", " ", " " },
            { "Fan", " ", " "}
      };
      
      // Labels for the table columns
      String[] coloumnLabels = { "Object Name", "State", "Cause" };
      
      m_oTableDataModel = new DefaultTableModel(JTableData,coloumnLabels);
      m_table = new CssJTable(m_oTableDataModel);
      
      // turn of resizing of Site Controller, Common Reference Service,
      // Common Power Supply, Fan information, this is the column header
      m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      m_table.getTableHeader().setReorderingAllowed(false);
      
      // display borders of all table elements
      m_table.setShowHorizontalLines(true);
      m_table.setShowVerticalLines(true);
      
      JScrollPane scrollPane = new JScrollPane(m_table);
      
      // The height fits the header plus up to four rows.
      scrollPane.setPreferredSize(new Dimension(400,103));
      
      GridBagAdder.add(this,
                       scrollPane,
                       0,2,
                       0.0,0.0,
                       1,1,
                       GridBagConstraints.WEST,
                       GridBagConstraints.BOTH,
                       20,0,0,0,0);
      
      // turn off the text in the First Row 
      // in order to create Grayed Out text,
      // only way to do this is to use JTextField
      ((JTextField)m_table.getCellEditor(0,0).getTableCellEditorComponent(m_table,
            null,
            true,
            0,
            0))
            .setEnabled(false);
      
      
      ((JTextField)m_table.getCellEditor(0,0).getTableCellEditorComponent(m_table,
            null,
            true,
            0,
            1))
            .setEnabled(false);
      
      ((JTextField)m_table.getCellEditor(0,0).getTableCellEditorComponent(m_table,
            null,
            true,
            0,
            2))
            .setEnabled(false);
      
      // set the format for each cell within the table 
      for(int i = 0; i < coloumnLabels.length; i++)
      {
         if(i == 0)
         {
            // set the preferred width
            m_table.getColumnModel().getColumn(i).setPreferredWidth(120);
         }
         else if(i == 1)
         {
            m_table.getColumnModel().getColumn(i).setPreferredWidth(130);
         }
         else if(i == 2)
         {
            m_table.getColumnModel().getColumn(i).setPreferredWidth(145);
         }
      }
      
      initialize();
      LOG.exit("buildScreen");
   }
   
   //*********************************************************************************
   /**
    * This method initializes the Site Controller Tab
    */
   public void initialize()
   {
      LOG.enter("initialize");
      
      // set the label to N/A
      m_scNameLbl.setText(N_A);
      m_scNumberLbl.setText(N_A);
      m_scStatusLbl.setText(N_A);
      
   // Temperarily set the user flag to false while re-initialising the table
   // this will add some protection when calling the .setSelectedIndex
      m_userInitiated = false;      
      m_scReqStateCbBox.setSelectedIndex(0);
      m_userInitiated = true;
      
      // The extra rows are removed only when exactly four are present, higher index first so
      // REFERENCE_SERVICE_ROW still points at the right row after the first removal. This returns
      // the table to the two base rows before the platform type is queried again.
      if(ROW_COUNT_FOR_MSC_ON_GCP8000 == m_oTableDataModel.getRowCount())
      {
         m_oTableDataModel.removeRow(POWER_SUPPLY_ROW);
         m_oTableDataModel.removeRow(REFERENCE_SERVICE_ROW);
      }
      
      // Column 0 holds the fixed object names and is skipped; only State and Cause are reset to
      // N/A.
      for(int i= 0; i< m_table.getRowCount(); i++)
      {
         for(int j = 1; j < m_table.getColumnCount(); j++)
         {
            m_table.setValueAt(N_A,i,j);
         }
      }
      
      LOG.exit("initialize");
   }
   
   //*********************************************************************************
   /**
    * Updates the Site Controller name, number, instance and requested state
    * 
    * @param statusCode
    * @param instances
    * @param scNumber
    * @param reqStates
    * @param names
    * 
    * @see CssConstants
    */
   public void updateSCInstanceNumReqState(int statusCode, Integer[] instances,
                                           Integer[] scNumber, Integer[] reqStates,
                                           String[] names)
   {
      LOG.enter("updateSCInstanceNumReqState", 
                new Object[]{Integer.toString(statusCode),
                             instances,
                             scNumber,
                             reqStates,
                             names});
      
      // Only index 0 of each array is read; a zero status with empty arrays throws
      // ArrayIndexOutOfBoundsException.
      if(0 == statusCode)
      {
         // retrieve the name of the site
         m_scNameLbl.setText(names[0]);
         
         m_scInstance = instances[0];
         
         // set the site number
         m_scNumberLbl.setText(scNumber[0].toString());
         
         // Site controller number 3 gets the four-entry model that includes Force Active; every
         // other number gets the three-entry model, so index 3 exists only for number 3.
         if(3 == scNumber[0].intValue())
            // set the requested state of the site
            // the index of the SITECONTROLLERSTATES must match the
            // index of the combo box
            m_scReqStateCbBox.setModel(new DefaultComboBoxModel<String>(
                  SITECONTROLLERSTATESGEO.values().
                        toArray(new String[]{})));
         else
            // set the requested state of the site
            // the index of the SITECONTROLLERSTATES must match the
            // index of the combo box
            m_scReqStateCbBox.setModel(new DefaultComboBoxModel<String>(
                  SITECONTROLLERSTATES.values().
                        toArray(new String[]{})));
         
         // Temperarily set the user flag to false while re-initialising the table
         // this will add some protection when calling the .setSelectedIndex
         m_userInitiated = false;
         
         // The switch assumes the combo order Enabled, User Disabled, Restart, Force Active, which
         // comes from HashMap iteration over keys 2, 3, 4, 9. With small Integer keys that order
         // follows the key values, but reordering or adding keys would break the index mapping. A
         // requested state not listed leaves the selection as the new model set it.
         switch(reqStates[0].intValue())
         {
            case 2:
               // Enabled
               m_scReqStateCbBox.setSelectedIndex(0);
               break;
            case 3:
               // User Disabled
               m_scReqStateCbBox.setSelectedIndex(1);
               break;
            case 4:
               // Restart
               m_scReqStateCbBox.setSelectedIndex(2);
               break;
            case 9:
               // Force Active
               m_scReqStateCbBox.setSelectedIndex(3);
               break;
         }
         m_userInitiated = true;
         
         // Remembers the index last confirmed by the device so a failed set in updateSCReqState
         // can revert to it.
         m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
      }
      else
      {
         LOG.error("updateSCInstanceNumReqState - Error in getting Site Controller "
                   + "Number, Instance ID, Name, Req State");
         // pop up error message
         popupError(-458756);
      }
      
      LOG.exit("updateSCInstanceNumReqState");
   }

   //*********************************************************************************
   /**
    * checks if the user caused the event
    * 
    * @return
    */
   public boolean isSetRequired()
   {
      LOG.enter("isSetRequired");
      // Reads and resets in one call: a false flag is returned once and then restored to true, so
      // a second call always returns true.
      boolean userInitiated = m_userInitiated;
      
//    reset the flag
      if(false==m_userInitiated)
         m_userInitiated = true;
      
      LOG.exit("isSetRequired",Boolean.toString(userInitiated));
      return userInitiated;
   }
   
   //*********************************************************************************
   /**
    * Updates the Site Controller state and cause
    * 
    * @param ssc_statusCode Return/Status code from ssc code
    * @param states  state value from ssc code
    * @param causes  cause value from ssc code
    */
   public void updateScStateCause(int ssc_statusCode,
                               Integer[] states,Integer[] causes)
   {
      LOG.enter("updateScStateCause",
                new Object[]
                            {Integer.toString(ssc_statusCode),
                             states,causes});
      
      if(0 == ssc_statusCode)
      {
         // Delegates to the int overload, which also updates m_isDeviceEnabled; a null element
         // throws NullPointerException here, unlike the fan and power supply paths that check for
         // null.
         updateScStateCause(states[0].intValue(),causes[0].intValue());
      }
      else
      {
         LOG.error("updateScStateCause - Error in getting Site Controller State "
                   + "and Cause");
         // pop up error message
         popupError(-458756);
      }
      LOG.exit("updateScStateCause");
   }

   //*********************************************************************************
   /**
    * The following method is used to update the table of the
    * Site Controller State and cause.
    * 
    * @param state         Numeric value of the state of the Site Controller
    * @param cause         Numeric value of the cause of the state of the Site Controller
    */
   public void updateScStateCause(int state, int cause)
   {
      LOG.enter("updateScStateCause",
                   new Object[]{Integer.toString(state),
                                Integer.toString(cause)});
   
      // Add the state to column 1 in the table
      String stateString = convStateNumToName(state);
      m_table.setValueAt(stateString,0,1);
      
      // Add the cause to column 2 in the table
      String causeString = convCauseNumToName(cause);   
      m_table.setValueAt(causeString,0,2);   
   
      LOG.exit("updateScStateCause");
   }

   //*********************************************************************************
   /**
    * Updates the Site Controller Fan state and cause
    * 
    * @param ssc_statusCode     Return/Status code from ssc code
    * @param states   state of the Site Controller Fan
    * @param causes  cause of the state of the Site Controller Fan
    */
   public void updateScCommonFan(int ssc_statusCode, 
                                 Integer[] states, Integer[] causes)
   {
      LOG.enter("updateScCommonFan",
                new Object[]{Integer.toString(ssc_statusCode),
                             states,causes});
   
      String commonFanState = null;
      String commonFanCause = null;
      
      if(0 == ssc_statusCode)
      {
         // Both state and cause must be present; either being null shows an error instead of
         // updating half the row.
         if((null != states[0])&&(null != causes[0]))
         {
            commonFanState = convFanStateNumToName(states[0].intValue());
            m_table.setValueAt(commonFanState,FAN_ROW,1);
         
            // Add the Fan cause to column 2 in the table
            commonFanCause = convFanCauseNumToName(causes[0].intValue());   
            m_table.setValueAt(commonFanCause,FAN_ROW,2);   
         }
         else
         {
            LOG.error("updateScCommonFan - Error in getting Site Controller Fan "
                      + "State and Cause");
            // pop up error message
            popupError(-458756);
         }
      }
      else
      {
         LOG.error("updateScCommonFan - Error in getting Site Controller Fan "
                   + "State and Cause");
         // pop up error message
         popupError(-458756);
      }
   
   
      LOG.exit("updateScCommonFan");
   }

   //*********************************************************************************
   /**
    * Updates the Reference Service state and cause
    * 
    * @param ssc_statusCode Return/Status code from ssc code
    * @param instances instance of the Site Controller Reference Server
    * @param states state of the Site Controller Reference Server
    * @param causes cause of the state of the Site Controller Reference Server
    */
   public void updateScReferenceService(int ssc_statusCode, 
                                        Integer[] instances,
                           Integer[] states, Integer[] causes)
   {
      LOG.enter("updateScReferenceService",
                   new Object[]{Integer.toString(ssc_statusCode),
                                instances,states,causes});
      String referenceState = null;
      String referenceCause = null;
      
      if(0 == ssc_statusCode)
      {
      
         if((null != states[0])&&(null != causes[0]))
         {
            // Look up the name of the state
            referenceState = REF_SERV_STATE.get(states[0]);
            m_table.setValueAt(referenceState,REFERENCE_SERVICE_ROW,1);
            
            // Look up the name of the cause
            referenceCause = REF_SERV_CAUSE.get(causes[0]);
            m_table.setValueAt(referenceCause,REFERENCE_SERVICE_ROW,2);
         }
         else
         {
            LOG.error("updateScReferenceService - Error in getting Site "
                      + "Controller State and Cause");
            // pop up error message
            popupError(-458756);
         }
      }
      else
      {
         LOG.error("updateScReferenceService - Error in getting Site Controller "
                   + "State and Cause");
         // pop up error message
         popupError(-458756);
      }
      
      LOG.exit("updateScReferenceService");
   }

   //*********************************************************************************
   /**
    * Updates the Power Supply state and cause
    * 
    * @param ssc_statusCode Return/Status code from ssc code
    * @param instances instance of the Site Controller Power Supply
    * @param states state of the Site Controller Power Supply
    * @param causes cause of the state of the Site Controller Power Supply
    */
   public void updateScCommonPwrSupply(int ssc_statusCode, Integer[] instances,
                              Integer[] states, Integer[] causes)
   {
      LOG.enter("updateScCommonPwrSupply",
                   new Object[]{Integer.toString(ssc_statusCode),
                                instances,states,causes});
      String commonPwrSupplyState = null;
      String commonPwrSupplyCause = null;
      
      if(0 == ssc_statusCode)
      {
         if((states[0] != null)&&(causes[0] != null))
         {
            // Codes missing from the power supply maps write null into the cell, unlike the Site
            // Controller conversions that fall back to N/A.
            commonPwrSupplyState = POWER_SUPPLY_STATE.get(states[0]);
            m_table.setValueAt(commonPwrSupplyState,POWER_SUPPLY_ROW,1);
            
            commonPwrSupplyCause = POWER_SUPPLY_CAUSE.get(causes[0]);
            m_table.setValueAt(commonPwrSupplyCause,POWER_SUPPLY_ROW,2);
         }
         else
         {
            LOG.error("updateScReferenceService - Error in getting Power Supply "
                      + "State and Cause");
            // pop up error message
            popupError(-458756);
         }
      }
      else
      {
         LOG.error("updateScReferenceService - Error in getting Power Supply State "
                   + "and Cause");
         // pop up error message
         popupError(-458756);
      }
   
      LOG.exit("updateScCommonPwrSupply");
   }
//*********************************************************************************
   /**
    * This method notifies the Site Controller when the 
    * platform types are received for the channel
    *          
    * @param sscStatus
    * @param sitePlatTypes
    */
   public void updateScSitePlatType(int sscStatus,Integer[] sitePlatTypes)
   {
      LOG.enter("updateScSitePlatType", new Object[]{Integer.toString(sscStatus),
            sitePlatTypes});
      // Check to see if success has been returned
      if(0 == sscStatus)
      {
         if(sitePlatTypes[0].equals(MSC_ON_OTHER))
         {
            m_isMscOnGcp8000 = false;
            // do nothing, should be the default table row count
         }
         else if(sitePlatTypes[0].equals(MSC_ON_GCP8000))
         {
            m_isMscOnGcp8000 = true;
            // The model is created in buildScreen, so it is null only if this tab has not
            // been built yet.
            if(null!=m_oTableDataModel)
            {
               // Add the reference service and power supply components of MSC on GCP8000
               m_oTableDataModel.addRow(new Object[]{"Reference Service","N/A","N/A"});
               m_oTableDataModel.addRow(new Object[]{"Power Supply","N/A","N/A"});
            }
            else
            {
               LOG.error("updateScSitePlatType - m_oTableDataModel no initialized yet!!!"); 
            }
         }
         else
         {
            LOG.error("updateScSitePlatType - Error in getting Site Controller Status "
                  + "- status not in range");
            // not in the range
            // pop up error message
            popupError(-458756);
         }
      }
      else
      {
         LOG.error("updateScSitePlatType - Error in getting Site Controller Status");
         // pop up error message
         popupError(-458756);
      }
      
      LOG.exit("updateScSitePlatType");
   }
//*********************************************************************************
   /**
    * Updates the Site Controller box status
    * 
    * @param ssc_statusCode Return/Status code from ssc code
    * @param scBoxStatus
    */
   public void updateSCStatus(int ssc_statusCode,
                        Integer scBoxStatus)
   {
      LOG.enter("updateSCStatus",
                new Object[]{Integer.toString(ssc_statusCode),
                             scBoxStatus});
      
      if(0 == ssc_statusCode)
      {
         
         // convert the box status to its name
         String status = convBoxStatus(scBoxStatus);
         m_scStatusLbl.setText(status);
         
         // The history receives the raw numeric status only after the label and side effects of
         // convBoxStatus have been applied.
         m_history.updateSCStatus(ssc_statusCode,scBoxStatus);
      } 
      else
      {
         LOG.error("updateSCStatus - Error in getting Site Controller Status");
         // pop up error message
         popupError(-458756);
      }
      
      LOG.exit("updateSCStatus");
   }
   
   //*********************************************************************************
   /**
    * This can be used to determine if the device is Active or not
    * 
    * @return
    */
   public boolean isDeviceActive()
   {
      LOG.enter("isDeviceActive");
      
      LOG.exit("isDeviceActive",Boolean.toString(m_isDeviceActive));
      
      return m_isDeviceActive;
   }
   //*********************************************************************************
   /**
    * This can be used to determine if the device is Enabled or not
    * 
    * @return
    */
   public boolean isDeviceEnabled()
   {
      LOG.enter("isDeviceEnabled");
      
      LOG.exit("isDeviceEnabled",Boolean.toString(m_isDeviceEnabled));
      
      return m_isDeviceEnabled;
   }
   
   //*********************************************************************************
   /**
    * This can be used to determine if the MSC is on a GCP8000
    * 
    * @return
    */
   public boolean isMscOnGcp8000()
   {
      LOG.enter("isMscOnGcp8000");
      
      LOG.exit("isMscOnGcp8000",Boolean.toString(m_isMscOnGcp8000));
      
      return m_isMscOnGcp8000;
   }
   //*********************************************************************************
   /**
    * Returns the instance suffix and the code of the selected requested state
    * 
    * @return
    */
   public Object[] getScReqState()
   {
      LOG.enter("getScReqState");
      Integer l_reqState = null;
      // Keys are always taken from SITECONTROLLERSTATESGEO because it holds all four labels,
      // covering both combo models. An index outside 0..3 (for example -1 with no selection)
      // leaves l_reqState null and the toString below throws.
      switch(m_scReqStateCbBox.getSelectedIndex())
      {
         case 0:
            l_reqState = getKey(SITECONTROLLERSTATESGEO,ENABLED);
            break;
         case 1:
            l_reqState = getKey(SITECONTROLLERSTATESGEO,USER_DISABLED);
            break;
         case 2:
            l_reqState = getKey(SITECONTROLLERSTATESGEO,RESTART);
            break;
         case 3:
            l_reqState = getKey(SITECONTROLLERSTATESGEO,FORCEACTIVE);
            break;
         
      }

      // Returns the instance as an index suffix, e.g. instance 5 and Restart give {".5", "4"}.
      // m_scInstance is set only by a successful updateSCInstanceNumReqState; before that this
      // throws NullPointerException.
      Object[] reqInfo = new Object[]{"."+m_scInstance.toString(),
                                      l_reqState.toString()};
      LOG.exit("getScReqState",reqInfo);
      
      return reqInfo;
   }
   
   //*********************************************************************************
   /**
    * Handles the result of setting the requested state
    * 
    * @param statusCode
    */
   public void updateSCReqState(int statusCode)
   {
      LOG.enter("updateSCReqState",new Object[]{Integer.toString(statusCode)});
      
      if(0!=statusCode)
      {
         LOG.error("updateSCReqState - Error in setting User Requested State "
                   + "for Site Controller");
         popupError(-458757);
         // user initiated the requested state, the device out was not set properly
         // revert back to the default value
         m_userInitiated = false;
         m_scReqStateCbBox.setSelectedIndex(m_originalIndex);
      }
      else
      {
         // On success the current selection becomes the new baseline for later rollbacks.
         m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
      }
      
      LOG.exit("updateSCReqState");      
   }
   
   //*********************************************************************************
   /**
    * Updates the table and the history with a received state and cause
    * 
    * @param timeStamp
    * @param oidName
    * @param stateValue
    * @param reasonLabel
    * @param causeValue
    */
   public void realTimeUpdate(String timeStamp,
                              String oidName,
                              String stateValue,
                              String reasonLabel,
                              String causeValue)
   {
      LOG.enter("realTimeUpdate",
                new Object[]{timeStamp, oidName, 
                             stateValue, reasonLabel, causeValue});
      int stateValueInt = -1;
      int causeValueInt = -1;
      String state = null;
      String cause = null;
      
      // Convert into int
      try
      {
         // If either value fails to parse, both stay -1 (or only the cause does), so the lookups
         // below give null or N/A rather than stopping the update.
         stateValueInt = (new Integer(stateValue)).intValue();
         causeValueInt = (new Integer(causeValue)).intValue();
      }
      catch(NumberFormatException e)
      {
         LOG.error("realTimeUpdate - Number Format Exception while processing the Trap");
      }
      
      // The row is chosen by substring of the OID name; anything that is neither the reference
      // service, the power supply nor the fan is treated as the Site Controller itself.
      if(oidName.indexOf("CommonRefSvc") != -1)
      {
         state = REF_SERV_STATE.get(new Integer(stateValueInt));
         cause = REF_SERV_CAUSE.get(new Integer(causeValueInt));
         // REFERENCE_SERVICE_ROW and POWER_SUPPLY_ROW exist only after updateScSitePlatType added
         // them for MSC on GCP8000; the two-row table only gets the history row.
         if(m_isMscOnGcp8000)
         {
            m_table.setValueAt(state,REFERENCE_SERVICE_ROW,1);
            m_table.setValueAt(cause,REFERENCE_SERVICE_ROW,2);
         }
         
         // Update the Status History
         m_history.updateHistoryTable(timeStamp,"Reference Service",state,cause);
      }
      else if(oidName.indexOf("scCommonPwrSupply") != -1)
      {
         state = POWER_SUPPLY_STATE.get(new Integer(stateValueInt));
         cause = POWER_SUPPLY_CAUSE.get(new Integer(causeValueInt));
         if(m_isMscOnGcp8000)
         {
            m_table.setValueAt(state,POWER_SUPPLY_ROW,1);
            m_table.setValueAt(cause,POWER_SUPPLY_ROW,2);
         }
         
         // Update the Status History
         m_history.updateHistoryTable(timeStamp,"Power Supply",state,cause);
      }
      else if(oidName.indexOf("scCommonFan") != -1)
      {
         state = convFanStateNumToName(stateValueInt);
         m_table.setValueAt(state,FAN_ROW,1);
         cause = convFanCauseNumToName(causeValueInt);
         m_table.setValueAt(cause,FAN_ROW,2);
         
         // Update the Status History
         m_history.updateHistoryTable(timeStamp,"Fan",state,cause);
      }
      else
      {
         // This path also updates m_isDeviceEnabled through convStateNumToName.
         state = convStateNumToName(stateValueInt);
         // Site Controller Table does not have the same indexes as the other tables
         m_table.setValueAt(state,SITE_CONTROLLER_ROW,1);
         cause = convCauseNumToName(causeValueInt);
         m_table.setValueAt(cause,SITE_CONTROLLER_ROW,2);
         
         // Update the Status History
         m_history.updateHistoryTable(timeStamp,"Site Controller",state,cause);
      }
      LOG.exit("realTimeUpdate");
   }
   
   /**
    * Updates the box status, this method is used to perform a notification
    * 
    * @param stateValue
    */
   public void realTimeUpdate(String stateValue)
   {
      LOG.enter("realTimeUpdate", new Object[]{stateValue});
      try
      {
         String status = convBoxStatus(new Integer(stateValue));
         m_scStatusLbl.setText(status);
         // Perform notification if status is one of the following
         if(status.equalsIgnoreCase(ACTIVE) ||
               status.equalsIgnoreCase(STANDBY) )
         {
            m_genericListener.notifyGuiListener();
         }
      }
      catch(NumberFormatException e)
      {
         LOG.error("realTimeUpdate - Number Format Exception while processing "
            + "the Trap");
      }
      LOG.exit("realTimeUpdate");
   }
   
   //*********************************************************************************
   /**
    * This is used to convert the state value to string value
    * 
    * @param stateValueInt
    */
   private String convStateNumToName(int stateValueInt)
   {
      LOG.enter("convStateNumToName",new Object[]{Integer.toString(stateValueInt)});
      // Autoboxes the int to look it up, so a code absent from CONTROLLER_STATE gives null here,
      // which the next step turns into N/A.
      String state = (String)CONTROLLER_STATE.get(stateValueInt); 
      // In the case that a state was received that was not in the list of states,
      // set the String to N/A and log a warning
      if(null == state)
      {
         state = N_A;
         LOG.warn("Unexpected state was received: " + stateValueInt);
      }
      // Determine if the device is enabled by checking the state
      if((2 == stateValueInt)
            || (9 == stateValueInt)
            || (10 == stateValueInt))
      {
         // Device is Enabled
         m_isDeviceEnabled = true;
      }
      else
      {
         // device is not enabled
         m_isDeviceEnabled = false;
      }
      LOG.exit("convStateNumToName",state);
      return state;
   }
   
   //*********************************************************************************
   /**
    * This is used to convert the cause value to string value
    * 
    * @param causeValueInt
    */
   private String convCauseNumToName(int causeValueInt)
   {
      LOG.enter("convCauseNumToName",new Object[]{Integer.toString(causeValueInt)});
      String cause = (String)CONTROLLER_CAUSE.get(causeValueInt); 
      // In the case that a cause was received that was not in the list of causes,
      // set the String to N/A and log a warning
      if(null == cause)
      {
         cause = N_A;
         // Logs an unknown cause code with the same wording used for states.
         LOG.warn("Unexpected state was received: " + causeValueInt);
      }
      LOG.exit("convCauseNumToName",cause);

      return cause;
   }
   
//****************************************************************************************
   /** 
    * 
    * This method appends the Site Controller data to the history
    */
   public void writeToFile()
   {
      LOG.enter("writeToFile");
      
      // Create an empty string
      String ssctrlrData = "";
      
      // Write all the data from the Site Controller tab to the string
      ssctrlrData += "Object Name: Site Controller\n";
      ssctrlrData += "Site Controller Number: "+m_scNumberLbl.getText()+"\n";
      ssctrlrData += "Site Controller State: "+m_table.getValueAt(0,1)+"\n";
      ssctrlrData += "Site Controller Cause: "+m_table.getValueAt(0,2)+"\n";
      ssctrlrData += "Site Controller Status: "+m_scStatusLbl.getText()+"\n";
      ssctrlrData += "User Requested Site Controller State: "+
      m_scReqStateCbBox.getSelectedItem()+"\n";
      ssctrlrData += "\n";      
      ssctrlrData += "\n";
      
      m_history.appendString(ssctrlrData);
      
      LOG.exit("writeToFile");
   }
   //*********************************************************************************
   /**
    * Converts the cause value received into a string
    * 
    * @param causeValue numeric value to be converted to a string
    * @return String       the converted numeric value to string
    */
   private String convFanCauseNumToName(int causeValue)
   {
      LOG.enter("convFanCauseNumToName",new Object[]{Integer.toString(causeValue)});
      // Fan causes other than 1 and 2 display N/A.
      String cause = "N/A";
      switch(causeValue)
      {
         case 1:
         {
            cause = NO_REASON;
            break;
         }
         case 2:
         {
            cause = HW_FAILURE;
            break;
         }
         default:
         {
            //displays the default cause which is "N/A"
         }
      } 
      LOG.exit("convFanCauseNumToName",cause);
      return cause;
   }
//****************************************************************************************
   /**
    * Converts the state value received into a string
    * 
    * @param stateValue numeric value to be converted to a string
    * @return String       the converted numeric value to string
    */   
   private String convFanStateNumToName(int stateValue)
   {
      LOG.enter("convFanStateNumToName",new Object[]{Integer.toString(stateValue)});
      // Fan states use only codes 1, 2, 4 and 5; any other code displays N/A.
      String state = "N/A";
      switch(stateValue)
      {
         case 1:
         {
            state = UNKNOWN;
            break;
         }
         case 2:
         {
            state = ENABLED;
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
         default:
         {
            //displays the default state which is "N/A"
         }
      } 
      LOG.exit("convFanStateNumToName",state);
      return state;
   }
//****************************************************************************************
   /**
    *
    * Converts the box status into a string
    *
    *
    * @param boxStatus              numeric value of the box status
    * @return String                box status (Active, Standby, etc)
    */
   private String convBoxStatus(Integer boxStatus)
   {
      // Besides converting, this sets m_isDeviceActive and, for Standby or Non Redundant,
      // re-initializes the channel, subsite and site tabs, so it must not be called just to obtain
      // a label.
      LOG.enter("convBoxStatus",new Object[]{boxStatus});
      String status = "N/A";
      
      // A null boxStatus throws NullPointerException here; realTimeUpdate(String) catches only
      // NumberFormatException.
      switch (boxStatus.intValue())
      {
         // 1, active
         case 1:
         {
            m_isDeviceActive = true;
            status = ACTIVE;
            break;
         }
         // 2 standby
         case 2:
         {
            m_isDeviceActive = false;
            m_channel.initialize();
            m_subsite.initialize();
            // Set the status of the site
            m_site.initializeForStandbyStatus();

            status = STANDBY;
            break;
         }
         //3 Non Redundant
         case 3:
         {
            m_isDeviceActive = false;
            m_channel.initialize();
            m_subsite.initialize();
            // Set the status of the site
            m_site.initialize();

            status = NON_REDUNDANT;
            break;
         }
         // Any other code leaves the status as N/A and leaves m_isDeviceActive at its previous
         // value.
         default :
         {
            // status is left as N/A
         }
      }
      
      // The store SCLC option only need to be enabled if state is Active or Non Redundant
      if(status.equals(ACTIVE) || status.equals(NON_REDUNDANT))
      {
         m_channel.m_panSclc.setStoreSclcEnabled(true);
      }
      else
      {
         m_channel.m_panSclc.setStoreSclcEnabled(false);
      }
      LOG.exit("convBoxStatus",status);
      return status;
   }

//	*********************************************************************************
   /**
    * Creates a popup with the specified error message
    * 
    * @param errorCode     A code mapping to a specific error string
    */
   private void popupError(int errorCode)
   {   
      
      LOG.enter("popupError",new Object[]{Integer.toString(errorCode)});
   
      // Errors are shown only while the frame is visible; otherwise only the log entry records
      // them.
      if(m_window.isVisible())
      {
         // pop up error message
         m_errPopup.display(errorCode);
      }
      
      LOG.exit("popupError");
   }
   
   //*********************************************************************************
   /**
    * This method is used to map the string value to its key 
    * designated in the hash map list
    * 
    * @param map
    * @param value
    * @return
    */
   private Integer getKey(HashMap<Integer, String> map, String value)
   {
      // Matching ignores case and returns the first key found; null if the label is absent. A null
      // value in the map would throw here.
      for(Integer key : map.keySet())
      {
         // Both maps have unique labels, so the key found for a label is unambiguous.
         if(map.get(key).equalsIgnoreCase(value))
         {
            return key;
         }
      }
      
      return null;
   }
}
