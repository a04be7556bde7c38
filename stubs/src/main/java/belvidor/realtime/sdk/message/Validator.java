// Stand-in for the switch SDK's field validators: written from its callers in this project.
package belvidor.realtime.sdk.message;

import java.nio.charset.StandardCharsets;

/**
 * The ISO 8583 character class validators: n (digits), an (letters and digits), ns (digits and
 * specials), ans (any printable character, Latin-1 included), and none (anything).
 */
public final class Validator implements IValidator
{
    private static final Validator N = new Validator("n"), AN = new Validator("an"),
            NS = new Validator("ns"), ANS = new Validator("ans"), NONE = new Validator("b");

    private final String kind;

    private Validator(String kind)
    {
        this.kind = kind;
    }

    public static IValidator getN()
    {
        return N;
    }

    public static IValidator getAn()
    {
        return AN;
    }

    public static IValidator getNs()
    {
        return NS;
    }

    public static IValidator getAns()
    {
        return ANS;
    }

    /** Accepts any data, binary included. */
    public static IValidator getNone()
    {
        return NONE;
    }

    public boolean isValid(Field field)
    {
        return field.data != null && isValid(field.data, 0, field.data.length);
    }

    public String describe()
    {
        return kind;
    }

    /** @return true if the string is not null and holds only digits */
    public static boolean isValidN(String data)
    {
        return data != null && isValidN(data.getBytes(StandardCharsets.ISO_8859_1), 0, data.length());
    }

    /** @return true if the len bytes of data from offset are there and are all digits */
    public static boolean isValidN(byte[] data, int offset, int len)
    {
        return data != null && offset >= 0 && offset + len <= data.length && N.isValid(data, offset, len);
    }

    /** @return true if the string is not null and holds only letters and digits */
    public static boolean isValidAn(String data)
    {
        return data != null && AN.isValid(data.getBytes(StandardCharsets.ISO_8859_1), 0, data.length());
    }

    private boolean isValid(byte[] data, int offset, int len)
    {
        for (int i = offset; i < offset + len; i++)
        {
            int c = data[i] & 0xff;
            boolean digit = c >= '0' && c <= '9';
            boolean letter = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
            boolean printable = (c >= 0x20 && c < 0x7f) || c >= 0xa0;
            boolean ok = switch (kind)
            {
                case "n" -> digit;
                case "an" -> digit || letter;
                case "ns" -> printable && !letter;
                case "ans" -> printable;
                default -> true;
            };
            if (!ok)
            {
                return false;
            }
        }
        return true;
    }
}
