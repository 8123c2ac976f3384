package css.device.common.crossplatform.component.alignment;

import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;

import java.util.List;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * The level of one wireline line, in dBm: shows the level the device reports among its wireline
 * levels, and sets a level entered in range (up to 0 dBm). Levels go to and from the device as
 * tenths of a dB below 0 dBm (120 is -12.0 dBm).
 */
public class WirelineLevelField extends JTextField {
	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(WirelineLevelField.class);
	private static final String READ_FAILED = "Unable to get Wireline Levels from the device.";
	/**
	 * The wire value counts tenths below 0 dBm, so a level above 0 would need a negative count.
	 */
	private static final double MAX_LEVEL = 0.0;

	private final int m_offset;
	private final double m_minLevel;
	private final String m_invalidLevel;
	private final String m_setFailed;
	private final AlignmentOperation m_setOperation;
	private final AlignmentCommandConfiguration m_setLevel;
	/** The level in the device, shown again when an entry is wrong or its set fails. */
	private String m_storedLevel = "";

	/**
	 * @param offset offset of the line's level in the wireline levels
	 * @param invalidLevel message of a level out of range; setFailed, of a refused set
	 * @param setOperation and setLevel: the command that sets the level
	 */
	public WirelineLevelField(int offset, double minLevel, String invalidLevel, String setFailed,
			AlignmentOperation setOperation, AlignmentCommandConfiguration setLevel) {
		super(6);
		m_offset = offset;
		m_minLevel = minLevel;
		m_invalidLevel = invalidLevel;
		m_setFailed = setFailed;
		m_setOperation = setOperation;
		m_setLevel = setLevel;
	}

	/** @return the task that reads the wireline levels and shows the line's level */
	public Task readTask() {
		return Task.of(this::handleLevelsCallback, AlignmentOperation.WIRELINE_LEVELS_GET.getKey(),
				AlignmentCommandConfiguration.WIRELINE_LEVELS.generate(null));
	}

	/**
	 * @return the task that sets the level entered, or null when it is out of range (refused
	 *         with a popup, the stored level shown again)
	 */
	public Task setTask() {
		double level;
		try {
			// Text that cannot be parsed becomes NaN so that it fails the range test below.
			level = Double.parseDouble(getText().trim());
		} catch (NumberFormatException e) {
			level = Double.NaN;
		}
		// Written as a negation because every comparison with NaN is false, so NaN is refused too.
		if (!(level >= m_minLevel && level <= MAX_LEVEL)) {
			new ErrorPopup().display(m_invalidLevel);
			setText(m_storedLevel);
			return null;
		}
		// Locale.ENGLISH keeps a dot as the decimal mark, so parseDouble can read the text back.
		// The text is shown only after the device accepts it.
		String text = String.format(Locale.ENGLISH, "%.1f", level);
		// Example: -12.34 gives 123.4, rounded to 123 tenths, and "-12.3" is shown. The range -20
		// to 0 gives 200 to 0, which fits a short.
		short tenths = (short) Math.round(level * -10);
		return Task.of((errorCode, commands) -> {
			if (errorCode != 0) {
				LOG.warn(m_setFailed + " Error code: " + errorCode);
				new ErrorPopup().display(m_setFailed);
				setText(m_storedLevel);
			} else {
				m_storedLevel = text;
				setText(text);
			}
		}, m_setOperation.getKey(), m_setLevel.generate(tenths));
	}

	private void handleLevelsCallback(int errorCode, List<Command<?>> commands) {
		Object levels = AlignmentCommandConfiguration.WIRELINE_LEVELS.findValue(commands);
		// A missing field, a wrong type, or fewer than offset + 2 bytes counts as a failed read.
		// This keeps both bytes read below inside the array.
		if (errorCode != 0 || !(levels instanceof byte[]) || ((byte[]) levels).length < m_offset + 2) {
			LOG.warn("Wireline levels read returned error code: " + errorCode);
			new ErrorPopup().display(READ_FAILED);
			return;
		}
		byte[] bytes = (byte[]) levels;
		// The two bytes are read big-endian, and the short cast keeps the sign. Example: bytes
		// 0x00, 0x78 give 120 tenths, shown as "-12.0".
		int tenths = (short) (((bytes[m_offset] & 0xFF) << 8) | (bytes[m_offset + 1] & 0xFF));
		m_storedLevel = String.format(Locale.ENGLISH, "%.1f", tenths / -10.0);
		setText(m_storedLevel);
	}
}
