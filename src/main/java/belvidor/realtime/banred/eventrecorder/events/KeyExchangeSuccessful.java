/*
 * Builds the event record for a completed key exchange, tagged Informational and OperationalIssue.
 * Each shorter constructor fills its missing context, detail or data with null and chains to the
 * three-argument constructor, the only one that calls AEventRecord. That call passes the fixed
 * event ID, its low-word support ID, the interface string and parameter sources naming
 * InterchangeContext with trace-object index 0.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class KeyExchangeSuccessful extends AEventRecord
{
	/**
	 * Parameter sources:<br>
	 * <i>Trace object for interchange context</i><br>
	 * <i>Index of trace object for interchange context</i><br>
	 */
	private static final Object[] PARAM_SOURCES = 
	{
		InterchangeContext.class,
		new Integer(0)
	};

	private static final int[] CLOSES = null;
	
	private static final int[] CLOSES_SUPPORT_IDS = null;
	
	private static final String SUPPORT_INTERFACE = "banred";
	
	/**
	 * Event ID for this event.
	 */
	public static final int EVENT_ID = 1073751828;
	
	/**
	 * Support ID for this event, taken from the low word of the event ID.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID);
	
	/**
	 * Leaves context, detail and data all null, so the record carries only its fixed identity,
	 * categories and parameter sources.
	 */
	public KeyExchangeSuccessful()
	{
		this(null, null, null);
	}

	public KeyExchangeSuccessful(AContext[] context, Object[] detail,
			byte[] data) {
		
		super(EVENT_ID, SUPPORT_INTERFACE,
		SUPPORT_ID, 
		new ACategory[] 
  		{
	 	    Informational.getInstance(),
	 	    OperationalIssue.getInstance()
  		}, context, detail, 
        PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public KeyExchangeSuccessful(AContext[] context, Object[] detail) {
		this(context, detail, null);
	}
	
	public KeyExchangeSuccessful(Object[] detail) {
		this(null, detail, null);
	}

	public KeyExchangeSuccessful(Object[] detail, byte[] data) {
		this(null, detail, data);
	}
	
	public KeyExchangeSuccessful(AContext[] context) {
		this(context, null, null);
	}
	
	public KeyExchangeSuccessful(AContext[] context, byte[] data) {
		this(context, null, data);
	}
	
	/**
	 * A lone byte[] comes here; a bare null argument instead is ambiguous with the AContext[]
	 * overload and fails to compile.
	 */
	public KeyExchangeSuccessful(byte[] data) {
		this(null, null, data);
	}
}
