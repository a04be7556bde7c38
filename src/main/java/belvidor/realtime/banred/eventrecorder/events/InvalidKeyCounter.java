/*
 * Defines an event record that identifies itself to the superclass with a fixed event id, a
 * support interface string, and the Warning and OperationalIssue categories. All constructors
 * chain down to the three-argument one and pass null for whatever they omit.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class InvalidKeyCounter extends AEventRecord
{
    /**
     * No parameter-source table exists for this event, so null is what the superclass receives.
     */
    private static final Object[] PARAM_SOURCES = null;

    private static final int[] CLOSES = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;       
    private static final String SUPPORT_INTERFACE = "Credibanco";

    public static final int EVENT_ID = -2147473616;
    /**
     * Derived from EVENT_ID at class initialisation by the inherited getLowWord, never set
     * independently.
     */
    public static final int SUPPORT_ID = getLowWord (EVENT_ID);

    // constructors
    public InvalidKeyCounter ()
    {
        this (null, null, (byte[])null);
    }       	
    
    public InvalidKeyCounter (AContext[] contexts, Object[] params, byte[] data)
    {
        // The category array is freshly allocated on each construction, and both closes arrays
        // stay null.
        super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { Warning.getInstance(), OperationalIssue.getInstance() }, contexts, params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    public InvalidKeyCounter (AContext[] contexts, Object[] params)
    {
        this (contexts, params, (byte[])null);
    }
    
    /**
     * A literal null argument needs a cast, because three single-array constructors would accept
     * it.
     */
    public InvalidKeyCounter (Object[] params)
    {
        this (null, params, (byte[])null);
    }
    
    public InvalidKeyCounter (Object[] params, byte[] data)
    {
        this (null, params, data);
    }
    
    public InvalidKeyCounter (AContext[] contexts)
    {
        this (contexts, null, (byte[])null);
    }
    
    public InvalidKeyCounter (AContext[] contexts, byte data[])
    {
        this (contexts, null, data);
    }
    
    public InvalidKeyCounter (byte data[])
    {
        this (null, null, data);
    }
}
