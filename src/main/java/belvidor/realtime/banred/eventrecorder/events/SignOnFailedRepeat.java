/*
 * Describes a single fixed event, tagged Warning and OperationalIssue, by passing constant
 * identifiers and that category pair up to AEventRecord. Every shorter constructor fills whatever
 * it lacks among contexts, parameter values and extended data with null and delegates until it
 * reaches the three-argument constructor, the only caller of super.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class SignOnFailedRepeat extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	/**
	 * A constant int, so the compiler copies it into classes that read it; changing it means
	 * recompiling them.
	 */
	public static final int EVENT_ID = -2147473641;
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int [] CLOSES = null;
	private static final int [] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SignOnFailedRepeat ()
	{
		this ((AContext []) null, (Object []) null);
	}

	public SignOnFailedRepeat (AContext [] contexts, Object [] paramValues, byte [] extendedData)
	{
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory [] { Warning.getInstance (), OperationalIssue.getInstance () }, contexts, paramValues, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, extendedData);
	}

	public SignOnFailedRepeat (AContext [] contexts, Object [] paramValues)
	{
		this (contexts, paramValues, (byte []) null);
	}

	public SignOnFailedRepeat (Object [] paramValues)
	{
		this ((AContext []) null, paramValues);
	}

	public SignOnFailedRepeat (Object [] paramValues, byte [] extendedData)
	{
		this ((AContext []) null, paramValues, extendedData);
	}

	public SignOnFailedRepeat (AContext [] contexts)
	{
		this (contexts, (Object []) null);
	}

	public SignOnFailedRepeat (AContext [] contexts, byte [] extendedData)
	{
		this (contexts, (Object []) null, extendedData);
	}

	/**
	 * Goes through two delegations and ends with null contexts and null parameter values.
	 */
	public SignOnFailedRepeat (byte [] extendedData)
	{
		this ((AContext []) null, extendedData);
	}
}
