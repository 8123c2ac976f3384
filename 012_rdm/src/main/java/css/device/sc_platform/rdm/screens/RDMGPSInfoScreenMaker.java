package css.device.sc_platform.rdm.screens;

import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionIfc;
import css.core.service.SessionManager;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;

import java.util.ArrayList;
import java.util.List;

/**
 * Maker of the RDM's GPS Information screen. Each time the screen is shown and on Refresh it
 * reads the GPS receiver's information (position, altitude, time, DOP, tracked satellites,
 * receiver status, cable delay offset) with the RDM number and GPS index that address it, then
 * the GPS channel table, which shows as many channels as satellites are tracked. Set Value
 * writes the cable delay offset entered to the GPS receiver so addressed.
 * <p>
 * The RDM number and the GPS information are columns of different tables; the read gives each
 * column its own values in order (a column walk aligns the rows of all columns, so the cells of
 * the rows of the other table are dropped).
 */
public class RDMGPSInfoScreenMaker extends GenericScreenMaker implements CssConstants {

	private static final CssLogger LOG = CssLogger.getCssLogger(RDMGPSInfoScreenMaker.class);

	/** The GPS information, in the order of RDMGPSInfoScreen.updateGPSInformation. */
	private static final String[] GPS_INFORMATION = { "SCNumber", "scCommonGPSConfigIndexID", "scGPSInitialLatPos",
			"scGPSInitialLonPos", "scGPSAltitude", "scGPSCurrentTimeMessage", "scGPSCurrDOP", "scGPSNumOfTrackedSat",
			"scGPSChannelReceiverStatus", "scGPS1PPSCableDelayOffset" };

	/** The GPS channel table, in the order of RDMGPSInfoScreen.updateGPSChannelTable. */
	private static final String[] GPS_CHANNELS = { "scChannelInstance", "scGPSChannelSVID", "scGPSChannelMode",
			"scGPSChannelSignalStrength" };

	public RDMGPSInfoScreenMaker() {
		LOG.enter("RDMGPSInfoScreenMaker");
		m_screenName = "GPS Information";
		m_gui = new RDMGPSInfoScreen();
		m_handle = this;
		m_screenSize_X = 720;
		m_screenSize_Y = 640;

		m_cmdHandlerRulesTable = new Object[][] {
			/* inputCode, attribute names, attribute types, reqID */
			{ Integer.valueOf(1), new String[] { "scGPS1PPSCableDelayOffset.instanceId", "scGPS1PPSCableDelayOffset" },
					new String[] { "String", "String" }, Integer.valueOf(1010) } };

		m_guiListenerRulesTable = new Object[][] {
			/* sourceGUIId, inputCode, condResult, cond, action, unlock */
			{ "m_butSetCableDelayValue", Integer.valueOf(1), null, null, "getCableDelayOffsetValue", null } };

		m_guiUpdaterRulesTable = new Object[][] {
			/* inputCode, fnName, paramList */
			{ Integer.valueOf(1), "updateSetCableDelay", new String[] { "-2" } } };
		LOG.exit("RDMGPSInfoScreenMaker");
	}

	/** The reads run when the screen is shown and on Refresh, the GPS information first. */
	@Override
	protected void registerAllRules(SessionManager sm) {
		LOG.enter("registerAllRules");
		RDMGPSInfoScreen gui = (RDMGPSInfoScreen) m_gui;
		// The channel table is read after the information, whose tracked satellite count sets how
		// many channels it shows; the same order holds for Refresh.
		sm.addOpenRule(new RuleIfc[] { new GetGPSInformation_Rule(gui), new GetGPSChannelTable_Rule(gui) });
		sm.addRule(gui.m_refreshButton, new RuleIfc[] { new GetGPSInformation_Rule(gui), new GetGPSChannelTable_Rule(gui) });
		LOG.exit("registerAllRules");
	}

	/** @return a message reading the columns, each an Integer[] */
	static MessageIfc columns(String[] names) {
		MessageIfc message = new Message();
		for (String name : names) {
			message.addParameter(name, Integer[].class);
		}
		message.setProtocolKey(1006);
		return message;
	}

	/**
	 * @return the values of each column read, without the empty cells of the rows of other
	 *         tables; empty columns when the read failed
	 */
	static Integer[][] values(String[] names, int error, MessageIfc reply) {
		Integer[][] values = new Integer[names.length][];
		for (int i = 0; i < names.length; i++) {
			List<Integer> column = new ArrayList<Integer>();
			// On an error the reply is not read at all, so a failed read may come with a null
			// reply.
			Object cells = 0 == error ? reply.getParameterValue(names[i]) : null;
			// A null or non-Integer[] value gives an empty column rather than an exception.
			if (cells instanceof Integer[]) {
				for (Integer cell : (Integer[]) cells) {
					// Null cells belong to rows of another table; for example the cells {null, 3,
					// null} give the column {3}.
					if (null != cell) {
						column.add(cell);
					}
				}
			}
			// Each column is an array, possibly empty, never null, so callers can index the outer
			// array without checks.
			values[i] = column.toArray(new Integer[0]);
		}
		return values;
	}

	/** Reads the GPS information and shows it. */
	static class GetGPSInformation_Rule extends Rule {
		private final RDMGPSInfoScreen m_screen;

		GetGPSInformation_Rule(RDMGPSInfoScreen screen) {
			m_screen = screen;
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			return columns(GPS_INFORMATION);
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			LOG.enter("GetGPSInformation_Rule.update", Integer.valueOf(error));
			Integer[][] v = values(GPS_INFORMATION, error, reply);
			m_screen.updateGPSInformation(error, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9]);
			return 0 == error;
		}
	}

	/** Reads the GPS channel table and shows it; follows the GPS information. */
	static class GetGPSChannelTable_Rule extends Rule {
		private final RDMGPSInfoScreen m_screen;

		GetGPSChannelTable_Rule(RDMGPSInfoScreen screen) {
			m_screen = screen;
		}

		@Override
		public MessageIfc getMessage(SessionIfc session) {
			return columns(GPS_CHANNELS);
		}

		@Override
		public boolean update(SessionIfc session, int error, MessageIfc reply) {
			LOG.enter("GetGPSChannelTable_Rule.update", Integer.valueOf(error));
			Integer[][] v = values(GPS_CHANNELS, error, reply);
			m_screen.updateGPSChannelTable(error, v[0], v[1], v[2], v[3]);
			return 0 == error;
		}
	}
}
