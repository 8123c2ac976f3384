/*
 * Fills in the three rule tables that drive the comparator Status Panel screen, using the port IDs
 * and reflected member names inherited from CommonCmStatusPanelScreenMaker. The command handler
 * table says which data points and types each port carries, the GUI listener table says which
 * token or field is hooked to each port and under what condition, and the updater table names the
 * screen method that receives each port's result. Those method names are the same strings
 * CmStatusPanelScreen.handleError compares against when a request fails, so a row's method name
 * and that dispatch must stay in step.
 */
package css.device.cm.screens;

import css.core.util.CssLogger;

/**
 * ScreenMaker for The Status panel Screen of the Comparator Module
 * Builds the Command Handler Rules and Gui Rules tables of the Screen.
 *
 *
 */
public class CmStatusPanelScreenMaker extends CommonCmStatusPanelScreenMaker
{
    /**
     * Logger named after this class; the parent's private logger uses the same class name.
     */
    static final CssLogger LOG = CssLogger.getCssLogger(CmStatusPanelScreenMaker.class);

    /**
     * When this body runs, the parent's static block has already set the method and field name
     * strings, because a superclass is initialized before its subclass, and the parent constructor
     * has already created the screen in m_gui.
     */
    public CmStatusPanelScreenMaker()
    {
        // The command handler table below has one row per port: the port ID, the data point names
        // it carries, their declared types in the same order, and an integer code. GET_CM_FAULT,
        // for example, pairs four data points with four Integer[] types, matching
        // ComparatorTab.updateCmParams, which its updater row names and which takes an int plus
        // four Integer[].
        LOG.enter( "CmStatusPanelScreenMaker" );
        // Build the whole Command Handler Rules and Gui Rules table

        m_cmdHandlerRulesTable = new Object[][]
        {
            // PORT ID                           DataPoint(s)                       Data Types
            { new Integer(10001),                new String[] {"realTimeDataPipe"}, new String[] {"Object"},         new Integer(1007) },
            { new Integer(GET_CM_DATA),          new String[] {"cmComparatorName"}, new String[] {"String[]"},       new Integer(1006) },
            { new Integer(GET_CM_FAULT),         new String[] {"cmInstanceID",
                                                               "cmState",
                                                               "cmCause",
                                                               "cmRequestedState"},  new String[] {"Integer[]",
                                                                                                   "Integer[]",
                                                                                                   "Integer[]",
                                                                                                   "Integer[]"},  new Integer(1006) },

            { new Integer(GET_PS_FAULT),         new String[] {"cmPwrSupplyInstanceID", "cmPwrSupplyState", "cmPwrSupplyCause"},
                                                              new String[] {"Integer[]","Integer[]","Integer[]"},  new Integer(1006) },

            { new Integer(GET_FAN_FAULT),         new String[] {"cmFanInstanceID", "cmFanState", "cmFanCause"},
                                                               new String[] {"Integer[]","Integer[]","Integer[]"},  new Integer(1006) },

            { new Integer(GET_RED_AGENT),        new String[] {"sCmRedundantAgentState"},
                                                              new String[] {"Integer[]"},                           new Integer(1006) },

            { new Integer(GET_SS_FAULT),         new String[] {"cmSubSiteInstanceID","cmSubSiteState", "cmSubSiteCause"},
                                                              new String[] {"Integer[]","Integer[]","Integer[]"},   new Integer(1006) },

            { new Integer(REQ_STATE_CHANGE),     new String[] { "cmRequestedState.instanceId",
                                                               "cmRequestedState"  },
                                                              new String[] { "String", "String"          },         new Integer(1010) },

            { new Integer(10002),                null,                              null,                             new Integer(1008) }
        };

        // Each row links a GUI token or a dotted field path to a port; the middle columns hold a
        // Boolean and up to two screen method names, such as isActive for GET_SS_FAULT and
        // isLogClosed then closeScreen for the X token on port 10002. The last column is TRUE only
        // on the port 10001 and GET_RED_AGENT rows. The generic listener,
        // m_comparator.m_genericListener, is hooked to the six ports GET_CM_DATA through
        // GET_SS_FAULT but not to REQ_STATE_CHANGE, 10001 or 10002.
        m_guiListenerRulesTable = new Object[][]
        {
            //Guitoken                Portid                                     condition ( if TRUE only then register )
           { "INI",                  new Integer(10001),                         null,                             null,             null, Boolean.TRUE },
           { "INI",                  new Integer(GET_CM_DATA),                   null,                             null,             null, null         },
           { "INI",                  new Integer(GET_CM_FAULT),                  null,                             null,             null, null         },
           { "INI",                  new Integer(GET_PS_FAULT),                  null,                             null,             null, null         },
           { "INI",                  new Integer(GET_FAN_FAULT),                 null,                             null,             null, null         },
           { "INI",                  new Integer(GET_RED_AGENT),                 null,                             null,             null, Boolean.TRUE },
           { "INI",                  new Integer(GET_SS_FAULT),                  Boolean.TRUE,                     sIsActiveMethod,  null, null         },
           { "X",                    new Integer(10002),                         Boolean.TRUE,                     sIsLogClosedMethod,    sCloseScreenMethod,   null         },
           { sCmReqStateComboBoxField,   new Integer(REQ_STATE_CHANGE),             Boolean.TRUE,                         sIsSetRequiredMethod,    sGetCmReqStateMethod,    null         },
           // this registers the generic listener
           { sCmGenericListenerField,  new Integer(GET_CM_DATA),                   null,                             null,         null,  null         },
           { sCmGenericListenerField,  new Integer(GET_CM_FAULT),                 null,                             null,         null,  null         },
           { sCmGenericListenerField,  new Integer(GET_PS_FAULT),                 null,                             null,         null,  null         },
           { sCmGenericListenerField,  new Integer(GET_FAN_FAULT),                null,                             null,         null,  null         },
           { sCmGenericListenerField,  new Integer(GET_RED_AGENT),                null,                             null,         null,  null         },
           { sCmGenericListenerField,  new Integer(GET_SS_FAULT),                 null,                             null,         null,  null         },
        };
        // Maps each port to the method that takes its result, written as a dotted path from the
        // screen when the method lives on a tab, as in m_comparator.updateCmParams. The third
        // column is a one-element String array: -2 for ports 10001, 10002 and REQ_STATE_CHANGE, -1
        // for the data ports.
        m_guiUpdaterRulesTable = new Object[][]
        {
            { new Integer(10001),                       sUpdateRegistrationMethod,              new String[]{"-2"}},
            { new Integer(GET_CM_DATA),                 sGetInitialCmDataMethod,                new String[]{"-1"}},
            { new Integer(GET_CM_FAULT),                sUpdateCmParamsMethod,        new String[]{"-1"}},
            { new Integer(GET_PS_FAULT),                sUpdatePSParamsMethod,           new String[]{"-1"}},
            { new Integer(GET_FAN_FAULT),               sUpdateFanParamsMethod,             new String[]{"-1"}},
            { new Integer(GET_SS_FAULT),                sUpdateSSParamsMethod,            new String[]{"-1"}},
            { new Integer(REQ_STATE_CHANGE),            sUpdateCmReqStateMethod,        new String[]{"-2"}},
            { new Integer(GET_RED_AGENT),               sUpdateCmRedAgentMethod,        new String[]{"-1"}},
            { new Integer(10002),                       sUpdateDeRegistrationMethod,    new String[]{"-2"}}
        };

        LOG.exit( "CmStatusPanelScreenMaker" );
    }
}
