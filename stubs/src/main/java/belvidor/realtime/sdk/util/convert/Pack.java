// Stand-in for the switch SDK's string packing helpers: written from their callers in this project.
package belvidor.realtime.sdk.util.convert;

import java.util.ArrayList;

/**
 * Padding, stripping and splitting of strings.
 */
public final class Pack
{
	private Pack()
	{
	}

	/**
	 * Pads or truncates a value to a length. Left justified values are padded and cut on the
	 * right; right justified ones on the left, so the justified side is kept. A null value counts
	 * as empty.
	 */
	public static String resize(String value, int length, char pad, boolean left_justify)
	{
		if (value == null)
			value = "";
		int len = value.length();
		if (len >= length)
			return left_justify ? value.substring(0, length) : value.substring(len - length);
		StringBuilder sb = new StringBuilder(length);
		if (left_justify)
			sb.append(value);
		for (int i = len; i < length; i++)
			sb.append(pad);
		if (!left_justify)
			sb.append(value);
		return sb.toString();
	}

	/**
	 * Removes the pad characters that resize adds (on the right of a left justified value, on the
	 * left of a right justified one), but never shortens the value below min_length.
	 */
	public static String strip(String value, char pad, boolean left_justify, int min_length)
	{
		if (value == null)
			return null;
		int start = 0, end = value.length();
		if (left_justify)
			while (end > min_length && value.charAt(end - 1) == pad)
				end--;
		else
			while (end - start > min_length && value.charAt(start) == pad)
				start++;
		return value.substring(start, end);
	}

	/**
	 * Splits a parameter string at white space. Double quotes group a parameter that holds
	 * spaces; the quotes are not part of it.
	 */
	public static String[] splitParams(String params)
	{
		ArrayList<String> list = new ArrayList<>();
		if (params == null)
			return new String[0];
		StringBuilder current = null;
		boolean quoted = false;
		for (int i = 0; i < params.length(); i++)
		{
			char c = params.charAt(i);
			if (c == '"')
			{
				quoted = !quoted;
				if (current == null)
					current = new StringBuilder();
			}
			else if (Character.isWhitespace(c) && !quoted)
			{
				if (current != null)
					list.add(current.toString());
				current = null;
			}
			else
			{
				if (current == null)
					current = new StringBuilder();
				current.append(c);
			}
		}
		if (current != null)
			list.add(current.toString());
		return list.toArray(new String[0]);
	}
}
