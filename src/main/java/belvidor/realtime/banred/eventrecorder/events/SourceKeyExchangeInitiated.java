/*
 * Declares a single event record kind with a fixed identity: an event id, a derived support id, a
 * support interface string and the Informational and OperationalIssue categories. Callers may pass
 * contexts, parameter objects and raw data, any or none of them. The six shorter constructors pass
 * null for what is missing to the full one.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class SourceKeyExchangeInitiated extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 0x40002729;
	/**
	 * Taken from EVENT_ID by the inherited getLowWord during class initialisation, so it follows
	 * EVENT_ID rather than holding a value of its own.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SourceKeyExchangeInitiated()
	{
		// Casting the second null to Object[] picks the two-argument (contexts, objs) constructor,
		// which then adds null data. Without the cast the call is ambiguous.
		this(null, (Object[]) null);
	}

	public SourceKeyExchangeInitiated(AContext contexts[], Object objs[], byte data[])
	{
		super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]
		{ Informational.getInstance(), OperationalIssue.getInstance() }, contexts, objs, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public SourceKeyExchangeInitiated(AContext contexts[], Object objs[])
	{
		this(contexts, objs, (byte[]) null);
	}

	public SourceKeyExchangeInitiated(Object objs[])
	{
		this((AContext[]) null, objs, (byte[]) null);
	}

	public SourceKeyExchangeInitiated(Object objs[], byte data[])
	{
		this((AContext[]) null, objs, data);
	}

	public SourceKeyExchangeInitiated(AContext contexts[])
	{
		this(contexts, (Object[]) null, (byte[]) null);
	}

	public SourceKeyExchangeInitiated(AContext contexts[], byte data[])
	{
		this(contexts, (Object[]) null, data);
	}

	public SourceKeyExchangeInitiated(byte data[])
	{
		this((AContext[]) null, (Object[]) null, data);
	}
}
