/*
 * Lays out one label and one read-only text area per label in a two-column grid. It then fills the
 * areas from a three-value reply, showing "N/A" for a missing value.
 */
package css.device.common.screens;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;

/**
 * Plain view of three values the device reports (Version and Status Report screens): one row of
 * label and value each.
 */
public class CommonInfoScreen extends GenericScreen {
	private static final long serialVersionUID = 1L;
	private final String[] m_labels;
	private final JTextArea[] m_values;

	public CommonInfoScreen(String... labels) {
		m_labels = labels;
		// Only the slots are made here; the areas are created in buildScreen, so initialize and
		// updateValues need buildScreen to have run first.
		m_values = new JTextArea[labels.length];
	}

	@Override
	public void buildScreen(Object window, StatusBarListener statusBar, GenericScreenMaker maker) {
		super.buildScreen(window, statusBar, maker);
		closeOnCloseBox();
		setLayout(new GridBagLayout());
		for (int i = 0; i < m_labels.length; i++) {
			m_values[i] = new JTextArea("N/A");
			m_values[i].setEditable(false);
			// Giving the area the panel's background makes the read-only value look like plain
			// text, not an input box.
			m_values[i].setBackground(getBackground());
			GridBagAdder.add(this, new JLabel(m_labels[i]), 0, i, 0.0, 0.0, 1, 1,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 4, 4, 4, 4, 0);
			// A column weight of 1.0 with horizontal fill gives the value column all the extra
			// width.
			GridBagAdder.add(this, m_values[i], 1, i, 1.0, 0.0, 1, 1,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 4, 4, 4, 4, 0);
		}
	}

	@Override
	public void initialize() {
		for (JTextArea value : m_values) {
			value.setText("N/A");
		}
	}

	/** Shows the values read, in the order of the labels. */
	public void updateValues(int error, String first, String second, String third) {
		// On error, the earlier texts stay as they were.
		if (error != 0) {
			popupError(error);
			return;
		}
		String[] values = { first, second, third };
		// The loop counts labels, so each label takes the value in its position. With two labels,
		// the third value is ignored.
		for (int i = 0; i < m_values.length; i++) {
			m_values[i].setText(values[i] == null ? "N/A" : values[i]);
		}
	}
}
