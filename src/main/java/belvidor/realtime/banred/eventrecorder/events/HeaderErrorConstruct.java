/*
 * Builds an Error and OperationalIssue event record whose event id is exactly one above
 * HeaderError's. Each constructor substitutes null for what it omits and forwards to the full
 * constructor, which calls AEventRecord once with all ten values.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class HeaderErrorConstruct extends AEventRecord
{
   private static final Object PARAM_SOURCES[] = null;
   
   /**
    * In hex this is 0xC0002711, exactly HeaderError.EVENT_ID + 1, and SUPPORT_ID is recomputed
    * from it when the class loads.
    */
   public static final int EVENT_ID = -1073731823; 
   public static final int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);
   
   /**
    * No closing event ids or their support ids are passed for this event, since both arrays stay
    * null.
    */
   private static final int CLOSES[] = null;
   private static final int CLOSES_SUPPORT_IDS[] = null;
   
   private static final String SUPPORT_INTERFACE = "Credibanco";

   /**
    * Constructor
    */
   public HeaderErrorConstruct () 
   {
      this (null, null, null);
   }

   /**
    * Constructor
    */
   public HeaderErrorConstruct (AContext[] contexts)
   {
      this (contexts, null, null);
   }

   /**
    * Constructor
    */
   public HeaderErrorConstruct (byte[] binData)
   {
      // Only binary data is supplied, so contexts and source parameters go to the superclass as
      // null.
      this (null, null, binData);
   }

   /**
    * Constructor
    */
   public HeaderErrorConstruct (AContext[] contexts, byte[] binData)
   {
      this (contexts, null, binData);
   }

   /**
    * Constructor
    */
   public HeaderErrorConstruct (Object[] sourceParameters)
   {
      this (null, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public HeaderErrorConstruct (AContext[] contexts, Object[] sourceParameters)
   {
      this (contexts, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public HeaderErrorConstruct (Object[] sourceParameters, byte[] binData)
   {
      this (null, sourceParameters, binData);
   }

   /**
    * Constructor
    */
   public HeaderErrorConstruct (AContext[] contexts, Object[] sourceParameters, byte[] binData)
   {
      // The superclass arguments come in a fixed order: identity, then categories, then the
      // per-call inputs, then the static tables, with binData last.
      super (HeaderErrorConstruct.EVENT_ID, 
             HeaderErrorConstruct.SUPPORT_INTERFACE, 
             HeaderErrorConstruct.SUPPORT_ID, 
             new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance (), OperationalIssue.getInstance () }, 
             contexts, 
             sourceParameters,               
             PARAM_SOURCES,
             CLOSES,
             CLOSES_SUPPORT_IDS,
             binData);
   }
}
