package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The controls of the Reference Oscillator Alignment tab: the status of the station's internal
 * frequency reference oscillator, the transmit frequency, the oscillator value (typed, or stepped
 * by one with the arrow buttons; either sends it to the station) with Save and Auto Align (against
 * a 5 or 10 MHz reference), and a button that keys the transmitter up or dekeys it. The controls
 * work only while the oscillator is operational; keying also needs hardware that can transmit.
 */
public abstract class SacReferenceOscillatorFrequencyTabGUI extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final String KEY_UP = "Key Up";
	private static final String DEKEY = "Dekey";
	private static final String NOT_APPL = "N/A";

	/** Status of the oscillator, as the station reports it. */
	public enum SACRefOscStatus {
		NA(0, "Not Available"),
		OPERATIONAL(1, "Operational"),
		FAILED(2, "Failed"),
		WARMING_UP(3, "Warming Up");

		private final int m_code;
		private final String m_desc;

		SACRefOscStatus(int code, String desc) {
			m_code = code;
			m_desc = desc;
		}

		public String getDesc() {
			return m_desc;
		}

		/** @return the status of the code; NA for a code the station does not define */
		static SACRefOscStatus fromCode(int code) {
			for (SACRefOscStatus status : values()) {
				if (status.m_code == code) {
					return status;
				}
			}
			return NA;
		}
	}

	/** The value last read from the station, put back when a value tried fails. */
	protected Integer m_nStoredValue;
	private SACRefOscStatus m_status = SACRefOscStatus.NA;
	/**
	 * The transmitter starts out taken as not keyed, so the button reads Key Up until setKeyUp
	 * says otherwise.
	 */
	private boolean m_keyUp = true;
	private boolean m_operational;
	/**
	 * Keying counts as possible until updateScreenForHwType reports hardware that cannot key.
	 */
	private boolean m_keyable = true;
	private final JLabel m_statusLbl = new JLabel(NOT_APPL);
	private final JLabel m_txFrequencyLbl = new JLabel(NOT_APPL);
	private final JTextField m_valueFld = new JTextField(8);
	private final JButton m_butLeft = new JButton("<");
	private final JButton m_butRight = new JButton(">");
	private final JComboBox<String> m_referenceCmb = new JComboBox<>(new String[] { "5", "10" });
	public final JButton m_saveBtn = new JButton("Save");
	public final JButton m_autoAlignBtn = new JButton("Auto Align");
	public final JButton m_keyUpBtn = new JButton(KEY_UP);

	protected SacReferenceOscillatorFrequencyTabGUI() {
		m_butLeft.addActionListener(e -> step(-1));
		m_butRight.addActionListener(e -> step(1));
		// Before any status arrives, the controls are disabled and the label shows "Not
		// Available", the description of NA.
		updateScreenSacOperational(false);
	}

	/** Lays the controls out on the tab. */
	public void buildScreen(Object window, StatusBarListener listener) {
		setLayout(new GridBagLayout());
		addRow(0, "Internal Frequency Reference Oscillator Status", m_statusLbl);
		addRow(1, "Transmit Frequency (MHz)", m_txFrequencyLbl);
		JPanel value = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		value.add(m_butLeft);
		value.add(m_valueFld);
		value.add(m_butRight);
		addRow(2, "Reference Oscillator Value", value);
		addRow(3, "Reference Frequency (MHz)", m_referenceCmb);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(m_saveBtn);
		buttons.add(m_autoAlignBtn);
		buttons.add(m_keyUpBtn);
		GridBagAdder.add(this, buttons, 0, 4, 0.0, 0.0, 1, 2, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				10, 5, 5, 5, 0);
		listener.registerComponent(m_valueFld, "Enter the reference oscillator value and press Enter to try it.");
		listener.registerComponent(m_saveBtn, "Click this button to save the reference oscillator value in the station.");
		listener.registerComponent(m_autoAlignBtn,
				"Click this button to align the oscillator against the external reference frequency.");
		listener.registerComponent(m_keyUpBtn, "Click this button to key up or dekey the transmitter.");
	}

	public SACRefOscStatus getStatus() {
		return m_status;
	}

	/** @param status the code the station reports */
	public void setStatus(int status) {
		// An undefined code becomes NA. The label keeps its text until updateScreenSacOperational
		// is called.
		m_status = SACRefOscStatus.fromCode(status);
	}

	/** Shows the status and makes the controls usable when the oscillator is operational. */
	public void updateScreenSacOperational(boolean operational) {
		updateScreenSacOperational(operational, m_status.getDesc());
	}

	/** @param statusText the status shown */
	public void updateScreenSacOperational(boolean operational, String statusText) {
		m_operational = operational;
		m_statusLbl.setText(statusText);
		for (JComponent control : new JComponent[] { m_valueFld, m_butLeft, m_butRight, m_referenceCmb, m_saveBtn,
			m_autoAlignBtn }) {
			control.setEnabled(operational);
		}
		// The key button needs both an operational oscillator and keyable hardware.
		m_keyUpBtn.setEnabled(operational && m_keyable);
	}

	/** @param keyable false for hardware whose transmitter this tab cannot key */
	public void updateScreenForHwType(boolean keyable) {
		m_keyable = keyable;
		// This uses the last operational state, so a hardware update alone never enables keying
		// while the oscillator is not operational.
		m_keyUpBtn.setEnabled(m_operational && keyable);
	}

	public void setTransmitFrequency(String frequency) {
		m_txFrequencyLbl.setText(frequency);
	}

	public void setReferenceOscillatorValue(Integer value) {
		// A null value empties the field.
		m_valueFld.setText(value == null ? "" : value.toString());
	}

	/** @return the value entered; the stored value (shown again) when the entry is no number */
	public Integer getReferenceOscillatorValue() {
		try {
			// Surrounding spaces are accepted, e.g. " 120 " gives 120.
			return Integer.valueOf(m_valueFld.getText().trim());
		} catch (NumberFormatException e) {
			// A non-numeric entry is replaced by the stored value. When nothing has been read yet,
			// that value is null, so the field is emptied and null returned.
			setReferenceOscillatorValue(m_nStoredValue);
			return m_nStoredValue;
		}
	}

	/** @return the external reference frequency chosen, in MHz (5 or 10) */
	public int getRefOscilatorFreq() {
		// The combo box holds only "5" and "10" and is not made editable, so the parse cannot
		// fail.
		return Integer.parseInt((String) m_referenceCmb.getSelectedItem());
	}

	public JComponent getRefOscValue() {
		return m_valueFld;
	}

	public JButton getButLeft() {
		return m_butLeft;
	}

	public JButton getButRight() {
		return m_butRight;
	}

	/** @return true when the transmitter is not keyed, so the key button keys it up */
	public boolean isKeyUp() {
		return m_keyUp;
	}

	public void setKeyUp(boolean keyUp) {
		m_keyUp = keyUp;
		m_keyUpBtn.setText(keyUp ? KEY_UP : DEKEY);
	}

	/** Steps the value by one and sends it, as pressing Enter in the value field does. */
	private void step(int by) {
		Integer value = getReferenceOscillatorValue();
		// A null value means there was no number and no stored value, so nothing is stepped or
		// sent.
		if (value != null) {
			setReferenceOscillatorValue(value + by);
			// This fires the field's action listeners exactly as Enter does, so the rule bound to
			// the field sends the new value, e.g. 120 becomes 121 with ">".
			m_valueFld.postActionEvent();
		}
	}

	private void addRow(int row, String label, JComponent value) {
		GridBagAdder.add(this, new JLabel(label), 0, row, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 5, 10, 0);
		GridBagAdder.add(this, value, 1, row, 1.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
				5, 5, 5, 5, 0);
	}
}
