/*
 * Maps each time reference source to a display name, which toString returns, and to an integer
 * code. A static map is filled from values() when the class loads, so getTimeReferenceSource can
 * turn a code back into its constant. It returns null for a code with no entry, such as 0 or 5.
 */
package css.device.sc_platform.common.screens.referenceservice;

import java.util.HashMap;
import java.util.Map;

/**
 * This enum contains all types of Time Reference Sources.
 */
public enum TimeReferenceSource {
    GPSR("GPSR", 1),
    REDUNDANT("Redundant", 2),
    EXTERNAL("External", 3),
    NONE("None", 4);

    private String sourceName;
    private Integer integerValue = null;

    private TimeReferenceSource(String sourceName, Integer integerValue) {
        this.sourceName = sourceName;
        this.integerValue = integerValue;
    }

    @Override
    public String toString() {
        return sourceName;
    }

    public Integer getIntegerValue() {
        return integerValue;
    }

    private static Map<Integer, TimeReferenceSource> timeReferenceSources = new HashMap<Integer, TimeReferenceSource>();

    static {
        for (TimeReferenceSource timeReferenceSource : TimeReferenceSource.values()) {
            // The four codes are distinct, so no constant overwrites another in the map.
            timeReferenceSources.put(timeReferenceSource.getIntegerValue(), timeReferenceSource);
        }

    }

    public static TimeReferenceSource getTimeReferenceSource(Integer sourceID) {
        return timeReferenceSources.get(sourceID);
    }
}
