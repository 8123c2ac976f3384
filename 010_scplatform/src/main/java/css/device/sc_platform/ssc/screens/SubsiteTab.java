package css.device.sc_platform.ssc.screens;

import css.core.util.CssLogger;

/**
 * Subsite tab of the site controller's Status Panel: the state, cause and requested state of
 * each subsite of the site (the requested state is chosen in the table). A trap of a subsite's
 * state updates its row and the History.
 */
public class SubsiteTab extends StatesTab {

	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(SubsiteTab.class);

	public SubsiteTab(HistoryTab history) {
		// The popup codes of a failed read and of a failed request, in the order StatesTab
		// expects.
		super(history, "Subsite", -458760, -458761);
	}

	/** @return the instance of the subsite whose requested state was chosen, and the state's code */
	public Object[] getSSReqState() {
		return getReqState();
	}

	public void updateSSReqState(int error) {
		updateReqState(error);
	}

	/** Shows the subsites read. */
	public void updateSubsiteParams(int error, Integer[] instances, Integer[] states, Integer[] causes,
			Integer[] reqStates) {
		LOG.enter("updateSubsiteParams", Integer.valueOf(error));
		// Unlike the channel read, no other panel is fed from this one.
		updateParams(error, instances, states, causes, reqStates);
	}
}
