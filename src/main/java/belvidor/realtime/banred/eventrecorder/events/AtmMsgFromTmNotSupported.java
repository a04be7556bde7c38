package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;
import belvidor.realtime.sdk.eventrecorder.contexts.MessageContext;

/**
 * <br>Event Id: <b>2147493669</b>
 * <dir><i>The event was raised when an ATM to Terminal Management message was received and but is not supported</i></dir>
 * <br><i>Warning</i> 
 * <br><i>Operational Issue</i> 
 * <br>An message type not supported by the switch was received by the terminal management from an ATM.Please check with the Interchange provider if they have an up to date messaging specification that does not match with supported messages
 * <br>Mandatory context(s): Message.
 * <br>Optional context(s): None
 * <br>Details parameter(s): None
 * <br>Data: Contains the error explaining why the field in the message is wrong
 */
public class AtmMsgFromTmNotSupported extends AEventRecord 
{
	/**
	 * The only parameter source is the MessageContext, which matches the single mandatory context.
	 */
	private static final Object[] PARAM_SOURCES = new Object[] {
		MessageContext.class	};
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;
	private static final String SUPPORT_INTERFACE = "banred";
	/**
	 * Signed form of 2147493669; -2147473627 plus 2^32 gives 2147493669.
	 */
	public static final int EVENT_ID = -2147473627;
	/**
	 * Low word of the event id, used as the support id.
	 */
	public static final int SUPPORT_ID = AEventRecord.getLowWord(-2147473627);
	
	/**
	 * Leaves out the mandatory Message context.
	 */
	public AtmMsgFromTmNotSupported() 
	{
		this(null, null, null);
	}
	
	/**
	 * All overloads delegate here; per the doc, data carries the error text for the wrong field.
	 */
	public AtmMsgFromTmNotSupported (AContext[] context, Object[] details, byte[] data) 
	{
		// Repeats EVENT_ID and SUPPORT_INTERFACE as literals; keep them matching the constants.
		super(-2147473627,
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
	
	public AtmMsgFromTmNotSupported (AContext[] aContext, Object[] details) 
	{
		this(aContext, details, null);
	}
	
	public AtmMsgFromTmNotSupported (Object[] details) 
	{
		this(null, details, null);
	}
	
	public AtmMsgFromTmNotSupported (Object[] details, byte[] data) 
	{
		this(null, details, data);
	}

	public AtmMsgFromTmNotSupported (AContext[] aContext) 
	{
		this(aContext, (Object[])null, null);
	}
	
	public AtmMsgFromTmNotSupported (AContext[] aContext, byte[] data) 
	{
		this(aContext, (Object[])null, data);
	}
	
	public AtmMsgFromTmNotSupported (byte[] data) 
	{
		this((AContext[])null, (Object[])null, data);
	}
}
