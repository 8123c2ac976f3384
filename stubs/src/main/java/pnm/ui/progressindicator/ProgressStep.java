/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.ui.progressindicator;

/**
 * One weighted step of a progress indicator: its text key and its share of the whole operation.
 */
public class ProgressStep {
	private final String m_key;
	private final int m_weight;

	public ProgressStep(String key, int weight) {
		m_key = key;
		m_weight = weight;
	}

	public String getKey() {
		return m_key;
	}

	public int getWeight() {
		return m_weight;
	}
}
