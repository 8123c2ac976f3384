/*
 * Names the path a subsite voted, with a full and a short label for each, grouped by traffic kind.
 * The static block builds the group-to-states index that getByGroup reads. toJoinedString merges
 * several full labels into one phrase by dropping the leading words each shares with the text
 * built so far.
 */
package css.device.cm.common.component.localstatus.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public enum SubsiteVoteState {
    NOT_VOTED(Group.EMPTY, "Not Voted", ""),

    VOTED_FDMA(Group.FDMA, "Voted FDMA", "FDMA"),

    VOTED_ANALOG(Group.ANALOG, "Voted Analog", "ANALOG"),

    VOTED_TDMA_SLOT_1(Group.TDMA, "Voted TDMA LVC 1", "TDMA LVC 1"),

    VOTED_TDMA_SLOT_2(Group.TDMA, "Voted TDMA LVC 2", "TDMA LVC 2");

    public enum Group {
        EMPTY(false), FDMA(true), ANALOG(true), TDMA(true);

        private boolean isMutuallyExlusive;

        private Group(boolean isMutuallyExlusive) {
            this.isMutuallyExlusive = isMutuallyExlusive;
        }

        public boolean isMutuallyExlusive() {
            return isMutuallyExlusive;
        }
    };

    private Group group;

    private String label;

    private String shortLabel;

    private static final String LINKER = "and ";

    private static final String SPACE_BAR = " ";

    private static final Map<Group, List<SubsiteVoteState>> groupToState;

    static {

        // toMap starts each group with a one-element list and calls merge when a later state
        // shares the group. Streaming values() keeps declaration order, so TDMA maps to
        // [VOTED_TDMA_SLOT_1, VOTED_TDMA_SLOT_2].
        groupToState = Arrays.asList(values()).stream()
                .collect(Collectors.toMap(SubsiteVoteState::getGroup,
                        state -> Arrays.asList(state),
                        SubsiteVoteState::merge));
    }

    private static List<SubsiteVoteState> merge(List<SubsiteVoteState> source, List<SubsiteVoteState> target) {

        // Copies into an ArrayList because lists from Arrays.asList are fixed-size, and addAll on
        // them throws UnsupportedOperationException.
        List<SubsiteVoteState> merge = new ArrayList<>(source);
        merge.addAll(target);

        return merge;
    }

    private SubsiteVoteState(Group group, String label, String shortLabel) {
        this.label = label;
        this.group = group;
        this.shortLabel = shortLabel;
    }

    public static List<SubsiteVoteState> getByGroup(Group group) {

        List<SubsiteVoteState> states = groupToState.get(group);
        // A group missing from the index yields an empty list rather than null.
        return states != null ? states : Collections.emptyList();
    }

    public Group getGroup() {
        return group;
    }

    public String toString() {
        return label;
    }

    public String getShortLabel() {
        return shortLabel;
    }

    /**
     * @param       states gives the List of vote states to form pretty label.
     * 
     * @return      Label which shows all the vote states.
     *              e.g. Voted FDMA and TDMA LVC 1
     */
    public static String toJoinedString(List<SubsiteVoteState> states) {

        StringBuilder prettyTxt = new StringBuilder(""); 
        for (SubsiteVoteState state : states) {

            StringBuilder word = new StringBuilder();
            boolean wordFound = false; 

            for (String token : state.toString().split(SPACE_BAR)) {

                if (wordFound) {

                    prettyTxt.append(token).append(SPACE_BAR);
                } else {

                    word.append(token);
                    word.append(SPACE_BAR);

                    Pattern pattern = Pattern.compile(word.toString());
                    Matcher matcher = pattern.matcher(prettyTxt.toString());

                    // A match at position 0 means the label's leading words already open the
                    // phrase, so the token is skipped. For [VOTED_FDMA, VOTED_TDMA_SLOT_1], "Voted
                    // FDMA " goes in whole; "Voted " then matches, but "Voted TDMA " does not,
                    // which gives "Voted FDMA and TDMA LVC 1".
                    if (matcher.find() && matcher.start() == 0) {

                        continue;
                    }

                    // After the first differing token, the rest of this label is appended without
                    // further matching.
                    wordFound = true;

                    String prefix = prettyTxt.length() > 0 ? LINKER : "";
                    prettyTxt.append(prefix)
                             .append(token)
                             .append(SPACE_BAR);
                }
            }
        }

        // Trim drops the trailing space. An empty list gives an empty string, and a label repeated
        // verbatim adds nothing because all its words match.
        return prettyTxt.toString().trim();
    }
}
