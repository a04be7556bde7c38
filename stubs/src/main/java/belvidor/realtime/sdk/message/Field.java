// Stand-in for the switch SDK's message field: written from its callers in this project.
package belvidor.realtime.sdk.message;

/** The raw bytes of one message field. */
public class Field
{
    public byte[] data;

    public Field()
    {
    }

    /** A field of the given size, all bytes zero. */
    public Field(int size)
    {
        data = new byte[size];
    }
}
