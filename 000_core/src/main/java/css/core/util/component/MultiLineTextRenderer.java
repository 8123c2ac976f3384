package css.core.util.component;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer that wraps the text of a cell at word boundaries on several lines and makes
 * the row high enough for it.
 */
public class MultiLineTextRenderer extends JTextArea implements TableCellRenderer {
	private static final long serialVersionUID = 1L;

	public MultiLineTextRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setFont(table.getFont());
		setText(value == null ? "" : value.toString());
		// Column width with unbounded height, so the preferred height is that of the wrapped text.
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		int height = getPreferredSize().height;
		// Rows only grow: a row keeps the height of its tallest cell rendered so far.
		if (table.getRowHeight(row) < height) {
			table.setRowHeight(row, height);
		}
		return this;
	}
}
