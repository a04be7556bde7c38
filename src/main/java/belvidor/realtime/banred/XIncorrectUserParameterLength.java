/*
 * Wraps an IncorrectUserParameterLength event naming a parameter and its length, with the length
 * passed as text.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.IncorrectUserParameterLength;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XIncorrectUserParameterLength
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The context goes into the event's array and is also kept by XBanred for setEventRecord.
	 */
	public XIncorrectUserParameterLength(InterchangeContext interchange_context, String param_name, String param_length)
	{
		super(interchange_context);
    IncorrectUserParameterLength e = new IncorrectUserParameterLength(new AContext[] { interchange_context }, new String[] { param_name, param_length } );
		super.setEventRecord(e);
	}
	
	/**
	 * For callers that hold only the interchange name. The event gets a new InterchangeContext
	 * made from the name, and XBanred keeps null.
	 */
	public XIncorrectUserParameterLength(String interchange_name, String param_name, String param_length)
	{
		super(null);
    IncorrectUserParameterLength e = new IncorrectUserParameterLength(new AContext[] { new InterchangeContext(interchange_name) }, new String[] { param_name, param_length } );
		super.setEventRecord(e);
	}
}
