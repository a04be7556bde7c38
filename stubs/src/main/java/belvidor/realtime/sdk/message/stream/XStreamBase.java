// Stand-in for the switch SDK's stream message exception base: written from its callers in this project.
package belvidor.realtime.sdk.message.stream;

import belvidor.realtime.sdk.util.XBelvidor;

/** Base of the failures to build or parse a stream message. */
public abstract class XStreamBase extends XBelvidor
{
	protected XStreamBase(String message)
	{
		super(message);
	}
}
