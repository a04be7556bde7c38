// Stand-in for the switch SDK's key/value message: written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key/value pairs held as one string. Each key, then its value, is written as the number of
 * digits of its length (one digit), its length, then the text: "037" is "13037".
 */
public class HashtableMessage
{
    private final Map<String, String> entries = new LinkedHashMap<>();

    /** @return the value of the key, or null */
    public String get(String key)
    {
        return entries.get(key);
    }

    /** Sets the key's value; a null value removes the key. */
    public void put(String key, String value)
    {
        if (value == null)
        {
            entries.remove(key);
        }
        else
        {
            entries.put(key, value);
        }
    }

    public void remove(String key)
    {
        entries.remove(key);
    }

    public String toMsgString()
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : entries.entrySet())
        {
            append(sb, entry.getKey());
            append(sb, entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Replaces the pairs with those of the string (none for null).
     * @throws IllegalArgumentException if the string is not in this form
     */
    public void fromMsgString(String msg)
    {
        entries.clear();
        int[] pos = { 0 };
        while (msg != null && pos[0] < msg.length())
        {
            String key = next(msg, pos);
            entries.put(key, next(msg, pos));
        }
    }

    private static void append(StringBuilder sb, String text)
    {
        String len = Integer.toString(text.length());
        sb.append(len.length()).append(len).append(text);
    }

    private static String next(String msg, int[] pos)
    {
        try
        {
            int digits = Character.digit(msg.charAt(pos[0]), 10);
            int start = pos[0] + 1 + digits;
            int len = Integer.parseInt(msg.substring(pos[0] + 1, start));
            pos[0] = start + len;
            return msg.substring(start, start + len);
        }
        catch (RuntimeException e)
        {
            throw new IllegalArgumentException("Bad key/value string at " + pos[0] + ": " + msg, e);
        }
    }

    public String toString()
    {
        return entries.toString();
    }
}
