/*
 * Holds the Rx Wireline Alignment tab's widgets as a passive view. Each row has a caption, an
 * entry field, a stored-value label and an optional tone toggle; below them sit a peak audio label
 * and a Save button. Every component is created with the object, so the getters hand out real
 * fields and buttons even before buildScreen lays them out. The class has no logic of its own. The
 * tone flags and the pending-save flag are plain state that outside code reads and writes. The
 * current and stored setters push each value into both the visible widget and the field's own
 * current or stored record.
 */
package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.core.util.component.CSSJTextField;
import css.core.util.component.GenericListener;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The Rx Wireline Alignment tab, driven by WirelineController: the wireline output level (Line 1),
 * lo and hi boost with the hi boost frequency, status and alert tone levels (current, entered
 * with Enter, and stored, with Save), the peak audio level, and four tone buttons (wireline 1
 * kHz, lo boost, hi boost, status tone), at most one of them on. Its components exist from
 * construction, so the mode handling of the alignment screen can reach them on every platform.
 */
public class RxWirelinePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final String NOT_APPL = "N/A";

	/**
	 * Never added to the layout; it serves only as the object that getGenericListener returns,
	 * which the maker binds the tab's init rules to.
	 */
	private final GenericListener m_genericListener = new GenericListener();
	/**
	 * Editable current values, one per row; setCurrent and setStored also record a current and a
	 * stored value on each field.
	 */
	private final CSSJTextField m_levelFld = new CSSJTextField();
	private final CSSJTextField m_loBoostFld = new CSSJTextField();
	private final CSSJTextField m_hiBoostFld = new CSSJTextField();
	private final CSSJTextField m_hiBoostFreqFld = new CSSJTextField();
	private final CSSJTextField m_statusToneFld = new CSSJTextField();
	private final CSSJTextField m_alertToneFld = new CSSJTextField();
	/**
	 * Stored column labels; each shows N/A until its matching setStored call.
	 */
	private final JLabel m_storedLevelLbl = new JLabel(NOT_APPL);
	private final JLabel m_storedLoBoostLbl = new JLabel(NOT_APPL);
	private final JLabel m_storedHiBoostLbl = new JLabel(NOT_APPL);
	private final JLabel m_storedHiBoostFreqLbl = new JLabel(NOT_APPL);
	private final JLabel m_storedStatusToneLbl = new JLabel(NOT_APPL);
	private final JLabel m_storedAlertToneLbl = new JLabel(NOT_APPL);
	private final JLabel m_peakAudioLevelLbl = new JLabel(NOT_APPL);
	/**
	 * All four toggles start with the same caption, and their selected state is separate from the
	 * m_...On flags below: this class never copies one into the other.
	 */
	private final JToggleButton m_wirelineBtn = new JToggleButton(WirelineController.TONE_ON);
	private final JToggleButton m_loBoostBtn = new JToggleButton(WirelineController.TONE_ON);
	private final JToggleButton m_hiBoostBtn = new JToggleButton(WirelineController.TONE_ON);
	private final JToggleButton m_statusBtn = new JToggleButton(WirelineController.TONE_ON);
	public final JButton m_saveBtn = new JButton("Save Rx Wireline Levels");
	/**
	 * Changed only through the public setters; nothing in this class reads these flags.
	 */
	private boolean m_wirelineOn;
	private boolean m_loBoostOn;
	private boolean m_hiBoostOn;
	private boolean m_statusOn;
	/**
	 * The maker's Save binding sets this to true just before the controller's Save_Rule; this
	 * class never clears it.
	 */
	private boolean m_saveRequested;

	/** @param screen the alignment screen; WirelineController shows this tab's errors too through the Tx tab */
	public RxWirelinePanel(SummitAlignmentScreen screen) {
	}

	/** Lays the controls out on the tab. */
	public void buildScreen(Object window, StatusBarListener listener) {
		// The grid has four columns: captions, current fields, stored labels and tone buttons.
		setLayout(new GridBagLayout());
		// Row 0 holds the headings over columns 1 to 3; column 0 has no heading because it carries
		// the row captions.
		GridBagAdder.add(this, new JLabel("Current"), 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 0, 5, 0);
		GridBagAdder.add(this, new JLabel("Stored"), 2, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 0, 5, 0);
		GridBagAdder.add(this, new JLabel("Tone"), 3, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 0, 5, 0);
		addRow(1, "Rx Wireline Level Line 1 (dBm)", m_levelFld, m_storedLevelLbl, m_wirelineBtn);
		addRow(2, "Lo Boost Adjust Level (dB)", m_loBoostFld, m_storedLoBoostLbl, m_loBoostBtn);
		addRow(3, "Hi Boost Adjust Level (dB)", m_hiBoostFld, m_storedHiBoostLbl, m_hiBoostBtn);
		// Hi boost frequency and alert tone have no tone button.
		addRow(4, "Hi Boost Frequency (Hz)", m_hiBoostFreqFld, m_storedHiBoostFreqLbl, null);
		addRow(5, "Status Tone Level (dB)", m_statusToneFld, m_storedStatusToneLbl, m_statusBtn);
		addRow(6, "Alert Tone Level (dB)", m_alertToneFld, m_storedAlertToneLbl, null);
		// Peak audio has only a label in the Current column and no stored value. It is placed
		// directly rather than through addRow, so no field width is set.
		GridBagAdder.add(this, new JLabel("Peak Audio Level (dBm)"), 0, 7, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 5, 10, 0);
		GridBagAdder.add(this, m_peakAudioLevelLbl, 1, 7, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 5, 5, 0);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(m_saveBtn);
		// Row 8 is the button bar, below the peak audio row 7.
		GridBagAdder.add(this, buttons, 0, 8, 0.0, 0.0, 1, 4, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				10, 5, 5, 5, 0);
		listener.registerComponent(m_levelFld, "Enter a level from -20 to 0 dBm and press Enter.");
		listener.registerComponent(m_loBoostFld, "Enter a level from 0 to 6 dB and press Enter.");
		listener.registerComponent(m_hiBoostFld, "Enter a level from 0 to 9 dB and press Enter.");
		listener.registerComponent(m_hiBoostFreqFld, "Enter a frequency from 2000 to 3000 Hz and press Enter.");
		listener.registerComponent(m_statusToneFld, "Enter a level from -20 to 0 dB and press Enter.");
		listener.registerComponent(m_alertToneFld, "Enter a level from -45 to 0 dB and press Enter.");
		listener.registerComponent(m_saveBtn, "Click this button to store the Rx wireline levels in the station.");
	}

	/** @return the trigger of the tab's init rules */
	public GenericListener getGenericListener() {
		// The same instance on every call; it is the target the maker's WhileShowing-wrapped read
		// rules hang on.
		return m_genericListener;
	}

	public AbstractButton getWirelineButton() {
		// Exposed so the maker can bind SetWirelineToneLevel1_Rule to this button.
		return m_wirelineBtn;
	}

	public AbstractButton getLoBoostButton() {
		return m_loBoostBtn;
	}

	public AbstractButton getHiBoostButton() {
		return m_hiBoostBtn;
	}

	public AbstractButton getStatusButton() {
		return m_statusBtn;
	}

	public boolean isWirelineOn() {
		return m_wirelineOn;
	}

	public void setWirelineOn(boolean on) {
		m_wirelineOn = on;
	}

	public boolean isLoBoostOn() {
		return m_loBoostOn;
	}

	public void setLoBoostOn(boolean on) {
		m_loBoostOn = on;
	}

	public boolean isHiBoostOn() {
		return m_hiBoostOn;
	}

	public void setHiBoostOn(boolean on) {
		m_hiBoostOn = on;
	}

	public boolean isStatusOn() {
		return m_statusOn;
	}

	public void setStatusOn(boolean on) {
		m_statusOn = on;
	}

	public CSSJTextField getCurrentWirelineLine1Component() {
		return m_levelFld;
	}

	public CSSJTextField getCurrentWirelineLoBoostComponent() {
		return m_loBoostFld;
	}

	public CSSJTextField getCurrentWirelineHiBoostComponent() {
		return m_hiBoostFld;
	}

	public CSSJTextField getCurrentWirelineHiBoostFreqComponent() {
		return m_hiBoostFreqFld;
	}

	public CSSJTextField getCurrentWirelineStatusToneComponent() {
		return m_statusToneFld;
	}

	public CSSJTextField getCurrentWirelineAlertToneComponent() {
		return m_alertToneFld;
	}

	public void setCurrentWirelineLevel(String level) {
		// The same string goes into both the field text and the field's current value; for
		// example, "-10" lands in both.
		setCurrent(m_levelFld, level);
	}

	/** Shows the level the station stores; also the field's fallback for an invalid entry. */
	public void setStoredWirelineLevel(String level) {
		// Unlike the current setter, this leaves the field's text as it is and changes only the
		// label and the field's stored value.
		setStored(m_levelFld, m_storedLevelLbl, level);
	}

	public void setCurrentLoBoostLevel(String level) {
		setCurrent(m_loBoostFld, level);
	}

	public void setStoredLoBoostLevel(String level) {
		setStored(m_loBoostFld, m_storedLoBoostLbl, level);
	}

	public void setCurrentHiBoostLevel(String level) {
		setCurrent(m_hiBoostFld, level);
	}

	public void setStoredHiBoostLevel(String level) {
		setStored(m_hiBoostFld, m_storedHiBoostLbl, level);
	}

	public void setCurrentHiBoostFreq(int frequency) {
		// The frequency is turned into decimal text first, so 2500 becomes "2500", and then
		// follows the same path as the levels.
		setCurrent(m_hiBoostFreqFld, Integer.toString(frequency));
	}

	public void setStoredHiBoostFreq(int frequency) {
		setStored(m_hiBoostFreqFld, m_storedHiBoostFreqLbl, Integer.toString(frequency));
	}

	public void setCurrentStatusTone(String level) {
		setCurrent(m_statusToneFld, level);
	}

	public void setStoredStatusTone(String level) {
		setStored(m_statusToneFld, m_storedStatusToneLbl, level);
	}

	public void setCurrentAlarmTone(String level) {
		setCurrent(m_alertToneFld, level);
	}

	public void setStoredAlarmTone(String level) {
		setStored(m_alertToneFld, m_storedAlertToneLbl, level);
	}

	public void setPeakAudioLevel(String level) {
		// Peak audio has no field behind it, so only the label text changes.
		m_peakAudioLevelLbl.setText(level);
	}

	/** @return true while a save asked for on this tab waits for the station's answer */
	public boolean getSaveButtonState() {
		// Reads the flag that the maker's save binding sets.
		return m_saveRequested;
	}

	public void setSaveButtonState(boolean saveRequested) {
		m_saveRequested = saveRequested;
	}

	/**
	 * Sets the text first, then the field's recorded current value, both to the same string.
	 */
	private static void setCurrent(CSSJTextField field, String value) {
		field.setText(value);
		field.setCurrentValue(value);
	}

	/**
	 * The stored label and the field's stored value change; the text the user sees in the field
	 * does not.
	 */
	private static void setStored(CSSJTextField field, JLabel stored, String value) {
		stored.setText(value);
		field.setStoredValue(value);
	}

	/**
	 * Every field passed in gets a width of 6 columns here, so a field laid out any other way
	 * keeps its default width.
	 */
	private void addRow(int row, String label, CSSJTextField field, JLabel stored, JToggleButton tone) {
		field.setColumns(6);
		GridBagAdder.add(this, new JLabel(label), 0, row, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 5, 10, 0);
		GridBagAdder.add(this, field, 1, row, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
				5, 5, 5, 5, 0);
		GridBagAdder.add(this, stored, 2, row, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
				5, 5, 5, 5, 0);
		// With a null tone, column 3 of this row stays empty; rows 4 and 6 are laid out this way.
		if (tone != null) {
			GridBagAdder.add(this, tone, 3, row, 1.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
					5, 5, 5, 5, 0);
		}
	}
}
