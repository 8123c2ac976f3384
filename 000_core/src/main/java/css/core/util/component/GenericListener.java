package css.core.util.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import css.core.service.ActionProviderIfc;
import css.core.util.CssLogger;

/**
 * Rule trigger fired by the program itself: notifyGuiListener() makes the listener (the rule
 * engine of the screen) run the rules bound to this object.
 */
public class GenericListener implements ActionProviderIfc {
	private static final CssLogger LOG = CssLogger.getCssLogger(GenericListener.class);
	/**
	 * One listener only: adding replaces it. Volatile, so a notification from any thread sees the
	 * latest one.
	 */
	private volatile ActionListener m_listener;

	@Override
	public void addActionListener(ActionListener listener) {
		m_listener = listener;
	}

	@Override
	public void removeActionListener(ActionListener listener) {
		if (m_listener == listener) {
			m_listener = null;
		}
	}

	@Override
	public void notifyGuiListener() {
		// Read once, so a removal between the check and the call cannot leave null.
		ActionListener listener = m_listener;
		if (listener != null) {
			// The listener runs on the calling thread.
			listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
		} else {
			LOG.warn("notifyGuiListener - there is no one to notify");
		}
	}
}
