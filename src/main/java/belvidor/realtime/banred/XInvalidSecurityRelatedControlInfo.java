/*
 * Wraps an InvalidSecurityRelatedControlInfo event carrying one field value plus binary data. The
 * byte array is passed on here without being copied.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.InvalidSecurityRelatedControlInfo;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XInvalidSecurityRelatedControlInfo
	extends belvidor.realtime.banred.XBanred
{
	/**
	 * The context is the only entry in the event's context array and is also kept by XBanred.
	 */
	public XInvalidSecurityRelatedControlInfo(InterchangeContext interchange_context, String field_value, byte[] binary_data)
	{
		super(interchange_context);
		InvalidSecurityRelatedControlInfo e = new InvalidSecurityRelatedControlInfo(new AContext[] { interchange_context },
		  new String[] { field_value }, binary_data);
		super.setEventRecord(e);
	}
	
	/**
	 * The context is built from the interchange name. The field value and binary data are passed
	 * exactly as in the other constructor.
	 */
	public XInvalidSecurityRelatedControlInfo(String interchange_name, String field_value, byte[] binary_data)
	{
		super(null);
		InvalidSecurityRelatedControlInfo e = new InvalidSecurityRelatedControlInfo(new AContext[] { new InterchangeContext(interchange_name) },
	  new String[] { field_value }, binary_data);
		super.setEventRecord(e);
	}
}
