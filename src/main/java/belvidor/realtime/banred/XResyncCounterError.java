/*
 * Wraps a ResyncCounterError event, which carries an interchange context and no strings.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.ResyncCounterError;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XResyncCounterError
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The same context object is given to the event and kept by XBanred.
	 */
	public XResyncCounterError(InterchangeContext interchange_context)
	{
		super(interchange_context);
		ResyncCounterError e = new ResyncCounterError(new AContext[] { interchange_context } );
		super.setEventRecord(e);
	}
	
	/**
	 * The name is turned into a new InterchangeContext for the event, and XBanred stores null.
	 */
	public XResyncCounterError(String interchange_name)
	{
		super(null);
		ResyncCounterError e = new ResyncCounterError(new AContext[] { new InterchangeContext(interchange_name) } );
		super.setEventRecord(e);
	}
}
