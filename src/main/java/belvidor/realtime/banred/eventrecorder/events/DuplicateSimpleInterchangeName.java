package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

/**
  * Duplicate SimpleInterchange instance name.
  */
@SuppressWarnings ("serial")
public class DuplicateSimpleInterchangeName extends AEventRecord 
{
	/**
	  * Object array containing the origin of each parameter passed with the event.<br>
	  * E.g. param0:detail parameter 0.
	  */
	private final static Object[] PARAM_SOURCES =  {new Integer(0),
													new Integer(1),
													new Integer(2)};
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
	public final static int EVENT_ID = 0xc000274b;
	/**
	  * This is the support id used to uniquely identify a AEventRecord within a support interface.
	  */
	public final static int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);

    /**
     * Constructs an instance without any context, parameters or data.
     */
	public DuplicateSimpleInterchangeName()
	{
		// Delegates with plain nulls, which resolve to the only three-argument constructor.
		this (null, null, null);
	}

	/**
	  *Constructs an instance with parameters and data but without any context.
	  *
	  * @param m_Parameters parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public DuplicateSimpleInterchangeName (Object[] m_Parameters, byte[] m_Data)
	{
		// Without a context, the three detail values declared in PARAM_SOURCES must arrive through
		// m_Parameters.
		this (null, m_Parameters, m_Data);
	}

	/**
	  *Constructs an instance with parameters but without any context or data.
	  *
	  * @param m_Params parameters to be used with this instance.
	  */
	public DuplicateSimpleInterchangeName (Object[] m_Params)
	{
		// PARAM_SOURCES lists detail indices 0, 1 and 2, so callers pass three values in that
		// order.
		this (null, m_Params, null);
	}

	/**
	  *Constructs an instance with context but without any parameters or data.
	  *
	  * @param context env context to be used with this instance.
	  */
	public DuplicateSimpleInterchangeName (AContext[] context)
	{
		// With context only, none of the three declared detail positions is filled.
		this (context, null, null);
	}

	/**
	  *Constructs an instance with context and data but without any parameters.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public DuplicateSimpleInterchangeName (AContext[] context, byte[] m_Data)
	{
		// The parameters are null; the data is kept as given.
		this (context, null, m_Data);
	}

	/**
	  *Constructs an instance with data but without any context or parameters.
	  *
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public DuplicateSimpleInterchangeName (byte[] m_Data)
	{
		// Only data is set, so the three detail positions stay empty.
		this (null, null, m_Data);
	}

	/**
	  *Constructs an instance with context and parameters but without any data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  */
	public DuplicateSimpleInterchangeName (AContext[] context, Object[] m_Params)
	{
		// m_Params is read positionally against detail indices 0 to 2; reordering it changes which
		// detail each value fills.
		this (context, m_Params, null);
	}

	/**
	  * Constructs an instance with context, parameters and data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public DuplicateSimpleInterchangeName (AContext[] context, Object[] m_Params,
							byte[] m_Data)
	{
		// Error is fully qualified so it is not taken for java.lang.Error; OperationalIssue is
		// second. This event closes no other event.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID,
				 new ACategory[]{belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance()},
					context, m_Params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, m_Data);
	}
}
