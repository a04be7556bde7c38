/*
 * Defines a warning-level, operational-issue event record for an acquirer-initiated reconciliation
 * response from the remote side that is dropped. Every constructor funnels into the three-argument
 * one, with omitted context, details or data set to null. That constructor hands the fixed id,
 * interface name, categories and static tables to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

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
public class CannotProcessAcquirerReconRspFromRemote extends AEventRecord 
{
	/**
	 * Lists InterchangeContext as the only parameter source passed to the base record.
	 */
	private static final Object[] PARAM_SOURCES = new Object[] {
		InterchangeContext.class	};
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "banred";
	/**
	 * Stored as a signed int: -2147473633 + 4294967296 = 2147493663, the id shown in the class
	 * documentation.
	 */
	public static final int EVENT_ID = -2147473633;
	public static final int SUPPORT_ID = AEventRecord.getLowWord(-2147473633);
	
	public CannotProcessAcquirerReconRspFromRemote() 
	{
		this(null, null, null);
	}
	
	public CannotProcessAcquirerReconRspFromRemote (AContext[] context, Object[] details, byte[] data) 
	{
		// The literals repeat EVENT_ID and SUPPORT_INTERFACE, so a change to either must be made
		// in both places.
		super(-2147473633,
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
	
	public CannotProcessAcquirerReconRspFromRemote (AContext[] aContext, Object[] details) 
	{
		this(aContext, details, null);
	}
	
	public CannotProcessAcquirerReconRspFromRemote (Object[] details) 
	{
		this(null, details, null);
	}
	
	public CannotProcessAcquirerReconRspFromRemote (Object[] details, byte[] data) 
	{
		this(null, details, data);
	}

	public CannotProcessAcquirerReconRspFromRemote (AContext[] aContext) 
	{
		this(aContext, (Object[])null, null);
	}
	
	public CannotProcessAcquirerReconRspFromRemote (AContext[] aContext, byte[] data) 
	{
		this(aContext, (Object[])null, data);
	}
	
	/**
	 * Data-only form: context and details stay null.
	 */
	public CannotProcessAcquirerReconRspFromRemote (byte[] data) 
	{
		this((AContext[])null, (Object[])null, data);
	}
}
