/*
 * Maps symbolic names for CM operations to SNMP OIDs and a type byte. Each String constant names
 * one row, and CM_OID_TABLE holds rows of [name, OID, type byte]; a lookup finds a row by matching
 * its first column against one of these strings. There are nineteen name constants and nineteen
 * rows, each constant used once as a row key. Most OIDs share the .3.6.8.2 branch and follow a
 * repeating layout in which the last arc picks the attribute within a subtree.
 */
package css.device.cm.tables;

/**
 * The purpose of this table is to locate the OIDs required to implement
 * various Mapper (CM) operations.
 * 
*/
public interface CmOidTable 
{ 
	/*
	** Valid table entries
	**/
	public static final String	sCmChannelNumber 			= "cmChannelNumber";
	/**
	 * Only this row uses type byte 4; every other row uses 2.
	 */
	public static final String	sCmComparatorName			= "cmComparatorName";	
	/**
	 * State, cause and instance ID for the base subtree share the prefix ...8.2.1.2.1 and differ
	 * only in the last arc: 2, 4 and 7.
	 */
	public static final String	sCmState			 		= "cmState";
	public static final String	sCmCause			 		= "cmCause";
	public static final String	sCmInstanceID				= "cmInstanceID";
	/**
	 * Its OID sits in the same row as cmState, with last arc 3 instead of 2.
	 */
	public static final String	sCmRequestedState			= "cmRequestedState";
	/**
	 * The sub-site group reuses the 2/4/7 last-arc pattern under subtree 11; power supply uses 10,
	 * fan 9 and infra link 12.
	 */
	public static final String	sCmSubSiteState 			= "cmSubSiteState";
	public static final String	sCmSubSiteCause 			= "cmSubSiteCause";
	public static final String	sCmSubSiteInstanceID		= "cmSubSiteInstanceID";
	public static final String	sCmPwrSupplyState			= "cmPwrSupplyState";
	public static final String	sCmPwrSupplyCause			= "cmPwrSupplyCause";
	public static final String	sCmPwrSupplyInstanceID		= "cmPwrSupplyInstanceID";
	public static final String	sCmFanState					= "cmFanState";
	public static final String	sCmFanCause					= "cmFanCause";
	public static final String	sCmFanInstanceID			= "cmFanInstanceID";
	public static final String	sCmInfraLinkState			= "cmInfraLinkState";
	public static final String	sCmInfraLinkCause			= "cmInfraLinkCause";
	public static final String	sCmInfraLinkInstanceID		= "cmInfraLinkInstanceID";
	/**
	 * Its OID lies under ...3.5.5.2, outside the .3.6.8.2 branch the other rows share. Its string
	 * value starts with "s" while the other values do not, so a lookup must use exactly this text.
	 */
	public static final String	sCmRedundantAgentState		= "sCmRedundantAgentState";
	
	/* [OID_NAME][OID][TYPE]
	**/
	public static final Object[][] CM_OID_TABLE =
		    { 
				// OID_NAME			OID							SnmpType
				{sCmChannelNumber,			".1.3.6.1.4.1.161.3.6.8.2.1.4.1.1", new Byte((byte) 2) 	}, 
				{sCmComparatorName,			".1.3.6.1.4.1.161.3.6.8.2.1.4.1.2", new Byte((byte) 4)    },  
				{sCmState,					".1.3.6.1.4.1.161.3.6.8.2.1.2.1.2", new Byte((byte) 2)	},  
				{sCmCause,					".1.3.6.1.4.1.161.3.6.8.2.1.2.1.4", new Byte((byte) 2)   }, 
				{sCmInstanceID,			    ".1.3.6.1.4.1.161.3.6.8.2.1.2.1.7", new Byte((byte) 2)	},
				
				{sCmRequestedState,			".1.3.6.1.4.1.161.3.6.8.2.1.2.1.3", new Byte((byte) 2)	}, 
				{sCmSubSiteState,	    	".1.3.6.1.4.1.161.3.6.8.2.11.2.1.2", new Byte((byte) 2)	}, 
				{sCmSubSiteCause,			".1.3.6.1.4.1.161.3.6.8.2.11.2.1.4", new Byte((byte) 2)	}, 
				{sCmSubSiteInstanceID,	    ".1.3.6.1.4.1.161.3.6.8.2.11.2.1.7", new Byte((byte) 2)	},
				{sCmPwrSupplyState,			".1.3.6.1.4.1.161.3.6.8.2.10.2.1.2", new Byte((byte) 2)	},  
				{sCmPwrSupplyCause,			".1.3.6.1.4.1.161.3.6.8.2.10.2.1.4", new Byte((byte) 2)	},
				{sCmPwrSupplyInstanceID,	".1.3.6.1.4.1.161.3.6.8.2.10.2.1.7", new Byte((byte) 2)  },
				{sCmFanState,				".1.3.6.1.4.1.161.3.6.8.2.9.2.1.2" , new Byte((byte) 2)	},
				{sCmFanCause,				".1.3.6.1.4.1.161.3.6.8.2.9.2.1.4" , new Byte((byte) 2)  },
				{sCmFanInstanceID, 			".1.3.6.1.4.1.161.3.6.8.2.9.2.1.7" , new Byte((byte) 2)  },
				{sCmInfraLinkState,			".1.3.6.1.4.1.161.3.6.8.2.12.2.1.2", new Byte((byte) 2)	},  
				{sCmInfraLinkCause,			".1.3.6.1.4.1.161.3.6.8.2.12.2.1.4", new Byte((byte) 2)  },
				{sCmInfraLinkInstanceID,	".1.3.6.1.4.1.161.3.6.8.2.12.2.1.7", new Byte((byte) 2)  },
				{sCmRedundantAgentState,    ".1.3.6.1.4.1.161.3.5.5.2"		   , new Byte((byte) 2)	}
				
			};
}
