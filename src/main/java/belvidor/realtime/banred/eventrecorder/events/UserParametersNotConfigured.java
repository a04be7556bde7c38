/*
 * Defines one error event record, classed as both Error and OperationalIssue, that is raised when
 * user parameters are not configured. Each convenience constructor fills the missing context,
 * detail or data argument with null and forwards to the three-argument constructor, which hands
 * the class constants to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class UserParametersNotConfigured extends AEventRecord 
{
	// **************************************************************************************
	public static final int EVENT_ID = -1073731772; // The event ID for this event record
	// **************************************************************************************
	
	// --------------------------------------------
	// Private
	// --------------------------------------------
	private static final int[]    CLOSES                = null;
	/**
	 * Interface label passed to AEventRecord for this event; it differs from the "banred" label
	 * used by WorkingKeyNotDefined.
	 */
	private static final String   SUPPORT_INTERFACE     = "Credibanco";
	/**
	 * Null here means this event declares no parameter sources, unlike WorkingKeyNotDefined, which
	 * lists the InterchangeContext class.
	 */
	private static final Object[] PARAM_SOURCES         = null;
	private static final int[]    CLOSES_SUPPORT_IDS    = null;
	
	// **************************************************************************************
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID); // The error code used to identify this event record
	// **************************************************************************************
	
	// --------------------------------------------------------------------------
	public UserParametersNotConfigured()
	// --------------------------------------------------------------------------
	{
		// There is only one three-argument constructor, so the casts just make the target
		// explicit.
		this((AContext[]) null, (Object[]) null, (byte[]) null);
	}
	
	// --------------------------------------------------------------------------
	public UserParametersNotConfigured(AContext[] context, Object[] detail, byte[] data)
	// --------------------------------------------------------------------------
	{
		// All fixed metadata comes from the static constants, so every instance shares the same
		// ID, support ID and categories. Only context, detail and data vary per call. A new
		// two-element category array is built for each instance.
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
	public UserParametersNotConfigured(AContext[] context, Object[] detail) { this(context, detail, (byte[]) null); }
	
	// --------------------------------------------------------------------------
	public UserParametersNotConfigured(Object[] detail) { this((AContext[]) null, detail, (byte[]) null); }
	
	// --------------------------------------------------------------------------
	public UserParametersNotConfigured(Object[] detail, byte[] data) { this((AContext[]) null, detail, data); }
	
	// --------------------------------------------------------------------------
	public UserParametersNotConfigured(AContext[] context) { this(context, (Object[]) null, (byte[]) null); }
	
	// --------------------------------------------------------------------------
	public UserParametersNotConfigured(AContext[] context, byte[] data) { this(context, (Object[]) null, data); }
	
	// --------------------------------------------------------------------------
	public UserParametersNotConfigured(byte[] data) { this((AContext[]) null, (Object[]) null, data); }
}
