package css.core.util.timesuspender;

import javax.swing.JLabel;

/**
 * Label whose text changes are held back until the next tick of its ticker, so that a value that
 * changes fast is shown once a tick.
 */
public class TimeSuspendedJLabel extends JLabel {
	private static final long serialVersionUID = 1L;
	private final TimeSuspendedSetter<String> m_setter;

	public TimeSuspendedJLabel(Ticker ticker) {
		m_setter = new TimeSuspendedSetter<>(ticker, new TimeSuspendedReceiver<String>() {
			@Override
			public String getCurrentValue() {
				// The shown text, which the setter compares with the new value before showing it.
				return getText();
			}

			@Override
			public void setTimeSuspendedValue(String value, boolean bFinished) {
				// super.setText shows the value at once; this class's setText would only queue it
				// again.
				TimeSuspendedJLabel.super.setText(value);
			}
		});
	}

	/** Shows the text at the next tick. */
	@Override
	public void setText(String text) {
		if (m_setter == null) {
			// Called by the JLabel constructor, before the setter exists.
			super.setText(text);
		} else {
			m_setter.setNewValue(text);
		}
	}
}
