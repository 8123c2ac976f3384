package css.device.cm.screens.localstatustable;

import css.core.util.CssLogger;
import css.core.util.component.CssJTable;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The local status component table.
 */
public class LocalStatusTable extends CssJTable
{
   /** The logger. */
   private static final CssLogger LOG = CssLogger.getCssLogger(LocalStatusTable.class);

   /**
    * Constructs a LocalStatusTable.
    */
   public LocalStatusTable()
   {
      super();
      LOG.enter("LocalStatusTable");
      // The column indexes in the model's constants are assumed to be view indexes, so columns
      // must not be reordered.
      getTableHeader().setReorderingAllowed(false);
      setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      setShowGrid(true);
      setGridColor(Color.darkGray);
      setRowSelectionAllowed(false);
      setColumnSelectionAllowed(false);
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      LOG.exit("LocalStatusTable");
   }

   // <<overrides javax.swing.JTable>>
   /**
    * setModel.
    * @param wTableModel - table model to set
    */
   public void setModel(TableModel wTableModel)
   {
      LOG.enter("setModel", new Object[] {wTableModel});
      super.setModel(wTableModel);
      // The renderer and editor setup relies on LocalStatusTableModel's column constants; any
      // other model gets only the default JTable behaviour.
      if ((null != wTableModel) && (wTableModel instanceof LocalStatusTableModel))
      {
         setDefaultRenderer(Object.class, new LocalStatusObjectCellRender());
         for (int wtColumn = 0; wtColumn < getColumnCount(); wtColumn++)
         {
            TableColumn wTableColumn = getColumnModel().getColumn(wtColumn);
            wTableColumn.sizeWidthToFit();
            if ((LocalStatusTableModel.ALIAS_COLUMN == wtColumn) ||
                (LocalStatusTableModel.STATE_COLUMN == wtColumn))
            {
               wTableColumn.setResizable(true);
               // The alias and state columns can grow but never shrink below the width fitted to
               // their header.
               wTableColumn.setMinWidth(wTableColumn.getWidth());
            }
            else
            {
               wTableColumn.setResizable(false);
            }
            if((LocalStatusTableModel.DISABLE_VOTE_COLUMN==wtColumn) ||
                  (LocalStatusTableModel.FORCE_VOTE_COLUMN==wtColumn))
            {
               wTableColumn.setCellRenderer(new LocalStatusCheckBoxCellRenderer());
            }
            // Row 0 is used only to look up the editor for the column, so a model with zero rows
            // makes this call throw. The column's editor component is enabled or disabled
            // according to TABLE_COLUMN_STATES.
            JComponent wTableCellEditorComponent = (JComponent) getCellEditor(0, wtColumn).
               getTableCellEditorComponent(this, null, true, 0, wtColumn);
            wTableCellEditorComponent.setEnabled(LocalStatusTableModel.TABLE_COLUMN_STATES[wtColumn]);
         }
      }
      LOG.exit("setModel");
   }
}
