/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.config.configwindow;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.util.EngineUtilities;

/**
 * A configuration window of the loaded metadata: its fields, and the Swing GUI built for them by
 * EngineUtilities.buildGUI: a plain panel, or one of the GUI class the metadata names (a JPanel
 * with a constructor taking the window, for a window whose GUI does more than show the fields).
 */
public class XWindow {
	private final String m_name;
	private final String m_title;
	private final List<XField> m_fields = new ArrayList<>();
	private final String m_guiClass;
	private JPanel m_gui;

	public XWindow(String name, String title) {
		this(name, title, null);
	}

	/** @param guiClass the class of the window's GUI, or null for a plain panel */
	public XWindow(String name, String title, String guiClass) {
		m_name = name;
		m_title = title;
		m_guiClass = guiClass;
	}

	public String getName() {
		return m_name;
	}

	public String getTitle() {
		return m_title;
	}

	public List<XField> getFields() {
		return m_fields;
	}

	public XField getField(String name) {
		for (XField field : m_fields) {
			if (field.getName().equals(name)) {
				return field;
			}
		}
		return null;
	}

	/** @return the GUI built for this window, or null before buildGUI */
	public Object getNewGui() {
		return m_gui;
	}

	/** Builds the GUI: one row of label and value a field. */
	public JPanel buildGui() {
		m_gui = newGui();
		m_gui.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		for (XField field : m_fields) {
			c.gridx = 0;
			m_gui.add(new JLabel(field.getLabel()), c);
			c.gridx = 1;
			m_gui.add(field.getView(), c);
		}
		return m_gui;
	}

	private JPanel newGui() {
		if (m_guiClass == null) {
			return new JPanel();
		}
		try {
			return (JPanel) Class.forName(m_guiClass, true, EngineUtilities.getCssClassLoader())
					.getConstructor(XWindow.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot make the GUI " + m_guiClass + " of window " + m_name, e);
		}
	}
}
