/*
 * Builds an Error and OperationalIssue event record with a four-entry parameter-source table:
 * InterchangeContext.class followed by the indices 0 to 2. All constructors end in the
 * three-argument one, which passes that table, the fixed identity and the caller's contexts,
 * source parameters and binary data to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class IncorrectAdditionalDataSubfield extends AEventRecord
{
   /**
    * Four elements, one Class and three Integers. Being static, this same array reference goes to
    * the superclass from every instance.
    */
   private static final Object PARAM_SOURCES[] = 
      {   InterchangeContext.class,
	      new Integer(0),
          new Integer(1),
          new Integer(2)
      }; 
   
   /**
    * No closing ids are configured, so both closing tables are null for every instance.
    */
   private static final int CLOSES[] = null;
   private static final int CLOSES_SUPPORT_IDS[] = null;
   private static final String SUPPORT_INTERFACE = "banred";

   /**
    * In hex this is 0xC0002730 (0xC0000000 + 10032), one below the
    * IncompatibleAdditionalDataUserParameter id, and SUPPORT_ID is computed from it.
    */
   public static final int EVENT_ID = -1073731792;
   public static final int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);

   /**
    * Constructor
    */
   public IncorrectAdditionalDataSubfield () 
   {
      this (null, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectAdditionalDataSubfield (AContext[] contexts)
   {
      this (contexts, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectAdditionalDataSubfield (byte[] binData)
   {
      this (null, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectAdditionalDataSubfield (AContext[] contexts, byte[] binData)
   {
      this (contexts, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectAdditionalDataSubfield (Object[] sourceParameters)
   {
      this (null, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectAdditionalDataSubfield (AContext[] contexts, Object[] sourceParameters)
   {
      // Supplying contexts and source parameters leaves only binData null.
      this (contexts, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectAdditionalDataSubfield (Object[] sourceParameters, byte[] binData)
   {
      this (null, sourceParameters, binData);
   }

   /**
    * Constructor
    */
   public IncorrectAdditionalDataSubfield (AContext[] contexts, Object[] sourceParameters, byte[] binData)
   {
      // Fully qualifying Error avoids java.lang.Error, which the compiler would otherwise pick and
      // which is not an ACategory.
      super (IncorrectAdditionalDataSubfield.EVENT_ID, 
             IncorrectAdditionalDataSubfield.SUPPORT_INTERFACE, 
             IncorrectAdditionalDataSubfield.SUPPORT_ID, 
             new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance (), OperationalIssue.getInstance () }, 
             contexts, 
             sourceParameters,               
             PARAM_SOURCES,
             CLOSES,
             CLOSES_SUPPORT_IDS,
             binData);
   }
}
