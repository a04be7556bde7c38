/*
 * Represents one fixed event, categorized Informational and OperationalIssue, as an AEventRecord
 * subclass that carries no behaviour of its own. Its constant identifiers and the null
 * parameter-source and closes arrays are forwarded to super by the three-argument constructor,
 * which the other seven constructors reach by substituting null for missing arguments.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class SignedOn extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = 1073751826;
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	/**
	 * Kept null like PARAM_SOURCES and CLOSES_SUPPORT_IDS and handed to the superclass unchanged.
	 */
	private static final int [] CLOSES = null;
	private static final int [] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SignedOn ()
	{
		// Ends in the three-argument constructor with contexts, parameter values and extended data
		// all null.
		this ((AContext []) null, (Object []) null);
	}

	public SignedOn (AContext [] contexts, Object [] paramValues, byte [] extendedData)
	{
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory [] { Informational.getInstance (), OperationalIssue.getInstance () }, contexts, paramValues, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, extendedData);
	}

	public SignedOn (AContext [] contexts, Object [] paramValues)
	{
		this (contexts, paramValues, (byte []) null);
	}

	public SignedOn (Object [] paramValues)
	{
		this ((AContext []) null, paramValues);
	}

	public SignedOn (Object [] paramValues, byte [] extendedData)
	{
		this ((AContext []) null, paramValues, extendedData);
	}

	public SignedOn (AContext [] contexts)
	{
		this (contexts, (Object []) null);
	}

	public SignedOn (AContext [] contexts, byte [] extendedData)
	{
		this (contexts, (Object []) null, extendedData);
	}

	public SignedOn (byte [] extendedData)
	{
		this ((AContext []) null, extendedData);
	}
}
