package css.device.common.crossplatform.component;

import css.device.common.screens.component.ServicePanel;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

import pnm.util.Translator;

/**
 * A value shown in a sunken label; subclasses take the value from the realtime data in
 * {@link #decode}. The tooltip of the panel is the text of its tooltip code.
 */
public abstract class ServiceValueLabel extends ServicePanel {

	private static final long serialVersionUID = 5023460707934391806L;

	private final JLabel m_label;

	public ServiceValueLabel(String initialText) {
		this(initialText, null);
	}

	public ServiceValueLabel(String initialText, String toolTipCode) {
		setLayout(new BorderLayout());
		m_label = new ComponentWrapper<>(new JLabel(initialText))
				.setToolTipCode(toolTipCode)
				.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createBevelBorder(BevelBorder.LOWERED),
						BorderFactory.createEmptyBorder(1, 3, 1, 2)))
				.build();
		add(m_label, BorderLayout.CENTER);
		// The panel's tooltip is the translated text of the code; a null code leaves the panel
		// without a tooltip.
		setToolTipText(toolTipCode == null ? null : Translator.translate(toolTipCode));
	}

	public void setValue(String value) {
		m_label.setText(value);
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		// A value label contributes no status bar entries.
		return Collections.emptySet();
	}
}
