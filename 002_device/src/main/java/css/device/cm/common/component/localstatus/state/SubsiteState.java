/*
 * Maps subsite states to a numeric code and a display text, and back. The static block indexes
 * every constant by code and by text, so findByCode and fromString each need only one map lookup.
 * getActivity folds the states into three summary groups. Every getText override ignores its
 * argument and returns the display text.
 */
package css.device.cm.common.component.localstatus.state;

import java.util.HashMap;
import java.util.Map;

public enum SubsiteState {

    EMPTY("", -2) {
        @Override
        public String getText(int nbToBeEnabled) {
            return toString();
        }
    },

    NOT_AVAILABLE("N/A", -1) {
        @Override
        public String getText(int nbToBeEnabled) {
            return toString();
        }
    },

    IDLE("Idle", 1) {
        @Override
        public String getText(int nbToBeEnabled) {
            return toString();
        }
    },

    DISABLED("Disable", 2) {
        @Override
        public String getText(int nbToBeEnabled) {
            return toString();
        }
    },

    FAILED("IP Link Failed", 3) {
        @Override
        public String getText(int nbToBeEnabled) {
            return toString();
        }
    },

    FDMA_VOICE("FDMA Voice", 4) {
        @Override
        public String getText(int nbToBeEnabled) {
            return toString();
        }
    },

    DATA("Data", 5) {
        @Override
        public String getText(int nbToBeEnabled) {
            return toString();
        }

    },

    TDMA_VOICE("TDMA Voice", 6) {
        @Override
        public String getText(int nbToBeEnabled) {
            return toString();
        }
    },

    ANALOG_VOICE("Analog Voice", 7) {
        @Override
        public String getText(int nbToBeEnabled) {
            return toString();
        }
    },

    ANALOG_LINK_FAILED("Analog Link Failed", 8) {
        @Override
        public String getText(int nbToBeEnabled) {
            return toString();
        }
    };

    private String value;

    private int code;

    /**
     * Filled once in the static block. The codes -2, -1 and 1 to 8 are distinct, so no entry
     * replaces another.
     */
    private static final Map<Integer, SubsiteState> codeToEnum = new HashMap<>();

    /**
     * Keyed by the display text that toString returns, so fromString accepts exactly the strings
     * this enum prints.
     */
    private static final Map<String, SubsiteState> stringToEnum = new HashMap<>();

    static {
        // Enum constants are created before this static block runs, so values() already holds all
        // ten.
        for (SubsiteState state : values()) {
            codeToEnum.put(state.code, state);
            stringToEnum.put(state.value, state);
        }
    }

    private SubsiteState(String value, int code) {
        this.value = value;
        this.code = code;
    }

    /**
     * Each constant implements this by returning its display text, and none of them reads
     * nbToBeEnabled.
     */
    public abstract String getText(int nbToBeEnabled);

    @Override
    public String toString() {
        return value;
    }

    /**
     * Finds the instance from a code value.
     * 
     * @param code the code to find
     */
    public static SubsiteState findByCode(int code) {

        // No constant has code 0, so findByCode(0) misses here and yields NOT_AVAILABLE, while
        // findByCode(5) returns DATA. An unknown code never gives null.
        SubsiteState instance = codeToEnum.get(code);
        if (instance != null) {
            return instance;
        }

        return NOT_AVAILABLE;
    }

    /**
     * Gets a state from string.
     * 
     * @param source the source.
     * @return the state if found otherwise null.
     */
    public static SubsiteState fromString(Object source) {

        // Unlike findByCode, this returns null on a miss: fromString("Data") gives DATA, but
        // fromString(5) or an unmatched text gives null.
        return source instanceof String ? stringToEnum.get(source) : null;
    }

    /**
     * Group of states that the subsites summary shows.
     */
    public enum SummaryType {
        /** The subsite carries traffic. */
        ACTIVE,
        /** The subsite's link failed. */
        FAILED,
        /** Neither. */
        NONE
    }

    /**
     * @return ACTIVE for the voice and data states, FAILED for the failed links, else NONE
     */
    public SummaryType getActivity() {
        // EMPTY, NOT_AVAILABLE, IDLE and DISABLED fall to the default branch and count as NONE.
        switch (this) {
        case FDMA_VOICE:
        case DATA:
        case TDMA_VOICE:
        case ANALOG_VOICE:
            return SummaryType.ACTIVE;
        case FAILED:
        case ANALOG_LINK_FAILED:
            return SummaryType.FAILED;
        default:
            return SummaryType.NONE;
        }
    }
}
