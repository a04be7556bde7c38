/*
 * Defines an event record tagged Warning and OperationalIssue, with no parameter sources and no
 * closing lists. Every constructor leads to the three-argument one, which passes the fixed event
 * id, the support id derived from it, the shared constants and the caller's context, detail and
 * raw data to AEventRecord, with null for anything left out.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;

public class SignOnFailed
    extends  AEventRecord
{
    // ******************************************************************
    // class fields
    // ******************************************************************
   	
    private static final String SUPPORT_INTERFACE = "Credibanco";
    public static final int EVENT_ID = -2147473644;

    /**
     * Derived at class initialization from EVENT_ID through the inherited getLowWord helper.
     */
    public static final int SUPPORT_ID = getLowWord(EVENT_ID);
    /**
     * Null, so no parameter-source mapping is supplied to the superclass for this event.
     */
    private static final Object[] PARAM_SOURCES = null;

    private static final int[] CLOSES            = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;

    // ******************************************************************
    // Constructors
    // ******************************************************************
	
    public SignOnFailed()
    {
        this((AContext[])null, (Object[])null, (byte[])null);
    }

    public SignOnFailed(AContext[] context, Object[] detail, byte[] data)
    {
        // Every overload ends here; a new two-category array is built for each instance, and the
        // three caller arguments are forwarded unchanged.
        super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, 
				new ACategory[] {belvidor.realtime.sdk.eventrecorder.categories.Warning.getInstance(), belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue.getInstance()},
                context, detail, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    public SignOnFailed(AContext[] context, Object[] detail)
    {
        this(context, detail, (byte[])null);
    }

    public SignOnFailed(Object[] detail)
    {
        this((AContext[])null, detail, (byte[])null);
    }

    public SignOnFailed(Object[] detail, byte[] data)
    {
        this((AContext[])null, detail, data);
    }

    public SignOnFailed(AContext[] context)
    {
        this(context, (Object[])null, (byte[])null);
    }

    /**
     * Passing an uncast null as data is ambiguous with the (AContext[], Object[]) overload, so the
     * null must be cast to byte[].
     */
    public SignOnFailed(AContext[] context, byte[] data)
    {
        this(context, (Object[])null, data);
    }

    public SignOnFailed(byte[] data)
    {
        this((AContext[])null, (Object[])null, data);
    }
}
