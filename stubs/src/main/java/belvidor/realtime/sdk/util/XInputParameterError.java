// Stand-in for the switch SDK's invalid-argument exception: written from its callers in this project.
package belvidor.realtime.sdk.util;

/**
 * Raised when an SDK method is given a parameter it cannot work with.
 */
public class XInputParameterError extends XBelvidor
{
	public XInputParameterError(String message)
	{
		super(message);
	}
}
