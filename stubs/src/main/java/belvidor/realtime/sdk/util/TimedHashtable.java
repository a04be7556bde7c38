// Stand-in for the switch SDK's TimedHashtable: written from its callers in this project.
package belvidor.realtime.sdk.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * A table whose entries expire: an entry is dropped once the table's period (in milliseconds) has
 * passed since it was put.
 */
public class TimedHashtable
{
	private final long period;
	private final Map<String, Entry> entries = new HashMap<>();

	private record Entry(Object value, long expiry) {}

	public TimedHashtable(long period)
	{
		this.period = period;
	}

	/** Puts the value for the period; returns the value it replaces, or null. */
	public synchronized Object put(String key, Object value)
	{
		purge();
		return value(entries.put(key, new Entry(value, System.currentTimeMillis() + period)));
	}

	public synchronized Object get(String key)
	{
		purge();
		return value(entries.get(key));
	}

	public synchronized Object remove(String key)
	{
		purge();
		return value(entries.remove(key));
	}

	public synchronized boolean containsKey(String key)
	{
		purge();
		return entries.containsKey(key);
	}

	/** The keys of the entries that have not expired. */
	public synchronized Enumeration<String> keys()
	{
		purge();
		return Collections.enumeration(new ArrayList<>(entries.keySet()));
	}

	private void purge()
	{
		long now = System.currentTimeMillis();
		entries.values().removeIf(e -> e.expiry <= now);
	}

	private static Object value(Entry e)
	{
		return e == null ? null : e.value;
	}
}
