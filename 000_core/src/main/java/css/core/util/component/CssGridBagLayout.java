package css.core.util.component;

import java.awt.GridBagLayout;

/**
 * Grid bag layout of the CSS screens.
 */
public class CssGridBagLayout extends GridBagLayout {
	private static final long serialVersionUID = 1L;
}
