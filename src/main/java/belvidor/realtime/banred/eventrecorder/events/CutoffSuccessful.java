package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.Informational;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

/**
  * Cutoff successful.
  */
@SuppressWarnings ("serial")
public class CutoffSuccessful extends AEventRecord 
{
	/**
	  * Object array containing the origin of each parameter passed with the event.<br>
	  * E.g. param0:interchange context.
	  */
	private final static Object[] PARAM_SOURCES =  {InterchangeContext.class};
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
	public final static int EVENT_ID = 0x40002711;
	/**
	  * This is the support id used to uniquely identify a AEventRecord within a support interface.
	  */
	public final static int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);

    /**
     * Constructs an instance without any context, parameters or data.
     */
	public CutoffSuccessful()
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
	public CutoffSuccessful (Object[] m_Parameters, byte[] m_Data)
	{
		// Without a context, the interchange source declared for param0 is not supplied here, so
		// that value must come in the parameters.
		this (null, m_Parameters, m_Data);
	}

	/**
	  *Constructs an instance with parameters but without any context or data.
	  *
	  * @param m_Params parameters to be used with this instance.
	  */
	public CutoffSuccessful (Object[] m_Params)
	{
		// Parameter index 0 is tied to InterchangeContext by PARAM_SOURCES.
		this (null, m_Params, null);
	}

	/**
	  *Constructs an instance with context but without any parameters or data.
	  *
	  * @param context env context to be used with this instance.
	  */
	public CutoffSuccessful (AContext[] context)
	{
		// This form carries context only; parameters and data are null.
		this (context, null, null);
	}

	/**
	  *Constructs an instance with context and data but without any parameters.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CutoffSuccessful (AContext[] context, byte[] m_Data)
	{
		// The parameters are null and the data is attached as given.
		this (context, null, m_Data);
	}

	/**
	  *Constructs an instance with data but without any context or parameters.
	  *
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CutoffSuccessful (byte[] m_Data)
	{
		// Only data is set; the declared param0 source then has no value.
		this (null, null, m_Data);
	}

	/**
	  *Constructs an instance with context and parameters but without any data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  */
	public CutoffSuccessful (AContext[] context, Object[] m_Params)
	{
		// Parameters are matched to PARAM_SOURCES by position, so index 0 is the interchange
		// context entry.
		this (context, m_Params, null);
	}

	/**
	  * Constructs an instance with context, parameters and data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CutoffSuccessful (AContext[] context, Object[] m_Params,
							byte[] m_Data)
	{
		// Informational plus OperationalIssue marks this as an operational success notice. The
		// null closes arrays mean no other event is closed.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID,
				 new ACategory[]{Informational.getInstance(), OperationalIssue.getInstance()},
					context, m_Params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, m_Data);
	}
}
