/*
 * Sends each DataObject to one protocol handler chosen by the numeric range of its protocol key.
 * Any nonzero error the handler reports is turned into a negative code shifted by a fixed offset
 * for that handler. The FTP, SNMP and ASCII handlers come from inherited getters. The command
 * manager is built on the first command-range request, kept in m_command, and released by
 * closeOpenFSPPorts.
 */
package css.device.common.service;

import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.device.common.protocol.cmdmgr.CmdManager;
import css.device.common.tables.CssTranslationInfoRules;
import css.device.common.util.DeviceErrorCodes;

public class ServiceProtocolMultiplexer 
    extends ProtocolMultiplexer
    implements CssErrorCodes, CssConstants, DeviceErrorCodes
{
    // Class Constants
    private static final CssLogger LOG =
        CssLogger.getCssLogger(ServiceProtocolMultiplexer.class);


    // Instance Members
    private CmdManager m_command;


    public ServiceProtocolMultiplexer()
    {
        super();
    }

    @Override
    public DataObject process(DataObject dataObject)
    {
        LOG.enter("process", new Object[] { dataObject });

        DataObject retDataObject = null;

        // Protocol key ranges select the handler; handler errors are shifted
        // into a range that identifies the originating handler
        if ( dataObject.getProtocolKey() < 999 ) {

            // Keys below 999 go to the FTP handler; a nonzero error is made negative and shifted
            // by 65536, so an error of 5 or of -5 both become -65541.
            retDataObject = getFtpHandler().doOperation(dataObject);
            if ( retDataObject.getError() != 0 ) {

                if ( retDataObject.getError() > 0 ) {
                    retDataObject.setError(-1 * retDataObject.getError() -
                        65536);
                }
                else {
                    retDataObject.setError(retDataObject.getError() -
                        65536);
                }
            }
        }
        else if ( dataObject.getProtocolKey() < 1999 ) {

            // Keys 999 to 1998 go to SNMP with an offset of 196608 (3 x 65536), so error 7 becomes
            // -196615.
            retDataObject = getSnmpHandler().doOperation(dataObject);
            if ( retDataObject.getError() != 0 ) {

                if ( retDataObject.getError() > 0 ) {
                    retDataObject.setError(-1 * retDataObject.getError() -
                        196608);
                }
                else {
                    retDataObject.setError(retDataObject.getError() -
                        196608);
                }
            }
        }
        else if ( dataObject.getProtocolKey() < 19999 ) {

            // Keys 1999 to 19998: the CmdManager is created once with the command-manager rules
            // and reused for later requests; its offset is 262144 (4 x 65536).
            if ( m_command == null ) {
                m_command = new CmdManager(
                    CssTranslationInfoRules.cssCommandManagerRules);
            }

            retDataObject = m_command.doOperation(dataObject);
            if ( retDataObject.getError() != 0 ) {

                if ( retDataObject.getError() > 0 ) {
                    retDataObject.setError(-1 * retDataObject.getError() -
                        262144);
                }
                else {
                    retDataObject.setError(retDataObject.getError() -
                        262144);
                }
            }
        }
        else if ( dataObject.getProtocolKey() < 29999 ) {

            // Keys 19999 to 29998 go to the ASCII handler with an offset of 131072 (2 x 65536).
            retDataObject = getAsciiHandler().doOperation(dataObject);
            if ( retDataObject.getError() != 0 ) {

                if ( retDataObject.getError() > 0 ) {
                    retDataObject.setError(-1 * retDataObject.getError() -
                        131072);
                }
                else {
                    retDataObject.setError(retDataObject.getError() -
                        131072);
                }
            }
        }
        else {
            // Keys of 29999 and above are only logged, no handler runs, and null is returned, so
            // callers must allow for a null result.
            LOG.error("process - process: undefined protocal key " +
                dataObject.getProtocolKey());
        }

        LOG.exit("process", retDataObject);
        return retDataObject;
    }


    /**
     * Logging happens before the lookup, and the cast throws ClassCastException if the shared
     * multiplexer is another ProtocolMultiplexer type.
     */
    public static ServiceProtocolMultiplexer getServiceProtocolMultiplexer()
    {
        LOG.enter("getServiceProtocolMultiplexer");
        LOG.exit("getServiceProtocolMultiplexer");
        return (ServiceProtocolMultiplexer)
            CSSUtilities.getServiceProtocolMultiplexer();
    }


    /**
     * Only the command manager is destroyed, and the call does nothing if no command-range request
     * has created it yet.
     */
    public void closeOpenFSPPorts()
    {
        if(null != m_command) {
            m_command.destroy();
        }
    }
}
