// Stand-in for the switch SDK's original data elements (field 90): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

/**
 * Field 90: original message type (4), system trace audit number (6), transmission date and time
 * (10), acquiring (11) and forwarding (11) institution ids, zero padded.
 */
public class OriginalDataElements extends Subfields
{
    private static final int[] WIDTHS = { 4, 6, 10, 11, 11 };

    public OriginalDataElements(String value) throws XFieldUnableToConstruct
    {
        super("90", WIDTHS, "00000", value);
    }

    /** @param msg_type the original message type, e.g. 0x0200 */
    public OriginalDataElements(int msg_type, String stan, String transmission_date_time,
            String acquiring_inst_id, String forwarding_inst_id) throws XFieldUnableToConstruct
    {
        super("90", WIDTHS, "00000", Iso8583.MsgType.toString(msg_type), stan, transmission_date_time, acquiring_inst_id, forwarding_inst_id);
    }

    /** @return the original MTI, e.g. "0200" */
    public String getMsgType()
    {
        return parts[0];
    }
}
