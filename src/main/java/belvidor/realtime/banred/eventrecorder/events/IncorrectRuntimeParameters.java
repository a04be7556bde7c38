/*
 * Builds an Error and OperationalIssue event record with no parameter sources or closing ids. The
 * convenience constructors supply null for what they omit, and all of them end in the
 * three-argument constructor that calls AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class IncorrectRuntimeParameters extends AEventRecord
{
   private static final Object PARAM_SOURCES[] = null;
      
   /**
    * In hex this is 0xC000273F, that is 0xC0000000 + 10047, and SUPPORT_ID is derived from it
    * during class initialization.
    */
   public static final int EVENT_ID = -1073731777; 
   public static final int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);
   
   /**
    * Both closing tables are null, the same for every instance.
    */
   private static final int CLOSES[] = null;
   private static final int CLOSES_SUPPORT_IDS[] = null;
   
   private static final String SUPPORT_INTERFACE = "Credibanco";

   /**
    * Constructor
    */
   public IncorrectRuntimeParameters () 
   {
      this (null, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectRuntimeParameters (AContext[] contexts)
   {
      this (contexts, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectRuntimeParameters (byte[] binData)
   {
      this (null, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectRuntimeParameters (AContext[] contexts, byte[] binData)
   {
      this (contexts, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectRuntimeParameters (Object[] sourceParameters)
   {
      // An Object[] argument that is not an AContext[] lands here, and contexts and binData
      // default to null.
      this (null, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectRuntimeParameters (AContext[] contexts, Object[] sourceParameters)
   {
      this (contexts, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectRuntimeParameters (Object[] sourceParameters, byte[] binData)
   {
      // Takes source parameters and binary data, with contexts null.
      this (null, sourceParameters, binData);
   }

   /**
    * Constructor
    */
   public IncorrectRuntimeParameters (AContext[] contexts, Object[] sourceParameters, byte[] binData)
   {
      // Arguments run in the superclass's fixed order, static identity first and binData last, and
      // the category array is new for each record.
      super (IncorrectRuntimeParameters.EVENT_ID, 
             IncorrectRuntimeParameters.SUPPORT_INTERFACE, 
             IncorrectRuntimeParameters.SUPPORT_ID, 
             new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance (), OperationalIssue.getInstance () }, 
             contexts, 
             sourceParameters,               
             PARAM_SOURCES,
             CLOSES,
             CLOSES_SUPPORT_IDS,
             binData);
   }
}
