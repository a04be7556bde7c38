// Stand-in for the switch SDK's stream construction failure: written from its callers in this project.
package belvidor.realtime.sdk.message.stream;

/** A field value does not fit its formatter, or the message does not fit its buffer. */
public class XStreamUnableToConstruct extends XStreamBase
{
	public XStreamUnableToConstruct(String description)
	{
		super("Unable to construct stream message: " + description);
	}
}
