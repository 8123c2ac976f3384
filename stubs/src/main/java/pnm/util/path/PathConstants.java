/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.util.path;

import java.io.File;

/**
 * Named installation paths and variables of the engine; toString() gives the resolved value.
 * Every path lies under the folder named by the system property css.home (default: .css in the
 * user's home folder).
 */
public enum PathConstants {
	CSS_TEMPDIR_CHAIN("tmp/"),
	CSS_LOGS_CHAIN("logs/"),
	CSS_GLOBALPARAMFILE_CHAIN("globalparams.txt"),
	CSS_VERSION_VARIABLE(null);

	/** Version of this program; metadata of a higher major version is not compatible. */
	private static final String VERSION = "12.4.0";

	private final String m_relative;

	PathConstants(String relative) {
		m_relative = relative;
	}

	@Override
	public String toString() {
		if (m_relative == null) {
			return VERSION;
		}
		String home = System.getProperty("css.home",
				System.getProperty("user.home") + File.separator + ".css");
		return home + File.separator + m_relative;
	}
}
