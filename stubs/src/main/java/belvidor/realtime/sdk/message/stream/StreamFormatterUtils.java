// Stand-in for the switch SDK's stream formatter helpers: written from their callers in this project.
package belvidor.realtime.sdk.message.stream;

import java.util.Hashtable;

import belvidor.realtime.sdk.message.IValidator;
import belvidor.realtime.sdk.util.Convert;

/** Helpers shared by the stream formatters. */
public final class StreamFormatterUtils
{
	private StreamFormatterUtils()
	{
	}

	/**
	 * Copies into a message buffer like System.arraycopy, but a buffer too small for the data
	 * fails the construction, naming the formatter and its fields.
	 */
	public static void arraycopy(IStreamFormatter formatter, Hashtable fields, byte[] src, int src_pos,
			byte[] dst, int dst_pos, int length) throws XStreamUnableToConstruct
	{
		if (dst_pos + length > dst.length)
			throw new XStreamUnableToConstruct("message buffer of " + dst.length + " bytes full at " + dst_pos
					+ ", " + length + " more needed for" + System.lineSeparator() + formatter.toString("", fields));
		System.arraycopy(src, src_pos, dst, dst_pos, length);
	}

	/** A field value for display: quoted text, or *[hex] for binary ("b") fields. */
	static String describeData(IValidator validator, byte[] data)
	{
		if (data == null)
			return "<not set>";
		String text = Convert.getString(data);
		return validator != null && validator.describe().startsWith("b") ? "*[" + Convert.fromBinToHex(text) + "]"
				: "'" + text + "'";
	}
}
