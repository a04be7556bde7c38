/*
 * Defines the record for one fixed event in the Error and OperationalIssue categories, extending
 * AEventRecord with static identifiers. Shorter constructors supply null for missing contexts,
 * parameter values or extended data and delegate to the three-argument constructor, where the
 * category array is built and everything is passed to super.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class SinkNodeKeyNotConfigured extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	/**
	 * Inlined into referencing classes as a constant int, unlike SUPPORT_ID, which is computed at
	 * class initialization.
	 */
	public static final int EVENT_ID = -1073731764;
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int [] CLOSES = null;
	private static final int [] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SinkNodeKeyNotConfigured ()
	{
		this ((AContext []) null, (Object []) null);
	}

	public SinkNodeKeyNotConfigured (AContext [] contexts, Object [] paramValues, byte [] extendedData)
	{
		// Error is written fully qualified because the simple name Error resolves to
		// java.lang.Error in this file.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory [] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance (), OperationalIssue.getInstance () }, contexts, paramValues, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, extendedData);
	}

	public SinkNodeKeyNotConfigured (AContext [] contexts, Object [] paramValues)
	{
		this (contexts, paramValues, (byte []) null);
	}

	public SinkNodeKeyNotConfigured (Object [] paramValues)
	{
		this ((AContext []) null, paramValues);
	}

	public SinkNodeKeyNotConfigured (Object [] paramValues, byte [] extendedData)
	{
		this ((AContext []) null, paramValues, extendedData);
	}

	public SinkNodeKeyNotConfigured (AContext [] contexts)
	{
		this (contexts, (Object []) null);
	}

	public SinkNodeKeyNotConfigured (AContext [] contexts, byte [] extendedData)
	{
		this (contexts, (Object []) null, extendedData);
	}

	public SinkNodeKeyNotConfigured (byte [] extendedData)
	{
		this ((AContext []) null, extendedData);
	}
}
