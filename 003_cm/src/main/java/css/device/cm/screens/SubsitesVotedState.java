/*
 * Tracks which subsites are voted, either on FDMA or on TDMA logical channel 0 and/or 1, and
 * renders that as a status string. The three sets are static, so every instance shares the same
 * state and clear() on any instance resets it for all. Each setter moves a subsite into the sets
 * its mode implies and out of the others, and returns true if any set changed.
 */
package css.device.cm.screens;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Keeps state of the voted subsites.
 */
public class SubsitesVotedState
{
    /**
     * The setters keep an FDMA subsite out of both TDMA sets, and a TDMA subsite out of the FDMA
     * set.
     */
    private static Set<Integer> votedSubsiteFdmaSet = new HashSet<Integer>();
    private static Set<Integer> votedSubsiteTdmaS0Set = new HashSet<Integer>();
    private static Set<Integer> votedSubsiteTdmaS1Set = new HashSet<Integer>();

    /**
     * Resets the whole state.
     */
    public void clear()
    {
        votedSubsiteFdmaSet.clear();
        votedSubsiteTdmaS0Set.clear();
        votedSubsiteTdmaS1Set.clear();
    }

    public boolean setNotVotedState(int subSiteNo)
    {
        // The non-short-circuit | makes all three removals run even after an earlier one returned
        // true; with || the subsite could be left in a later set.
        return votedSubsiteFdmaSet.remove(subSiteNo) |
               votedSubsiteTdmaS0Set.remove(subSiteNo) |
               votedSubsiteTdmaS1Set.remove(subSiteNo);
    }

    public boolean setFdmaState(int subSiteNo)
    {
        return votedSubsiteFdmaSet.add(subSiteNo) |
               votedSubsiteTdmaS0Set.remove(subSiteNo) |
               votedSubsiteTdmaS1Set.remove(subSiteNo);
    }

    public boolean setTdmaState(int subSiteNo, int tdmaS0, int tdmaS1)
    {
        boolean res = false;
        // A nonzero product means both channel flags are set. For example, (1, 1) adds the subsite
        // to both TDMA sets, (1, 0) keeps it only in channel 0, and (0, 0) removes it from both.
        if (0 != (tdmaS0 * tdmaS1))
        {
            res |= votedSubsiteTdmaS0Set.add(subSiteNo) | votedSubsiteTdmaS1Set.add(subSiteNo);
        }
        else if (0 != tdmaS0)
        {
            res |= votedSubsiteTdmaS0Set.add(subSiteNo) | votedSubsiteTdmaS1Set.remove(subSiteNo);
        }
        else if (0 != tdmaS1)
        {
            res |= votedSubsiteTdmaS0Set.remove(subSiteNo) | votedSubsiteTdmaS1Set.add(subSiteNo);
        }
        else
        {
            res |= votedSubsiteTdmaS0Set.remove(subSiteNo) | votedSubsiteTdmaS1Set.remove(subSiteNo);
        }
        // Whatever the channel flags, the subsite leaves the FDMA set. The result is true if any
        // of the three sets changed.
        return res | votedSubsiteFdmaSet.remove(subSiteNo);
    }

    @Override
    public String toString()
    {
        StringBuilder votedSubsiteStrBuilder = new StringBuilder();
        if (votedSubsiteFdmaSet.isEmpty() && votedSubsiteTdmaS0Set.isEmpty() &&
                votedSubsiteTdmaS1Set.isEmpty())
        {
            votedSubsiteStrBuilder.append("N/A");
        }
        else if (!votedSubsiteFdmaSet.isEmpty())
        {
            // FDMA takes precedence over TDMA. Only the first element in HashSet iteration order
            // is shown, so with several FDMA subsites the one displayed is not fixed.
            Iterator<Integer> votedSubsiteIterator = votedSubsiteFdmaSet.iterator();
            if (votedSubsiteIterator.hasNext())
            {
                Integer votedSubSite = votedSubsiteIterator.next();
                votedSubsiteStrBuilder.append(votedSubSite + " FDMA");
            }
        }
        else
        {
            Iterator<Integer> votedSubsiteIterator0 = votedSubsiteTdmaS0Set.iterator();
            if (votedSubsiteIterator0.hasNext())
            {
                Integer votedSubSite = votedSubsiteIterator0.next();
                votedSubsiteStrBuilder.append(votedSubSite + " logical channel 0");
            }

            Iterator<Integer> votedSubsiteIterator1 = votedSubsiteTdmaS1Set.iterator();
            if (votedSubsiteIterator1.hasNext())
            {
                Integer votedSubSite = votedSubsiteIterator1.next();
                // The separator is added only when channel 0 text precedes it. This gives "3
                // logical channel 0 / 3 logical channel 1", or just "3 logical channel 1" when
                // channel 0 is empty.
                if (!votedSubsiteTdmaS0Set.isEmpty())
                {
                    votedSubsiteStrBuilder.append(" / ");
                }
                votedSubsiteStrBuilder.append(votedSubSite + " logical channel 1");
            }
        }
        return votedSubsiteStrBuilder.toString();
    }
}
