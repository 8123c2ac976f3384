package css.device.cm.messages;

import css.core.util.CssLogger;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;

/**
 * Composite real time information message data (SSTATE)
 * <p>
 * This class provides access to the data in the composite real time
 * information message data sent from the SSTATE.
 * 
 */
public class CompositeRealTimeInformationSStateCM extends FspRealTimeDataObject
{
    /**
     * Fixed layout of 4 bytes per subsite: byte 0 is the subsite number, byte 1 holds the state
     * and Lvc flags, byte 2 holds the vote flags, and byte 3 the signal quality.
     */
    private static final long                          serialVersionUID    = 1L;

    // number of bytes of one subsite data set
    public final static int                            BYTESPERSUBSITE     = 4;

    // message opcode
    private final static byte                          MESSAGE_OPCODE      = 0x25;

    // Class Logger
    private static final CssLogger                     LOG                 = CssLogger
                                                                                   .getCssLogger(CompositeRealTimeInformationSStateCM.class);


    /**
     * Static method to return the class related information required for data
     * processing.
     * 
     * @return <code>Object</code> - A list with translation and other types
     *         related information required for message identification and
     *         processing
     */
    public static Object[] getTranslationInfo( )
    {
        return new Object[]
        {
            new Integer(3018),
            new Byte("0"),
            new Byte(MESSAGE_OPCODE), null, null, null, null,
            CompositeRealTimeInformationSStateCM.class
        };
    }


    /**
     * @param index
     *            the index of the data set for whom information is retrieved
     * @return <code>int</code> the subsite number this data set describes
     */
    public int getSubSiteNumber( int index )
    {
        LOG.enter("getSubSiteNumber");
        byte nReturn = 0;
        // Integer division ignores a partial trailing set, so an index is valid only if its full
        // four bytes exist.
        if (m_tabData.length / BYTESPERSUBSITE > index && index >= 0)
        {
            // The byte is returned signed, so subsite numbers above 127 come back negative.
            nReturn = m_tabData[index * BYTESPERSUBSITE];
        }
        else
        {
            LOG.warn("Malformed Message");
        }
        LOG.exit("getSubSiteNumber", nReturn);
        return nReturn;
    }


    /**
     * @param index
     *            the index of the data set for whom information is retrieved
     * @return <code>int</code> the subsite state of this subsite
     */
    public int getSubSiteState( int index )
    {
        LOG.enter("getSubSiteState", new Object[]
        { index });
        int nReturn = 0;
        if (m_tabData.length / BYTESPERSUBSITE > index && index >= 0)
        {
            // The high nibble of byte 1 gives the state, 0 to 15. For example, 0xA8 gives state
            // 10.
            nReturn = (m_tabData[(index * BYTESPERSUBSITE) + 1] & 0x00F0) >>> 4;
        }
        else
        {
            LOG.warn("Malformed Message");
        }
        LOG.exit("getSubSiteState", nReturn);
        return nReturn;
    }


    /**
     * @param index
     *            the index of the data set for whom information is retrieved
     * @return <code>int</code> the Lvc0 flag of this subsite
     */
    public int getLvc0( int index )
    {
        LOG.enter("getLvc0", new Object[]
        { index });
        int nReturn = 0;
        if (m_tabData.length / BYTESPERSUBSITE > index && index >= 0)
        {
            // Bit 3 of byte 1. For example, 0xA8 gives 1.
            nReturn = (m_tabData[(index * BYTESPERSUBSITE) + 1] & 0x008) >>> 3;
        }
        else
        {
            LOG.warn("Malformed Message");
        }
        LOG.exit("getLvc0", nReturn);
        return nReturn;
    }


    /**
     * @param index
     *            the index of the data set for whom information is retrieved
     * @return <code>int</code> the Lvc1 flag of this subsite
     */
    public int getLvc1( int index )
    {
        LOG.enter("getLvc1", new Object[]
        { index });
        int nReturn = 0;
        if (m_tabData.length / BYTESPERSUBSITE > index && index >= 0)
        {
            // Bit 2 of byte 1.
            nReturn = (m_tabData[(index * BYTESPERSUBSITE) + 1] & 0x004) >>> 2;
        }
        else
        {
            LOG.warn("Malformed Message");
        }
        LOG.exit("getLvc1", nReturn);
        return nReturn;
    }


    /**
     * @param index
     *            the index of the data set for whom information is retrieved
     * @return <code>int</code> the vote disable flag
     */
    public int getVoteDisable( int index )
    {
        LOG.enter("getVoteDisable", new Object[]
        { index });
        int nReturn = 0;
        if (m_tabData.length / BYTESPERSUBSITE > index && index >= 0)
        {
            // Bit 7 of byte 2. Masking before the shift keeps the sign-extended byte from
            // affecting the result.
            nReturn = (m_tabData[(index * BYTESPERSUBSITE) + 2] & 0x080) >>> 7;
        }
        else
        {
            LOG.warn("Malformed Message");
        }
        LOG.exit("getVoteDisable", nReturn);
        return nReturn;
    }


    /**
     * @param index
     *            the index of the data set for whom information is retrieved
     * @return <code>int</code> the forced vote
     */
    public int getForceVote( int index )
    {
        LOG.enter("getForceVote", new Object[]
        { index });
        int nReturn = 0;
        if (m_tabData.length / BYTESPERSUBSITE > index && index >= 0)
        {
            // Bit 6 of byte 2.
            nReturn = (m_tabData[(index * BYTESPERSUBSITE) + 2] & 0x040) >>> 6;
        }
        else
        {
            LOG.warn("Malformed Message");
        }
        LOG.exit("getForceVote", nReturn);
        return nReturn;
    }


    /**
     * @param index
     *            the index of the data set for whom information is retrieved
     * @return <code>int</code> the voted subsite fdma
     */
    public int getVotedSubsiteFdma( int index )
    {
        LOG.enter("getVotedSubsiteFdma", new Object[]
        { index });
        int nReturn = 0;
        if (m_tabData.length / BYTESPERSUBSITE > index && index >= 0)
        {
            // Bit 5 of byte 2.
            nReturn = (m_tabData[(index * BYTESPERSUBSITE) + 2] & 0x020) >>> 5;
        }
        else
        {
            LOG.warn("Malformed Message");
        }
        LOG.exit("getVotedSubsiteFdma", nReturn);
        return nReturn;
    }


    /**
     * @param index
     *            the index of the data set for whom information is retrieved
     * @return <code>int</code> the subsite vote system 0
     */
    public int getVs0( int index )
    {
        LOG.enter("getVs0", new Object[]
        { index });
        int nReturn = 0;
        if (m_tabData.length / BYTESPERSUBSITE > index && index >= 0)
        {
            // Bit 4 of byte 2.
            nReturn = (m_tabData[(index * BYTESPERSUBSITE) + 2] & 0x010) >>> 4;
        }
        else
        {
            LOG.warn("Malformed Message");
        }
        LOG.exit("getVs0", nReturn);
        return nReturn;
    }


    /**
     * @param index
     *            the index of the data set for whom information is retrieved
     * @return <code>int</code> the subsite vote system 1
     */
    public int getVs1( int index )
    {
        LOG.enter("getVs1", new Object[]
        { index });
        int nReturn = 0;
        if (m_tabData.length / BYTESPERSUBSITE > index && index >= 0)
        {
            // Bit 3 of byte 2.
            nReturn = (m_tabData[(index * BYTESPERSUBSITE) + 2] & 0x008) >>> 3;
        }
        else
        {
            LOG.warn("Malformed Message");
        }
        LOG.exit("getVs1", nReturn);
        return nReturn;
    }


    /**
     * @param index
     *            the index of the data set for whom information is retrieved
     * @return <code>int</code> the signal quality of this subsite, 0 to 255
     */
    public int getSignalQuality( int index )
    {
        LOG.enter("getSignalQuality", new Object[]
        { index });
        int nReturn = 0;
        if (m_tabData.length / BYTESPERSUBSITE > index && index >= 0)
        {
            // Byte 3, unsigned.
            nReturn = m_tabData[(index * BYTESPERSUBSITE) + 3] & 0x0FF;
        }
        else
        {
            LOG.warn("Malformed Message");
        }
        LOG.exit("getSignalQuality", nReturn);
        return nReturn;
    }


    /**
     * @return <code>int</code> the number of subsites reported
     */
    public int getSubsitesNumber( )
    {
        LOG.enter("getSubsitesNumber");
        int nLength = m_tabData.length;
        int nReturn = nLength / BYTESPERSUBSITE;
        // A length that is not a multiple of 4, or empty data, yields 0 subsites even though the
        // per-index getters still read the complete sets. For example, 9 bytes give 0 here, while
        // indexes 0 and 1 are still readable.
        if (0 != nLength % BYTESPERSUBSITE || 0 == nReturn)
        {
            LOG.warn("Malformed packet");
            nReturn = 0;
        }
        LOG.exit("getSubsitesNumber", nReturn);
        return nReturn;
    }

}
