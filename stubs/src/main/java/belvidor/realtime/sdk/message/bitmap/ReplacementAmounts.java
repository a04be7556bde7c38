// Stand-in for the switch SDK's replacement amounts (field 95): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

/**
 * Field 95: transaction amount (12), settlement amount (12), transaction fee sign C/D (1) and
 * amount (8), settlement fee sign (1) and amount (8).
 */
public class ReplacementAmounts extends Subfields
{
    private static final int[] WIDTHS = { 12, 12, 1, 8, 1, 8 };

    public ReplacementAmounts(String value) throws XFieldUnableToConstruct
    {
        super("95", WIDTHS, "00 0 0", value);
    }

    public ReplacementAmounts(String tran_amount, String settle_amount, String tran_fee_sign, String tran_fee,
            String settle_fee_sign, String settle_fee) throws XFieldUnableToConstruct
    {
        super("95", WIDTHS, "00 0 0", tran_amount, settle_amount, tran_fee_sign, tran_fee, settle_fee_sign, settle_fee);
    }

    public String getTranAmount()
    {
        return parts[0];
    }
}
