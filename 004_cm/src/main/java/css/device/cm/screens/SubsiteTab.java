/*
 * Shows one table row per subsite with its state and cause, filling the rows from two sources: a
 * bulk reply through updateSSParams and single trap-style updates through realTimeUpdateSSParams.
 * Numeric state and cause codes are turned into text through two static lookup maps, with "N/A"
 * for any code not in them. buildScreen must run before any update, clear or dump call, since it
 * creates the table and stores the parent window that updateSSParams unlocks and popupError
 * checks. Real-time changes also go to the shared HistoryTab as history rows, and
 * writeInitDataToFile hands that tab a text dump of the current table.
 */
package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;

/**
 * <p>
 * Title: SubsiteTab
 * </p>
 *<p>
 * Description: This class displays the subsite table
 * which contains the subsite id, and corresponding parameters
 * {"Subsite Id", "State", "Cause" }
 * </p>
 */
public class SubsiteTab extends JPanel implements CssConstants {

    private static final long serialVersionUID = 1L;

    /**
     * Text shown for any state or cause code that has no entry in the lookup maps, and for codes
     * that could not be parsed.
     */
    private final String N_A = "N/A";

    /** Subsite Table: Column Names */
    private final String[] TABLE_COLUMN_NAMES =
        {
            "Subsite ID",
            "State",
            "Cause" };

    /** Subsite Table: Column Widths */
    private final int[] TABLE_COLUMN_WIDTHS = { 75, 90, 250 };

    /** Subsite Table: Column Editability */
    private final boolean TABLE_COLUMN_STATES[] = { false, false, false };

    /** Subsite Table: Subsite STATE column index */
    private final int STATE_INDEX = 1;

    /** Subsite Table: Subsite CAUSE column index */
    private final int CAUSE_INDEX = 2;

    /**
     * Row count of the table and upper bound for every row index, so it must not change after
     * buildScreen: 64 rows when CmStatusPanelScreen.isConventionalComparator() is true, otherwise
     * 32.
     */
    private final int NUMBER_OF_SUBSITES =
	(CmStatusPanelScreen.isConventionalComparator()) ? 64 : 32;

    /** Logger */
    private static final CssLogger LOG =
        CssLogger.getCssLogger(SubsiteTab.class);

    /** Table containing all device tab columns and values */
    public CssJTable m_table;

    /** Parent Screen reference */
    private UIInternalFrame m_window;

    /** Error popup dislpayed on the screen */
    private ErrorPopup m_errPopup = new ErrorPopup();

    /**
     * Receives real-time state changes and the text dump, so it must be non-null before
     * realTimeUpdateSSParams or writeInitDataToFile run.
     */
    private HistoryTab m_history;

    /**
     * Static lookup from numeric state code to display text, shared by all instances; codes not
     * listed, such as 1, show as "N/A".
     */
    private static HashMap<Integer, String> c_mapSSState = new HashMap<>();

    private static HashMap<Integer, String> c_mapSSCause = new HashMap<>();

    static {
        // Only the codes filled in here are translated; a code such as 3 for cause is absent and
        // therefore shows as "N/A".
        c_mapSSState.put(new Integer(2), "Critical Malfunction");
        c_mapSSState.put(new Integer(3), "Enabled");
        c_mapSSState.put(new Integer(4), "Unconfigured");
        c_mapSSState.put(new Integer(5), "Warning Malfunction");

        c_mapSSCause.put(new Integer(1), "No Reason");
        c_mapSSCause.put(new Integer(2), "SubSite Link Down");
        c_mapSSCause.put(
            new Integer(4),
            "SubSite Link Not Configured By User");
        c_mapSSCause.put(new Integer(5), "BR protocol version mismatch detected");
    }

    /**
     * Constructs the class.
     */
    public SubsiteTab(HistoryTab history) {
        LOG.enter("SubsiteTab", new Object[] { history });

        // Only the layout is set here; the table does not exist until buildScreen is called.
        m_history = history;
        setLayout(new GridBagLayout());

        LOG.exit("SubsiteTab");
    }

    /**
     * Sets column widths and editability for specified table.
     *
     * @param table table to format
     */
    private void setTableColumnsWidthsAndStates(JTable table) {
        TableColumn column = null;
        JTextField field = null;

        // TABLE_COLUMN_WIDTHS and TABLE_COLUMN_STATES are indexed by column, so each needs an
        // entry for every one of the three columns.
        for (int colIndex = 0; colIndex < table.getColumnCount(); colIndex++) {
            column = table.getColumnModel().getColumn(colIndex);
            field =
                (JTextField) table.getCellEditor(
                    0,
                    0).getTableCellEditorComponent(
                    table,
                    null,
                    true,
                    0,
                    colIndex);

            column.setMinWidth(TABLE_COLUMN_WIDTHS[colIndex]);
            column.setPreferredWidth(TABLE_COLUMN_WIDTHS[colIndex]);

            field.setEnabled(TABLE_COLUMN_STATES[colIndex]);
        }

    }

    /**
     * Builds screen
     *
     * @param window Parent Screen reference
     */
    public void buildScreen(UIInternalFrame window, StatusBarListener lstnr) {
        LOG.enter("buildScreen", new Object[] { window, lstnr });

        m_window = window;

        // One row per subsite, with the first column holding the 1-based ID as text, so row i
        // shows subsite i + 1 (row 4 shows "5").
        Object[][] objData = new Object[NUMBER_OF_SUBSITES][3];

        for (int i = 0; i < objData.length; i++) {
            objData[i] =
                new Object[] { new Integer(i + 1).toString(), "", "" };
        }

        DefaultTableModel defaultTableModel =
            new DefaultTableModel(objData, TABLE_COLUMN_NAMES);

        m_table = new CssJTable(defaultTableModel);

        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // Column order is fixed because STATE_INDEX and CAUSE_INDEX are used as model column
        // positions.
        m_table.getTableHeader().setReorderingAllowed(false);

        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);

        // set column widths
        setTableColumnsWidthsAndStates(m_table);

        m_table.setPreferredScrollableViewportSize(m_table.getSize());

        // display subsite info table
        JScrollPane scroller = new JScrollPane();
        scroller.setViewportView(m_table);
        scroller.setPreferredSize(m_table.getPreferredScrollableViewportSize());

        GridBagAdder.add(
            this,
            scroller,
            0,
            0,
            1.0,
            1.0,
            1,
            1,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            10,
            5,
            5,
            5,
            0,
            0);

        // Clears the state and cause cells, leaving only the subsite IDs visible until the first
        // update arrives.
        initialize();

        LOG.exit("buildScreen");
    }

    /**
     * Clears out all data in table
     */
    public void initialize() {
        LOG.enter("initialize");
        for (int i = 0; i < m_table.getRowCount(); i++) {
            // Starts at column 1 so the subsite ID column is kept while state and cause are
            // blanked.
            for (int j = 1; j < m_table.getColumnCount(); j++) {
                m_table.setValueAt("", i, j);
            }
        }
        LOG.exit("initialize");
    }

    /**
     * Displays the state and cause values received for the subsites.
     */
    public void updateSSParams(
        int result,
        Integer[] subSiteIntanceArr,
        Integer[] state,
        Integer[] cause) {

        LOG.enter(
            "updateSSParams",
                new Object[] {
                new Integer(result),
                subSiteIntanceArr,
                state,
                cause });
        int subSiteIndex = -1;
        try {

            /**
             * If successful, display the values
             * for all subsite parameters.
             */
            if (result == 0) {
                // Each entry is a 1-based subsite instance, and state and cause are read at the
                // same position i, so the three arrays must be parallel.
                if (subSiteIntanceArr != null) {

                    // An oversized reply is logged but still processed; the loop below handles
                    // only the first NUMBER_OF_SUBSITES entries.
                    if (subSiteIntanceArr.length > NUMBER_OF_SUBSITES) {
                        LOG.error(
                            new Object[] {
                                "updateSSParams - Max SubSite Instance ID out of range: ",
                                new Integer(subSiteIntanceArr.length) });
                    }

                    for (int i = 0; i < subSiteIntanceArr.length
                            && i < NUMBER_OF_SUBSITES; i++) {

                        // Converts the 1-based instance to a 0-based row, e.g. instance 5 becomes
                        // row 4.
                        subSiteIndex = subSiteIntanceArr[i].intValue() - 1;

                        // If either array is null no rows are updated at all, but the window is
                        // still unlocked below.
                        if (state != null && cause != null) {
                            updateSSStateCause(subSiteIndex, state[i].intValue(), cause[i].intValue());
                        }
                    }
                }

                else {
                    LOG.error("updateSSParams - Subsite Instance is set to null");
                }
            } else {
                /**
                 * Failed: warn the user
                 */
                LOG.error("updateSSParams - Error in getting Subsite State and Cause fields");
                // The popup appears only when the parent window is visible; the error is logged
                // either way.
                popupError(-393372);

            }
        } catch (NumberFormatException ne) {
            LOG.error(
                "updateSSParams - Number Format Exception while updating SS Params",
                ne);
        }
        // Runs after success, a non-zero result and a number format error alike, so the window is
        // unlocked on every path that does not throw another exception.
        m_window.unlockWindow();

        LOG.exit("updateSSParams");
    }

    /**
     * Translates both codes and writes them into row index; for example state 3 and cause 2 give
     * "Enabled" and "SubSite Link Down", while state 7 gives "N/A".
     */
    public void updateSSStateCause(int index, int state, int cause) {
        LOG.enter(
            "updateSSStateCause",
            new Object[] {
                new Integer(index),
                new Integer(state),
                new Integer(cause)});

        String stateString = (String) c_mapSSState.get(new Integer(state));
        String causeString = (String) c_mapSSCause.get(new Integer(cause));

        if (null == stateString) {
            stateString = N_A;
        }
        if (null == causeString) {
            causeString = N_A;
        }

        // Only the upper bound is checked here, so callers must pass a non-negative index.
        if (index < NUMBER_OF_SUBSITES) {
            m_table.setValueAt(stateString, index, STATE_INDEX);
            m_table.setValueAt(causeString, index, CAUSE_INDEX);
        } else {
            LOG.error(
                new Object[] {
                    "updateSSStateCause - ubSite number out of range: ",
                    new Integer(index + 1)});
        }
        LOG.exit("updateSSStateCause");
    }

    public void realTimeUpdateSSParams(String timeStamp, String subSiteOid, String value, String oidCause, String causeValue) {
        LOG.enter("realTimeUpdateSSParams",
            new Object[] { timeStamp, subSiteOid, value, oidCause, causeValue});
        int state = -1;
        int cause = -1;
        int index = -1;

        try {
            // The instance is the last dot-separated part of the OID, e.g. an OID ending in ".12"
            // gives instance 12 and row 11.
            String subSiteNumberString =
                subSiteOid.substring(subSiteOid.lastIndexOf(".") + 1);
            final int subSiteInstance =
                new Integer(subSiteNumberString).intValue();
            index = subSiteInstance - 1;
            state = new Integer(value).intValue();
            cause = new Integer(causeValue).intValue();
        } catch (NumberFormatException ne) {
            LOG.error(
                "realTimeUpdateSSParams - Number Format Exception while processing the Trap for SS",
                    ne);
        }       

        String stateString = (String) c_mapSSState.get(new Integer(state));
        String causeString = (String) c_mapSSCause.get(new Integer(cause));

        if (null == stateString) {
            stateString = N_A;
        }
        if (null == causeString) {
            causeString = N_A;
        }

        // Both bounds are checked because index stays -1 when the instance number itself could not
        // be parsed.
        if (index >= 0 && index < NUMBER_OF_SUBSITES) {
            m_table.setValueAt(stateString, index, STATE_INDEX);
            m_table.setValueAt(causeString, index, CAUSE_INDEX);

            String instance = "Subsite." + (index + 1);

            // Each real-time change is also recorded as a history row labelled with the 1-based
            // subsite, e.g. "Subsite.12".
            m_history.updateHistoryTable(
                    timeStamp,
                    instance,
                    stateString,
                    causeString);
        } else {
            LOG.error(
                new Object[] {
                    "realTimeUpdateSSParams - SubSite number out of range: ",
                    new Integer(index + 1)});
        }
        LOG.exit("realTimeUpdateSSParams");
    }

    /**
     * Writes table info to a string buffer to write out to a file.
     */
    public void writeInitDataToFile() {
        LOG.enter("writeInitDataToFile");
        StringBuffer strBuffer = new StringBuffer();

        strBuffer.append("Subsite Tab Information: \n");
        strBuffer.append("---------------------------------------------------------\n");
        strBuffer.append("Subsite ID\t\tState\t\t\tCause\n");
        strBuffer.append("---------------------------------------------------------\n");
        // All columns are written, including the ID, and every cell is followed by two tabs to
        // line up roughly with the header.
        for (int i = 0; i < m_table.getRowCount(); i++) {
            for (int j = 0; j < m_table.getColumnCount(); j++) {
                strBuffer.append(m_table.getValueAt(i, j) + "\t\t");
            }
            strBuffer.append("\n");
        }
        strBuffer.append("---------------------------------------------------------\n\n");

        // The dump is not written here; the history tab receives it as text.
        m_history.appendString(strBuffer.toString());

        LOG.exit("writeInitDataToFile");
    }

    /**
     * Pops up error window based on error code passed
     *
     * @param errorCode error code
     */
    private void popupError(int errorCode) {
        LOG.enter("popupError", new Object[] { new Integer(errorCode) });

        // display popup if parent screen is visible
        if (m_window.isVisible()) {
            m_errPopup.display(errorCode);
        }

        LOG.exit("popupError");
    }

}
