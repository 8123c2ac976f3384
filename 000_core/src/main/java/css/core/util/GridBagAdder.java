package css.core.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds a component to a container laid out by a GridBagLayout, with its constraints given as
 * plain arguments.
 */
public class GridBagAdder {

	/**
	 * Adds the component with the same internal padding in both directions.
	 * @see #add(Container, Component, int, int, double, double, int, int, int, int, int, int, int, int, int, int)
	 */
	public static void add(Container parent, Component component, int gridx, int gridy,
			double weightx, double weighty, int gridheight, int gridwidth, int anchor, int fill,
			int insetTop, int insetLeft, int insetBottom, int insetRight, int ipad) {
		// The one ipad value is used for both ipadx and ipady.
		add(parent, component, gridx, gridy, weightx, weighty, gridheight, gridwidth, anchor, fill,
				insetTop, insetLeft, insetBottom, insetRight, ipad, ipad);
	}

	/**
	 * Adds the component to the parent, whose layout must be a GridBagLayout. The arguments are
	 * those of GridBagConstraints, the span as rows then columns, the insets in the order of
	 * java.awt.Insets.
	 */
	public static void add(Container parent, Component component, int gridx, int gridy,
			double weightx, double weighty, int gridheight, int gridwidth, int anchor, int fill,
			int insetTop, int insetLeft, int insetBottom, int insetRight, int ipadx, int ipady) {
		// GridBagConstraints takes gridwidth before gridheight, the reverse of this method's
		// arguments. Example: gridheight 1 and gridwidth 3 span three columns of one row.
		parent.add(component, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx,
				weighty, anchor, fill, new Insets(insetTop, insetLeft, insetBottom, insetRight), ipadx,
				ipady));
	}
}
