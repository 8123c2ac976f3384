package css.device.common.screens;

import css.core.util.CSSUtilities;
import css.device.common.tables.CommonOidTable;

/**
 * Maker of a screen that shows three values the device reports (CommonInfoScreen), read by SNMP
 * when the screen opens.
 */
abstract class CommonInfoScreenMaker extends GenericScreenMaker implements CommonOidTable {
	/**
	 * @param labels the labels of the values
	 * @param names the CommonOidTable names of the values
	 */
	CommonInfoScreenMaker(String screenName, String[] labels, String[] names, int height) {
		m_screenName = screenName;
		m_gui = new CommonInfoScreen(labels);
		m_screenSize_X = 420;
		m_screenSize_Y = height;
		m_handle = this;
		// One read of the three named values, each typed String; there must be three names to
		// match the types and updateValues().
		m_cmdHandlerRulesTable = new Object[][] {
			{ Integer.valueOf(1), names, new String[] { "String", "String", "String" }, Integer.valueOf(1004) } };
		// Command 1 runs as an INI rule when the screen starts, and its reply goes to
		// updateValues().
		m_guiListenerRulesTable = new Object[][] { { "INI", Integer.valueOf(1), null, null, null, null } };
		m_guiUpdaterRulesTable = new Object[][] { { Integer.valueOf(1), "updateValues", new String[] { "-1" } } };
	}

	@Override
	public void buildService() {
		// Adds the common OID table for this session type before super.buildService() builds the
		// command chain.
		CSSUtilities.addOID(COMMON_OID_TABLE, m_sessionType);
		super.buildService();
	}
}
