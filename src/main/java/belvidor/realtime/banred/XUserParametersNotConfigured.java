/*
 * Builds a banred exception carrying a UserParametersNotConfigured event record whose only context
 * is the interchange, either the given context or one built from an interchange name.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.UserParametersNotConfigured;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XUserParametersNotConfigured extends XBanred 
{
	public XUserParametersNotConfigured (InterchangeContext interchange_context) 
	{
		super(interchange_context);
		UserParametersNotConfigured event_record = new UserParametersNotConfigured(new AContext[] {interchange_context});
		super.setEventRecord(event_record);
	}
	public XUserParametersNotConfigured(String interchange_name) 
	{
		// The superclass gets no context here; the name is wrapped in a new InterchangeContext
		// only for the event record.
		super(null);
		UserParametersNotConfigured event_record = new UserParametersNotConfigured(new AContext[] {new InterchangeContext(interchange_name)});
		super.setEventRecord(event_record);
	}
}
