// Stand-in for the switch SDK's bitmap extraction failure: written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import belvidor.realtime.sdk.util.XBelvidor;

/** A field of a bitmap message could not be unpacked. */
public class XBitmapUnableToExtract extends XBelvidor
{
    public XBitmapUnableToExtract(BitmapMessage msg, String field, String field_type, int offset, byte[] msg_buf)
    {
        super("Unable to extract " + msg.getClass().getSimpleName() + " field " + field + " [" + field_type
                + "] at offset " + offset + " of " + (msg_buf == null ? 0 : msg_buf.length) + " bytes");
    }
}
