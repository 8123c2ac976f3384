/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

/**
 * Main window of the engine: File / Service / Tools menus whose items are switched by name, a
 * desktop workspace for internal frames and a status bar. Each item is bound to an
 * OperationHandlerIfc by its operation name; File items run their handler on a worker thread,
 * Service and Tools items on the event dispatch thread.
 */
public class MainApplicationWindow extends JFrame implements PnmWindowIfc {
	private static final long serialVersionUID = 1L;
	private static final String[] FILE_ITEMS = { "Open", "Save", "Save_As",
			"Read_Configuration_From_Device", "Write_Configuration_To_Device",
			"Connection_Configuration", "Properties" };

	private final Map<String, JMenu> m_menus = new HashMap<>();
	private final Map<String, JMenuItem> m_items = new HashMap<>();
	private final Set<String> m_disabledItems = new HashSet<>();
	private final Map<String, OperationHandlerIfc> m_handlers = new HashMap<>();
	private final JDesktopPane m_desktop = new JDesktopPane();
	private final JLabel m_statusBar = new JLabel(" ");

	public MainApplicationWindow(String title) {
		super(title);
		JMenuBar bar = new JMenuBar();
		for (String menu : new String[] { "File", "Service", "Tools" }) {
			JMenu m = new JMenu(menu);
			m.setName(menu);
			m_menus.put(menu, m);
			bar.add(m);
		}
		for (String item : FILE_ITEMS) {
			addMenuItem("File", item, item, null);
		}
		for (String item : new String[] { "Save", "Save_As", "Write_Configuration_To_Device" }) {
			disableActionItem(item);
		}
		disableMenu("Service");
		setJMenuBar(bar);
		getContentPane().add(m_desktop, BorderLayout.CENTER);
		getContentPane().add(m_statusBar, BorderLayout.SOUTH);
		getGlassPane().addMouseListener(new MouseAdapter() { });
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(1100, 800);
	}

	/**
	 * Adds an item to a menu. Its label is its name with blanks for '_'; choosing it calls the
	 * handler with the operation name.
	 */
	public void addMenuItem(String menu, String name, String operation, OperationHandlerIfc handler) {
		JMenuItem item = new JMenuItem(name.replace('_', ' '));
		item.setName(name);
		item.addActionListener(e -> runOperation(operation));
		synchronized (m_disabledItems) {
			item.setEnabled(!m_disabledItems.contains(name));
			m_items.put(name, item);
		}
		m_menus.get(menu).add(item);
		bind(operation, handler);
	}

	/** Removes every item of the menu. */
	public void removeMenuItems(String menu) {
		synchronized (m_disabledItems) {
			for (java.awt.Component c : m_menus.get(menu).getMenuComponents()) {
				m_items.remove(c.getName());
			}
		}
		m_menus.get(menu).removeAll();
	}

	public void bind(String operation, OperationHandlerIfc handler) {
		m_handlers.put(operation, handler);
	}

	public OperationHandlerIfc getHandlerFor(String operation) {
		return m_handlers.get(operation);
	}

	/** Runs the handler bound to the operation, as choosing its item does. */
	public void runOperation(String operation) {
		OperationHandlerIfc handler = m_handlers.get(operation);
		if (handler == null) {
			Audit.audit(1002, "MainApplicationWindow", "no handler for " + operation);
		} else if (m_menus.get("File").isMenuComponent(m_items.get(operation))) {
			new Thread(() -> handler.operationSelected(operation, this), operation).start();
		} else {
			SwingUtilities.invokeLater(() -> handler.operationSelected(operation, this));
		}
	}

	public void enableActionItem(String name) {
		setItemEnabled(name, true);
	}

	public void disableActionItem(String name) {
		setItemEnabled(name, false);
	}

	public void enableMenuItem(String name) {
		setItemEnabled(name, true);
	}

	public void disableMenuItem(String name) {
		setItemEnabled(name, false);
	}

	public boolean isItemEnabled(String name) {
		synchronized (m_disabledItems) {
			return !m_disabledItems.contains(name);
		}
	}

	public void enableMenu(String name) {
		m_menus.get(name).setEnabled(true);
	}

	public void disableMenu(String name) {
		m_menus.get(name).setEnabled(false);
	}

	public boolean isMenuEnabled(String name) {
		return m_menus.get(name).isEnabled();
	}

	@Override
	public void lockWindow() {
		getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getGlassPane().setVisible(true);
	}

	@Override
	public void unlockWindow() {
		getGlassPane().setVisible(false);
	}

	public JDesktopPane getDesktop() {
		return m_desktop;
	}

	public JLabel getStatusBar() {
		return m_statusBar;
	}

	private void setItemEnabled(String name, boolean enabled) {
		JMenuItem item;
		synchronized (m_disabledItems) {
			if (enabled) {
				m_disabledItems.remove(name);
			} else {
				m_disabledItems.add(name);
			}
			item = m_items.get(name);
		}
		if (item != null) {
			item.setEnabled(enabled);
		}
	}
}
