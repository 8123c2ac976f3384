package css.core.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The request / reply unit passed to the protocol handlers: a protocol key, ordered named
 * parameters each with a type and a value, an error code (0 = OK) and the name of the session
 * that sends it. A handler writes the reply values and the error into the object it was given.
 */
public class DataObject {
	private int m_protocolKey;
	private int m_error;
	private String m_sessionName;
	/**
	 * This map alone keeps the order of the names; the values map needs none.
	 */
	private final Map<String, Class<?>> m_types = new LinkedHashMap<>();
	private final Map<String, Object> m_values = new HashMap<>();

	public int getProtocolKey() {
		return m_protocolKey;
	}

	public void setProtocolKey(int protocolKey) {
		m_protocolKey = protocolKey;
	}

	public int getError() {
		return m_error;
	}

	public void setError(int error) {
		m_error = error;
	}

	public String getSessionName() {
		return m_sessionName;
	}

	/** @param sessionName the session type, e.g. "command", "alignment", "real_time_status" */
	public void setSessionName(String sessionName) {
		m_sessionName = sessionName;
	}

	/** Adds a parameter after the others, or replaces the type and value of one of that name. */
	public void addParameter(String name, Class<?> type, Object value) {
		// Replacing an existing name keeps its place in the order.
		m_types.put(name, type);
		m_values.put(name, value);
	}

	/** @return the parameter names in the order they were added */
	public List<String> getParameterNames() {
		// A copy, so callers cannot change the parameters through the list.
		return new ArrayList<>(m_types.keySet());
	}

	/** @return the type of the parameter, or null if there is none of that name */
	public Class<?> getParameterType(String name) {
		return m_types.get(name);
	}

	/** @return the value of the parameter, or null if it has none */
	public Object getParameterValue(String name) {
		// Null both for an unknown name and for a parameter whose value is null.
		return m_values.get(name);
	}

	/** Sets the value of a parameter; a name not added yet is added with the type Object. */
	public void setParameterValue(String name, Object value) {
		// Keeps a type that was already set.
		m_types.putIfAbsent(name, Object.class);
		m_values.put(name, value);
	}

	@Override
	public String toString() {
		return "DataObject[key=" + m_protocolKey + ", error=" + m_error + ", session=" + m_sessionName
				+ ", parameters=" + m_types.keySet() + "]";
	}
}
