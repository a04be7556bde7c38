package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

/**
  * Crypto service message not present.
  */
@SuppressWarnings ("serial")
public class CryptoServMsgNotPresent extends AEventRecord 
{

	/**
	  * Object array containing the origin of each parameter passed with the event.
	  */
	private final static Object[] PARAM_SOURCES = null;

	/**
	  * This is the id used to uniquely identify a AEventRecord.
	  */
	public final static int EVENT_ID = 0x8000272b;
	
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
	public CryptoServMsgNotPresent ()
	{
		// All overloads delegate here through explicitly typed nulls. Only one three-argument
		// constructor exists, so overload resolution cannot become ambiguous.
		this ((AContext[]) null, (Object[]) null, (byte[]) null);
	}


	/**
	  *Constructs an instance with parameters and data but without any context.
	  *
	  * @param m_Parameters parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CryptoServMsgNotPresent (Object[] m_Parameters, byte[] m_Data)
	{
		// The context is null; the parameters and data are passed through unchanged.
		this ((AContext[]) null, m_Parameters, m_Data);
	}


	/**
	  *Constructs an instance with parameters but without any context or data.
	  *
	  * @param m_Params parameters to be used with this instance.
	  */
	public CryptoServMsgNotPresent (Object[] m_Params)
	{
		// PARAM_SOURCES is null, so parameter positions carry no declared source.
		this ((AContext[]) null, m_Params, (byte[]) null);
	}


	/**
	  *Constructs an instance with context but without any parameters or data.
	  *
	  * @param context env context to be used with this instance.
	  */
	public CryptoServMsgNotPresent (AContext[] context)
	{
		// This form carries context only; the parameter and data slots are null.
		this (context, (Object[]) null, (byte[]) null);
	}


	/**
	  *Constructs an instance with context and data but without any parameters.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CryptoServMsgNotPresent (AContext[] context, byte[] m_Data)
	{
		// Parameters are omitted and the data array, null or not, is kept as given.
		this (context, (Object[]) null, m_Data);
	}


	/**
	  *Constructs an instance with data but without any context or parameters.
	  *
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CryptoServMsgNotPresent (byte[] m_Data)
	{
		// The record built here has only its id, categories and the given data.
		this ((AContext[]) null, (Object[]) null, m_Data);
	}


	/**
	  *Constructs an instance with context and parameters but without any data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  */
	public CryptoServMsgNotPresent (AContext[] context, Object[] m_Params)
	{
		// The data is null, so nothing beyond context and parameters is attached.
		this (context, m_Params, (byte[]) null);
	}


	/**
	  * Constructs an instance with parameters, context and data.
	  * 
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  * @param m_Data data to be associated with this instance. Null if none.
	  */
	public CryptoServMsgNotPresent (AContext[] context, Object[] m_Params, byte[] m_Data)
	{
		// Warning and OperationalIssue are passed as the categories. The null closes arrays mean
		// raising this event clears no earlier one. SUPPORT_ID is derived from EVENT_ID, so the
		// two must be changed together.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]{Warning.getInstance(), OperationalIssue.getInstance()}, context, m_Params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, m_Data);
	}
}
