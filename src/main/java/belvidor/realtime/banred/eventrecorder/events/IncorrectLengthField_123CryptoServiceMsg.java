/*
 * Builds an Error and OperationalIssue event record without parameter sources or closing ids.
 * Every constructor routes through the three-argument one, so any change to how the superclass is
 * called is made in one place only.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class IncorrectLengthField_123CryptoServiceMsg extends AEventRecord
{
   /**
    * Null, so this event declares no parameter-source table and a caller's sourceParameters are
    * passed alongside a null table.
    */
   private static final Object PARAM_SOURCES[] = null;
   
   /**
    * In hex this is 0xC000274F, that is 0xC0000000 + 10063, and SUPPORT_ID takes its value from it
    * through getLowWord.
    */
   public static final int EVENT_ID = -1073731761; 
   public static final int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);
   
   private static final int CLOSES[] = null;
   private static final int CLOSES_SUPPORT_IDS[] = null;
   
   private static final String SUPPORT_INTERFACE = "Credibanco";

   /**
    * Constructor
    */
   public IncorrectLengthField_123CryptoServiceMsg () 
   {
      this (null, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_123CryptoServiceMsg (AContext[] contexts)
   {
      this (contexts, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_123CryptoServiceMsg (byte[] binData)
   {
      // Takes binary data alone. Because byte[] is no Object[], a byte[] argument always selects
      // this constructor.
      this (null, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_123CryptoServiceMsg (AContext[] contexts, byte[] binData)
   {
      this (contexts, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_123CryptoServiceMsg (Object[] sourceParameters)
   {
      this (null, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_123CryptoServiceMsg (AContext[] contexts, Object[] sourceParameters)
   {
      this (contexts, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_123CryptoServiceMsg (Object[] sourceParameters, byte[] binData)
   {
      // Without contexts, the superclass receives null in the contexts position.
      this (null, sourceParameters, binData);
   }

   /**
    * Constructor
    */
   public IncorrectLengthField_123CryptoServiceMsg (AContext[] contexts, Object[] sourceParameters, byte[] binData)
   {
      // The same static arrays and strings are passed on every construction, and only the category
      // array is newly allocated each time.
      super (IncorrectLengthField_123CryptoServiceMsg.EVENT_ID, 
             IncorrectLengthField_123CryptoServiceMsg.SUPPORT_INTERFACE, 
             IncorrectLengthField_123CryptoServiceMsg.SUPPORT_ID, 
             new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance (), OperationalIssue.getInstance () }, 
             contexts, 
             sourceParameters,               
             PARAM_SOURCES,
             CLOSES,
             CLOSES_SUPPORT_IDS,
             binData);
   }
}
