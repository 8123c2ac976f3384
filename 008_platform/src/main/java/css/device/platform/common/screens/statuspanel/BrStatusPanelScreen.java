package css.device.platform.common.screens.statuspanel;

import css.core.screens.tools.StatusBarListener;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.LogFileClosable;
import css.device.common.util.LoggerClosingHandler;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * class BrStatusPanelScreen
 *
 * The class is implementing the following interface
 * BrCommonTranslationInfoRules Screen For displying Station
 * Status Contains Two Other Screens -BrHardwareStatusPanel,BrStationStatusPanel
 * ActionListener: To Catch The Button .. Clicked Event Like Start Log Command
 */
public class BrStatusPanelScreen extends GenericScreen
		implements BrCommonTranslationInfoRules, ActionListener, LogFileClosable {

	private static final long serialVersionUID = 2110217458369881082L;

	private static final String FILE = "BrStatusPanelScreen";

	private final String m_startLogBtnLblStr = "Start Log";

	private final String m_stopLogBtnLblStr = "Stop Log";

	/**
	 * The close handler is registered again in initialize, after reset, so a reused screen still
	 * asks about an open log before closing.
	 */
	private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");

	public BrHardwareStatusPanel m_hardwareStatusPanel;

	public BrStationStatusPanel m_stationStatusPanel;

	private JTabbedPane m_statusPanelTab;

	private ErrorPopup m_errorPopup = new ErrorPopup();

	private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

	// Buttons
	public JButton m_resetBtn = new JButton("Reset");

	public JButton m_startLogBtn = new JButton("Start Log");

	private FileWriter out = null;

	private boolean m_storeHistory = false;

	private SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

	/**
	 * This method is called to build the screen
	 */
	public void buildScreen(Object g_window, StatusBarListener g_statusBar, GenericScreenMaker m_screenMaker) {
		Audit.audit(1011, FILE,
				"Enter buildScreen() " + "arguments: g_window = " + g_window + ", g_statusBar = " + g_statusBar);

		// Assign Internal Frame
		m_window = (UIInternalFrame) g_window;

		// Assign the screen maker
		this.m_screenMaker = m_screenMaker;

		// Set the grid bag layout
		setLayout(new GridBagLayout());
		m_stationStatusPanel = new BrStationStatusPanel(this);
		m_stationStatusPanel.buildScreen(m_window, g_statusBar);

		// The station panel has to be built first because the hardware panel is given a reference
		// to it.
		m_hardwareStatusPanel = new BrHardwareStatusPanel(this, m_stationStatusPanel);
		m_hardwareStatusPanel.buildScreen(m_window, g_statusBar);

		// Adding a tabbed pane to it.
		m_statusPanelTab = new JTabbedPane();
		m_statusPanelTab.addTab("Hardware Status", m_hardwareStatusPanel);
		m_statusPanelTab.addTab("Station Status", m_stationStatusPanel);
		GridBagAdder.add(this, m_statusPanelTab, 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, 10, 3, 1, 3, 0);

		// Create the panel for displaying the Reset and Start Log Button
		JPanel controlPanel = new JPanel();
		controlPanel.setLayout(new FlowLayout());
		GridBagAdder.add(this, controlPanel, 0, 1, 0, 0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 10, 3, 1, 3, 0);

		// Add the reset button...
		m_resetBtn.setToolTipText("Resets the station");
		controlPanel.add(m_resetBtn);

		JLabel jl4 = new JLabel();
		jl4.setText("     ");
		controlPanel.add(jl4);

		// Filler
		JLabel jl9 = new JLabel();
		jl9.setText("     ");
		controlPanel.add(jl9);

		m_startLogBtn.setToolTipText("Starts/Stops the storing of event logs");
		m_startLogBtn.addActionListener(this);
		controlPanel.add(m_startLogBtn);

		// resgister the precloseOperation to ScreenManager
		ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);

		// Register the components with StatusBar for mouse over help
		g_statusBar.registerComponent(m_resetBtn, "Click this button to Reset the Station.");
		g_statusBar.registerComponent(m_startLogBtn, "Click this button to start/stop the storing of event logs.");
		Audit.audit(1012, FILE, "Exit buildScreen() ");
	}

	/**
	 * This method is used to initialize the screen
	 */

	public void initialize() {
		Audit.audit(1011, FILE, "Enter initialize()");
		m_hardwareStatusPanel.initialize();
		m_stationStatusPanel.initialize();
		m_statusPanelTab.setSelectedIndex(0);
		m_oLoggerClosingHandler.reset();
		// Registering again after reset restores the pre-close check each time the screen is
		// opened again.
		ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
		Audit.audit(1012, FILE, "Exit initialize()");
	}

	/**
	 * The method is called on reset of the device
	 */

	public void updateResetDependencies(int g_error) {
		Audit.audit(1011, FILE, "Enter updateResetDependencies()," + " arguments: g_error = " + g_error);

		// Error
		if (g_error != 0) {
			Audit.audit(1002, FILE, "Unable to reset station ");
			// Display the error
			popupError(-327733);
		} else {
			// A successful reset suspends all screens so no further commands reach the device
			// while it restarts.
			ScreenManager.suspend();
		}
		Audit.audit(1012, FILE, "Exit updateRxDependencies()");
	}

	/**
	 * Closes the Screen
	 */
	public void closeScreen() {
		Audit.audit(1011, FILE, "Enter closeScreen");
		m_window.setVisible(false);
		ScreenManager.removeScreen(this);
		Audit.audit(1012, FILE, "Exit closeScreen ");
	}

	/**
	 * Handling window closing operation
	 */
	public void handleStopSession(int error) {
		Audit.audit(1009, FILE, "Enter handleWindowClosing Error:" + error);

		if (error != 0) {
			Audit.audit(1002, FILE, "Window Closing Error");
		} else {
			closeFile();
		}
		Audit.audit(1010, FILE, "Exit handleWindowClosing");
	}

	/**
	 * Method take the input from the user about reset command
	 */
	public boolean userRequest() {
		int error = 0;
		Audit.audit(1009, FILE, "Enter userRequest");
		// Display the warning message to the user
		m_confirmPopup.display(-327683);
		// Get the status entered by the user
		boolean status = m_confirmPopup.getStatus();
		Audit.audit(1010, FILE, "Exit userRequest " + status);
		return status;
	}

	/**
	 * This method is used to update the realtime data coming from the server
	 */
	public void realTimeUpdate(Object g_realTimeData) {
		Audit.audit(1009, FILE, "Enter realTimeUpdate" + g_realTimeData);
		boolean name = false;
		RealTimeDataObject oData = (RealTimeDataObject) g_realTimeData;
		// Ignore missing Real Time Data
		if (oData != null) {
			// Error in Real Time Data
			if (oData.getError() != 0) {
				switch (oData.getError()) {
				// Only error -262160 shows a popup and closes the screen; other nonzero errors are
				// ignored.
				case -262160:
					// Display Error
					popupError(-262160);
					// close the screen
					closeScreen();
				}
			} else {

				// The hardware panel is offered each update first; only when it returns false is
				// the update passed to the station panel.
				name = m_hardwareStatusPanel.updateRealTimeData(oData);
				if (name == false) {
					m_stationStatusPanel.updateRealTimeData(oData);
				} else {
					if (name == false) {
						Audit.audit(1002, FILE, "Name not found ");
					}
				}
			}
		}
		Audit.audit(1010, FILE, "Exit realTimeUpdate ");
	}

	/**
	 * This method is used to start get real time data
	 */
	public Object[] startSession() {
		Audit.audit(1009, FILE, "Enter start session");
		// Two zero bytes followed by the real-time status rule table make up the start-session
		// request.
		Byte objVal1 = new Byte((byte) 00);
		Byte objVal2 = new Byte((byte) 00);
		Object objects[][] = BrCommonRealTimeStatusRules;
		Object objectArray[] = { objVal1, objVal2, objects };
		Audit.audit(1010, FILE, "Exit start session " + objectArray);
		return objectArray;
	}

	/**
	 * Method is called which handles the error coming from the connection of
	 * the station
	 */
	public void handleStartSession(int error) {
		Audit.audit(1009, FILE, "Enter handleStartSession" + error);
		switch (error) {
		case 0:
			break;
		default:
			// Display the error
			popupError("unable_to_start_session");
			// Destroy this screen
			closeScreen();
			break;
		}
		Audit.audit(1010, FILE, "Exit handleStartSession");
	}

	/**
	 * This method is called on the successful server connection
	 */
	public void handleInitialResponse(int g_error, Integer g_applicationVersion, Integer g_branchVersion,
			Integer g_applicationBuildTimestamp, Integer g_softwareRevision, Integer g_mainFPGAVersion,
			Integer g_mobileStationNumberLength, Integer g_mobileStationNumber,
			Integer g_connectionStateConnectionNumberLength, Integer g_connectionStateConnectionNumber,
			Integer g_connectionStateConnectionState, Integer g_connectionStateStationGroup,
			Integer g_connectionStateTunedChannel, Integer g_connectionStateConnectedStationCount,
			Integer g_connectionStateConnectedStations, Integer g_modifiableCallConfiguration,
			Integer g_normalCallConfigurationDuration, Integer g_callConfigurationEmergencyHoldtime,
			Integer g_callConfigurationNumberOfConnectionNumbers, Integer g_callConfigurationConnectionNumbers,
			Integer g_callConfigurationPriority) {

		Audit.audit(1009, FILE, "Enter handleInitialResponse" + g_error);
		if (g_error != 0) {
			// Error
			popupError(-620002);
		} else {
			// Update the Station Status panel with the data generated
			// from the initial data request
			m_stationStatusPanel.updateStationConfiguration(g_connectionStateConnectionState,
					g_connectionStateStationGroup, g_connectionStateTunedChannel,
					g_connectionStateConnectedStations, g_connectionStateConnectedStationCount,
					g_modifiableCallConfiguration, g_normalCallConfigurationDuration);

			// Update the Hardware Status panel with the data generated
			// from the initial data request
			m_hardwareStatusPanel.updateHardwareConfiguration(g_applicationVersion.intValue(),
					g_applicationBuildTimestamp.intValue(), g_mainFPGAVersion.intValue(),
					g_connectionStateConnectionNumber.intValue(), g_callConfigurationConnectionNumbers.intValue(),
					g_callConfigurationPriority.intValue(), g_callConfigurationEmergencyHoldtime.intValue(),
					g_callConfigurationNumberOfConnectionNumbers.intValue(), g_mobileStationNumber.intValue(),
					g_branchVersion.intValue(), g_softwareRevision.intValue(),
					g_mobileStationNumberLength.intValue(), g_connectionStateConnectionNumberLength.intValue());

		}
		// Remove the busy mouse cursor from this screen
		m_window.unlockWindow();
		Audit.audit(1010, FILE, "Exit handleInitialResponse");
	}

	/**
	 * Method is called which handles the button click event
	 */
	public void actionPerformed(ActionEvent ae) {
		Audit.audit(1009, FILE, "Enter actionPerformed() " + ae);
		// If the button text equals to Start Log
		if (m_startLogBtn.getText() == m_startLogBtnLblStr) {
			File saveFile = null;
			// Create a JFile Choice with the current paths
			JFileChooser fc = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
			// get the save dialog
			int returnVal = fc.showSaveDialog(m_window);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// get the File which is selected
				saveFile = fc.getSelectedFile();
				// Check whether the File is valid
				if (CSSUtilities.isValidLogFile(saveFile, m_errorPopup)) {
					try {
						// The flag is set before the file opens so the panels' initial writes are
						// stored; if opening or writing fails, the catch clears it again.
						m_storeHistory = true;
						out = new FileWriter(saveFile);
						Date date = new Date();
						// get the formatted Date
						String str = m_formatter.format(date);
						// Write the current date
						out.write("  START LOG TIME  : " + str + "\n");
						out.flush();
						// Start Writing Data To file
						startWriteToFile();
						// Set the text as stop log
						m_startLogBtn.setText(m_stopLogBtnLblStr);
					} catch (IOException ex) {
						Audit.audit(1002, FILE, "Unable to create file for writing" + ex);
						popupError(-327860);
						m_storeHistory = false;
					}
				}
			}
		} else {
			// Any click while the label reads "Stop Log" closes the file.
			closeFile();
		}

		Audit.audit(1010, FILE, "Exit actionPerformed() ");
	}

	/**
	 * This Method is called when the window get closed. Asks the logger
	 * closing handler whether the log is closed
	 */

	public boolean isLogClosed() {
		Audit.audit(1009, FILE, "Enter isLogClosed()");
		boolean flag = m_oLoggerClosingHandler.isLogClosed(this);
		Audit.audit(1010, FILE, "Exit isLogClosed()");
		return flag;
	}

	/**
	 * Start writing the first data event to the file
	 */
	private void startWriteToFile() {
		Audit.audit(1009, FILE, "Enter startWriteToFile()");
		m_hardwareStatusPanel.writeInitialDataToFile();
		m_stationStatusPanel.writeInitialDataToFile();
		Audit.audit(1009, FILE, "Exit startWriteToFile()");
	}

	/**
	 * Close the opened file, used in stop logging
	 */
	public void closeFile() {
		Audit.audit(1009, FILE, "Enter closeFile()");
		// The flag is cleared first so appendString stops writing even if closing fails. The
		// writer reference is kept after closing, so a later close writes to a closed writer and
		// goes into the catch.
		m_storeHistory = false;
		// No log file has been opened yet
		if (out != null) {
			try {
				Date date = new Date();
				String str = m_formatter.format(date);
				out.write(
						"=================================================================================\n");
				out.write("  STOP LOG TIME  : " + str + "\n");
				out.flush();
				out.close();
			} catch (IOException ex) {
				Audit.audit(1002, FILE, "Unable to close file for writing" + ex);
			}
		}
		m_startLogBtn.setText(m_startLogBtnLblStr);
		Audit.audit(1010, FILE, "Exit closeFile()");
	}

	/**
	 * Returns whether event logs are currently being stored to file
	 */
	public boolean isFileOpen() {
		Audit.audit(1009, FILE, "Enter isFileOpen()");
		Audit.audit(1010, FILE, "Exit isFileOpen()");
		return m_storeHistory;
	}

	/**
	 * Method writes the passed data onto the file
	 */
	public void appendString(String data) {
		Audit.audit(1009, FILE, "Enter appendString()");
		// Writes are skipped unless logging is on. A write error turns logging off, and the button
		// label is reset on the event thread because this can be called from outside it.
		if (m_storeHistory) {
			try {
				out.write(data);
				out.flush();
			} catch (IOException ex) {
				Audit.audit(1002, FILE, "Unable to write to File" + ex);
				// Display the message
				m_errorPopup.display(-327859);
				// Reset the button text
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						m_startLogBtn.setText(m_startLogBtnLblStr);
					}
				});

				m_storeHistory = false;
			}
		}
		Audit.audit(1009, FILE, "Exit appendString()");
	}

}
