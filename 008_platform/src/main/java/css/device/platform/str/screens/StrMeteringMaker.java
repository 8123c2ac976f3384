package css.device.platform.str.screens;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

public class
StrMeteringMaker
extends GenericScreenMaker
{
	
    private static final String 	FILE = "StrMeteringMaker";
  
	
    public
    StrMeteringMaker()
    {
        // Must equal MENU_ITEM_NAME in StrMetering, which closeScreen passes to
        // handleMenuItemDependencies.
        m_screenName = "Metering Screen";
        m_sessionType = "miscellaneous";   
        m_gui = (ScreenInterface) new StrMetering();
        m_screenSize_X = 410;
        m_screenSize_Y = 280;
        m_handle = this;
        
        
        // Each row: command id, extra argument names, their types, and a further id. Ids 10001 and
        // 10002 start and stop the session; 2 to 4 take no extra arguments.
        m_cmdHandlerRulesTable = new Object[][] {
        		{new Integer(10001),
          		 new String[]{"ProtocolConnectionType",  // these are the "hard coded" arguments to add to the invokation
          		 			  "TransmitType",
          		 			  "TranslationInfo",
          		 			  "realTimeDataPipe"},
    			  new String[]{"Byte",
  						  	   "Byte",
  						  	 	"Object",
  						  	 	"Object"},
  	        	  new Integer(2003)},
  	        	  
   	        {new Integer(10002), 
   	        	new String[]{"StopSession"},   // these are the "hard coded" arguments to add to the invokation
      	        new String[]{"String"},
  	        	new Integer(2207)},
  	        	
  	       	{new Integer(2), 
  	        	  null,
   	        	  null, 
  	        	new Integer(5013)},
  	        	
  	       	{new Integer(3), 
  	        	  null,
  	        	null,
  	        	new Integer(5014)},
  	  
  	       	{new Integer(4), 
  	        	  null,
  	        	  null, 
 	        	new Integer(2175)}
  				
  	        };

	    // Each row: component id, command id, arguments, types, callback and unlock flag. "INI"
	    // rows fire on open, "X" rows on close, and the button name must match the field
	    // m_transmitterTestBtn.
	    m_guiListenerRulesTable = new Object[][] {
        		{"INI",      // component_id  -  a graphical component which will wish to send a command.
        		 new Integer(10001),    // Add this Id to the g_args, and pass it to the command handler as
								 // the last parameter (the one which identified the command being executed)        		
        		 null,           // argument list to send to the Command Handler
        		 null,           // type of arguments in above list
        		 "startSession",      // callback function to execute in this Class when complete
        		 new Boolean(true)},    // false if after request event, stay in same state, 
        	   							// true if a immediate response is expected and then unlock the Gui.
        	{"INI", new Integer(2), null, null, null, null},
        	
        	{"X", new Integer(3),
        			null, 
        			null,
        			"closeScreen", 
        			new Boolean(true)},
        			
        	{"X", new Integer(10002), null, null, null, null},
        	
        	{"m_transmitterTestBtn", new Integer(4), null, null, null, null},
        	
	        };
		
	    // Maps each command id to a StrMetering method, and the names must match exactly. Command
	    // 0 sends errors to handleError.
	    m_guiUpdaterRulesTable = new Object[][] {
        		{new Integer(10001),   		   // command ID
        				"handleStartSession",        // method to call on the screen
        				new String[] {"-2"}   // indicates no field except error number
        		},
        		{new Integer(10002),   		   // command ID
        			"handleWindowClosing",        // method to call on the screen
        			new String[] {"-2"}   // indicates no field except error number
        		},
        		{new Integer(2),   		   // command ID
        			"handleStartTxMetering",        // method to call on the screen
        			new String[] {"-2"}   // indicates no field except error number
        		},
        		{new Integer(3),   		   // command ID
        				"handleStopTxMetering",        // method to call on the screen
        				new String[] {"-2"}   // indicates no field except error number
        		},
	          	{new Integer(0),
				 "handleError",
				 null
	          	 },
	          	{new Integer(4),
	        	 "updateTransmitterTest",
	        	 new String[] {"-2"}
	          	 }
        };
    }
}
