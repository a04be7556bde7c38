// Stand-in helper for the switch SDK's fixed layout field values: written from their callers in this project.
package belvidor.realtime.sdk.message.bitmap;

/**
 * A field value made of fixed width subfields. pads gives each subfield's pad character: '0'
 * right-justifies a value and fills with zeros, ' ' left-justifies it and fills with spaces.
 */
abstract class Subfields
{
    private final int[] widths;
    private final String pads;
    protected final String[] parts;

    /** Splits a field value; it must be exactly as long as the subfields. */
    Subfields(String name, int[] widths, String pads, String value) throws XFieldUnableToConstruct
    {
        this.widths = widths;
        this.pads = pads;
        this.parts = new String[widths.length];
        int length = 0;
        for (int width : widths)
        {
            length += width;
        }
        if (value == null || value.length() != length)
        {
            throw new XFieldUnableToConstruct(name, value, "must be " + length + " characters long");
        }
        for (int i = 0, offset = 0; i < widths.length; offset += widths[i++])
        {
            parts[i] = value.substring(offset, offset + widths[i]);
        }
    }

    /** Builds a value from subfields, each padded to its width; a null subfield is all padding. */
    Subfields(String name, int[] widths, String pads, String... values) throws XFieldUnableToConstruct
    {
        this.widths = widths;
        this.pads = pads;
        this.parts = new String[widths.length];
        for (int i = 0; i < widths.length; i++)
        {
            put(name, i, values[i]);
        }
    }

    /** Sets subfield i, padded to its width. */
    void put(String name, int i, String value) throws XFieldUnableToConstruct
    {
        value = value == null ? "" : value;
        if (value.length() > widths[i])
        {
            throw new XFieldUnableToConstruct(name, value, "subfield " + (i + 1) + " takes at most " + widths[i] + " characters");
        }
        String pad = String.valueOf(pads.charAt(i)).repeat(widths[i] - value.length());
        parts[i] = pads.charAt(i) == '0' ? pad + value : value + pad;
    }

    /** @return the field value */
    public String toString()
    {
        return String.join("", parts);
    }
}
