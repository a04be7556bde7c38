/*
 * Builds the event record for a key exchange response missing a field, tagged Warning and
 * OperationalIssue. Its constructors differ only in which of context, detail and data they accept.
 * All but the three-argument one pass null for the rest and delegate to it, so that constructor is
 * where the identity, categories and parameter sources meet the caller's values.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class KeyExchangeRspFieldNotPresent extends AEventRecord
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

	/**
	 * Both close arrays reach AEventRecord as null, so this record lists no events or support IDs
	 * to close.
	 */
	private static final int[] CLOSES = null;
	
	private static final int[] CLOSES_SUPPORT_IDS = null;
	
	private static final String SUPPORT_INTERFACE = "banred";
	
	/**
	 * Event ID for this event.
	 */
	public static final int EVENT_ID = -2147473624;
	
	/**
	 * Support ID for this event, taken from the low word of the event ID.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID);
	
	public KeyExchangeRspFieldNotPresent()
	{
		this(null, null, null);
	}

	public KeyExchangeRspFieldNotPresent(AContext[] context, Object[] detail,
			byte[] data) {
		
		// A new category array is built per instance, Warning first and OperationalIssue second;
		// context, detail and data may each arrive as null from the shorter constructors.
		super(EVENT_ID, SUPPORT_INTERFACE,
		SUPPORT_ID, 
		new ACategory[] 
  		{
	 	    Warning.getInstance(),
	 	    OperationalIssue.getInstance()
  		}, context, detail, 
        PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public KeyExchangeRspFieldNotPresent(AContext[] context, Object[] detail) {
		this(context, detail, null);
	}
	
	public KeyExchangeRspFieldNotPresent(Object[] detail) {
		this(null, detail, null);
	}

	public KeyExchangeRspFieldNotPresent(Object[] detail, byte[] data) {
		this(null, detail, data);
	}
	
	public KeyExchangeRspFieldNotPresent(AContext[] context) {
		this(context, null, null);
	}
	
	/**
	 * With an AContext[] first, this overload beats (Object[], byte[]) as the more specific match,
	 * so the array is taken as context rather than detail.
	 */
	public KeyExchangeRspFieldNotPresent(AContext[] context, byte[] data) {
		this(context, null, data);
	}
	
	public KeyExchangeRspFieldNotPresent(byte[] data) {
		this(null, null, data);
	}
}
