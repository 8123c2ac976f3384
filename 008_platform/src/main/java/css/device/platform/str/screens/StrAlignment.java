/*
 * Builds and drives the STR alignment screen. buildScreen lays out a tab pane holding the PA tab
 * and, only on simulcast stations, the ASTRO Simulcast tab, with a mode note and a mode-change
 * button below it. The screen maker's rule tables name this class's public fields and methods as
 * strings, both to trigger commands from the button and fields and to route each command's result
 * back to the update methods here; results for id 0 go through genError. The mode button's label
 * is the shared state: updateModeDependencies sets it from the reported mode, and isSetForNormal
 * and isSetForService read it to choose which mode command a confirmed click sends. realTimeUpdate
 * turns real-time packets into popups and re-enables the PA alignment button.
 */
package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.platform.str.tables.StrTranslationInfoRules;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Alignment screen of the STR station. Holds the ASTRO Simulcast and PA
 * alignment tabs and the button that switches the station between Normal
 * and Service Mode.
 */
public class StrAlignment extends GenericScreen implements StrTranslationInfoRules {
	private static final String FILE = "StrAlignment";
	/**
	 * Created in buildScreen, and initialize selects a tab on it, so buildScreen must run before
	 * initialize.
	 */
	public JTabbedPane m_alignmentTab;
	private ErrorPopup m_errorPopup = new ErrorPopup();
	private InfoPopup m_infoPopup = new InfoPopup();
	private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
	// Component members
	public StrPaAlignment m_paAlignment;
	/**
	 * m_astroSimulcast, m_paAlignment and m_deviceModeBtn are public and appear as strings such as
	 * m_astroSimulcast.m_testPatternBtn in the screen maker's tables, so renaming any of them
	 * breaks those rows.
	 */
	public StrAstroSimulcastAlignment m_astroSimulcast;
	private static final String m_serviceModeMessage = "Note: The station must be set to Normal Mode after all alignments are completed";
	private static final String m_normalModeMessage = "Note: The station must be set to Service Mode in order to perform any alignment";
	private static final String m_serviceModeBtnLblStr = "Change to Service Mode";
	private static final String m_normalModeBtnLblStr = "Change to Normal Mode";
	/**
	 * Starts with the Normal Mode label, and initialize and updateModeDependencies rewrite it.
	 * isSetForNormal and isSetForService compare the label against these exact constants, ignoring
	 * case.
	 */
	public JButton m_deviceModeBtn = new JButton(m_normalModeBtnLblStr);
	private JLabel m_modeMessageLbl = new JLabel(m_serviceModeMessage);

	boolean m_popupIsUp = false;
	/**
	 * Defaults to true and is cleared in buildScreen for non-simulcast stations; every access to
	 * the ASTRO Simulcast panel's controls in this class is guarded by it.
	 */
	boolean m_isSimulcastApp = true;

	/**
	 * Default constructor.
	 */
	public StrAlignment() {
	   Audit.audit(1009, FILE, "Enter construtor method()");
		// The ASTRO panel gets a reference to this screen, while the PA panel is created without
		// one.
		m_astroSimulcast = new StrAstroSimulcastAlignment(this);
		m_paAlignment = new StrPaAlignment();
	   Audit.audit(1010, FILE, "Exit construtor method()");

	}

	/**
	 * Builds the screen components.
	 * @param frame - the parent frame
	 * @param statusBarListener - status bar listener for a specific parent component
	 * @param screenMaker - the screen maker of this screen
	 */
	@Override
	public void buildScreen(Object frame, StatusBarListener statusBarListener, GenericScreenMaker screenMaker) {
		MENU_ITEM_NAME = "Alignment Screens";
		Audit.audit(
			1009,
			FILE,
			"Enter buildScreen() arguments: g_window = " + frame + ", g_statusBarListener = " + statusBarListener);
		m_window = (UIInternalFrame) frame;
		m_screenMaker = screenMaker;
		String DEVICE_TYPE =
			System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		// The device-type property must contain the simulcast name as a substring. The default
		// UNKNOWN fails this check too, so a missing property leaves only PA alignment.
		if(DEVICE_TYPE.indexOf("STR 3000 Simulcast Radio") < 0 )
		{
			m_isSimulcastApp =false;
		}
		setLayout(new GridBagLayout());
		m_paAlignment.buildScreen(m_window, statusBarListener);

		m_alignmentTab = new JTabbedPane();
		// The ASTRO panel is built even on non-simulcast stations, although it is then never added
		// as a tab.
		m_astroSimulcast.buildScreen(m_window, statusBarListener);
		// the ASTRO Simulcast tab is shown only for simulcast stations
		if(m_isSimulcastApp)
			m_alignmentTab.addTab("ASTRO Simulcast", m_astroSimulcast);
		m_alignmentTab.addTab("PA Alignment", m_paAlignment);
		GridBagAdder.add(this, m_alignmentTab, 0, 0, 0, 0, 1,  1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 00,0,0,0,0);

		//add mode selection componenets
		JPanel panelForMode=new JPanel();
		panelForMode.setLayout(new GridBagLayout());
		GridBagAdder.add(panelForMode, m_modeMessageLbl, 0, 0, 0, 0, 1,  1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0,0,0,0,0);
		m_deviceModeBtn.setToolTipText("Switches the Station between Normal and Service Mode");
		GridBagAdder.add(panelForMode, m_deviceModeBtn, 0, 1, 0, 0, 1,  1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0,150,0,150,0);
		GridBagAdder.add(this, panelForMode,0,1, 0, 0, 1,  1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 5, 40, 0, 0);
		// Registers the hint text that the status bar shows for the mode button.
		statusBarListener.registerComponent(m_deviceModeBtn, "Click this button to change the station's mode");

		Audit.audit(1010, FILE, "Exit buildScreen() method ");

	}

	/**
	 * Resets the tabs, the mode button and the mode message.
	 */
	@Override
	public void initialize(){
	   Audit.audit(1009, FILE, "Enter initialize()");
		// ASTRO is added first when present, so index 0 is the ASTRO tab on simulcast stations and
		// the PA tab otherwise.
		m_alignmentTab.setSelectedIndex(0);
		if(m_isSimulcastApp)
			m_astroSimulcast.initialize();
		m_paAlignment.initialize();
		m_deviceModeBtn.setText(m_normalModeBtnLblStr);
		m_modeMessageLbl.setText(m_normalModeMessage);
	   Audit.audit(1010, FILE, "Exit initialize()");

	}

	/**
	 * Method is being called every time when the status of 'GET NORMAL MODE' command
	 * is being updated.
	 * @param g_error - contains information about the change.
	 */
	public void updateNormalModeDependencies(int g_error) {
	   Audit.audit(1009, FILE, "Enter updateNormalModeDependencies(), arguments: g_error"+g_error);
		// A zero result means the mode command succeeded, and ScreenManager.suspend follows. Any
		// other value shows the mode-change error popup and leaves the screen open.
		if (g_error == 0) {
			ScreenManager.suspend();
		} else {
		   Audit.audit(1002, FILE, "Unable to Change mode");
			m_errorPopup.display(-327684);

		}
	   Audit.audit(1010, FILE, "Exit updateNormalModeDependencies()");

	}

	/**
	 * Asks the user to confirm the mode change and shows a wait cursor once it is confirmed, then
	 * returns false in every case. The listener rows call it before isSetForNormal and
	 * isSetForService on the same button, and those two read the confirmation status it leaves
	 * behind.
	 */
	public boolean userRequest()
	{
		Audit.audit(1009, FILE, "Enter userRequest");
		m_confirmPopup.display(-327683);
		if(m_confirmPopup.getStatus())
		{
			m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}
		Audit.audit(1010, FILE, "Exit userRequest ");
		return false;

	}

	/**
	 * True only when the last confirmation was accepted and the button reads Change to Normal
	 * Mode. For example, after a mode 5 report the label reads exactly that, so a confirmed click
	 * makes this true, the listener row sends command 112, and isSetForService stays false.
	 */
	public boolean isSetForNormal()
	{
		boolean result=false;
		Audit.audit(1009, FILE, "Enter isSetForNormal");
		if ((m_confirmPopup.getStatus()) && m_deviceModeBtn.getText().equalsIgnoreCase(m_normalModeBtnLblStr)){
			result = true;
		}
		Audit.audit(1010, FILE, "Exit isSetForNormal ");
		return result;
	}

	public boolean isSetForService()
	{
		boolean result=false;
		Audit.audit(1009, FILE, "Enter isSetForService");
		if ((m_confirmPopup.getStatus()) && m_deviceModeBtn.getText().equalsIgnoreCase(m_serviceModeBtnLblStr)){
			result = true;
		}
		Audit.audit(1010, FILE, "Exit isSetForService ");
		return result;
	}

	@Override
	public void closeScreen(int g_error)
	{
		Audit.audit(1009, FILE, "Enter closeScreen");
		// A nonzero result is only logged; the screen closes either way.
		if (g_error != 0)
		{
	        Audit.audit(1002, FILE, "Unable to close screen ");
		}
		close();
	    Audit.audit(1010, FILE, "Exit closeScreen ");
	}


	/**
	 * Handles RealTimeData packets
	 * @param g_realTimeData - real time data object
	 */
	public void realTimeUpdate (Object g_realTimeData) {
		RealTimeDataObject realTimeData = (RealTimeDataObject) g_realTimeData;
		Audit.audit(1009, FILE, "Enter realTimeUpdate"+ g_realTimeData);

		if(realTimeData !=null)
		{

			// A nonzero packet error takes priority over the named values. Only -262160 gets a
			// popup and closes the screen; every other error is ignored.
			if (realTimeData.getError() != 0) {
				// handle the errors in any mode
				switch (realTimeData.getError()) {

					case -262160:
						m_errorPopup.display(-262160);
						close();
						break;

					default:
						/*
						 * unanticipated real time data failure
						 */
						break;
				}
			} else {
				// Each named value is handled on its own. A name that cannot be resolved raises
				// NotFoundException, which is logged, and the loop moves on to the next index.
				for (int index = 0; index < realTimeData.getSize(); index++) {
					try {
						String realTimeDataName = realTimeData.getName(index);
						if (realTimeDataName.equalsIgnoreCase("PaAlignmentResponse")) {
							m_infoPopup.display(-327698);
							m_paAlignment.setButtonState("TRUE");
						} else if (realTimeDataName.equalsIgnoreCase("ErrorMessage")) {
							// The ErrorMessage value arrives as bytes and is converted to an int
							// before the switch. Codes 2 to 5 each show their own popup, any other
							// code shows none, and the PA button is re-enabled in every case.
							byte[] byteArray = (byte[])realTimeData.getValue(realTimeDataName);
							int errorMessage = Convert.toInteger(byteArray);
							m_paAlignment.setRTSErrorStatus(false);
							switch(errorMessage)
							{
								case 2:
									m_errorPopup.display(-327694);
									break;
								case 3:
									m_errorPopup.display(-327695);
									break;
								case 4:
									m_errorPopup.display(-327696);
									break;
								case 5:
									m_errorPopup.display("Power Amplifier Alignment Is Already In Progress");
									break;
								default:
									;
							}
							m_paAlignment.setButtonState("TRUE");

						}
					}
					catch (NotFoundException exception) {
						Audit.audit(1001, FILE, "Name not found.");
					}
				}
			} // error == no error

		}
		else
		{
			Audit.audit(1002, FILE, "Real Time Packet is null");
		}
		Audit.audit(1010, FILE, "Exit realTimeUpdate ");
	} // realTimeDataUpdate

	/**
	 * Common interface for PT_START_SESSION message retriving.
	 * @return Object[] containes type of connectivity, debug mode value and rt rules table.
	 */
	public Object[] startSession() {
		Audit.audit(1009, FILE, "Enter start session");
		// The three entries line up with the first three argument names in the screen maker's
		// command 10001 row: connection type, transmit type and translation info.
		// StrAlignmentRules comes from the implemented StrTranslationInfoRules interface.
		Byte connException = new Byte((byte) 0);
		Byte connExclusive = new Byte((byte) 0);
		Object[][] rtRules = StrAlignmentRules;
		Object[] connData = new Object[]{connException,connExclusive,rtRules};
	   	Audit.audit(1010, FILE, "Exit start session " + connData);

		return connData;
	}

	/**
	 * Method is being called every time when the status of 'START SESSION' command
	 * is being updated.
	 * @param g_error - contains information about the change.
	 */
	public void handleStartSession(int g_error) {
	    Audit.audit(1009, FILE, "Enter handleStartSession"+g_error);
		// The cursor is reset on every start-session result, which undoes any wait cursor set by
		// userRequest. A nonzero result shows an error and closes the whole internal frame.
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		if (g_error != 0) {
			PnmDialog.error(m_window,"unable_to_start_session");
			close(); // close entire internal frame
		}
		Audit.audit(1010, FILE, "Exit handleStartSession");
	}

	/**
	 * Method is being called every time when the status of 'GET DEVICE MODE' command
	 * is being updated.
	 * @param g_error - contains information about the change.
	 * @param g_deviceMode - indicates the station mode.
	 */
	public void updateModeDependencies(int g_error, Integer g_deviceMode) {
		Audit.audit(1009, FILE, "Enter updateModeDependencies(), arguments: g_error"+g_error);
		// The mode is unboxed before g_error is checked, so callers must pass a non-null Integer
		// even on failure; genError passes -1.
		int deviceMode = g_deviceMode.intValue();
		if (g_error == 0) {
			// Mode 2 offers a switch to Service Mode, disables the PA and ASTRO controls and shows
			// the note asking for Service Mode. Mode 5 offers Normal Mode and enables those
			// controls. Any other value reported with a zero error only shows the unknown-mode
			// dialog.
			if (deviceMode == 2) {
				m_deviceModeBtn.setText(m_serviceModeBtnLblStr);
				m_modeMessageLbl.setText(m_normalModeMessage);
				m_paAlignment.setButtonState("FALSE");
				if(m_isSimulcastApp)
				{
					m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(false);
					m_astroSimulcast.m_storedLaunchTimeOffsetLbl.setEnabled(false);
					m_astroSimulcast.m_launchTimeOffsetTFld.setEnabled(false);
					m_astroSimulcast.m_storedLaunchTimeOffsetBtn.setEnabled(false);;
					m_astroSimulcast.m_testPatternBtn.setEnabled(false);
				}
			} else if (deviceMode == 5) {

				m_deviceModeBtn.setText(m_normalModeBtnLblStr);
				m_modeMessageLbl.setText(m_serviceModeMessage);
				m_paAlignment.setButtonState("TRUE");
				if(m_isSimulcastApp)
				{
					m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(true);
					m_astroSimulcast.m_storedLaunchTimeOffsetLbl.setEnabled(true);
					m_astroSimulcast.m_launchTimeOffsetTFld.setEnabled(true);
					m_astroSimulcast.m_storedLaunchTimeOffsetBtn.setEnabled(true);;
					m_astroSimulcast.m_testPatternBtn.setEnabled(true);
				}
			}
			else {
				Audit.audit(1002, FILE, "the station is in Config mode");

				PnmDialog.error(m_window,"device_is_in_unknown_mode");
			}
			// Only non-simulcast stations unlock the window here. On simulcast stations the screen
			// maker's get_tx_freq row names m_window.unlockWindow instead.
			if(!m_isSimulcastApp)m_window.unlockWindow();

		} else {
			// display an error pop up
			Audit.audit(1002, FILE, "Unable to Change mode");
			PnmDialog.error(m_window,"unable_to_get_mode");
			// Failing to read the mode closes the screen, since none of its controls can be set
			// without it.
			close();
		}
		Audit.audit(1010, FILE, "Exit updateModeDependencies()");
	}

	/**
	 * Returns the actual text of device mode buttton.
	 * @return String - text of deviceModeBtn.
	 */
	public String getModeButtonLabel()
	{
		Audit.audit(1010, FILE, "Enter getModeButtonLabel() ");
		return (m_deviceModeBtn.getText());
	}

	/**
	 * Handles results routed to command id 0. It matches the target method name case-insensitively
	 * and calls that update method with the error, passing -1 for any data argument. Names that
	 * match no branch are ignored.
	 */
	public void genError(int g_error, String g_methodName) {
		Audit.audit(1009, FILE, "Enter genError() g_error"+g_error+"g_methodName"+g_methodName);

		if(g_methodName.equalsIgnoreCase("handleStartSession"))
		{
			handleStartSession(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("m_astroSimulcast.updateTxFreq"))
		{
			m_astroSimulcast.updateTxFreq(g_error, new Integer[]{new Integer(-1)});
		}
		else if(g_methodName.equalsIgnoreCase("updateModeDependencies"))
		{
			updateModeDependencies(g_error, new Integer(-1));
		}
		else if(g_methodName.equalsIgnoreCase("m_astroSimulcast.updateLto"))
		{
			m_astroSimulcast.updateLto(g_error, new Integer(-1));
		}
		else if(g_methodName.equalsIgnoreCase("m_astroSimulcast.updateLto"))
		{
			m_astroSimulcast.updateLto(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("m_astroSimulcast.updateStoredLto"))
		{
			m_astroSimulcast.updateStoredLto(g_error);

		}
		else if(g_methodName.equalsIgnoreCase("m_astroSimulcast.updateInitiateTestPattern"))
		{
			m_astroSimulcast.updateInitiateTestPattern(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("m_astroSimulcast.updateStopTestPattern"))
		{
			m_astroSimulcast.updateStopTestPattern(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("updateNormalModeDependencies"))
		{
			updateNormalModeDependencies(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("closeScreen"))
		{
			closeScreen(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("m_paAlignment.updatePaAlignment")){
			m_paAlignment.updatePaAlignment(g_error);
		}
		Audit.audit(1010, FILE, "Enter genError() g_error"+g_error+"g_methodName"+g_methodName);
	}

	/**
	 * Serves as the condition method with expected value true on the screen maker's INI rows for
	 * commands 104 and 102, so those requests go out only on simulcast stations.
	 */
	public boolean  isSimulcastApplication()
	{
		Audit.audit(1009, FILE, "Enter isSimulcastApplication() "+m_isSimulcastApp);
		return m_isSimulcastApp;

	}
}
