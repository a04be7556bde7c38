/*
 * Builds the event record for a failed MAC key exchange, tagged Error and OperationalIssue, with
 * InterchangeContext as its sole parameter source and no index entry. All constructors except the
 * three-argument one fill omitted context, detail or data with null and delegate to it. That
 * constructor alone calls AEventRecord, with the fixed event ID, low-word support ID and interface
 * string.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class MacKeyExchangeFailed extends AEventRecord
{
	/**
	 * Parameter sources:<br>
	 * <i>Trace object for interchange context</i><br>
	 */
	private static final Object[] PARAM_SOURCES = 
	{
		InterchangeContext.class
	};

	/**
	 * The close arrays are both null, so no events or support IDs to close are passed.
	 */
	private static final int[] CLOSES = null;
	
	private static final int[] CLOSES_SUPPORT_IDS = null;

	private static final String SUPPORT_INTERFACE = "banred";
	
	/**
	 * Event ID for this event.
	 */
	public static final int EVENT_ID = -1073731784;
	
	/**
	 * Support ID for this event, taken from the low word of the event ID.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID);
	
	public MacKeyExchangeFailed()
	{
		this(null, null, null);
	}

	public MacKeyExchangeFailed(AContext[] context, Object[] detail,
			byte[] data) {
		
		// The simple name Error would resolve to java.lang.Error, hence the fully qualified
		// category.
		super(EVENT_ID, SUPPORT_INTERFACE,
		SUPPORT_ID, 
		new ACategory[] 
  		{
	 	    belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(),
	 	    OperationalIssue.getInstance()
  		}, context, detail, 
        PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public MacKeyExchangeFailed(AContext[] context, Object[] detail) {
		this(context, detail, null);
	}
	
	public MacKeyExchangeFailed(Object[] detail) {
		this(null, detail, null);
	}

	public MacKeyExchangeFailed(Object[] detail, byte[] data) {
		this(null, detail, data);
	}
	
	public MacKeyExchangeFailed(AContext[] context) {
		this(context, null, null);
	}
	
	public MacKeyExchangeFailed(AContext[] context, byte[] data) {
		this(context, null, data);
	}
	
	public MacKeyExchangeFailed(byte[] data) {
		this(null, null, data);
	}
}
