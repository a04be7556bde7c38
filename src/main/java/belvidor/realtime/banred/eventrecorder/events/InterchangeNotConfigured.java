/*
 * Defines an event record with a fixed event id, a support interface string and the Error and
 * OperationalIssue categories. Each constructor funnels into the three-argument one and fills in
 * null for whatever contexts, parameters or data it is not given.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class InterchangeNotConfigured extends AEventRecord
{
    /**
     * No parameter-source table is supplied for this event; the null goes straight to the
     * superclass constructor.
     */
    private static final Object[] PARAM_SOURCES = null;

    private static final int[] CLOSES = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;       
    private static final String SUPPORT_INTERFACE = "Credibanco";

    public static final int EVENT_ID = -1073731771;
    /**
     * Derived from EVENT_ID by the inherited getLowWord at class initialisation, so the two always
     * move together.
     */
    public static final int SUPPORT_ID = getLowWord (EVENT_ID);

    // constructors
    public InterchangeNotConfigured ()
    {
        this (null, null, (byte[])null);
    }       	
    
    public InterchangeNotConfigured (AContext[] contexts, Object[] params, byte[] data)
    {
        // The category array is built anew on each construction. Error is written in full so that
        // it is not taken as java.lang.Error.
        super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance() }, contexts, params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    /**
     * With two literal nulls, this overload, (Object[], byte[]) and (AContext[], byte[]) all apply
     * and none is most specific, so callers must cast.
     */
    public InterchangeNotConfigured (AContext[] contexts, Object[] params)
    {
        this (contexts, params, (byte[])null);
    }
    
    public InterchangeNotConfigured (Object[] params)
    {
        this (null, params, (byte[])null);
    }
    
    public InterchangeNotConfigured (Object[] params, byte[] data)
    {
        this (null, params, data);
    }
    
    public InterchangeNotConfigured (AContext[] contexts)
    {
        this (contexts, null, (byte[])null);
    }
    
    public InterchangeNotConfigured (AContext[] contexts, byte data[])
    {
        this (contexts, null, data);
    }
    
    public InterchangeNotConfigured (byte data[])
    {
        this (null, null, data);
    }
}
