/*
 * Builds the event record for a failed key exchange, tagged Error and OperationalIssue. Every
 * other constructor fills whatever it omits of context, detail and data with null and delegates to
 * the three-argument one. That constructor passes them on to AEventRecord with the fixed event ID,
 * its low-word support ID, the interface string and the parameter sources.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class KeyExchangeFailed extends AEventRecord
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
	public static final int EVENT_ID = -1073731786;
	
	/**
	 * Support ID for this event, taken from the low word of the event ID.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID);
	
	public KeyExchangeFailed()
	{
		this(null, null, null);
	}

	public KeyExchangeFailed(AContext[] context, Object[] detail,
			byte[] data) {
		
		// Error is fully qualified because the simple name would resolve to the implicitly
		// imported java.lang.Error.
		super(EVENT_ID, SUPPORT_INTERFACE,
		SUPPORT_ID, 
		new ACategory[] 
  		{
	 	    belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(),
	 	    OperationalIssue.getInstance()
  		}, context, detail, 
        PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	public KeyExchangeFailed(AContext[] context, Object[] detail) {
		this(context, detail, null);
	}
	
	public KeyExchangeFailed(Object[] detail) {
		this(null, detail, null);
	}

	public KeyExchangeFailed(Object[] detail, byte[] data) {
		this(null, detail, data);
	}
	
	/**
	 * An AContext[] argument picks this overload over the Object[] one because it is the more
	 * specific type; a bare null is ambiguous with the byte[] overload and does not compile.
	 */
	public KeyExchangeFailed(AContext[] context) {
		this(context, null, null);
	}
	
	public KeyExchangeFailed(AContext[] context, byte[] data) {
		this(context, null, data);
	}
	
	public KeyExchangeFailed(byte[] data) {
		this(null, null, data);
	}
}
