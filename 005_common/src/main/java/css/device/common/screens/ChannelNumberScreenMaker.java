package css.device.common.screens;

/**
 * Maker of a Channel Number Screen; a subclass gives its GUI and rule tables.
 */
public class ChannelNumberScreenMaker extends GenericScreenMaker {
	public ChannelNumberScreenMaker() {
		m_screenName = "Channel Number Screen";
		// Both sizes are positive, so buildService() sets this size instead of packing.
		m_screenSize_X = 340;
		m_screenSize_Y = 130;
		m_handle = this;
	}
}
