package css.core.appservices.mas;

import css.core.util.CSSException;

/**
 * A dotted version text ("major.minor.x").
 */
public class VersionObj {
	private final int m_major;

	/** @throws CSSException when the text does not start with a major version number */
	public VersionObj(String version) throws CSSException {
		try {
			// Only the first part counts: "12.1.0" gives 12. Null, "" or "x.1" raise CSSException.
			m_major = Integer.parseInt(version.split("\\.")[0].trim());
		} catch (RuntimeException e) {
			throw new CSSException("invalid version " + version);
		}
	}

	public int getMajorVersion() {
		return m_major;
	}
}
