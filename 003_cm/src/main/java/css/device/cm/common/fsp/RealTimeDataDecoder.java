package css.device.cm.common.fsp;

import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ServicePanel;

/**
 * Functional interface describing method for transforming real time message
 * to data for {@link ServicePanel}.
 *
 * @param <T> type of {@link ServicePanel}
 */
@FunctionalInterface
public interface RealTimeDataDecoder<T extends ServicePanel> {

    /**
     * Fills the given panel with data carried by one real time message.
     */
    void decode(FspRealTimeDataObject object, T servicePanel);
}
