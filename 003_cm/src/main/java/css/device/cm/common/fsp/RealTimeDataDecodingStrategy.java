package css.device.cm.common.fsp;

import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ServicePanel;

/**
 * Strategy for real time message decoding. Return proper decoder
 * based on passed message. It should always return not null value.
 *
 * @param <T> type of {@link ServicePanel}
 */
public interface RealTimeDataDecodingStrategy<T extends ServicePanel> {

    /**
     * Callers rely on a non-null decoder for every message, so an unknown message type needs a
     * fallback decoder rather than null.
     */
    RealTimeDataDecoder<T> getDecoderFor(FspRealTimeDataObject object);
}
