// Stand-in for the switch SDK's message interface: written from its callers in this project.
package belvidor.realtime.sdk.message;

import belvidor.realtime.sdk.util.XBelvidor;

/** A message the switch can put on the wire. */
public interface IMessage
{
    /** @return the message as bytes on the wire */
    byte[] toMsg() throws XBelvidor;
}
