/*
 * Tracks which subsite IDs currently vote for resource stealing, in one FDMA set and two TDMA sets
 * for logical channels 0 and 1. The sets are static, so every instance reads and changes the same
 * data. Each setter moves one subsite between these sets and returns true when any set actually
 * changed, letting callers skip a refresh when nothing moved. toString turns the sets into a short
 * text, giving FDMA priority over the TDMA channels.
 */
package css.device.cm.screens;

import css.core.util.CssLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>Title: SubsitesVotedState </p>
 *
 *<p>
 * Description: This class stores the information of all subsites that voted
 * the site reached a resource stealing condition. This state could be either FDMA
 * or TDMA state. For the latter, logical channels 0 and 1 are tracked.
 * </p>
 */
public class SubsitesVotedState {

    private static final CssLogger LOG =
        CssLogger.getCssLogger(SubsitesVotedState.class);

    /**
     * A subsite ID is kept in the FDMA set or in the TDMA sets, never both, because each setter
     * removes it from the other kind.
     */
    private static Set<Integer> c_setVotedSubsiteFdma = new HashSet<>();
    private static Set<Integer> c_setVotedSubsiteTdmaS0 = new HashSet<>();
    private static Set<Integer> c_setVotedSubsiteTdmaS1 = new HashSet<>();

    /**
     * Clear subsite information.
     */
    public void clear() {
        LOG.enter("clear");
        c_setVotedSubsiteFdma.clear();
        c_setVotedSubsiteTdmaS0.clear();
        c_setVotedSubsiteTdmaS1.clear();
        LOG.exit("clear");
    }

    /**
     * Set "not voted" state.
     *
     * @return true if any stored state changed
     */
    public boolean setNotVotedState(int subsiteId) {
        LOG.enter(
            "setNotVotedStete",
            new Object[] { new Integer(subsiteId)});
        // The non-short-circuit | makes every remove run even after an earlier one returns true;
        // with || a subsite removed from the FDMA set would stay in the TDMA sets.
        boolean updateNeeded =
            false
                | c_setVotedSubsiteFdma.remove(new Integer(subsiteId))
                | c_setVotedSubsiteTdmaS0.remove(new Integer(subsiteId))
                | c_setVotedSubsiteTdmaS1.remove(new Integer(subsiteId));
        LOG.exit("setNotVotedStete", Boolean.valueOf(updateNeeded));
        return updateNeeded;
    }

    /**
     * Set "FDMA" state.
     *
     * @return true if any stored state changed
     */
    public boolean setFdmaState(int subsiteId) {
        LOG.enter("setFdmaState", new Object[] { new Integer(subsiteId)});
        // add returns false when the ID is already in the FDMA set, so a repeated FDMA vote with
        // no TDMA entries returns false.
        boolean updateNeeded =
            false
                | c_setVotedSubsiteFdma.add(new Integer(subsiteId))
                | c_setVotedSubsiteTdmaS0.remove(new Integer(subsiteId))
                | c_setVotedSubsiteTdmaS1.remove(new Integer(subsiteId));
        LOG.exit("setFdmaState", Boolean.valueOf(updateNeeded));
        return updateNeeded;
    }

    /**
     * Set "TDMA" state for individual channels.
     *
     * @return true if any stored state changed
     */
    public boolean setTdmaState(int subsiteId, int stealS0, int stealS1) {
        LOG.enter(
            "setTdmaState",
            new Object[] {
                new Integer(subsiteId),
                new Integer(stealS0),
                new Integer(stealS1)});
        boolean updateNeeded = false;
        // A nonzero product means both channels steal, as for flags 1 and 1, so the subsite joins
        // both TDMA sets.
        if (0 != stealS0 * stealS1) {
            updateNeeded =
                false
                | c_setVotedSubsiteTdmaS0.add(new Integer(subsiteId))
                | c_setVotedSubsiteTdmaS1.add(new Integer(subsiteId));
            
        }
        else if (0 != stealS0) {
            // Only channel 0 steals, so the subsite is added to channel 0 and dropped from channel
            // 1.
            updateNeeded =
                false
                | c_setVotedSubsiteTdmaS0.add(new Integer(subsiteId))
                | c_setVotedSubsiteTdmaS1.remove(new Integer(subsiteId));
            
        }
        else if (0 != stealS1) {
            updateNeeded =
                false
                | c_setVotedSubsiteTdmaS0.remove(new Integer(subsiteId))
                | c_setVotedSubsiteTdmaS1.add(new Integer(subsiteId));
            
        }
        else {
            // Neither channel steals, so the subsite leaves both TDMA sets.
            updateNeeded =
                false
                | c_setVotedSubsiteTdmaS0.remove(new Integer(subsiteId))
                | c_setVotedSubsiteTdmaS1.remove(new Integer(subsiteId));
        }
        // Applied after every branch, so any TDMA report, even one with no stealing, takes the
        // subsite out of the FDMA set.
        updateNeeded |= c_setVotedSubsiteFdma.remove(new Integer(subsiteId));

        LOG.exit("setTdmaState", Boolean.valueOf(updateNeeded));
        return updateNeeded;
    }

    /**
     * Describes the voted subsites.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        if (c_setVotedSubsiteFdma.isEmpty()
            && c_setVotedSubsiteTdmaS0.isEmpty()
            && c_setVotedSubsiteTdmaS1.isEmpty()) {

            // All three sets empty gives "N/A", matching the text used for unknown codes
            // elsewhere.
            sb.append("N/A");

        }
        else {

            if (false == c_setVotedSubsiteFdma.isEmpty()) { // FDMA
                // Only the first ID the HashSet yields is shown; with several voters, which one
                // appears is not defined.
                Iterator iter = c_setVotedSubsiteFdma.iterator();
                if (iter.hasNext()) {
                    Integer subsiteId = (Integer) iter.next();
                    sb.append(subsiteId + " FDMA");
                }
                
            } else { // stealing in TDMA channels
                // TDMA channels are described only when no subsite votes FDMA.
                Iterator iter = c_setVotedSubsiteTdmaS0.iterator();
                if (iter.hasNext()) {
                    Integer subsiteId = (Integer) iter.next();
                    sb.append(subsiteId + " logical channel 0");
                }
                
                iter = c_setVotedSubsiteTdmaS1.iterator();
                if (iter.hasNext()) {
                    Integer subsiteId = (Integer) iter.next();
                    // The separator appears only when channel 0 also has a voter, e.g. "3 logical
                    // channel 0 / 7 logical channel 1", while channel 1 alone gives "7 logical
                    // channel 1".
                    if (! c_setVotedSubsiteTdmaS0.isEmpty()) { // add separator if not empty
                        sb.append(" / "     );
                    }
                    sb.append(subsiteId + " logical channel 1");
                }
                
            }
            
        }
        
        return sb.toString();
    }

}
