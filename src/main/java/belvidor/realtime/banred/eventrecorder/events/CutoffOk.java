package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

/**
  * Cut-off ok.
  */
@SuppressWarnings ("serial")
public class CutoffOk extends AEventRecord 
{

	/**
	  * Object array containing the origin of each parameter passed with the event.
	  */
	private final static Object[] PARAM_SOURCES = null;

	/**
	  * This is the id used to uniquely identify a AEventRecord.
	  */
	public final static int EVENT_ID = 0x4000271d;
	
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
	public CutoffOk ()
	{
		// All overloads reach the three-argument constructor through typed nulls. Only one such
		// constructor exists, so the casts do not change which one is called.
		this ((AContext[]) null, (Object[]) null, (byte[]) null);
	}


	/**
	  *Constructs an instance with parameters and data but without any context.
	  *
	  * @param m_Parameters parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CutoffOk (Object[] m_Parameters, byte[] m_Data)
	{
		// The context is null; parameters and data are kept as passed.
		this ((AContext[]) null, m_Parameters, m_Data);
	}


	/**
	  *Constructs an instance with parameters but without any context or data.
	  *
	  * @param m_Params parameters to be used with this instance.
	  */
	public CutoffOk (Object[] m_Params)
	{
		// With PARAM_SOURCES null, the parameters have no declared origin.
		this ((AContext[]) null, m_Params, (byte[]) null);
	}


	/**
	  *Constructs an instance with context but without any parameters or data.
	  *
	  * @param context env context to be used with this instance.
	  */
	public CutoffOk (AContext[] context)
	{
		// Context only; the parameter and data slots remain null.
		this (context, (Object[]) null, (byte[]) null);
	}


	/**
	  *Constructs an instance with context and data but without any parameters.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CutoffOk (AContext[] context, byte[] m_Data)
	{
		// The parameters are null, and the data array is passed through, null included.
		this (context, (Object[]) null, m_Data);
	}


	/**
	  *Constructs an instance with data but without any context or parameters.
	  *
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CutoffOk (byte[] m_Data)
	{
		// Context and parameters are absent, leaving the id, categories and data.
		this ((AContext[]) null, (Object[]) null, m_Data);
	}


	/**
	  *Constructs an instance with context and parameters but without any data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  */
	public CutoffOk (AContext[] context, Object[] m_Params)
	{
		// A null data array means nothing extra is attached.
		this (context, m_Params, (byte[]) null);
	}


	/**
	  * Constructs an instance with parameters, context and data.
	  * 
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  * @param m_Data data to be associated with this instance. Null if none.
	  */
	public CutoffOk (AContext[] context, Object[] m_Params, byte[] m_Data)
	{
		// The categories are Informational and then OperationalIssue. Because CLOSES and
		// CLOSES_SUPPORT_IDS are null, this event is not linked to any other event it would close.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]{Informational.getInstance(), OperationalIssue.getInstance()}, context, m_Params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, m_Data);
	}
}
