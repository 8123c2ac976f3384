/*
 * Holds the data that decides how each incoming CM message is translated: string keys for
 * translated values, plus static Object[][] rule tables. Their rows follow the
 * [MsgID][Byte][Byte][index list][name list][index list][name list] layout. Each index list shown
 * has the same length as the name list after it; row 3016, for example, pairs "1" and "4" with the
 * repeater state key and its epoch key. Four real-time status rows come from getTranslationInfo()
 * calls on message classes, which run when this class is initialized. The command handler,
 * measurement and miscellaneous tables have no rows.
 */
package css.device.cm.tables;

import css.device.cm.messages.CompositeRealTimeInformationSADCM;
import css.device.cm.messages.CompositeRealTimeInformationSStateCM;
import css.device.cm.messages.UpdateLinkDelayErrorResponse;
import css.device.cm.messages.UpdateLinkDelayResponse;

/**
 * The purpose of this table is to indicate how an incoming CM message is to be processed.
 * The translated information would be in unique syntax for a specific agent.
*/
public class CmTranslationInfoRules 
{
	/* All list names must be unique names */
	public static final String sRtsSubSiteNumber			 	= "rtsSubSiteNumber";
	public static final String sRtsSubSiteAlias				    = "rtsSubSiteAlias";
	public static final String sRtsSubSiteState				    = "rtsSubSiteState";
	public static final String sRtsLinkDelay				    = "rtsLinkDelay";
	public static final String sRtsVoteDisable					= "rtsVoteDisable";
	public static final String sRtsVotedSubSite					= "rtsVotedSubSite";
	public static final String sRtsForceVote					= "rtsForceVote";
	public static final String sRtsComparatorStateV52			= "rtsComparatorStateV52";
	/**
	 * Row 3011 maps index "1" to this key. Rows 3011, 3012 and 3013 all set the second byte to 0
	 * and carry distinct third bytes: 21, 22 and 34.
	 */
	public static final String sRtsCmTrunkingState				= "rtsCmTrunkingState";
	/**
	 * Among the rows written out here, 3012 is the only one whose index list starts with "2"
	 * rather than "1".
	 */
	public static final String sRtsCmChannelAssignment			= "rtsCmChannelAssignment";
	public static final String	sRtsConvCMRepeaterState 		= "rtsConvCMRepeaterState";
	public static final String	sRtsConvCMRepeaterActivityState = "rtsConvCMRepeaterActivityState";
	/**
	 * Rows 3016 and 3017 map index "4" to an epoch key and index "1" to the matching state key, so
	 * each of those messages yields two named values.
	 */
	public static final String	sRtsConvCMRepeaterStateEpoch 	= "sRtsConvCMRepeaterStateEpoch";
	public static final String	sRtsConvCMRepeaterActivityStateEpoch = "sRtsConvCMRepeaterActivityStateEpoch";
	/**
	 * Rows 3004 to 3007 use this key in the first index/name pair with index "1" and leave the
	 * second pair null. Those rows come in pairs that share a second byte (18 or 19) and differ
	 * only in a third byte of 1 or 0.
	 */
	public static final String	sRequestedSubSiteNumber 		= "requestedSubSiteNumber";
	public static final String	sRtsFailedSubSitesMap 			= "rtsFailedSubSitesMap";
	/**
	 * Rows 3103 and 3104, both with second byte 33, map index "1" to the V52 start and stop keys;
	 * the start row has third byte 1 and the stop row 0.
	 */
	public static final String	sV52StartPattern 				= "V52StartPattern";
	public static final String	sV52StopPattern 				= "V52StopPattern";
	/**
	 * Rows 3107 and 3108 mirror the V52 rows for the P21031 keys, with second byte 35 and the same
	 * 1/0 third byte for start/stop.
	 */
	public static final String	sP21031StartPattern 			= "P21031StartPattern";
	public static final String	sP21031StopPattern 				= "P21031StopPattern";
	
	/** Table of valid Command Handler Operations
	 **/
	public static final Object[][] cmCommandHandlerRules = 
	{
		// no rules for now
	};

	
	/**
	 *      Alignment rules
	**/
	public static final Object[][] cmAlignmentRules = 
	{
						{new Integer(5000),	new Byte("43"),	new Byte("0"),	null,	null,	new String[]{"1"},	new String[]{ "batteryEqualizationState" }	},
						{new Integer(5001),	new Byte("44"),	new Byte("1"),	null,	null,	null,	null	},
						{new Integer(5002),	new Byte("44"),	new Byte("0"),	null,	null,	null,	null	}
	};

	/** Table of valid Real-Time Status Rules:
	 * [MsgID] [Byte] [Byte] [index list or null] [name list or null] [index list or null] [name list or null]
	 **/
	public static final Object[][] cmRealTimeStatusRules = 
	{
						{new Integer(3008),	new Byte("1"),	new Byte("1"),	null,	null,	null,	null	},
						{new Integer(3009),	new Byte("20"),	new Byte("0"),	null,	null,	null,	null	},
						{new Integer(3004),	new Byte("18"),	new Byte("1"),	new String[]{"1"},	new String[]{sRequestedSubSiteNumber},	null,	null	},
						{new Integer(3005),	new Byte("18"),	new Byte("0"),	new String[]{"1"},	new String[]{sRequestedSubSiteNumber},	null,	null	},
						{new Integer(3006),	new Byte("19"),	new Byte("1"),	new String[]{"1"},	new String[]{sRequestedSubSiteNumber},	null,	null	},
						{new Integer(3007),	new Byte("19"),	new Byte("0"),	new String[]{"1"},	new String[]{sRequestedSubSiteNumber},	null,	null	},
						
						{new Integer(3103),	new Byte("33"),	new Byte("1"),	null,	null,	new String[]{"1"},	new String[]{ CmTranslationInfoRules.sV52StartPattern }		},
						{new Integer(3104),	new Byte("33"),	new Byte("0"),	null,	null,	new String[]{"1"},	new String[]{ CmTranslationInfoRules.sV52StopPattern }		},
						{new Integer(3107),	new Byte("35"),	new Byte("1"),	null,	null,	new String[]{"1"},	new String[]{ CmTranslationInfoRules.sP21031StartPattern }	},
						{new Integer(3108),	new Byte("35"),	new Byte("0"),	null,	null,	new String[]{"1"},	new String[]{ CmTranslationInfoRules.sP21031StopPattern }	},
						
						
						CompositeRealTimeInformationSStateCM.getTranslationInfo(),
						CompositeRealTimeInformationSADCM.getTranslationInfo(),
						
						{new Integer(3011),	new Byte("0"),	new Byte("21"),	null,	null,	new String[]{"1"},	new String[]{ sRtsCmTrunkingState}	},
						
						{new Integer(3012),	new Byte("0"),	new Byte("22"),	null,	null,	new String[]{"2"},	new String[]{ sRtsCmChannelAssignment}	},

						{new Integer(3013),	new Byte("0"),	new Byte("34"),	null,	null,	new String[]{"1"},	new String[]{ CmTranslationInfoRules.sRtsComparatorStateV52 }	}, 

						UpdateLinkDelayResponse.getTranslationInfo(),
						UpdateLinkDelayErrorResponse.getTranslationInfo(),

						{new Integer(3016),	new Byte("0"),	new Byte("28"),	null,	null,	new String[]{"1", "4"},	new String[]{ sRtsConvCMRepeaterState, sRtsConvCMRepeaterStateEpoch}	},
						{new Integer(3017),	new Byte("0"),	new Byte("29"),	null,	null,	new String[]{"1", "4"},	new String[]{ sRtsConvCMRepeaterActivityState, sRtsConvCMRepeaterActivityStateEpoch}	}
	};
	
	/**
	 *      Measurement rules
	**/
	public static final Object[][] cmMeasurementRules = 
	{
		// no rules for now
	};
	
	/**
	 * Miscellaneous messages and functions
	 **/
	public static final Object[][] cmMiscellaneousRules = 
	{
		// no rules for now
	};
}
