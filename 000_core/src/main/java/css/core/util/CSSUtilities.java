package css.core.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import pnm.config.Metadata;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;
import pnm.util.path.PathConstants;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.screens.tools.StatusBarListener;
import css.core.util.popup.ErrorPopup;
import css.core.protocol.SnmpProtocolHandler;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.device.common.service.ServiceProtocolMultiplexer;

/**
 * Application state and helpers: read / archive flags, the current operation, the Service menu
 * and access to the loaded configuration.
 */
public class CSSUtilities {
	private static final CssLogger LOG = CssLogger.getCssLogger(CSSUtilities.class);
	private static boolean s_readFromDevice;
	/**
	 * Starts true: the configuration counts as initial until setInitConfigFlag(false).
	 */
	private static boolean s_initConfig = true;
	private static boolean s_reset;
	private static String s_currentOperation;
	private static StatusBarListener s_statusBarListener;

	/**
	 * Fills the Service menu with the loaded metadata's items, each bound to one instance of its
	 * handler class (taken through the service class loader), and enables the menu when it has any.
	 */
	public static void addServiceMenuItem() {
		MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
		// Clears the old items first, so filling the menu again after a new read does not add
		// duplicates.
		window.removeMenuItems("Service");
		// Entries that name the same handler class share one instance of it.
		Map<String, OperationHandlerIfc> handlers = new HashMap<>();
		for (Metadata.MenuEntry entry : EngineUtilities.getLoadedMetadata().getMenu()) {
			try {
				OperationHandlerIfc handler = handlers.get(entry.handler());
				if (handler == null) {
					// Needs a public no-argument constructor. The service class loader lets
					// classes read with the device's service files be found, and true runs their
					// static initialisers now.
					handler = (OperationHandlerIfc) Class.forName(entry.handler(), true,
							EngineUtilities.getCssClassLoader()).getDeclaredConstructor().newInstance();
					handlers.put(entry.handler(), handler);
				}
				window.addMenuItem("Service", entry.name(), entry.operation(), handler);
			} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
				LOG.error("addServiceMenuItem - no handler for " + entry.name(), e);
			}
		}
		// Counts the handlers made, not the items added to the menu.
		if (handlers.isEmpty()) {
			disableServiceMenu();
		} else {
			window.enableMenu("Service");
		}
	}

	/** @return the listener that shows help texts in the main window's status bar */
	public static synchronized StatusBarListener getCssStatusBarListenerHandle() {
		// Made on first use, so the main window and its status bar must already exist.
		if (s_statusBarListener == null) {
			s_statusBarListener = new StatusBarListener(
					EngineUtilities.getMainApplicationWindow().getStatusBar());
		}
		return s_statusBarListener;
	}

	public static void disableServiceMenu() {
		EngineUtilities.getMainApplicationWindow().disableMenu("Service");
	}

	/** @return true when the Service menu of the main window is enabled */
	public static boolean isServiceMenuEnabled() {
		return EngineUtilities.getMainApplicationWindow().isMenuEnabled("Service");
	}

	/** Shows in the status bar whether the device still answers after the read. */
	public static void checkForDeviceStatus() {
		String device = SnmpEngineUtilities.getSnmpValue(ConnectionService.getIPAddress(),
				ConnectionService.DEVICE_TYPE_OID);
		// A null answer from the SNMP read is taken as the device not answering.
		EngineUtilities.getMainApplicationWindow().getStatusBar().setText(device == null
				? "The device does not answer." : "Connected to " + device);
	}

	/** @return the field of a configuration window of the loaded metadata, or null */
	public static XField getField(String window, String field) {
		XWindow xWindow = EngineUtilities.getLoadedMetadata() == null ? null
				: EngineUtilities.getLoadedMetadata().getWindow(window);
		return xWindow == null ? null : xWindow.getField(field);
	}

	/** @return the configuration window of the loaded metadata of that name, or null */
	public static XWindow getWindow(String window) {
		return EngineUtilities.getLoadedMetadata() == null ? null
				: EngineUtilities.getLoadedMetadata().getWindow(window);
	}

	/**
	 * @return the field of a configuration window of the loaded metadata that a service table
	 *         links a column with, or null
	 */
	public static XField getFieldInTable(String window, String field) {
		return getField(window, field);
	}

	/**
	 * @return true when a log can be written to the file; else shows the error with the popup
	 */
	public static boolean isValidLogFile(File file, ErrorPopup popup) {
		// getAbsoluteFile matters: for a bare name like "run.log", getParentFile() of the relative
		// file is null, but the absolute one gives the working folder.
		File folder = file.getAbsoluteFile().getParentFile();
		// A directory never passes. An existing file must be writable; a new one needs an
		// existing, writable folder.
		boolean valid = !file.isDirectory() && (file.exists() ? file.canWrite()
				: folder != null && folder.isDirectory() && folder.canWrite());
		if (!valid) {
			popup.display(-327859);
		}
		return valid;
	}

	/**
	 * @return true when the device is a receive-only station (its device and hardware type,
	 *         system property css.core.deviceandhwtype, names it "Receive Only"): it has no
	 *         transmitter to test or key
	 */
	public static boolean isApplicationRxOnly() {
		// The default keeps an unset property from matching, so it gives false.
		return System.getProperty("css.core.deviceandhwtype", "UNKNOWN").contains("Receive Only");
	}

	/** @return true when the device's metadata is not of a newer major version than the program */
	public static boolean compatibleCssVersion() {
		Integer metadata = getComponentMajorVersion(
				css.core.appservices.mas.MetadataAcquisitionService.getMetadataVersion());
		Integer program = getComponentMajorVersion(PathConstants.CSS_VERSION_VARIABLE.toString());
		// Metadata with no readable major number counts as incompatible. Example: metadata "3.1"
		// with program "4.0" gives 3 <= 4, true; "5.0" gives false.
		return metadata != null && metadata <= program;
	}

	/** @return the major number of a dotted version text, or null */
	public static Integer getComponentMajorVersion(String version) {
		try {
			// "4.2.1" gives 4 and " 7 " gives 7. "", "x.1" and a null version all end in a
			// RuntimeException and give null.
			return Integer.valueOf(version.split("\\.")[0].trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String getPropertiesFileForMetadata(String metadataFile) {
		// "radio.metadata" gives "radio.properties". Only a trailing ".metadata" is cut, so
		// "radio.xml" gives "radio.xml.properties".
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
		// Set here only; no method of this class clears it.
		s_readFromDevice = true;
	}

	/** @return true when the configuration read is of a reference distribution module (RDM) */
	public static boolean isRdm() {
		return EngineUtilities.getLoadedMetadata() != null
				&& Devices.RDM == Devices.getDeviceByName(EngineUtilities.getLoadedMetadata().getDeviceName());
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

	private static ServiceProtocolMultiplexer s_serviceMultiplexer;
	private static SnmpProtocolHandler s_snmpHandler;

	/** @return the program's multiplexer, a ServiceProtocolMultiplexer with the SNMP handler */
	public static synchronized ProtocolMultiplexer getServiceProtocolMultiplexer() {
		// Made once. synchronized keeps two first callers from making two multiplexers and two
		// SNMP handlers.
		if (s_serviceMultiplexer == null) {
			s_snmpHandler = new SnmpProtocolHandler();
			s_serviceMultiplexer = new ServiceProtocolMultiplexer();
			s_serviceMultiplexer.setSnmpHandler(s_snmpHandler);
		}
		return s_serviceMultiplexer;
	}

	/**
	 * Registers an OID table with the SNMP handler (key 1009).
	 * @param table rows {String name, String OID, Byte type 2 INTEGER / 4 OCTET STRING}
	 * @return the request, with its error (0 OK)
	 */
	public static DataObject addOID(Object[][] table, String sessionName) {
		DataObject request = new DataObject();
		request.setProtocolKey(1009);
		request.setSessionName(sessionName);
		request.addParameter("deviceOidParName", Object[][].class, table);
		return getServiceProtocolMultiplexer().process(request);
	}

	/** Forgets every OID table registered. @return 0 */
	public static int deregisterServiceOids() {
		// Called for its effect only: it makes sure s_snmpHandler exists before it is used.
		getServiceProtocolMultiplexer();
		return s_snmpHandler.deregisterOids();
	}
}
