package css.device.common.screens;

import css.core.util.CSSUtilities;
import css.device.common.tables.CommonOidTable;

/**
 * Maker of the Status Report Screen: the device's name, its up time and its status report.
 */
public class CommonStatusReportPanelMaker extends GenericScreenMaker implements CommonOidTable {
	public CommonStatusReportPanelMaker() {
		m_screenName = "Status Report Screen";
		m_gui = new CommonInfoScreen("Device Name", "Up Time", "Status Report");
		m_screenSize_X = 420;
		m_screenSize_Y = 240;
		m_handle = this;
		m_cmdHandlerRulesTable = new Object[][] {
			{ Integer.valueOf(1), new String[] { "deviceName", "deviceUpTime", "statusReport" },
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
