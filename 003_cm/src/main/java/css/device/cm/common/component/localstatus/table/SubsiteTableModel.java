package css.device.cm.common.component.localstatus.table;

import css.core.util.timesuspender.TickerFactory;
import css.core.util.timesuspender.TimeSuspendedReceiver;
import css.core.util.timesuspender.TimeSuspendedSetter;
import css.device.cm.common.component.localstatus.state.SubsiteState;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.table.AbstractTableModel;

/**
 * The subsite states: one row a subsite (row 0 is subsite 1), one column a {@link ColumnModel}.
 * A vote cell shows a change at once; any other cell shows its most recent value at the next tick
 * of the service clock, while the rules below read the most recent values:
 * <ul>
 * <li>only the vote cells of a subsite whose state is known, not disabled and not failed are
 * editable;</li>
 * <li>the vote of a force voted subsite cannot be disabled;</li>
 * <li>a subsite whose vote is disabled, or any subsite while another one is force voted, cannot
 * be force voted.</li>
 * </ul>
 */
public class SubsiteTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -2839541520853066735L;

	private final List<ColumnModel> m_columns;
	private final int m_subsiteCount;
	/** Shown values, by row and column. */
	private final Object[][] m_values;
	/** Most recent values, by row and column. */
	private final Object[][] m_recentValues;
	/** Holders of the shown values of the cells other than vote cells. */
	private final Cell[][] m_cells;

	/**
	 * @param columns the columns, in the order shown
	 * @param subsiteCount the number of subsites (rows)
	 */
	public SubsiteTableModel(List<ColumnModel> columns, int subsiteCount) {
		// A copy, so later changes to the caller's list do not change the columns.
		m_columns = new ArrayList<>(columns);
		m_subsiteCount = subsiteCount;
		// The sizes are fixed here. A subsiteCount of 0 gives an empty table, and a negative count
		// throws NegativeArraySizeException.
		m_values = new Object[subsiteCount][m_columns.size()];
		m_recentValues = new Object[subsiteCount][m_columns.size()];
		m_cells = new Cell[subsiteCount][m_columns.size()];
		clear();
	}

	/**
	 * Brings every cell back to its value in a fresh row; values still held back are dropped.
	 */
	public void clear() {
		for (int row = 0; row < m_subsiteCount; row++) {
			for (int column = 0; column < m_columns.size(); column++) {
				ColumnModel model = m_columns.get(column);
				// The subsite ID comes from the row, not the column default: row 0 shows "1".
				Object value = model.getColumn() == Column.SUBSITE_ID ? Integer.toString(row + 1)
						: model.getDefaultValue();
				m_values[row][column] = value;
				// The shown and recent values are reset together, so the editing rules see the
				// fresh state at once.
				m_recentValues[row][column] = value;
				// A new Cell replaces any earlier one, whose late value is then ignored in
				// setTimeSuspendedValue. A vote cell gets none, so its changes show at once.
				m_cells[row][column] = model.isVoteColumn() ? null : new Cell(row, column);
			}
		}
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return m_subsiteCount;
	}

	@Override
	public int getColumnCount() {
		return m_columns.size();
	}

	@Override
	public String getColumnName(int column) {
		return m_columns.get(column).getName();
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return m_columns.get(column).getValueClass();
	}

	/** @return the column model of the column index */
	public ColumnModel getColumnModel(int column) {
		return m_columns.get(column);
	}

	/**
	 * @return the index of the column that shows the column model's column, or -1 when the
	 *         table has no such column
	 */
	public int getColumnIndex(ColumnModel columnModel) {
		for (int column = 0; column < m_columns.size(); column++) {
			// The first column with the same Column wins. This lets a LinkedColumn and its
			// constant find each other.
			if (m_columns.get(column).getColumn() == columnModel.getColumn()) {
				return column;
			}
		}
		return -1;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return m_values[row][column];
	}

	/** @return the most recent value of the cell, shown or not yet */
	public Object getRecentValueAt(int row, int column) {
		return m_recentValues[row][column];
	}

	/**
	 * Sets the value of a cell: a vote cell shows it at once, any other cell at the next tick.
	 */
	public void setValue(Object value, int row, int column) {
		// The recent value is stored first, so the editing rules use it before the next tick shows
		// it.
		m_recentValues[row][column] = value;
		Cell cell = m_cells[row][column];
		if (cell == null) {
			show(value, row, column);
		} else {
			cell.m_setter.setNewValue(value);
		}
	}

	/**
	 * The table sets a vote cell the user clicked.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		setValue(value, row, column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		Column editedColumn = m_columns.get(column).getColumn();
		// Editability follows the recent state, which can differ from the shown one until the next
		// tick.
		if (!m_columns.get(column).isVoteColumn() || !isVotingState(row)) {
			return false;
		}
		if (editedColumn == Column.DISABLE_VOTE) {
			// While subsite 3 is force voted, its Disable Vote cell is locked. Its own Force Vote
			// cell stays editable so it can be cleared.
			return !isRecentlyTrue(row, Column.FORCE_VOTE);
		}
		if (editedColumn == Column.FORCE_VOTE) {
			if (isRecentlyTrue(row, Column.DISABLE_VOTE)) {
				return false;
			}
			// One force voted subsite locks the Force Vote cells of every other subsite.
			for (int other = 0; other < m_subsiteCount; other++) {
				if (other != row && isRecentlyTrue(other, Column.FORCE_VOTE)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * @return the background of the subsite's cells: gray while its state is unknown or
	 *         disabled, red when its link failed, else null (the table's)
	 */
	public Color getBackgroundColor(int row) {
		int stateColumn = getColumnIndex(Column.STATE);
		// The colors use the shown state, so they change at the same tick as the State cell.
		SubsiteState state = stateColumn < 0 ? null : SubsiteState.fromString(getValueAt(row, stateColumn));
		if (state == null || state == SubsiteState.EMPTY || state == SubsiteState.NOT_AVAILABLE
				|| state == SubsiteState.DISABLED) {
			// A table without a State column gives every row gray.
			return Color.gray;
		}
		return state.getActivity() == SubsiteState.SummaryType.FAILED ? Color.red : null;
	}

	private boolean isVotingState(int row) {
		int stateColumn = getColumnIndex(Column.STATE);
		SubsiteState state = stateColumn < 0 ? null : SubsiteState.fromString(getRecentValueAt(row, stateColumn));
		// These are the same states that turn a row gray or red, so a colored row never has
		// clickable votes.
		return state != null && state != SubsiteState.EMPTY && state != SubsiteState.NOT_AVAILABLE
				&& state != SubsiteState.DISABLED && state.getActivity() != SubsiteState.SummaryType.FAILED;
	}

	private boolean isRecentlyTrue(int row, Column column) {
		int index = getColumnIndex(column);
		// A missing column or a non-Boolean value counts as false.
		return index >= 0 && Boolean.TRUE.equals(getRecentValueAt(row, index));
	}

	private void show(Object value, int row, int column) {
		// An equal value fires no event, so repeated updates cause no repaint.
		if (!Objects.equals(m_values[row][column], value)) {
			m_values[row][column] = value;
			fireTableRowsUpdated(row, row);
		}
	}

	/**
	 * The shown value of a cell that is not a vote cell.
	 */
	private class Cell implements TimeSuspendedReceiver<Object> {

		private final int m_row;
		private final int m_column;
		private final TimeSuspendedSetter<Object> m_setter;

		Cell(int row, int column) {
			m_row = row;
			m_column = column;
			// Each non-vote cell has its own setter on the shared service ticker.
			m_setter = new TimeSuspendedSetter<>(TickerFactory.getServiceTicker(), this);
		}

		@Override
		public Object getCurrentValue() {
			return m_values[m_row][m_column];
		}

		/**
		 * Shows the value, unless the table was cleared since it was set.
		 */
		@Override
		public void setTimeSuspendedValue(Object value, boolean finished) {
			// The identity check drops values for a Cell that clear() has replaced.
			if (m_cells[m_row][m_column] == this) {
				show(value, m_row, m_column);
			}
		}
	}
}
