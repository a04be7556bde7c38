/*
 * Describes one fixed event tagged Warning and OperationalIssue by subclassing AEventRecord with
 * constant identifiers. Callers choose among eight constructors by what they have; the seven
 * convenience forms fill the rest with null and lead to the three-argument constructor, which
 * hands the identifiers, a new category array and the caller's data to super.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class SourceHashtableRetrievalFailed extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	/**
	 * A constant int, so referencing classes hold their own compiled copy and must be rebuilt
	 * after a change.
	 */
	public static final int EVENT_ID = -2147473592;
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int [] CLOSES = null;
	private static final int [] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SourceHashtableRetrievalFailed ()
	{
		this ((AContext []) null, (Object []) null);
	}

	public SourceHashtableRetrievalFailed (AContext [] contexts, Object [] paramValues, byte [] extendedData)
	{
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory [] { Warning.getInstance (), OperationalIssue.getInstance () }, contexts, paramValues, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, extendedData);
	}

	public SourceHashtableRetrievalFailed (AContext [] contexts, Object [] paramValues)
	{
		this (contexts, paramValues, (byte []) null);
	}

	public SourceHashtableRetrievalFailed (Object [] paramValues)
	{
		this ((AContext []) null, paramValues);
	}

	public SourceHashtableRetrievalFailed (Object [] paramValues, byte [] extendedData)
	{
		this ((AContext []) null, paramValues, extendedData);
	}

	public SourceHashtableRetrievalFailed (AContext [] contexts)
	{
		this (contexts, (Object []) null);
	}

	public SourceHashtableRetrievalFailed (AContext [] contexts, byte [] extendedData)
	{
		this (contexts, (Object []) null, extendedData);
	}

	public SourceHashtableRetrievalFailed (byte [] extendedData)
	{
		// Reaches super after two delegations, with contexts and parameter values null.
		this ((AContext []) null, extendedData);
	}
}
