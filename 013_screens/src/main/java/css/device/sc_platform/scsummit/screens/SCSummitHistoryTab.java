package css.device.sc_platform.scsummit.screens;

import css.device.sc_platform.ssc.screens.HistoryTab;

/**
 * History tab of the SC Summit Status Panel: the site controller status, the table of state
 * changes and its log file, as the SSC History tab, for the SC Summit panel.
 */
public class SCSummitHistoryTab extends HistoryTab {

	private static final long serialVersionUID = 1L;

	private final SCSummitStatusPanel m_summitPanel;

	public SCSummitHistoryTab(SCSummitStatusPanel panel) {
		super(null);
		m_summitPanel = panel;
	}

	/** Adds a state change to the table (and to the log while it is on). */
	public void updateSCSummitHistoryTable(String timeStamp, String objectName, String state, String cause) {
		updateHistoryTable(timeStamp, objectName, state, cause);
	}

	@Override
	protected void startWriteToFile() {
		m_summitPanel.startWriteToFile();
	}
}
