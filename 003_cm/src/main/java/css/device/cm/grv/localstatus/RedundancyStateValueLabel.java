package css.device.cm.grv.localstatus;

import css.core.service.NotFoundException;
import css.core.util.CssLogger;
import css.device.cm.common.fsp.StatusCommand;
import css.device.common.crossplatform.component.ServiceValueLabel;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;

/**
 * Shows whether the GRV comparator is the active or the standby one of its redundant pair, as the
 * realtime frame 5234 reports it.
 */
public class RedundancyStateValueLabel extends ServiceValueLabel {

	/**
	 * Buttons stay disabled when the value is missing or unknown; only the label changes.
	 */
	private static final long serialVersionUID = -4532079061727466128L;

	private static final CssLogger LOG = CssLogger.getCssLogger(RedundancyStateValueLabel.class);

	private static final String NOT_AVAILABLE = "N/A";
	private static final String[] STATES = { NOT_AVAILABLE, "Active", "Standby" };

	public RedundancyStateValueLabel(String toolTipCode) {
		super(NOT_AVAILABLE, toolTipCode);
	}

	@Override
	public void init() {
		setValue(NOT_AVAILABLE);
	}

	/**
	 * The first byte is the state: 1 Active, 2 Standby; any other is N/A.
	 */
	@Override
	public void decode(FspRealTimeDataObject data) {
		try {
			byte[] state = (byte[]) data.getValue(StatusCommand.REDUNDANCY_STATE.getName());
			// Bytes are signed, so a value above 127 reads as negative and shows N/A. An empty
			// array, 0, or any value of 3 or more also shows N/A.
			setValue(state.length > 0 && state[0] > 0 && state[0] < STATES.length ? STATES[state[0]] : NOT_AVAILABLE);
		} catch (NotFoundException e) {
			// A frame without the redundancy state leaves the shown value unchanged.
			LOG.debug("Could not find desired parameters in data: " + data);
		}
	}
}
