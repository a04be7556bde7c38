/*
 * Builds an Error and OperationalIssue event record whose parameter-source table names
 * InterchangeContext.class and the indices 0 and 1. Constructors fill omitted arguments with null
 * and all reach the three-argument constructor, which forwards the static identity, that table and
 * the caller's data to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class IncompatibleAdditionalDataUserParameter extends AEventRecord
{
   /**
    * Mixes a Class object with Integer values, hence the Object element type. The one static array
    * is shared by every instance, so changing an element would alter it for all records.
    */
   private static final Object PARAM_SOURCES[] = 
      {   InterchangeContext.class,
          (new Integer(0)),
          (new Integer(1))
      }; 
   
   private static final int CLOSES[] = null;
   private static final int CLOSES_SUPPORT_IDS[] = null;
   
   private static final String SUPPORT_INTERFACE = "banred";

   /**
    * In hex this is 0xC0002731, that is 0xC0000000 + 10033, and SUPPORT_ID is derived from it at
    * class initialization.
    */
   public static final int EVENT_ID = -1073731791;
   public static final int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);

   /**
    * Constructor
    */
   public IncompatibleAdditionalDataUserParameter () 
   {
      this (null, null, null);
   }

   /**
    * Constructor
    */
   public IncompatibleAdditionalDataUserParameter (AContext[] contexts)
   {
      this (contexts, null, null);
   }

   /**
    * Constructor
    */
   public IncompatibleAdditionalDataUserParameter (byte[] binData)
   {
      this (null, null, binData);
   }

   /**
    * Constructor
    */
   public IncompatibleAdditionalDataUserParameter (AContext[] contexts, byte[] binData)
   {
      this (contexts, null, binData);
   }

   /**
    * Constructor
    */
   public IncompatibleAdditionalDataUserParameter (Object[] sourceParameters)
   {
      // A plain Object[] such as new Object[] {a, b} lands here, while an AContext[] argument
      // would pick the contexts overload instead.
      this (null, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncompatibleAdditionalDataUserParameter (AContext[] contexts, Object[] sourceParameters)
   {
      this (contexts, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncompatibleAdditionalDataUserParameter (Object[] sourceParameters, byte[] binData)
   {
      this (null, sourceParameters, binData);
   }

   /**
    * Constructor
    */
   public IncompatibleAdditionalDataUserParameter (AContext[] contexts, Object[] sourceParameters, byte[] binData)
   {
      // The categories array is created per call, and Error needs its full package name since
      // java.lang.Error would otherwise be used.
      super (IncompatibleAdditionalDataUserParameter.EVENT_ID, 
             IncompatibleAdditionalDataUserParameter.SUPPORT_INTERFACE, 
             IncompatibleAdditionalDataUserParameter.SUPPORT_ID, 
             new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance (), OperationalIssue.getInstance () }, 
             contexts, 
             sourceParameters,               
             PARAM_SOURCES,
             CLOSES,
             CLOSES_SUPPORT_IDS,
             binData);
   }
}
