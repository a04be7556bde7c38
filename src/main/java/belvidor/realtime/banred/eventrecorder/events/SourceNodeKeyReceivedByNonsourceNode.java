/*
 * Defines a Warning and OperationalIssue event record type whose identifying constants are fixed
 * at class level and shared by every instance. The public constructors accept contexts, parameter
 * objects and raw bytes in seven combinations. They default missing ones to null and delegate to
 * the three-argument constructor, which alone calls AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class SourceNodeKeyReceivedByNonsourceNode extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 0x80002726;
	/**
	 * Derived from EVENT_ID by the inherited getLowWord, so a new EVENT_ID yields a matching value
	 * without further edits.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SourceNodeKeyReceivedByNonsourceNode()
	{
		// The Object[] cast avoids an ambiguous call among the three two-argument constructors.
		this(null, (Object[]) null);
	}

	public SourceNodeKeyReceivedByNonsourceNode(AContext contexts[], Object objs[], byte data[])
	{
		super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]
		{ Warning.getInstance(), OperationalIssue.getInstance() }, contexts, objs, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public SourceNodeKeyReceivedByNonsourceNode(AContext contexts[], Object objs[])
	{
		this(contexts, objs, (byte[]) null);
	}

	public SourceNodeKeyReceivedByNonsourceNode(Object objs[])
	{
		this((AContext[]) null, objs, (byte[]) null);
	}

	public SourceNodeKeyReceivedByNonsourceNode(Object objs[], byte data[])
	{
		this((AContext[]) null, objs, data);
	}

	public SourceNodeKeyReceivedByNonsourceNode(AContext contexts[])
	{
		this(contexts, (Object[]) null, (byte[]) null);
	}

	public SourceNodeKeyReceivedByNonsourceNode(AContext contexts[], byte data[])
	{
		this(contexts, (Object[]) null, data);
	}

	public SourceNodeKeyReceivedByNonsourceNode(byte data[])
	{
		this((AContext[]) null, (Object[]) null, data);
	}
}
