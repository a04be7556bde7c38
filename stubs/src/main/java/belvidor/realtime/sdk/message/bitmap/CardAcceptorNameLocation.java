// Stand-in for the switch SDK's card acceptor name/location (field 43): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

/** Field 43: name and location (23), city (13), state (2), country (2), space padded. */
public class CardAcceptorNameLocation extends Subfields
{
    private static final int[] WIDTHS = { 23, 13, 2, 2 };

    public CardAcceptorNameLocation(String value) throws XFieldUnableToConstruct
    {
        super("43", WIDTHS, "    ", value);
    }

    public CardAcceptorNameLocation(String location_info, String city, String state, String country)
            throws XFieldUnableToConstruct
    {
        super("43", WIDTHS, "    ", location_info, city, state, country);
    }

    public String getLocationInfo()
    {
        return parts[0];
    }

    public String getCity()
    {
        return parts[1];
    }

    public String getState()
    {
        return parts[2];
    }

    public String getCountry()
    {
        return parts[3];
    }
}
