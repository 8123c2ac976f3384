/*
 * Holds only constants, all implicitly public static final: paths to error-message files,
 * session-type names, integer command and response keys grouped in numbered blocks, and a few
 * status values and limits. The int values and plain string literals are compile-time constants,
 * so Java copies them into the classes that use them, and changing one here means recompiling
 * those classes.
 */
package css.device.common.util;

import pnm.util.path.PathConstants;

public interface DeviceConstants
{
    String LOG_CLOSE_POPOUP =
        "log_close_confirmation";

    /**
     * Each path is PathConstants.CSS_TEMPDIR_CHAIN followed directly by a slash-separated relative
     * path, with no separator added between them, so the prefix decides whether the two join
     * correctly.
     */
    String LSS_SERVICE_ERROR_MESSAGES_FILE =
         PathConstants.CSS_TEMPDIR_CHAIN +
         "css/device/lss/util/lss_error_msg.txt";

    String ISR_SERVICE_ERROR_MESSAGES_FILE =
         PathConstants.CSS_TEMPDIR_CHAIN +
         "css/device/isr/util/isr_error_msg.txt";

    String COMPARATOR_SERVICE_ERROR_MESSAGES_FILE =
         PathConstants.CSS_TEMPDIR_CHAIN +
         "css/device/cm/util/cm_error_msg.txt";

    //QUANTAR START
    String QUANTAR_SERVICE_ERROR_MESSAGES_FILE =
          PathConstants.CSS_TEMPDIR_CHAIN +
          "css/device/quantar/util/quantar_error_msg.txt";
    //QUANTAR END

    String COMMON_SERVICE_ERROR_MESSAGES_FILE =
         PathConstants.CSS_TEMPDIR_CHAIN +
         "css/device/common/util/DeviceErrorMsg.txt";

    // Base Radio
    String BR_SERVICE_ERROR_MESSAGES_FILE =
         PathConstants.CSS_TEMPDIR_CHAIN +
         "css/device/platform/common/util/platform_error_msg.txt";
    
    // SC Platform
    String SC_SERVICE_ERROR_MESSAGES_FILE =
         PathConstants.CSS_TEMPDIR_CHAIN +
         "css/device/sc_platform/common/util/sc_platform_error_msg.txt";

    // Common Constants
    String COMMAND_SESSION_TYPE = "command";
    /**
     * Session types are literal, case-sensitive strings, so any equals comparison against them
     * depends on this exact spelling.
     */
    String ALIGNMENT_SESSION_TYPE = "alignment";
    String MEASUREMENT_SESSION_TYPE = "measurement";
    String MISCELLANEOUS_SESSION_TYPE = "miscellaneous";
    String REAL_TIME_STATUS_SESSION_TYPE = "real_time_status";

    /**
     * This is the only key below 999; used as a protocol key in ServiceProtocolMultiplexer.process
     * it would reach the FTP handler, unlike the keys of 2000 and above.
     */
    int SCREEN_GET_AGENT_STATE_KEY = 4;
    /**
     * Every key from here down lies between 2000 and 5019, so if used as protocol keys in
     * ServiceProtocolMultiplexer.process they fall in its 1999 to 19998 range and go to the
     * CmdManager.
     */
    int COMMAND_ACKNOWLEDGE_KEY = 2000;
    int START_REAL_TIME_STATUS_SESSION_KEY      = 2001;
    int START_ALIGNMENT_SESSION_KEY             = 2002;
    int START_MEASUREMENT_SESSION_KEY           = 2003;
    int START_MISCELLANEOUS_SESSION_KEY         = 2004;
    /**
     * Start and stop session keys differ by 4: real-time status 2001/2005, alignment 2002/2006,
     * measurement 2003/2007 and miscellaneous 2004/2008. The command session type has no such
     * pair.
     */
    int STOP_REAL_TIME_STATUS_SESSION_KEY       = 2005;
    int STOP_ALIGNMENT_SESSION_KEY              = 2006;
    int STOP_MEASUREMENT_SESSION_KEY            = 2007;
    int STOP_MISCELLANEOUS_SESSION_KEY          = 2008;
    int SET_NORMAL_MODE_KEY                     = 2009;
    int SET_SERVICE_MODE_KEY                    = 2010;
    int GET_DEVICE_MODE_KEY                     = 2011;
    int GET_PROTOCOL_VERSION_KEY                = 2012;
    int GET_SESSION_VERSION_KEY                 = 2013;
    int RESTART_KEY                             = 2014;
    int DESTROY_KEY                             = 2015;
    int SET_CHANNEL_NUMBER                      = 2016;
    int SET_COMPARATOR_ENABLE                   = 2017;
    int SET_COMPARATOR_DISABLE                  = 2018;
    int GET_COMPARATOR_STATE                    = 2019;
    /**
     * This is the top of the 2000 block, and 2020 to 2049 have no constant here.
     */
    int LAST_COMMAND_MANAGER_KEY                = 2049;

    /**
     * The 3000 block splits into runs starting at 3001, 3050 and 3100, each numbered without gaps.
     */
    int START_RTS_DISPLAY_KEY                   = 3001;
    int LOCAL_CONTROL_KEY                       = 3002;
    int GET_LINK_DELAY_KEY                      = 3003;
    int SET_VOTE_DISABLE_KEY                    = 3004;
    int CLEAR_VOTE_DISABLE_KEY                  = 3005;
    int SET_FORCE_VOTE_KEY                      = 3006;
    int CLEAR_FORCE_VOTE_KEY                    = 3007;
    int STOP_COMPARATOR_RTS_SESSION             = 3008;

    int GET_BATTERY_STATE                       = 3050;
    int START_BATTERY                           = 3051;
    int STOP_BATTERY                            = 3052;
    int START_ALIGNMENT                         = 3053;
    int STOP_COMPARATOR_ALIGNMENT               = 3054;
    int ALIGNMENT_RESPONSE                      = 3055;

    // Station Metering Constants
    // Station Metering Command
    int SET_FAN_ON_KEY                          = 3100;
    int SET_FAN_AUTO_KEY                        = 3101;
    int STOP_COMPARATOR_MEASUREMENT             = 3102;
    int START_V52_TEST_PATTERN                  = 3103;
    int STOP_V52_TEST_PATTERN                   = 3104;
    int V52_TEST_PATTERN_RESPONSE               = 3105;
    int COMPARATOR_STATE_RESPONSE               = 3106;

    // ASCI Constants
    // Station Alignment Command Keys
    int GET_DEVICE_MODE                          = 2100;
    /**
     * Alignment commands use 2100 to 2109 and responses 2110 to 2113. GET_DEVICE_MODE (2100) is a
     * different value from GET_DEVICE_MODE_KEY (2011).
     */
    int GET_LTO                                  = 2101;
    int SET_CAL_INJECTION_POINT                  = 2102;
    int SET_LTO                                  = 2103;
    int SET_LTO_NEW                              = 2104;
    int INITIATE_TEST_PATTERN                    = 2105;
    int STOP_TEST_PATTERN                        = 2106;
    int SET_DEVICE_IN_NORMAL_MODE                = 2107;
    int SET_DEVICE_IN_SERVICE_MODE               = 2108;
    int STOP_ALIGNMENT                           = 2109;

    // Station Alignment Response
    int CAL_INJECTION_POINT_RESPONSE             = 2110;
    int START_PA_ALIGNMENT                       = 2111;
    int PA_ALIGNMENT_RESPONSE                    = 2112;
    int PA_ALIGNMENT_ERROR_RESPONSE              = 2113;

    // Real Time Status Constants
    // Real Time Status Command
    int TRANSMITTER_ENABLE                      = 2150;
    /**
     * Real-time status commands use 2150 to 2155, and the values under the response heading
     * continue from 2156 to 2180 without gaps.
     */
    int TRANSMITTER_DISABLE                     = 2151;
    int RECEIVER_ENABLE                         = 2152;
    int RECEIVER_DISABLE                        = 2153;
    int START_RTD                               = 2154;
    int STOP_REAL_TIME_SESSION                  = 2155;

    // Real Time Status Response
    int EXCITER_STATUS_RESPONSE                 = 2156;
    int RECEIVER_STATUS_RESPONSE                = 2157;
    int TXSYNTHESIZER_STATUS_RESPONSE           = 2158;
    int RXSYNTHESIZER_STATUS_RESPONSE           = 2159;
    int POWERAMPLIFIER_STATUS_RESPONSE          = 2160;
    int CONTROL_STATUS_RESPONSE                 = 2161;
    int POWERSUPPLY_STATUS_RESPONSE             = 2162;
    int V24LINK_STATUS_RESPONSE                 = 2163;
    int EXTERNALREF_STATUS_RESPONSE             = 2164;
    int OPERATIONALMODE_STATUS_RESPONSE         = 2165;
    int STATIONUSAGE_STATUS_RESPONSE            = 2166;
    int ACCESSCODE_STATUS_RESPONSE              = 2167;
    int TRANSMITTER_RESPONSE                    = 2168;
    int RECEIVER_RESPONSE                       = 2169;
    int TRANSMITTER_ACTIVITY_RESPONSE           = 2170;
    int RECEIVER_ACTIVITY_RESPONSE              = 2171;
    int FAULT_MESSAGE_RESPONSE                  = 2172;
    int INITIAL_RESPONSE                        = 2173;
    int EPOCH_TIME_RESPONSE                     = 2174;
    int TRANSMITTER_TEST                        = 2175;
    int TRANSMITTER_TEST_RESPONSE               = 2176;
    int TRANSMITTER_TEST_ERROR_RESPONSE         = 2177;
    int START_TRANSMISSION_ERROR_RESPONSE       = 2178;
    int TX_NETWORK_ACCESS_CODE                  = 2179;
    int REPEATER_STATUS                         = 2180;
    
    // Station Measurement Constants
    // Station Measurement Command
    int GET_TEST_PATTERN                        = 2200;
    /**
     * Measurement keys 2200 to 2207 run straight on into the LSS extensions at 2208 to 2210.
     */
    int START_ASTRO_TEST_PATTERN                = 2201;
    int STOP_ASTRO_TEST_PATTERN                 = 2202;
    int START_BER_MEASUREMENT                   = 2203;
    int STOP_BER_MEASUREMENT                    = 2204;
    int START_RSSI_MEASUREMENT                  = 2205;
    int STOP_RSSI_MEASUREMENT                   = 2206;
    int STOP_MEASUREMENT_SESSION                = 2207;

    // LSS Constants
    // LSS Command Extensions
    int LSS_START_BER                           = 2208;
    int BER_REAL_TIME                           = 2209;
    int RSSI_REAL_TIME                          = 2210;

    // LSS Measurement Response
    String LSS_BER_VALUE                        = "berValue";
    /**
     * These are string keys, so any lookup by them must match spelling and case exactly.
     */
    String LSS_RSSI_VALUE                       = "rssiValue";
    String LSS_RFERROR_VALUE                    = "rfErrorValue";

    /**
     * These are fixed English strings, so any equals comparison against them changes if the
     * wording changes.
     */
    String LSS_NO_INJECTION_POINT               = "Choose Injection Point";
    String LSS_STATION_INPUT                    = "Station Input";
    String LSS_RFDS_INPUT                       = "RFDS Input";
    String LSS_ANTENNA_INPUT                    = "Antenna Input";

    // LCM 8000 Constants
    // LCM 8000 Command
    int START_TX_METERING_KEY                   = 2150;
    /**
     * START_TX_METERING_KEY and this constant reuse 2150 and 2151, the values of
     * TRANSMITTER_ENABLE and TRANSMITTER_DISABLE. An int cannot tell them apart, and one switch
     * cannot use both names of a pair as case labels, because Java rejects duplicate case
     * constants.
     */
    int STOP_TX_METERING_KEY                    = 2151;

    // LCM 8000 Response
    int NORMAL_MODE                             = 2;
    /**
     * Mode values 2 and 5 lie below every key block.
     */
    int SERVICE_MODE                            = 5;

    // ISR Command Keys
    int ISR_GET_BATTERY_EQ                      = 4000;
    /**
     * The ISR block holds each value from 4000 to 4041 exactly once, though not in source order:
     * 4038 and 4039 follow 4007, and 4040 and 4041 follow 4037.
     */
    int ISR_SET_BATTERY_EQ_ON                   = 4001;
    int ISR_SET_BATTERY_EQ_OFF                  = 4002;
    int ISR_GET_RX_FREQ                         = 4003;
    int ISR_AL_RSSI_CALIBRATE                   = 4004;
    int ISR_AL_STNPWR_RESET                     = 4005;
    int ISR_AL_STNPWR_WR                        = 4006;
    int ISR_AL_STNPWR_SAVE                      = 4007;
    int ISR_AL_STNPWR_SAVE_RESPONSE             = 4038;
    int ISR_AL_STNPWR_SAVE_ERROR                = 4039;
    int ISR_GET_AL_TXDEV_RD                     = 4008;
    int ISR_AL_TXDEV_F1                         = 4009;
    int ISR_AL_TXDEV_F2                         = 4010;
    int ISR_AL_TXDEV_F3                         = 4011;
    int ISR_AL_TXDEV_F4                         = 4012;
    int ISR_AL_TXDEV_WR                         = 4013;
    int ISR_AL_TXDEV_SAVE                       = 4014;
    int ISR_SET_TEST_TONE_OFF                   = 4015;
    int ISR_SET_EEP_TXDEV_MINUS_1               = 4016;
    int ISR_ALIGN_REF_MOD_1                     = 4017;
    int ISR_ALIGN_REF_MOD_2                     = 4018;
    int ISR_GET_REF_MOD_LEVEL                   = 4019;
    int ISR_INC_REF_MOD_LEVEL                   = 4020;
    int ISR_DEC_REF_MOD_LEVEL                   = 4021;
    int ISR_SAVE_REF_MOD                        = 4022;
    /**
     * These three lack the ISR_ prefix but sit inside the ISR numbering at 4023 to 4025.
     */
    int KEYUP                           = 4023;
    int DEKEY                           = 4024;
    int GET_DEVICE_KEYUP_STATUS         = 4025;
    int ISR_GET_PEND_VALUE                      = 4026;
    int ISR_GET_UHSO_VALUE                      = 4027;
    int ISR_GET_REF_STATUS                      = 4028;
    int ISR_UHSO_WARM                           = 4029;
    int ISR_INC_REF_UHSO                        = 4030;
    int ISR_DEC_REF_UHSO                        = 4031;
    int ISR_INC_REF_PEND                        = 4032;
    int ISR_DEC_REF_PEND                        = 4033;
    int ISR_5MHZ_AUTO_NET                       = 4034;
    int ISR_10MHZ_AUTO_NET                      = 4035;
    int ISR_SAVE_PEND_VALUE                     = 4036;
    int ISR_SAVE_UHSO_VALUE                     = 4037;
    int ISR_AUTO_NET_ABORT                      = 4040;
    int ISR_GET_REF_STATUS_ERROR                = 4041;

    // Keyed status
    int KEYED_UP_STATUS                 = 1;
    /**
     * Keyed status values 1 and 0 are separate from the KEYUP and DEKEY keys (4023, 4024).
     */
    int DEKEYED_STATUS                  = 0;

    // Alignment Response
    int ISR_ALIGNMENT_KEYUP_ERROR_RESPONSE      = 4200;

    // Metering Commands
    int START_EXCITER_METERING_KEY              = 4051;
    /**
     * Exciter metering runs from 4051 to 4077 with 4075 unused.
     * ISR_ALIGNMENT_KEYUP_ERROR_RESPONSE, at 4200, lies above every metering block.
     */
    int STOP_EXCITER_METERING_KEY               = 4052;
    int TX_REFLECTED_VOLTAGE_RESPONSE           = 4053;
    int TX_FORWARD_VOLTAGE_RESPONSE             = 4054;
    int POWER_CONTROL_VOLTAGE_RESPONSE          = 4055;
    int VCO_STEERING_LINE_VOLTAGE_RESPONSE      = 4056;
    int EXCITER_VOLTAGE_RESPONSE                = 4057;
    int REFERENCE_LEVEL_RESPONSE                = 4058;
    int INTERNAL_POWER_RESPONSE                 = 4059;
    int EXTERNAL_POWER_RESPONSE                 = 4060;
    int FINAL_PA_SIDEA_CURRENT_RESPONSE         = 4061;
    int FINAL_PA_SIDEB_CURRENT_RESPONSE         = 4062;
    int INTERMEDIATE_PA_CURRENT_RESPONSE        = 4063;
    int DRIVER_PA_CURRENT_RESPONSE              = 4064;
    int OMNI_CURRENT_VOLTAGE_RESPONSE           = 4065;
    int THERMISTOR_VOLTAGE_RESPONSE             = 4066;
    int INTERMEDIATE_PA_FORWARD_VOLTAGE_RESPONSE = 4067;
    int DRIVER_PA_FORWARD_VOLTAGE_RESPONSE      = 4068;
    int FINAL_PA_FORWARD_VOLTAGE_RESPONSE       = 4069;
    int PA_28_VOLTAGE_RESPONSE                  = 4070;
    int PA_142_VOLTAGE_RESPONSE                 = 4071;

    /**
     * These station key-up and dekey values (4072, 4073) are distinct from KEYUP and DEKEY (4023,
     * 4024).
     */
    int STATION_KEY_UP_KEY                      = 4072;
    int STATION_DEKEY_KEY                       = 4073;
    int STOP_METERING_SESSION                   = 4074;
    int SET_PA_ON_KEY                           = 4076;
    int SET_PA_OFF_KEY                          = 4077;

    // Receiver Metering Commands
    int START_RECEIVER_METERING_KEY             = 4090;
    /**
     * Receiver metering uses 4090 to 4101, power supply 4111 to 4118 and HSO/USHO 4121 to 4130.
     * Each block opens with its start and stop keys and then lists its responses.
     */
    int STOP_RECEIVER_METERING_KEY              = 4091;
    int MAIN_POWER_SUPPLY_VOLTAGE_RESPONSE      = 4092;
    int REGULATED_10V_SUPPLY_RESPONSE           = 4093;
    int ANALOG_5V_SUPPLY_RESPONSE               = 4094;
    int STEERING_LINE_LEVEL_OSC1_RESPONSE       = 4095;
    int STEERING_LINE_LEVEL_OSC2_RESPONSE       = 4096;
    int RECEIVER_REFERENCE_LEVEL_RESPONSE       = 4097;
    int OSCILLATOR_LOCK_INDICATOR_RESPONSE      = 4098;
    int INJECTION_LEVEL_RESPONSE                = 4099;
    int PREAMP_BIAS_RESPONSE                    = 4100;
    int AD_SELF_CHECK_RESPONSE                  = 4101;

    // Power Supply Metering Commands 
    int START_POWER_SUPPLY_METERING_KEY         = 4111;
    int STOP_POWER_SUPPLY_METERING_KEY          = 4112;
    int POWER_28SUPPLY_RESPONSE                 = 4113;
    int POWER_14SUPPLY_RESPONSE                 = 4114;
    int POWER_5SUPPLY_RESPONSE                  = 4115;
    int BATTERY_CHARGER_VOLTAGE_RESPONSE        = 4116;
    int BATTERY_TEMPERATURE_RESPONSE            = 4117;
    int HEATSINK_TEMPERATURE_RESPONSE           = 4118;

    // HSO / USHO Commands
    int START_HSO_USHO_METERING_KEY             = 4121;
    int STOP_HSO_USHO_METERING_KEY              = 4122;
    int SUPPLY_142V_IN_RESPONSE                 = 4123;
    int REGULATOR_10V_RESPONSE                  = 4124;
    int SUPPLY_5V_IN_RESPONSE                   = 4125;
    int OSC_REFERENCE_RESPONSE                  = 4126;
    int OSC_STEERING_LINE_RESPONSE              = 4127;
    int OSC_FREQUENCY_RESPONSE                  = 4128;
    int VTEMP_RT200_RESPONSE                    = 4129;
    int REFERENCE_5MHZ_RESPONSE                 = 4130;

    // Comparator Battery Commands
    int GET_BATTERY_EQ                          = 5000;
    /**
     * Comparator battery keys 5000 to 5002 sit 1000 above ISR_GET_BATTERY_EQ and its on/off keys
     * at 4000 to 4002.
     */
    int SET_BATTERY_EQ_ON                       = 5001;
    int SET_BATTERY_EQ_OFF                      = 5002;
    // Comparator Metering Commands
    int START_POWER_SUPPLY_MEASUREMENT_KEY     = 5010;
    /**
     * Comparator metering uses start, stop and refresh triples: power supply at 5010 to 5012 and
     * transmit at 5013 to 5015.
     */
    int STOP_POWER_SUPPLY_MEASUREMENT_KEY      = 5011;
    int REFRESH_POWER_SUPPLY_MEASUREMENT_KEY   = 5012;
    int START_TX_MEASUREMENT_KEY               = 5013;
    int STOP_TX_MEASUREMENT_KEY                = 5014;
    int REFRESH_TX_MEASUREMENT_KEY             = 5015;
    // Comparator RTD Commands
    int INTREF_A_STATUS_RESPONSE               = 5016;
    /**
     * The RTD responses continue straight on, so 5019 is the highest key value in the interface.
     */
    int INTREF_B_STATUS_RESPONSE               = 5017;
    int LAN1_STATUS_RESPONSE                   = 5018;
    int LAN2_STATUS_RESPONSE                   = 5019;

    // CSS Parameters
    int MAX_CHANNEL_CONVENTIONAL_SUBSYSTEM = 200;
    /**
     * These plain integers sit outside the key numbering.
     */
    int MAX_CHANNEL_NON_CONVENTIONAL_SUBSYSTEM = 30;
    int MAX_SITE_CONTROLLERS_NUMBER = 2;
}
