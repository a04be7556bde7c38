package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

/**
  * Error creating persistent hashtables.
  */
@SuppressWarnings ("serial")
public class ErrorCreatingPersistentHashtables extends AEventRecord 
{
	/**
	  * Object array containing the origin of each parameter passed with the event.
	  */
	private final static Object[] PARAM_SOURCES = null;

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
	private final static String SUPPORT_INTERFACE = "banred";
	/**
	  * This is the id used to uniquely identify a AEventRecord.
	  */
	public final static int EVENT_ID = 0xc0002742;
	/**
	  * This is the support id used to uniquely identify a AEventRecord within a support interface.
	  */
	public final static int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);

    /**
     * Constructs an instance without any context, parameters or data.
     */
	public ErrorCreatingPersistentHashtables()
	{
		// Delegates with plain nulls, which still bind to the single three-argument constructor.
		this (null, null, null);
	}

	/**
	  *Constructs an instance with parameters and data but without any context.
	  *
	  * @param m_Parameters parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public ErrorCreatingPersistentHashtables (Object[] m_Parameters, byte[] m_Data)
	{
		// The context is null; parameters and data are kept as given.
		this (null, m_Parameters, m_Data);
	}

	/**
	  *Constructs an instance with parameters but without any context or data.
	  *
	  * @param m_Params parameters to be used with this instance.
	  */
	public ErrorCreatingPersistentHashtables (Object[] m_Params)
	{
		// With PARAM_SOURCES null, parameter positions carry no declared source.
		this (null, m_Params, null);
	}

	/**
	  *Constructs an instance with context but without any parameters or data.
	  *
	  * @param context env context to be used with this instance.
	  */
	public ErrorCreatingPersistentHashtables (AContext[] context)
	{
		// Context only; the parameter and data slots are null.
		this (context, null, null);
	}

	/**
	  *Constructs an instance with context and data but without any parameters.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public ErrorCreatingPersistentHashtables (AContext[] context, byte[] m_Data)
	{
		// Parameters are null and the data is passed through.
		this (context, null, m_Data);
	}

	/**
	  *Constructs an instance with data but without any context or parameters.
	  *
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public ErrorCreatingPersistentHashtables (byte[] m_Data)
	{
		// Only data is set; context and parameters stay null.
		this (null, null, m_Data);
	}

	/**
	  *Constructs an instance with context and parameters but without any data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  */
	public ErrorCreatingPersistentHashtables (AContext[] context, Object[] m_Params)
	{
		// Null data means nothing is attached.
		this (context, m_Params, null);
	}

	/**
	  * Constructs an instance with context, parameters and data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public ErrorCreatingPersistentHashtables (AContext[] context, Object[] m_Params,
							byte[] m_Data)
	{
		// The Error category is fully qualified to avoid java.lang.Error, and OperationalIssue
		// follows it. Null closes arrays mean this event closes no other.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID,
				 new ACategory[]{belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance()},
					context, m_Params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, m_Data);
	}
}
