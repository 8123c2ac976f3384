/*
 * Holds a constant table of translation rules with one row per integer code. Each row pairs its
 * code with two byte values and up to two sets of string arrays. Entries such as 2102 and 2110
 * share the first byte value 3 and differ only in the second byte. Entries such as 2105 and 2110
 * leave all four string columns null.
 */
package css.device.platform.str.tables;

import css.device.common.util.DeviceConstants;

/**
 * Because this interface extends DeviceConstants, any implementing class sees both this table and
 * the inherited constants without a qualifier.
 */
public interface StrTranslationInfoRules extends DeviceConstants
{

    /**
     * Each row holds an Integer code, two Byte values, then two pairs of String arrays. In each
     * pair the two arrays are either both null or both one element long. For example, row 2112
     * holds bytes 6 and 2 and pairs "0" with "PaAlignmentResponse". Byte("03") parses as decimal
     * 3, and row 2113 begins with Byte -1, so the byte columns accept any signed value from -128
     * to 127.
     */
    public static final Object StrAlignmentRules[][] =
    {
                                   {new Integer(2101), new Byte("2"), new Byte("0"), null,                                   null,                                                          new String[]{"2"},                    new String[]{"LTO"}},
                                   {new Integer(2102), new Byte("3"), new Byte("0"), new String[]{"1"},                       new String[]{"UnmodulatedSignalInput"},                        null,                                            null},
                                   {new Integer(2110), new Byte("3"), new Byte("1"), null,                                   null,                                                          null,                                            null},
                                   {new Integer(2103), new Byte("5"), new Byte("0"), new String[]{"2"},                       new String[]{"LTO"},                                           null,                                            null},
                                   {new Integer(2104), new Byte("5"), new Byte("1"), new String[]{"2"},                       new String[]{"LTO"},                                           null,                                            null},
                                   {new Integer(2105), new Byte("4"), new Byte("0"), null,                                   null,                                                          null,                                            null},
                                   {new Integer(2106), new Byte("4"), new Byte("1"), null,                                   null,                                                          null,                                            null},
                                   {new Integer(2109), new Byte("1"), new Byte("03"), null,                                  null,                                                          null,                                            null},
                                   {new Integer(2111), new Byte("6"), new Byte("0"), null,                                   null,                                                          null,                                            null},
                                   {new Integer(2112), new Byte("6"), new Byte("2"), null,                                   null,                                                          new String[]{"0"},                    new String[]{"PaAlignmentResponse"}},
                                   {new Integer(2113), new Byte("-1"), new Byte("6"), null,                                  null,                                                          new String[]{"2"},                    new String[]{"ErrorMessage"}},

    };

}
