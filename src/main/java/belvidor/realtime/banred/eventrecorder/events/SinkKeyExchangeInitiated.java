/*
 * Defines the record for a single fixed event tagged Informational and OperationalIssue, with its
 * identifiers fixed as static fields. Seven constructors cover the combinations of contexts,
 * parameter values and extended data a caller may hold, filling gaps with null, and the eighth
 * hands everything to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class SinkKeyExchangeInitiated extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 1073751848;
	/**
	 * Computed from EVENT_ID by the inherited getLowWord during static initialization.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int [] CLOSES = null;
	private static final int [] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	/**
	 * Casting each null selects the (AContext[], Object[]) overload; without the casts the call
	 * would be ambiguous among the two-argument constructors.
	 */
	public SinkKeyExchangeInitiated ()
	{
		this ((AContext []) null, (Object []) null);
	}

	public SinkKeyExchangeInitiated (AContext [] contexts, Object [] paramValues, byte [] extendedData)
	{
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory [] { Informational.getInstance (), OperationalIssue.getInstance () }, contexts, paramValues, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, extendedData);
	}

	public SinkKeyExchangeInitiated (AContext [] contexts, Object [] paramValues)
	{
		this (contexts, paramValues, (byte []) null);
	}

	public SinkKeyExchangeInitiated (Object [] paramValues)
	{
		this ((AContext []) null, paramValues);
	}

	public SinkKeyExchangeInitiated (Object [] paramValues, byte [] extendedData)
	{
		this ((AContext []) null, paramValues, extendedData);
	}

	public SinkKeyExchangeInitiated (AContext [] contexts)
	{
		this (contexts, (Object []) null);
	}

	public SinkKeyExchangeInitiated (AContext [] contexts, byte [] extendedData)
	{
		// Keeps the caller's contexts and extended data and leaves parameter values null.
		this (contexts, (Object []) null, extendedData);
	}

	public SinkKeyExchangeInitiated (byte [] extendedData)
	{
		this ((AContext []) null, extendedData);
	}
}
