/*
 * Declares one Warning and OperationalIssue event record type with a fixed event id, support id
 * and support interface. Each constructor sets to null whatever it is not given and forwards to
 * the three-argument constructor, the only one that calls AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class StanNotPresent extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 0x8000272a;
	/**
	 * Computed from EVENT_ID by the inherited getLowWord when the class initialises.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public StanNotPresent()
	{
		// Casting the null to Object[] selects the (contexts, objs) constructor and avoids
		// ambiguity with the two byte[] variants.
		this(null, (Object[]) null);
	}

	public StanNotPresent(AContext contexts[], Object objs[], byte data[])
	{
		// A new category array is created for each record, while the null PARAM_SOURCES and CLOSES
		// values are shared.
		super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]
		{ Warning.getInstance(), OperationalIssue.getInstance() }, contexts, objs, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public StanNotPresent(AContext contexts[], Object objs[])
	{
		this(contexts, objs, (byte[]) null);
	}

	public StanNotPresent(Object objs[])
	{
		this((AContext[]) null, objs, (byte[]) null);
	}

	public StanNotPresent(Object objs[], byte data[])
	{
		this((AContext[]) null, objs, data);
	}

	public StanNotPresent(AContext contexts[])
	{
		this(contexts, (Object[]) null, (byte[]) null);
	}

	public StanNotPresent(AContext contexts[], byte data[])
	{
		this(contexts, (Object[]) null, data);
	}

	public StanNotPresent(byte data[])
	{
		this((AContext[]) null, (Object[]) null, data);
	}
}
