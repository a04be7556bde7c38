// Stand-in for the switch SDK's active-active partner message: written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

import belvidor.realtime.sdk.message.Field;
import belvidor.realtime.sdk.message.FieldFormatter;
import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.XFormatFailure;
import belvidor.realtime.sdk.util.XBelvidor;

/**
 * A message between the two nodes of an active-active pair: three status flags ('1' or '0':
 * response, store and forward, state update), a 128 bit hex bitmap and the fields. The reserved
 * bits are 1 (the message type, 4 hex digits), 5 (the message reference, which a response echoes;
 * each new message gets the next one), 7 (the sending entity's name) and 8 (an embedded message).
 */
public class ActiveActiveMessage extends BitmapMessage
{
    private static final AtomicLong NEXT_REFERENCE = new AtomicLong(1);

    private final boolean header_only;
    private boolean response, store_and_forward, state_update;

    /** A message of which fromMsg reads only the status and type, to find which message class the bytes need. */
    public ActiveActiveMessage()
    {
        super(withReservedBits(new Formatter[0]));
        header_only = true;
    }

    /**
     * @param formatters the formatters of the message's own bits, by bit number
     * @param init_reserved_bits true to add the bitmap and reserved bit formatters where formatters has none
     */
    public ActiveActiveMessage(Formatter[] formatters, boolean init_reserved_bits)
    {
        super(init_reserved_bits ? withReservedBits(formatters) : formatters);
        header_only = false;
        if (isFormatted(Bit._005_REFERENCE))
        {
            fields[Bit._005_REFERENCE] = new Field();
            fields[Bit._005_REFERENCE].data = String.format("%012d", NEXT_REFERENCE.getAndIncrement())
                    .getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    private static Formatter[] withReservedBits(Formatter[] formatters)
    {
        Formatter[] all = java.util.Arrays.copyOf(formatters, Math.max(formatters.length, Bit._008_MESSAGE + 1));
        Formatter[] reserved = {
            new Formatter(LengthFormatter.getNone(), FieldFormatter.getBitmap(FieldFormatter.getHex(), 16, false),
                    Validator.getNone()),
            new Formatter(LengthFormatter.getFixed(4), FieldFormatter.getNone(), Validator.getAn()), null, null, null,
            new Formatter(LengthFormatter.getFixed(12), FieldFormatter.getNone(), Validator.getN()), null,
            new Formatter(LengthFormatter.getVar(2, 99), FieldFormatter.getNone(), Validator.getAns()),
            new Formatter(LengthFormatter.getVar(5, 99999), FieldFormatter.getNone(), Validator.getNone()) };
        for (int i = 0; i < reserved.length; i++)
        {
            all[i] = all[i] == null ? reserved[i] : all[i];
        }
        return all;
    }

    private boolean isFormatted(int field_nr)
    {
        return field_nr < formatters.length && formatters[field_nr] != null;
    }

    /** @return the message type (bit 1), 0 if not set */
    public int getMsgType()
    {
        return isFieldSet(Bit._001_MSG_TYPE) ? Integer.parseInt(field(Bit._001_MSG_TYPE), 16) : 0;
    }

    public void putMsgType(int msg_type) throws XFieldUnableToConstruct
    {
        putField(Bit._001_MSG_TYPE, String.format("%04X", msg_type & 0xffff));
    }

    /** Copies the field from the other message, or clears it here if it is not set there. */
    public void copyFieldFrom(int field_nr, ActiveActiveMessage msg) throws XFieldUnableToConstruct
    {
        putField(field_nr, msg.field(field_nr));
    }

    public boolean isResponse()
    {
        return response;
    }

    public void setResponseStatus(boolean response)
    {
        this.response = response;
    }

    public boolean isStoreAndForwardMessage()
    {
        return store_and_forward;
    }

    public void setStoreAndForwardStatus(boolean store_and_forward)
    {
        this.store_and_forward = store_and_forward;
    }

    /** Marks the message as a change of state (such as sign-on) rather than a transaction. */
    public void setStateUpdateStatus(boolean state_update)
    {
        this.state_update = state_update;
    }

    public byte[] toMsg() throws XBelvidor
    {
        return prepend(status(), super.toMsg());
    }

    public int fromMsg(byte[] msg, int offset) throws XBelvidor
    {
        String status = msg.length >= offset + 3 ? new String(msg, offset, 3, StandardCharsets.ISO_8859_1) : "";
        if (!status.matches("[01]{3}"))
        {
            throw new XBitmapUnableToExtract(this, "status", "3 flags", offset, msg);
        }
        response = status.charAt(0) == '1';
        store_and_forward = status.charAt(1) == '1';
        state_update = status.charAt(2) == '1';
        offset += 3;
        if (!header_only)
        {
            return super.fromMsg(msg, offset);
        }
        fields = new Field[formatters.length];
        try
        {
            Field bitmap = new Field();
            offset = formatters[0].fromMsg(msg, offset, bitmap);
            if ((bitmap.data[0] & 0x80) != 0)
            {
                fields[Bit._001_MSG_TYPE] = new Field();
                offset = formatters[Bit._001_MSG_TYPE].fromMsg(msg, offset, fields[Bit._001_MSG_TYPE]);
            }
            return offset;
        }
        catch (XFormatFailure e)
        {
            fields[Bit._001_MSG_TYPE] = null;
            throw (XBitmapUnableToExtract) new XBitmapUnableToExtract(this, "1", "msg type", offset, msg).initCause(e);
        }
    }

    private String status()
    {
        return (response ? "1" : "0") + (store_and_forward ? "1" : "0") + (state_update ? "1" : "0");
    }

    public String toString()
    {
        return String.format("  [%-20s] %s%n", "status rsp/saf/state", status()) + super.toString();
    }

    /** Message types; the subclasses add theirs. */
    public static class MsgType
    {
    }

    /** The reserved bits; the subclasses add theirs. */
    public static class Bit
    {
        public static final int _001_MSG_TYPE = 1;
        public static final int _005_REFERENCE = 5;
        public static final int _007_ENTITY_NAME = 7;
        public static final int _008_MESSAGE = 8;
    }
}
