// Stand-in for the switch SDK's bitmap construction failure: written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import belvidor.realtime.sdk.util.XBelvidor;

/** A field of a bitmap message could not be packed. The field's data is not put in the text. */
public class XBitmapUnableToConstruct extends XBelvidor
{
    public XBitmapUnableToConstruct(BitmapMessage msg, String field, String field_type, byte[] field_data, byte[] msg_buf)
    {
        super("Unable to construct " + msg.getClass().getSimpleName() + " field " + field + " [" + field_type + "] of "
                + (field_data == null ? 0 : field_data.length) + " bytes");
    }
}
