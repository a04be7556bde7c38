// Stand-in for the switch SDK's variable length stream field: written from its callers in this project.
package belvidor.realtime.sdk.message.stream;

import java.util.Arrays;
import java.util.Hashtable;

import belvidor.realtime.sdk.message.Field;
import belvidor.realtime.sdk.message.ILengthFormatter;
import belvidor.realtime.sdk.message.Int;
import belvidor.realtime.sdk.message.IValidator;
import belvidor.realtime.sdk.message.XFormatFailure;

/**
 * A field of variable length: prefixed by its length, ended by a terminator character, or taking
 * the rest of the data. A mandatory field must be set to build the message and must not be empty
 * when extracted; an empty optional field is not set.
 */
public class StreamFormatterFieldVar implements IStreamFormatter
{
	private final String name;
	private final IValidator validator;
	private final int max_len;				// -1 when the length formatter sets the limit
	private final ILengthFormatter length_formatter;
	private final boolean mandatory;
	private final int terminator;			// -1 when none

	/** A field that takes the rest of the data, up to max_len bytes. */
	public StreamFormatterFieldVar(String name, IValidator validator, int max_len, boolean mandatory)
	{
		this(name, validator, max_len, null, mandatory, -1);
	}

	/** A field of up to max_len bytes followed by terminator, which is written even when the field is not set. */
	public StreamFormatterFieldVar(String name, IValidator validator, int max_len, boolean mandatory, char terminator)
	{
		this(name, validator, max_len, null, mandatory, terminator);
	}

	/** A field prefixed by its length, which length_formatter writes, reads and limits. */
	public StreamFormatterFieldVar(String name, IValidator validator, ILengthFormatter length_formatter, boolean mandatory)
	{
		this(name, validator, -1, length_formatter, mandatory, -1);
	}

	private StreamFormatterFieldVar(String name, IValidator validator, int max_len,
			ILengthFormatter length_formatter, boolean mandatory, int terminator)
	{
		this.name = name;
		this.validator = validator;
		this.max_len = max_len;
		this.length_formatter = length_formatter;
		this.mandatory = mandatory;
		this.terminator = terminator;
	}

	public int fromMsg(byte[] in_msg, int offset, Hashtable fields) throws XStreamBase
	{
		if (offset == in_msg.length && !mandatory)
			return offset;
		int start = offset, len, next;
		if (length_formatter != null)
		{
			Int length = new Int();
			try
			{
				start = length_formatter.fromMsg(in_msg, offset, length);
			}
			catch (XFormatFailure e)
			{
				throw new XStreamUnableToExtract(in_msg, offset, describe() + ": " + e.getMessage());
			}
			len = length.data;
			next = start + len;
			if (len < 0 || next > in_msg.length)
				throw new XStreamUnableToExtract(in_msg, offset, describe() + ": length " + len + " runs past the end of the data");
		}
		else if (terminator >= 0)
		{
			int end = offset, limit = Math.min(in_msg.length, offset + max_len + 1);
			while (end < limit && in_msg[end] != (byte) terminator)
				end++;
			if (end == limit)
				throw new XStreamUnableToExtract(in_msg, offset, describe() + ": no terminator");
			len = end - offset;
			next = end + 1;
		}
		else
		{
			len = in_msg.length - offset;
			next = in_msg.length;
			if (len > max_len)
				throw new XStreamUnableToExtract(in_msg, offset, describe() + ": " + len + " bytes left");
		}
		if (len == 0)
		{
			if (mandatory)
				throw new XStreamUnableToExtract(in_msg, offset, describe() + " is empty");
			return next;
		}
		Field field = new Field();
		field.data = Arrays.copyOfRange(in_msg, start, start + len);
		if (validator != null && !validator.isValid(field))
			throw new XStreamUnableToExtract(in_msg, start,
					describe() + " = " + StreamFormatterUtils.describeData(validator, field.data));
		if (fields.put(name, field) != null)
			throw new XStreamLogicFailure(this, "Duplicate field found: '" + name + "'");
		return next;
	}

	public int toMsg(Hashtable fields, byte[] out_msg_buf, int offset) throws XStreamBase
	{
		Field field = (Field) fields.get(name);
		if (field == null || field.data == null)
		{
			if (mandatory)
				throw new XStreamLogicFailure(this, "Mandatory field not set: '" + name + "'");
		}
		else
		{
			int len = field.data.length;
			if ((max_len >= 0 && len > max_len) || (len > 0 && validator != null && !validator.isValid(field))
					|| (length_formatter != null && !length_formatter.checkLength(len)))
				throw new XStreamUnableToConstruct(toString("", fields));
			if (length_formatter != null)
			{
				try
				{
					offset = length_formatter.toMsg(len, out_msg_buf, offset);
				}
				catch (XFormatFailure e)
				{
					throw new XStreamUnableToConstruct(e.getMessage() + ": " + toString("", fields));
				}
			}
			StreamFormatterUtils.arraycopy(this, fields, field.data, 0, out_msg_buf, offset, len);
			offset += len;
		}
		if (terminator >= 0)
		{
			StreamFormatterUtils.arraycopy(this, fields, new byte[] { (byte) terminator }, 0, out_msg_buf, offset, 1);
			offset++;
		}
		return offset;
	}

	public String toString(String pre_str, Hashtable fields)
	{
		Field field = (Field) fields.get(name);
		return pre_str + describe() + " = "
				+ StreamFormatterUtils.describeData(validator, field == null ? null : field.data) + "\n";
	}

	private String describe()
	{
		return "[Var " + (validator == null ? "" : validator.describe())
				+ (length_formatter != null ? " " + length_formatter.describeFormat() + length_formatter.describeLen()
						: " .." + max_len)
				+ (terminator >= 0 ? " term '" + (char) terminator + "'" : "")
				+ (mandatory ? " M" : " O") + "] : '" + name + "'";
	}
}
