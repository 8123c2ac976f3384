package css.device.platform.summit.screens;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.screens.tools.StatusBarListener;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.CommonTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import pnm.util.Audit;

public class SummitPowerSupplyPanel extends JPanel implements CssConstants
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(SummitPowerSupplyPanel.class);
    private static final String FILE = "SummitPowerSupplyPanel";
    private static final String COMMON_BR_PWR_SUPPLY_ACTUAL_OID = ".1.3.6.1.4.1.161.3.6.22.2.5.4.1.4";
    private static final int BR_PWR_SUPPLY_ACTUAL_AC_48VDC_BATTERY_VALUE = 11;
    private ErrorPopup m_errorPopup;
    private JTable m_table = null;
    
    private final String [] m_fields = {"DC Output Voltage (Volts)",
                                        "DC Output Current (Amps)",
                                        "Power Supply Ambient Air Inlet Temp (\u00B0C)",
                                        "Power Supply Ambient Air Outlet Temp (\u00B0C)",
                                        "Battery Charger Output Voltage (Volts)",
                                        "Battery Charger Output Current (Amps)"
                                        };
    
    private final double MAX_MEASUREMENT_VALUE = 150.0;
    /*
     * Raw value reported when a measurement is not applicable.
     */
    private final double NOT_APPLICABLE_VALUE = 6553.5;
    
    private final String [] m_columnNames = {"Item",
                                            "Meter Value"
                                            };
    
    private String [] m_current = {"Unknown",
                                   "Unknown",
                                   "Unknown",
                                   "Unknown",
                                   "Unknown",
                                   "Unknown"
                                   };
    
    /**
     * These rows capture the initial "Unknown" strings. Later changes to m_current do not reach
     * m_data, which is why every update also calls setValueAt on the table.
     */
    private final Object[][] m_data =  {
            {m_fields[0],m_current[0]},
            {m_fields[1],m_current[1]},
            {m_fields[2],m_current[2]},
            {m_fields[3],m_current[3]},
            {m_fields[4],m_current[4]},
            {m_fields[5],m_current[5]}
    };
    
    private boolean meterBatteryCharger;
    
    public SummitPowerSupplyPanel()
    {

        Audit.audit(1009, FILE, "Enter SummitPowerSupplyPanel Constructor");
        
        // The supply type is read over SNMP during construction. A reply that is not an integer
        // is treated as a supply without a battery charger.
        meterBatteryCharger = checkIfPowerSupplyActualIsEqualAC_48VDC_BatteryCharger();
        m_table = new JTable()
        {
            public Component prepareRenderer(TableCellRenderer renderer,int row, int column)
            {
                Component c = super.prepareRenderer(renderer, row, column);
         
                //  Disable the battery charger rows when there is no battery charger
         
                Object value = getModel().getValueAt(row, 0);
                
                // Rows are recognised by their label text, not their index. While the supply is not
                // the battery-charger type these rows show "N/A", whatever value realTimeUpdate
                // sets for them; only the rendered text changes, not the table's value.
                if (value.equals(m_fields[4]) && meterBatteryCharger == false){
                   showNotApplicable(c, column);
               	   c.setEnabled(false); 
                }
                else if(value.equals(m_fields[5]) && meterBatteryCharger == false){
                	showNotApplicable(c, column);
                	c.setEnabled(false);
                }
                else {
                	c.setEnabled(true);
                }

                return c;
            }
        };
        
        m_errorPopup = new ErrorPopup();
        Audit.audit(1010, FILE, "Exit SummitPowerSupplyPanel Constructor");
    }
    
    public void buildScreen(Object context, StatusBarListener listener)
    {
        Audit.audit(1009, FILE, "Enter buildScreen");
        
        //create main panel and set to Grid Bag Layout
        setLayout(new GridBagLayout());   
       
        CommonTableModel tableData = new CommonTableModel();
                       
        // The table model is installed here, not in the constructor. initialize and realTimeUpdate
        // call setValueAt on row and column indexes, so buildScreen must run before either of
        // them.
        tableData.setDataVector(m_data, m_columnNames);
        m_table.setModel(tableData);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);
        m_table.getColumnModel().getColumn(0).setPreferredWidth(200);
        m_table.setName("Power Supply table");
        
        //Set the table header to non reorderable, and non editable.
        JTableHeader tableHeader = m_table.getTableHeader();
    	tableHeader.setReorderingAllowed(false);
        // Disabling the header, together with turning off reordering, keeps the columns fixed at
        // index 0 for the label and index 1 for the value, which the setValueAt calls rely on.
        tableHeader.setEnabled(false);
        
       //Use a Scroll Pane to wrap the table.
        JScrollPane scrollPane = new JScrollPane(m_table);
        scrollPane.setPreferredSize(new Dimension(350, 200));     
        
        //Create a constraint object to place these Panels on the main panel
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;   
        constraint.anchor = GridBagConstraints.CENTER;   
        constraint.fill = GridBagConstraints.BOTH;
        constraint.insets = new Insets(10, 5, 10, 5);
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        add(scrollPane, constraint);
       
        Audit.audit(1010, FILE, "Exit buildScreen");
    }

    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize");
        
        // The supply type is queried again on each initialize, so a panel that is reused picks up
        // the current device's type before the table is repainted.
        meterBatteryCharger = checkIfPowerSupplyActualIsEqualAC_48VDC_BatteryCharger();
        
        m_table.repaint();
        
        int tableIndex = 0;
        
        /* Set all table values to Unknown */
        for (int count = 0; count < m_current.length; count++)
        {
            m_current[count] = "Unknown";
            
            m_table.setValueAt(m_current[count], tableIndex, 1);
            tableIndex = tableIndex + 1;
        }
        
        Audit.audit(1010, FILE, "Exit initialize");
    }

    public boolean realTimeUpdate(RealTimeDataObject obj)
    {
        Audit.audit(1009, FILE, "Enter realTimeUpdate.");
        
        // The method returns true if at least one known metering name was converted and stored.
        boolean statusOfUpdate = false; // We may get into a exception for the convert operation. Thus,
                                                 // we need to assign a default status.
        
        for (int argNumber = 0; argNumber < obj.getSize(); argNumber++)
        {
            try
            {
                String name = obj.getName(argNumber);
                
                byte[] meteringValue = (byte[])obj.getValue(argNumber);
                
                String convertedValue = convertValue(meteringValue);
                
                // The row index for each name matches the order of m_fields, so renaming or
                // reordering the labels requires changing these indexes too.
                if (name.equals("dcOutputVoltage"))
                {
                    m_current[0] = convertedValue;
                    m_table.setValueAt(m_current[0], 0, 1); 
                    statusOfUpdate = true;
                }
                else if (name.equals("dcOutputCurrent"))
                {
                    m_current[1] = convertedValue;
                    m_table.setValueAt(m_current[1], 1, 1); 
                    statusOfUpdate = true;
                }
                else if (name.equals("psAmbientAirInletTemp"))
                {
                    m_current[2] = convertedValue;
                    m_table.setValueAt(m_current[2], 2, 1); 
                    statusOfUpdate = true;
                }
                else if (name.equals("psAmbientAirOutletTemp"))
                {
                    m_current[3] = convertedValue;
                    m_table.setValueAt(m_current[3], 3, 1); 
                    statusOfUpdate = true;
                }
                else if (name.equals("batteryChargerOutputVoltage"))
                {
                    m_current[4] = convertedValue;
                    m_table.setValueAt(m_current[4], 4, 1); 
                    statusOfUpdate = true;
                }
                else if (name.equals("batteryChargerOutputCurrent"))
                {
                    m_current[5] = convertedValue;
                    m_table.setValueAt(m_current[5], 5, 1); 
                    statusOfUpdate = true;
                }            
            }
            catch (Exception e)
            {
                Audit.audit(1001, FILE, "" + e + " Unable to convert real time update metering value");
            }        
        }
                   
        Audit.audit(1010, FILE, "Exit realTimeUpdate: " + "status = " + statusOfUpdate);
        
        return statusOfUpdate;  
    }
    
    /**
     * This method handles the status after the power supply metering has been started.
     * If the status is bad, all values are reset to Unknown and an error popup is displayed.
     * 
     * @param errCode - Status of the command.
     */
    public void handleStartPowerSupplyMetering(int errCode)
    {
        Audit.audit(1009, FILE, "Enter handleStartPowerSupplyMetering Error:" + errCode);
        
        // Any non-zero status clears every reading and shows the error popup. A zero status leaves
        // the table untouched.
        if (errCode != 0)
        {
            int tableIndex = 0;
            
            /* Set all table values to Unknown */
            for (int count = 0; count < m_current.length; count++)
            {
                m_current[count] = "Unknown";
                
                m_table.setValueAt(m_current[count], tableIndex, 1);
                tableIndex = tableIndex + 1;
            }
            
            m_errorPopup.display(-610321);
            
            Audit.audit(1002, FILE, "Power Supply Metering Command Error");
        }
        
        Audit.audit(1010, FILE, "Exit handleStartPowerSupplyMetering");
    }
    
    /**
    * This method will handle the status after the metering has stopped.
    * A non-zero error code is logged.
    * 
    * @param errCode - Status of the command.
    */
    public void handleStopMetering(int errCode)
    {
    	Audit.audit(1009, FILE, "Enter handleStopMetering(): g_error = " + errCode);
    	
    	// A failure to stop metering is only logged. The table and the popup are left as they are.
    	if(errCode != 0)
         {
             Audit.audit(1002, FILE, "Received error " + errCode + " while trying to stop power supply metering");
         }
    	
    	Audit.audit(1010, FILE, "Exit handleStopMetering()");
    }
    
    /**
     * This method will handle the conversion of the metering bytes.
     * 
     * @param meteringBytes - Bytes that need to be converted.
     * @return String of the converted bytes.
     */
    private String convertValue(byte[] meteringBytes)
    {
        int value1 = 0xFF & meteringBytes[0];
        int value2 = 0xFF & meteringBytes[1];
        // Two bytes form a big-endian unsigned count of tenths: bytes 0x01 0xF4 give 500, shown as
        // "50.0". Arrays shorter than two bytes throw, and the caller catches it per entry.
        double temporaryNumber = ((value1 << 8) | value2) / 10.0;
        
        String ret_value = "";
        
        // Only readings up to 150.0 are displayed. 6553.5 (both bytes 0xFF) becomes "N/A"; any
        // other value above 150.0 falls through and returns an empty string, leaving the cell
        // blank.
        if (temporaryNumber <= MAX_MEASUREMENT_VALUE)
        {
            ret_value = String.valueOf(temporaryNumber);
        }
        else if (temporaryNumber == NOT_APPLICABLE_VALUE)
        {   
            ret_value = "N/A";
        }
        
        return ret_value;
    }
    
    private boolean checkIfPowerSupplyActualIsEqualAC_48VDC_BatteryCharger(){
    	
    	boolean meterBattCharger = false;
    	
    	int powerSupplyTypeValue = getDevicePowerSupplyTypeActual();
    	
    	// Only the actual-supply value 11 enables metering of the battery-charger rows; every
    	// other type disables those rows.
    	if(powerSupplyTypeValue == BR_PWR_SUPPLY_ACTUAL_AC_48VDC_BATTERY_VALUE){
    		
    		meterBattCharger = true;
    	}
    	
    	return meterBattCharger;
    }
    
    private int getDevicePowerSupplyTypeActual(){
    	
    	String meterPowerSupplyValue = null;
    	
    	int powerSupplyTypeValue = 0;
    	
        // This is a blocking SNMP read of the power-supply-actual OID on the connected device's
        // address. A null or non-numeric reply is logged and leaves the type value at 0.
        meterPowerSupplyValue =  SnmpEngineUtilities.getSnmpValue(ConnectionService.getIPAddress(), COMMON_BR_PWR_SUPPLY_ACTUAL_OID);
        
        try
        {
            powerSupplyTypeValue = Integer.parseInt(meterPowerSupplyValue);
        }
        catch (NumberFormatException e)
        {
            Audit.audit(1001, FILE, "" + e + " Unable to read power supply actual type");
        }
        
        return powerSupplyTypeValue;
    }

    /** Shows "N/A" in the rendered value cell of a row that is not metered. */
    private static void showNotApplicable(Component cell, int column) {
        if (column == 1 && cell instanceof JLabel) {
            ((JLabel) cell).setText("N/A");
        }
    }
}
