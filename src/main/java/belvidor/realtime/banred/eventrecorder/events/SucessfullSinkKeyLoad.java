/*
 * Defines an Informational and OperationalIssue event record type whose identity lives in the
 * static constants below. Callers pick a constructor by which of contexts, parameter objects and
 * byte data they have. Each one fills the rest with null and ends in the three-argument
 * constructor, the single call to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class SucessfullSinkKeyLoad extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 0x4000271b;
	/**
	 * Follows EVENT_ID through the inherited getLowWord rather than being set by hand.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SucessfullSinkKeyLoad()
	{
		// The Object[] cast is needed to pick the (contexts, objs) overload out of three
		// two-argument constructors.
		this(null, (Object[]) null);
	}

	public SucessfullSinkKeyLoad(AContext contexts[], Object objs[], byte data[])
	{
		// Categories are passed in the order Informational, then OperationalIssue.
		super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]
		{ Informational.getInstance(), OperationalIssue.getInstance() }, contexts, objs, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public SucessfullSinkKeyLoad(AContext contexts[], Object objs[])
	{
		this(contexts, objs, (byte[]) null);
	}

	public SucessfullSinkKeyLoad(Object objs[])
	{
		this((AContext[]) null, objs, (byte[]) null);
	}

	public SucessfullSinkKeyLoad(Object objs[], byte data[])
	{
		this((AContext[]) null, objs, data);
	}

	public SucessfullSinkKeyLoad(AContext contexts[])
	{
		this(contexts, (Object[]) null, (byte[]) null);
	}

	public SucessfullSinkKeyLoad(AContext contexts[], byte data[])
	{
		this(contexts, (Object[]) null, data);
	}

	public SucessfullSinkKeyLoad(byte data[])
	{
		this((AContext[]) null, (Object[]) null, data);
	}
}
