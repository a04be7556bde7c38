/*
 * Wraps a BanredBatchNotFound event built from a node name and a settlement date, in that order.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.BanredBatchNotFound;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XBanredBatchNotFound
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The event is built with no contexts, so the given context can reach it only through
	 * XBanred.setEventRecord.
	 */
	public XBanredBatchNotFound(InterchangeContext interchange_context, String node_name, String settlement_date)
	{
		super(interchange_context);
		BanredBatchNotFound e = new BanredBatchNotFound(new String[] { node_name, settlement_date } );
		super.setEventRecord(e);
	}
	
	/**
	 * The context stored in XBanred is null here. The two strings keep the same order as in the
	 * other constructor.
	 */
	public XBanredBatchNotFound(String node_name, String settlement_date)
	{
		super(null);
		BanredBatchNotFound e = new BanredBatchNotFound(new String[] { node_name, settlement_date } );
		super.setEventRecord(e);
	}
}
