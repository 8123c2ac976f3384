package css.device.sc_platform.common.screens.refoscillator;

import css.core.screens.tools.ScreenMaker;
import css.core.util.CssLogger;
import css.device.common.crossplatform.component.mode.ModePanel;
import css.device.common.screens.component.ServiceInternalFrame;

import pnm.util.EngineUtilities;

/**
 * Maker of a site controller's Ref Osc Screen (reached on a serial connection only): one frame
 * in the workspace holding the reference oscillator procedure of the controller's platform,
 * built on first use and shown again later. Closing the frame hides it and ends its session.
 */
public abstract class ScRefOscScreenMaker extends ScreenMaker {

	private static final CssLogger LOG = CssLogger.getCssLogger(ScRefOscScreenMaker.class);

	/** Title of the screen. */
	protected static final String SCREEN_NAME = "Ref Osc Screen";

	private ServiceInternalFrame<ModePanel> m_frame;

	/**
	 * @return the procedure of the platform: a mode panel holding its tabs
	 */
	protected abstract ModePanel createPanel();

	@Override
	public void buildService() {
		LOG.enter("buildService");
		// Runs once, on first use. initialize reads m_frame, so it fails if this has not run
		// first.
		m_frame = new ServiceInternalFrame<ModePanel>(createPanel(), SCREEN_NAME);
		m_frame.setSize(560, 260);
		m_frame.setVisible(true);
		LOG.exit("buildService");
	}

	@Override
	public void initialize() {
		LOG.enter("initialize");
		// Closing the frame only hides it, so a later use shows the same frame again instead of
		// building a new one.
		if (!m_frame.isShowing()) {
			m_frame.setVisible(true);
		}
		// Runs on every use, including the first, after the frame is visible.
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_frame, SCREEN_NAME);
		LOG.exit("initialize");
	}
}
