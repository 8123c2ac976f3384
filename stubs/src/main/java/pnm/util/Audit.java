/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.util;

import java.util.logging.Logger;

/**
 * Trace / audit log of the engine: audit(level, source, text). Levels 1001 and 1002 are errors,
 * the others trace.
 */
public class Audit {
	private static final Logger LOG = Logger.getLogger("audit");

	public static void audit(int level, String source, String text) {
		if (level == 1001 || level == 1002) {
			LOG.warning(source + ": " + text);
		} else {
			LOG.finer(source + ": " + text);
		}
	}
}
