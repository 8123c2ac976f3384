/*
 * Each constant pairs an FSP field name with the Java class of its value and its byte length,
 * exposed through CommandConfiguration so StatusOperation constants can list the fields their
 * messages carry. The constants hold no logic of their own. Several value fields have a companion
 * epoch constant of length 4, which StatusOperation lists right after the value field, as with
 * REPEATER_STATE and REPEATER_STATE_EPOCH.
 */
package css.device.cm.common.fsp;

import css.device.common.service.session.CommandConfiguration;

/**
 * Declarations of Status Common Module commands configurations.
 */
public enum StatusCommand implements CommandConfiguration {

    CRITICAL_MESSAGE_SUPPORT("CrtiMsgSupport", Byte.class, 1),
    /**
     * Carries the subsite index for all four vote operations; LocalStatusDefaultMouseAdapter
     * generates its value from the clicked row.
     */
    REQUESTED_SUBSITE_NUMBER("requestedSubSiteNumber", Integer.class, 1),
    FAILED_SUBSITE_MAP("rtsFailedSubSitesMap", Integer.class, 12),
    REPEATER_STATE("rtsConvCMRepeaterState", Integer.class, 1),
    REPEATER_STATE_EPOCH("sRtsConvCMRepeaterStateEpoch", Integer.class, 4),
    REPEATER_ACTIVITY_STATE("rtsConvCMRepeaterActivityState", Integer.class, 1),
    REPEATER_ACTIVITY_STATE_EPOCH("sRtsConvCMRepeaterActivityStateEpoch", Integer.class, 4),
    RECEIVE_TALKGROUP_ID("receiveTalkgroupId", Byte.class, 1),
    RECEIVE_TALKGROUP_ID_VALUE("receiveTalkgroupIdValue", Byte.class, 2),
    TRANSMIT_TALKGROUP_ID("transmitTalkgroupId", Byte.class, 1),
    TRANSMIT_TALKGROUP_ID_VALUE("transmitTalkgroupIdValue", Byte.class, 2),
    COMPARATOR_STATE_V52("rtsComparatorStateV52", Integer.class, 1),
    SPEAKER_LEVEL("grvSpeakerLevel", Byte.class, 1),
    SPEAKER_SOURCE("grvSpeakerSource", Byte.class, 1),
    MESSAGE_DECODER_VALUE("grvMsgDecoderValue", Byte.class, 1),
    /**
     * Longest field here at 50 bytes; every other length is 1, 2, 4 or 12.
     */
    MESSAGE_DECODER_TEXT("grvMsgDecoderText", Byte.class, 50),
    MESSAGE_DECODER_TEXT_EPOCH("grvMsgDecoderTextEpoch", Byte.class, 4),
    REDUNDANCY_STATE("redundancyState", Byte.class, 1),
    REDUNDANCY_STATE_EPOCH_TIME("redundancyStateEpochTime", Byte.class, 4),
    INITIALIZE_V52_PROCESS("v52TestPattern", Integer.class, 1);

    /**
     * Wire field name, distinct from the enum's own name(); toString shows both.
     */
    private String name;
    private Class<?> clazz;
    private int length;

    StatusCommand(String name, Class<?> clazz, int length) {
        this.name = name;
        this.clazz = clazz;
        this.length = length;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class<?> getValueClass() {
        return clazz;
    }

    @Override
    public int getByteLenght() {
        return length;
    }

    @Override
    public String toString() {
        // For REQUESTED_SUBSITE_NUMBER this yields "REQUESTED_SUBSITE_NUMBER
        // [requestedSubSiteNumber, class java.lang.Integer, 1]".
        return name() + " [" + name + ", " + clazz.toString() + ", " + length + "]";
    }
}
