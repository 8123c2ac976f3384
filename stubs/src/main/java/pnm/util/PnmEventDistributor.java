/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.util;

import pnm.config.configwindow.XField;

/**
 * Hands events of the configuration engine to their target. The one event this engine knows is
 * "fld3__set_value" {String value, Boolean flag} on an XField: the field takes the value (the
 * flag is not used here). Other events, and events without a field, are logged and dropped.
 */
public class PnmEventDistributor {
	/** Event that sets the current value of a field. */
	public static final String SET_VALUE = "fld3__set_value";

	public static void generateEvent(PnmEvent event, Object target) {
		if (SET_VALUE.equals(event.getName()) && target instanceof XField) {
			Object value = event.getArgs()[0];
			((XField) target).set_current_value(value == null ? null : value.toString());
		} else {
			Audit.audit(1002, "PnmEventDistributor", "event " + event.getName() + " not handled for " + target);
		}
	}
}
