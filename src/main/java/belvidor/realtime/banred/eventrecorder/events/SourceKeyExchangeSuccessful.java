/*
 * Represents one event record type whose identifying values are all constants here and reach
 * AEventRecord through a single constructor. The other constructors only reorder and default their
 * arguments to null, so a record built with no arguments carries null contexts, objects and data.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class SourceKeyExchangeSuccessful extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 0x4000272c;
	/**
	 * Follows EVENT_ID through the inherited getLowWord and is not set independently.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SourceKeyExchangeSuccessful()
	{
		// Resolves to the (contexts, objs) overload because of the Object[] cast, and that
		// overload then supplies null data.
		this(null, (Object[]) null);
	}

	public SourceKeyExchangeSuccessful(AContext contexts[], Object objs[], byte data[])
	{
		// The categories, Informational then OperationalIssue, go into a new array each time.
		// PARAM_SOURCES, CLOSES and CLOSES_SUPPORT_IDS are null for every instance.
		super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]
		{ Informational.getInstance(), OperationalIssue.getInstance() }, contexts, objs, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public SourceKeyExchangeSuccessful(AContext contexts[], Object objs[])
	{
		this(contexts, objs, (byte[]) null);
	}

	public SourceKeyExchangeSuccessful(Object objs[])
	{
		this((AContext[]) null, objs, (byte[]) null);
	}

	public SourceKeyExchangeSuccessful(Object objs[], byte data[])
	{
		this((AContext[]) null, objs, data);
	}

	public SourceKeyExchangeSuccessful(AContext contexts[])
	{
		this(contexts, (Object[]) null, (byte[]) null);
	}

	public SourceKeyExchangeSuccessful(AContext contexts[], byte data[])
	{
		this(contexts, (Object[]) null, data);
	}

	public SourceKeyExchangeSuccessful(byte data[])
	{
		this((AContext[]) null, (Object[]) null, data);
	}
}
