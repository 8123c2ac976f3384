/*
 * Builds the Carrier Squelch Alignment tab as a grid of caption and value rows with a button bar
 * beneath, and registers status-bar hints for the level field and both buttons. buildScreen must
 * run before the tab is shown, since the layout, field width and hints are all set there. It ends
 * by disabling the level field and both buttons, so they stay unusable until
 * setControlsEnabled(true) is called. The three public controls are exposed so rules elsewhere can
 * bind to them.
 */
package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.core.util.component.CSSJTextField;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The controls of the Carrier Squelch Alignment tab: the receiver's squelch state, the carrier
 * squelch level (current, entered with Enter, and stored, with Save) and the SINAD measurement
 * with its start / stop button.
 */
public class CarrierSquelchTabGUI extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Every value label starts with this text from construction.
	 */
	protected static final String NOT_APPL = "N/A";
	protected static final String START_SINAD = "Start SINAD Measurement";
	protected static final String STOP_SINAD = "Stop SINAD Measurement";

	protected final JLabel m_squelchStateLbl = new JLabel(NOT_APPL);
	public final CSSJTextField m_levelFld = new CSSJTextField();
	protected final JLabel m_storedLevelLbl = new JLabel(NOT_APPL);
	protected final JLabel m_sinadLbl = new JLabel(NOT_APPL);
	public final JButton m_saveBtn = new JButton("Save Carrier Squelch Level");
	public final JButton m_sinadBtn = new JButton(START_SINAD);

	/** Lays the controls out on the tab. */
	public void buildScreen(Object window, StatusBarListener listener) {
		setLayout(new GridBagLayout());
		m_levelFld.setColumns(8);
		addRow(0, "Squelch State", m_squelchStateLbl);
		addRow(1, "Carrier Squelch Level (dBm)", m_levelFld);
		addRow(2, "Stored Carrier Squelch Level (dBm)", m_storedLevelLbl);
		addRow(3, "SINAD (dB)", m_sinadLbl);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(m_saveBtn);
		buttons.add(m_sinadBtn);
		// The button bar takes its own grid row, 4, below the four caption rows 0 to 3.
		GridBagAdder.add(this, buttons, 0, 4, 0.0, 0.0, 1, 2, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				10, 5, 5, 5, 0);
		listener.registerComponent(m_levelFld, "Enter a level from -130 to -90 dBm and press Enter to try it.");
		listener.registerComponent(m_saveBtn, "Click this button to store the carrier squelch level in the station.");
		listener.registerComponent(m_sinadBtn, "Click this button to start or stop the SINAD measurement.");
		// Nothing in this class turns these controls on again.
		setControlsEnabled(false);
	}

	/** Makes the level and measurement controls usable or not. */
	protected void setControlsEnabled(boolean enabled) {
		// Only the three input controls change; the squelch state, stored level and SINAD labels
		// keep their state.
		for (JComponent control : new JComponent[] { m_levelFld, m_saveBtn, m_sinadBtn }) {
			control.setEnabled(enabled);
		}
	}

	private void addRow(int row, String label, JComponent value) {
		GridBagAdder.add(this, new JLabel(label), 0, row, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 5, 10, 0);
		GridBagAdder.add(this, value, 1, row, 1.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
				5, 5, 5, 5, 0);
	}
}
