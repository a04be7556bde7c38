/*
 * Represents one fixed event with the Warning and OperationalIssue categories as an AEventRecord
 * subclass. Its identifiers live in static constants, and the constructors form a chain in which
 * each shorter form supplies null for the arguments it omits before the three-argument constructor
 * calls super.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class SinkKeyGenerationFailed extends AEventRecord
{
	/**
	 * Left null, as are CLOSES and CLOSES_SUPPORT_IDS; all three reach the superclass exactly as
	 * declared.
	 */
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = -2147473604;
	/**
	 * Not a compile-time constant, because getLowWord runs when the class is initialized.
	 */
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int [] CLOSES = null;
	private static final int [] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SinkKeyGenerationFailed ()
	{
		this ((AContext []) null, (Object []) null);
	}

	public SinkKeyGenerationFailed (AContext [] contexts, Object [] paramValues, byte [] extendedData)
	{
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory [] { Warning.getInstance (), OperationalIssue.getInstance () }, contexts, paramValues, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, extendedData);
	}

	public SinkKeyGenerationFailed (AContext [] contexts, Object [] paramValues)
	{
		this (contexts, paramValues, (byte []) null);
	}

	public SinkKeyGenerationFailed (Object [] paramValues)
	{
		this ((AContext []) null, paramValues);
	}

	public SinkKeyGenerationFailed (Object [] paramValues, byte [] extendedData)
	{
		// Only contexts are replaced with null here.
		this ((AContext []) null, paramValues, extendedData);
	}

	public SinkKeyGenerationFailed (AContext [] contexts)
	{
		this (contexts, (Object []) null);
	}

	public SinkKeyGenerationFailed (AContext [] contexts, byte [] extendedData)
	{
		this (contexts, (Object []) null, extendedData);
	}

	public SinkKeyGenerationFailed (byte [] extendedData)
	{
		this ((AContext []) null, extendedData);
	}
}
