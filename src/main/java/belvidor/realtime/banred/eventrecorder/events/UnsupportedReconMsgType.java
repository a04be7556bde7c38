package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;

public class UnsupportedReconMsgType extends AEventRecord
{
   private final static Object[] PARAM_SOURCES = null;

   public  final static int EVENT_ID   = 0x8000273E; // Do NOT edit!
   public  final static int SUPPORT_ID = getLowWord (EVENT_ID); // Do NOT edit!

   private final static int[] CLOSES                 = null;
   private final static int[] CLOSES_SUPPORT_IDS     = null; // Do NOT edit!

   private final static String SUPPORT_INTERFACE = "Credibanco"; // Do NOT edit!

   public UnsupportedReconMsgType()
   {
      this (null, null, null);
   }

   public UnsupportedReconMsgType(AContext[] context, Object[] detail, byte[] data)
   {
      super (EVENT_ID, SUPPORT_INTERFACE, SUPPORT_ID, 
             new ACategory[] {
                               Warning.getInstance(), 
                               OperationalIssue.getInstance()
                }, context, detail, PARAM_SOURCES, CLOSES, CLOSES_SUPPORT_IDS, data);
   }

    public UnsupportedReconMsgType(AContext[] context, Object[] detail)
    {
        this (context, detail, null);
    }

    public UnsupportedReconMsgType(Object[] detail)
    {
        this (null, detail, null);
    }
    
    public UnsupportedReconMsgType(Object[] detail, byte[] data)
    {
        this (null, detail, data);
    }

    public UnsupportedReconMsgType(AContext[] context)
    {
        this (context, null, null);
    }
    
    public UnsupportedReconMsgType(AContext[] context, byte[] data)
    {
        this (context, null, data);
    }

    public UnsupportedReconMsgType(byte[] data)
    {
        this (null, null, data);
    }
}
