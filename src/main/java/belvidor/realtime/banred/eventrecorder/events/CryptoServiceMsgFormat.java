package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

/**
  * Incorrect crypto service message format.
  */
@SuppressWarnings ("serial")
public class CryptoServiceMsgFormat extends AEventRecord 
{
	/**
	  * Object array containing the origin of each parameter passed with the event.<br>
	  * E.g. param0:detail parameter 0.
	  */
	private final static Object[] PARAM_SOURCES =  {new Integer(0),
													new Integer(1)};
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
	public final static int EVENT_ID = 0xc0002732;
	/**
	  * This is the support id used to uniquely identify a AEventRecord within a support interface.
	  */
	public final static int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);

    /**
     * Constructs an instance without any context, parameters or data.
     */
	public CryptoServiceMsgFormat()
	{
		// Delegates to the full constructor. The unadorned nulls still bind to the single
		// three-argument form.
		this (null, null, null);
	}

	/**
	  *Constructs an instance with parameters and data but without any context.
	  *
	  * @param m_Parameters parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CryptoServiceMsgFormat (Object[] m_Parameters, byte[] m_Data)
	{
		// Without a context, the two detail values named in PARAM_SOURCES must come in through
		// m_Parameters.
		this (null, m_Parameters, m_Data);
	}

	/**
	  *Constructs an instance with parameters but without any context or data.
	  *
	  * @param m_Params parameters to be used with this instance.
	  */
	public CryptoServiceMsgFormat (Object[] m_Params)
	{
		// PARAM_SOURCES lists detail 0 and detail 1, so callers are expected to pass values in
		// those two positions, in that order.
		this (null, m_Params, null);
	}

	/**
	  *Constructs an instance with context but without any parameters or data.
	  *
	  * @param context env context to be used with this instance.
	  */
	public CryptoServiceMsgFormat (AContext[] context)
	{
		// With no parameters, the two declared detail positions are left empty.
		this (context, null, null);
	}

	/**
	  *Constructs an instance with context and data but without any parameters.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CryptoServiceMsgFormat (AContext[] context, byte[] m_Data)
	{
		// Parameters are null and the data is kept as given.
		this (context, null, m_Data);
	}

	/**
	  *Constructs an instance with data but without any context or parameters.
	  *
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CryptoServiceMsgFormat (byte[] m_Data)
	{
		// Only the data is set; context and parameters stay null.
		this (null, null, m_Data);
	}

	/**
	  *Constructs an instance with context and parameters but without any data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  */
	public CryptoServiceMsgFormat (AContext[] context, Object[] m_Params)
	{
		// The parameter order must follow PARAM_SOURCES: index 0, then index 1.
		this (context, m_Params, null);
	}

	/**
	  * Constructs an instance with context, parameters and data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CryptoServiceMsgFormat (AContext[] context, Object[] m_Params,
							byte[] m_Data)
	{
		// This event uses the Error category, written fully qualified so it is not confused with
		// java.lang.Error, followed by OperationalIssue. It closes no other event.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID,
				 new ACategory[]{belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance()},
					context, m_Params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, m_Data);
	}
}
