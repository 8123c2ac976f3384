package css.device.sc_platform.common.screens.referenceservice;

import css.core.util.CSSUtilities;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

/**
 * List of valid combinations of Primary/Secondary TimeReferenceSources for Reference Service
 * 
 */
public class PrimarySecondaryTimeReferenceSource {
    /**
     * Separator between primary and secondary in toString, so a pair renders as e.g.
     * "GPSR/REDUNDANT".
     */
    private static final String DELIMETER = "/";

    /**
     * Insertion-ordered sets keep the combo box entries in the order they are added below. Two
     * pairs of the same sources are equal.
     */
    private static Set<PrimarySecondaryTimeReferenceSource> rdmPairsMap = new LinkedHashSet<PrimarySecondaryTimeReferenceSource>();
    private static Set<PrimarySecondaryTimeReferenceSource> sscPairsMap;
    private static Set<PrimarySecondaryTimeReferenceSource> allowedPairs;

    private TimeReferenceSource primarySource;
    private TimeReferenceSource secondarySource;

    static {
        rdmPairsMap.add(new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.GPSR, TimeReferenceSource.REDUNDANT));
        rdmPairsMap.add(new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.GPSR, TimeReferenceSource.EXTERNAL));
        rdmPairsMap.add(new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.REDUNDANT,
                TimeReferenceSource.EXTERNAL));
        rdmPairsMap.add(new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.EXTERNAL,
                TimeReferenceSource.REDUNDANT));
        rdmPairsMap.add(new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.REDUNDANT, TimeReferenceSource.NONE));

        sscPairsMap = new LinkedHashSet<PrimarySecondaryTimeReferenceSource>();
        sscPairsMap.add(new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.EXTERNAL, TimeReferenceSource.NONE));
        sscPairsMap.add(new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.REDUNDANT, TimeReferenceSource.NONE));

        // Chosen once at class load. A later change to the RDM setting does not switch which list
        // getValues and the lookup use.
        if (CSSUtilities.isRdm()) {
            allowedPairs = rdmPairsMap;
        } else {
            allowedPairs = sscPairsMap;
        }
    }

    /**
     * Either source may be null. Nothing here checks that the combination is one of the allowed
     * pairs.
     */
    public PrimarySecondaryTimeReferenceSource(TimeReferenceSource primarySource, TimeReferenceSource secondarySource) {
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
    }

    public String toString() {
        return primarySource + DELIMETER + secondarySource;
    }

    /**
     * A pair equals another pair of the same primary and secondary sources, so a pair made anew
     * (e.g. the default) selects the matching entry of a combo box.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PrimarySecondaryTimeReferenceSource)) {
            return false;
        }
        PrimarySecondaryTimeReferenceSource pair = (PrimarySecondaryTimeReferenceSource) other;
        return primarySource == pair.primarySource && secondarySource == pair.secondarySource;
    }

    @Override
    public int hashCode() {
        return Objects.hash(primarySource, secondarySource);
    }

    public static Vector<PrimarySecondaryTimeReferenceSource> getValues() {
        return new Vector<PrimarySecondaryTimeReferenceSource>(allowedPairs);
    }

    /**
     * Returns a new instance each call, equal to the matching entry from getValues.
     */
    public static PrimarySecondaryTimeReferenceSource getDefaultValue() {

        if (CSSUtilities.isRdm()) // RDM
            return new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.GPSR, TimeReferenceSource.REDUNDANT);
        else
            // non-RDM
            return new PrimarySecondaryTimeReferenceSource(TimeReferenceSource.EXTERNAL, TimeReferenceSource.NONE);

    }

    /**
     * Returns the shared instance from allowedPairs whose sources match by reference, or null when
     * the combination is not allowed on this platform. If two entries matched, the last one would
     * win.
     */
    public static PrimarySecondaryTimeReferenceSource getPrimarySecondaryTimeReferenceSource(
            TimeReferenceSource primarySource, TimeReferenceSource secondarySource) {

        PrimarySecondaryTimeReferenceSource primarySecondaryTimeReferenceSource = null;
        for (PrimarySecondaryTimeReferenceSource timeSourcePair : allowedPairs) {
            if ((timeSourcePair.getTimeReferenceSource(1) == primarySource)
                    && timeSourcePair.getTimeReferenceSource(2) == secondarySource) {
                primarySecondaryTimeReferenceSource = timeSourcePair;
            }
        }

        return primarySecondaryTimeReferenceSource;
    }

    /**
     * Gets a pair time reference source 1 or 2
     * 
     * @param intPrimaryOrSecondary 1 or 2
     * @return associated time reference source
     */
    public TimeReferenceSource getTimeReferenceSource(int intPrimaryOrSecondary) {
        // Any value other than 1, including 0 or 3, returns the secondary source.
        if (1 == intPrimaryOrSecondary) {
            return primarySource;
        } else {
            return secondarySource;
        }
    }
}
