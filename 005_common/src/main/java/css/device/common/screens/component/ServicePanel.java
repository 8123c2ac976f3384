package css.device.common.screens.component;

import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.service.session.Session;

import java.awt.Component;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import pnm.util.Translator;

/**
 * A part of a {@link ServiceInternalFrame}. The frame calls {@link #init()} each time it is shown,
 * passes every realtime object of its session to {@link #decode(FspRealTimeDataObject)}, shows the
 * status messages of {@link #getStatusBarComponents()} and runs the
 * {@link #getFrameClosingListener()} when it closes.
 */
public abstract class ServicePanel extends JPanel {

	private static final long serialVersionUID = -2393713914659659006L;

	/**
	 * Brings the panel to its starting state; the frame calls it each time it is shown.
	 */
	public abstract void init();

	/**
	 * Shows what the realtime object carries for this panel, if anything.
	 */
	public abstract void decode(FspRealTimeDataObject data);

	/**
	 * @return the components that show a status message while the pointer is over them
	 */
	public abstract Set<StatusBarComponent> getStatusBarComponents();

	/**
	 * @return what to do when the frame closes, or null for nothing
	 */
	public FrameClosingListener getFrameClosingListener() {
		return null;
	}

	/**
	 * @return a listener that closes the frame of this panel, as the user would
	 */
	public FrameClosingListener getFrameRequestClosingListener() {
		// The frame is looked up when the listener runs, not when the listener is made, so it can
		// be made before the panel is in a frame; outside one it does nothing.
		return () -> {
			ServiceInternalFrame<?> frame = getFrame();
			if (frame != null) {
				// doDefaultCloseAction() fires internalFrameClosing, so the frame listener and the
				// panels' closing listeners run as they do when the user closes the frame.
				frame.doDefaultCloseAction();
			}
		};
	}

	/**
	 * @return the session of the frame this panel is in, or null outside a frame
	 */
	public Session getSession() {
		ServiceInternalFrame<?> frame = getFrame();
		// Null until the panel is inside a ServiceInternalFrame, e.g. while it is being built.
		return frame == null ? null : frame.getSession();
	}

	private ServiceInternalFrame<?> getFrame() {
		return (ServiceInternalFrame<?>) SwingUtilities.getAncestorOfClass(ServiceInternalFrame.class, this);
	}

	/**
	 * A component and the status message shown while the pointer is over it.
	 */
	public static class StatusBarComponent {

		private final JComponent m_component;
		private final String m_statusMessage;

		public StatusBarComponent(JComponent component, String statusMessage) {
			m_component = component;
			m_statusMessage = statusMessage;
		}

		public JComponent getComponent() {
			return m_component;
		}

		public String getStatusMessage() {
			return m_statusMessage;
		}
	}

	/**
	 * Sets the tooltip and border of a component in one expression.
	 *
	 * @param <T> type of the component
	 */
	public static class ComponentWrapper<T extends Component> {

		private final T m_component;

		public ComponentWrapper(T component) {
			m_component = component;
		}

		/**
		 * Sets the tooltip to the text of the code (none for null); only a JComponent has a tooltip.
		 */
		public ComponentWrapper<T> setToolTipCode(String code) {
			// A null code removes the tooltip; any other Component type is returned unchanged.
			if (m_component instanceof JComponent) {
				((JComponent) m_component).setToolTipText(code == null ? null : Translator.translate(code));
			}
			return this;
		}

		/**
		 * Sets the border; only a JComponent has a border.
		 */
		public ComponentWrapper<T> setBorder(Border border) {
			if (m_component instanceof JComponent) {
				((JComponent) m_component).setBorder(border);
			}
			return this;
		}

		public T build() {
			return m_component;
		}
	}
}
