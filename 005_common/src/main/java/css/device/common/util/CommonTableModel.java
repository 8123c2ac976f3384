package css.device.common.util;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the device screens' display tables: the program fills the cells with
 * setValueAt / setDataVector, the user cannot edit them.
 */
public class CommonTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/** @return false: every cell is read-only to the user */
	@Override
	public boolean isCellEditable(int row, int column) {
		// setValueAt still changes cells. Only the table's editing is refused.
		return false;
	}
}
