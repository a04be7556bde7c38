// Stand-in for the switch SDK's Initialization event category: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.categories;

import belvidor.realtime.sdk.eventrecorder.ACategory;

public final class Initialization extends ACategory
{
	private static final Initialization INSTANCE = new Initialization();

	public static Initialization getInstance()
	{
		return INSTANCE;
	}
}
