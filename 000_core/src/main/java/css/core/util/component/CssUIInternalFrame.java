package css.core.util.component;

import pnm.ui.UIInternalFrame;

/**
 * Internal frame in which a screen maker shows its screen in the main window's workspace.
 */
public class CssUIInternalFrame extends UIInternalFrame {
	private static final long serialVersionUID = 1L;

	public CssUIInternalFrame(String title) {
		super(title);
	}
}
