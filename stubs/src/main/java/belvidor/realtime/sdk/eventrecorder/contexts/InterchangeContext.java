// Stand-in for the switch SDK's InterchangeContext: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.contexts;

import belvidor.realtime.sdk.eventrecorder.AContext;

/** Context naming an interchange, by name. */
public class InterchangeContext extends AContext
{
	public InterchangeContext(String interchange_name)
	{
		super(interchange_name);
	}
}
