package css.core.service;

import css.core.util.CssLogger;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractButton;
import javax.swing.CellEditor;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Plumbing shared by the rule engine: rule table look-up, field and method paths such as
 * "m_siteController.updateScStateCause" resolved by reflection on a screen object, the hook-up of
 * rule sources, and the worker thread that keeps device requests off the Event Dispatch Thread.
 */
final class RuleSupport {
	private static final CssLogger LOG = CssLogger.getCssLogger(RuleSupport.class);
	/** What the engine has given each ActionProviderIfc, which holds one listener, to listen to. */
	private static final Map<ActionProviderIfc, ActionListener> PROVIDER_LISTENERS =
			Collections.synchronizedMap(new IdentityHashMap<>());

	private RuleSupport() {
	}

	/** @return the first row of the table whose first cell is the code, or null */
	static Object[] findRow(Object[][] table, int code) {
		for (Object[] row : table) {
			// The first cell of every row must be an Integer, or the cast throws.
			if (((Integer) row[0]).intValue() == code) {
				return row;
			}
		}
		return null;
	}

	/** @return the object at the end of the dot-separated field path, or null if one on it is null */
	static Object getField(Object root, String path) throws ReflectiveOperationException {
		Object target = root;
		// A regex split, so the dot is escaped.
		for (String name : path.split("\\.")) {
			if (null == target) {
				return null;
			}
			// Looked up on the runtime class, so fields of a subclass of the declared type are
			// found.
			target = field(target.getClass(), name).get(target);
		}
		return target;
	}

	/**
	 * Calls the method at the end of the path ("field.field.method") whose parameters take the
	 * arguments (null for any reference type, a wrapper for its primitive).
	 *
	 * @throws NoSuchMethodException when the target has no such method or the path leads to null
	 */
	static Object invoke(Object root, String path, Object... args) throws ReflectiveOperationException {
		int dot = path.lastIndexOf('.');
		// A path without a dot calls the method on the root; "m_siteController.updateScStateCause"
		// calls updateScStateCause on the field m_siteController.
		Object target = dot < 0 ? root : getField(root, path.substring(0, dot));
		if (null == target) {
			throw new NoSuchMethodException(path + " (null object)");
		}
		String name = path.substring(dot + 1);
		// The first method whose name and parameters fit is called; getDeclaredMethods has no
		// fixed order, so two overloads that both fit may be chosen either way.
		for (Class<?> type = target.getClass(); null != type; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
					// Allows private methods; if access is still refused, invoke throws
					// IllegalAccessException.
					method.trySetAccessible();
					// An exception from the method itself comes back as InvocationTargetException.
					return method.invoke(target, args);
				}
			}
		}
		throw new NoSuchMethodException(path);
	}

	/**
	 * Makes the listener hear the source's actions: buttons, check boxes, combo boxes, text fields
	 * (Enter) and ActionProviderIfc (one provider may feed several listeners, e.g. a GuiListener
	 * and a SessionManager); a spinner's change and a committed table cell edit come as an
	 * ActionEvent of the source.
	 */
	static void listen(Object source, ActionListener listener) {
		if (source instanceof AbstractButton) {
			((AbstractButton) source).addActionListener(listener);
		} else if (source instanceof JComboBox) {
			((JComboBox<?>) source).addActionListener(listener);
		} else if (source instanceof JTextField) {
			((JTextField) source).addActionListener(listener);
		} else if (source instanceof ActionProviderIfc) {
			ActionProviderIfc provider = (ActionProviderIfc) source;
			// The provider keeps only the last listener it is given, so it gets the multicaster of
			// all listeners so far: after a GuiListener and a SessionManager it holds both.
			provider.addActionListener(PROVIDER_LISTENERS.merge(provider, listener, AWTEventMulticaster::add));
		} else if (source instanceof JSpinner) {
			((JSpinner) source).addChangeListener(e -> listener.actionPerformed(actionOf(source)));
		} else if (source instanceof JTable) {
			CellEditorListener edited = new CellEditorListener() {
				@Override
				public void editingStopped(ChangeEvent e) {
					// Only a committed edit fires the rows; a cancelled one changed nothing.
					listener.actionPerformed(actionOf(source));
				}

				@Override
				public void editingCanceled(ChangeEvent e) {
					// nothing was changed
				}
			};
			// The table sets its editor before it listens to it, so it stores the value first.
			((JTable) source).addPropertyChangeListener("tableCellEditor", e -> {
				// Removed before it is added, so an editor that is set again holds this listener
				// only once.
				if (e.getNewValue() instanceof CellEditor) {
					((CellEditor) e.getNewValue()).removeCellEditorListener(edited);
					((CellEditor) e.getNewValue()).addCellEditorListener(edited);
				}
			});
		} else {
			LOG.error("listen - cannot listen to " + source);
		}
	}

	/** @return an executor running its tasks one after the other on one daemon thread */
	static ExecutorService newWorker(String name) {
		// One thread runs the tasks in submit order; as a daemon it does not keep the JVM alive at
		// exit.
		return Executors.newSingleThreadExecutor(task -> {
			Thread thread = new Thread(task, name);
			thread.setDaemon(true);
			return thread;
		});
	}

	private static ActionEvent actionOf(Object source) {
		// No command string; listeners tell events apart by their source.
		return new ActionEvent(source, ActionEvent.ACTION_PERFORMED, null);
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		// Walks up the superclasses, so fields of a base screen are found; a subclass field hides
		// a base field of the same name.
		for (Class<?> c = type; null != c; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					field.trySetAccessible();
					return field;
				}
			}
		}
		throw new NoSuchFieldException(name + " in " + type.getName());
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		// The count must match exactly; varargs are not spread.
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			// The wrapper of a primitive type, so an Integer argument matches an int parameter.
			Class<?> type = MethodType.methodType(types[i]).wrap().returnType();
			// Null fits any reference parameter, never a primitive one.
			if (null == args[i] ? types[i].isPrimitive() : !type.isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}
}
