/*
 * Builds the record for one fixed event in the Informational and OperationalIssue categories, with
 * its identifiers held as static constants. Callers pick the constructor that matches the data
 * they have; every path ends in the three-argument constructor, which passes everything to
 * AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class SignedOff extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 1073751827;
	/**
	 * Computed from EVENT_ID by the inherited getLowWord when the class is initialized, so unlike
	 * EVENT_ID it is not inlined into other classes.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int [] CLOSES = null;
	private static final int [] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SignedOff ()
	{
		// Cast nulls choose the two-array overload; a bare this(null, null) would match several
		// constructors and fail to compile.
		this ((AContext []) null, (Object []) null);
	}

	public SignedOff (AContext [] contexts, Object [] paramValues, byte [] extendedData)
	{
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory [] { Informational.getInstance (), OperationalIssue.getInstance () }, contexts, paramValues, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, extendedData);
	}

	public SignedOff (AContext [] contexts, Object [] paramValues)
	{
		this (contexts, paramValues, (byte []) null);
	}

	public SignedOff (Object [] paramValues)
	{
		this ((AContext []) null, paramValues);
	}

	public SignedOff (Object [] paramValues, byte [] extendedData)
	{
		this ((AContext []) null, paramValues, extendedData);
	}

	public SignedOff (AContext [] contexts)
	{
		this (contexts, (Object []) null);
	}

	public SignedOff (AContext [] contexts, byte [] extendedData)
	{
		this (contexts, (Object []) null, extendedData);
	}

	public SignedOff (byte [] extendedData)
	{
		this ((AContext []) null, extendedData);
	}
}
