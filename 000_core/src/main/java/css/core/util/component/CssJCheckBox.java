package css.core.util.component;

import javax.swing.JCheckBox;

/**
 * Check box of the CSS screens (a rule source through its action events).
 */
public class CssJCheckBox extends JCheckBox {
	private static final long serialVersionUID = 1L;
}
