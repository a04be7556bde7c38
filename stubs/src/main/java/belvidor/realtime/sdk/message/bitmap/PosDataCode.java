// Stand-in for the switch SDK's POS data code (field 123): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

/**
 * The POS data code: thirteen one character codes, then the two digit terminal type, in the order
 * of the constructor's parameters.
 */
public class PosDataCode extends Subfields
{
    private static final int[] WIDTHS = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2 };
    private static final String PADS = "00000000000000";

    public PosDataCode(String value) throws XFieldUnableToConstruct
    {
        super("123", WIDTHS, PADS, value);
    }

    public PosDataCode(String card_data_input_capability, String cardholder_auth_capability,
            String card_capture_capability, String operating_environment, String cardholder_present,
            String card_present, String card_data_input_mode, String cardholder_auth_method,
            String cardholder_auth_entity, String card_data_output_capability, String terminal_output_capability,
            String pin_capture_capability, String terminal_operator, String terminal_type) throws XFieldUnableToConstruct
    {
        super("123", WIDTHS, PADS, card_data_input_capability, cardholder_auth_capability, card_capture_capability,
                operating_environment, cardholder_present, card_present, card_data_input_mode, cardholder_auth_method,
                cardholder_auth_entity, card_data_output_capability, terminal_output_capability, pin_capture_capability,
                terminal_operator, terminal_type);
    }

    public String getCardDataInputCapability()
    {
        return parts[0];
    }

    public String getCardCaptureCapability()
    {
        return parts[2];
    }

    public String getOperatingEnvironment()
    {
        return parts[3];
    }

    public String getCardholderPresent()
    {
        return parts[4];
    }

    public String getCardPresent()
    {
        return parts[5];
    }

    public String getCardholderAuthMethod()
    {
        return parts[7];
    }

    public String getCardholderAuthEntity()
    {
        return parts[8];
    }

    public String getTerminalType()
    {
        return parts[13];
    }

    public void putTerminalType(String terminal_type) throws XFieldUnableToConstruct
    {
        put("123", 13, terminal_type);
    }
}
