/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * The metadata of one device kind, read from its plain text file. One entry a line, fields
 * separated by '|', '#' starts a comment:
 * <pre>
 * device    &lt;device name&gt;
 * version   &lt;metadata version, e.g. 12.1.0&gt;
 * service   &lt;ServiceMakerIfc class started after a read&gt;
 * security  true | false   (the device has security parameters: remote access login banner)
 * file      &lt;resource path&gt;   (service file the device hands over with the metadata)
 * menu      &lt;item name&gt;|&lt;operation name&gt;|&lt;OperationHandlerIfc class&gt;   (Service menu)
 * window    &lt;window name&gt;|&lt;title&gt;[|&lt;GUI class: a JPanel with a constructor taking the
 *           XWindow, made instead of a plain panel&gt;]
 * field     &lt;field name&gt;|&lt;label&gt;|&lt;OID&gt;|&lt;SNMP type: 2 INTEGER, 4 OCTET STRING&gt;
 * validator &lt;class&gt;|&lt;method taking the operation name, returning boolean; static, or
 *           run on a new instance of the class&gt;
 * </pre>
 * A field belongs to the window above it.
 */
public class Metadata {
	/** A Service menu item: its name, the operation name its handler matches, the handler class. */
	public record MenuEntry(String name, String operation, String handler) { }

	private final String m_file;
	private String m_deviceName;
	private String m_version;
	private String m_serviceMaker;
	private boolean m_security;
	private final List<String> m_serviceFiles = new ArrayList<>();
	private final List<MenuEntry> m_menu = new ArrayList<>();
	private final List<XWindow> m_windows = new ArrayList<>();
	private final List<String[]> m_validators = new ArrayList<>();

	public Metadata(String file) throws IOException {
		m_file = file;
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] kv = line.split("\\s+", 2);
			String[] v = kv.length > 1 ? kv[1].split("\\s*\\|\\s*") : new String[] { "" };
			switch (kv[0]) {
			case "device": m_deviceName = kv[1]; break;
			case "version": m_version = kv[1]; break;
			case "service": m_serviceMaker = kv[1]; break;
			case "security": m_security = Boolean.parseBoolean(kv[1]); break;
			case "file": m_serviceFiles.add(kv[1]); break;
			case "menu": m_menu.add(new MenuEntry(v[0], v[1], v[2])); break;
			case "window": m_windows.add(new XWindow(v[0], v[1], v.length > 2 ? v[2] : null)); break;
			case "field":
				m_windows.get(m_windows.size() - 1).getFields().add(
						new XField(v[0], v[1], v[2], Integer.parseInt(v[3])));
				break;
			case "validator": m_validators.add(v); break;
			default: throw new IOException(file + ": unknown entry: " + line);
			}
		}
	}

	public String getFile() {
		return m_file;
	}

	public String getDeviceName() {
		return m_deviceName;
	}

	public String getVersion() {
		return m_version;
	}

	public String getServiceMaker() {
		return m_serviceMaker;
	}

	public boolean isSecurityCapable() {
		return m_security;
	}

	public List<String> getServiceFiles() {
		return m_serviceFiles;
	}

	public List<MenuEntry> getMenu() {
		return m_menu;
	}

	public List<XWindow> getWindows() {
		return m_windows;
	}

	public XWindow getWindow(String name) {
		for (XWindow window : m_windows) {
			if (window.getName().equals(name)) {
				return window;
			}
		}
		return null;
	}

	public List<String[]> getValidators() {
		return m_validators;
	}
}
