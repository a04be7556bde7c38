/*
 * Creates the record for one fixed event in the Informational and OperationalIssue categories, a
 * subclass of AEventRecord whose only code is constructors. Every constructor routes to the
 * three-argument one, which forwards the constant identifiers, a newly built category array and
 * the caller's contexts, parameter values and extended data to super.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class SinkKeyExchangeSuccessful extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	/**
	 * A constant int that javac copies into referencing classes; recompile them if it is edited.
	 */
	public static final int EVENT_ID = 1073751853;
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int [] CLOSES = null;
	private static final int [] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SinkKeyExchangeSuccessful ()
	{
		this ((AContext []) null, (Object []) null);
	}

	public SinkKeyExchangeSuccessful (AContext [] contexts, Object [] paramValues, byte [] extendedData)
	{
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory [] { Informational.getInstance (), OperationalIssue.getInstance () }, contexts, paramValues, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, extendedData);
	}

	public SinkKeyExchangeSuccessful (AContext [] contexts, Object [] paramValues)
	{
		this (contexts, paramValues, (byte []) null);
	}

	public SinkKeyExchangeSuccessful (Object [] paramValues)
	{
		this ((AContext []) null, paramValues);
	}

	public SinkKeyExchangeSuccessful (Object [] paramValues, byte [] extendedData)
	{
		this ((AContext []) null, paramValues, extendedData);
	}

	public SinkKeyExchangeSuccessful (AContext [] contexts)
	{
		this (contexts, (Object []) null);
	}

	public SinkKeyExchangeSuccessful (AContext [] contexts, byte [] extendedData)
	{
		this (contexts, (Object []) null, extendedData);
	}

	/**
	 * Delegates to the contexts-and-extended-data constructor with null contexts, which then adds
	 * null parameter values.
	 */
	public SinkKeyExchangeSuccessful (byte [] extendedData)
	{
		this ((AContext []) null, extendedData);
	}
}
