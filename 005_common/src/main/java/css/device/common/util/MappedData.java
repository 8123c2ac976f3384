/*
 * Maps int codes to display strings through a table of {Integer, String} rows and writes the match
 * into one associated Swing component. update takes the first row whose code equals the input and
 * sets its string as the text of a JButton, JLabel or JTextField. It returns false on no match or
 * any other component type, including none, since instanceof on null is false.
 */
package css.device.common.util;

import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class MappedData
{
    // Class Constants
    private static final String FILE = "MappedData";

    // Instance Members
    private Object[][] m_valueMap = null;
    private JComponent m_uiComponent = null;

    /**
     * Constructor
     */
    public MappedData (Object[][] valueMap)
    {
        m_valueMap = valueMap;
    }


    public void associate (JComponent uiComponent)
    {
        m_uiComponent = uiComponent;
    }


    public boolean update (int inData)
    {
        boolean success = true;
        String map = null;

        for (int i = 0; i < Array.getLength(m_valueMap); i++ ) {
            // Column 0 must hold an Integer and column 1 a String, or the casts throw
            // ClassCastException; a null code throws NullPointerException. With rows
            // {0,"Off"},{1,"On"}, update(1) writes "On" and update(2) returns false.
            if (((Integer)m_valueMap[i][0]).intValue() == inData) {
                map = (String)m_valueMap[i][1];
                break;
            }
        }

        if (map != null) {

            if (m_uiComponent instanceof JButton)
                ((JButton)m_uiComponent).setText(map);
            else if (m_uiComponent instanceof JLabel)
                ((JLabel)m_uiComponent).setText(map);
            else if (m_uiComponent instanceof JTextField) {
                ((JTextField)m_uiComponent).setText(map);
            }
            else
                success = false;
        }
        else
            success = false;

        return success;
    }
}
