package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.LogFileClosable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.path.PathConstants;

/**
 * JPanel for the History tab in the Ssc Status Window.
 * 
 */
public class HistoryTab extends JPanel implements ActionListener, CssConstants,
		LogFileClosable {

	private static final long serialVersionUID = 1L;

	private static final CssLogger LOG = CssLogger
	        .getCssLogger(HistoryTab.class);

	private final String STOP_LOG = "Stop Log";
	private final String START_LOG = "Start Log";
	private final String CLEAR_LOG = "Clear Log";
	private final String N_A = "N/A";

	private final String SITE_CONTROLLER_STATUS = " Site Controller Status:  ";

	public JTable m_table;

	private DefaultTableModel m_model;

	/**
	 * Property unique to history
	 */
	protected JLabel m_scStatusLbl;

	private JButton m_startStopLogBtn;

	private JButton m_clearLogBtn;

	/**
	 * The original window that this panel belongs to. It is required here as a
	 * parent frame for dialogs, such as the file chooser dialog.
	 */
	private UIInternalFrame m_window;

	/**
	 * The dialog object for the Error Popup.
	 */
	private ErrorPopup m_errPopup = new ErrorPopup();

	/**
	 * Logger used for writing to file. Writing happens only while it is
	 * enabled.
	 */
	private Logger m_log;

	private final String ACTIVE = "Active";
	private final String STANDBY = "Standby";
	private final String NON_REDUNDANT = "Non Redundant";

	/**
	 * The device formatter is switched to GMT in the constructor, while the host formatter keeps
	 * the default zone, so device timestamps and local start/stop times can differ by the zone
	 * offset.
	 */
	private SimpleDateFormat m_oDeviceDateFormatter = new SimpleDateFormat(
			"yyyy-MM-dd/HH:mm:ss");

	private SimpleDateFormat m_oHostDateFormatter = new SimpleDateFormat(
			"yyyy-MM-dd/HH:mm:ss");

	SscStatusPanel m_mainPanel;

	/**
	 * Initialize some variables and objects.
	 */
	public HistoryTab(SscStatusPanel aPanel) {
		super();

		m_mainPanel = aPanel;

		// Set time zone to GMT for device
		m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

		// Adding the widgets and listeners
		setLayout(new GridBagLayout());
	}

	/**
	 * Builds the screen by adding all widgets
	 * 
	 * @param aWindow
	 *            Window within which this window has to be displayed
	 */
	public void buildScreen(UIInternalFrame aWindow, StatusBarListener statusBar) {
		LOG.enter("buildScreen", new Object[] { aWindow, statusBar });

		m_window = aWindow;

		// Create a panel for Site Controller Status
		JPanel SCStatusPanel = new JPanel();

		// Use GridLayout
		// (will have three items in a row - text, value, spacer).
		SCStatusPanel.setLayout(new GridLayout(1, 3));

		// Site Controller Status: Label
		JLabel Lbl1 = new JLabel(SITE_CONTROLLER_STATUS);
		Lbl1.setToolTipText("Current Status of the Site Controller");
		SCStatusPanel.add(Lbl1);

		// Site Controller Status: value

		m_scStatusLbl = new JLabel(N_A);
		SCStatusPanel.add(m_scStatusLbl);

		// Empty Label (for spacing).
		JLabel aLbl = new JLabel();
		SCStatusPanel.add(aLbl);

		// Add to GridBag.
		GridBagAdder.add(this, SCStatusPanel, 0, 0, 0.0, 0.0, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 0,
				0, 0, 0, 0);

		JLabel aLbl1 = new JLabel();
		aLbl1.setPreferredSize(new Dimension(50, 15));
		JLabel aLbl2 = new JLabel();
		aLbl2.setPreferredSize(new Dimension(50, 15));

		// Create an array of Header objects for the table.
		Object[][] rvals = new Object[][] { { "", "", "", "" } };

		String[] cvals = new String[] { "Date/Time", "Object Name", "State",
		        "Cause" };

		m_model = new DefaultTableModel(rvals, cvals);

		m_table = new JTable(m_model);

		// Stop the resize mode.
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Prohibit the rearrangement of columns.
		m_table.getTableHeader().setReorderingAllowed(false);

		// Show vertical and horizontal lines in the table.
		m_table.setShowHorizontalLines(true);
		m_table.setShowVerticalLines(true);

		// Place the Table inside a scroll pane, with scroll bars for both
		// directions.
		JScrollPane scrollPane = new JScrollPane(m_table);

		// Increase size of table.
		scrollPane.setPreferredSize(new Dimension(400, 250));

		// Add to GridBag.
		GridBagAdder.add(this, scrollPane, 0, 1, 1.0, 1.0, 4, 4,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 0,
				0, 0, 0, 0);

		// Make cells in the table not editable.
		((JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
				m_table, null, true, 0, 0)).setEnabled(false);
		((JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
				m_table, null, true, 0, 1)).setEnabled(false);
		((JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
				m_table, null, true, 0, 2)).setEnabled(false);
		((JTextField) m_table.getCellEditor(0, 0).getTableCellEditorComponent(
				m_table, null, true, 0, 3)).setEnabled(false);

		// Set mouse tool tip for each column.
		setTableTooltips(m_table.getColumnModel().getColumn(0));

		// Set the column widths
		for (int i = 0; i < cvals.length; i++) {
			if (i == 0) {
				TableColumn aCol = m_table.getColumnModel().getColumn(i);
				aCol.setMinWidth(125);
				aCol.setPreferredWidth(125);
				aCol.setMinWidth(125);
			} else if (i == 1) {
				TableColumn aCol = m_table.getColumnModel().getColumn(i);
				aCol.setMinWidth(85);
				aCol.setPreferredWidth(85);
				aCol.setMinWidth(85);
			} else if (i == 2) {
				TableColumn aCol = m_table.getColumnModel().getColumn(i);
				aCol.setMinWidth(85);
				aCol.setPreferredWidth(85);
				aCol.setMinWidth(85);
			} else if (i == 3) {
				TableColumn aCol = m_table.getColumnModel().getColumn(i);
				aCol.setMinWidth(140);
				aCol.setPreferredWidth(140);
				aCol.setMinWidth(140);
			}
		}

		// Create a panel for Start Log and Clear Log buttons
		JPanel pnlStartStopLog = new JPanel();

		// Use GridLayout (four items in a row - empty label, button, empty
		// label, button).
		pnlStartStopLog.setLayout(new GridLayout(1, 4));

		pnlStartStopLog.add(aLbl1);

		// Start Log button.
		m_startStopLogBtn = new JButton(START_LOG);
		m_startStopLogBtn.addActionListener(this);
		m_startStopLogBtn
		        .setToolTipText("Starts/Stops the storing of event logs.");
		pnlStartStopLog.add(m_startStopLogBtn);

		pnlStartStopLog.add(aLbl2);

		// Clear Log button.
		m_clearLogBtn = new JButton(CLEAR_LOG);
		m_clearLogBtn.addActionListener(this);
		m_clearLogBtn
		        .setToolTipText("Clears the entries in the displayed table.");
		pnlStartStopLog.add(m_clearLogBtn);

		statusBar.registerComponent(m_clearLogBtn,
		        "Click this button to clear the entries in the displayed table.");
		statusBar.registerComponent(m_startStopLogBtn,
		        "Click this button to start/stop the storing of event logs.");

		// Add to GridBag.
		GridBagAdder.add(this, pnlStartStopLog, 0, 7, 0.0, 0.0, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 0,
				0, 0, 0, 0);
		LOG.exit("buildScreen");
	}

	/*
	 * Method that makes all the necessary metods initialize
	 */
	public void initialize() {
		LOG.enter("initialize");
		// 1) Clear the History Table
		clearHistoryTable();

		m_scStatusLbl.setText(N_A);

		LOG.exit("initialize");
	}

	/**
	 * Accepts the Value of the SC Status and Appropiately Displays It.
	 */
	public void updateSCStatus(int aResult, Integer data) {
		LOG.enter("updateSCStatus", new Object[] { Integer.toString(aResult),
		        data });
		switch (aResult) {
		case 0:
			// A status of 1, 2 or 3 maps to a label, and any other value leaves the previous text.
			// data must be non-null when aResult is 0.
			switch (data.intValue()) {
			case 1:
				m_scStatusLbl.setText(ACTIVE);

				break;
			case 2:
				m_scStatusLbl.setText(STANDBY);

				break;
			case 3:
				m_scStatusLbl.setText(NON_REDUNDANT);

				break;
			}
			break;
		default:
			LOG.info("Error in getting SC Status");
			popupError(-458762);
			break;
		}

		LOG.exit("updateSCStatus");
	}

	/**
	 * Method to clear/initialize the History Table
	 */
	public void clearHistoryTable() {
		LOG.enter("clearHistoryTable");

		Object[][] rvals = new Object[][] { { "", "", "", "" } };
		String[] cvals = new String[] { "Date/Time", "Object Name", "State",
		        "Cause" };

		// A new model replaces the old one instead of removing rows, so the single empty
		// placeholder row that updateHistoryTable looks for is restored.
		m_model = new DefaultTableModel(rvals, cvals);

		// Setting a new model rebuilds the columns, which is why the tooltips and widths below
		// have to be applied again after every clear.
		m_table.setModel(m_model);

		setTableTooltips(m_table.getColumnModel().getColumn(0));

		// Reset the column widths
		for (int i = 0; i < cvals.length; i++) {
			if (i == 0) {
				TableColumn aCol = m_table.getColumnModel().getColumn(i);
				aCol.setMinWidth(125);
				aCol.setPreferredWidth(125);
				aCol.setMinWidth(125);
			} else if (i == 1) {
				TableColumn aCol = m_table.getColumnModel().getColumn(i);
				aCol.setMinWidth(85);
				aCol.setPreferredWidth(85);
				aCol.setMinWidth(85);
			} else if (i == 2) {
				TableColumn aCol = m_table.getColumnModel().getColumn(i);
				aCol.setMinWidth(85);
				aCol.setPreferredWidth(85);
				aCol.setMinWidth(85);
			} else if (i == 3) {
				TableColumn aCol = m_table.getColumnModel().getColumn(i);
				aCol.setMinWidth(140);
				aCol.setPreferredWidth(140);
				aCol.setMinWidth(140);
			}
		}

		LOG.exit("clearHistoryTable");
	}

	/**
	 * Listener method for all button clicks.
	 */
	public void actionPerformed(ActionEvent e) {
		int returnVal = 0;
		LOG.enter("actionPerformed", new Object[] { e });

		if (e.getSource() == m_clearLogBtn) {
			// Clear Log Button handler.
			clearHistoryTable();
		} else {
			// Start Log button handler.
			if (START_LOG.equals(m_startStopLogBtn.getText())) {
				// Get the filename.
				JFileChooser fc;

				fc = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());

				returnVal = fc.showSaveDialog(m_window);
				// Logging starts only when the user approves the dialog and isValidLogFile accepts
				// the file. Otherwise the button stays on "Start Log".
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					if (CSSUtilities.isValidLogFile(file, m_errPopup)) {
						try {
							// Create a new log file.
							m_log = new Logger(file);

							// Print the current time.
							Date date = new Date();
							String strCurrDate = m_oHostDateFormatter
							        .format(date);
							String strData = "Start Log Time is: ";
							strData += strCurrDate;
							strData += "\n";
							m_log.write(strData);

							// Change the button text because we now have an
							// open
							// file.
							m_startStopLogBtn.setText(STOP_LOG);
							startWriteToFile();

						} catch (IOException exc) {
							LOG.info("Unable to create file for writing", exc);
							m_errPopup.display(-327859);
							// Passing false skips writing a stop line and shows a popup only if
							// the log was already enabled. In every case the button is reset to
							// "Start Log".
							closeFile(false);
						} catch (Exception e1) {
							LOG.info("Unable to create log file", e1);
							m_errPopup.display(-327860);
							closeFile(false);
						}
					}
				}
			} else {
				// Stop Log button handler.
				closeFile(true);
			}
		}
		LOG.exit("actionPerformed");
	}

	/**
	 * Asks the panel that owns this tab to write each tab's snapshot to the log just started.
	 */
	protected void startWriteToFile() {
		m_mainPanel.startWriteToFile();
	}

	/**
	 * Closes the file which was opened for writing contents.
	 * 
	 * When the argument is true, this method assumes that this is user
	 * initiated.
	 * 
	 */
	public void closeFile(boolean isUserInitiated) {
		LOG.enter("closeFile", new Object[] { Boolean.toString(isUserInitiated) });

		if (isUserInitiated) {
			try {
				Date date = new Date();
				String strCurrDate = m_oHostDateFormatter.format(date);
				String strData = "Stop Log Time is: ";
				strData += strCurrDate;
				strData += "\n";

				writeToLog(strData);

				// An IOException from the write above skips this close, and the button is still
				// reset afterwards.
				closeLog();
			} catch (IOException exc) {
				LOG.info("Unable to close file for writing" + exc);
			}
		} else {
			if (m_log != null && m_log.isLogEnabled()) {
				popupError(-458763);
				try {
					closeLog();
				} catch (IOException exc) {
					LOG.info("Unable to close file for writing" + exc);
				}
			}
		}
		m_startStopLogBtn.setText(START_LOG);
		LOG.exit("closeFile");
	}

	/**
	 * Closes the log as a user-initiated stop, writing the stop time line.
	 */
	public void closeFile() {
		LOG.enter("closeFile");
		closeFile(true);
		LOG.exit("enclosing_method");
	}

	/**
	 * Method to update the History Table on any Update in Current Status of the
	 * SSC/Subsite/Channel
	 * 
	 */
	public void updateHistoryTable(String timeStamp, String objectName,
	        String state, String cause) {

		LOG.enter("updateHistoryTable", new Object[] { timeStamp, objectName,
		        state, cause });
		String sMilSecs = "";
		String sDateMs = "";
		long lCurTime = 0;

		sDateMs = timeStamp;

		// The device sends whole seconds; appending three zeros turns them into milliseconds for
		// Date, for example "1700000000" becomes 1700000000000.
		sDateMs += "000";

		// Convert the timestamp (seconds) to a formatted date; fall back to
		// the current host time.
		try {
			// A non-numeric or empty timestamp makes this throw NumberFormatException, and the row
			// then gets the current host time in the host zone instead.
			lCurTime = (new Long(sDateMs)).longValue();
			Date date = new java.util.Date(lCurTime);
			sMilSecs = m_oDeviceDateFormatter.format(date);
		} catch (NumberFormatException e) {
			LOG.info("Couldn't get time. Using current time: ", e);
			Date date = new Date();
			sMilSecs = m_oHostDateFormatter.format(date);
		}

		// Update the logger if logging is enabled.
		if (m_log != null && m_log.isLogEnabled()) {
			try {

				writeToLog(sMilSecs + "\t" + objectName + "\t" + state + "\t"
				        + cause + "\n", true);
			} catch (IOException ex) {
				LOG.info("Unable to write to File", ex);
			}
		}

		// Update the table displayed.
		String dummyStr = (String) m_table.getValueAt(0, 0);
		if (dummyStr.equals("")) {
			// Update the first row.
			m_table.setValueAt(sMilSecs, 0, 0);
			m_table.setValueAt(objectName, 0, 1);
			m_table.setValueAt(state, 0, 2);
			m_table.setValueAt(cause, 0, 3);
		} else {
			// Add a new row.

			// Object array to hold the row values that has to be aded
			Object[] rvals = new Object[] { sMilSecs, objectName, state, cause };

			// The row goes onto the model held in m_model. clearHistoryTable replaces that model,
			// so the table and m_model must always refer to the same object.
			m_model.addRow(rvals);
			m_table.setModel(m_model);
		}

		LOG.exit("updateHistoryTable");
	}

	/**
	 * Writes the Table alone into a file
	 */
	public void writeToFile() {
		LOG.enter("writeToFile");

		String strData = "";

		// 1) Header
		strData = "Object Name: History Screen\n";
		strData = strData + "Site Controller Status: " + m_scStatusLbl.getText()
		        + "\n";

		// Add Table Column Headers to the String;
		strData = strData + "Time/Date" + "\t" + "Object Name" + "\t" + "State"
		        + "\t" + "Cause" + "\n";

		// 2) Now the Table
		for (int i = 0; i < m_table.getRowCount(); i++) {
			for (int j = 0; j < m_table.getColumnCount(); j++) {
				strData = strData + m_table.getValueAt(i, j) + "\t";
			}
			strData = strData + "\n";
		}

		// Write the String to the file;
		appendString(strData);

		LOG.exit("writeToFile");
	}

	/**
	 * Appends the String into a file
	 */
	public void appendString(String aString) {
		LOG.enter("appendString", new Object[] { aString });

		// Print tab delimited fields to the log file.
		try {

			writeToLog(aString, true);
		} catch (IOException exc) {
			LOG.info("Unable to write to File", exc);
			// A failed append closes the log as an error, so later writes are skipped until the
			// user starts a new log.
			closeFile(false);
		}

		LOG.exit("appendString");
	}

	/**
	 * Tells whether a log file is currently open for writing.
	 * 
	 * @return True if the log file is open and enabled, false otherwise.
	 */
	public boolean isFileOpen() {
		LOG.enter("isFileOpen");

		boolean bOpen = false;

		if (m_log != null && m_log.isLogEnabled()) {
			bOpen = true;
		}

		LOG.exit("isFileOpen", Boolean.toString(bOpen));
		return bOpen;
	}

	/**
	 * Shows an Error popup if the parent window allows it.
	 * 
	 * @param aErrCode
	 *            the error code to use for the ErrorPopup.
	 */
	private void popupError(int aErrCode) {
		// The popup is suppressed while the parent window is hidden. m_window must have been set
		// by buildScreen before this runs.
		if (m_window.isVisible()) {
			m_errPopup.display(aErrCode);
		}
	}

	/**
	 * Sets the tooltips for the 4 columns of History table.
	 * 
	 * @param aColumn
	 *            the TableColumn for which to set the tooltip.
	 */
	private void setTableTooltips(TableColumn aColumn) {
		// First the "Time" tooltip.

		TableCellRenderer aCRs = aColumn.getHeaderRenderer();

		if (aCRs instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) aCRs).setToolTipText("Date/Time");
		}

		// Now the "Object Name" tooltip.
		aCRs = m_table.getColumnModel().getColumn(1).getHeaderRenderer();
		if (aCRs instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) aCRs).setToolTipText("Object Name");
		}

		// Now the "State" tooltip.
		aCRs = m_table.getColumnModel().getColumn(2).getHeaderRenderer();
		if (aCRs instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) aCRs).setToolTipText("State");
		}

		// Now the "Cause" tooltip.
		aCRs = m_table.getColumnModel().getColumn(3).getHeaderRenderer();
		if (aCRs instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) aCRs).setToolTipText("Cause");
		}
		m_table.repaint();
	}

	/**
	 * Writes to the current log file.
	 * 
	 * @param aStr
	 *            the string to write.
	 */
	private void writeToLog(String aStr) throws IOException {
		writeToLog(aStr, false);
	}

	/**
	 * Writes to the current log file.
	 * 
	 * @param aStr
	 *            the string to write.
	 * 
	 * @param aFlush
	 *            true to flush the file after writing the string.
	 */
	private void writeToLog(String aStr, boolean aFlush) throws IOException {
		// Writing is a no-op when no log is open or it has been disabled. On failure the user is
		// notified and the button is reset before the exception is rethrown.
		if (m_log != null && m_log.isLogEnabled()) {
			try {
				m_log.write(aStr);
				if (aFlush) {
					m_log.flush();
				}
			} catch (IOException exc) {
				// Inform the user with an error message.
				popupError(-327859);
				// Reset the Log button to its start state.
				m_startStopLogBtn.setText(START_LOG);

				// Propagate the error to the caller.
				throw exc;
			}
		}
	}

	/**
	 * Closes the current log file.
	 */
	private void closeLog() throws IOException {
		if (m_log != null && m_log.isLogEnabled()) {
			try {
				m_log.close();
			} catch (IOException exc) {
				throw exc;
			}
		}
	}
}
