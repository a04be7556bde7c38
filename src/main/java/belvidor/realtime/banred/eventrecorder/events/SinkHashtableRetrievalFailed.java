/*
 * Produces the event record for one fixed Warning and OperationalIssue event, passing its static
 * identifiers and category list to AEventRecord. The constructors differ only in which of
 * contexts, parameter values and extended data they accept; the rest become null as the call
 * chains down to the three-argument constructor.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class SinkHashtableRetrievalFailed extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = -2147473591;
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int [] CLOSES = null;
	private static final int [] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SinkHashtableRetrievalFailed ()
	{
		this ((AContext []) null, (Object []) null);
	}

	/**
	 * The sole call to super; a new category array is built for each record, and the null
	 * PARAM_SOURCES, CLOSES and CLOSES_SUPPORT_IDS are passed through.
	 */
	public SinkHashtableRetrievalFailed (AContext [] contexts, Object [] paramValues, byte [] extendedData)
	{
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory [] { Warning.getInstance (), OperationalIssue.getInstance () }, contexts, paramValues, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, extendedData);
	}

	public SinkHashtableRetrievalFailed (AContext [] contexts, Object [] paramValues)
	{
		this (contexts, paramValues, (byte []) null);
	}

	public SinkHashtableRetrievalFailed (Object [] paramValues)
	{
		this ((AContext []) null, paramValues);
	}

	/**
	 * Supplies null contexts and keeps the caller's parameter values and extended data.
	 */
	public SinkHashtableRetrievalFailed (Object [] paramValues, byte [] extendedData)
	{
		this ((AContext []) null, paramValues, extendedData);
	}

	public SinkHashtableRetrievalFailed (AContext [] contexts)
	{
		this (contexts, (Object []) null);
	}

	public SinkHashtableRetrievalFailed (AContext [] contexts, byte [] extendedData)
	{
		this (contexts, (Object []) null, extendedData);
	}

	public SinkHashtableRetrievalFailed (byte [] extendedData)
	{
		this ((AContext []) null, extendedData);
	}
}
