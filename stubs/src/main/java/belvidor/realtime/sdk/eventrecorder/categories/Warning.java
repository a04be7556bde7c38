// Stand-in for the switch SDK's Warning event category: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.categories;

import belvidor.realtime.sdk.eventrecorder.ACategory;

public final class Warning extends ACategory
{
	private static final Warning INSTANCE = new Warning();

	public static Warning getInstance()
	{
		return INSTANCE;
	}
}
