/*
 * A Swing screen that shows four transmit power readings in a two-column table, plus a transmitter
 * test button with a status line under it. buildScreen lays out the parts and leaves a wait cursor
 * showing until handleStartSession reports how the session start went. realTimeUpdate decodes each
 * incoming field into m_current and the matching table cell, and it also reports transmitter test
 * outcomes and error codes. updateTransmitterTest handles the test command response, and
 * handleError passes error codes to a handler chosen by its name. The flags m_realtimeUpdateCalled
 * and m_updateTransmitterTestCalled are shared by realTimeUpdate and updateTransmitterTest, so the
 * shown test state depends on which of the two runs first.
 */
package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class StrMetering		
extends GenericScreen		
implements BrCommonTranslationInfoRules
{

    private static final String 	FILE = "StrMetering";

    /**
     * Matches the length of m_fields, m_current and m_data; the reset loop in initialize indexes
     * m_current up to this count.
     */
    final int 	NUM_ROWS = 4;

    public final String[] m_fields = {
        "Base Radio Forward Power (Watts)",
        "Base Radio Reflected Power (Watts)",
        "Base Radio VSWR",
        "RFDS VSWR" };

    public final String[] m_columnNames = {
        "Item",
        "Current"};

    /**
     * Latest value text for each table row, with index i matching row i. m_data copies these
     * references when it is built, so a later write here does not change the table; realTimeUpdate
     * writes to both.
     */
    String[]		m_current = {
        "Unknown",
        "Unknown",
        "Unknown",
        "Unknown"};

    /**
     * Backing store the table model reads and writes directly through its overridden getValueAt
     * and setValueAt. Column 0 holds the label and column 1 the current value.
     */
    public final Object[][] m_data = {
        {m_fields[0], m_current[0]},    //forward power
        {m_fields[1], m_current[1]},    //reflected power
        {m_fields[2], m_current[2]},    //vswr
        {m_fields[3], m_current[3]}};   //rfds vswr

    public JButton m_transmitterTestBtn;

    public JLabel m_tableLbl;
    public JLabel m_currentStatus;

    private boolean[] m_rowEditable = {false, false, false, false};

    private ErrorPopup m_errorPopup;
    private InfoPopup m_infoPopup = new InfoPopup();

    public JTable 	m_table;

    boolean m_fromPipe = false;
    /**
     * Set when an ErrorMessage field arrives before updateTransmitterTest has marked a test in
     * progress. updateTransmitterTest then leaves the button and status alone. Only initialize
     * clears it.
     */
    private boolean m_realtimeUpdateCalled = false;
    /**
     * Set once updateTransmitterTest shows the in-progress state. After that, a later ErrorMessage
     * no longer sets m_realtimeUpdateCalled. Only initialize clears it.
     */
    private boolean m_updateTransmitterTestCalled = false;

    public StrMetering(){

        Audit.audit(1009,FILE,"Enter StrMetering Constructor");
        m_errorPopup = new ErrorPopup();
        Audit.audit(1010,FILE,"Exit StrMetering Constructor");
    }

    public void buildScreen(Object window,  
            StatusBarListener statusBarListener,
            GenericScreenMaker screenMaker){

        // closeScreen passes this name to handleMenuItemDependencies, so it must be set before the
        // screen can close.
        MENU_ITEM_NAME          = "Metering Screen";
        Audit.audit(1009, FILE, "Enter buildScreen");
        m_window = (UIInternalFrame) window;
        m_screenMaker = screenMaker;

        //Tx Power Data
        this.setLayout(new GridBagLayout());

        // A title for the table
        m_tableLbl = new JLabel("Tx Power");
        GridBagAdder.add(this,
                    	m_tableLbl,
                    	0,0,					// grid x,y
                    	0.0,0.0,				// weightx, weighty
                    	1,1,					// gridwidth, gridheight
                    	GridBagConstraints.WEST,	 		// anchor
                    	GridBagConstraints.NONE,	 		// fill
                    	0,0,0,0,
                    	0);

        // setDataVector supplies the row count of four through DefaultTableModel's own storage.
        // Cell values come from m_data through the overrides.
        StrMeteringTableModel model = new StrMeteringTableModel();
        model.setDataVector(m_data,m_columnNames);
        m_table = new JTable(model);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);
        m_table.getTableHeader().setReorderingAllowed(false);

        JScrollPane pane = new JScrollPane(m_table);
        pane.setPreferredSize(new Dimension(400, 100));

        GridBagAdder.add(this,
                pane,
                0,1,					// x,y
                0.0,0.0,				// weightx, weighty
                2,2,					// gridwidth, gridheight
                GridBagConstraints.CENTER,		// anchor
                GridBagConstraints.BOTH,	 	// fill
                0,0,0,0,
                0);

        JPanel btnPanel = new JPanel();
        // The empty labels on either side keep the button in the middle cell of the 1x3 grid.
        btnPanel.setLayout(new GridLayout(1,3));

        JLabel lbl = new JLabel();
        btnPanel.add(lbl);
        m_transmitterTestBtn = new JButton("Transmitter Test");
        m_transmitterTestBtn.setToolTipText("Perform Transmitter Test");
        // This has to come after the button is created, because the helper calls a method on
        // m_transmitterTestBtn.
        setTransmitterTestButtonEnabled(true);
        btnPanel.add(m_transmitterTestBtn);

        lbl = new JLabel();
        btnPanel.add(lbl);

        GridBagAdder.add(this,
                btnPanel,
                0,4,					// x,y
                0.0,0.0,				// weightx, weighty
                2,2,					// gridwidth, gridheight
                GridBagConstraints.CENTER,		// anchor
                GridBagConstraints.BOTH,	 	// fill
                10,0,10,0,
                0);

        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new GridLayout(1,2,0,10));
        statusPanel.setBorder(BorderFactory.createTitledBorder(""));
        m_currentStatus= new JLabel("         ");

        statusPanel .add(m_currentStatus );
        statusPanel.add(m_currentStatus);

        GridBagAdder.add(this,
                statusPanel,
                0,6,					// x,y
                0.0,0.0,			// weightx, weighty
                2,2,				// gridwidth, gridheight
                GridBagConstraints.CENTER,	// anchor
                GridBagConstraints.BOTH,	 		// fill
                0,0,0,0,
                0);

        statusBarListener.registerComponent(m_transmitterTestBtn,"Click this button to perform Transmitter Test");		
        // The wait cursor stays until handleStartSession sets the default cursor again.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1010, FILE, "Exit buildScreen");

    }

    /**
     * Gets the screen ready for reuse: resets the value strings, clears the status, enables the
     * test button and clears both ordering flags.
     */
    public void initialize( ){
        Audit.audit(1009, FILE, "Enter initialize");

        // Initialize current data.
        for (int i = 0; i < NUM_ROWS; i++)
        {
            m_current[i] = "Unknown";
        }

        m_currentStatus.setText(" "); 
        setTransmitterTestButtonEnabled(true);
        m_realtimeUpdateCalled = false;
        m_updateTransmitterTestCalled = false;
        Audit.audit(1010, FILE, "Exit initialize");


    }

    /**
     * Builds the session start arguments: two byte values of 0 followed by the
     * BrCommonMeasurementRules translation table, which is inherited from the implemented
     * interface.
     */
    public Object[] startSession(){
        Audit.audit(1009, FILE, "Enter startSession.");

        Byte g_protocolType = new Byte((byte)0);
        Byte g_transmitType = new Byte((byte)0);
        Object[][] g_translationData = BrCommonMeasurementRules;
        Object[] g_args = {
            g_protocolType,
            g_transmitType,
            g_translationData};
        Audit.audit(1010, FILE, "Exit StrMetering:startSession");
        return g_args;
    }

    /**
     * A nonzero error shows a dialog and closes the screen. The cursor goes back to default in
     * either case.
     */
    public void handleStartSession(int g_error){
        Audit.audit(1009, FILE, "Enter handleStartSession Error:"+g_error);
        if(g_error != 0){
            PnmDialog.error(m_window, "unable_to_start_session");
            Audit.audit(1002,FILE,"Measurement Session Error");
            closeScreen();
        }
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit handleStartSession");
    }

    /*Handle the response for start txPower metering screen
     *
     */
    public void handleStartTxMetering(int g_error){
        Audit.audit(1009, FILE, "Enter handleStartTxMetering Error:"+g_error);
        //Unlock the tx power meter window so that user can again do any opertion
        m_window.unlockWindow();
        if(g_error != 0){
            //Display Appropriate error message in case of failure
            m_errorPopup.display(-327831);
            closeScreen();
            Audit.audit(1002,FILE,"Tx Power Metering Command Error");
        }
        Audit.audit(1010,FILE,"Exit handleStartTxMetering");
    }

    /**
     * A failed stop only shows a popup and an audit entry; the screen stays open.
     */
    public void handleStopTxMetering(int g_error){
        Audit.audit(1009, FILE, "Enter handleStopTxMetering Error:"+g_error);
        if(g_error != 0){
            m_errorPopup.display(-327832);
            Audit.audit(1002,FILE,"Tx Power Metering Command Error");
        }
        Audit.audit(1010,FILE,"Exit handleStopTxMetering");


    }

    /**
     * The screen closes whether or not the stop reported an error; a nonzero code is only audited.
     */
    public void handleWindowClosing(int error){
        Audit.audit(1009, FILE, "Enter handleWindowClosing Error:"+error);

        if(error != 0){
            Audit.audit(1002,FILE,"STOP_MEASUREMENT_SESSION_ERROR Window Closing Error");
        }
        closeScreen();
        Audit.audit(1010,FILE,"Exit handleWindowClosing");


    }

    public void realTimeUpdate(Object g_args){

        String g_fieldName  = new String("");;

        Audit.audit(1009, FILE, "Enter realTimeUpdate.");
        // The argument must be a RealTimeDataObject; the cast fails for any other type.
        RealTimeDataObject g_realTimeDataObject = (RealTimeDataObject) g_args;
        int realTimeErrorCode = g_realTimeDataObject.getError();

        if(realTimeErrorCode!=0){
        	// Only this one code shows a popup and closes the screen. Any other nonzero code is
        	// only audited and no fields are read.
        	if(realTimeErrorCode==-262160){
    			m_errorPopup.display(-393271);	
    			closeScreen();
    		}else{
    				Audit.audit(1002,FILE,"Unexpected error"+ realTimeErrorCode);	
    			}
    	}else{
    			// Each field is matched by name. Unknown names are ignored, so one update can
    			// change any subset of rows.
    			for (int loopv = 0; loopv < g_realTimeDataObject.getSize(); loopv++ ){
    				try{
    					g_fieldName = g_realTimeDataObject.getName(loopv);

    					// values arrive as two bytes, high byte first
    	    			if(g_fieldName.equals("forwardPower")){
    	    				byte[] power=(byte[])g_realTimeDataObject.getValue(loopv);
    	    				// The result is a signed 16-bit value. For {0x01, 0x2C}: (1 << 8) + 44
    	    				// = 300. For {0xFF, 0x38}: -256 + 56 = -200. Masking the low byte
    	    				// stops a byte such as 0x9C from being added as -100.
    	    				int powers=(power[0] << 8) + (power[1] & 0xFF);
    	    				m_current[0] = Integer.toString(powers); 
    	    				// This goes through the model's setValueAt, which updates m_data and
    	    				// fires a cell update so the table repaints.
    	    				m_table.setValueAt(m_current[0], 0, 1);
    	    			}else if (g_fieldName.equals("reflectedPower")){
    	    				byte[] power=(byte[])g_realTimeDataObject.getValue(loopv);
    	    				int powers=(power[0] << 8) + (power[1] & 0xFF);
    	    				m_current[1] = Integer.toString(powers); 
    	    				m_table.setValueAt(m_current[1], 1, 1);
    	    			}else if (g_fieldName.equals("stationVswr")){
    	    				byte[] power=(byte[])g_realTimeDataObject.getValue(loopv);
    	    				int powers=(power[0] << 8) + (power[1] & 0xFF);
    	    				m_current[2] = Integer.toString(powers); 
    	    				m_table.setValueAt(m_current[2], 2, 1);
    	    			}else if (g_fieldName.equals("rfdsVswr")){
    	    				byte[] power=(byte[])g_realTimeDataObject.getValue(loopv);
    	    				int powers=(power[0] << 8) + (power[1] & 0xFF);
    	    				m_current[3] = Integer.toString(powers); 
    	    				m_table.setValueAt(m_current[3], 3, 1);
    	    			}else if (g_fieldName.equalsIgnoreCase("TransmitterTest")){
    	    					// The value is looked up by field name, not by loop index. Code 1
    	    					// shows success and code 2 shows failure. Any other code shows a
    	    					// popup and clears the status. The button is enabled again in
    	    					// every case.
    	    					int transmitterTestResponse = Convert.toInteger((byte[])g_realTimeDataObject.getValue(g_fieldName));
    	    					setTransmitterTestButtonEnabled(true);
    	    					if (transmitterTestResponse == 1){
    	    						m_currentStatus.setText("Current Status: Transmitter Test Was Successful In The Station");
    	    					}else if (transmitterTestResponse == 2){
    	    						m_currentStatus.setText("Current Status: Transmitter Test Failed In The Station");
    	    					}else{
    	    							m_errorPopup.display("No Such Response for transmitter test");		 
    	    							m_currentStatus.setText(" ");
    	    						}

    	    				}else if (g_fieldName.equalsIgnoreCase("ErrorMessage")){
    	    							int transmitterTestResponse = Convert.toInteger((byte[])g_realTimeDataObject.getValue(g_fieldName));
    	    							// Records that the error arrived before any in-progress
    	    							// state, so a later updateTransmitterTest does not disable
    	    							// the button.
    	    							if(!m_updateTransmitterTestCalled){
    	    								m_realtimeUpdateCalled = true;
    	    							}
    	    							setTransmitterTestButtonEnabled(true);	
    	    							// Codes 2 to 8 each show their own popup, and all but 7
    	    							// also clear the status text. Any other code changes only
    	    							// the button state set above.
    	    							switch(transmitterTestResponse){
    	    								case 2:
    	    									m_errorPopup.display(-327834);	
    	    									m_currentStatus.setText(" ");	
    	    									break;
    	    								case 3:
    	    									m_errorPopup.display(-327835);	
    	    									m_currentStatus.setText(" ");
    	    									break;
    	    								case 4:
    	    									m_errorPopup.display(-327836);
    	    									m_currentStatus.setText(" ");
    	    									break;
    	    								case 5:
    	    									m_errorPopup.display(-327837);
    	    									m_currentStatus.setText(" ");
    	    									break;
    	    								case 6:
    	    									m_errorPopup.display(-327838);
    	    									m_currentStatus.setText(" ");
    	    									break;
    	    								case 7:
    	    									m_errorPopup.display(-327839);
    	    									break;
    	    								case 8:
    	    									m_errorPopup.display(-327861);
    	    									m_currentStatus.setText(" ");
    	    									break;
    	    								default:
    	    									break;
    	    							}
    	    				}
    						
    			}catch (NotFoundException nfe){
    		    							Audit.audit(1001, FILE,"realTimeUpdate: Received unexpected field name which is not in the table");
    						}
    				}
    	}
    	Audit.audit(1010,FILE,"Exit realTimeUpdate");
    }

    /**
     * Picks a handler by a case-insensitive match on the method name and passes it the error code.
     * An unknown name is only audited.
     */
    public void handleError(int g_error, String g_methodName){
        Audit.audit(1009, FILE, "Enter handleError Method g_error"+g_error+"g_methodName"+g_methodName);

        if(g_methodName.equalsIgnoreCase("handleStartSession")){
            handleStartSession(g_error);	
        }else if(g_methodName.equalsIgnoreCase("handleStartTxMetering")){
            handleStartTxMetering(g_error);	
        }else if(g_methodName.equalsIgnoreCase("handleStopTxMetering")){
            handleStopTxMetering(g_error);
        }else if(g_methodName.equalsIgnoreCase("handleWindowClosing")){
            handleWindowClosing(g_error);
        }

        Audit.audit(1010, FILE, "Exit handleError Method ");
    }

   /**
    * With error 0, the button is disabled and "In Progress" is shown, unless an ErrorMessage has
    * already arrived. A nonzero error enables the button again and shows failure.
    */
   public void updateTransmitterTest(int errorCode){
       
       if(errorCode == 0){
           if(!m_realtimeUpdateCalled){
               setTransmitterTestButtonEnabled(false);
               m_currentStatus.setText("Current Status: Transmitter Test In Progress");
               m_updateTransmitterTestCalled = true;
           }
       }else{
           	setTransmitterTestButtonEnabled(true);
           	m_currentStatus.setText("Current Status: Transmitter Test Failed");
       }   
   }
   
   private void setTransmitterTestButtonEnabled(boolean  state){
		m_transmitterTestBtn.setEnabled(state);
	}

    /**
     * The isVisible check makes repeat calls harmless. For example, if realTimeUpdate closes the
     * screen and handleWindowClosing then runs, the screen is removed only once.
     */
    public void closeScreen() {
        Audit.audit(1009,FILE,"Enter TestMeasurement:closeScreen");
        if (m_window.isVisible()){
            m_window.unlockWindow();
            m_window.setVisible(false);
            ScreenManager.removeScreen(this);
            ScreenManager.getDeviceServiceMakerHandle().handleMenuItemDependencies(MENU_ITEM_NAME);

        }
        Audit.audit(1010,FILE,"Exit TestMeasurement:closeScreen");
    }

    /**
     * Table model that reads and writes the outer m_data and m_columnNames arrays, not
     * DefaultTableModel's own storage. No cell can be edited by the user.
     */
    class StrMeteringTableModel extends DefaultTableModel{

        // Override DefaultTableModel methods.
        public int getColumnCount() {
            return m_columnNames.length;
        }
        public String getColumnName(int column) {
            return m_columnNames[column];
        }
        public Object getValueAt(int row, int column) {
            return m_data[row][column];
        }
        @SuppressWarnings("unchecked")
        public Class getColumnClass(int column) {
            // The class comes from row 0's value. Both are Strings, so both columns render as
            // text.
            return getValueAt(0, column).getClass();
        }
        public boolean isCellEditable(int row, int column) {
            return false;
        }
        public void setRowEditable(int row, boolean b) {
            m_rowEditable[row] = b;
        }
        public void setValueAt(Object obj, int row, int column) {

            // Writes into the outer m_data and notifies listeners so the JTable redraws that cell.
            m_data[row][column] = obj;
            fireTableCellUpdated(row, column);
        }

        /**
         * Writes every row of m_data to standard output, then a separator line.
         */
        private void printDebugData() {
            int numRows = getRowCount();
            int numCols = getColumnCount();

            for (int i=0; i < numRows; i++) {
                System.out.print("    row " + i + ":");
                for (int j=0; j < numCols; j++) {
                    System.out.print("  " + m_data[i][j]);
                }
                System.out.println();
            }
            System.out.println("--------------------------");
        }
    }
}
