package css.core.util.component;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Table of the CSS screens whose column headers can show tool tips.
 */
public class CssJTable extends JTable {
	private static final long serialVersionUID = 1L;
	private String[] m_headerTooltips;

	public CssJTable() {
	}

	public CssJTable(TableModel model) {
		super(model);
	}

	/** Sets the tool tips of the column headers, by model column index. */
	public void setAllHeadersTooltips(String[] tooltips) {
		// Copied, so later changes to the caller's array do not show. The array must not be null.
		m_headerTooltips = tooltips.clone();
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new JTableHeader(columnModel) {
			private static final long serialVersionUID = 1L;

			@Override
			public String getToolTipText(MouseEvent e) {
				int column = columnAtPoint(e.getPoint());
				if (m_headerTooltips != null && column >= 0) {
					// columnAtPoint gives a view index; using the model index keeps each tip with
					// its column after a move.
					int modelColumn = getColumnModel().getColumn(column).getModelIndex();
					// Columns beyond the array get the default header tip.
					if (modelColumn < m_headerTooltips.length) {
						return m_headerTooltips[modelColumn];
					}
				}
				return super.getToolTipText(e);
			}
		};
	}
}
