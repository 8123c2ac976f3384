/*
 * Swing screen for test and measurement that buildScreen assembles from two tabs: a test-pattern
 * panel and a BER/RSSI report panel, above a mode button and a note; initialize resets them for
 * each new showing. Engine replies arrive through startSessionUpdate, updateMode and the two
 * updateGuiTo... methods, which switch the button text, the note and both panels between normal
 * and service mode. realTimeUpdate routes named real-time values to the panels. The m_modeChange
 * flag is set when the user confirms a mode change in userRequest and is shared by these methods.
 * It decides whether an error closes the screen and whether ScreenManager.suspend is called. A
 * TestClosingHandler registered as a pre-close operation, together with isTestRunning and
 * canCloseScreen, covers closing the screen while a test pattern runs.
 */
package css.device.platform.common.screens.testandmeasurement;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTabbedPane;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.TestClosable;
import css.device.common.util.TestClosingHandler;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class BrTestMeasurementScreen extends GenericScreen implements BrCommonTranslationInfoRules,
                                                                      TestClosable
{

    private static final long serialVersionUID = 1068690175933416463L;
    private static final String        FILE  = "BrTestMeasurementScreen";
    /**
     * These are instance constants; ZERO_INDEX is compared with the selected tab index, so it
     * stands for the first tab.
     */
    private final  int                 ZERO_INDEX = 0;
    private final  int                 ONE_INDEX = 1;

    /**
     * The notes and button labels come in pairs. In normal mode the screen shows
     * m_normalModeMessage and the button reads m_serviceModeBtnLblStr, and in service mode it is
     * the other way round, as set by updateGuiToNormalMode and updateGuiToServiceMode.
     */
    String                             m_serviceModeMessage    = "Note: When service and measurements are completed, return the station to Normal Mode.";
    String                             m_normalModeMessage     = "Note: The station must be set to Service Mode to transmit Tx test patterns or perform Rx BER tests.";
    String                             m_astroTestTabName        = "ASTRO Test Patterns";
    String                             m_astroBerRssiTabName     = "ASTRO BER & RSSI Report";
    String                             m_serviceModeBtnLblStr  = "Change to Service Mode";
    String                             m_normalModeBtnLblStr   = "Change to Normal Mode";


    public BrAstroTestPanel            m_astroTestPanel;
    public BrAstroBerAndRssiReportPanel     m_astroBerAndRssiReportPanel;

    public CssJTabbedPane                   m_testMeasurementTab;
    public JButton                          m_modeBtn;
    private JLabel                         m_modeMessageLbl;

    /**
     * These are static, so one popup of each kind is shared by every instance of this screen.
     */
    public   static InfoPopup               infoPopup   = new InfoPopup();
	public   static ErrorPopup              errorPopup  = new ErrorPopup();
	public   static ConfirmationPopup        cPop        = new ConfirmationPopup();

	/**
	 * m_normalMode records the last mode applied to the GUI. m_modeChange is true from a confirmed
	 * userRequest until a mode update or the matching real-time error clears it.
	 */
	boolean                             m_normalMode = true;
	boolean                             m_modeChange = false;
    /**
     * Both flags start true, and the constructor can only clear them.
     */
    boolean                             m_isSimulcastApp = true;
    boolean                             m_isRxOnly = true;

	/**
	 * buildScreen registers this handler with ScreenManager as a pre-close operation, initialize
	 * resets it and registers it again, and canCloseScreen delegates to it.
	 */
	private TestClosingHandler          m_oTestClosingHandler = new TestClosingHandler("Test Pattern is Running. Do You wish To Continue?");

    public BrTestMeasurementScreen()
        {
        Audit.audit(1009, FILE, "Enter BrTestMeasurementScreen:constructor");

        // A missing property reads as "UNKNOWN", which lacks the simulcast substring and so clears
        // m_isSimulcastApp; addSelectiveTabs later sets the flag back to true.
        String sSystemType = System.getProperty( "css.core.deviceandhwtype", "UNKNOWN" ) ;
        if( sSystemType.indexOf("STR 3000 Simulcast Radio") < 0 )
        {
			m_isSimulcastApp = false;
        }
        // m_isRxOnly stays true only for an Rx-only application, and it decides which tabs are
        // added and initialized.
        if( !CSSUtilities.isApplicationRxOnly() )
        {
			m_isRxOnly = false;
        }

        Audit.audit(1010, FILE, "Exit BrTestMeasurementScreen:constructor");
        }

    @Override
    public void buildScreen( Object g_window, StatusBarListener g_statusBar, GenericScreenMaker screenMaker )
    {
        MENU_ITEM_NAME = "Test And Measurement Screen";
        Audit.audit( 1009, FILE, "Enter BrTestMeasurementScreen:buildScreen g_window = " + g_window + "g_statusBar = " + g_statusBar );

        setLayout(new GridBagLayout() ) ;
        // The window must be a UIInternalFrame; both mode updates call its unlockWindow.
        m_window = ( UIInternalFrame ) g_window ;

        this.m_screenMaker = screenMaker ;

        // Both panels receive this screen and are built before the tabbed pane exists, because
        // addSelectiveTabs only adds panels that are already finished.
        m_astroTestPanel                = new BrAstroTestPanel( this );
        m_astroBerAndRssiReportPanel         = new BrAstroBerAndRssiReportPanel( this );

        // initialize the panels
        m_astroTestPanel.buildScreen( m_window, g_statusBar );
        m_astroBerAndRssiReportPanel.buildScreen( m_window, g_statusBar );

        m_testMeasurementTab = new CssJTabbedPane();

        addSelectiveTabs();

        GridBagAdder.add( this, m_testMeasurementTab, 0, 0, 1.0, 1.0, 1, 1, 13, 2, 0, 0, 0, 0, 0 ) ;

		//The button to switch between normal and service modes

		JPanel modePanel    = new JPanel() ;
        modePanel.setLayout( new GridBagLayout() ) ;

		// The label and button start with the normal-mode note and the "Change to Normal Mode"
		// text; updateMode replaces both once the station's mode is known.
		m_modeMessageLbl  = new JLabel( m_normalModeMessage );
		GridBagAdder.add( modePanel, m_modeMessageLbl, 0, 0, 0.0, 0.0, 1, 1, 17, 0, 3, 0, 0, 0, 0 );

		m_modeBtn = new JButton( m_normalModeBtnLblStr );
  		GridBagAdder.add( modePanel, m_modeBtn, 0, 1, 0.0, 0.0, 1, 1, 10, 2, 3, 150, 0, 150, 0 );

		GridBagAdder.add( this, modePanel, 0, 1, 0.0, 0.0, 1, 1, 17, 2, 3, 5, 3, 0, 0 );

		// Register the button with the status bar
		g_statusBar.registerComponent( m_modeBtn, "Click this button to change the station's mode");
		m_modeBtn.setToolTipText( "Switches the Station between Normal and Service Modes" );

	  	ScreenManager.registerPrecloseOperation( m_oTestClosingHandler );

        Audit.audit(1010, FILE, "Exit BrTestMeasurementScreen:buildScreen" );
     }

    @Override
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter BrTestMeasurementScreen:initialize" );

		// initialize the panels
    	initializeSelectiveTabs();

		// The first tab is selected again on every initialize, whatever was selected before.
		m_testMeasurementTab.setSelectedIndex(0);

    	m_oTestClosingHandler.reset();

		ScreenManager.registerPrecloseOperation( m_oTestClosingHandler );

    	 Audit.audit(1010, FILE, "Exit BrTestMeasurementScreen:initialize");
    }



    public void addSelectiveTabs()
    {
		// The flag is set to true before the test, so the else branch is not reached and the tabs
		// depend only on m_isRxOnly. Rx-only gets just the report tab; otherwise the pattern tab
		// comes first and the report tab second, so the report tab is last in both layouts.
		m_isSimulcastApp = true;
		if( m_isSimulcastApp )
		{
	        if( m_isRxOnly )
	        {
                m_testMeasurementTab.addTab( m_astroBerRssiTabName, m_astroBerAndRssiReportPanel );
            }
            else
            {
                m_testMeasurementTab.addTab( m_astroTestTabName, m_astroTestPanel );
	      		m_testMeasurementTab.addTab( m_astroBerRssiTabName, m_astroBerAndRssiReportPanel );
	      	}
      	}
      	else
      	{
			m_testMeasurementTab.addTab( m_astroTestTabName, m_astroTestPanel );
      		m_testMeasurementTab.addTab( m_astroBerRssiTabName, m_astroBerAndRssiReportPanel );
      	}
    }

    public void initializeSelectiveTabs()
    {
		// When this runs after buildScreen, addSelectiveTabs has already set m_isSimulcastApp to
		// true, so the panels initialized here match the tabs that were added.
		if( m_isSimulcastApp )
		{
	        if( m_isRxOnly )
	        {
                // In the Rx-only case only the report panel is initialized, as it is the only
                // panel added as a tab.
                m_astroBerAndRssiReportPanel.initialize();
            }
            else
            {
                m_astroTestPanel.initialize();
                m_astroBerAndRssiReportPanel.initialize();
            }
        }
        else
        {
	       	m_astroTestPanel.initialize();
            m_astroBerAndRssiReportPanel.initialize();
        }
    }

    public void realTimeUpdate( Object g_realTimeObject )
    {
        Object         data        = null;

		/*
		* Cast the object to a real time data object.
		*/
		RealTimeDataObject tempObject = ( RealTimeDataObject ) g_realTimeObject ;
		// This variable is reused for every named value below, and the four-byte array it starts
		// with is replaced by each cast value.
		byte[]  rssiValue 			= new byte[ 4 ] ;

        Audit.audit( 1009, FILE, "Enter BrTestMeasurementScreen:realTimeUpdate " + g_realTimeObject);

		if( tempObject != null )
		{

			try
	        {

				// A non-zero error skips all named values in the object.
				if( tempObject.getError() != 0 )
				{
					int tempError = tempObject.getError();
					Audit.audit( 101, FILE, "There was an Error in realTimeUpdate error = " + tempError);
					switch( tempError)
					{
						// This error closes the screen only when no user-confirmed mode change is
						// pending. Either way m_modeChange is cleared, so the next such error does
						// close it.
						case -262160:
									if(!m_modeChange)
									{
										popupError( -262160 );
							            close();
						        	}
						            m_modeChange = false;
						            break;

						default:
				                    break;
					}
				}
				else
				{
					// Names are matched case-insensitively and each value is cast to byte[]; names
					// not listed are ignored. A NotFoundException thrown inside the loop ends it,
					// so any names after that point are skipped.
					for( int i = 0; i < tempObject.getSize(); i++ )
					{
						String curName = ( tempObject.getName( i ) );

						if( curName.equalsIgnoreCase( "rssiValue" ) )
						{
							rssiValue = ( (byte[]) tempObject.getValue( curName ) );
							m_astroBerAndRssiReportPanel.updateRssiValue(rssiValue);

						}
						else if( curName.equalsIgnoreCase( "frequencyError" ) )
						{
							rssiValue = ( (byte[]) tempObject.getValue( curName ) );
							m_astroBerAndRssiReportPanel.updateFrequecyOffset(rssiValue);

						}
						else if( curName.equalsIgnoreCase( "berValue" ) )
						{
							rssiValue = ( (byte[]) tempObject.getValue( curName ) );
							m_astroBerAndRssiReportPanel.updateBerValue(rssiValue);
						}
						else if( curName.equalsIgnoreCase( "ErrorMessage" ) )
						{
							// ErrorMessage goes to the test-pattern panel, while the other three
							// handled names go to the report panel.
							rssiValue = ( (byte[]) tempObject.getValue( curName ) );
							m_astroTestPanel.updateTestPattern(rssiValue);
						}
						else if( curName.equalsIgnoreCase( "rssiValue2" ) || curName.equalsIgnoreCase("rssiValue3"))
						{
							//Silently discard them
						}
                        else if( curName.equalsIgnoreCase( "berPatternType" ))
						{
							//Silently discard
						}
					}
				}
			}
	        catch( NotFoundException e )
	        {
				Audit.audit( 1002, FILE, "Object not found" );
			}
	    }
		else
		{
			Audit.audit( 101, FILE, "The Real Time Data Object Was null " );
		}

		Audit.audit( 1010, FILE, "Exit BrTestMeasurementScreen:realTimeUpdate" );
    }


	@Override
	public void closeScreen( int status )
	{
		Audit.audit( 1009, FILE, "Enter BrTestMeasurementScreen:closeScreen status = " + status);
		if( status !=  0  )
		{
			Audit.audit( 1002, FILE, "Failed to close session");
		}

    	// The menu action is re-enabled whatever the status; a non-zero status is only audited.
    	EngineUtilities.getMainApplicationWindow().enableActionItem( "Test_And_Measurement_Screen" );

		Audit.audit( 1010, FILE, "Exit BrTestMeasurementScreen:closeScreen status = " + status);
	}


	public Object[] startSession()
	{
		// The array holds three entries in a fixed order: two zero Bytes, then the
		// BrCommonMeasurementRules table.
		Object[] sessionTable    = new Object[ 3 ];

		Audit.audit( 1009, FILE, "Enter method startSession() " );


		sessionTable[ 0 ] = new Byte( (byte) 0 );
		sessionTable[ 1 ] = new Byte( (byte) 0 );
	 	sessionTable[ 2 ] = BrCommonMeasurementRules;

		Audit.audit( 1010, FILE, "Exit method startSession() sessionTable = " + sessionTable );
		return( sessionTable );
	}


	public void startSessionUpdate( int status )
	{
		Audit.audit( 1009, FILE, "Enter method startSessionUpdate( ) " + status );

		// On failure the user sees an error and the screen closes; on success this method changes
		// nothing.
		if( status != 0 )
		{

			popupError( "unable_to_start_session" );
			close();

 		}


		Audit.audit( 1010, FILE, "Exit method sessionStartedUpdate( )" );
	}

	public void updateMode( int status, int mode )
	{
		Audit.audit( 1009, FILE, "Enter method updateMode() g_status = " + status + " g_mode = " + mode );

		// For example, status 0 with mode 5 leads to updateGuiToServiceMode(0) and mode 2 to
		// updateGuiToNormalMode(0). Mode 3, or any non-zero status, shows an error and calls
		// closeScreen(true).
		if( status == 0 )
		{
	   		if( mode == 5 )
	   		{
      			updateGuiToServiceMode ( status );
           	}
	   		else if( mode == 2 )
	  		{
                updateGuiToNormalMode( status );
           	}
	   		else
	   		{
	   			popupError( "device_is_in_unknown_mode" );
	   			closeScreen( true );
	   		}
		}
		else
		{
   			popupError( "unable_to_get_mode" );
        	closeScreen( true );
		}

		Audit.audit( 1010, FILE, "Exit method updateMode() " );
	}


    public boolean userRequest()
    {
		boolean requestState = false;
		Audit.audit( 1009, FILE, "Enter userRequest" );

		// getStatus is read right after display returns, and only a confirmed answer sets
		// m_modeChange and makes the method return true.
		cPop.display( -327683 );

		if( cPop.getStatus() )
		{
			m_modeChange = true;
			requestState = true;
		}

		Audit.audit( 1010, FILE, "Exit userRequest "  );


		return( requestState );
    }


    public boolean isScreenInNormalMode()
    {
	    boolean rtnValue = false;

        Audit.audit( 1009, FILE, "Enter method isScreenInNormalMode" );

  		// The result is false while no change is pending. When one is, a button still reading
  		// "Change to Service Mode" means the GUI currently shows normal mode.
  		if( m_modeChange )
  		{
    		rtnValue = m_modeBtn.getText().equalsIgnoreCase( m_serviceModeBtnLblStr );
  		}

        Audit.audit( 1010, FILE, "Exit method isScreenInNormalMode rtnValue = " + rtnValue );

	    return( rtnValue );
	}


    public boolean isScreenInServiceMode()
    {
	    boolean rtnValue = false;

        Audit.audit( 1009, FILE, "Enter method isScreenInServiceMode()" );

  		// The result is true only while a change is pending and the button reads "Change to Normal
  		// Mode", the text shown in service mode.
  		if( m_modeChange )
  		{
      		rtnValue = m_modeBtn.getText().equalsIgnoreCase( m_normalModeBtnLblStr );
  		}

        Audit.audit( 1010, FILE, "Exit method isScreenInServiceMode() rtnValue = " + rtnValue);

	    return( rtnValue );
	}


    public void updateGuiToServiceMode( int status )
    {
    	Audit.audit( 1009, FILE, "Enter method updateGuiToServiceMode() g_status = " + status );

        // The window is unlocked before the status check, so it is released on failure as well.
        m_window.unlockWindow();

      	if( status == 0 )
      	{
			m_normalMode = false;


         	m_modeBtn.setText( m_normalModeBtnLblStr );
         	m_modeMessageLbl.setText( m_serviceModeMessage );

        	m_astroTestPanel.updateGuiToServiceMode();
            m_astroBerAndRssiReportPanel.updateGuiToServiceMode();

     		// ScreenManager.suspend is called only for a change the user requested, not when the
     		// mode is first read through updateMode.
     		if( m_modeChange )
     		{
    			m_modeChange = false;

    			ScreenManager.suspend();

      		}
      	}
		else
		{
		    m_modeChange = false;
		    // Status -393271 selects one error popup and every other failure code selects the
		    // other; m_modeChange has already been cleared on both paths.
		    if( status == -393271 )
		    {
			    popupError( -327840 );
			}
			else
			{
		    	popupError( -327857 );
	    	}
        }

        Audit.audit( 1010, FILE, "Exit method updateGuiToServiceMode()" );
    }

    public void updateGuiToNormalMode( int status )
    {
        Audit.audit( 1009, FILE, "Enter method updateGuiToNormalMode() g_status = " + status );

        // The steps are the same as in updateGuiToServiceMode, with the opposite button label,
        // note and panel updates.
        m_window.unlockWindow();

      	if( status == 0 )
      	{
	      	m_normalMode = true;

         	m_modeBtn.setText( m_serviceModeBtnLblStr );
         	m_modeMessageLbl.setText( m_normalModeMessage );

            m_astroTestPanel.updateGuiToNormalMode();
            m_astroBerAndRssiReportPanel.updateGuiToNormalMode();

            if( m_modeChange )
     		{
    			m_modeChange = false;

    			ScreenManager.suspend();

      		}
      	}
		else
		{
			m_modeChange = false;
            if( status == -393271 )
		    {
			    popupError( -327840 );
			}
			else
			{
		    	popupError( -327857 );
	    	}
		}

        Audit.audit( 1010, FILE, "Exit method updateGuiToNormalMode() " );
    }

    public void doNothing( int g_state )
	{
		// The reply state is accepted and only audited.
		Audit.audit( 1009, FILE, "Enter & Exit method doNothing( ) g_state = " + g_state );
	}

	public void genError( int g_state, String g_methodName )
	{

		Audit.audit( 1009, FILE, "Enter BrTestMeasurementScreen:genError " + g_state + g_methodName );

        //check which type of update method is calling this method
       	if( g_methodName.equals( "m_astroTestPanel.updatePatternSelection" ) )
       	    m_astroTestPanel.updatePatternSelection( g_state, -1 );

		Audit.audit( 1010, FILE, "Exit BrTestMeasurementScreen:genError" );

	}



	/**
	 * This asks for confirmation only when the RSSI test is running while the first tab is
	 * selected. If the user declines, the view switches to the last (report) tab and returns whether no
	 * RSSI test is running. Otherwise it returns whether confirmation was needed.
	 */
	public boolean isRssiTestNeedToStop()
	{
	    int groupIndex          = ZERO_INDEX;
	    int UPLINK_INDEX     = ONE_INDEX;
	    int DOWNLINK_INDEX   = ZERO_INDEX;
		boolean rtnValue        = false;
		boolean noTestRunning   = false ;

		Audit.audit( 1009, FILE, "Enter TestMeasurement:isRssiTestNeedToStop" );

        boolean isTabAstroTestPattern = m_testMeasurementTab.getSelectedIndex() == ZERO_INDEX;
        boolean needAstroTestRunning = m_astroBerAndRssiReportPanel.isRssiTestRunning() &&
                                  isTabAstroTestPattern;
	    // noTestRunning comes from a separate panel query rather than from negating
	    // isRssiTestRunning.
	    noTestRunning           = m_astroBerAndRssiReportPanel.isRssiTestNotRunning() ;

        rtnValue                = needAstroTestRunning ;


		if( rtnValue )
		{
            cPop.display( -327858 );

            if( !cPop.getStatus() )
            {
        	   // getTabCount() - 1 is the report tab in both layouts that addSelectiveTabs builds.
        	   m_testMeasurementTab.setSelectedIndex( m_testMeasurementTab.getTabCount() - 1 );
  		       Audit.audit( 1010, FILE, "Exit TestMeasurement:isRssiTestNeedToStop" + noTestRunning);

        	   return( noTestRunning );

        	}
        }

        Audit.audit( 1010, FILE, "Exit TestMeasurement:isRssiTestNeedToStop" + rtnValue);
 		return( rtnValue );

    }

	/**
	 * This makes the same decision as isRssiTestNeedToStop, using the panel's BER queries.
	 * Confirmation is asked only when a BER test runs while the first tab is selected. A declined
	 * answer selects the last tab and returns isBerTestNotRunning; otherwise the result is whether
	 * confirmation was asked.
	 */
	public boolean isBerTestNeedToStop()
	{
	    int groupIndex          = ZERO_INDEX;
	    int UPLINK_INDEX     = ONE_INDEX;
	    int DOWNLINK_INDEX   = ZERO_INDEX;
		boolean rtnValue        = false;
		boolean noTestRunning   = false ;

		Audit.audit( 1009, FILE, "Enter TestMeasurement:isBerTestNeedToStop" );

        boolean isTabAstroTestPattern = m_testMeasurementTab.getSelectedIndex() == ZERO_INDEX;
        boolean needAstroTestRunning = m_astroBerAndRssiReportPanel.isBerTestRunning() &&
                                  isTabAstroTestPattern;
	    noTestRunning           = m_astroBerAndRssiReportPanel.isBerTestNotRunning() ;

        rtnValue                = needAstroTestRunning ;


		if( rtnValue )
		{
            cPop.display( -327858 );

            if( !cPop.getStatus() )
            {
        	   m_testMeasurementTab.setSelectedIndex( m_testMeasurementTab.getTabCount() - 1 );

        	   return( noTestRunning );

        	}
        }

        Audit.audit( 1010, FILE, "Exit TestMeasurement:isBerTestNeedToStop" + rtnValue);
 		return( rtnValue );

    }
    public boolean canCloseScreen()
    {
		Audit.audit( 1009, FILE, "Enter BrTestMeasurementScreen:canCloseScreen" );

		// The result is whatever the closing handler answers when given this screen, which is a
		// TestClosable.
		boolean canClose = m_oTestClosingHandler.isTestRunning(this);

		Audit.audit( 1010, FILE, "Exit BrTestMeasurementScreen:canCloseScreen " + canClose  );

		return( canClose );
    }

	@Override
	public boolean isTestRunning()
	{
		Audit.audit( 1009, FILE, "Enter BrTestMeasurementScreen:isTestRunning" );

		// Only the test-pattern panel is checked; BER and RSSI tests in the report panel do not
		// count here.
		boolean rtnValue = m_astroTestPanel.isPatternsRunning()  ;

		Audit.audit( 1010, FILE, "Exit BrTestMeasurementScreen:isTestRunning " + rtnValue);

	    return( rtnValue );
	}


	/**
	 * @return true for a multisite base radio or an ISR (the STR too): their transmit frequency is
	 *         read by SNMP, not from the station's current frequency
	 */
	public boolean isMsbrIsr()
	{
		// The property is read on each call, and when it is unset "UNKNOWN" is passed to both
		// Devices checks.
		String sSystemType = System.getProperty( "css.core.deviceandhwtype", "UNKNOWN" ) ;
		return Devices.isMsBrApplication( sSystemType ).booleanValue()
				|| Devices.isIsrApplication( sSystemType ).booleanValue();
	}
}
