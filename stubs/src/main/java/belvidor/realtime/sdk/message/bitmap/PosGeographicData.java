// Stand-in for the switch SDK's POS geographic data (127.13): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

/** 127.13: state (2), county (3), postal code (10) and country (3); absent parts are spaces. */
public class PosGeographicData extends Subfields
{
    private static final int[] WIDTHS = { 2, 3, 10, 3 };

    public PosGeographicData(String value) throws XFieldUnableToConstruct
    {
        super("127.13", WIDTHS, "    ", value);
    }

    public PosGeographicData(String state_code, String county_code, String postal_code, String country_code)
            throws XFieldUnableToConstruct
    {
        super("127.13", WIDTHS, "    ", state_code, county_code, postal_code, country_code);
    }

    public String getStateCode()
    {
        return parts[0];
    }

    public String getCountyCode()
    {
        return parts[1];
    }

    public String getCountryCode()
    {
        return parts[3];
    }
}
