// Stand-in for the switch SDK's processing code (field 3): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

/**
 * Field 3: transaction type, from account type, to account type, two characters each. One got
 * from a message writes its changes back to the message's field 3.
 */
public class ProcessingCode extends Subfields
{
    private static final int[] WIDTHS = { 2, 2, 2 };

    private Iso8583 msg;

    public ProcessingCode(String value) throws XFieldUnableToConstruct
    {
        super("3", WIDTHS, "000", value);
    }

    ProcessingCode(String value, Iso8583 msg) throws XFieldUnableToConstruct
    {
        this(value);
        this.msg = msg;
    }

    public ProcessingCode(String tran_type, String from_account, String to_account) throws XFieldUnableToConstruct
    {
        super("3", WIDTHS, "000", tran_type, from_account, to_account);
    }

    public String getTranType()
    {
        return parts[0];
    }

    public String getFromAccount()
    {
        return parts[1];
    }

    public String getToAccount()
    {
        return parts[2];
    }

    public void putTranType(String tran_type) throws XFieldUnableToConstruct
    {
        set(0, tran_type);
    }

    public void putFromAccount(String from_account) throws XFieldUnableToConstruct
    {
        set(1, from_account);
    }

    public void putToAccount(String to_account) throws XFieldUnableToConstruct
    {
        set(2, to_account);
    }

    private void set(int i, String value) throws XFieldUnableToConstruct
    {
        put("3", i, value);
        if (msg != null)
        {
            msg.putField(3, toString());
        }
    }
}
