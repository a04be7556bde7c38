/*
 * Builds an event record in the Warning and OperationalIssue categories for the support interface
 * "banred", with three parameter sources. Every constructor forwards to the three-argument
 * constructor, which makes the single superclass call. Arguments that a constructor does not take
 * are passed on as null.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class KeyExchangeError extends AEventRecord
{
    /**
     * Contains the InterchangeContext class followed by the integers 0 and 1 and goes unchanged to
     * the superclass. This one static array is shared by every instance, so modifying it would
     * change all of them.
     */
    private static final Object[]   PARAM_SOURCES = new Object[] { InterchangeContext.class, new Integer( 0 ), new Integer( 1 ) };
    public    static final int      EVENT_ID = 0x80002747;
    /**
     * Computed from EVENT_ID once, when the class is initialised.
     */
    public    static final int      SUPPORT_ID = AEventRecord.getLowWord( EVENT_ID );
    private   static final int[]    CLOSES = null;
    private   static final int[]    CLOSES_SUPPORT_IDS = null;
    private   static final String   SUPPORT_INTERFACE = "banred";


    public KeyExchangeError()
    {
        this( ( AContext[] )null, ( Object[] )null, ( byte[] )null );
    }


    public KeyExchangeError( AContext[] aContexts, Object[] loggedParams, byte[] forceDumpStanId )
    {
        // Only here is the superclass called, with a new category array per instance and Warning
        // first.
        super( EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { Warning.getInstance(), OperationalIssue.getInstance() },
               aContexts, loggedParams, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, forceDumpStanId );
    }


    public KeyExchangeError( AContext[] aContexts, Object[] loggedParams )
    {
        this( aContexts, loggedParams, ( byte[] )null );
    }


    public KeyExchangeError( Object[] loggedParams )
    {
        this( ( AContext[] )null, loggedParams, ( byte[] )null );
    }


    public KeyExchangeError( Object[] loggedParams, byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, loggedParams, forceDumpStanId );
    }


    public KeyExchangeError( AContext[] aContexts )
    {
        this( aContexts, ( Object[] )null, ( byte[] )null );
    }


    public KeyExchangeError( AContext[] aContexts, byte[] forceDumpStanId )
    {
        this( aContexts, ( Object[] )null, forceDumpStanId );
    }


    /**
     * A bare null passed here must be cast, because one-argument overloads also exist for
     * AContext[] and Object[].
     */
    public KeyExchangeError( byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, ( Object[] )null, forceDumpStanId );
    }
}
