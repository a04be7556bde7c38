/*
 * Wraps an InvalidUserParameter event whose strings are the parameter name and then its value.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.InvalidUserParameter;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XInvalidUserParameter
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The given context is both listed in the event and stored by XBanred.
	 */
	public XInvalidUserParameter(InterchangeContext interchange_context, String param_name, String param_value)
	{
		super(interchange_context);
    InvalidUserParameter e = new InvalidUserParameter(new AContext[] { interchange_context }, new String[] { param_name, param_value } );
		super.setEventRecord(e);
	}
	
	/**
	 * With only a name, the event gets a new InterchangeContext built from it, while XBanred
	 * stores null.
	 */
	public XInvalidUserParameter(String interchange_name, String param_name, String param_value)
	{
		super(null);
    InvalidUserParameter e = new InvalidUserParameter(new AContext[] { new InterchangeContext(interchange_name) }, new String[] { param_name, param_value } );
		super.setEventRecord(e);
	}
}
