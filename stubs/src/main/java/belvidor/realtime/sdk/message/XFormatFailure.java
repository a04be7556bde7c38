// Stand-in for the switch SDK's field format failure: written from its callers in this project.
package belvidor.realtime.sdk.message;

import belvidor.realtime.sdk.util.XBelvidor;

/** A field or length could not be packed into, or unpacked from, a message. */
public class XFormatFailure extends XBelvidor
{
    public XFormatFailure(String reason)
    {
        super(reason);
    }
}
