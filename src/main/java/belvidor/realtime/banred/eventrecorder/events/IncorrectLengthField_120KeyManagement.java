/*
 * Builds an event record tagged Warning and OperationalIssue with no parameter sources or closing
 * ids. The seven shorter constructors pass null for each argument they lack and delegate to the
 * three-argument one, which forwards the fixed identity and the caller's contexts, source
 * parameters and binary data to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class IncorrectLengthField_120KeyManagement extends AEventRecord
{
   private static final Object PARAM_SOURCES[] = null;
       
   /**
    * Equals Integer.MIN_VALUE + 10041, or 0x80002739 in hex, and SUPPORT_ID is derived from it
    * when the class loads.
    */
   public static final int EVENT_ID = -2147473607; 
   public static final int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);
   
   private static final int CLOSES[] = null;
   private static final int CLOSES_SUPPORT_IDS[] = null;
   
   /**
    * Passed unchanged as the second superclass argument, between EVENT_ID and SUPPORT_ID.
    */
   private static final String SUPPORT_INTERFACE = "Credibanco";

   /**
    * Constructor
    */
   public IncorrectLengthField_120KeyManagement ()
   {
      this (null, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_120KeyManagement (AContext[] contexts)
   {
      // Takes contexts only, and a cast such as (AContext[]) null is needed if the caller wants to
      // pass null explicitly.
      this (contexts, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_120KeyManagement (byte[] binData)
   {
      this (null, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_120KeyManagement (AContext[] contexts, byte[] binData)
   {
      this (contexts, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_120KeyManagement (Object[] sourceParameters)
   {
      this (null, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_120KeyManagement (AContext[] contexts, Object[] sourceParameters)
   {
      this (contexts, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_120KeyManagement (Object[] sourceParameters, byte[] binData)
   {
      this (null, sourceParameters, binData);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_120KeyManagement (AContext[] contexts, Object[] sourceParameters, byte[] binData)
   {
      // The first category is Warning, not Error, and it comes from a plain import, so no package
      // qualification is needed.
      super (IncorrectLengthField_120KeyManagement.EVENT_ID, 
             IncorrectLengthField_120KeyManagement.SUPPORT_INTERFACE, 
             IncorrectLengthField_120KeyManagement.SUPPORT_ID, 
             new ACategory[] { Warning.getInstance (), OperationalIssue.getInstance () }, 
             contexts, 
             sourceParameters,               
             PARAM_SOURCES,
             CLOSES,
             CLOSES_SUPPORT_IDS,
             binData);
   }
}
