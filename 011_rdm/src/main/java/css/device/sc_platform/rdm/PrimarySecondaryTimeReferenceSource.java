/*
 * Lists the allowed pairings of a primary and a secondary time reference source, and finds a
 * pairing from its two parts. When the class loads, the static block groups every constant into a
 * two-level map, keyed first by primary source and then by secondary source.
 * getPrimarySecondaryTimeReferenceSource walks those two levels and returns null when either level
 * has no entry.
 */
package css.device.sc_platform.rdm;

import java.util.HashMap;
import java.util.Map;

/**
 * This enum should contain any combination of primary and secondary times sources that are allowed.
 */
public enum PrimarySecondaryTimeReferenceSource {
    GPSR_REDUNDANT(TimeReferenceSource.GPSR, TimeReferenceSource.REDUNDANT),
    GPSR_EXTERNAL(TimeReferenceSource.GPSR, TimeReferenceSource.EXTERNAL),
    REDUNDANT_EXTERNAL(TimeReferenceSource.REDUNDANT, TimeReferenceSource.EXTERNAL),
    EXTERNAL_REDUNDANT(TimeReferenceSource.EXTERNAL, TimeReferenceSource.REDUNDANT),
    REDUNDANT_NONE(TimeReferenceSource.REDUNDANT, TimeReferenceSource.NONE);
    
    private TimeReferenceSource primarySource;
    private TimeReferenceSource secondarySource;
    private static final String DELIMETER = "/";
    
    private PrimarySecondaryTimeReferenceSource(TimeReferenceSource primarySource, TimeReferenceSource secondarySource) {
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
    }
    
    @Override
    public String toString() {
        // Gives the primary's toString text, then "/", then the secondary's toString text.
        return primarySource + DELIMETER + secondarySource;
    }
    
    /**
     * Index 1 selects the primary; any other value, including 0 or 3, returns the secondary. The
     * static block passes 1 and 2.
     */
    public TimeReferenceSource getTimeReferenceSource(int index){
            if(1 == index){
                return primarySource;
            }
            return secondarySource;
    }
    
    private static Map<TimeReferenceSource, Map<TimeReferenceSource, PrimarySecondaryTimeReferenceSource>> 
    allowedCombinationsMap = new HashMap<TimeReferenceSource, Map<TimeReferenceSource,PrimarySecondaryTimeReferenceSource>>();
    
    static{
        for(PrimarySecondaryTimeReferenceSource primarySecondaryTimeSource : values()){
            // REDUNDANT is the primary of two constants, REDUNDANT_EXTERNAL and REDUNDANT_NONE, so
            // its inner map is created for the first and reused for the second.
            Map<TimeReferenceSource, PrimarySecondaryTimeReferenceSource> secondaryTimeReferenceSourceMap = allowedCombinationsMap.get(primarySecondaryTimeSource.getTimeReferenceSource(1));
            if(null == secondaryTimeReferenceSourceMap){
                secondaryTimeReferenceSourceMap = new HashMap<TimeReferenceSource, PrimarySecondaryTimeReferenceSource>();
                allowedCombinationsMap.put(primarySecondaryTimeSource.getTimeReferenceSource(1), secondaryTimeReferenceSourceMap);
            }
            secondaryTimeReferenceSourceMap.put(primarySecondaryTimeSource.getTimeReferenceSource(2), primarySecondaryTimeSource);
        }
        
    }
    
    public static PrimarySecondaryTimeReferenceSource getPrimarySecondaryTimeReferenceSource(TimeReferenceSource primaryTimeReferenceSource, TimeReferenceSource secondaryTimeReferenceSource){
        Map<TimeReferenceSource, PrimarySecondaryTimeReferenceSource> secondaryTimeReferenceMap = allowedCombinationsMap.get(primaryTimeReferenceSource);
        if(null == secondaryTimeReferenceMap){
            return null;
        }
        // Order matters, because REDUNDANT_EXTERNAL and EXTERNAL_REDUNDANT are separate entries;
        // for example, EXTERNAL then GPSR finds the EXTERNAL inner map but no GPSR key, so the
        // result is null.
        return secondaryTimeReferenceMap.get(secondaryTimeReferenceSource);
    }
}
