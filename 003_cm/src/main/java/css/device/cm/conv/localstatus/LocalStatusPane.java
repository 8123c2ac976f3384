/*
 * Builds the conventional CM local status pane as three stacked rows: a panel of live state
 * values, a subsite table, and the action buttons panel. The table's link delay column is tied to
 * a configuration field, and the table finds decoders for incoming frames through
 * CompositeDataFrameDecoder. Clicks on the table reach the pane's session through a method
 * reference. getLocalStatusOperations tells the base pane which status operations this device
 * supports, which is every StatusOperation constant.
 */
package css.device.cm.conv.localstatus;

import css.core.util.CSSUtilities;
import css.device.cm.common.component.localstatus.ActivityStateValueLabel;
import css.device.cm.common.component.localstatus.ComparatorStateValueLabel;
import css.device.cm.common.component.localstatus.CompositeDataFrameDecoder;
import css.device.cm.common.component.localstatus.LocalStatusBasePane;
import css.device.cm.common.component.localstatus.LocalStatusStatePanel;
import css.device.cm.common.component.localstatus.LocalStatusTablePanel;
import css.device.cm.common.component.localstatus.ReceiveTalkgroupIdValueLabel;
import css.device.cm.common.component.localstatus.RepeaterStateValueLabel;
import css.device.cm.common.component.localstatus.TransmitTalkgroupIdValueLabel;
import css.device.cm.common.component.localstatus.table.Column;
import css.device.cm.common.component.localstatus.table.ColumnModel;
import css.device.cm.common.component.localstatus.table.LocalStatusDefaultMouseAdapter;
import css.device.cm.common.component.localstatus.table.SubsiteTableModel;
import css.device.cm.common.fsp.StatusOperation;
import css.device.common.service.session.Operation;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Local status pane for CM conventional.
 */
public class LocalStatusPane extends LocalStatusBasePane {

    private static final long serialVersionUID = 5474871843953056604L;

    /* Window Configuration. */
    private static final int SUBSITES = 64;
    /**
     * WINDOW_NAME and DELAY_FIELD_NAME together locate the configuration field that the link delay
     * column is linked to.
     */
    private static final String WINDOW_NAME = "cm_configuration";
    private static final String DELAY_FIELD_NAME = "convCMDigitalInputDelay";

    /* State Labels Settings. */
    private static final String STATE_LABEL_CODE = "Comparator State";
    /**
     * Each label text is paired with a tooltip text, and each pair goes to one value label in
     * createStatePanel.
     */
    private static final String STATE_TOOLTIP_CODE = "Current comparator state.";
    private static final String REPEATER_STATE_LABEL_CODE = "Repeater State";
    private static final String REPEATER_STATE_TOOLTIP_CODE = "Current repeater state.";
    private static final String RECEIVE_TALKGROUP_ID_LABEL_CODE = "Receive Talkgroup ID";
    private static final String RECEIVE_TALKGROUP_ID_TOOLTIP_CODE = "Current receive talkgroup ID";
    private static final String TRANSMIT_TALKGROUP_ID_LABEL_CODE = "Transmit Talkgroup ID";
    private static final String TRANSMIT_TALKGROUP_ID_TOOLTIP_CODE = "Current transmit talkgroup ID";
    private static final String ACTIVITY_STATE_LABEL = "Repeater Activity State";
    private static final String ACTIVITY_STATE_TOOLTIP = "Current repeater activity state.";

    public LocalStatusPane() {
        // Main layout
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // Add Status Panel
        c.gridx = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;
        // Row 0 does not grow vertically (weighty 0) but fills the width, so the state panel spans
        // the whole pane.
        c.insets = new Insets(10, 5, 5, 5);
        add(createStatePanel(), c);

        // Set subsite table model and initialize with default mouse click listener
        LocalStatusTablePanel subsiteTable = new LocalStatusTablePanel(
                new SubsiteTableModel(Arrays.<ColumnModel>asList(
                        Column.SUBSITE_ID,
                        Column.ALIAS,
                        Column.STATE,
                        Column.LINK_DELAY.linkWithConfigurationFields(CSSUtilities.getFieldInTable(WINDOW_NAME, DELAY_FIELD_NAME)),
                        Column.DISABLE_VOTE,
                        Column.VOTED_SUBSITE,
                        Column.FORCE_VOTE
                ), SUBSITES),
                CompositeDataFrameDecoder::findDecoderFor);

        // The mouse adapter gets a reference to getSession rather than a session, so the session
        // is looked up when the adapter calls it, not while the pane is being built. The table
        // above lists its columns in the order given and receives SUBSITES (64) as its size
        // argument.
        subsiteTable.addMouseListener(new LocalStatusDefaultMouseAdapter(this::getSession));

        c.gridy = 1;
        // Only this row has weighty 1, so any extra height in the pane goes to the subsite table,
        // which fills in both directions.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 5, 0, 5);
        add(subsiteTable, c);

        // Add Buttons panel
        c.gridy = 2;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.CENTER;
        // The buttons panel keeps its own preferred size and is centred, since its column widths
        // are set by rigid areas.
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 5, 5, 5);
        add(new LocalStatusButtonsPanel(), c);
    }

    @Override
    protected Set<Operation> getLocalStatusOperations() {
        // Returns a new mutable HashSet of all StatusOperation constants on each call, so changes
        // a caller makes to it do not carry over to later calls.
        return new HashSet<>(EnumSet.allOf(StatusOperation.class));
    }

    /**
     * Creates necessary state labels and adds them into state panel.
     *
     * @return State Panel.
     */
    private JPanel createStatePanel(){
        /* Initialize Status Panel. */
        LocalStatusStatePanel statePanel = new LocalStatusStatePanel();

        /* Add field label and value label in Status Panel. */
        statePanel.add(STATE_LABEL_CODE, new ComparatorStateValueLabel(STATE_TOOLTIP_CODE));
        statePanel.add(REPEATER_STATE_LABEL_CODE, new RepeaterStateValueLabel(REPEATER_STATE_TOOLTIP_CODE));
        statePanel.add(RECEIVE_TALKGROUP_ID_LABEL_CODE, new ReceiveTalkgroupIdValueLabel(RECEIVE_TALKGROUP_ID_TOOLTIP_CODE));
        statePanel.add(TRANSMIT_TALKGROUP_ID_LABEL_CODE, new TransmitTalkgroupIdValueLabel(TRANSMIT_TALKGROUP_ID_TOOLTIP_CODE));
        statePanel.add(ACTIVITY_STATE_LABEL, new ActivityStateValueLabel(ACTIVITY_STATE_TOOLTIP));

        return statePanel;
    }
}
