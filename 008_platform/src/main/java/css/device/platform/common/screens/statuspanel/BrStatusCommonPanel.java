package css.device.platform.common.screens.statuspanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.core.util.component.CssServicePanel;
import css.core.util.timesuspender.Ticker;
import css.core.util.timesuspender.TimeSuspendedReceiver;
import css.core.util.timesuspender.TimeSuspendedSetter;

/**
 * Base of the tabs of the base radio Status Panel Screen: rows of a label and a value, each built
 * and shown only for the device types its applicability entry names, the value coloured by its
 * text (green fine, red failed, yellow in between).
 * <p>
 * Applicability: name of a row or group -&gt; {"Panel" or "Field", device type, ...}, the device
 * types being HPDBR, ISR, "STR 3000 Simulcast Radio", CONVBR, MSBR3600, IRBR3600, GSLC, GSLC2. A
 * name without an entry applies to every device.
 * <p>
 * A row that does not apply is built all the same, so that its value can be set and read, but
 * it is not shown.
 */
public abstract class BrStatusCommonPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	protected static final Color GREEN = new Color(0, 200, 0);
	protected static final Color RED = Color.RED;
	protected static final Color YELLOW = Color.YELLOW;

	/** Background colour of a value by its text, for the rows without colours of their own. */
	protected static HashMap<String, Color> DEFAULT_BACKGROUND_COLORS = new HashMap<String, Color>();

	private static final String DEVICE_AND_HW_TYPE = "css.core.deviceandhwtype";

	private final HashMap<String, String[]> m_applicability;

	/**
	 * The map is kept, not copied, so changing it later changes what isApplicable answers.
	 */
	protected BrStatusCommonPanel(HashMap<String, String[]> applicability) {
		m_applicability = applicability;
	}

	/** Builds the tab's rows. */
	public void buildScreen(Object window, StatusBarListener statusBarListener) {
	}

	/** Shows the tab's rows as they are before the device has told anything. */
	public void initialize() {
	}

	/** @return true when the row or group of the name applies to the device read */
	public boolean isApplicable(String name) {
		String[] entry = m_applicability.get(name);
		if (entry == null) {
			return true;
		}
		// The property is read on every call, so a change of it shows in the next row built.
		// Without the property, "UNKNOWN" is matched, which none of the listed device types
		// equals.
		String deviceType = deviceTag(System.getProperty(DEVICE_AND_HW_TYPE, "UNKNOWN"));
		// The loop starts at 1 because entry[0] is the kind, "Panel" or "Field", never a device
		// type.
		for (int i = 1; i < entry.length; i++) {
			if (entry[i].equals(deviceType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds a row whose value shows at once.
	 * @param name the applicability name of the row
	 * @param labelName the component name of the label (its text is the row's name)
	 * @param valueName the component name of the value field
	 * @param initial the value shown first
	 * @param unused no part of the row
	 * @return the row; built even when it does not apply
	 */
	public CssServicePanel addFieldValuePanel(JPanel panel, String name, String tooltip, String labelName,
			String valueName, String initial, Object unused) {
		return addRow(panel, new ColouredPanel(name, DEFAULT_BACKGROUND_COLORS), name, tooltip, labelName, valueName,
				initial, 1);
	}

	/** Adds a row whose value changes show at the ticks of the ticker, at most one a tick. */
	public CssServicePanel addFieldValuePanelWithTicker(JPanel panel, String name, String tooltip, String labelName,
			String valueName, String initial, Object unused, Ticker ticker) {
		return addFieldValuePanelWithTicker(panel, name, tooltip, labelName, valueName, initial, unused,
				DEFAULT_BACKGROUND_COLORS, ticker, 1);
	}

	/** Adds a row as above whose value is coloured by the colours given. */
	public CssServicePanel addFieldValuePanelWithTicker(JPanel panel, String name, String tooltip, String labelName,
			String valueName, String initial, Object unused, HashMap<String, Color> colors, Ticker ticker) {
		return addFieldValuePanelWithTicker(panel, name, tooltip, labelName, valueName, initial, unused, colors,
				ticker, 1);
	}

	/** Adds a row as above spanning the given number of columns of the group. */
	public CssServicePanel addFieldValuePanelWithTicker(JPanel panel, String name, String tooltip, String labelName,
			String valueName, String initial, Object unused, Ticker ticker, int columns) {
		return addFieldValuePanelWithTicker(panel, name, tooltip, labelName, valueName, initial, unused,
				DEFAULT_BACKGROUND_COLORS, ticker, columns);
	}

	private CssServicePanel addFieldValuePanelWithTicker(JPanel panel, String name, String tooltip,
			String labelName, String valueName, String initial, Object unused, HashMap<String, Color> colors,
			Ticker ticker, int columns) {
		return addRow(panel, new TickerPanel(name, colors, ticker), name, tooltip, labelName, valueName, initial,
				columns);
	}

	/** Adds a component to a container laid out by a GridBagLayout (see GridBagAdder). */
	public void addOneElement(Container parent, Component component, int gridx, int gridy, double weightx,
			double weighty, int gridwidth, int gridheight, int anchor, int fill, int insetTop, int insetLeft,
			int insetBottom, int insetRight, int ipad) {
		GridBagAdder.add(parent, component, gridx, gridy, weightx, weighty, gridheight, gridwidth, anchor, fill,
				insetTop, insetLeft, insetBottom, insetRight, ipad);
	}

	/**
	 * Puts the row in the next free place of the group, two rows side by side, when it applies.
	 */
	private CssServicePanel addRow(JPanel panel, ColouredPanel row, String name, String tooltip, String labelName,
			String valueName, String initial, int columns) {
		row.setToolTipText(tooltip);
		row.label().setName(labelName);
		row.field().setName(valueName);
		row.field().setToolTipText(tooltip);
		// The value is shown before the applicability test, so a hidden row still holds its first
		// value. For a TickerPanel this passes by the ticker and leaves getValue on the shown
		// text.
		row.show(initial);
		if (isApplicable(name)) {
			// Every component already in the group takes a place, so the group must hold only
			// these rows. For example, 5 before gives column 1, row 2; a row that does not apply
			// takes no place.
			int count = panel.getComponentCount();
			addOneElement(panel, row, count % 2, count / 2, 1.0, 0.0, columns, 1, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, 2, 5, 2, 5, 0);
		}
		return row;
	}

	/** @return the device type tag of the applicability entries for a device and hardware type */
	private static String deviceTag(String deviceAndHwType) {
		// The first match wins: "GSLC2" is tried before the GSLC name and the short "ISR" last, so
		// a longer name is not taken for it. Any other text is returned whole, so an entry may
		// name it as it stands.
		if (deviceAndHwType.contains("STR 3000 Simulcast Radio")) {
			return "STR 3000 Simulcast Radio";
		}
		if (deviceAndHwType.contains("GSLC2")) {
			return "GSLC2";
		}
		if (deviceAndHwType.contains("GSLC Site Link Controller")) {
			return "GSLC";
		}
		if (deviceAndHwType.contains("MSBR 3600")) {
			return "MSBR3600";
		}
		if (deviceAndHwType.contains("IR 3600")) {
			return "IRBR3600";
		}
		if (deviceAndHwType.contains("HPD Base Radio")) {
			return "HPDBR";
		}
		if (deviceAndHwType.contains("Conventional Base Radio")) {
			return "CONVBR";
		}
		if (deviceAndHwType.contains("ISR")) {
			return "ISR";
		}
		return deviceAndHwType;
	}

	/** A row whose value field is coloured by its text. */
	private static class ColouredPanel extends CssServicePanel {
		private static final long serialVersionUID = 1L;
		private final HashMap<String, Color> m_colors;
		private final Color m_plain;

		ColouredPanel(String label, HashMap<String, Color> colors) {
			super(label);
			m_colors = colors;
			// Taken before any colour is set, this is the background that a text without a colour
			// goes back to.
			m_plain = field().getBackground();
		}

		JLabel label() {
			// This relies on CssServicePanel holding the label first and the field second; any
			// other order fails the cast.
			return (JLabel) getComponent(0);
		}

		JTextField field() {
			return (JTextField) getComponent(1);
		}

		@Override
		public void setValue(String value) {
			show(value);
		}

		/** Shows the value now, coloured. */
		void show(String value) {
			// This calls CssServicePanel's setValue, not the overridden one, so a TickerPanel
			// showing a tick's value does not feed it back to its setter.
			super.setValue(value);
			// The text must match exactly, case included; null or an unlisted text gives the plain
			// background.
			Color color = value == null ? null : m_colors.get(value);
			field().setBackground(color != null ? color : m_plain);
		}
	}

	/**
	 * A row whose value is held back until the next tick of its ticker; getValue() gives the value
	 * last set, shown or not yet.
	 */
	private static class TickerPanel extends ColouredPanel {
		private static final long serialVersionUID = 1L;
		private final TimeSuspendedSetter<String> m_setter;
		/**
		 * It is volatile so that a value set on one thread is seen by getValue on another.
		 */
		private volatile String m_value;

		TickerPanel(String label, HashMap<String, Color> colors, Ticker ticker) {
			super(label, colors);
			m_setter = new TimeSuspendedSetter<String>(ticker, new TimeSuspendedReceiver<String>() {
				@Override
				public String getCurrentValue() {
					return field().getText();
				}

				@Override
				public void setTimeSuspendedValue(String value, boolean bFinished) {
					// bFinished is ignored: every value delivered is shown.
					show(value);
				}
			});
		}

		@Override
		public void setValue(String value) {
			// The value is kept before it goes to the setter, so getValue returns it even before
			// the tick shows it.
			m_value = value;
			m_setter.setNewValue(value);
		}

		@Override
		public String getValue() {
			// m_value is null until the first setValue, or after setValue(null), and then the
			// shown text is given.
			return m_value != null ? m_value : super.getValue();
		}
	}
}
