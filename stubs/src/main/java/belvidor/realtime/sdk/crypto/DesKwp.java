// Stand-in for the switch SDK's DesKwp: written from its callers in this project.
package belvidor.realtime.sdk.crypto;

/** A DES working key for PINs (KWP), as a node's source or sink key. */
public class DesKwp extends ADesKey
{
	DesKwp(CryptoCfgManager cfg, String name)
	{
		super(cfg, name);
	}
}
