/*
 * Builds and drives an internal-frame screen that shows subsite and channel status in a
 * CssBitMapTable sized 32 by 30. The screen also has a colour legend, a manual refresh button, and
 * an auto-refresh checkbox and spinner that control a CssTimerComponent. Data enters through the
 * inner Rule classes: each getMessage declares named parameters and a protocol key, and each
 * update passes the reply's error code and values to the matching update method, which forwards
 * them to the table when the error is zero and otherwise shows an error popup and hides the
 * window. UpdateSCStatus and UpdateChannelState share _deviceState, so a non-active site
 * controller status makes UpdateChannelState.condition return false. The wait cursor set by
 * initialize and updateSysOid is restored only in updateBmpTable, after which UpdateBmpTable
 * unlocks the window. buildScreen must run before initialize, the update methods and the rules,
 * because it assigns m_window, the table and every control.
 */
package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionIfc;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CSSJSpinner;
import css.core.util.component.CssJCheckBox;
import css.core.util.component.CssTimerComponent;
import css.core.util.component.CssUIInternalFrame;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.util.Audit;

/**
 * This screen display class creates a panel for displaying the bitmap status
 * of the subsites and channels.
*/
public class BitMapPanel extends GenericScreen
implements ActionListener, CssConstants, Serviceable {

/**
 * Source name passed to every Audit call in this class except the NumberFormatException path in
 * updateBmpTable, which passes this.toString() instead.
 */
private static final String FILE = "BitMapPanel";	

    
    // Labels for the components
    private final String CHANNEL_NUMBERS = "Channel Numbers:";
    private final String REFRESH = "Refresh";
    private final String AUTOREFRESH = "Auto Refresh every";
    private final String UNITS = " seconds";
    private final String OPERATIONAL = "Operational";
    /**
     * The symbols are shown inside the operational and fault legend swatches; the not-in-use
     * swatch holds only blank spaces.
     */
    private final String OPERATIONAL_SYMBOL = " + ";
    private final String MALFUNCTION = "Fault Detected (Severity Unavailable)";
    private final String MALFUNCTION_SYMBOL = " X ";
    private final String NOT_IN_USE = "Not In Use" ;// for Bitmap status
    

    // Malfunction Legend Color
    private final Color BLUE = new Color(179,217,255) ;  //"Not in use"
    /**
     * These colours fill the three legend swatches built in buildScreen; each swatch is opaque so
     * the background actually shows.
     */
    private final Color GREEN = new Color(186,252,186) ; //"Operational" 
    private final Color RED = new Color(254,96,96) ;     //"Malfunction"
    
	/**
	 * updateSCStatus compares the reported status with this value; any other value, for example 0
	 * or 2, marks the device inactive.
	 */
	private final int SITE_ACTIVE = 1 ; 

    /**
     * NUMBER_OF_SUBSITES and NUMBER_OF_CHANNELS are passed together to the CssBitMapTable
     * constructor and fix the grid size at 32 by 30.
     */
    private final int NUMBER_OF_SUBSITES = 32;

    private final int NUMBER_OF_CHANNELS = 30;

	/**
	 * Applied to the refresh timer at the end of buildScreen; the spinner model also starts at 10,
	 * so the two agree until the user changes the spinner.
	 */
	private final int INITIAL_DELAY = 10;  // initial value for time delay

	/**
	 * Registered with the status bar listener for the refresh button; the button's tooltip carries
	 * a different, shorter text.
	 */
	private final String refreshButtonMessage = 
					"Click this button to refresh the screen";

    // Table Panel
    private CssBitMapTable _bitMapTableComponent;
    
    // Status Labels
    private JLabel _operationalLabel;
    private JLabel _operationalTextLabel;
    private JLabel _notInUseLabel;
    private JLabel _notInUseTextLabel;
    private JLabel _malfunctionLabel;
    private JLabel _malfunctionTextLabel; 
    private JLabel _null1Label;  // Nothing, just for keeping up it's place
    private JLabel _null2Label;   // Nothing, just for keeping up it's place
    private JLabel _unitsLabel;

    // Button Panels
    private JButton  _refreshButton;

    // Auto-Refresh features
    private JCheckBox _autoRefreshCheckBox;
    private CSSJSpinner _autoRefreshTimeSpinner;
    /**
     * Created with the object, so getRefreshTimer returns a timer before buildScreen runs unless
     * setRefreshTimer replaces it.
     */
    private CssTimerComponent _refreshTimer 
						= new CssTimerComponent();

    private JPanel _labelPanel;
    private JPanel _buttonPanel;
    private JPanel _autoRefreshPanel;
    private JPanel _null1Panel;  // Nothing, just for keeping up it's place
    private JPanel _null2Panel;  // Nothing, just for keeping up it's place

    // Error Popup
    private ErrorPopup _errorPopup = new ErrorPopup();

    /**
     * Starts true, so channel state is requested before any site controller status has been read;
     * updateSCStatus rewrites it only when its error code is zero.
     */
    private boolean _deviceState = true;
    
	/**
	 * Assigned in buildScreen and used there once, to register the refresh button's status
	 * message.
	 */
	private StatusBarListener _statusBarListener;

	// logging facility
	private static final CssLogger LOG =
				CssLogger.getCssLogger(BitMapPanel.class);

    /**
     * Creates a blank window
    */
    public BitMapPanel() {
		super();
		// Only the layout is set here; every component, m_window and the table are created later
		// in buildScreen.
		setLayout(new GridBagLayout());
    }

    /**
	 * This method builds this container for display.
	 *
	 * @param g_window
	 */
	public void buildScreen(Object g_window, StatusBarListener g_statusBar,
					GenericScreenMaker screenMaker){

		// g_window must be a CssUIInternalFrame, or this cast throws ClassCastException before
		// anything else is built.
		m_window = (CssUIInternalFrame)g_window;
		m_window.setSize(790, 557);
		
		// set the status bar here
		_statusBarListener = g_statusBar;

		// On closing, the screen is removed from ScreenManager and hidden; the refresh timer is
		// left as it is.
		m_window.addInternalFrameListener(
			new InternalFrameAdapter()
			{
				public void internalFrameClosing(InternalFrameEvent e)
				{
					ScreenManager.removeScreen(BitMapPanel.this);
					m_window.setVisible(false);
				}
			});		 	
		// A second closing listener that hides the source frame, so both listeners run on the same
		// closing event.
		BitmapScreenWindowHandler bitmapScreenWindowHandler = 
			new BitmapScreenWindowHandler();
		m_window.addInternalFrameListener(bitmapScreenWindowHandler);

		JLabel channelLabel = new JLabel( CHANNEL_NUMBERS );
		channelLabel.setBackground(new Color(204,204,204));
		channelLabel.setForeground(Color.black);
       	channelLabel.setFont(new Font("Dialog",0,14));
        GridBagAdder.add( this, channelLabel, 0, 0, 0.0, 0.0, 1, 1,
 			GridBagConstraints.WEST,
 			GridBagConstraints.NONE,
             10, 130, 0, 0, 0 );

		// The table must exist before the initialize call below, because initialize calls the
		// table's own initialize.
		_bitMapTableComponent = new CssBitMapTable(NUMBER_OF_SUBSITES, NUMBER_OF_CHANNELS);
        JPanel tablePanel = _bitMapTableComponent.getTablePanel();
               
        // At this point _autoRefreshCheckBox is still null, so the null check in initialize keeps
        // the timer from starting during the build.
        initialize();
        
 		GridBagAdder.add( this, tablePanel, 0, 1, 1.0, 1.0, 3, 3,
 			GridBagConstraints.CENTER,
 			GridBagConstraints.BOTH,
             0, 10, 10, 10, 0 );

        // Legend panel holding three swatch and text pairs in flow order: operational, not in use,
        // fault.
        _labelPanel = new JPanel();
		_labelPanel.setLayout( new FlowLayout());

		_operationalLabel = new JLabel(OPERATIONAL_SYMBOL);
		_operationalLabel.setHorizontalAlignment(SwingConstants.CENTER);
		_operationalLabel.setOpaque(true);
		_operationalLabel.setBorder(new LineBorder(Color.black,1));
		_operationalLabel.setBackground(GREEN);
		_operationalLabel.setForeground(Color.black);
		_labelPanel.add(_operationalLabel);
		
		_operationalTextLabel = new JLabel(OPERATIONAL + "   ");
		_operationalTextLabel.setOpaque(false);
		_operationalTextLabel.setForeground(Color.black);
		_labelPanel.add(_operationalTextLabel);
		
		// Blank spaces give the not-in-use swatch a visible width without a symbol.
		_notInUseLabel = new JLabel("     ");
		_notInUseLabel.setOpaque(true);
     	_notInUseLabel.setBackground(BLUE);
		_notInUseLabel.setForeground(Color.black);
		_notInUseLabel.setBorder(new LineBorder(Color.black,1));
		_labelPanel.add(_notInUseLabel);
		
		_notInUseTextLabel = new JLabel(NOT_IN_USE + "   ");
		_notInUseTextLabel.setOpaque(false);
		_notInUseTextLabel.setForeground(Color.black);
		_labelPanel.add(_notInUseTextLabel);
		
		_malfunctionLabel = new JLabel(MALFUNCTION_SYMBOL);
		_malfunctionLabel.setOpaque(true);
     	_malfunctionLabel.setBackground(RED);
		_malfunctionLabel.setForeground(Color.black);
		_malfunctionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		_malfunctionLabel.setBorder(new LineBorder(Color.black,1));
		_labelPanel.add(_malfunctionLabel);
		
		_malfunctionTextLabel = new JLabel(MALFUNCTION);
		_malfunctionTextLabel.setOpaque(false);
		_malfunctionTextLabel.setForeground(Color.black);
		_labelPanel.add(_malfunctionTextLabel);
 		
 		GridBagAdder.add( this, _labelPanel, 0, 9, 0.0, 0.0, 1, 6,
 			GridBagConstraints.WEST,
 			GridBagConstraints.NONE,
             0, 5, 0, 0, 0 );
             
        _null1Panel = new JPanel();
     	_null1Panel.setLayout(new FlowLayout());
        _null1Label = new JLabel();
     	_null1Panel.add(_null1Label);
     	
     	GridBagAdder.add( this,_null1Panel, 0, 10, 1.0, 0.0, 1, 6,
 			GridBagConstraints.CENTER,
 			GridBagConstraints.BOTH,
             0,0 , 0, 0, 0);
 			
     	// Now create the buttons for controlling the auto refresh
     	_buttonPanel = new JPanel();
     	// One row with two equal columns: the refresh button on the left and the auto-refresh
     	// controls on the right.
     	_buttonPanel.setLayout(new GridLayout(1,2));
     	_refreshButton = new JButton(REFRESH);
		_refreshButton.setToolTipText("Click to refresh the screen");
		_buttonPanel.add(_refreshButton);

		// Add a panel to hold the autorefresh fields
		_autoRefreshPanel = new JPanel();
		_autoRefreshPanel.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
		
		// Its selection state is read by UpdateAutoRefresh.process and by initialize to decide
		// whether the timer runs.
		_autoRefreshCheckBox = new CssJCheckBox();
		_autoRefreshCheckBox.setText(AUTOREFRESH);
		_autoRefreshCheckBox.setToolTipText
				("Check to enable autorefreshing the screen");
		_autoRefreshPanel.add(_autoRefreshCheckBox);

		// For auto refresh: value: 10, min: 1, max: 600, step: 1
		SpinnerNumberModel model = new SpinnerNumberModel(10, 1, 600, 1);
		_autoRefreshTimeSpinner = new CSSJSpinner();
		_autoRefreshTimeSpinner.setModel(model);
		// Disabled until auto refresh is selected; updateAutoRefresh always toggles the spinner
		// and the refresh button in opposite directions.
		_autoRefreshTimeSpinner.setEnabled(false);
		_autoRefreshPanel.add(_autoRefreshTimeSpinner);

		_unitsLabel = new JLabel(UNITS);
		_autoRefreshPanel.add(_unitsLabel);

     	_buttonPanel.add(_autoRefreshPanel);
     	
 		GridBagAdder.add( this, _buttonPanel, 0, 11, 1.0, 0.0, 1, 1,
 			GridBagConstraints.CENTER,
 			GridBagConstraints.NONE,
             0, 50, 0, 50, 0  );
             
        _null2Panel = new JPanel();
     	_null2Panel.setLayout(new FlowLayout());
        _null2Label = new JLabel();
     	_null2Panel.add(_null2Label);
     	
     	GridBagAdder.add( this,_null2Panel, 0, 12, 1.0, 0.0, 1, 6,
 			GridBagConstraints.CENTER,
 			GridBagConstraints.BOTH,
             0,0 , 0, 0, 0);
             
        // Tell the StatusBarListener about the components
        _statusBarListener.registerComponent(_refreshButton,
									refreshButtonMessage);
        
        // initialize refresh timer delay
        getRefreshTimer().setTimeDelay(INITIAL_DELAY);

		Audit.audit(1010, FILE, "Exit buildScreen()");
	}
	
	/**
	 * This method initializes this container.
	 *
	 */
	public void initialize(){
		// Called from buildScreen and again from startScreen; only the later call can start the
		// timer, because the checkbox exists by then.
		Audit.audit(1009, FILE, "Enter initialize()");

		// Now spin the cursor till all data gets filled in
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// The wait cursor set above stays until updateBmpTable restores the default cursor.
		_bitMapTableComponent.initialize();

		// start the timer if auto refresh is selected
		if ((_autoRefreshCheckBox != null) 
			&& (_autoRefreshCheckBox.isSelected())) {
			// start refresh timer
			getRefreshTimer().startTimer();
		}		
		
		Audit.audit(1010, FILE, "Exit initialize()");
	} // end of initialize
	
	/**
	 * The tables are cleared whatever the error code; a non-zero error also shows the popup and
	 * hides the window, and the wait cursor is left in place.
	 */
	public void updateSysOid(int g_error, String g_nmaDeviceType){
		Audit.audit(1009, FILE, 
					"Enter updateSysOid()" +
					"arguments: g_error = "+g_error + 
					 "g_nmaDeviceType = "+g_nmaDeviceType);

		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));            

		// Clearing here means the tables are emptied each time this reply arrives, before later
		// updates refill them.
		_bitMapTableComponent.cleanTables();
		
		if(g_error != 0){
			Audit.audit(1002, FILE, 
							"Unable to connect to Device");
			_errorPopup.display(-458802);
			m_window.setVisible(false);
		}
		
		Audit.audit(1010, FILE, "Exit updateSysOid()");
	} // end of updateSysOid
	
	/**
	 * When g_error is zero, g_scStatus must be non-null, because intValue is called on it without
	 * a check; on a non-zero error it is never read.
	 */
	public void updateSCStatus(int g_error, Integer g_scStatus){
		
		Audit.audit(1009, FILE, "Enter updateSCStatus()" +
				 "arguments: g_error = "+g_error + 
				"g_scStatus = "+g_scStatus);

       	if(g_error == 0){	
			// Example: status 1 sets _deviceState true; status 0 sets it false, shows the popup
			// and hides the window.
			if(g_scStatus.intValue() != SITE_ACTIVE){
				_deviceState = false;
				_errorPopup.display(-458805);
				m_window.setVisible(false);
			}else{
				_deviceState = true;
			}
		}else{
			Audit.audit(1002, FILE, 
				"Error in getting Site Controller Status");
			_errorPopup.display(-458756);
			m_window.setVisible(false);
		}
			
		Audit.audit(1010, FILE, "Exit updateSCStatus()");
	} // end of updateSCStatus()
	
	/**
	 * Returns false while the last site controller status received is not active.
	 */
	public boolean isDeviceActive(){
		Audit.audit(1009, FILE, "Enter isDeviceActive()");

		Audit.audit(1010, FILE, 
						"Exit isDeviceActive() return = " + _deviceState);
		return _deviceState;
	}
	
	/**
	 * The two arrays are handed to the table unchanged only when g_error is zero; otherwise they
	 * are not read.
	 */
	public void updateChannelState(int g_error, Integer[] g_ChlInstance, 
								   Integer[] g_ChlState){
		Audit.audit(1009, FILE, 
					"Enter updateChannelState()" + 
					"arguments: g_error = "+g_error + 
					"g_ChlInstance = "+g_ChlInstance +
					"g_ChlState = "+g_ChlState);
		
		if(g_error == 0){
			_bitMapTableComponent.updateChannelState(g_ChlInstance, g_ChlState);	
		}else{
			Audit.audit(1002, FILE, 
				"Error in getting Channel params");
			_errorPopup.display(-458758);
			m_window.setVisible(false);
		}	
		
		Audit.audit(1010, FILE, "Exit updateChannelState()");
	}
	
	/**
	 * Same pattern as updateChannelState: forward both arrays on a zero error, otherwise show the
	 * popup and hide the window.
	 */
	public void updateSubsiteState(int g_error, Integer[] g_SSInstance, 
								   Integer[] g_SSState){
		Audit.audit(1009, FILE, 
					"Enter updateSubsiteState()" + 
					"arguments: g_error = "+g_error + 
					"g_SSInstance = "+g_SSInstance + 
					"g_SSState = "+g_SSState);
		
		if(g_error == 0){
			_bitMapTableComponent.updateSubsiteState(g_SSInstance, g_SSState);
		}else{
			Audit.audit(1002, FILE, 
				"Error in getting Subsite params");
			_errorPopup.display(-458760);
			m_window.setVisible(false);
		}
			
		Audit.audit(1010, FILE, "Exit updateSubsiteState()");
	}
	
	/**
	 * Forwards the index and object arrays to the table on a zero error; the cursor is not touched
	 * here.
	 */
	public void updateBmpMapTable(int g_error, Integer[] g_NmaBmpMapIndex, 
								  String[] g_NmaBmpMapObj){
		Audit.audit(1009, FILE, "Enter updateBmpMapTable()" +
				 "arguments: g_error = " + g_error +
				 "g_NmaBmpMapIndex = "+ g_NmaBmpMapIndex +
				 "g_NmaBmpMapObj = "+ g_NmaBmpMapObj);

		if(g_error == 0){
			_bitMapTableComponent.updateBmpMapTable(g_NmaBmpMapIndex, 
													g_NmaBmpMapObj);
		} else{
			Audit.audit(1002, FILE, 
				"Error in getting Bmp Map Values");
			_errorPopup.display(-458803);
			m_window.setVisible(false);
		}
		
		Audit.audit(1010, FILE, "Exit updateBmpMapTable()");
	}
	
	/**
	 * This is the only method that restores the default cursor, and it does so on all three paths:
	 * success, reported error and NumberFormatException.
	 */
	public void updateBmpTable(int g_error, Integer[] g_NmaBmpIndex, 
							   Integer [] g_NmaBmpMapSize, 
							   String[] g_NmaBmpValue, 
							   String[] g_NmaBmpParentInstanceId){
		Audit.audit(1009, FILE, "Enter updateBmpTable()" +
					"arguments: g_error = "+ g_error +
					 "g_NmaBmpIndex = "+ g_NmaBmpIndex +
					  "g_NmaBmpMapSize = "+ g_NmaBmpMapSize + 
					  "g_NmaBmpValue = "+ g_NmaBmpValue +
					  "g_NmaBmpParentInstanceId = "+ g_NmaBmpParentInstanceId);
		// The catch covers a NumberFormatException raised while the table processes these arrays;
		// it is handled like a reported error, with the same popup and a hidden window.
		try {		  
			if(g_error == 0){
				_bitMapTableComponent.updateBmpTable(g_NmaBmpIndex, 
												 g_NmaBmpMapSize,
												 g_NmaBmpValue,
												 g_NmaBmpParentInstanceId);
				// The table is repainted only after a successful update, so the new cell states
				// become visible.
				_bitMapTableComponent.repaint();
			}else{
				Audit.audit(1002, FILE, 
					"Error in getting Bitmap params");
				_errorPopup.display(-458804);
				m_window.setVisible(false);
			}
		} 
		catch ( NumberFormatException nfe )
		{
			Audit.audit(1002, this.toString(), 
				"received an exception " + nfe);
			_errorPopup.display(-458804);
			m_window.setVisible(false);
		}			   
		
		// Any exception other than NumberFormatException skips this line and leaves the wait
		// cursor showing.
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		Audit.audit(1010, FILE, "Exit updateBmpTable()");
	}
    
    /**
     * overrides actionPerformed in ActionListener
     */
    public void actionPerformed(ActionEvent e) {
       	Audit.audit(1009, FILE, 
	   				"Enter actionPerformed()" +
     				"arguments: ActionEvent: "+ e );
		
       	Audit.audit(1010, FILE, "Exit actionPerformed()");
       
    } // end of actionPerformed
    
	/**
	 * This method starts this container.
	 *
	 */
    public void startScreen() {
       	Audit.audit(1009, FILE, "Enter startScreen()");

		initialize();
		
       	Audit.audit(1010, FILE, "Exit startScreen()");
    } // end of startScreen
    
	/**
	 * This method closes this container after removing the application object.
	 *
	 * @param g_cleanup
	 */
	public void closeScreen(boolean g_cleanup){
		Audit.audit(1009, FILE, 
					"Enter closeScreen(): g_cleanup = "+g_cleanup);

		m_window.setVisible(false);
		// stop the timer		
		_refreshTimer.stopTimer();
		ScreenManager.removeScreen(this);

		Audit.audit(1010, FILE, "Exit closeScreen()");
	} // end of closeScreen
	
	public CssTimerComponent getRefreshTimer() {
		return _refreshTimer;
	} // end of getRefreshTimer()
	
	/**
	 * The replacement timer gets no delay here; INITIAL_DELAY is applied only in buildScreen.
	 */
	public void setRefreshTimer(CssTimerComponent g_refreshTimer) {
		_refreshTimer = g_refreshTimer;
	} // end of setRefreshTimer()
	
	public JButton getRefreshButton() {
		return _refreshButton;
	} // end of getRefreshButton()
	
	public JCheckBox getAutoRefreshCheckBox() {
		return _autoRefreshCheckBox;
	}
	
	public CSSJSpinner getAutoRefreshTimeSpinner() {
		return _autoRefreshTimeSpinner;
	}
	
	/**
	 * Example: true disables the refresh button, enables the spinner and starts the timer; false
	 * enables the button, disables the spinner and stops the timer.
	 */
	public void updateAutoRefresh( boolean g_selected ) {
		
		LOG.enter( "updateAutoRefresh", new Object[] { Boolean.valueOf( g_selected) } );
		
		if (true == g_selected) {
			// disable the refresh button
			_refreshButton.setEnabled(false);
			
			// enable the refresh time
			_autoRefreshTimeSpinner.setEnabled(true);
			
			// start the timer
			getRefreshTimer().startTimer();
		} else {
			// enable the button
			_refreshButton.setEnabled(true);
			
			// disable the refresh time
			_autoRefreshTimeSpinner.setEnabled(false);
			
			// stop the timer
			getRefreshTimer().stopTimer();
		}
		LOG.exit( "updateAutoRefresh" );
	}

	/**
	 * The timer is stopped before the delay changes and started again afterwards, whatever the
	 * checkbox state.
	 */
	public void updateAutoRefreshTimer( int _value ) {
		LOG.enter("updateAutoRefreshTimer");
		// refresh timer
		getRefreshTimer().stopTimer();
		getRefreshTimer().setTimeDelay(_value);
		getRefreshTimer().startTimer();
		LOG.exit("updateAutoRefreshTimer");
	}
	
	/**
	 * Mirrors the checkbox's current state into the button, spinner and timer through
	 * updateAutoRefresh, and returns false.
	 */
	public class UpdateAutoRefresh implements RuleIfc
	{
		public boolean process(SessionIfc g_session)
		{
			LOG.enter("process");
			updateAutoRefresh( _autoRefreshCheckBox.isSelected() );
			LOG.exit("process");
			return false;
		}
	}
	public class UpdateAutoRefreshSpinner implements RuleIfc
	{
		public boolean process(SessionIfc g_session)
		{
			LOG.enter("process");
			// The cast holds because a SpinnerNumberModel built from int arguments yields Integer
			// values, kept within 1 to 600 by the model.
			int _value = 0;
			// Get the value from the number spinner
			_value = ((Integer)_autoRefreshTimeSpinner.getValue()).intValue();
						
			updateAutoRefreshTimer( _value );
			LOG.exit("process");
			return false;
		}
	}
    /**
     * Closes this screen
     */
    public class CloseScreen implements RuleIfc {
        public boolean process(SessionIfc g_session) 
        {
        	LOG.enter("process");
            closeScreen(true);
            LOG.exit("process");
            return true;
        }
    }
    
	/**
	 * Requests four bitmap arrays under protocol key 1006; the reply's NmaBmpSize value is passed
	 * as the map-size argument of updateBmpTable.
	 */
	public class UpdateBmpTable extends Rule
	{
		public MessageIfc getMessage(SessionIfc g_session)
		{
			Message message = new Message();
			message.addParameter("NmaBmpIndex", Integer[].class, null);
			message.addParameter("NmaBmpSize", Integer[].class, null);
			message.addParameter("NmaBmpValue", String[].class, null);
			message.addParameter("NmaBmpParentInstanceId", String[].class, null);
			message.setProtocolKey(1006);
			return message;
		}
		
		public boolean update(SessionIfc g_session, int g_index, MessageIfc g_message)
		{
			LOG.enter("update");
			
			updateBmpTable(g_message.getError(), 
				(Integer[])g_message.getParameterValue("NmaBmpIndex"), 
				(Integer[])g_message.getParameterValue("NmaBmpSize"), 
				(String[])g_message.getParameterValue("NmaBmpValue"), 
				(String[])g_message.getParameterValue("NmaBmpParentInstanceId"));
			// Only this rule unlocks the window, and it does so after updateBmpTable has restored
			// the cursor.
			m_window.unlockWindow();
			LOG.exit("update", Boolean.valueOf(true));
			return true;
		}
	}
	
	/**
	 * Requests the bitmap map index and object arrays under protocol key 1006 and forwards them to
	 * updateBmpMapTable.
	 */
	public class UpdateBmpMapTable extends Rule
	{
		public MessageIfc getMessage(SessionIfc g_session)
		{
			Message message = new Message();
			message.addParameter("NmaBmpMapIndex", Integer[].class, null);
			message.addParameter("NmaBmpMapObj", String[].class, null);
			message.setProtocolKey(1006);
			return message;
		}
		
		public boolean update(SessionIfc g_session, int g_index, MessageIfc g_message)
		{
			LOG.enter("update");
			updateBmpMapTable(g_message.getError(), 
				(Integer[])g_message.getParameterValue("NmaBmpMapIndex"),  
				(String[])g_message.getParameterValue("NmaBmpMapObj")); 
			LOG.exit("update", Boolean.valueOf(true));
			return true;
		}
	}
	
	/**
	 * Requests subsite instance and state arrays under protocol key 1006 and forwards them to
	 * updateSubsiteState.
	 */
	public class UpdateSubsiteState extends Rule
	{
		public MessageIfc getMessage(SessionIfc g_session)
		{
			Message message = new Message();
			message.addParameter("SSInstance", Integer[].class, null);
			message.addParameter("SSState", Integer[].class, null);
			message.setProtocolKey(1006);
			return message;
		}
		
		public boolean update(SessionIfc g_session, int g_index, MessageIfc g_message)
		{
			LOG.enter("update");
			updateSubsiteState(g_message.getError(), 
				(Integer[])g_message.getParameterValue("SSInstance"), 
				(Integer[])g_message.getParameterValue("SSState"));
			LOG.exit("update", Boolean.valueOf(true));
			return true;
		}
	}
	
	public class UpdateChannelState extends Rule
	{
		/**
		 * Channel state is requested only while the site controller reports active;
		 * updateSCStatus() sets _deviceState from each status read.
		 */
		public boolean condition(SessionIfc g_session)
		{
			return isDeviceActive();
		}
		
		/**
		 * Declares the channel instance and state arrays with null values, to be filled from the
		 * reply under protocol key 1006.
		 */
		public MessageIfc getMessage(SessionIfc g_session)
		{
			Message message = new Message();
			message.addParameter("ChlInstance", Integer[].class, null);
			message.addParameter("ChlState", Integer[].class, null);
			message.setProtocolKey(1006);
			return message;
		}
		
		public boolean update(SessionIfc g_session, int g_index, MessageIfc g_message)
		{
			LOG.enter("update");
			updateChannelState(g_message.getError(), 
				(Integer[])g_message.getParameterValue("ChlInstance"),  
				(Integer[])g_message.getParameterValue("ChlState")); 
			LOG.exit("update", Boolean.valueOf(true));
			return true;
		}
	}
	
	/**
	 * Uses protocol key 1004, as UpdateSysOid does, while the table-filling rules use 1006; the
	 * reply's nmaDeviceState sets _deviceState through updateSCStatus.
	 */
	public class UpdateSCStatus extends Rule
	{
		public MessageIfc getMessage(SessionIfc g_session)
		{
			Message message = new Message();
			message.addParameter("nmaDeviceState", Integer.class, null);
			message.setProtocolKey(1004);
			return message;
		}
		
		public boolean update(SessionIfc g_session, int g_index, MessageIfc g_message)
		{
			LOG.enter("update");
			updateSCStatus(g_message.getError(), 
				(Integer)g_message.getParameterValue("nmaDeviceState"));
			LOG.exit("update", Boolean.valueOf(true));
			return true;
		}
	}
	
	/**
	 * Requests the device type under protocol key 1004; its reply clears the tables through
	 * updateSysOid.
	 */
	public class UpdateSysOid extends Rule
	{
		public MessageIfc getMessage(SessionIfc g_session)
		{
			Message message = new Message();
			message.addParameter("nmaDeviceType", String.class, null);
			message.setProtocolKey(1004);
			return message;
		}
		
		public boolean update(SessionIfc g_session, int g_index, MessageIfc g_message)
		{
			// Logs the session, the error code and the whole message on entry, unlike the other
			// rules, which log no arguments.
			LOG.enter("update", new Object[]{g_session, Integer.valueOf(g_message.getError()), g_message});
			
			updateSysOid(g_message.getError(), 
				(String)g_message.getParameterValue("nmaDeviceType"));
			LOG.exit("update", Boolean.valueOf(true));
			return true;
		}
	}
    /**
     * Hides whichever CssUIInternalFrame fired the closing event; buildScreen registers it next to
     * the anonymous adapter, which also removes the screen.
     */
    class BitmapScreenWindowHandler extends InternalFrameAdapter {
        public void internalFrameClosing(InternalFrameEvent e) {
            ((CssUIInternalFrame)e.getSource()).setVisible(false);
        }
    }
} // end of class BitMapPanel
