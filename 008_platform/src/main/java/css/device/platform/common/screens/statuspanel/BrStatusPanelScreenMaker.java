/*
 * Builds the wiring for the Status Panel screen in a real_time_status session. The constructor
 * fills three rule tables that share the same command ids. The first says what each command sends
 * and which reply it expects, the second ties GUI events to those commands, and the third names
 * the GUI method that handles each reply. registerAllRules then gives the session manager rule
 * objects for the Station Command tab's buttons and tone timers and for the screen's Site Reset
 * button. Both steps rely on m_gui being the BrStatusPanelScreen created in the constructor.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.DeviceConstants;
import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.device.platform.common.tables.BrCommonOidTable;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

public  class BrStatusPanelScreenMaker extends GenericScreenMaker implements CssErrorCodes, CssConstants, DeviceConstants, BrCommonOidTable
{
	public BrStatusPanelScreenMaker( )
		{
		m_screenName        = "Status Panel";
		m_sessionType       = "real_time_status";

		// m_gui has to hold a BrStatusPanelScreen, because registerAllRules casts it to that type;
		// m_handle then points back at this maker.
		m_gui               = new BrStatusPanelScreen( );
		// Each of the eleven command ids in the command table also appears once in the listener
		// table and once in the updater table, so adding a command means adding a row to all
		// three. Rows whose command sends no fields carry null for both the names and the types.
		// The two transmitter rows and the two receiver rows differ only in command id and in an
		// opposite Boolean value, and each pair shares one query method.
		m_handle            = this;

		/*
		 * define what commands to send to the engine, and how to handle them
		 */
		// The data fields are: command, field names, field types, reply
		m_cmdHandlerRulesTable = new Object[ ][ ]
			{
				{ new Integer ( 10001 ),
				  new String[ ]{ "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },
				  new String[ ]{ "Byte", "Byte", "Object[][]", "Object" },
				  new Integer( 2001 ) },

				{ new Integer ( 100 ),
				  new String[ ]{ "BrSiteID", "SystemId", "StationName", "BrSiteName", "TxFreq", "RxFreq" },
				  new String[ ]{ "Integer[]", "Integer[]", "String[]", "String[]", "Integer[]", "Integer[]" },
				  new Integer ( 1006 ) },

				{ new Integer ( 101 ),
					  new String[ ]{ "SubsiteId" },
					  new String[ ]{ "Integer[]" },
					  new Integer ( 1006 ) },

				{ new Integer ( 102 ),
					  null,
					  null,
					  new Integer ( 2014 ) },

				{ new Integer ( 103 ), 			null, 		null, 		new Integer ( 2150 ) },
				{ new Integer ( 104 ), 			null, 		null,		new Integer ( 2152 ) },
				{ new Integer ( 105 ), 			null, 		null, 		new Integer ( 2151 ) },
				{ new Integer ( 106 ), 			null, 		null,		new Integer ( 2153 ) },

				{ new Integer ( 107 ),
				  new String[ ]{ "deviceMode" },
				  new String[ ]{ "Integer" },
				  new Integer ( GET_DEVICE_MODE_KEY ) },

				{ new Integer ( 110 ),
				  BrCommonTranslationInfoRules.INITIAL_STATUS_NAMES,
				  initialStatusTypes( ),
				  new Integer ( 2173 ) },

				{ new Integer ( 10002 ), 			null,	null,		new Integer ( 2155 ) }
			};

		/*
		 * define how to handle callbacks from widgets
		 * GUI, IDENTIFIER, CONDITION, DELAY, GUI_METHOD, PARAMETER
		 */
		m_guiListenerRulesTable = new Object[ ][ ]
			{
				{ "INI",                                    new Integer( 10001 ),          null,                           null,                   "startSession",                 new Boolean( true ) },
				{ "INI",                                    new Integer( 100 ),   null,                           null,                   null,                           null },
				{ "INI",									new Integer( 101 ),		null,	    					null,                   null,                         null },
				{ "INI",                                    new Integer( 107 ),      null,                           null,                   null,                           null },
				{ "INI",                                    new Integer( 110 ),      null,                           null,                   null,                           null },

				{ "X",										new Integer( 10002 ),	Boolean.TRUE,        "isLogClosed",                 "closeScreen",             null },

				{ "m_stationStatusPanel.m_transmitterDisableBtn",		new Integer( 105 ),		new Boolean( true ),						"m_stationStatusPanel.isTransmitterEnable",		 "m_window.lockWindow",                           null },
				{ "m_stationStatusPanel.m_transmitterDisableBtn",		new Integer( 103 ),		new Boolean( false ),						"m_stationStatusPanel.isTransmitterEnable",		 "m_window.lockWindow",                           null },

				{ "m_stationStatusPanel.m_receiverDisableBtn",		new Integer( 106 ),		new Boolean( true ),						"m_stationStatusPanel.isReceiverEnable",		 "m_window.lockWindow",                           null },
				{ "m_stationStatusPanel.m_receiverDisableBtn",		new Integer( 104 ),		new Boolean( false ),						"m_stationStatusPanel.isReceiverEnable",		 "m_window.lockWindow",                           null },

                { "m_resetBtn",								new Integer( 102 ),    	new Boolean( true ),						"userRequest",		   null,                null }
			} ;

		/*
		 * define the gui update method for the replies
		 * IDENTIFIER, GUI_UPDATER, ERROR_PARAMETERS
		 */
		m_guiUpdaterRulesTable = new Object[ ][ ]
			{
                { new Integer( 10001 ),  "handleStartSession",                   		new String[ ]{ "-2" } },
				{ new Integer( 100 ),		"m_hardwareStatusPanel.updateStationStatus",	new String[ ]{ "-1" } },
				{ new Integer( 101 ),					"m_hardwareStatusPanel.updateScreenSubSiteId",	new String[ ]{ "-1" } },
				{ new Integer( 102 ),					"updateResetDependencies",	new String[ ]{ "-2" } },
				{ new Integer( 103 ),				"m_stationStatusPanel.updateTransmitterEnable",	    new String[ ]{ "-2" } },
				{ new Integer( 104 ),				"m_stationStatusPanel.updateReceiverEnable",		new String[ ]{ "-2" } },
				{ new Integer( 105 ),				"m_stationStatusPanel.updateTransmitterDisable",	    new String[ ]{ "-2" } },
				{ new Integer( 106 ),				"m_stationStatusPanel.updateReceiverDisable",		new String[ ]{ "-2" } },

				{ new Integer( 107 ),    "getServiceMode",                              new String[ ]{ "-1" } },
		        { new Integer( 110 ),    "handleInitialRealTimeStatus",                 new String[ ]{ "-1" } },
				{ new Integer( 10002 ),  "handleStopSession",                   		new String[ ]{ "-2" } }
		};

    }

	/**
	 * The station command buttons of the Station Command tab and its tone timers run the tab's
	 * rules; the Site Reset button runs the screen's.
	 */
	@Override
	protected void registerAllRules( SessionManager sessionManager )
	{
		// This cast only holds because the constructor assigned a BrStatusPanelScreen to m_gui.
		BrStatusPanelScreen screen = ( BrStatusPanelScreen ) m_gui;
		// The rules are inner-class instances created with tab.new, so each one is bound to this
		// particular tab object.
		StationCommandTab tab = screen.m_stationCommandTab;
		// Toggle buttons get two rules, one per state (ON and OFF here, RS and RK for repeat
		// mode).
		sessionManager.addRule( tab.getbtnTXPLComponent( ),
				new RuleIfc[ ]{ tab.new SetTXPL_ON_Rule( ), tab.new SetTXPL_OFF_Rule( ) } );
		// Each tone button and the timer listener that follows it get separate rules, so a timer
		// fire is handled apart from the button click.
		sessionManager.addRule( tab.getbtnTransmit3TestToneComponent( ), new RuleIfc[ ]{ tab.new Set3TestTones_Rule( ) } );
		sessionManager.addRule( tab.get3TestTonesTimerListener( ), new RuleIfc[ ]{ tab.new Sleep_3TestTones_Rule( ) } );
		sessionManager.addRule( tab.getbtn1KHzToneComponent( ), new RuleIfc[ ]{ tab.new Set1KHzTones_Rule( ) } );
		sessionManager.addRule( tab.get1kHzTimerListener( ), new RuleIfc[ ]{ tab.new Sleep_1KHz_Rule( ) } );
		sessionManager.addRule( tab.getbtnRepeatModeComponent( ),
				new RuleIfc[ ]{ tab.new SetRepeatMode_RS_Rule( ), tab.new SetRepeatMode_RK_Rule( ) } );
		sessionManager.addRule( tab.getbtnSelectiveAlarmsComponent( ),
				new RuleIfc[ ]{ tab.new SetSelectiveAlarms_ON_Rule( ), tab.new SetSelectiveAlarms_OFF_Rule( ) } );
		// The Site Reset rule is an inner class of the screen rather than of the tab.
		sessionManager.addRule( screen.m_siteResetBtn, new RuleIfc[ ]{ screen.new StartSiteReset_Rule( ) } );
	}

	/** @return the types of the initial status values: the checksums, frequencies and statistics raw */
	private static String[ ] initialStatusTypes( )
	{
		// The result has one entry per entry in INITIAL_STATUS_LENGTHS, so it lines up index by
		// index with INITIAL_STATUS_NAMES in the command table only if both arrays have the same
		// length.
		String[ ] lengths = BrCommonTranslationInfoRules.INITIAL_STATUS_LENGTHS;
		String[ ] types = new String[ lengths.length ];
		for ( int i = 0; i < types.length; i++ )
		{
			// A length of "4" gives "Byte[]" and anything else gives "Integer"; a null entry also
			// gives "Integer", since the equals call starts from the constant. For example,
			// lengths {"4", "2"} give {"Byte[]", "Integer"}.
			types[ i ] = "4".equals( lengths[ i ] ) ? "Byte[]" : "Integer";
		}
		return types;
	}
}
