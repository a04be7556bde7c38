// Stand-in for the switch SDK's XCrypto: written from its callers in this project.
package belvidor.realtime.sdk.crypto;

import belvidor.realtime.sdk.util.XBelvidor;

/** Raised when a cryptographic operation or a key cannot be used. */
public class XCrypto extends XBelvidor
{
	public XCrypto(String message)
	{
		super(message);
	}
}
