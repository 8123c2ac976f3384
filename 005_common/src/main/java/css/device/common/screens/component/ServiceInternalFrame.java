package css.device.common.screens.component;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.service.session.Session;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import pnm.util.EngineUtilities;

/**
 * Workspace frame of a {@link ServicePanel} and the panels inside it. It owns the {@link Session}
 * of its panels and runs their life: each time it is shown it calls {@link ServicePanel#init()} on
 * every panel, outer panels first, and registers their status bar components; each realtime object
 * of the session goes to {@link ServicePanel#decode(FspRealTimeDataObject)} of every panel; when
 * the user closes it, {@link #getFrameListener()} closes it (or keeps it open), then, if it is
 * no longer shown, the panels' closing listeners run, inner panels first.
 *
 * @param <T> type of the main panel
 */
public class ServiceInternalFrame<T extends ServicePanel> extends JInternalFrame {

	private static final long serialVersionUID = 6312962290768325372L;

	/**
	 * Each realtime object of the session goes to decode(), which hands it to every panel.
	 */
	private final Session m_session = new Session(this::decode);

	/**
	 * Builds the frame around the panel and adds it, hidden, to the workspace.
	 */
	public ServiceInternalFrame(T panel, String title) {
		super(title, true, true, true, true);
		// The panel sits inside a scroll pane; getServicePanels() searches the whole tree, so the
		// panel is still found.
		getContentPane().add(new JScrollPane(panel));
		// The close box does nothing by itself; closeFrame() decides.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent event) {
				// Runs on every showing, not just the first, so init() resets the panels each
				// time.
				initPanels();
			}
		});
		addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent event) {
				closeFrame(event);
			}
		});
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(this, title);
	}

	/**
	 * What the frame does when the user closes it.
	 *
	 * @return a listener whose internalFrameClosing hides or disposes the frame (or keeps it
	 *         open), or null to hide it
	 */
	protected InternalFrameListener getFrameListener() {
		// Null means closeFrame() just hides the frame.
		return null;
	}

	Session getSession() {
		return m_session;
	}

	private void initPanels() {
		StatusBarListener statusBar = CSSUtilities.getCssStatusBarListenerHandle();
		for (ServicePanel panel : getServicePanels()) {
			panel.init();
			for (ServicePanel.StatusBarComponent component : panel.getStatusBarComponents()) {
				statusBar.registerComponent(component.getComponent(), component.getStatusMessage());
			}
		}
	}

	/**
	 * Closes the frame as its listener says; once it is hidden, runs the panels' closing listeners.
	 */
	private void closeFrame(InternalFrameEvent event) {
		InternalFrameListener frameListener = getFrameListener();
		if (frameListener == null) {
			setVisible(false);
		} else {
			frameListener.internalFrameClosing(event);
		}
		// The listener may keep the frame open; the closing listeners run only once it is hidden.
		if (!isVisible()) {
			List<ServicePanel> panels = getServicePanels();
			// Goes backwards over the outer-first list, so inner panels close before their outer
			// panels.
			for (int i = panels.size() - 1; i >= 0; i--) {
				FrameClosingListener listener = panels.get(i).getFrameClosingListener();
				if (listener != null) {
					listener.actionPerformed();
				}
			}
		}
	}

	private void decode(FspRealTimeDataObject data) {
		for (ServicePanel panel : getServicePanels()) {
			panel.decode(data);
		}
	}

	/**
	 * @return the service panels of the frame, each before the panels inside it
	 */
	private List<ServicePanel> getServicePanels() {
		// Rebuilt on each call, so panels added or removed later are included.
		List<ServicePanel> panels = new ArrayList<>();
		addServicePanels(getContentPane(), panels);
		return panels;
	}

	private static void addServicePanels(Container container, List<ServicePanel> panels) {
		for (Component component : container.getComponents()) {
			if (component instanceof ServicePanel) {
				panels.add((ServicePanel) component);
			}
			// A ServicePanel is a Container too, so its inner panels follow it in the list. E.g.
			// main panel A holding B gives [A, B]: init A then B, close B then A.
			if (component instanceof Container) {
				addServicePanels((Container) component, panels);
			}
		}
	}
}
