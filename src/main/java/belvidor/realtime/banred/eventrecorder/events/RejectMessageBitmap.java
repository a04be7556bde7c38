package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

/**
 * Message is rejected by a check on its bitmap.
 */
public class RejectMessageBitmap extends AEventRecord
{
	/**
	 * No parameter sources are declared for this event, so null goes to the base record in their
	 * place.
	 */
	private static final Object[] PARAM_SOURCES = null;

	/**
	 * Event ID.
	 */
	public static final int EVENT_ID = -1073731749;

	/**
	 * Event's parameter set SUPPORT ID.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID);

	/**
	 * Event IDs of the events this event closes.
	 */
	private static final int[] CLOSES = null;
	/**
	 * This event closes no other events, so both this and CLOSES stay null and are passed to the
	 * base as a matched pair.
	 */
	private static final int[] CLOSES_SUPPORT_IDS = null;

	/**
	 * Interface name handed to the base record as the event's required support interface.
	 */
	private static final String SUPPORT_INTERFACE = "Credibanco";

	/**
	 * Create an event log record.
	 * @param context The array of contexts for the current event.
	 * @param param The array of parameters for the current event.
	 * @param data Data parameter for the current event.
	 */
	public RejectMessageBitmap(AContext context[], Object param[], byte[] data)
	{
		// Error is written out in full because an unqualified Error would name java.lang.Error,
		// which is not an ACategory. Every other constructor ends here.
		super(EVENT_ID, SUPPORT_INTERFACE, RejectMessageBitmap.SUPPORT_ID, new ACategory[]
		{
			belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), 
			OperationalIssue.getInstance() 
		}, context, param, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	/**
	 * Create an event log record.
	 */
	public RejectMessageBitmap()
	{
		// Passes null for context, parameters and data; how those nulls are handled is up to the
		// base record.
		this(null, null, null);
	}

	/**
	 * Create an event log record.
	 * @param context The array of contexts for the current event.
	 * @param param The array of parameters for the current event.
	 */
	public RejectMessageBitmap(AContext context[], Object param[])
	{
		this(context, param, null);
	}

	/**
	 * Create an event log record.
	 * @param param The array of parameters for the current event.
	 */
	public RejectMessageBitmap(Object param[])
	{
		this(null, param, null);
	}

	/**
	 * Create an event log record.
	 * @param param The array of parameters for the current event.
	 * @param data Data parameter for the current event.
	 */
	public RejectMessageBitmap(Object param[], byte[] data)
	{
		this(null, param, data);
	}

	/**
	 * Create an event log record.
	 * @param context The array of contexts for the current event.
	 */
	public RejectMessageBitmap(AContext context[])
	{
		this(context, null, null);
	}

	/**
	 * Create an event log record.
	 * @param context The array of contexts for the current event.
	 * @param data Data parameter for the current event.
	 */
	public RejectMessageBitmap(AContext context[], byte[] data)
	{
		this(context, null, data);
	}

	/**
	 * Create an event log record.
	 * @param data Data parameter for the current event.
	 */
	public RejectMessageBitmap(byte[] data)
	{
		this(null, null, data);
	}
}
