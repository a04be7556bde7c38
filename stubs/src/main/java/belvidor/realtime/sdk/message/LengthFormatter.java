// Stand-in for the switch SDK's length formatters: written from its callers in this project.
package belvidor.realtime.sdk.message;

/**
 * The length formatters the SDK supplies, obtained from the static getters: none, fixed, and
 * variable with an ASCII length prefix (decimal or hex digits).
 */
public abstract class LengthFormatter implements ILengthFormatter
{
    private static final LengthFormatter NONE = new LengthFormatter()
    {
        /** Without a length, the field runs to the end of the message. */
        public int fromMsg(byte[] in, int offset, Int length)
        {
            length.data = in.length - offset;
            return offset;
        }

        public int toMsg(int length, byte[] out, int offset)
        {
            return offset;
        }

        public boolean checkLength(int length)
        {
            return length >= 0;
        }

        public String describeLen()
        {
            return "..";
        }
    };

    public static ILengthFormatter getNone()
    {
        return NONE;
    }

    /** A fixed length field: nothing on the wire. */
    public static ILengthFormatter getFixed(int length)
    {
        return getFixed(length, length);
    }

    /**
     * A fixed position field of max_length bytes on the wire, nothing written for its length;
     * values of min_length to max_length are accepted when packing.
     */
    public static ILengthFormatter getFixed(int min_length, int max_length)
    {
        return new LengthFormatter()
        {
            public int fromMsg(byte[] in, int offset, Int length)
            {
                length.data = max_length;
                return offset;
            }

            public int toMsg(int length, byte[] out, int offset) throws XFormatFailure
            {
                if (!checkLength(length))
                {
                    throw new XFormatFailure("Length " + length + " is not " + describeLen());
                }
                return offset;
            }

            public boolean checkLength(int length)
            {
                return length >= min_length && length <= max_length;
            }

            public String describeLen()
            {
                return min_length == max_length ? " " + max_length : " " + min_length + ".." + max_length;
            }
        };
    }

    /** A variable field up to max_length, prefixed by its length in nr_digits decimal ASCII digits. */
    public static ILengthFormatter getVar(int nr_digits, int max_length)
    {
        return new Var(nr_digits, max_length, 10);
    }

    /** As getVar, with the length prefix in upper case hex ASCII digits. */
    public static ILengthFormatter getVarHex(int nr_digits, int max_length)
    {
        return new Var(nr_digits, max_length, 16);
    }

    public int getFormatLength()
    {
        return 0;
    }

    public String describePacking()
    {
        return "";
    }

    public String describeFormat()
    {
        return "";
    }

    private static final class Var extends LengthFormatter
    {
        private final int nr_digits;
        private final int max_length;
        private final int radix;

        Var(int nr_digits, int max_length, int radix)
        {
            this.nr_digits = nr_digits;
            this.max_length = max_length;
            this.radix = radix;
        }

        public int fromMsg(byte[] in, int offset, Int length) throws XFormatFailure
        {
            if (offset + nr_digits > in.length)
            {
                throw new XFormatFailure("Length prefix at offset " + offset + " runs past the message end");
            }
            int len = 0;
            for (int i = 0; i < nr_digits; i++)
            {
                int digit = Character.digit(in[offset + i], radix);
                if (digit < 0)
                {
                    throw new XFormatFailure("Bad length digit at offset " + (offset + i));
                }
                len = len * radix + digit;
            }
            if (len > max_length)
            {
                throw new XFormatFailure("Length " + len + " exceeds " + max_length);
            }
            length.data = len;
            return offset + nr_digits;
        }

        public int toMsg(int length, byte[] out, int offset) throws XFormatFailure
        {
            if (!checkLength(length))
            {
                throw new XFormatFailure("Length " + length + " is not " + describeLen());
            }
            String digits = Integer.toString(length, radix).toUpperCase();
            digits = "0".repeat(nr_digits - digits.length()) + digits;
            return FieldFormatter.put(digits.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), out, offset);
        }

        public boolean checkLength(int length)
        {
            return length >= 0 && length <= max_length && Integer.toString(length, radix).length() <= nr_digits;
        }

        public int getFormatLength()
        {
            return nr_digits;
        }

        public String describePacking()
        {
            return radix == 16 ? "H" : "A";
        }

        public String describeFormat()
        {
            return "L".repeat(nr_digits) + "VAR";
        }

        public String describeLen()
        {
            return ".." + max_length;
        }
    }
}
