/*
 * Wraps an UnableToParseCryptoServiceMessage event carrying one field value.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.UnableToParseCryptoServiceMessage;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XUnableToParseCryptoServiceMessage
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * This is the only constructor, so a context is required. It goes into the event and is also
	 * kept by XBanred.
	 */
	public XUnableToParseCryptoServiceMessage(InterchangeContext interchange_context, String field_value)
	{
		super(interchange_context);
    UnableToParseCryptoServiceMessage e = new UnableToParseCryptoServiceMessage(new AContext[] { interchange_context }, new String[] { field_value } );
		super.setEventRecord(e);
	}
}
