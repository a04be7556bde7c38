/*
 * Applies hashtable operations received from the partner by passing table name, key, value and the
 * "P" or "R" code to the BanredBem given at construction, and returns its result unchanged.
 */
package belvidor.realtime.banred.hashtablestate;

import belvidor.realtime.banred.BanredBem;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class BanredHashtableManager extends AHashtableManager
{
	// --------------------------------------------------------------------------------------------
	protected BanredBem  banredbem = null;
	// --------------------------------------------------------------------------------------------
	public BanredHashtableManager(InterchangeContext ic, BanredBem banredbem)
		throws Exception
	{
		super(ic);
		this.banredbem = banredbem;
	}
	
	@Override
	public Object updateHashtable(String hashtable_name, String key, String value, String operation)
	{
		// Uses the banredbem set at construction; the value may be null for removes.
		return banredbem.updateHashtable(hashtable_name, key, value, operation);
	}
}
