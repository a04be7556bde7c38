/*
 * Records the warning raised on the slave side of a key exchange for an unsupported Nmi. It
 * matches the master event in every field except EVENT_ID. All constructors delegate to the
 * three-argument one, which hands AEventRecord the ID, the "banred" interface, the Warning and
 * OperationalIssue categories and the parameter sources. Arguments a caller leaves out are passed
 * on as null.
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
 * For the Slave side of the key exchange.
 */
public class UnsupportedNmiForKeyExchangeSlave extends AEventRecord
{
	private final static Object[] PARAM_SOURCES = {MessageContext.class, InterchangeContext.class, new Integer(0)};
	/**
	 * This is one below the master event's 0x80002744. Nothing else differs between the two
	 * classes, so this ID alone tells the sides apart.
	 */
	public final static int EVENT_ID = 0x80002743;
	public final static int SUPPORT_ID = getLowWord(EVENT_ID);
	private final static int[] CLOSES = null;
	private final static int[] CLOSES_SUPPORT_IDS = null;
	private final static String SUPPORT_INTERFACE = "banred";

	public UnsupportedNmiForKeyExchangeSlave()
    {
        this(null, null, null);
    }

	/**
	 * A new category array is built for each instance, with Warning first and then
	 * OperationalIssue.
	 */
	public UnsupportedNmiForKeyExchangeSlave(AContext[] context, Object[] detail, byte[] data)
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

	public UnsupportedNmiForKeyExchangeSlave(AContext[] context, Object[] detail)
    {
        this(context, detail, null);
    }

	public UnsupportedNmiForKeyExchangeSlave(Object[] detail)
    {
        this(null, detail, null);
    }

	public UnsupportedNmiForKeyExchangeSlave(Object[] detail, byte[] data)
    {
        this(null, detail, data);
    }

	/**
	 * The overloads differ only by parameter type, so a caller holding a null context should cast
	 * it to pick the intended overload.
	 */
	public UnsupportedNmiForKeyExchangeSlave(AContext[] context)
    {
        this(context, null, null);
    }

	public UnsupportedNmiForKeyExchangeSlave(AContext[] context, byte[] data)
    {
        this(context, null, data);
    }

	public UnsupportedNmiForKeyExchangeSlave(byte[] data)
    {
        this(null, null, data);
    }
}
