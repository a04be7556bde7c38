// Stand-in for the switch SDK's ExceptionContext: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.contexts;

import belvidor.realtime.sdk.eventrecorder.AContext;

/** Context naming an exception: its class and message. */
public class ExceptionContext extends AContext
{
	public ExceptionContext(Throwable e)
	{
		super(e.getClass().getSimpleName() + (e.getMessage() == null ? "" : ": " + e.getMessage()));
	}
}
