package css.device.platform.summit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.CommonTableModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import pnm.util.Audit;

/**
 * SummitPowerSupplyPanel implements CssConstants
 * 
 * This is the instance created to display and handle the Power Supply Metering
 * Data
 */

public class SummitPowerSupplyPanel extends JPanel implements CssConstants
{
   /**
    * Serial Version UID
    */
   private static final long serialVersionUID = 1L;

   private static final String FILE = "SummitPowerSupplyPanel";

   private ErrorPopup m_errorPopup;
   private JTable m_table = null;

   private final String[] m_fields = { "DC Output Voltage (Volts)",
         "DC Output Current (Amps)", "Power Supply Ambient Air Inlet Temp (\u00b0C)",
         "Power Supply Ambient Air Outlet Temp (\u00b0C)", "Battery Charger Output Voltage (Volts)",
         "Battery Charger Output Current (Amps)" };

   private final double MAX_MEASUREMENT_VALUE = 150.0;

   private final double NOT_APPLICABLE_VALUE = 6553.5;

   private final String[] m_columnNames = { "Item", "Meter Value" };

   private String[] m_current = { "Unknown", "Unknown", "Unknown", "Unknown",
                                        "Unknown", "Unknown"};

   /**
    * Rows are built from the initial m_current strings when the object is constructed. Later
    * changes to m_current do not reach this array, so every update also writes the table cell
    * directly.
    */
   private final Object[][] m_data = { { m_fields[0], m_current[0] },
         { m_fields[1], m_current[1] }, { m_fields[2], m_current[2] },
         { m_fields[3], m_current[3] }, { m_fields[4], m_current[4] },
         { m_fields[5], m_current[5] } };

   /**
    * Constructor for SummitPowerSupplyPanel.
    */
   public SummitPowerSupplyPanel()
   {
      super();
      Audit.audit(1009, FILE, "Enter SummitPowerSupplyPanel Constructor");
      m_table = new JTable();
      m_errorPopup = new ErrorPopup();
      Audit.audit(1010, FILE, "Exit SummitPowerSupplyPanel Constructor");
   }

   /**
    * Method to build the Power Supply Panel.
    */
   public void buildScreen(Object window, StatusBarListener listener)
   {
      Audit.audit(1009, FILE, "Enter buildScreen");
      // Power Supply panel uses GridBagLayout mgr
      setLayout(new GridBagLayout());

      // Instance of Table Model for titles and default values
      CommonTableModel tableModel = new CommonTableModel();

      // The row order in m_data fixes the row indexes used by realTimeUpdate and initialize.
      tableModel.setDataVector(m_data, m_columnNames);

      m_table.setModel(tableModel);

      // Build Table
      m_table.setShowHorizontalLines(true);
      m_table.setShowVerticalLines(true);
      m_table.getColumnModel().getColumn(0).setPreferredWidth(200);
      m_table.setName("Power Supply table");

      JTableHeader tableHeader = m_table.getTableHeader();
      tableHeader.setReorderingAllowed(false);
      tableHeader.setEnabled(false);

      // Allow scrolling if more rows are added
      JScrollPane scrollPane = new JScrollPane(m_table);

      scrollPane.setPreferredSize(new Dimension(350, 200));

      // Add the table to the screen
      GridBagConstraints gridBagConstraints = new GridBagConstraints();

      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.CENTER;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.insets = new Insets(10, 5, 10, 5);
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.weighty = 1.0D;

      add(scrollPane, gridBagConstraints);

      Audit.audit(1010, FILE, "Exit buildScreen");
   }

   /**
    * Method to reset all meter values to Unknown.
    */
   public void initialize()
   {
      Audit.audit(1009, FILE, "Enter initialize");

      int i;
      int row;

      // row always equals i, so each entry of m_current maps to the table row with the same index
      // in column 1.
      for (i = 0, row = 0; i < m_current.length; i++, row++)
      {
         m_current[i] = "Unknown";
         m_table.setValueAt(m_current[i], row, 1);
      }

      Audit.audit(1010, FILE, "Exit initialize");
   }

   /**
    * Realtime metering data comes in here from the Metering Rules group.
    * 
    * @param rtdo
    *           RealTimeDataObject
    * @return true if a power supply value was updated
    */
   public boolean realTimeUpdate(RealTimeDataObject rtdo)
   {
      Audit.audit(1009, FILE, "Enter realTimeUpdate.");

      boolean status = false;

      // Get data from the response and put in table
      // Convert the values to something meaningful and then display in table

      int i;

      String name;
      String value;

      // A failure in one entry is logged and skipped, so the remaining entries in the same update
      // are still applied.
      for (i = 0; i < rtdo.getSize(); i++)
         try
         {
            name = rtdo.getName(i);
            value = convertValue((byte[]) rtdo.getValue(i));

            // Unrecognized names are ignored. status becomes true only if at least one power
            // supply row was written.
            if (name.equals("dcOutputVoltage"))
            {
               m_current[0] = value;
               m_table.setValueAt(m_current[0], 0, 1);
               status = true;
            }
            else if (name.equals("dcOutputCurrent"))
            {
               m_current[1] = value;
               m_table.setValueAt(m_current[1], 1, 1);
               status = true;
            }
            else if (name.equals("psAmbientAirInletTemp"))
            {
               m_current[2] = value;
               m_table.setValueAt(m_current[2], 2, 1);
               status = true;
            }
            else if (name.equals("psAmbientAirOutletTemp"))
            {
               m_current[3] = value;
               m_table.setValueAt(m_current[3], 3, 1);
               status = true;
            }
            else if (name.equals("batteryChargerOutputVoltage"))
            {
               m_current[4] = value;
               m_table.setValueAt(m_current[4], 4, 1);
               status = true;
            }
            else if (name.equals("batteryChargerOutputCurrent"))
            {
               m_current[5] = value;
               m_table.setValueAt(m_current[5], 5, 1);
               status = true;
            }
         }
         catch (Exception e)
         {
            Audit.audit(1001, FILE, e
                  + " Unable to convert real time update metering value");
         }

      Audit.audit(1010, FILE, "Exit realTimeUpdate: status = " + status);

      return status;
   }

   /**
    * Method to handle the Start Power Supply Metering reponse from the shell.
    * 
    * @param g_error
    */
   public void handleStartPowerSupplyMetering(int g_error)
   {
      Audit.audit(1009, FILE,
            "Enter handleStartPowerSupplyMetering Error:" + g_error);

      if (g_error != 0)
      {
         // Unseccessful command, unable to start test
         int i;
         int row;

         // On a failed start, all values are reset to "Unknown" the same way initialize does, so
         // stale readings are not left on display.
         for (i = 0, row = 0; i < m_current.length; i++, row++)
         {
            m_current[i] = "Unknown";
            m_table.setValueAt(m_current[i], row, 1);
         }

         m_errorPopup.display(-610321);

         Audit.audit(1002, FILE,
               "Power Supply Metering Command Error");
      }

      Audit.audit(1010, FILE, "Exit handleStartPowerSupplyMetering");
   }

   /**
    * Method to handle the Stop Power Supply Metering reponse from the shell.
    * 
    * @param g_error
    */
   public void handleStopMetering(int g_error)
   {
      Audit.audit(1009, FILE,
            "Enter handleStopMetering(): g_error = " + g_error);

      if (g_error != 0)
      {
         Audit.audit(1002, FILE, "Received error " + g_error
               + " while trying to stop power supply metering");
      }

      Audit.audit(1010, FILE, "Exit handleStopMetering()");
   }

   /**
    * Decodes two bytes as an unsigned big-endian value in tenths. For example, 0x01, 0xF4 gives
    * 500, shown as "50.0". 0xFF, 0xFF gives 65535, which becomes 6553.5 and is shown as "N/A". Any
    * other value above 150.0 is shown as an empty string. Fewer than two bytes throws, and the
    * caller catches that and skips the entry.
    */
   private String convertValue(byte[] unsignedValue)
   {
      String rvalue;

      // Convert to and check for certain values
      int val = ((0x00FF & unsignedValue[0]) << 8)
            | (0x00FF & unsignedValue[1]);
      double val10 = val / 10.0;

      if (val10 <= MAX_MEASUREMENT_VALUE)
         rvalue = String.valueOf(val10);
      else if (val10 == NOT_APPLICABLE_VALUE)
         rvalue = "N/A";
      else
         rvalue = "";

      return rvalue;
   }
}
