package css.device.cm.common.component.localstatus;

import css.device.cm.common.component.localstatus.state.SubsiteState;
import css.device.cm.common.component.localstatus.state.SubsiteVoteState;
import css.device.cm.common.component.localstatus.table.ColumnModel;
import css.device.cm.common.component.localstatus.table.SubsiteStateTable;
import css.device.cm.common.component.localstatus.table.SubsiteTableModel;
import css.device.cm.common.fsp.RealTimeDataDecodingStrategy;
import css.device.cm.screens.SingleSubSiteSet;
import css.device.cm.screens.SubSitesListSet;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ServicePanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * Panel that has summary views and a table view of subsite states.
 *
 */
public class LocalStatusTablePanel extends ServicePanel
{
    /**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 8783484938088339714L;

	//----------------------------------------------------------------------
	//      Protected and Private Constants
	//----------------------------------------------------------------------
	
	private static final String NOT_AVAILABLE = "N/A";
	private static final String ZERO = "0";

	//----------------------------------------------------------------------
	//      Protected and Private Instance Data Members
	//----------------------------------------------------------------------
	
	private SubsiteTableModel defaultModel;
    private RealTimeDataDecodingStrategy<LocalStatusTablePanel> decodingStrategy;

	//----------------------------------------------------------------------
	//      Subsites Summary Panel
	//----------------------------------------------------------------------

	private static final String SUBSITES_SUMMARY_LABEL_CODE = "Subsites Summary";

    private JLabel votedSubsiteValue;
	private JLabel forceVotedSubsiteValue;
    private JLabel activeSubsitesTotal;
    private JLabel activeSubsitesValue;
    private JLabel failedSubsitesTotal;
    private JLabel failedSubsitesValue;
    private JLabel voteDisabledSubsitesTotal;
    private JLabel voteDisabledSubsitesValue;

    private static final String VOTED_SUBSITE_LABEL_CODE = "Voted Subsite";
    private static final String FORCE_VOTED_SUBSITE_LABEL_CODE = "Force Voted Subsite";
    private static final String ACTIVE_SUBSITES_LABEL_CODE = " Active Subsites";
    private static final String FAILED_SUBSITES_LABEL_CODE = " Failed Subsites";
    private static final String VOTE_DISABLED_SUBSITES_LABEL_CODE = " Vote Disabled Subsites";

	//----------------------------------------------------------------------
	//      Subsites State Table Panel
	//----------------------------------------------------------------------

    private SubsiteStateTable table;

	//----------------------------------------------------------------------
	//      Displayed groups of subsites for the summaries
	//----------------------------------------------------------------------

    private Set<Integer> forceVotedSubsiteSet = new SingleSubSiteSet();
    private Set<Integer> activeSubsitesSet = new SubSitesListSet();
    private Set<Integer> failedSubsitesSet = new SubSitesListSet();
    private Set<Integer> voteDisabledSubsitesSet = new SubSitesListSet();
    private SummarySubsiteVoteState votedSubsite = new SummarySubsiteVoteState();

	//----------------------------------------------------------------------
	//      Constructor
	//----------------------------------------------------------------------

	/**
	 * Constructor. Creates an instance of the {@link css.device.cm.common.component.localstatus.LocalStatusTablePanel} Panel.
	 */
    public LocalStatusTablePanel(SubsiteTableModel model, RealTimeDataDecodingStrategy<LocalStatusTablePanel> decodingStrategy)
	{
		super();
        Objects.requireNonNull(model);
        Objects.requireNonNull(decodingStrategy);
        this.defaultModel = model;
        this.decodingStrategy = decodingStrategy;
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 0, 0, 0);
		add(createSummaryPanel(), gbc);
		// The table row gets all vertical weight, so the summary keeps its preferred height and
		// the table fills the rest.
		gbc.gridy = 1;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 0, 5, 0);
		add(createTablePanel(this.defaultModel), gbc);
	}

    /** Getter for the table, created with the default model if not yet present */
    private SubsiteStateTable getTable()
    {
        // createTablePanel runs in the constructor and already assigns the table, so this lazy
        // branch only matters if a call arrives before that.
        if (table == null)
        {
            table = new SubsiteStateTable(defaultModel);
        }
        return table;
    }
    
    /**
     * Method to set the {@link SubsiteTableModel} on the table
     * @param model
     */
    protected void setTableModel(SubsiteTableModel model)
    {
    	SubsiteStateTable subsiteStateTable = getTable();
    	subsiteStateTable.setModel(model);
    	subsiteStateTable.repaint();
    }
    
    /**
     * Method to add mouse listener to the internal table
     * @param {@link MouseListener}
     */
    @Override
    public synchronized void addMouseListener(MouseListener mouseListener) {
    	SubsiteStateTable subsiteStateTable = getTable();
    	subsiteStateTable.addMouseListener(mouseListener);
    }
    
    /**
     * Method to remove listener from the internal table
     * @param {@link MouseListener}
     */
    @Override
    public synchronized void removeMouseListener(MouseListener mouseListener) {
    	SubsiteStateTable subsiteStateTable = getTable();
    	subsiteStateTable.removeMouseListener(mouseListener);
    }
    
    /**
     * Method to get the mouse listeners attached to the table
     * @return the {@link MouseListener}s of the table
     */
    @Override
    public synchronized MouseListener[] getMouseListeners() {
    	SubsiteStateTable subsiteStateTable = getTable();
    	return subsiteStateTable.getMouseListeners();
    }
    
    /**
     * Method to set values to the internal {@link JTable} 
     * @param {@link ColumnModel}, E value, row
     */
    public <E> void setSubsiteValue(ColumnModel column, E value, int row)
    {
    	SubsiteStateTable subsiteStateTable = getTable();
    	subsiteStateTable.setValue(column, value, row);
    	subsiteStateTable.repaint();
    }
    
    /**
     * Method to get count of the subsites in the internal {@link JTable}
     */
    public int getSubsiteCount()
    {
    	SubsiteStateTable subsiteStateTable = getTable();
    	return subsiteStateTable.getModel().getRowCount();
    }

    /**
     * Creates the subsites summary panel
     *
     * @return
	 */
	private JPanel createSummaryPanel()
	{
        // Create a border for the decoded status text
		Border innerBorder = BorderFactory.createEmptyBorder(1, 3, 1, 2);
        Border outerBorder = BorderFactory.createBevelBorder(
                BevelBorder.LOWERED, getBackground().brighter(), getBackground().darker());
		CompoundBorder etchedBorder = BorderFactory.createCompoundBorder(outerBorder, innerBorder);

		// Set up the constraints for adding the status info components
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;
		Insets insets = new Insets(3, 5, 3, 5);
		constraints.insets = insets;
		// Columns keep their preferred width; only the trailing filler column in the last row
		// takes spare width.
		constraints.weightx = 0.0; // use preferred width
		constraints.weighty = 0.0; // use preferred height

        JPanel summaryPanel = new JPanel(new GridBagLayout());
		summaryPanel.setBorder(BorderFactory.createTitledBorder(SUBSITES_SUMMARY_LABEL_CODE));

        //-----------------------------------------------------------
        //  Voted Subsite label - first column, first row
        //-----------------------------------------------------------

		constraints.gridx = 0;
		constraints.gridy = 0;
        constraints.gridwidth = 1;
        summaryPanel.add(
                 new ComponentWrapper(new JLabel(VOTED_SUBSITE_LABEL_CODE)).build(),
                 constraints);

        //-----------------------------------------------------------
        //  Voted Subsite value - second column, first row
        //-----------------------------------------------------------

		constraints.gridx = 1;
        votedSubsiteValue = (JLabel) new ComponentWrapper<>(new JLabel(NOT_AVAILABLE))
                .setBorder(etchedBorder)
                .build();
        summaryPanel.add(votedSubsiteValue, constraints);

        //------------------------------------------------------------
        //  Force Voted Subsite label - third column, first row
        //------------------------------------------------------------

        constraints.gridx = 2;
        summaryPanel.add(
                new ComponentWrapper(new JLabel(FORCE_VOTED_SUBSITE_LABEL_CODE)).build(),
                constraints);

        //-----------------------------------------------------------
        //  Force Voted Subsite value - fourth column, first row
        //-----------------------------------------------------------

        constraints.gridx = 3;
        forceVotedSubsiteValue = (JLabel) new ComponentWrapper<>(new JLabel(NOT_AVAILABLE))
                .setBorder(etchedBorder)
                .build();
        summaryPanel.add(forceVotedSubsiteValue, constraints);

        //-----------------------------------------------------------
        //  Active Subsites total - first column, second row
        //-----------------------------------------------------------

        constraints.gridx = 0;
        constraints.gridy = 1;

        JPanel activeSubsitesLabel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        activeSubsitesTotal = new JLabel(ZERO);
        activeSubsitesLabel.add(activeSubsitesTotal);
        activeSubsitesLabel.add(
                new ComponentWrapper(new JLabel(ACTIVE_SUBSITES_LABEL_CODE)).build());
        summaryPanel.add(activeSubsitesLabel, constraints);

        //------------------------------------------------------------
        //  Active Subsites value - second to fourth columns, second row
        //------------------------------------------------------------
        
        // Reserve three columns for the following field
        constraints.gridx = 1;
        // The value box spans columns one to three, so wide subsite lists share the width of the
        // first-row value and label cells.
        constraints.gridwidth = 3;
        activeSubsitesValue = (JLabel) new ComponentWrapper<>(new JLabel(NOT_AVAILABLE))
                .setBorder(etchedBorder)
                .build();
        summaryPanel.add(activeSubsitesValue, constraints);

        //-----------------------------------------------------------
        //  Failed Subsites total - first column, third row
        //-----------------------------------------------------------

        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        JPanel failedSubsitesLabel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        failedSubsitesTotal = new JLabel(ZERO);
        failedSubsitesLabel.add(failedSubsitesTotal);
        failedSubsitesLabel.add(
                new ComponentWrapper(new JLabel(FAILED_SUBSITES_LABEL_CODE)).build());
        summaryPanel.add(failedSubsitesLabel, constraints);

        //------------------------------------------------------------
        //  Failed Subsites value - second to fourth columns, third row
        //------------------------------------------------------------

        // Reserve three columns for the following field
        constraints.gridx = 1;
        constraints.gridwidth = 3;
        failedSubsitesValue = (JLabel) new ComponentWrapper<>(new JLabel(NOT_AVAILABLE))
                .setBorder(etchedBorder)
                .build();
        summaryPanel.add(failedSubsitesValue, constraints);

        //-----------------------------------------------------------------------
        //  Vote Disabled Subsites total - first column, fourth row
        //-----------------------------------------------------------------------

        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        JPanel voteDisabledSubsitesLabel = new JPanel();
        voteDisabledSubsitesLabel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        voteDisabledSubsitesTotal = new JLabel(ZERO);
        voteDisabledSubsitesLabel.add(voteDisabledSubsitesTotal);
        voteDisabledSubsitesLabel.add(
                new ComponentWrapper(new JLabel(VOTE_DISABLED_SUBSITES_LABEL_CODE)).build());
        summaryPanel.add(voteDisabledSubsitesLabel, constraints);

        //-----------------------------------------------------------------------
        //  Vote Disabled Subsites value - second to fourth columns, fourth row
        //-----------------------------------------------------------------------

        // Reserve three columns for the following field
        constraints.gridx = 1;
        constraints.gridwidth = 3;
        voteDisabledSubsitesValue = (JLabel) new ComponentWrapper<>(new JLabel(NOT_AVAILABLE))
                .setBorder(etchedBorder)
                .build();
        summaryPanel.add(voteDisabledSubsitesValue, constraints);

        //-----------------------------------------------------------------------
        //  Fixed Width fillers for above value boxes, fifth (last) row
        //-----------------------------------------------------------------------

        constraints.gridy = 4;
        constraints.gridwidth = 1;

        constraints.gridx = 0;
        summaryPanel.add(Box.createRigidArea(new Dimension(150,1)), constraints);
        constraints.gridx = 1;
        summaryPanel.add(Box.createRigidArea(new Dimension(170,1)), constraints);
        constraints.gridx = 2;
        summaryPanel.add(Box.createRigidArea(new Dimension(150,1)), constraints);
        constraints.gridx = 3;
        summaryPanel.add(Box.createRigidArea(new Dimension(170,1)), constraints);
        constraints.gridx = 4;
        // The one-pixel filler in column four takes all extra width, which keeps the summary
        // columns packed to the left.
        constraints.weightx = 1.0;
        summaryPanel.add(Box.createRigidArea(new Dimension(1,1)), constraints);

        return summaryPanel;
	}

	/**
	 * Creates the scroll pane holding the subsite state table.
     *
	 * @param model
	 * @return
	 */
	private JComponent createTablePanel(SubsiteTableModel model)
	{
		JComponent tablePanel = null;
		JScrollPane spgTable = new JScrollPane();

		// This table is the one the getter and init work with; it is built from the default model,
		// so the model argument is not used here.
		table = new SubsiteStateTable(defaultModel);

		spgTable.setViewportView(table);
		// The scroll pane starts at the table's preferred viewport size rather than the full table
		// size.
		spgTable.setPreferredSize(table.getPreferredScrollableViewportSize());

		tablePanel = spgTable;
		return tablePanel;
	}

	@Override
	public void init()
	{
        //-------------------------------------------------
        //  Clear text values
        //-------------------------------------------------

        votedSubsiteValue.setText(NOT_AVAILABLE);
		forceVotedSubsiteValue.setText(NOT_AVAILABLE);
        activeSubsitesValue.setText(NOT_AVAILABLE);
        activeSubsitesTotal.setText(ZERO);
        failedSubsitesValue.setText(NOT_AVAILABLE);
        failedSubsitesTotal.setText(ZERO);
        voteDisabledSubsitesValue.setText(NOT_AVAILABLE);
        voteDisabledSubsitesTotal.setText(ZERO);

        //-------------------------------------------------
        //  Clear the table cells
        //-------------------------------------------------

        table.setModel(defaultModel);
        
        //-------------------------------------------------
        //  Clear internal subsite collections
        //-------------------------------------------------

        forceVotedSubsiteSet = new SingleSubSiteSet();
        activeSubsitesSet = new SubSitesListSet();
        failedSubsitesSet = new SubSitesListSet();
        voteDisabledSubsitesSet = new SubSitesListSet();
        votedSubsite = new SummarySubsiteVoteState();
	}

	@Override
	public void decode(FspRealTimeDataObject rtdObj)
    {
        // Decoding is left to the strategy, which picks a decoder for each object and hands it
        // this panel to call the setters below.
        decodingStrategy.getDecoderFor(rtdObj).decode(rtdObj, this);
	}

    @Override
    public Set<StatusBarComponent> getStatusBarComponents()
    {
        return Collections.emptySet();
    }

    /**
     * Updates the Subsites summary containing the states of sub-sites in question
     * @param subsite           Subsite number
     * @param disableState      Subsite vote disabled state
     */
    public void setDisabledSubsites(int subsite, boolean disableState)
    {
        boolean sitesChanged = false;

        //-------------------------------------------------
        //  Update the UI
        //-------------------------------------------------
        
        if (disableState == true)
        {
            // add and remove return whether the set changed, so repeated reports of the same state
            // do not redraw the labels.
            sitesChanged |= voteDisabledSubsitesSet.add(subsite);
        }
        else
        {
            sitesChanged |= voteDisabledSubsitesSet.remove(subsite);
        }

        if (sitesChanged)
        {
            voteDisabledSubsitesValue.setText(voteDisabledSubsitesSet.toString());
            voteDisabledSubsitesTotal.setText(Integer.toString(voteDisabledSubsitesSet.size()));
        }
    }

    /**
     * Updates the Voted Subsite summary with the given subsite states.
     * @param subsite Subsite number
     * @param states  Current set of states for the subsite
     */
    public void setVotedSubsite(int subsite, Collection<SubsiteVoteState> states){
        // The label is redrawn only when the summary reports a change to a mutually exclusive
        // group.
        if (votedSubsite.setStateForSubsite(subsite, states)) {
            votedSubsiteValue.setText(votedSubsite.toString());
        }
    }
    
    /**
     * Updates the Subsites summary containing the states of sub-sites in question
     * @param subsite           Subsite number
     * @param forceVoteState    Subsite vote force state
     */
    public void setForceVoteSubsites(int subsite, boolean forceVoteState)
    {
        boolean sitesChanged = false;

        //-------------------------------------------------
        //  Update the UI
        //-------------------------------------------------
        
        if (forceVoteState == true)
        {
            // This set is a SingleSubSiteSet, unlike the list sets used for the other groups.
            sitesChanged |= forceVotedSubsiteSet.add(subsite);
        }
        else
        {
            sitesChanged |= forceVotedSubsiteSet.remove(subsite);
        }

        if (sitesChanged)
        {
            forceVotedSubsiteValue.setText(forceVotedSubsiteSet.toString());
        }
    }

    /**
     * Moves a subsite between the active and failed groups; any activity other than FAILED or
     * ACTIVE takes it out of both groups.
     */
    public void setSubsiteState(int subsite, SubsiteState state)
    {
        boolean activeChanged;
        boolean failedChanged;

        //-------------------------------------------------
        // Subsite group membership
        //-------------------------------------------------
        
        if (state.getActivity() == SubsiteState.SummaryType.FAILED)
        {
            activeChanged = activeSubsitesSet.remove(subsite);
            failedChanged = failedSubsitesSet.add(subsite);
        }
        else if (state.getActivity() == SubsiteState.SummaryType.ACTIVE)
        {
            activeChanged = activeSubsitesSet.add(subsite);
            failedChanged = failedSubsitesSet.remove(subsite);
        }
        else
        {
            activeChanged = activeSubsitesSet.remove(subsite);
            failedChanged = failedSubsitesSet.remove(subsite);
        }
        
        //-------------------------------------------------
        //  Update the UI
        //-------------------------------------------------
        
        if (activeChanged)
        {
            // Each label and its count are redrawn only for the group whose membership actually
            // changed.
            activeSubsitesValue.setText(activeSubsitesSet.toString());
            activeSubsitesTotal.setText(Integer.toString(activeSubsitesSet.size()));
        }

        if (failedChanged)
        {
            failedSubsitesValue.setText(failedSubsitesSet.toString());
            failedSubsitesTotal.setText(Integer.toString(failedSubsitesSet.size()));
        }
    }
    
    /**
     * Summarizes the vote states of all subsites into a user text. For each vote state of
     * the first mutually exclusive group that has any, the lowest subsite number in that
     * state is shown, followed by the short label of the state.
     *
     *
     */
    private class SummarySubsiteVoteState
    {
        /** Groups of mutually exclusive votes */
        private final List<SubsiteVoteState.Group> mutuallyExlusiveSubsiteGroup =
                EnumSet.allOf(SubsiteVoteState.Group.class)
                .stream()
                .filter(SubsiteVoteState.Group::isMutuallyExlusive)
                .collect(Collectors.toList());

        /** All the vote states */
        private final EnumSet<SubsiteVoteState> allStates = EnumSet.allOf(SubsiteVoteState.class);

        /** Map of each {@link SubsiteVoteState} to the lowest subsite number in that state */
        private final Map<SubsiteVoteState, Integer> subsiteMap = new HashMap<>();

        /**
         * Set the subsite state for the given subsite.
         * @param subsite the subsite number
         * @param states the states for the subsite voting
         * @return <code>true</code> if the vote state changed for the subsite correspnding to
         * a mutually exclusive subsite group.
         */
        boolean setStateForSubsite(int subsite, Collection<SubsiteVoteState> states){
            boolean changed = false;
            for (SubsiteVoteState state : states) {
                if(!state.getGroup().isMutuallyExlusive()) {
                    continue;
                }
                // merge stores the lower of the stored and given subsite numbers; the result
                // equals this subsite only when this subsite is now the lowest in that state, so
                // only then is a change reported.
                changed |= Optional.ofNullable(subsiteMap.merge(state, subsite, this::map))
                        .filter(m -> m.intValue() == subsite)
                        .isPresent();
            }
            // Every state this subsite is not in loses its entry if this subsite held it, so the
            // entry becomes absent rather than pointing at a subsite that left the state. The
            // entry is not passed on to the next-lowest subsite still in that state, which stays
            // hidden until it reports again.
            EnumSet<SubsiteVoteState> complement = allStates.clone();
            complement.removeAll(states);
            for (SubsiteVoteState state : complement) {
                // replace with an expected value removes the mapping only when it is exactly this
                // subsite; a lower subsite stored for the state is left untouched.
                changed |= subsiteMap.replace(state, Integer.valueOf(subsite), null);
            }

            return changed;
         }

        /** Returns the lower of the stored subsite number and the given <code>subsite</code>. */
        private Integer map(Integer storedSubsite, Integer subsite){
            // A null stored value takes the new subsite; otherwise the lower number wins. For
            // example, stored 5 and given 3 gives 3; stored 2 and given 7 keeps 2.
            return storedSubsite == null
                    || storedSubsite.intValue() > subsite.intValue() ?
                    subsite :
                    storedSubsite;
        }

        @Override
        public String toString() {
            // Groups are tried in list order and only the first group with any subsite in one of
            // its states is shown; later groups are never displayed while an earlier one has
            // entries.
            for (SubsiteVoteState.Group voteGroup : mutuallyExlusiveSubsiteGroup) {
                List<String> states = new ArrayList<>();
                for (SubsiteVoteState s : SubsiteVoteState.getByGroup(voteGroup)) {
                    Integer subsite = subsiteMap.get(s);
                    if (subsite != null) {
                        states.add(subsite.toString() + " " + s.getShortLabel());
                    }
                }

                if(!states.isEmpty()) {
                    // For example, subsite 2 in one state and subsite 4 in another state of the
                    // same group give "2 <label> / 4 <label>".
                    return String.join(" / ", states);
                }
            }

            // Shown when no mutually exclusive state has any subsite, which is also the case right
            // after init.
            return NOT_AVAILABLE;
        }
    }
}
