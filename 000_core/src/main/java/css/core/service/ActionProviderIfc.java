package css.core.service;

import java.awt.event.ActionListener;

/**
 * Source of ActionEvents that is not a Swing component, e.g. a command or a timer; a rule table
 * can name it as the source of its rules. It holds one listener.
 */
public interface ActionProviderIfc {

	/** Sets the listener; it replaces the one set before. */
	void addActionListener(ActionListener listener);

	/** Removes the listener if it is the one set. */
	void removeActionListener(ActionListener listener);

	/** Sends an ActionEvent, with this object as its source, to the listener. */
	void notifyGuiListener();
}
