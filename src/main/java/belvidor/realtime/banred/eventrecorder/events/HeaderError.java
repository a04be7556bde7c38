/*
 * Builds an event record tagged Error and OperationalIssue with no parameter sources or closing
 * ids. Its eight constructors cover every combination of contexts, source parameters and binary
 * data, and all of them reach AEventRecord through the last one.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class HeaderError extends AEventRecord
{
   /**
    * Null, so the superclass gets no parameter-source table however many sourceParameters a caller
    * supplies.
    */
   private static final Object PARAM_SOURCES[] = null;
       
   /**
    * In hex this is 0xC0002710, that is 0xC0000000 + 10000, and SUPPORT_ID follows from it through
    * getLowWord.
    */
   public static final int EVENT_ID = -1073731824; 
   public static final int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);
   
   private static final int CLOSES[] = null;
   private static final int CLOSES_SUPPORT_IDS[] = null;
   
   private static final String SUPPORT_INTERFACE = "Credibanco";

   /**
    * Constructor
    */
   public HeaderError () 
   {
      this (null, null, null);
   }

   /**
    * Constructor
    */
   public HeaderError (AContext[] contexts)
   {
      this (contexts, null, null);
   }

   /**
    * Constructor
    */
   public HeaderError (byte[] binData)
   {
      this (null, null, binData);
   }

   /**
    * Constructor
    */
   public HeaderError (AContext[] contexts, byte[] binData)
   {
      // A call with two null literals is ambiguous as well, since (AContext[], byte[]),
      // (AContext[], Object[]) and (Object[], byte[]) all match.
      this (contexts, null, binData);
   }

   /**
    * Constructor
    */
   public HeaderError (Object[] sourceParameters)
   {
      this (null, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public HeaderError (AContext[] contexts, Object[] sourceParameters)
   {
      this (contexts, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public HeaderError (Object[] sourceParameters, byte[] binData)
   {
      this (null, sourceParameters, binData);
   }

   /**
    * Constructor
    */
   public HeaderError (AContext[] contexts, Object[] sourceParameters, byte[] binData)
   {
      // Every instance shares the same static identity and null tables, and only contexts,
      // sourceParameters and binData vary per record.
      super (HeaderError.EVENT_ID, 
             HeaderError.SUPPORT_INTERFACE, 
             HeaderError.SUPPORT_ID, 
             new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance (), OperationalIssue.getInstance () }, 
             contexts, 
             sourceParameters,               
             PARAM_SOURCES,
             CLOSES,
             CLOSES_SUPPORT_IDS,
             binData);
   }
}
