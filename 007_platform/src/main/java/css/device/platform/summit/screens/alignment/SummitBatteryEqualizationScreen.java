package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.GridBagAdder;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Battery Equalization tab of the Summit alignment screen: shows whether the station equalizes
 * its battery and starts or stops it. Only a power supply with a battery charger (actual power
 * supply type 11, AC / 48 VDC with battery charger) equalizes a battery; the tab starts disabled
 * and GetPowerSupplyType_Rule, run once the mode is known and each time the tab is chosen,
 * enables it for such a supply.
 */
public class SummitBatteryEqualizationScreen extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Only this actual power supply type has a battery charger. Any other type leaves the tab
	 * disabled and shows NO_CHARGER.
	 */
	private static final int BATTERY_CHARGER_SUPPLY = 11;
	private static final String SUPPLY_TYPE = "sPowerSupplyTypeActual";
	private static final String STATE = "batteryEqualizationState";
	private static final String UNKNOWN = "Unknown";
	private static final String NO_CHARGER = "The power supply has no battery charger.";

	private final SummitAlignmentScreen m_screen;
	private JTabbedPane m_tabbedPane;
	/**
	 * Starts as "Unknown" so that no On or Off appears before the rules have read the state.
	 */
	private final JLabel m_stateLbl = new JLabel(UNKNOWN);
	/**
	 * A single space rather than no text keeps the note row's height, so the layout does not jump
	 * when a note appears.
	 */
	private final JLabel m_noteLbl = new JLabel(" ");
	public final JButton m_startBtn = new JButton("Start Battery Equalization");
	public final JButton m_stopBtn = new JButton("Stop Battery Equalization");

	public SummitBatteryEqualizationScreen(SummitAlignmentScreen screen) {
		m_screen = screen;
	}

	/** Lays the controls out on the tab of the tabbed pane given. */
	public void buildScreen(Object window, StatusBarListener listener, JTabbedPane tabbedPane) {
		// Kept so that the rules can enable or disable this tab itself, not only the controls on
		// it.
		m_tabbedPane = tabbedPane;
		setLayout(new GridBagLayout());
		GridBagAdder.add(this, new JLabel("Battery Equalization"), 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 5, 10, 0);
		GridBagAdder.add(this, m_stateLbl, 1, 0, 1.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
				5, 5, 5, 5, 0);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(m_startBtn);
		buttons.add(m_stopBtn);
		GridBagAdder.add(this, buttons, 0, 1, 0.0, 0.0, 1, 2, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				10, 5, 5, 5, 0);
		GridBagAdder.add(this, m_noteLbl, 0, 2, 0.0, 0.0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.NONE,
				5, 5, 5, 5, 0);
		listener.registerComponent(m_startBtn, "Click this button to start the battery equalization.");
		listener.registerComponent(m_stopBtn, "Click this button to stop the battery equalization.");
	}

	/** Shows the state as unknown until the rules read it. */
	public void initialize() {
		m_stateLbl.setText(UNKNOWN);
		m_noteLbl.setText(" ");
	}

	/** Disables the tab's controls. */
	public void disableGuiControl() {
		// In Swing, disabling a panel does not disable its children, so each button is disabled as
		// well.
		setEnabled(false);
		m_startBtn.setEnabled(false);
		m_stopBtn.setEnabled(false);
	}

	/** Shows the state and lets the button that changes it be used. */
	private void showState(boolean on) {
		// Exactly one button is usable: Start while the state is Off, Stop while it is On.
		setEnabled(true);
		m_stateLbl.setText(on ? "On" : "Off");
		m_startBtn.setEnabled(!on);
		m_stopBtn.setEnabled(on);
	}

	/**
	 * Reads the actual power supply type: with a battery charger the state is read next and the
	 * tab enabled, else the tab stays disabled and says why.
	 */
	public class GetPowerSupplyType_Rule extends Rule {
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message message = new Message();
			message.addParameter(SUPPLY_TYPE, Integer.class);
			message.setProtocolKey(1004);
			return message;
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			Object type = reply.getParameterValue(SUPPLY_TYPE);
			// A reply without an Integer value is handled like a nonzero error, so the cast below
			// cannot fail.
			if (error != 0 || !(type instanceof Integer)) {
				disableGuiControl();
				m_screen.popupError("Unable to get the power supply type from the device.");
				return false;
			}
			boolean charger = (Integer) type == BATTERY_CHARGER_SUPPLY;
			// The tab is found by this panel, not by a fixed index, so the order of the tabs does
			// not matter.
			m_tabbedPane.setEnabledAt(m_tabbedPane.indexOfComponent(SummitBatteryEqualizationScreen.this), charger);
			if (!charger) {
				disableGuiControl();
				m_stateLbl.setText("N/A");
				m_noteLbl.setText(NO_CHARGER);
				// A supply without a charger is a valid answer rather than an error, so the rule
				// succeeds and no popup is shown.
				return true;
			}
			m_noteLbl.setText(" ");
			// The state is read only for a charger supply, and that read's result becomes this
			// rule's result.
			return new GetBatteryEqualization_Rule().process(session);
		}
	}

	/** Reads whether the battery is being equalized. */
	public class GetBatteryEqualization_Rule extends Rule {
		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message message = new Message();
			message.addParameter(STATE, Integer.class);
			message.setProtocolKey(5000);
			return message;
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			if (error != 0) {
				disableGuiControl();
				m_stateLbl.setText(UNKNOWN);
				m_screen.popupError("Unable to get the battery equalization state.");
				return false;
			}
			// Only the Integer 1 counts as On. Any other value, a missing one included, shows Off.
			showState(Integer.valueOf(1).equals(reply.getParameterValue(STATE)));
			return true;
		}
	}

	/** Starts or stops the battery equalization. */
	public class SetBatteryEqualization_Rule extends Rule {
		private final boolean m_on;

		/** @param on true to start it, false to stop it */
		public SetBatteryEqualization_Rule(boolean on) {
			m_on = on;
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			Message message = new Message();
			// Start and stop are separate commands that send no parameters; the flag picks which
			// one is sent.
			message.setProtocolKey(m_on ? 5001 : 5002);
			return message;
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			if (error != 0) {
				m_screen.popupError(m_on ? "Unable to start the battery equalization."
						: "Unable to stop the battery equalization.");
				// On failure the state shown and the enabled button stay as they were.
				return false;
			}
			// On success the display follows the requested state without reading it back from the
			// station.
			showState(m_on);
			return true;
		}
	}
}
