/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.config.configwindow;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A configuration field of the loaded metadata: one device parameter (name, label, OID, SNMP
 * type 2 = INTEGER / 4 = OCTET STRING) and its current value as text.
 */
public class XField {
	private final String m_name;
	private final String m_label;
	private final String m_oid;
	private final int m_type;
	private final JTextField m_view = new JTextField(16);
	private String m_value;

	public XField(String name, String label, String oid, int type) {
		m_name = name;
		m_label = label;
		m_oid = oid;
		m_type = type;
		m_view.setEditable(false);
	}

	public String getName() {
		return m_name;
	}

	public String getLabel() {
		return m_label;
	}

	public String getOid() {
		return m_oid;
	}

	public int getType() {
		return m_type;
	}

	public String get_current_value() {
		return m_value;
	}

	public void set_current_value(String value) {
		m_value = value;
		SwingUtilities.invokeLater(() -> m_view.setText(value == null ? "" : value));
	}

	/** @return the text field that shows the value in the window's GUI */
	public JTextField getView() {
		return m_view;
	}
}
