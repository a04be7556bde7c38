/*
 * Defines an event record tagged with the Warning and OperationalIssue categories and carrying a
 * fixed event id and support interface string. Each overload supplies null for the arguments it
 * leaves out and delegates to the three-argument constructor, which forwards everything, plus the
 * class constants, to the superclass.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class InvalidMacCredibancoNtwrk extends AEventRecord
{
    /**
     * Null, because no parameter-source table is declared for this event.
     */
    private static final Object[] PARAM_SOURCES = null;

    private static final int[] CLOSES = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;       
    private static final String SUPPORT_INTERFACE = "Credibanco";

    public static final int EVENT_ID = -2147473613;
    /**
     * Tied to EVENT_ID through the inherited getLowWord at class initialisation, so the pair stays
     * consistent if the id is renumbered.
     */
    public static final int SUPPORT_ID = getLowWord (EVENT_ID);

    // constructors
    public InvalidMacCredibancoNtwrk ()
    {
        this (null, null, (byte[])null);
    }       	
    
    public InvalidMacCredibancoNtwrk (AContext[] contexts, Object[] params, byte[] data)
    {
        // This is the only superclass call in the class. Both closes arrays are null, and a new
        // category array is made each time.
        super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { Warning.getInstance(), OperationalIssue.getInstance() }, contexts, params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    public InvalidMacCredibancoNtwrk (AContext[] contexts, Object[] params)
    {
        this (contexts, params, (byte[])null);
    }
    
    /**
     * A bare null argument needs a cast to pick this overload over the AContext[] or byte[] ones.
     */
    public InvalidMacCredibancoNtwrk (Object[] params)
    {
        this (null, params, (byte[])null);
    }
    
    public InvalidMacCredibancoNtwrk (Object[] params, byte[] data)
    {
        this (null, params, data);
    }
    
    public InvalidMacCredibancoNtwrk (AContext[] contexts)
    {
        this (contexts, null, (byte[])null);
    }
    
    public InvalidMacCredibancoNtwrk (AContext[] contexts, byte data[])
    {
        this (contexts, null, data);
    }
    
    public InvalidMacCredibancoNtwrk (byte data[])
    {
        this (null, null, data);
    }
}
