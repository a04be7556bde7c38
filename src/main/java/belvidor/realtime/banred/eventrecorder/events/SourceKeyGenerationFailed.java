/*
 * Defines an event record type marked Warning and OperationalIssue, with its event id, support id
 * and support interface fixed as constants. Any combination of contexts, parameter objects and
 * byte data can be given. The shorter constructors fill the gaps with null and delegate to the
 * full constructor, the sole path to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class SourceKeyGenerationFailed extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 0x8000273b;
	/**
	 * Derived from EVENT_ID by the inherited getLowWord, so it moves with EVENT_ID.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SourceKeyGenerationFailed()
	{
		// The Object[] cast is required, because a plain null second argument would fit three
		// two-argument constructors.
		this(null, (Object[]) null);
	}

	public SourceKeyGenerationFailed(AContext contexts[], Object objs[], byte data[])
	{
		super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]
		{ Warning.getInstance(), OperationalIssue.getInstance() }, contexts, objs, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public SourceKeyGenerationFailed(AContext contexts[], Object objs[])
	{
		this(contexts, objs, (byte[]) null);
	}

	public SourceKeyGenerationFailed(Object objs[])
	{
		this((AContext[]) null, objs, (byte[]) null);
	}

	public SourceKeyGenerationFailed(Object objs[], byte data[])
	{
		this((AContext[]) null, objs, data);
	}

	public SourceKeyGenerationFailed(AContext contexts[])
	{
		this(contexts, (Object[]) null, (byte[]) null);
	}

	public SourceKeyGenerationFailed(AContext contexts[], byte data[])
	{
		this(contexts, (Object[]) null, data);
	}

	public SourceKeyGenerationFailed(byte data[])
	{
		this((AContext[]) null, (Object[]) null, data);
	}
}
