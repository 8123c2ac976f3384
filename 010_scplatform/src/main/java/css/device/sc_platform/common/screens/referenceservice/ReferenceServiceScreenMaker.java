package css.device.sc_platform.common.screens.referenceservice;

import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;

/**
 * Maker of the Reference Service screen of the site controllers (SSC and RDM). Each time the
 * screen is shown and on Refresh it reads the box number and platform type first (the later
 * rules use them), then the sources' instances, types, states and alignments and whether the
 * time reference can be configured. Apply writes the requested primary and secondary sources,
 * sets the apply flag and reads the source types again.
 */
public class ReferenceServiceScreenMaker extends GenericScreenMaker implements CssConstants {

	private static final CssLogger LOG = CssLogger.getCssLogger(ReferenceServiceScreenMaker.class);

	public ReferenceServiceScreenMaker() {
		LOG.enter("ReferenceServiceScreenMaker");
		m_screenName = "Reference Service";
		m_gui = new ReferenceServiceScreen();
		m_handle = this;
		m_screenSize_X = 630;
		m_screenSize_Y = 300;
		LOG.exit("ReferenceServiceScreenMaker");
	}

	/**
	 * Builds the screen; its form, built when it was made, gets the window here.
	 */
	@Override
	public void buildService() {
		super.buildService();
		ReferenceServiceScreen gui = (ReferenceServiceScreen) m_gui;
		gui.m_window = m_window;
		CSSUtilities.getCssStatusBarListenerHandle().registerComponent(gui.getRefreshButton(),
				"Click this button to read the reference service again");
		CSSUtilities.getCssStatusBarListenerHandle().registerComponent(gui.getApplyButton(),
				"Click this button to request the primary and secondary sources chosen");
	}

	@Override
	protected void registerAllRules(SessionManager sm) {
		LOG.enter("registerAllRules");
		ReferenceServiceScreen gui = (ReferenceServiceScreen) m_gui;
		sm.addOpenRule(readRules(gui));
		// A refresh starts a new cycle of reads, which may show one error again.
		sm.addRule(gui.getRefreshButton(), new RuleIfc[] { session -> {
			gui.initialize();
			return true;
		} });
		// This is added after the initialize rule, so the reads of a refresh start from a reset
		// form state.
		sm.addRule(gui.getRefreshButton(), readRules(gui));
		// Source 1 (primary) and source 2 (secondary) are written first. The apply flag is set
		// only after both, and the source types are read last.
		sm.addRule(gui.getApplyButton(), new RuleIfc[] { gui.new SetTimeReferenceTypeRule(1),
				gui.new SetTimeReferenceTypeRule(2), gui.new SetReferenceApplyFlagRule(),
				gui.new GetRefSvcSourceType(true) });
		sm.addCloseRule(new RuleIfc[] { session -> {
			gui.closeScreen(false);
			return true;
		} });
		LOG.exit("registerAllRules");
	}

	/** @return the reads of the screen, the box number and platform type first */
	private static RuleIfc[] readRules(ReferenceServiceScreen gui) {
		// GetScBoxNum must stay first, because the later reads use the box number and platform
		// type it reads. The open rule and Refresh share this array, so both run the same reads.
		return new RuleIfc[] { gui.new GetScBoxNum(), gui.new GetRefSvcInstance(), gui.new GetRefSvcSourceType(false),
				gui.new GetRefSvcSourceState(), gui.new GetRefSvcSourceAlignment(),
				gui.new GetTimeReferenceTypeRequestedRule() };
	}
}
