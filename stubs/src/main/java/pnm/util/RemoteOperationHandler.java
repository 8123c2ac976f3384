/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.util;

/**
 * Operation handler that can also read its data from the device.
 */
public abstract class RemoteOperationHandler implements OperationHandlerIfc {
	/** @return true when the data was read */
	public abstract boolean read();
}
