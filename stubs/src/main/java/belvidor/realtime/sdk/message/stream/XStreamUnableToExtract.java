// Stand-in for the switch SDK's stream extraction failure: written from its callers in this project.
package belvidor.realtime.sdk.message.stream;

import belvidor.realtime.sdk.util.Convert;

/** The data does not hold what the layout expects at an offset. */
public class XStreamUnableToExtract extends XStreamBase
{
	public XStreamUnableToExtract(byte[] msg, int offset, String description)
	{
		super("Unable to extract stream message at offset " + offset + ": " + description
				+ System.lineSeparator() + Convert.fromDataToStringHexDump(msg, "  "));
	}
}
