/*
 * Holds what comparator status-panel screen makers share: the port IDs that key the rule-table
 * rows, and the names of screen and tab members those tables refer to. A static block reads each
 * name back from a public member found by reflection with the given parameter types, and stores
 * tab members as a field.member path. The constructor sets the screen name and size and creates
 * the CmStatusPanelScreen the subclass's tables act on.
 */
package css.device.cm.screens;

import css.core.util.CssLogger;
import css.device.cm.tables.CmOidTable;
import css.device.common.screens.GenericScreenMaker;

public abstract class CommonCmStatusPanelScreenMaker extends GenericScreenMaker implements CmOidTable
{
    
    /////////////////////////////////////////////////////////////////////////////
    //PORT IDs
    ////////////////////////////////////////////////////////////////////////////

    protected static final int GET_CM_DATA       = 1;
    protected static final int GET_CM_FAULT      = 2;
    protected static final int GET_SS_FAULT      = 3;
    protected static final int GET_PS_FAULT      = 4;
    protected static final int GET_FAN_FAULT     = 5;
    protected static final int REQ_STATE_CHANGE  = 6;
    protected static final int GET_INFRA_FAULT   = 7;
    protected static final int GET_RED_AGENT     = 8;

    /**
     * Member names used by the rule tables and by CmStatusPanelScreen.handleError; they are null
     * until the static block sets them.
     */
    static String sUpdateRegistrationMethod;
    static String sUpdateDeRegistrationMethod;
    protected static String sCloseScreenMethod;
    protected static String sIsLogClosedMethod;
    protected static String sIsSetRequiredMethod;
    protected static String sGetCmReqStateMethod;
    protected static String sIsActiveMethod;
    
    static String sUpdateCmReqStateMethod;
    static String sGetInitialCmDataMethod;
    static String sUpdateCmParamsMethod;
    static String sUpdatePSParamsMethod;
    static String sUpdateFanParamsMethod;
    static String sUpdateCmRedAgentMethod;
    static String sUpdateSSParamsMethod;
    protected static String sHandleError;
    
	static String sUpdateInfraParamsMethod;

    /**
     * sComparatorTabField and sSubSiteTabField are the prefixes of the dotted tab paths built
     * below.
     */
    protected static String sComparatorTabField;
    protected static String sSubSiteTabField;
    protected static String sCmGenericListenerField;
    protected static String sCmReqStateComboBoxField;

    /**
     * Uses the subclass's class for the logger name, so this static block logs under
     * CmStatusPanelScreenMaker.
     */
    private final static CssLogger LOG = CssLogger.getCssLogger(CmStatusPanelScreenMaker.class);

    static
    {
    	LOG.enter("enclosing_method");
        // A null parameter array makes getMethod look for a method that takes no arguments.
        Class[] params = null ;
        try
        {
            // getName returns the name that was looked up, so each line mainly checks that a
            // public member with that signature exists; a missing one throws into the catch and
            // leaves this and every later name null.
            sUpdateRegistrationMethod   = CmStatusPanelScreen.class.getMethod("updateRegistration", new Class[]{int.class}).getName();
            sUpdateDeRegistrationMethod = CmStatusPanelScreen.class.getMethod("updateDeRegistration", new Class[]{int.class}).getName();
            sCloseScreenMethod = CmStatusPanelScreen.class.getMethod("closeScreen", params).getName();
            // Must be assigned before the tab paths below that prefix it; if moved after them,
            // they would start with the literal text null, as in null.getInitialCmData.
            sComparatorTabField      = CmStatusPanelScreen.class.getField("m_comparator").getName();
            sSubSiteTabField         = CmStatusPanelScreen.class.getField("m_subsite").getName();
            sIsLogClosedMethod      = CmStatusPanelScreen.class.getMethod("isLogClosed", params).getName();
            sIsActiveMethod         = CmStatusPanelScreen.class.getMethod("isActive", params).getName();
            // The parameter classes must match the tab method exactly, or the lookup throws.
            sGetInitialCmDataMethod  = sComparatorTabField +"." + ComparatorTab.class.getMethod("getInitialCmData", new Class[]{int.class,String[].class}).getName();
            sUpdateCmParamsMethod  = sComparatorTabField + "." + ComparatorTab.class.getMethod("updateCmParams",new Class[]{int.class,Integer[].class,Integer[].class,Integer[].class,Integer[].class}).getName();
            sUpdatePSParamsMethod  = sComparatorTabField + "." + ComparatorTab.class.getMethod("updatePSParams",new Class[]{int.class,Integer[].class,Integer[].class,Integer[].class}).getName();
            sUpdateFanParamsMethod = sComparatorTabField + "." + ComparatorTab.class.getMethod("updateFanParams",new Class[]{int.class,Integer[].class,Integer[].class,Integer[].class}).getName();
	    sUpdateInfraParamsMethod = sComparatorTabField + "." + ComparatorTab.class.getMethod("updateInfraParams",new Class[]{int.class,Integer[].class,Integer[].class,Integer[].class}).getName();
            sIsSetRequiredMethod    = sComparatorTabField + "." + ComparatorTab.class.getMethod("isSetRequired", params).getName();
            sGetCmReqStateMethod    = sComparatorTabField + "." + ComparatorTab.class.getMethod("getCmReqState", params).getName();
            sUpdateCmReqStateMethod = sComparatorTabField + "." + ComparatorTab.class.getMethod("updateCmReqState", new Class[]{int.class}).getName();
            sCmGenericListenerField            = sComparatorTabField + "." + ComparatorTab.class.getField("m_genericListener").getName();
            sCmReqStateComboBoxField = sComparatorTabField + "." + ComparatorTab.class.getField("m_voCmReqStateComboBox").getName();
            sUpdateCmRedAgentMethod = sComparatorTabField + "." + ComparatorTab.class.getMethod("updateRedAgent",new Class[]{int.class,Integer[].class}).getName();
            // Uses the subsite prefix, giving m_subsite.updateSSParams.
            sUpdateSSParamsMethod = sSubSiteTabField + "." + SubsiteTab.class.getMethod("updateSSParams", new Class[] { int.class,
                                                                                                                       Integer[].class,
                                                                                                                       Integer[].class ,
                                                                                                                       Integer[].class
                                                                                                                     }
                                                                                       ).getName();
        }
        catch( Exception ex )
        {
            // The error is logged and printed but not rethrown, so class initialization still
            // completes with the unset names left null.
            LOG.info( "Error while getting the field or method name", ex );
            ex.printStackTrace();
        }
        LOG.exit("enclosing_method");
    }

    public CommonCmStatusPanelScreenMaker()
    {
        //fill in screen information
        m_screenName = "Status Panel Screen";
        // Each maker instance creates its own screen, and the subclass's tables reach its members
        // through the names reflected above.
        m_gui        = new CmStatusPanelScreen();
        m_screenSize_X = 500;
        m_screenSize_Y = 354;
        m_handle = this;
    }
}
