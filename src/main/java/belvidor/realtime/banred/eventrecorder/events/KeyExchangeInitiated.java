/*
 * Builds the event record marking the start of a key exchange, tagged Informational and
 * OperationalIssue. The seven shorter constructors substitute null for each omitted argument and
 * chain to the three-argument constructor. Only that constructor calls AEventRecord, with the
 * fixed event ID, the support ID taken from its low word, the interface string and the
 * interchange-context parameter sources.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class KeyExchangeInitiated extends AEventRecord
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
	 * No closed-event list and no matching support IDs are supplied; both reach the superclass as
	 * null.
	 */
	private static final int[] CLOSES = null;
	
	private static final int[] CLOSES_SUPPORT_IDS = null;
	
	private static final String SUPPORT_INTERFACE = "banred";
	
	/**
	 * Event ID for this event.
	 */
	public static final int EVENT_ID = 1073751827;
	
	/**
	 * Support ID for this event, taken from the low word of the event ID.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID);
	
	public KeyExchangeInitiated()
	{
		this(null, null, null);
	}

	public KeyExchangeInitiated(AContext[] context, Object[] detail,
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

	/**
	 * Called as (null, null) this overload is ambiguous with the (Object[], byte[]) and
	 * (AContext[], byte[]) ones, so at least one argument needs a cast.
	 */
	public KeyExchangeInitiated(AContext[] context, Object[] detail) {
		this(context, detail, null);
	}
	
	public KeyExchangeInitiated(Object[] detail) {
		this(null, detail, null);
	}

	public KeyExchangeInitiated(Object[] detail, byte[] data) {
		this(null, detail, data);
	}
	
	public KeyExchangeInitiated(AContext[] context) {
		this(context, null, null);
	}
	
	public KeyExchangeInitiated(AContext[] context, byte[] data) {
		this(context, null, data);
	}
	
	public KeyExchangeInitiated(byte[] data) {
		this(null, null, data);
	}
}
