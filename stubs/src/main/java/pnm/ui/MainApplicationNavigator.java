/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.ui;

import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * The main window's workspace for internal frames (screens and configuration windows).
 */
public class MainApplicationNavigator {
	private final JDesktopPane m_desktop;

	public MainApplicationNavigator(JDesktopPane desktop) {
		m_desktop = desktop;
	}

	/** Puts the frame into the workspace, under the given title, and brings it to the front. */
	public void updateWorkspace(JInternalFrame frame, String title) {
		if (frame.getParent() != m_desktop) {
			m_desktop.add(frame);
		}
		frame.setTitle(title);
		frame.toFront();
		try {
			frame.setSelected(true);
		} catch (PropertyVetoException e) {
			// the frame keeps its selection state
		}
	}

	/** Closes every frame of the workspace; a frame may refuse through its closing listeners. */
	public void closeAll() {
		for (JInternalFrame frame : m_desktop.getAllFrames()) {
			try {
				frame.setClosed(true);
			} catch (PropertyVetoException e) {
				// the frame stays open
			}
		}
	}
}
