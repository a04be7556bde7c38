package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

/**
  * Cannot process the issuer's reconciliation response from remote.
  */
@SuppressWarnings ("serial")
public class CannotProcessIssuerReconRspFromRemote extends AEventRecord 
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
	public final static int EVENT_ID = 0x80002720;
	/**
	  * This is the support id used to uniquely identify a AEventRecord within a support interface.
	  */
	public final static int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);

    /**
     * Constructs an instance without any context, parameters or data.
     */
	public CannotProcessIssuerReconRspFromRemote()
	{
		// Every constructor funnels into the three-argument form, so the event id, categories and
		// parameter sources are fixed in one place only.
		this (null, null, null);
	}

	/**
	  *Constructs an instance with parameters and data but without any context.
	  *
	  * @param m_Parameters parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CannotProcessIssuerReconRspFromRemote (Object[] m_Parameters, byte[] m_Data)
	{
		// Without a context, the interchange context named as the source of param0 is not attached
		// here, so callers should supply it through the parameters.
		this (null, m_Parameters, m_Data);
	}

	/**
	  *Constructs an instance with parameters but without any context or data.
	  *
	  * @param m_Params parameters to be used with this instance.
	  */
	public CannotProcessIssuerReconRspFromRemote (Object[] m_Params)
	{
		// The parameter array is read by index against PARAM_SOURCES, so its entry 0 corresponds
		// to the interchange context source.
		this (null, m_Params, null);
	}

	/**
	  *Constructs an instance with context but without any parameters or data.
	  *
	  * @param context env context to be used with this instance.
	  */
	public CannotProcessIssuerReconRspFromRemote (AContext[] context)
	{
		// Context alone is enough when no parameter values are needed; the parameter and data
		// slots stay null.
		this (context, null, null);
	}

	/**
	  *Constructs an instance with context and data but without any parameters.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CannotProcessIssuerReconRspFromRemote (AContext[] context, byte[] m_Data)
	{
		// Null parameters are passed on unchanged, so the record carries context and raw data
		// only.
		this (context, null, m_Data);
	}

	/**
	  *Constructs an instance with data but without any context or parameters.
	  *
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CannotProcessIssuerReconRspFromRemote (byte[] m_Data)
	{
		// Data is kept as given; a null array means the event has no attached data.
		this (null, null, m_Data);
	}

	/**
	  *Constructs an instance with context and parameters but without any data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  */
	public CannotProcessIssuerReconRspFromRemote (AContext[] context, Object[] m_Params)
	{
		// Passing null for data is the same as having no attached data.
		this (context, m_Params, null);
	}

	/**
	  * Constructs an instance with context, parameters and data.
	  *
	  * @param context env context to be used with this instance.
	  * @param m_Params parameters to be used with this instance.
	  * @param m_Data data associated with this instance. Null if none.
	  */
	public CannotProcessIssuerReconRspFromRemote (AContext[] context, Object[] m_Params, byte[] m_Data)
	{
		// Warning comes first and OperationalIssue second. The null CLOSES arrays mean this event
		// closes no other event, either in this interface or in other interfaces.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[]{Warning.getInstance(),
													OperationalIssue.getInstance()},
				context, m_Params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, m_Data);
	}
}
