package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.LogFileClosable;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pnm.ui.UIInternalFrame;
import pnm.util.path.PathConstants;

/**
* This class will be used as a tab in the displaying of Cm Status Panel. 
* It implements ActionListener to listen to button events.
*/
public class HistoryTab extends JPanel implements ActionListener, CssConstants, LogFileClosable
{
    /**
     * The labels below double as state, because actionPerformed decides start or stop by comparing
     * the button text with START_LOG.
     */
    private static final long serialVersionUID = 1L;

    /* Final Strings used through program so as to avoid misspelling */
    private final String START_LOG                      = "Start Log";
    private final String STOP_LOG                       = "Stop Log";
    private final String START_STOP_LOG_TOOLTIP         = "Starts/Stops the storing of event logs.";
    private final String START_STOP_LOG_STATUS_MSG      = "Click this button to start/stop the storing of event logs.";
    
    private final String CLEAR_LOG                      = "Clear Log";
    private final String CLEAR_LOG_TOOLTIP              = "Clears the entries in the displayed table.";
    private final String CLEAR_LOG_STATUS_MSG           = "Click this button to clear the entries in the displayed table.";
    
    private final String[] TABLE_COLUMN_NAMES           = new String[]{"Date/Time", "Object Name","State", "Cause"};
    /**
     * These widths are indexed by column, so the three arrays must stay the same length as
     * TABLE_COLUMN_NAMES.
     */
    private final int[]    TABLE_COLUMN_WIDTHS          = new int[]{125,85,85,125};
    private final boolean[] TABLE_COLUMN_STATES         = new boolean[]{false, false, false, false};

    
    private static final CssLogger LOG = CssLogger.getCssLogger(HistoryTab.class);
    
    public CssJTable m_table;
    private DefaultTableModel m_model;
    
    private JButton  m_startStopLogBtn;   //This button is used to start/stop logging information
    private JButton  m_clearLogBtn;

    private UIInternalFrame m_window;

    private ErrorPopup m_errPopup = new ErrorPopup();
    private Logger m_log;
    /**
     * Device timestamps are formatted in GMT, as set in the constructor. Host timestamps use the
     * default time zone.
     */
    private SimpleDateFormat m_oDeviceDateFormatter    = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
    private SimpleDateFormat m_oHostDateFormatter      = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss"); 
    
    //refernece to the Mainpanel of cmstatus screen
    CmStatusPanelScreen m_mainPanel;
  
    /**
     * This constructor simply initializes the panel to a grid bag layout.
     */
    public HistoryTab(CmStatusPanelScreen mainPanel) 
    {
        m_mainPanel = mainPanel;
        m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        setLayout(new GridBagLayout());
    }

    /**
     * This runs after every model swap, because replacing the model rebuilds the columns and drops
     * their widths. It reads the editor through cell (0,0), so the table must hold at least one
     * row.
     */
    private void setTableColumnsWidthsAndStates(JTable table) 
    {
        TableColumnModel tColModel   = null;
        TableColumn      column      = null;
        JTextField       editor      = null;
    
        for ( int aInt = 0; aInt < table.getColumnCount(); aInt++ ) 
        {
            tColModel = table.getColumnModel();
            column    = tColModel.getColumn( aInt );
            // The cell editor component is shared by the column, so disabling it for row 0 blocks
            // editing in that whole column.
            editor    = (JTextField) table.getCellEditor( 0, 0 ).getTableCellEditorComponent( table, null, true, 0, aInt );
            
            column.setMinWidth(TABLE_COLUMN_WIDTHS[aInt]);
            column.setPreferredWidth(TABLE_COLUMN_WIDTHS[aInt]);
            editor.setEnabled(TABLE_COLUMN_STATES[aInt]);
        }

    }
     
    /**
     * This method builds the Screen with all its components.
     */
    public void buildScreen(UIInternalFrame window, StatusBarListener statusBarListener)
    {
        LOG.enter("buildScreen", new Object [] {window, statusBarListener});
        m_window = window;
        
        //create the table
        Object[][] aObjArray = {{"","","",""}};
        // The model starts with one blank row instead of none. updateHistoryTable treats a blank
        // first cell as "no data yet" and overwrites that row first.
        m_model = new DefaultTableModel(aObjArray, TABLE_COLUMN_NAMES);
        m_table = new CssJTable(m_model);
        m_table.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);

        setTableColumnsWidthsAndStates(m_table);
     
        m_table.setPreferredScrollableViewportSize( m_table.getSize() );
        
        //create a scrollpane for the table   
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(m_table);
        scrollPane.setPreferredSize(m_table.getPreferredScrollableViewportSize());
        
        GridBagAdder.add( this, scrollPane, 0, 0, 1.0, 1.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 10, 5, 5, 5, 0, 0);
                    
        // The buttons
        m_startStopLogBtn          = new JButton(START_LOG);
        m_startStopLogBtn.addActionListener(this);
        m_startStopLogBtn.setToolTipText(START_STOP_LOG_TOOLTIP);

        m_clearLogBtn          = new JButton(CLEAR_LOG);
        m_clearLogBtn.addActionListener(this);
        m_clearLogBtn.setToolTipText(CLEAR_LOG_TOOLTIP);

             
        JPanel northPanel = new JPanel();
        northPanel.setLayout (new GridLayout (1, 2, 100,0));
        northPanel.add (m_clearLogBtn);
        northPanel.add (m_startStopLogBtn);
        
        northPanel.setMinimumSize (northPanel.getSize ());
        
        
        statusBarListener.registerComponent(m_clearLogBtn, CLEAR_LOG_STATUS_MSG);
        statusBarListener.registerComponent(m_startStopLogBtn, START_STOP_LOG_STATUS_MSG);

        GridBagAdder.add( this, northPanel, 0, 1, 1.0, 0.0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                 30, 5, 20, 5, 0, 0);        
        LOG.exit("buildScreen");
    }

    public void initialize() 
    {
        LOG.enter("initialize");
        clearHistoryTable();
        LOG.exit("initialize");
    }

    public void clearHistoryTable() 
    {
        LOG.enter("clearHistoryTable");
        
        // A fresh model is built instead of removing rows, so that the blank placeholder row is
        // restored.
        Object[][] aObjArray = {{"","","",""}};
        m_model = new DefaultTableModel(aObjArray, TABLE_COLUMN_NAMES);
        m_table.setModel(m_model);
        
        setTableColumnsWidthsAndStates(m_table);
        LOG.exit("clearHistoryTable");
    }
    
    /**
     * Interface method of ActionListener
     */
    public void actionPerformed(ActionEvent event)
    {
        LOG.enter("actionPerformed", new Object [] {event});
        int result = 0;

        if(event.getSource() == m_clearLogBtn)
        {
            clearHistoryTable();
        }
        else if(true == m_startStopLogBtn.getText().equals(START_LOG)) 
        {
            JFileChooser        fChooser;
            fChooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());

            //Set up for opening of dialog for selecting directory to place file
            result = fChooser.showSaveDialog(m_window);
            if(result == JFileChooser.APPROVE_OPTION) 
            {
                //Create file Object
                File selectedFile = fChooser.getSelectedFile();

                if (true == CSSUtilities.isValidLogFile(selectedFile, m_errPopup))
                {
                    try 
                    { 
                        //Create Log file chosen new Logger Object
                        m_log = new Logger(selectedFile);
                        Date now = new Date();
                        String dateString = m_oHostDateFormatter.format(now);
                        m_log.write("Start Log Time is: " + dateString + "\n");
                        // The label changes to Stop only after the header write succeeds. A
                        // failure leaves the label on Start through closeFile(false).
                        m_startStopLogBtn.setText(STOP_LOG);
                        //Enable the logging of the CM status to file
                        m_mainPanel.startWriteToFile();
                    } 
                   
                    catch (IOException e)
                    {
                        LOG.info("Unable to create file for writing", e);
                        m_errPopup.display(-327859); //Unable to create file for writing
                        closeFile(false);
                    }
                    catch (Exception e)
                    {
                        LOG.info("Unable to create file for writing", e);
                        m_errPopup.display(-327860); //Unexpected IO Exception occurred
                        closeFile(false);
                    }
                }
            }
        }
        else
        {
            closeFile(true);
        }
        LOG.exit("actionPerformed");
    }
    
    /**
     * writeStopTime=true is the normal stop, which writes a footer and then closes. false is the
     * error path, which shows the error and closes without writing. In both cases the button is
     * reset to Start, even when no log was open.
     */
    public void closeFile(boolean writeStopTime)
    {
        LOG.enter("closeFile", new Object[] {Boolean.toString(writeStopTime)});
        
        if (m_log != null)
        {
            if(writeStopTime)
            {
                try
                {
                    Date now = new Date();
                    String dateString = m_oHostDateFormatter.format(now);
                    m_log.write("Stop Log Time is: " + dateString + "\n");
                    // If the footer write throws, close is skipped.
                    m_log.close();
                }
                catch (IOException e)
                {
                   popupError(-327859); //Unable to close file for writing
                   LOG.info("Unable to close file for writing", e);
                }
            }
            else
            {
                popupError(-327859); //Unable to write to file
                try{m_log.close();}//We tell the log to really close
                catch (IOException e)
                {
                    LOG.info("Unable to close file for writing", e);
                }
            
            }
        }
        
        m_startStopLogBtn.setText(START_LOG);
       LOG.exit("closeFile");
    }
    /* (non-Javadoc)
     * @see css.device.common.util.LogFileClosable#closeFile()
     */
    public void closeFile() 
    {
       LOG.enter("closeFile");
        closeFile(true);
       LOG.exit("closeFile");
    }    
    
    /**
     * This method updates the table with the new maintence data.
     *
     * @param time_sec     device time in seconds
     * @param objectName   name of the object
     * @param state        state of the object
     * @param cause        cause of the state
     */
    public void updateHistoryTable(String  time_sec, 
                                   String  objectName, 
                                   String  state, 
                                   String  cause)
    {
        LOG.enter("updateHistoryTable", new Object [] {time_sec, objectName, state, cause});
        
        Date now;   // because we might have to use Host Time instead of Device Time
        String milliSec  = "";
        String dateString;
        
        // Appending "000" turns seconds into milliseconds without arithmetic, for example
        // "1700000000" becomes 1700000000000 ms. A non-numeric value is caught below and replaced
        // by host time.
        milliSec = time_sec + "000";
        //////////////////////////////////////This is to change the time to time zone of host///////////////////////////
        try 
        {
            long l_milliSec = new Long(milliSec).longValue();
            Date oMaintTime = new Date (l_milliSec);
            dateString  = m_oDeviceDateFormatter.format(oMaintTime);
           
        } 
        catch (NumberFormatException ex) 
        {
            LOG.info("Couldn't get time. Using current time", ex);
            now         = new Date();
            dateString  = m_oHostDateFormatter.format(now); 
        }
        //////////////////////////////////////////////////////////////////////////////////////////////////////////////
 
        // Write the information for this maintenance entry to the file if one is open/enabled 
        if ((m_log != null)&&(m_log.isLogEnabled()))
        {
            try 
            {
                // Tabs separate the fields, with double tabs after the name and the state.
                String msg = dateString + "\t" + objectName + "\t\t" + state + "\t\t" + cause + "\n";
                m_log.write(msg);
                m_log.flush();
            } 
            catch (IOException e) 
            {
                LOG.info("Unable to write to File", e);
				popupError(-393373); //Unable to write to file
                closeFile(false);
                // closeFile(false) has already reset the label, so this line repeats it.
                m_startStopLogBtn.setText(START_LOG);
            } 
        }

        //initialise the table values
        if(true == new String(((String)m_table.getValueAt(0,0))).equals("")) 
        {
            m_table.setValueAt(dateString,0,0);
            m_table.setValueAt(objectName,0,1);
            m_table.setValueAt(state,0,2);
            m_table.setValueAt(cause,0,3);
        }
        else
        {   //append a new row
            m_model.addRow(new Object[] {dateString, objectName, state, cause});
            // This sets the same model object again. The added row already shows through the
            // model's own event.
            m_table.setModel(m_model);
        }
        
     	LOG.exit("updateHistoryTable");   
    }
    
    /**
     * asks the table model for its data and writes it out to file
     */
    public void writeInitDataToFile() 
    {
        LOG.enter("writeInitDataToFile");
        StringBuffer string = new StringBuffer();
        string.append("Object Name: History Screen\n");
        
        String col_names = "Time/Date\tObject Name\tState\tCause\n";
        string.append(col_names);
        
        for(int i=0;i<m_table.getRowCount(); i++)
        {
            for(int j=0; j<m_table.getColumnCount(); j++)
            {
                // Every cell, including the last in a row, is followed by a tab. The blank
                // placeholder row is written out as empty fields.
                string.append(m_table.getValueAt(i,j)+"\t");
            }
           string.append("\n");
        }
        appendString(string.toString());
        LOG.exit("writeInitDataToFile");
    }
    
    /**
     * Method that appends string data to the current log file
     * @param string data to be added to current log file
     **/
    public void appendString(String string) 
    {
        LOG.enter("appendString", new Object [] {string});

        if ((m_log != null)&&(m_log.isLogEnabled())) 
        {
            try 
            {
                m_log.write(string);
                m_log.flush();
            } 
            catch (IOException e) 
            {
                LOG.info("Unable to write to File", e);
                // A write failure here is only logged. closeFile(false) then shows the error
                // popup, if the window is visible, and closes the log.
                closeFile(false);
            }
        }

        LOG.exit("appendString");
    }

    /**
     * Method used to determine if log file is open
     */
    public boolean isFileOpen()
    {
        LOG.enter("isFileOpen");
    	boolean isFileOpen = false;  
        //Check if file is open and if we can write to it
        if ((m_log != null)&&(m_log.isLogEnabled())) {isFileOpen = true;}
        LOG.exit("isFileOpen", Boolean.toString(isFileOpen));
        return(isFileOpen);
    }
    
    
    /**
     * Notify the error popup if the window is visible
     * @param errorCode The error code to be displayed to the user.
     */
    private void popupError(int errorCode)
    {
    	LOG.enter("popupError", new Object [] {Integer.toString(errorCode)});
    	
    	// Errors raised while the window is hidden, such as during background updates, are only
    	// logged.
    	if ( m_window.isVisible() )
    	{
    		m_errPopup.display(errorCode);
    	}
    	LOG.exit("popupError");
    }

}
