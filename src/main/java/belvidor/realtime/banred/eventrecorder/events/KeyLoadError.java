package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

/**
 * Error event for a failed key load, recorded on "Credibanco". It takes no parameters, unlike the
 * "banred" error events beside it.
 */
public class KeyLoadError extends AEventRecord {

	/**
	 * Parameter sources:<br>
	 * No parameters
	 */
	private static final Object[] PARAM_SOURCES = null;

	/**
	 * Event ID for this event.
	 */
	public static final int EVENT_ID = -1073731750;

	/**
	 * Support ID for this event, taken from the low word of the event ID.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID);

	/**
	 * Passed as null to the superclass, so no other event IDs are named for closing.
	 */
	private static final int[] CLOSES = null;

	private static final int[] CLOSES_SUPPORT_IDS = null;

	/**
	 * This interface groups the event with KeyExchangeNotSupported and KeyExchangeReqFailed, not
	 * with the "banred" events.
	 */
	private static final String SUPPORT_INTERFACE = "Credibanco";

    /**
     * Constructs a <code>KeyLoadError</code> without context, details or data.
     */
    public KeyLoadError()
    {
        // Every argument is null, so the event carries only its fixed ID, interface and
        // categories.
        this(null, null, null);
    }

	/**
     * Constructs a <code>KeyLoadError</code> specifying event context
     * details and event detail/error details, omitting the data.
     * @param ctx event context details.
     * @param det event detail or error details.
     */
    public KeyLoadError(final AContext[] ctx, final Object[] det)
    {
        this(ctx, det, null);
    }

    /**
     * Constructs a <code>KeyLoadError</code> specifying event
     * detail/error details only.
     * @param det event detail or error details.
     */
    public KeyLoadError(final Object[] det)
    {
        this(null, det, null);
    }

    /**
     * Constructs a <code>KeyLoadError</code> specifying event context
     * details and omitting the event detail/error details and data.
     * @param ctx event context details.
     */
    public KeyLoadError(final AContext[] ctx)
    {
        this(ctx, null, null);
    }
    
    /**
     * Constructs a <code>KeyLoadError</code> with the event data only.
     * @param data event data.
     */
    public KeyLoadError(final byte[] data)
    {
        this(null, null, data);
    }
    
    /**
     * Constructs a <code>KeyLoadError</code> specifying event context
     * details, event detail/error details and data.
     * @param ctx event context details.
     * @param det event detail or error details.
     * @param seq event data.
     */
    public KeyLoadError(final AContext[] ctx, final Object[] det, final byte[] seq)
    {
        // The single superclass call; the other overloads supply null for what they omit. The
        // parameter seq holds the event data.
        super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] {
                    belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance() }, ctx, det, PARAM_SOURCES, CLOSES,
                CLOSES_SUPPORT_IDS, seq);
    }  
  
    /**
     * Constructs a <code>KeyLoadError</code> specifying event
     * detail/error details and data.
     * @param det event detail or error details.
     * @param data event data.
     */
    public KeyLoadError(final Object[] det, final byte[] data)
    {
        // Passes null for the context and keeps both detail and data.
        this(null, det, data);
    } 
    
    /**
     * Constructs a <code>KeyLoadError</code> specifying event context
     * details and data.
     * @param ctx event context details.
     * @param data event data.
     */
    public KeyLoadError(final AContext[] ctx, final byte[] data)
    {
        // Passes null for the detail and keeps both context and data.
        this(ctx, null, data);
    }     
}
