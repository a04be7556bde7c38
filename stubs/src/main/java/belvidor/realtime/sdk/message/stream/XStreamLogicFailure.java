// Stand-in for the switch SDK's stream layout failure: written from its callers in this project.
package belvidor.realtime.sdk.message.stream;

/** The fields do not fit the layout: a mandatory field not set, or a field found twice. */
public class XStreamLogicFailure extends XStreamBase
{
	public XStreamLogicFailure(IStreamFormatter formatter, String reason)
	{
		super(reason);
	}
}
