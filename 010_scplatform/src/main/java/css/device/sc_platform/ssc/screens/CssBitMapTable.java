package css.device.sc_platform.ssc.screens;

import css.core.util.CssLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.StringTokenizer;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class manages the graphics to be displayed in the JTables used to
 * display the subsite/channel bitmap.
 */
public class CssBitMapTable {

    private final static CssLogger LOG
            = CssLogger.getCssLogger(CssBitMapTable.class);

    // Attributes
    private JTable _bitmapTable; // Contain the bitmap
    private JTable _summaryTable; // contain the summary information
    private DefaultTableModel _bitmapTableModel;
    private DefaultTableModel _summaryTableModel;
    /**
     * Row 0 holds the comparator and rows 1 to _subsiteNumber hold the subsites, so it has one row
     * more than the bitmap table; columns are channels counted from zero.
     */
    private int[][] _statusArray;
    private int _subsiteNumber;
    private int _channelNumber;

    /**
     * An array with the nma bitmap indexes values.
     */
    private int[] _nmaBmpMapIndex = null;

    /**
     * An array with the nma bitmap objects values.
     */
    private String[] _nmaBmpMapObj = null;

    /**
     * The table panel.
     */
    private JPanel _tablePanel;

    // Constants
    private final String OPERATIONAL_SYMBOL = " " + '\u002b' + " "; //"+";
    /**
     * Both symbols are padded with one space on each side so they sit centred in the narrow
     * 25-pixel columns.
     */
    private final String MALFUNCTION_SYMBOL = " " + '\u0058' + " "; // "X";

    /**
     * Channel and subsite state 3 from the update arrays means unconfigured; this is a different
     * scale from the cell states below.
     */
    private final int CHANNEL_UNCONFIGURED = 3;
    private final int SUBSITE_UNCONFIGURED = 3;
    /**
     * Cell states: 0 unconfigured, 1 configured but not yet set by a bitmap, 2 after one '0' bit
     * (1*2), 3 after one '1' bit (1*3). A cell hit by more than one bitmap ends at 4, 6 or 9 and
     * renders blue.
     */
    private final int OPERATIONAL_STATE = 2;
    private final int MALFUNCTION_STATE = 3;
    private final int UNCONFIGURED_STATE = 0;

    /**
     * Bitmap map entries whose object equals this value fill the comparator row; entries equal to
     * LSS_OID fill a subsite row.
     */
    private final String COMPARATOR_OID = ".1.3.6.1.4.1.161.3.4.8.1";
    private final String LSS_OID = ".1.3.6.1.4.1.161.3.4.12.1";

    // Constructor

    /**
     * Creates a new CssBitMapTable object.
     *
     * @param numberOfSubsites The number of subsites in the system
     * @param numberOfChannels The number of channels in the system
     */
    public CssBitMapTable(int numberOfSubsites, int numberOfChannels) {
        LOG.enter("CssBitMapTable");
        this._subsiteNumber = numberOfSubsites;
        this._channelNumber = numberOfChannels;
        // Create the array.
        this._statusArray = new int[numberOfSubsites + 1][numberOfChannels];

        // Set bitmap graphics
        setBitMapGraphics();
        LOG.exit("CssBitMapTable");
    }

    /**
     * Builds both tables, their row headers and the panel; the column count of both tables must
     * equal _channelNumber or initialize() and the updates index past the models.
     */
    private void setBitMapGraphics() {
        LOG.enter("setBitMapGraphics");

        Object[][] bitmapData = new Object[this._subsiteNumber][];
        for (int i = 0; i < this._subsiteNumber; i++) {
            bitmapData[i] = new Object[this._channelNumber];
            for (int j = 0; j < this._channelNumber; j++) {
                bitmapData[i][j] = new String(" ");
            }
        }
        // The summary table always has two rows: the comparator in row 0 and fault totals in row
        // 1.
        Object[][] summaryData = new Object[2][];
        for (int i = 0; i < 2; i++) {
            summaryData[i] = new Object[this._channelNumber];
            for (int j = 0; j < this._channelNumber; j++) {
                summaryData[i][j] = new String(" ");
            }
        }
        String[] columnHeader = new String[this._channelNumber];
        for (int i = 0; i < this._channelNumber; i++) {
            columnHeader[i] = (new Integer(i + 1)).toString();
        }
        AbstractListModel bitmapRowHeaderModel = new AbstractListModel() {

            String[] bitmapHeader = new String[_subsiteNumber];

            // Called once at construction so the header texts exist before the list first asks for
            // them.
            public AbstractListModel initialize() {
                for (int i = 0; i < _subsiteNumber; i++) {
                    bitmapHeader[i] = ("Subsite " + new Integer(i + 1)
                            + " - Base Radio");
                }
                return this;
            }

            public int getSize() {
                return bitmapHeader.length;
            }

            public Object getElementAt(int i) {
                return bitmapHeader[i];
            }
        }.initialize();

        AbstractListModel summaryRowHeaderModel = new AbstractListModel() {

            String[] summaryHeader = new String[2];

            public AbstractListModel initialize() {
                summaryHeader[0] = "ASTRO\u00ae25 Comparator";
                summaryHeader[1] = "Total Subsite Faults";
                return this;
            }

            public int getSize() {
                return summaryHeader.length;
            }

            public Object getElementAt(int i) {
                return summaryHeader[i];
            }
        }.initialize();

        JList bitmapRowHeader = new JList(bitmapRowHeaderModel);
        JList summaryRowHeader = new JList(summaryRowHeaderModel);
        bitmapRowHeader.setFixedCellWidth(140);
        summaryRowHeader.setFixedCellWidth(140);

        // Create the data models.
        _bitmapTableModel = new DefaultTableModel(bitmapData, columnHeader);
        _summaryTableModel = new DefaultTableModel(summaryData, columnHeader);

        // Create the table.
        _bitmapTable = new JTable(_bitmapTableModel);
        _summaryTable = new JTable(_summaryTableModel);

        JTableHeader bitmapTableHeader = _bitmapTable.getTableHeader();
        JTableHeader summaryTableHeader = _summaryTable.getTableHeader();

        // Set special properties.
        bitmapTableHeader.setReorderingAllowed(false);
        summaryTableHeader.setReorderingAllowed(false);

        // Set row and column selection.
        _bitmapTable.setRowSelectionAllowed(false);
        _bitmapTable.setCellSelectionEnabled(false);
        _bitmapTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Set custom features.
        _bitmapTable.setShowHorizontalLines(true);
        _bitmapTable.setShowVerticalLines(true);
        _bitmapTable.setForeground(Color.black);
        _bitmapTable.setOpaque(true);
        _bitmapTable.setRowHeight(22);
        _bitmapTable.setTableHeader(null);

        // Set row and column selection.
        _summaryTable.setRowSelectionAllowed(false);
        _summaryTable.setCellSelectionEnabled(false);
        _summaryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Set custom features.
        _summaryTable.setShowHorizontalLines(true);
        _summaryTable.setShowVerticalLines(true);
        _summaryTable.setForeground(Color.black);
        _summaryTable.setOpaque(true);
        _summaryTable.setRowHeight(22);

        // Set custom cell renderer
        _bitmapTable.setDefaultRenderer(Object.class,
                new BitmapTableCellRenderer(1));
        _summaryTable.setDefaultRenderer(Object.class,
                new SummaryTableCellRenderer(1));

        // Center the table headers
        centerHorizontalAlignment(summaryTableHeader.getDefaultRenderer());
        centerHorizontalAlignment(bitmapTableHeader.getDefaultRenderer());

        // Add table to scroll panes
        JScrollPane bitmapTableScroll = new JScrollPane(_bitmapTable);
        JScrollPane summaryTableScroll = new JScrollPane(_summaryTable);
        // Sharing the scroll bar model keeps the summary columns lined up with the bitmap columns
        // while only the bitmap pane shows a bar.
        summaryTableScroll.getHorizontalScrollBar().setModel(
                bitmapTableScroll.getHorizontalScrollBar().getModel());
        summaryTableScroll.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // Set the size of the columns.
        this._tablePanel = new JPanel();
        this._tablePanel.setLayout(new BorderLayout());

        // Must run after both tables exist, since it fixes the width of every column in each.
        initialize();

        // Create and set list headers
        bitmapRowHeader.setFixedCellHeight(_bitmapTable.getRowHeight());
        // Both row headers take their look from the summary table, because the bitmap table's
        // header was removed above.
        bitmapRowHeader.setCellRenderer(new RowHeaderRenderer(_summaryTable));
        summaryRowHeader.setFixedCellHeight(_summaryTable.getRowHeight());
        summaryRowHeader.setCellRenderer(new RowHeaderRenderer(_summaryTable));
        bitmapTableScroll.setRowHeaderView(bitmapRowHeader);
        bitmapTableScroll.setPreferredSize(new Dimension(450, 306));
        summaryTableScroll.setRowHeaderView(summaryRowHeader);
        summaryTableScroll.setPreferredSize(new Dimension(450, 67));
        this._tablePanel.add(summaryTableScroll, BorderLayout.NORTH);
        this._tablePanel.add(bitmapTableScroll, BorderLayout.CENTER);

        // Set row header background color
        bitmapRowHeader.setBackground(
                this._tablePanel.getBackground());

        // Disabling the editor component keeps cells from being typed into; this casts the editor
        // to JTextField, and needs at least one row and one column.
        JTextField component = (JTextField) _bitmapTable.getCellEditor(0, 0).
                getTableCellEditorComponent(_bitmapTable, null, true, 0, 0);
        component.setEnabled(false);
        for (int i = 1; i < _channelNumber + 1; i++) {
            component.setEnabled(false);
            component = (JTextField) _bitmapTable.getCellEditor(0, 0).
                    getTableCellEditorComponent(_bitmapTable, null, true, 0, i - 1);
            component.setEnabled(false);
        }

        component = (JTextField) _summaryTable.getCellEditor(0, 0).
                getTableCellEditorComponent(_summaryTable, null, true, 0, 0);
        component.setEnabled(false);
        LOG.exit("setBitMapGraphics");
    }

    // Center cell alignment in tables
    private void centerHorizontalAlignment(TableCellRenderer cellRenderer) {
        if (cellRenderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) cellRenderer).setHorizontalAlignment(
                    SwingConstants.CENTER);
        }
    }

    /**
     * Initialize method: This method defines the minimum, maximum and preferred
     * with for all columns in the JTables
     */
    public void initialize() {

        LOG.enter("initialize");
        TableColumn column = null;
        // Set columns size
        int columnWidth = 25;
        for (int i = 0; i < this._channelNumber; i++) {
            // Get the column[i] for bitmap table.
            column = _bitmapTable.getColumnModel().getColumn(i);
            // Set  the column with the value columnWidth
            column.setPreferredWidth(columnWidth);
            column.setMinWidth(columnWidth);
            column.setMaxWidth(columnWidth);

            // Get the column[i] for summary table.
            column = _summaryTable.getColumnModel().getColumn(i);
            // Set  the column with the value columnWidth
            column.setPreferredWidth(columnWidth);
            column.setMinWidth(columnWidth);
            column.setMaxWidth(columnWidth);
        }
        LOG.exit("initialize");
    }

    /**
     * This method calculates the number of faulty subsites for each channel
     *
     * @param channel The coordinate of the channel to be checked
     */
    public int computeNumberOfFaultySubsites(int channel) {

        int numberOfFaultySubsites = 0;
        for (int i = 0; i < this._subsiteNumber; i++) {
            // The i + 1 skips the comparator row.
            if (this._statusArray[i + 1][channel] == this.MALFUNCTION_STATE) {
                numberOfFaultySubsites++;
            }
        }
        return numberOfFaultySubsites;
    }

    /**
     * This method clean the previuos set graphics in the Jtables
     */
    public void cleanTables() {
        LOG.enter("cleanTable");
        // Two spaces, the same blank the state updates write for unconfigured cells.
        String empty = "  ";
        for (int i = 0; i < this._subsiteNumber; i++) {
            for (int j = 0; j < this._channelNumber; j++) {
                this._bitmapTable.setValueAt(empty, i, j);
            }
        }
        for (int i = 0; i < this._channelNumber; i++) {
            this._summaryTable.setValueAt(empty, 0, i);
        }
        // Zeroing every status cell, comparator row included, turns all cells blue until the state
        // updates set them to 1 again.
        for (int i = 0; i < this._subsiteNumber + 1; i++) {
            for (int j = 0; j < this._channelNumber; j++) {
                this._statusArray[i][j] = 0;
            }
        }
        LOG.exit("cleanTable");
    }

    /**
     * This method return the table panel with the tables added.
     */
    public JPanel getTablePanel() {
        return this._tablePanel;
    }

    /**
     * This method updates the bitmap channels state.
     *
     * @param channelIndexArray An array with the channels index
     * @param channelStateArray An array with the channels state
     */
    public void updateChannelState(Integer channelIndexArray[],
            Integer channelStateArray[]) {
        LOG.enter("updateChannelState",
                new Object[]{channelIndexArray, channelStateArray});
        int i = 0;
        int j = 0;
        int channelCoord = 0;
        // Stops after _channelNumber entries even if more are given; channel indexes are one based
        // and the state array must be at least as long.
        for (i = 0; i < channelIndexArray.length && i != this._channelNumber;
                i++) {
            channelCoord = channelIndexArray[i].intValue() - 1;
            // Walks every status row, comparator included, so one channel's state applies down its
            // whole column.
            for (j = 0; j < this._subsiteNumber + 1; j++) {
                int subsiteCoord = j;
                if (channelStateArray[i].intValue() == CHANNEL_UNCONFIGURED) {
                    this._statusArray[subsiteCoord][channelCoord] =
                            UNCONFIGURED_STATE;
                    if (subsiteCoord == 0) {
                        this._summaryTable.
                                setValueAt("  ", 0, channelCoord);
                    } else {
                        this._bitmapTable.
                                setValueAt("  ",
                                subsiteCoord - 1, channelCoord);
                    }
                } else {
                    // Marks the cell as configured but with no bitmap yet; updateBmpTable then
                    // multiplies it to 2 or 3.
                    this._statusArray[subsiteCoord][channelCoord] = 1;
                }
            }
        }
        LOG.exit("updateChannelState");
    }

    /**
     * This method updates the bitmap subsite state.
     *
     * @param subsiteIndexArray An array with the subsites index
     * @param subsiteStateArray An array with the subsites state
     */
    public void updateSubsiteState(Integer subsiteIndexArray[],
            Integer subsiteStateArray[]) {
        LOG.enter("updateSubsiteState",
                new Object[]{subsiteIndexArray, subsiteStateArray});
        int i = 0;
        int j = 0;
        int subsiteCoord = 0;
        for (i = 0; i < subsiteIndexArray.length && i != this._subsiteNumber;
                i++) {
            // Subsite indexes are used directly as status rows, so index 0 means the comparator
            // row and 1 the first subsite.
            subsiteCoord = subsiteIndexArray[i].intValue();
            for (j = 0; j < this._channelNumber; j++) {
                int channelCoord = j;
                if (subsiteStateArray[i].intValue() == SUBSITE_UNCONFIGURED) {
                    this._statusArray[subsiteCoord][channelCoord] =
                            UNCONFIGURED_STATE;
                    if (subsiteCoord == 0) {
                        this._summaryTable.setValueAt("  ", 0, channelCoord);
                    } else {
                        this._bitmapTable.setValueAt("  ",
                                subsiteCoord - 1, channelCoord);
                    }
                } else if (this._statusArray[subsiteCoord][channelCoord]
                        != UNCONFIGURED_STATE) {
                    this._statusArray[subsiteCoord][channelCoord] = 1;
                }
            }
        }
        LOG.exit("updateSubsiteState");
    }

    /**
     * This method updates the bitmap map table
     *
     * @param bmpMapIndexArray
     * @param bmpMapObjectArray
     */
    public void updateBmpMapTable(Integer bmpMapIndexArray[],
            String bmpMapObjectArray[]) {
        LOG.enter("updateBmpMapTable",
                new Object[]{bmpMapIndexArray, bmpMapObjectArray});

        // build the nma map index array
        this._nmaBmpMapIndex = new int[bmpMapIndexArray.length];
        this._nmaBmpMapObj = new String[bmpMapObjectArray.length];

        for (int i = 0; i < bmpMapIndexArray.length; i++) {
            this._nmaBmpMapIndex[i] = bmpMapIndexArray[i].intValue();
            this._nmaBmpMapObj[i] = bmpMapObjectArray[i];
        }
        LOG.exit("updateBmpMapTable");
    }

    /**
     * This method updates the bitmap table from the bmp octets values that are
     * supplied through the arrays. It consists of four arrays that supply all
     * the necessary information to for all defined bitmaps, as their index,
     * type and values.
     *
     * @param bmpIndexArrays The bitmap index array, see
     * _nmsNmaBitmapSubsiteCssBmpIndex
     * @param bmpSubIndexArrays The bitmap subsite array index, see
     * _nmsNmaBitmapSubsiteCssBmpSubIndex
     * @param bmpOctetArrays The bitmap octet values, see
     * _nmsNmaBitmapSubsiteCssBmpOctetString
     * @param bmpSubOctetArrays The bitmap subsite octet values, see
     * _nmsNmaBitmapSubsiteCssBmpSubsiteOctetString
     */
    public void updateBmpTable(Integer bmpIndexArrays[],
            Integer bmpSubIndexArrays[], String bmpOctetArrays[],
            String bmpSubOctetArrays[]) {
        LOG.enter("updateBmpTable", new Object[]{bmpIndexArrays,
                    bmpSubIndexArrays, bmpOctetArrays, bmpSubOctetArrays});

        int k = 0;
        int m = 0;

        // Compute the local field.
        int j = 0;
        int l = 0;
        String tmp[] = null;

        // tmp is sized from the octet array but filled per index entry, so the two arrays must
        // line up one to one.
        tmp = new String[bmpOctetArrays.length];
        for (int i = 0; i < bmpIndexArrays.length; i++) {
            tmp[i] = bmpOctetArrays[i].trim();

            // Each space-separated token is one hex byte; for example "A0 01" gives "10100000" +
            // "00000001", one character per channel, leftmost first.
            StringTokenizer strToken = new StringTokenizer(bmpOctetArrays[i],
                    " ");

            tmp[i] = "";

            String channelsBmp = "";
            String value = "";
            while (strToken.hasMoreTokens()) {
                tmp[i] = strToken.nextToken();

                value = Long.toBinaryString(new Long(Long.parseLong(tmp[i],
                        16)));

                // Pad the binary value with leading zeros to a full byte
                if (value.length() < 8) {
                    // Left-pads with zeros, so "5" gives "101" and then "00000101".
                    for (; value.length() < 8; value = "0" + value) {
                        ;
                    }
                }

                channelsBmp = channelsBmp + value;
            }

            // Finds where this bitmap index sits in the map table; an index missing from the map
            // runs past its end.
            m = 0;
            while (bmpIndexArrays[i].intValue() != this._nmaBmpMapIndex[m]) {
                m++;
            }

            // Check if the bmp map is for the comparator or a subsite
            if (this._nmaBmpMapObj[m].equals(COMPARATOR_OID)) {

                // The bit string must have at least _channelNumber characters, so the octets must
                // cover every channel.
                for (j = 0; j < this._channelNumber; j++) {
                    // Set the channel state
                    if (channelsBmp.charAt(j) == '0') {
                        // Multiply the current value by 2 in order to 
                        // determine if there is a particular malfunction.
                        this._statusArray[0][j] = this._statusArray[0][j] * 2;
                        // Cells still at 0 stay unconfigured and keep their blank text, because 0
                        // times 2 or 3 is still 0.
                        if (this._statusArray[0][j] != 0) {
                            this._summaryTable.setValueAt(OPERATIONAL_SYMBOL,
                                    0, j);
                        }
                    } else {
                        // Multiply the current value by 3 in order to 
                        // determine if there is more than one malfunction.
                        this._statusArray[0][j] = this._statusArray[0][j] * 3;
                        if (this._statusArray[0][j] != 0) {
                            this._summaryTable.setValueAt(MALFUNCTION_SYMBOL,
                                    0, j);
                        }
                    }
                }
            } else if (this._nmaBmpMapObj[m].equals(LSS_OID)) {
                // Get the coord of the bitmap row
                k = (new Integer(Integer.parseInt(bmpSubOctetArrays[i].trim(),
                        16))).intValue();
                
                
                for (l = 0; l < this._channelNumber; l++) {
                    
                    // Set the channel state
                    if (channelsBmp.charAt(l) == '0') {
                        // Multiply the current value by 2 in order to 
                        // determine if there is a particular malfunction.
                        this._statusArray[k][l] = this._statusArray[k][l] * 2;
                        if (this._statusArray[k][l] != 0) {
                            this._bitmapTable.setValueAt(OPERATIONAL_SYMBOL,
                                    k - 1, l);
                        }
                    } else {
                        // Multiply the current value by 3 in order to 
                        // determine if there is more than one malfunction.
                        this._statusArray[k][l] = this._statusArray[k][l] * 3;
                        if (this._statusArray[k][l] != 0) {
                            this._bitmapTable.setValueAt(MALFUNCTION_SYMBOL,
                                    k - 1, l);
                        }
                    }
                }
            }
        }

        // Compute the total faulty subsites
        for (l = 0; l < this._channelNumber; l++) {
            this._summaryTable.setValueAt(
                    this.computeNumberOfFaultySubsites(l), 1, l);
        }
        
        LOG.exit("updateBmpTable");
    }

    public void repaint() {
        LOG.enter("repaint");
        _bitmapTable.repaint();
        _summaryTable.repaint();
        LOG.exit("repaint");
    }

    /**
     * Custom class to set the cell render adding colors based in the current
     * value
     */
    class SummaryTableCellRenderer extends DefaultTableCellRenderer {

        // Constants
        private static final int COMPARATOR_ROW = 0;
        private int _summaryRow;

        private final Color BLUE = new Color(179, 217, 255);
        private final Color GREEN = new Color(186, 252, 186);
        private final Color RED = new Color(254, 96, 96);

        /**
         * Creates a new SummaryTableCellRenderer object.
         */
        SummaryTableCellRenderer(int row) {
            _summaryRow = row;
        }

        /**
         * Method to customize the row/column colors
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {

            // A summary cell is blank and blue when the comparator cell of its column is
            // unconfigured.
            if (row == _summaryRow && _statusArray[0][column]
                    == UNCONFIGURED_STATE) {
                setBackground(BLUE);
                setForeground(Color.black);
                setValue(null);
                setHorizontalAlignment(SwingConstants.CENTER);
            } else if (row == _summaryRow && ((Integer) value).
                    intValue() == 0) {
                setBackground(GREEN);
                setValue(value);
                setHorizontalAlignment(SwingConstants.CENTER);
            } else if (row == _summaryRow && ((Integer) value).
                    intValue() != 0) {
                setBackground(RED);
                setValue(value);
                setHorizontalAlignment(SwingConstants.CENTER);
            } else if (_statusArray[row][column] == OPERATIONAL_STATE) {

                setBackground(GREEN);
                setValue(value);
                setHorizontalAlignment(SwingConstants.CENTER);
            } else if (_statusArray[row][column] == MALFUNCTION_STATE) {
                setBackground(RED);
                setValue(value);
                setHorizontalAlignment(SwingConstants.CENTER);
            } else {
                setBackground(BLUE);
                setForeground(Color.black);
                setValue(value);
                setHorizontalAlignment(SwingConstants.CENTER);
            }

            return this;
        }
    }

    /**
     * Custom class to set the cell render adding colors based in the current
     * value
     */
    class BitmapTableCellRenderer extends DefaultTableCellRenderer {

        // Constants 
        private int _rowShift = 0;

        private final Color BLUE = new Color(179, 217, 255);
        private final Color GREEN = new Color(186, 252, 186);
        private final Color RED = new Color(254, 96, 96);

        /**
         * Creates a new BitmapTableCellRenderer object.
         */
        BitmapTableCellRenderer(int shift) {
            _rowShift = shift;
        }

        /**
         * Method to customize the row/column colors
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {

            // Colour depends only on the status cell, not the shown text, so a repaint is what
            // shows a state change.
            if (_statusArray[row + _rowShift][column]
                    == OPERATIONAL_STATE) {
                setBackground(GREEN);
                setValue(value);
                setHorizontalAlignment(SwingConstants.CENTER);
            } else if (_statusArray[row + _rowShift][column]
                    == MALFUNCTION_STATE) {
                setBackground(RED);
                setValue(value);
                setHorizontalAlignment(SwingConstants.CENTER);
            } else {
                setBackground(BLUE);
                setForeground(Color.black);
                setValue(value);
                setHorizontalAlignment(SwingConstants.CENTER);
            }

            return this;
        }
    }

    class RowHeaderRenderer extends JLabel implements ListCellRenderer {

        RowHeaderRenderer(JTable table) {
            JTableHeader header = table.getTableHeader();
            setOpaque(true);
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setHorizontalAlignment(LEFT);
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        }

        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {

            // A null value shows as an empty label rather than the text "null".
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }
}
