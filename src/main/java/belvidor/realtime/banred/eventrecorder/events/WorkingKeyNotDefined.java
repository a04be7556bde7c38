/*
 * Defines the error event record raised when a working key is not defined, classed as both Error
 * and OperationalIssue. Every convenience constructor substitutes null for the omitted context,
 * detail or data and delegates to the three-argument constructor. That constructor passes the
 * fixed constants, including a parameter-source list that references InterchangeContext, to
 * AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class WorkingKeyNotDefined extends AEventRecord 
{
	// **************************************************************************************
	public static final int EVENT_ID = -1073731771; // The event ID for this event record
	// **************************************************************************************
	
	// --------------------------------------------
	// Private
	// --------------------------------------------
	private static final int[]    CLOSES                = null;
	/**
	 * Interface label handed to AEventRecord; the sibling event record in this package uses a
	 * different label.
	 */
	private static final String   SUPPORT_INTERFACE     = "banred";
	/**
	 * Pairs the InterchangeContext class with the integer 0 as this event's parameter source;
	 * AEventRecord interprets the pair.
	 */
	private static final Object[] PARAM_SOURCES         = new Object[] {InterchangeContext.class, new Integer(0)};
	private static final int[]    CLOSES_SUPPORT_IDS    = null;
	
	// **************************************************************************************
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID); // The error code used to identify this event record
	// **************************************************************************************
	
	// --------------------------------------------------------------------------
	public WorkingKeyNotDefined()
	// --------------------------------------------------------------------------
	{
		// Bare nulls resolve here because only one constructor takes three arguments.
		this(null, null, null);
	}
	
	// --------------------------------------------------------------------------
	public WorkingKeyNotDefined(AContext[] context, Object[] detail, byte[] data)
	// --------------------------------------------------------------------------
	{
		// Constants fix the event ID, support ID, categories and parameter sources for every
		// instance; callers supply only context, detail and data.
		super(
	    	EVENT_ID,
	    	SUPPORT_INTERFACE,
	    	SUPPORT_ID,
	    	new ACategory[] {belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance()},
	    	context,
	    	detail,
	    	PARAM_SOURCES,
	    	CLOSES,
	    	CLOSES_SUPPORT_IDS,
	    	data
		);
	}
	
	// --------------------------------------------------------------------------
	public WorkingKeyNotDefined(AContext[] context, Object[] detail) { this(context, detail, null); }
	
	// --------------------------------------------------------------------------
	public WorkingKeyNotDefined(Object[] detail) { this(null, detail, null); }
	
	// --------------------------------------------------------------------------
	public WorkingKeyNotDefined(Object[] detail, byte[] data) { this(null, detail, data); }
	
	// --------------------------------------------------------------------------
	public WorkingKeyNotDefined(AContext[] context) { this(context, null, null); }
	
	// --------------------------------------------------------------------------
	public WorkingKeyNotDefined(AContext[] context, byte[] data) { this(context, null, data); }
	
	// --------------------------------------------------------------------------
	public WorkingKeyNotDefined(byte[] data) { this(null, null, data); }
}
