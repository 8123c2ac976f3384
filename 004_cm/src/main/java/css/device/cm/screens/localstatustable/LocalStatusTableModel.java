/*
 * Holds one row per subsite with seven fixed columns and decides which vote check boxes may be
 * toggled. Writes to any column except Disable Vote and Force Vote go to a per-cell
 * TimeSuspendableCellWrapper. The wrapper records the value as the recent value and hands it to a
 * TimeSuspendedSetter, whose receiver callback setTimeSuspendedValue writes into the underlying
 * data. getValueAt returns the stored value, getRecentValueAt the last value requested, and
 * isCellEditable uses the latter. setDataVector builds the wrapper grid, which setValueAt and
 * getRecentValueAt need.
 */
package css.device.cm.screens.localstatustable;

import css.core.util.CssLogger;
import css.core.util.timesuspender.Ticker;
import css.core.util.timesuspender.TickerFactory;
import css.core.util.timesuspender.TimeSuspendedReceiver;
import css.core.util.timesuspender.TimeSuspendedSetter;

import javax.swing.table.DefaultTableModel;

/**
 * Local Status Table model.
 */
public class LocalStatusTableModel extends DefaultTableModel
{
   /** The logger. */
   private final CssLogger LOG = CssLogger.getCssLogger(LocalStatusTableModel.class);

   /** Table column names. */
   private static final String[] TABLE_COLUMN_NAMES =
   {"SubSite ID", "Alias", "State", "Link Delay", "Disable Vote", "Voted SubSite", "Force Vote"};

   /**
    * Template for new rows: empty strings for text columns and FALSE for the two vote columns.
    * This is what makes getColumnClass report Boolean for columns 4 and 6.
    */
   private static final Object[] DEFAULT_ROW = {"", "", "", "", Boolean.valueOf(false), "", Boolean.valueOf(false)};

   /** Column states. */
   public static final boolean[] TABLE_COLUMN_STATES = {false, false, false, false, true, false, true};

   /* Column indexes */
   public static final int SUBSITE_NO_COLUMN = 0;
   public static final int ALIAS_COLUMN = 1;
   public static final int STATE_COLUMN = 2;
   public static final int LINK_DELAY_COLUMN = 3;
   public static final int DISABLE_VOTE_COLUMN = 4;
   public static final int VOTED_PORT_COLUMN = 5;
   public static final int FORCE_VOTE_COLUMN = 6;

   /* Common state strings */
   public static final String DISABLED_SUBSITE_STATE = "Disabled";
   public static final String FAILED_SUBSITE_STATE = "Failed";
   public static final String NOT_AVAILABLE = "N/A";

   /**
    * Number of subsites
    */
   private int m_nNumberOfSubsites = 0;
   
   /**
    * Indexed [row][column] like the data. Entries for the two vote columns stay null because those
    * columns are not wrapped.
    */
   private TimeSuspendableCellWrapper[][] m_tabCellWrappers;

   /**
    * Constructs a LocalStatusTableModel.
    * @param nTableSize - the number of subsites
    */
   public LocalStatusTableModel(int nTableSize)
   {
      super();
      LOG.enter("LocalStatusTableModel", new Object[]{Integer.valueOf(nTableSize)});
      m_nNumberOfSubsites = nTableSize;
      Object[][] oData = new Object[m_nNumberOfSubsites][TABLE_COLUMN_NAMES.length];

      for (int nRowId = 0; nRowId < m_nNumberOfSubsites; nRowId++)
      {
         // Each row gets its own clone, because with one shared array every row would end up with
         // the last subsite number. Numbers are 1-based, so row 0 holds "1".
         oData[nRowId] = (Object[]) DEFAULT_ROW.clone();
         oData[nRowId][SUBSITE_NO_COLUMN] = Integer.toString(nRowId+1);
      }
      // Resolves to the override below, which also builds the wrapper grid. It reads tabData[0],
      // so nTableSize must be at least 1.
      setDataVector(oData, TABLE_COLUMN_NAMES);
      LOG.exit("LocalStatusTableModel");
   }

   // <<overrides javax.swing.table.DefaultTableModel>>
   /**
    * Gets the number of columns.
    * @return number of columns
    */
   @Override
   public int getColumnCount()
   {
      LOG.enter("getColumnCount");
      LOG.exit("getColumnCount", Integer.valueOf(TABLE_COLUMN_NAMES.length));
      return TABLE_COLUMN_NAMES.length;
   }

   /**
    * Gets the name of the numbered column.
    * @param nColumn requested column
    * @return Column name
    */
   @Override
   public String getColumnName(int nColumn)
   {
      LOG.enter("getColumnName", new Object[] {Integer.valueOf(nColumn)});
      LOG.exit("getColumnName", TABLE_COLUMN_NAMES[nColumn]);
      return TABLE_COLUMN_NAMES[nColumn];
   }

   /**
    * Gets the class of value type, of the numbered column
    * @param nColumn The target column number
    * @return class of the values in the column
    */
   @Override
   public Class<? extends Object> getColumnClass(int nColumn)
   {
      LOG.enter("getColumnClass", new Object[] {Integer.valueOf(nColumn)});
      LOG.exit("getColumnClass");
      // Row 0's value decides the type: String for text columns and Boolean for the vote columns,
      // which gives them JTable's check box editor. At least one row is required.
      return getValueAt(0, nColumn).getClass();
   }

   /**
    * Identifies if a given cell is editable.
    * @param nRow The target row number
    * @param nColumn The target column number
    * @return <code>true</code> if editable else <code>false</code>
    */
   @Override
   public boolean isCellEditable(int nRow, int nColumn)
   {
      // Editable only in columns enabled by TABLE_COLUMN_STATES (4 and 6) and only while the row's
      // recent State is not Disabled, Failed, N/A or empty. Example with three active rows where
      // row 1 has Force Vote TRUE: row 1's Disable Vote is locked, row 1's Force Vote stays
      // editable so it can be cleared, rows 0 and 2 have Force Vote locked, and their Disable Vote
      // stays editable.
      LOG.enter("isCellEditable", new Object[] {Integer.valueOf(nRow), Integer.valueOf(nColumn)});
      //check the column and the SubSite state
      //all the cells corresponding to a disabled, failed, unavailable or empty state subsite
      //will be non editable
      if ((TABLE_COLUMN_STATES [nColumn]) && 
          (!getRecentValueAt(nRow, STATE_COLUMN).equals(DISABLED_SUBSITE_STATE)) &&
          (!getRecentValueAt(nRow, STATE_COLUMN).equals(FAILED_SUBSITE_STATE)) &&
          (!getRecentValueAt(nRow, STATE_COLUMN).equals(NOT_AVAILABLE)) &&
          (!getRecentValueAt(nRow, STATE_COLUMN).equals("")) )
      {
         //if this subsite forces voting, do not allow to disable its own voting output
         if(nColumn == DISABLE_VOTE_COLUMN && getRecentValueAt (nRow, FORCE_VOTE_COLUMN).equals (Boolean.TRUE))
         {
            LOG.exit("isCellEditable", Boolean.valueOf(false));
            return false;
         }
         //if either the current subsite or one of the other subsites is forcing voting
         // this forbids all other force vote checkboxes in other subsites
         else if (nColumn == FORCE_VOTE_COLUMN)
         {
            // A subsite whose voting output is disabled cannot force voting, mirroring the Disable
            // Vote rule above.
            if(getRecentValueAt(nRow, DISABLE_VOTE_COLUMN).equals (Boolean.TRUE))
            {
               LOG.exit("isCellEditable", Boolean.valueOf(false));
               return false;
            }
            // check is there another subsite voting
            for (int nRowIndex = 0; nRowIndex < getRowCount(); nRowIndex++)
            {
               // The asking row is skipped, so its own TRUE never locks it.
               if(getRecentValueAt (nRowIndex, nColumn).equals(Boolean.TRUE))
                  if(nRowIndex!=nRow)
                  {
                     LOG.exit("isCellEditable", Boolean.valueOf(false));
                     return false;
                  }
            }

            LOG.exit("isCellEditable", Boolean.valueOf(true));
            return true;
         }
         else
         {
            LOG.exit("isCellEditable", Boolean.valueOf(true));
            return true;
         }
      }
      else
      {
         LOG.exit("isCellEditable", Boolean.valueOf(false));
         return false;
      }
   }

   @Override
   public void setValueAt( Object aValue, int nRow, int nColumn )
   {
      LOG.enter( "setValueAt", new Object[]{aValue, Integer.valueOf( nRow ), Integer.valueOf( nColumn )} );
      // Indices at or past the wrapper grid's size are logged and dropped without touching the
      // data.
      if ( ( nRow < m_tabCellWrappers.length ) && ( nColumn < m_tabCellWrappers[0].length ) )
      {
         // Wrapped columns do not write the data here: the wrapper records the value and passes it
         // to its setter. Vote columns are stored at once.
         if( isColumnWrapped( nColumn ) )
            m_tabCellWrappers[nRow][nColumn].setValue( aValue );
         else
            superSetValueAt( aValue, nRow, nColumn );
      }
      else
         LOG.warn( "setValueAt - cannot set the value for out of bounds indices" );
      LOG.exit( "setValueAt" );
   }

   /**
    * Bypasses the setValueAt override. The wrapper callback needs this, since calling setValueAt
    * there would send the value back into the wrapper.
    */
   private void superSetValueAt( Object aValue, int nRow, int nColumn )
   {
      LOG.enter( "superSetValueAt", new Object[]{aValue, Integer.valueOf( nRow ), Integer.valueOf( nColumn )} );
      super.setValueAt( aValue, nRow, nColumn );
      LOG.exit( "superSetValueAt" );
   }
   
   public Object getRecentValueAt( int nRow, int nColumn )
   {
      LOG.enter( "getRecentValueAt", new Object[]{Integer.valueOf( nRow ), Integer.valueOf( nColumn )} );
      Object oValue = null;
      if ( ( nRow < m_tabCellWrappers.length ) && ( nColumn < m_tabCellWrappers[0].length ) )
      {
         // For wrapped columns this can differ from getValueAt until the setter has written the
         // value through.
         if( isColumnWrapped( nColumn ) )
            oValue = m_tabCellWrappers[nRow][nColumn].getRecentValue();
         else
            oValue = getValueAt( nRow, nColumn );
      }
      else
         LOG.warn( "getRecentValueAt - cannot get the value for out of bouds indices" );
      LOG.exit( "getRecentValueAt", oValue );
      return oValue;
   }

   public void setDataVector( Object[][] tabData, Object[] tabColumnNames )
   {
      LOG.enter( "setDataVector", new Object[]{tabData, tabColumnNames} );
      super.setDataVector( tabData, tabColumnNames );
      // One Ticker is shared by every wrapper built below.
      Ticker oTicker = TickerFactory.getServiceTicker();
      // Sized from tabData[0], so every row is assumed to have as many columns as the first.
      m_tabCellWrappers = new TimeSuspendableCellWrapper[tabData.length][tabData[0].length];
      for( int anRow=0; anRow<tabData.length; anRow++ )
         for( int anColumn=0; anColumn<tabData[anRow].length; anColumn++ )
            if ( isColumnWrapped( anColumn ) )
               m_tabCellWrappers[anRow][anColumn] = new TimeSuspendableCellWrapper( oTicker, anRow, anColumn, tabData[anRow][anColumn] );
      LOG.exit( "setDataVector" );
   }

   private boolean isColumnWrapped( int nColumn )
   {
      LOG.enter( "isColumnWrapped", new Object[]{Integer.valueOf( nColumn )} );
      // Every column except Disable Vote and Force Vote is wrapped, State included.
      boolean bWrapped = ( FORCE_VOTE_COLUMN != nColumn ) && ( DISABLE_VOTE_COLUMN != nColumn );
      LOG.exit( "isColumnWrapped", Boolean.valueOf( bWrapped ) );
      return bWrapped;
   }
   
   /**
    * Ties one cell's fixed row and column to a TimeSuspendedSetter and keeps the last value
    * requested for that cell.
    */
   private class TimeSuspendableCellWrapper implements TimeSuspendedReceiver<Object>
   {
      private int                   m_nRow                 = -1;
      private int                   m_nColumn              = -1;
      private volatile Object       m_oRecentValue         = null;

      TimeSuspendedSetter<Object>   m_oTimeSuspendedSetter = null;

      public TimeSuspendableCellWrapper( Ticker oTicker, int nRow, int nColumn, Object oRecentValue )
      {
         LOG.enter( "TimeSuspendableStringWrapper", new Object[]{oTicker, Integer.valueOf( nRow ), Integer.valueOf( nColumn )} );
         m_nRow = nRow;
         m_nColumn = nColumn;
         
         m_oTimeSuspendedSetter = new TimeSuspendedSetter<Object>( oTicker, this );
         // Seeded with the initial cell value, so getRecentValue matches the data before any
         // write.
         m_oRecentValue = oRecentValue;
         LOG.exit( "setTimeSuspendedValue" );
      }

      @Override
      public Object getCurrentValue()
      {
         LOG.enter( "getCurrentValue" );
         Object oValue = getValueAt( getRow(), getColumn() );
         LOG.exit( "getCurrentValue", oValue );
         return oValue;
      }

      @Override
      public void setTimeSuspendedValue( Object oValue, boolean bFinished )
      {
         LOG.enter( "setTimeSuspendedValue", new Object[]{oValue, Boolean.valueOf( bFinished )} );
         // Goes through superSetValueAt, so the value lands in the data without re-entering the
         // wrapper. bFinished is not used.
         superSetValueAt( oValue, getRow(), getColumn() );
         LOG.exit( "setTimeSuspendedValue" );
      }

      public void setValue( Object oValue )
      {
         LOG.enter( "setValue", new Object[]{oValue} );
         m_oTimeSuspendedSetter.setNewValue( oValue );
         // Updated right after the setter is given the value, so getRecentValue returns it as soon
         // as setValue returns.
         m_oRecentValue = oValue;
         LOG.exit( "setValue" );
      }
      
      public Object getRecentValue()
      {
         LOG.enter( "getValue" );
         LOG.exit( "getValue", m_oRecentValue );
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
