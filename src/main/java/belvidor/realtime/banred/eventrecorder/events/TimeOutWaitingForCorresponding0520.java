/*
 * Declares a Warning and OperationalIssue event record type with its event id, support id and
 * support interface set as class constants. Whichever of contexts, parameter objects and raw bytes
 * the caller passes, the constructor chain substitutes null for the rest. The chain ends in the
 * three-argument constructor, the only one that reaches AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class TimeOutWaitingForCorresponding0520 extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 0x80002724;
	/**
	 * Taken from EVENT_ID by the inherited getLowWord, so the two cannot drift apart.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public TimeOutWaitingForCorresponding0520()
	{
		// The Object[] cast selects (contexts, objs). Without it, three two-argument constructors
		// would match.
		this(null, (Object[]) null);
	}

	public TimeOutWaitingForCorresponding0520(AContext contexts[], Object objs[], byte data[])
	{
		super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]
		{ Warning.getInstance(), OperationalIssue.getInstance() }, contexts, objs, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public TimeOutWaitingForCorresponding0520(AContext contexts[], Object objs[])
	{
		this(contexts, objs, (byte[]) null);
	}

	public TimeOutWaitingForCorresponding0520(Object objs[])
	{
		this((AContext[]) null, objs, (byte[]) null);
	}

	public TimeOutWaitingForCorresponding0520(Object objs[], byte data[])
	{
		this((AContext[]) null, objs, data);
	}

	public TimeOutWaitingForCorresponding0520(AContext contexts[])
	{
		this(contexts, (Object[]) null, (byte[]) null);
	}

	public TimeOutWaitingForCorresponding0520(AContext contexts[], byte data[])
	{
		this(contexts, (Object[]) null, data);
	}

	public TimeOutWaitingForCorresponding0520(byte data[])
	{
		this((AContext[]) null, (Object[]) null, data);
	}
}
