// Stand-in for the switch SDK's service restriction code (field 40): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

/** Field 40, the card's three digit service code. */
public class ServiceRestrictionCode extends Subfields
{
    public ServiceRestrictionCode(String value) throws XFieldUnableToConstruct
    {
        super("40", new int[] { 1, 1, 1 }, "000", value);
    }

    /** @return true if the first digit (2 or 6) says the card has a chip */
    public boolean isChipOnCard()
    {
        return parts[0].equals("2") || parts[0].equals("6");
    }
}
