/*
 * Builds the GRV comparator's local status screen: the first tab stacks the state labels, the
 * subsite table panel and a row with the speaker and link delay controls, and the second tab holds
 * the decoder messages. On init the pane registers the comparator's OID table, sends a read of the
 * comparator mode with handleModeCallback as its callback, and only then runs the base init. The
 * callback is the only place the mode label and the table panel learn the mode. A failed or
 * unknown read leaves both unchanged and logs a warning.
 */
package css.device.cm.grv.localstatus;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.device.cm.common.component.localstatus.ActivityStateValueLabel;
import css.device.cm.common.component.localstatus.ComparatorStateValueLabel;
import css.device.cm.common.component.localstatus.CompositeDataFrameDecoder;
import css.device.cm.common.component.localstatus.LocalStatusBasePane;
import css.device.cm.common.component.localstatus.LocalStatusStatePanel;
import css.device.cm.common.component.localstatus.ReceiveTalkgroupIdValueLabel;
import css.device.cm.common.component.localstatus.RepeaterStateValueLabel;
import css.device.cm.common.component.localstatus.TransmitTalkgroupIdValueLabel;
import css.device.cm.common.component.localstatus.UpdateLinkDelayButton;
import css.device.cm.common.fsp.StatusOperation;
import css.device.cm.grv.fsp.CommonOperation;
import css.device.cm.grv.fsp.CommonSessionCommand;
import css.device.cm.grv.fsp.GrvOidTable;
import css.device.cm.grv.localstatus.status.ComparatorMode;
import css.device.common.crossplatform.component.ServiceValueLabel;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.service.session.Command;
import css.device.common.service.session.Operation;
import css.device.common.service.session.Task;
import css.device.common.util.DeviceConstants;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Local status of the GRV comparator, in two tabs. "Local Status": the station states, the
 * subsite table of 96 subsites whose columns follow the comparator's mode (read from the
 * comparator each time the screen opens), the speaker and the Update IP Link Delay button.
 * "Decoder Messages": the diagnostic messages of the comparator's message decoder.
 */
public class LocalStatusTabbedPane extends LocalStatusBasePane {

	private static final long serialVersionUID = -6573026170587960372L;

	private static final CssLogger LOG = CssLogger.getCssLogger(LocalStatusTabbedPane.class);

	private static final String LOCAL_STATUS_TAB = "Local Status";
	private static final String DECODER_MESSAGES_TAB = "Decoder Messages";
	/**
	 * Text of the mode label before any mode has been read, and again after each init of the
	 * label.
	 */
	private static final String NOT_AVAILABLE = "N/A";

	private static final String MODE_LABEL_CODE = "Comparator Mode";
	private static final String MODE_TOOLTIP_CODE = "Current voting mode of the comparator.";
	private static final String STATE_LABEL_CODE = "Comparator State";
	private static final String STATE_TOOLTIP_CODE = "Current comparator state.";
	private static final String REDUNDANCY_STATE_LABEL_CODE = "Redundancy State";
	private static final String REDUNDANCY_STATE_TOOLTIP_CODE = "Whether the comparator is the active or the standby one.";
	private static final String REPEATER_STATE_LABEL_CODE = "Repeater State";
	private static final String REPEATER_STATE_TOOLTIP_CODE = "Current repeater state.";
	private static final String RECEIVE_TALKGROUP_ID_LABEL_CODE = "Receive Talkgroup ID";
	private static final String RECEIVE_TALKGROUP_ID_TOOLTIP_CODE = "Current receive talkgroup ID";
	private static final String TRANSMIT_TALKGROUP_ID_LABEL_CODE = "Transmit Talkgroup ID";
	private static final String TRANSMIT_TALKGROUP_ID_TOOLTIP_CODE = "Current transmit talkgroup ID";
	private static final String ACTIVITY_STATE_LABEL = "Repeater Activity State";
	private static final String ACTIVITY_STATE_TOOLTIP = "Current repeater activity state.";

	/**
	 * Created in the constructor with the frame decoder lookup, and later given the mode through
	 * updateValue by handleModeCallback.
	 */
	private final LocalStatusMutableTablePanel m_tablePanel;
	/** Shows the mode read; set by this pane. */
	private final ServiceValueLabel m_modeValue = new ServiceValueLabel(NOT_AVAILABLE, MODE_TOOLTIP_CODE) {
		private static final long serialVersionUID = 2410744245003734120L;

		@Override
		public void init() {
			// Each init of the label puts back the placeholder, so a mode from an earlier read is
			// not shown until the new read's callback sets it.
			setValue(NOT_AVAILABLE);
		}

		@Override
		public void decode(FspRealTimeDataObject data) {
		}
	};

	public LocalStatusTabbedPane() {
		setLayout(new BorderLayout());
		// The table panel gets the decoder lookup as a method reference and is built before the
		// layout below adds it.
		m_tablePanel = new LocalStatusMutableTablePanel(CompositeDataFrameDecoder::findDecoderFor);

		JPanel localStatus = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridy = 0;
		c.insets = new Insets(10, 5, 5, 5);
		localStatus.add(createStatePanel(), c);

		// Only this row has a vertical weight of 1.0 and fills both ways, so the table takes all
		// the extra height of the tab.
		c.gridy = 1;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 5, 0, 5);
		localStatus.add(m_tablePanel, c);

		// The vertical weight goes back to 0.0, so the control row keeps its preferred height
		// below the table.
		c.gridy = 2;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 5, 5);
		// BorderLayout stretches the speaker panel in the center, while the button on the east
		// keeps its preferred width.
		JPanel controls = new JPanel(new BorderLayout(10, 0));
		controls.add(new SpeakerPanel(), BorderLayout.CENTER);
		controls.add(new UpdateLinkDelayButton(), BorderLayout.EAST);
		localStatus.add(controls, c);

		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(LOCAL_STATUS_TAB, localStatus);
		tabs.addTab(DECODER_MESSAGES_TAB, new DecoderMessagePanel());
		add(tabs, BorderLayout.CENTER);
	}

	/**
	 * Reads the comparator's mode, then opens the session: the subsite table has the columns of
	 * the mode before the first subsite frame comes.
	 */
	@Override
	public void init() {
		// Registers the data points of the GRV OID table for the real-time status session type
		// before the read below, which names the comparator mode data point.
		CSSUtilities.addOID(GrvOidTable.GRV_OID_TABLE, DeviceConstants.REAL_TIME_STATUS_SESSION_TYPE);
		// The read carries no value, hence generate(null); its result comes back only through
		// handleModeCallback.
		getSession().send(Task.of(this::handleModeCallback, CommonOperation.COMPARATOR_MODE_GET.getKey(),
				CommonSessionCommand.COMPARATOR_MODE.generate(null)));
		super.init();
	}

	@Override
	protected Set<Operation> getLocalStatusOperations() {
		// Returns a new HashSet holding every StatusOperation constant, so each call gets a set of
		// its own.
		return new HashSet<>(EnumSet.allOf(StatusOperation.class));
	}

	/**
	 * Shows the mode and gives the subsite table the columns of the mode; an unknown mode keeps
	 * the table as it is.
	 */
	private void handleModeCallback(int errorCode, List<Command<?>> commands) {
		// The result must be a non-empty Integer array, and only its first element is read as the
		// mode code.
		Object values = CommonSessionCommand.COMPARATOR_MODE.findValue(commands);
		// Any non-zero error code, any other type of value, an empty array or a code findByCode
		// does not return a mode gives null. For example, error code 5 logs "error code 5", while
		// a good read with an unknown code logs "error code 0".
		ComparatorMode mode = errorCode == 0 && values instanceof Integer[] && ((Integer[]) values).length > 0
				? ComparatorMode.findByCode(((Integer[]) values)[0]) : null;
		if (mode == null) {
			LOG.warn("Comparator mode not read, error code " + errorCode);
			return;
		}
		// The label is set first, then the table panel gets the same mode through updateValue.
		m_modeValue.setValue(mode.toString());
		m_tablePanel.updateValue(mode);
	}

	private JPanel createStatePanel() {
		LocalStatusStatePanel statePanel = new LocalStatusStatePanel();
		statePanel.add(MODE_LABEL_CODE, m_modeValue);
		statePanel.add(STATE_LABEL_CODE, new ComparatorStateValueLabel(STATE_TOOLTIP_CODE));
		statePanel.add(REDUNDANCY_STATE_LABEL_CODE, new RedundancyStateValueLabel(REDUNDANCY_STATE_TOOLTIP_CODE));
		statePanel.add(REPEATER_STATE_LABEL_CODE, new RepeaterStateValueLabel(REPEATER_STATE_TOOLTIP_CODE));
		statePanel.add(RECEIVE_TALKGROUP_ID_LABEL_CODE, new ReceiveTalkgroupIdValueLabel(RECEIVE_TALKGROUP_ID_TOOLTIP_CODE));
		statePanel.add(TRANSMIT_TALKGROUP_ID_LABEL_CODE, new TransmitTalkgroupIdValueLabel(TRANSMIT_TALKGROUP_ID_TOOLTIP_CODE));
		statePanel.add(ACTIVITY_STATE_LABEL, new ActivityStateValueLabel(ACTIVITY_STATE_TOOLTIP));
		return statePanel;
	}
}
