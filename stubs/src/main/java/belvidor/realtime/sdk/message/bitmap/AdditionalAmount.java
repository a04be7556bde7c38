// Stand-in for the switch SDK's additional amount (one entry of field 54): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

/** One amount of field 54: account type (2), amount type (2), currency code (3), sign C/D (1), amount (12). */
public class AdditionalAmount extends Subfields
{
    static final int LENGTH = 20;
    private static final int[] WIDTHS = { 2, 2, 3, 1, 12 };

    AdditionalAmount(String value) throws XFieldUnableToConstruct
    {
        super("54", WIDTHS, "000 0", value);
    }

    public AdditionalAmount(String account_type, String amount_type, String currency_code, String sign, String amount)
            throws XFieldUnableToConstruct
    {
        super("54", WIDTHS, "000 0", account_type, amount_type, currency_code, sign, amount);
    }

    /** @return true if each given (non null) part equals this amount's */
    boolean matches(String account_type, String amount_type, String currency_code)
    {
        return (account_type == null || account_type.equals(parts[0]))
                && (amount_type == null || amount_type.equals(parts[1]))
                && (currency_code == null || currency_code.equals(parts[2]));
    }

    /** @return "C" (credit) or "D" (debit) */
    public String getSign()
    {
        return parts[3];
    }

    /** @return the 12 digit amount */
    public String getAmount()
    {
        return parts[4];
    }
}
