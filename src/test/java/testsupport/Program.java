package testsupport;

import java.awt.Window;
import java.io.IOException;
import java.net.DatagramSocket;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pnm.PnmMain;
import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;
import standin.DeviceStandIn;

/**
 * Test fixture: the program's main window as its start builds it, and a device stand-in of a
 * kind on free ports of this machine.
 */
public final class Program {
	private Program() {
	}

	/** Points the program at free ports and a fresh home folder, and starts a device there. */
	public static DeviceStandIn startDevice(String kind) throws IOException {
		configure();
		DeviceStandIn device = new DeviceStandIn(kind);
		device.start();
		return device;
	}

	/** Points the program at free ports and a fresh home folder, with no device listening. */
	public static void configure() throws IOException {
		System.setProperty("css.snmp.port", Integer.toString(freePort()));
		System.setProperty("css.snmp.trap.port", Integer.toString(freePort()));
		System.setProperty("css.home", Files.createTempDirectory("css").toString());
	}

	/** @return the main window, built once as the program's start builds it */
	public static synchronized MainApplicationWindow window() throws Exception {
		if (EngineUtilities.getMainApplicationWindow() == null) {
			SwingUtilities.invokeAndWait(() -> PnmMain.createMainWindow().setVisible(true));
		}
		return EngineUtilities.getMainApplicationWindow();
	}

	/** Runs an operation of the main window on a thread of its own, as choosing it does. */
	public static Thread run(String operation) throws Exception {
		Thread thread = new Thread(() -> EngineUtilities.getMainApplicationWindow()
				.getHandlerFor(operation).operationSelected(operation, null));
		thread.start();
		return thread;
	}

	/**
	 * Waits for a message dialog, answers it with its first button (OK / Yes) and returns its
	 * message.
	 * @return the message, or null when none showed within the time
	 */
	public static String answerDialog(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = find(w, JOptionPane.class);
					if (pane != null) {
						SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.YES_OPTION));
						return String.valueOf(pane.getMessage());
					}
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** @return the first component of the type inside the container, or null */
	public static <T> T find(java.awt.Container c, Class<T> type) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof java.awt.Container) {
				T found = find((java.awt.Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static int freePort() throws IOException {
		try (DatagramSocket socket = new DatagramSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
