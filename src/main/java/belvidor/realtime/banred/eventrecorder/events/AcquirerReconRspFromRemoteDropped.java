package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

/**
 * <br>Event Id: <b>2147493661</b>
 * <dir><i>An acquirer-initiated reconciliation response message was received from the remote interface but it was unexpected and has been dropped.</i></dir>
 * <br><i>Warning</i> 
 * <br><i>Operational Issue</i> 
 * <br>You may need to investigate this further with the remote interface.
 * <br>Mandatory context(s): None
 * <br>Optional context(s): None
 * <br>Details parameter(s): None
 * <br>Data: None
 */
public class AcquirerReconRspFromRemoteDropped extends AEventRecord 
{
	/**
	 * One parameter source, taken from the InterchangeContext, while the class doc lists no
	 * mandatory context.
	 */
	private static final Object[] PARAM_SOURCES = new Object[] {
		InterchangeContext.class	};
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "banred";
	/**
	 * Signed form of 2147493661; -2147473635 plus 2^32 gives 2147493661.
	 */
	public static final int EVENT_ID = -2147473635;
	/**
	 * Low word of the event id, used as the support id.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(-2147473635);
	
	public AcquirerReconRspFromRemoteDropped() 
	{
		// The three nulls resolve to the full constructor because it is the only three-argument
		// one.
		this(null, null, null);
	}
	
	/**
	 * Common target of all overloads; categories are Warning and OperationalIssue.
	 */
	public AcquirerReconRspFromRemoteDropped (AContext[] context, Object[] details, byte[] data) 
	{
		// Repeats EVENT_ID and SUPPORT_INTERFACE as literals; keep them matching the constants.
		super(-2147473635,
					"banred",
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
	
	public AcquirerReconRspFromRemoteDropped (AContext[] aContext, Object[] details) 
	{
		this(aContext, details, null);
	}
	
	public AcquirerReconRspFromRemoteDropped (Object[] details) 
	{
		this(null, details, null);
	}
	
	public AcquirerReconRspFromRemoteDropped (Object[] details, byte[] data) 
	{
		this(null, details, data);
	}

	public AcquirerReconRspFromRemoteDropped (AContext[] aContext) 
	{
		this(aContext, (Object[])null, null);
	}
	
	public AcquirerReconRspFromRemoteDropped (AContext[] aContext, byte[] data) 
	{
		this(aContext, (Object[])null, data);
	}
	
	public AcquirerReconRspFromRemoteDropped (byte[] data) 
	{
		this((AContext[])null, (Object[])null, data);
	}
}
