package css.metadata.psc.validation;

import css.core.util.CSSUtilities;

import pnm.config.configwindow.XField;

/**
 * The site's channel table and band plan as the fields of the loaded configuration. The metadata
 * keeps the 28 channel rows in the window "channels", one field a cell named ch&lt;channel&gt;_&lt;column&gt;
 * (columns: 1 enable, 10 Tx frequency, 11 Rx frequency, 13 Tx band plan element, 14 Rx band plan
 * element, 15 mode, 16 Tx OTA channel, 17 Rx OTA channel), and the band plan elements in the window
 * "band_plan", named bp&lt;element&gt;_&lt;column&gt; (columns: 1 enable, 2 base frequency, 3 channel
 * spacing, 4 Tx/Rx offset).
 */
public class TableDataStructure
{
	/** Window of the channel rows. */
	public static final String CHANNEL_WINDOW = "channels";
	/** Window of the band plan elements. */
	public static final String BAND_PLAN_WINDOW = "band_plan";

	/**
	 * @param channel channel row, 1 to 28
	 * @param field column number
	 * @return the field of that cell, or null when the loaded configuration has none
	 */
	public static XField getChannelField(int channel, int field)
	{
		// For example channel 3, column 10 gives "ch3_10" in "channels". The channel number is not
		// checked against 1 to 28; the name is built as given.
		return CSSUtilities.getField(CHANNEL_WINDOW, "ch" + channel + "_" + field);
	}

	/**
	 * @param element band plan element number
	 * @param field column number
	 * @return the field of that cell, or null when the loaded configuration has none
	 */
	public static XField getBandPlanField(int element, int field)
	{
		// For example element 2, column 3 gives "bp2_3" in "band_plan".
		return CSSUtilities.getField(BAND_PLAN_WINDOW, "bp" + element + "_" + field);
	}
}
