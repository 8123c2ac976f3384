/*
 * Builds a tabbed device status screen, passes real-time session data to its panels, and can copy
 * events to a user-chosen log file. buildScreen reads the device type property once into cached
 * flags, builds the four child panels, and picks which tabs and buttons appear; initialize then
 * resets the panels and selects the first tab. Session callbacks come next: startSession supplies
 * the rule arguments, handleStartSession records whether the session runs,
 * handleInitialRealTimeStatus passes the first values to the panels, and realTimeUpdate passes
 * later ones on. The open log file is shared state: actionPerformed opens it, appendString writes
 * to it while m_storeHistory is true, and closeMessageLog writes a trailer and closes it.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.protocol.ProtocolListener;
import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.ErrorLogUtilities;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.LogFileClosable;
import css.device.common.util.LoggerClosingHandler;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * Screen for one device session; the child panels receive this instance so they can query the
 * device-type flags and write to the log.
 */
public class BrStatusPanelScreen extends GenericScreen implements ActionListener, LogFileClosable {

	private static final long serialVersionUID = -1;
	/**
	 * Source name passed to Audit.audit when reading the device mode fails.
	 */
	private static final String FILE = "BrStatusPanelScreen";

	/**
	 * The start button's current text is the log toggle state: actionPerformed opens a log when
	 * the text equals this label and closes it otherwise.
	 */
	private final String m_startLogBtnLblStr = "Start Log";
	private final String m_stopLogBtnLblStr = "Stop Log";
	/**
	 * Set only by getServiceMode; isLoginSuccessfull reads it to decide whether Site Reset is
	 * enabled.
	 */
	private boolean m_serviceMode = false;
	/**
	 * Registered with ScreenManager as a pre-close operation and asked through isLogClosed whether
	 * the event log is closed.
	 */
	private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");
	private static final CssLogger LOG = CssLogger.getCssLogger(BrStatusPanelScreen.class);
	/**
	 * The four child panels are created in buildScreen and stay null until it runs.
	 */
	public BrHardwareStatusPanel m_hardwareStatusPanel;
	public BrStationStatusPanel m_stationStatusPanel;
	public DiagnosticMessageTab m_diagnosticMessageTab;
	public StationCommandTab m_stationCommandTab;
	private JTabbedPane m_statusPanelTab;
	private ErrorPopup m_errorPopup = new ErrorPopup();
	private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
	public JButton m_resetBtn = new JButton("Reset");
	public JButton m_siteResetBtn  = new JButton("Site Reset");
	public JButton m_startLogBtn = new JButton("Start Log");
	/**
	 * Writer for the event log; non-null from a successful start until closeMessageLog sets it
	 * back to null.
	 */
	private FileWriter out = null;
	/**
	 * Gates every write in appendString and is what isFileOpen reports.
	 */
	private boolean m_storeHistory = false;
	private SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
	/**
	 * Set to true only in handleStartSession on status 0; canCloseScreen returns false until then.
	 */
	private boolean m_bIsFspSessionRunning = false;
	/**
	 * The device flags start true and buildScreen clears each one its Devices check rejects, so
	 * before buildScreen every isXxxApplication method reports true.
	 */
	private boolean m_isHpdApp = true;
	private boolean m_isMsbrApp = true;
	private boolean m_isRptrBrApp = true;
	private boolean m_isConvBrApp = true;
	private boolean m_isMsBR3600App = true;
	private boolean m_isIR3600App = true;
	private boolean m_isGSLCApp = true;
	private boolean m_isGSLC2App = true;

	/**
	 * Method Name: buildScreen()
	 *	The purpose of this method is to build the tabs and buttons of the screen.
	 */@Override
	public void buildScreen( Object window, StatusBarListener listener, GenericScreenMaker m_screenMaker )
	{
		LOG.enter("buildScreen", new Object[] { window, listener, m_screenMaker}) ;

		m_window = ( UIInternalFrame ) window;
		this.m_screenMaker = m_screenMaker;

		// When the property is unset, every Devices check below runs against "UNKNOWN".
		final String sDeviceType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		
		// Each check can only clear a flag; no code sets one back to true.
		if(false == Devices.isHpdBrApplication(sDeviceType).booleanValue())
		{
			m_isHpdApp = false;
		}
		
		if(false == Devices.isMsBrApplication(sDeviceType).booleanValue())
		{
			m_isMsbrApp = false;
		}
		
		if(false == Devices.isIsrApplication(sDeviceType).booleanValue())
		{
			m_isRptrBrApp = false;
		}
		
		if(false == Devices.isConvBrApplication(sDeviceType).booleanValue())
		{
			m_isConvBrApp = false;
		}

		if(false == Devices.isMsBR3600Application(sDeviceType).booleanValue())
		{
			m_isMsBR3600App = false;
		}

		if(false == Devices.isIR3600Application(sDeviceType).booleanValue())
		{
			m_isIR3600App = false;
		}

		if(false == Devices.isGSLCApplication(sDeviceType).booleanValue())
		{
			m_isGSLCApp = false;
		}

		if(false == Devices.isGSLC2Application(sDeviceType).booleanValue())
		{
			m_isGSLC2App = false;
		}


		setLayout( new BorderLayout() ) ;

		//Station Status panel.
		m_stationStatusPanel = new BrStationStatusPanel(this);
		// The station panel is created first because the hardware panel and the command tab
		// receive it in their constructors.
		m_stationStatusPanel.buildScreen( m_window, listener );

		m_hardwareStatusPanel = new BrHardwareStatusPanel(this, m_stationStatusPanel);
		m_hardwareStatusPanel.buildScreen( m_window, listener );

		m_diagnosticMessageTab = new DiagnosticMessageTab(this);
		m_diagnosticMessageTab.buildScreen( m_window, listener );

		m_stationCommandTab = new StationCommandTab(this, m_stationStatusPanel);
		m_stationCommandTab.buildScreen( m_window, listener );
		
		// Links the command tab back to the station panel; this can only happen once both exist.
		m_stationStatusPanel.setStationCommandTab(m_stationCommandTab);
		
		//Tabs creation for StatusPanelsScreen
		m_statusPanelTab = new JTabbedPane() ;
		m_statusPanelTab.addTab( "Hardware Status", m_hardwareStatusPanel );
		m_statusPanelTab.addTab( "Station Status", m_stationStatusPanel );
		
		// Only Conv BR devices show these two tabs, but every device still builds and initializes
		// both panels, and realTimeUpdate still offers data to them.
		if(isConvBrApplication())
		{
			m_statusPanelTab.addTab( "Station Command", m_stationCommandTab );
			m_statusPanelTab.addTab( "Decoder Messages", m_diagnosticMessageTab );
		}
		
		//listener for tab switches
		m_statusPanelTab.addChangeListener(new ChangeListener() {
		      public void stateChanged(ChangeEvent e) {		
		    	  LOG.enter("stateChanged");
		    	  // Switching tabs runs per-tab setup: the decoder tab adjusts its message-type
		    	  // control for service mode, and the command tab locks itself while a tone is on
		    	  // and notifies its listener.
		    	  if(m_statusPanelTab.getSelectedComponent() instanceof DiagnosticMessageTab)
		    	  {
		    		  m_diagnosticMessageTab.setDecoderMessageTypeDisabledInServiceMode();
		    	  }
		    	  else if (m_statusPanelTab.getSelectedComponent() instanceof StationCommandTab){
		    		  
		    		  LOG.trace("buildScreen - StationCommandTab tab selected");

		    			m_stationCommandTab.lockScreenWhenToneIsOn();

		    			startStationCommandRules();
		    	  }
		    	  LOG.exit("stateChanged");
		      }
		    });
		
		add( m_statusPanelTab, BorderLayout.CENTER );

		// Button panel.
		JPanel panel = new JPanel() ;
		panel.setLayout( new FlowLayout() ) ;
		add( panel, BorderLayout.SOUTH ) ;

		//adding a reset button
		m_resetBtn.setToolTipText("Resets the station.");
		panel.add(m_resetBtn);
		listener.registerComponent(m_resetBtn, "Click this button to Reset the Station." );

		JLabel spacer = new JLabel();
		spacer.setText("     ");
		panel.add(spacer);

		// The Site Reset button is shown only on IR3600 devices; isLoginSuccessfull still enables
		// or disables it on every device.
		if(true == isIR3600Application())
		{
			m_siteResetBtn.setName("Site Reset");
			panel.add(m_siteResetBtn);
			listener.registerComponent(m_siteResetBtn, "Click this button to reset all IRs in the Site.");
		}

		JLabel spacer1 = new JLabel();
		spacer1.setText("     ");
		panel.add(spacer1);

		//adding start data log button
		m_startLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
		m_startLogBtn.addActionListener(this);
		panel.add(m_startLogBtn);
		// initialize registers the handler again after resetting it.
		ScreenManager.registerPrecloseOperation( m_oLoggerClosingHandler );
		listener.registerComponent(m_startLogBtn, "Click this button to start/stop the storing of event logs." );

		LOG.exit("buildScreen");
	}
	
	/**
	 * Method Name: initialize()
	 * The purpose of this method is to initialize the panels and to register
	 * the log closing handler.
	 */
	@Override
	public void initialize()
	{
		LOG.enter("initialize");
		m_hardwareStatusPanel.initialize();
		m_stationStatusPanel.initialize();
		m_diagnosticMessageTab.initialize();
		m_stationCommandTab.initialize();
		m_statusPanelTab.setSelectedIndex(0);
		//enable trigger for log as default mode.
		m_oLoggerClosingHandler.reset();
		ScreenManager.registerPrecloseOperation( m_oLoggerClosingHandler );
		LOG.exit("initialize");
	}

	public void updateResetDependencies(int iStatus)
	{
		LOG.enter("updateResetDependencies", new Object[] { Integer.toString(iStatus) });

		// A nonzero status shows an error popup; zero suspends GUI operations through
		// ScreenManager, as the site reset rule's update does.
		if(iStatus != 0) {

			LOG.warn("updateResetDependencies: Unable to reset station ");
			popupError( -327733 );
		}
		else {
				ScreenManager.suspend(true);
		}
		LOG.exit("updateResetDependencies");
	}

	public void closeScreen() {
		LOG.enter("closeScreen");
		// The window is hidden before the screen is removed from the manager.
		m_window.setVisible(false);
		ScreenManager.removeScreen(this);
		LOG.exit("closeScreen");
	}

	public void handleStopSession(int iStatus) {
		LOG.enter("handleStopSession", new Object[] { Integer.toString(iStatus) });

		// The log files are closed only when the session stopped with status 0; on failure they
		// stay open.
		if(iStatus != 0) {
			LOG.warn("Window Closing Error");
		}
		else {
			closeFile();
		}
		LOG.exit("handleStopSession");
	}

	public boolean userRequest() {

		int type=0;
		LOG.enter("userRequest");
		// Shows a confirmation popup and returns the user's choice from it.
		m_confirmPopup.display(-327737);
		boolean bStatus = m_confirmPopup.getStatus();
		LOG.exit("userRequest", Boolean.toString(bStatus));

		return bStatus;
    }


	public void realTimeUpdate( Object data ) {
		
		LOG.enter("realTimeUpdate", new Object[] { data });
		
		// The cast fails with ClassCastException for any data that is not a RealTimeDataObject;
		// null data skips all handling.
		RealTimeDataObject oRealTimeData = (RealTimeDataObject)data;

		if (null != oRealTimeData) {

			if (oRealTimeData.getError() != 0) {

				//Handle Error data
				final int iErrCode = oRealTimeData.getError();

				switch ( iErrCode) {
					// On this error code the screen shows the error, runs the log-close pre-close
					// step, and closes only if canCloseScreen allows it.
					case -262160:
						popupError(-262160);
						m_oLoggerClosingHandler.preclose();
						if(true == canCloseScreen()) {
							closeScreen();
						}
						break;
					default:
						// For other codes, an FSP object's payload is converted to an Integer and
						// shown as a popup only if it lies in the general error range; otherwise
						// the code is only logged.
						if( oRealTimeData instanceof FspRealTimeDataObject) {
							final Integer iCntlCode = Convert.toInteger(((FspRealTimeDataObject)oRealTimeData).getData());
							if (DeviceErrorCodes.isInGeneralErrorRange(iCntlCode)) {
								LOG.error("realTimeUpdate - Error data: " + iCntlCode);
								popupError(iCntlCode.intValue());
							}
							else {
								LOG.error("realTimeUpdate - Unknown error code: " + oRealTimeData.getError());
							}
						}
						else {
							LOG.error("realTimeUpdate - Unknown error code: " + iErrCode);
						}
					}
			}

			else if (m_hardwareStatusPanel.updateRealTimeData(oRealTimeData) == true)
			;

			else if (m_stationStatusPanel.updateRealTimeData(oRealTimeData) == true)
			;

			else if(m_diagnosticMessageTab.updateRealTimeData(data) == true)
			;
			
			else if(m_stationCommandTab.updateRealTimeData(data) == true)
			;
			else {
				// Reached only when no panel accepted the data.
				LOG.warn(new Object[] {"realTimeUpdate: Name not found.",oRealTimeData});
			}
		}
		
		LOG.exit("realTimeUpdate");
	}

	
	public Object[] startSession()
	{
		LOG.enter("startSession");

		// Returns modifiers, priority and the common real-time status rule table, in that order,
		// with modifiers and priority both 0.
		Byte modifiers = new Byte((byte)0);
		Byte priority = new Byte((byte)0);
		Object[][] rules = BrCommonTranslationInfoRules.BrCommonRealTimeStatusRules;

		Object[] startSessionArgs = { modifiers, priority, rules };

		LOG.exit("startSession", startSessionArgs);

		return startSessionArgs;
	}

	public void handleStartSession(int iStatus)
	{
		LOG.enter("handleStartSession", new Object[] { Integer.toString(iStatus) });
		if( iStatus == 0 ) {
			m_bIsFspSessionRunning = true;
		}	else {
                    // A failed start shows an error and closes the screen; m_bIsFspSessionRunning
                    // stays false.
                    popupError("unable_to_start_session");
                    closeScreen();
		}
		LOG.exit("handleStartSession");
	}

	public boolean isLoginSuccessfull() {
		LOG.enter("isLoginSuccessfull");
        
		boolean bSuccess  = true;
		String sDevMDVersion = null;

		// The DTD check runs only when the metadata major version is above 11; for 11, 10 or a
		// null version this method returns true and touches no control.
		final Integer MAJ_VER_11 = 11;
		final Integer MetaDataVersionMajorVerr = CSSUtilities.getComponentMajorVersion(MetadataAcquisitionService.getMetadataVersion());

		if(null != MetaDataVersionMajorVerr && MetaDataVersionMajorVerr > MAJ_VER_11){

			// Controls are disabled during the check and re-enabled in finally only on success, so
			// a failed check leaves them disabled.
			m_statusPanelTab.setEnabled(false);
			m_startLogBtn.setEnabled(false);
			m_resetBtn.setEnabled(false);
			m_siteResetBtn.setEnabled(false);

			try{
				// A CSSException thrown by either call in this block goes to the catch below,
				// which marks failure and closes the screen.
				ErrorLogUtilities.getDtdFile();
				ErrorLogUtilities oErrorLogUtility = m_stationStatusPanel.getErrorLogUtility();
				// A missing error-log utility or a nonzero isFileExist result counts as failure,
				// but unlike the catch path the screen stays open.
				if(oErrorLogUtility == null
						|| oErrorLogUtility.isFileExist(ErrorLogUtilities.getDtdFileName()) != 0){
					bSuccess = false;
					PnmDialog.error(m_window, "unable_to_display_errorlog_file");
				}
        	}
			catch(CSSException e){
				bSuccess = false;
				ProtocolListener protocolListener = ConnectionService.getProtocolListener();
				if(protocolListener != null)
				{
					// A null cancel state gets the generic connection message. If cancel was
					// pressed, no dialog is shown. Otherwise the message depends on whether FTP
					// credentials exist.
					if(protocolListener.isCancelButtonPressed() != null)
					{
						if(true != protocolListener.isCancelButtonPressed())
						{
							if(ConnectionInfoObject.getFtpCredentials() ==  null)
							{
								PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "unable_to_login_to_device");
							}
							else
							{
								PnmDialog.error(m_window, "unable_to_establish_physical_connection_check_settings");
							}
						}
						// Clearing the cancel status keeps the next failure from reading a stale
						// value.
						protocolListener.setCancelButtonStatus(null);
					}
					else
					{
						PnmDialog.error(m_window, "unable_to_establish_physical_connection_check_settings");
					}
				}
				else
				{
					LOG.warn("Unexpected condition protocol listener is null.");
				}
				
				ScreenManager.removeScreen(this);
				// The window is unlocked, reset to the default cursor and hidden later on the
				// Swing event thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run() {
						m_window.unlockWindow();
						m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						m_window.setVisible(false);
					}
				});
			}
			finally{
				if(true == bSuccess)
				{
					m_statusPanelTab.setEnabled(true);
					m_startLogBtn.setEnabled(true);
					m_resetBtn.setEnabled(true);

					// In service mode Site Reset stays disabled even when the check succeeds.
					if(true == isServiceMode())
					{
						m_siteResetBtn.setEnabled(false);
						m_siteResetBtn.setToolTipText("This function is only available in Normal Mode.");
					}
					else
					{
						m_siteResetBtn.setEnabled(true);
						m_siteResetBtn.setToolTipText("Command all IRs at site to reset or re-init the IR applications");
					}
				}
			}
		}
		
		LOG.exit("isLoginSuccessfull", Boolean.toString(bSuccess));
		return bSuccess;
	}

	public boolean isFspSessionRunning() {
		LOG.enter("isFspSessionRunning");
		LOG.exit("isFspSessionRunning", Boolean.toString(m_bIsFspSessionRunning));
		return m_bIsFspSessionRunning;
	}

	/**
	 * Method Name: handleInitialRealTimeStatus()
	 * This method handles the initial real time status data and passes it
	 * on to the status panels.
	 *
	 */
	public void handleInitialRealTimeStatus(int iStatus, Integer nChannelID, Integer nFpgaRev,
			Integer nFirmwareVer2, Integer nFrameReceived, Integer nSoftVersion2, Integer nFrameDropped,
			Integer nNoiseLevel, Integer nFrameDecoded, Integer nTXStatus, Integer nOperMode,
			Integer nTdmhOperMode, Integer nBrCapabilities, Integer nTestGain, Integer nTestEnableFlag,
			Integer nTestPower, Integer nPartCorrectablePrescan, Integer nRawNoiseLevel, Integer nRawSignalStrength,
			Integer nSignalStrength, Integer nSignalLevel, Integer nCntTimeDiff, Integer nStartTimeDiffCorr,
			Integer nIsrCfgChkSum, Integer nStationCfgChkSum, Integer nInterfCfgChkSum, Integer nFrameSent,
			byte nOriChecksum[], byte nCurrChecksum[], Integer nOperCfgRev, Integer nChannelI4,
			Integer nChannelI6, Integer nChannelI3, Integer nChannelI1, Integer nChannelI5, Integer nChannelI2,
			Integer nFirmwareVer1, Integer nWaveRev, Integer nSoftVersion1, Integer nIsrConfigRev,
			Integer nStationCmdValue1, Integer nStationCmdValue2, byte nimageRev[], byte nFirmAppRev[],
			byte nIsrStsBitMask[], Integer nAltFpgaRev, Integer nEvdoStatus, Integer nEvdoRSSI,
			Integer nEvdoECIO, Integer nEvdoSINR, Integer nEvdoRx0Power, Integer nEvdoRx1Power,
			Integer nHardwareValue, byte nTxStatsVal[], byte nRxStatsVal[],
			Integer nEvdoTxAdjust, Integer nTotalWarnings) {

		LOG.enter("handleInitialRealTimeStatus", new Object[] { iStatus, nChannelID, nFpgaRev,
				nFirmwareVer2, nFrameReceived, nSoftVersion2, nFrameDropped, nNoiseLevel, nFrameDecoded,
				nTXStatus, nOperMode, nTdmhOperMode, nBrCapabilities, nTestGain, nTestEnableFlag, nTestPower,
				nPartCorrectablePrescan, nRawNoiseLevel, nRawSignalStrength, nSignalStrength, nSignalLevel,
				nCntTimeDiff, nStartTimeDiffCorr, nIsrCfgChkSum, nStationCfgChkSum, nInterfCfgChkSum, nFrameSent,
				nChannelI4, nChannelI6, nChannelI3, nChannelI1, nChannelI5, nChannelI2, nFirmwareVer1,
				nWaveRev, nSoftVersion1, nIsrConfigRev, nStationCmdValue1, nStationCmdValue2, nimageRev, nFirmAppRev,
				nIsrStsBitMask, nAltFpgaRev, nEvdoStatus, nEvdoRSSI, nEvdoECIO, nEvdoSINR, nEvdoRx0Power,
				nEvdoRx1Power, nHardwareValue, nTxStatsVal, nRxStatsVal, nEvdoTxAdjust, nTotalWarnings});

		// A nonzero status shows an error and updates no panel; the window is unlocked in both
		// cases.
		if(iStatus != 0) {
			popupError( -620002 );
		}

		else {

			// The receiving methods take the values in a different order from this method's
			// parameters, so any change must match arguments by position in each call.
			m_stationStatusPanel.updateStationConfiguration(nOperMode, nTdmhOperMode, nBrCapabilities,
					nTestEnableFlag,nTestGain, nTestPower, nPartCorrectablePrescan, nIsrCfgChkSum, nStationCfgChkSum,
					nInterfCfgChkSum, nOriChecksum, nCurrChecksum, nOperCfgRev, nChannelI1, nChannelI2, nChannelI3,
					nChannelI5, nChannelI4, nChannelI6, nWaveRev, nIsrConfigRev, nIsrStsBitMask,
					nEvdoStatus, nEvdoRSSI, nEvdoECIO, nEvdoSINR, nEvdoRx0Power, nEvdoRx1Power, nTxStatsVal,
					nRxStatsVal, nEvdoTxAdjust);

			//TDMA Specific
	    m_stationStatusPanel.updateTdmaStationConfiguration(nCntTimeDiff , nStartTimeDiffCorr);

			m_hardwareStatusPanel.updateHardwareConfiguration(nChannelID, nFirmwareVer2, nSoftVersion2, nTXStatus,
					nSignalStrength, nSignalLevel,	nRawNoiseLevel, nRawSignalStrength, nNoiseLevel, nFpgaRev, nFrameReceived,
					nFrameDropped, nFrameDecoded, nFrameSent, nimageRev, nFirmAppRev, nAltFpgaRev, nFirmwareVer1,
					nSoftVersion1, nHardwareValue, nTotalWarnings);

			m_stationCommandTab.updateStationCommand(nStationCmdValue1, nStationCmdValue2);

		} // end of else

		m_window.unlockWindow();

		LOG.exit("handleInitialRealTimeStatus");
	}

	public void actionPerformed(ActionEvent oEvent) {
		File oFile = null;
		LOG.enter("actionPerformed", new Object[] { oEvent });
		// Button text "Start Log" begins a new log; any other text closes the current one.
		if (m_startLogBtnLblStr.equals(m_startLogBtn.getText())) {
			JFileChooser chooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
			// Cancelling the chooser, or a file that isValidLogFile rejects, leaves the log state
			// unchanged.
			if (chooser.showSaveDialog(m_window) == JFileChooser.APPROVE_OPTION) {
				oFile = chooser.getSelectedFile();
				if (CSSUtilities.isValidLogFile(oFile, m_errorPopup)) {
					try {
						// The flag is set before the writer opens so the initial panel data
						// written next is stored. Either catch clears it again, and the button
						// keeps its "Start Log" label because the label changes only after every
						// step succeeds.
						m_storeHistory = true;
						out = new FileWriter(oFile);
						Date currentDate = new Date();
						String sFormattedDate = m_formatter.format(currentDate);
						// Writes the header line with the start time in yyyy-MM-dd/HH:mm:ss form,
						// for example "  START LOG TIME  : 2000-01-31/13:05:09".
						out.write("  START LOG TIME  : " + sFormattedDate + "\n");
						out.flush();
						startWriteToFile();
						m_startLogBtn.setText(m_stopLogBtnLblStr);
					} catch (IOException e) {
						LOG.info("Unable to create file for writing", e);
						popupError(-327859);
						m_storeHistory = false;
					} catch (Exception e) {
						LOG.info("Unknown Exception was thrown", e);
						popupError(-327860);
						m_storeHistory = false;
					}
				}
			}
		} else {
			closeMessageLog();
		}
		LOG.exit("actionPerformed");
	}

	private void startWriteToFile() {
		LOG.enter("startWriteToFile");

		// The hardware and station panels write their current state first, so the log opens with a
		// snapshot before later events.
		m_hardwareStatusPanel.writeInitialDataToFile();
		m_stationStatusPanel.writeInitialDataToFile();

		LOG.exit("startWriteToFile");
	}

	public void appendString(String sEvent) {
		LOG.enter("appendString", new Object[] { sEvent });

		// Events are dropped silently while no log is open. Each write is flushed at once, so the
		// file holds every event written so far.
		if (m_storeHistory) {
			try {
				out.write(sEvent);
				out.flush();
			} catch (IOException e) {
				// A write failure stops logging and resets the button label on the Swing event
				// thread; the writer is not closed here.
				LOG.warn("Unable to write to File" + e);
				m_errorPopup.display(-327859);
				// reset after the exception.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						m_startLogBtn.setText(m_startLogBtnLblStr);
					}
				});
				m_storeHistory = false;
			}
		}
		LOG.exit("appendString");
	}

	public boolean isLogClosed() {
		LOG.enter("isLogClosed");
		// Because of short-circuit evaluation, the diagnostic tab is asked to close its log only
		// after the handler reports this screen's log closed.
		boolean closed = m_oLoggerClosingHandler.isLogClosed(this) && m_diagnosticMessageTab.closeLogIfCan();
		LOG.exit("isLogClosed", Boolean.toString(closed));
		return closed;
	}

	public boolean canCloseScreen(){
		LOG.enter("canCloseScreen") ;
		// Besides closed logs, closing also requires a running session; for example, before a
		// successful handleStartSession this returns false.
		boolean canClose = this.isLogClosed() && m_diagnosticMessageTab.closeLogIfCan();
		if(true == canClose){
			canClose = this.isFspSessionRunning();
		}
		LOG.exit("canCloseScreen", Boolean.toString(canClose));
		return canClose;
	}

	protected void closeMessageLog() {
		//Close data logging.
		m_storeHistory = false;
		try{
			Date currentDate = new Date();
			String sFormattedDate = m_formatter.format(currentDate);
			// With no open writer, as on a second call, only the button label is reset.
			if(out!=null)
			{
				out.write("=================================================================================\n");
				out.write("  STOP LOG TIME  : " + sFormattedDate + "\n");
				out.flush();
				out.close();
				out = null;
			}
		} catch (IOException e) {
			// After an IOException the writer is not set to null; the label below is reset anyway.
			LOG.info("Unable to close file for writing", e);
		}
		m_startLogBtn.setText(m_startLogBtnLblStr);
	}

	public void closeFile() {
		LOG.enter("closeFile");
		closeMessageLog();
		// Closes this screen's event log and then the diagnostic tab's log.
		m_diagnosticMessageTab.closeLogging();
		LOG.exit("closeFile");
	}

	public boolean isFileOpen() {
		LOG.enter("isFileOpen");
		LOG.exit("isFileOpen", Boolean.toString(m_storeHistory));
		// Reports the write flag, not whether the writer object exists.
		return m_storeHistory;
	}

	/**
	 * Checks whether the device is  HPD Branch Repeater application or not.
	 */
	public boolean isHPDApplication(){
		LOG.enter("isHPDApplication");
		LOG.exit("isHPDApplication", m_isHpdApp);
		return m_isHpdApp;
	}
	
	/**
	 * Checks whether the device is MSBR application or not.
	 */
	public boolean isMsbrApplication() {
		LOG.enter("isMsbrApplication");
		LOG.exit("isMsbrApplication" , m_isMsbrApp);
		return m_isMsbrApp;
	}

	/**
	 * Checks whether the device is repeater BR application or not.
	 */
	public boolean isRptrBrApplication(){
		LOG.enter("isRptrBrApplication");
		LOG.exit("isRptrBrApplication",m_isRptrBrApp);
		return m_isRptrBrApp;
	}

	/**
	 * Checks whether the device is Conv BR application or not.
	 */
	public boolean isConvBrApplication(){
		LOG.enter("isConvBrApplication");
		LOG.exit("isConvBrApplication", m_isConvBrApp);
		return m_isConvBrApp;
	}


	/**
	 * Checks whether the device is MSBR3600 application or not.
	 */
	public boolean isMsBR3600Application() {
		return m_isMsBR3600App;
	}

	/**
	 * Checks whether the device is IR3600 Branch Repeater application or not.
	 */
	public boolean isIR3600Application() {
		return m_isIR3600App;
	}
	
    /**
	 * Returns false if the device is MSBR 3600, IR3600 or GSLC2, which have
	 * no 6 parameter support.
	 */
	public boolean isSupport6Parameters() {
		// On a device whose flags are all false except GSLC, all three checks pass and this
		// returns true.
		return ( (true != isIR3600Application()) && (true != isMsBR3600Application()) && (true != isGSLC2Application()) );
	}

	/**
	 * Checks whether the device is either MSBR3600 or IR3600 Branch Repeater application or not.
	 */
	public boolean is3600Application() {
		return ( isIR3600Application() || isMsBR3600Application() );
	}

	/**
	 * Checks whether the device is GSLC Branch Repeater application or not.
	 */
	public boolean isGSLCApplication() {
		LOG.enter("isGSLCApplication");
		LOG.exit("isGSLCApplication", m_isGSLCApp);
		return m_isGSLCApp;
	}

	/**
	 * Checks whether the device is GSLC2 Branch Repeater application or not.
	 */
	public boolean isGSLC2Application() {
		LOG.enter("isGSLC2Application");
		LOG.exit("isGSLC2Application", m_isGSLC2App);
		return m_isGSLC2App;
	}

	/**
	 * Handle for device mode from device action handler.
	 * @param iStatus
	 * @param nMode
	 */
	public void getServiceMode(int iStatus, Integer nMode) {
		// The window is unlocked before the result is checked, so it is unlocked on success and on
		// failure alike.
		m_window.unlockWindow();
		if (iStatus != 0) {
			Audit.audit(1002, this.FILE,
							"Unable to get device mode ");

			//check if the window is visible
			if(m_window.isVisible()) {
				m_errorPopup.display("Unable to get device Mode from the device");
				closeScreen();
			}
		}
		else {

			// Mode value 5 sets service mode; every other value clears it.
			if (nMode.intValue() == 5) {
				m_serviceMode = true;
			} else
				m_serviceMode = false;
		}
	}

	public boolean isServiceMode() {
		return m_serviceMode;
	}

	public boolean startStationCommandRules()
	{
		LOG.enter("startStationCommandRules");
		
		boolean rC = true;
    	// Reads the device type property again rather than using the cached flag; only Conv BR
    	// devices notify the command tab's listener, and the result is always true.
    	final String sDeviceType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
    	
    	if(Devices.isConvBrApplication(sDeviceType))
    	{
    		m_stationCommandTab.getGenericListener().notifyGuiListener();
    	}
    	LOG.exit("startStationCommandRules");
		return rC;
	}
	
	/**
	 * Rule for site reset. It uses this screen's confirmation popup and device flags, and runs
	 * only when condition returns true.
	 */
	public class StartSiteReset_Rule extends Rule{
		@Override
		public boolean condition(SessionIfc session) {

			LOG.enter("condition", new Object[] { session });
			boolean status = false;

			// Allow this rule to process only if the application is IR3K.
			if(true == isIR3600Application()) {

				m_confirmPopup.display("This operation requires Site reset. Do you wish to proceed ?");
				status = m_confirmPopup.getStatus();
			}
			else {
				status = false;
			}

			LOG.exit("condition", status);
			return status;
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {

			LOG.enter("getMessage");

			Message message = new Message();
			// The outgoing message carries only protocol key 5464 and no other fields.
			message.setProtocolKey(5464);
			LOG.exit("getMessage");
			return message;
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc response) {
			// suspend all GUI operations while the reset runs.
			LOG.enter("update");
			// Suspends the GUI and returns true whatever error code the response carries.
			ScreenManager.suspend( true );
			LOG.exit("update");
			return true;
		}
	}//end start site reset rule
}
