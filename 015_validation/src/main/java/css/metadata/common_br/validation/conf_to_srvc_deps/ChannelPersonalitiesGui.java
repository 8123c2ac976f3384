package css.metadata.common_br.validation.conf_to_srvc_deps;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * GUI of the "channel_personalities" configuration window of a conventional base radio. Its fields
 * "digitalSimulcastOffset" and "analogSimulcastOffset" (1 enabled, 2 disabled) decide whether
 * the digital and the analog simulcast transmit offset delay apply; the client is told the states
 * when it registers and whenever a value changes.
 */
public class ChannelPersonalitiesGui extends JPanel implements SimulcastOffsetDependencySource {
	private static final long serialVersionUID = 1L;
	private static final String ENABLED = "1";

	private final XField m_digital;
	private final XField m_analog;
	private SimulcastOffsetDependencyClient m_client;

	/** @param window the configuration window whose fields the panel shows */
	public ChannelPersonalitiesGui(XWindow window) {
		m_digital = window.getField("digitalSimulcastOffset");
		m_analog = window.getField("analogSimulcastOffset");
		// One listener serves both fields, so any change sends both states again.
		DocumentListener changed = new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				tellClient();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				// the insert of the new value follows
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				tellClient();
			}
		};
		// A window may lack either field; such a field gets no listener and counts as enabled.
		for (XField field : new XField[] { m_digital, m_analog }) {
			if (field != null) {
				field.getView().getDocument().addDocumentListener(changed);
			}
		}
	}

	@Override
	public void setSimulcastXmitOffsetDependencyObj(SimulcastOffsetDependencyClient client) {
		m_client = client;
		// The client is told the current states at once, not only on the next change.
		tellClient();
	}

	private void tellClient() {
		// Changes made before a client registers are not sent; registration sends the states as
		// they are then.
		if (m_client != null) {
			m_client.setDigitalOffsetEnabledState(isEnabled(m_digital));
			m_client.setAnalogOffsetEnabledState(isEnabled(m_analog));
		}
	}

	/** @return true unless the field's value says disabled; a window without the field applies it */
	private static boolean isEnabled(XField field) {
		// Only a trimmed "1" enables a field that has a value; "2", an empty value or anything
		// else counts as disabled.
		return field == null || field.get_current_value() == null || ENABLED.equals(field.get_current_value().trim());
	}
}
