/*
 * Builds an event record in the Error and OperationalIssue categories, with the support interface
 * "banred" and a fixed list of parameter sources. Every constructor delegates to the
 * three-argument one, which passes its arguments and the static constants to the superclass in one
 * call. An argument that a constructor omits is passed on as null.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class InvalidSecurityRelatedControlInfo extends AEventRecord
{
    /**
     * Holds the InterchangeContext class followed by the integer 0 and is passed unchanged to the
     * superclass. Because it is one static array, all instances share it, so writing into it would
     * affect every one of them.
     */
    private static final Object[]   PARAM_SOURCES = new Object[] { InterchangeContext.class, new Integer( 0 ) };
    public    static final int      EVENT_ID = 0xC0002735;
    /**
     * Derived from EVENT_ID when the class loads, not stored separately.
     */
    public    static final int      SUPPORT_ID = AEventRecord.getLowWord( EVENT_ID );
    private   static final int[]    CLOSES = null;
    private   static final int[]    CLOSES_SUPPORT_IDS = null;
    private   static final String   SUPPORT_INTERFACE = "banred";


    public InvalidSecurityRelatedControlInfo()
    {
        this( ( AContext[] )null, ( Object[] )null, ( byte[] )null );
    }


    public InvalidSecurityRelatedControlInfo( AContext[] aContexts, Object[] loggedParams, byte[] forceDumpStanId )
    {
        // Error is written with its full package name because the bare name Error would otherwise
        // resolve to java.lang.Error, which is not an ACategory.
        super( EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance() },
               aContexts, loggedParams, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, forceDumpStanId );
    }


    public InvalidSecurityRelatedControlInfo( AContext[] aContexts, Object[] loggedParams )
    {
        this( aContexts, loggedParams, ( byte[] )null );
    }


    public InvalidSecurityRelatedControlInfo( Object[] loggedParams )
    {
        this( ( AContext[] )null, loggedParams, ( byte[] )null );
    }


    public InvalidSecurityRelatedControlInfo( Object[] loggedParams, byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, loggedParams, forceDumpStanId );
    }


    /**
     * Like every overload here, this fills the missing arguments with null before reaching the
     * three-argument constructor.
     */
    public InvalidSecurityRelatedControlInfo( AContext[] aContexts )
    {
        this( aContexts, ( Object[] )null, ( byte[] )null );
    }


    public InvalidSecurityRelatedControlInfo( AContext[] aContexts, byte[] forceDumpStanId )
    {
        this( aContexts, ( Object[] )null, forceDumpStanId );
    }


    public InvalidSecurityRelatedControlInfo( byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, ( Object[] )null, forceDumpStanId );
    }
}
