/*
 * Wraps a NewKeyLoadFailed event whose strings are the key type and then the check digits.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.NewKeyLoadFailed;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XNewKeyLoadFailed
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * This is the only constructor, so an InterchangeContext is required. It goes both into the
	 * event and into XBanred.
	 */
	public XNewKeyLoadFailed(InterchangeContext interchange_context, String key_type, String check_digits)
	{
		super(interchange_context);
		NewKeyLoadFailed e = new NewKeyLoadFailed(new AContext[] {interchange_context},new String[] { key_type, check_digits });
		super.setEventRecord(e);
	}	
}
