package css.device.cm.messages;

import css.core.util.CssLogger;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;

import java.util.Vector;

/**
 * Composite real time information message data (SADCM)
 * <p>
 * This class parses, stores and provides access to the data in the composite
 * real time information message data sent from the SADCM.
 * 
 */
public class CompositeRealTimeInformationSADCM extends FspRealTimeDataObject
{
    // alias length value indicating that no subsite alias follows
    public static final int                            NOUPDATETOSUBSITEALIAS    = 255;

    // minimum number of bytes of one subsite data set
    // (subsite number, link delay, alias length)
    private static final int                           MINBYTESPERPACKAGE        = 3;

    // highest expected link delay value
    private static final int                           LINK_DELAY_UPPER_BOUND    = 180;

    // instance variables
    private transient Vector<CompositeRealTimeInformationData>
            m_vecCompositeRealTimeInformation = null;
    /**
     * Read offset into m_tabData, advanced by each getPacket method; parseData resets it to 0
     * before each pass.
     */
    private transient int                              m_nMessagePosiotion       = 0;

    // message opcode
    private final static byte                          MESSAGE_OPCODE            = 0x26;

    // Class Logger
    private static final CssLogger                     LOG                       = CssLogger
                                                                                         .getCssLogger(CompositeRealTimeInformationSADCM.class);


    /**
     * Returns the translation entry used to identify this message. It has the same first value as
     * the SSTATE message and differs only in the opcode byte.
     */
    public static Object[] getTranslationInfo( )
    {
        return new Object[]
        {
            new Integer(3018),
            new Byte("0"),
            new Byte(MESSAGE_OPCODE), null, null, null, null,
            CompositeRealTimeInformationSADCM.class
        };
    }


    public CompositeRealTimeInformationSADCM( )
    {
        super();
    }


    @Override
    public void setData(byte[] data)
    {
        LOG.enter("setData", new Object[]
        { data });
        super.setData(data);
        // Dropping the parsed cache forces the next getter to re-parse the new bytes. Without
        // this, getters would keep returning data sets from the previous message.
        m_vecCompositeRealTimeInformation = null;
        LOG.exit("setData");
    }


    /**
     * Splits the message data into the subsite data sets.
     */
    private void parseData( )
    {
        // Parses lazily on first access and rebuilds the whole list. Each data set is subsite
        // byte, link delay byte, alias length byte, then that many alias bytes unless the length
        // is 255.
        LOG.enter("parseData");
        m_vecCompositeRealTimeInformation = new Vector<CompositeRealTimeInformationData>();
        m_nMessagePosiotion = 0;
        // A trailing fragment shorter than three bytes is silently ignored. For example, 5 bytes
        // holding one set with alias length 0 leave 2 bytes, which end the loop.
        while (moreConfigurationData())
        {
            CompositeRealTimeInformationData compositeRealTimeInformationData =
                    new CompositeRealTimeInformationData();
            compositeRealTimeInformationData.m_nSubSiteNumber =
                    getPacketSubsiteNumber();
            compositeRealTimeInformationData.m_nLinkDelay =
                    getPacketLinkDelay();
            compositeRealTimeInformationData.m_nAliasLength =
                    getPacketAliasLength();
            compositeRealTimeInformationData.m_sSubsiteAliasName = null; // default value
            // A length of 255 means no alias bytes follow, so the cursor is not advanced and the
            // alias stays null.
            if (CompositeRealTimeInformationSADCM.NOUPDATETOSUBSITEALIAS != compositeRealTimeInformationData.m_nAliasLength)
            {
                compositeRealTimeInformationData.m_sSubsiteAliasName =
                        getPacketSubsiteAlias(compositeRealTimeInformationData.m_nAliasLength);
            }
            m_vecCompositeRealTimeInformation
                    .add(compositeRealTimeInformationData);
        }
        LOG.exit("parseData");
    }


    private Boolean moreConfigurationData( )
    {
        LOG.enter("moreConfigurationData");
        Boolean bReturn = false;
        // True while at least the three fixed header bytes remain. The alias bytes are checked
        // separately when they are read.
        if (m_nMessagePosiotion + MINBYTESPERPACKAGE <= m_tabData.length)
        {
            bReturn = true;
        }
        LOG.exit("moreConfigurationData", bReturn);
        return bReturn;
    }


    /**
     * @return <code>int</code>
     */
    private int getPacketSubsiteNumber( )
    {
        LOG.enter("getSubsitesNumber");
        byte bReturn = 0;
        if (m_nMessagePosiotion + 1 <= m_tabData.length)
        {
            // The byte is masked to unsigned when returned, so values above 127 stay positive.
            // For example, 0xC8 gives 200.
            bReturn = m_tabData[m_nMessagePosiotion];
            m_nMessagePosiotion++;
        }
        else
        {
            LOG.warn("Malformed Packet");
        }
        LOG.exit("getSubsitesNumber", Integer.valueOf(bReturn & 0x00FF));
        return bReturn & 0x00FF;
    }


    private int getPacketLinkDelay( )
    {
        LOG.enter("getLinkDelay");
        int nReturn = 0;
        if (m_nMessagePosiotion + 1 <= m_tabData.length)
        {
            // Masking with 0xFF reads the byte as unsigned, 0 to 255. Values above 180 are logged
            // but still returned unchanged.
            nReturn = (int) (m_tabData[m_nMessagePosiotion]) & 0x00FF;
            if (nReturn > LINK_DELAY_UPPER_BOUND)
            {
                LOG.warn("Link Delay value out of bounds.");
            }
            m_nMessagePosiotion++;
        }
        else
        {
            LOG.warn("Malformed Packet");
        }
        LOG.exit("getLinkDelay", nReturn);
        return nReturn;
    }


    private int getPacketAliasLength( )
    {
        LOG.enter("getAliasLength");
        int nReturn = 0;
        if (m_nMessagePosiotion + 1 <= m_tabData.length)
        {
            // Read as unsigned so that 255 can be compared with NOUPDATETOSUBSITEALIAS.
            nReturn = (int) (m_tabData[m_nMessagePosiotion]) & 0x00FF;
            m_nMessagePosiotion++;
        }
        else
        {
            LOG.warn("Malformed Packet");
        }
        LOG.exit("getAliasLength", nReturn);
        return nReturn;
    }


    private String getPacketSubsiteAlias( int nPacketAliasLength )
    {
        LOG.enter("getSubsiteAlias", new Object[]
        { nPacketAliasLength });
        String sPacketAlias = null;
        if (CompositeRealTimeInformationSADCM.NOUPDATETOSUBSITEALIAS != nPacketAliasLength)
        {
            // If the declared alias runs past the end, the alias is left null and the cursor is
            // not moved. The next loop pass then treats those alias bytes as a new data set.
            if (m_nMessagePosiotion + nPacketAliasLength <= m_tabData.length)
            {
                // Decodes with the platform default charset.
                sPacketAlias =
                        new String(m_tabData, m_nMessagePosiotion,
                                nPacketAliasLength);
                m_nMessagePosiotion += nPacketAliasLength;
            }
            else
            {
                LOG.warn("Malformed Packet");
            }
        }
        LOG.exit("getSubsiteAlias", sPacketAlias);
        return sPacketAlias;
    }


    /**
     * @return <code>int</code> the number of subsites reported
     */
    public int getSubsitesNumber( )
    {
        LOG.enter("getSubsitesNumber");
        if (null == m_vecCompositeRealTimeInformation)
        {
            parseData();
        }
        int nReturn = m_vecCompositeRealTimeInformation.size();
        LOG.exit("getSubsitesNumber", nReturn);
        return nReturn;
    }


    /**
     * @param nDataSetNumber
     *            the number of the subsite about which to retrieve the number
     * @return <code>int</code> the subsite number
     */
    public int getSubSiteNumber( int nDataSetNumber )
    {
        LOG.enter("getSubSiteNumber", new Object[]
        { nDataSetNumber });
        if (null == m_vecCompositeRealTimeInformation)
        {
            parseData();
        }
        // Indexes out of range throw from Vector.elementAt rather than returning a default.
        int nReturn =
                m_vecCompositeRealTimeInformation.elementAt(nDataSetNumber).m_nSubSiteNumber;
        LOG.exit("getSubSiteNumber", nReturn);
        return nReturn;
    }


    /**
     * @param nDataSetNumber
     *            the number of the subsite about which to retrieve the link delay information
     * @return <code>int</code> the link delay information
     */
    public int getLinkDelay( int nDataSetNumber )
    {
        LOG.enter("getLinkDelay", new Object[]
        { nDataSetNumber });
        if (null == m_vecCompositeRealTimeInformation)
        {
            parseData();
        }
        int nReturn =
                m_vecCompositeRealTimeInformation.elementAt(nDataSetNumber).m_nLinkDelay;
        LOG.exit("getLinkDelay", nReturn);
        return nReturn;
    }


    /**
     * @param nDataSetNumber
     *            the number of the subsite about which to retrieve the alias
     * @return <code>String</code> name of the subsite
     */
    public String getSubsiteAlias( int nDataSetNumber )
    {
        LOG.enter("getSubsiteAlias", new Object[]
        { nDataSetNumber });
        if (null == m_vecCompositeRealTimeInformation)
        {
            parseData();
        }
        String sReturn =
                m_vecCompositeRealTimeInformation.elementAt(nDataSetNumber).m_sSubsiteAliasName;
        LOG.exit("getSubsiteAlias", sReturn);
        return sReturn;
    }

    private class CompositeRealTimeInformationData
    {
        public int    m_nSubSiteNumber;
        public int    m_nLinkDelay;
        public int    m_nAliasLength;
        public String m_sSubsiteAliasName;
    }
}
