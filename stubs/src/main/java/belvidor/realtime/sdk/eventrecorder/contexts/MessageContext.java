// Stand-in for the switch SDK's MessageContext: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.contexts;

import belvidor.realtime.sdk.eventrecorder.AContext;

/** Context naming a message, by its type shown as the MTI (0x0200 is 0200). */
public class MessageContext extends AContext
{
	public MessageContext(int msg_type)
	{
		super(String.format("%04x", msg_type));
	}
}
