/*
 * Records one fixed event under the Warning and OperationalIssue categories by extending
 * AEventRecord with constant identifiers. All construction paths converge on the three-argument
 * constructor, so a change to the categories or to the arguments given to super belongs there
 * alone.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class SinkKeyExchangeFailed extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	/**
	 * Inlined at compile time into any class that uses it, since it is a constant int; those
	 * classes need rebuilding after an edit.
	 */
	public static final int EVENT_ID = -2147473617;
	/**
	 * Derived by the inherited getLowWord at class load rather than written as a literal.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int [] CLOSES = null;
	private static final int [] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SinkKeyExchangeFailed ()
	{
		this ((AContext []) null, (Object []) null);
	}

	public SinkKeyExchangeFailed (AContext [] contexts, Object [] paramValues, byte [] extendedData)
	{
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory [] { Warning.getInstance (), OperationalIssue.getInstance () }, contexts, paramValues, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, extendedData);
	}

	public SinkKeyExchangeFailed (AContext [] contexts, Object [] paramValues)
	{
		this (contexts, paramValues, (byte []) null);
	}

	public SinkKeyExchangeFailed (Object [] paramValues)
	{
		// Passes null contexts onward, and the next constructor adds null extended data.
		this ((AContext []) null, paramValues);
	}

	public SinkKeyExchangeFailed (Object [] paramValues, byte [] extendedData)
	{
		this ((AContext []) null, paramValues, extendedData);
	}

	public SinkKeyExchangeFailed (AContext [] contexts)
	{
		this (contexts, (Object []) null);
	}

	public SinkKeyExchangeFailed (AContext [] contexts, byte [] extendedData)
	{
		this (contexts, (Object []) null, extendedData);
	}

	public SinkKeyExchangeFailed (byte [] extendedData)
	{
		this ((AContext []) null, extendedData);
	}
}
