/*
 * Defines an event record tagged with the Warning and OperationalIssue categories instead of
 * Error. It carries a fixed event id and a support interface string. Every constructor ends in the
 * three-argument one, with null standing in for each omitted argument.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class InvalidAddressKey extends AEventRecord
{
    /**
     * No parameter sources are defined for this event, so null is forwarded.
     */
    private static final Object[] PARAM_SOURCES = null;

    private static final int[] CLOSES = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;       
    private static final String SUPPORT_INTERFACE = "Credibanco";

    public static final int EVENT_ID = -2147473639;
    /**
     * Taken from EVENT_ID through the inherited getLowWord when the class initialises; keep it
     * derived rather than hard-coded.
     */
    public static final int SUPPORT_ID = getLowWord (EVENT_ID);

    // constructors
    public InvalidAddressKey ()
    {
        this (null, null, (byte[])null);
    }       	
    
    public InvalidAddressKey (AContext[] contexts, Object[] params, byte[] data)
    {
        // Warning is used here with OperationalIssue, where the Error-level events pass Error.
        super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { Warning.getInstance(), OperationalIssue.getInstance() }, contexts, params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    public InvalidAddressKey (AContext[] contexts, Object[] params)
    {
        this (contexts, params, (byte[])null);
    }
    
    /**
     * An uncast null argument is ambiguous among the three single-array constructors.
     */
    public InvalidAddressKey (Object[] params)
    {
        this (null, params, (byte[])null);
    }
    
    public InvalidAddressKey (Object[] params, byte[] data)
    {
        this (null, params, data);
    }
    
    public InvalidAddressKey (AContext[] contexts)
    {
        this (contexts, null, (byte[])null);
    }
    
    public InvalidAddressKey (AContext[] contexts, byte data[])
    {
        this (contexts, null, data);
    }
    
    public InvalidAddressKey (byte data[])
    {
        this (null, null, data);
    }
}
