package css.device.cm.messages;

import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;

/**
 * Update Link Delay Response
 * 
 */
public class UpdateLinkDelayResponse extends FspRealTimeDataObject
{
    private static final long serialVersionUID = 1L;


    public static Object[] getTranslationInfo( )
    {
        // Differs from the error response in its key, 3014 rather than 3015, and in the second
        // value, 0 rather than -1; a reply is matched by its two code values.
        return new Object[]
        {
                new Integer(3014),
                new Byte("0"), new Byte("20"), null, null, new String[]
                { "8" }, new String[]
                { "rtsFailedSubSitesMap" }
        };
    }
}
