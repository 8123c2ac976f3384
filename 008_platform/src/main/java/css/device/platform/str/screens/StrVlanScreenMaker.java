/*
 * Configures the VLAN screen. It sets the title, the window size and the GUI instance, then fills
 * three rule tables held by the GenericScreenMaker parent. The event number links the tables: the
 * INI widget raises 103 and the OK button raises 101. Each of these numbers appears again in the
 * command handler table, with its data items and method code, and in the updater table, with the
 * screen method to call. Event 0 appears only in the updater table, where it maps to handleError.
 */
package css.device.platform.str.screens;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

public class StrVlanScreenMaker extends GenericScreenMaker
{
    private final String FILE = "StrVlanScreenMaker";

    public StrVlanScreenMaker()
    {
        m_screenName = "Vlan Screen";
        m_gui = ((ScreenInterface) (new StrVlanScreen()));
        m_screenSize_X = 300; //width
        m_screenSize_Y = 175; //height
        m_handle = this;

        // Each row holds an event number, the data item names, their type names in the same order,
        // and a method code. Event 103 carries two Integer items and event 101 carries one int.
        m_cmdHandlerRulesTable = new Object[][]
        {
            //commandType
            {new Integer(103),

            //data item(s)       //type(s)
             new String[]{"vlanNumberActual", "vlanCount"},
                         new String[]{"Integer", "Integer"},

             //layer methods
                         new Integer(1004)}, //method

            {
            new Integer(101),

            //data item(s)       //type(s)
             new String[]{"vlanNumberRequested"},
                         new String[]{"int"},

             //layer methods
                         new Integer(1005)}, //method

        };

        // The INI row has only its widget and event set, with null for every parameter column. The
        // OK button row passes true as a userRequest parameter to getVlanNumber.
        m_guiListenerRulesTable = new Object[][]
        {
            //widget       //gui_event           //param       //param type         //method name        //method priority
            //---------------------------------------------------------------------------------------
            {"INI",          new Integer(103),
                             null,               null,             null,                null},

            {"m_okBtn",      new Integer(101),
                             new Boolean(true),  "userRequest",    "getVlanNumber",     new Boolean(true)},
        };

        //table rules for asynch updates from the device layers
        m_guiUpdaterRulesTable = new Object[][]
        {
            {new Integer(0),                     //Gui Event
                             "handleError",         //method name in target
                             null},                 // invocation priority

            {new Integer(103),
                             "updateCurrentVlanNumber",
                             new String[]{"-1"}},

            {new Integer(101),
                             "updateVlanNumber",
                             new String[]{"-2"}},
        };

    }

}
