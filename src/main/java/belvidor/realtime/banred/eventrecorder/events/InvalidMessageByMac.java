/*
 * Defines an event record with a fixed event id, a support interface string, and the Error and
 * OperationalIssue categories. The convenience constructors differ only in which inputs they
 * accept, and each passes null for the rest into the three-argument constructor.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class InvalidMessageByMac extends AEventRecord
{
    /**
     * No parameter-source table is declared, so null is forwarded to the superclass.
     */
    private static final Object[] PARAM_SOURCES = null;

    private static final int[] CLOSES = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;       
    private static final String SUPPORT_INTERFACE = "Credibanco";

    public static final int EVENT_ID = -1073731765;
    /**
     * Computed from EVENT_ID by the inherited getLowWord when the class loads; change EVENT_ID and
     * this follows.
     */
    public static final int SUPPORT_ID = getLowWord (EVENT_ID);

    // constructors
    public InvalidMessageByMac ()
    {
        this (null, null, (byte[])null);
    }       	
    
    public InvalidMessageByMac (AContext[] contexts, Object[] params, byte[] data)
    {
        // Error carries its package name so that it does not resolve to java.lang.Error. The
        // closes arrays are null.
        super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance() }, contexts, params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    /**
     * Two literal nulls also match the (Object[], byte[]) and (AContext[], byte[]) overloads and
     * none is most specific, so at least one argument must be cast.
     */
    public InvalidMessageByMac (AContext[] contexts, Object[] params)
    {
        this (contexts, params, (byte[])null);
    }
    
    public InvalidMessageByMac (Object[] params)
    {
        this (null, params, (byte[])null);
    }
    
    public InvalidMessageByMac (Object[] params, byte[] data)
    {
        this (null, params, data);
    }
    
    public InvalidMessageByMac (AContext[] contexts)
    {
        this (contexts, null, (byte[])null);
    }
    
    public InvalidMessageByMac (AContext[] contexts, byte data[])
    {
        this (contexts, null, data);
    }
    
    public InvalidMessageByMac (byte data[])
    {
        this (null, null, data);
    }
}
