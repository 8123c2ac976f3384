package css.device.sc_platform.rdm.screens;

import css.device.sc_platform.scsummit.screens.SCSummitHistoryTab;

/**
 * History tab of the RDM Status Panel: the SC Summit one, its status line showing the RDM's state.
 */
public class RDMHistoryTab extends SCSummitHistoryTab {

	private static final long serialVersionUID = 1L;

	public RDMHistoryTab(RDMStatusPanel panel) {
		// The method reference binds this RDM panel, so starting the log writes the RDM panel's
		// snapshot, not an SC Summit one.
		super(panel::startWriteToFile);
	}

	/** Adds a state change to the table (and to the log while it is on). */
	public void updateRDMHistoryTable(String timeStamp, String objectName, String state, String cause) {
		updateHistoryTable(timeStamp, objectName, state, cause);
	}

	/** Shows the state of the RDM in the status line. */
	public void updateRDMStatus(String state) {
		// m_scStatusLbl is the inherited status line.
		m_scStatusLbl.setText(state);
	}
}
