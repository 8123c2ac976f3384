package css.device.cm.messages;

import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;

/**
 * Update Link Delay Error Response
 * 
 */
public class UpdateLinkDelayErrorResponse extends FspRealTimeDataObject
{
    private static final long serialVersionUID = 1L;


    public static Object[] getTranslationInfo( )
    {
        // The key is 3015 here and 3014 for the success response, and the second value -1 here and
        // 0 there; the other values are the same in both.
        return new Object[]
        {
                new Integer(3015),
                new Byte("-1"), new Byte("20"), null, null, new String[]
                { "8" }, new String[]
                { "rtsFailedSubSitesMap" }
        };
    }
}
