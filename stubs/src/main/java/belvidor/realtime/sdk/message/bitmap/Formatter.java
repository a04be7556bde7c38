// Stand-in for the switch SDK's bitmap field formatter: written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import java.nio.charset.StandardCharsets;

import belvidor.realtime.sdk.message.Field;
import belvidor.realtime.sdk.message.FieldSensitizer;
import belvidor.realtime.sdk.message.IFieldFormatter;
import belvidor.realtime.sdk.message.ILengthFormatter;
import belvidor.realtime.sdk.message.IValidator;
import belvidor.realtime.sdk.message.Int;
import belvidor.realtime.sdk.message.XFormatFailure;

/**
 * How one field of a bitmap message goes on the wire: its length (formatter), its data (field
 * formatter), the characters it may hold (validator) and, optionally, how it is hidden when printed.
 */
public class Formatter
{
    private final ILengthFormatter length_formatter;
    private final IFieldFormatter field_formatter;
    private final IValidator validator;
    private final FieldSensitizer sensitizer;

    public Formatter(ILengthFormatter length_formatter, IFieldFormatter field_formatter, IValidator validator)
    {
        this(length_formatter, field_formatter, validator, null);
    }

    public Formatter(ILengthFormatter length_formatter, IFieldFormatter field_formatter, IValidator validator,
            FieldSensitizer sensitizer)
    {
        this.length_formatter = length_formatter;
        this.field_formatter = field_formatter;
        this.validator = validator;
        this.sensitizer = sensitizer;
    }

    /** Validates the field, then writes its length and its data at offset; returns the next offset. */
    public int toMsg(Field field, byte[] out_msg_buf, int offset) throws XFormatFailure
    {
        if (validator != null && !validator.isValid(field))
        {
            throw new XFormatFailure("Field data is not " + describeType());
        }
        int packed_len = getPackedLength(field);
        if (!length_formatter.checkLength(packed_len))
        {
            throw new XFormatFailure("Field length " + packed_len + " is not " + describeType());
        }
        // A length prefix counts the field data as given, before the field formatter pads it.
        offset = length_formatter.toMsg(length_formatter.getFormatLength() > 0 ? field.data.length : packed_len,
                out_msg_buf, offset);
        return field_formatter.toMsg(field, out_msg_buf, offset);
    }

    /** Reads the field's length and data at offset into field, and validates it; returns the next offset. */
    public int fromMsg(byte[] in_msg, int offset, Field field) throws XFormatFailure
    {
        Int len = new Int();
        offset = length_formatter.fromMsg(in_msg, offset, len);
        offset = field_formatter.fromMsg(in_msg, offset, len.data, field);
        if (validator != null && !validator.isValid(field))
        {
            throw new XFormatFailure("Field data is not " + describeType());
        }
        return offset;
    }

    /** @return the ISO 8583 type of the field, e.g. "n 6", "ans..999" */
    public String describeType()
    {
        String packing = field_formatter.describePacking() + length_formatter.describePacking();
        return (validator == null ? "" : validator.describe()) + length_formatter.describeLen()
                + (packing.isEmpty() ? "" : " " + packing);
    }

    /** @return at most how many bytes the field takes on the wire */
    int getPackedLength(Field field)
    {
        return field_formatter.getFieldLength(field.data.length);
    }

    int getMaxMsgLength(Field field)
    {
        return length_formatter.getFormatLength() + getPackedLength(field);
    }

    /** @return the field as it may be printed: hidden if sensitive, hex if binary and unprintable */
    String show(Field field)
    {
        String value = new String(field.data, StandardCharsets.ISO_8859_1);
        if (sensitizer != null)
        {
            return sensitizer.sensitize(value);
        }
        boolean printable = value.chars().allMatch(c -> (c >= 0x20 && c < 0x7f) || c >= 0xa0);
        if (!printable && (validator == null || validator.describe().startsWith("b")))
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : field.data)
            {
                hex.append(String.format("%02X", b & 0xff));
            }
            return "*[" + hex + "]";
        }
        return "'" + value + "'";
    }
}
