/*
 * Wraps a single DataObject made with the message, so what a rule adds here is what
 * getDataObject() hands on to be sent, and the reply the protocol handler writes into that object
 * is read back here.
 */
package css.core.service;

/**
 * The MessageIfc that rules create: every call goes to its own DataObject.
 */
public class Message implements MessageIfc {
	private final DataObject m_dataObject = new DataObject();

	@Override
	public void addParameter(String name, Class<?> type) {
		// The value is null, which the reply is expected to fill in.
		m_dataObject.addParameter(name, type, null);
	}

	@Override
	public void addParameter(String name, Class<?> type, Object value) {
		m_dataObject.addParameter(name, type, value);
	}

	@Override
	public void setParameterValue(String name, Object value) {
		m_dataObject.setParameterValue(name, value);
	}

	@Override
	public Object getParameterValue(String name) {
		return m_dataObject.getParameterValue(name);
	}

	@Override
	public void setProtocolKey(int protocolKey) {
		m_dataObject.setProtocolKey(protocolKey);
	}

	@Override
	public int getError() {
		// Read after the request is sent; it is 0 until the handler sets an error.
		return m_dataObject.getError();
	}

	@Override
	public DataObject getDataObject() {
		return m_dataObject;
	}
}
