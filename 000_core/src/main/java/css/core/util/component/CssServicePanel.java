package css.core.util.component;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Row of a status screen: a label and, beside it, a read-only field showing a value.
 */
public class CssServicePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Twelve columns wide. It is read-only, so only setValue changes it.
	 */
	private final JTextField m_value = new JTextField(12);

	public CssServicePanel(String label) {
		// Five pixels between the label and the field.
		super(new BorderLayout(5, 0));
		m_value.setEditable(false);
		add(new JLabel(label), BorderLayout.WEST);
		add(m_value, BorderLayout.CENTER);
	}

	public String getValue() {
		return m_value.getText();
	}

	public void setValue(String value) {
		m_value.setText(value);
	}
}
