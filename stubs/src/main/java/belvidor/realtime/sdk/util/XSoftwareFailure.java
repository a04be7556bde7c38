// Stand-in for the switch SDK's XSoftwareFailure: written from its callers in this project.
package belvidor.realtime.sdk.util;

/** Raised on a condition that only a fault in the software can cause. */
public class XSoftwareFailure extends XBelvidor
{
	public XSoftwareFailure(String message)
	{
		super(message);
	}
}
