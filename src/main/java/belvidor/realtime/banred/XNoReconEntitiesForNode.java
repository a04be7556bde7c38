/*
 * Wraps a NoReconEntitiesForNode event naming a single node.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.NoReconEntitiesForNode;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XNoReconEntitiesForNode
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The event is built without contexts, so the given context reaches it only through
	 * XBanred.setEventRecord.
	 */
	public XNoReconEntitiesForNode(InterchangeContext interchange_context, String node_name)
	{
		super(interchange_context);
		NoReconEntitiesForNode e = new NoReconEntitiesForNode(new String[] { node_name });
		super.setEventRecord(e);
	}
	
	/**
	 * The context stored in XBanred is null here, and only the node name goes into the event.
	 */
	public XNoReconEntitiesForNode(String node_name)
	{
		super(null);
		NoReconEntitiesForNode e = new NoReconEntitiesForNode(new String[] { node_name });
		super.setEventRecord(e);
	}
}
