/*
 * Supplies the session tasks of the test and measurement tabs: the start task sends START_SESSION
 * with the protocol connection type and the transmission type both set to the byte 0, the
 * operation set holds every TestPatternOperation, and the stop task sends STOP_SESSION.
 */
package css.device.cm.grv.measurement;

import css.core.util.CssLogger;
import css.device.cm.grv.fsp.TestPatternOperation;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.mode.ModePanel;
import css.device.common.service.session.Operation;
import css.device.common.service.session.Task;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Mode panel of the GRV comparator's test and measurement tabs: its session (a measurement
 * session) carries the {@link TestPatternOperation}s.
 */
public class TestAndMeasurementModePanel extends ModePanel {

	private static final long serialVersionUID = 8164070465298146917L;

	private static final CssLogger LOG = CssLogger.getCssLogger(TestAndMeasurementModePanel.class);

	@Override
	public Task getStartTask() {
		// A failed start is only logged; no popup is shown and nothing is retried.
		return Task.of((code, commands) -> {
			if (code != 0) {
				LOG.warn("Test and measurement session error " + code);
			}
		}, TestPatternOperation.START_SESSION.getKey(),
				AlignmentCommandConfiguration.PROTOCOL_CONNECTION_TYPE.generate((byte) 0),
				AlignmentCommandConfiguration.TRANSMISSION_TYPE.generate((byte) 0));
	}

	@Override
	protected Set<Operation> getOperations() {
		// Each call copies all the constants into a new HashSet.
		return new HashSet<>(EnumSet.allOf(TestPatternOperation.class));
	}

	@Override
	protected Task getStopTask() {
		return Task.of((code, commands) -> {
			if (code != 0) {
				LOG.warn("Error " + code + " occurred while trying to close session");
			}
		}, TestPatternOperation.STOP_SESSION.getKey());
	}
}
