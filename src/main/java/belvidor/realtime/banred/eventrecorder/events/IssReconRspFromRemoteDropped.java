/*
 * Builds an event record in the Warning and OperationalIssue categories for the support interface
 * "Credibanco", with no parameter sources and null close lists. Its seven convenience constructors
 * replace missing arguments with null and call the three-argument constructor. The three-argument
 * constructor is the single superclass call, where the fixed constants are added.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class IssReconRspFromRemoteDropped extends AEventRecord
{
    /**
     * Null, so no parameter sources are given to the superclass for this event.
     */
    private static final Object[]   PARAM_SOURCES = null;
    public    static final int      EVENT_ID = 0x80002720;
    /**
     * Derived from EVENT_ID at class initialisation rather than written out separately.
     */
    public    static final int      SUPPORT_ID = AEventRecord.getLowWord( EVENT_ID );
    private   static final int[]    CLOSES = null;
    private   static final int[]    CLOSES_SUPPORT_IDS = null;
    private   static final String   SUPPORT_INTERFACE = "Credibanco";


    public IssReconRspFromRemoteDropped()
    {
        this( ( AContext[] )null, ( Object[] )null, ( byte[] )null );
    }


    /**
     * Shared settings belong in this constructor, since every other overload delegates here. Each
     * instance receives a new category array with Warning first.
     */
    public IssReconRspFromRemoteDropped( AContext[] aContexts, Object[] loggedParams, byte[] forceDumpStanId )
    {
        super( EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { Warning.getInstance(), OperationalIssue.getInstance() },
               aContexts, loggedParams, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, forceDumpStanId );
    }


    public IssReconRspFromRemoteDropped( AContext[] aContexts, Object[] loggedParams )
    {
        this( aContexts, loggedParams, ( byte[] )null );
    }


    public IssReconRspFromRemoteDropped( Object[] loggedParams )
    {
        this( ( AContext[] )null, loggedParams, ( byte[] )null );
    }


    public IssReconRspFromRemoteDropped( Object[] loggedParams, byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, loggedParams, forceDumpStanId );
    }


    public IssReconRspFromRemoteDropped( AContext[] aContexts )
    {
        this( aContexts, ( Object[] )null, ( byte[] )null );
    }


    /**
     * A bare null passed to this overload or another two-argument overload needs a cast to select
     * it.
     */
    public IssReconRspFromRemoteDropped( AContext[] aContexts, byte[] forceDumpStanId )
    {
        this( aContexts, ( Object[] )null, forceDumpStanId );
    }


    public IssReconRspFromRemoteDropped( byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, ( Object[] )null, forceDumpStanId );
    }
}
