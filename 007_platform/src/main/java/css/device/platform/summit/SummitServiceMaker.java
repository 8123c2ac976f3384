package css.device.platform.summit;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.util.DeviceConstants;
import css.device.platform.common.tables.BrCommonOidTable;
import css.device.platform.summit.tables.SummitOidTable;

import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * Service of the Summit base radios (conventional, multisite, HPD) and site link controllers
 * (GSLC): adds the common base radio and the Summit OIDs and the base radio and Summit message
 * files; a closed Alignment, Metering or Test And Measurement Screen enables again the two menu
 * items its opening disabled (see SummitServiceOperationalHandler).
 */
public class SummitServiceMaker extends ServiceMaker implements DeviceConstants {
	/** Messages of the Summit screens, besides the base radio ones. */
	public static final String SUMMIT_SERVICE_ERROR_MESSAGES_FILE = PathConstants.CSS_TEMPDIR_CHAIN
			+ "css/device/platform/summit/util/summit_error_msg.txt";
	/**
	 * Menu item keys use underscores, while the names given to handleMenuItemDependencies use
	 * spaces.
	 */
	private static final String ALIGNMENT = "Alignment_Screen";
	private static final String METERING = "Metering_Screen";
	private static final String TEST_AND_MEASUREMENT = "Test_And_Measurement_Screen";
	private static final CssLogger LOG = CssLogger.getCssLogger(SummitServiceMaker.class);

	/** @return 0 when the OIDs and messages are added, else the error of the first that failed */
	@Override
	public int initiateService() {
		// Each step runs only if all earlier ones returned 0. The first non-zero error is
		// returned, and the later steps are skipped.
		int status = CSSUtilities.addOID(BrCommonOidTable.BRCOMMON_OID_TABLE, "Common Service Initialization").getError();
		if (status == 0) {
			status = CSSUtilities.addOID(SummitOidTable.SUMMIT_OID_TABLE, "Summit Service Initialization").getError();
		}
		if (status == 0) {
			// The base radio messages are added before this service's own messages.
			status = PopupProperties.addMessages(BR_SERVICE_ERROR_MESSAGES_FILE);
		}
		if (status == 0) {
			status = PopupProperties.addMessages(SUMMIT_SERVICE_ERROR_MESSAGES_FILE);
		}
		if (status != 0) {
			LOG.error("initiateService - unable to start the Summit service: " + status);
		}
		return status;
	}

	/** Enables again the menu items the named screen disabled while it was open. */
	@Override
	public void handleMenuItemDependencies(String menuName) {
		// Names are compared ignoring case. Any other screen name enables nothing.
		if (menuName.equalsIgnoreCase("Alignment Screen")) {
			enable(METERING, TEST_AND_MEASUREMENT);
		} else if (menuName.equalsIgnoreCase("Metering Screen")) {
			enable(ALIGNMENT, TEST_AND_MEASUREMENT);
		} else if (menuName.equalsIgnoreCase("Test And Measurement Screen")) {
			enable(ALIGNMENT, METERING);
		}
	}

	private static void enable(String... items) {
		for (String item : items) {
			EngineUtilities.getMainApplicationWindow().enableMenuItem(item);
		}
	}
}
