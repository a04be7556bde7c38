// Stand-in for the switch SDK's SystemicAlert event category: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.categories;

import belvidor.realtime.sdk.eventrecorder.ACategory;

public final class SystemicAlert extends ACategory
{
	private static final SystemicAlert INSTANCE = new SystemicAlert();

	public static SystemicAlert getInstance()
	{
		return INSTANCE;
	}
}
