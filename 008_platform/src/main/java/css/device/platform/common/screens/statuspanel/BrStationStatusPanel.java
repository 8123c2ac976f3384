/*
 * Shows the base radio's station status on one tab and keeps an event log of it. Values arrive
 * from two sources: the report at session start through updateStationConfiguration, and realtime
 * frames through updateRealTimeData. Both go through the same private update methods, which turn
 * each code into text, set its row, relabel the Tx/Rx buttons and append a timestamped line to the
 * status panel screen. The button labels are the tab's only record of whether the transmitter and
 * receiver are enabled. buildScreen must run first, since it creates the rows and keeps the window
 * that the other methods use.
 */
package css.device.platform.common.screens.statuspanel;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssLogger;
import css.core.util.ErrorLogUtilities;
import css.core.util.component.CssGridBagLayout;
import css.core.util.component.CssServicePanel;
import css.core.util.timesuspender.Ticker;
import css.core.util.timesuspender.TickerFactory;

import pnm.ui.UIInternalFrame;

/**
 * The "Station Status" tab of the base radio Status Panel Screen: the station's operational
 * mode and usage, the transmitter's and receiver's state and activity with buttons to enable and
 * disable them (commands 2150-2153), the network access code, the configuration checksums, and
 * the repeater state of a conventional base radio.
 * <p>
 * Codes: mode 2 / 7 NORMAL, 4 CONFIGURATION, 5 SERVICE, 6 RESET, 8 INITIALIZATION; usage 0 IDLE,
 * 1 CONTROL CHANNEL, 2 VOICE CHANNEL, 3 DATA CHANNEL; transmitter and receiver state 0 DISABLED,
 * 1 ENABLED, 2 FAILED; transmitter activity 0 IDLE, 1 KEYED; receiver activity 0 IDLE, 1
 * RECEIVING; repeater state 0 KNOCKDOWN, 1 SETUP. Realtime names: StationOperationalMode,
 * StationUsage, TransmitterOperationalState, TransmitterActivity, ReceiverOperationalState,
 * ReceiverActivity, NetworkAccessCode (1 byte each but the code, 2 bytes), RepeaterState.
 */
public class BrStationStatusPanel extends BrStatusCommonPanel {
	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(BrStationStatusPanel.class);

	static final String N_A = "N/A";
	static final String UNKNOWN = "UNKNOWN";
	static final String ENABLED = "ENABLED";
	static final String DISABLED = "DISABLED";
	static final String FAILED = "FAILED";

	private static final String ENABLE_TX = "Enable Transmitter";
	private static final String DISABLE_TX = "Disable Transmitter";
	private static final String ENABLE_RX = "Enable Receiver";
	private static final String DISABLE_RX = "Disable Receiver";

	private static final String PANEL_STATION_STATUS = "Station Status";
	private static final String PANEL_CONFIGURATION = "Station Configuration Checksums";
	private static final String MODE = "Station Operational Mode";
	private static final String USAGE = "Station Usage";
	private static final String TX_STATE = "Transmitter State";
	private static final String TX_ACTIVITY = "Transmitter Activity";
	private static final String RX_STATE = "Receiver State";
	private static final String RX_ACTIVITY = "Receiver Activity";
	private static final String NAC = "Network Access Code (hex)";
	private static final String REPEATER = "Repeater State";
	private static final String ISR_CHECKSUM = "ISR Configuration Checksum";
	private static final String STATION_CHECKSUM = "Station Configuration Checksum";
	private static final String INTERFACE_CHECKSUM = "Interface Configuration Checksum";
	private static final String CONFIGURATION_REVISION = "Operational Configuration Revision";

	/**
	 * Handed to the BrStatusCommonPanel constructor and keyed by a row or panel title. Each value
	 * starts with "Field" or "Panel" and then names platforms; buildScreen asks isApplicable about
	 * the checksum panel's entry.
	 */
	private static final HashMap<String, String[]> STATIONSTATUS_FIELDS = new HashMap<String, String[]>();
	/**
	 * Codes 2 and 7 both map to NORMAL. Any code missing here, including the -1 used for a null or
	 * non-byte value, makes updateMode show UNKNOWN.
	 */
	private static final HashMap<Integer, String> MODES = new HashMap<Integer, String>();
	private static final HashMap<Integer, String> USAGES = new HashMap<Integer, String>();
	static {
		STATIONSTATUS_FIELDS.put(NAC, new String[] { "Field", "HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600" });
		STATIONSTATUS_FIELDS.put(REPEATER, new String[] { "Field", "CONVBR" });
		STATIONSTATUS_FIELDS.put(PANEL_CONFIGURATION, new String[] { "Panel", "ISR", "STR 3000 Simulcast Radio",
				"CONVBR", "MSBR3600", "IRBR3600" });
		MODES.put(2, "NORMAL");
		MODES.put(4, "CONFIGURATION");
		MODES.put(5, "SERVICE");
		MODES.put(6, "RESET");
		MODES.put(7, "NORMAL");
		MODES.put(8, "INITIALIZATION");
		USAGES.put(0, "IDLE");
		USAGES.put(1, "CONTROL CHANNEL");
		USAGES.put(2, "VOICE CHANNEL");
		USAGES.put(3, "DATA CHANNEL");
	}

	/**
	 * These are public so other code can reach them. Their text doubles as the enable state:
	 * "Disable Transmitter" means the transmitter is taken as enabled (see isTransmitterEnable).
	 */
	public JButton m_transmitterDisableBtn = new JButton(DISABLE_TX);
	public JButton m_receiverDisableBtn = new JButton(DISABLE_RX);

	private final BrStatusPanelScreen m_statusPanelScreen;
	/**
	 * Gives each event log line its timestamp: year-month-day, a slash, then 24-hour time with
	 * seconds.
	 */
	private final SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
	private final ErrorLogUtilities m_errorLogUtility = new ErrorLogUtilities();
	private UIInternalFrame m_window;
	private StationCommandTab m_stationCommandTab;
	private CssServicePanel m_modePanel;
	private CssServicePanel m_usagePanel;
	private CssServicePanel m_txStatePanel;
	private CssServicePanel m_txActivityPanel;
	private CssServicePanel m_rxStatePanel;
	private CssServicePanel m_rxActivityPanel;
	private CssServicePanel m_nacPanel;
	private CssServicePanel m_repeaterPanel;
	private CssServicePanel m_isrChecksumPanel;
	private CssServicePanel m_stationChecksumPanel;
	private CssServicePanel m_interfaceChecksumPanel;
	private CssServicePanel m_revisionPanel;

	public BrStationStatusPanel(BrStatusPanelScreen statusPanelScreen) {
		super(STATIONSTATUS_FIELDS);
		m_statusPanelScreen = statusPanelScreen;
		// The keys are the texts that state() returns, so they match the transmitter and receiver
		// state values shown on this tab.
		DEFAULT_BACKGROUND_COLORS.put(ENABLED, GREEN);
		DEFAULT_BACKGROUND_COLORS.put(FAILED, RED);
	}

	@Override
	public void buildScreen(Object window, StatusBarListener statusBarListener) {
		LOG.enter("buildScreen");
		// The window must be a UIInternalFrame, or this cast throws. It is kept so that
		// updateStationConfiguration can reset its cursor and the enable/disable replies can
		// unlock it.
		m_window = (UIInternalFrame) window;
		setLayout(new GridBagLayout());
		// The eight status rows are built with the service ticker. The checksum rows below are
		// built without one.
		Ticker ticker = TickerFactory.getServiceTicker();

		JPanel statusPanel = new JPanel(new CssGridBagLayout());
		statusPanel.setBorder(BorderFactory.createTitledBorder(PANEL_STATION_STATUS));
		addOneElement(this, statusPanel, 0, 0, 1.0, 0.0, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, 3, 3, 3, 3, 0);
		m_modePanel = addFieldValuePanelWithTicker(statusPanel, MODE, "Current operational mode of the station.",
				MODE + " Label", MODE, N_A, null, ticker);
		m_usagePanel = addFieldValuePanelWithTicker(statusPanel, USAGE, "What the station is used for now.",
				USAGE + " Label", USAGE, N_A, null, ticker);
		m_txStatePanel = addFieldValuePanelWithTicker(statusPanel, TX_STATE, "State of the transmitter.",
				TX_STATE + " Label", TX_STATE, N_A, null, ticker);
		m_txActivityPanel = addFieldValuePanelWithTicker(statusPanel, TX_ACTIVITY,
				"Activity of the transmitter.", TX_ACTIVITY + " Label", TX_ACTIVITY, N_A, null, ticker);
		m_rxStatePanel = addFieldValuePanelWithTicker(statusPanel, RX_STATE, "State of the receiver.",
				RX_STATE + " Label", RX_STATE, N_A, null, ticker);
		m_rxActivityPanel = addFieldValuePanelWithTicker(statusPanel, RX_ACTIVITY, "Activity of the receiver.",
				RX_ACTIVITY + " Label", RX_ACTIVITY, N_A, null, ticker);
		m_nacPanel = addFieldValuePanelWithTicker(statusPanel, NAC, "Network access code of the transmitter.",
				NAC + " Label", NAC, N_A, null, ticker);
		m_repeaterPanel = addFieldValuePanelWithTicker(statusPanel, REPEATER, "Repeater setup or knockdown.",
				REPEATER + " Label", REPEATER, N_A, null, ticker);

		// The four checksum rows are always created, even when their panel is not added below.
		// initialize and updateStationConfiguration set them unconditionally, and would hit null
		// without them.
		JPanel checksumPanel = new JPanel(new CssGridBagLayout());
		checksumPanel.setBorder(BorderFactory.createTitledBorder(PANEL_CONFIGURATION));
		m_isrChecksumPanel = addFieldValuePanel(checksumPanel, ISR_CHECKSUM, "Checksum of the ISR configuration.",
				ISR_CHECKSUM + " Label", ISR_CHECKSUM, N_A, null);
		m_stationChecksumPanel = addFieldValuePanel(checksumPanel, STATION_CHECKSUM,
				"Checksum of the station configuration.", STATION_CHECKSUM + " Label", STATION_CHECKSUM, N_A, null);
		m_interfaceChecksumPanel = addFieldValuePanel(checksumPanel, INTERFACE_CHECKSUM,
				"Checksum of the interface configuration.", INTERFACE_CHECKSUM + " Label", INTERFACE_CHECKSUM, N_A,
				null);
		m_revisionPanel = addFieldValuePanel(checksumPanel, CONFIGURATION_REVISION,
				"Revision of the operational configuration.", CONFIGURATION_REVISION + " Label",
				CONFIGURATION_REVISION, N_A, null);
		if (isApplicable(PANEL_CONFIGURATION)) {
			addOneElement(this, checksumPanel, 0, 1, 1.0, 0.0, 1, 1, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, 3, 3, 3, 3, 0);
		}

		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(m_transmitterDisableBtn);
		buttons.add(m_receiverDisableBtn);
		statusBarListener.registerComponent(m_transmitterDisableBtn, "Click this button to enable or disable the transmitter.");
		statusBarListener.registerComponent(m_receiverDisableBtn, "Click this button to enable or disable the receiver.");
		addOneElement(this, buttons, 0, 2, 1.0, 0.0, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, 3, 3, 3, 3, 0);
		// The empty panel in row 3 takes all extra height (weighty 1.0), which keeps the three
		// rows above pinned to the top.
		GridBagConstraints filler = new GridBagConstraints();
		filler.gridy = 3;
		filler.weighty = 1.0;
		filler.fill = GridBagConstraints.BOTH;
		add(new JPanel(), filler);
		LOG.exit("buildScreen");
	}

	@Override
	public void initialize() {
		// This covers all twelve rows, so it may only run after buildScreen has created them.
		for (CssServicePanel panel : new CssServicePanel[] { m_modePanel, m_usagePanel, m_txStatePanel,
				m_txActivityPanel, m_rxStatePanel, m_rxActivityPanel, m_nacPanel, m_repeaterPanel, m_isrChecksumPanel,
				m_stationChecksumPanel, m_interfaceChecksumPanel, m_revisionPanel }) {
			panel.setValue(N_A);
		}
		// The button labels go back to the "Disable" text, so both units count as enabled until a
		// state arrives.
		m_transmitterDisableBtn.setText(DISABLE_TX);
		m_receiverDisableBtn.setText(DISABLE_RX);
	}

	public void setStationCommandTab(StationCommandTab stationCommandTab) {
		m_stationCommandTab = stationCommandTab;
	}

	/** @return the error log support of the device read */
	public ErrorLogUtilities getErrorLogUtility() {
		return m_errorLogUtility;
	}

	/** @return the date and time now, as the event log shows it */
	public String getDateAndTime() {
		return m_formatter.format(new Date());
	}

	/**
	 * Shows what the device reported when the session started: the first seven values are the
	 * station's status, then the configuration checksums and revision; the channels, EVDO and
	 * statistics values have no row here.
	 */
	public void updateStationConfiguration(Integer operationalMode, Integer usage, Integer transmitterState,
			Integer transmitterActivity, Integer receiverState, Integer receiverActivity, Integer networkAccessCode,
			Integer isrConfigChecksum, Integer stationConfigChecksum, Integer interfaceConfigChecksum,
			byte[] originalChecksum, byte[] currentChecksum, Integer operationalConfigRevision, Integer channel1,
			Integer channel2, Integer channel3, Integer channel5, Integer channel4, Integer channel6,
			Integer waveRevision, Integer isrConfigRevision, byte[] isrStatusBitMask, Integer evdoStatus,
			Integer evdoRssi, Integer evdoEcio, Integer evdoSinr, Integer evdoRx0Power, Integer evdoRx1Power,
			byte[] txStatistics, byte[] rxStatistics, Integer evdoTxAdjust) {
		// The first seven values go through the shorter overload, which also logs each one and
		// resets the cursor. Only the three checksums and the revision are then shown from the
		// remaining arguments.
		updateStationConfiguration(operationalMode, usage, transmitterState, transmitterActivity, receiverState,
				receiverActivity, networkAccessCode);
		// hex() shows null as N/A and writes anything else in lowercase hex without a prefix. For
		// example, 255 gives "ff" and -1 gives "ffffffff".
		m_isrChecksumPanel.setValue(hex(isrConfigChecksum));
		m_stationChecksumPanel.setValue(hex(stationConfigChecksum));
		m_interfaceChecksumPanel.setValue(hex(interfaceConfigChecksum));
		m_revisionPanel.setValue(operationalConfigRevision == null ? N_A : operationalConfigRevision.toString());
	}

	/** Shows the station's status reported when the session started. */
	public void updateStationConfiguration(Integer operationalMode, Integer usage, Integer transmitterState,
			Integer transmitterActivity, Integer receiverState, Integer receiverActivity, Integer networkAccessCode) {
		// value() turns a null into -1, which no mapping matches. Each row then shows UNKNOWN,
		// except the network access code, which shows N/A because it is negative.
		updateMode(value(operationalMode));
		updateUsage(value(usage));
		updateTransmitterState(value(transmitterState));
		updateTransmitterActivity(value(transmitterActivity));
		updateReceiverState(value(receiverState));
		updateReceiverActivity(value(receiverActivity));
		updateNetworkAccessCode(value(networkAccessCode));
		// The default cursor comes back once the session-start status is on screen.
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/** The TDMA timing values have no row on this tab. */
	public void updateTdmaStationConfiguration(Integer countTimeDifference, Integer startTimeDifferenceCorrection) {
		LOG.debug("updateTdmaStationConfiguration " + countTimeDifference + " " + startTimeDifferenceCorrection);
	}

	/** @return true when every value of the frame is one of this tab's */
	public boolean updateRealTimeData(Object realTimeData) {
		RealTimeDataObject data = (RealTimeDataObject) realTimeData;
		boolean all = true;
		try {
			for (int i = 0; i < data.getSize(); i++) {
				String name = data.getName(i);
				Object raw = data.getValue(name);
				// Only a byte[] value is converted. Any other type becomes -1 and shows as UNKNOWN
				// or N/A, just like a null from the session-start report.
				int value = raw instanceof byte[] ? Convert.toInteger((byte[]) raw).intValue() : -1;
				if (name.equalsIgnoreCase("StationOperationalMode")) {
					updateMode(value);
				} else if (name.equalsIgnoreCase("StationUsage")) {
					updateUsage(value);
				} else if (name.equalsIgnoreCase("TransmitterOperationalState")) {
					updateTransmitterState(value);
				} else if (name.equalsIgnoreCase("TransmitterActivity")) {
					updateTransmitterActivity(value);
				} else if (name.equalsIgnoreCase("ReceiverOperationalState")) {
					updateReceiverState(value);
				} else if (name.equalsIgnoreCase("ReceiverActivity")) {
					updateReceiverActivity(value);
				} else if (name.equalsIgnoreCase("NetworkAccessCode")) {
					updateNetworkAccessCode(value);
				} else if (name.equalsIgnoreCase("RepeaterState")) {
					updateRepeaterState(value);
				} else {
					// A name that is not handled here does not stop the loop. The rest of the
					// frame is still applied, and only the return value becomes false.
					all = false;
				}
			}
		} catch (NotFoundException e) {
			// A lookup failure ends the loop early. Values set before it stay shown and logged.
			LOG.error("updateRealTimeData - name not found", e);
			return false;
		}
		return all;
	}

	/** Shows whether the conventional repeater is set up (1) or knocked down (0). */
	public void updateRepeaterState(int state) {
		// Only codes 0 and 1 are mapped. Any other value, such as the -1 of a non-byte value,
		// shows UNKNOWN.
		m_repeaterPanel.setValue(state == 1 ? "SETUP" : state == 0 ? "KNOCKDOWN" : UNKNOWN);
		log(REPEATER, m_repeaterPanel);
	}

	/** @return true when the transmitter is enabled: its button then disables it */
	public boolean isTransmitterEnable() {
		// This reads the button label, not a stored flag. A FAILED or unknown state leaves the
		// label at "Disable Transmitter", so this also returns true in those cases.
		return DISABLE_TX.equals(m_transmitterDisableBtn.getText());
	}

	/** @return true when the receiver is enabled: its button then disables it */
	public boolean isReceiverEnable() {
		return DISABLE_RX.equals(m_receiverDisableBtn.getText());
	}

	/** The reply to a Tx / Rx enable or disable: the device's realtime frame shows (and logs) the new state. */
	public void updateTransmitterEnable(int error) {
		// The window is unlocked before the error check, so a failed command does not leave it
		// locked. On success nothing changes here; the next realtime frame relabels the button.
		m_window.unlockWindow();
		if (error != 0) {
			m_statusPanelScreen.popupError("Unable to enable the transmitter.");
		}
	}

	public void updateTransmitterDisable(int error) {
		m_window.unlockWindow();
		if (error != 0) {
			m_statusPanelScreen.popupError("Unable to disable the transmitter.");
		}
	}

	public void updateReceiverEnable(int error) {
		m_window.unlockWindow();
		if (error != 0) {
			m_statusPanelScreen.popupError("Unable to enable the receiver.");
		}
	}

	public void updateReceiverDisable(int error) {
		m_window.unlockWindow();
		if (error != 0) {
			m_statusPanelScreen.popupError("Unable to disable the receiver.");
		}
	}

	/** Writes the tab's values to the event log as it starts. */
	public void writeInitialDataToFile() {
		StringBuilder msg = new StringBuilder();
		msg.append("=================================================================================\n");
		msg.append("            INITIAL STATION STATUS AT LOG TIME :    \n");
		msg.append("=================================================================================\n");
		// Only the seven status rows are written; the repeater state and the checksums are left
		// out. Each row's first child must be a JLabel, or the cast fails.
		for (CssServicePanel panel : new CssServicePanel[] { m_modePanel, m_usagePanel, m_txStatePanel,
				m_txActivityPanel, m_rxStatePanel, m_rxActivityPanel, m_nacPanel }) {
			msg.append(((javax.swing.JLabel) panel.getComponent(0)).getText()).append(":  ").append(panel.getValue())
					.append('\n');
		}
		msg.append('\n');
		// This goes to the same log as the timestamped lines that the update methods append.
		m_statusPanelScreen.appendString(msg.toString());
	}

	private void updateMode(int mode) {
		String text = MODES.get(mode);
		m_modePanel.setValue(text != null ? text : UNKNOWN);
		log(MODE, m_modePanel);
	}

	private void updateUsage(int usage) {
		String text = USAGES.get(usage);
		m_usagePanel.setValue(text != null ? text : UNKNOWN);
		log(USAGE, m_usagePanel);
	}

	private void updateTransmitterState(int state) {
		m_txStatePanel.setValue(state(state));
		// Only code 0 (DISABLED) offers "Enable Transmitter". Codes 1 and 2 (FAILED), or an
		// unknown code, offer "Disable Transmitter".
		m_transmitterDisableBtn.setText(state == 0 ? ENABLE_TX : DISABLE_TX);
		log(TX_STATE, m_txStatePanel);
	}

	private void updateTransmitterActivity(int activity) {
		m_txActivityPanel.setValue(activity == 1 ? "KEYED" : activity == 0 ? "IDLE" : UNKNOWN);
		log(TX_ACTIVITY, m_txActivityPanel);
	}

	private void updateReceiverState(int state) {
		m_rxStatePanel.setValue(state(state));
		// This follows the same rule as the transmitter: only code 0 switches the button to
		// "Enable Receiver".
		m_receiverDisableBtn.setText(state == 0 ? ENABLE_RX : DISABLE_RX);
		log(RX_STATE, m_rxStatePanel);
	}

	private void updateReceiverActivity(int activity) {
		m_rxActivityPanel.setValue(activity == 1 ? "RECEIVING" : activity == 0 ? "IDLE" : UNKNOWN);
		log(RX_ACTIVITY, m_rxActivityPanel);
	}

	private void updateNetworkAccessCode(int code) {
		// Any negative code shows N/A. Otherwise the code is written in hex, so 255 shows as "ff".
		m_nacPanel.setValue(code < 0 ? N_A : Integer.toHexString(code));
		log(NAC, m_nacPanel);
	}

	/**
	 * Each call appends a line, even when the value is unchanged. Every realtime frame therefore
	 * adds one log line per value it carries.
	 */
	private void log(String name, CssServicePanel panel) {
		m_statusPanelScreen.appendString(getDateAndTime() + " = :");
		m_statusPanelScreen.appendString(name + " = : " + panel.getValue() + "\n");
	}

	private static String state(int state) {
		// Codes 0 to 2 map to their texts. Anything else, including -1, shows UNKNOWN.
		return state == 0 ? DISABLED : state == 1 ? ENABLED : state == 2 ? FAILED : UNKNOWN;
	}

	/**
	 * -1 is the "no value" marker. None of the code mappings on this tab match it, and the network
	 * access code treats it as N/A.
	 */
	private static int value(Integer value) {
		return value == null ? -1 : value.intValue();
	}

	private static String hex(Integer value) {
		return value == null ? N_A : Integer.toHexString(value.intValue());
	}
}
