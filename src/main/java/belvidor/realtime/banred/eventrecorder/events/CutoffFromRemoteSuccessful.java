package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

/**
  * Request to process cut-off from remote system was successful.
  */
@SuppressWarnings ("serial")
public class CutoffFromRemoteSuccessful extends AEventRecord 
{

	/**
	  * Object array containing the origin of each parameter passed with the event.
	  */
	private final static Object[] PARAM_SOURCES = null;

	/**
	  * This is the id used to uniquely identify a AEventRecord.
	  */
	public final static int EVENT_ID = 0x40002722;
	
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
	public CutoffFromRemoteSuccessful ()
	{
		// The casts make the chosen overload explicit. With a single three-argument constructor,
		// the typed nulls resolve the same as plain nulls.
		this ((AContext[]) null, (Object[]) null, (byte[]) null);
	}


	/**
	  *Constructs an instance with parameters and data but without any context.
	  *
	  * @param m_Parameters parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CutoffFromRemoteSuccessful (Object[] m_Parameters, byte[] m_Data)
	{
		// There is no context; the parameters and data pass through unchanged.
		this ((AContext[]) null, m_Parameters, m_Data);
	}


	/**
	  *Constructs an instance with parameters but without any context or data.
	  *
	  * @param m_Params parameters to be used with this instance.
	  */
	public CutoffFromRemoteSuccessful (Object[] m_Params)
	{
		// PARAM_SOURCES is null, so parameters are not bound to any context or detail position.
		this ((AContext[]) null, m_Params, (byte[]) null);
	}


	/**
	  *Constructs an instance with context but without any parameters or data.
	  *
	  * @param context env context to be used with this instance.
	  */
	public CutoffFromRemoteSuccessful (AContext[] context)
	{
		// This form carries context only; parameters and data are null.
		this (context, (Object[]) null, (byte[]) null);
	}


	/**
	  *Constructs an instance with context and data but without any parameters.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CutoffFromRemoteSuccessful (AContext[] context, byte[] m_Data)
	{
		// Parameters are null, and the data is attached exactly as given.
		this (context, (Object[]) null, m_Data);
	}


	/**
	  *Constructs an instance with data but without any context or parameters.
	  *
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CutoffFromRemoteSuccessful (byte[] m_Data)
	{
		// The resulting record holds only its fixed identity and the supplied data.
		this ((AContext[]) null, (Object[]) null, m_Data);
	}


	/**
	  *Constructs an instance with context and parameters but without any data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  */
	public CutoffFromRemoteSuccessful (AContext[] context, Object[] m_Params)
	{
		// Data is left null, meaning no attached data.
		this (context, m_Params, (byte[]) null);
	}


	/**
	  * Constructs an instance with parameters, context and data.
	  * 
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  * @param m_Data data to be associated with this instance. Null if none.
	  */
	public CutoffFromRemoteSuccessful (AContext[] context, Object[] m_Params, byte[] m_Data)
	{
		// Informational is the leading category here, not Warning, with OperationalIssue second.
		// Null CLOSES arrays mean this success event closes no earlier failure event. EVENT_ID and
		// SUPPORT_ID must stay consistent, because SUPPORT_ID is derived from EVENT_ID.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]{Informational.getInstance(), OperationalIssue.getInstance()}, context, m_Params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, m_Data);
	}
}
