/*
 * Defines an event record that passes its superclass a fixed event id, a support interface string,
 * the Error and OperationalIssue categories and a parameter-source table. Every constructor chains
 * to the three-argument one and passes null for any contexts, parameters or data it does not take.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class IncorrectUserParameterLength extends AEventRecord
{
	/**
	 * This table is static and shared by all instances. Its first entry is a context class and the
	 * next two are Integer values, all handed unchanged to the superclass.
	 */
	private static final Object[] PARAM_SOURCES = 
	{
		InterchangeContext.class,	
			
		new Integer    (0),
		new Integer    (1),
	};

	
	private static final int[] CLOSES = null;
	private static final int[] CLOSES_SUPPORT_IDS = null;		
	private static final String SUPPORT_INTERFACE = "banred";
	public static final int EVENT_ID = -1073731793;
	/**
	 * Computed from EVENT_ID when the class loads, so any change to EVENT_ID also changes this
	 * value.
	 */
	public static final int SUPPORT_ID = getLowWord (EVENT_ID);
	
	// constructors
	public IncorrectUserParameterLength ()
	{
		this (null, null, (byte[])null);
	}		
	
	public IncorrectUserParameterLength (AContext[] contexts, Object[] params, byte[] data)
	{
		// Error is fully qualified because the simple name would otherwise resolve to
		// java.lang.Error.
		super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance()   }, contexts, params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
	}
	
	public IncorrectUserParameterLength (AContext[] contexts, Object[] params)
	{
		this (contexts, params, (byte[])null);
	}
	
	/**
	 * A bare null argument fits this constructor, the AContext[] one and the byte[] one equally,
	 * so callers must cast it.
	 */
	public IncorrectUserParameterLength (Object[] params)
	{
		this (null, params, (byte[])null);
	}
	
	public IncorrectUserParameterLength (Object[] params, byte[] data)
	{
		this (null, params, data);
	}
	
	public IncorrectUserParameterLength (AContext[] contexts)
	{
		this (contexts, null, (byte[])null);
	}
	
	public IncorrectUserParameterLength (AContext[] contexts, byte data[])
	{
		this (contexts, null, data);
	}
	
	public IncorrectUserParameterLength (byte data[])
	{
		this (null, null, data);
	}
}
