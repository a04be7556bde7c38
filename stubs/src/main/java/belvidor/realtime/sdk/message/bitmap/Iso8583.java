// Stand-in for the switch SDK's ISO 8583 message: written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import java.nio.charset.StandardCharsets;

import belvidor.realtime.sdk.message.Field;
import belvidor.realtime.sdk.message.FieldFormatter;
import belvidor.realtime.sdk.message.IFieldFormatter;
import belvidor.realtime.sdk.message.ILengthFormatter;
import belvidor.realtime.sdk.message.IValidator;
import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.XFormatFailure;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.XInputParameterError;

/**
 * An ISO 8583 (1987) message: the message type as 4 ASCII digits, a primary bitmap, a secondary
 * bitmap when any of fields 65 to 128 is set, then fields 2 to 128, each packed as its template
 * says. Message types are ints whose hex digits are the MTI (0x0200 is "0200").
 */
public class Iso8583 extends BitmapMessage implements Cloneable
{
    private static final Template DEFAULT_TEMPLATE = Template.standard();

    protected int msg_type;

    public Iso8583()
    {
        this(DEFAULT_TEMPLATE);
    }

    public Iso8583(Template template)
    {
        super(template.formatters);
    }

    public int getMsgType()
    {
        return msg_type;
    }

    public void putMsgType(int msg_type)
    {
        this.msg_type = msg_type;
    }

    /** @return the MTI, e.g. "0200" */
    public String getMessageType()
    {
        return MsgType.toString(msg_type);
    }

    /** Sets the message type from its MTI, e.g. "0200". */
    public void setMessageType(String msg_type)
    {
        this.msg_type = Integer.parseInt(msg_type, 16);
    }

    /** @return the MTI of the response to this message */
    public String getResponseMessageType()
    {
        return MsgType.toString(MsgType.getResponse(msg_type));
    }

    /** @return the first two MTI digits as a number: 0x0200 gives 2, 0x9200 gives 0x92 */
    public int getMsgClass()
    {
        return (msg_type >> 8) & 0xff;
    }

    public byte[] toMsg() throws XBelvidor
    {
        return prepend(getMessageType(), super.toMsg());
    }

    public int fromMsg(byte[] msg, int offset) throws XBelvidor
    {
        String mti = msg.length >= offset + 4 ? new String(msg, offset, 4, StandardCharsets.ISO_8859_1) : "";
        if (!mti.matches("[0-9A-Fa-f]{4}"))
        {
            throw new XBitmapUnableToExtract(this, "message type", "n 4", offset, msg);
        }
        msg_type = Integer.parseInt(mti, 16);
        return super.fromMsg(msg, offset + 4);
    }

    /** Copies the field from the other message, or clears it here if it is not set there. */
    public void copyFieldFrom(int field_nr, Iso8583 msg) throws XFieldUnableToConstruct
    {
        putField(field_nr, msg.field(field_nr));
    }

    /** @return field 3, or null if it is not set; its put methods change field 3 of this message */
    public ProcessingCode getProcessingCode() throws XFieldUnableToConstruct
    {
        return isFieldSet(3) ? new ProcessingCode(field(3), this) : null;
    }

    public void putProcessingCode(ProcessingCode processing_code) throws XFieldUnableToConstruct
    {
        putField(3, processing_code.toString());
    }

    /** @return field 22, or null if it is not set */
    public PosEntryMode getPosEntryMode() throws XFieldUnableToConstruct
    {
        return isFieldSet(22) ? new PosEntryMode(field(22)) : null;
    }

    public void putPosEntryMode(PosEntryMode pos_entry_mode) throws XFieldUnableToConstruct
    {
        putField(22, pos_entry_mode == null ? null : pos_entry_mode.toString());
    }

    /** A deep copy: the copy's fields can change without touching this message. */
    public Object clone()
    {
        try
        {
            Iso8583 copy = (Iso8583) super.clone();
            copy.fields = new Field[fields.length];
            for (int i = 0; i < fields.length; i++)
            {
                if (fields[i] != null)
                {
                    copy.fields[i] = new Field();
                    copy.fields[i].data = fields[i].data.clone();
                }
            }
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder(String.format("  [%-20s] %s%n", "msg type", getMessageType()));
        for (int i = 2; i < fields.length; i++)
        {
            if (fields[i] != null)
            {
                sb.append(describeField(i));
            }
        }
        return sb.toString();
    }

    /** @return the toString line(s) of a set field */
    protected String describeField(int field_nr)
    {
        return fieldLine(String.format("%03d", field_nr), formatters[field_nr], fields[field_nr]);
    }

    /**
     * The formatters of an ISO 8583 message: the 1987 field types, with the message type, length
     * prefixes and text fields in ASCII; bitmaps and binary fields either raw (PLAIN) or as hex
     * digits (HEX). Single fields can then be replaced.
     */
    public static class Template
    {
        public static final int PLAIN = 0;
        public static final int HEX = 2;

        /** Field types of fields 2 to 128: n, an, ans, ns, z, xn (x+n) or b (bytes); "..": LLVAR, "...": LLLVAR. */
        private static final String[] TYPES = (
              "n..19 n6 n12 n12 n12 n10 n8 n8 n8 n6 n6 n4 n4 n4 n4 n4 n4 n3 n3 n3 n3 n3 n3 n2 n2 n1 "  // 2-27
            + "xn8 xn8 xn8 xn8 n..11 n..11 ns..28 z..37 n...104 an12 ans6 an2 an3 ans8 ans15 ans40 "      // 28-43
            + "ans..25 ans..76 ans...999 ans...999 ans...999 an3 an3 an3 b8 n16 an...120 "               // 44-54
            + "ans...999 ans...999 ans...999 ans...999 ans...999 ans...999 ans...999 ans...999 ans...999 " // 55-63
            + "b8 b1 n1 n2 n3 n3 n3 n4 n4 n6 n10 n10 n10 n10 n10 n10 n10 n10 n12 n12 n12 n12 "           // 64-85
            + "n16 n16 n16 n16 n42 an1 an2 an5 an7 an42 b8 xn16 ans25 n..11 n..11 ans..17 ans..28 "      // 86-103
            + "ans..28 ans...100" + " ans...999".repeat(23) + " b8").split(" ");                        // 103-128

        final Formatter[] formatters = new Formatter[129];

        /**
         * Each format is PLAIN or HEX; only the bitmap and the binary fields may be HEX.
         * @param msg_type format of the message type
         * @param length_prefix format of the LLVAR and LLLVAR length prefixes
         * @param numeric format of n and ns fields
         * @param bitmap format of the bitmaps
         * @param alpha format of an fields
         * @param alpha_special format of ans fields
         * @param track format of z (track) fields
         * @param signed_amount format of x+n fields
         * @param binary format of b fields
         * @param secondary_bitmap true if fields 65 to 128 may be used
         * @throws XInputParameterError if a format is not allowed
         */
        public Template(int msg_type, int length_prefix, int numeric, int bitmap, int alpha, int alpha_special,
                int track, int signed_amount, int binary, boolean secondary_bitmap) throws XInputParameterError
        {
            int[] text = { msg_type, length_prefix, numeric, alpha, alpha_special, track, signed_amount };
            for (int format : text)
            {
                if (format != PLAIN)
                {
                    throw new XInputParameterError("Text formats must be PLAIN (" + PLAIN + "), not " + format);
                }
            }
            if ((bitmap != PLAIN && bitmap != HEX) || (binary != PLAIN && binary != HEX))
            {
                throw new XInputParameterError("Bitmap and binary formats must be PLAIN or HEX, not " + bitmap + ", " + binary);
            }
            formatters[0] = new Formatter(LengthFormatter.getNone(),
                    FieldFormatter.getBitmap(bitmap == HEX ? FieldFormatter.getHex() : FieldFormatter.getNone(), 8,
                            secondary_bitmap), Validator.getNone());
            for (int nr = 2; nr <= (secondary_bitmap ? 128 : 64); nr++)
            {
                formatters[nr] = build(TYPES[nr - 2], binary == HEX);
            }
        }

        /** Replaces the formatter of one field. */
        public void putFieldFormatter(int field_nr, Formatter formatter)
        {
            formatters[field_nr] = formatter;
        }

        private static Formatter build(String type, boolean hex)
        {
            String kind = type.replaceAll("[.0-9]", "");
            int max = Integer.parseInt(type.replaceAll("[a-z.]", ""));
            int dots = type.length() - type.replace(".", "").length();
            IValidator validator = switch (kind)
            {
                case "n" -> Validator.getN();
                case "ns" -> Validator.getNs();
                case "an", "xn" -> Validator.getAn();
                case "b" -> Validator.getNone();
                default -> Validator.getAns();
            };
            IFieldFormatter field_formatter = FieldFormatter.getNone();
            if (kind.equals("b") && hex)
            {
                field_formatter = FieldFormatter.getHex();
                max *= 2;
            }
            if (kind.equals("xn"))
            {
                max++;
            }
            if (kind.equals("n") && dots == 0)
            {
                field_formatter = zeroFilled(max);
            }
            ILengthFormatter length = dots == 0 ? LengthFormatter.getFixed(max) : LengthFormatter.getVar(dots, max);
            return new Formatter(length, field_formatter, validator);
        }

        /** A fixed n field: a shorter number goes out with leading zeros, e.g. "3" in n 10 as "0000000003". */
        private static IFieldFormatter zeroFilled(int length)
        {
            return new FieldFormatter()
            {
                public int toMsg(Field field, byte[] out, int offset) throws XFormatFailure
                {
                    Field filled = field;
                    if (field.data.length < length)
                    {
                        filled = new Field(length);
                        java.util.Arrays.fill(filled.data, (byte) '0');
                        System.arraycopy(field.data, 0, filled.data, length - field.data.length, field.data.length);
                    }
                    return FieldFormatter.getNone().toMsg(filled, out, offset);
                }

                public int fromMsg(byte[] in, int offset, int len, Field field) throws XFormatFailure
                {
                    return FieldFormatter.getNone().fromMsg(in, offset, len, field);
                }

                public int getFieldLength(int len)
                {
                    return Math.max(len, length);
                }

                public String describePacking()
                {
                    return "";
                }
            };
        }

        static Template standard()
        {
            try
            {
                return new Template(PLAIN, PLAIN, PLAIN, PLAIN, PLAIN, PLAIN, PLAIN, PLAIN, PLAIN, true);
            }
            catch (XInputParameterError e)
            {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    /** Message type helpers; a message type is an int whose hex digits are the MTI. */
    public static class MsgType
    {
        /** @return the MTI, e.g. 0x0200 gives "0200" */
        public static String toString(int msg_type)
        {
            return String.format("%04X", msg_type & 0xffff);
        }

        /** @return the response type: 0x0200 and 0x0201 give 0x0210 */
        public static int getResponse(int msg_type)
        {
            return (msg_type | 0x10) & ~0x1;
        }

        /** @return true for responses (third MTI digit odd): 0x0210, 0x0430 */
        public static boolean isResponse(int msg_type)
        {
            return (msg_type & 0x10) != 0;
        }

        /** @return true for repeats (last MTI digit odd): 0x0201, 0x0421 */
        public static boolean isRepeat(int msg_type)
        {
            return (msg_type & 0x1) != 0;
        }
    }

    /** Response code (field 39) helpers. */
    public static class RspCode
    {
        /** @return true for the approval codes 00, 08, 10, 11 and 16 */
        public static boolean isApprove(String rsp_code)
        {
            return rsp_code != null && (rsp_code.equals("00") || rsp_code.equals("08") || rsp_code.equals("10")
                    || rsp_code.equals("11") || rsp_code.equals("16"));
        }
    }

    /** Transaction type (the first two digits of the processing code) helpers, by ISO range. */
    public static class TranType
    {
        /** @return true for 00 to 19: goods, cash and other debits */
        public static boolean isDebit(String tran_type)
        {
            return inRange(tran_type, 0, 19);
        }

        /** @return true for 20 to 29: returns, deposits and other credits */
        public static boolean isCredit(String tran_type)
        {
            return inRange(tran_type, 20, 29);
        }

        /** @return true for 30 to 39: inquiries */
        public static boolean isInquiry(String tran_type)
        {
            return inRange(tran_type, 30, 39);
        }

        /** @return true for 40 to 49: transfers */
        public static boolean isTransfer(String tran_type)
        {
            return inRange(tran_type, 40, 49);
        }

        private static boolean inRange(String tran_type, int low, int high)
        {
            if (tran_type == null || !tran_type.matches("[0-9]{2}"))
            {
                return false;
            }
            int value = Integer.parseInt(tran_type);
            return value >= low && value <= high;
        }
    }
}
