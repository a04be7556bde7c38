// Stand-in for the switch SDK's active-active key sync message: written from its callers in this project.
package belvidor.realtime.sdk.node;

import belvidor.realtime.sdk.message.FieldFormatter;
import belvidor.realtime.sdk.message.LengthFormatter;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.bitmap.ActiveActiveMessage;
import belvidor.realtime.sdk.message.bitmap.Formatter;

/** Gives the active-active partner a key of the interchange named in bit 7: bit 103 holds the key's contents. */
public class ActiveActiveKeySyncMsg extends ActiveActiveMessage
{
	private static final Formatter[] KEY_SYNC_FORMATTERS = new Formatter[Bit._103_KEY_CONTENTS + 1];

	static
	{
		KEY_SYNC_FORMATTERS[Bit._103_KEY_CONTENTS] = new Formatter(LengthFormatter.getVar(3, 999), FieldFormatter.getNone(),
			Validator.getAns());
	}

	public ActiveActiveKeySyncMsg()
	{
		super(KEY_SYNC_FORMATTERS, true);
	}

	public static class MsgType extends ActiveActiveMessage.MsgType
	{
		public static final int _0031_KEY_SYNC = 0x0031;
	}

	public static class Bit extends ActiveActiveMessage.Bit
	{
		/** As DesKwa.getContents() and DesKwp.getContents() give it: "NAME VALUE-UNDER-PARENT CHECK-DIGITS". */
		public static final int _103_KEY_CONTENTS = 103;
	}
}
