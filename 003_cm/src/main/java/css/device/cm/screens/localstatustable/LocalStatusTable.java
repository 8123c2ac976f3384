/*
 * Builds the Swing table that shows one row per subsite from a status model, and installs
 * renderers that color rows by state. The constructor sets up header, grid and selection, then
 * installs the model. Installing a StatusTableModel sizes each column, sets its resizability,
 * attaches a checkbox renderer to vote columns and enables or disables each column's editor
 * component. Both renderers first ask the model for a row background. They fall back to normal
 * selection and focus styling, or light gray for locked checkboxes, only when the model returns
 * the table's own background.
 */
package css.device.cm.screens.localstatustable;

import css.core.util.component.CssJTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Table showing the local status of the subsites.
 */
public class LocalStatusTable extends CssJTable
{
    private static final long serialVersionUID = 8078116678861666120L;


    /**
     * Creates the table for the given status model.
     */
    public LocalStatusTable(StatusTableModel localStatusTableModel)
    {
        getTableHeader().setReorderingAllowed(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        setShowGrid(true);
        setGridColor(Color.darkGray);
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The argument's static type is StatusTableModel, so this call binds directly to the
        // private overload rather than to the public filter.
        setModel(localStatusTableModel);
    }

    /**
     * Only StatusTableModel instances are accepted; other models are ignored.
     */
    @Override
    public void setModel(TableModel tableModel)
    {
        // Any other model, including null, is dropped and the current model stays. Both renderers
        // below cast getModel() to StatusTableModel.
        if (tableModel instanceof StatusTableModel)
        {
            setModel((StatusTableModel) tableModel);
        }
    }

    private void setModel(StatusTableModel tableModel)
    {
        super.setModel(tableModel);

        if (tableModel != null)
        {
            // Registered for Object.class, so it covers the text columns; vote columns get their
            // own checkbox renderer further down.
            setDefaultRenderer(Object.class, new ObjectCellRender());
            for (int i = 0; i < getColumnCount(); i++)
            {
                TableColumn column = getColumnModel().getColumn(i);
                column.sizeWidthToFit();
                if (tableModel.isColumnResizable(i))
                {
                    column.setResizable(true);
                    // Pinning the minimum to the fitted width lets the user widen a resizable
                    // column but not shrink it below the width sizeWidthToFit gave it.
                    column.setMinWidth(column.getWidth());
                }
                else
                {
                    column.setResizable(false);
                }
                if (tableModel.isVoteColumn(i))
                {
                    column.setCellRenderer(new CheckBoxCellRenderer());
                }

                // The editor is fetched for row 0, so this loop expects the model to have at least
                // one row. Its component is enabled only for columns the model marks enabled.
                JComponent component = (JComponent) getCellEditor(0, i).getTableCellEditorComponent(this, null, true, 0, i);
                component.setEnabled(tableModel.isColumnEnabled(i));
            }
        }
    }

    private class ObjectCellRender extends DefaultTableCellRenderer
    {
        private static final long serialVersionUID = -665610162239680952L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            return getTableCellRendererComponent((LocalStatusTable) table, value, isSelected, hasFocus, row, column);
        }

        private Component getTableCellRendererComponent(LocalStatusTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Color defaultBackground = jtable.getBackground();

            Color rowBackground = ((StatusTableModel) jtable.getModel()).getBackgroundColor(row, column, defaultBackground);
            // A state color from the model overrides selection and focus styling. For example,
            // when the model returns red for a row, that row stays red even when selected or
            // focused.
            if (!rowBackground.equals(defaultBackground))
            {
                setForeground(jtable.getForeground());
                setBackground(rowBackground);
            }
            else
            {
                if (isSelected)
                {
                    setForeground(jtable.getSelectionForeground());
                    setBackground(jtable.getSelectionBackground());
                }
                else
                {
                    setForeground(jtable.getForeground());
                    setBackground(jtable.getBackground());
                }

                setFont(jtable.getFont());

                if (hasFocus)
                {
                    setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));

                    // An editable focused cell takes the look-and-feel's focus colors, replacing
                    // the selection or plain colors set just above.
                    if (jtable.isCellEditable(row, column))
                    {
                        setForeground(UIManager.getColor("Table.focusCellForeground"));
                        setBackground(UIManager.getColor("Table.focusCellBackground"));
                    }
                }
                else
                {
                    setBorder(noFocusBorder);
                }
            }

            setValue(value);

            Color background = getBackground();
            // The label is opaque only when its background differs from the table's or the table
            // itself is not opaque, so default-colored cells let the table paint through.
            setOpaque(!(background != null && background.equals(jtable.getBackground()) && jtable.isOpaque()));

            return this;
        }
    }


    private class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
    {
        private static final long serialVersionUID = -4500447739039402924L;

        public CheckBoxCellRenderer()
        {
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            return getTableCellRendererComponent((LocalStatusTable) table, (Boolean) value, isSelected, hasFocus, row, column);
        }

        private Component getTableCellRendererComponent(LocalStatusTable jtable, Boolean value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (value != null)
            {
                setSelected(value.booleanValue());
            }

            Color defaultBackground = jtable.getBackground();

            Color rowBackground = ((StatusTableModel) jtable.getModel()).getBackgroundColor(row, column, defaultBackground);
            if (!rowBackground.equals(defaultBackground))
            {
                setForeground(jtable.getForeground());
                setBackground(rowBackground);
            }
            else
            {
                // With no state color, a cell that cannot be edited turns light gray. For vote
                // columns this happens whenever the model locks them, such as Force Vote on every
                // row except an already forced one.
                if (jtable.isCellEditable(row, column))
                {
                    setForeground(jtable.getForeground());
                    setBackground(jtable.getBackground());
                }
                else
                {
                    setForeground(jtable.getForeground());
                    setBackground(Color.lightGray);
                }
            }

            return this;
        }
    }

}
