/*
 * Wraps an UnsupportedNmiForKeyExchangeSlave event carrying the NMI string and binary data, under
 * a message context and an interchange context.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.UnsupportedNmiForKeyExchangeSlave;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.eventrecorder.contexts.MessageContext;

public class XUnsupportedNmiForKeyExchangeSlave
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The message context is listed before the interchange context, which is also stored in
	 * XBanred.
	 */
	public XUnsupportedNmiForKeyExchangeSlave(InterchangeContext interchange_context, int msg_type, String nmi, byte[] binary_data)
	{
		super(interchange_context);
		UnsupportedNmiForKeyExchangeSlave e = new UnsupportedNmiForKeyExchangeSlave(new AContext[] { new MessageContext(msg_type), interchange_context }, new String[] { nmi }, binary_data);
		super.setEventRecord(e);
	}
}
