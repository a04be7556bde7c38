/*
 * Builds the event record for a failure to retrieve MAC data, tagged Error and OperationalIssue.
 * Its single parameter source is ExceptionContext, with no index entry after it. Each shorter
 * constructor supplies null for omitted context, detail or data and delegates to the
 * three-argument constructor, the one that calls AEventRecord with the fixed event ID, low-word
 * support ID and interface string.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.ExceptionContext;

public class MacDataRetrievalFailure extends AEventRecord
{
	/**
	 * Parameter sources:<br>
	 * <i>Exception raised</i><br>
	 */
	private static final Object[] PARAM_SOURCES = 
	{
		ExceptionContext.class
	};

	private static final int[] CLOSES = null;
	
	private static final int[] CLOSES_SUPPORT_IDS = null;
	
	private static final String SUPPORT_INTERFACE = "banred";
	
	/**
	 * Event ID for this event.
	 */
	public static final int EVENT_ID = -1073731776;
	
	/**
	 * Support ID for this event, taken from the low word of the event ID.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID);
	
	public MacDataRetrievalFailure()
	{
		this(null, null, null);
	}

	public MacDataRetrievalFailure(AContext[] context, Object[] detail,
			byte[] data) {
		
		// Error is qualified in full because the simple name would mean java.lang.Error; the
		// category array is new for each record.
		super(EVENT_ID, SUPPORT_INTERFACE,
		SUPPORT_ID, 
		new ACategory[] 
  		{
	 	    belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(),
	 	    OperationalIssue.getInstance()
  		}, context, detail, 
        PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public MacDataRetrievalFailure(AContext[] context, Object[] detail) {
		this(context, detail, null);
	}
	
	/**
	 * An argument whose static type is AContext[] does not reach this overload; it selects the
	 * context overload instead, as the more specific match.
	 */
	public MacDataRetrievalFailure(Object[] detail) {
		this(null, detail, null);
	}

	public MacDataRetrievalFailure(Object[] detail, byte[] data) {
		this(null, detail, data);
	}
	
	public MacDataRetrievalFailure(AContext[] context) {
		this(context, null, null);
	}
	
	public MacDataRetrievalFailure(AContext[] context, byte[] data) {
		this(context, null, data);
	}
	
	public MacDataRetrievalFailure(byte[] data) {
		this(null, null, data);
	}
}
