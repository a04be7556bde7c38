/*
 * Builds an event record tagged Error and OperationalIssue, carrying no parameter-source table and
 * no closing ids. Each of the seven shorter constructors fills null defaults and forwards to the
 * three-argument one, which calls AEventRecord with the fixed static identity and the caller's
 * data.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;

public class IncorrectSettlementCurrency extends AEventRecord
{
   /**
    * Null, so no parameter-source table accompanies whatever sourceParameters a caller passes.
    */
   private static final Object PARAM_SOURCES[] = null;
   
   /**
    * In hex this is 0xC0002741, that is 0xC0000000 + 10049, and SUPPORT_ID is computed from it
    * when the class loads.
    */
   public static final int EVENT_ID = -1073731775; 
   public static final int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID);
   
   private static final int CLOSES[] = null;
   private static final int CLOSES_SUPPORT_IDS[] = null;
   
   private static final String SUPPORT_INTERFACE = "Credibanco";

   /**
    * Constructor
    */
   public IncorrectSettlementCurrency () 
   {
      // All three optional inputs go to the superclass as null.
      this (null, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectSettlementCurrency (AContext[] contexts)
   {
      this (contexts, null, null);
   }

   /**
    * Constructor
    */
   public IncorrectSettlementCurrency (byte[] binData)
   {
      this (null, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectSettlementCurrency (AContext[] contexts, byte[] binData)
   {
      this (contexts, null, binData);
   }

   /**
    * Constructor
    */
   public IncorrectSettlementCurrency (Object[] sourceParameters)
   {
      // Takes source parameters only. An AContext[] argument would bind to the contexts overload
      // instead, being the more specific type.
      this (null, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectSettlementCurrency (AContext[] contexts, Object[] sourceParameters)
   {
      this (contexts, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public IncorrectSettlementCurrency (Object[] sourceParameters, byte[] binData)
   {
      this (null, sourceParameters, binData);
   }

   /**
    * Constructor
    */
   public IncorrectSettlementCurrency (AContext[] contexts, Object[] sourceParameters, byte[] binData)
   {
      // Error carries its package name because an unqualified Error means java.lang.Error here.
      super (IncorrectSettlementCurrency.EVENT_ID, 
             IncorrectSettlementCurrency.SUPPORT_INTERFACE, 
             IncorrectSettlementCurrency.SUPPORT_ID, 
             new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance (), OperationalIssue.getInstance () }, 
             contexts, 
             sourceParameters,               
             PARAM_SOURCES,
             CLOSES,
             CLOSES_SUPPORT_IDS,
             binData);
   }
}
