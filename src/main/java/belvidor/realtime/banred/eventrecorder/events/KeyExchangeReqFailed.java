package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

/**
 * Warning event for a failed key exchange request. It uses the "Credibanco" interface and has no
 * parameter sources, the same setup as KeyExchangeNotSupported, but with its own event ID.
 */
public class KeyExchangeReqFailed extends AEventRecord {

	/**
	 * Parameter sources:<br>
	 * No parameters
	 */
	private static final Object[] PARAM_SOURCES = null;

	/**
	 * Event ID for this event.
	 */
	public static final int EVENT_ID = -2147473640;

	/**
	 * Support ID for this event, taken from the low word of the event ID.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID);

	/**
	 * Passed as null to the superclass, so no earlier event IDs are named for closing.
	 */
	private static final int[] CLOSES = null;

	private static final int[] CLOSES_SUPPORT_IDS = null;

	/**
	 * This interface name sets this event apart from the "banred" events in the same package.
	 */
	private static final String SUPPORT_INTERFACE = "Credibanco";

    /**
     * Constructs a <code>KeyExchangeReqFailed</code> without context,
     * details or data.
     */
    public KeyExchangeReqFailed()
    {
        // Builds the event with null context, detail and data.
        this(null, null, null);
    }

	/**
     * Constructs a <code>KeyExchangeReqFailed</code> specifying event context
     * details and event detail/error details, omitting the data.
     * @param ctx event context details.
     * @param det event detail or error details.
     */
    public KeyExchangeReqFailed(final AContext[] ctx, final Object[] det)
    {
        this(ctx, det, null);
    }

    /**
     * Constructs a <code>KeyExchangeReqFailed</code> specifying event
     * detail/error details only.
     * @param det event detail or error details.
     */
    public KeyExchangeReqFailed(final Object[] det)
    {
        this(null, det, null);
    }

    /**
     * Constructs a <code>KeyExchangeReqFailed</code> specifying event context
     * details and omitting the event detail/error details and data.
     * @param ctx event context details.
     */
    public KeyExchangeReqFailed(final AContext[] ctx)
    {
        this(ctx, null, null);
    }
    
    /**
     * Constructs a <code>KeyExchangeReqFailed</code> with the event data only.
     * @param data event data.
     */
    public KeyExchangeReqFailed(final byte[] data)
    {
        this(null, null, data);
    }
    
    /**
     * Constructs a <code>KeyExchangeReqFailed</code> specifying event context
     * details, event detail/error details and data.
     * @param ctx event context details.
     * @param det event detail or error details.
     * @param seq event data.
     */
    public KeyExchangeReqFailed(final AContext[] ctx, final Object[] det, final byte[] seq)
    {
        // Every overload funnels into this call, so the categories are always Warning plus
        // OperationalIssue. The parameter seq is the event data.
        super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] {
                    Warning.getInstance(), OperationalIssue.getInstance() }, ctx, det, PARAM_SOURCES, CLOSES,
                CLOSES_SUPPORT_IDS, seq);
    }  
  
    /**
     * Constructs a <code>KeyExchangeReqFailed</code> specifying event
     * detail/error details and data.
     * @param det event detail or error details.
     * @param data event data.
     */
    public KeyExchangeReqFailed(final Object[] det, final byte[] data)
    {
        // Passes null for the context only.
        this(null, det, data);
    } 
    
    /**
     * Constructs a <code>KeyExchangeReqFailed</code> specifying event context
     * details and data.
     * @param ctx event context details.
     * @param data event data.
     */
    public KeyExchangeReqFailed(final AContext[] ctx, final byte[] data)
    {
        // Passes null for the detail only.
        this(ctx, null, data);
    }     
}
