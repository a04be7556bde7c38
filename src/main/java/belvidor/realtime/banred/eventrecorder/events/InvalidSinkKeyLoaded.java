/*
 * Builds an event record in the Error and OperationalIssue categories for the support interface
 * "Credibanco", with no parameter sources and no close lists. Seven constructors only fill in null
 * for the arguments they omit and forward to the three-argument constructor. That constructor is
 * the single point where the class constants and the caller's values are handed to the superclass.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class InvalidSinkKeyLoaded extends AEventRecord
{
    /**
     * Null: this event gives the superclass no parameter sources.
     */
    private static final Object[] PARAM_SOURCES = null;
    public    static final int    EVENT_ID = 0xC0002751;
    /**
     * Follows EVENT_ID automatically, since it is computed from it at class initialisation.
     */
    public    static final int    SUPPORT_ID = AEventRecord.getLowWord( EVENT_ID );
    private   static final int[]  CLOSES = null;
    private   static final int[]  CLOSES_SUPPORT_IDS = null;
    private   static final String SUPPORT_INTERFACE = "Credibanco";


    public InvalidSinkKeyLoaded()
    {
        this( ( AContext[] )null, ( Object[] )null, ( byte[] )null );
    }


    public InvalidSinkKeyLoaded( AContext[] aContexts, Object[] loggedParams, byte[] forceDumpStanId )
    {
        // The fully qualified Error name keeps it from resolving to java.lang.Error. A new
        // category array is created on each construction.
        super( EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(), OperationalIssue.getInstance() },
               aContexts, loggedParams, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, forceDumpStanId );
    }


    public InvalidSinkKeyLoaded( AContext[] aContexts, Object[] loggedParams )
    {
        this( aContexts, loggedParams, ( byte[] )null );
    }


    public InvalidSinkKeyLoaded( Object[] loggedParams )
    {
        this( ( AContext[] )null, loggedParams, ( byte[] )null );
    }


    public InvalidSinkKeyLoaded( Object[] loggedParams, byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, loggedParams, forceDumpStanId );
    }


    /**
     * A bare null argument here needs a cast, because other one-argument overloads take Object[]
     * and byte[].
     */
    public InvalidSinkKeyLoaded( AContext[] aContexts )
    {
        this( aContexts, ( Object[] )null, ( byte[] )null );
    }


    public InvalidSinkKeyLoaded( AContext[] aContexts, byte[] forceDumpStanId )
    {
        this( aContexts, ( Object[] )null, forceDumpStanId );
    }


    public InvalidSinkKeyLoaded( byte[] forceDumpStanId )
    {
        this( ( AContext[] )null, ( Object[] )null, forceDumpStanId );
    }
}
