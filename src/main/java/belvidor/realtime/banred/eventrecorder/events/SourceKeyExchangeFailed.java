/*
 * Defines one event record type whose event id, support id, support interface and categories are
 * fixed here. Every constructor funnels into the three-argument one and fills absent inputs with
 * null, so only that one calls AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class SourceKeyExchangeFailed extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 0x8000272e;
	/**
	 * Computed from EVENT_ID by the inherited getLowWord, so changing EVENT_ID changes it too.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SourceKeyExchangeFailed()
	{
		// The (Object[]) cast selects the (contexts, objs) overload. A bare null there would match
		// three two-argument constructors and the call would not compile.
		this(null, (Object[]) null);
	}

	public SourceKeyExchangeFailed(AContext contexts[], Object objs[], byte data[])
	{
		// Categories are Warning then OperationalIssue, placed in a new array for each instance.
		super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]
		{ Warning.getInstance(), OperationalIssue.getInstance() }, contexts, objs, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public SourceKeyExchangeFailed(AContext contexts[], Object objs[])
	{
		this(contexts, objs, (byte[]) null);
	}

	public SourceKeyExchangeFailed(Object objs[])
	{
		this((AContext[]) null, objs, (byte[]) null);
	}

	public SourceKeyExchangeFailed(Object objs[], byte data[])
	{
		this((AContext[]) null, objs, data);
	}

	public SourceKeyExchangeFailed(AContext contexts[])
	{
		this(contexts, (Object[]) null, (byte[]) null);
	}

	public SourceKeyExchangeFailed(AContext contexts[], byte data[])
	{
		this(contexts, (Object[]) null, data);
	}

	public SourceKeyExchangeFailed(byte data[])
	{
		this((AContext[]) null, (Object[]) null, data);
	}
}
