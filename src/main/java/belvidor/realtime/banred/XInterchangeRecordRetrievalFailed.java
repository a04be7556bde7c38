/*
 * Wraps an InterchangeRecordRetrievalFailed event, which carries only an interchange context and
 * no strings.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.InterchangeRecordRetrievalFailed;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XInterchangeRecordRetrievalFailed
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The same context object is given to the event and to XBanred.
	 */
	public XInterchangeRecordRetrievalFailed(InterchangeContext interchange_context)
	{
		super(interchange_context);
		InterchangeRecordRetrievalFailed e = new InterchangeRecordRetrievalFailed(new AContext[] { interchange_context } );
		super.setEventRecord(e);
	}
	
	/**
	 * The name becomes a new InterchangeContext for the event, and XBanred stores null.
	 */
	public XInterchangeRecordRetrievalFailed(String interchange_name)
	{
		super(null);
		InterchangeRecordRetrievalFailed e = new InterchangeRecordRetrievalFailed(new AContext[] { new InterchangeContext(interchange_name) } );
		super.setEventRecord(e);
	}
}
