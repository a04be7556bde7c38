/*
 * Builds an event record tagged Error and OperationalIssue. Each constructor delegates to the
 * three-argument one, which passes the fixed static identity and the caller's optional contexts,
 * source parameters and binary data to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class FormatError extends AEventRecord
{
   private static final Object PARAM_SOURCES[] = null;
   
   /**
    * In hex this is 0xC0002758. SUPPORT_ID is computed from it during class initialization, so
    * editing this value changes both.
    */
   public static final int EVENT_ID = -1073731752; 
   public static final int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);
   
   private static final int CLOSES[] = null;
   private static final int CLOSES_SUPPORT_IDS[] = null;
   
   private static final String SUPPORT_INTERFACE = "Credibanco";

   /**
    * Constructor
    */
   public FormatError () 
   {
      // A bare new FormatError(null) does not compile, because the AContext[], byte[] and Object[]
      // overloads all accept null, so callers must cast.
      this (null, null, null);
   }

   /**
    * Constructor
    */
   public FormatError (AContext[] contexts)
   {
      this (contexts, null, null);
   }

   /**
    * Constructor
    */
   public FormatError (byte[] binData)
   {
      this (null, null, binData);
   }

   /**
    * Constructor
    */
   public FormatError (AContext[] contexts, byte[] binData)
   {
      this (contexts, null, binData);
   }

   /**
    * Constructor
    */
   public FormatError (Object[] sourceParameters)
   {
      this (null, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public FormatError (AContext[] contexts, Object[] sourceParameters)
   {
      this (contexts, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public FormatError (Object[] sourceParameters, byte[] binData)
   {
      this (null, sourceParameters, binData);
   }

   /**
    * Constructor
    */
   public FormatError (AContext[] contexts, Object[] sourceParameters, byte[] binData)
   {
      // Error is fully qualified because a plain Error would resolve to java.lang.Error, and the
      // category array is rebuilt on every construction.
      super (FormatError.EVENT_ID, 
             FormatError.SUPPORT_INTERFACE, 
             FormatError.SUPPORT_ID, 
             new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance (), OperationalIssue.getInstance () }, 
             contexts, 
             sourceParameters,               
             PARAM_SOURCES,
             CLOSES,
             CLOSES_SUPPORT_IDS,
             binData);
   }
}
