package css.device.cm.common.component.localstatus.table;

import css.core.util.CssLogger;
import css.core.util.component.CssJTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The table of the subsite states, addressed by subsite number (1 and up) and
 * {@link ColumnModel}. A subsite's cells are gray while its state is unknown or disabled and red
 * when its link failed; a value the column warns about is shown in red with the warning as tool
 * tip. The user sets the vote cells by clicking; the cell clicked last is the selected one.
 */
public class SubsiteStateTable extends CssJTable {

	private static final long serialVersionUID = 6001259087306931917L;

	private static final CssLogger LOG = CssLogger.getCssLogger(SubsiteStateTable.class);

	public SubsiteStateTable(SubsiteTableModel model) {
		super(model);
		// The view and model column orders stay equal, so the widths and flags set in
		// configureColumns stay with their headers.
		getTableHeader().setReorderingAllowed(false);
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		setShowGrid(true);
		setGridColor(Color.darkGray);
		// With both kinds of selection off, no cell is drawn as selected. The selection models
		// still record the last clicked cell, which getSelectedSubsite and getSelectedColumnModel
		// read.
		setRowSelectionAllowed(false);
		setColumnSelectionAllowed(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setDefaultRenderer(Object.class, new ValueRenderer());
		// This replaces JTable's own Number renderer, so the Long columns also get the state
		// background and warnings.
		setDefaultRenderer(Number.class, new ValueRenderer());
		setDefaultRenderer(Boolean.class, new VoteRenderer());
		// JTable's constructor calls its own setModel(TableModel), not the overload below, so the
		// columns are configured here.
		configureColumns();
	}

	/**
	 * Shows the model with every cell as in a fresh row.
	 */
	public void setModel(SubsiteTableModel model) {
		// Clearing first drops the values and held-back updates of the model's earlier use. JTable
		// recreates the columns on a new model, so configureColumns runs again.
		model.clear();
		super.setModel(model);
		configureColumns();
	}

	/** @return the model of the subsite states */
	public SubsiteTableModel getSubsiteModel() {
		return (SubsiteTableModel) getModel();
	}

	/**
	 * Sets a value of a subsite; a column the table lacks, or a subsite out of range, is ignored.
	 */
	public <E> void setValue(ColumnModel column, E value, int subsite) {
		SubsiteTableModel model = getSubsiteModel();
		int index = model.getColumnIndex(column);
		// Subsites count from 1, and row = subsite - 1. The column is matched by getColumn(), so a
		// linked model finds its plain column.
		if (index < 0 || subsite < 1 || subsite > model.getRowCount()) {
			LOG.debug("setValue - no cell " + column + " of subsite " + subsite);
			return;
		}
		model.setValue(value, subsite - 1, index);
	}

	/**
	 * @return the most recent value of the subsite's cell, or null when the table lacks it
	 */
	public Object getValueAt(int subsite, ColumnModel column) {
		SubsiteTableModel model = getSubsiteModel();
		int index = model.getColumnIndex(column);
		// Unlike JTable.getValueAt(row, column), this gives the most recent value, which may not
		// be shown yet.
		return index < 0 || subsite < 1 || subsite > model.getRowCount() ? null
				: model.getRecentValueAt(subsite - 1, index);
	}

	/**
	 * @return true when the user may set the subsite's cell
	 */
	public boolean isCellEditable(int subsite, ColumnModel column) {
		SubsiteTableModel model = getSubsiteModel();
		int index = model.getColumnIndex(column);
		return index >= 0 && subsite >= 1 && subsite <= model.getRowCount() && model.isCellEditable(subsite - 1, index);
	}

	/** @return the column of the selected cell, or null when none is selected */
	public ColumnModel getSelectedColumnModel() {
		int column = getSelectedColumn();
		return column < 0 ? null : getSubsiteModel().getColumnModel(convertColumnIndexToModel(column));
	}

	/** @return the subsite of the selected cell, or -1 when none is selected */
	public int getSelectedSubsite() {
		int row = getSelectedRow();
		// Adding 1 turns the model row into the subsite number.
		return row < 0 ? -1 : convertRowIndexToModel(row) + 1;
	}

	/**
	 * Only the alias and state columns can be resized, and not below their header's width.
	 */
	private void configureColumns() {
		SubsiteTableModel model = getSubsiteModel();
		for (int column = 0; column < getColumnCount(); column++) {
			TableColumn tableColumn = getColumnModel().getColumn(column);
			// This sets the width to the header's width. Resizable columns then keep it as their
			// minimum width, and the others cannot be resized by the user.
			tableColumn.sizeWidthToFit();
			boolean resizable = model.getColumnModel(tableColumn.getModelIndex()).isResizable();
			tableColumn.setResizable(resizable);
			if (resizable) {
				tableColumn.setMinWidth(tableColumn.getWidth());
			}
		}
	}

	/**
	 * @return the background of the row, or the default when the state does not change it
	 */
	private Color getBackground(int row, Color defaultColor) {
		Color background = getSubsiteModel().getBackgroundColor(convertRowIndexToModel(row));
		return background == null ? defaultColor : background;
	}

	/**
	 * Renders the text and number cells.
	 */
	private class ValueRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -7014233394521342232L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// false is passed for isSelected so the clicked cell is never highlighted; the colors
			// come only from the state and the warning.
			super.getTableCellRendererComponent(table, value, false, hasFocus, row, column);
			String warning = getSubsiteModel().getColumnModel(convertColumnIndexToModel(column)).getWarning(value);
			// The one renderer instance draws every cell, so the foreground and the tool tip are
			// reset on each call; a null tool tip removes the previous cell's.
			setForeground(warning != null ? Color.red : table.getForeground());
			setBackground(SubsiteStateTable.this.getBackground(row, table.getBackground()));
			setToolTipText(warning);
			return this;
		}
	}

	/**
	 * Renders the vote cells as check boxes.
	 */
	private class VoteRenderer extends JCheckBox implements TableCellRenderer {

		private static final long serialVersionUID = 4187309563207420818L;

		VoteRenderer() {
			setHorizontalAlignment(SwingConstants.CENTER);
			setBorderPainted(false);
			// Without opacity the state background would not paint behind the check box.
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// null or any non-Boolean value shows as unchecked.
			setSelected(Boolean.TRUE.equals(value));
			// The box is greyed out wherever the model's editing rules forbid a click.
			setEnabled(table.isCellEditable(row, column));
			setBackground(SubsiteStateTable.this.getBackground(row, table.getBackground()));
			return this;
		}
	}
}
