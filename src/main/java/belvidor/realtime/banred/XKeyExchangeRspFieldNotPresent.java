/*
 * Wraps a KeyExchangeRspFieldNotPresent event carrying a field description plus binary data. The
 * byte array is passed through here without being copied.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.KeyExchangeRspFieldNotPresent;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XKeyExchangeRspFieldNotPresent
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The context is placed in the event's array and is also kept by XBanred for setEventRecord.
	 */
	public XKeyExchangeRspFieldNotPresent(InterchangeContext interchange_context, String field_description, byte[] binary_data)
	{
		super(interchange_context);
		KeyExchangeRspFieldNotPresent e = new KeyExchangeRspFieldNotPresent(new AContext[] { interchange_context },
		  new String[] { field_description }, binary_data);
		super.setEventRecord(e);
	}
	
	/**
	 * The interchange name becomes a new InterchangeContext for the event, and XBanred stores
	 * null. The other arguments are passed unchanged.
	 */
	public XKeyExchangeRspFieldNotPresent(String interchange_name, String field_description, byte[] binary_data)
	{
		super(null);
		KeyExchangeRspFieldNotPresent e = new KeyExchangeRspFieldNotPresent(new AContext[] { new InterchangeContext(interchange_name) },
	  new String[] { field_description }, binary_data);
		super.setEventRecord(e);
	}
}
