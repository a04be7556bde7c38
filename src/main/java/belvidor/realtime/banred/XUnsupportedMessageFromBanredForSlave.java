/*
 * Wraps an UnsupportedMessageFromBanredForSlave event with no strings. Its contexts are the
 * interchange context followed by a MessageContext built from the integer message type.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.UnsupportedMessageFromBanredForSlave;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.eventrecorder.contexts.MessageContext;

public class XUnsupportedMessageFromBanredForSlave
  extends belvidor.realtime.banred.XBanred
{
  
	/**
	 * msg_type is wrapped in a new MessageContext placed after the interchange context, which is
	 * also stored in XBanred.
	 */
	public XUnsupportedMessageFromBanredForSlave(InterchangeContext interchange_context, int msg_type)
	{
		super(interchange_context);
		UnsupportedMessageFromBanredForSlave e = new UnsupportedMessageFromBanredForSlave(new AContext[] { interchange_context, new MessageContext(msg_type) } );
		super.setEventRecord(e);
	}
	
	/**
	 * The event's InterchangeContext is built from the name, and XBanred stores null. The order
	 * stays interchange first, then message.
	 */
	public XUnsupportedMessageFromBanredForSlave(String interchange_name, int msg_type)
	{
		super(null);
		UnsupportedMessageFromBanredForSlave e = new UnsupportedMessageFromBanredForSlave(new AContext[] { new InterchangeContext(interchange_name), new MessageContext(msg_type) } );
		super.setEventRecord(e);
	}
}
