/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.util;

/**
 * An event of the configuration engine: its name (e.g. "fld3__set_value") and its arguments,
 * handed to its target by PnmEventDistributor.
 */
public class PnmEvent {
	private final String m_name;
	private final Object[] m_args;

	public PnmEvent(String name, Object[] args) {
		m_name = name;
		m_args = args;
	}

	public String getName() {
		return m_name;
	}

	public Object[] getArgs() {
		return m_args;
	}
}
