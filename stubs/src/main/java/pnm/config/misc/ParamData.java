/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.config.misc;

import java.util.HashMap;
import java.util.Map;

/**
 * Engine store of the parameter values read from the device, by window and field name.
 */
public class ParamData {
	private static final Map<String, String> VALUES = new HashMap<>();

	public static synchronized void removeAllInstances() {
		VALUES.clear();
	}

	public static synchronized void setValue(String window, String field, String value) {
		VALUES.put(window + "/" + field, value);
	}

	public static synchronized String getValue(String window, String field) {
		return VALUES.get(window + "/" + field);
	}
}
