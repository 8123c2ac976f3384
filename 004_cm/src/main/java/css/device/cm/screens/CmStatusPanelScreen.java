package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.device.cm.tables.CmOidTable;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.LoggerClosingHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;

/**
 * Class represents a window where status information of a CM resource is displayed
 *
 * It has 3 tabs - Comparator data, Subsite data and History
 *
 */

public class CmStatusPanelScreen extends GenericScreen implements CmOidTable
{

    private static final long serialVersionUID = -3613858886873920498L;

    private static String NO_REASON = "1";
    private static String UNCONFIGURED_STATE = "4";
    private static String UNCONFIGURED_CAUSE = "4";

    private LoggerClosingHandler m_oLoggerClosingHandler= new LoggerClosingHandler("log_close_confirmation");

    private final static CssLogger LOG = CssLogger.getCssLogger(CmStatusPanelScreen.class);

    // JTabbedPane for each separate data view

    public ComparatorTab  m_comparator;
    public SubsiteTab    m_subsite;
    public HistoryTab    m_history;
    private JTabbedPane m_tabbedPane;

    private final static String sComparatorTabName = "Comparator";
    private final static String sSubSiteTabName = "SubSite";
    private final static String sHistoryTabName = "History";


    private final static String sState = "State";
    private final static String sCause = "Cause";
    private final static String sNmaDateTime = "nmaDateTime";
    private final static String sNmaDeviceState = sCmRedundantAgentState;

    public CmStatusPanelScreen()
    {
        LOG.enter( "CmStatusPanelScreen" );
        setLayout(new GridBagLayout());
        LOG.exit( "CmStatusPanelScreen" );
    }

    /**
     * Creates the window by instantiating a tabbed pane containing a Comparator
     * tab, SubSite tab and History tab.
     */

    public void buildScreen(Object uifr, StatusBarListener lis, GenericScreenMaker handle)
    {
        LOG.enter( "buildScreen", new Object[] { uifr, lis, handle } );
        m_window = (UIInternalFrame) uifr;
        //register the precloseOperation with the ScreenManager
        ScreenManager.registerPrecloseOperation( m_oLoggerClosingHandler );
        m_tabbedPane    = new JTabbedPane();
        // History is built first because the Subsite and Comparator tabs are constructed with a
        // reference to it.
        m_history       = new HistoryTab( this );
        m_subsite       = new SubsiteTab( m_history );
        m_comparator    = new ComparatorTab( m_history );

        m_comparator.buildScreen(m_window, lis);
        m_subsite.buildScreen(m_window, lis);
        m_history.buildScreen( m_window, lis );

        m_tabbedPane.addTab(sComparatorTabName, m_comparator);
        m_tabbedPane.addTab(sSubSiteTabName, m_subsite);
        m_tabbedPane.addTab(sHistoryTabName, m_history);

        // Add the JTabbedPane in the middle of the screen
        GridBagAdder.add(this, m_tabbedPane, 0, 0, 1.0, 1.0,
                                   1,
                                   1,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH,
                                   0, 0, 0, 0, 0, 0);

        LOG.exit( "buildScreen" );
    }

    // initialize the Comparator, Subsite and History tabs by calling their own intialize
    // methods and select the Comparator tab (which is the 0th tab) by default
    public void initialize()
    {
        LOG.enter( "initialize" );
        // The handler is reset and registered again on every initialize, so a reused screen starts
        // from a fresh log-closing state. buildScreen registers it once as well.
        m_oLoggerClosingHandler.reset();
        ScreenManager.registerPrecloseOperation( m_oLoggerClosingHandler );

        m_comparator.initialize();
        m_subsite.initialize();
        m_history.initialize();
        // Index 0 is the Comparator tab, because it is added first in buildScreen.
        m_tabbedPane.setSelectedIndex(0);
        LOG.exit( "initialize" );
    }


    // Handles the failure of Registration with the device: shows an error
    // and hides the window

    public void updateRegistration(int errValue)
    {
        LOG.enter( "updateRegistration", new Object[] { Integer.toString(errValue) } );
    // Zero means the registration succeeded, and the screen is left as it is. Any other value
    // shows an error and hides the window.
    if (0 != errValue)
    {
      LOG.info("Error in Registering with the Device. Closing the Screen");
      // -54 gets its own error popup. Every other non-zero code shares one generic popup.
      if (errValue == -54)
      {
        popupError(-262187);
      }
      else
      {
        popupError(-393366);
      }
      // Only hides the window. The screen is not removed from the ScreenManager here, unlike
      // closeScreen.
      m_window.setVisible(false);
    }

    LOG.exit("updateRegistration");
  }

    // Handles the failure of Deregistration with the device
    public void updateDeRegistration(int errValue)
    {
      LOG.enter("updateDeRegistration" ,new Object[] { Integer.toString( errValue) });
      // The failure is only reported. Nothing here stops the window from closing.
      if (errValue != 0)
      {
        LOG.info("Error in Deregistering with the Device. Closing the Screen anyways");
        this.popupError(-393367);
      }
      LOG.exit("updateDeRegistration");
    }

    /**
     * Distributes the RealTimeData packet based on the state the data points to
     * Depending on the state, the appropriate tab takes care of updating its own
     * data
     */
    public void realTimeUpdate(Object arg)
    {
        // Scans every name in the packet once, remembering the last index whose name contains
        // "State" or "Cause" or equals "nmaDateTime" ignoring case. A name holding both words
        // counts only as a state, and a later match overwrites an earlier one.
        String[] stateInfo    		= null;
        String state          		= "";
        String cause          		= "";
        String strDateTime    		= "";
        int 	stateIndex			 =  -1;
        int 	causeIndex			 =  -1;
        int		dateTimeIndex		 =  -1;
        RealTimeDataObject dataObj   = null;
        
        LOG.enter("realTimeUpdate", new Object[] { arg });
        dataObj = (RealTimeDataObject) arg;
        stateInfo = new String[dataObj.getSize()];
        // Determine the state
        for(int i=0; i < stateInfo.length; i++)
        {
            // Starts each slot as an empty string, so a name that can't be read matches none of
            // the three checks instead of being left null.
            stateInfo[i] = "";

            try
            {
                stateInfo[i] = dataObj.getName(i);
            }
            catch (NotFoundException e)
            {
                LOG.info("Got NotFoundException while retrieving Data ", e);
            }
            if(null != stateInfo[i])
            {
				// The "State" and "Cause" tests are substring and case-sensitive matches, while
				// the date-time test needs the whole name, ignoring case.
				if (stateInfo[i].indexOf(sState) != -1)
					stateIndex = i;
				else if (stateInfo[i].indexOf(sCause) != -1)
					causeIndex = i;
				else if (stateInfo[i].equalsIgnoreCase(sNmaDateTime))
					dateTimeIndex = i;
             }
        }

		// Retrieve all the available data from the RealTimeDataObject and pass it
		// to the appropriate Tab
		// (Case 1) If both a state and a dateTime data point are available, retrieve
		// the state, cause and dateTime values.
		// If only State is available and not the cause, then assume the Cause as
		// UnConfigured for a GCM8000 subsite in the UnConfigured state, otherwise
		// assume No Reason
		// (Case 2) Else if only a state is available and it is NmaDeviceState, then
		// retrieve the value (through the case below) and pass it on to the
		// Comparator tab for updation
        if (stateIndex != -1 && dateTimeIndex != -1)
        {
			try 
			{
		    	state = (String) dataObj.getValue(stateIndex);
		    	// if a cause value is given, use that 
		    	if( causeIndex != -1)
		        	cause = (String) dataObj.getValue(causeIndex);
		        // if a cause value is not given, derive a value based on the state
		    	else
			   	{				
					//GCM8000 specific logic - If the state data has the word "cmSubSiteState" in it, then it is for a GCM8000.
					//So, if the state value has the value of "UnConfigured", then assume a
					//default cause value of "UnConfigured (And proceed). If it does not match, proceed as normal
					if ( stateInfo[stateIndex].indexOf("cmSubSiteState") != -1 && state.equals(UNCONFIGURED_STATE) )
				  	{
						// no cause data point, the first name stands in for its name
						causeIndex = 0;
						// causeIndex is set to 0 so the stateInfo[causeIndex] arguments below stay
						// in range. The tab then gets the packet's first name paired with this
						// derived cause value.
						cause = UNCONFIGURED_CAUSE;
			  		} else
			  		{
						// GCM8000 specific logic ended
				    	// use No Reason as the default cause value
						causeIndex = 0;
						cause = NO_REASON;
			  		}
				}
				// If reading the state or cause throws NotFoundException, this line is skipped and
				// strDateTime stays "". The tab dispatch below still runs, with whatever values
				// were read before the failure.
				strDateTime = (String) dataObj.getValue(dateTimeIndex);
			}
			catch (NotFoundException e)
			{
		    	LOG.info("Got NotFoundException while retrieving Data ", e);
			}
	 	
			// Update the appropriate information in the appropriate Tab
        	if(stateInfo[stateIndex].indexOf("cmState") != -1)
				m_comparator.realTimeUpdateCMParams(strDateTime, stateInfo[stateIndex], state, stateInfo[causeIndex], cause);
			else if(stateInfo[stateIndex].indexOf("cmPwrSupplyState") != -1)
				m_comparator.realTimeUpdatePSParams(strDateTime, stateInfo[stateIndex], state, stateInfo[causeIndex], cause);
			else if(stateInfo[stateIndex].indexOf("cmFanState") != -1)
		    	m_comparator.realTimeUpdateFanParams(strDateTime, stateInfo[stateIndex], state, stateInfo[causeIndex], cause);
			else if(stateInfo[stateIndex].indexOf("cmInfraLinkState") != -1)
	    		m_comparator.realTimeUpdateInfraParams(strDateTime, stateInfo[stateIndex], state, stateInfo[causeIndex], cause);
			else if(stateInfo[stateIndex].indexOf("cmSubSiteState") != -1)
	    		m_subsite.realTimeUpdateSSParams(strDateTime, stateInfo[stateIndex], state, stateInfo[causeIndex], cause);
			else if(stateInfo[stateIndex].indexOf(sNmaDeviceState) != -1)
	    		m_comparator.realTimeUpdateRedAgent(state);
			else
	    		LOG.debug("Couldn't Interpret the RealTimeData Packet correctly - unhandled state");
        } else if( stateIndex != -1 ) {
			// Here we just retrieve the state value (via getValue) and pass it on - for the
			// ComparatorTab data update - if it is right data
			try 
			{
		    	// A packet without a date-time point is only passed on when its state name
		    	// contains sCmRedundantAgentState. Anything else is logged and dropped.
		    	state = (String) dataObj.getValue(stateIndex);
 	        	if(stateInfo[stateIndex].indexOf(sNmaDeviceState) != -1)
		    		m_comparator.realTimeUpdateRedAgent(state);
		    	else
		        	LOG.debug("Couldn't Interpret the RealTimeData Packet correctly - unhandled state");
			}
			catch (NotFoundException e)
			{
		    	LOG.debug("Got NotFoundException while retrieving Data ", e);
			}
        } else
			LOG.debug("Couldn't Interpret the RealTimeData Packet correctly - undefined state and/or datetime");
        LOG.exit("realTimeUpdate");
    } // realTimeUpdate()

    /**
     * If issues request failed for getting some information, then this
     * mehod is called and the failure is handled
     */

	public void handleError(int errValue, String mName)
    {
        LOG.enter("handleError", new Object[] { Integer.toString(errValue), mName } );
        // mName is matched, ignoring case, against the names resolved by reflection in
        // CommonCmStatusPanelScreenMaker. A name that matches no branch is ignored without any
        // message.
        if(mName.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateRegistrationMethod))
        {
            //Registeration failed
            updateRegistration(errValue);
        }
        else if (mName.equalsIgnoreCase(CmStatusPanelScreenMaker.sGetInitialCmDataMethod))
        {
            // issue request call failed
            m_comparator.getInitialCmData(errValue, (String[]) null);
        }
        else if (mName.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateCmParamsMethod))
        {
            // issue request call failed
            // let the Comparator tab handle the failure
			m_comparator.updateCmParams(errValue,
										(Integer[]) null, (Integer[]) null,
										(Integer[]) null, (Integer[]) null);
        }
        else if (mName.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdatePSParamsMethod))
        {
            // issue request call failed
            // let the Comparator tab handle the failure
			m_comparator.updatePSParams(errValue,
										(Integer[]) null, (Integer[]) null,
										(Integer[]) null);
        }
        else if (mName.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateFanParamsMethod))
        {
            // issue request call failed
            // let the Comparator tab handle the failure
			m_comparator.updateFanParams(errValue,
										 (Integer[]) null, (Integer[]) null,
										 (Integer[]) null);
        }
        else if (mName.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateSSParamsMethod))
        {
            // issue request call failed
            // let the Subsite tab handle the failure
			m_subsite.updateSSParams(errValue,
									 (Integer[]) null, (Integer[]) null,
									 (Integer[]) null);
        }
        else if (mName.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateCmReqStateMethod))
        {
            // issue request call failed
            m_comparator.updateCmReqState(errValue);
        }
        else if (mName.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateDeRegistrationMethod))
        {
            // Unlike the other branches, this one reaches no tab. Deregistration failure is
            // handled on the screen itself.
            updateDeRegistration(errValue);
        }
        else if (mName.equalsIgnoreCase(CmStatusPanelScreenMaker.sUpdateInfraParamsMethod))
        {
            // issue request call failed
            // let the Comparator tab handle the failure
			m_comparator.updateInfraParams(errValue,
										   (Integer[]) null, (Integer[]) null,
										   (Integer[]) null);
        }
        LOG.exit("handleError");
    } // handleError() 

    public void startWriteToFile()
    {
        LOG.enter( "startWriteToFile" );
        m_comparator.writeInitDataToFile();
        m_subsite.writeInitDataToFile();
        m_history.writeInitDataToFile();
        LOG.exit( "startWriteToFile" );
    }

    /**
     * @return - true if the log of the History tab is closed
     */
    public boolean isLogClosed()
    {
        boolean isLogClosed = false;
        LOG.enter( "isLogClosed" );
        // The answer comes from the closing handler, which checks against the History tab.
        isLogClosed = m_oLoggerClosingHandler.isLogClosed( m_history );
        LOG.exit( "isLogClosed", Boolean.toString( isLogClosed ) );
        return isLogClosed;
    }
    /**
     * @return - true if the comparator is active
     */
    public boolean isActive()
    {
        boolean isActive = false;
        // Returns false until buildScreen has created the Comparator tab.
        if( null != m_comparator )
            isActive = m_comparator.m_bIsActive;
        return isActive;
    }

    public void closeScreen(){
       LOG.enter( "closeScreen" );
       if( m_window != null )
       {
           // Unlocks the window before it is hidden and before the screen is removed from the
           // ScreenManager.
           m_window.unlockWindow();
            //remove the screen from the ScreenManager
           ScreenManager.removeScreen(this);
           m_window.setVisible(false);
       }
       LOG.exit( "closeScreen" );
    }
   
    /**
     * @return - true if the running comparator is Conventional comparator
     */
    
    public static boolean isConventionalComparator()
    {
		LOG.enter("isConventionalComparator");
		// If the system property is not set, "UNKNOWN" is passed on to the platform check.
		String devType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");

		boolean isConventional = Devices.isGcm8000ConvPlatform(devType);

		LOG.exit("isConventionalComparator", Boolean.toString(isConventional));
		return isConventional;
    }    
} // CmStatusPanelScreen
