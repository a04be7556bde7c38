package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

/**
  * Cannot send reconciliation response to remote.
  */
@SuppressWarnings ("serial")
public class CannotSendReconRspToRemote extends AEventRecord 
{

	/**
	  * Object array containing the origin of each parameter passed with the event.
	  */
	private final static Object[] PARAM_SOURCES = null;

	/**
	  * This is the id used to uniquely identify a AEventRecord.
	  */
	public final static int EVENT_ID = 0x80002723;
	
	/**
	  * This is the support id used to uniquely identify a AEventRecord within a support interface.
	  */
	public final static int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);

	/**
	  * Array of support ids for other AEventRecords that are related to this AEventRecord.
	  */
	private final static int []  CLOSES = null;
	
	/**
	  * Array of support ids for other AEventRecords that are related to this AEventRecord from other Support Interfaces.
	  */
	private final static int [] CLOSES_SUPPORT_IDS = null;

	/**
	  * The support layer that the event originates from.
	  */
	private final static String SUPPORT_INTERFACE = "Credibanco";


    /**
     * Constructs an instance without any context, parameters or data.
     */
	public CannotSendReconRspToRemote ()
	{
		// The casts name the types of the null arguments. There is only one three-argument
		// constructor, so the call resolves the same way without them.
		this ((AContext[]) null, (Object[]) null, (byte[]) null);
	}


	/**
	  *Constructs an instance with parameters and data but without any context.
	  *
	  * @param m_Parameters parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CannotSendReconRspToRemote (Object[] m_Parameters, byte[] m_Data)
	{
		// The context slot is null, so any identifying details must travel in the parameters or
		// the data.
		this ((AContext[]) null, m_Parameters, m_Data);
	}


	/**
	  *Constructs an instance with parameters but without any context or data.
	  *
	  * @param m_Params parameters to be used with this instance.
	  */
	public CannotSendReconRspToRemote (Object[] m_Params)
	{
		// PARAM_SOURCES is null, so no parameter position is tied to a context or detail source.
		this ((AContext[]) null, m_Params, (byte[]) null);
	}


	/**
	  *Constructs an instance with context but without any parameters or data.
	  *
	  * @param context env context to be used with this instance.
	  */
	public CannotSendReconRspToRemote (AContext[] context)
	{
		// This form is for callers that have only context; parameters and data are both null.
		this (context, (Object[]) null, (byte[]) null);
	}


	/**
	  *Constructs an instance with context and data but without any parameters.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CannotSendReconRspToRemote (AContext[] context, byte[] m_Data)
	{
		// Parameters are null, and the data array is passed through as given, null included.
		this (context, (Object[]) null, m_Data);
	}


	/**
	  *Constructs an instance with data but without any context or parameters.
	  *
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CannotSendReconRspToRemote (byte[] m_Data)
	{
		// Context and parameters are null; the event then consists of its id, categories and any
		// data.
		this ((AContext[]) null, (Object[]) null, m_Data);
	}


	/**
	  *Constructs an instance with context and parameters but without any data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  */
	public CannotSendReconRspToRemote (AContext[] context, Object[] m_Params)
	{
		// The data slot is left null, so the record has no attached data.
		this (context, m_Params, (byte[]) null);
	}


	/**
	  * Constructs an instance with parameters, context and data.
	  * 
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  * @param m_Data data to be associated with this instance. Null if none.
	  */
	public CannotSendReconRspToRemote (AContext[] context, Object[] m_Params, byte[] m_Data)
	{
		// The categories are Warning then OperationalIssue, and the null CLOSES arrays mean no
		// related event is closed. SUPPORT_INTERFACE and SUPPORT_ID go in together with EVENT_ID,
		// so changing the id also changes the support id derived from it.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]{Warning.getInstance(), OperationalIssue.getInstance()}, context, m_Params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, m_Data);
	}
}
