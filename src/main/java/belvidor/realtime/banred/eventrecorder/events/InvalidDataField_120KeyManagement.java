/*
 * Declares an event record with a fixed event id, a support interface string, and the Warning and
 * OperationalIssue categories. Its convenience constructors differ only in which of contexts,
 * parameters and data they accept; each forwards to the three-argument constructor, which passes
 * null for the rest to the superclass.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class InvalidDataField_120KeyManagement extends AEventRecord
{
    /**
     * Left null because this event defines no parameter-source table; the superclass receives it
     * directly.
     */
    private static final Object[] PARAM_SOURCES = null;

    private static final int[] CLOSES = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;       
    private static final String SUPPORT_INTERFACE = "Credibanco";

    public static final int EVENT_ID = -2147473606;
    /**
     * Follows from EVENT_ID via the inherited getLowWord at class load, so the two ids cannot
     * drift apart.
     */
    public static final int SUPPORT_ID = getLowWord (EVENT_ID);

    // constructors
    public InvalidDataField_120KeyManagement ()
    {
        this (null, null, (byte[])null);
    }       	
    
    public InvalidDataField_120KeyManagement (AContext[] contexts, Object[] params, byte[] data)
    {
        // The closes arrays are null, and the category pair is created anew for every instance.
        super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { Warning.getInstance(), OperationalIssue.getInstance() }, contexts, params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    /**
     * Passing two literal nulls does not compile, because the (Object[], byte[]) and (AContext[],
     * byte[]) overloads are also applicable.
     */
    public InvalidDataField_120KeyManagement (AContext[] contexts, Object[] params)
    {
        this (contexts, params, (byte[])null);
    }
    
    public InvalidDataField_120KeyManagement (Object[] params)
    {
        this (null, params, (byte[])null);
    }
    
    public InvalidDataField_120KeyManagement (Object[] params, byte[] data)
    {
        this (null, params, data);
    }
    
    public InvalidDataField_120KeyManagement (AContext[] contexts)
    {
        this (contexts, null, (byte[])null);
    }
    
    public InvalidDataField_120KeyManagement (AContext[] contexts, byte data[])
    {
        this (contexts, null, data);
    }
    
    public InvalidDataField_120KeyManagement (byte data[])
    {
        this (null, null, data);
    }
}
