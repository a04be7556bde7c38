/*
 * Builds an Error and OperationalIssue event record whose parameter-source table is
 * InterchangeContext.class followed by the Integers 0, 1 and 2. Each constructor replaces missing
 * arguments with null and chains to the full constructor, which hands the static identity, that
 * table and the caller's data to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class IncorrectNrOfUserParameters extends AEventRecord
{
   /**
    * A static array shared by every instance, whose Integer entries are created once at class
    * initialization.
    */
   private static final Object PARAM_SOURCES[] =
      {   InterchangeContext.class,
          new Integer(0),
          new Integer(1),
          new Integer(2)
      }; 
   
   private static final int CLOSES[] = null;
   private static final int CLOSES_SUPPORT_IDS[] = null;
   
   private static final String SUPPORT_INTERFACE = "banred";

   /**
    * In hex this is 0xC000272C (0xC0000000 + 10028), and SUPPORT_ID is computed from it at class
    * load.
    */
   public static final int EVENT_ID = -1073731796;
   public static final int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);

   /**
    * Constructor
    */
   public IncorrectNrOfUserParameters () 
   {
      this (null, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectNrOfUserParameters (AContext[] contexts)
   {
      this (contexts, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectNrOfUserParameters (byte[] binData)
   {
      this (null, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectNrOfUserParameters (AContext[] contexts, byte[] binData)
   {
      // Takes contexts plus binary data, with sourceParameters left null.
      this (contexts, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectNrOfUserParameters (Object[] sourceParameters)
   {
      this (null, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectNrOfUserParameters (AContext[] contexts, Object[] sourceParameters)
   {
      // A call with an AContext[] and an Object[] matches only this two-argument overload.
      this (contexts, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectNrOfUserParameters (Object[] sourceParameters, byte[] binData)
   {
      this (null, sourceParameters, binData);
   }

   /**
    * Constructor
    */
   public IncorrectNrOfUserParameters (AContext[] contexts, Object[] sourceParameters, byte[] binData)
   {
      // Error is qualified in full so that it is not taken as java.lang.Error.
      super (IncorrectNrOfUserParameters.EVENT_ID, 
             IncorrectNrOfUserParameters.SUPPORT_INTERFACE, 
             IncorrectNrOfUserParameters.SUPPORT_ID, 
             new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance (), OperationalIssue.getInstance () }, 
             contexts, 
             sourceParameters,               
             PARAM_SOURCES,
             CLOSES,
             CLOSES_SUPPORT_IDS,
             binData);
   }
}
