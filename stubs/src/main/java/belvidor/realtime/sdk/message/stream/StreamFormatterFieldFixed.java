// Stand-in for the switch SDK's fixed length stream field: written from its callers in this project.
package belvidor.realtime.sdk.message.stream;

import java.util.Arrays;
import java.util.Hashtable;

import belvidor.realtime.sdk.message.Field;
import belvidor.realtime.sdk.message.IValidator;
import belvidor.realtime.sdk.util.Convert;

/**
 * A field of a fixed number of bytes. Values are kept as they are on the wire, padding included;
 * the validator checks the value without its padding. An optional field in the data is extracted as
 * it is, padding included. A mandatory padded field that is all padding, as its unset value is
 * written, is extracted as not set.
 */
public class StreamFormatterFieldFixed implements IStreamFormatter
{
	private final String name;
	private final IValidator validator;
	private final int length;
	private final int pad;			// pad character, or -1 when values must fill the field
	private final boolean left_justify;
	private final boolean mandatory;
	private final byte[] literal;	// the fixed content of a literal field, else null

	/** A mandatory field whose value must be exactly length bytes. */
	public StreamFormatterFieldFixed(String name, IValidator validator, int length)
	{
		this(name, validator, length, -1, true, true, null);
	}

	/**
	 * A field padded with pad: on the right when left_justify, else on the left. A mandatory field
	 * is always in the stream (all padding when not set); an optional one is left out when not set,
	 * and is not set when the data ends before it.
	 */
	public StreamFormatterFieldFixed(String name, IValidator validator, int length, char pad,
			boolean left_justify, boolean mandatory)
	{
		this(name, validator, length, pad, left_justify, mandatory, null);
	}

	/** A literal, e.g. an eye catcher: always written, and must be there when extracting. */
	public StreamFormatterFieldFixed(String name, String literal)
	{
		this(name, null, literal.length(), -1, true, true, Convert.getData(literal));
	}

	private StreamFormatterFieldFixed(String name, IValidator validator, int length, int pad,
			boolean left_justify, boolean mandatory, byte[] literal)
	{
		this.name = name;
		this.validator = validator;
		this.length = length;
		this.pad = pad;
		this.left_justify = left_justify;
		this.mandatory = mandatory;
		this.literal = literal;
	}

	public int fromMsg(byte[] in_msg, int offset, Hashtable fields) throws XStreamBase
	{
		if (offset == in_msg.length && !mandatory)
			return offset;
		if (offset + length > in_msg.length)
			throw new XStreamUnableToExtract(in_msg, offset, describe() + " runs past the end of the data");
		Field field = new Field();
		field.data = Arrays.copyOfRange(in_msg, offset, offset + length);
		if (literal != null ? !Arrays.equals(literal, field.data) : !isValid(field.data))
			throw new XStreamUnableToExtract(in_msg, offset,
					describe() + " = " + StreamFormatterUtils.describeData(validator, field.data));
		if (mandatory && pad >= 0 && isPadding(field.data))
			return offset + length;
		if (fields.put(name, field) != null)
			throw new XStreamLogicFailure(this, "Duplicate field found: '" + name + "'");
		return offset + length;
	}

	public int toMsg(Hashtable fields, byte[] out_msg_buf, int offset) throws XStreamBase
	{
		Field field = (Field) fields.get(name);
		byte[] data = literal != null ? literal : field == null ? null : field.data;
		if (data == null)
		{
			if (!mandatory)
				return offset;
			if (pad < 0)
				throw new XStreamLogicFailure(this, "Mandatory field not set: '" + name + "'");
			data = new byte[0];
		}
		if (data.length > length || (pad < 0 && data.length != length) || !isValid(data))
			throw new XStreamUnableToConstruct(toString("", fields));
		byte[] padded = new byte[length];
		Arrays.fill(padded, (byte) pad);
		System.arraycopy(data, 0, padded, left_justify ? 0 : length - data.length, data.length);
		StreamFormatterUtils.arraycopy(this, fields, padded, 0, out_msg_buf, offset, length);
		return offset + length;
	}

	public String toString(String pre_str, Hashtable fields)
	{
		Field field = (Field) fields.get(name);
		return pre_str + describe() + " = "
				+ StreamFormatterUtils.describeData(validator, field == null ? null : field.data) + "\n";
	}

	/** Whether the data is padding only: what toMsg writes for a mandatory field that is not set. */
	private boolean isPadding(byte[] data)
	{
		for (byte b : data)
			if (b != (byte) pad)
				return false;
		return true;
	}

	/** Checks a value without its padding; an empty value passes. */
	private boolean isValid(byte[] data)
	{
		int start = 0, end = data.length;
		if (pad >= 0)
			if (left_justify)
				while (end > 0 && data[end - 1] == (byte) pad)
					end--;
			else
				while (start < end && data[start] == (byte) pad)
					start++;
		if (validator == null || start == end)
			return true;
		Field value = new Field();
		value.data = Arrays.copyOfRange(data, start, end);
		return validator.isValid(value);
	}

	private String describe()
	{
		return "[Fixed " + (validator == null ? "lit" : validator.describe()) + " " + length
				+ (pad < 0 ? "" : " pad '" + (char) pad + "'" + (left_justify ? " left" : " right"))
				+ (mandatory ? " M" : " O") + "] : '" + name + "'";
	}
}
