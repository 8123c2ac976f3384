package css.device.cm.common.component.localstatus.state;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the comparator and of its test patterns, as the realtime frame 3013 reports it.
 */
public enum ComparatorState {

	NOT_AVAILABLE("N/A", -1),
	ENABLED("Enabled", 0),
	DISABLED("Disabled and Test Pattern inactive", 1),
	DISABLED_V52_ACTIVE("Disabled and V.52 active", 2),
	OUTBOUND_TRAFFIC_DISABLED_V52_ACTIVE("Comparator (outbound traffic) disabled and V.52 active", 3),
	OUTBOUND_TRAFFIC_DISABLED_V52_INACTIVE("Comparator (outbound traffic) disabled and V.52 inactive", 4),
	DISABLED_P2_1031_ACTIVE("Comparator disabled and P2 1031 active", 5);

	private static final Map<Integer, ComparatorState> c_codeToState = new HashMap<>();

	static {
		for (ComparatorState state : values()) {
			// Codes are unique, so no entry replaces another.
			c_codeToState.put(state.m_code, state);
		}
	}

	private final String m_text;
	private final int m_code;

	ComparatorState(String text, int code) {
		m_text = text;
		m_code = code;
	}

	/**
	 * @param code the code of the frame
	 * @return the state of the code, NOT_AVAILABLE for an unknown code
	 */
	public static ComparatorState findByCode(byte code) {
		// The byte widens with its sign, so 0xFF is -1 and gives NOT_AVAILABLE, as does any code
		// above 5 or below -1.
		return c_codeToState.getOrDefault((int) code, NOT_AVAILABLE);
	}

	@Override
	public String toString() {
		return m_text;
	}
}
