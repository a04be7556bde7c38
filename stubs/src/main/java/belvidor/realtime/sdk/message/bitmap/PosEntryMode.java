// Stand-in for the switch SDK's POS entry mode (field 22): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

/** Field 22: PAN entry mode (two digits), then PIN entry capability (one digit). */
public class PosEntryMode extends Subfields
{
    private static final int[] WIDTHS = { 2, 1 };

    public PosEntryMode(String value) throws XFieldUnableToConstruct
    {
        super("22", WIDTHS, "00", value);
    }

    public PosEntryMode(String pan_entry_mode, String pin_entry_capability) throws XFieldUnableToConstruct
    {
        super("22", WIDTHS, "00", pan_entry_mode, pin_entry_capability);
    }

    public String getPanEntryMode()
    {
        return parts[0];
    }

    public void putPanEntryMode(String pan_entry_mode) throws XFieldUnableToConstruct
    {
        put("22", 0, pan_entry_mode);
    }

    public String getPinEntryCapability()
    {
        return parts[1];
    }
}
