package css.core.service;

/**
 * Receiver of the device's real-time frames. It is also the type of the "realTimeDataPipe"
 * parameter of a real-time start request (SNMP 1007, FSP start session): the protocol handler
 * calls realTimeUpdate() on that value, from its own thread, for each frame until the stop request.
 */
public interface RealTimeUpdaterIfc {
	/**
	 * Called on the protocol handler's thread, not the Event Dispatch Thread; GuiUpdater moves the
	 * work there.
	 */
	void realTimeUpdate(RealTimeDataObject data);
}
