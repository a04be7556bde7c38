// Stand-in for the switch SDK's CryptoDea1KeyUnknown event: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.CryptoKeyContext;

/** A DES (DEA 1) key is not in the key configuration. Parameter: the key's name. */
public class CryptoDea1KeyUnknown extends AEventRecord
{
	public static final int EVENT_ID = 0xC0000101;

	public CryptoDea1KeyUnknown(AContext[] ctx)
	{
		super(EVENT_ID, "sdk", getLowWord(EVENT_ID), new ACategory[] {
			belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance() },
			ctx, null, new Object[] { CryptoKeyContext.class }, null, null, null);
	}
}
