/*
 * Represents one Informational and OperationalIssue event record type whose event id, support id
 * and support interface are fixed constants. Seven constructors cover every mix of contexts,
 * parameter objects and raw data. All of them delegate to the full constructor, with null for the
 * parts not supplied.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class SucessfullSourceKeyLoad extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 0x4000271a;
	/**
	 * Calculated from EVENT_ID by the inherited getLowWord, so it changes whenever EVENT_ID does.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SucessfullSourceKeyLoad()
	{
		// The cast resolves the overload to (contexts, objs), which then adds null data.
		this(null, (Object[]) null);
	}

	public SucessfullSourceKeyLoad(AContext contexts[], Object objs[], byte data[])
	{
		// This is the only call to the superclass, and PARAM_SOURCES, CLOSES and
		// CLOSES_SUPPORT_IDS are all null here.
		super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]
		{ Informational.getInstance(), OperationalIssue.getInstance() }, contexts, objs, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public SucessfullSourceKeyLoad(AContext contexts[], Object objs[])
	{
		this(contexts, objs, (byte[]) null);
	}

	public SucessfullSourceKeyLoad(Object objs[])
	{
		this((AContext[]) null, objs, (byte[]) null);
	}

	public SucessfullSourceKeyLoad(Object objs[], byte data[])
	{
		this((AContext[]) null, objs, data);
	}

	public SucessfullSourceKeyLoad(AContext contexts[])
	{
		this(contexts, (Object[]) null, (byte[]) null);
	}

	public SucessfullSourceKeyLoad(AContext contexts[], byte data[])
	{
		this(contexts, (Object[]) null, data);
	}

	public SucessfullSourceKeyLoad(byte data[])
	{
		this((AContext[]) null, (Object[]) null, data);
	}
}
