// Stand-in for the switch SDK's stream message: written from its callers in this project.
package belvidor.realtime.sdk.message.stream;

import java.util.Arrays;
import java.util.Hashtable;

import belvidor.realtime.sdk.message.Field;
import belvidor.realtime.sdk.util.Convert;

/**
 * A message laid out as a stream of fields, each found by its name. The layout is a
 * StreamFormatterContainer; max_size is the size of the buffer the message is built in.
 */
public class StreamMessage
{
	private final int max_size;
	private final StreamFormatterContainer container;
	/** Field name to Field, or to StreamMessage[] for a repeat. */
	Hashtable<String, Object> fields = new Hashtable<>();

	public StreamMessage(int max_size, StreamFormatterContainer container)
	{
		this.max_size = max_size;
		this.container = container;
	}

	/**
	 * Replaces the fields with the ones extracted from msg at offset (null is no data); returns the
	 * offset after them. On failure the fields are left as they were.
	 */
	public int fromMsg(byte[] msg, int offset) throws XStreamBase
	{
		Hashtable<String, Object> extracted = new Hashtable<>();
		offset = container.fromMsg(msg == null ? new byte[0] : msg, offset, extracted);
		fields = extracted;
		return offset;
	}

	public int fromMsg(byte[] msg) throws XStreamBase
	{
		return fromMsg(msg, 0);
	}

	/** Extracts from a string holding one byte per character. */
	public int fromMsg(String msg) throws XStreamBase
	{
		return fromMsg(Convert.getData(msg), 0);
	}

	/** Builds the message from its fields. */
	public byte[] toMsg() throws XStreamBase
	{
		byte[] buf = new byte[max_size];
		return Arrays.copyOf(buf, container.toMsg(fields, buf, 0));
	}

	/** The value of a field as it is on the wire, or null when it is not set. */
	public String getField(String name)
	{
		Object field = fields.get(name);
		return field instanceof Field ? Convert.getString(((Field) field).data) : null;
	}

	/** Sets a field; null clears it. Values are checked when the message is built. */
	public void putField(String name, String value)
	{
		if (value == null)
			fields.remove(name);
		else
		{
			Field field = new Field();
			field.data = Convert.getData(value);
			fields.put(name, field);
		}
	}

	/** Same as putField. */
	public void setField(String name, String value)
	{
		putField(name, value);
	}

	public boolean isFieldSet(String name)
	{
		Object field = fields.get(name);
		return field instanceof Field ? ((Field) field).data != null : field != null;
	}

	/** Sets field name to src's field src_name, or clears it when that is not set. */
	public void copyFieldFrom(String name, StreamMessage src, String src_name)
	{
		putField(name, src.getField(src_name));
	}

	/** The elements of a repeat, or null when it is not set. */
	public StreamMessage[] getRepeatField(String name)
	{
		Object field = fields.get(name);
		return field instanceof StreamMessage[] ? (StreamMessage[]) field : null;
	}

	/** The layout, one line a field, with the values. */
	public String toString()
	{
		return container.toString("", fields);
	}
}
