package css.device.cm.common.component.localstatus.state;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity of the conventional comparator's repeater, as the realtime frame 3017 reports it.
 */
public enum ActivityState {

	NOT_AVAILABLE("N/A", -1),
	IDLE("IDLE", 0),
	VOICE("VOICE", 1),
	CONSOLE_PRIORITY("Console Priority", 3),
	TSBK("TSBK", 12);

	private static final Map<Integer, ActivityState> c_codeToState = new HashMap<>();

	static {
		for (ActivityState state : values()) {
			// Codes are unique, so no entry replaces another.
			c_codeToState.put(state.m_code, state);
		}
	}

	private final String m_text;
	private final int m_code;

	ActivityState(String text, int code) {
		m_text = text;
		m_code = code;
	}

	/**
	 * @param code the code of the frame
	 * @return the state of the code, NOT_AVAILABLE for an unknown code
	 */
	public static ActivityState findByCode(byte code) {
		// Codes 2 and 4 to 11 give NOT_AVAILABLE, as does byte 0xFF, which widens to -1.
		return c_codeToState.getOrDefault((int) code, NOT_AVAILABLE);
	}

	@Override
	public String toString() {
		return m_text;
	}
}
