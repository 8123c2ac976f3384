/*
 * Renders every text cell of the local status table, taking its colours from the row's State
 * column before selection or focus is considered. Gray marks Disabled, N/A or empty states, and
 * red marks Failed; those two branches set colours only. The normal branch also applies the table
 * font and the focus border. Opacity is decided last, from whichever background was chosen.
 */
package css.device.cm.screens.localstatustable;

import css.core.util.CssLogger;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A cell renderer for string type cells
 */
public class LocalStatusObjectCellRender extends DefaultTableCellRenderer
{
   private final CssLogger LOG = CssLogger.getCssLogger(LocalStatusObjectCellRender.class);

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value,
                                                  boolean isSelected, boolean hasFocus,
                                                  int row, int column)
   {
      LOG.enter("getTableCellRendererComponent", new Object[]
                  {table, value, Boolean.valueOf(isSelected),
                   Boolean.valueOf(hasFocus), Integer.valueOf(row), Integer.valueOf(column)});

      TableModel oTableModel = table.getModel();

      if(oTableModel.getValueAt(row, LocalStatusTableModel.STATE_COLUMN).
         equals(LocalStatusTableModel.DISABLED_SUBSITE_STATE) ||
         oTableModel.getValueAt(row, LocalStatusTableModel.STATE_COLUMN).
         equals(LocalStatusTableModel.NOT_AVAILABLE) ||
         oTableModel.getValueAt(row, LocalStatusTableModel.STATE_COLUMN).
         equals(""))
      {
         // Only colours are set here, so font and border keep whatever the previous cell drawn
         // through this shared instance left.
         setForeground(table.getForeground());
         setBackground(Color.gray);
      }
      else if(oTableModel.getValueAt(row, LocalStatusTableModel.STATE_COLUMN).
              equals(LocalStatusTableModel.FAILED_SUBSITE_STATE))
      {
         setForeground(table.getForeground());
         setBackground(Color.red);
      }
      else
      {
      if (isSelected)
      {
         setForeground(table.getSelectionForeground());
         setBackground(table.getSelectionBackground());
      }
      else
      {
         setForeground(table.getForeground());
         setBackground(table.getBackground());
      }

      setFont(table.getFont());

      if (hasFocus)
      {
         setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
         // A focused editable cell takes the look-and-feel focus colours, replacing the selection
         // colours chosen above.
         if (table.isCellEditable(row, column))
         {
            setForeground( UIManager.getColor("Table.focusCellForeground") );
            setBackground( UIManager.getColor("Table.focusCellBackground") );
         }
      }
      else
      {
         setBorder(noFocusBorder);
      }
      }

      // Sets the label text from value.toString(), or empty text when value is null.
      setValue(value);

      // Paint the cell opaque only when its background differs from an opaque table's background
      Color oBackgroundColor = getBackground();
      // Example: an unselected normal cell on an opaque table has the table's own background, so
      // bEnableOpaque is false and the table shows through. A red Failed cell differs, so it is
      // painted opaque.
      boolean bEnableOpaque = !(oBackgroundColor != null && oBackgroundColor.equals(table.getBackground()) && table.isOpaque());
      setOpaque(bEnableOpaque);

      LOG.exit("getTableCellRendererComponent", this);

      return this;
   }
}
