// Stand-in for the switch SDK's field formatters: written from its callers in this project.
package belvidor.realtime.sdk.message;

/** The field formatters the SDK supplies, obtained from the static getters. */
public abstract class FieldFormatter implements IFieldFormatter
{
    private static final FieldFormatter NONE = new FieldFormatter()
    {
        public int toMsg(Field field, byte[] out, int offset) throws XFormatFailure
        {
            return put(field.data, out, offset);
        }

        public int fromMsg(byte[] in, int offset, int len, Field field) throws XFormatFailure
        {
            field.data = take(in, offset, len);
            return offset + len;
        }

        public int getFieldLength(int len)
        {
            return len;
        }

        public String describePacking()
        {
            return "";
        }
    };

    private static final String DIGITS = "0123456789ABCDEF";

    private static final FieldFormatter HEX = new FieldFormatter()
    {
        public int toMsg(Field field, byte[] out, int offset) throws XFormatFailure
        {
            byte[] hex = new byte[field.data.length * 2];
            for (int i = 0; i < field.data.length; i++)
            {
                hex[2 * i] = (byte) DIGITS.charAt((field.data[i] >> 4) & 0x0f);
                hex[2 * i + 1] = (byte) DIGITS.charAt(field.data[i] & 0x0f);
            }
            return put(hex, out, offset);
        }

        public int fromMsg(byte[] in, int offset, int len, Field field) throws XFormatFailure
        {
            byte[] hex = take(in, offset, len);
            if (len % 2 != 0)
            {
                throw new XFormatFailure("Odd number of hex digits: " + len);
            }
            byte[] bin = new byte[len / 2];
            for (int i = 0; i < bin.length; i++)
            {
                int hi = Character.digit(hex[2 * i], 16), lo = Character.digit(hex[2 * i + 1], 16);
                if (hi < 0 || lo < 0)
                {
                    throw new XFormatFailure("Not a hex digit at offset " + (offset + 2 * i));
                }
                bin[i] = (byte) (hi << 4 | lo);
            }
            field.data = bin;
            return offset + len;
        }

        public int getFieldLength(int len)
        {
            return len * 2;
        }

        public String describePacking()
        {
            return "H";
        }
    };

    public static IFieldFormatter getNone()
    {
        return NONE;
    }

    /** Binary field data packed as upper case hex digits, two per byte. */
    public static IFieldFormatter getHex()
    {
        return HEX;
    }

    /**
     * A bitmap of nr_bytes bytes packed with the given formatter. If extended, the first bit
     * flags a second bitmap of nr_bytes more: it is set on packing when any bit past the first
     * nr_bytes is set, and read on unpacking. The field data is the whole bitmap.
     */
    public static IFieldFormatter getBitmap(IFieldFormatter formatter, int nr_bytes, boolean extended)
    {
        return new FieldFormatter()
        {
            public int toMsg(Field field, byte[] out, int offset) throws XFormatFailure
            {
                byte[] map = field.data;
                int size = nr_bytes;
                for (int i = nr_bytes; i < map.length; i++)
                {
                    if (map[i] != 0)
                    {
                        if (!extended || i >= 2 * nr_bytes)
                        {
                            throw new XFormatFailure("Bit " + (i * 8 + 1) + "+ set beyond the bitmap");
                        }
                        size = 2 * nr_bytes;
                    }
                }
                Field packed = new Field(size);
                System.arraycopy(map, 0, packed.data, 0, Math.min(size, map.length));
                if (extended)
                {
                    packed.data[0] = (byte) (size > nr_bytes ? packed.data[0] | 0x80 : packed.data[0] & 0x7f);
                }
                return formatter.toMsg(packed, out, offset);
            }

            public int fromMsg(byte[] in, int offset, int len, Field field) throws XFormatFailure
            {
                Field primary = new Field();
                offset = formatter.fromMsg(in, offset, formatter.getFieldLength(nr_bytes), primary);
                field.data = primary.data;
                if (extended && (primary.data[0] & 0x80) != 0)
                {
                    Field secondary = new Field();
                    offset = formatter.fromMsg(in, offset, formatter.getFieldLength(nr_bytes), secondary);
                    field.data = new byte[2 * nr_bytes];
                    System.arraycopy(primary.data, 0, field.data, 0, nr_bytes);
                    System.arraycopy(secondary.data, 0, field.data, nr_bytes, nr_bytes);
                }
                return offset;
            }

            public int getFieldLength(int len)
            {
                return formatter.getFieldLength(extended && len > nr_bytes ? 2 * nr_bytes : nr_bytes);
            }

            public String describePacking()
            {
                return formatter.describePacking() + ":B[" + nr_bytes + (extended ? "+" : "") + "]";
            }
        };
    }

    /**
     * Pads the field data with pad_char up to min_length, and cuts it to length, before the given
     * formatter packs it. left_justify keeps the data on the left (padding on the right) and, when
     * cutting, keeps its leftmost characters; otherwise the other way round.
     */
    public static IFieldFormatter getPad(IFieldFormatter formatter, int length, byte pad_char,
            boolean left_justify, int min_length)
    {
        return new FieldFormatter()
        {
            public int toMsg(Field field, byte[] out, int offset) throws XFormatFailure
            {
                int size = Math.max(min_length, Math.min(length, field.data.length));
                Field padded = new Field(size);
                java.util.Arrays.fill(padded.data, pad_char);
                int n = Math.min(size, field.data.length);
                System.arraycopy(field.data, left_justify ? 0 : field.data.length - n,
                        padded.data, left_justify ? 0 : size - n, n);
                return formatter.toMsg(padded, out, offset);
            }

            public int fromMsg(byte[] in, int offset, int len, Field field) throws XFormatFailure
            {
                return formatter.fromMsg(in, offset, len, field);
            }

            public int getFieldLength(int len)
            {
                return formatter.getFieldLength(Math.max(min_length, Math.min(length, len)));
            }

            public String describePacking()
            {
                String pad = "'" + (char) pad_char + "'";
                return formatter.describePacking() + ":P[" + length + "," + (left_justify ? "__" + pad : pad + "__") + "]";
            }
        };
    }

    /** Copies data into out at offset; returns the offset after it. */
    static int put(byte[] data, byte[] out, int offset) throws XFormatFailure
    {
        if (offset + data.length > out.length)
        {
            throw new XFormatFailure("Message buffer too small: " + (offset + data.length) + " > " + out.length);
        }
        System.arraycopy(data, 0, out, offset, data.length);
        return offset + data.length;
    }

    /** @return len bytes of in from offset */
    static byte[] take(byte[] in, int offset, int len) throws XFormatFailure
    {
        if (len < 0 || offset < 0 || offset + len > in.length)
        {
            throw new XFormatFailure("Field of " + len + " bytes at offset " + offset + " runs past the message end (" + in.length + ")");
        }
        byte[] data = new byte[len];
        System.arraycopy(in, offset, data, 0, len);
        return data;
    }
}
