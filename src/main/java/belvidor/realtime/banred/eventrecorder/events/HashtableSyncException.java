/*
 * Builds an event record tagged Warning and OperationalIssue, unlike the Error-tagged records
 * beside it. The convenience constructors fill omitted arguments with null and delegate to the
 * three-argument one, which hands everything to AEventRecord.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class HashtableSyncException extends AEventRecord
{
   /**
    * Holds a single Integer 0. This one static array object is passed to the superclass by every
    * instance, so changing an element would affect all of them.
    */
   private static final Object PARAM_SOURCES[] = 
      {
      	new Integer(0)
      }; 
   
   /**
    * Both closing tables are null, so no instance passes any closing event ids upward.
    */
   private static final int CLOSES[] = null;
   private static final int CLOSES_SUPPORT_IDS[] = null;
   
   private static final String SUPPORT_INTERFACE = "banred";

   /**
    * Equals Integer.MIN_VALUE + 10058, or 0x8000274A in hex, and SUPPORT_ID is derived from it
    * when the class loads.
    */
   public static final int EVENT_ID = -2147473590;
   
   public static final int SUPPORT_ID = AEventRecord.getLowWord (EVENT_ID); 

   /**
    * Constructor
    */
   public HashtableSyncException () 
   {
      this (null, null, null);
   }

   /**
    * Constructor
    */
   public HashtableSyncException (AContext[] contexts)
   {
      // An AContext[] argument binds here rather than to the Object[] overload, because AContext[]
      // is the more specific array type.
      this (contexts, null, null);
   }

   /**
    * Constructor
    */
   public HashtableSyncException (byte[] binData)
   {
      this (null, null, binData);
   }

   /**
    * Constructor
    */
   public HashtableSyncException (AContext[] contexts, byte[] binData)
   {
      this (contexts, null, binData);
   }

   /**
    * Constructor
    */
   public HashtableSyncException (Object[] sourceParameters)
   {
      this (null, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public HashtableSyncException (AContext[] contexts, Object[] sourceParameters)
   {
      this (contexts, sourceParameters, null);
   }

   /**
    * Constructor
    */
   public HashtableSyncException (Object[] sourceParameters, byte[] binData)
   {
      this (null, sourceParameters, binData);
   }

   /**
    * Constructor
    */
   public HashtableSyncException (AContext[] contexts, Object[] sourceParameters, byte[] binData)
   {
      super (HashtableSyncException.EVENT_ID,
             HashtableSyncException.SUPPORT_INTERFACE, 
             HashtableSyncException.SUPPORT_ID, 
             new ACategory[] {Warning.getInstance(), OperationalIssue.getInstance() }, 
             contexts, 
             sourceParameters,               
             PARAM_SOURCES,
             CLOSES,
             CLOSES_SUPPORT_IDS,
             binData);
   }
}
