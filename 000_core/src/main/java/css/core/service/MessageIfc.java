package css.core.service;

/**
 * A request and its reply as a Rule builds and reads it: a protocol key and ordered named
 * parameters (name, type, value), backed by the DataObject that goes to the protocol handler.
 */
public interface MessageIfc {
	/**
	 * The same as the three-argument form with a null value, for the reply to fill in.
	 */
	void addParameter(String name, Class<?> type);

	/** @param value the value sent, or null for a value the reply fills in */
	void addParameter(String name, Class<?> type, Object value);

	void setParameterValue(String name, Object value);

	Object getParameterValue(String name);

	void setProtocolKey(int protocolKey);

	/** @return the error of the reply, 0 = OK */
	int getError();

	/**
	 * The object sent to the protocol handler; the reply is written into it.
	 */
	DataObject getDataObject();
}
