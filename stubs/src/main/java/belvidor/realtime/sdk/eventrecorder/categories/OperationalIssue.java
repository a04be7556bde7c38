// Stand-in for the switch SDK's OperationalIssue event category: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.categories;

import belvidor.realtime.sdk.eventrecorder.ACategory;

public final class OperationalIssue extends ACategory
{
	private static final OperationalIssue INSTANCE = new OperationalIssue();

	public static OperationalIssue getInstance()
	{
		return INSTANCE;
	}
}
