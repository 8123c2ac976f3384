/*
 * Supplies the operation set and the stop task for the sessions of the alignment tabs: every
 * AlignmentOperation is in the operation set, and closing sends STOP_SESSION.
 */
package css.device.common.crossplatform.component.alignment;

import css.core.util.CssLogger;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.ModePanel;
import css.device.common.service.session.Operation;
import css.device.common.service.session.Task;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Mode panel of the alignment tabs: its session carries the {@link AlignmentOperation}s and is
 * closed with {@link AlignmentOperation#STOP_SESSION}.
 */
public abstract class AlignmentModePanel extends ModePanel {

	private static final long serialVersionUID = -1398707331466960557L;

	private static final CssLogger LOG = CssLogger.getCssLogger(AlignmentModePanel.class);

	@Override
	protected Set<Operation> getOperations() {
		// Each call copies all the constants into a new HashSet.
		return new HashSet<>(EnumSet.allOf(AlignmentOperation.class));
	}

	@Override
	protected Task getStopTask() {
		// A failed close is only logged; the callback does nothing else.
		return Task.of((code, commands) -> {
			if (code != 0) {
				LOG.warn("Error " + code + " occurred while trying to close session");
			}
		}, AlignmentOperation.STOP_SESSION.getKey());
	}
}
