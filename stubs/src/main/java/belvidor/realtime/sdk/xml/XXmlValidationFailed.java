// Stand-in for the switch SDK's XXmlValidationFailed: written from its callers in this project.
package belvidor.realtime.sdk.xml;

import belvidor.realtime.sdk.util.XBelvidor;

/** Raised when XML does not match the class it is bound to, or an object cannot be written as XML. */
public class XXmlValidationFailed extends XBelvidor
{
	public XXmlValidationFailed(String message)
	{
		super(message);
	}
}
