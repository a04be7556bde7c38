package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;
import belvidor.realtime.sdk.eventrecorder.contexts.MessageContext;

/**
 * Message is rejected due to a format error.
 */
public class RejectedMessageFormatError extends AEventRecord
{
	/**
	 * Three entries, a MessageContext class followed by the integers 0 and 1, passed unchanged to
	 * the base record as the parameter sources. Their order is kept exactly as written.
	 */
	private static final Object[] PARAM_SOURCES = new Object[]
	{
		MessageContext.class, new Integer(0), new Integer(1)
	};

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
	 * Event's parameter requiredSupportInterface
	 */
	private static final String SUPPORT_INTERFACE = "banred";

	/**
	 * Event ID.
	 */
	public static final int EVENT_ID = -2147473623;

	/**
	 * Event's parameter set SUPPORT ID.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(EVENT_ID);

	/**
	 * Create an event log record.
	 * @param context The array of contexts for the current event.
	 * @param param The array of parameters for the current event.
	 * @param data Data parameter for the current event.
	 */
	public RejectedMessageFormatError(AContext context[], Object param[], byte[] data)
	{
		// Every other constructor ends here, so the ID, interface and the Warning and
		// OperationalIssue categories are set in this one place.
		super(EVENT_ID, SUPPORT_INTERFACE, RejectedMessageFormatError.SUPPORT_ID, new ACategory[]
		{
			Warning.getInstance(), 
			OperationalIssue.getInstance() 
		}, context, param, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	/**
	 * Create an event log record.
	 */
	public RejectedMessageFormatError()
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
	public RejectedMessageFormatError(AContext context[], Object param[])
	{
		// Records context and parameters with no data.
		this(context, param, null);
	}

	/**
	 * Create an event log record.
	 * @param param The array of parameters for the current event.
	 */
	public RejectedMessageFormatError(Object param[])
	{
		// Records parameters only; context and data go through as null.
		this(null, param, null);
	}

	/**
	 * Create an event log record.
	 * @param param The array of parameters for the current event.
	 * @param data Data parameter for the current event.
	 */
	public RejectedMessageFormatError(Object param[], byte[] data)
	{
		this(null, param, data);
	}

	/**
	 * Create an event log record.
	 * @param context The array of contexts for the current event.
	 */
	public RejectedMessageFormatError(AContext context[])
	{
		this(context, null, null);
	}

	/**
	 * Create an event log record.
	 * @param context The array of contexts for the current event.
	 * @param data Data parameter for the current event.
	 */
	public RejectedMessageFormatError(AContext context[], byte[] data)
	{
		this(context, null, data);
	}

	/**
	 * Create an event log record.
	 * @param data Data parameter for the current event.
	 */
	public RejectedMessageFormatError(byte[] data)
	{
		this(null, null, data);
	}
}
