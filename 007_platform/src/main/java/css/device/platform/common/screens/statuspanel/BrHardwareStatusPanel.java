/*
 * Shows a base station's configuration and hardware status in a Swing panel and keeps it current.
 * buildScreen lays out two titled groups of label/value panels, choosing between two pairs of
 * frequency fields by applicability; initialize then resets every value to N/A and shows the wait
 * cursor. Query results arrive through updateStationStatus, the updateCommonParams methods and
 * updateHardwareConfiguration, while updateRealTimeData routes named real-time values to the same
 * private per-attribute update methods. Each of those turns a numeric state into display text,
 * sets it on its panel and, for most attributes, appends a timestamped line to the status screen's
 * text. writeInitialDataToFile appends a full snapshot of the displayed values to that same text.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.component.CssGridBagLayout;
import css.core.util.component.CssServicePanel;
import css.core.util.timesuspender.Ticker;
import css.core.util.timesuspender.TickerFactory;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.IntegerFormat;

/**
 * All field panels start null and are assigned only in buildScreen, so every update method and
 * writeInitialDataToFile assumes buildScreen has already run; initialize is the only method that
 * checks the panels for null.
 */
public class BrHardwareStatusPanel extends BrStatusCommonPanel implements CssConstants {

	/** Logging */
	private static final CssLogger LOG = CssLogger.getCssLogger(BrHardwareStatusPanel.class);
	private static final long serialVersionUID = -1;

	/** Constants */
	static final String OPERATIONAL = "OPERATIONAL";
	static final String WARMING_UP = "WARMING UP";
	static final String FAILED = "FAILED";
	static final String NO_SIGNAL_PRESENT = "NO SIGNAL PRESENT";
	static final String FAULTY_1_PPS = "FAULTY 1 PPS SIGNAL";
	static final String LOCKED = "LOCKED";
	static final String ACTIVE = "ACTIVE";
	static final String DISABLED = "DISABLED";
	static final String UNLOCKED = "UNLOCKED";
	/**
	 * PA_ACTIVE holds the same text as ACTIVE, so the ACTIVE key in
	 * POWER_AMPLIFIER_BACKGROUND_COLORS is an equal HashMap key to the value updatePowerAmplifier
	 * sets for state 4.
	 */
	static final String PA_ACTIVE = "ACTIVE";
	/**
	 * N_A is the placeholder that buildScreen and initialize put in every field before data
	 * arrives, while NOT_AVAILABLE is the text the update methods show when the device reports
	 * state 15.
	 */
	static final String N_A = "N/A";
	static final String NOT_AVAILABLE = "NOT AVAILABLE";
	static final String NOT_CONFIGURED = "NOT CONFIGURED";
static final String TXT_NOT_APPLICABLE ="NOT APPLICABLE";
	static final String UNKNOWN = "UNKNOWN";

	/** New Constants **/
	static final String NOT_APPLICABLE = "NOT APPLICABLE";
	/**
	 * These are the texts updatePowerSupplyNew can show; the constructor gives AC_POWER, DC_POWER
	 * and PS_SHARED a green and PS_FAILED a red entry in DEFAULT_BACKGROUND_COLORS. PS_SHARED is
	 * also used by the older updatePowerSupply.
	 */
	static final String AC_POWER = "AC POWER";
	static final String DC_POWER = "DC POWER";
	static final String PS_FAILED = "PS HW FAILED";
	static final String PS_SHARED = "SHARED";

	/** Blank state of the hardware panel */
	static final String EMPTY = "";

	/**
	 * The scale is reversed compared with most states here: 0 means an alarm is present and 1
	 * means none. Both values are keys of OVERVOLTAGE_ALARM.
	 */
	private static final int OVERVOLTAGE_ALARM_ALARM = 0;
	private static final int OVERVOLTAGE_ALARM_NO_ALARM = 1;

	/**
	 * Declared static but filled in the constructor, so the map is empty until the first panel is
	 * built; updateOverVoltageAlarm reads it.
	 */
	private static final HashMap<Integer, String> OVERVOLTAGE_ALARM = new HashMap<Integer, String>();

	/*
	 * Field panels
	 */
	private CssServicePanel _systemIdPanel;
	private CssServicePanel _siteIdPanel;
	private CssServicePanel _subsiteIdPanel;
	private CssServicePanel _stationNamePanel;
	private CssServicePanel _siteNamePanel;
	private CssServicePanel _txFrequencyPanel;
	private CssServicePanel _rxFrequencyPanel;
	private CssServicePanel _exciterPanel;
	private CssServicePanel _txSynthesizerPanel;
	private CssServicePanel _powerAmplifierPanel;

	private CssServicePanel _externalRefPanel;
	private CssServicePanel _1PpsPanel;
	private CssServicePanel _integratedRefAPanel;
	private CssServicePanel _integratedRefBPanel;
	private CssServicePanel _controlPanel;
	private CssServicePanel _receiverPanel;
	private CssServicePanel _rxSynthesizerPanel;
	private CssServicePanel _powerSupplyPanel;

	private CssServicePanel _infraLinkPanel;
	private CssServicePanel alternateDigitalInfrastructureLinkPanel;
	private CssServicePanel _overVoltageAlarmPanel;
	private CssServicePanel _analogInfrastructureStatePanel;
	private CssServicePanel _lan1Panel;
	private CssServicePanel _lan2Panel;
	private CssServicePanel _internalFreqRefPanel;

	/**
	 * Assigned only in buildScreen. initialize sets the wait cursor through it and the status and
	 * hardware update methods restore the default cursor through it, so buildScreen must be called
	 * before any of them.
	 */
	private UIInternalFrame m_window;
	/**
	 * Gives this panel error popups, the service-mode and application-kind tests, and
	 * appendString, the text sink that collects the timestamped status lines.
	 */
	private BrStatusPanelScreen m_statusPanelScreen;

	/**
	 * Used only for getDateAndTime, which stamps each status line appended to the status screen.
	 */
	private BrStationStatusPanel m_stationStatusPanel;

	/*
	 * Hardware and Field names
	 */
	private static final String PANEL_STATION_CONFIGURATION = "Station Configuration";
	private static final String PANEL_HARDWARE_STATUS = "Hardware Status";
	/**
	 * Each name is used three ways: as a key in HARDWARESTATUS_FIELDS, as the field name passed to
	 * addFieldValuePanel, and in the lines writeInitialDataToFile writes; the matching _LABEL
	 * string goes to the same call as a separate argument.
	 */
	private static final String SITE_ID = "Site ID";
	private static final String SITE_ID_LABEL = "Site ID Label";
	private static final String SYSTEM_ID = "System ID (hex)";
	private static final String SYSTEM_ID_LABEL = "System ID (hex) Label";
	private static final String STATION_NAME = "Station Name";
	private static final String STATION_NAME_LABEL = "Station Name Label";
	private static final String SITE_NAME = "Site Name";
	private static final String SITE_NAME_LABEL = "Site Name Label";
	/**
	 * Each frequency comes in two alternative names. The "Current" pair is filled by updateTXFreq
	 * and updateRXFreq with a " MHz" suffix. The other pair is filled by updateStationStatus as a
	 * bare megahertz number, which suits its "(MHz)" title.
	 */
	private static final String TX_FREQUENCY_CVBR_3600 = "Current Tx Frequency";
	private static final String CURRENT_TX_FREQUENCY_CVBR_3600_LABEL = "Current Tx Frequency Label";
	private static final String RX_FREQUENCY_CVBR_3600 = "Current Rx Frequency";
	private static final String CURRENT_RX_FREQUENCY_CVBR_3600_LABEL = "Current Rx Frequency Label";
	private static final String RX_FREQUENCY_MSBR_HPD_ISR = "Rx Frequency (MHz)";
	private static final String RX_FREQUENCY_MSBR_HPD_ISR_LABEL = "Rx Frequency (MHz) Label";
	private static final String TX_FREQUENCY_MSBR_HPD_ISR = "Tx Frequency (MHz)";
	private static final String TX_FREQUENCY_MSBR_HPD_ISR_LABEL = "Tx Frequency (MHz) Label";
	private static final String SUBSITE_ID = "Subsite ID";
	private static final String SUBSITE_ID_LABEL = "Subsite ID Label";

	private static final String EXCITER = "Exciter";
	private static final String EXCITER_LABEL = "Exciter Label";
	private static final String EXTERNAL_REF = "External Reference";
	private static final String EXTERNAL_REF_LABEL = "External Reference Label";
	private static final String ONE_PPS = "1PPS";
	private static final String ONE_PPS_LABEL = "1PPS Label";
	private static final String TX_SYNTHESIZER = "Tx Synthesizer";
	private static final String TX_SYNTHESIZER_LABEL = "Tx Synthesizer Label";
	private static final String INTEGRATED_REFA = "Integrated Reference A";
	private static final String INTEGRATED_REFA_LABEL = "Integrated Reference A Label";
	private static final String INTEGRATED_REFB = "Integrated Reference B";
	private static final String INTEGRATED_REFB_LABEL = "Integrated Reference B Label";
	private static final String CONTROL = "CONTROL";
	private static final String CONTROL_LABEL = "CONTROL Label";
	private static final String RX_SYNTHESIZER = "Rx Synthesizer";
	private static final String RX_SYNTHESIZER_LABEL = "Rx Synthesizer Label";
	private static final String RECEIVER = "Receiver";
	private static final String RECEIVER_LABEL = "Receiver Label";
	private static final String POWER_AMPLIFIER = "Power Amplifier";
	private static final String POWER_AMPLIFIER_LABEL = "Power Amplifier Label";
	private static final String POWER_SUPPLY = "Power Supply";
	private static final String POWER_SUPPLY_LABEL = "Power Supply Label";
	private static final String LAN1 = "LAN1";
	private static final String LAN1_LABEL = "LAN1 Label";
	private static final String LAN2 = "LAN2";
	private static final String LAN2_LABEL = "LAN2 Label";
	private static final String DIGITAL_INFRASTRUCTURE_LINK = "Main Digital Link";
	private static final String DIGITAL_INFRASTRUCTURE_LINK_LABEL = "Main Digital Link Label";
	private static final String ALTERNATE_DIGITAL_INFRASTRUCTURE_LINK = "Alternate Digital Link";
	private static final String ALTERNATE_DIGITAL_INFRASTRUCTURE_LINK_LABEL = "Alternate Digital Link Label";
	private static final String INTERNAL_FREQUENCY_REFERENCE = "Internal Frequency Reference";
	private static final String INTERNAL_FREQUENCY_REFERENCE_LABEL = "Internal Frequency Reference Label";
	/**
	 * Unlike the other fields, the over-voltage alarm and the analog link state have no _LABEL
	 * constant; buildScreen builds their label names by appending " Label".
	 */
	private static final String OVER_VOLTAGE_ALARM = "Over Voltage Alarm";
	private static final String ANALOG_LINK_STATE = "Analog Link State";
	private static final String SPEAKER_ROUTING = "Speaker Routing";
	private static final String SPEAKER_ROUTING_LABEL = "Speaker Routing Label";

	/** Enumerates **/

	private static final int ANALOG_INFRASTRUCTURE_STATE_FAILED = 0x00;
	private static final int ANALOG_INFRASTRUCTURE_STATE_OPERATIONAL = 0x01;
	private static final int ANALOG_INFRASTRUCTURE_STATE_DISABLED = 0x02;
	private static final int ANALOG_INFRASTRUCTURE_STATE_NOTCONFIGURED = 0xF;

	/**
	 * Filled in the constructor with the four states above and read by
	 * updateAnalogInfrastructureState; for example, a reported 2 displays "LINK CHECK DISABLED"
	 * and 0xF (15) displays NOT CONFIGURED.
	 */
	private static final HashMap<Integer, String> ANALOG_INFRASTRUCTURE_STATE = new HashMap<Integer, String>();

	/* Field name -> { kind, device types the field applies to } */
	private static final HashMap<String, String[]> HARDWARESTATUS_FIELDS = new HashMap<String, String[]>();
	static {
		// A static block fills the table during class initialization, so it is complete before the
		// constructor's super call hands it to BrStatusCommonPanel. The two "Panel" entries name
		// the titled groups that buildScreen creates, and the rest name individual fields.
		HARDWARESTATUS_FIELDS.put(PANEL_STATION_CONFIGURATION, new String[] { "Panel",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", 
				"CONVBR", "MSBR3600",
				"IRBR3600", "GSLC", "GSLC2" });
		HARDWARESTATUS_FIELDS.put(PANEL_HARDWARE_STATUS, new String[] { "Panel",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", 
				"CONVBR", "MSBR3600",
				"IRBR3600", "GSLC", "GSLC2" });

		HARDWARESTATUS_FIELDS.put(SITE_ID, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"IRBR3600", "GSLC", "GSLC2" });
		HARDWARESTATUS_FIELDS.put(SYSTEM_ID, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio",
				"MSBR3600", "IRBR3600" });
		HARDWARESTATUS_FIELDS.put(STATION_NAME, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600",
				"GSLC", "GSLC2" });
		HARDWARESTATUS_FIELDS.put(SITE_NAME, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR", 
				"IRBR3600", "GSLC", "GSLC2" });
		// The device lists of the "Current" frequency names and of the configured-frequency names
		// share no device type, so no device qualifies for both forms of the Tx or Rx field.
		HARDWARESTATUS_FIELDS.put(TX_FREQUENCY_CVBR_3600, new String[] { "Field",
				"CONVBR", "MSBR3600",
				"IRBR3600" });
		HARDWARESTATUS_FIELDS.put(TX_FREQUENCY_MSBR_HPD_ISR, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio" });
		HARDWARESTATUS_FIELDS.put(RX_FREQUENCY_CVBR_3600, new String[] { "Field",
				"CONVBR", "MSBR3600",
				"IRBR3600" });
		HARDWARESTATUS_FIELDS.put(RX_FREQUENCY_MSBR_HPD_ISR, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio" });

		HARDWARESTATUS_FIELDS.put(SUBSITE_ID, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR", 
				"MSBR3600", "GSLC", "GSLC2" });
		HARDWARESTATUS_FIELDS.put(EXCITER, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR", 
				"MSBR3600", "IRBR3600" });
		HARDWARESTATUS_FIELDS.put(EXTERNAL_REF, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600",
				"GSLC", "GSLC2" });
		HARDWARESTATUS_FIELDS.put(ONE_PPS, new String[] { "Field", "CONVBR",
                "STR 3000 Simulcast Radio", "ISR",
				"MSBR3600" });
		HARDWARESTATUS_FIELDS.put(TX_SYNTHESIZER, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR", 
				"MSBR3600", "IRBR3600" });
		HARDWARESTATUS_FIELDS.put(INTEGRATED_REFA, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600" });
		HARDWARESTATUS_FIELDS.put(INTEGRATED_REFB, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600" });
		HARDWARESTATUS_FIELDS.put(CONTROL, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600",
				"GSLC", "GSLC2" });
		HARDWARESTATUS_FIELDS.put(RX_SYNTHESIZER, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600" });
		HARDWARESTATUS_FIELDS.put(RECEIVER, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600" });
		HARDWARESTATUS_FIELDS.put(POWER_AMPLIFIER, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600" });
		HARDWARESTATUS_FIELDS.put(POWER_SUPPLY, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600",
				"GSLC" });
		HARDWARESTATUS_FIELDS.put(LAN1, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600",
				"GSLC", "GSLC2" });
		HARDWARESTATUS_FIELDS.put(LAN2, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600" });
		HARDWARESTATUS_FIELDS.put(DIGITAL_INFRASTRUCTURE_LINK, new String[] { "Field",
				"HPDBR", "ISR", "STR 3000 Simulcast Radio", "CONVBR",
				"MSBR3600", "IRBR3600",
				"GSLC", "GSLC2" });
		HARDWARESTATUS_FIELDS.put(INTERNAL_FREQUENCY_REFERENCE, new String[] { "Field",
				"ISR", "CONVBR",
				"MSBR3600", "IRBR3600",
				"GSLC" });
		HARDWARESTATUS_FIELDS.put(ANALOG_LINK_STATE, new String[] { "Field",
				"IRBR3600", "CONVBR",
	                "GSLC", "GSLC2" });
		HARDWARESTATUS_FIELDS.put(OVER_VOLTAGE_ALARM, new String[] { "Field",
				"MSBR3600", "IRBR3600",
				"CONVBR" });
		HARDWARESTATUS_FIELDS.put(SPEAKER_ROUTING, new String[] { "Field",
                 "GSLC", "GSLC2" });
                HARDWARESTATUS_FIELDS.put(ALTERNATE_DIGITAL_INFRASTRUCTURE_LINK, new String[] { "Field",
                                "CONVBR",
                                "GSLC",
                                "GSLC2" });
	}

	/**
	 * Per-field colour tables that buildScreen passes to addFieldValuePanelWithTicker and the
	 * constructor fills. LAN_INTEGRATED_BACKGROUND_COLORS is shared by both LAN fields and both
	 * integrated reference fields.
	 */
	private static HashMap<String, Color> POWER_AMPLIFIER_BACKGROUND_COLORS = new HashMap<String, Color>();
	private static HashMap<String, Color> LAN_INTEGRATED_BACKGROUND_COLORS = new HashMap<String, Color>();
	private static HashMap<String, Color> ONE_PPS_BACKGROUND_COLORS = new HashMap<String, Color>();

	/** Constructor. */
	public BrHardwareStatusPanel(
			BrStatusPanelScreen statusPanelScreen
			, BrStationStatusPanel stationStatusPanel) {
		// Must be the first statement; it gives the superclass the field table before any of this
		// class's own setup runs.
		super(HARDWARESTATUS_FIELDS);

		// These static maps are refilled on every construction. HashMap.put replaces the value for
		// an equal key, and the values are the same each time, so a second panel leaves the
		// contents unchanged.
		OVERVOLTAGE_ALARM.put(OVERVOLTAGE_ALARM_ALARM, "ALARM");
		OVERVOLTAGE_ALARM.put(OVERVOLTAGE_ALARM_NO_ALARM, "NO ALARM");

		ANALOG_INFRASTRUCTURE_STATE.put(ANALOG_INFRASTRUCTURE_STATE_FAILED, FAILED);
		ANALOG_INFRASTRUCTURE_STATE.put(ANALOG_INFRASTRUCTURE_STATE_OPERATIONAL, OPERATIONAL);
		ANALOG_INFRASTRUCTURE_STATE.put(ANALOG_INFRASTRUCTURE_STATE_DISABLED, "LINK CHECK DISABLED");
		ANALOG_INFRASTRUCTURE_STATE.put(ANALOG_INFRASTRUCTURE_STATE_NOTCONFIGURED, NOT_CONFIGURED);

		// Adds this panel's texts to the shared default colour table. UNKNOWN, N_A, NOT_AVAILABLE
		// and NOT_APPLICABLE get no entry here.
		DEFAULT_BACKGROUND_COLORS.put(OPERATIONAL, GREEN);
		DEFAULT_BACKGROUND_COLORS.put(FAILED, RED);
		DEFAULT_BACKGROUND_COLORS.put(LOCKED, GREEN);
		DEFAULT_BACKGROUND_COLORS.put(UNLOCKED, RED);
		DEFAULT_BACKGROUND_COLORS.put(PS_FAILED, RED);
		DEFAULT_BACKGROUND_COLORS.put(WARMING_UP, YELLOW);
		/** New default background colors */
		DEFAULT_BACKGROUND_COLORS.put(DC_POWER, GREEN);
		DEFAULT_BACKGROUND_COLORS.put(AC_POWER, GREEN);
		DEFAULT_BACKGROUND_COLORS.put(PS_SHARED, GREEN);

		POWER_AMPLIFIER_BACKGROUND_COLORS.put(FAILED, RED);
		POWER_AMPLIFIER_BACKGROUND_COLORS.put(OPERATIONAL, GREEN);
		POWER_AMPLIFIER_BACKGROUND_COLORS.put(ACTIVE, GREEN);

		LAN_INTEGRATED_BACKGROUND_COLORS.put(FAILED, RED);
		LAN_INTEGRATED_BACKGROUND_COLORS.put(OPERATIONAL, GREEN);
		LAN_INTEGRATED_BACKGROUND_COLORS.put(ACTIVE, GREEN);

		ONE_PPS_BACKGROUND_COLORS.put(OPERATIONAL, GREEN);
		ONE_PPS_BACKGROUND_COLORS.put(NO_SIGNAL_PRESENT, RED);
		ONE_PPS_BACKGROUND_COLORS.put(FAULTY_1_PPS, RED);
		// The two collaborators are stored last; nothing earlier in the constructor uses them.
		m_statusPanelScreen = statusPanelScreen;
		m_stationStatusPanel = stationStatusPanel;
	}

	/**
	 * Builds the HardwareStatusPanel window.
	 */
	@Override
	public void buildScreen(Object window, StatusBarListener statusBarListener) {

		LOG.enter("buildScreen", new Object[] { window, statusBarListener });
		// The window must be a UIInternalFrame, or the cast throws ClassCastException before any
		// layout is built; the reference is kept for the cursor changes in the other methods.
		m_window = (UIInternalFrame) window;


		// The vertical insets passed below are Y_PADDING + 7, which is 10 pixels, against 3 pixels
		// horizontally.
		final int COL0 = 0, X_PADDING = 3, Y_PADDING = 3;
		final int ROW0 = 0, ROW4 = 4;

		setLayout(new GridBagLayout());

		JPanel gpPanel = new JPanel();
		gpPanel.setLayout(new CssGridBagLayout());
		gpPanel.setBorder(BorderFactory.createTitledBorder(PANEL_STATION_CONFIGURATION));
		gpPanel.setName(PANEL_STATION_CONFIGURATION);

		// The station configuration group goes at grid row 0, spanning 4 columns. The hardware
		// status group goes at row 4 below it, spanning 8 columns.
		addOneElement(this, gpPanel, COL0, ROW0, 1.0, 0.0, 4, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, X_PADDING, Y_PADDING + 7,
				X_PADDING, Y_PADDING + 7, 0);

		JPanel hpPanel = new JPanel();
		hpPanel.setLayout(new CssGridBagLayout());
		hpPanel.setBorder(BorderFactory.createTitledBorder(PANEL_HARDWARE_STATUS));
		hpPanel.setName(PANEL_HARDWARE_STATUS);

		addOneElement(this, hpPanel, COL0, ROW4, 1.0, 0.0, 8, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, X_PADDING, Y_PADDING + 7,
				X_PADDING, Y_PADDING + 7, 0);

		/*
		 * Create the field panels and add the pre-defined field value to the
		 * panels. WARNING - DO NOT change the order in which you call the
		 * methods, it will disturb the layout of the panels.
		 */

		Ticker serviceTicker = TickerFactory.getServiceTicker();

		// The configuration fields use plain addFieldValuePanel with no ticker. Every hardware
		// field below shares the single service ticker obtained just above, so the order of calls
		// here sets the order of fields in each group.
		_siteIdPanel = addFieldValuePanel(gpPanel, SITE_ID,
				"ID assigned to the site in which this station is configured.", SITE_ID_LABEL, SITE_ID, N_A, null);
		_systemIdPanel = addFieldValuePanel(gpPanel, SYSTEM_ID,
				"Unique ID assigned to the system.", SYSTEM_ID_LABEL, SYSTEM_ID, N_A, null);
		_stationNamePanel = addFieldValuePanel(gpPanel, STATION_NAME,
				"Name given to the station.", STATION_NAME_LABEL, STATION_NAME, N_A, null);
	
		_siteNamePanel = addFieldValuePanel(gpPanel, SITE_NAME, "Name given to the site.", SITE_NAME_LABEL, SITE_NAME, N_A, null);


		/*
		 * Devices that report the current frequency (CVBR, MSBR3600, IRBR3600)
		 * get the "Current" fields, the others get the configured frequency.
		 */

		_txFrequencyPanel = isApplicable(TX_FREQUENCY_CVBR_3600) ? addFieldValuePanel(gpPanel,
				TX_FREQUENCY_CVBR_3600,
				"Displays the Current Transmitter Frequency.",
				CURRENT_TX_FREQUENCY_CVBR_3600_LABEL,
				TX_FREQUENCY_CVBR_3600,
				N_A, null) : addFieldValuePanel(gpPanel,
				TX_FREQUENCY_MSBR_HPD_ISR,
				"Frequency assigned to the transmitter of the station.",
				TX_FREQUENCY_MSBR_HPD_ISR_LABEL, TX_FREQUENCY_MSBR_HPD_ISR, N_A, null);
		
		// Built between the two frequency fields, so its position in the grid depends on this call
		// order as well.
		_subsiteIdPanel = addFieldValuePanel(gpPanel, SUBSITE_ID,
				"ID assigned to the Subsite in which this station is configured.", SUBSITE_ID_LABEL, 
				SUBSITE_ID, N_A, null);
		
		// This is the same choice as for Tx. Either way the panel ends up in _rxFrequencyPanel, so
		// updateStationStatus, updateRXFreq and writeInitialDataToFile reach it through one field
		// whichever name was built.
		_rxFrequencyPanel = isApplicable(RX_FREQUENCY_CVBR_3600) ? addFieldValuePanel(gpPanel,
				RX_FREQUENCY_CVBR_3600,
				"Displays the Current Receiver Frequency.",
				CURRENT_RX_FREQUENCY_CVBR_3600_LABEL,
				RX_FREQUENCY_CVBR_3600,
				N_A, null) : addFieldValuePanel(gpPanel,
				RX_FREQUENCY_MSBR_HPD_ISR,
				"Configured frequency of the receiver.",
				RX_FREQUENCY_MSBR_HPD_ISR_LABEL, RX_FREQUENCY_MSBR_HPD_ISR, N_A, null);

		// The hardware fields are added in pairs, so the sequence alternates between two columns
		// of the status grid (for example Exciter and External Reference, then Tx Synthesizer and
		// 1PPS).
		_exciterPanel = addFieldValuePanelWithTicker(hpPanel, EXCITER,
				"Current status of the exciter.", EXCITER_LABEL, EXCITER, N_A, null,
				serviceTicker);
		_externalRefPanel = addFieldValuePanelWithTicker(hpPanel, EXTERNAL_REF,
				"Current status of external reference.", EXTERNAL_REF_LABEL, EXTERNAL_REF, N_A,
				null, serviceTicker);

		_txSynthesizerPanel = addFieldValuePanelWithTicker(hpPanel, TX_SYNTHESIZER,
				"Current status of the Tx Synthesizer.", TX_SYNTHESIZER_LABEL, TX_SYNTHESIZER,
				N_A, null, serviceTicker);

		// The fields given their own colour table in this call are 1PPS, both integrated
		// references, the power amplifier and both LANs; the other hardware fields are built
		// without one.
		_1PpsPanel = addFieldValuePanelWithTicker(hpPanel, ONE_PPS,
				"Current status of 1PPS.", ONE_PPS_LABEL, ONE_PPS, N_A, null, ONE_PPS_BACKGROUND_COLORS,
				serviceTicker);
		_controlPanel = addFieldValuePanelWithTicker(hpPanel, CONTROL,
				"Current status of the control module.", CONTROL_LABEL, CONTROL, N_A, null,
				serviceTicker);

		_integratedRefAPanel = addFieldValuePanelWithTicker(hpPanel, INTEGRATED_REFA,
				"Current status of integrated reference A.", INTEGRATED_REFA_LABEL,
				INTEGRATED_REFA, N_A, null, LAN_INTEGRATED_BACKGROUND_COLORS, serviceTicker);
		_rxSynthesizerPanel = addFieldValuePanelWithTicker(hpPanel, RX_SYNTHESIZER,
				"Current status of the Rx Synthesizer.", RX_SYNTHESIZER_LABEL, RX_SYNTHESIZER,
				N_A, null, serviceTicker);

		_integratedRefBPanel = addFieldValuePanelWithTicker(hpPanel, INTEGRATED_REFB,
				"Current status of integrated reference B.", INTEGRATED_REFB_LABEL,
				INTEGRATED_REFB, N_A, null, LAN_INTEGRATED_BACKGROUND_COLORS, serviceTicker);
		_powerAmplifierPanel = addFieldValuePanelWithTicker(hpPanel, POWER_AMPLIFIER,
				"Current status of the power amplifier.", POWER_AMPLIFIER_LABEL, POWER_AMPLIFIER,
				N_A, null, POWER_AMPLIFIER_BACKGROUND_COLORS, serviceTicker);

		_receiverPanel = addFieldValuePanelWithTicker(hpPanel, RECEIVER,
				"Current status of the receiver.", RECEIVER_LABEL, RECEIVER, N_A,
				null, serviceTicker);
		_lan1Panel = addFieldValuePanelWithTicker(hpPanel, LAN1, "Current activity of LAN 1.",
				LAN1_LABEL, LAN1, N_A, null, LAN_INTEGRATED_BACKGROUND_COLORS, serviceTicker);

		_powerSupplyPanel = addFieldValuePanelWithTicker(hpPanel, POWER_SUPPLY,
				"Current status of the power supply.", POWER_SUPPLY_LABEL, POWER_SUPPLY, N_A, null,
				serviceTicker);
		_infraLinkPanel = addFieldValuePanelWithTicker(hpPanel, DIGITAL_INFRASTRUCTURE_LINK,
				"Current status of the Infrastructure Link.", DIGITAL_INFRASTRUCTURE_LINK_LABEL,
				DIGITAL_INFRASTRUCTURE_LINK, N_A, null, serviceTicker);

		alternateDigitalInfrastructureLinkPanel = addFieldValuePanelWithTicker(hpPanel, 
				ALTERNATE_DIGITAL_INFRASTRUCTURE_LINK,
				"Current status of the Alternate Digital Link.", 
				ALTERNATE_DIGITAL_INFRASTRUCTURE_LINK_LABEL, 
				ALTERNATE_DIGITAL_INFRASTRUCTURE_LINK, N_A, null, serviceTicker);

		_lan2Panel = addFieldValuePanelWithTicker(hpPanel, LAN2, "Current activity of LAN 2.",
				LAN2_LABEL, LAN2, N_A, null, LAN_INTEGRATED_BACKGROUND_COLORS, serviceTicker);
		
		_overVoltageAlarmPanel = addFieldValuePanelWithTicker(hpPanel, OVER_VOLTAGE_ALARM,
				"Current Over Voltage Alarm state.", OVER_VOLTAGE_ALARM + " Label", OVER_VOLTAGE_ALARM,
				N_A, null, serviceTicker);

		_analogInfrastructureStatePanel = addFieldValuePanelWithTicker(hpPanel,
				ANALOG_LINK_STATE, "Current Analog Link state.",
				ANALOG_LINK_STATE + " Label", ANALOG_LINK_STATE, N_A, null, serviceTicker);

		
		_internalFreqRefPanel = addFieldValuePanelWithTicker(hpPanel,
				INTERNAL_FREQUENCY_REFERENCE, "Current SAC Frequency Reference.",
				INTERNAL_FREQUENCY_REFERENCE_LABEL,
                INTERNAL_FREQUENCY_REFERENCE, 
                N_A, null, serviceTicker, 1);

		// An empty filler panel with weightx and weighty of 1.0 and fill BOTH takes the spare
		// space that GridBagLayout hands out by weight. This keeps the two groups at their natural
		// size in the top-left corner.
		GridBagConstraints c = new GridBagConstraints();
		c.weighty = 1.0;
		c.weightx = 1.0;
		c.gridx = 0;
		c.gridy = 12;
		c.fill = GridBagConstraints.BOTH;
		add(new JPanel(), c);
		LOG.exit("buildScreen");

	}

	@Override
	public void initialize() {
		LOG.enter("initialize");

		// Each reset is guarded because this method may be reached before buildScreen has assigned
		// the panels.
		if (null != _systemIdPanel) {
			_systemIdPanel.setValue(N_A);
		}

		if (null != _siteIdPanel) {
			_siteIdPanel.setValue(N_A);
		}
		
		if (null != _subsiteIdPanel) {
			_subsiteIdPanel.setValue(N_A);
		}

		if (null != _rxFrequencyPanel) {
			_rxFrequencyPanel.setValue(N_A);
		}

		if (null != _txFrequencyPanel) {
			_txFrequencyPanel.setValue(N_A);
		}

		if (null != _stationNamePanel) {
			_stationNamePanel.setValue(N_A);
		}

		if (null != _siteNamePanel) {
			_siteNamePanel.setValue(N_A);
		}

		if (null != _powerSupplyPanel) {
			_powerSupplyPanel.setValue(N_A);
		}

		if (null != _rxSynthesizerPanel) {
			_rxSynthesizerPanel.setValue(N_A);
		}

		if (null != _controlPanel) {
			_controlPanel.setValue(N_A);
		}

		if (null != _externalRefPanel) {
			_externalRefPanel.setValue(N_A);
		}

		if (null != _1PpsPanel) {
			_1PpsPanel.setValue(N_A);
		}

		if (null != _integratedRefAPanel) {
			_integratedRefAPanel.setValue(N_A);
		}

		if (null != _integratedRefBPanel) {
			_integratedRefBPanel.setValue(N_A);
		}

		if (null != _powerAmplifierPanel) {
			_powerAmplifierPanel.setValue(N_A);
		}

		if (null != _txSynthesizerPanel) {
			_txSynthesizerPanel.setValue(N_A);
		}

		if (null != _exciterPanel) {
			_exciterPanel.setValue(N_A);
		}

		if (null != _receiverPanel) {
			_receiverPanel.setValue(N_A);
		}

		if (null != _lan1Panel) {
			_lan1Panel.setValue(N_A);
		}

		if (null != _lan2Panel) {
			_lan2Panel.setValue(N_A);
		}

		if (null != _infraLinkPanel) {
			_infraLinkPanel.setValue(N_A);
		}

		if (null != alternateDigitalInfrastructureLinkPanel) {
			alternateDigitalInfrastructureLinkPanel.setValue(N_A);
		}

		if (null != _analogInfrastructureStatePanel) {
			_analogInfrastructureStatePanel.setValue(N_A);
		}

		if (null != _overVoltageAlarmPanel) {
			_overVoltageAlarmPanel.setValue(N_A);
		}

		if (null != _internalFreqRefPanel) {
			_internalFreqRefPanel.setValue(N_A);
		}

		// Shows the wait cursor while device data is fetched. updateStationStatus, the
		// updateCommonParams methods and updateHardwareConfiguration set the default cursor back;
		// updateScreenSubSiteId, updateScreenSystemId and updateRealTimeData do not.
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		LOG.exit("initialize");
	}

	public void updateScreenSubSiteId(int status, Integer[] arraySubsiteId) {
		LOG.enter("updateScreenSubSiteId", new Object[] { status, arraySubsiteId });

		try {
			// A status of 0 means success. For example, status 0 with {7} shows "7", and any other
			// status shows N/A. An empty array or a null panel throws inside the try, the
			// exception is logged, and the field keeps its old value.
			if (0 == status) {
				_subsiteIdPanel.setValue(arraySubsiteId[0].toString());
			} else {
				_subsiteIdPanel.setValue(N_A);
			}
		} catch (Exception e) {
			LOG.error("updateScreenSubSiteId - Field not supported", e);
		}
		LOG.exit("enclosing_method");
	}
	
	public void updateScreenSystemId(int status, Integer[] arraySystemId) {
		LOG.enter("updateScreenSystemId", new Object[] { status, arraySystemId });

		try {
			if (0 == status) {
				// The first element is shown in hex. For example, 419 becomes "1a3" from
				// Integer.toHexString, and that string goes to addLeadingZeros with width 4.
				// updateStationStatus uses width 5 for the same field.
				_systemIdPanel.setValue(IntegerFormat.addLeadingZeros(Integer
					.toHexString(arraySystemId[0]), 4));
			} else {
				_systemIdPanel.setValue(N_A);
			}
		} catch (Exception e) {
			LOG.error("updateScreenSystemId - Field not supported", e);
		}
		LOG.exit("enclosing_method");
	}

	/**
	 * Update Panel GUI with Common params for 3600
	 */
	public void updateCommonParamsIrbr3600(int status, Integer[] arraySiteId, String[] arrayStationName,
			String[] arraySiteName) {

		// Site ID, station name and site name are filled only on status 0. Any other status leaves
		// all three untouched and raises one popup instead.
		if(0 == status) {
			if (arraySiteId.length != 0) {
				_siteIdPanel.setValue(arraySiteId[0].toString());
			} else {
				LOG.warn("Array length is 0");
				m_statusPanelScreen.popupError("Unable to Get Site ID ");
			}

			// Unlike the site ID, these two arrays are indexed without a length check. An empty
			// one throws ArrayIndexOutOfBoundsException to the caller before the cursor is reset,
			// so callers must pass at least one element.
			_stationNamePanel.setValue(arrayStationName[0]);
			_siteNamePanel.setValue(arraySiteName[0]);
		} else {
			LOG.warn("updateCommonParamsIrbr3600 - error occurred: " + status);
			m_statusPanelScreen.popupError("Error occurred while getting parameters from the device.\n"
							+ "Site ID, Station Name and Site Name may not be displayed correctly.");
		}

		// The cursor is reset on both success and error. Only a thrown exception skips this reset.
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Update Panel GUI with Common params for MSBR3600
	 */
	public void updateCommonParamsMsbr3600(int status, String[] arrayStationName) {

		// Only the station name is set for this device; an empty arrayStationName with status 0
		// throws before the cursor is reset.
		if(0 == status) {
			_stationNamePanel.setValue(arrayStationName[0]);
		} else {
			LOG.warn("updateCommonParamsMsbr3600 - error occurred: " + status);
			m_statusPanelScreen.popupError("Error occurred while getting parameters from the device.\n"
							+ "Station Name may not be displayed correctly.");
		}

		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Update Panel GUI with Common params for GSLC
	 */
	public void updateCommonParamsGSLC2(int status, Integer[] arraySiteId, Integer[] arraySubsiteId,
			String[] arrayStationName, String[] arraySiteName) {
		LOG.enter("updateStationStatus", new Object[] { status, arraySiteId, arraySubsiteId, arrayStationName, arraySiteName });

		// Site ID and subsite ID are each checked for an empty array, with a separate popup naming
		// whichever is missing. Station and site names are indexed directly and must hold at least
		// one element.
		if (0 == status) {
			if (arraySiteId.length != 0) {
				_siteIdPanel.setValue(arraySiteId[0].toString());
			} else {
				LOG.warn("Array length is 0");
				m_statusPanelScreen.popupError("Unable to Get Site ID ");
			}

			if (arraySubsiteId.length != 0) {
				_subsiteIdPanel.setValue(arraySubsiteId[0].toString());
			} else {
				LOG.warn("Array length is 0");
				m_statusPanelScreen.popupError("Unable to Get Subsite ID ");
			}

			_stationNamePanel.setValue(arrayStationName[0]);
			_siteNamePanel.setValue(arraySiteName[0]);
		} else {
			LOG.warn("updateStationStatus - error occurred: " + status);
			// popupError is called with a numeric code here, unlike the text messages used for
			// missing array entries.
			m_statusPanelScreen.popupError(-262182);
		}

		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		LOG.exit("enclosing_method");
	}

	/**
	 * Updates Panel GUI with basic parameters
	 */
	public void updateStationStatus(int status, Integer[] arraySiteId, Integer[] arraySystemId,
                String[] arrayStationName,
                String[] arraySiteName,
                Integer[] arrayTxFrequency,
                Integer[] arrayRxFrequency) {

		LOG.enter("updateStationStatus", new Object[] { status, arraySiteId, arraySystemId, arrayStationName,
				arraySiteName, arrayTxFrequency, arrayRxFrequency });

		if (0 == status) {
			// The configured-frequency pair is set only when the "Current" pair does not apply;
			// otherwise updateTXFreq fills the field from real-time data. For example, 460250000
			// Hz divided by 1000000.0 gives 460.25, shown as "460.25" with no unit because the
			// title already says MHz.
			if (!isApplicable(TX_FREQUENCY_CVBR_3600)) {
				if (arrayTxFrequency.length != 0) {
					double dTxFrequency = arrayTxFrequency[0] / 1000000.0;
					String txFreq = new Double(dTxFrequency).toString();
					_txFrequencyPanel.setValue(txFreq);
				} else {
					LOG.warn("Array length is 0");
					m_statusPanelScreen.popupError("Unable to Get Transmitter Frequency ");
				}
			}
			
			if (!isApplicable(RX_FREQUENCY_CVBR_3600)) {
				if (arrayRxFrequency.length != 0) {
					double dRxFrequency = arrayRxFrequency[0] / 1000000.0;
					String rxFreq = new Double(dRxFrequency).toString();
					_rxFrequencyPanel.setValue(rxFreq);
				} else {
					LOG.warn("Array length is 0");
					m_statusPanelScreen.popupError("Unable to Get Receiver Frequency ");
				}
			}

			// Each array is checked separately, so one empty array gives its own popup while the
			// fields from the other arrays still update.
			if (arraySiteId.length != 0) {
				_siteIdPanel.setValue(arraySiteId[0].toString());
			} else {
				LOG.warn("Array length is 0");
				m_statusPanelScreen.popupError("Unable to Get Site ID ");
			}

			if (arraySystemId.length != 0) {
				// The system property "css.core.deviceandhwtype" decides the format, with UNKNOWN
				// as the default. When Devices.isConvBrApplication is true, N/A is shown in place
				// of the ID even though the array held a value.
				if (false == Devices.isConvBrApplication(System.getProperty("css.core.deviceandhwtype",
						UNKNOWN)).booleanValue()) {
					_systemIdPanel.setValue(IntegerFormat.addLeadingZeros(Integer.toHexString(arraySystemId[0]), 5));
				} else {
					_systemIdPanel.setValue(N_A);
				}
			} else {
				LOG.warn("Array length is 0");
				m_statusPanelScreen.popupError("Unable to Get System ID ");
			}

			// As in the other update methods, the station and site name arrays are indexed without
			// a length check, so each must hold at least one element when status is 0.
			_stationNamePanel.setValue(arrayStationName[0]);
			_siteNamePanel.setValue(arraySiteName[0]);
		} else {
			LOG.warn("updateStationStatus - error occurred: " + status);
			m_statusPanelScreen.popupError(-262182);
		}
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		LOG.exit("enclosing_method");
	}

	/**
	 * Updates all the parameters on the GUI
	 */
	public void updateHardwareConfiguration(
			int exciter,
			int txSynthesizer,
			int powerAmplifier,
			int externalRef,
			int integratedRefA,
			int integratedRefB,
			int lan1,
			int lan2,
			int controlModule,
			int receiverState,
			int rxSynthesizer,
			int powerSupply,
			int infrastructureInterface,
			int sacFrequencyReference,
			byte[] txFreq,
			byte[] rxFreq,
			int powerSupplyNew,
			int overVoltageAlarm,
			int analogInfrastructureState,
			int onePps,int alternateDigitalInfrastructureLink) {
		LOG.enter("updateHardwareConfiguration", new Object[] { exciter, txSynthesizer, powerAmplifier, externalRef,
				integratedRefA, integratedRefB, lan1, lan2, controlModule, receiverState, rxSynthesizer, powerSupply,
				infrastructureInterface,sacFrequencyReference, txFreq, rxFreq, powerSupplyNew, overVoltageAlarm, analogInfrastructureState,alternateDigitalInfrastructureLink });

		/* Use the appropriate update method to update the values on the GUI. */
		updateExciter(exciter);
		// Most helpers append a timestamped line to the status screen, so the order of these calls
		// is also the order of the lines in that text.
		updateTxSynthesizer(txSynthesizer);
		updatePowerAmplifier(powerAmplifier);
		updateExternalRef(externalRef);
		update1Pps(onePps);
		updateIntegratedRefA(integratedRefA);
		updateIntegratedRefB(integratedRefB);
		updateLan1(lan1);
		updateLan2(lan2);
		updateControlModule(controlModule);
		updateReceiverState(receiverState);
		updateRxSynthesizer(rxSynthesizer);
		// The two frequency arrays change the display only when the "Current" frequency fields
		// apply; otherwise updateTXFreq and updateRXFreq return at once and the arrays are
		// ignored.
		updateTXFreq(txFreq);
		updateRXFreq(rxFreq);

		// Two power-supply encodings exist. Newer application kinds pass powerSupplyNew, where 0
		// is AC power, and the rest pass powerSupply, where 0 is FAILED. Only the one that matches
		// the application is read and the other argument is ignored.
		if (m_statusPanelScreen.isConvBrApplication() || m_statusPanelScreen.is3600Application() || m_statusPanelScreen.isGSLCApplication() || m_statusPanelScreen.isGSLC2Application()) {
			updatePowerSupplyNew(powerSupplyNew);
		} else {
			updatePowerSupply(powerSupply);
		}

		// Of these helpers, updateOverVoltageAlarm, updateAnalogInfrastructureState and
		// updateSacFrequencyReference set their field without appending a line to the status
		// screen.
		updateOverVoltageAlarm(overVoltageAlarm);
		updateAnalogInfrastructureState(analogInfrastructureState);
		updateInfrastructureInterface(infrastructureInterface);
		updateSacFrequencyReference(sacFrequencyReference);
		updateAlternateDigitalInfrastructureLink(alternateDigitalInfrastructureLink);
		
		// Set after all fields are updated, so the cursor stays busy if any helper throws.
		m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		LOG.exit("updateHardwareConfiguration");
	}


	public boolean updateRealTimeData(Object realtimeData) {
		// Stays true unless an unrecognised name is met. One unknown name makes the whole call
		// return false, but the names around it are still applied.
		boolean updateStatus = true;
		RealTimeDataObject rtdata = null;
		byte[] rtVal = new byte[4];
		LOG.enter("updateRealTimeData", new Object[] { realtimeData });

		try {
			rtdata = (RealTimeDataObject) realtimeData;
			// Names are matched case-insensitively against fixed strings. Every value except the
			// two frequencies goes through Convert.toInteger into the same private helpers that
			// updateHardwareConfiguration uses, so each value must be a byte array or the cast
			// throws ClassCastException to the caller.
			for (int i = 0; i < rtdata.getSize(); ++i) {
				String name = rtdata.getName(i);
				if (name.equalsIgnoreCase("Exciter")) {
					updateExciter(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("TxSynthesizer")) {
					updateTxSynthesizer(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("PowerAmplifier")) {
					updatePowerAmplifier(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("ExternalReference")) {
					updateExternalRef(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("1PPS")) {
					update1Pps(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("IntegratedRefA")) {
					updateIntegratedRefA(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("IntegratedRefB")) {
					updateIntegratedRefB(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("CurrentTXFreq")) {
					updateTXFreq((byte[]) rtdata.getValue(name));
				} else if (name.equalsIgnoreCase("CurrentRXFreq")) {
					updateRXFreq((byte[]) rtdata.getValue(name));
				} else if (name.equalsIgnoreCase("Lan1")) {
					updateLan1(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("Lan2")) {
					updateLan2(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("ControlModule")) {
					updateControlModule(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("ReceiverState")) {
					updateReceiverState(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("RxSynthesizer")) {
					updateRxSynthesizer(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("PowerSupply")) {
					// Both power-supply names may arrive, but each is applied only for its own
					// application kind. The name that does not apply is skipped quietly and still
					// counts as recognised.
					if (!m_statusPanelScreen.isConvBrApplication() && !m_statusPanelScreen.is3600Application() && !m_statusPanelScreen.isGSLCApplication() && !m_statusPanelScreen.isGSLC2Application()) {
						updatePowerSupply(Convert.toInteger((byte[]) rtdata.getValue(name)));
					}
				} else if (name.equalsIgnoreCase("GetPowerSupplyStateNew")) {
					if (m_statusPanelScreen.isConvBrApplication() || m_statusPanelScreen.is3600Application() || m_statusPanelScreen.isGSLCApplication() || m_statusPanelScreen.isGSLC2Application()) {
						updatePowerSupplyNew(Convert.toInteger((byte[]) rtdata.getValue(name)));
					}
				} else if (name.equalsIgnoreCase("InfrastructureInterface")) {
					updateInfrastructureInterface(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("AlternateDigitalInfrastructureLink")) {
					updateAlternateDigitalInfrastructureLink(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("SacFrequencyReference")) {
					updateSacFrequencyReference(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("OverVoltageAlarm")) {
					updateOverVoltageAlarm(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else if (name.equalsIgnoreCase("AnalogInfrastructureState")) {
					updateAnalogInfrastructureState(Convert.toInteger((byte[]) rtdata.getValue(name)));
				} else {
					/* Handling for fields which are not supported */
					updateStatus = false;
				}
			}
		} catch (NotFoundException nfe) {
			// A NotFoundException from the data object stops the loop at that entry, so later
			// entries are not processed. The method then returns updateStatus as it stands, which
			// can still be true.
			LOG.error("updateRealTimeData - Name not found", nfe);
		}
		LOG.exit("updateRealTimeData");
		// A true result means every name in the object was recognised, not that every value was
		// valid; unknown state numbers still show UNKNOWN.
		return updateStatus;
	}

	/* Attribute - txfrequency */
	public void updateTXFreq(byte[] txFreq) {
		String TXvalue;
		// Only the "Current" Tx field is fed from these bytes; for other devices
		// updateStationStatus sets the configured frequency and this call leaves it alone.
		if(!isApplicable(TX_FREQUENCY_CVBR_3600)) {
			return;
		}
		// The bytes are turned into an integer count of hertz and divided as a double. For
		// example, 851012500 becomes 851.0125, shown as "851.0125 MHz".
		Double TXfrequency = (Double) (new Double(Convert.toInteger(txFreq).intValue() / 1000000.0));
		TXvalue = Double.toString(TXfrequency.doubleValue());
		_txFrequencyPanel.setValue(TXvalue + " MHz");
	}

	/* Attribute - rxfrequency */
	public void updateRXFreq(byte[] rxFreq) {
		String RXvalue;
		if(!isApplicable(RX_FREQUENCY_CVBR_3600)) {
			return;
		}

		// Same conversion as for Tx: 806500000 Hz gives "806.5 MHz" in the Rx field.
		Double RXfrequency = (Double) (new Double(Convert.toInteger(rxFreq).intValue() / 1000000.0));
		RXvalue = Double.toString(RXfrequency.doubleValue());
		_rxFrequencyPanel.setValue(RXvalue + " MHz");
	}

	/* Attribute - exciter */
	private void updateExciter(int state) {
		LOG.enter("updateExciter", new Object[] { state });
		// Shared scale: 0 is FAILED, 1 is OPERATIONAL, 15 is NOT AVAILABLE and 16 is NOT
		// APPLICABLE; any other code shows UNKNOWN.
		switch (state) {
		case 0:
			_exciterPanel.setValue(FAILED);
			break;
		case 1:
			_exciterPanel.setValue(OPERATIONAL);
			break;
		case 15:
			_exciterPanel.setValue(NOT_AVAILABLE);
			break;
		case 16:
			_exciterPanel.setValue(NOT_APPLICABLE );
			break;
		default:
			_exciterPanel.setValue(UNKNOWN);
			break;
		}
		// The timestamp part ends with " = :" and no newline, and only the value part ends with
		// "\n", so each update forms a single line in the status screen's text.
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Exciter = : " + _exciterPanel.getValue() + "\n");
		LOG.exit("updateExciter");
	}

	/* Attribute - txSynthesizer */
	private void updateTxSynthesizer(int state) {
		LOG.enter("updateTxSynthesizer", new Object[] { state });
		// No case 0 exists here, so a 0 shows UNKNOWN; 1 and 2 map to the locked and unlocked
		// states, which the default colour table shows green and red.
		switch (state) {
		case 1:
			_txSynthesizerPanel.setValue(LOCKED);
			break;
		case 2:
			_txSynthesizerPanel.setValue(UNLOCKED);
			break;
		case 16:
			_txSynthesizerPanel.setValue(NOT_APPLICABLE );
			break;	
		default:
			_txSynthesizerPanel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Tx Synthesizer = : " + _txSynthesizerPanel.getValue() + "\n");
		LOG.exit("updateTxSynthesizer");
	}

	/* Attribute - powerAmplifier */
	private void updatePowerAmplifier(int state) {
		LOG.enter("updatePowerAmplifier", new Object[] { state });
		switch (state) {
		case 0:
			_powerAmplifierPanel.setValue(FAILED);
			break;
		case 1:
			_powerAmplifierPanel.setValue(OPERATIONAL);
			break;
		// State 4 is the only code particular to the power amplifier. It shows ACTIVE, which
		// POWER_AMPLIFIER_BACKGROUND_COLORS colours green just like OPERATIONAL.
		case 4:
			_powerAmplifierPanel.setValue(PA_ACTIVE);
			break;
		case 15:
			_powerAmplifierPanel.setValue(NOT_AVAILABLE);
			break;
		case 16:
			_powerAmplifierPanel.setValue(NOT_APPLICABLE );
			break;	
		default:
			_powerAmplifierPanel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen
				.appendString("Power Amplifier = : " + _powerAmplifierPanel.getValue() + "\n");
		LOG.exit("updatePowerAmplifier");
	}

	/* Attribute - externalReference */
	private void updateExternalRef(int state) {
		LOG.enter("updateExternalRef", new Object[] { state });
		// No 16 case exists here, so a NOT APPLICABLE code shows UNKNOWN for the external
		// reference.
		switch (state) {
		case 0:
			_externalRefPanel.setValue(FAILED);
			break;
		case 1:
			_externalRefPanel.setValue(OPERATIONAL);
			break;
		case 15:
			_externalRefPanel.setValue(NOT_AVAILABLE);
			break;
		default:
			_externalRefPanel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("External Reference = " + _externalRefPanel.getValue() + "\n");
		LOG.exit("updateExternalRef");
	}

	/* Attribute - 1PPS */
	private void update1Pps(int state) {
		LOG.enter("update1Pps", new Object[] { state });
		// 1PPS uses its own scale, where 0 means OPERATIONAL, 1 and 2 are the two red fault states
		// in ONE_PPS_BACKGROUND_COLORS, and 16 means NOT CONFIGURED.
		switch (state) {
		case 0:
			_1PpsPanel.setValue(OPERATIONAL);
			break;
		case 1:
			_1PpsPanel.setValue(NO_SIGNAL_PRESENT);
			break;
		case 2:
			_1PpsPanel.setValue(FAULTY_1_PPS);
			break;
		case 16:
			_1PpsPanel.setValue(NOT_CONFIGURED);
			break;
		default:
			_1PpsPanel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("1PPS = " + _1PpsPanel.getValue() + "\n");
		LOG.exit("update1Pps");
	}

	/* Attribute - integratedRefA */
	private void updateIntegratedRefA(int state) {
		LOG.enter("updateIntegratedRefA", new Object[] { state });
		// Same scale for both integrated references and both LANs: 0 FAILED, 1 OPERATIONAL, 2
		// ACTIVE, 3 DISABLED and 15 NOT AVAILABLE. DISABLED has no entry in
		// LAN_INTEGRATED_BACKGROUND_COLORS.
		switch (state) {
		case 0:
			_integratedRefAPanel.setValue(FAILED);
			break;
		case 1:
			_integratedRefAPanel.setValue(OPERATIONAL);
			break;
		case 2:
			_integratedRefAPanel.setValue(ACTIVE);
			break;
		case 3:
			_integratedRefAPanel.setValue(DISABLED);
			break;
		case 15:
			_integratedRefAPanel.setValue(NOT_AVAILABLE);
			break;
		default:
			_integratedRefAPanel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Integrated Reference A = " + _integratedRefAPanel.getValue()
				+ "\n");
		LOG.exit("updateIntegratedRefA");
	}

	/* Attribute - integratedRefB */
	private void updateIntegratedRefB(int state) {
		LOG.enter("updateIntegratedRefB", new Object[] { state });
		// Same mapping as reference A; the two fields differ only in which panel and log label
		// they use.
		switch (state) {
		case 0:
			_integratedRefBPanel.setValue(FAILED);
			break;
		case 1:
			_integratedRefBPanel.setValue(OPERATIONAL);
			break;
		case 2:
			_integratedRefBPanel.setValue(ACTIVE);
			break;
		case 3:
			_integratedRefBPanel.setValue(DISABLED);
			break;
		case 15:
			_integratedRefBPanel.setValue(NOT_AVAILABLE);
			break;
		default:
			_integratedRefBPanel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Integrated Reference B = " + _integratedRefBPanel.getValue()
				+ "\n");
		LOG.exit("updateIntegratedRefB");
	}

	/* Attribute - lan1 */
	private void updateLan1(int state) {
		LOG.enter("updateLan1", new Object[] { state });
		// Uses the shared reference/LAN scale, extended with a few LAN 1 codes that LAN 2 does not
		// handle.
		switch (state) {
		case 0:
			_lan1Panel.setValue(FAILED);
			break;
		case 1:
			_lan1Panel.setValue(OPERATIONAL);
			break;
		case 2:
			_lan1Panel.setValue(ACTIVE);
			break;
		case 3:
			_lan1Panel.setValue(DISABLED);
			break;
		case 15:
			_lan1Panel.setValue(NOT_AVAILABLE);
			break;
		case 11:
			_lan1Panel.setValue("11");
			break;
		case 17:
			_lan1Panel.setValue("11");
			break;
		default:
			_lan1Panel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Lan 1 = " + _lan1Panel.getValue() + "\n");
		LOG.exit("updateLan1");
	}

	/* Attribute - lan2 */
	private void updateLan2(int state) {
		LOG.enter("updateLan2", new Object[] { state });
		// Same scale as LAN 1 without the extra codes, so those codes show UNKNOWN here.
		switch (state) {
		case 0:
			_lan2Panel.setValue(FAILED);
			break;
		case 1:
			_lan2Panel.setValue(OPERATIONAL);
			break;
		case 2:
			_lan2Panel.setValue(ACTIVE);
			break;
		case 3:
			_lan2Panel.setValue(DISABLED);
			break;
		case 15:
			_lan2Panel.setValue(NOT_AVAILABLE);
			break;
		default:
			_lan2Panel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Lan 2 = " + _lan2Panel.getValue() + "\n");
		LOG.exit("updateLan2");
	}

	/* Attribute - controlModule */
	private void updateControlModule(int state) {
		LOG.enter("updateControlModule", new Object[] { state });
		// Only 0, 1 and 15 are known for the control module; 16 falls to UNKNOWN.
		switch (state) {
		case 0:
			_controlPanel.setValue(FAILED);
			break;
		case 1:
			_controlPanel.setValue(OPERATIONAL);
			break;
		case 15:
			_controlPanel.setValue(NOT_AVAILABLE);
			break;
		default:
			_controlPanel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Control = : " + _controlPanel.getValue() + "\n");
		LOG.exit("updateControlModule");
	}

	/* Attribute - receiverState */
	private void updateReceiverState(int state) {
		LOG.enter("updateReceiverState", new Object[] { state });
		// Same three known codes as the control module.
		switch (state) {
		case 0:
			_receiverPanel.setValue(FAILED);
			break;
		case 1:
			_receiverPanel.setValue(OPERATIONAL);
			break;
		case 15:
			_receiverPanel.setValue(NOT_AVAILABLE);
			break;
		default:
			_receiverPanel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Receiver = : " + _receiverPanel.getValue() + "\n");
		LOG.exit("updateReceiverState");
	}

	/* Attribute - rxSynthesizer */
	private void updateRxSynthesizer(int state) {
		LOG.enter("updateRxSynthesizer", new Object[] { state });
		// Like the Tx synthesizer, but without a 16 case, so only 1 and 2 give a named state.
		switch (state) {
		case 1:
			_rxSynthesizerPanel.setValue(LOCKED);
			break;
		case 2:
			_rxSynthesizerPanel.setValue(UNLOCKED);
			break;
		default:
			_rxSynthesizerPanel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Receiver Synthesizer = : " + _rxSynthesizerPanel.getValue()
				+ "\n");
		LOG.exit("updateRxSynthesizer");
	}

	/* Attribute - powerSupplyStateNew (New) */
	private void updatePowerSupplyNew(int state) {
		LOG.enter("updatePowerSupply", new Object[] { state });
		// Newer encoding: 0 AC POWER, 1 DC POWER, 2 PS HW FAILED, 3 SHARED. For example, a
		// reported 3 shows SHARED here, while the older updatePowerSupply shows SHARED for 2.
		switch (state) {
		case 0:
			_powerSupplyPanel.setValue(AC_POWER);
			break;
		case 1:
			_powerSupplyPanel.setValue(DC_POWER);
			break;
		case 2:
			_powerSupplyPanel.setValue(PS_FAILED);
			break;
		case 3:
			_powerSupplyPanel.setValue(PS_SHARED);
			break;
		default:
			_powerSupplyPanel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Power Supply = : " + _powerSupplyPanel.getValue() + "\n");
		LOG.exit("updatePowerSupply");
	}

	/* Attribute - powerSupply (old) */
	private void updatePowerSupply(int state) {
		LOG.enter("updatePowerSupply", new Object[] { state });
		// Older encoding: 0 FAILED, 1 OPERATIONAL, 2 SHARED, 15 NOT AVAILABLE.
		switch (state) {
		case 0:
			_powerSupplyPanel.setValue(FAILED);
			break;
		case 1:
			_powerSupplyPanel.setValue(OPERATIONAL);
			break;
		case 2:
			_powerSupplyPanel.setValue(PS_SHARED);
			break;
		case 15:
			_powerSupplyPanel.setValue(NOT_AVAILABLE);
			break;
		default:
			_powerSupplyPanel.setValue(UNKNOWN);
			break;
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Power Supply = : " + _powerSupplyPanel.getValue() + "\n");
		LOG.exit("updatePowerSupply");
	}

	/* Attribute - infraLink */
	private void updateInfrastructureInterface(int state) {
		LOG.enter("updateInfrastructureInterface", new Object[] { state });
		// In service mode the link field is blanked whatever state is reported, and the blank
		// value is still written to the status screen.
		if (true == m_statusPanelScreen.isServiceMode()) {
			_infraLinkPanel.setValue("");
		} else {
			// Here 15 means NOT CONFIGURED, not NOT AVAILABLE as for the hardware modules.
			// Unexpected codes are also logged as warnings.
			switch (state) {
			case 0:
				_infraLinkPanel.setValue(FAILED);
				break;
			case 1:
				_infraLinkPanel.setValue(OPERATIONAL);
				break;
			case 15:
				_infraLinkPanel.setValue(NOT_CONFIGURED);
				break;
			default:
				_infraLinkPanel.setValue(UNKNOWN);
				LOG.warn("Default condition, state is " + state);
				break;
			}
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Infrastructure Link = : " + _infraLinkPanel.getValue() + "\n");
		LOG.exit("updateInfrastructureInterface");
	}

	private void updateAlternateDigitalInfrastructureLink(int state) {
		LOG.enter("updateAlternateDigitalInfrastructureLink", new Object[] { state });
		// Follows updateInfrastructureInterface exactly, including the blank value in service mode
		// and the warning on unexpected codes.
		if (true == m_statusPanelScreen.isServiceMode()) {
			alternateDigitalInfrastructureLinkPanel.setValue("");
		} else {
			switch (state) {
			case 0:
				alternateDigitalInfrastructureLinkPanel.setValue(FAILED);
				break;
			case 1:
				alternateDigitalInfrastructureLinkPanel.setValue(OPERATIONAL);
				break;
			case 15:
				alternateDigitalInfrastructureLinkPanel.setValue(NOT_CONFIGURED);
				break;
			default:
				alternateDigitalInfrastructureLinkPanel.setValue(UNKNOWN);
				LOG.warn("Default condition, state is " + state);
				break;
			}
		}
		m_statusPanelScreen.appendString(m_stationStatusPanel.getDateAndTime() + " = :");
		m_statusPanelScreen.appendString("Alternate Digital Link = : " + alternateDigitalInfrastructureLinkPanel.getValue() + "\n");
		LOG.exit("updateAlternateDigitalInfrastructureLink");
	}

	/* Attribute - sac frequency reference */
	private void updateSacFrequencyReference(int state) {
		LOG.enter("updateSacFrequencyReference", new Object[] { state });
		// State 2 shows WARMING UP, which the default colour table shows in yellow. This helper
		// only sets the field and logs; it appends nothing to the status screen.
		switch (state) {
		case 0:
			_internalFreqRefPanel.setValue(FAILED);
			break;
		case 1:
			_internalFreqRefPanel.setValue(OPERATIONAL);
			break;
		case 2:
			_internalFreqRefPanel.setValue(WARMING_UP);
			break;
		case 15:
			_internalFreqRefPanel.setValue(NOT_AVAILABLE);
			break;
		default:
			_internalFreqRefPanel.setValue(UNKNOWN);
			LOG.warn("Default condition, state is " + state);
			break;
		}
		LOG.exit("updateSacFrequencyReference");
	}

	private void updateOverVoltageAlarm(int state) {
		// Looks up the shared map. For example, 0 gives "ALARM" and 1 gives "NO ALARM", while 5
		// has no entry, so the field shows UNKNOWN and a warning is logged.
		String state1 = OVERVOLTAGE_ALARM.get(new Integer(state));
		if (null != state1) {
			_overVoltageAlarmPanel.setValue(state1);
		} else {
			_overVoltageAlarmPanel.setValue(UNKNOWN);
			LOG.warn("Unknown value: " + state);
		}
	}

	private void updateAnalogInfrastructureState(int state) {
		// Blanked in service mode, like both digital links. Otherwise the text comes straight from
		// ANALOG_INFRASTRUCTURE_STATE.
		if (true == m_statusPanelScreen.isServiceMode()) {
			_analogInfrastructureStatePanel.setValue("");
		} else {
			_analogInfrastructureStatePanel.setValue(ANALOG_INFRASTRUCTURE_STATE.get(new Integer(state)));
		}
	}

	/**
	 * Writes the initial data to log file
	 */
	public void writeInitialDataToFile() {

		LOG.enter("writeInitialDataToFile");

		// The device type is looked up by name from MetadataAcquisitionService and decides whether
		// the two lines for the over-voltage alarm and the analog link state are written.
		Devices deviceType = Devices.getDeviceByName(MetadataAcquisitionService.getDeviceName());

		// The report reads the values currently shown in the panels, so it reflects whatever the
		// last updates set, or N/A if none have arrived; every panel read here must already exist.
		String msg = "=================================================================================\n"
				+ "             " + PANEL_STATION_CONFIGURATION + " :       " + "\n";
		msg = msg + "=================================================================================" + "\n";
		msg = msg + SITE_ID + ":  " + _siteIdPanel.getValue() + "\n";
		msg = msg + STATION_NAME + ":  " + _stationNamePanel.getValue() + "\n";
		// The "Current" frequency names are used as line titles for every device, even when
		// buildScreen built the configured-frequency fields.
		msg = msg + TX_FREQUENCY_CVBR_3600 + ":  " + _txFrequencyPanel.getValue() + "\n";
		msg = msg + RX_FREQUENCY_CVBR_3600 + ":  " + _rxFrequencyPanel.getValue() + "\n";
		msg = msg + SYSTEM_ID + ":  " + _systemIdPanel.getValue() + "\n";
		msg = msg + SITE_NAME + ":  " + _siteNamePanel.getValue() + "\n";
		msg = msg + SUBSITE_ID + ":  " + _subsiteIdPanel.getValue() + "\n";
		msg = msg + "\n";

		msg = msg + "=================================================================================" + "\n";
		msg = msg + "            INITIAL HARDWARE STATUS AT LOG TIME :    " + "\n";
		msg = msg + "=================================================================================" + "\n";

		msg = msg + EXCITER + ":  " + _exciterPanel.getValue() + "\n";
		msg = msg + TX_SYNTHESIZER + ":  " + _txSynthesizerPanel.getValue() + "\n";
		msg = msg + CONTROL + ":  " + _controlPanel.getValue() + "\n";
		msg = msg + RX_SYNTHESIZER + ":  " + _rxSynthesizerPanel.getValue() + "\n";
		msg = msg + POWER_AMPLIFIER + ":  " + _powerAmplifierPanel.getValue() + "\n";
		msg = msg + LAN1 + ":  " + _lan1Panel.getValue() + "\n";
		msg = msg + DIGITAL_INFRASTRUCTURE_LINK + ":  " + _infraLinkPanel.getValue() + "\n";
		msg = msg + ALTERNATE_DIGITAL_INFRASTRUCTURE_LINK + ":  " + alternateDigitalInfrastructureLinkPanel.getValue() + "\n";
		/* Writing Over Voltage Alarm for CV_BR */
		if (deviceType == Devices.CONVBR || deviceType == Devices.CONVBR_GEN2) {
			// Only the two Devices constants tested here get this line; every other device type
			// leaves it out.
			msg = msg + OVER_VOLTAGE_ALARM + ":  " + _overVoltageAlarmPanel.getValue() + "\n";
		}
		msg = msg + EXTERNAL_REF + ":  " + _externalRefPanel.getValue() + "\n";
		msg = msg + ONE_PPS + ":  " + _1PpsPanel.getValue() + "\n";
		msg = msg + INTEGRATED_REFA + ":  " + _integratedRefAPanel.getValue() + "\n";
		msg = msg + INTEGRATED_REFB + ":  " + _integratedRefBPanel.getValue() + "\n";
		msg = msg + RECEIVER + ":  " + _receiverPanel.getValue() + "\n";
		msg = msg + POWER_SUPPLY + ":  " + _powerSupplyPanel.getValue() + "\n";
		msg = msg + LAN2 + ":  " + _lan2Panel.getValue() + "\n";
		msg = msg + INTERNAL_FREQUENCY_REFERENCE + ": " + _internalFreqRefPanel.getValue() + "\n";

		/* Writing Analog Link State for CV_BR */
		if (deviceType == Devices.CONVBR || deviceType == Devices.CONVBR_GEN2) {
			msg = msg + ANALOG_LINK_STATE + ":  " + _analogInfrastructureStatePanel.getValue() + "\n";
		}

		/* Separator */
		msg = msg + "\n";

		msg = msg + "=================================================================================" + "\n";
		msg = msg + "\n";

		// The whole snapshot goes to appendString in one call, the same text sink the
		// per-attribute updates use, so it appears as one block among those lines.
		m_statusPanelScreen.appendString(msg);
		LOG.exit("writeInitialDataToFile");

	}
}
