// Stand-in for the switch SDK's CryptoKeyContext: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.contexts;

import belvidor.realtime.sdk.eventrecorder.AContext;

/** Context naming a cryptographic key, by name. */
public class CryptoKeyContext extends AContext
{
	public CryptoKeyContext(String key_name)
	{
		super(key_name);
	}
}
