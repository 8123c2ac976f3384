package css.device.cm.common.component.localstatus.state;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the conventional comparator's repeater, as the realtime frame 3016 reports it.
 */
public enum RepeaterState {

	NOT_AVAILABLE("N/A", -1),
	/**
	 * There is no code 0: a 0 in the frame gives NOT_AVAILABLE, as does any code above 3.
	 */
	DISABLED("Disabled", 1),
	SET_UP("Repeater Set Up", 2),
	KNOCKED_DOWN("Repeater Knocked Down", 3);

	private static final Map<Integer, RepeaterState> c_codeToState = new HashMap<>();

	static {
		for (RepeaterState state : values()) {
			c_codeToState.put(state.m_code, state);
		}
	}

	private final String m_text;
	private final int m_code;

	RepeaterState(String text, int code) {
		m_text = text;
		m_code = code;
	}

	/**
	 * @param code the code of the frame
	 * @return the state of the code, NOT_AVAILABLE for an unknown code
	 */
	public static RepeaterState findByCode(byte code) {
		// The byte keeps its sign: 0xFF is -1, which gives NOT_AVAILABLE.
		return c_codeToState.getOrDefault((int) code, NOT_AVAILABLE);
	}

	@Override
	public String toString() {
		return m_text;
	}
}
