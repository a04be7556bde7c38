// Stand-in for the switch SDK's own ISO 8583 message: written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import belvidor.realtime.sdk.message.Field;
import belvidor.realtime.sdk.message.FieldFormatter;
import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.util.XBelvidor;

/**
 * The switch's own message between drivers and the transaction manager: ISO 8583 with field 127
 * holding the private fields 127.2 to 127.64 as a bitmap message of their own (an 8 byte bitmap,
 * each field with a 5 digit length). Structured values live in fixed places: 43 card acceptor
 * name/location, 54 additional amounts, 90 original data elements, 95 replacement amounts,
 * 123 POS data code, 127.4 POS data, 127.6 authorization profile, 127.13 POS geographic data,
 * 127.22 structured data, 127.25 ICC data (XML).
 */
public class Iso8583Post extends Iso8583
{
    private static final Iso8583.Template TEMPLATE = Template.standard();
    private static final Formatter[] PRIV_FORMATTERS = new Formatter[65];

    static
    {
        TEMPLATE.putFieldFormatter(127, new Formatter(LengthFormatter.getVar(6, 999999), FieldFormatter.getNone(),
                Validator.getNone()));
        PRIV_FORMATTERS[0] = new Formatter(LengthFormatter.getNone(), FieldFormatter.getBitmap(FieldFormatter.getNone(), 8,
                false), Validator.getNone());
        for (int i = 2; i < PRIV_FORMATTERS.length; i++)
        {
            PRIV_FORMATTERS[i] = new Formatter(LengthFormatter.getVar(5, 99999), FieldFormatter.getNone(),
                    Validator.getNone());
        }
    }

    private BitmapMessage priv = new BitmapMessage(PRIV_FORMATTERS);

    public Iso8583Post()
    {
        super(TEMPLATE);
    }

    // --- private fields (127.N)

    /** @return private field 127.N, or null if it is not set */
    public String getPrivField(int field_nr)
    {
        return priv.field(field_nr);
    }

    public boolean isPrivFieldSet(int field_nr)
    {
        return priv.isFieldSet(field_nr);
    }

    /** Sets private field 127.N; a null value clears it. */
    public void putPrivField(int field_nr, String value) throws XBelvidor
    {
        priv.putField(field_nr, value);
        fields[127] = null;
        for (int i = 2; i < priv.fields.length && fields[127] == null; i++)
        {
            if (priv.fields[i] != null)
            {
                fields[127] = new Field();
                fields[127].data = priv.toMsg();
            }
        }
    }

    /** Copies private field 127.N from the other message, or clears it here if it is not set there. */
    public void copyPrivFieldFrom(int field_nr, Iso8583Post msg) throws XBelvidor
    {
        putPrivField(field_nr, msg.getPrivField(field_nr));
    }

    /** Setting field 127 as a whole sets the private fields it holds. */
    public void putField(int field_nr, String value) throws XFieldUnableToConstruct
    {
        super.putField(field_nr, value);
        if (field_nr == 127)
        {
            parsePrivFields(value);
        }
    }

    public void clearField(int field_nr)
    {
        super.clearField(field_nr);
        if (field_nr == 127)
        {
            priv = new BitmapMessage(PRIV_FORMATTERS);
        }
    }

    public int fromMsg(byte[] msg, int offset) throws XBelvidor
    {
        offset = super.fromMsg(msg, offset);
        try
        {
            parsePrivFields(field(127));
        }
        catch (XFieldUnableToConstruct e)
        {
            throw (XBitmapUnableToExtract) new XBitmapUnableToExtract(this, "127", "private fields", offset, msg).initCause(e);
        }
        return offset;
    }

    private void parsePrivFields(String value) throws XFieldUnableToConstruct
    {
        priv = new BitmapMessage(PRIV_FORMATTERS);
        if (value != null)
        {
            try
            {
                priv.fromMsg(value);
            }
            catch (XBelvidor e)
            {
                fields[127] = null;
                throw (XFieldUnableToConstruct) new XFieldUnableToConstruct("127", value, e.getMessage()).initCause(e);
            }
        }
    }

    public Object clone()
    {
        Iso8583Post copy = (Iso8583Post) super.clone();
        copy.priv = new BitmapMessage(PRIV_FORMATTERS);
        for (int i = 0; i < priv.fields.length; i++)
        {
            if (priv.fields[i] != null)
            {
                copy.priv.fields[i] = new Field();
                copy.priv.fields[i].data = priv.fields[i].data.clone();
            }
        }
        return copy;
    }

    protected String describeField(int field_nr)
    {
        if (field_nr != 127)
        {
            return super.describeField(field_nr);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 2; i < priv.fields.length; i++)
        {
            if (priv.fields[i] != null)
            {
                sb.append(fieldLine(String.format("127.%03d", i), PRIV_FORMATTERS[i], priv.fields[i]));
            }
        }
        return sb.toString();
    }

    // --- structured fields

    /** @return the authorization profile (127.6), or null if it is not set */
    public AuthProfile getAuthProfile()
    {
        return isPrivFieldSet(6) ? new AuthProfile(getPrivField(6)) : null;
    }

    /** @return the structured data (127.22), or null if it is not set */
    public StructuredData getStructuredData() throws XFieldUnableToConstruct
    {
        if (!isPrivFieldSet(22))
        {
            return null;
        }
        StructuredData data = new StructuredData();
        data.fromMsgString(getPrivField(22));
        return data;
    }

    /** @return the ICC data (127.25), or null if it is not set */
    public StructuredIccData getStructuredIccData() throws XBelvidor
    {
        return isPrivFieldSet(25) ? StructuredIccData.fromXml(getPrivField(25)) : null;
    }

    public void putStructuredIccData(StructuredIccData icc_data) throws XBelvidor
    {
        putPrivField(25, icc_data == null ? null : icc_data.toXml());
    }

    /** @return the POS data code (field 123), or null if it is not set */
    public PosDataCode getPosDataCode() throws XFieldUnableToConstruct
    {
        return isFieldSet(123) ? new PosDataCode(field(123)) : null;
    }

    public void putPosDataCode(PosDataCode pos_data_code) throws XFieldUnableToConstruct
    {
        putField(123, pos_data_code == null ? null : pos_data_code.toString());
    }

    public void putAdditionalAmounts(AdditionalAmounts amounts) throws XFieldUnableToConstruct
    {
        putField(54, amounts == null ? null : amounts.toString());
    }

    /** @return the original data elements (field 90), or null if it is not set */
    public OriginalDataElements getOriginalDataElements() throws XFieldUnableToConstruct
    {
        return isFieldSet(90) ? new OriginalDataElements(field(90)) : null;
    }

    public void putOriginalDataElements(OriginalDataElements elements) throws XFieldUnableToConstruct
    {
        putField(90, elements == null ? null : elements.toString());
    }

    /** @return the replacement amounts (field 95), or null if it is not set */
    public ReplacementAmounts getReplacementAmounts() throws XFieldUnableToConstruct
    {
        return isFieldSet(95) ? new ReplacementAmounts(field(95)) : null;
    }

    public void putReplacementAmounts(ReplacementAmounts amounts) throws XFieldUnableToConstruct
    {
        putField(95, amounts == null ? null : amounts.toString());
    }

    /** @return the card acceptor name/location (field 43), or null if it is not set */
    public CardAcceptorNameLocation getCardAcceptorNameLocation() throws XFieldUnableToConstruct
    {
        return isFieldSet(43) ? new CardAcceptorNameLocation(field(43)) : null;
    }

    public void putCardAcceptorNameLocation(CardAcceptorNameLocation name_location) throws XFieldUnableToConstruct
    {
        putField(43, name_location == null ? null : name_location.toString());
    }

    /** @return the POS geographic data (127.13), or null if it is not set */
    public PosGeographicData getPosGeographicData() throws XFieldUnableToConstruct
    {
        return isPrivFieldSet(13) ? new PosGeographicData(getPrivField(13)) : null;
    }

    public void putPosGeographicData(PosGeographicData data) throws XBelvidor
    {
        putPrivField(13, data == null ? null : data.toString());
    }

    /** @return the POS data (127.4), or null if it is not set */
    public PosData getPosData() throws XFieldUnableToConstruct
    {
        return isPrivFieldSet(4) ? new PosData(getPrivField(4)) : null;
    }

    public void putPosData(PosData data) throws XBelvidor
    {
        putPrivField(4, data == null ? null : data.toString());
    }

    /** The authorization profile (127.6): the profile digit, then the reason digit. */
    public static class AuthProfile
    {
        private final String value;

        AuthProfile(String value)
        {
            this.value = value;
        }

        /** @return the reason the transaction was authorized the way it was, "" if absent */
        public String getReason()
        {
            return value.length() > 1 ? value.substring(1, 2) : "";
        }
    }

    /** Private field numbers. */
    public static class PrivBit
    {
        /** The highest private field number. */
        public static final int LAST = 64;
    }

    /** Response code helpers of the switch. */
    public static class RspCode extends Iso8583.RspCode
    {
        /** @return true for 91, issuer or switch inoperative */
        public static boolean isSwitchInoperative(String rsp_code)
        {
            return "91".equals(rsp_code);
        }
    }
}
