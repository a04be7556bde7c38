/*
 * Defines an event record tagged Informational and OperationalIssue, with an InterchangeContext
 * class as its sole parameter source and no closing lists. All constructors chain to the
 * three-argument one, which forwards the fixed id, derived support id and category array to
 * AEventRecord, filling omitted pieces with null.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;

public class RelinquishedLeadership
    extends  AEventRecord
{
    // ******************************************************************
    // class fields
    // ******************************************************************
   	
    private static final String SUPPORT_INTERFACE = "banred";
    public static final int EVENT_ID = 1073751881;

    /**
     * Derived from EVENT_ID during class initialization through the inherited getLowWord helper,
     * so the two always come from the same number.
     */
    public static final int SUPPORT_ID = getLowWord(EVENT_ID);
    /**
     * The single entry is a Class object rather than an index; it reaches the superclass unchanged
     * on every construction.
     */
    private static final Object[] PARAM_SOURCES = new Object[] {belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext.class};

    private static final int[] CLOSES            = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;

    // ******************************************************************
    // Constructors
    // ******************************************************************
	
    public RelinquishedLeadership()
    {
        this((AContext[])null, (Object[])null, (byte[])null);
    }

    public RelinquishedLeadership(AContext[] context, Object[] detail, byte[] data)
    {
        // The only constructor that calls super; each other overload reaches it with null standing
        // in for what it does not take.
        super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, 
				new ACategory[] {belvidor.realtime.sdk.eventrecorder.categories.Informational.getInstance(), belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue.getInstance()},
                context, detail, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    public RelinquishedLeadership(AContext[] context, Object[] detail)
    {
        this(context, detail, (byte[])null);
    }

    public RelinquishedLeadership(Object[] detail)
    {
        this((AContext[])null, detail, (byte[])null);
    }

    public RelinquishedLeadership(Object[] detail, byte[] data)
    {
        this((AContext[])null, detail, data);
    }

    /**
     * A bare null argument matches this, the Object[] and the byte[] overloads alike and will not
     * compile, so a null context must be cast.
     */
    public RelinquishedLeadership(AContext[] context)
    {
        this(context, (Object[])null, (byte[])null);
    }

    public RelinquishedLeadership(AContext[] context, byte[] data)
    {
        this(context, (Object[])null, data);
    }

    public RelinquishedLeadership(byte[] data)
    {
        this((AContext[])null, (Object[])null, data);
    }
}
