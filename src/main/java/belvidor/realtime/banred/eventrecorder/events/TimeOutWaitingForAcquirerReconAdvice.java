/*
 * Defines a Warning and OperationalIssue event record type. Unlike its neighbours, it declares a
 * parameter source, InterchangeContext, and uses a different support interface string. Its
 * constructors cover each mix of contexts, parameter objects and raw data, and delegate with null
 * for what is missing to the three-argument constructor that calls AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class TimeOutWaitingForAcquirerReconAdvice extends AEventRecord
{
	/**
	 * A one-element array holding the InterchangeContext class object, shared by all instances.
	 */
	private static final Object[] PARAM_SOURCES = new Object[]
	{ InterchangeContext.class };
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "banred";
	public static final int EVENT_ID = 0x80002722;
	/**
	 * Derived from EVENT_ID by the inherited getLowWord.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);

	public TimeOutWaitingForAcquirerReconAdvice()
	{
		this(null, (Object[]) null);
	}

	public TimeOutWaitingForAcquirerReconAdvice(AContext contexts[], Object objs[], byte data[])
	{
		super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { Warning.getInstance(), OperationalIssue.getInstance() }, contexts, objs, PARAM_SOURCES, CLOSES,
				CLOSES_SUPPORT_IDS, data);
	}

	public TimeOutWaitingForAcquirerReconAdvice(AContext contexts[], Object objs[])
	{
		// These bare nulls need no cast because only one three-argument constructor exists. The
		// no-argument constructor still casts, to choose among the two-argument ones.
		this(contexts, objs, null);
	}

	public TimeOutWaitingForAcquirerReconAdvice(Object objs[])
	{
		this(null, objs, null);
	}

	public TimeOutWaitingForAcquirerReconAdvice(Object objs[], byte data[])
	{
		this(null, objs, data);
	}

	public TimeOutWaitingForAcquirerReconAdvice(AContext contexts[])
	{
		this(contexts, null, null);
	}

	public TimeOutWaitingForAcquirerReconAdvice(AContext contexts[], byte data[])
	{
		this(contexts, null, data);
	}

	public TimeOutWaitingForAcquirerReconAdvice(byte data[])
	{
		this(null, null, data);
	}
}
