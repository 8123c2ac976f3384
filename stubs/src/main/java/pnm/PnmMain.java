/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm;

import java.io.File;

import javax.swing.SwingUtilities;

import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;
import pnm.util.path.PathConstants;

/**
 * Start of the program: builds the engine's main window and binds the program's operations to
 * its items. Settings (system properties): css.connection.type (ethernet | serial),
 * css.device.address, css.snmp.port, css.home.
 */
public class PnmMain {
	/** The program's handler of each File item. */
	private static final String[][] OPERATIONS = {
		{ "Read_Configuration_From_Device", "css.core.operationhandlers.ReadOperationHandler" },
	};

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> createMainWindow().setVisible(true));
	}

	/** Creates the logs folder, the main window, makes it the engine's and binds the operations. */
	public static MainApplicationWindow createMainWindow() {
		new File(PathConstants.CSS_LOGS_CHAIN.toString()).mkdirs();
		MainApplicationWindow window = new MainApplicationWindow("Field Service Tool");
		EngineUtilities.setMainApplicationWindow(window);
		for (String[] operation : OPERATIONS) {
			try {
				window.bind(operation[0], (OperationHandlerIfc) Class.forName(operation[1])
						.getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot bind " + operation[0], e);
			}
		}
		return window;
	}
}
