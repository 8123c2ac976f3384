package css.device.platform.common.screens.channelnumber;

import css.core.util.CssConstants;
import css.device.common.screens.ChannelNumberScreenMaker;
import css.device.common.screens.ScreenInterface;

/**
 * This class is the screen maker for Channel Number related applications
 * Registers different listeners like GUI Listener, Engine Listener Etc So
 * Depending upon user action or incoming data from the server these listeners
 * would be called, checked with the given rules and corresponding
 * callbacks/command would be executed
 */
public class BrChannelNumberScreenMaker extends ChannelNumberScreenMaker implements CssConstants {
	private static final String FILE = "BrChannelNumberScreenMaker";

	/*
	 * Constructor, Sets the rule table
	 * 
	 * Cmd Handler Rule Table Consists of the command, the Expected Data
	 * Elements and Data Element Types in Response to the Given Command, and
	 * the Error Code
	 * 
	 * GUI Listener Table ties GUI components to the commands they send
	 * 
	 * Gui Updater Is Checked To check For What Screen Dependencies are to be
	 * updated
	 */
	public BrChannelNumberScreenMaker() {
		// The tables below all refer to commands by number; a command has to appear in each table
		// it is used by, or its request, response and callback will not line up.
		m_gui = (ScreenInterface) new BrChannelNumber();
		// Define command handler rule table
		m_cmdHandlerRulesTable = new Object[][] {
				// Command, Data Element Sent, Data Element Type Sent, Error
				// Code
				{ new Integer(101), new String[] { "channelNumber" }, new String[] { "Integer[]" },
						new Integer(1006) },
				{ new Integer(102), new String[] { "deviceMode", "instanceId" },
						new String[] { "Integer[]", "Integer[]" }, new Integer(1006) },
				{ new Integer(103), new String[] { "channelNumber" }, new String[] { "Integer" },
						new Integer(2016) },
				{ new Integer(104), null, null, new Integer(2014) } };

		// Define GUI listener rule table
		m_guiListenerRulesTable = new Object[][] {
				// Gui Component Name, Command, Allow User Interaction,
				// Acknowledgment Method, Build Command Method, Reset Window Lock
				{ "INI", new Integer(101), null, null, null, null },
				{ "INI", new Integer(102), null, null, null, null },
				{ "m_okBtn", new Integer(103), new Boolean(true), "userRequest", "getChannelNumber",
						new Boolean(true) },
				{ "m_okBtn", new Integer(104), new Boolean(true), "isResetRequested", null, null } };

		// Define GUI updater rule table
		m_guiUpdaterRulesTable = new Object[][] {
				// Command, Callback, Dependent Screens
				{ new Integer(101), "updateCurrentChannelNumber", new String[] { "-1" } },
				{ new Integer(102), "getDeviceMode", new String[] { "-1" } },
				{ new Integer(103), "updateChannelNumber", new String[] { "-1" } },
				{ new Integer(104), "updateResetDependencies", new String[] { "-2" } } };
	}
}
