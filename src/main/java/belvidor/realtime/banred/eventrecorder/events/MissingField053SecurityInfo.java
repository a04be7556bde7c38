package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

/**
 * Field 53 (security related information) is missing from a message.
 */
public class MissingField053SecurityInfo extends AEventRecord
{
	/**
	 * No parameter sources are declared for this event, so null goes to the base record in their
	 * place.
	 */
	private static final Object[] PARAM_SOURCES = null;

	/**
	 * Event ID.
	 */
	public static final int EVENT_ID = -2147473614;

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
	public MissingField053SecurityInfo(AContext context[], Object param[], byte[] data)
	{
		// Every other constructor ends here, so the ID, interface and the Warning and
		// OperationalIssue categories are set in this one place.
		super(EVENT_ID, SUPPORT_INTERFACE, MissingField053SecurityInfo.SUPPORT_ID, new ACategory[]
		{
			Warning.getInstance(), 
			OperationalIssue.getInstance() 
		}, context, param, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}

	/**
	 * Create an event log record.
	 */
	public MissingField053SecurityInfo()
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
	public MissingField053SecurityInfo(AContext context[], Object param[])
	{
		// Records context and parameters with no data.
		this(context, param, null);
	}

	/**
	 * Create an event log record.
	 * @param param The array of parameters for the current event.
	 */
	public MissingField053SecurityInfo(Object param[])
	{
		this(null, param, null);
	}

	/**
	 * Create an event log record.
	 * @param param The array of parameters for the current event.
	 * @param data Data parameter for the current event.
	 */
	public MissingField053SecurityInfo(Object param[], byte[] data)
	{
		this(null, param, data);
	}

	/**
	 * Create an event log record.
	 * @param context The array of contexts for the current event.
	 */
	public MissingField053SecurityInfo(AContext context[])
	{
		this(context, null, null);
	}

	/**
	 * Create an event log record.
	 * @param context The array of contexts for the current event.
	 * @param data Data parameter for the current event.
	 */
	public MissingField053SecurityInfo(AContext context[], byte[] data)
	{
		this(context, null, data);
	}

	/**
	 * Create an event log record.
	 * @param data Data parameter for the current event.
	 */
	public MissingField053SecurityInfo(byte[] data)
	{
		this(null, null, data);
	}
}
