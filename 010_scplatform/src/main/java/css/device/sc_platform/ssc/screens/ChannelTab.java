package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;

import java.awt.GridBagConstraints;

import pnm.ui.UIInternalFrame;

/**
 * Channel tab of the site controller's Status Panel: the state, cause and requested state of
 * each channel of the site (the requested state is chosen in the table), and below it the site
 * call load capacity panel. A trap of a channel's state updates its row and the History.
 */
public class ChannelTab extends StatesTab {

	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(ChannelTab.class);

	/** The site call load capacity panel. */
	public SiteCallLoadCapacityPanel m_panSclc = new SiteCallLoadCapacityPanel();

	public ChannelTab(HistoryTab history) {
		// The popup codes of a failed read and of a failed request, in the order StatesTab
		// expects.
		super(history, "Channel", -458758, -458759);
	}

	@Override
	public void buildScreen(UIInternalFrame window, StatusBarListener statusBar) {
		super.buildScreen(window, statusBar);
		// The capacity panel gets the same window, so its popups also show only while that window
		// is visible. It sits in row 1, below the table.
		m_panSclc.buildScreen(window, statusBar);
		GridBagAdder.add(this, m_panSclc, 0, 1, 1.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 10, 0, 0, 0, 0);
	}

	/** Clears the channels and the capacity panel. */
	@Override
	public void initialize() {
		super.initialize();
		// Empties the channel list as well, so a flag read started before the next channel read
		// gets no instance.
		m_panSclc.preopen();
		m_panSclc.setChannels(null);
	}

	/** @return the instance of the channel whose requested state was chosen, and the state's code */
	public Object[] getChlReqState() {
		return getReqState();
	}

	public void updateChlReqState(int error) {
		updateReqState(error);
	}

	/** Shows the channels read; the capacity panel reads their explicit flags. */
	public void updateChannelParams(int error, Integer[] instances, Integer[] states, Integer[] causes,
			Integer[] reqStates) {
		LOG.enter("updateChannelParams", Integer.valueOf(error));
		updateParams(error, instances, states, causes, reqStates);
		// A failed read leaves the capacity panel with the channels it already had.
		if (error == 0) {
			m_panSclc.setChannels(instances);
		}
	}
}
