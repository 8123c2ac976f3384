/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import pnm.config.Metadata;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.ParamData;
import pnm.ui.MainApplicationNavigator;
import pnm.ui.MainApplicationWindow;
import pnm.ui.PnmDialog;

/**
 * Facade of the configuration engine: main window and workspace, window lock, metadata load,
 * GUI build of the configuration windows and the validators run on read.
 */
public class EngineUtilities {
	private static MainApplicationWindow s_window;
	private static MainApplicationNavigator s_navigator;
	private static Metadata s_metadata;
	private static ClassLoader s_classLoader;
	private static Integer s_metadataMajorVersion;
	private static boolean s_readOperation;
	private static final List<JInternalFrame> CONFIG_FRAMES = new ArrayList<>();
	/** Highest a configuration window opens. */
	private static final int MAX_FRAME_HEIGHT = 480;

	public static void setMainApplicationWindow(MainApplicationWindow window) {
		s_window = window;
		s_navigator = new MainApplicationNavigator(window.getDesktop());
	}

	public static MainApplicationWindow getMainApplicationWindow() {
		return s_window;
	}

	public static MainApplicationNavigator getMainApplicationNavigator() {
		return s_navigator;
	}

	public static void lockMainApplicationWindow() {
		s_window.lockWindow();
	}

	public static void unlockMainApplicationWindow() {
		s_window.unlockWindow();
	}

	/**
	 * Closes the open configuration once the user agrees to the question of the text key.
	 * @return false when the user declined
	 */
	public static boolean closeSelected(String key) {
		if (!PnmDialog.confirm(s_window, key)) {
			return false;
		}
		closeConfigurationWindows();
		return true;
	}

	public static void setReadOperation(boolean read) {
		s_readOperation = read;
	}

	public static void resetMetadata() {
		closeConfigurationWindows();
		s_metadata = null;
	}

	/** Loads the metadata file; the properties file is not needed by this engine. */
	public static void loadMetadata(String file, String properties) throws EngineUtilitiesException {
		try {
			s_metadata = new Metadata(file);
		} catch (IOException | RuntimeException e) {
			throw new EngineUtilitiesException("cannot load metadata " + file, e);
		}
	}

	/** @return the loaded metadata, or null */
	public static Metadata getLoadedMetadata() {
		return s_metadata;
	}

	/**
	 * Fills the fields of the metadata's windows from the parameter data read and shows each
	 * window in the workspace.
	 */
	public static void buildGUI(String file, String globalParamFile, boolean show, String properties)
			throws EngineUtilitiesException {
		if (s_metadata == null || !s_metadata.getFile().equals(file)) {
			loadMetadata(file, properties);
		}
		closeConfigurationWindows();
		for (XWindow window : s_metadata.getWindows()) {
			for (XField field : window.getFields()) {
				field.set_current_value(ParamData.getValue(window.getName(), field.getName()));
			}
			if (show) {
				SwingUtilities.invokeLater(() -> {
					JInternalFrame frame = new JInternalFrame(window.getTitle(), true, false, true, true);
					frame.setName(window.getName());
					frame.getContentPane().add(new JScrollPane(window.buildGui()));
					frame.pack();
					if (frame.getHeight() > MAX_FRAME_HEIGHT) {
						// a long window scrolls; the room is for its vertical scroll bar
						frame.setSize(frame.getWidth() + 20, MAX_FRAME_HEIGHT);
					}
					frame.setLocation(30 * CONFIG_FRAMES.size(), 30 * CONFIG_FRAMES.size());
					CONFIG_FRAMES.add(frame);
					s_navigator.updateWorkspace(frame, window.getTitle());
					frame.setVisible(true);
				});
			}
		}
	}

	public static void setCssClassLoader(ClassLoader loader) {
		s_classLoader = loader;
	}

	/** @return the class loader of the device service code, or this engine's loader */
	public static ClassLoader getCssClassLoader() {
		return s_classLoader != null ? s_classLoader : EngineUtilities.class.getClassLoader();
	}

	public static void setLoadedMetadataMajorVer(Integer major) {
		s_metadataMajorVersion = major;
	}

	/** @return the fields the device gave no value for, which keep their defaults, or "" */
	public static String getDefaultedFieldsDisplayInfo() {
		StringBuilder text = new StringBuilder();
		for (XWindow window : s_metadata.getWindows()) {
			for (XField field : window.getFields()) {
				if (field.get_current_value() == null) {
					text.append(text.length() == 0 ? "Fields left at their defaults: " : ", ")
							.append(field.getLabel());
				}
			}
		}
		return text.toString();
	}

	/**
	 * Runs the validators the metadata names, each a method taking the operation name: a static
	 * one, or one of a new instance of its class.
	 * @param argument {operation, caller}
	 * @return true when every validator passed
	 */
	public static boolean validateOnRead(Object[] argument) throws ReflectiveOperationException {
		boolean valid = true;
		for (String[] validator : s_metadata.getValidators()) {
			Class<?> type = Class.forName(validator[0], true, getCssClassLoader());
			Method method = type.getMethod(validator[1], String.class);
			Object owner = Modifier.isStatic(method.getModifiers()) ? null
					: type.getDeclaredConstructor().newInstance();
			valid &= (Boolean) method.invoke(owner, argument[0]);
		}
		return valid;
	}

	private static void closeConfigurationWindows() {
		SwingUtilities.invokeLater(() -> {
			for (JInternalFrame frame : CONFIG_FRAMES) {
				frame.dispose();
			}
			CONFIG_FRAMES.clear();
		});
	}
}
