package css.device.sc_platform.rdm.screens;

import css.device.sc_platform.ssc.screens.HistoryTab;

/**
 * History tab of the RDM Status Panel: the table of the state changes the device reports and its
 * log file, as the SSC History tab, for the RDM panel.
 */
public class RDMHistoryTab extends HistoryTab {

	private static final long serialVersionUID = 1L;

	private final RDMStatusPanel m_rdmPanel;

	public RDMHistoryTab(RDMStatusPanel panel) {
		super(null);
		m_rdmPanel = panel;
	}

	/** Adds a state change to the table (and to the log while it is on). */
	public void updateRDMHistoryTable(String timeStamp, String objectName, String state, String cause) {
		updateHistoryTable(timeStamp, objectName, state, cause);
	}

	/** Asks the RDM panel to write each tab's snapshot to the log just started. */
	@Override
	protected void startWriteToFile() {
		m_rdmPanel.startWriteToFile();
	}
}
