/*
 * Builds one kind of event record, filed under the Warning and OperationalIssue categories with
 * the support interface "Credibanco". All eight constructors end in the three-argument one, and
 * only that one calls the superclass with the class-wide constants. Instances therefore differ
 * only in their contexts, logged parameters and forceDumpStanId, and each of these is null when a
 * constructor leaves it out.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class InvalidReceivingInstIdCode extends AEventRecord
{
    /**
     * Null, so no parameter sources reach the superclass for this event.
     */
    private static final Object[]   PARAM_SOURCES = null;
    public    static final int      EVENT_ID = 0x80002754;
    /**
     * Computed once at class initialisation from EVENT_ID, so editing EVENT_ID changes this value
     * as well.
     */
    public    static final int      SUPPORT_ID = AEventRecord.getLowWord( EVENT_ID );
    private   static final int[]    CLOSES = null;
    private   static final int[]    CLOSES_SUPPORT_IDS = null;
    private   static final String   SUPPORT_INTERFACE = "Credibanco";


    public InvalidReceivingInstIdCode()
    {
        this( ( AContext[] )null, ( Object[] )null, ( byte[] )null );
    }


    /**
     * Only this constructor calls the superclass, so shared changes belong here; each instance
     * gets its own new category array, with Warning first.
     */
    public InvalidReceivingInstIdCode( AContext[] aContexts, Object[] loggedParams, byte[] forceDumpStanId )
    {
        super( EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { Warning.getInstance(), OperationalIssue.getInstance() },
               aContexts, loggedParams, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, forceDumpStanId );
    }


    public InvalidReceivingInstIdCode( AContext[] aContexts, Object[] loggedParams )
    {
        this( aContexts, loggedParams, ( byte[] )null );
    }


    public InvalidReceivingInstIdCode( Object[] loggedParams )
    {
        this( ( AContext[] )null, loggedParams, ( byte[] )null );
    }


    public InvalidReceivingInstIdCode( Object[] loggedParams, byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, loggedParams, forceDumpStanId );
    }


    /**
     * Several overloads take one array of different types, so a caller passing a bare null must
     * cast it, as the calls in this class do.
     */
    public InvalidReceivingInstIdCode( AContext[] aContexts )
    {
        this( aContexts, ( Object[] )null, ( byte[] )null );
    }


    public InvalidReceivingInstIdCode( AContext[] aContexts, byte[] forceDumpStanId )
    {
        this( aContexts, ( Object[] )null, forceDumpStanId );
    }


    public InvalidReceivingInstIdCode( byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, ( Object[] )null, forceDumpStanId );
    }
}
