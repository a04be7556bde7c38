/*
 * Defines an event record with a fixed event id and support interface string, filed under the
 * Warning and OperationalIssue categories. Every public constructor delegates to the
 * three-argument one, which is the only place the superclass is called; omitted contexts,
 * parameters or data arrive there as null.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class InvalidDataField_123CryptoServiceMsg extends AEventRecord
{
    /**
     * Null: the event defines no parameter-source table. Contrast the first record here, which
     * passes a context class and two Integer values.
     */
    private static final Object[] PARAM_SOURCES = null;

    private static final int[] CLOSES = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;       
    private static final String SUPPORT_INTERFACE = "Credibanco";

    public static final int EVENT_ID = -2147473609;
    /**
     * Computed once from EVENT_ID by the inherited getLowWord, so editing EVENT_ID alone is enough
     * to change both ids.
     */
    public static final int SUPPORT_ID = getLowWord (EVENT_ID);

    // constructors
    public InvalidDataField_123CryptoServiceMsg ()
    {
        this (null, null, (byte[])null);
    }       	
    
    public InvalidDataField_123CryptoServiceMsg (AContext[] contexts, Object[] params, byte[] data)
    {
        // This is the single superclass call. Add any new shared argument here rather than in the
        // convenience constructors.
        super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { Warning.getInstance(), OperationalIssue.getInstance() }, contexts, params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    public InvalidDataField_123CryptoServiceMsg (AContext[] contexts, Object[] params)
    {
        this (contexts, params, (byte[])null);
    }
    
    /**
     * Callers with no parameters must cast null, because this, the AContext[] and the byte[]
     * constructors all accept a bare null.
     */
    public InvalidDataField_123CryptoServiceMsg (Object[] params)
    {
        this (null, params, (byte[])null);
    }
    
    public InvalidDataField_123CryptoServiceMsg (Object[] params, byte[] data)
    {
        this (null, params, data);
    }
    
    public InvalidDataField_123CryptoServiceMsg (AContext[] contexts)
    {
        this (contexts, null, (byte[])null);
    }
    
    public InvalidDataField_123CryptoServiceMsg (AContext[] contexts, byte data[])
    {
        this (contexts, null, data);
    }
    
    public InvalidDataField_123CryptoServiceMsg (byte data[])
    {
        this (null, null, data);
    }
}
