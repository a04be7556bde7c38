// Stand-in for the switch SDK's event context: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder;

/** What an event is about (an interchange, a message, a key...); its text is the value. */
public abstract class AContext
{
	private final String value;

	protected AContext(String value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return value;
	}
}
