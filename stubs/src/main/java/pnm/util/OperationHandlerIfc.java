/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.util;

/**
 * Handler bound to a menu or action item: operationSelected(operation name, source) runs it.
 */
public interface OperationHandlerIfc {
	void operationSelected(String operation, Object argument);
}
