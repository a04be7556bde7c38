// Stand-in for the switch SDK's bitmap message: written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import java.nio.charset.StandardCharsets;

import belvidor.realtime.sdk.message.Field;
import belvidor.realtime.sdk.message.IMessage;
import belvidor.realtime.sdk.message.XFormatFailure;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.XInputParameterError;

/**
 * A message of a bitmap followed by the fields whose bits are set, in field number order.
 * formatters[0] packs the bitmap (bit 1 is the first bit of its first byte); formatters[n] packs
 * field n. A set bit 1 without a formatter of its own flags a second bitmap, which the bitmap
 * formatter handles. Field values are strings of one character per byte.
 */
public class BitmapMessage implements IMessage
{
    protected Formatter[] formatters;
    protected Field[] fields;

    public BitmapMessage(Formatter[] formatters)
    {
        this.formatters = formatters;
        this.fields = new Field[formatters.length];
    }

    /**
     * @return the field, or null if it is not set
     * @throws XInputParameterError if the message has no such field number
     */
    public String getField(int field_nr) throws XBelvidor
    {
        if (field_nr <= 0 || field_nr >= fields.length)
        {
            throw new XInputParameterError("No field " + field_nr + " in " + getClass().getSimpleName());
        }
        return field(field_nr);
    }

    /** @return the field, or null if it is not set or does not exist */
    String field(int field_nr)
    {
        Field field = field_nr > 0 && field_nr < fields.length ? fields[field_nr] : null;
        return field == null ? null : new String(field.data, StandardCharsets.ISO_8859_1);
    }

    /** Sets the field; a null value clears it. */
    public void putField(int field_nr, String value) throws XFieldUnableToConstruct
    {
        if (value == null)
        {
            clearField(field_nr);
            return;
        }
        if (field_nr <= 0 || field_nr >= formatters.length || formatters[field_nr] == null)
        {
            throw new XFieldUnableToConstruct(String.valueOf(field_nr), value, "no such field in this message");
        }
        fields[field_nr] = new Field();
        fields[field_nr].data = value.getBytes(StandardCharsets.ISO_8859_1);
    }

    public boolean isFieldSet(int field_nr)
    {
        return field_nr > 0 && field_nr < fields.length && fields[field_nr] != null;
    }

    public void clearField(int field_nr)
    {
        if (field_nr > 0 && field_nr < fields.length)
        {
            fields[field_nr] = null;
        }
    }

    /** Packs the bitmap and the set fields. */
    public byte[] toMsg() throws XBelvidor
    {
        Field bitmap = new Field((fields.length - 2) / 8 + 1);
        int size = 0;
        for (int i = 1; i < fields.length; i++)
        {
            if (fields[i] != null)
            {
                bitmap.data[(i - 1) / 8] |= 0x80 >>> ((i - 1) % 8);
                size += formatters[i].getMaxMsgLength(fields[i]);
            }
        }
        byte[] msg = new byte[size + formatters[0].getMaxMsgLength(bitmap)];
        int offset = 0;
        int i = 0;
        try
        {
            offset = formatters[0].toMsg(bitmap, msg, offset);
            for (i = 1; i < fields.length; i++)
            {
                if (fields[i] != null)
                {
                    offset = formatters[i].toMsg(fields[i], msg, offset);
                }
            }
        }
        catch (XFormatFailure e)
        {
            Field failed = i == 0 ? bitmap : fields[i];
            throw (XBitmapUnableToConstruct) new XBitmapUnableToConstruct(this, i == 0 ? "bitmap" : String.valueOf(i),
                    formatters[i].describeType(), failed.data, msg).initCause(e);
        }
        byte[] out = new byte[offset];
        System.arraycopy(msg, 0, out, 0, offset);
        return out;
    }

    public int fromMsg(byte[] msg) throws XBelvidor
    {
        return fromMsg(msg, 0);
    }

    /** Parses a message held in a string of one character per byte. */
    public int fromMsg(String msg) throws XBelvidor
    {
        return fromMsg(msg.getBytes(StandardCharsets.ISO_8859_1), 0);
    }

    /** Parses the bitmap and the fields it flags from offset, replacing all fields; returns the next offset. */
    public int fromMsg(byte[] msg, int offset) throws XBelvidor
    {
        fields = new Field[formatters.length];
        Field bitmap = new Field();
        int i = 0;
        try
        {
            offset = formatters[0].fromMsg(msg, offset, bitmap);
            for (i = 1; i <= bitmap.data.length * 8; i++)
            {
                if ((bitmap.data[(i - 1) / 8] & (0x80 >>> ((i - 1) % 8))) == 0
                        || (i == 1 && (formatters.length < 2 || formatters[1] == null)))
                {
                    continue;
                }
                if (i >= formatters.length || formatters[i] == null)
                {
                    throw new XFormatFailure("No formatter for field " + i);
                }
                fields[i] = new Field();
                offset = formatters[i].fromMsg(msg, offset, fields[i]);
            }
        }
        catch (XFormatFailure e)
        {
            if (i < fields.length)
            {
                fields[i] = null;
            }
            String type = i < formatters.length && formatters[i] != null ? formatters[i].describeType() : "?";
            throw (XBitmapUnableToExtract) new XBitmapUnableToExtract(this, i == 0 ? "bitmap" : String.valueOf(i),
                    type, offset, msg).initCause(e);
        }
        return offset;
    }

    /** One line per set field: number, type and value (hidden if sensitive, hex if binary). */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < fields.length; i++)
        {
            if (fields[i] != null)
            {
                sb.append(fieldLine(String.format("%03d", i), formatters[i], fields[i]));
            }
        }
        return sb.toString();
    }

    /** The packed message behind a prefix (such as the message type). */
    static byte[] prepend(String prefix, byte[] body)
    {
        byte[] head = prefix.getBytes(StandardCharsets.ISO_8859_1);
        byte[] msg = new byte[head.length + body.length];
        System.arraycopy(head, 0, msg, 0, head.length);
        System.arraycopy(body, 0, msg, head.length, body.length);
        return msg;
    }

    static String fieldLine(String nr, Formatter formatter, Field field)
    {
        return String.format("  [%-7s %-12s] %s%n", nr, formatter.describeType(), formatter.show(field));
    }
}
