/*
 * Builds an event record in the Warning and OperationalIssue categories for the support interface
 * "banred", with one parameter source. All constructors delegate to the three-argument
 * constructor, and only that constructor calls the superclass. Contexts, logged parameters and
 * forceDumpStanId are each null unless the chosen overload supplies them.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class IssuerReconRspFromRemoteDropped extends AEventRecord
{
    /**
     * Holds only the InterchangeContext class and is passed unchanged to the superclass. Because
     * it is a static array shared by all instances, writing into it would affect every event of
     * this class.
     */
    private static final Object[]   PARAM_SOURCES = new Object[] { InterchangeContext.class };
    public    static final int      EVENT_ID = 0x8000271E;
    /**
     * Computed from EVENT_ID when the class loads, so the two constants cannot drift apart.
     */
    public    static final int      SUPPORT_ID = AEventRecord.getLowWord( EVENT_ID );
    private   static final int[]    CLOSES = null;
    private   static final int[]    CLOSES_SUPPORT_IDS = null;
    private   static final String   SUPPORT_INTERFACE = "banred";


    public IssuerReconRspFromRemoteDropped()
    {
        this( ( AContext[] )null, ( Object[] )null, ( byte[] )null );
    }


    public IssuerReconRspFromRemoteDropped( AContext[] aContexts, Object[] loggedParams, byte[] forceDumpStanId )
    {
        // This is the single superclass call. It builds a fresh category array for each instance,
        // with Warning before OperationalIssue.
        super( EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { Warning.getInstance(), OperationalIssue.getInstance() },
               aContexts, loggedParams, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, forceDumpStanId );
    }


    public IssuerReconRspFromRemoteDropped( AContext[] aContexts, Object[] loggedParams )
    {
        this( aContexts, loggedParams, ( byte[] )null );
    }


    public IssuerReconRspFromRemoteDropped( Object[] loggedParams )
    {
        this( ( AContext[] )null, loggedParams, ( byte[] )null );
    }


    public IssuerReconRspFromRemoteDropped( Object[] loggedParams, byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, loggedParams, forceDumpStanId );
    }


    /**
     * Other one-argument overloads take Object[] and byte[], so a bare null passed here must be
     * cast.
     */
    public IssuerReconRspFromRemoteDropped( AContext[] aContexts )
    {
        this( aContexts, ( Object[] )null, ( byte[] )null );
    }


    public IssuerReconRspFromRemoteDropped( AContext[] aContexts, byte[] forceDumpStanId )
    {
        this( aContexts, ( Object[] )null, forceDumpStanId );
    }


    public IssuerReconRspFromRemoteDropped( byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, ( Object[] )null, forceDumpStanId );
    }
}
