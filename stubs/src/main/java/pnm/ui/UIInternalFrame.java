/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;

import javax.swing.JInternalFrame;

/**
 * Screen frame of the engine, shown in the main window's workspace. lockWindow() blocks user
 * input (busy cursor) until the matching unlockWindow().
 */
public class UIInternalFrame extends JInternalFrame implements PnmWindowIfc {
	private static final long serialVersionUID = 1L;
	private int m_locks;

	public UIInternalFrame(String title) {
		super(title, true, true, true, true);
		getGlassPane().addMouseListener(new MouseAdapter() { });
	}

	@Override
	public synchronized void lockWindow() {
		m_locks++;
		getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getGlassPane().setVisible(true);
	}

	@Override
	public synchronized void unlockWindow() {
		if (m_locks > 0 && --m_locks == 0) {
			getGlassPane().setVisible(false);
		}
	}

	/** @return true while a lockWindow() has no matching unlockWindow() */
	public synchronized boolean isLocked() {
		return m_locks > 0;
	}
}
