package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

/**
 * Warning event for a key exchange that is not supported. Unlike the "banred" events in this
 * package, it uses the "Credibanco" support interface and has no parameter sources.
 */
public class KeyExchangeNotSupported extends AEventRecord {

	/**
	 * Parameter sources:<br>
	 * No parameters
	 */
	private static final Object[] PARAM_SOURCES = null;

	/**
	 * Event ID for this event.
	 */
	public static final int EVENT_ID = -2147473625;

	/**
	 * Support ID for this event, taken from the low word of the event ID.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID);

	/**
	 * Passed as null to the superclass, so this event names no other event IDs to close.
	 */
	private static final int[] CLOSES = null;

	private static final int[] CLOSES_SUPPORT_IDS = null;

	/**
	 * This differs from the "banred" interface used by the interchange-context events in the same
	 * package.
	 */
	private static final String SUPPORT_INTERFACE = "Credibanco";

    /**
     * Constructs a <code>KeyExchangeNotSupported</code> without context,
     * details or data.
     */
    public KeyExchangeNotSupported()
    {
        // Every argument is null, so the event is recorded with only its fixed ID, interface and
        // categories.
        this(null, null, null);
    }

	/**
     * Constructs a <code>KeyExchangeNotSupported</code> specifying event context
     * details and event detail/error details, omitting the data.
     * @param ctx event context details.
     * @param det event detail or error details.
     */
    public KeyExchangeNotSupported(final AContext[] ctx, final Object[] det)
    {
        this(ctx, det, null);
    }

    /**
     * Constructs a <code>KeyExchangeNotSupported</code> specifying event
     * detail/error details only.
     * @param det event detail or error details.
     */
    public KeyExchangeNotSupported(final Object[] det)
    {
        this(null, det, null);
    }

    /**
     * Constructs a <code>KeyExchangeNotSupported</code> specifying event context
     * details and omitting the event detail/error details and data.
     * @param ctx event context details.
     */
    public KeyExchangeNotSupported(final AContext[] ctx)
    {
        this(ctx, null, null);
    }
    
    /**
     * Constructs a <code>KeyExchangeNotSupported</code> with the event data only.
     * @param data event data.
     */
    public KeyExchangeNotSupported(final byte[] data)
    {
        this(null, null, data);
    }
    
    /**
     * Constructs a <code>KeyExchangeNotSupported</code> specifying event context
     * details, event detail/error details and data.
     * @param ctx event context details.
     * @param det event detail or error details.
     * @param seq event data.
     */
    public KeyExchangeNotSupported(final AContext[] ctx, final Object[] det, final byte[] seq)
    {
        // The one constructor that calls the superclass; every overload delegates here. The third
        // argument is named seq but is the same event data the other overloads call data.
        super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] {
                    Warning.getInstance(), OperationalIssue.getInstance() }, ctx, det, PARAM_SOURCES, CLOSES,
                CLOSES_SUPPORT_IDS, seq);
    }  
  
    /**
     * Constructs a <code>KeyExchangeNotSupported</code> specifying event
     * detail/error details and data.
     * @param det event detail or error details.
     * @param data event data.
     */
    public KeyExchangeNotSupported(final Object[] det, final byte[] data)
    {
        // Passes null for the context and keeps both detail and data.
        this(null, det, data);
    } 
    
    /**
     * Constructs a <code>KeyExchangeNotSupported</code> specifying event context
     * details and data.
     * @param ctx event context details.
     * @param data event data.
     */
    public KeyExchangeNotSupported(final AContext[] ctx, final byte[] data)
    {
        // Passes null for the detail and keeps both context and data.
        this(ctx, null, data);
    }     
}
