/*
 * Shows the repeater activity state as text in a service value label. The label starts as
 * ActivityState.NOT_AVAILABLE, init puts it back to that value, and decode replaces it with the
 * state read from each real-time data object.
 */
package css.device.cm.common.component.localstatus;

import css.core.service.NotFoundException;
import css.core.util.CssLogger;
import css.device.cm.common.component.localstatus.state.ActivityState;
import css.device.cm.common.fsp.StatusCommand;
import css.device.common.crossplatform.component.ServiceValueLabel;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;

public class ActivityStateValueLabel extends ServiceValueLabel {

    private static final long serialVersionUID = -3410898390230026203L;

    private static final CssLogger LOG = CssLogger.getCssLogger(ActivityStateValueLabel.class);

    public ActivityStateValueLabel() {
        super(ActivityState.NOT_AVAILABLE.toString());
    }

    public ActivityStateValueLabel(final String toolTipCode) {
        super(ActivityState.NOT_AVAILABLE.toString(), toolTipCode);
    }

    @Override
    public void init() {
        setValue(ActivityState.NOT_AVAILABLE.toString());
    }

    @Override
    public void decode(FspRealTimeDataObject data) {
        try {
            byte[] activityState = (byte[])data.getValue(StatusCommand.REPEATER_ACTIVITY_STATE.getName());
            // Only the first byte of the REPEATER_ACTIVITY_STATE parameter is used;
            // ActivityState.findByCode turns it into a state and its toString becomes the label
            // text. If a NotFoundException is thrown, the label keeps its previous text and only a
            // debug line is logged.
            setValue(ActivityState.findByCode(activityState[0]).toString());
        }
        catch (NotFoundException e) {
            LOG.debug("Could not find desired parameters in data: " + data.toString());
        }
    }

}
