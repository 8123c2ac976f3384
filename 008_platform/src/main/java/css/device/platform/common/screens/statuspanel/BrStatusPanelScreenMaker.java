package css.device.platform.common.screens.statuspanel;

import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.DeviceConstants;
import css.device.platform.common.tables.BrCommonOidTable;

/**
 * Builds the rule tables that drive the status panel: which engine commands to send, how the
 * widget callbacks trigger them, and which GUI method handles each reply.
 */
public  class BrStatusPanelScreenMaker extends GenericScreenMaker implements CssErrorCodes, CssConstants, DeviceConstants, BrCommonOidTable
{
	/**
	 * Every command id used in the listener and updater tables below must also appear in the
	 * command table, or that trigger has no command to send.
	 */
	public BrStatusPanelScreenMaker( )
		{
		m_screenName        = "Status Panel";
		m_sessionType       = "real_time_status";

		// The screen is created here and handed to the generic maker, which calls the update
		// methods named in the tables on it by reflection.
		m_gui               = new BrStatusPanelScreen( );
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

				{ new Integer ( 110 ),
				  new String[ ]{ "Exciter", "ReceiverState", "TxSynthesizer", "RxSynthesizer", "PowerAmplifier",
						"PowerSupply", "ControlModule", "InfrastructureInterface", "ExternalReference",
						"StationOperationalMode", "StationUsage", "TransmitterOperationalState", "TransmitterActivity",
						"ReceiverOperationalState", "ReceiverActivity", "NetworkAccessCode", "Lan1", "Lan2", "IntegratedRefA",
						"IntegratedRefB" },
				  new String[ ]{ "Integer", "Integer", "Integer", "Integer", "Integer", "Integer", "Integer", "Integer",
						"Integer", "Integer", "Integer", "Integer", "Integer", "Integer", "Integer", "Integer", "Integer",
						"Integer", "Integer", "Integer" },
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

		        { new Integer( 110 ),    "handleInitialResponse",                       new String[ ]{ "-1" } },
				{ new Integer( 10002 ),  "handleStopSession",                   		new String[ ]{ "-2" } }
		};

    }

}
