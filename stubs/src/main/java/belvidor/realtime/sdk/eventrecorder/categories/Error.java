// Stand-in for the switch SDK's Error event category: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.categories;

import belvidor.realtime.sdk.eventrecorder.ACategory;

public final class Error extends ACategory
{
	private static final Error INSTANCE = new Error();

	public static Error getInstance()
	{
		return INSTANCE;
	}
}
