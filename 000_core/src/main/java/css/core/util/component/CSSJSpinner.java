package css.core.util.component;

import javax.swing.JSpinner;

/**
 * Spinner of the CSS screens (a rule source through its change events).
 */
public class CSSJSpinner extends JSpinner {
	private static final long serialVersionUID = 1L;
}
