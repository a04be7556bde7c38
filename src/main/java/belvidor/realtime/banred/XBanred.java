/*
 * Abstract base for the Banred exceptions. It keeps the interchange context given by a subclass
 * constructor and attaches it to the event record.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.util.XBelvidor;

public abstract class XBanred extends XBelvidor
{
	protected InterchangeContext interchange_context;

	XBanred(InterchangeContext interchange_context)
	{
		this.interchange_context = interchange_context;
	}

	@Override
	protected void setEventRecord(AEventRecord event)
	{
		// An event that already carries an InterchangeContext keeps it. The stored context is
		// added only when none is found.
		if (event.getContext(InterchangeContext.class)==null)
			event.addContext(interchange_context);
		super.setEventRecord(event);
	}
}
