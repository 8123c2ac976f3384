package css.device.platform.str.screens;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * Adds corresponding CSA rules for communicating with OCS, defines
 * session type, default caption and screen handler.
 */
public class StrAlignmentScreenMaker extends GenericScreenMaker
{
	/**
	 * The tables below are linked by command id: each listener row sends an id, the handler table
	 * gives its arguments and the updater table routes the reply.
	 */
	private static final String FILE =	"StrAlignmentScreenMaker";
    /**
     * Constructor of StrAlignmentScreenMaker class.
     */
	public StrAlignmentScreenMaker()
	{
		Audit.audit(1009, FILE, "Enter constructor method");
		m_screenName = "Alignment Screen";
		m_sessionType = "alignment";
		m_gui = (ScreenInterface) new StrAlignment();
		m_screenSize_X = 410;
		m_screenSize_Y = 360;
		m_handle = this;
/*****************************************************************/

		/**
		 * GuiCommandHandlerRulesTable
		 *	 Each row:
		 *	 <command id> <argument names> <argument type> <attention time>
		 */
		m_cmdHandlerRulesTable = new Object[][]	
		                                     { { 
// PtExtendedSession, NormalMode and ServiceMode are used	
				new Integer(10001),
					new String[] {"ProtocolConnectionType", "TransmitType",
							"TranslationInfo",
							"realTimeDataPipe"},
					new String[] {"Byte","Byte","Object[][]","Object"},
					new Integer(2002)
			},
			 {
				new Integer(102),
				new String[] {"TxFreq"},
				new String[] {"Integer[]"},
				new Integer(1006)
			},
			{
				new Integer(103),
						new String[] {"deviceMode"},
				new String[] {"Integer"},
				new Integer(2011)
			},
			{
				new Integer(104),
				new String[] {"LTO"},
				new String[] {"Integer"},
				new Integer(2101)
			},
			{
				new Integer(107),
				new String[] {"LTO"},
				new String[] {"int"},
				new Integer(2103)
			},
			{
				new Integer(108),
				new String[] {"LTO"},
				new String[] {"int"},
				new Integer(2104)
			},
			{
				new Integer(109),
				null,
				null,
				new Integer(2105)
			},
			{
				new Integer(114),
				null,
				null,
				new Integer(2106)
			},
			{
				new Integer(112),
				null,
				null,
				new Integer(2009)
			},
			{
				new Integer(113),
				null,
				null,
				new Integer(2010)
			},
			{
				new Integer(10002),
				new String[] {"Stop Session"},
				new String[] {"String"},
				new Integer(2109)
			},
			{
				new Integer(115),
				null,
				null,
				new Integer(2111)
			}	};

/*****************************************************************/

		/**
		 * GuiListenerRulesTable
		 *	 Each row:
		 *   <component_name inside GUI, 'INI' for initial complition or 'X' for closing>
		 *   <command id> <expected condition result or null> <condition method>
		 *   <argument method> <extra flag>.
		 */
		m_guiListenerRulesTable = new Object[][]
		                                   { //send start session
                { "INI", new Integer(10001),
                  null, null, "startSession", new Boolean(true)},
                //send get_device_mode
                { "INI", new Integer(103),
                    null, null, null, null},                  
                //sending get_launch_time_offset command to the station
                { "INI", new Integer(104),                                 
                    new Boolean(true),
                    "isSimulcastApplication", null, null},
                //send get_tx_freq command
                { "INI", new Integer(102),
                    new Boolean(true),
                    "isSimulcastApplication",   "m_window.unlockWindow", null},
                /*--------------------------------------------------------------------------*/
                    
                // stop session
                { "X", new Integer(10002), null, null,
                    "close", null				 },
                //treat the setting of the launch time offset
                { "m_astroSimulcast.m_launchTimeOffsetTFld", new Integer(107),
                    new Boolean(true),
                    "m_astroSimulcast.isLtoValid", "m_astroSimulcast.getLto", null },
                //treat the pressing of Store Launch Time Offset
                { "m_astroSimulcast.m_storedLaunchTimeOffsetBtn", new Integer(108),
                    new Boolean(true),
                    "m_astroSimulcast.isLtoValid", "m_astroSimulcast.getLto", null },
                            //treat the pressing of Initiate Test Pattern
                { "m_astroSimulcast.m_testPatternBtn", new Integer(109),
                    new Boolean(true),
                    "m_astroSimulcast.isInitiateTestPattern", null, null },
                            //treat the pressing of Stop Test Pattern
                { "m_astroSimulcast.m_testPatternBtn", new Integer(114),
                    new Boolean(false),
                    "m_astroSimulcast.isInitiateTestPattern", null, null },
                //treat the pressing on mode change button.
				{ "m_deviceModeBtn",
				new Integer(112),
				new Boolean(true), "userRequest",
				null, null				 },
				{ "m_deviceModeBtn",
				new Integer(112),
				new Boolean(true), "isSetForNormal",
				null, null				 },
				{ "m_deviceModeBtn",
				new Integer(113),
				new Boolean(true), "isSetForService",
				null, null				 },
				{ "m_paAlignment.m_PaAlignBtn",
				new Integer(115),
				null, null,
				null, null				 }		};

/*****************************************************************/

		/**
		 * GuiUpdaterRulesTable
		 *	 Each row:
		 *	 <command id> <update method name> <update arguments>
		 *	 Note: the 0 response is routed to genError()
		 */
		m_guiUpdaterRulesTable = new Object[][]
		                                     {
				{ new Integer(0), "genError", null	},
				{ new Integer(10001),
					"handleStartSession", new String[] { "-2"}},
				{ new Integer(102),
                    "m_astroSimulcast.updateTxFreq",
                    new String[] {"-1"}},
				{ new Integer(103),
                    "updateModeDependencies",
                    new String[] {"-1"}},
				{ new Integer(104),
                    "m_astroSimulcast.updateLto",
                    new String[] {"-1"}},
				{ new Integer(107),
				"m_astroSimulcast.updateLto", new String[] {"-2"}},
				{ new Integer(108),
						"m_astroSimulcast.updateStoredLto", new String[] {"-2"}},
				{ new Integer(109),
				"m_astroSimulcast.updateInitiateTestPattern", new String[] {"-2"}},
				{ new Integer(114),
				"m_astroSimulcast.updateStopTestPattern", new String[] {"-2"}},
				{ new Integer(112),
				"updateNormalModeDependencies", new String[] { "-2"}},
				{ new Integer(113),
				"updateNormalModeDependencies", new String[] { "-2"}},
				{ new Integer(10002),
				"closeScreen", new String[] { "-2"}},
				{ new Integer(115),
				"m_paAlignment.updatePaAlignment", new String[] { "-2"}},
				};
/*****************************************************************/
		Audit.audit(1010, FILE, "Exit constructor method");
		}// constructor
}
