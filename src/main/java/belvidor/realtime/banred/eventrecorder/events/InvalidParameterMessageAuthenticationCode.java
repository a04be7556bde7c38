/*
 * Defines an event record whose fixed event id, support interface string, and Error and
 * OperationalIssue categories are handed to the superclass along with caller-supplied contexts,
 * parameters and raw data. Every constructor chains into the three-argument one, so the superclass
 * is reached from a single call and omitted inputs always arrive as null.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class InvalidParameterMessageAuthenticationCode extends AEventRecord
{
    /**
     * Null, because this event declares no parameter-source table; it is passed to the superclass
     * unchanged.
     */
    private static final Object[] PARAM_SOURCES = null;

    private static final int[] CLOSES = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;       
    private static final String SUPPORT_INTERFACE = "Credibanco";

    public static final int EVENT_ID = -1073731758;
    /**
     * Obtained from EVENT_ID through the inherited getLowWord at class initialisation, so both ids
     * change together.
     */
    public static final int SUPPORT_ID = getLowWord (EVENT_ID);

    // constructors
    public InvalidParameterMessageAuthenticationCode ()
    {
        this (null, null, (byte[])null);
    }       	
    
    public InvalidParameterMessageAuthenticationCode (AContext[] contexts, Object[] params, byte[] data)
    {
        // Error is fully qualified to avoid java.lang.Error. The category array is rebuilt for
        // every instance, and both closes arrays are null.
        super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance() }, contexts, params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    public InvalidParameterMessageAuthenticationCode (AContext[] contexts, Object[] params)
    {
        this (contexts, params, (byte[])null);
    }
    
    /**
     * An uncast null would match this, the AContext[] and the byte[] constructors alike, so
     * callers must cast it.
     */
    public InvalidParameterMessageAuthenticationCode (Object[] params)
    {
        this (null, params, (byte[])null);
    }
    
    public InvalidParameterMessageAuthenticationCode (Object[] params, byte[] data)
    {
        this (null, params, data);
    }
    
    public InvalidParameterMessageAuthenticationCode (AContext[] contexts)
    {
        this (contexts, null, (byte[])null);
    }
    
    public InvalidParameterMessageAuthenticationCode (AContext[] contexts, byte data[])
    {
        this (contexts, null, data);
    }
    
    public InvalidParameterMessageAuthenticationCode (byte data[])
    {
        this (null, null, data);
    }
}
