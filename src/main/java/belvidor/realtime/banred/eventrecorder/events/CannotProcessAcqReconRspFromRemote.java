package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

/**
 * <br>Event Id: <b>2147493663</b>
 * <dir><i>An acquirer-initiated reconciliation response message was received from the remote interface but it was not accepted/already processed. Message has been dropped.</i></dir>
 * <br><i>Warning</i> 
 * <br><i>Operational Issue</i> 
 * <br>See the reason for further information.
 * <br>Mandatory context(s): None
 * <br>Optional context(s): None
 * <br>Details parameter(s): None
 * <br>Data: None
 */
public class CannotProcessAcqReconRspFromRemote extends AEventRecord 
{
	/**
	 * No parameter sources, so details are not pulled into the event text.
	 */
	private static final Object[] PARAM_SOURCES = null;
	/**
	 * Signed form of 2147493663; CannotProcessAcquirerReconRspFromRemote uses the same id.
	 */
	public static final int EVENT_ID = -2147473633;
	/**
	 * Low word of the event id, used as the support id.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(-2147473633);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	/**
	 * The interface name differs from that of the sibling class sharing this event id.
	 */
	private static final String SUPPORT_INTERFACE = "Credibanco";
	
	/**
	 * The casts select the three-argument constructor.
	 */
	public CannotProcessAcqReconRspFromRemote() 
	{
		this((AContext[])null, (Object[])null, (byte[])null);
	}
	
	/**
	 * All overloads delegate here; the categories are Warning and OperationalIssue.
	 */
	public CannotProcessAcqReconRspFromRemote (AContext[] context, Object[] details, byte[] data) 
	{
		// Repeats EVENT_ID and SUPPORT_INTERFACE as literals; keep them matching the constants.
		super(-2147473633,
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
	
	public CannotProcessAcqReconRspFromRemote (AContext[] aContext, Object[] details) 
	{
		this(aContext, details, (byte[])null);
	}
	
	public CannotProcessAcqReconRspFromRemote (Object[] details) 
	{
		this((AContext[])null, details, (byte[])null);
	}
	
	public CannotProcessAcqReconRspFromRemote (Object[] details, byte[] data) 
	{
		this((AContext[])null, details, data);
	}

	public CannotProcessAcqReconRspFromRemote (AContext[] aContext) 
	{
		this(aContext, (Object[])null, (byte[])null);
	}
	
	public CannotProcessAcqReconRspFromRemote (AContext[] aContext, byte[] data) 
	{
		this(aContext, (Object[])null, data);
	}
	
	public CannotProcessAcqReconRspFromRemote (byte[] data) 
	{
		this((AContext[])null, (Object[])null, data);
	}
}
