/*
 * Shows the comparator state as text in a service value label. The label starts as
 * ComparatorState.NOT_AVAILABLE, init puts it back to that value, and decode replaces it with the
 * state read from each real-time data object.
 */
package css.device.cm.common.component.localstatus;

import css.core.service.NotFoundException;
import css.core.util.CssLogger;
import css.device.cm.common.component.localstatus.state.ComparatorState;
import css.device.cm.common.fsp.StatusCommand;
import css.device.common.crossplatform.component.ServiceValueLabel;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;

public class ComparatorStateValueLabel extends ServiceValueLabel {

    private static final long serialVersionUID = 3473547894415191039L;

    private static final CssLogger LOG = CssLogger.getCssLogger(ComparatorStateValueLabel.class);

    public ComparatorStateValueLabel() {
        super(ComparatorState.NOT_AVAILABLE.toString());
    }

    public ComparatorStateValueLabel(final String toolTipCode) {
        super(ComparatorState.NOT_AVAILABLE.toString(), toolTipCode);
    }

    @Override
    public void init() {
        setValue(ComparatorState.NOT_AVAILABLE.toString());
    }

    @Override
    public void decode(FspRealTimeDataObject data) {
        try {
            byte[] comparatorState = (byte[])data.getValue(StatusCommand.COMPARATOR_STATE_V52.getName());
            // Only the first byte of the COMPARATOR_STATE_V52 parameter is used;
            // ComparatorState.findByCode maps it to a state whose toString becomes the label text.
            // If a NotFoundException is thrown, the label keeps its previous text and only a debug
            // line is logged.
            setValue(ComparatorState.findByCode(comparatorState[0]).toString());
        }
        catch (NotFoundException e) {
            LOG.debug("Could not find desired parameters in data: " + data.toString());
        }
    }

}
