package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

/**
 * <br>Event Id: <b>3221235519</b>
 * <dir><i>The system tried to process a acquiring presentment from Banred Interface but the batch was not found with the from reference and interface entities provided</i></dir>
 * <br><i>Error</i> 
 * <br><i>Operational Issue</i> 
 * <br>Make sure batch is saved before it can be updated
 * <br>Mandatory context(s): Interface
 * <br>Optional context(s): None
 * <br>Details parameter(s): 
 * <br>Data: None
 */
public class BanredBatchNotFound extends AEventRecord 
{
	/**
	 * Parameter sources Integer(0) and Integer(1) draw from details elements at index 0 and 1, so
	 * details needs at least two entries.
	 */
	private static final Object[] PARAM_SOURCES = new Object[] {
		new Integer(0),
		new Integer(1)      };
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "banred";
	/**
	 * Signed form of 3221235519; -1073731777 plus 2^32 gives 3221235519.
	 */
	public static final int EVENT_ID = -1073731777;
	/**
	 * Low word of the event id, used as the support id.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(-1073731777);
	
	/**
	 * Builds the event without the two detail values its parameters draw on.
	 */
	public BanredBatchNotFound() 
	{
		this(null, null, null);
	}
	
	/**
	 * All overloads delegate here; the categories are Error and OperationalIssue.
	 */
	public BanredBatchNotFound (AContext[] context, Object[] details, byte[] data) 
	{
		super(-1073731777,
					"banred",
					SUPPORT_ID,
					new ACategory[]{belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(),
													OperationalIssue.getInstance()},
					context,
					details,
					PARAM_SOURCES,
					CLOSES,
					CLOSES_SUPPORT_IDS,
					data);
	}
	
	public BanredBatchNotFound (AContext[] aContext, Object[] details) 
	{
		this(aContext, details, null);
	}
	
	public BanredBatchNotFound (Object[] details) 
	{
		this(null, details, null);
	}
	
	public BanredBatchNotFound (Object[] details, byte[] data) 
	{
		this(null, details, data);
	}

	public BanredBatchNotFound (AContext[] aContext) 
	{
		this(aContext, (Object[])null, null);
	}
	
	public BanredBatchNotFound (AContext[] aContext, byte[] data) 
	{
		this(aContext, (Object[])null, data);
	}
	
	public BanredBatchNotFound (byte[] data) 
	{
		this((AContext[])null, (Object[])null, data);
	}
}
