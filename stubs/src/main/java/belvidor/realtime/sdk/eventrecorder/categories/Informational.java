// Stand-in for the switch SDK's Informational event category: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.categories;

import belvidor.realtime.sdk.eventrecorder.ACategory;

public final class Informational extends ACategory
{
	private static final Informational INSTANCE = new Informational();

	public static Informational getInstance()
	{
		return INSTANCE;
	}
}
