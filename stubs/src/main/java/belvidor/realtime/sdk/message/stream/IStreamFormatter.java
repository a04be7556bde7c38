// Stand-in for the switch SDK's stream formatter interface: written from its callers in this project.
package belvidor.realtime.sdk.message.stream;

import java.util.Hashtable;

/**
 * One part of a stream message layout: a field, a repeat or a container of parts. The fields of
 * a message are kept in a Hashtable keyed on field name: a Field for a plain field, a
 * StreamMessage[] for a repeat.
 */
public interface IStreamFormatter
{
	/** Extracts this part from in_msg at offset into fields; returns the offset after it. */
	int fromMsg(byte[] in_msg, int offset, Hashtable fields) throws XStreamBase;

	/** Writes this part from fields into out_msg_buf at offset; returns the offset after it. */
	int toMsg(Hashtable fields, byte[] out_msg_buf, int offset) throws XStreamBase;

	/** One line a field, each starting with pre_str: the layout and the value in fields. */
	String toString(String pre_str, Hashtable fields);
}
