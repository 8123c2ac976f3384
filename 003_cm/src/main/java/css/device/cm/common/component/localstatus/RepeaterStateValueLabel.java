/*
 * Shows the repeater state in a value label. The label starts as the not-available state's text,
 * and init resets it to that text. Each decode reads the repeater state parameter, maps its first
 * byte to a RepeaterState, and shows that state's text.
 */
package css.device.cm.common.component.localstatus;

import css.core.service.NotFoundException;
import css.core.util.CssLogger;
import css.device.cm.common.component.localstatus.state.RepeaterState;
import css.device.cm.common.fsp.StatusCommand;
import css.device.common.crossplatform.component.ServiceValueLabel;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;

/**
 * Class displays the state of the repeater.
 *
 *
 */
public class RepeaterStateValueLabel extends ServiceValueLabel
{
    /**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 2974152309023356075L;
	private static final CssLogger LOG = CssLogger.getCssLogger(RepeaterStateValueLabel.class);

	//----------------------------------------------------------------------
	//      Constructors
	//----------------------------------------------------------------------

    public RepeaterStateValueLabel()
    {
        // The constructors and init all use the same not-available state text, so a fresh label
        // and a re-initialised one look the same.
        super(RepeaterState.NOT_AVAILABLE.toString());
    }

    public RepeaterStateValueLabel(String locatorId)
    {
        super(RepeaterState.NOT_AVAILABLE.toString(), locatorId);
    }

	@Override
	public void init()
	{
        setValue(RepeaterState.NOT_AVAILABLE.toString());
	}

	@Override
    public void decode(FspRealTimeDataObject rtdObj)
	{
		try {
            byte[] toBeMapped = (byte[]) rtdObj.getValue(StatusCommand.REPEATER_STATE.getName());
            // Only the first byte is used as the state code; any bytes after it are ignored.
            byte code = toBeMapped[0];
            RepeaterState mappedState = RepeaterState.findByCode(code);
            setValue(mappedState.toString());
		} catch(NotFoundException e) {
            LOG.debug("Could not find desired parameters in data: " + rtdObj.toString());
		}
	}
}
