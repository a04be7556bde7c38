/*
 * Declares an event record whose identity is fixed: one event id, one support interface string,
 * and the categories Error and OperationalIssue. All seven constructors reduce to the
 * three-argument form, which forwards those constants together with the caller's contexts,
 * parameters and raw data to the superclass.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class InterchangeRecordRetrievalFailed extends AEventRecord
{
    /**
     * Null, so the event carries no parameter-source table. Compare the first record here, which
     * supplies one.
     */
    private static final Object[] PARAM_SOURCES = null;

    private static final int[] CLOSES = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;       
    private static final String SUPPORT_INTERFACE = "Credibanco";

    public static final int EVENT_ID = -1073731773;
    /**
     * getLowWord runs once at class load on EVENT_ID; editing EVENT_ID silently changes this id as
     * well.
     */
    public static final int SUPPORT_ID = getLowWord (EVENT_ID);

    // constructors
    public InterchangeRecordRetrievalFailed ()
    {
        this (null, null, (byte[])null);
    }       	
    
    public InterchangeRecordRetrievalFailed (AContext[] contexts, Object[] params, byte[] data)
    {
        // Both closes arrays are null constants and reach the superclass as they are.
        super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance() }, contexts, params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    public InterchangeRecordRetrievalFailed (AContext[] contexts, Object[] params)
    {
        this (contexts, params, (byte[])null);
    }
    
    /**
     * Calling this with an uncast null is a compile error, because the AContext[] and byte[]
     * single-argument constructors are equally applicable.
     */
    public InterchangeRecordRetrievalFailed (Object[] params)
    {
        this (null, params, (byte[])null);
    }
    
    public InterchangeRecordRetrievalFailed (Object[] params, byte[] data)
    {
        this (null, params, data);
    }
    
    public InterchangeRecordRetrievalFailed (AContext[] contexts)
    {
        this (contexts, null, (byte[])null);
    }
    
    public InterchangeRecordRetrievalFailed (AContext[] contexts, byte data[])
    {
        this (contexts, null, data);
    }
    
    public InterchangeRecordRetrievalFailed (byte data[])
    {
        this (null, null, data);
    }
}
