package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

/**
 * <br>Event Id: <b>2147493702</b>
 * <dir><i>The message type received from the ATM is unsupported by the switch.</i></dir>
 * <br><i>Warning</i> 
 * <br><i>Operational Issue</i> 
 * <br>An message type not supported by the switch was received by the Interchange from an ATM.Please check with the Interchange provider if they have an up to date messaging specification that does not match with supported messages
 * <br>Mandatory context(s): Interchange, Message.
 * <br>Optional context(s): None
 * <br>Details parameter(s): None
 * <br>Data: Contains the error explaining why the field in the message is wrong
 */
public class AtmMsgTypeNotSupported extends AEventRecord 
{
	/**
	 * No parameter sources, even though the doc lists Interchange and Message as mandatory
	 * contexts.
	 */
	private static final Object[] PARAM_SOURCES = null;
	/**
	 * Signed form of 2147493702; -2147473594 plus 2^32 gives 2147493702.
	 */
	public static final int EVENT_ID = -2147473594;
	/**
	 * Low word of the event id, used as the support id.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(-2147473594);
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	/**
	 * This interface name differs from the one used by sibling events in this package.
	 */
	private static final String SUPPORT_INTERFACE = "Credibanco";
	
	/**
	 * The casts select the three-argument constructor.
	 */
	public AtmMsgTypeNotSupported() 
	{
		this((AContext[])null, (Object[])null, (byte[])null);
	}
	
	/**
	 * All overloads delegate here; the categories are Warning and OperationalIssue.
	 */
	public AtmMsgTypeNotSupported (AContext[] context, Object[] details, byte[] data) 
	{
		// Repeats EVENT_ID and SUPPORT_INTERFACE as literals; keep them matching the constants.
		super(-2147473594,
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
	
	public AtmMsgTypeNotSupported (AContext[] aContext, Object[] details) 
	{
		this(aContext, details, (byte[])null);
	}
	
	public AtmMsgTypeNotSupported (Object[] details) 
	{
		this((AContext[])null, details, (byte[])null);
	}
	
	public AtmMsgTypeNotSupported (Object[] details, byte[] data) 
	{
		this((AContext[])null, details, data);
	}

	public AtmMsgTypeNotSupported (AContext[] aContext) 
	{
		this(aContext, (Object[])null, (byte[])null);
	}
	
	public AtmMsgTypeNotSupported (AContext[] aContext, byte[] data) 
	{
		this(aContext, (Object[])null, data);
	}
	
	public AtmMsgTypeNotSupported (byte[] data) 
	{
		this((AContext[])null, (Object[])null, data);
	}
}
