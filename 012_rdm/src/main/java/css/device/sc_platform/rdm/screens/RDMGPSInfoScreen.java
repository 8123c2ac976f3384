package css.device.sc_platform.rdm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.DateAndTimeConversion;
import css.core.util.LimitedLengthDocument;
import css.core.util.component.CssJTable;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.CommonTableModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import pnm.ui.UIInternalFrame;

/**
 * This class creates the GUI screen for the GPS Information screen. This
 * screen provides access to information about the GPS receiver if present in
 * the RDMGPS. There are singal strengths of the GPS channels of the GPS
 * receiver. 
 */
public class RDMGPSInfoScreen extends GenericScreen {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Fields below hold display text and the latest decoded position; the position fields are
     * overwritten on every update, so they only reflect the most recent call.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(RDMGPSInfoScreen.class);

    // Zero degree reference of the raw position values, which are unsigned
    // milliseconds offset to remove negative values:
    // latitude (90 * 60 * 60 * 1000), longitude (180 * 60 * 60 * 1000).
    private final int ZERO_DEGREE_LATPOS = 324000000;

    private final int ZERO_DEGREE_LOGPOS = 648000000;

    /**
     * The cable delay field accepts at most six characters, all digits, which gives the 0 to
     * 999999 range shown in the status bar message.
     */
    private final int CABLE_DELAY_MAX_CHARS = 6;

    /**
     * Each keystroke must match one to six digits, so signs, spaces and decimal points are
     * rejected by the document.
     */
    private final String CABLE_DELAY_ALLOW_CHARDS_RGXP = "[0-9]{1,6}";

    private final String NO_FIX = "No Fix";

    private final String TWOD_FIX = "2D Fix";

    private final String THREED_FIX = "3D Fix";

    private final String POSITION_HOLD = "Position Hold";
    
    private final String CODE_SEARCH = "Code Search";
    
    private final String CODE_ACQUIRE = "Code Acquire";
    
    private final String AUTOMATIC_GAIN = "Automatic Gain Control Set";
    
    private final String POSITION_REQUEST = "Position Request Acquire";
    
    private final String BIT_SYNC = "Bit Sync Detect";
    
    private final String MESSAGE_SYNC = "Message Sync Detect";
    
    private final String SAT_TIME_AVAILABLE = "Satellite Time Available";
    
    private final String EPHEMERIS_ACQ = "Ephemeris Acquire";
    
    private final String AVAILABLE = "Available for position";

    private final String c_buttontxt = "Refresh";
    
    private final String SET_VALUE_BUTTON_TXT = "Set Value";

    // Constant values for tool tip message
    private final String CABLE_DELAY_STATUS_MSG = "RANGE: 0 to 999999 nanoseconds";

    private final String SET_VALUE_BUTTON_STATUS_MSG = "Click this button to set the value of GPS Receiver Cable"
                    + " Delay Offset into the device.";

    private final String SET_VALUE_BUTTON_TOOLTIP = "Sets the value of GPS Receiver Cable Delay Offset"
                    + " into the device.";

    private final String c_gpslatitudeposTooltip = "The current latitude position of the GPS receiver.";
    private final String c_gpslongitudeposTooltip = "The current longitude position of the GPS receiver.";
    private final String c_gpsestimatedaltitudeTooltip = "The current Altitude of the GPS receiver.";
    private final String c_gpsdatetimeTooltip = "The current date and time.";
    private final String c_gpsdopTooltip = "A higher DOP indicates the current satellite locations are"
        + " providing inferior measurements.";
    private final String c_gpstrackedsatellitesTooltip = "The current number of tracked satellites.";
    private final String c_gpsreceiverstatusTooltip = "The GPS Receiver Status.";
    private final String m_gps1ppsCableDelayOfsetTooltip = "Specifies the offset applied to the GPS 1PPS timing"
            + " reference to compensate for the propagation delay between the GPS receiver and the RDM.";
    
    private static final String[] TABLE_TOOLTIPS = {"The Space Vehicle Identification Number.",
        "The GPS channel mode.", "GPS Channel Signal Strength."};
    
    private final String c_buttonTooltip = "Get the latest GPS information from the Reference Distribution Module.";
    private final String c_buttonStatusMessage = "Click this button to get the latest GPS information from the Reference"
        + " Distribution Module.";
    
    private final String c_gpschanneltitletxt = "GPS Channel";
    
    private  String[] c_columnNames = {"GPS Channel SVID",
                                    "GPS Channel Mode",
                                    "GPS Channel Signal Strength (dB-Hz)"};
    /**
     * The three channel column arrays each hold twelve entries, one per table row; the table size
     * is fixed by these arrays.
     */
    private String[] m_gpsChannelSVID        = {"", "", "", "",
                                "", "", "", "",
                                "", "", "", ""};
    private String[] m_gpsChannelMode = {"", "", "", "",
                                     "", "", "", "",
                                     "", "", "", ""};
    private String[] m_gpsChannelSignalStrength    =  {"", "", "", "",
                                         "", "", "", "",
                                         "", "", "", ""};
    /**
     * Twelve rows, one per receiver channel. A channel number reported by the device selects its
     * row as number minus one, so channel numbers must stay within 1 to 12 or the table write goes
     * out of range.
     */
    private final Object[][] m_gpsChannelData = 
                  { {m_gpsChannelSVID[0],m_gpsChannelMode[0],
                         m_gpsChannelSignalStrength[0]},
                    {m_gpsChannelSVID[1],m_gpsChannelMode[1],
                     m_gpsChannelSignalStrength[1]},
                    {m_gpsChannelSVID[2],m_gpsChannelMode[2],
                     m_gpsChannelSignalStrength[2]},
                    {m_gpsChannelSVID[3],m_gpsChannelMode[3],
                     m_gpsChannelSignalStrength[3]},
                    {m_gpsChannelSVID[4],m_gpsChannelMode[4],
                     m_gpsChannelSignalStrength[4]},
                    {m_gpsChannelSVID[5],m_gpsChannelMode[5],
                     m_gpsChannelSignalStrength[5]},
                    {m_gpsChannelSVID[6],m_gpsChannelMode[6],
                     m_gpsChannelSignalStrength[6]},
                    {m_gpsChannelSVID[7],m_gpsChannelMode[7],
                     m_gpsChannelSignalStrength[7]},
                    {m_gpsChannelSVID[8],m_gpsChannelMode[8],
                     m_gpsChannelSignalStrength[8]},
                    {m_gpsChannelSVID[9],m_gpsChannelMode[9],
                     m_gpsChannelSignalStrength[9]},
                    {m_gpsChannelSVID[10],m_gpsChannelMode[10],
                     m_gpsChannelSignalStrength[10]},
                    {m_gpsChannelSVID[11],m_gpsChannelMode[11],
                     m_gpsChannelSignalStrength[11]} };
    
    // Refresh button to get the latest GPS Receiver Information
    public JButton m_refreshButton = new JButton();

    // This table displays the GPS Channel Information like its SVID,Mode and
    // signal strength.
    private CssJTable m_gpschanneltable;       

    // Label names to display the GPS Receiver information
    private JLabel m_gpslatitudeposvalue;
    private JLabel m_gpslongitudevalue;
    private JLabel m_gpsestimatedaltitudevalue;
    private JLabel m_datetimevalue;
    private JLabel m_gpscurrentdopvalue;
    private JLabel m_gpstrackedsatellitesvalue;
    private JLabel m_gpsreceiverstatusvalue;
    

    //TextField to set the value for cable delay offset
    private JTextField m_jTextGpsrCableDelayValue;
    
    /**
     * Holds the row-by-row values so the screen can be filled without the table model being
     * rebuilt.
     */
    public JButton m_butSetCableDelayValue = new JButton(SET_VALUE_BUTTON_TXT);
    
    //This flag is set when error dialog box is popped during populating screen
    private boolean m_gpsinfoerror = false;

    /**
     * Degree, minute and second parts from the last latitude conversion, read back by the label
     * update right after the converter runs.
     */
    private int degreeLatValue = 0;
    private int minuteLatValue = 0;
    private int secondLatValue = 0;
    private  String latPos = " ";
    
    private int  degreeLongValue = 0;
    private int minuteLongValue = 0;
    private int secondLongValue = 0;
    private  String longPos = " ";
    
    /**
     * Count of tracked satellites from the last GPS information update; it bounds how many channel
     * entries the channel table update reads.
     */
    private int m_numberTrackedSat = 0;

    /**
     * Set as ".module.instance" by a successful GPS information update and sent back with the
     * cable delay value; stays null until then.
     */
    private String m_InstanceId = null;

    
    /**
     * Constructor. This instantiates local entities
     */
    public RDMGPSInfoScreen() {
        
        LOG.enter("RDMGPSInfoScreen");
        LOG.exit("RDMGPSInfoScreen");
    }


    /**
     * This method builds the screen
     * 
     * @param window
     *            window handle of calling UI InternalFrame
     * @param statusBar
     *            status bar object of calling UI InternalFrame
     * @param m_screenMaker
     *            GenericScreenMaker handle of window being built.
     */
    @Override
    public void buildScreen(Object window, StatusBarListener statusBar, GenericScreenMaker m_screenMaker) {

        LOG.enter("buildScreen");
        // The window must be a UIInternalFrame, since locking, unlocking and cursor changes below
        // go through it.
        this.m_window = (UIInternalFrame)window;
        this.m_screenMaker = m_screenMaker;

        setLayout(new GridBagLayout());
                
        //GPS Current Latitude Position
        JLabel latitudepos = new JLabel();
        latitudepos.setText("GPS Current Latitude Position");
        latitudepos.setToolTipText(c_gpslatitudeposTooltip);
        add(latitudepos, new GridBagConstraints(1 ,1 ,1 ,1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(10, 10, 10, 0), 0, 0));
        
        //GPS Current Longitude Position
        JLabel longitudepos = new JLabel();
        longitudepos.setText("GPS Current Longitude Position");
        longitudepos.setToolTipText(c_gpslongitudeposTooltip);
        add(longitudepos, new GridBagConstraints(1 ,2 ,1 ,1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 10, 10, 0), 0, 0));
        
        //GPS Estimated Altitude
        JLabel estimatedaltitude = new JLabel();
        estimatedaltitude.setText("GPS Current Estimated Altitude (m)");
        estimatedaltitude.setToolTipText(c_gpsestimatedaltitudeTooltip);
        add(estimatedaltitude, new GridBagConstraints(1 ,3 ,1 ,1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 10, 10, 0), 0, 0));

        // GPS Date/Time value
        JLabel datetime = new JLabel();
        datetime.setText("GPS Current Date/Time");
        datetime.setToolTipText(c_gpsdatetimeTooltip);
        add(datetime, new GridBagConstraints(1 ,4 ,1 ,1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                            new Insets(0, 10, 10, 0), 0, 0));
        
        //GPS Current DOP
        JLabel dop = new JLabel();
        dop.setText("GPS Current DOP");
        dop.setToolTipText(c_gpsdopTooltip);
        add(dop, new GridBagConstraints(1 ,5 ,1 ,1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 10, 10, 0), 0, 0));
        
        //GPS Number of Tracked Satellites
        JLabel trackedsatellites = new JLabel();
        trackedsatellites.setText("GPS Number Of Tracked Satellites");
        trackedsatellites.setToolTipText(c_gpstrackedsatellitesTooltip);
        add(trackedsatellites, new GridBagConstraints(1 ,6 ,1 ,1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 10, 10, 0), 0, 0));
        
        // GPS Receiver Status
        JLabel receiverstatus = new JLabel();
        receiverstatus.setText("GPS Receiver Status");
        receiverstatus.setToolTipText(c_gpsreceiverstatusTooltip);
        add(receiverstatus, new GridBagConstraints(1 ,7 ,1 ,1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 10, 10, 0), 0, 0));
        
        
        // GPS Receiver Cable Delay Offset ns
        JLabel gpsrcabledelay = new JLabel();
        gpsrcabledelay.setText("GPS Receiver Cable Delay Offset (ns)");
        gpsrcabledelay.setToolTipText(m_gps1ppsCableDelayOfsetTooltip);
        add(gpsrcabledelay, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                            new Insets(0, 10, 10, 0), 0, 0));

         // GPS Latitude Position Value
        m_gpslatitudeposvalue = new JLabel("");
        m_gpslatitudeposvalue.setSize(15,0);
        add(m_gpslatitudeposvalue, new GridBagConstraints(2 ,1 ,2 ,1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(10, 20, 10, 0), 0, 0));
        
        // GPS Longitude Position Value
        m_gpslongitudevalue= new JLabel("");
        m_gpslongitudevalue.setSize(15,0);
        add(m_gpslongitudevalue, new GridBagConstraints(2 ,2 ,2 ,1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 20, 10, 0), 0, 0));
        
        
        //GPS Estimated Altitude Value
        m_gpsestimatedaltitudevalue = new JLabel("");
        m_gpsestimatedaltitudevalue.setSize(15,0);
        add(m_gpsestimatedaltitudevalue, new GridBagConstraints(2 ,3 ,2 ,1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 20, 10, 0), 0, 0));

          //GPS Current Date/Time Value
        m_datetimevalue = new JLabel("");
        // Value labels sit in columns 2 and 3 beside the caption labels in column 1, one row per
        // field.
        m_datetimevalue.setSize(40,1);
        add(m_datetimevalue, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 20, 10, 0), 0, 0));
            
         //GPS Current DOP Value
        m_gpscurrentdopvalue = new JLabel("");
        m_gpscurrentdopvalue.setSize(40,1);
        add(m_gpscurrentdopvalue, new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 20, 10, 0), 0, 0));
       
        //Number Of Tracked Satellite Value
        m_gpstrackedsatellitesvalue = new JLabel("");
        m_gpstrackedsatellitesvalue.setSize(40,1);
        add(m_gpstrackedsatellitesvalue,  new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 20, 10, 0), 0, 0));
        
        //GPS Receiver Status Value
        m_gpsreceiverstatusvalue = new JLabel("");
        m_gpsreceiverstatusvalue.setSize(40,1);
        add(m_gpsreceiverstatusvalue, new GridBagConstraints(2, 7, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 20, 10, 0), 0, 0));
        
        //GPS Receiver Cable Delay Offset(ns) Value
        m_jTextGpsrCableDelayValue = new JTextField(new LimitedLengthDocument(
                    CABLE_DELAY_MAX_CHARS, CABLE_DELAY_ALLOW_CHARDS_RGXP), "", 5);
        statusBar.registerComponent(m_jTextGpsrCableDelayValue, CABLE_DELAY_STATUS_MSG);               
        // The large left inset pushes the text field to the right of column 2 so it lines up next
        // to the Set Value button in column 3.
        add(m_jTextGpsrCableDelayValue,
              new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 240, 10, 0), 0, 0));
        
               
        //set value button for setting cable delay value into device
        m_butSetCableDelayValue.setToolTipText(SET_VALUE_BUTTON_TOOLTIP);
        statusBar.registerComponent(m_butSetCableDelayValue, SET_VALUE_BUTTON_STATUS_MSG);
        add(m_butSetCableDelayValue, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST,GridBagConstraints.NONE,
                            new Insets(0, 20, 10, 0), 0, 0));
        
        //GPS Channel panel
        JPanel m_jPanelGpsChannel = new JPanel();
        m_jPanelGpsChannel.setLayout(new GridBagLayout());
            
        Border lineBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        m_jPanelGpsChannel.setBorder(new TitledBorder(lineBorder, c_gpschanneltitletxt));
        // The channel panel spans all three columns below the value rows, and the refresh button
        // sits under it in row 10.
        add(m_jPanelGpsChannel, new GridBagConstraints(1, 9, 3, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(10, 5, 5, 5), 0, 0));
        //Table created to display GPS Channel information like SVID, Mode, and
        // Signal Strength
        m_gpschanneltable = new CssJTable();
        CommonTableModel m_gpschannelmodel = new CommonTableModel();
        m_gpschannelmodel.setDataVector(m_gpsChannelData,c_columnNames);
        m_gpschanneltable.setModel(m_gpschannelmodel);
        m_gpschanneltable.setShowHorizontalLines(true);
        m_gpschanneltable.setShowVerticalLines(true);
        // Disabling the table keeps users from editing channel values; the screen writes them
        // through setValueAt only.
        m_gpschanneltable.setEnabled(false);
        // Column order is fixed because updates write by column index: 0 for SVID, 1 for mode, 2
        // for signal strength.
        m_gpschanneltable.getTableHeader().setReorderingAllowed(false);
        JScrollPane gpsScrollPane = new JScrollPane(m_gpschanneltable);
        gpsScrollPane.setPreferredSize(new Dimension(650, 230));
        m_jPanelGpsChannel.add(gpsScrollPane, new GridBagConstraints(0, 0, 1 ,1 ,0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        
        m_gpschanneltable.setAllHeadersTooltips(TABLE_TOOLTIPS);
        
        // This button allows retrieving the latest GPS Information from the Reference Distribution Module
        // and the GPS receiver within.
        add(m_refreshButton, new GridBagConstraints(1, 10, 3, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 20), 0, 0));
        m_refreshButton.setToolTipText(c_buttonTooltip);
        m_refreshButton.setText(c_buttontxt);
        statusBar.registerComponent(m_refreshButton, c_buttonStatusMessage);

        // Clears every value so a newly built screen shows blanks rather than the initial empty
        // cell data.
        initialize();
        // Closing only hides the frame, so the same screen object and its last values remain for
        // the next opening.
        m_window.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        LOG.exit("buildScreen");
    }


    /**
     * Initialize this screen.Doesn't require any parameter.
     * 
     */
    @Override
    public void initialize() {
        LOG.enter("initialize");
        resetFlag();
        // A single space keeps each label's height when it has no value; an empty label would
        // collapse in the layout.
        m_gpslatitudeposvalue.setText(" ");
        m_gpslongitudevalue.setText(" ");
        m_gpsestimatedaltitudevalue.setText(" ");
        m_datetimevalue.setText(" ");
        m_gpscurrentdopvalue.setText(" ");
        m_gpstrackedsatellitesvalue.setText(" ");
        m_gpsreceiverstatusvalue.setText(" ");
        m_jTextGpsrCableDelayValue.setText(" ");
        resetChannelTable();
        LOG.exit("initialize");
    }

    /**
     * Method is used to reset CSSJtable value.
     * 
     */
    private void resetChannelTable(){
    	LOG.enter("resetChannelTable");
    	// Row and column counts come from the table, so this clears all twelve rows whatever the
    	// number of tracked satellites.
    	for(int rows=0; rows < m_gpschanneltable.getRowCount();rows++){
    		for(int cols=0; cols < m_gpschanneltable.getColumnCount();cols++){
    			m_gpschanneltable.setValueAt(" ", rows, cols);
    		}
    	}
    	
    	LOG.exit("resetChannelTable");
    }
    
    
    /**
     * This method is used to reset the flag.
     */
    public void resetFlag() {
        LOG.enter("resetFlag");
        // Cleared so a later channel table failure can show its error popup again.
        m_gpsinfoerror = false;
        LOG.exit("resetFlag");
    }

    /**
     * This method is used to send Cable Delay Offset Value to set into the device.
     * @return Object array contains instance ID and value.
     */
    public Object[] getCableDelayOffsetValue() {
        // Returns the instance ID with the text as typed; the text is not parsed here, so range
        // checks rely on the document limits.
        LOG.enter("getCableDelayOffsetValue");
        //Wrap parameters into array
        Object[] callContext = new Object[2];
        callContext[0] = m_InstanceId;
        callContext[1] = m_jTextGpsrCableDelayValue.getText();
        
        //lock the window and return instance id and value
        m_window.lockWindow();

        LOG.exit("getCableDelayOffsetValue", callContext);
        return callContext;
    }
    
    /**
     * This method is used to report the success of device set operation and if the operation is
     * not success, an error message is dispalyed.
     *
     * @param errorCode error code of set operation.
     */
     public void updateSetCableDelay(int errorCode) {
         LOG.enter("updateSetCableDelay", new Object[] {errorCode});  
         //unlock the window.
         m_window.unlockWindow();
         if (errorCode != 0) {
             LOG.error("Error in setting GPS Receiver Cable Delay value");
             popupError(-631002);
         }                
         LOG.exit("updateSetCableDelay");
     } 

    
    /**
     * Method is used to populate GPS Information captured from device
     * on screen.
     * 
     * @param errorCode             status of action being performed.
     * @param modIdentity           module IDs where parameter are collected.
     * @param insIdNum              instance numbers where parameter are collected.
     * @param latPositions          latitude position of gps receiver in milliseconds
     * @param longPositions         longitude position of gps receiver in milliseconds
     * @param altitudes             current estimated altitude of gps receiver 
     * @param dateTimes             current date/time of gps receiver
     * @param dops                  current dop as reported by the gps receiver.
     * @param trackedSatellites     currently tracked satellites by gps receiver
     * @param receiverStatuses      gps receiver status
     * @param cableDelays           1pps measurement delay of internal cabling.
     */
    public void updateGPSInformation(int errorCode, Integer[] modIdentity,
        Integer[] insIdNum,
        Integer[] latPositions, Integer[] longPositions,  Integer[] altitudes,
        Integer[] dateTimes, Integer[] dops, Integer[] trackedSatellites, 
        Integer[] receiverStatuses, Integer[] cableDelays) {
        
        // Arrays are expected to hold one value each at index 0; any later elements are ignored.
        LOG.enter("updateGPSInformation", new Object[]{errorCode, 
            modIdentity, insIdNum,
            latPositions, longPositions, altitudes, dateTimes,
            dops, trackedSatellites, receiverStatuses,
            cableDelays});

        // Reset on every call; it is set again below only when this update fails, so the channel
        // table update can avoid a second popup.
        m_gpsinfoerror = false;
        if (errorCode == 0) {
            // The window is locked and the wait cursor shown here, but neither is undone in this
            // method; the channel table update that follows restores both, so it must be called
            // after this one.
            m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
            //locking the ui window
            m_window.lockWindow();
            
            
    
         // Each field is updated only when its array is non-empty; fields with an empty array keep
         // their previous text.
         if (latPositions.length != 0) {
                updateGPSLatPos(latPositions[0]);
          }
    
        if (longPositions.length != 0) {
            updateGPSLongPos(longPositions[0]);
        }
    
            if (altitudes.length != 0) {
                updateGPSEstimatedAltitude(altitudes[0]);
            }
    
            if (dateTimes.length != 0) {
                updateDateTime(dateTimes[0]);
            }
            if (dops.length != 0) {
                updategpsDOP(dops[0]);
            }
    
            if (trackedSatellites.length != 0) {
                // This also sets the tracked satellite count that the channel table update relies
                // on, so it must run before that update.
                updategpsTrackedSatellites(trackedSatellites[0]);
            }
    
            if (receiverStatuses.length != 0) {
                updateReceiverStatus(receiverStatuses[0]);
            }
    
            if (cableDelays.length != 0) {
                update1PPSMeasuredCableDelay(cableDelays[0]);
            }
            //saving the instance Id
            m_InstanceId = "."+modIdentity[0] +
            "."+insIdNum[0];
            
        }
        
        // Any empty array counts as a failure even when the error code is zero, so the user sees
        // an error although the non-empty fields above were already filled in.
        if ((errorCode != 0) || latPositions.length == 0 || longPositions.length == 0
            || altitudes.length == 0 || dateTimes.length == 0
            || dops.length == 0 || trackedSatellites.length == 0
            || receiverStatuses.length == 0 || cableDelays.length == 0) {
   
           LOG.error("Error in getting Reference Distribution Module Parameters");
           popupError(-631003);
           // Marks the failure so the following channel table update does not show the same error
           // a second time.
           m_gpsinfoerror = true;
       }          
        LOG.exit("updateGPSInformation");
    }

    
    /**
     * Method is used to populate GPS Channel Information in the
     * GPS Channel table.
     * 
     * @param errorCode         status of action being performed.
     * @param gpsSvPrnANs       channel numbers, used as the table row (1-based).
     * @param gpsSvIodS         SVIDs of the tracked satellites.
     * @param gpsChanModes      GPS channel modes.
     * @param gpsSignalStrength GPS channel signal strengths.
     */
    public void updateGPSChannelTable(int errorCode, Integer[] gpsSvPrnANs,
        Integer[] gpsSvIodS, Integer[] gpsChanModes, Integer[] gpsSignalStrength) {

        LOG.enter("updateGPSChannelTable", new Object[]{errorCode,
            gpsSvPrnANs, gpsSvIodS, gpsChanModes, gpsSignalStrength});
        //This is done to reset Cssjtable value
        resetChannelTable();
        if (errorCode == 0) {
            m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
            //locking the ui window
            m_window.lockWindow();

            // Reads as many entries as the last tracked satellite count, so each array must hold
            // at least that many elements and the GPS information update must have run first.
            for (int i = 0; i < m_numberTrackedSat; i++) {
                // Channel numbers are 1-based; channel 1 goes to row 0 and channel 12 to row 11.
                int readrow = gpsSvPrnANs[i].intValue() - 1;
                m_gpschanneltable.setValueAt(gpsSvIodS[i], readrow, 0);
                // Mode codes 1 to 9 map to text; any other code leaves the mode cell blank from
                // the reset above.
                switch (gpsChanModes[i]) {
                    case 1:
                        m_gpschanneltable.setValueAt(CODE_SEARCH, readrow, 1);
                        break;
                    case 2:
                        m_gpschanneltable.setValueAt(CODE_ACQUIRE, readrow, 1);
                        break;
                    case 3:
                        m_gpschanneltable.setValueAt(AUTOMATIC_GAIN, readrow, 1);
                        break;
                    case 4:
                        m_gpschanneltable.setValueAt(POSITION_REQUEST, readrow, 1);
                        break;
                    case 5:
                        m_gpschanneltable.setValueAt(BIT_SYNC, readrow, 1);
                        break;
                    case 6:
                        m_gpschanneltable.setValueAt(MESSAGE_SYNC, readrow, 1);
                        break;
                    case 7:
                        m_gpschanneltable.setValueAt(SAT_TIME_AVAILABLE, readrow, 1);
                        break;
                    case 8:
                        m_gpschanneltable.setValueAt(EPHEMERIS_ACQ, readrow, 1);
                        break;
                    case 9:
                        m_gpschanneltable.setValueAt(AVAILABLE, readrow, 1);
                        break;
                    default:
                        break;
                }
                m_gpschanneltable.setValueAt(gpsSignalStrength[i], readrow, 2);
            }
        } else {
            LOG.error("Error in getting Reference Distribution Module Parameters");

            // Skips the popup when the GPS information update has already reported a failure for
            // this refresh.
            if (!m_gpsinfoerror) {
                popupError(-631003);
            }
        }
        // Unlocks and restores the cursor on both success and failure, closing the lock taken by
        // the GPS information update.
        m_window.unlockWindow();
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        LOG.exit("updateGPSChannelTable");
    }
    
    /**
     * Converts GPS position in milliseconds to degrees minutes seconds format
     * @param latPos        gps receiver position in milliseconds format
     */
    private void gpsLatPositionConverter(Integer latPos) {
        // The raw value counts milliseconds from the south pole; the distance from the equator
        // reference gives the size and the sign gives the hemisphere.
        LOG.enter("gpsLatPositionConverter", new Object[]{latPos});
        // GPS latitude value is given in milliseconds
        // of latitude north or south of the equator.
        int value = StrictMath.abs(latPos - ZERO_DEGREE_LATPOS);
        // Exactly on the equator shows zero with a blank hemisphere rather than N or S.
        if (latPos == ZERO_DEGREE_LATPOS) {
            degreeLatValue = 0;
            minuteLatValue = 0;
            secondLatValue = 0;
            this.latPos = " ";
        } else {
            // Integer division truncates the milliseconds. Example: raw 487815000 is 163815000 ms
            // north, which is 163815 s, giving 45 degrees, 30 minutes and 15 seconds, shown as 45°
            // 30' 15" N.
            value = value / 1000; //Converts milliseconds to seconds
            degreeLatValue = value / 3600;//value(in seconds)/60*60=degrees
            int temp = value - degreeLatValue * 3600;
            minuteLatValue = temp / 60;//minutes
            secondLatValue = temp - minuteLatValue * 60;//seconds

            // Values below the reference are south and above are north.
            if (latPos < ZERO_DEGREE_LATPOS) {
                this.latPos = "S";
            }
            if (latPos > ZERO_DEGREE_LATPOS) {
                this.latPos = "N";
            }
        }
        LOG.exit("gpsLatPositionConverter");
    }

    /**
     * Sets Latitude Information in to the latitude position label
     * @param latPos    gps receiver position in milliseconds format
     */
    private void updateGPSLatPos(Integer latPos) {

        LOG.enter("updateGPSLatPos", new Object[]{latPos});  
        String latDeg           = " ";
        String latMin           = " ";
        String latSec           = " ";
        gpsLatPositionConverter(latPos);
        //converting number to string to show the value in Label
        latDeg = String.valueOf(degreeLatValue);//degrees
        latMin = String.valueOf(minuteLatValue);//minutes
        latSec = String.valueOf(secondLatValue);//seconds
        // Shows degrees, minutes, seconds and hemisphere, for example 45° 30' 15" N.
        m_gpslatitudeposvalue.setText(latDeg + "\u00B0 " + latMin + "\' " + latSec + "\" " + this.latPos);
        LOG.exit("updateGPSLatPos");
    }

    /**
     * Converts GPS position in milliseconds to degrees minutes seconds format
     * @param longPos        gps receiver position in milliseconds format
     */
  private void gpsLongPositionConverter(Integer longPos) {
      // Same scheme as latitude, with the reference at the prime meridian; values below it are
      // west and above it are east.
      LOG.enter("gpsLongPositionConverter", new Object[]{longPos});
        // GPS longitude value is given in milliseconds
        // of longitude east or west of the prime meridian.
        int value = StrictMath.abs(longPos - ZERO_DEGREE_LOGPOS);
        if (longPos == ZERO_DEGREE_LOGPOS) {
            degreeLongValue = 0;
            minuteLongValue = 0;
            secondLongValue =  0;
            this.longPos = " ";
        } else {
            // Example: raw 647999000 is 1000 ms below the reference, which gives 0 degrees, 0
            // minutes and 1 second, shown as 0° 0' 1" W.
            value = value / 1000; //Converts milliseconds to seconds
            degreeLongValue = value / 3600;//value(in seconds)/60*60=degrees
            int temp = value - degreeLongValue * 3600;
            minuteLongValue = temp / 60;//minutes
            secondLongValue =  temp - minuteLongValue * 60;//seconds

            if (longPos < ZERO_DEGREE_LOGPOS) {
                this.longPos = "W";
            }
            if (longPos > ZERO_DEGREE_LOGPOS) {
                this.longPos = "E";
            }
        }
        LOG.exit("gpsLongPositionConverter");
    }
    
    /**
     * Sets Longitude Information in to the longitude position label
     * @param longPos    gps receiver position in milliseconds format
     */
    private void updateGPSLongPos(Integer longPos) {
        LOG.enter("updateGPSLongPos", new Object[]{longPos});
        String longDeg          = " ";
        String longMin          = " ";
        String longSec          = " ";
        gpsLongPositionConverter(longPos);
        //converting number to string to show the value in Label
        longDeg = String.valueOf(degreeLongValue);//degrees
        longMin = String.valueOf(minuteLongValue);//minutes
        longSec = String.valueOf(secondLongValue);//seconds
        m_gpslongitudevalue.setText(longDeg + "\u00B0 " + longMin + "\' " + longSec + "\" " + this.longPos);
        LOG.exit("updateGPSLongPos");
    }

    
    /**
     * sets current estimated altitude into the altitude label of the screen.
     * 
     * @param gpsEstimatedAltitude
     *            raw estimated altitude value reported by the device
     */
    private void updateGPSEstimatedAltitude(Integer gpsEstimatedAltitude) {
        LOG.enter("updateGPSEstimatedAltitude", new Object[]{gpsEstimatedAltitude});
        
        double offset =  0;
        double altitudeValue = 0;
        String altitudeMeter = " ";
        // The raw altitude is in hundredths of a metre with an offset of 1000. For example, raw
        // 13500 gives (13500 - 1000) / 100 = 125.00 m, and raw values below 1000 give negative
        // altitudes.
        altitudeValue = (gpsEstimatedAltitude.doubleValue() - 1000) / 100;
        // Rounding off to two decimal places
        DecimalFormat twoPlaces = new DecimalFormat();
        // Always shows exactly two decimals, so 125 is displayed as 125.00.
        twoPlaces.setMaximumFractionDigits(2);
        twoPlaces.setMinimumFractionDigits(2);
        DecimalFormatSymbols decimalSymbol = new DecimalFormatSymbols();
        decimalSymbol.setDecimalSeparator('.');
        twoPlaces.setDecimalFormatSymbols(decimalSymbol);
        twoPlaces.setGroupingUsed(false);
        altitudeMeter = twoPlaces.format(altitudeValue);
        m_gpsestimatedaltitudevalue.setText(altitudeMeter);
        LOG.exit("updateGPSEstimatedAltitude");
    }

    
    /**
     * This is to update the date and time of the satellite in the gps screen.
     * 
     * @param gpsInfoTime
     *            time in seconds
     */
    private void updateDateTime(Integer gpsInfoTime) {
        LOG.enter("updateDateTime", new Object[]{gpsInfoTime});
        String gpsdate = " ";  
        // The raw value is passed to DateAndTimeConversion, and the date and time are joined with
        // two spaces.
        gpsdate = DateAndTimeConversion.getDate(gpsInfoTime.intValue()) + "  " + 
        DateAndTimeConversion.getTime(gpsInfoTime.intValue());
        m_datetimevalue.setText(gpsdate);        
        LOG.exit("updateDateTime");
    }

    
    /**
     * sets the current DOP into the dop label.
     * 
     * @param dops
     *            current dop value.
     */
    private void updategpsDOP(Integer dops) {
        LOG.enter("updategpsDOP", new Object[]{dops});
        float dopvalue   = 0;
        String dopnewvalue = " ";
        // DOP arrives in tenths, so raw 25 is shown as 2.5.
        dopvalue =  dops.floatValue() / 10;
        dopnewvalue = String.valueOf(dopvalue);
        m_gpscurrentdopvalue.setText(dopnewvalue);
        LOG.exit("updategpsDOP");
    }

    
    /**
     * This method is used to set the current tracked satellite to the label of
     * gps screen
     * 
     * @param trackedSats
     *            currently tracked satellites
     */
    private void updategpsTrackedSatellites(Integer trackedSats) {
        LOG.enter("updategpsTrackedSatellites", new Object[]{trackedSats});
        
        m_gpstrackedsatellitesvalue.setText(trackedSats.toString());
        // Stored for the channel table update, which reads this many channel entries.
        m_numberTrackedSat = trackedSats;
        LOG.exit("updategpsTrackedSatellites");
    }

    
    /**
     * Sets the receiver status by updating the receiver status Label
     * 
     * @param gpsReceiverStatus
     *            Current GPS Receiver Status.
     */
    private void updateReceiverStatus(Integer gpsReceiverStatus) {
        LOG.enter("updateReceiverStatus", new Object[]{gpsReceiverStatus});

        // Codes 1 to 4 map to fix states; any other code leaves the previous status text on the
        // label.
        switch (gpsReceiverStatus) {
            case 1:
                m_gpsreceiverstatusvalue.setText(NO_FIX);
                break;

            case 2:
                m_gpsreceiverstatusvalue.setText(TWOD_FIX);
                break;

            case 3:
                m_gpsreceiverstatusvalue.setText(THREED_FIX);
                break;

            case 4:
                m_gpsreceiverstatusvalue.setText(POSITION_HOLD);
                break;

            default:
                break;
        }
        
        LOG.exit("updateReceiverStatus");
    }

    
    /**
     * This method is used to set the current cable delay into the screen.
     * 
     * @param cableDelay
     *            Measured cable delay value
     */
    private void update1PPSMeasuredCableDelay(Integer cableDelay) {
        LOG.enter("update1PPSMeasuredCableDelay", new Object[]{cableDelay});
        
        // Shows the device value in the same field the user edits, so a refresh overwrites any
        // unsent typed value.
        m_jTextGpsrCableDelayValue.setText(cableDelay.toString());
        LOG.exit("update1PPSMeasuredCableDelay");
    }  
}
