/*
 * Shows the transmit talkgroup ID in a value label. The label starts as the not-available text,
 * and init resets it to that text. Each decode replaces the text with a label built from the whole
 * data payload, but only when the data carries the transmit talkgroup ID parameter.
 */
package css.device.cm.common.component.localstatus;

import css.core.service.NotFoundException;
import css.core.util.CssLogger;
import css.device.cm.common.component.localstatus.state.TalkgroupId;
import css.device.cm.common.fsp.StatusCommand;
import css.device.common.crossplatform.component.ServiceValueLabel;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;

/**
 * Displays the transmit talkgroup ID as a decoded value when there is new data.
 * Otherwise, the not available label is displayed.
 *
 *
 */
public class TransmitTalkgroupIdValueLabel extends ServiceValueLabel
{
    /**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = -4540152782743482649L;
	private static final CssLogger LOG = CssLogger.getCssLogger(TransmitTalkgroupIdValueLabel.class);

	//----------------------------------------------------------------------
	//      Constructors
	//----------------------------------------------------------------------

    public TransmitTalkgroupIdValueLabel()
    {
        super(TalkgroupId.NOT_AVAILABLE.toString());
    }

    public TransmitTalkgroupIdValueLabel(String locatorId)
    {
        super(TalkgroupId.NOT_AVAILABLE.toString(), locatorId);
    }

	@Override
	public void init()
	{
        setValue(TalkgroupId.NOT_AVAILABLE.toString());
	}

	@Override
    public void decode(FspRealTimeDataObject rtdObj)
	{
		try {
            // When the transmit parameter is null, the label is left unchanged. The parameter only
            // gates the update; the text itself comes from the full data of rtdObj, not from the
            // parameter's value.
            if (rtdObj.getValue(StatusCommand.TRANSMIT_TALKGROUP_ID.getName())!=null) {
                setValue(TalkgroupId.getLabelText(rtdObj.getData()));
            }
        } catch(NotFoundException e) {
            // A lookup failure is only logged at debug level and leaves the current text in place.
            LOG.debug("Could not find desired parameters in data: " + rtdObj.toString());
        }
    }
}
