package css.core.util.component;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane of the CSS screens.
 */
public class CssJTabbedPane extends JTabbedPane {
	private static final long serialVersionUID = 1L;
}
