/*
 * Holds a fixed array of ComboItem and keeps a JComboBox in step with it: associate appends every
 * item in array order, and update selects the first item whose value matches. update uses the
 * array index as the box index, so associate must come first, on a box holding no earlier items.
 */
package css.device.common.util;

import java.lang.reflect.Array;

import javax.swing.JComboBox;

public class ComboList
{
    // Class Constants
    private static final String FILE = "ComboList";

    // Instance Members
    ComboItem[] m_comboItems = null;
    JComboBox m_comboBox = null;


    /**
     * Constructor
     */
    public ComboList (ComboItem[] comboItems)
    {
        m_comboItems = comboItems;
    }


    public void associate (JComboBox comboBox)
    {
        m_comboBox = comboBox;

        for (int i = 0; i < Array.getLength(m_comboItems); i++ ) {
            comboBox.addItem(m_comboItems[i]);
        }
    }


    public boolean update (int value)
    {
        boolean success = false;

        for (int i = 0; i < Array.getLength(m_comboItems); i++ ) {

            if (m_comboItems[i].getValue() == value) {
                m_comboBox.setSelectedIndex(i);
                success = true;
                break;
            }
        }

        // No match returns false and leaves the current selection unchanged.
        return success;
    }
}
