/*
 * Defines an event record placed in four categories, Informational, Initialization, SystemicAlert
 * and OperationalIssue, with an InterchangeContext class and an Integer position as its parameter
 * sources. Each constructor delegates to the three-argument form, which forwards the fixed event
 * id, the support id derived from it, null closing lists and the caller's context, detail and raw
 * data to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;

public class RuntimeParametersLoadedBem
    extends  AEventRecord
{
    // ******************************************************************
    // class fields
    // ******************************************************************

    private static final String SUPPORT_INTERFACE = "banred";
    public static final int EVENT_ID = 1073751829;

    /**
     * Obtained once, as the class initializes, by passing EVENT_ID to the inherited getLowWord.
     */
    public static final int SUPPORT_ID = getLowWord(EVENT_ID);
    /**
     * Two entries, a context class followed by the Integer 0, forwarded to the superclass
     * unchanged for every instance.
     */
    private static final Object[] PARAM_SOURCES = new Object[] {belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext.class,new Integer(0)};

    /**
     * Neither closing array is set; both go to the superclass as null.
     */
    private static final int[] CLOSES            = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;

    // ******************************************************************
    // Constructors
    // ******************************************************************

    public RuntimeParametersLoadedBem()
    {
        this((AContext[])null, (Object[])null, (byte[])null);
    }

    public RuntimeParametersLoadedBem(AContext[] context, Object[] detail, byte[] data)
    {
        // The four-element category array is rebuilt on every construction from the singletons,
        // while context, detail and data pass through as given, null included.
        super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID,
				new ACategory[] {belvidor.realtime.sdk.eventrecorder.categories.Informational.getInstance(), belvidor.realtime.sdk.eventrecorder.categories.Initialization.getInstance(), belvidor.realtime.sdk.eventrecorder.categories.SystemicAlert.getInstance(), belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue.getInstance()},
                context, detail, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    public RuntimeParametersLoadedBem(AContext[] context, Object[] detail)
    {
        this(context, detail, (byte[])null);
    }

    /**
     * An argument typed AContext[] resolves to the context overload rather than this one, as
     * AContext[] is more specific than Object[].
     */
    public RuntimeParametersLoadedBem(Object[] detail)
    {
        this((AContext[])null, detail, (byte[])null);
    }

    public RuntimeParametersLoadedBem(Object[] detail, byte[] data)
    {
        this((AContext[])null, detail, data);
    }

    public RuntimeParametersLoadedBem(AContext[] context)
    {
        this(context, (Object[])null, (byte[])null);
    }

    public RuntimeParametersLoadedBem(AContext[] context, byte[] data)
    {
        this(context, (Object[])null, data);
    }

    public RuntimeParametersLoadedBem(byte[] data)
    {
        this((AContext[])null, (Object[])null, data);
    }
}
