package css.device.common.screens;

import css.core.util.CSSUtilities;
import css.device.common.tables.CommonOidTable;

/**
 * Maker of the Version Screen: the device, its software and its metadata version.
 */
public class CommonVersionMaker extends GenericScreenMaker implements CommonOidTable {
	public CommonVersionMaker() {
		m_screenName = "Version Screen";
		m_gui = new CommonInfoScreen("Device", "Software Version", "Metadata Version");
		m_screenSize_X = 420;
		m_screenSize_Y = 160;
		m_handle = this;
		m_cmdHandlerRulesTable = new Object[][] {
			{ Integer.valueOf(1), new String[] { "deviceDescription", "softwareVersion", "metadataVersion" },
				new String[] { "String", "String", "String" }, Integer.valueOf(1004) } };
		m_guiListenerRulesTable = new Object[][] { { "INI", Integer.valueOf(1), null, null, null, null } };
		m_guiUpdaterRulesTable = new Object[][] { { Integer.valueOf(1), "updateValues", new String[] { "-1" } } };
	}

	@Override
	public void buildService() {
		CSSUtilities.addOID(COMMON_OID_TABLE, m_sessionType);
		super.buildService();
	}
}
