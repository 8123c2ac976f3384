/*
 * Declares an empty two-dimensional OID table constant for this platform.
 */
package css.device.platform.str.tables;

public interface StrOidTable
{

    Object STR_OID_TABLE[][] =
    {
    };


}
