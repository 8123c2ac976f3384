package css.core.util;

import java.util.HashMap;
import java.util.Map;

import pnm.config.Metadata;
import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;
import pnm.util.path.PathConstants;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.screens.tools.StatusBarListener;

/**
 * Application state and helpers: read / archive flags, the current operation, the Service menu
 * and access to the loaded configuration.
 */
public class CSSUtilities {
	private static final CssLogger LOG = CssLogger.getCssLogger(CSSUtilities.class);
	private static boolean s_readFromDevice;
	private static boolean s_initConfig = true;
	private static boolean s_reset;
	private static String s_currentOperation;
	private static StatusBarListener s_statusBarListener;

	/**
	 * Fills the Service menu with the loaded metadata's items, each bound to one instance of its
	 * handler class (taken through the service class loader), and enables the menu.
	 */
	public static void addServiceMenuItem() {
		MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
		window.removeMenuItems("Service");
		Map<String, OperationHandlerIfc> handlers = new HashMap<>();
		for (Metadata.MenuEntry entry : EngineUtilities.getLoadedMetadata().getMenu()) {
			try {
				OperationHandlerIfc handler = handlers.get(entry.handler());
				if (handler == null) {
					handler = (OperationHandlerIfc) Class.forName(entry.handler(), true,
							EngineUtilities.getCssClassLoader()).getDeclaredConstructor().newInstance();
					handlers.put(entry.handler(), handler);
				}
				window.addMenuItem("Service", entry.name(), entry.operation(), handler);
			} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
				LOG.error("addServiceMenuItem - no handler for " + entry.name(), e);
			}
		}
		window.enableMenu("Service");
	}

	/** @return the listener that shows help texts in the main window's status bar */
	public static synchronized StatusBarListener getCssStatusBarListenerHandle() {
		if (s_statusBarListener == null) {
			s_statusBarListener = new StatusBarListener(
					EngineUtilities.getMainApplicationWindow().getStatusBar());
		}
		return s_statusBarListener;
	}

	public static void disableServiceMenu() {
		EngineUtilities.getMainApplicationWindow().disableMenu("Service");
	}

	/** Shows in the status bar whether the device still answers after the read. */
	public static void checkForDeviceStatus() {
		String device = SnmpEngineUtilities.getSnmpValue(ConnectionService.getIPAddress(),
				ConnectionService.DEVICE_TYPE_OID);
		EngineUtilities.getMainApplicationWindow().getStatusBar().setText(device == null
				? "The device does not answer." : "Connected to " + device);
	}

	/** @return true when the device's metadata is not of a newer major version than the program */
	public static boolean compatibleCssVersion() {
		Integer metadata = getComponentMajorVersion(
				css.core.appservices.mas.MetadataAcquisitionService.getMetadataVersion());
		Integer program = getComponentMajorVersion(PathConstants.CSS_VERSION_VARIABLE.toString());
		return metadata != null && metadata <= program;
	}

	/** @return the major number of a dotted version text, or null */
	public static Integer getComponentMajorVersion(String version) {
		try {
			return Integer.valueOf(version.split("\\.")[0].trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String getPropertiesFileForMetadata(String metadataFile) {
		return metadataFile.replaceFirst("\\.metadata$", "") + ".properties";
	}

	public static String getCurrentlySelectedOperation() {
		return s_currentOperation;
	}

	public static void setCurrentlySelectedOperation(String operation) {
		s_currentOperation = operation;
	}

	public static boolean getReadFromDeviceFlag() {
		return s_readFromDevice;
	}

	public static void setReadFromDeviceFlag() {
		s_readFromDevice = true;
	}

	/** @return false: this program opens no archives */
	public static boolean getOpenFromArchiveFlag() {
		return false;
	}

	public static void setInitConfigFlag(boolean init) {
		s_initConfig = init;
	}

	public static void setResetFlag(boolean reset) {
		s_reset = reset;
	}
}
