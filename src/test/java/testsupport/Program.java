package testsupport;

import java.awt.Window;
import java.io.IOException;
import java.net.DatagramSocket;
import java.nio.file.Files;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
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
		System.setProperty("css.fsp.port", Integer.toString(freePort()));
		// Each call makes a new temporary folder, so nothing from an earlier call's home is seen.
		System.setProperty("css.home", Files.createTempDirectory("css").toString());
	}

	/** @return the main window, built once as the program's start builds it */
	public static synchronized MainApplicationWindow window() throws Exception {
		if (EngineUtilities.getMainApplicationWindow() == null) {
			// The window is built and shown on the event dispatch thread; invokeAndWait returns
			// only once that is done, so the lookup below follows it.
			SwingUtilities.invokeAndWait(() -> PnmMain.createMainWindow().setVisible(true));
		}
		return EngineUtilities.getMainApplicationWindow();
	}

	/**
	 * Starts a device of the kind and reads its configuration from the main window.
	 * @return the device
	 */
	public static DeviceStandIn read(String kind) throws Exception {
		DeviceStandIn device = startDevice(kind);
		MainApplicationWindow window = window();
		// This calls the handler directly on the calling thread rather than through the menu item,
		// so the read has finished when this returns.
		window.getHandlerFor("Read_Configuration_From_Device").operationSelected(
				"Read_Configuration_From_Device", window);
		return device;
	}

	/**
	 * Chooses an item of the Service menu and waits for its screen.
	 * @return the internal frame of the given title once it shows
	 */
	public static JInternalFrame open(String operation, String title) throws Exception {
		// runOperation may hand the handler to another thread, so the frame is polled for instead
		// of read at once.
		window().runOperation(operation);
		return waitFor(() -> frame(title), 10000);
	}

	/** @return the showing internal frame of the workspace with that title, or null */
	public static JInternalFrame frame(String title) {
		for (JInternalFrame frame : EngineUtilities.getMainApplicationWindow().getDesktop().getAllFrames()) {
			if (frame.isShowing() && title.equals(frame.getTitle())) {
				return frame;
			}
		}
		return null;
	}

	/**
	 * Waits until the supplier gives a value other than null or false.
	 * @return that value
	 * @throws AssertionError when the time runs out
	 */
	public static <T> T waitFor(Callable<T> value, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			T result = onEdt(value);
			// Both null and Boolean.FALSE mean "not yet", so a boolean condition can be polled as
			// well as a lookup.
			if (result != null && !Boolean.FALSE.equals(result)) {
				return result;
			}
			// The check comes after one evaluation, so even with 0 millis the value is asked for
			// once.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(100);
		}
	}

	/** @return what the callable gives, called on the event dispatch thread */
	public static <T> T onEdt(Callable<T> callable) throws Exception {
		FutureTask<T> task = new FutureTask<>(callable);
		SwingUtilities.invokeAndWait(task);
		// An exception from the callable comes back wrapped in an ExecutionException.
		return task.get();
	}

	/** Sets the text of a field and clicks a button, as a user does; a dialog may follow. */
	public static void enter(javax.swing.JTextField field, String text, javax.swing.AbstractButton button) {
		// invokeLater, not invokeAndWait: doClick may open a modal dialog, and the caller must
		// stay free to answer it.
		SwingUtilities.invokeLater(() -> {
			field.setText(text);
			button.doClick();
		});
	}

	/** @return the value of a field (of any access) of the object, following a dotted path */
	public static Object field(Object object, String path) throws ReflectiveOperationException {
		// Each name is looked up on the runtime class of the current value, then up its
		// superclasses. A null value on the path fails here.
		for (String name : path.split("\\.")) {
			Class<?> type = object.getClass();
			while (true) {
				try {
					java.lang.reflect.Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					object = field.get(object);
					break;
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null) {
						throw e;
					}
				}
			}
		}
		return object;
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
		// With millis of 0 or less, no window is scanned and null is returned.
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = find(w, JOptionPane.class);
					if (pane != null) {
						// Setting the value closes an option pane's dialog. YES_OPTION and
						// OK_OPTION are both 0.
						SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.YES_OPTION));
						return String.valueOf(pane.getMessage());
					}
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** Waits for a file chooser dialog and approves the file given. */
	public static void chooseFile(java.io.File file, long millis) throws Exception {
		javax.swing.JFileChooser chooser = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && find(w, javax.swing.JFileChooser.class) != null) {
					return find(w, javax.swing.JFileChooser.class);
				}
			}
			return null;
		}, millis);
		// invokeLater lets this return even if approving the file starts modal work.
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** @return the first component of the type inside the container, or null */
	public static <T> T find(java.awt.Container c, Class<T> type) {
		// The search is depth-first in component order, so the first match in that order wins.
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
		// Port 0 lets the system pick an unused UDP port. The socket closes on return, so the
		// program can bind that port.
		try (DatagramSocket socket = new DatagramSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
