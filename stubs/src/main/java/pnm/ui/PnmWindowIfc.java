/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.ui;

/**
 * A window of the engine that can be locked against user input while work runs.
 */
public interface PnmWindowIfc {
	void lockWindow();

	void unlockWindow();
}
