/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;

import javax.swing.JInternalFrame;

/**
 * Screen frame of the engine, shown in the main window's workspace. lockWindow() blocks user
 * input (busy cursor) until unlockWindow(); locking a locked frame changes nothing.
 */
public class UIInternalFrame extends JInternalFrame implements PnmWindowIfc {
	private static final long serialVersionUID = 1L;

	public UIInternalFrame(String title) {
		super(title, true, true, true, true);
		getGlassPane().addMouseListener(new MouseAdapter() { });
	}

	@Override
	public void lockWindow() {
		getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getGlassPane().setVisible(true);
	}

	@Override
	public void unlockWindow() {
		getGlassPane().setVisible(false);
	}

}
