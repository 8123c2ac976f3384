package css.core.operationhandlers;

import pnm.ui.MainApplicationWindow;
import css.core.appservices.cs.ConnectionService;

/**
 * Default menu logic of the main window after a read.
 */
public class CssDefaultMenuHandler {
	/** Service menu items that work on a serial link only. */
	private static final String[] SERIAL_MENU_ITEMS = { "Battery_Equalization_Screen",
			"Ref_Osc_Screen", "GPS_Receiver_Calibration" };

	/** Greys out the serial-only items (also those the Service menu gets later). */
	public static void disableSerialMenuChoices(MainApplicationWindow window) {
		for (String item : SERIAL_MENU_ITEMS) {
			window.disableMenuItem(item);
		}
	}

	/** Enables the items a read configuration offers, the serial-only ones on a serial link. */
	public static void updateMenuChoices(MainApplicationWindow window) {
		// Serial items are only enabled here, never disabled. On ethernet they keep the state
		// disableSerialMenuChoices left.
		if (ConnectionService.requestConnectionType("serial")) {
			for (String item : SERIAL_MENU_ITEMS) {
				window.enableMenuItem(item);
			}
		}
		// Saving and writing are offered only once a configuration has been read.
		window.enableActionItem("Save");
		window.enableActionItem("Save_As");
		window.enableActionItem("Write_Configuration_To_Device");
	}
}
