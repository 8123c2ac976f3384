package css.device.platform.summit.gslc;

import css.device.common.screens.ChannelNumberScreenMaker;

/**
 * Maker of the Channel Number Screen of a GSLC2 (Gslc2ChannelNumber): shows the BR/CM pairing
 * number the device reports (SNMP channelNumber); it cannot be changed here.
 */
public class Gslc2ChannelNumberScreenMaker extends ChannelNumberScreenMaker {
	private static final int GET_CHANNEL_NUMBER = 101;

	public Gslc2ChannelNumberScreenMaker() {
		m_gui = new Gslc2ChannelNumber();
		// Key 101 links the three tables: the read is requested here, handled, and its
		// channelNumber shown through updateCurrentChannelNumber.
		m_cmdHandlerRulesTable = new Object[][] {
			{ Integer.valueOf(GET_CHANNEL_NUMBER), new String[] { "channelNumber" }, new String[] { "Integer[]" },
				Integer.valueOf(1006) } };
		m_guiListenerRulesTable = new Object[][] {
			{ "INI", Integer.valueOf(GET_CHANNEL_NUMBER), null, null, null, null } };
		// The value shown is the one read back, and nothing is written to the device.
		m_guiUpdaterRulesTable = new Object[][] {
			{ Integer.valueOf(GET_CHANNEL_NUMBER), "updateCurrentChannelNumber", new String[] { "-1" } } };
	}
}
