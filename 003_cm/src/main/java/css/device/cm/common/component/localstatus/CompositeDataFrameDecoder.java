package css.device.cm.common.component.localstatus;

import css.core.service.NotFoundException;
import css.core.util.CssLogger;
import css.device.cm.common.component.localstatus.message.CompositeSubsiteState;
import css.device.cm.common.component.localstatus.state.SubsiteState;
import css.device.cm.common.component.localstatus.state.SubsiteVoteState;
import css.device.cm.common.component.localstatus.table.Column;
import css.device.cm.common.fsp.RealTimeDataDecoder;
import css.device.cm.common.fsp.StatusOperation;
import css.device.cm.messages.CompositeRealTimeInformationSADCM;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.service.session.CommandConfiguration;
import css.device.common.service.session.Operation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Decodes Composite Data Frames into an object of a given {@link Operation}.
 * <p>
 * This enum allow to factorize any 'operation' specific implementation in a
 * single place.
 * <p>
 * The CommandName part of the operation is used as key, thus no two
 * operation should use the same command name to differentiate themselves.
 */
public enum CompositeDataFrameDecoder implements RealTimeDataDecoder<LocalStatusTablePanel> {
    /**
     * Each subsite record fills its row in the table, and the panel's own per-subsite state is
     * updated alongside it.
     */
    SUBSITE_STATE_ACTION(StatusOperation.SUBSITE_STATE_COMPOSITE_INFO) {
        @Override
        public void decode(FspRealTimeDataObject data, LocalStatusTablePanel voteStatusPanel) {
            Iterator<CompositeSubsiteState> subsiteStates = data.iterator(CompositeSubsiteState::new);

            int subsiteCount = voteStatusPanel.getSubsiteCount();
            while (subsiteStates.hasNext()) {
                CompositeSubsiteState s = subsiteStates.next();

                int currentSubsiteNumber = s.getSubsiteNumber();
                // Subsite numbers are 1-based; a record outside 1..subsiteCount is logged and
                // skipped, so one bad record does not stop the rest.
                if ((currentSubsiteNumber < 1) || (currentSubsiteNumber > subsiteCount)) {
                    LOG.warn("Wrong number of Subsites!");
                    continue;
                }

                Boolean disabled = s.isVoteDisabled();
                voteStatusPanel.setSubsiteValue(Column.DISABLE_VOTE, disabled, currentSubsiteNumber);
                voteStatusPanel.setDisabledSubsites(currentSubsiteNumber, disabled);
                List<SubsiteVoteState> votedSubsites = s.getSubsiteVoteState();
                voteStatusPanel.setSubsiteValue(Column.VOTED_SUBSITE, SubsiteVoteState.toJoinedString(votedSubsites), currentSubsiteNumber);
                voteStatusPanel.setVotedSubsite(currentSubsiteNumber, votedSubsites);
                boolean forcevoted = s.isForceVoted();
                voteStatusPanel.setSubsiteValue(Column.FORCE_VOTE, forcevoted, currentSubsiteNumber);
                voteStatusPanel.setForceVoteSubsites(currentSubsiteNumber, forcevoted);

                SubsiteState subsiteState = s.getSubsiteState();
                voteStatusPanel.setSubsiteValue(Column.STATE, subsiteState.toString(), currentSubsiteNumber);
                voteStatusPanel.setSubsiteState(currentSubsiteNumber, subsiteState);

                Long signalQuality = s.getSubsiteSignalQuality();
                voteStatusPanel.setSubsiteValue(Column.SIGNAL_QUALITY, signalQuality, currentSubsiteNumber);
            }
        }
    },
    SUBSITE_ALIAS_AND_DELAY_ACTION(StatusOperation.SUBSITE_ALIAS_AND_DELAY_COMPOSITE_INFO) {
        @Override
        public void decode(FspRealTimeDataObject data, LocalStatusTablePanel voteStatusPanel) {
            // This cast relies on the lookup keying this decoder by the transformation class, so
            // only CompositeRealTimeInformationSADCM frames reach it.
            CompositeRealTimeInformationSADCM realTimeData = (CompositeRealTimeInformationSADCM)data;
            int subsiteCount = voteStatusPanel.getSubsiteCount();
            int subSitesNumber = realTimeData.getSubsitesNumber();
            for (int i = 0; i < subSitesNumber; i++) {
                int currentSubsiteNumber = realTimeData.getSubSiteNumber(i);
                // Same 1-based range check as the state decoder; index i walks the records, while
                // the subsite number picks the table row.
                if ((currentSubsiteNumber < 1) || (currentSubsiteNumber > subsiteCount)) {
                    LOG.warn("Wrong number of Subsites!");
                    continue;
                }

                Long linkDelay = Long.valueOf(realTimeData.getLinkDelay(i));
                voteStatusPanel.setSubsiteValue(Column.LINK_DELAY, linkDelay, currentSubsiteNumber);

                String alias = realTimeData.getSubsiteAlias(i);
                // A null alias leaves the previous alias cell untouched instead of blanking it.
                if (alias != null) {
                    voteStatusPanel.setSubsiteValue(Column.ALIAS, alias, currentSubsiteNumber);
                } else {
                    LOG.warn("Improper value of " + currentSubsiteNumber + " subsite alias: " + null);
                }
            }
        }
    };

    /**
     * Keyed by the transformation class name when the operation has one, otherwise by each command
     * name; a shared key lets the later constant overwrite the earlier.
     */
    private static final Map<String, RealTimeDataDecoder<LocalStatusTablePanel>> commandNameToProtocolKey;

    private static final CssLogger LOG;

    private Operation operation;

    static {
        // The enum constants already exist when this static block runs, so values() and their
        // operation fields can be read here.
        commandNameToProtocolKey = new HashMap<>();

        // Initializes information about the operation
        for (CompositeDataFrameDecoder compositeDataDecoder : CompositeDataFrameDecoder.values()) {
            Class<? extends FspRealTimeDataObject> dataTransObjectClass = compositeDataDecoder.operation.getTransformationClass();
            if (dataTransObjectClass != null) {
                commandNameToProtocolKey.put(dataTransObjectClass.getName(), compositeDataDecoder);
            } else {
                for (CommandConfiguration command : compositeDataDecoder.operation.getCommandsConfigurations()) {
                    commandNameToProtocolKey.put(command.getName(), compositeDataDecoder);
                }
            }
        }

        // LOG is assigned last, so it is still null while the constants are built and the map is
        // filled; nothing in that phase may log.
        LOG = CssLogger.getCssLogger(CompositeDataFrameDecoder.class);
    }

    /**
     * Creates an enum for a specific operation.
     *
     * @param operation the operation, must not be {@code null}.
     */
    CompositeDataFrameDecoder(Operation operation) {
        this.operation = operation;
    }

    /**
     * Find an enum instance able to decode a given real time data object.
     *
     * @param data the real time data object to decode.
     * @return the decoder instance, if any, or an empty one.
     */
    public static RealTimeDataDecoder<LocalStatusTablePanel> findDecoderFor(FspRealTimeDataObject data) {
        // The lookup by class name comes first, matching decoders registered through a
        // transformation class.
        RealTimeDataDecoder<LocalStatusTablePanel> decoder = commandNameToProtocolKey.get(data.getClass().getName());

        if (decoder == null) {
            // The fallback uses the name of the first parameter, matching decoders registered by
            // command name.
            decoder = commandNameToProtocolKey.get(decodeCommandName(data));
        }

        // A no-op decoder is returned instead of null, so callers can always invoke decode.
        return (decoder != null) ? decoder : (x, y) -> {};
    }

    /**
     * Retrieves the command name from a given data object.
     *
     * @param data the object to retrieve the command name from.
     * @return the name of the command, if present, or {@code null}.
     */
    private static String decodeCommandName(FspRealTimeDataObject data) {
        try {
            // A frame without a first parameter gives null here, and that key is never present in
            // the map.
            return data.getName(0);
        } catch (NotFoundException e) {
            LOG.info("Could not find parameters for data " + data.toString());
        }

        return null;
    }
}
