// Stand-in for the switch SDK's repeated stream structure: written from its callers in this project.
package belvidor.realtime.sdk.message.stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * A layout repeated up to max_count times, kept as a StreamMessage[] under the repeat's name.
 * With a separator, each element is written followed by it, and is extracted from the data up to
 * the next separator. Extraction stops at the end of the data, after max_count elements, or at the
 * first element that does not fit the layout (only the first element must fit).
 */
public class StreamFormatterRepeat implements IStreamFormatter
{
	private final String name;
	private final int max_count;
	private final int separator;		// -1 when none
	private final StreamFormatterContainer container;

	public StreamFormatterRepeat(String name, int max_count, StreamFormatterContainer container)
	{
		this(name, max_count, -1, container);
	}

	public StreamFormatterRepeat(String name, int max_count, char separator, StreamFormatterContainer container)
	{
		this(name, max_count, (int) separator, container);
	}

	private StreamFormatterRepeat(String name, int max_count, int separator, StreamFormatterContainer container)
	{
		this.name = name;
		this.max_count = max_count;
		this.separator = separator;
		this.container = container;
	}

	public int fromMsg(byte[] in_msg, int offset, Hashtable fields) throws XStreamBase
	{
		List<StreamMessage> elements = new ArrayList<>();
		while (offset < in_msg.length && elements.size() < max_count)
		{
			byte[] data = in_msg;
			int start = offset, next;
			if (separator >= 0)
			{
				int end = offset;
				while (end < in_msg.length && in_msg[end] != (byte) separator)
					end++;
				data = Arrays.copyOfRange(in_msg, offset, end);
				start = 0;
				next = Math.min(end + 1, in_msg.length);
			}
			else
				next = -1;
			StreamMessage element = new StreamMessage(in_msg.length, container);
			try
			{
				int end = container.fromMsg(data, start, element.fields);
				if (separator < 0)
					next = end;
				else if (end != data.length)
					throw new XStreamUnableToExtract(data, end, "data left in element of '" + name + "'");
			}
			catch (XStreamBase e)
			{
				if (elements.isEmpty())
					throw e;
				break;
			}
			if (next == offset)
				break;
			elements.add(element);
			offset = next;
		}
		if (fields.put(name, elements.toArray(new StreamMessage[0])) != null)
			throw new XStreamLogicFailure(this, "Duplicate field found: '" + name + "'");
		return offset;
	}

	public int toMsg(Hashtable fields, byte[] out_msg_buf, int offset) throws XStreamBase
	{
		StreamMessage[] elements = (StreamMessage[]) fields.get(name);
		if (elements == null)
			return offset;
		if (elements.length > max_count)
			throw new XStreamUnableToConstruct(elements.length + " elements, at most " + max_count + ": " + toString("", fields));
		for (StreamMessage element : elements)
			if (element != null)
			{
				offset = container.toMsg(element.fields, out_msg_buf, offset);
				if (separator >= 0)
				{
					StreamFormatterUtils.arraycopy(this, fields, new byte[] { (byte) separator }, 0, out_msg_buf, offset, 1);
					offset++;
				}
			}
		return offset;
	}

	public String toString(String pre_str, Hashtable fields)
	{
		StreamMessage[] elements = (StreamMessage[]) fields.get(name);
		StringBuilder sb = new StringBuilder(pre_str).append("[Repeat ").append(max_count)
				.append(separator >= 0 ? " sep '" + (char) separator + "'" : "").append("] : '").append(name).append("'");
		if (elements == null)
			return sb.append(" = <not set>\n").toString();
		sb.append('\n');
		for (int i = 0; i < elements.length; i++)
			if (elements[i] != null)
				sb.append(pre_str).append("  [").append(i).append("]\n")
						.append(container.toString(pre_str + "    ", elements[i].fields));
		return sb.toString();
	}
}
