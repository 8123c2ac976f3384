package css.device.cm.screens;

import css.device.cm.tables.CmOidTable;
import css.device.common.screens.ChannelNumber;
import css.device.common.screens.ChannelNumberScreenMaker;

/**
 * Maker of the comparator's Channel Number Screen: reads cmChannelNumber and sets the requested
 * channel number with the command manager's set channel number command.
 */
public class CmChannelNumberScreenMaker extends ChannelNumberScreenMaker implements CmOidTable {
	public CmChannelNumberScreenMaker() {
		m_gui = new ChannelNumber();
		// Rule 101 reads sCmChannelNumber as Integer[]. Rule 103 sends a single Integer named
		// channelNumber.
		m_cmdHandlerRulesTable = new Object[][] {
			{ Integer.valueOf(101), new String[] { sCmChannelNumber }, new String[] { "Integer[]" },
				Integer.valueOf(1006) },
			{ Integer.valueOf(103), new String[] { "channelNumber" }, new String[] { "Integer" },
				Integer.valueOf(2016) } };
		m_guiListenerRulesTable = new Object[][] {
			{ "INI", Integer.valueOf(101), null, null, null, null },
			{ "m_okBtn", Integer.valueOf(103), Boolean.TRUE, "userRequest", "getChannelNumber", Boolean.TRUE } };
		m_guiUpdaterRulesTable = new Object[][] {
			{ Integer.valueOf(101), "updateCurrentChannelNumber", new String[] { "-1" } },
			{ Integer.valueOf(103), "updateChannelNumber", new String[] { "-1" } } };
	}
}
