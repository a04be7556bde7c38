/*
 * Defines one kind of event record, tagged Warning and OperationalIssue, whose event id, support
 * id, parameter sources and null closing lists are fixed class constants handed to AEventRecord.
 * Every constructor funnels into the three-argument form, which puts null in place of any omitted
 * context, detail or raw data, so all instance state is held by the superclass.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;

public class RejectedMessageSecurityFailure
    extends  AEventRecord
{
    // ******************************************************************
    // class fields
    // ******************************************************************
   	
    private static final String SUPPORT_INTERFACE = "banred";
    public static final int EVENT_ID = -2147473622;

    /**
     * Computed once, at class initialization, from EVENT_ID by the inherited getLowWord, so any
     * edit to EVENT_ID changes this value as well.
     */
    public static final int SUPPORT_ID = getLowWord(EVENT_ID);
    /**
     * Mixes a context class with Integer positions; the array is passed unchanged to the
     * superclass alongside each instance's detail array.
     */
    private static final Object[] PARAM_SOURCES = new Object[] {belvidor.realtime.sdk.eventrecorder.contexts.MessageContext.class,new Integer(0),new Integer(1)};

    private static final int[] CLOSES            = null;
    private static final int[] CLOSES_SUPPORT_IDS = null;

    // ******************************************************************
    // Constructors
    // ******************************************************************
	
    public RejectedMessageSecurityFailure()
    {
        this((AContext[])null, (Object[])null, (byte[])null);
    }

    public RejectedMessageSecurityFailure(AContext[] context, Object[] detail, byte[] data)
    {
        // A fresh category array is built from the two singletons on every construction, while the
        // caller's context, detail and data pass through untouched.
        super(EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, 
				new ACategory[] {belvidor.realtime.sdk.eventrecorder.categories.Warning.getInstance(), belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue.getInstance()},
                context, detail, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
    }

    public RejectedMessageSecurityFailure(AContext[] context, Object[] detail)
    {
        this(context, detail, (byte[])null);
    }

    /**
     * A caller whose argument has static type AContext[] gets the context overload instead,
     * because AContext[] is the more specific array type.
     */
    public RejectedMessageSecurityFailure(Object[] detail)
    {
        this((AContext[])null, detail, (byte[])null);
    }

    public RejectedMessageSecurityFailure(Object[] detail, byte[] data)
    {
        this((AContext[])null, detail, data);
    }

    public RejectedMessageSecurityFailure(AContext[] context)
    {
        this(context, (Object[])null, (byte[])null);
    }

    public RejectedMessageSecurityFailure(AContext[] context, byte[] data)
    {
        this(context, (Object[])null, data);
    }

    public RejectedMessageSecurityFailure(byte[] data)
    {
        this((AContext[])null, (Object[])null, data);
    }
}
