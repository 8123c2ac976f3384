package css.device.sc_platform.scsummit.screens;

import css.device.sc_platform.ssc.screens.ChannelTab;

/**
 * Channel tab of the SC Summit Status Panel: the channels' states and requested states and the
 * site call load capacity panel, as the SSC Channel tab.
 */
public class SCSummitChannelTab extends ChannelTab {

	private static final long serialVersionUID = 1L;

	public SCSummitChannelTab(SCSummitHistoryTab history) {
		// This must be the same history tab the panel shows, made before this tab.
		super(history);
	}
}
