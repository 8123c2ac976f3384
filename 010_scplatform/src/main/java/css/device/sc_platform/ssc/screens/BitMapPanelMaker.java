/*
 * Builds the status display screen by creating a BitMapPanel as its GUI and, in registerAllRules,
 * tying that panel's update rules to a SessionManager. The same six updates (system OID, SC
 * status, channel state, subsite state, bitmap map table, bitmap table) are registered, in that
 * order, to run on screen open, on the refresh button and on the refresh timer. The auto-refresh
 * check box and spinner each get one rule of their own, and one rule runs on close.
 */
package css.device.sc_platform.ssc.screens;

import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;

/** Class creating the display screen */
public class BitMapPanelMaker extends GenericScreenMaker
        implements CssConstants {

    private final static CssLogger LOG
            = CssLogger.getCssLogger(BitMapPanelMaker.class);

    /** Constructor */
    public BitMapPanelMaker() {
        LOG.enter("BitMapPanelMaker");
        // These three fields are inherited from GenericScreenMaker; m_gui must be a BitMapPanel
        // because registerAllRules casts it back to one.
        m_screenName = "Status Display Screen";
        m_gui = new BitMapPanel();
        m_handle = this;
        LOG.exit("BitMapPanelMaker");
    }

    /**
     * This method adds the rules which will be executed when this panel is
     * loaded.
     *
     * @param sm The session manager
     */
    protected void registerAllRules(SessionManager sm) {
        LOG.enter("registerAllRules");

        // The cast only holds while m_gui is still the BitMapPanel set in the constructor; any
        // other panel type would throw ClassCastException here.
        BitMapPanel bitPanel = ((BitMapPanel) m_gui);
        // Each registration wraps one newly created inner-class rule in a one-element array, so
        // the open, button and timer triggers never share a rule instance.
        sm.addOpenRule(
                new RuleIfc[]{bitPanel.new UpdateSysOid()});
        sm.addOpenRule(
                new RuleIfc[]{bitPanel.new UpdateSCStatus()});
        sm.addOpenRule(
                new RuleIfc[]{bitPanel.new UpdateChannelState()});
        sm.addOpenRule(
                new RuleIfc[]{bitPanel.new UpdateSubsiteState()});
        sm.addOpenRule(
                new RuleIfc[]{bitPanel.new UpdateBmpMapTable()});
        sm.addOpenRule(
                new RuleIfc[]{bitPanel.new UpdateBmpTable()});

        // Same six updates, in the same order, bound to the refresh button.
        sm.addRule(bitPanel.getRefreshButton(),
                new RuleIfc[]{bitPanel.new UpdateSysOid()});
        sm.addRule(bitPanel.getRefreshButton(),
                new RuleIfc[]{bitPanel.new UpdateSCStatus()});
        sm.addRule(bitPanel.getRefreshButton(),
                new RuleIfc[]{bitPanel.new UpdateChannelState()});
        sm.addRule(bitPanel.getRefreshButton(),
                new RuleIfc[]{bitPanel.new UpdateSubsiteState()});
        sm.addRule(bitPanel.getRefreshButton(),
                new RuleIfc[]{bitPanel.new UpdateBmpMapTable()});
        sm.addRule(bitPanel.getRefreshButton(),
                new RuleIfc[]{bitPanel.new UpdateBmpTable()});

        // Same six updates again, bound to the refresh timer.
        sm.addRule(bitPanel.getRefreshTimer(),
                new RuleIfc[]{bitPanel.new UpdateSysOid()});
        sm.addRule(bitPanel.getRefreshTimer(),
                new RuleIfc[]{bitPanel.new UpdateSCStatus()});
        sm.addRule(bitPanel.getRefreshTimer(),
                new RuleIfc[]{bitPanel.new UpdateChannelState()});
        sm.addRule(bitPanel.getRefreshTimer(),
                new RuleIfc[]{bitPanel.new UpdateSubsiteState()});
        sm.addRule(bitPanel.getRefreshTimer(),
                new RuleIfc[]{bitPanel.new UpdateBmpMapTable()});
        sm.addRule(bitPanel.getRefreshTimer(),
                new RuleIfc[]{bitPanel.new UpdateBmpTable()});

        // These two controls get their own rules rather than the six updates above.
        sm.addRule(bitPanel.getAutoRefreshCheckBox(),
                new RuleIfc[]{bitPanel.new UpdateAutoRefresh()});
        sm.addRule(bitPanel.getAutoRefreshTimeSpinner(),
                new RuleIfc[]{bitPanel.new UpdateAutoRefreshSpinner()});

        sm.addCloseRule(new RuleIfc[]{bitPanel.new CloseScreen()});

        LOG.exit("registerAllRules");
    }
}
