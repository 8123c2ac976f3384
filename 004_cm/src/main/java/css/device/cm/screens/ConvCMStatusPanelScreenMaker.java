/*
 * Supplies the lookup tables that a CM status panel runs on, filled in the constructor into fields
 * inherited from CommonCmStatusPanelScreenMaker. The command table gives each numeric data code
 * its attribute names, a parallel list of value types and a handling code. The listener table says
 * which component ID each code is bound to. The updater table says which update method, with which
 * property string, serves that code. The same codes (10001, 1 to 7, 10002) tie the three tables
 * together, so adding or renumbering a code means editing the matching rows in all three.
 */
package css.device.cm.screens;

/**
 * Holds no state of its own beyond what the parent declares; its only job is to fill in the three
 * inherited rule tables with the rows for this panel.
 */
public class ConvCMStatusPanelScreenMaker extends CommonCmStatusPanelScreenMaker
{
    /**
     * In each command row the name array and the type array must stay the same length and in step,
     * e.g. code 2 pairs four names (cmInstanceID … cmRequestedState) with four "Integer[]"
     * entries. Code 10002 carries null for both. Codes 1 to 5 and 7 are bound twice in the
     * listener table, once to "INI" and once to sCmGenericListenerField. Code 6 is bound only to
     * sCmReqStateComboBoxField and code 10002 only to "X"; both carry a Boolean.TRUE restriction
     * flag with a restriction method and a doUpdate method. Every code in the command table has
     * exactly one updater row.
     */
    public ConvCMStatusPanelScreenMaker()
    {        
        m_cmdHandlerRulesTable = new Object[][] 
         {     // USMData/CssObjCmdID/ USMNative     CssObject commandDataOrder                     Handling method 
                    {new Integer(10001),  new String[]{ "realTimeDataPipe"},       new String[]{"Object"},                    new Integer(1007)},//Entity Instrumentation
                    { new Integer(1),     new String[]{ "cmComparatorName"},       new String[]{"String[]"},                  new Integer(1006)},
                    { new Integer(2),     new String[]{ "cmInstanceID",
                                                        "cmState",  
                                                        "cmCause", 
                                                        "cmRequestedState", },     new String[]{"Integer[]", "Integer[]", "Integer[]", "Integer[]"}, new Integer(1006)  } , 
                    { new Integer(4),     new String[]{ "cmPwrSupplyInstanceID",
                                                        "cmPwrSupplyState",
                                                        "cmPwrSupplyCause" },      new String[]{"Integer[]", "Integer[]", "Integer[]"}, new Integer(1006)},
                    { new Integer(5),     new String[]{ "cmFanInstanceID",
                                                        "cmFanState",
                                                        "cmFanCause" },            new String[]{"Integer[]", "Integer[]", "Integer[]"}, new Integer(1006) },
                    { new Integer(3),     new String[]{ "cmSubSiteInstanceID",
                                                        "cmSubSiteState",
                                                        "cmSubSiteCause"      },   new String[]{"Integer[]", "Integer[]", "Integer[]"}, new Integer(1006) },
                	{ new Integer(6),	  new String[]{ "cmRequestedState.instanceId", 
                                                        "cmRequestedState" },      new String[]{"String", "String"},  new Integer(1010) },
                    { new Integer(7),     new String[]{ "cmInfraLinkInstanceID",
                                                        "cmInfraLinkState",
                                                        "cmInfraLinkCause" },      new String[]{"Integer[]", "Integer[]", "Integer[]"}, new Integer(1006) }, 
                	{ new Integer(10002), null,                                    null,                                      new Integer(1008) }
         };
    
        //Setup the GUI Event Listeners.
        m_guiListenerRulesTable = new Object[][]
           {       //Component ID              CssObject handling code       restriction test               restiction method                doUpdate method                    componentComparator
                    {"INI",                     new Integer(10001),            null,                       null,                            null,                              Boolean.TRUE},                  //Entity Instrumentation 
                    {"INI",                     new Integer(1),                null,                       null,                            null,                              null}, 
                    {"INI",                     new Integer(2),                null,                       null,                            null,                              null }, 
                    {"INI",                     new Integer(4),                null,                       null,                            null,                              null}, 
                    {"INI",                     new Integer(5),                null,                       null,                            null,                              null}, 
                    {"INI",                     new Integer(7),                null,                       null,                            null,                              null}, 
                    {"INI",                     new Integer(3),                null,                       null,                            null,                              null}, 
                    {"X",                       new Integer(10002),            Boolean.TRUE,               sIsLogClosedMethod,              sCloseScreenMethod,                null},
                    {sCmReqStateComboBoxField,  new Integer(6),                Boolean.TRUE,               sIsSetRequiredMethod,            sGetCmReqStateMethod,              null},
                    {sCmGenericListenerField,   new Integer(1),                null,                       null,                            null,                              null}, 
                    {sCmGenericListenerField,   new Integer(2),                null,                       null,                            null,                              null }, 
                    {sCmGenericListenerField,   new Integer(4),                null,                       null,                            null,                              null }, 
                    {sCmGenericListenerField,   new Integer(5),                null,                       null,                            null,                              null }, 
                    {sCmGenericListenerField,   new Integer(7),                null,                       null,                            null,                              null },
                    {sCmGenericListenerField,   new Integer(3),                null,                       null,                            null,                              null }
            };
        
        //Setup the GUI update rules.
        m_guiUpdaterRulesTable = new Object[][]
            {
                       //CssObject Code          update method                   -update method props
                        {new Integer(10001),     sUpdateRegistrationMethod,     new String[]{"-2"}},            //Entity Instrumentation  
                        {new Integer(1),       sGetInitialCmDataMethod,       new String[]{"-1"}},                           
                        {new Integer(2),       sUpdateCmParamsMethod,         new String[]{"-1"}},                            
                        {new Integer(4),       sUpdatePSParamsMethod,         new String[]{"-1"}},                            
                        {new Integer(5),       sUpdateFanParamsMethod,        new String[]{"-1"}},                            
                        {new Integer(3),       sUpdateSSParamsMethod,         new String[]{"-1"}},                            
                        {new Integer(6),       sUpdateCmReqStateMethod,       new String[]{"-2"}},
                        {new Integer(7),       sUpdateInfraParamsMethod,       new String[]{"-1"}},
            			{new Integer(10002), sUpdateDeRegistrationMethod,   new String[]{"-2"}}
            };      
    }

}
