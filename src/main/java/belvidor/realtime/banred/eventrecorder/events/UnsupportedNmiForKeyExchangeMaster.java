/*
 * Records the warning raised on the master side of a key exchange for an unsupported Nmi. Every
 * constructor funnels into the three-argument one, which hands AEventRecord the fixed ID, the
 * "banred" interface, the Warning and OperationalIssue categories and the parameter sources.
 * Arguments a caller leaves out are passed on as null.
 */
package belvidor.realtime.banred.eventrecorder.events;

import belvidor.realtime.sdk.eventrecorder.ACategory;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.categories.OperationalIssue;
import belvidor.realtime.sdk.eventrecorder.categories.Warning;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.eventrecorder.contexts.MessageContext;

/**
 * For the Master side of the key exchange.
 */
public class UnsupportedNmiForKeyExchangeMaster extends AEventRecord
{
	/**
	 * The Integer entry is a single boxed zero held in this static array, so every instance shares
	 * it. The slave event lists the same three sources in the same order.
	 */
	private final static Object[] PARAM_SOURCES = {MessageContext.class, InterchangeContext.class, new Integer(0)};
	public final static int EVENT_ID = 0x80002744;
	/**
	 * This is computed from EVENT_ID when the class loads, so editing the ID also changes this
	 * value.
	 */
	public final static int SUPPORT_ID = getLowWord(EVENT_ID);
	private final static int[] CLOSES = null;
	private final static int[] CLOSES_SUPPORT_IDS = null;
	private final static String SUPPORT_INTERFACE = "banred";
	
	public UnsupportedNmiForKeyExchangeMaster()
    {
        this(null, null, null);
    }

	public UnsupportedNmiForKeyExchangeMaster(AContext[] context, Object[] detail, byte[] data)
    {
        super(EVENT_ID,
                SUPPORT_INTERFACE,
                SUPPORT_ID,
                new ACategory[]
                {
                    Warning.getInstance(),
                    OperationalIssue.getInstance()
                },
                context,
                detail,
                PARAM_SOURCES,
                CLOSES,
                CLOSES_SUPPORT_IDS,
                data);
    }

	public UnsupportedNmiForKeyExchangeMaster(AContext[] context, Object[] detail)
    {
        this(context, detail, null);
    }

	/**
	 * A bare null argument would not compile here, since the Object[], AContext[] and byte[]
	 * overloads all match. Cast the null, or use the no-argument constructor.
	 */
	public UnsupportedNmiForKeyExchangeMaster(Object[] detail)
    {
        this(null, detail, null);
    }

	public UnsupportedNmiForKeyExchangeMaster(Object[] detail, byte[] data)
    {
        this(null, detail, data);
    }

	public UnsupportedNmiForKeyExchangeMaster(AContext[] context)
    {
        this(context, null, null);
    }

	public UnsupportedNmiForKeyExchangeMaster(AContext[] context, byte[] data)
    {
        this(context, null, data);
    }

	public UnsupportedNmiForKeyExchangeMaster(byte[] data)
    {
        this(null, null, data);
    }
}
