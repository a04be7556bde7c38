// Stand-in for the switch SDK's stream layout container: written from its callers in this project.
package belvidor.realtime.sdk.message.stream;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** A stream layout: its parts, built and extracted in the order they are added. */
public class StreamFormatterContainer implements IStreamFormatter
{
	private final List<IStreamFormatter> formatters = new ArrayList<>();

	/** Adds a field, a repeat or a nested container at the end of the layout. */
	public void add(IStreamFormatter formatter)
	{
		formatters.add(formatter);
	}

	public int fromMsg(byte[] in_msg, int offset, Hashtable fields) throws XStreamBase
	{
		for (IStreamFormatter formatter : formatters)
			offset = formatter.fromMsg(in_msg, offset, fields);
		return offset;
	}

	public int toMsg(Hashtable fields, byte[] out_msg_buf, int offset) throws XStreamBase
	{
		for (IStreamFormatter formatter : formatters)
			offset = formatter.toMsg(fields, out_msg_buf, offset);
		return offset;
	}

	public String toString(String pre_str, Hashtable fields)
	{
		StringBuilder sb = new StringBuilder();
		for (IStreamFormatter formatter : formatters)
			sb.append(formatter.toString(pre_str, fields));
		return sb.toString();
	}
}
