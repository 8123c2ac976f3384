package css.core.service;

import java.util.ArrayList;
import java.util.List;

/**
 * One unsolicited data frame from the device: an error code (0 = OK) and a list of named values,
 * String values for SNMP traps and byte[] values for FSP frames.
 */
public class RealTimeDataObject {
	private final int m_error;
	/**
	 * Kept in step by addValue; names may repeat.
	 */
	private final List<String> m_names = new ArrayList<>();
	private final List<Object> m_values = new ArrayList<>();

	public RealTimeDataObject(int error) {
		m_error = error;
	}

	/** Adds a named value after the others. */
	public void addValue(String name, Object value) {
		m_names.add(name);
		m_values.add(value);
	}

	public int getError() {
		return m_error;
	}

	/** @return the number of values */
	public int getSize() {
		return m_names.size();
	}

	public String getName(int index) throws NotFoundException {
		checkIndex(index);
		return m_names.get(index);
	}

	public Object getValue(int index) throws NotFoundException {
		checkIndex(index);
		return m_values.get(index);
	}

	/** @return the value of the first item of that name */
	public Object getValue(String name) throws NotFoundException {
		// With repeated names, only the first item of that name is found.
		int index = m_names.indexOf(name);
		if (index < 0) {
			throw new NotFoundException("no value named " + name);
		}
		return m_values.get(index);
	}

	private void checkIndex(int index) throws NotFoundException {
		// Callers get a NotFoundException, not an IndexOutOfBoundsException.
		if (index < 0 || index >= m_names.size()) {
			throw new NotFoundException("no value at index " + index + " of " + m_names.size());
		}
	}
}
