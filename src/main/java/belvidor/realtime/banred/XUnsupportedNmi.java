/*
 * Wraps an UnsupportedNmi event carrying the NMI string and binary data. A MessageContext for the
 * message type is placed before the interchange context.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.UnsupportedNmi;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.eventrecorder.contexts.MessageContext;

public class XUnsupportedNmi
  extends belvidor.realtime.banred.XBanred
{
	
	/**
	 * The contexts are ordered message first and interchange second, the reverse of the
	 * unsupported-message exceptions.
	 */
	public XUnsupportedNmi(InterchangeContext interchange_context, int msg_type, String nmi, byte[] binary_data)
	{
		super(interchange_context);
		UnsupportedNmi e = new UnsupportedNmi(new AContext[] { new MessageContext(msg_type), interchange_context }, new String[] { nmi }, binary_data);
		super.setEventRecord(e);
	}

	/**
	 * In this signature msg_type comes before the interchange name, unlike the first constructor.
	 * The name becomes a new InterchangeContext, and XBanred stores null.
	 */
	public XUnsupportedNmi(int msg_type, String interchange_name, String nmi, byte[] binary_data)
	{
		super(null);
		UnsupportedNmi e = new UnsupportedNmi(new AContext[] { new MessageContext(msg_type), new InterchangeContext(interchange_name) }, new String[] { nmi }, binary_data);
		super.setEventRecord(e);
	}
}
