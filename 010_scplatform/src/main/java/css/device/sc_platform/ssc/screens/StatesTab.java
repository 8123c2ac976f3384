package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;

/**
 * A Status Panel tab listing the objects of one kind of a site (channels, subsites): each row an
 * object with its state, cause and requested state. The user chooses a requested state in the
 * table; the screen's rules send it (getReqState) and report the answer (updateReqState), which
 * on an error puts the old choice back. A trap of an object's state updates its row and adds a
 * row to the History.
 */
abstract class StatesTab extends JPanel implements CssConstants {

	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(StatesTab.class);

	private static final String N_A = "N/A";
	private static final int STATE_COLUMN = 1;
	private static final int CAUSE_COLUMN = 2;
	private static final int REQ_STATE_COLUMN = 3;

	/** States of a channel or subsite; 3 is an object not configured. */
	private static final Map<Integer, String> STATE = new LinkedHashMap<Integer, String>();
	static {
		STATE.put(Integer.valueOf(1), "Unknown");
		STATE.put(Integer.valueOf(2), "Enabled");
		STATE.put(Integer.valueOf(3), "Unconfigured");
		STATE.put(Integer.valueOf(4), "User Disabled");
		STATE.put(Integer.valueOf(5), "Major Malfunction");
		STATE.put(Integer.valueOf(6), "Critical Malfunction");
	}

	private static final Map<Integer, String> CAUSE = new LinkedHashMap<Integer, String>();
	static {
		CAUSE.put(Integer.valueOf(1), "No Reason");
		CAUSE.put(Integer.valueOf(2), "User Requested");
		CAUSE.put(Integer.valueOf(3), "Link Failure");
		CAUSE.put(Integer.valueOf(4), "Hardware Failure");
	}

	/** The states a user may request. */
	private static final Map<Integer, String> REQ_STATE = new LinkedHashMap<Integer, String>();
	static {
		// The cells hold these names. getReqState turns a name back into its code.
		REQ_STATE.put(Integer.valueOf(2), "Enabled");
		REQ_STATE.put(Integer.valueOf(4), "User Disabled");
	}

	/** The table of the objects; choosing a requested state in it sends the request. */
	public CssJTable m_table;

	private DefaultTableModel m_model;
	private final HistoryTab m_history;
	private final String m_objectName;
	private final int m_readError;
	private final int m_setError;
	private final ErrorPopup m_errPopup = new ErrorPopup();
	private UIInternalFrame m_window;

	/** The instance of each row. */
	private Integer[] m_instances = new Integer[0];
	/** The row whose requested state was last chosen, and its choice before. */
	private int m_editedRow = -1;
	private Object m_previousReqState;

	/**
	 * @param objectName the kind of object, e.g. "Channel"
	 * @param readError the popup code of a failed read
	 * @param setError the popup code of a failed request
	 */
	StatesTab(HistoryTab history, String objectName, int readError, int setError) {
		super(new GridBagLayout());
		m_history = history;
		m_objectName = objectName;
		m_readError = readError;
		m_setError = setError;
	}

	public void buildScreen(UIInternalFrame window, StatusBarListener statusBar) {
		LOG.enter("buildScreen", m_objectName);
		m_window = window;
		m_model = new DefaultTableModel(new String[] { m_objectName, "State", "Cause", "Requested State" }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// Only the requested state can be edited. Every other column is filled from reads
				// and traps.
				return column == REQ_STATE_COLUMN;
			}
		};
		m_table = new CssJTable(m_model);
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_table.getTableHeader().setReorderingAllowed(false);
		m_table.setShowGrid(true);
		m_table.setAllHeadersTooltips(new String[] { m_objectName + " number", "Current state", "Cause of the state",
			"State requested by the user; choose one to request it" });
		m_table.getColumnModel().getColumn(REQ_STATE_COLUMN).setCellEditor(
				new DefaultCellEditor(new JComboBox<String>(REQ_STATE.values().toArray(new String[0]))) {
					private static final long serialVersionUID = 1L;

					@Override
					public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
							int row, int column) {
						// Recorded each time the editor opens, so only the last edit can be put
						// back by updateReqState.
						m_editedRow = row;
						m_previousReqState = value;
						return super.getTableCellEditorComponent(table, value, isSelected, row, column);
					}
				});
		int[] widths = { 90, 120, 120, 110 };
		for (int i = 0; i < widths.length; i++) {
			m_table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		}
		JScrollPane pane = new JScrollPane(m_table);
		pane.setPreferredSize(new Dimension(445, 200));
		GridBagAdder.add(this, pane, 0, 0, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				0, 0, 0, 0, 0);
		statusBar.registerComponent(m_table, "Choose a Requested State to change the state of the "
				+ m_objectName.toLowerCase());
		LOG.exit("buildScreen");
	}

	/** Clears the table. */
	public void initialize() {
		LOG.enter("initialize", m_objectName);
		// The edit is cancelled before the rows go, so an open editor cannot write its value into
		// a row that no longer exists.
		if (m_table.isEditing()) {
			m_table.getCellEditor().cancelCellEditing();
		}
		m_model.setRowCount(0);
		m_instances = new Integer[0];
		m_editedRow = -1;
	}

	/**
	 * Shows the objects read: one row each.
	 */
	void updateParams(int error, Integer[] instances, Integer[] states, Integer[] causes, Integer[] reqStates) {
		// A failed read keeps the rows already shown.
		if (error != 0 || instances == null) {
			LOG.error("updateParams - cannot read the " + m_objectName + " states, error " + error);
			popupError(m_readError);
			return;
		}
		if (m_table.isEditing()) {
			m_table.getCellEditor().cancelCellEditing();
		}
		m_model.setRowCount(0);
		// The row index is also the index into m_instances. The two must be refilled together.
		m_instances = instances.clone();
		for (int i = 0; i < instances.length; i++) {
			// A missing or short array, or an unknown code, shows N/A. A requested state other
			// than 2 or 4 also shows N/A.
			m_model.addRow(new Object[] { String.valueOf(instances[i]), text(STATE, at(states, i)),
				text(CAUSE, at(causes, i)), text(REQ_STATE, at(reqStates, i)) });
		}
	}

	/**
	 * @return {".instance", code} of the requested state last chosen in the table
	 */
	Object[] getReqState() {
		// Requires an edit since the last clear. m_editedRow is -1 before one, and it is not
		// checked here. Example: choosing "User Disabled" in the row of instance 3 gives {".3",
		// "4"}.
		Object chosen = m_model.getValueAt(m_editedRow, REQ_STATE_COLUMN);
		Integer code = null;
		for (Map.Entry<Integer, String> entry : REQ_STATE.entrySet()) {
			if (entry.getValue().equals(chosen)) {
				code = entry.getKey();
			}
		}
		Object[] request = { "." + m_instances[m_editedRow], String.valueOf(code) };
		LOG.exit("getReqState", request);
		return request;
	}

	/** Takes the answer to a request; an error shows and puts the choice before back. */
	void updateReqState(int error) {
		LOG.enter("updateReqState", Integer.valueOf(error));
		if (error != 0) {
			LOG.error("updateReqState - cannot set the requested state of the " + m_objectName + ", error " + error);
			popupError(m_setError);
			// Guards against the table having been refilled with fewer rows since the edit.
			if (m_editedRow >= 0 && m_editedRow < m_model.getRowCount()) {
				m_model.setValueAt(m_previousReqState, m_editedRow, REQ_STATE_COLUMN);
			}
		}
	}

	/**
	 * Shows a trap of an object's state and adds it to the History.
	 *
	 * @param stateName the state's name and instance, e.g. "ChlState.3"
	 * @param causeName the cause's name (unused)
	 */
	public void realTimeUpdate(String timeStamp, String stateName, String state, String causeName, String cause) {
		LOG.enter("realTimeUpdate", timeStamp, stateName, state, causeName, cause);
		// The text after the last dot, e.g. "ChlState.3" gives "3". It is compared as text with
		// each row's instance.
		String instance = stateName.substring(stateName.lastIndexOf('.') + 1);
		String stateText = text(STATE, number(state));
		String causeText = text(CAUSE, number(cause));
		// A trap for an instance not in the table changes no row, but it is still added to the
		// History.
		for (int row = 0; row < m_instances.length; row++) {
			if (String.valueOf(m_instances[row]).equals(instance)) {
				m_model.setValueAt(stateText, row, STATE_COLUMN);
				m_model.setValueAt(causeText, row, CAUSE_COLUMN);
			}
		}
		m_history.updateHistoryTable(timeStamp, m_objectName + " " + instance, stateText, causeText);
	}

	/** Appends the objects' states to the History log. */
	public void writeToFile() {
		StringBuilder text = new StringBuilder("Object Name: " + m_objectName + "\n");
		for (int row = 0; row < m_model.getRowCount(); row++) {
			text.append(m_objectName).append(' ').append(m_model.getValueAt(row, 0))
					.append(": State: ").append(m_model.getValueAt(row, STATE_COLUMN))
					.append(", Cause: ").append(m_model.getValueAt(row, CAUSE_COLUMN))
					.append(", Requested State: ").append(m_model.getValueAt(row, REQ_STATE_COLUMN)).append('\n');
		}
		// The blank lines separate this block from the next one in the log.
		m_history.appendString(text.append("\n\n").toString());
	}

	private void popupError(int code) {
		if (m_window != null && m_window.isVisible()) {
			m_errPopup.display(code);
		}
	}

	private static Integer at(Integer[] values, int i) {
		// Null, or an index past the end, gives null, which shows as N/A.
		return values != null && i < values.length ? values[i] : null;
	}

	private static Integer number(String text) {
		try {
			// Catching RuntimeException covers both text that is not a number and null text.
			// Either gives null.
			return Integer.valueOf(text.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String text(Map<Integer, String> names, Integer code) {
		// A null or unknown code shows N/A.
		String text = names.get(code);
		return text == null ? N_A : text;
	}
}
