package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

/**
  * Echo Test to remote failed.
  */
@SuppressWarnings ("serial")
public class EchoTestFailed extends AEventRecord 
{

	/**
	  * Object array containing the origin of each parameter passed with the event.
	  */
	private final static Object[] PARAM_SOURCES = null;

	/**
	  * This is the id used to uniquely identify a AEventRecord.
	  */
	public final static int EVENT_ID = 0x80002716;
	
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
	public EchoTestFailed ()
	{
		// Typed nulls select the three-argument constructor. It is the only one, so the casts only
		// document the argument types.
		this ((AContext[]) null, (Object[]) null, (byte[]) null);
	}


	/**
	  *Constructs an instance with parameters and data but without any context.
	  *
	  * @param m_Parameters parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public EchoTestFailed (Object[] m_Parameters, byte[] m_Data)
	{
		// The context is null; parameters and data are passed through.
		this ((AContext[]) null, m_Parameters, m_Data);
	}


	/**
	  *Constructs an instance with parameters but without any context or data.
	  *
	  * @param m_Params parameters to be used with this instance.
	  */
	public EchoTestFailed (Object[] m_Params)
	{
		// PARAM_SOURCES is null, so no position in the parameter array has a declared source.
		this ((AContext[]) null, m_Params, (byte[]) null);
	}


	/**
	  *Constructs an instance with context but without any parameters or data.
	  *
	  * @param context env context to be used with this instance.
	  */
	public EchoTestFailed (AContext[] context)
	{
		// Context only; parameters and data are null.
		this (context, (Object[]) null, (byte[]) null);
	}


	/**
	  *Constructs an instance with context and data but without any parameters.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public EchoTestFailed (AContext[] context, byte[] m_Data)
	{
		// Parameters are omitted and the data is kept as given.
		this (context, (Object[]) null, m_Data);
	}


	/**
	  *Constructs an instance with data but without any context or parameters.
	  *
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public EchoTestFailed (byte[] m_Data)
	{
		// The record carries only its fixed identity and the supplied data.
		this ((AContext[]) null, (Object[]) null, m_Data);
	}


	/**
	  *Constructs an instance with context and parameters but without any data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  */
	public EchoTestFailed (AContext[] context, Object[] m_Params)
	{
		// A null data array means no attached data.
		this (context, m_Params, (byte[]) null);
	}


	/**
	  * Constructs an instance with parameters, context and data.
	  * 
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  * @param m_Data data to be associated with this instance. Null if none.
	  */
	public EchoTestFailed (AContext[] context, Object[] m_Params, byte[] m_Data)
	{
		// The categories are Warning then OperationalIssue, and the null closes arrays mean this
		// failure closes nothing. SUPPORT_ID comes from EVENT_ID, so changing the id moves the
		// support id as well.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]{Warning.getInstance(), OperationalIssue.getInstance()}, context, m_Params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, m_Data);
	}
}
