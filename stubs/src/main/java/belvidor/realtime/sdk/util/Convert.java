// Stand-in for the switch SDK's conversion helpers: written from their callers in this project.
package belvidor.realtime.sdk.util;

import belvidor.realtime.sdk.util.convert.Pack;
import belvidor.realtime.sdk.util.convert.Transform;

/**
 * Conversions between strings, byte arrays, hex and message types. Strings that hold data keep
 * one byte per character.
 */
public final class Convert
{
	private Convert()
	{
	}

	/** See {@link Pack#resize(String, int, char, boolean)}. */
	public static String resize(String value, int length, char pad, boolean left_justify)
	{
		return Pack.resize(value, length, pad, left_justify);
	}

	/** See {@link Pack#splitParams(String)}. */
	public static String[] splitParams(String params)
	{
		return Pack.splitParams(params);
	}

	/** String of bytes, one character per byte. */
	public static String getString(byte[] data)
	{
		return Transform.getString(data);
	}

	/** Bytes of a string, one per character. */
	public static byte[] getData(String data)
	{
		return Transform.getData(data);
	}

	/** A copy of length bytes of data from offset. */
	public static byte[] getData(byte[] data, int offset, int length)
	{
		byte[] out = new byte[length];
		System.arraycopy(data, offset, out, 0, length);
		return out;
	}

	/** Hex digits (upper case) of a binary string. */
	public static String fromBinToHex(String data)
	{
		return Transform.represent(data, Transform.Representation.BINARY, Transform.Representation.HEX);
	}

	/** Binary string of hex digits. */
	public static String fromHexToBin(String data)
	{
		return Transform.represent(data, Transform.Representation.HEX, Transform.Representation.BINARY);
	}

	/** The MTI of a message type: 0x0200 gives "0200". */
	public static String fromIntToMsgType(int msg_type)
	{
		return resize(Integer.toHexString(msg_type), 4, '0', false);
	}

	/**
	 * A hex dump of data, 16 bytes a line: offset, hex bytes and the printable characters, each
	 * line starting with indent.
	 */
	public static String fromDataToStringHexDump(byte[] data, String indent)
	{
		StringBuilder sb = new StringBuilder();
		for (int line = 0; line < data.length; line += 16)
		{
			sb.append(indent).append(resize(Integer.toHexString(line), 4, '0', false)).append(": ");
			StringBuilder text = new StringBuilder();
			for (int i = line; i < line + 16; i++)
			{
				if (i < data.length)
				{
					int b = data[i] & 0xFF;
					sb.append(fromBinToHex(String.valueOf((char) b))).append(' ');
					text.append(b >= 0x20 && b < 0x7F ? (char) b : '.');
				}
				else
					sb.append("   ");
			}
			sb.append(' ').append(text).append(System.lineSeparator());
		}
		return sb.toString();
	}
}
