// Stand-in for the switch SDK's length formatter interface: written from its callers in this project.
package belvidor.realtime.sdk.message;

/** Writes and reads the length of a field (a prefix, or nothing for fixed fields). */
public interface ILengthFormatter
{
    /** Reads the length at offset into length.data; returns the offset after the length prefix. */
    int fromMsg(byte[] in_msg, int offset, Int length) throws XFormatFailure;

    /** Writes length at offset; returns the offset after the length prefix. */
    int toMsg(int length, byte[] out_msg_buf, int offset) throws XFormatFailure;

    /** @return true if a field of this (packed) length is allowed */
    boolean checkLength(int length);

    /** @return the number of bytes the length prefix takes */
    int getFormatLength();

    String describePacking();

    String describeFormat();

    String describeLen();
}
