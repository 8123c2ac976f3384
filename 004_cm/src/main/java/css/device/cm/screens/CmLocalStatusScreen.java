package css.device.cm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.core.util.timesuspender.Ticker;
import css.core.util.timesuspender.TickerFactory;
import css.core.util.timesuspender.TimeSuspendedJLabel;
import css.device.cm.messages.CompositeRealTimeInformationSADCM;
import css.device.cm.messages.CompositeRealTimeInformationSStateCM;
import css.device.cm.screens.localstatustable.LocalStatusTable;
import css.device.cm.screens.localstatustable.LocalStatusTableModel;
import css.device.cm.screens.localstatustable.VotingCommand;
import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import pnm.config.configwindow.XField;
import pnm.ui.UIInternalFrame;

/**
 * This class is the implementation of the local status specific to Comparator devices.
 * 
 */
public class CmLocalStatusScreen extends GenericScreen
{

	/**
	 * Serial version UID for this class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Logger for this class.
	 */
	private static final CssLogger LOG = CssLogger.getCssLogger(CmLocalStatusScreen.class);

	/**
	 * Constant defining the number of supported subsites for the Conventional Comparator.
	 */
	private static final int CONV_CM_NUMBER_OF_SUBSITES = 64;
	/**
	 * Constant defining the number of supported subsites for the Trunk Comparator.
	 */
	private static final int TRUNK_CM_NUMBER_OF_SUBSITES = 32;
	/**
	 * The display text for the Comparator State field.
	 */
	private static final String CM_STATE_FIELD_LABEL = "Comparator State";
	/**
	 * The tool tip text for the Comparator State field.
	 */
	private static final String CM_STATE_FIELD_TOOLTIP = "Current comparator state.";
	/**
	 * The display text for the CM Trunking State field.
	 */
	private static final String TRUNKING_STATE_FIELD_LABEL = "Comparator Trunking State Activity";
	/**
	 * The tool tip text for the CM Trunking State field.
	 */
	private static final String TRUNKING_STATE_FIELD_TOOLTIP = "Current trunking state.";
	/**
	 * The display text for the Repeater State field.
	 */
	private static final String CONVCM_REPEATER_STATE_LABEL = "Repeater State";
	/**
	 * The tool tip text for the Repeater State field.
	 */
	private static final String CONVCM_REPEATER_STATE_TOOLTIP = "Current repeater state.";
	/**
	 * The display text for the Repeater Activity State field.
	 */
	private static final String CONVCM_REPEATER_ACTIVITY_STATE_LABEL = "Repeater Activity State";
	/**
	 * The tool tip text for the Repeater activity field.
	 */
	private static final String CONVCM_REPEATER_ACTIVITY_STATE_TOOLTIP = "Current repeater activity state.";
	/**
	 * The display text for the CM Channel Assignment field.
	 */
	private static final String CHANNEL_ASSIGNMENT_FIELD_LABEL = "Voice/Control/PDCH Channel Assignment";
	/**
	 * The tool tip text for the CM Channel Assignment field.
	 */
	private static final String CHANNEL_ASSIGNMENT_FIELD_TOOLTIP = "Current assignment state.";
	/**
	 * The display text for the Voted Subsite field.
	 */
	private static final String VOTED_SUBSITE = "Voted Subsite:";
	/**
	 * The display text for the Force Voted Subsite field.
	 */
	private static final String FORCE_VOTED_SUBSITE = "Force Voted Subsite:";
	/**
	 * The display text for the Active Subsite field.
	 */
	private static final String ACTIVE_SUBSITES = "Active Subsites:";
	/**
	 * The display text for the Failed Subsites field.
	 */
	private static final String FAILED_SUBSITES = "Failed Subsites:";
	/**
	 * The display text for the Vote Disabled Subsites field.
	 */
	private static final String VOTE_DISABLED_SUBSITES = "Vote Disabled Subsites:";

	/**
	 * The label of the update link delay button.
	 */
	private static final String UPDATE_LINK_DELAY_BUTTON_LABEL = "Update Link Delay";
	/**
	 * The tool tip text for the update link delay button.
	 */
	private static final String UPDATE_LINK_DELAY_BUTTON_TOOLTIP = "Updates Comparator Link Delays.";
	/**
	 * The status message of the update link delay button.
	 */
	private static final String UPDATE_LINK_DELAY_BUTTON_STATUS_MSG = "Click the button to save the displayed Link Delays to the device configuration.";

	/**
	 * The label of the start V.52 Test Pattern button.
	 */
	private static final String START_V52TEST_BUTTON_LABEL = "Start V.52 Test Pattern";
	/**
	 * The tool tip text for the start V.52 Test Pattern button.
	 */
	private static final String START_V52TEST_BUTTON_TOOLTIP = "Starts the V.52 Test Pattern transmission.";

	/**
	 * The label of the stop V.52 Test Pattern button.
	 */
	private static final String STOP_V52TEST_BUTTON_LABEL = "Stop V.52 Test Pattern";
	/**
	 * The tool tip text for the stop V.52 Test Pattern button.
	 */
	private static final String STOP_V52TEST_BUTTON_TOOLTIP = "Stops the V.52 Test Pattern transmission.";
	/**
	 * The status message of the stop V.52 Test Pattern and start V.52 Test Pattern button.
	 */
	private static final String V52TEST_BUTTON_STATUS_MSG = "Click the button to initiate/terminate the V.52 pattern transmission.";

	/**
	 * The label of the start P2 1031 Hz Test Pattern button.
	 */
	private static final String START_P2_1031_TEST_BUTTON_LABEL = "Start 1031 Hz Test Pattern";
	/**
	 * The tool tip text for the start P2 1031 Test Pattern button.
	 */
	private static final String START_P2_1031_TEST_BUTTON_TOOLTIP = "Starts the Phase 2 1031 Hz Test Pattern transmission.";

	/**
	 * The label of the stop P2 1031 Hz Test Pattern button.
	 */
	private static final String STOP_P2_1031_TEST_BUTTON_LABEL = "Stop 1031 Hz Test Pattern";
	/**
	 * The tool tip text for the stop P2 1031 Test Pattern button.
	 */
	private static final String STOP_P2_1031_TEST_BUTTON_TOOLTIP = "Stops the 1031 Hz Test Pattern transmission.";

	/**
	 * The status message of the stop P2 1031 Hz and start P2 1031 Hz Test Pattern button.
	 */
	private static final String P2_1031_TEST_BUTTON_STATUS_MSG = "Click the button to initiate/terminate the 1031 Hz pattern transmission.";

	/**
	 * The name of the local status table.
	 */
	private static final String LOCAL_STATUS_TABLE_NAME = "Local Status table";

	/**
	 * Index of the Start Test button String parameter in array of strings.
	 */
	private static final int START_TEST_BUTTON_LABEL = 0;
	/**
	 * Index of the Start Test button tooltip String parameter in array of strings.
	 */
	private static final int START_TEST_BUTTON_TOOLTIP = 1;
	/**
	 * Index of the Stop Test button String parameter in array of strings.
	 */
	private static final int STOP_TEST_BUTTON_LABEL = 2;
	/**
	 * Index of the Stop Test button tooltip String parameter in array of strings.
	 */
	private static final int STOP_TEST_BUTTON_TOOLTIP = 3;
	/**
	 * Index of the Test button status message String parameter in array of strings.
	 */
	private static final int TEST_BUTTON_STATUS_MSG = 4;
	/**
	 * Index of the Start Test error parameter in array of errors.
	 */
	private static final int START_TEST_ERROR_LABEL = 0;
	/**
	 * Index of the Stop Test error parameter in array of errors.
	 */
	private static final int STOP_TEST_ERROR_LABEL = 1;
	/**
	 * Index of the V.52 start/stop test button as used in map.
	 */
	private static final int V52_TEST_BUTTON_INDEX = 0;
	/**
	 * Index of the Phase 2 1031 Hz start/stop test pattern button as used in map.
	 */
	private static final int P2_1031_TEST_BUTTON_INDEX = 1;

	/**
	 * Acknowledgement value meaning that the requested test pattern was not started.
	 */
	private static final int INACTIVE_STATE_ACK = 0;
	/**
	 * Enabled ack value.
	 */
	private static final int CM_STATE_ENABLED;
	/**
	 * Disabled and Test Pattern inactive ack value.
	 */
	private static final int CM_STATE_DISABLED_TEST_INACTIVE;
	/**
	 * Disabled and V52 active ack value.
	 */
	private static final int CM_STATE_DISABLED_V52_ACTIVE;
	/**
	 * Outbound traffic disabled and V52 active ack value.
	 */
	private static final int CM_STATE_OUTBOUND_DISABLED_V52_ACTIVE;
	/**
	 * Outbound traffic disabled and V52 inactive ack value.
	 */
	private static final int CM_STATE_OUTBOUND_DISABLED_V52_INACTIVE;
	/**
	 * Disabled and 1031 Hz test pattern active ack value.
	 */
	private static final int CM_STATE_DISABLED_1031_ACTIVE;
	static
	{
		// The state values are numbered from 0 in the order of these lines and must match the
		// values the device reports. Reordering or inserting a line changes which value maps to
		// which state and button behaviour.
		int index = 0;
		CM_STATE_ENABLED = index++;
		CM_STATE_DISABLED_TEST_INACTIVE = index++;
		CM_STATE_DISABLED_V52_ACTIVE = index++;
		CM_STATE_OUTBOUND_DISABLED_V52_ACTIVE = index++;
		CM_STATE_OUTBOUND_DISABLED_V52_INACTIVE = index++;
		CM_STATE_DISABLED_1031_ACTIVE = index++;
	}
	/**
	 * Channel Assignment value for TDMA voice; the TDMA state is reported alongside it.
	 */
	private static final int TDMA_CHANNEL_ASSIGNMENT_VALUE = 4;
	/**
	 * Subsite State value of a failed subsite.
	 */
	private static final int FAILED_SUBSITE_STATE_VALUE = 3;
	/**
	 * Subsite State value of a subsite in FDMA voice; the lowest active state.
	 */
	private static final int FDMA_VOICE_SUBSITE_STATE_VALUE = 4;
	/**
	 * Subsite State value of a subsite in TDMA; the highest active state.
	 */
	private static final int TDMA_VOICE_SUBSITE_STATE_VALUE = 6;
	/**
	 * Disable vote off value.
	 */
	private static final int DISABLE_VOTE_NO = 0;
	/**
	 * Disable vote on value.
	 */
	private static final int DISABLE_VOTE_YES = 1;
	/**
	 * Force vote off value.
	 */
	private static final int FORCE_VOTE_NO = 0;
	/**
	 * Force vote on value.
	 */
	private static final int FORCE_VOTE_YES = 1;
	/**
	 * Particular String in the Voted subsite table.
	 */
	private static final String NOT_VOTED_SUBSITE_VOTING_STATE = "Not Voted";

	/**
	 * Name of the Channel window.
	 */
	private static final String CM_CHANNEL_WINDOW = "cm_channel";
	/**
	 * Name of the Channel window field giving us the information about DFB.
	 */
	private static final String CM_DFB_CAPABLE = "cmDfbCapable";
	/**
	 * String constant representing DFB enabled value.
	 */
	private static final String CM_DFB_ENABLED_STRING = "1";
	/**
	 * String constant representing DFB disabled value.
	 */
	private static final String CM_DFB_DISABLED_STRING = "0";

	/**
	 * Local status table column holding the subsite alias.
	 */
	private static final int ALIAS_COLUMN = 1;
	/**
	 * Local status table column holding the subsite state.
	 */
	private static final int SUBSITE_STATE_COLUMN = 2;
	/**
	 * Local status table column holding the link delay.
	 */
	private static final int LINK_DELAY_COLUMN = 3;
	/**
	 * Local status table column holding the Disable Vote flag.
	 */
	private static final int DISABLE_VOTE_COLUMN = 4;
	/**
	 * Local status table column holding the voted subsite state.
	 */
	private static final int VOTED_SUBSITE_COLUMN = 5;
	/**
	 * Local status table column holding the Force Vote flag.
	 */
	private static final int FORCE_VOTE_COLUMN = 6;

	/**
	 * Button for executing Link Delay Update command.
	 */
	public JButton m_updateLinkDelayBtn;
	/**
	 * The button for initiating starting or stopping of the V.52 Test Pattern.
	 */
	public JButton m_v52TestPatternBtn;
	/**
	 * The button for initiating starting or stopping of the Phase 2 1031 Hz Test Pattern.
	 */
	public JButton m_vP21031TestPatternBtn;

	/**
	 * The Command Object for Force Vote functionality.
	 */
	public VotingCommand m_forceVoteCommand = null;
	/**
	 * The Command Object for Disable Vote functionality.
	 */
	public VotingCommand m_disableVoteCommand = null;
	/**
	 * The confirmation popup window when a test mode is about to be entered in the device.
	 */
	private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
	/**
	 * The information popup window.
	 */
	private InfoPopup m_infoPopup = new InfoPopup();
	/**
	 * The error popup window.
	 */
	private ErrorPopup m_errPopup = new ErrorPopup();

	/**
	 * Number of subsites in current device.
	 */
	private int m_nNumberOfSubsites = TRUNK_CM_NUMBER_OF_SUBSITES;

	/**
	 * Map of Comparator state response values to textual representation.
	 */
	private static HashMap<Integer, String> c_mapCmState = new HashMap<Integer, String>();
	/**
	 * Map of Comparator trunking state values to textual representation.
	 */
	private static HashMap<Integer, String> c_mapTrunkState = new HashMap<Integer, String>();
	/**
	 * Map of Comparator channel assignment values to textual representation.
	 */
	private static HashMap<Integer, String> c_mapChannelAssignment = new HashMap<Integer, String>();
	/**
	 * Map of TDMA Comparator state response values to textual representation.
	 */
	private static HashMap<Integer, String> c_mapTdmaState = new HashMap<Integer, String>();
	/**
	 * Map of Comparator subsite state response values to textual representation.
	 */
	private static HashMap<Integer, String> c_mapSubsiteState = new HashMap<Integer, String>();
	/**
	 * Map of TDMA subsite state response values to textual representation.
	 */
	private static HashMap<Integer, String> c_mapSubsiteTdmaState = new HashMap<Integer, String>();
	/**
	 * Map of Comparator voted subsite response values to textual representation.
	 */
	private static HashMap<Integer, String> c_mapVotedSubsite = new HashMap<Integer, String>();
	/**
	 * Map of Repeater state response values to textual representation.
	 */
	private static HashMap<Integer, String> c_mapRepeaterState = new HashMap<>();
	/**
	 * Map of Repeater activity state response values to textual representation.
	 */
	private static HashMap<Integer, String> c_mapRepeaterActivityState = new HashMap<>();
	/**
	 * The map of textual representations for all 'Start/Stop V52/1031 test pattern' buttons,
	 * depending on state they are in.
	 */
	private static HashMap<Integer, String[]> c_mapButtonStrings = new HashMap<Integer, String[]>();
	/**
	 * The map of supported error values of the 'Start/Stop V52/1031 test pattern' buttons,
	 * depending on state they are in.
	 */
	private static HashMap<Integer, Integer[]> c_mapButtonErrors = new HashMap<Integer, Integer[]>();
	/**
	 * The container for all 'Start/Stop V52/1031 test pattern' buttons.
	 */
	private static HashMap<Integer, JButton> c_mapButtons = new HashMap<Integer, JButton>();

	static
	{
		c_mapCmState.put(CM_STATE_ENABLED, "Enabled");
		c_mapCmState.put(CM_STATE_DISABLED_TEST_INACTIVE, "Disabled and Test Pattern inactive");
		c_mapCmState.put(CM_STATE_DISABLED_V52_ACTIVE, "Disabled and V.52 active");
		c_mapCmState.put(CM_STATE_OUTBOUND_DISABLED_V52_ACTIVE, "Comparator (outbound traffic) disabled and V.52 active");
		c_mapCmState.put(CM_STATE_OUTBOUND_DISABLED_V52_INACTIVE, "Comparator (outbound traffic) disabled and V.52 inactive");
		c_mapCmState.put(CM_STATE_DISABLED_1031_ACTIVE, "Comparator disabled and P2 1031 active");

		c_mapTrunkState.put(0, "Standby Idle");
		c_mapTrunkState.put(1, "Wide Area Trunking");
		c_mapTrunkState.put(2, "Site Trunking");
		c_mapTrunkState.put(3, "Site Failsoft");

		c_mapChannelAssignment.put(0, "Idle");
		c_mapChannelAssignment.put(1, "Control Channel assigned");
		c_mapChannelAssignment.put(2, "FDMA Voice Channel assigned");
		c_mapChannelAssignment.put(3, "PDCH Channel assigned");
		c_mapChannelAssignment.put(TDMA_CHANNEL_ASSIGNMENT_VALUE, "TDMA Voice Channel assigned");

		// Repeater state 0 is not mapped and is shown as "N/A".
		c_mapRepeaterState.put(1, "Disabled");
		c_mapRepeaterState.put(2, "Repeater Set Up");
		c_mapRepeaterState.put(3, "Repeater Knocked Down");

		// Only 0, 1, 3 and 12 are mapped; any other activity value is shown as "N/A".
		c_mapRepeaterActivityState.put(0, "IDLE");
		c_mapRepeaterActivityState.put(1, "VOICE");
		c_mapRepeaterActivityState.put(3, "Console Priority");
		c_mapRepeaterActivityState.put(12, "TSBK");

		// Device-level TDMA state: index 1 means channel 0 voice, the reverse of the subsite map
		// below.
		c_mapTdmaState.put(0, "Logical channel 0: Idle    / Logical channel 1: Idle");
		c_mapTdmaState.put(1, "Logical channel 0: Voice / Logical channel 1: Idle");
		c_mapTdmaState.put(2, "Logical channel 0: Idle    / Logical channel 1: Voice");
		c_mapTdmaState.put(3, "Logical channel 0: Voice / Logical channel 1: Voice");

		c_mapSubsiteState.put(1, "Idle");
		c_mapSubsiteState.put(2, "Disabled");
		c_mapSubsiteState.put(FAILED_SUBSITE_STATE_VALUE, "Failed");
		c_mapSubsiteState.put(FDMA_VOICE_SUBSITE_STATE_VALUE, "FDMA Voice");
		c_mapSubsiteState.put(5, "Data");
		c_mapSubsiteState.put(TDMA_VOICE_SUBSITE_STATE_VALUE, "TDMA");

		// Index is (logical channel 0 << 1) + logical channel 1.
		c_mapSubsiteTdmaState.put(0, "Logical channel 0: Idle    / Logical channel 1: Idle");
		c_mapSubsiteTdmaState.put(1, "Logical channel 0: Idle    / Logical channel 1: Voice");
		c_mapSubsiteTdmaState.put(2, "Logical channel 0: Voice / Logical channel 1: Idle");
		c_mapSubsiteTdmaState.put(3, "Logical channel 0: Voice / Logical channel 1: Voice");

		c_mapVotedSubsite.put(1, "Voted FDMA");
		c_mapVotedSubsite.put(2, NOT_VOTED_SUBSITE_VOTING_STATE);
		c_mapVotedSubsite.put(3, "Voted TDMA logical channel 0");
		c_mapVotedSubsite.put(4, "Voted TDMA logical channel 1");
		c_mapVotedSubsite.put(5, "Voted TDMA logical channel 0 and 1");

		// Each array follows the index constants: 0 start label, 1 start tooltip, 2 stop label, 3
		// stop tooltip, 4 status message.
		c_mapButtonStrings.put(V52_TEST_BUTTON_INDEX, new String[] { START_V52TEST_BUTTON_LABEL,
				START_V52TEST_BUTTON_TOOLTIP, STOP_V52TEST_BUTTON_LABEL, STOP_V52TEST_BUTTON_TOOLTIP,
				V52TEST_BUTTON_STATUS_MSG });
		c_mapButtonStrings.put(P2_1031_TEST_BUTTON_INDEX, new String[] { START_P2_1031_TEST_BUTTON_LABEL,
				START_P2_1031_TEST_BUTTON_TOOLTIP, STOP_P2_1031_TEST_BUTTON_LABEL, STOP_P2_1031_TEST_BUTTON_TOOLTIP,
				P2_1031_TEST_BUTTON_STATUS_MSG });

		// Start and stop error codes for each test pattern button.
		c_mapButtonErrors.put(V52_TEST_BUTTON_INDEX, new Integer[] { -393419, -393420 });
		c_mapButtonErrors.put(P2_1031_TEST_BUTTON_INDEX, new Integer[] { -393422, -393423 });
	}

	/**
	 * Voted state of the subsites.
	 */
	private static SubsitesVotedState c_oVotedSubsite = new SubsitesVotedState();
	/**
	 * Set of force voted subsites.
	 */
	private static Set<Integer> c_setForceVotedSubsite = new SingleSubSiteSet();
	/**
	 * Set of active subsites.
	 */
	private static Set<Integer> c_setActiveSubsites = new SubSitesListSet();
	/**
	 * Set of failed subsites.
	 */
	private static Set<Integer> c_setFailedSubsites = new SubSitesListSet();
	/**
	 * Set of vote disabled subsites.
	 */
	private static Set<Integer> c_setVoteDisabledSubsites = new SubSitesListSet();

	/**
	 * Label holding the text "Comparator State".
	 */
	private JLabel m_cmState;
	/**
	 * Label holding the textual information received from radio about the state of Comparator.
	 */
	private JLabel m_cmStateValue;
	/**
	 * Label holding the text "Comparator Trunking State Activity". For use on trunking Comparator.
	 */
	private JLabel m_cmTrunkingAct;
	/**
	 * Label holding the textual information received from radio about the state of Comparator
	 * trunking.
	 */
	private JLabel m_cmTrunkingActValue;
	/**
	 * Label holding the text "Voice/Control/PDCH Channel Assignment". For use on trunking
	 * Comparator.
	 */
	private JLabel m_cmVoiceCtrlAssgn;
	/**
	 * Label holding the textual information received from radio about the Comparator channel
	 * assignment.
	 */
	private JLabel m_cmVoiceCtrlAssgnValue;
	/**
	 * Label holding the text "Voted Subsite:".
	 */
	private JLabel m_cmVotedSubsite;
	/**
	 * Label holding the information received from radio about the voted subsite.
	 */
	private JLabel m_cmVotedSubsiteValue;
	/**
	 * Label holding the text "Force Voted Subsite:".
	 */
	private JLabel m_cmForceVotedSubsite;
	/**
	 * Label holding the information received from radio about the forced subsite vote.
	 */
	private JLabel m_cmForceVotedSubsiteValue;
	/**
	 * Label holding the text "Active Subsites:".
	 */
	private JLabel m_cmActiveSubsites;
	/**
	 * Label holding the information received from radio about the active subsites.
	 */
	private JLabel m_cmActiveSubsitesValue;
	/**
	 * Label holding the number of active subsites.
	 */
	private JLabel m_cmActiveSubsitesTotal;
	/**
	 * Label holding the text "Failed Subsites:".
	 */
	private JLabel m_cmFailedSubsites;
	/**
	 * Label holding the information received from radio about the failed subsites.
	 */
	private JLabel m_cmFailedSubsitesValue;
	/**
	 * Label holding the number of failed subsites.
	 */
	private JLabel m_cmFailedSubsitesTotal;
	/**
	 * Label holding the text "Vote Disabled Subsites:".
	 **/
	private JLabel m_cmVoteDisabledSubsites;
	/**
	 * Label holding the information received from radio about the vote disabled subsites.
	 */
	private JLabel m_cmVoteDisabledSubsitesValue;
	/**
	 * Label holding the number of vote disabled subsites.
	 */
	private JLabel m_cmVoteDisabledSubsitesTotal;
	/**
	 * Label holding the text "Repeater State". For use on Conventional Comparator.
	 */
	private JLabel m_convcmRepeaterState;
	/**
	 * Label holding the textual information received from radio about the state of repeaters.
	 */
	private JLabel m_convcmRepeaterStateValue;
	/**
	 * Label holding the text "Repeater Activity State". For use on Conventional Comparator.
	 */
	private JLabel m_convcmRepeaterActivityState;
	/**
	 * Label holding the textual information received from radio about the state of repeaters
	 * activity.
	 */
	private JLabel m_convcmRepeaterActivityStateValue;

	/**
	 * Table holding the tabular information about subsites/sites.
	 */
	private CssJTable m_table;

	/**
	 * Flag indicating if this is Conventional Comparator application.
	 */
	private boolean m_isConvCMApp = false;

	/**
	 * Creates the screen with a grid bag layout.
	 */
	public CmLocalStatusScreen()
	{
		LOG.enter("CmLocalStatusScreen");
		this.setLayout(new GridBagLayout());
		LOG.exit("CmLocalStatusScreen");
	}

	/**
	 * Builds panel containing all GUI elements of Comparator Local status screen.
	 * 
	 * @param oWindow
	 *            The window within which this screen is located.
	 * @param oStatBar
	 *            The status panel.
	 * @param oScreenMaker
	 *            The ScreenMaker that created this window.
	 */
	@Override
	public void buildScreen(Object oWindow, StatusBarListener oStatBar, GenericScreenMaker oScreenMaker)
	{
		LOG.enter("buildScreen", new Object[] { oWindow, oStatBar, oScreenMaker });

		// The comparator type is read once, at build time, and fixes both the subsite count and
		// the panel layout for this screen's lifetime.
		m_isConvCMApp = CmStatusPanelScreen.isConventionalComparator();

		if (true == m_isConvCMApp)
		{
			m_nNumberOfSubsites = CONV_CM_NUMBER_OF_SUBSITES;
		}
		else
		{
			m_nNumberOfSubsites = TRUNK_CM_NUMBER_OF_SUBSITES;
		}

		// Throws ClassCastException unless the window is a UIInternalFrame.
		this.m_window = (UIInternalFrame) oWindow;

		// Both commands are sized to the subsite count selected above.
		this.m_forceVoteCommand = new VotingCommand(m_nNumberOfSubsites);
		this.m_disableVoteCommand = new VotingCommand(m_nNumberOfSubsites);

		this.m_forceVoteCommand.setWindow(m_window);
		this.m_disableVoteCommand.setWindow(m_window);

		Ticker serviceTicker = TickerFactory.getServiceTicker();

		// Setup the labels and their values
		// Comparator State
		m_cmState = new JLabel();
		m_cmState.setText(CM_STATE_FIELD_LABEL);
		m_cmState.setToolTipText(CM_STATE_FIELD_TOOLTIP);
		m_cmStateValue = new TimeSuspendedJLabel(serviceTicker);
		m_cmStateValue.setText("N/A");

		// Comparator Trunking State.
		m_cmTrunkingAct = new JLabel();
		m_cmTrunkingAct.setText(TRUNKING_STATE_FIELD_LABEL);
		m_cmTrunkingAct.setToolTipText(TRUNKING_STATE_FIELD_TOOLTIP);
		m_cmTrunkingActValue = new TimeSuspendedJLabel(serviceTicker);
		m_cmTrunkingActValue.setText("N/A");

		// Comparator Channel Assignment.
		m_cmVoiceCtrlAssgn = new JLabel();
		m_cmVoiceCtrlAssgn.setText(CHANNEL_ASSIGNMENT_FIELD_LABEL);
		m_cmVoiceCtrlAssgn.setToolTipText(CHANNEL_ASSIGNMENT_FIELD_TOOLTIP);
		m_cmVoiceCtrlAssgnValue = new TimeSuspendedJLabel(serviceTicker);
		m_cmVoiceCtrlAssgnValue.setText("N/A");
		m_cmVoiceCtrlAssgnValue.setName(CHANNEL_ASSIGNMENT_FIELD_LABEL);

		// Voted Subsite.
		m_cmVotedSubsite = new JLabel();
		m_cmVotedSubsite.setText(VOTED_SUBSITE);
		m_cmVotedSubsiteValue = new TimeSuspendedJLabel(serviceTicker);
		m_cmVotedSubsiteValue.setText("N/A");

		// Force Voted Subsite.
		m_cmForceVotedSubsite = new JLabel();
		m_cmForceVotedSubsite.setText(FORCE_VOTED_SUBSITE);
		m_cmForceVotedSubsiteValue = new TimeSuspendedJLabel(serviceTicker);
		m_cmForceVotedSubsiteValue.setText("N/A");

		// Active Subsites.
		m_cmActiveSubsites = new JLabel();
		m_cmActiveSubsites.setText(ACTIVE_SUBSITES);
		m_cmActiveSubsitesValue = new TimeSuspendedJLabel(serviceTicker);
		m_cmActiveSubsitesValue.setText("N/A");
		m_cmActiveSubsitesTotal = new TimeSuspendedJLabel(serviceTicker);
		m_cmActiveSubsitesTotal.setText("0");

		// Failed Subsites.
		m_cmFailedSubsites = new JLabel();
		m_cmFailedSubsites.setText(FAILED_SUBSITES);
		m_cmFailedSubsitesValue = new TimeSuspendedJLabel(serviceTicker);
		m_cmFailedSubsitesValue.setText("N/A");
		m_cmFailedSubsitesTotal = new TimeSuspendedJLabel(serviceTicker);
		m_cmFailedSubsitesTotal.setText("0");

		// Vote Disabled Subsites.
		m_cmVoteDisabledSubsites = new JLabel();
		m_cmVoteDisabledSubsites.setText(VOTE_DISABLED_SUBSITES);
		m_cmVoteDisabledSubsitesValue = new TimeSuspendedJLabel(serviceTicker);
		m_cmVoteDisabledSubsitesValue.setText("N/A");
		m_cmVoteDisabledSubsitesTotal = new TimeSuspendedJLabel(serviceTicker);
		m_cmVoteDisabledSubsitesTotal.setText("0");

		// Conventional COMPARATOR Repeater State
		m_convcmRepeaterState = new JLabel();
		m_convcmRepeaterState.setText(CONVCM_REPEATER_STATE_LABEL);
		m_convcmRepeaterState.setToolTipText(CONVCM_REPEATER_STATE_TOOLTIP);
		m_convcmRepeaterStateValue = new TimeSuspendedJLabel(serviceTicker);
		m_convcmRepeaterStateValue.setText("N/A");

		// Conventional COMPARATOR Repeater Activity State
		m_convcmRepeaterActivityState = new JLabel();
		m_convcmRepeaterActivityState.setText(CONVCM_REPEATER_ACTIVITY_STATE_LABEL);
		m_convcmRepeaterActivityState.setToolTipText(CONVCM_REPEATER_ACTIVITY_STATE_TOOLTIP);
		m_convcmRepeaterActivityStateValue = new TimeSuspendedJLabel(serviceTicker);
		m_convcmRepeaterActivityStateValue.setText("N/A");

		// State panel
		JPanel statePanel = new JPanel();
		statePanel.setLayout(new GridBagLayout());
		GridBagConstraints c;

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		statePanel.add(m_cmState, c);

		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		statePanel.add(m_cmStateValue, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Show for conventional comparator
		if (true == m_isConvCMApp)
		{
			statePanel.add(m_convcmRepeaterState, c);
		}
		else // Show for SmartZone trunk comparator.
		{
			statePanel.add(m_cmTrunkingAct, c);
		}

		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Show for conventional comparator.
		if (true == m_isConvCMApp)
		{
			statePanel.add(m_convcmRepeaterStateValue, c);
		}
		else // Show for SmartZone trunk comparator.
		{
			statePanel.add(m_cmTrunkingActValue, c);
		}

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Show for conventional comparator.
		if (true == m_isConvCMApp)
		{
			statePanel.add(m_convcmRepeaterActivityState, c);
		}
		else // Show for SmartZone trunk comparator.
		{
			statePanel.add(m_cmVoiceCtrlAssgn, c);
		}

		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 2;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Show for conventional comparator.
		if (true == m_isConvCMApp)
		{
			statePanel.add(m_convcmRepeaterActivityStateValue, c);
		}
		else // Show for SmartZone trunk comparator.
		{
			statePanel.add(m_cmVoiceCtrlAssgnValue, c);
		}

		GridBagAdder.add(this, statePanel, 0, 0, 1.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
				10, 5, 5, 5, 0, 0);

		// Voted Subsite panel
		JPanel votedSubsitePanel = new JPanel();
		votedSubsitePanel.setLayout(new GridBagLayout());

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		votedSubsitePanel.add(m_cmVotedSubsite, c);

		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 100.0;
		c.weighty = 0.0;
		// The voted subsite label is fixed at 100 × 15 pixels so that changing text does not
		// reflow the panel.
		final int LABEL_MIN_WIDTH = 100;
		final int LABEL_PREF_HEIGHT = 15;
		m_cmVotedSubsiteValue.setMinimumSize(new Dimension(LABEL_MIN_WIDTH, LABEL_PREF_HEIGHT));
		m_cmVotedSubsiteValue.setMaximumSize(new Dimension(LABEL_MIN_WIDTH, LABEL_PREF_HEIGHT));
		m_cmVotedSubsiteValue.setPreferredSize(new Dimension(LABEL_MIN_WIDTH, LABEL_PREF_HEIGHT));
		votedSubsitePanel.add(m_cmVotedSubsiteValue, c);

		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 25, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		votedSubsitePanel.add(m_cmForceVotedSubsite, c);

		c = new GridBagConstraints();
		c.gridx = 3;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 100.0;
		c.weighty = 0.0;
		votedSubsitePanel.add(m_cmForceVotedSubsiteValue, c);

		GridBagAdder.add(this, votedSubsitePanel, 0, 1, 1.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 0, 5, 0, 5, 0, 0);

		// Active Subsites panel
		JPanel activeSubsitesPanel = new JPanel();
		activeSubsitesPanel.setLayout(new GridBagLayout());

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 0);
		c.weightx = 0.0;
		c.weighty = 0.0;
		activeSubsitesPanel.add(m_cmActiveSubsitesTotal, c);

		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		activeSubsitesPanel.add(m_cmActiveSubsites, c);

		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		activeSubsitesPanel.add(m_cmActiveSubsitesValue, c);

		GridBagAdder.add(this, activeSubsitesPanel, 0, 2, 1.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 0, 5, 0, 5, 0, 0);

		// Failed Subsites panel
		JPanel failedSubsitesPanel = new JPanel();
		failedSubsitesPanel.setLayout(new GridBagLayout());

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 0);
		c.weightx = 0.0;
		c.weighty = 0.0;
		failedSubsitesPanel.add(m_cmFailedSubsitesTotal, c);

		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		failedSubsitesPanel.add(m_cmFailedSubsites, c);

		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		failedSubsitesPanel.add(m_cmFailedSubsitesValue, c);

		GridBagAdder.add(this, failedSubsitesPanel, 0, 3, 1.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 0, 5, 0, 5, 0, 0);

		// Vote Disabled Subsites panel
		JPanel voteDisabledSubsitesPanel = new JPanel();
		voteDisabledSubsitesPanel.setLayout(new GridBagLayout());

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 0);
		c.weightx = 0.0;
		c.weighty = 0.0;
		voteDisabledSubsitesPanel.add(m_cmVoteDisabledSubsitesTotal, c);

		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		voteDisabledSubsitesPanel.add(m_cmVoteDisabledSubsites, c);

		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		voteDisabledSubsitesPanel.add(m_cmVoteDisabledSubsitesValue, c);

		GridBagAdder.add(this, voteDisabledSubsitesPanel, 0, 4, 1.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 0, 5, 0, 5, 0, 0);

		// Link Delay Buttons
		m_updateLinkDelayBtn = new JButton();
		m_updateLinkDelayBtn.setText(UPDATE_LINK_DELAY_BUTTON_LABEL);
		m_updateLinkDelayBtn.setToolTipText(UPDATE_LINK_DELAY_BUTTON_TOOLTIP);

		// Test Pattern Buttons
		// V.52 Test Pattern
		m_v52TestPatternBtn = new JButton();
		m_v52TestPatternBtn.setText(START_V52TEST_BUTTON_LABEL);
		m_v52TestPatternBtn.setToolTipText(START_V52TEST_BUTTON_TOOLTIP);
		// 1031 Phase 2 Hz Test Pattern
		m_vP21031TestPatternBtn = new JButton();
		m_vP21031TestPatternBtn.setText(START_P2_1031_TEST_BUTTON_LABEL);
		m_vP21031TestPatternBtn.setToolTipText(START_P2_1031_TEST_BUTTON_TOOLTIP);

		// The button map is static, so every screen instance shares it. The last screen built owns
		// the buttons that all the test pattern handlers act on.
		c_mapButtons.put(V52_TEST_BUTTON_INDEX, m_v52TestPatternBtn);
		c_mapButtons.put(P2_1031_TEST_BUTTON_INDEX, m_vP21031TestPatternBtn);

		// The table model is sized to the subsite count, so a row exists for every valid subsite
		// number.
		m_table = new LocalStatusTable();
		m_table.setName(LOCAL_STATUS_TABLE_NAME);
		m_table.setModel(new LocalStatusTableModel(m_nNumberOfSubsites));
		m_table.setPreferredScrollableViewportSize(new Dimension(595, 265));
		m_table.addMouseListener(new MouseListener()
		{

			@Override
			public void mouseReleased(MouseEvent oEvt)
			{
				// Nothing to do.
			}

			@Override
			public void mousePressed(MouseEvent oEvt)
			{
				// Nothing to do.
			}

			@Override
			public void mouseExited(MouseEvent oEvt)
			{
				// Nothing to do.
			}

			@Override
			public void mouseEntered(MouseEvent oEvt)
			{
				// Nothing to do.
			}

			@Override
			public void mouseClicked(MouseEvent oEvt)
			{
				LOG.enter("mouseClicked");
				int nColumn = m_table.getSelectedColumn();
				int nRow = m_table.getSelectedRow();
				// If one of the valid columns was clicked.
				if ((-1 != nRow)
						&& ((FORCE_VOTE_COLUMN == nColumn) || (DISABLE_VOTE_COLUMN == nColumn)))
				{
					// If the selected cell is there and editable.
					if (m_table.getModel().isCellEditable(nRow, nColumn))
					{
						// Force vote is the default; the Disable Vote column switches to the other
						// command object.
						VotingCommand oCommand = m_forceVoteCommand;
						if (DISABLE_VOTE_COLUMN == nColumn)
						{
							oCommand = m_disableVoteCommand;
						}

						// Start the appropriate procedure...
						oCommand.processVotingCommand(nRow + 1);
					}
				}
				LOG.exit("mouseClicked");
			}
		});

		// Sized to the table's preferred viewport of 595 × 265 pixels.
		JScrollPane m_tableScrollPane = new JScrollPane();
		m_tableScrollPane.setViewportView(m_table);
		m_tableScrollPane.setPreferredSize(m_table.getPreferredScrollableViewportSize());

		GridBagAdder.add(this, m_tableScrollPane, 0, 5, 1.0, 1.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, 10, 5, 5, 5, 0, 0);

		// Buttons' panel
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new GridBagLayout());

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 50);
		c.weightx = 0.0;
		c.weighty = 0.0;
		buttonsPanel.add(m_updateLinkDelayBtn, c);

		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.FIRST_LINE_END;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 50, 5, 5);
		c.weightx = 0.0;
		c.weighty = 0.0;
		buttonsPanel.add(m_v52TestPatternBtn, c);

		// If this is not ConvCM, then need to show 1031Hz Test pattern button.
		if (false == m_isConvCMApp)
		{
			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 1;
			c.anchor = GridBagConstraints.LINE_END;
			c.fill = GridBagConstraints.BOTH;
			c.insets = new Insets(5, 50, 5, 5);
			c.weightx = 0.0;
			c.weighty = 0.0;
			buttonsPanel.add(m_vP21031TestPatternBtn, c);
		}

		// getSize is still zero before layout, so this sets a zero minimum size.
		buttonsPanel.setMinimumSize(buttonsPanel.getSize());

		GridBagAdder.add(this, buttonsPanel, 0, 6, 1.0, 0.0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				5, 5, 5, 5, 0, 0);

		oStatBar.registerComponent(m_updateLinkDelayBtn, UPDATE_LINK_DELAY_BUTTON_STATUS_MSG);
		// Status bar messages come from index 4 of each button's string array.
		oStatBar.registerComponent(m_v52TestPatternBtn, c_mapButtonStrings.get(V52_TEST_BUTTON_INDEX)[TEST_BUTTON_STATUS_MSG]);
		oStatBar.registerComponent(m_vP21031TestPatternBtn, c_mapButtonStrings.get(P2_1031_TEST_BUTTON_INDEX)[TEST_BUTTON_STATUS_MSG]);

		LOG.exit("buildScreen");
	}

	/**
	 * Initializes the window dependent on the state of system.
	 */
	@Override
	public void initialize()
	{
		LOG.enter("initialize");

		// The commands are recreated only if missing. The window is rebound each time because
		// m_window may have changed since buildScreen.
		if (null == this.m_forceVoteCommand)
		{
			this.m_forceVoteCommand = new VotingCommand(m_nNumberOfSubsites);
		}
		if (null == this.m_disableVoteCommand)
		{
			this.m_disableVoteCommand = new VotingCommand(m_nNumberOfSubsites);
		}

		this.m_forceVoteCommand.setWindow(m_window);
		this.m_disableVoteCommand.setWindow(m_window);

		// Reset the comparator fields.
		m_cmStateValue.setText("N/A");
		m_cmTrunkingActValue.setText("N/A");
		m_cmVoiceCtrlAssgnValue.setText("N/A");
		m_convcmRepeaterStateValue.setText("N/A");
		m_convcmRepeaterActivityStateValue.setText("N/A");

		// Clear the subsite sets.
		c_oVotedSubsite.clear();
		c_setForceVotedSubsite.clear();
		c_setActiveSubsites.clear();
		c_setVoteDisabledSubsites.clear();
		c_setFailedSubsites.clear();

		// Update the labels stated above.
		m_cmVotedSubsiteValue.setText("N/A");
		m_cmForceVotedSubsiteValue.setText("N/A");

		m_cmActiveSubsitesValue.setText("N/A");
		m_cmActiveSubsitesTotal.setText("0");

		m_cmFailedSubsitesValue.setText("N/A");
		m_cmFailedSubsitesTotal.setText("0");

		m_cmVoteDisabledSubsitesValue.setText("N/A");
		m_cmVoteDisabledSubsitesTotal.setText("0");

		// Enable the test pattern buttons and link delay button.
		m_v52TestPatternBtn.setEnabled(true);
		m_vP21031TestPatternBtn.setEnabled(true);
		m_updateLinkDelayBtn.setEnabled(true);

		// A fresh model drops every row value, so the table is empty until the next real-time
		// update. This line needs m_table from buildScreen.
		m_table.setModel(new LocalStatusTableModel(m_nNumberOfSubsites));

		LOG.exit("initialize");
	}

	/**
	 * Returns initial argument array for session handle.
	 * 
	 * @return An array containing the message type, mode and property bytes followed by the real
	 *         time status rule set.
	 */
	public Object[] startSession()
	{
		LOG.enter("startSession");
		LOG.enter("startSession");
		// Three mode bytes followed by the status rule set.
		Object[] oArgs = new Object[4];
		oArgs[0] = new Byte((byte) 0);
		oArgs[1] = new Byte((byte) 0);
		oArgs[2] = new Byte((byte) 1);
		oArgs[3] = CmTranslationInfoRules.cmRealTimeStatusRules;
		LOG.exit("startSession", oArgs);
		return oArgs;
	}

	/**
	 * Handles the error upon opening the Device session.
	 * 
	 * @param nError
	 *            The error code.
	 */
	public void handleStartSession(int nError)
	{
		LOG.enter("handleStartSession", new Object[] { nError });
		// On a session error the window is closed, but it is still unlocked afterwards.
		if (nError != 0)
		{
			LOG.warn("Real Time Status Session Error");
			m_errPopup.display(-262182);
			close();
		}
		m_window.unlockWindow();
		LOG.exit("handleStartSession");
	}

	/**
	 * Handles the error upon closing the Device session.
	 * 
	 * @param nError
	 *            The error code.
	 */
	public void handleStopSession(int nError)
	{
		LOG.enter("handleStopSession", new Object[] { nError });
		if (nError != 0)
		{
			LOG.warn("Received error " + nError + " while trying to close session");
		}
		LOG.exit("handleStopSession");
	}

	/**
	 * Reports the result of the Link Delay update.
	 * 
	 * @param nError
	 *            The error code.
	 * @param byFailedSubSitesMap
	 *            The resulting message contents.
	 */
	public void handleLinkDelays(int nError, byte[] byFailedSubSitesMap)
	{
		LOG.enter("handleLinkDelays", new Object[] { nError, byFailedSubSitesMap });
		// Null data counts as an error, so handleError's call always shows the link delay error.
		if ((nError == 0) && (null != byFailedSubSitesMap))
		{
			String strFailedSubsites = this.getFailedSubsitesString(byFailedSubSitesMap);
			// An empty string means no subsite failed, so the success message is shown. An array
			// of the wrong length also ends up here.
			if (strFailedSubsites.length() != 0)
			{
				m_errPopup.display(-393416, new String[] { strFailedSubsites + "\n", });
			}
			else
			{
				m_infoPopup.display(-393418);
			}
		}
		else
		{
			LOG.warn("Link Delay Command Error");
			m_errPopup.display(-393417);
		}
		// Re-enables the button that disableUpdateDelayBtn turned off when the command was sent.
		m_updateLinkDelayBtn.setEnabled(true);
		LOG.exit("handleLinkDelays");
	}

	/**
	 * Updates the State Response message if sending the Disable Vote command failed.
	 * 
	 * @param nError
	 *            The error code.
	 * @param oData
	 *            The data associated with the Voting Command.
	 * @see VotingCommand#processVotingCommand(int)
	 */
	public void handleDisableVotePort(int nError, Integer oData)
	{
		LOG.enter("handleDisableVotePort", new Object[] { nError, oData });
		// With null data, as sent from handleError, no popup is shown; the window is still
		// unlocked below.
		if ((nError != 0) && (oData != null))
		{
			LocalStatusTableModel model = (LocalStatusTableModel) (m_table.getModel());
			Object oValue = model.getRecentValueAt(oData.intValue() - 1, DISABLE_VOTE_COLUMN);
			// If the device already reports the state the command tried to set, the error is
			// ignored and only traced, so no popup is shown.
			if (Boolean.valueOf(this.m_disableVoteCommand.getLastState()).equals(oValue))
			{
				LOG.trace("handleDisableVotePort - the most recent value we received is the same as we actually tried to set");
			}
			else
			{
				m_errPopup.display(-393220);
				LOG.warn("Disable Vote Command Error");
			}
		}
		// The window is unlocked on every path, success or error, so a pending voting command
		// never leaves it locked.
		m_window.unlockWindow();
		LOG.exit("handleDisableVotePort");
	}

	/**
	 * Updates the State Response message if sending the Force Vote command failed.
	 * 
	 * @param nError
	 *            The error code.
	 * @param oData
	 *            The data associated with the Voting Command.
	 * @see VotingCommand#processVotingCommand(int)
	 */
	public void handleForceVotePort(int nError, Integer oData)
	{
		LOG.enter("handleForceVotePort", new Object[] { nError, oData });
		if ((nError != 0) && (oData != null))
		{
			LocalStatusTableModel model = (LocalStatusTableModel) (m_table.getModel());
			Object oValue = model.getRecentValueAt(oData.intValue() - 1, FORCE_VOTE_COLUMN);
			// As with disable vote: an error is shown only when the latest reported force-vote
			// value differs from the requested one.
			if (Boolean.valueOf(this.m_forceVoteCommand.getLastState()).equals(oValue))
			{
				LOG.trace("handleDisableVotePort - the most recent value we received is the same as we actually tried to set");
			}
			else
			{
				m_errPopup.display(-393219);
				LOG.warn("Force Vote Command Error");
			}
		}
		m_window.unlockWindow();
		LOG.exit("handleForceVotePort");
	}

	/**
	 * Updates the window after an error was received from backroom.
	 * 
	 * @param nError
	 *            The error code,
	 * @param sCommand
	 *            The string identifying the command.
	 */
	public void handleError(int nError, String sCommand)
	{
		LOG.enter("handleError", new Object[] { nError, sCommand });
		// Command names match ignoring case. An unknown name is ignored, and the window stays
		// locked.
		if (sCommand.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleStartSession))
		{
			handleStartSession(nError);
		}
		else if (sCommand.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleStopSession))
		{
			handleStopSession(nError);
		}
		else if (sCommand.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleLinkDelays))
		{
			handleLinkDelays(nError, null);
		}
		else if (sCommand.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleDisableVotePort))
		{
			handleDisableVotePort(nError, null);
		}
		else if (sCommand.equalsIgnoreCase(CmLocalStatusScreenMaker.sHandleForceVotePort))
		{
			handleForceVotePort(nError, null);
		}
		else if (sCommand.equalsIgnoreCase(CmLocalStatusScreenMaker.sUpdateStartV52TestPattern))
		{
			updateStartTestPattern(nError, null, V52_TEST_BUTTON_INDEX);
		}
		else if (sCommand.equalsIgnoreCase(CmLocalStatusScreenMaker.sUpdateStopV52TestPattern))
		{
			updateStopTestPattern(nError, null, V52_TEST_BUTTON_INDEX);
		}
		else if (sCommand.equalsIgnoreCase(CmLocalStatusScreenMaker.sUpdateStart1031TestPattern))
		{
			updateStartTestPattern(nError, null, P2_1031_TEST_BUTTON_INDEX);
		}
		else if (sCommand.equalsIgnoreCase(CmLocalStatusScreenMaker.sUpdateStop1031TestPattern))
		{
			updateStopTestPattern(nError, null, P2_1031_TEST_BUTTON_INDEX);
		}
		LOG.exit("handleError");
	}

	/**
	 * Prevents multiple issuing of the Update Link Delay commands.
	 */
	public void disableUpdateDelayBtn()
	{
		LOG.enter("disableUpdateDelayBtn");
		this.m_updateLinkDelayBtn.setEnabled(false);
		LOG.exit("disableUpdateDelayBtn");
	}

	/**
	 * Returns a String representation of the byte array containing the failed subsite numbers.
	 * 
	 * @param byFailedSubSitesMap
	 *            The data received from a boconsole as the byte array.
	 * @return the String representation of the byte array containing the failed subsite numbers.
	 */
	private String getFailedSubsitesString(byte[] byFailedSubSitesMap)
	{
		LOG.enter("getFailedSubsitesString", new Object[] { byFailedSubSitesMap });
		final int nNumberOfBytes = 8;
		String strFailedSubsites = "";
		// The length check is what makes the fixed 8-iteration loop below stay within the array.
		if ((null != byFailedSubSitesMap) && (nNumberOfBytes == byFailedSubSitesMap.length))
		{
			long lFailedSubsitesNumber = 0;
			// Any array that is not exactly 8 bytes long, including null, skips decoding and
			// returns an empty string. Callers therefore read such input as "no failed subsites".
			for (int i = 0; i < nNumberOfBytes; i++)
			{
				// The eight bytes are packed big-endian: byte 0 ends up in the top eight bits of
				// the long and byte 7 in the bottom eight. The shift is skipped after the last
				// byte, so exactly 56 bits of shifting happen and no byte is pushed out. For
				// example, bytes 00 00 00 00 00 00 00 05 give the value 5.
				lFailedSubsitesNumber = lFailedSubsitesNumber | (0L | (0xFF & byFailedSubSitesMap[i]));
				if (i < (nNumberOfBytes - 1))
				{
					lFailedSubsitesNumber = lFailedSubsitesNumber << 8;
				}
			}
			// The lowest bit stands for subsite 1.
			for (int i = 0; i < CONV_CM_NUMBER_OF_SUBSITES; i++)
			{
				if (0L != (lFailedSubsitesNumber & 1L))
				{
					strFailedSubsites += ", " + (i + 1);
				}
				// This is an arithmetic shift, so a set top bit is copied down. That does not
				// matter here, because exactly 64 bits are tested and the loop then stops.
				lFailedSubsitesNumber = lFailedSubsitesNumber >> 1;
			}
			if (strFailedSubsites.length() != 0)
			{
				// Only the leading comma is dropped, so the result keeps a leading space. For
				// example, ", 1, 3" becomes " 1, 3".
				strFailedSubsites = strFailedSubsites.substring(1);
			}
		}
		else
		{
			LOG.warn("Unexpected byte array received.");
		}
		LOG.exit("getFailedSubsitesString", strFailedSubsites);
		return strFailedSubsites;
	}

	/**
	 * Refreshes all the fields in the Real Time Status Screen
	 * 
	 * @param oData
	 *            The data sent to this thread.
	 */
	public void realTimeUpdate(Object oData)
	{
		LOG.enter("realTimeUpdate", new Object[] { oData });
		String sSubSiteState = new String("");

		RealTimeDataObject oRealTime = (RealTimeDataObject) oData;

		int nError = oRealTime.getError();
		if (0 != nError)
		{
			// A device reset only logs here and does not close the window; error -262160 does
			// close it.
			if (-262184 == nError)
			{
				LOG.trace(new Object[] { "realTimeUpdate - Enter CmLocalStatusScreen:realTimeUpdate.",
						"realTimeUpdate: Closing window because device was reset" });
			}
			else if (-262160 == nError)
			{
				popupError(-262160);
				close();
			}
			else
			{
				LOG.trace("realTimeUpdate - Received error in realtime data object");
			}
		}
		else
		{
			try
			{
				if (oRealTime instanceof CompositeRealTimeInformationSStateCM)
				{
					CompositeRealTimeInformationSStateCM oSStateCm = (CompositeRealTimeInformationSStateCM) oRealTime;

					for (int i = 0; i < oSStateCm.getSubsitesNumber(); ++i)
					{
						int nRow = oSStateCm.getSubSiteNumber(i);
						// Subsite numbers are 1-based and limited to the configured count (64
						// conventional, 32 trunk). Out-of-range entries are skipped so that the
						// table row index, number minus 1, stays valid.
						if ((nRow < 1) || (nRow > m_nNumberOfSubsites))
						{
							LOG.warn("Wrong number of SubSites!");
							continue;
						}
						setVoteDisabled(nRow, oSStateCm.getVoteDisable(i));
						setVotedSubSite(nRow, oSStateCm.getVotedSubsiteFdma(i), oSStateCm.getVs0(i), oSStateCm.getVs1(i));
						setForceVote(nRow, oSStateCm.getForceVote(i));
						setSubSiteState(nRow, oSStateCm.getSubSiteState(i), oSStateCm.getLvc0(i), oSStateCm.getLvc1(i));
					}
					m_table.repaint();
				}
				else if (oRealTime instanceof CompositeRealTimeInformationSADCM)
				{
					CompositeRealTimeInformationSADCM oSA = (CompositeRealTimeInformationSADCM) oRealTime;

					int nSize = oSA.getSubsitesNumber();
					for (int i = 0; i < nSize; ++i)
					{
						int nRow = oSA.getSubSiteNumber(i);
						if ((nRow < 1) || (nRow > m_nNumberOfSubsites))
						{
							LOG.warn("Wrong number of SubSites!");
							continue;
						}
						setSubsiteLinkDelay(nRow, oSA.getLinkDelay(i));
						setSubSiteAlias(nRow, oSA.getSubsiteAlias(i));
					}
					m_table.repaint();
				}
				else // Is the Comparator Local status info.
				{

					for (int i = 0; i < oRealTime.getSize(); ++i)
					{
						String sName = oRealTime.getName(i);
						byte[] byValue = (byte[]) oRealTime.getValue(i);
						// Bytes are signed in Java, so any device byte above 127 becomes negative.
						// No map has a negative key, so such a value is shown as "N/A".
						int nValue = byValue[0];
						if (sName.equals("rtsComparatorStateV52"))
						{
							String sCmState = CmLocalStatusScreen.c_mapCmState.get(new Integer(nValue));
							if (null == sCmState)
							{
								sCmState = "N/A";
							}
							else
							{
								// Button captions are updated only for a known comparator state;
								// an unknown value changes only the label.
								this.updateComparatorStateDependencies(nValue);
							}
							// Update the GUI...
							m_cmStateValue.setText(sCmState);
						}
						else if (sName.equals("rtsCmTrunkingState"))
						{
							String sCmTrunkState = CmLocalStatusScreen.c_mapTrunkState.get(new Integer(nValue));
							if (null == sCmTrunkState)
							{
								sCmTrunkState = "N/A";
							}
							// Update the GUI...
							m_cmTrunkingActValue.setText(sCmTrunkState);
						}
						else if (sName.equals("rtsCmChannelAssignment"))
						{
							int nTdmaState = 0;
							nValue = byValue[0];
							// Channel assignment needs at least two bytes: the assignment, then
							// the TDMA state. A one-byte value would throw
							// ArrayIndexOutOfBoundsException here.
							nTdmaState = byValue[1];
							sSubSiteState = CmLocalStatusScreen.c_mapChannelAssignment.get(new Integer(nValue));
							if (null == sSubSiteState)
							{
								sSubSiteState = "N/A";
							}
							else
							{
								// The TDMA state is looked up only for the TDMA voice assignment.
								// An unmapped TDMA state replaces the whole text with "N/A".
								if (CmLocalStatusScreen.TDMA_CHANNEL_ASSIGNMENT_VALUE == nValue)
								{
									String sTdmaState = CmLocalStatusScreen.c_mapTdmaState.get(new Integer(nTdmaState));
									if (null == sTdmaState)
									{
										sSubSiteState = "N/A";
									}
									else
									{
										sSubSiteState += " " + sTdmaState;
									}
								}
							}
							m_cmVoiceCtrlAssgnValue.setText(sSubSiteState);
						}
						else if (sName.equals("rtsFailedSubSitesMap"))
						{
							// This branch runs only when nError is 0, so handleLinkDelays decodes
							// the map. The user sees a popup on every such update.
							this.handleLinkDelays(nError, byValue);
						}
						else if (sName.equals("rtsConvCMRepeaterState"))
						{
							String sRepeaterState = CmLocalStatusScreen.c_mapRepeaterState.get(new Integer(nValue));
							if (null == sRepeaterState)
							{
								sRepeaterState = "N/A";
							}
							// Update the GUI...
							m_convcmRepeaterStateValue.setText(sRepeaterState);
						}
						else if (sName.equals("rtsConvCMRepeaterActivityState"))
						{
							String sRepeaterActivityState = CmLocalStatusScreen.c_mapRepeaterActivityState.get(new Integer(
									nValue));
							if (null == sRepeaterActivityState)
							{
								sRepeaterActivityState = "N/A";
							}
							// Update the GUI...
							m_convcmRepeaterActivityStateValue.setText(sRepeaterActivityState);
						}
						else
						{
							LOG.warn("Unknown name: " + sName);
						}
					}
				}
			}
			catch (NotFoundException e)
			{
				LOG.error("realTimeUpdate - Name not found.", e);
			}
		}
		LOG.exit("realTimeUpdate");
	}

	/**
	 * Unlocks the window after an update from the Board Console.
	 * 
	 * @param nError
	 *            The error returned by the Board Console.
	 * @param oData
	 *            The acknowledgement returned for the test pattern.
	 * @param nButtonIndex
	 *            The index of the button that initiated the start of a test pattern.
	 */
	private void updateStartTestPattern(int nError, Integer oData, int nButtonIndex)
	{
		// The acknowledgement data is not logged on entry.
		LOG.enter("updateStartTestPattern", new Object[] { Integer.valueOf(nError), Integer.valueOf(nButtonIndex) });

		// A missing button or label array logs a warning and leaves the window locked.
		JButton oButtonPressed = c_mapButtons.get(nButtonIndex);
		// With two buttons at indexes 0 and 1, (index + 1) % 2 picks the other one: 0 gives 1, and
		// 1 gives 0. Adding a third button would break this pairing.
		JButton oButtonOther = c_mapButtons.get((nButtonIndex + 1) % 2);
		String[] sButtonPressedLabels = c_mapButtonStrings.get(nButtonIndex);
		if ((null != oButtonPressed) && (null != oButtonOther) && (null != sButtonPressedLabels))
		{
			Integer[] oButtonPressedErrors = c_mapButtonErrors.get(nButtonIndex);
			if (nError != 0) // Start command returned an error.
			{
				LOG.warn("Error starting the Test in the CM.");
				// Display in the error popup the corresponding error...
				if (null != oButtonPressedErrors)
				{
					Integer oError = oButtonPressedErrors[START_TEST_ERROR_LABEL];
					if (null != oError)
					{
						m_errPopup.display(oError.intValue());
					}
					else
					{
						LOG.warn("Should not go here!");
					}
				}
				else
				{
					LOG.warn("Should not go here!");
				}
				// Reenable the Main Start button.
				oButtonPressed.setEnabled(true);
				// Disable the other start button if this is ConvCM.
				if ((V52_TEST_BUTTON_INDEX == nButtonIndex) && (true == m_isConvCMApp))
				{
					oButtonOther.setEnabled(false);
				}
				else
				{
					oButtonOther.setEnabled(true);
				}
			}
			else if ((null != oData) && (INACTIVE_STATE_ACK == oData.intValue()))
			// Start pattern not executed in the CM
			{
				// Display in the error popup the corresponding error...
				if (null != oButtonPressedErrors)
				{
					Integer oError = oButtonPressedErrors[START_TEST_ERROR_LABEL];
					if (null != oError)
					{
						m_errPopup.display(oError.intValue());
					}
					else
					{
						LOG.warn("Should not go here!");
					}
				}
				else
				{
					LOG.warn("Should not go here!");
				}
				// Enable the other start button. Disable the other start button if this is ConvCM.
				if ((V52_TEST_BUTTON_INDEX == nButtonIndex) && (true == m_isConvCMApp))
				{
					oButtonOther.setEnabled(false);
				}
				else
				{
					oButtonOther.setEnabled(true);
				}
			}
			// Reenable the button.
			oButtonPressed.setEnabled(true);
			// Reenable the window.
			m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			m_window.unlockWindow();
			// Shift the focus to the button.
			oButtonPressed.grabFocus();
		}
		else
		{
			LOG.warn("oButtonPressed or oButtonOther or sButtonPressedLabels is null");
		}
		LOG.exit("updateStartTestPattern");
	}

	/**
	 * Unlocks the window after an update from the Board Console.
	 * 
	 * @param nError
	 *            The error returned by the Board Console.
	 * @param oData
	 *            The data returned for V.52 test pattern.
	 */
	public void updateStartV52TestPattern(int nError, Integer oData)
	{
		LOG.enter("updateStartV52TestPattern", new Object[] { nError, oData });
		updateStartTestPattern(nError, oData, V52_TEST_BUTTON_INDEX);
		LOG.exit("updateStartV52TestPattern");
	}

	/**
	 * Unlocks the window after an update from the Board Console.
	 * 
	 * @param nError
	 *            The error returned by the Board Console.
	 * @param oData
	 *            The data returned for 1031 Hz test pattern.
	 */
	public void updateStart1031TestPattern(int nError, Integer oData)
	{
		LOG.enter("updateStart1031TestPattern", new Object[] { nError, oData });
		updateStartTestPattern(nError, oData, P2_1031_TEST_BUTTON_INDEX);
		LOG.exit("updateStart1031TestPattern");
	}

	/**
	 * Unlocks the window after an update from the Board Console.
	 * 
	 * @param nError
	 *            The error returned by the Board Console.
	 * @param oData
	 *            The data returned for the test pattern.
	 * @param nButtonIndex
	 *            The index of the button that initiated the stop of a test pattern.
	 */
	private void updateStopTestPattern(int nError, Integer oData, int nButtonIndex)
	{
		LOG.enter("updateStopTestPattern", new Object[] { nError, nButtonIndex });

		JButton oButtonPressed = c_mapButtons.get(nButtonIndex);
		JButton oButtonOther = c_mapButtons.get((nButtonIndex + 1) % 2);
		String[] sButtonPressedLabels = c_mapButtonStrings.get(nButtonIndex);
		if ((null != oButtonPressed) && (null != oButtonOther) && (null != sButtonPressedLabels))
		{
			if (nError != 0) // Stop command returned an error.
			{
				LOG.warn("Error stopping the Test in the CM.");
				// Display in the error popup the corresponding error...
				m_errPopup.display(c_mapButtonErrors.get(nButtonIndex)[STOP_TEST_ERROR_LABEL].intValue());
				// Reenable the Main Start button. Disable the other start button.
				oButtonPressed.setEnabled(true);
				oButtonOther.setEnabled(false);
			}
			// Reenable the button.
			oButtonPressed.setEnabled(true);
			// Reenable the window.
			m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			m_window.unlockWindow();
			// Shift the focus to the button.
			oButtonPressed.grabFocus();
		}
		else
		{
			LOG.warn("oButtonPressed or oButtonOther or sButtonPressedLabels is null");
		}
		LOG.exit("updateStopTestPattern");
	}

	/**
	 * Unlocks the window after an update from the Board Console.
	 * 
	 * @param nError
	 *            The error returned by the Board Console.
	 * @param oData
	 *            The data returned for V.52 test pattern.
	 */
	public void updateStopV52TestPattern(int nError, Integer oData)
	{
		LOG.enter("updateStopV52TestPattern", new Object[] { nError, oData });
		updateStopTestPattern(nError, oData, V52_TEST_BUTTON_INDEX);
		LOG.exit("updateStopV52TestPattern");
	}

	/**
	 * Unlocks the window after an update from the Board Console.
	 * 
	 * @param nError
	 *            The error returned by the Board Console.
	 * @param oData
	 *            The data returned for 1031 Hz test pattern.
	 */
	public void updateStop1031TestPattern(int nError, Integer oData)
	{
		LOG.enter("updateStop1031TestPattern", new Object[] { nError, oData });
		updateStopTestPattern(nError, oData, P2_1031_TEST_BUTTON_INDEX);
		LOG.exit("updateStop1031TestPattern");
	}

	/**
	 * Checks if the Stop Test pattern button is pressed. Returns true if yes, disables the pressed
	 * button and window takes the sand clock cursor.
	 * 
	 * @param nButtonIndex
	 *            The index of the button that initiated the stop of a test pattern.
	 * @return true if the Stop Test button is pressed.
	 */
	private boolean isStopTestPattern(int nButtonIndex)
	{
		LOG.enter("isStopTestPattern", new Object[] { nButtonIndex });
		// Check the button pressed.
		JButton oButtonPressed = c_mapButtons.get(nButtonIndex);
		String[] sButtonPressedLabels = c_mapButtonStrings.get(nButtonIndex);
		boolean bRet = false;
		if ((null != oButtonPressed) && (null != sButtonPressedLabels))
		{
			// Whether a press means "stop" is decided by comparing the button caption, ignoring
			// case. Captions must therefore stay in sync with the comparator state for the right
			// command to be sent.
			if (oButtonPressed.getText().equalsIgnoreCase(sButtonPressedLabels[STOP_TEST_BUTTON_LABEL]))
			{
				bRet = true;
				oButtonPressed.setEnabled(false);
				m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
		}
		else
		{
			LOG.warn("oButtonPressed or sButtonPressedLabels is null");
		}
		LOG.exit("isStopTestPattern", bRet);
		return bRet;
	}

	/**
	 * Checks if the Stop Test pattern button for V.52 pattern is pressed. Returns true if yes,
	 * disables the button and window takes the sand clock cursor.
	 * 
	 * @return true if the Stop Test button for V.52 pattern is pressed.
	 */
	public boolean isStopV52TestPattern()
	{
		LOG.enter("isStopV52TestPattern");
		boolean bRet = isStopTestPattern(V52_TEST_BUTTON_INDEX);
		LOG.exit("isStopV52TestPattern", bRet);
		return bRet;
	}

	/**
	 * Checks if the Stop Test pattern button for 1031 Hz pattern is pressed. Returns true if yes,
	 * disables the button and window takes the sand clock cursor.
	 * 
	 * @return true if the Stop Test button for 1031 Hz pattern is pressed.
	 */
	public boolean isStop1031TestPattern()
	{
		LOG.enter("isStop1031TestPattern");
		boolean bRet = isStopTestPattern(P2_1031_TEST_BUTTON_INDEX);
		LOG.exit("isStop1031TestPattern", bRet);
		return bRet;
	}

	/**
	 * Checks if the Start Test pattern button is pressed. Returns true if the user approves the
	 * dialogue window and disables both test buttons and window takes the sand clock cursor.
	 * 
	 * @param nButtonIndex
	 *            The index of the button that initiated the start of a test pattern.
	 * @return true if the Start Test button is pressed.
	 */
	private boolean isStartTestPattern(int nButtonIndex)
	{
		LOG.enter("isStartTestPattern", new Object[] { nButtonIndex });
		// Check the button pressed.
		JButton oButtonPressed = c_mapButtons.get(nButtonIndex);
		JButton oButtonOther = c_mapButtons.get((nButtonIndex + 1) % 2);
		String[] sButtonPressedLabels = c_mapButtonStrings.get(nButtonIndex);
		boolean bRet = false;
		if ((null != oButtonPressed) && (null != oButtonOther) && (null != sButtonPressedLabels))
		{
			// A button whose caption is not the start label returns false and is left enabled.
			if (oButtonPressed.getText().equalsIgnoreCase(sButtonPressedLabels[START_TEST_BUTTON_LABEL]))
			{
				// Check if DFB capable...
				if (true == this.m_isConvCMApp)
				{
					bRet = true;
				}
				else
				{
					String sDFBFlagValue = getDFBValue();
					// A missing DFB field (null), or a value other than "1" or "0", returns false,
					// and no command is sent.
					if (null != sDFBFlagValue)
					{
						if (sDFBFlagValue.equals(CmLocalStatusScreen.CM_DFB_ENABLED_STRING))
						{
							// With DFB enabled, the user must confirm first; declining returns
							// false and leaves both buttons enabled.
							m_confirmPopup.display(-393421);
							bRet = m_confirmPopup.getStatus();
						}
						else if (sDFBFlagValue.equals(CmLocalStatusScreen.CM_DFB_DISABLED_STRING))
						{
							bRet = true;
						}
					}
				}
			}
			// Both test buttons are disabled while a start is pending, so only one pattern command
			// can be outstanding. updateStartTestPattern enables them again.
			if (bRet)
			{
				m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				oButtonPressed.setEnabled(false);
				// Disable the other pattern button as well.
				oButtonOther.setEnabled(false);
			}
		}
		else
		{
			LOG.warn("oButtonPressed or oButtonOther or sButtonPressedLabels is null");
		}
		LOG.exit("isStartTestPattern", bRet);
		return bRet;
	}

	/**
	 * Checks if the Start Test pattern button for V.52 pattern was pressed. Returns true if the
	 * user approves the dialogue window and disables both test buttons and window takes the sand
	 * clock cursor.
	 * 
	 * @return true if the Start Test button for V.52 pattern is pressed.
	 */
	public boolean isStartV52TestPattern()
	{
		LOG.enter("isStartV52TestPattern");
		boolean bRet = isStartTestPattern(V52_TEST_BUTTON_INDEX);
		LOG.exit("isStartV52TestPattern", bRet);
		return bRet;
	}

	/**
	 * Checks if the Start Test pattern button for 1031 Hz pattern is pressed. Returns true if the
	 * user approves the dialogue window (if any) and disables both test buttons and window takes
	 * the sand clock cursor.
	 * 
	 * @return true if the Start Test button for 1031 Hz pattern is pressed.
	 */
	public boolean isStart1031TestPattern()
	{
		LOG.enter("isStart1031TestPattern");
		boolean bRet = isStartTestPattern(P2_1031_TEST_BUTTON_INDEX);
		LOG.exit("isStart1031TestPattern", bRet);
		return bRet;
	}

	/**
	 * Returns the value of the cmDfbCapable field. Displays an error if the field cannot be found.
	 * 
	 * @return the value of the cmDfbCapable field.
	 */
	private String getDFBValue()
	{
		LOG.enter("getDFBValue");
		// Access the information about DFB...
		XField oCmDfbCapableField = null;
		String strCmDfbCapable = null;

		// Reads the current value of the channel window's DFB field. If the field is missing, an
		// error popup is shown and null is returned.
		oCmDfbCapableField = CSSUtilities.getField(CmLocalStatusScreen.CM_CHANNEL_WINDOW, CmLocalStatusScreen.CM_DFB_CAPABLE);
		if (null != oCmDfbCapableField)
		{
			strCmDfbCapable = oCmDfbCapableField.get_current_value();
		}
		else
		{
			LOG.warn("Couldn't find field: " + CmLocalStatusScreen.CM_DFB_CAPABLE);
			m_errPopup.display(-393227);
		}
		LOG.exit("getDFBValue", strCmDfbCapable);
		return strCmDfbCapable;
	}

	/**
	 * Updates the buttons' captions depending on the latest Comparator state reading from the
	 * device.
	 * 
	 * @param nCmStateValue
	 *            The value of the Comparator State returned by the device.
	 */
	private void updateComparatorStateDependencies(int nCmStateValue)
	{
		LOG.enter("updateComparatorStateDependencies", new Object[] { nCmStateValue });

		// The main button is the V.52 one at index 0, and the other is the 1031 Hz button.
		final int nMainTestButton = 0;

		JButton oMainButton = c_mapButtons.get(nMainTestButton);
		JButton oOtherButton = c_mapButtons.get((nMainTestButton + 1) % 2);
		String[] sMainStateLabels = c_mapButtonStrings.get(nMainTestButton);
		String[] sOtherStateLabels = c_mapButtonStrings.get((nMainTestButton + 1) % 2);
		// Only the main label array is checked for null. The other label array and both buttons
		// are used unchecked, so buildScreen must have run first.
		if (null != sMainStateLabels)
		{
			// Enabled, or disabled with no test active: both buttons offer "start". On a
			// Conventional Comparator, 1031 Hz stays disabled.
			if ((nCmStateValue == CmLocalStatusScreen.CM_STATE_ENABLED)
					|| (nCmStateValue == CmLocalStatusScreen.CM_STATE_DISABLED_TEST_INACTIVE))
			{
				oMainButton.setText(sMainStateLabels[START_TEST_BUTTON_LABEL]);
				oMainButton.setToolTipText(sMainStateLabels[START_TEST_BUTTON_TOOLTIP]);
				oMainButton.setEnabled(true);
				oOtherButton.setText(sOtherStateLabels[START_TEST_BUTTON_LABEL]);
				oOtherButton.setToolTipText(sOtherStateLabels[START_TEST_BUTTON_TOOLTIP]);
				if (true == m_isConvCMApp)
				{
					// Disable 1031 button if ConvCM.
					oOtherButton.setEnabled(false);
				}
				else
				{
					oOtherButton.setEnabled(true);
				}
			}
			else if ((nCmStateValue == CmLocalStatusScreen.CM_STATE_DISABLED_V52_ACTIVE)
					|| (nCmStateValue == CmLocalStatusScreen.CM_STATE_OUTBOUND_DISABLED_V52_ACTIVE)
					|| (nCmStateValue == CmLocalStatusScreen.CM_STATE_OUTBOUND_DISABLED_V52_INACTIVE))
			{
				oMainButton.setText(sMainStateLabels[STOP_TEST_BUTTON_LABEL]);
				oMainButton.setToolTipText(sMainStateLabels[STOP_TEST_BUTTON_TOOLTIP]);
				oMainButton.setEnabled(true);
				oOtherButton.setText(sOtherStateLabels[START_TEST_BUTTON_LABEL]);
				oOtherButton.setToolTipText(sOtherStateLabels[START_TEST_BUTTON_TOOLTIP]);
				oOtherButton.setEnabled(false);
			}
			else if (nCmStateValue == CmLocalStatusScreen.CM_STATE_DISABLED_1031_ACTIVE)
			{
				// Note that the Comparator state update may be delayed and that User can press
				// other button as well!!!
				oMainButton.setText(sMainStateLabels[START_TEST_BUTTON_LABEL]);
				oMainButton.setToolTipText(sMainStateLabels[START_TEST_BUTTON_TOOLTIP]);
				oMainButton.setEnabled(false);
				oOtherButton.setText(sOtherStateLabels[STOP_TEST_BUTTON_LABEL]);
				oOtherButton.setToolTipText(sOtherStateLabels[STOP_TEST_BUTTON_TOOLTIP]);
				oOtherButton.setEnabled(true);
			}
		}
		else
		{
			LOG.warn("sButtonPressedLabels is null");
		}
		LOG.exit("updateComparatorStateDependencies");
	}

	/**
	 * Sets the new link delay of the subsite <code>nSubSite</code>.
	 * 
	 * @param nSubSite
	 *            The subsite number (1 ... n), where n denotes the maximum supported subsite
	 *            number.
	 * @param nLinkDelay
	 *            The current link delay of the subsite.
	 */
	private void setSubsiteLinkDelay(int nSubSite, int nLinkDelay)
	{
		LOG.enter("setSubsiteLinkDelay", new Object[] { nSubSite, nLinkDelay });
		// The delay is stored as text. Row = subsite − 1, and the subsite must already be within
		// range.
		m_table.setValueAt(Integer.toString(nLinkDelay), nSubSite - 1, LINK_DELAY_COLUMN);
		LOG.exit("setSubsiteLinkDelay");
	}

	/**
	 * Sets the name of the subsite <code>nSubSite</code>.
	 * 
	 * @param nSubSite
	 *            The subsite number (1 ... n), where n denotes the maximum supported subsite
	 *            number.
	 * @param sSubSiteAlias
	 *            The name of the subsite.
	 */
	private void setSubSiteAlias(int nSubSite, String sSubSiteAlias)
	{
		LOG.enter("setSubSiteAlias", new Object[] { nSubSite, sSubSiteAlias });
		// A null alias keeps the previous alias in the table.
		if (null != sSubSiteAlias)
		{
			m_table.setValueAt(sSubSiteAlias, nSubSite - 1, ALIAS_COLUMN);
		}
		else
		{
			LOG.warn("setSubSiteAlias - cannot update subsite alias with null");
		}
		LOG.exit("setSubSiteAlias");
	}

	/**
	 * Updates the Disable Vote column of the subsite and adds the subsite to (removes it from) the
	 * Vote Disabled sites Set.
	 * 
	 * @param nSubSite
	 *            The subsite number (1 ... n), where n denotes the maximum supported subsite
	 *            number.
	 * @param nDisableVote
	 *            The Disable Vote state for the subsite.
	 */
	private void setVoteDisabled(int nSubSite, int nDisableVote)
	{
		LOG.enter("setVoteDisabled", new Object[] { nSubSite, nDisableVote });

		boolean bChanged = false;

		// Values other than 0 or 1 leave the table, set and command untouched.
		if (CmLocalStatusScreen.DISABLE_VOTE_NO == nDisableVote)
		{
			m_table.setValueAt(Boolean.FALSE, nSubSite - 1, DISABLE_VOTE_COLUMN);
			// Remove subsite from the Set and flag if it was there.
			bChanged |= c_setVoteDisabledSubsites.remove(nSubSite);
			// The command keeps its own copy of each subsite's state, which the handlers compare
			// against after an error.
			m_disableVoteCommand.setSubsiteState(nSubSite, false);
		}
		else if (CmLocalStatusScreen.DISABLE_VOTE_YES == nDisableVote)
		{
			m_table.setValueAt(Boolean.TRUE, nSubSite - 1, DISABLE_VOTE_COLUMN);
			// Add subsite to the Set and flag if new is inserted.
			bChanged |= c_setVoteDisabledSubsites.add(nSubSite);
			m_disableVoteCommand.setSubsiteState(nSubSite, true);
		}

		// Change of state! Force change on display.
		if (true == bChanged)
		{
			// If yes, set the label for new value of Set
			m_cmVoteDisabledSubsitesValue.setText(c_setVoteDisabledSubsites.toString());
			m_cmVoteDisabledSubsitesTotal.setText(Integer.toString(c_setVoteDisabledSubsites.size()));
		}

		LOG.exit("setVoteDisabled");
	}

	/**
	 * Updates the voted state of the subsite in the table and in the voted subsites state. A
	 * non-zero <code>nVotedType</code> means FDMA voted; otherwise the TDMA logical channels
	 * decide, and the subsite is not voted if neither of them is.
	 * 
	 * @param nSubSite
	 *            The subsite number (1 ... n), where n denotes the maximum supported subsite
	 *            number.
	 * @param nVotedType
	 *            Non-zero if the subsite is FDMA voted.
	 * @param b0
	 *            The logical link 0 state for the subsite.
	 * @param b1
	 *            The logical link 1 state for the subsite.
	 */
	private void setVotedSubSite(int nSubSite, int nVotedType, int b0, int b1)
	{
		LOG.enter("setVotedSubSite", new Object[] { nSubSite, nVotedType, b0, b1 });
		String sVotedSubsiteState = CmLocalStatusScreen.NOT_VOTED_SUBSITE_VOTING_STATE;
		final String DEFAULT_STRING = "Voted ";
		boolean bChanged = false;
		// Determine what was voted.
		if (0 == nVotedType)
		{
			sVotedSubsiteState = DEFAULT_STRING + "TDMA ";
			// If neither is voted.
			if (0 == b0)
			{
				if (0 == b1)
				{
					sVotedSubsiteState = CmLocalStatusScreen.NOT_VOTED_SUBSITE_VOTING_STATE;
					// Remove the subsite from the set completely.
					bChanged |= c_oVotedSubsite.setNotVotedState(nSubSite);
				}
				else
				{
					sVotedSubsiteState += "Logical channel 1";
					// Update the set.
					bChanged |= c_oVotedSubsite.setTdmaState(nSubSite, b0, b1);
				}
			}
			else
			// Either 0 is set or both.
			{
				sVotedSubsiteState += "Logical channel 0";
				if (0 != b1)
				{
					sVotedSubsiteState += " and 1";
				}
				// Update the set.
				bChanged |= c_oVotedSubsite.setTdmaState(nSubSite, b0, b1);
			}
		}
		else
		{
			sVotedSubsiteState = DEFAULT_STRING + "FDMA";
			// Update the set.
			bChanged |= c_oVotedSubsite.setFdmaState(nSubSite);
		}
		// Regardless of everything, fill in the appropriate table's field.
		m_table.setValueAt(sVotedSubsiteState, nSubSite - 1, VOTED_SUBSITE_COLUMN);

		// Change of state! Force change on display.
		if (true == bChanged)
		{
			// If yes, set the label for new value of Set
			m_cmVotedSubsiteValue.setText(c_oVotedSubsite.toString());
		}

		LOG.exit("setVotedSubSite");
	}

	/**
	 * Updates the Force Vote column of the subsite and adds the subsite to (removes it from) the
	 * Force Voted sites Set.
	 * 
	 * @param nSubSite
	 *            The subsite number (1 ... n), where n denotes the maximum supported subsite
	 *            number.
	 * @param nForceVote
	 *            The Force Vote state for the subsite.
	 */
	private void setForceVote(int nSubSite, int nForceVote)
	{
		LOG.enter("setForceVote", new Object[] { nSubSite, nForceVote });
		boolean bChanged = false;
		// As with disable vote, values other than 0 or 1 change nothing.
		if (CmLocalStatusScreen.FORCE_VOTE_NO == nForceVote)
		{
			m_table.setValueAt(Boolean.FALSE, nSubSite - 1, FORCE_VOTE_COLUMN);
			// Remove subsite from the Set and flag if it was there.
			bChanged |= c_setForceVotedSubsite.remove(nSubSite);
			m_forceVoteCommand.setSubsiteState(nSubSite, false);
		}
		else if (CmLocalStatusScreen.FORCE_VOTE_YES == nForceVote)
		{
			m_table.setValueAt(Boolean.TRUE, nSubSite - 1, FORCE_VOTE_COLUMN);
			// Add subsite to the Set and flag if new is inserted.
			bChanged |= c_setForceVotedSubsite.add(nSubSite);
			m_forceVoteCommand.setSubsiteState(nSubSite, true);
		}
		// Change of state! Force change on display.
		if (true == bChanged)
		{
			// If yes, set the label for new value of Set
			m_cmForceVotedSubsiteValue.setText(c_setForceVotedSubsite.toString());
		}
		LOG.exit("setForceVote");
	}

	/**
	 * Updates the window depending on the State of the subsite and optionally Active and Failed
	 * Sites Sets. Adds this subsite to Active Set if the state is FDMA VOICE, DATA or TDMA. Adds
	 * it to FAILED if FAILED. When <code>nSubsiteState</code> is TDMA, the states of two logical
	 * channels must be checked.
	 * 
	 * @param nSubSite
	 *            The subsite number (1 ... n), where n denotes the maximum supported subsite
	 *            number.
	 * @param nSubsiteState
	 *            The state of the subsite according to <code>Subsite States</code>.
	 * @param nTdmaChannel0
	 *            The state of first TDMA logical channel according to <code>TDMA States</code>.
	 * @param nTdmaChannel1
	 *            The state of second TDMA logical channel according to <code>TDMA States</code>.
	 */
	private void setSubSiteState(int nSubSite, int nSubsiteState, int nTdmaChannel0, int nTdmaChannel1)
	{
		LOG.enter("setSubSiteState");

		// Unmapped states show "N/A". They are still written to the table and fall through to the
		// idle branch below.
		String sSubSiteState = c_mapSubsiteState.get(nSubsiteState);
		if (null == sSubSiteState)
		{
			sSubSiteState = "N/A";
		}
		else
		{
			if (CmLocalStatusScreen.TDMA_VOICE_SUBSITE_STATE_VALUE == nSubsiteState)
			{
				int nIndex = 0;
				// The index packs channel 0 as the high bit and channel 1 as the low bit. For
				// example, channel 0 = 1 and channel 1 = 0 give index 2, which is "Voice / Idle".
				// Values other than 0 or 1 produce an index outside 0..3, and the state is then
				// shown as "N/A".
				nIndex = (nTdmaChannel0 << 1) + nTdmaChannel1;
				String sTdmaState = c_mapSubsiteTdmaState.get(nIndex);
				if (null == sTdmaState)
				{
					sSubSiteState = "N/A";
				}
				else
				{
					// The TDMA text is appended directly after "TDMA" with no separator.
					sSubSiteState += sTdmaState;
				}
			}
		}
		m_table.setValueAt(sSubSiteState, nSubSite - 1, SUBSITE_STATE_COLUMN);

		// Despite their names, both flags only record whether the set changed in either direction,
		// because add and remove each return true on a change. The labels are rewritten only when
		// a set actually changed.
		boolean bRemoveFromActiveSet = false, bAddToFailedSet = false;

		// Set the corresponding variables.
		if (nSubsiteState == CmLocalStatusScreen.FAILED_SUBSITE_STATE_VALUE)
		{
			// A failed subsite is moved out of the active set and into the failed set, so a
			// subsite is never in both sets.
			bRemoveFromActiveSet = c_setActiveSubsites.remove(nSubSite);
			bAddToFailedSet = c_setFailedSubsites.add(nSubSite);
		}
		else if ((nSubsiteState >= CmLocalStatusScreen.FDMA_VOICE_SUBSITE_STATE_VALUE)
				&& (nSubsiteState <= CmLocalStatusScreen.TDMA_VOICE_SUBSITE_STATE_VALUE))
		{
			bRemoveFromActiveSet = c_setActiveSubsites.add(nSubSite);
			bAddToFailedSet = c_setFailedSubsites.remove(nSubSite);
		}
		else
		// Idle, Disabled or unknown.
		{
			// Idle, Disabled and unmapped states take the subsite out of both sets.
			bRemoveFromActiveSet = c_setActiveSubsites.remove(nSubSite);
			bAddToFailedSet = c_setFailedSubsites.remove(nSubSite);
		}

		// Change of state! Force change on display.
		if (bRemoveFromActiveSet)
		{
			// If yes, set the label for new value of Set
			m_cmActiveSubsitesValue.setText(c_setActiveSubsites.toString());
			m_cmActiveSubsitesTotal.setText(Integer.toString(c_setActiveSubsites.size()));
		}

		if (bAddToFailedSet)
		{
			// If yes, set the label for new value of Set
			m_cmFailedSubsitesValue.setText(c_setFailedSubsites.toString());
			m_cmFailedSubsitesTotal.setText(Integer.toString(c_setFailedSubsites.size()));
		}

		LOG.exit("setSubSiteState");
	}

}
