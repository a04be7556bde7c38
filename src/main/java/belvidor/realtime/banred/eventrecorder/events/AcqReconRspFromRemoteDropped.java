package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

/**
 * <br>Event Id: <b>2147493662</b>
 * <dir><i>An acquirer-initiated reconciliation response message was received from the remote interface but it was unexpected and has been dropped.</i></dir>
 * <br><i>Warning</i> 
 * <br><i>Operational Issue</i> 
 * <br>You may need to investigate this further with the remote interface.
 * <br>Mandatory context(s): None
 * <br>Optional context(s): None
 * <br>Details parameter(s): None
 * <br>Data: None
 */
public class AcqReconRspFromRemoteDropped extends AEventRecord 
{
	/**
	 * No parameter sources, so no detail values are pulled into the event text.
	 */
	private static final Object[] PARAM_SOURCES = null;
	/**
	 * Stored as a signed int; -2147473634 read as unsigned is 2147493662, the id given in the
	 * class doc.
	 */
	public static final int EVENT_ID = -2147473634;
	/**
	 * Low word of the event id, kept as a separate support id.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(-2147473634);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "Credibanco";
	
	/**
	 * Builds the event with no context, no details and no data.
	 */
	public AcqReconRspFromRemoteDropped() 
	{
		// The casts pick the three-argument constructor when every argument is null.
		this((AContext[])null, (Object[])null, (byte[])null);
	}
	
	/**
	 * Every other constructor ends here; the categories, parameter sources and closes lists are
	 * fixed per class, and only context, details and data vary per call.
	 */
	public AcqReconRspFromRemoteDropped (AContext[] context, Object[] details, byte[] data) 
	{
		// The literal is EVENT_ID and the interface name is SUPPORT_INTERFACE repeated; change
		// them together.
		super(-2147473634,
					"Credibanco",
					SUPPORT_ID,
					new ACategory[]{Warning.getInstance(),
													OperationalIssue.getInstance()},
					context,
					details,
					PARAM_SOURCES,
					CLOSES,
					CLOSES_SUPPORT_IDS,
					data);
	}
	
	public AcqReconRspFromRemoteDropped (AContext[] aContext, Object[] details) 
	{
		this(aContext, details, (byte[])null);
	}
	
	public AcqReconRspFromRemoteDropped (Object[] details) 
	{
		this((AContext[])null, details, (byte[])null);
	}
	
	public AcqReconRspFromRemoteDropped (Object[] details, byte[] data) 
	{
		this((AContext[])null, details, data);
	}

	public AcqReconRspFromRemoteDropped (AContext[] aContext) 
	{
		this(aContext, (Object[])null, (byte[])null);
	}
	
	public AcqReconRspFromRemoteDropped (AContext[] aContext, byte[] data) 
	{
		this(aContext, (Object[])null, data);
	}
	
	public AcqReconRspFromRemoteDropped (byte[] data) 
	{
		this((AContext[])null, (Object[])null, data);
	}
}
