/*
 * Holds one row per subsite with seven columns, and applies time suspension to writes in every
 * column except Disable Vote and Force Vote. setDataVector fills the rows, then builds a wrapper
 * for each wrapped cell. setValueAt hands a wrapped cell's value to that cell's wrapper, which
 * records it at once as the recent value. The stored cell changes only when the wrapper's
 * setTimeSuspendedValue callback writes through superSetValueAt. Editing rules read recent values
 * through getRecentValueAt, while background colors read the values actually stored.
 */
package css.device.cm.screens.localstatustable;

import css.core.util.CssLogger;
import css.core.util.timesuspender.Ticker;
import css.core.util.timesuspender.TickerFactory;
import css.core.util.timesuspender.TimeSuspendedReceiver;
import css.core.util.timesuspender.TimeSuspendedSetter;
import css.device.cm.common.component.localstatus.table.ColumnModel;

import java.awt.Color;

import javax.swing.table.DefaultTableModel;

/**
 * Table model for the local status table.
 */
public class LocalStatusTableModel extends DefaultTableModel implements StatusTableModel
{
    private final CssLogger LOG = CssLogger.getCssLogger(LocalStatusTableModel.class);

    /**
     * Column names of the table.
     */
    private static final String TABLE_COLUMN_NAMES[] = { "Subsite ID", "Alias", "State", "Link Delay", "Disable Vote", "Voted Subsite", "Force Vote" };
    /**
     * These are the initial cell values per column: empty text for display columns and false for
     * the two vote checkboxes. getColumnClass derives column types from them, so vote columns are
     * Boolean and the rest are String.
     */
    private static final Object DEFAULT_ROW[]={"","","","",false,"",false};

    /**
     * An array indicating if the column is enabled (true) or disabled(false).
     */
    public static final boolean TABLE_COLUMN_STATES[] = { false, false, false, false, true, false, true };

    /**
     * Column indices.
     */
    public static final int SUBSITE_NO_COLUMN = 0;
    public static final int ALIAS_COLUMN = 1;
    public static final int STATE_COLUMN = 2;
    public static final int LINK_DELAY_COLUMN = 3;
    public static final int DISABLE_VOTE_COLUMN = 4;
    public static final int VOTED_PORT_COLUMN = 5;
    public static final int FORCE_VOTE_COLUMN = 6;

    /**
     * Subsite state values
     */
    public static final String DISABLED_SUBSITE_STATE = "Disabled";
    public static final String FAILED_SUBSITE_STATE = "Failed";
    public static final String NOT_AVAILABLE = "N/A";

    private int m_nNumberOfSubsites = 0;

    /**
     * Indexed [row][column]. Entries exist only for wrapped columns and stay null for the two vote
     * columns.
     */
    private TimeSuspendableCellWrapper[][] m_tabCellWrappers;


    /**
     * Constructor, sets the initial status for each subsite.
     *
     * @param nNumberOfSubsites the number of subsites.
     */
    public LocalStatusTableModel(int nNumberOfSubsites)
    {
        LOG.enter("LocalStatusTableModel", nNumberOfSubsites);

        m_nNumberOfSubsites = nNumberOfSubsites;

        Object data[][] = new Object[m_nNumberOfSubsites][TABLE_COLUMN_NAMES.length];

        for (int nRow = 0; nRow < m_nNumberOfSubsites; nRow++)
        {
            // Each row gets its own array copy, so writing one row leaves the others untouched.
            // The copy is shallow and shares the same String and Boolean elements.
            data[nRow] = DEFAULT_ROW.clone();
            data[nRow][SUBSITE_NO_COLUMN] = Integer.toString(nRow +1); //Subsite numbering starts with 1
        }

        // Goes through the overridden setDataVector, so the cell wrappers are built along with the
        // data.
        setDataVector(data, TABLE_COLUMN_NAMES);

        LOG.exit("LocalStatusTableModel");
    }

    /**
     * Number of columns in the table.
     */
    @Override
    public int getColumnCount()
    {
        LOG.enter("getColumnCount");

        LOG.exit("getColumnCount", TABLE_COLUMN_NAMES.length);
        return TABLE_COLUMN_NAMES.length;
    }

    /**
     * Returns the column names of the table.
     */
    @Override
    public String getColumnName(int nColumnIndex)
    {
        LOG.enter("getColumnName", nColumnIndex);

        LOG.exit("getColumnName", TABLE_COLUMN_NAMES[nColumnIndex]);
        return TABLE_COLUMN_NAMES[nColumnIndex];
    }

    /**
     * Returns the class of the requested column index. All values in a column should be of the same class.
     */
    @Override
    public Class<? extends Object> getColumnClass(int nColumnIndex)
    {
        LOG.enter("getColumnClass", nColumnIndex);

        LOG.exit("getColumnClass");
        // The type comes from row 0's value, for example Boolean for Disable Vote from false and
        // String for State from "". It therefore depends on row 0 existing and holding a non-null
        // value.
        return getValueAt(0, nColumnIndex).getClass();
    }

    /**
     * Checks if the given column is editable.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        LOG.enter("isCellEditable", rowIndex, columnIndex);

        // Uses the recent State value, so a change still waiting in its wrapper already locks or
        // unlocks the row. A row just set to "Failed" becomes read-only before the cell shows it.
        // Only Disable Vote and Force Vote pass the column check.
        if (false == TABLE_COLUMN_STATES[columnIndex] ||
            getRecentValueAt(rowIndex, STATE_COLUMN).equals(DISABLED_SUBSITE_STATE) ||
            getRecentValueAt(rowIndex, STATE_COLUMN).equals(FAILED_SUBSITE_STATE) ||
            getRecentValueAt(rowIndex, STATE_COLUMN).equals(NOT_AVAILABLE) ||
            getRecentValueAt(rowIndex, STATE_COLUMN).equals(""))
        {
            LOG.exit("isCellEditable", false);
            return false;
        }

        /*In case of "Disable Vote" column, if the subsite's vote is forced, its vote cannot be disabled.*/
        if (columnIndex == DISABLE_VOTE_COLUMN)
        {
                // Vote columns are unwrapped, so their recent value is the stored one.
                if (getRecentValueAt(rowIndex, LocalStatusTableModel.FORCE_VOTE_COLUMN).equals(Boolean.TRUE))
                {
                    LOG.exit("isCellEditable", false);
                    return false;
                }
        }
        /*In case of "Force vote" column:
          1. if the subsite's vote is disabled, its vote cannot be forced
          2. if any subsite is forced, vote cannot be forced on others.*/
        else if (columnIndex == FORCE_VOTE_COLUMN)
        {
            if (getRecentValueAt(rowIndex, LocalStatusTableModel.DISABLE_VOTE_COLUMN).equals(Boolean.TRUE))
            {
                LOG.exit("isCellEditable", false);
                return false;
            }

            // At most one row can be forced from the table. Once row 2 has Force Vote checked, the
            // Force Vote cells of every other row are locked, while row 2's stays editable so it
            // can be cleared.
            for (int i = 0; i < getRowCount(); i++)
            {
                if ((getRecentValueAt(i, columnIndex).equals(Boolean.TRUE)) && (i != rowIndex))
                {
                    LOG.exit("isCellEditable", false);
                    return false;
                }
            }
        }

        LOG.exit("isCellEditable", true);
        return true;
    }

    /**
     * Sets values of table cells, using time suspension for wrapped columns.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        LOG.enter("setValueAt", aValue, rowIndex, columnIndex);

        // Writes past the last row or column are logged and dropped instead of reaching
        // DefaultTableModel.
        if ((rowIndex < m_tabCellWrappers.length) && (columnIndex < m_tabCellWrappers[0].length))
        {
            if (isColumnWrapped(columnIndex))
            {
                // The wrapper records the value as recent immediately; the stored cell changes
                // when its setter calls back.
                m_tabCellWrappers[rowIndex][columnIndex].setValue(aValue);
            }
            else
            {
                superSetValueAt(aValue, rowIndex, columnIndex );
            }
        }
        else
        {
            LOG.warn("setValueAt - cannot set the value for out of bounds indices");
        }

        LOG.exit("setValueAt");
    }

    /**
     * Calls DefaultTableModel.setValueAt directly. The wrapper needs this because calling the
     * overridden setValueAt would send the value back into the wrapper instead of storing it.
     */
    private void superSetValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        LOG.enter("superSetValueAt", aValue, rowIndex, columnIndex);

        super.setValueAt(aValue, rowIndex, columnIndex);

        LOG.exit("superSetValueAt");
    }


    /**
     *  Method used to figure out most recent value of cell, is used in place of getValueAt for cases where time suspension should be used.
     */
    public Object getRecentValueAt(int rowIndex, int columnIndex)
    {
        LOG.enter( "getRecentValueAt", rowIndex, columnIndex);

        Object oRetVal = null;

        // Out-of-range indices yield null after a warning.
        if ((rowIndex < m_tabCellWrappers.length) && (columnIndex < m_tabCellWrappers[0].length))
        {
            if (isColumnWrapped(columnIndex))
            {
                    oRetVal = m_tabCellWrappers[rowIndex][columnIndex].getRecentValue();
            }
            else
            {
                oRetVal = getValueAt(rowIndex, columnIndex);
            }
        }
        else
        {
            LOG.warn("getRecentValueAt - cannot get the value for out of bouds indices");
        }

        LOG.exit("getRecentValueAt", oRetVal);

        return oRetVal;
    }


    /**
     * Sets the data vector and creates the time suspension wrappers for wrapped columns.
     */
    @Override
    public void setDataVector(Object[][] dataVector, Object[] columnIdentifiers)
    {
        LOG.enter("setDataVector", dataVector, columnIdentifiers);

        // The table data must be in place before wrappers are built, because each wrapper starts
        // from its cell's initial value and reads the model by row and column.
        super.setDataVector(dataVector, columnIdentifiers);

        // All wrappers share this one service ticker.
        Ticker ticker = TickerFactory.getServiceTicker();

        // Sized from the first row, so an empty dataVector, for example from zero subsites, fails
        // here.
        m_tabCellWrappers = new TimeSuspendableCellWrapper[dataVector.length][dataVector[0].length];

        for (int nRow = 0; nRow < dataVector.length; ++nRow)
        {
           for (int nCol = 0; nCol < dataVector[nRow].length; ++nCol)
           {
               if (isColumnWrapped(nCol))
               {
                    m_tabCellWrappers[nRow][nCol] = new TimeSuspendableCellWrapper(ticker, nRow, nCol, dataVector[nRow][nCol]);
                }
            }
        }

        LOG.exit("setDataVector");
    }


    private boolean isColumnWrapped(int nColumn)
    {
        LOG.enter("isColumnWrapped", nColumn);

        // Every column except the two vote checkboxes is wrapped. Checkbox edits therefore reach
        // the model immediately, while the other columns go through time suspension.
        boolean blnRetVal = (nColumn != FORCE_VOTE_COLUMN) &&
                            (nColumn != DISABLE_VOTE_COLUMN);

        LOG.exit("isColumnWrapped", blnRetVal);

        return blnRetVal;
    }


    /*
     * (non-Javadoc)
     * @see css.device.cm.screens.localstatustable.StatusTableModel#isColumnResizable(int)
     */
    @Override
    public boolean isColumnResizable(int column)
    {
        // Alias and State are the only resizable columns; LocalStatusTable also pins their minimum
        // width to the fitted size.
        if ((ALIAS_COLUMN == column) || (STATE_COLUMN == column))
        {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see css.device.cm.screens.localstatustable.StatusTableModel#isVoteColumn(int)
     */
    @Override
    public boolean isVoteColumn(int column)
    {
        if ((DISABLE_VOTE_COLUMN == column) || (FORCE_VOTE_COLUMN == column))
        {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see css.device.cm.screens.localstatustable.StatusTableModel#isColumnEnabled(int)
     */
    @Override
    public boolean isColumnEnabled(int column)
    {
        return LocalStatusTableModel.TABLE_COLUMN_STATES[column];
    }

    /*
     * (non-Javadoc)
     * @see css.device.cm.screens.localstatustable.StatusTableModel#getBackgroundColor(int, int, java.awt.Color)
     */
    @Override
    public Color getBackgroundColor(int rowIndex, int columnIndex, Color defaultColor)
    {
        Color backgroundColor = defaultColor;

        // Reads the stored State rather than the recent one, so the color follows what is shown.
        // Disabled, N/A and the initial empty state give gray, Failed gives red, and anything else
        // gives the caller's default.
        if (getValueAt(rowIndex, STATE_COLUMN).equals(DISABLED_SUBSITE_STATE)
            || getValueAt(rowIndex, STATE_COLUMN).equals(NOT_AVAILABLE)
            || getValueAt(rowIndex, STATE_COLUMN).equals(""))
        {
            backgroundColor = Color.gray;
        }
        else if (getValueAt(rowIndex, STATE_COLUMN).equals(FAILED_SUBSITE_STATE))
        {
            backgroundColor = Color.red;
        }
        return backgroundColor;
    }

    @Override
    public ColumnModel getColumnModel(int column)
    {
        return null;
    }

    @Override
    public int getColumnIndex(ColumnModel columnModel)
    {
        return 0;
    }

    /**
     * An inner class used to wrap cell values for use with
     * the TimeSuspendedSetter
     */
    private class TimeSuspendableCellWrapper implements TimeSuspendedReceiver<Object>
    {
        private int m_nRow = -1;
        private int m_nColumn = -1;
        /**
         * Volatile, so a value written on one thread is seen by getRecentValue on another without
         * locking.
         */
        private volatile Object m_oRecentValue = null;

        /**
         * Created with this wrapper as its receiver, so its results come back through
         * setTimeSuspendedValue.
         */
        TimeSuspendedSetter<Object> m_oTimeSuspendedSetter = null;


        public TimeSuspendableCellWrapper(Ticker ticker, int nRow, int nColumn, Object oRecentValue)
        {
            LOG.enter("TimeSuspendableStringWrapper", ticker, nRow, nColumn);

            m_nRow = nRow;
            m_nColumn = nColumn;

            m_oTimeSuspendedSetter = new TimeSuspendedSetter<Object>( ticker,this);

            m_oRecentValue = oRecentValue;

            LOG.exit("setTimeSuspendedValue");
        }

        /**
         * Reads the stored cell through the outer model. Between setValue and the setter's
         * callback, this can differ from m_oRecentValue.
         */
        public Object getCurrentValue()
        {
            LOG.enter("getCurrentValue");

            Object value = getValueAt(getRow(), getColumn());

            LOG.exit("getCurrentValue", value);

            return value;
        }


        /**
         * Writes the value into the model whether or not blnSuspended is set; superSetValueAt
         * avoids re-entering this wrapper.
         */
        public void setTimeSuspendedValue(Object value, boolean blnSuspended)
        {
            LOG.enter("setTimeSuspendedValue", value, blnSuspended);

            superSetValueAt(value, getRow(), getColumn());

            LOG.exit("setTimeSuspendedValue");
        }

        public void setValue(Object oValue)
        {
            LOG.enter("setValue", oValue);

            // The setter decides when the value reaches the cell, while the recent value is
            // updated right away regardless.
            m_oTimeSuspendedSetter.setNewValue(oValue);

            m_oRecentValue = oValue;

            LOG.exit("setValue");
        }


        public Object getRecentValue()
        {
            LOG.enter("getValue");
            LOG.exit("getValue",m_oRecentValue);

            return m_oRecentValue;
        }


        public int getRow()
        {
            return m_nRow;
        }

        public int getColumn()
        {
            return m_nColumn;
        }
    }

}
