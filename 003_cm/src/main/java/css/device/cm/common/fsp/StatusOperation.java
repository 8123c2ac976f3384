/*
 * Each constant describes one FSP operation: an integer key, an operation code and sub-code, a
 * type (SEND, REALTIME or REALTIME_CODES_PLACE_SWAPPED), and either a list of command
 * configurations or a class that a real-time message is transformed into.
 * LocalStatusDefaultMouseAdapter takes a vote operation's key and passes it to Task.of with the
 * subsite value; the getters expose the rest through Operation. Keys are distinct except for two
 * composite-info constants that share 3018.
 */
package css.device.cm.common.fsp;

import css.device.cm.messages.CompositeRealTimeInformationSADCM;
import css.device.cm.messages.CompositeRealTimeInformationSStateCM;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.service.session.CommandConfiguration;
import css.device.common.service.session.Operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import static css.device.common.service.session.Operation.Type.REALTIME;
import static css.device.common.service.session.Operation.Type.REALTIME_CODES_PLACE_SWAPPED;
import static css.device.common.service.session.Operation.Type.SEND;

/**
 * Declarations of status common module operation.
 * Contains all requisite information to build proper FSP message
 * in Task.
 */
public enum StatusOperation implements Operation {

    STOP_COMPARATOR_RTS_SESSION(3008, (byte) 1, (byte) 1, SEND),
    UPDATE_LINK_DELAY(3009, (byte) 20, (byte) 0, SEND),
    /**
     * Set and clear pairs share an operation code and differ only in sub-code: SET_DISABLE_VOTE is
     * 18/1 and CLEAR_DISABLE_VOTE is 18/0, and likewise 19/1 and 19/0 for force vote.
     */
    SET_DISABLE_VOTE(3004, (byte) 18, (byte) 1, SEND, StatusCommand.REQUESTED_SUBSITE_NUMBER),
    CLEAR_DISABLE_VOTE(3005, (byte) 18, (byte) 0, SEND, StatusCommand.REQUESTED_SUBSITE_NUMBER),
    SET_FORCE_VOTE(3006, (byte) 19, (byte) 1, SEND, StatusCommand.REQUESTED_SUBSITE_NUMBER),
    CLEAR_FORCE_VOTE(3007, (byte) 19, (byte) 0, SEND, StatusCommand.REQUESTED_SUBSITE_NUMBER),
    /* composite information rt */
    SUBSITE_STATE_COMPOSITE_INFO(3018, (byte) 37, (byte) 0, REALTIME_CODES_PLACE_SWAPPED, CompositeRealTimeInformationSStateCM.class),
    /**
     * Shares key 3018 with SUBSITE_STATE_COMPOSITE_INFO and differs only in operation code (38
     * against 37) and transformation class, so a lookup by key alone cannot tell the two apart.
     */
    SUBSITE_ALIAS_AND_DELAY_COMPOSITE_INFO(3018, (byte) 38, (byte) 0, REALTIME_CODES_PLACE_SWAPPED, CompositeRealTimeInformationSADCM.class),
    COMPARATOR_STATE_V52(3013, (byte) 34, (byte) 0, REALTIME_CODES_PLACE_SWAPPED, StatusCommand.COMPARATOR_STATE_V52),
    UPDATE_LINK_DELAY_RESPONSE(3014, (byte) 20, (byte) 0, REALTIME_CODES_PLACE_SWAPPED, StatusCommand.FAILED_SUBSITE_MAP),
    /**
     * Same operation code 20 and the same FAILED_SUBSITE_MAP payload as
     * UPDATE_LINK_DELAY_RESPONSE; only the key and the sub-code -1 differ.
     */
    UPDATE_LINK_DELAY_ERROR_RESPONSE(3015, (byte) 20, (byte) -1, REALTIME_CODES_PLACE_SWAPPED, StatusCommand.FAILED_SUBSITE_MAP),
    REPEATER_STATE(3016, (byte) 28, (byte) 0, REALTIME_CODES_PLACE_SWAPPED, StatusCommand.REPEATER_STATE, StatusCommand.REPEATER_STATE_EPOCH),
    ACTIVITY_STATE(3017, (byte) 29, (byte) 0, REALTIME_CODES_PLACE_SWAPPED, StatusCommand.REPEATER_ACTIVITY_STATE, StatusCommand.REPEATER_ACTIVITY_STATE_EPOCH),
    SPEAKER_LEVEL_SET(5227, (byte) 78, (byte) 0, SEND, StatusCommand.SPEAKER_LEVEL),
    SPEAKER_LEVEL_GET(5228, (byte) 77, (byte) 0, REALTIME, StatusCommand.SPEAKER_LEVEL),
    SPEAKER_SOURCE_SET_LINE_2(5229, (byte) 76, (byte) 0, SEND),
    SPEAKER_SOURCE_SET_LINE_1(5230, (byte) 76, (byte) 1, SEND),
    SPEAKER_SOURCE_SET_LINE_3(5235, (byte) 76, (byte) 2, SEND),
    SPEAKER_SOURCE_GET(5231, (byte) 75, (byte) 0, REALTIME, StatusCommand.SPEAKER_SOURCE),
    DECODER_MESSAGE_TYPE_SET(5232, (byte) 42, (byte) 0, SEND, StatusCommand.MESSAGE_DECODER_VALUE),
    DECODER_MESSAGE_TYPE_GET(5233, (byte) 41, (byte) 0, REALTIME, StatusCommand.MESSAGE_DECODER_TEXT, StatusCommand.MESSAGE_DECODER_TEXT_EPOCH),
    REDUNDANCY_STATE(5234, (byte) 80, (byte) 0, REALTIME, StatusCommand.REDUNDANCY_STATE, StatusCommand.REDUNDANCY_STATE_EPOCH_TIME),
    RECEIVE_TALKGROUP_ID(3019, (byte) 73, (byte) 0, REALTIME_CODES_PLACE_SWAPPED, StatusCommand.RECEIVE_TALKGROUP_ID, StatusCommand.RECEIVE_TALKGROUP_ID_VALUE),
    TRANSMIT_TALKGROUP_ID(3020, (byte) 74, (byte) 0, REALTIME_CODES_PLACE_SWAPPED, StatusCommand.TRANSMIT_TALKGROUP_ID, StatusCommand.TRANSMIT_TALKGROUP_ID_VALUE),
    /**
     * Start and stop differ only in key and sub-code (1 and 0); both carry INITIALIZE_V52_PROCESS.
     */
    V52_TEST_PATTERN_START(3103, (byte) 33, (byte) 1, SEND, StatusCommand.INITIALIZE_V52_PROCESS),
    V52_TEST_PATTERN_STOP(3104, (byte) 33, (byte) 0, SEND, StatusCommand.INITIALIZE_V52_PROCESS);

    private Integer key;
    private Byte operationCode;
    private Byte subOperationCode;
    private Operation.Type type;
    /**
     * Starts empty and is filled only by the varargs constructor, so constants built any other way
     * report an empty list.
     */
    private List<CommandConfiguration> commands = new ArrayList<>();
    /**
     * Set only by the class-taking constructor and null for every other constant.
     */
    private Class<? extends FspRealTimeDataObject> clazz;

    /**
     * Only key and type are checked for null here; the codes are not checked and commands stays
     * empty.
     */
    StatusOperation(Integer key, Byte operationCode, Byte subOperationCode, Operation.Type type) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(type);
        this.key = key;
        this.operationCode = operationCode;
        this.subOperationCode = subOperationCode;
        this.type = type;
    }

    /**
     * Configurations are appended in the order given, and getCommandsConfigurations returns that
     * order unchanged; REPEATER_STATE yields [REPEATER_STATE, REPEATER_STATE_EPOCH].
     */
    StatusOperation(Integer key, Byte operationCode, Byte subOperationCode, Operation.Type type, CommandConfiguration... configurations) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(type);
        this.key = key;
        this.operationCode = operationCode;
        this.subOperationCode = subOperationCode;
        this.type = type;
        Collections.addAll(commands, configurations);
    }

    /**
     * Unlike the other two constructors, this one also rejects null codes and a null class.
     */
    StatusOperation(Integer key, Byte operationCode, Byte subOperationCode, Operation.Type type, Class<? extends FspRealTimeDataObject> clazz) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(operationCode);
        Objects.requireNonNull(subOperationCode);
        Objects.requireNonNull(type);
        Objects.requireNonNull(clazz);
        this.key = key;
        this.operationCode = operationCode;
        this.subOperationCode = subOperationCode;
        this.type = type;
        this.clazz = clazz;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public Integer getKey() {
        return key;
    }

    @Override
    public Byte getCode() {
        return operationCode;
    }

    @Override
    public Byte getSubCode() {
        return subOperationCode;
    }

    @Override
    public List<CommandConfiguration> getCommandsConfigurations() {
        // A new list on each call, so callers can add or remove entries without changing the
        // constant's own list.
        return new ArrayList<>(commands);
    }

    @Override
    public Class<? extends FspRealTimeDataObject> getTransformationClass() {
        // Returns null for constants built without a class, which includes every SEND constant.
        return clazz;
    }
}
