package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.core.util.component.CSSJTextField;
import css.core.util.component.GenericListener;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Tx Wireline Alignment tab, driven by WirelineController: the transmit frequency, the 1 kHz
 * input levels of wireline Line 1 and Line 3 (current, entered with Enter, and stored, with Save),
 * the wireline squelch and hysteresis, and the buttons that key the transmitter up with Line 1 or
 * Line 3 routed to it (Service mode only). Its components exist from construction, so the mode
 * handling of the alignment screen can reach them on every platform.
 */
public class TxWirelinePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final String NOT_APPL = "N/A";
	private static final String KEY_UP = "Key Up Line ";
	private static final String DEKEY = "Dekey Line ";

	private final SummitAlignmentScreen m_screen;
	private final GenericListener m_genericListener = new GenericListener();
	/**
	 * The labels show "N/A" until the station's values arrive.
	 */
	private final JLabel m_txFrequencyLbl = new JLabel(NOT_APPL);
	private final CSSJTextField m_line1Fld = new CSSJTextField();
	private final CSSJTextField m_line3Fld = new CSSJTextField();
	private final JLabel m_storedLine1Lbl = new JLabel(NOT_APPL);
	private final JLabel m_storedLine3Lbl = new JLabel(NOT_APPL);
	private final CSSJTextField m_squelchFld = new CSSJTextField();
	private final CSSJTextField m_hysteresisFld = new CSSJTextField();
	private final JButton m_keyUpLine1Btn = new JButton(KEY_UP + 1);
	private final JButton m_keyUpLine3Btn = new JButton(KEY_UP + 3);
	public final JButton m_saveBtn = new JButton("Save Tx Wireline Levels");
	/**
	 * true means the button's next press keys the station up. Both flags start true, matching the
	 * "Key Up Line" texts the buttons are built with.
	 */
	private boolean m_keyUpLine1 = true;
	private boolean m_keyUpLine3 = true;
	/**
	 * Set and read by the controller through setSaveButtonState and getSaveButtonState; this panel
	 * only holds it.
	 */
	private boolean m_saveRequested;

	public TxWirelinePanel(SummitAlignmentScreen screen) {
		m_screen = screen;
	}

	/** Lays the controls out on the tab. */
	public void buildScreen(Object window, StatusBarListener listener) {
		setLayout(new GridBagLayout());
		GridBagAdder.add(this, new JLabel("Transmit Frequency (MHz)"), 0, 0, 0.0, 0.0, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 5, 5, 10, 0);
		GridBagAdder.add(this, m_txFrequencyLbl, 1, 0, 0.0, 0.0, 1, 2, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 5, 5, 0);
		GridBagAdder.add(this, new JLabel("Current"), 1, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 0, 5, 0);
		GridBagAdder.add(this, new JLabel("Stored"), 2, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 0, 5, 0);
		addRow(2, "1 kHz Level Line 1 (dBm)", m_line1Fld, m_storedLine1Lbl);
		addRow(3, "1 kHz Level Line 3 (dBm)", m_line3Fld, m_storedLine3Lbl);
		addRow(4, "Wireline Squelch (dBm)", m_squelchFld, null);
		addRow(5, "Wireline Hysteresis (dB)", m_hysteresisFld, null);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(m_keyUpLine1Btn);
		buttons.add(m_keyUpLine3Btn);
		buttons.add(m_saveBtn);
		GridBagAdder.add(this, buttons, 0, 6, 0.0, 0.0, 1, 3, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				10, 5, 5, 5, 0);
		// These ranges are only status-bar hints. This panel does not check the values entered.
		listener.registerComponent(m_line1Fld, "Enter a level from -35 to 0 dBm and press Enter.");
		listener.registerComponent(m_line3Fld, "Enter a level from -35 to 0 dBm and press Enter.");
		listener.registerComponent(m_squelchFld, "Enter a level from -50 to -20 dBm and press Enter.");
		listener.registerComponent(m_hysteresisFld, "Enter a level from 1 to 6 dB and press Enter.");
		listener.registerComponent(m_keyUpLine1Btn, "Click this button to key up the station with Line 1, or to dekey it.");
		listener.registerComponent(m_keyUpLine3Btn, "Click this button to key up the station with Line 3, or to dekey it.");
		listener.registerComponent(m_saveBtn, "Click this button to store the Tx wireline levels in the station.");
	}

	/** @return the trigger of the tab's init rules */
	public GenericListener getGenericListener() {
		return m_genericListener;
	}

	public JComponent getKeyupLine1Component() {
		return m_keyUpLine1Btn;
	}

	public JComponent getKeyupLine3Component() {
		return m_keyUpLine3Btn;
	}

	/** @return true when Line 1 is not keyed, so its button keys the station up */
	public boolean isKeyUpLine1() {
		// The flag and the button text change together, only through setKeyUpLine1.
		return m_keyUpLine1;
	}

	public void setKeyUpLine1(boolean keyUp) {
		m_keyUpLine1 = keyUp;
		m_keyUpLine1Btn.setText((keyUp ? KEY_UP : DEKEY) + 1);
	}

	/** @return true when Line 3 is not keyed, so its button keys the station up */
	public boolean isKeyUpLine3() {
		return m_keyUpLine3;
	}

	public void setKeyUpLine3(boolean keyUp) {
		m_keyUpLine3 = keyUp;
		m_keyUpLine3Btn.setText((keyUp ? KEY_UP : DEKEY) + 3);
	}

	public void popupError(String text) {
		m_screen.popupError(text);
	}

	/** Shows the Line 1 level the station holds: the stored value, also the field's fallback. */
	public void set1kHzLevelLine1(String level) {
		// Only the Stored column and the field's stored value change. The Current text is left as
		// the user or the controller set it.
		setStoredLine1Component(level);
	}

	/** Shows the Line 3 level the station holds: the stored value, also the field's fallback. */
	public void set1kHzLevelLine3(String level) {
		setStoredLine3Component(level);
	}

	public void setCurrent1kHzLevelLine1Component(String level) {
		setCurrent(m_line1Fld, level);
	}

	public void setCurrent1kHzLevelLine3Component(String level) {
		setCurrent(m_line3Fld, level);
	}

	public CSSJTextField getCurrent1kHzLevelLine1Component() {
		return m_line1Fld;
	}

	public CSSJTextField getCurrent1kHzLevelLine3Component() {
		return m_line3Fld;
	}

	public void setStoredLine1Component(String level) {
		m_storedLine1Lbl.setText(level);
		// The label and the field's stored value are set together so that they always show the
		// same level.
		m_line1Fld.setStoredValue(level);
	}

	public void setStoredLine3Component(String level) {
		m_storedLine3Lbl.setText(level);
		m_line3Fld.setStoredValue(level);
	}

	public CSSJTextField getHysteresisComponent() {
		return m_hysteresisFld;
	}

	public CSSJTextField getSquelchComponent() {
		return m_squelchFld;
	}

	/** Shows the hysteresis the station holds. */
	public void setHysteresis(String hysteresis) {
		// Squelch and hysteresis have no Stored column, so the one value the station holds is both
		// the current and the stored value.
		setCurrent(m_hysteresisFld, hysteresis);
		m_hysteresisFld.setStoredValue(hysteresis);
	}

	/** Shows the squelch level the station holds. */
	public void setSquelchLevel(String level) {
		setCurrent(m_squelchFld, level);
		m_squelchFld.setStoredValue(level);
	}

	/** @return true while a save asked for on this tab waits for the station's answer */
	public boolean getSaveButtonState() {
		return m_saveRequested;
	}

	public void setSaveButtonState(boolean saveRequested) {
		m_saveRequested = saveRequested;
	}

	public void setTransmitterFrequency(String frequency) {
		m_txFrequencyLbl.setText(frequency);
	}

	private static void setCurrent(CSSJTextField field, String value) {
		field.setText(value);
		// The text and the tracked current value are set together, so a value set here counts as
		// the field's current one.
		field.setCurrentValue(value);
	}

	private void addRow(int row, String label, CSSJTextField field, JLabel stored) {
		// Six columns are enough for levels such as "-35" or "-50".
		field.setColumns(6);
		GridBagAdder.add(this, new JLabel(label), 0, row, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 5, 10, 0);
		GridBagAdder.add(this, field, 1, row, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
				5, 5, 5, 5, 0);
		// A null stored label leaves the row without a third column, as the squelch and hysteresis
		// rows are.
		if (stored != null) {
			GridBagAdder.add(this, stored, 2, row, 1.0, 0.0, 1, 1, GridBagConstraints.WEST,
					GridBagConstraints.NONE, 5, 5, 5, 5, 0);
		}
	}
}
