/*
 * Produces the record for one fixed event categorized Error and OperationalIssue, with constant
 * identifiers passed to AEventRecord. The constructors chain toward the three-argument form, each
 * filling its missing contexts, parameter values or extended data with null, so that form holds
 * the only call to super.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class SinkNodeKeyReceivedByNonsinkNode extends AEventRecord
{
	private static final Object[] PARAM_SOURCES = null;
	public static final int EVENT_ID = -1073731762;
	public static final int SUPPORT_ID = getLowWord(EVENT_ID);
	private static final int [] CLOSES = null;
	private static final int [] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";

	public SinkNodeKeyReceivedByNonsinkNode ()
	{
		// Cast nulls pick the contexts-and-parameters overload; uncast, the call would be
		// ambiguous.
		this ((AContext []) null, (Object []) null);
	}

	public SinkNodeKeyReceivedByNonsinkNode (AContext [] contexts, Object [] paramValues, byte [] extendedData)
	{
		// The category class is fully qualified since the unqualified Error would mean
		// java.lang.Error here; a fresh array is created per record.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory [] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance (), OperationalIssue.getInstance () }, contexts, paramValues, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, extendedData);
	}

	public SinkNodeKeyReceivedByNonsinkNode (AContext [] contexts, Object [] paramValues)
	{
		this (contexts, paramValues, (byte []) null);
	}

	public SinkNodeKeyReceivedByNonsinkNode (Object [] paramValues)
	{
		this ((AContext []) null, paramValues);
	}

	public SinkNodeKeyReceivedByNonsinkNode (Object [] paramValues, byte [] extendedData)
	{
		this ((AContext []) null, paramValues, extendedData);
	}

	public SinkNodeKeyReceivedByNonsinkNode (AContext [] contexts)
	{
		this (contexts, (Object []) null);
	}

	public SinkNodeKeyReceivedByNonsinkNode (AContext [] contexts, byte [] extendedData)
	{
		// Parameter values become null; contexts and extended data pass through unchanged.
		this (contexts, (Object []) null, extendedData);
	}

	public SinkNodeKeyReceivedByNonsinkNode (byte [] extendedData)
	{
		this ((AContext []) null, extendedData);
	}
}
