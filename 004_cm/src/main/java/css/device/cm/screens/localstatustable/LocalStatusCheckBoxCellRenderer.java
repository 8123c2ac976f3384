/*
 * Paints the Disable Vote and Force Vote cells of the local status table as centred check boxes. A
 * single instance is reused for every cell it draws. The tick comes from the cell value. The
 * background comes from the row's State column and the table's editability rule: gray for
 * Disabled, N/A or empty states, red for Failed, the table background for editable cells, and
 * light gray otherwise.
 */
package css.device.cm.screens.localstatustable;

import css.core.util.CssLogger;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A cell renderer for check box type cells
 */
public class LocalStatusCheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
{
   private final CssLogger LOG = CssLogger.getCssLogger(LocalStatusCheckBoxCellRenderer.class);
   
   public LocalStatusCheckBoxCellRenderer()
   {
      super();
      LOG.enter("LocalStatusCheckBoxCellRenderer");
      LOG.exit("LocalStatusCheckBoxCellRenderer");
      setHorizontalAlignment(SwingConstants.CENTER);
   }

   // implements javax.swing.table.TableCellRenderer
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                  boolean hasFocus, int row, int column)
   {
      LOG.enter("getTableCellRendererComponent", new Object[] {table, value, 
            Boolean.valueOf(isSelected), Boolean.valueOf(hasFocus), Integer.valueOf(row), Integer.valueOf(column)});
      TableModel oTableModel = table.getModel();
      // A null value shows as unchecked. Any other value must be a Boolean, or the cast below
      // throws ClassCastException.
      if (value == null)
      {
         setSelected(false);
      }
      else
      {
         setSelected(((Boolean) value).booleanValue());
      }

      // State is read through getValueAt, so it is the model's stored value. A state passed to
      // setValueAt that the model's setter has not yet written through does not change the colour.
      // Branches are tried in order, so Failed is checked only after the gray states.
      if (oTableModel.getValueAt(row, LocalStatusTableModel.STATE_COLUMN).
            equals(LocalStatusTableModel.DISABLED_SUBSITE_STATE) ||
          oTableModel.getValueAt(row, LocalStatusTableModel.STATE_COLUMN).
          equals(LocalStatusTableModel.NOT_AVAILABLE) ||
          oTableModel.getValueAt(row, LocalStatusTableModel.STATE_COLUMN).
                 equals(""))
      {
         setForeground(table.getForeground());
         setBackground(Color.gray);
      }
      else if (oTableModel.getValueAt(row, LocalStatusTableModel.STATE_COLUMN).
               equals(LocalStatusTableModel.FAILED_SUBSITE_STATE) )
      {
         setForeground(table.getForeground());
         setBackground(Color.red);
      }
      else if (true == table.isCellEditable(row, column))
      {
         // table.isCellEditable asks the model's rule, so the table background marks a box that
         // can be toggled right now. For example, a Force Vote box keeps it only while no other
         // row forces voting.
         setForeground(table.getForeground());
         setBackground(table.getBackground());
      }
      else 
      {
         // isSelected and hasFocus are never consulted, so selection and focus do not change a
         // check box cell's look.
         setForeground(table.getForeground());
         setBackground(Color.lightGray);
      }
      LOG.exit("getTableCellRendererComponent", this);
      return this;
   }
}
