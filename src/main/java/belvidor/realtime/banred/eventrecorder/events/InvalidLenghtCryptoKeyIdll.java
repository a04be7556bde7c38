/*
 * Defines an event record with a fixed event id, a support interface string, and the Error and
 * OperationalIssue categories. Its constructors are thin overloads that fill the missing contexts,
 * parameters or data with null and end in the three-argument constructor, the only one that calls
 * the superclass.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class InvalidLenghtCryptoKeyIdll extends AEventRecord
{
    /**
     * Passed as null because this event declares no parameter sources.
     */
    private static final Object[] PARAM_SOURCES = null;

    private static final int[] CLOSES = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;       
    private static final String SUPPORT_INTERFACE = "Credibanco";

    public static final int EVENT_ID = -1073731753;
    /**
     * Follows EVENT_ID through the inherited getLowWord, evaluated once when the class loads.
     */
    public static final int SUPPORT_ID = getLowWord (EVENT_ID);

    // constructors
    public InvalidLenghtCryptoKeyIdll ()
    {
        this (null, null, (byte[])null);
    }       	
    
    public InvalidLenghtCryptoKeyIdll (AContext[] contexts, Object[] params, byte[] data)
    {
        // Error is spelled out in full because, unqualified, the name would mean java.lang.Error.
        // The closes arrays go through as null.
        super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance() }, contexts, params, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    public InvalidLenghtCryptoKeyIdll (AContext[] contexts, Object[] params)
    {
        this (contexts, params, (byte[])null);
    }
    
    /**
     * Passing an uncast null here is ambiguous with the AContext[] and byte[] single-argument
     * constructors.
     */
    public InvalidLenghtCryptoKeyIdll (Object[] params)
    {
        this (null, params, (byte[])null);
    }
    
    public InvalidLenghtCryptoKeyIdll (Object[] params, byte[] data)
    {
        this (null, params, data);
    }
    
    public InvalidLenghtCryptoKeyIdll (AContext[] contexts)
    {
        this (contexts, null, (byte[])null);
    }
    
    public InvalidLenghtCryptoKeyIdll (AContext[] contexts, byte data[])
    {
        this (contexts, null, data);
    }
    
    public InvalidLenghtCryptoKeyIdll (byte data[])
    {
        this (null, null, data);
    }
}
