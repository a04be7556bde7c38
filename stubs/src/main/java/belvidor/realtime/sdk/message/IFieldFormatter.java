// Stand-in for the switch SDK's field formatter interface: written from its callers in this project.
package belvidor.realtime.sdk.message;

/** Packs field data into a message and unpacks it again. */
public interface IFieldFormatter
{
    /** Packs field.data at offset; returns the offset after it. */
    int toMsg(Field field, byte[] out_msg_buf, int offset) throws XFormatFailure;

    /** Unpacks len bytes of the message (packed length) at offset into field; returns the next offset. */
    int fromMsg(byte[] in_msg, int offset, int len, Field field) throws XFormatFailure;

    /** @return the packed length of a field whose data is unpacked_field_length bytes */
    int getFieldLength(int unpacked_field_length);

    /** @return a short description of the packing, for message dumps */
    String describePacking();
}
