// Stand-in for the switch SDK's ApplicationContext: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.contexts;

import belvidor.realtime.sdk.eventrecorder.AContext;

/** Context naming the application (switch process) an event comes from. */
public class ApplicationContext extends AContext
{
	public ApplicationContext(String application_name)
	{
		super(application_name);
	}
}
