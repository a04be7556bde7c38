// Stand-in for the switch SDK's data transformations: written from their callers in this project.
package belvidor.realtime.sdk.util.convert;

import java.nio.charset.StandardCharsets;

/**
 * Moves data between strings, byte arrays and representations. A "binary" string holds one byte
 * per character (0 to 255).
 */
public final class Transform
{
	private Transform()
	{
	}

	/** Character encodings of string data in byte arrays. */
	public static final class Encoding
	{
		public static final int ASCII = 1;
	}

	/** Representations of binary data in strings. */
	public static final class Representation
	{
		/** One character per byte. */
		public static final int BINARY = 1;
		/** Two hexadecimal digits per byte. */
		public static final int HEX = 2;
	}

	/** Bytes of a string, one per character. */
	public static byte[] getData(String data)
	{
		return data == null ? null : data.getBytes(StandardCharsets.ISO_8859_1);
	}

	/** Bytes of a string in the given encoding. */
	public static byte[] getData(String data, int encoding)
	{
		if (encoding != Encoding.ASCII)
			throw new IllegalArgumentException("Unknown encoding " + encoding);
		return getData(data);
	}

	/** String of bytes, one character per byte. */
	public static String getString(byte[] data)
	{
		return data == null ? null : new String(data, StandardCharsets.ISO_8859_1);
	}

	/** Changes the representation of data, e.g. from HEX to BINARY. */
	public static String represent(String data, int from, int to)
	{
		if (data == null || from == to)
			return data;
		if (from == Representation.HEX && to == Representation.BINARY)
		{
			if (data.length() % 2 != 0)
				throw new IllegalArgumentException("Odd number of hex digits: " + data);
			StringBuilder sb = new StringBuilder(data.length() / 2);
			for (int i = 0; i < data.length(); i += 2)
			{
				int hi = Character.digit(data.charAt(i), 16), lo = Character.digit(data.charAt(i + 1), 16);
				if (hi < 0 || lo < 0)
					throw new IllegalArgumentException("Not hex: " + data);
				sb.append((char) (hi << 4 | lo));
			}
			return sb.toString();
		}
		if (from == Representation.BINARY && to == Representation.HEX)
		{
			StringBuilder sb = new StringBuilder(data.length() * 2);
			for (int i = 0; i < data.length(); i++)
			{
				int b = data.charAt(i) & 0xFF;
				sb.append(Character.toUpperCase(Character.forDigit(b >> 4, 16)));
				sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
			}
			return sb.toString();
		}
		throw new IllegalArgumentException("Unknown representation " + from + " or " + to);
	}
}
