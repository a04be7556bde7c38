/*
 * Wraps an IncorrectNrOfUserParameters event whose strings are the expected count, the configured
 * count and the parameters, all passed as text in that order.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.IncorrectNrOfUserParameters;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XIncorrectNrOfUserParameters
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The counts arrive as strings, so no numeric check happens here. The context is placed in the
	 * event and also kept in XBanred.
	 */
	public XIncorrectNrOfUserParameters(InterchangeContext interchange_context, String nr_params_expected, String nr_params_configured, String params)
	{
		super(interchange_context);
    IncorrectNrOfUserParameters e = new IncorrectNrOfUserParameters(new AContext[] { interchange_context }, new String[] { nr_params_expected, nr_params_configured, params } );
		super.setEventRecord(e);
	}
	
	/**
	 * The event's InterchangeContext is built from the name, and the context kept in XBanred is
	 * null.
	 */
	public XIncorrectNrOfUserParameters(String interchange_name, String nr_params_expected, String nr_params_configured, String params)
	{
		super(null);
    IncorrectNrOfUserParameters e = new IncorrectNrOfUserParameters(new AContext[] { new InterchangeContext(interchange_name) }, new String[] { nr_params_expected, nr_params_configured, params } );
		super.setEventRecord(e);
	}
}
