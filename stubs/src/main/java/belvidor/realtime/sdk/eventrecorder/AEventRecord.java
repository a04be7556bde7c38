// Stand-in for the switch SDK's event record: written from its callers in this project.
package belvidor.realtime.sdk.eventrecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * An event the switch records. Its parameters come from its parameter sources: a context class
 * names the value of the record's context of that class, an Integer names an entry of the details.
 * The support interface, support id, categories, closed ids and data are accepted as the event
 * classes pass them, but the stand-in recorder does not report them.
 */
public abstract class AEventRecord
{
	private final int event_id;
	private final List<AContext> contexts = new ArrayList<>();
	private final Object[] details;
	private final Object[] param_sources;

	protected AEventRecord(int event_id, String support_interface, int support_id, ACategory[] categories,
		AContext[] contexts, Object[] details, Object[] param_sources, int[] closes, int[] closes_support_ids,
		byte[] data)
	{
		this.event_id = event_id;
		if (contexts != null)
			for (AContext c : contexts)
				this.contexts.add(c);
		this.details = details;
		this.param_sources = param_sources;
	}

	/** The support id of an event id: its low 16 bits. */
	public static int getLowWord(int event_id)
	{
		return event_id & 0xFFFF;
	}

	public void addContext(AContext context)
	{
		contexts.add(context);
	}

	/** The first context of the given class, or null. */
	public <T extends AContext> T getContext(Class<T> type)
	{
		for (AContext c : contexts)
			if (type.isInstance(c))
				return type.cast(c);
		return null;
	}

	/**
	 * "&lt;id&gt; &lt;class&gt; &lt;parameters&gt;", separated by spaces. An event without parameter
	 * sources shows its details, if any.
	 */
	@Override
	public String toString()
	{
		StringBuilder s = new StringBuilder().append(event_id).append(' ').append(getClass().getSimpleName());
		if (param_sources == null)
		{
			if (details != null)
				for (Object d : details)
					s.append(' ').append(d);
			return s.toString();
		}
		for (Object src : param_sources)
		{
			Object value = null;
			if (src instanceof Class)
				value = getContext(((Class<?>) src).asSubclass(AContext.class));
			else if (details != null && (Integer) src < details.length)
				value = details[(Integer) src];
			s.append(' ').append(value);
		}
		return s.toString();
	}
}
