// Stand-in for the switch SDK's event recorder: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder;

import belvidor.realtime.sdk.eventrecorder.contexts.ExceptionContext;
import belvidor.realtime.sdk.util.XBelvidor;

/** Records events: one line each on standard output, "event &lt;id&gt; &lt;class&gt; &lt;parameters&gt;". */
public final class EventRecorder
{
	private EventRecorder()
	{
	}

	public static void recordEvent(AEventRecord event)
	{
		System.out.println("event " + event);
	}

	public static void recordEvent(Throwable e)
	{
		recordEvent(constructEventRecord(e));
	}

	/** The event a throwable carries, or an ExceptionRaised event naming it. */
	public static AEventRecord constructEventRecord(Throwable e)
	{
		if (e instanceof XBelvidor && ((XBelvidor) e).getEventRecord() != null)
			return ((XBelvidor) e).getEventRecord();
		return new ExceptionRaised(e);
	}

	/** Event for a throwable that carries no event record; its parameter is the exception. */
	public static final class ExceptionRaised extends AEventRecord
	{
		public static final int EVENT_ID = 0xC0000001;

		ExceptionRaised(Throwable e)
		{
			super(EVENT_ID, "sdk", getLowWord(EVENT_ID),
				new ACategory[] { belvidor.realtime.sdk.eventrecorder.categories.Error.getInstance() },
				new AContext[] { new ExceptionContext(e) }, null, new Object[] { ExceptionContext.class }, null,
				null, null);
		}
	}
}
