package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class UnableToParseCryptoServiceMessage extends AEventRecord
{
    private final static Object[] PARAM_SOURCES =
    {
        InterchangeContext.class,
        new Integer(0)
    };

    public final static int EVENT_ID = 0xC0002746;  // Do NOT edit!
    public final static int SUPPORT_ID = getLowWord(EVENT_ID);  // Do NOT edit!

    private final static int[] CLOSES = null;
    private final static int[] CLOSES_SUPPORT_IDS = null;  // Do NOT edit!

    private final static String SUPPORT_INTERFACE = "banred"; // Do NOT edit!

    public UnableToParseCryptoServiceMessage()
    {
        this(null, null, null);
    }

    public UnableToParseCryptoServiceMessage(AContext[] context, Object[] detail, byte[] data)
    {
        super(EVENT_ID,
                SUPPORT_INTERFACE,
                SUPPORT_ID,
                new ACategory[]
                {
                    belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance(),
                    OperationalIssue.getInstance()
                },
                context,
                detail,
                PARAM_SOURCES,
                CLOSES,
                CLOSES_SUPPORT_IDS,
                data);
    }

    public UnableToParseCryptoServiceMessage(AContext[] context, Object[] detail)
    {
        this(context, detail, null);
    }

    public UnableToParseCryptoServiceMessage(Object[] detail)
    {
        this(null, detail, null);
    }

    public UnableToParseCryptoServiceMessage(Object[] detail, byte[] data)
    {
        this(null, detail, data);
    }

    public UnableToParseCryptoServiceMessage(AContext[] context)
    {
        this(context, null, null);
    }

    public UnableToParseCryptoServiceMessage(AContext[] context, byte[] data)
    {
        this(context, null, data);
    }

    public UnableToParseCryptoServiceMessage(byte[] data)
    {
        this(null, null, data);
    }
}
