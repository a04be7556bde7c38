/*
 * Describes one event record type filed under Error and OperationalIssue, with a fixed event id,
 * support id and support interface. All constructors reach AEventRecord through the three-argument
 * one and pass null for any contexts, objects or data the caller omits.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class SourceNodeKeyNotConfigured extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 0xc000274d;
	/**
	 * Obtained from EVENT_ID by the inherited getLowWord at class initialisation.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SourceNodeKeyNotConfigured()
	{
		// The cast picks the (contexts, objs) overload, which in turn passes null data.
		this(null, (Object[]) null);
	}

	public SourceNodeKeyNotConfigured(AContext contexts[], Object objs[], byte data[])
	{
		// Error is written fully qualified because a bare Error would resolve to the implicitly
		// imported java.lang.Error, which has no getInstance method.
		super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]
		{ belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance() }, contexts, objs, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public SourceNodeKeyNotConfigured(AContext contexts[], Object objs[])
	{
		this(contexts, objs, (byte[]) null);
	}

	public SourceNodeKeyNotConfigured(Object objs[])
	{
		this((AContext[]) null, objs, (byte[]) null);
	}

	public SourceNodeKeyNotConfigured(Object objs[], byte data[])
	{
		this((AContext[]) null, objs, data);
	}

	public SourceNodeKeyNotConfigured(AContext contexts[])
	{
		this(contexts, (Object[]) null, (byte[]) null);
	}

	public SourceNodeKeyNotConfigured(AContext contexts[], byte data[])
	{
		this(contexts, (Object[]) null, data);
	}

	public SourceNodeKeyNotConfigured(byte data[])
	{
		this((AContext[]) null, (Object[]) null, data);
	}
}
