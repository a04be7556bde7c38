// Stand-in for the switch SDK's POS data (127.4): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

/** 127.4: batch id (8), shift id (6) and operator id (8), space padded. */
public class PosData extends Subfields
{
    private static final int[] WIDTHS = { 8, 6, 8 };

    public PosData(String value) throws XFieldUnableToConstruct
    {
        super("127.4", WIDTHS, "   ", value);
    }

    public PosData(String batch_id, String shift_id, String operator_id) throws XFieldUnableToConstruct
    {
        super("127.4", WIDTHS, "   ", batch_id, shift_id, operator_id);
    }

    public String getPOSOperatorId()
    {
        return parts[2];
    }
}
