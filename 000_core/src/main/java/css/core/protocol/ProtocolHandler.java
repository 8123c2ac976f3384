package css.core.protocol;

import css.core.service.DataObject;

/**
 * A protocol (FTP, SNMP, ASCII) behind the ProtocolMultiplexer. doOperation() runs the request
 * given by the DataObject's protocol key and parameters, writes the reply values and the error
 * (0 = OK) into that same DataObject, and returns it.
 */
public interface ProtocolHandler {
	DataObject doOperation(DataObject request);
}
