// Stand-in for the switch SDK's field construction failure: written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import belvidor.realtime.sdk.util.XBelvidor;

/** A field value, or a structure built from one, is not valid. */
public class XFieldUnableToConstruct extends XBelvidor
{
    public XFieldUnableToConstruct(String field, String value, String reason)
    {
        super("Unable to construct field " + field + " from '" + value + "': " + reason);
    }
}
