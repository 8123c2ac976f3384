package css.device.sc_platform.scsummit.screens;

import css.device.sc_platform.ssc.screens.HistoryTab;

/**
 * History tab of the SC Summit Status Panel (and, through RDMHistoryTab, of the RDM Status
 * Panel): the SSC History tab, whose log starts with the snapshot of the panel that owns it.
 */
public class SCSummitHistoryTab extends HistoryTab {

	private static final long serialVersionUID = 1L;

	/** The owning panel's startWriteToFile. */
	private final Runnable m_startWriteToFile;

	public SCSummitHistoryTab(SCSummitStatusPanel panel) {
		// Binds the panel's own startWriteToFile; subclasses pass their panel's through the
		// protected constructor.
		this(panel::startWriteToFile);
	}

	protected SCSummitHistoryTab(Runnable startWriteToFile) {
		// HistoryTab gets no panel; its startWriteToFile is overridden below to reach the owning
		// panel through the Runnable.
		super(null);
		m_startWriteToFile = startWriteToFile;
	}

	/** Adds a state change to the table (and to the log while it is on). */
	public void updateSCSummitHistoryTable(String timeStamp, String objectName, String state, String cause) {
		updateHistoryTable(timeStamp, objectName, state, cause);
	}

	@Override
	protected void startWriteToFile() {
		m_startWriteToFile.run();
	}
}
