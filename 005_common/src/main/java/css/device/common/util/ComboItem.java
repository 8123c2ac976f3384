/*
 * Pairs a display name with an int value; toString returns the name, so a JComboBox holding it
 * shows the name while getValue returns the value.
 */
package css.device.common.util;

public class ComboItem 
{
    // Class Constants
    private static final String FILE = "ComboItem";

    // Instance Members
    private String m_name  = null;
    private int    m_value = -1;


    /**
     * Constructor
     */
    public ComboItem (String name, int value)
    {
        m_name = name;
        m_value = value;
    }


    public String toString()
    {
        return m_name;
    }


    public int getValue()
    {
        return m_value;
    }
}
