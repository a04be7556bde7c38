package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

/**
 * <br>Event Id: <b>3221235501</b>
 * <dir><i>Additional reconciliation entities were found in the table but ignored because the Reconciliation Default entity has not been configured.</i></dir>
 * <br><i>Error</i> 
 * <br><i>Operational Issue</i> 
 * <br>Add the Reconciliation Default entity to the Entity File configuration, so that the additional Entities can be processed.
 * <br>Mandatory context(s): none
 * <br>Optional context(s): none
 * <br>Details parameter(s): None
 * <br>Data: None
 */
public class AdditionalReconEntitiesIgnored extends AEventRecord 
{
	/**
	 * Parameter source Integer(0) draws from the first details element, while the doc lists no
	 * details parameters.
	 */
	private static final Object[] PARAM_SOURCES = new Object[] {
		new Integer(0)      };
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "banred";
	/**
	 * Signed form of 3221235501; -1073731795 plus 2^32 gives 3221235501.
	 */
	public static final int EVENT_ID = -1073731795;
	/**
	 * Low word of the event id, used as the support id.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(-1073731795);
	
	/**
	 * Builds the event with no context, details or data, so the parameter at index 0 has no value.
	 */
	public AdditionalReconEntitiesIgnored() 
	{
		this(null, null, null);
	}
	
	/**
	 * All overloads delegate here; categories are Error and OperationalIssue.
	 */
	public AdditionalReconEntitiesIgnored (AContext[] context, Object[] details, byte[] data) 
	{
		super(-1073731795,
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
	
	public AdditionalReconEntitiesIgnored (AContext[] aContext, Object[] details) 
	{
		this(aContext, details, null);
	}
	
	public AdditionalReconEntitiesIgnored (Object[] details) 
	{
		this(null, details, null);
	}
	
	public AdditionalReconEntitiesIgnored (Object[] details, byte[] data) 
	{
		this(null, details, data);
	}

	public AdditionalReconEntitiesIgnored (AContext[] aContext) 
	{
		this(aContext, (Object[])null, null);
	}
	
	public AdditionalReconEntitiesIgnored (AContext[] aContext, byte[] data) 
	{
		this(aContext, (Object[])null, data);
	}
	
	public AdditionalReconEntitiesIgnored (byte[] data) 
	{
		this((AContext[])null, (Object[])null, data);
	}
}
